/*
 * Adds device-level extras to crash events for the log system: a private file for matching Java
 * crashes, a kernel-version snapshot for out-of-memory logs, and the current init mode appended to
 * the event file.
 */
package com.baidu.xirang.loki;

import android.content.Context;

import com.baidu.searchbox.logsystem.logsys.LogFile;
import com.baidu.searchbox.logsystem.logsys.LogType;
import com.baidu.searchbox.logsystem.logsys.eventscene.EventObject;
import com.baidu.searchbox.logsystem.logsys.eventscene.handler.DeviceEventSceneHandler;
import com.baidu.searchbox.logsystem.logsys.eventscene.snapshot.DeviceSnapshotType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class LokiDeviceEventHandler extends DeviceEventSceneHandler {

    private static final String OOM = "OutOfMemoryError";
    private static final String FILETER = "loki";

    // 公共文件，需要 增加自定义文件的情况下使用
    @Override
    public Set<LogFile> getCustomizedSnapshots(Context context, File eventFile, EventObject eventObject) {
        // Only Java crashes whose log text contains "loki" qualify; any other event, including a
        // native crash, gets null.
        if (eventObject.mEventType == LogType.JAVA_CRASH && eventObject.mEventLog.contains(FILETER)) {
            File[] files = context.getFilesDir().listFiles();
            // Attaches only the first entry that listFiles returns; a failed listing (null) or an
            // empty files directory falls through to null.
            if (files != null && files.length > 0 && files[0] != null && files[0].exists()) {
                Set<LogFile> snapshotFiles = new HashSet<>(1);
                snapshotFiles.add(new LogFile(files[0], false));
                return snapshotFiles;
            }
        }
        return null;
    }

    // 申请公共片段
    @Override
    public Set<DeviceSnapshotType> requireGeneralSnapshots(Context context, EventObject eventObject) {
        // Matches on the log text alone, so any event whose log mentions OutOfMemoryError asks for
        // the kernel version, whatever its event type.
        if (eventObject.mEventLog.contains(OOM)) {
            Set<DeviceSnapshotType> types = new HashSet<>(1);
            types.add(DeviceSnapshotType.DEVICE_LINUX_KERNEL_VERSION);
            return types;
        }
        return null;
    }


    @Override
    public boolean saveFragmentSnapshot(Context context, EventObject eventObject, File eventFile) {
        FileWriter fileWriter = null;
        try {
            // Opens in append mode so the init-mode line goes after what the event file already
            // holds; any exception returns false, and the finally block closes the writer either
            // way.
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
