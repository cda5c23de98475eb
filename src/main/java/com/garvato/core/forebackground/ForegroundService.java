/*
 * Runs an Android service that promotes itself to the foreground once per instance, through a
 * helper built with the process id and a launcher icon chosen by app id. The
 * needSetServiceForeground flag ensures only the first of onCreate or onStartCommand does the
 * promotion. onStartCommand also records the stopKeepAlive extra, which onDestroy only logs next
 * to the app's background state. The service returns no binder and START_NOT_STICKY, so it works
 * only as a started service.
 */
package com.garvato.core.forebackground;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.serviceforeground.ServiceForegroundHelper;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class ForegroundService extends Service {
    public static final String TAG = "ForegroundService";
    public static final String stopKeepAliveKey = "stopKeepAlive";
    /**
     * Created lazily on the first foreground request and reused after that, so the icon is chosen
     * once per instance; onDestroy sets it back to null.
     */
    public ServiceForegroundHelper foregroundHelper;
    /**
     * Starts true and is cleared after the first promotion, so whichever lifecycle method runs
     * first does the work and later calls skip it.
     */
    public boolean needSetServiceForeground = true;
    /**
     * Overwritten from each non-null start intent; a null intent leaves the previous value in
     * place.
     */
    public boolean stopKeepAlive = false;

    /**
     * With true, builds the helper if it is absent and asks it to go foreground, passing
     * HelpForegroundAssistService as the companion class. With false, it stops foreground only if
     * a helper exists, so false before any true does nothing.
     */
    public void setServiceForeground(boolean foreground) {
        MLog.info(TAG, "setServiceForeground foreground:" + foreground);
        if (foreground) {
            if (foregroundHelper == null) {
                int iconId = R.drawable.ic_launcher_yy;
                // The app id core is looked up twice, once for the null check and once for its id.
                // If it is not registered, the default icon is kept.
                if (DartsApi.getDartsNullable(IAppIdCore.class) != null &&
                        DartsApi.getDartsNullable(IAppIdCore.class).getAppId().equals("yym180and")) {
                    // this app id uses its own launcher icon
                    iconId = R.drawable.icon_launcher_dreamer;
                }
                foregroundHelper = new ServiceForegroundHelper(this, Process.myPid(), iconId);
            }
            foregroundHelper.setServiceForeground(HelpForegroundAssistService.class);
        } else {
            if (foregroundHelper != null) {
                foregroundHelper.stopForeground();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.info(TAG, "onCreate mNeedSetServiceForeground = "
                + needSetServiceForeground + " this:" + this);
        // For a started service, onCreate runs before the first onStartCommand, so promotion
        // normally happens here and the check in onStartCommand is then false.
        if (needSetServiceForeground) {
            setServiceForeground(true);
            needSetServiceForeground = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            MLog.info(TAG, "onDestroy:" + this);
            MLog.logFormat(TAG, "onDestroy appOnBackground %s, mStopKeepAlive %s",
                    IAppForeBackground.getInstance().getAppOnBackground(), stopKeepAlive);
            // Passing true also removes the notification. Any failure during teardown is logged
            // rather than thrown.
            stopForeground(true);
            foregroundHelper = null;
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        MLog.info(TAG, "service onUnBind:" + intent);
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MLog.info(TAG, "onStartCommand mNeedSetServiceForeground = "
                + needSetServiceForeground);
        if (null != intent) {
            // A missing extra counts as false.
            stopKeepAlive = intent.getBooleanExtra(stopKeepAliveKey, false);
        }
        MLog.info(TAG, "onStartCommand mStopKeepAlive:" + stopKeepAlive);
        if (needSetServiceForeground) {
            setServiceForeground(true);
            needSetServiceForeground = false;
        }
        super.onStartCommand(intent, flags, startId);
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return Service.START_NOT_STICKY;
    }
}
