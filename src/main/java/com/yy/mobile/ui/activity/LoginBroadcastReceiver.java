/*
 * Keeps one shared receiver that reacts to app-wide events against whatever activity
 * YYActivityManager reports as current. Its constructor binds it through
 * LoginBroadcastReceiver$$EventBinder, so update-version, push and web-dialog events reach the on*
 * handlers. A resumed flag gates dialog dismissal and push navigation; the callbacks installed by
 * registerActivityCallbacks keep it up to date. Until that method runs the flag stays false, and
 * those paths do nothing. Web dialogs are shown and dismissed through the activity's support
 * fragment manager under one shared tag.
 */
package com.yy.mobile.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onShowWebDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IPushClient_onHandlePush_EventArgs;
import com.yy.mobile.plugin.main.events.IUpdateVersionClient_onUpdateVersionActive_EventArgs;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.dialog.AnswerCardDialogComponent;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.notify.NotifyInfo;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.activity.ActLifecycleCallbacksEx;
import com.yy.mobile.util.activity.YYActivityLifeCallbackWrapper;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

public class LoginBroadcastReceiver extends EmptyEventCompat {
    public static final String logTag = "LoginBroadcastReceiver";
    /**
     * Created eagerly when the class loads; because the constructor binds events, loading the
     * class is enough to start receiving them.
     */
    public static LoginBroadcastReceiver instance = new LoginBroadcastReceiver();
    /**
     * Written by the lifecycle callbacks and by registerActivityCallbacks, and read through
     * getResumed.
     */
    public boolean resumed = false;

    public LoginBroadcastReceiver() {
        onEventBind();
    }

