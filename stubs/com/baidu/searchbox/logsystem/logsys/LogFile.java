// Stand-in for the host crash-log system Loki (statistics and crash report, outside code): a file attached to a crash report.
package com.baidu.searchbox.logsystem.logsys;

import java.io.File;

public class LogFile {
    public final File mFile;
    public final boolean mCanDelete;

    public LogFile(File file, boolean canDelete) {
        mFile = file;
        mCanDelete = canDelete;
    }
}
