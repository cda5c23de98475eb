// Stand-in for the host crash-log system Loki (statistics and crash report, outside code): what an app adds to a crash report.
package com.baidu.searchbox.logsystem.logsys.eventscene.handler;

import android.content.Context;

import com.baidu.searchbox.logsystem.logsys.LogFile;
import com.baidu.searchbox.logsystem.logsys.eventscene.EventObject;
import com.baidu.searchbox.logsystem.logsys.eventscene.snapshot.ProcessSnapshotType;

import java.io.File;
import java.util.Set;

public abstract class ProcessEventSceneHandler {
    public Set<LogFile> getCustomizedSnapshots(Context context, File eventFile, EventObject eventObject) {
        return null;
    }

    public Set<ProcessSnapshotType> requireGeneralSnapshots(Context context, EventObject eventObject) {
        return null;
    }

    public boolean saveFragmentSnapshot(Context context, EventObject eventObject, File eventFile) {
        return false;
    }
}
