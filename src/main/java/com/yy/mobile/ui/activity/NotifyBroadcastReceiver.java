/*
 * Turns notify events into a timed prompt asking whether to start a scheduled live broadcast now.
 * onNotify passes the NotifyInfo to handleNotifyInfo. While resumed, that method extracts a
 * preview id from type 1, skiptype 8 links and hands it to handleMobileLivePreview.
 * handleMobileLivePreview shows an OK/cancel dialog on the current BaseActivity and posts a 60
 * second main-thread timeout that dismisses it and kicks off the preview. The pending runnable,
 * the preview id and the resumed flag are shared with the lifecycle callbacks, which also cancel
 * the timeout when another activity is created or resumed.
 */
package com.yy.mobile.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.INotifyClient_onNotify_EventArgs;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.notify.NotifyInfo;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.ActLifecycleCallbacksEx;
import com.yy.mobile.util.activity.YYActivityLifeCallbackWrapper;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

public class NotifyBroadcastReceiver extends EmptyEventCompat {
    public static final String logTag = "GlobalActivityManager";
    public Handler handler;
    public static NotifyBroadcastReceiver instance = new NotifyBroadcastReceiver();
    public Runnable dismissRunnable;
    public long previewId;
    public boolean resumed = false;

    public NotifyBroadcastReceiver() {
        onEventBind();
    }

