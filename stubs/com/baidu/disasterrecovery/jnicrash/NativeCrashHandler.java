// Stand-in for the host's native crash handler (crash report, outside code): no native crash
// catcher is loaded here.
package com.baidu.disasterrecovery.jnicrash;

import android.content.Context;

import com.baidu.android.common.others.java.Supplier;
import com.baidu.searchbox.logsystem.logsys.eventscene.handler.ProcessEventSceneHandler;

import org.json.JSONObject;

import java.util.List;

public class NativeCrashHandler {
    public NativeCrashHandler(Context context, Supplier<List<ProcessEventSceneHandler>> handlers) {
    }

    public void onAttachExtra(Context context, JSONObject extra) {
    }

    public void onDisasterRecovery(Context context) {
    }
}
