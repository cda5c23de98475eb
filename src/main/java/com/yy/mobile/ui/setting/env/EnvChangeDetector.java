/*
 * Detects whether environment settings differ from a recorded baseline and, if so, asks the user
 * to restart the app. initEnv must be called first to record the thunder flag, URI setting,
 * service setting and openBug flag. checkEnvChanged later compares new values against that
 * baseline, and restartIfRequired lets the caller force the same prompt. Both paths end in
 * promptRestart, whose OK button notifies the Callback, then relaunches the app and ends the
 * process.
 */
package com.yy.mobile.ui.setting.env;

import android.app.Activity;
import android.content.Intent;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.BaseEnv;
import com.garvato.core.EnvUriSetting;

public class EnvChangeDetector {
    public static final String TAG = "EnvChangeDetector";
    public Activity activity;
    public Callback callback;
    /**
     * These four fields are the baseline that initEnv records and checkEnvChanged compares
     * against.
     */
    public boolean openBug;

    public EnvUriSetting uriSetting;
    public BaseEnv.SvcSetting svcSetting;
    public boolean thunderFlag;

    public EnvChangeDetector(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void initEnv(boolean lThunderFlag, EnvUriSetting envUri, BaseEnv.SvcSetting envSvc, boolean openBugBoolean) {
        MLog.info(TAG, "initEnv() called with: thunderFlag = [" + lThunderFlag + "], uriEnv = [" + envUri + "], svcSetting = [" + envSvc + "], " +
                "openBugBoolean = [" + openBugBoolean + "]");
        uriSetting = envUri;
        svcSetting = envSvc;
        openBug = openBugBoolean;
        thunderFlag = lThunderFlag;
    }

    public boolean checkEnvChanged(boolean lThunderFlag, EnvUriSetting envUri, BaseEnv.SvcSetting envSvc, boolean openBugBoolean) {
        // URI and service settings are compared by reference, not with equals, so a different but
        // equal instance also counts as a change.
        if (thunderFlag != lThunderFlag ||
                uriSetting != envUri ||
                svcSetting != envSvc ||
                openBug != openBugBoolean) {
            promptRestart();
            return true;
        }
        return false;
    }

    public boolean restartIfRequired(boolean isRestart) {
        if (isRestart) {
            promptRestart();
            return true;
        }

        return false;
    }

    public void promptRestart() {
        DialogManager dialogManager = new DialogManager(activity);
        dialogManager.showDialog(new OkDialog("环境变量有变化，需要重启", true,
                new OkDialogListener() {
                    @Override
                    public void onOk() {
                        MLog.info(TAG, "exit app on env changed");
                        // The callback runs before the relaunch is scheduled. It still runs when
                        // activity is null, and in that case no relaunch happens.
                        callback.onRestart();
                        if (activity != null) {
                            // The relaunch waits 600 ms on the window's decor view before it runs.
                            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Relaunch the app from its launcher activity and kill the current process
                                    Intent intent = Intent.makeRestartActivityTask(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent());
                                    activity.startActivity(intent);
                                    activity.finish();
                                    Runtime.getRuntime().exit(0);
                                }
                            }, 600);
                        }
                    }
                }));
    }

    public interface Callback {
        void onRestart();
    }
}
