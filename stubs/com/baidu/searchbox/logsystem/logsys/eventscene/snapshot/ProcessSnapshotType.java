// Stand-in for the host crash-log system Loki (statistics and crash report, outside code).
package com.baidu.searchbox.logsystem.logsys.eventscene.snapshot;

public enum ProcessSnapshotType {
    PROCESS_MEMORY_STATUS
}
