/*
 * Process-level counterpart of the device handler, supplied to both crash handlers built in
 * LokiHelper: it attaches a private file for matching Java crashes, asks for a process memory
 * snapshot on out-of-memory logs, and appends the init mode to the event file.
 */
package com.baidu.xirang.loki;

import android.content.Context;

import com.baidu.searchbox.logsystem.logsys.LogFile;
import com.baidu.searchbox.logsystem.logsys.LogType;
import com.baidu.searchbox.logsystem.logsys.eventscene.EventObject;
import com.baidu.searchbox.logsystem.logsys.eventscene.handler.ProcessEventSceneHandler;
import com.baidu.searchbox.logsystem.logsys.eventscene.snapshot.ProcessSnapshotType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class LokiProcessEventHandler extends ProcessEventSceneHandler {

    private static final String OOM = "OutOfMemoryError";
    private static final String FILETER = "loki";

    @Override
    public Set<LogFile> getCustomizedSnapshots(Context context, File eventFile, EventObject eventObject) {
        // Requires a Java crash whose log text includes "loki"; every other event returns null.
        if (eventObject.mEventType == LogType.JAVA_CRASH && eventObject.mEventLog.contains(FILETER)) {
            File[] files = context.getFilesDir().listFiles();
            // Uses the first file listFiles returns; null from a failed listing or an empty
            // directory means no attachment.
            if (files != null && files.length > 0 && files[0] != null && files[0].exists()) {
                Set<LogFile> snapshotFiles = new HashSet<>(1);
                snapshotFiles.add(new LogFile(files[0], false));
                return snapshotFiles;
            }
        }
        return null;
    }

    @Override
    public Set<ProcessSnapshotType> requireGeneralSnapshots(Context context, EventObject eventObject) {
        // Any log mentioning OutOfMemoryError, whatever its event type, requests the process
        // memory status.
        if (eventObject.mEventLog.contains(OOM)) {
            Set<ProcessSnapshotType> types = new HashSet<>(1);
            types.add(ProcessSnapshotType.PROCESS_MEMORY_STATUS);
            return types;
        }
        return null;
    }

    @Override
    public boolean saveFragmentSnapshot(Context context, EventObject eventObject, File eventFile) {
        FileWriter fileWriter = null;
        try {
            // Appends the init mode's enum name, e.g. ADVANCE, after a header line; returns true
            // only when write and flush both succeed, and the writer is closed in finally.
            fileWriter = new FileWriter(eventFile, true);
            fileWriter.write("\n LokiDemo init type = \n");
            fileWriter.write(LokiHelper.sLokiInitType.name());
            fileWriter.flush();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (fileWriter != null){
                try {
                    fileWriter.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
