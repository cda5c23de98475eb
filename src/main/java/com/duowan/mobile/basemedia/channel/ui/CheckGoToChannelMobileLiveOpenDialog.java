/*
 * Decides what happens when the user asks to enter a channel while the entertainment live core
 * holds a mic lock. showGoToChannelDialog compares the target room and anchor with the current
 * channel. It then either shows a toast, releases the mic at once, or shows a confirm dialog whose
 * cancel callback releases the mic. The static dialogShowing flag records whether the mic was
 * released and onDialogOpened was sent. Release paths and the false return also finish the context
 * when its simple class name is MobileLiveActivity.
 */
package com.duowan.mobile.basemedia.channel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.duowan.mobile.basemedia.api.exitdiallog.OpenDialogListener;
import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.duowan.mobile.basemedia.channel.ChannelProcessor;
import com.duowan.mobile.basemedia.utils.PluginEntLiveUtil;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;

/**
 * 检查手机直播是否要弹出dialog
 */
public class CheckGoToChannelMobileLiveOpenDialog {
    public static final String TAG = "CheckGoToChannelMobileLiveOpenDialog";
    /**
     * Reset to false at the start of every showGoToChannelDialog call, and set true only on paths
     * that release the mic and call onDialogOpened.
     */
    public static boolean dialogShowing = false;

    /**
     * Returns the value it stores, so a caller can set the flag and assign it in one expression,
     * as onCancel does.
     */
    public static boolean setDialogShowing(boolean showing) {
        dialogShowing = showing;
        return dialogShowing;
    }

