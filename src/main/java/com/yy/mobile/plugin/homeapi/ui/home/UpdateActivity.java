/*
 * Abstract dialog activity base that turns update checks and its own lifecycle into commands sent
 * through SmallWrapper.startAction. Each public check, and the create and destroy callbacks, build
 * the same navigation intent and differ only in the command string in its extra. onCreate sends
 * checkInit after super.onCreate and onDestroy sends Destroy before super.onDestroy, so both go
 * out while the activity is still alive. postNotifyUpdate sends checkNotifyUpdate after a 500 ms
 * delay on the main thread.
 */
package com.yy.mobile.plugin.homeapi.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.homeapi.SmallWrapper;
import com.yy.mobile.ui.DialogBaseActivity;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

public abstract class UpdateActivity<P extends MvpPresenter<V>, V extends MvpView> extends DialogBaseActivity<P, V> {


    public static final String TAG = "UpdateActivity";

    public static final String CHECK_AUTO_UPDATE = "checkAutoUpdate";

    public static final String CHECK_NOTIFY_UPDATE = "checkNotifyUpdate";

    public static final String CHECK_UPDATE = "checkUpdate";
    public static final String CHECK_FORCE_UPDATE = "checkForceUpdate";
    public static final String CHECK_INIT = "checkInit";
    public static final String DESTROY = "Destroy";

    /**
     * Static entry so other code can reach the private sender; the intent is sent with from as its
     * source activity, not with activity.
     */
    public static void forwardCommand(UpdateActivity activity, Activity from, String command) {
        activity.sendUpdateCommand(from, command);
    }


    public void checkAutoUpdate() {
        MLog.info(TAG, "checkAutoUpdate");
        sendUpdateCommand(this, CHECK_AUTO_UPDATE);
    }

    public void checkNotifyUpdate() {
        sendUpdateCommand(this, CHECK_NOTIFY_UPDATE);
    }

    public void checkForceUpdate() {
        MLog.info(TAG, "checkForceUpdate");
        sendUpdateCommand(this, CHECK_FORCE_UPDATE);
    }

    public void postNotifyUpdate() {
        final Activity activity = this;
        YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // After 500 ms, goes through forwardCommand with this activity as both the
                // receiver and the source.
                UpdateActivity.forwardCommand(UpdateActivity.this, activity, CHECK_NOTIFY_UPDATE);
            }
        }, 500l);
    }


    public void checkUpdate() {
        MLog.info(TAG, "checkUpdate");
        sendUpdateCommand(this, CHECK_UPDATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendUpdateCommand(this, CHECK_INIT);
    }

    @Override
    public void onDestroy() {
        sendUpdateCommand(this, DESTROY);
        super.onDestroy();
    }

    /**
     * Action and first extra are fixed values; only the command extra varies between calls.
     */
    private void sendUpdateCommand(Activity activity, String command) {
        Intent intent = new Intent("ACTION_KEY_NAVIGATION");
        intent.putExtra("ACTION_KEY_NAVIGATION", "UPDATE_VERSION");
        intent.putExtra("command", command);
        SmallWrapper.startAction(intent, activity);
    }
}
