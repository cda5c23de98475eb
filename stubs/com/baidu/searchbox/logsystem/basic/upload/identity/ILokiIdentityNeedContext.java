// Stand-in for the host crash-log system Loki (statistics and crash report, outside code).
package com.baidu.searchbox.logsystem.basic.upload.identity;

public interface ILokiIdentityNeedContext {
    String getAppName();
}
