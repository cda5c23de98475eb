/*
 * Static service lookup by interface through DartsApi, plus an app-shutdown routine. getCore
 * returns null for a null class. In debuggable builds it times the first lookup and logs when it
 * is slow on the main thread. If that lookup yields null, it calls DartsApi.beforehand and tries
 * once more, and the result can still be null. handleAppTerminate wraps its steps in one catch of
 * Throwable, so a throw from any step skips the later ones and is only logged.
 */
package com.garvato.core;

import android.os.Looper;
import android.util.Log;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.crash.UncatchCrashReporter;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.logupload.ILogUploadCore;

public class CoreFactory {

    /**
     * Read once, when the class loads.
     */
    public static final boolean DEBUG = BasicConfig.getInstance().isDebuggable();

    public static final String TAG = "CoreFactory";

    public static IEntCore entCore;

    public static <T> T getCore(Class<T> clz) {
        if (clz == null) {
            return null;
        }
        long st = 0L;
        if (DEBUG) {
            st = System.currentTimeMillis();
        }
        T t = DartsApi.getDartsNullable(clz);
        if (DEBUG) {
            long cost = System.currentTimeMillis() - st;
            // For example, a 20 ms lookup on the main thread is logged, while 10 ms, or any time
            // on a background thread, is not.
            if (st != 0 && cost > 15L && Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Log.e(TAG, "clz init<> in main thread cost much time? " + clz + ":" + cost + "ms");
            }
        }

        if (t == null) {
            MLog.info("CoreFactory[getCore]", "getCore is null, try second beforehand=" + clz);
            DartsApi.beforehand(clz);
            t = DartsApi.getDartsNullable(clz);
        }

        if (t == null) {
            MLog.info("CoreFactory[getCore]", "getCore from old method --> core = " + clz);
        }

        return t;
    }

    public static void handleAppTerminate() {
        try {
            MLog.info(TAG, "app goto -- onTerminate()-- ");
            UncatchCrashReporter.setAppState(4, null);
            // The channel is left only when this core resolves.
            IChannelLinkCore channelLinkCore = getCore(IChannelLinkCore.class);
            if (channelLinkCore != null) {
                channelLinkCore.leaveChannel();
            }
            getCore(ILogUploadCore.class).resumeUploads();
            BasicConfig.getInstance().stopWatchingExternalStorage();
            RequestManager.getInstance().release();
            CommonPref.getInstance().setMonitor(null);
            getCore(ILocationCore.class).stopLocating();
            MLog.flushLogs();
        } catch (Throwable throwable) {
            MLog.error("zs", "onTerminate()" + throwable);
        }
    }


    /**
     * Caches the first non-null result in the static field and retries the lookup while it is
     * null.
     */
    public static IEntCore getEntCore() {
        if (null == entCore) {
            entCore = getCore(IEntCore.class);
        }

        return entCore;
    }

}
