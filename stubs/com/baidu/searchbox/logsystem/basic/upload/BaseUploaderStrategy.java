// Stand-in for the host crash-log system Loki (statistics and crash report, outside code).
package com.baidu.searchbox.logsystem.basic.upload;

public abstract class BaseUploaderStrategy {
}