    /**
     * Finishes the context only when its simple class name is MobileLiveActivity; a failed cast or
     * finish is logged, not thrown.
     */
    public static void ignoreException(Context context, String contextClassName) {
        try {
            if ("MobileLiveActivity".equals(contextClassName)) {
                Activity activity = (Activity) context;
                activity.finish();
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * 关闭手机直播页面
     *
     * @param context
     * @param contextClassName
     */
    public static void dismissMobileLive(Context context, String contextClassName) {
        ignoreException(context, contextClassName);
    }

    /**
     * Always asks for the dialog, so the no-dialog branch is reached only by calling
     * showGoToChannelDialog directly.
     */
    public static boolean checkGoToChannel(Context context, String sid, String ssid, long uid, OpenDialogListener listener) {
        return showGoToChannelDialog(context, sid, ssid, uid, true, listener);
    }


    /**
     * Returns true when the request was handled here (toast, immediate release or dialog shown)
     * and false when no mic lock applies or no dialog can be shown; with a dialog, true comes back
     * before the user chooses.
     */
    public static boolean showGoToChannelDialog(final Context context, String sid, String ssid, long uid,
                                                boolean isShowDialog, final OpenDialogListener listener) {

        dialogShowing = false;
        // A null context counts as handled: nothing is shown, released or finished.
        if (context == null) {
            return true;
        }
        final String contextClassName = context.getClass().getSimpleName();
        MLog.info(TAG, "checkMobileLiveOpenDialog contextClassName =  " + contextClassName);
        try {
            // Both checks must pass, or control skips to the false return at the end. Any
            // Throwable in this block, including one from getCore or isMicLocked, lands in the
            // catch that releases the mic.
            if (PluginEntLiveUtil.getEntLiveCore() != null && CoreFactory.getCore(IPluginACore.class).isMicLocked()) {
                ChannelInfo currentChannel = ChannelProcessor.INSTANCE.getCurrentChannelInfo();
                long uidCurrent = LoginUtil.getCurrentUid();
                if (currentChannel != null) {
                    long sidLong = StringUtils.safeParseLong(sid);
                    long ssidLong = StringUtils.safeParseLong(ssid);
                    MLog.info(TAG, " sid = " + sidLong + " ssid =" + ssidLong
                            + " topSid=" + currentChannel.topSid + " subSid=" + currentChannel.subSid
                            + " uid=" + uid + " loginUid=" + uidCurrent);
                    // Example: sid "100" and ssid "200" against topSid 100 and subSid 200 match as
                    // the same room; a non-zero uid equal to the logged-in uid also matches.
                    // Either way the mic is kept and onDialogClosed is sent.
                    if ((sidLong == currentChannel.topSid && ssidLong == currentChannel.subSid) //同一房间
                            || (uid != 0 && uid == uidCurrent)) {   //同一主播
                        Toast.makeText(context, "您当前正在开播", Toast.LENGTH_LONG).show();

                        if (listener != null) {
                            listener.onDialogClosed();
                        }

                        return true;
                    }
                }

                // On these launch and preparation screens the error is thrown on purpose, so that
                // the catch below releases the mic and reports onDialogOpened without a dialog.
                if (contextClassName.equals("SplashActivity")
                        || contextClassName.equals("SplashAdActivity")
                        || contextClassName.equals("SchemeLaunchActivity")
                        || contextClassName.equals("ChannelPrepareActivity")) {
                    throw new IllegalAccessError("CheckGoToChannelMobileLiveOpenDialog : current context is SplashActivity " +
                            " SplashAdActivity " +
                            " SchemeLaunchActivity " +
                            " ChannelPrepareActivity so throw an exception");
                }

                // Releases the mic directly; a failure there is logged, and the flag, listener and
                // finish steps still run.
                if (!isShowDialog) {
                    MLog.info(TAG, "do not show dialog");
                    try {
                        if (PluginEntLiveUtil.getEntLiveCore() != null) {
                            CoreFactory.getCore(IPluginACore.class).releaseMic();
                        }
                    } catch (Throwable e) {
                        MLog.errorWithThrowable(TAG, e);
                    }
                    dialogShowing = true;

                    if (listener != null) {
                        listener.onDialogOpened();
                    }
                    ignoreException(context, contextClassName);

                    return true;
                }

                // A finishing or destroyed Activity cannot host the dialog, so control falls
                // through to the false return.
                if (canShowDialog(context)) {

                    DialogManager dm = new DialogManager(context);

                    dm.showDialog(new OkCancelDialog("确认停止直播切换频道么？", "取消", "确定", true, true
                            , new OkCancelDialogListener() {
                        // The cancel path releases the mic, sets the flag, reports onDialogOpened
                        // and finishes a MobileLiveActivity context.
                        @Override
                        public void onCancel() {
                            MLog.info(TAG, " checkMobileLiveOpenDialog onCancel");
                            try {
                                if (PluginEntLiveUtil.getEntLiveCore() != null) {
                                    CoreFactory.getCore(IPluginACore.class).releaseMic();
                                }
                            } catch (Throwable e) {
                                MLog.errorWithThrowable(TAG, e);
                            }
                            dialogShowing = setDialogShowing(true);

                            if (listener != null) {
                                listener.onDialogOpened();
                            }

                            //关闭直播页
                            dismissMobileLive(context, contextClassName);
                        }

                        // The OK path only reports onDialogClosed; it neither releases the mic nor
                        // sets the flag.
                        @Override
                        public void onOk() {
                            MLog.info(TAG, "checkMobileLiveOpenDialog onOk");

                            if (listener != null) {
                                listener.onDialogClosed();
                            }
                        }
                    }));

                    // The user's choice arrives later through the callbacks, so true here only
                    // means the dialog was requested.
                    return true;
                }
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
            // Catch-all fallback: it releases the mic when the core is available, then acts like
            // the no-dialog branch and returns true.
            if (PluginEntLiveUtil.getEntLiveCore() != null && CoreFactory.getCore(IPluginACore.class) != null) {
                CoreFactory.getCore(IPluginACore.class).releaseMic();
            }
            dialogShowing = true;
            if (listener != null) {
                listener.onDialogOpened();
            }
            ignoreException(context, contextClassName);
            return true;
        }

        // Reached when the mic-lock check fails or no dialog can be shown; a MobileLiveActivity
        // context is still finished.
        ignoreException(context, contextClassName);
        return false;
    }

    public static boolean getDialogShowing() {
        return dialogShowing;
    }

    /**
     * Non-Activity contexts are treated as able to show dialogs; isDestroyed exists only from API
     * 17, so older versions check isFinishing alone.
     */
    public static boolean canShowDialog(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !((Activity) context).isDestroyed();
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
