// Stand-in for the host crash-log system Loki (statistics and crash report, outside code).
package com.baidu.searchbox.logsystem.logsys;

public enum LogType {
    JAVA_CRASH, NATIVE_CRASH, ANR
}
