// Stand-in for the host crash-log system Loki (statistics and crash report, outside code): asks each added handler in turn.
package com.baidu.searchbox.logsystem.logsys.eventscene.handler;

import android.content.Context;

import com.baidu.searchbox.logsystem.logsys.eventscene.EventObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForwardingDeviceEventSceneHandler extends DeviceEventSceneHandler {
    private final List<DeviceEventSceneHandler> callbacks = new CopyOnWriteArrayList<>();

    public void addEventHandleCallback(DeviceEventSceneHandler handler) {
        callbacks.add(handler);
    }

    @Override
    public boolean saveFragmentSnapshot(Context context, EventObject eventObject, File eventFile) {
        boolean saved = false;
        for (DeviceEventSceneHandler h : callbacks) {
            saved |= h.saveFragmentSnapshot(context, eventObject, eventFile);
        }
        return saved;
    }
}