    /**
     * Removes the pending timeout and clears the reference, so a later call does nothing; a call
     * with nothing pending also does nothing.
     */
    private void cancelDismissDialogCall() {
        if (dismissRunnable != null) {
            MLog.warn(logTag, "removeDismissDialogCall: %s", dismissRunnable);
            getHandler().removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
    }

    private boolean checkActivityValid() {
        if (getCurrentActivity().isFinishing()) {
            return false;
        }
        // Before API 17 isDestroyed does not exist, so only isFinishing is checked there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getCurrentActivity().isDestroyed();
    }

    /**
     * Returns whether the network is strictly available, showing a toast only when it is not.
     */
    private boolean checkNetToast() {
        boolean isNetworkAvailable = NetworkUtils.isNetworkStrictlyAvailable(getCurrentActivity());
        if (!isNetworkAvailable) {
            SingleToastUtil.showToast(getCurrentActivity(), "当前网络不给力，请检查你的网络设置");
        }
        return isNetworkAvailable;
    }

    private Handler getHandler() {
        // Created lazily on the main looper, so the timeout runnable runs on the UI thread
        // whatever thread posts it.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static NotifyBroadcastReceiver getInstance() {
        return instance;
    }

    private void release() {
        MLog.warn(logTag, "release, activity: %s", getCurrentActivity());
        // 释放自身所有资源
        cancelDismissDialogCall();
    }

    /**
     * Releases only when the given activity is not the current one; a call with the current
     * activity does nothing.
     */
    private void releaseIfNotCurrent(Activity activity) {
        if (!isCurrentActivity(activity)) {
            release();
        }
    }

    public static Activity getActivity() {
        return getCurrentActivity();
    }

    public static Activity getCurrentActivity() {
        return YYActivityManager.INSTANCE.getCurrentActivity();
    }

    private boolean getResumed() {
        return resumed;
    }

    private boolean isCurrentActivity(Activity activity) {
        return activity == getCurrentActivity();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if(eventBinder == null) {
            eventBinder = new NotifyBroadcastReceiver$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public EventBinder eventBinder;

    public void showLoginDialog4() {
        boolean isActivityValid = checkActivityValid();
        // The login dialog opens only on a current activity that is neither finishing nor
        // destroyed.
        if (isActivityValid) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getCurrentActivity());
        }
    }

    public void registerActivityCallbacks(Application application) {
        YYActivityLifeCallbackWrapper.INSTANCE.registerActivityLifecycleCallbacks(new ActLifecycleCallbacksEx() {

            @Override
            public void handleCreated(Activity activity, Bundle savedInstanceState) {
                // A newly created activity that is not current cancels any pending timeout from
                // the prompt.
                NotifyBroadcastReceiver.this.releaseIfNotCurrent(activity);
            }

            @Override
            public void handleDestroyed(Activity activity) {
                if (NotifyBroadcastReceiver.this.isCurrentActivity(activity)) {
                    NotifyBroadcastReceiver.this.releaseIfNotCurrent(null);
                }
            }

            @Override
            public void handlePaused(Activity activity) {
                if (isCurrentActivity(activity)) {
                    resumed = false;
                }
            }

            @Override
            public void handleResumed(Activity activity) {
                // Resuming a non-current activity cancels the pending timeout before the flag is
                // set; any resumed activity then sets it.
                releaseIfNotCurrent(activity);
                resumed = true;
            }

            @Override
            public void handleStarted(Activity activity) {
            }

            @Override
            public void handleStopped(Activity activity) {
            }

            @Override
            public void handleSaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        if (YYActivityManager.INSTANCE.getCurrentActivity() != null) {
            resumed = true; // 注册时已有Activity，视为处于Resumed状态
        }
    }

    public void onNotify(INotifyClient_onNotify_EventArgs args) {
        NotifyInfo info = args.getNotifyInfo();
        handleNotifyInfo(info);
    }

    private void handleNotifyInfo(NotifyInfo info) {
        // Preview handling needs the resumed flag; type 1 with any skiptype other than 8 is
        // ignored.
        if (getResumed()) {
            if (info.type == 1) {
                // 预开播提醒，skiplink 最后一段为预告ID
                if (info.skiptype == 8) {
                    try {
                        // The id is the text after the last slash: a/b/123 gives index 3 and then
                        // 123. With no slash the index is -1 and the whole link is used. A null
                        // skiplink throws, and the catch logs it.
                        int index = info.skiplink.lastIndexOf("/");
                        String previewIdStr = info.skiplink.substring(index + 1);
                        handleMobileLivePreview(StringUtils.safeParseLong(previewIdStr));
                        MLog.info(logTag, "onNotify/ start previewID=" + previewIdStr);
                    } catch (Exception e) {
                        MLog.error(logTag, e);
                    }
                }
            }
        }
        // This log runs for type 0 whether or not the flag is set.
        int type = info.type;
        if (type == 0) {
            MLog.info("YYPushTest", "photourl:" + info.photourl + " anchornick:" + info.anchornick);
        }
    }

    /**
     * Synchronized so concurrent notifications replace previewId and dismissRunnable one at a
     * time.
     */
    private synchronized void handleMobileLivePreview(final long previewId) {
        this.previewId = previewId;
        MLog.info(logTag, "handlerMobileLive/ previewId= " + previewId);

        // Only a BaseActivity supplies a DialogLinkManager; otherwise no dialog is shown and no
        // timeout is posted.
        if (getCurrentActivity() instanceof BaseActivity) {
            final DialogLinkManager dialogLinkManager = ((BaseActivity) getCurrentActivity()).getDialogLinkManager();

            // Cancels any earlier timeout first, so only this prompt's runnable stays scheduled.
            cancelDismissDialogCall();
            dismissRunnable = new Runnable() {

                @Override
                public void run() {
                    // The dialog is dismissed only if the activity is still valid and resumed, but
                    // the toast and kickOff run either way. kickOff reads the previewId field at
                    // run time.
                    if (checkActivityValid() && getResumed()) {
                        dialogLinkManager.dismissDialog();
                    }
                    SingleToastUtil.showToast("已默认放弃预告开播");
                    MLog.info(logTag, "removeDismissDialogCall.timeout." + "mPreviewId=" + NotifyBroadcastReceiver.this.previewId);
                    CoreFactory.getCore(IMobileLiveCore.class).kickOff(NotifyBroadcastReceiver.this.previewId);
                }
            };

            dialogLinkManager.showDialog(new OkCancelDialog("您的预开播时间已到，是否现在开播？", "现在开播", "放弃预告", false, new OkCancelDialogListener() {

                @Override
                public void onOk() {
                    // The timeout is cancelled first, so it cannot kick off the preview after the
                    // user has chosen to broadcast.
                    cancelDismissDialogCall();
                    dialogLinkManager.dismissDialog();
                    // Without network the user gets a toast, and without login the login dialog,
                    // instead of the camera preview.
                    if (!checkNetToast()) {
                        return;
                    }
                    if (!LoginUtil.isLogined()) {
                        showLoginDialog4();
                        return;
                    }
                    NavigationUtils.toCameraPreview((Context) getActivity());
                }

                @Override
                public void onCancel() {
                    cancelDismissDialogCall();
                    dialogLinkManager.dismissDialog();
                    // kickOff here uses the previewId parameter captured when the dialog was
                    // built, not the field.
                    CoreFactory.getCore(IMobileLiveCore.class).kickOff(previewId);
                }
            }));

            // 超时未处理则默认放弃预告
            getHandler().postDelayed(dismissRunnable, 60000);
        }
    }
}