    public static LoginBroadcastReceiver getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return YYActivityManager.INSTANCE.getCurrentActivity();
    }

    /**
     * Returns null, after logging, when there is no current activity or it is not a BaseActivity,
     * since null also fails the instanceof test.
     */
    private DialogLinkManager getDialogLinkManager4() {
        if (getCurrentActivity() instanceof BaseActivity) {
            return ((BaseActivity) getCurrentActivity()).getDialogLinkManager();
        } else {
            MLog.info(logTag, "activity does not implement IDialogBaseActivity: %s", getCurrentActivity());
        }
        return null;
    }

    public void dismissDialog() {
        final DialogLinkManager dialogLinkManager = getDialogLinkManager4();
        boolean isActivityValid = checkActivityValid();
        MLog.warn(logTag, "dismissDialog, isActivityValid: %b, isResumed: %b, activity: %s, dialogManager: %s",
                isActivityValid, getResumed(), getCurrentActivity(), dialogLinkManager);
        if (dialogLinkManager != null && isActivityValid && getResumed()) { // 所在的Activity处于Resumed状态时才关闭dialog
            dialogLinkManager.dismissDialog();
        }
    }

    public void dismissWebDialog(){
        if(getCurrentActivity() instanceof FragmentActivity){
            // Looks up the dialog by the same tag showWebDialog uses. dismissAllowingStateLoss
            // lets it close even after the activity has saved its state, where a plain dismiss
            // would throw.
            Fragment fragment = ((FragmentActivity)getCurrentActivity()).getSupportFragmentManager().findFragmentByTag(
                    "show_web_dialog");
            if(fragment != null){
                if(fragment instanceof DialogFragment){
                    ((DialogFragment)fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    private boolean getResumed() {
        return resumed;
    }

    /**
     * Returns false when no activity is current. isDestroyed exists only from API 17, so older devices
     * rely on isFinishing alone.
     */
    public static boolean checkActivityValid() {
        Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    private boolean isCurrentActivity(Activity activity) {
        return activity == getCurrentActivity();
    }

    public void registerActivityCallbacks(Application application) {
        YYActivityLifeCallbackWrapper.INSTANCE.registerActivityLifecycleCallbacks(new ActLifecycleCallbacksEx() {

            @Override
            public void handlePaused(Activity activity) {
                // A pause of an activity other than the current one leaves the flag unchanged.
                if (isCurrentActivity(activity)) {
                    resumed = false;
                }
            }

            @Override
            public void handleResumed(Activity activity) {
                // Any resumed activity sets the flag, without checking that it is the current one.
                resumed = true;
            }

            @Override
            public void handleCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void handleDestroyed(Activity activity) {
            }

            @Override
            public void handleSaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void handleStarted(Activity activity) {
            }

            @Override
            public void handleStopped(Activity activity) {
            }
        });
        if (YYActivityManager.INSTANCE.getCurrentActivity() != null) {
            resumed = true; // 注册时已有Activity，视为处于Resumed状态
        }
    }

    public void onUpdateVersionActive(IUpdateVersionClient_onUpdateVersionActive_EventArgs args) {
        int version = args.getResult();
        String currentVersion = args.getCurrentVersion();
        boolean needUpdate = args.getNeedUpdate();
        if (MLog.isDebuggable()) {
            MLog.debug(logTag, "onUpdateVersionActive-result " + version + " ---- currentVersion - " + currentVersion + " needUpdate----- " + needUpdate);
        }

        Activity currentActivity;
        // Falls back to the main activity when none is current. For example, with needUpdate true,
        // no current activity and a live main activity, navigation starts from the main activity.
        if (getCurrentActivity() != null) {
            currentActivity = getCurrentActivity();
        } else {
            currentActivity = YYActivityManager.INSTANCE.getMainActivity();
        }

        // needUpdate false returns here even when an activity exists.
        if (!needUpdate || currentActivity == null) {
            return;
        }
        NavigationUtils.toMainWithUpdate(currentActivity, true);
    }

    public void onHandlePush(IPushClient_onHandlePush_EventArgs args) {
        Intent intent = args.getIntent();
        navigateFromIntent(intent);
    }

    private void navigateFromIntent(Intent intent) {
        Activity currentActivity = getCurrentActivity();

        // Push navigation happens only while resumed; the current activity is read before this
        // check and passed as the navigation context.
        if (getResumed()) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The info extra must be a NotifyInfo; any other type throws ClassCastException,
                // which the binder catches and reports.
                NotifyInfo info = (NotifyInfo) extras.get("info");
                MLog.info("YYPushTest", "info:" + info);
                if (info != null) {
                    MLog.info("YYPushTest", FP.isNullOrEmpty(info.action) ? info.skiplink : info.action);
                    // Routes to action when it is non-empty and starts with the tested scheme
                    // prefix, else to skiplink. For example, an empty action with skiplink set
                    // routes to skiplink, and so does an action with any other scheme.
                    ARouter.getInstance().build(Uri.parse(!FP.isNullOrEmpty(info.action) && info.action.startsWith("garvato://") ? info.action : info.skiplink))
                            .navigation(currentActivity);
                }
            }
        }
    }

    public void onDismissWebDialog(IMobileLiveClient_onDismissWebDialog_EventArgs args){
        dismissWebDialog();
    }

    public void onShowWebDialog(IMobileLiveClient_onShowWebDialog_EventArgs args){
        String link = args.getLink();
        int pictureWidth = args.getPictureWidth();
        int pictureHeight = args.getPictureHeight();
        int landPictureWidth = args.getLandPictureWidth();
        int landPictureHeight = args.getLandPictureHeight();

        // Landscape picks the land dimensions; every other orientation, including undefined, uses
        // the portrait pair. Nothing is shown when no activity is current.
        Activity currentActivity = getCurrentActivity();
        if(currentActivity == null){
            return;
        }
        if(currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            showWebDialog(link, landPictureWidth, landPictureHeight);
        }else{
            showWebDialog(link, pictureWidth, pictureHeight);
        }

    }

    public void showWebDialog(String webLink, int pictureWidth, int pictureHeight){
        // Shows nothing unless the current activity is a FragmentActivity; the tag here must stay
        // in step with the lookup in dismissWebDialog.
        if(getCurrentActivity() instanceof FragmentActivity){
            AnswerCardDialogComponent webDialogFragment = AnswerCardDialogComponent.newInstance(webLink, pictureWidth, pictureHeight);
            webDialogFragment.show(((FragmentActivity)getCurrentActivity()).getSupportFragmentManager(),
                    "show_web_dialog");
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is made once and reused; calling onEventBind again reaches bindEvent, whose
        // compareAndSet keeps it from subscribing twice while still bound.
        if(eventBinder == null) {
            eventBinder = new LoginBroadcastReceiver$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Guards against unbinding before any bind has created the binder.
        if(eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public EventBinder eventBinder;
}
