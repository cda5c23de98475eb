/*
 * Bindable service that only logs its lifecycle; onBind returns a new LocalBinder whose
 * getService() hands back the running instance, so an in-process client such as
 * ServiceForegroundHelper can call startForeground and stopForeground on it.
 */
package com.yy.mobile.serviceforeground;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.yy.mobile.util.log.MLog;

public class ForegroundAssistService extends Service {
    public static final String TAG = "ForegroundAssistService";

    @Override
    public IBinder onBind(Intent intent) {
        MLog.info(getTag(), "onBind()");
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.info(getTag(), "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(getTag(), "onDestroy()");
    }

    public String getTag() {
        return TAG;
    }

    /**
     * Non-static inner class, so each binder refers to the service that created it.
     */
    public class LocalBinder extends Binder {
        public ForegroundAssistService getService() {
            return ForegroundAssistService.this;
        }
    }
}
