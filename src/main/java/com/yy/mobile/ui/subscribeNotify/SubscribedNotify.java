/*
 * Shows a follow- or booking-success dialog that prompts about push notifications, and a
 * confirmation dialog before cancelling. showSuccessDialog first calls shouldPopupNotify, which
 * decides whether to prompt at all. That call also refreshes the osPushPermission and
 * appPushStatus fields and the stored OS push state. Those two flags then map to a state that
 * picks the text and the OK action, and the single instance from getInstance keeps them between
 * calls. showCancelDialog passes the user's answer to a callback.
 */
package com.yy.mobile.ui.subscribeNotify;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.notify.NotificationsUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.setting.ISettingCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class SubscribedNotify {
    public static final String TAG = "SubscribedNotify";

    /**
     * Overwritten by shouldPopupNotify on each showSuccessDialog call from
     * NotificationsUtils.areAppNotificationsEnabled, then read straight away to pick the dialog
     * state.
     */
    public boolean osPushPermission;//系统是否打开推送

    /**
     * Set true only when ISettingCore.getUid() returns 0; nothing else changes it.
     */
    public boolean appPushStatus;//是否打开APP 内推送

    /**
     * Read with default true, so a fresh install counts as first use; showSuccessDialog writes
     * false each time it gets as far as showing.
     */
    public static final String KEY_FIRST_TIME_USE_APP = "PERF_FRIST_TIME_USE_APP";
    public static final String KEY_APP_PUSH_STATE = "PERF_APP_PUSH_STATE";
    public static final String KEY_APP_PUSH_STATE_CHANGE = "PERF_APP_PUSH_STATE_CHANG";
    /**
     * Last seen OS notification permission, defaulting to true; shouldPopupNotify compares it with
     * the current value and then overwrites it.
     */
    public static final String KEY_OS_PUSH_STATE = "PERF_OS_PUSH_STATE";

    public static SubscribedNotify instance;

    /**
     * Synchronized, so two threads calling first still get the same object.
     */
    public static synchronized SubscribedNotify getInstance() {
        if (instance == null) {
            instance = new SubscribedNotify();
        }
        return instance;
    }


    public void showSuccessDialog(final Context context, final TYPE type) {
        if (context == null) {
            MLog.warn(TAG, "context null ");
            return;
        }
        // Must run before the state mapping below, since it refreshes osPushPermission and
        // appPushStatus; a false result, including after any exception inside it, shows nothing.
        boolean should = shouldPopupNotify(context);
        if (!should) return;

        String title = (type == TYPE.Booking ? "预定成功" : "关注成功");

        String cancelText = "";
        String okText = "是";
        String message = "";
        boolean isVisibleNoTip = false;
        // State from the two flags: OS on and app on gives 3, OS on and app off gives 1, OS off
        // gives 2 whatever the app flag.
        int pushPermissionState = 0;
        if (osPushPermission) {
            if (appPushStatus) {
                pushPermissionState = 3;
            } else {
                pushPermissionState = 1;
                // Statistic events for states 1 and 2 are sent as soon as the state is known,
                // before any dialog is built.
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51202", "0001");
            }
        } else {
            pushPermissionState = 2;
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51203", "0001");
        }

        // State 2 returns here after its event, so no dialog appears when system notifications are
        // off.
        if (pushPermissionState == 2) {//不弹框
            return;
        }

        switch (pushPermissionState) {
            case 1:
                message = "检测到你当前关闭了直播通知，是否帮你在YY的【设置】中打开？";
                cancelText = "忽略";
                okText = "是";
                break;
            case 2:
                message = "检测到你当前关闭了推送通知，是否去系统【设置】中打开？";
                cancelText = "忽略";
                okText = "去设置";
                break;
            case 3:
                message = type == TYPE.Booking ? "节目开始会给你发通知，不想接收请到YY【设置】中关闭" : "主播开播会给你发送通知，不想接收请到YY【设置】中关闭";
                okText = "推送设置";
                cancelText = "知道了";
                // Only state 3 passes true for isVisibleNoTip to the dialog.
                isVisibleNoTip = true;
                break;
            default:
                break;
        }
        MLog.info(TAG, "type=" + type + " message=" + message + " okText=" + okText + " canclText=" + cancelText + "pushPermissionState=" + pushPermissionState);
        try {
            // Copied to a final local so the anonymous listener can read it in onOk.
            final int state = pushPermissionState;
            final DialogLinkManager dialogLinkManager = new DialogLinkManager(context);
            //每次弹出弹框后app变为使用过
            CommonPref.getInstance().putBoolean(KEY_FIRST_TIME_USE_APP, false);
            // This and the first-use write above run before the dialog is requested, so they stick
            // even if showing it throws and is caught below.
            CoreFactory.getCore(ISettingCore.class).setNotifyEnabled(false);

            dialogLinkManager.showOkCancelFollowDialog(title, message,
                    okText, cancelText, true, isVisibleNoTip, new OkCancelDialogListener() {
                        @Override
                        public void onCancel() {
                            dialogLinkManager.dismissDialog();
                        }

                        @Override
                        public void onOk() {
                            dialogLinkManager.dismissDialog();
                            // OK action by state: 1 calls setMode(0) on the settings core and logs
                            // the accept event, 2 opens the system settings screen, 3 opens the
                            // push-setting screen.
                            switch (state) {
                                case 1:
                                    CoreFactory.getCore(ISettingCore.class).setMode(0);
                                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51202", "0002");
                                    break;
                                case 2:
                                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51203", "0002");
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    context.startActivity(intent);
                                    break;
                                case 3:
                                    if (context != null) {
                                        // Both the manager and the API are checked before use; if
                                        // either is missing, tapping OK only dismisses.
                                        if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(ProgramInfoApi.class) != null) {
                                            CoreApiManager.getInstance().getApi(ProgramInfoApi.class).showPushSettingActivity(context);
                                        }
                                    } else MLog.warn(TAG, "mContext null");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } catch (Throwable th) {
            // Any failure building or showing the dialog is logged and swallowed, so callers never
            // see it.
            MLog.errorWithThrowable(TAG, th);
        }
    }


    /**
     * Title and message follow the type. Cancel reports false to the callback, and OK reports true
     * only for Booking; for any other type OK just dismisses with no callback.
     */
    public void showCancelDialog(final Context context, final TYPE type, final CancelSubcribedCallback cancelCallback) {
        if (context == null) {
            MLog.warn(TAG, "context null ");
            return;
        }
        String message, title;

        if (type == TYPE.Booking) {
            title = "是否取消预定？";
            message = "取消后将无法收到该节目开播通知";
        } else {
            title = "是否取消关注？";
            message = "取消后将不再收到主播的直播通知";
        }
        try {
            final DialogLinkManager dialogLinkManager = new DialogLinkManager(context);
            dialogLinkManager.showOkCancelFollowDialog(title, message,
                    "是", "暂不取消", true, false, new OkCancelDialogListener() {
                        @Override
                        public void onCancel() {
                            dialogLinkManager.dismissDialog();
                            if (cancelCallback != null) {
                                // Callback exceptions are logged here so they do not escape the
                                // dialog listener.
                                try {
                                    cancelCallback.onResult(false);
                                } catch (Throwable th) {
                                    MLog.errorWithThrowable(TAG, th);
                                }

                            }
                        }

                        @Override
                        public void onOk() {
                            dialogLinkManager.dismissDialog();
                            if (type == TYPE.Booking) {
                                if (cancelCallback != null) {
                                    try {
                                        cancelCallback.onResult(true);
                                    } catch (Throwable th) {
                                        MLog.errorWithThrowable(TAG, th);
                                    }
                                }
                            }


                        }
                    });
        } catch (Throwable th) {
            MLog.errorWithThrowable(TAG, th);
        }


    }


    /**
     * 首次使用APP、系统推送开关变化或APP内推送开关变化时需要弹框
     */
    private boolean shouldPopupNotify(Context context) {
        // Returns true when the OS permission differs from the stored value, when isSoundEnabled()
        // is true, or on first use; any exception returns false. Example: stored true,
        // notifications now off, so the OS flag changed and the result is true even after first
        // use.
        try {
            if (CoreFactory.getCore(ISettingCore.class).getUid() == 0) {
                appPushStatus = true;
            } else {
                appPushStatus = false;
            }

            // The value of isSoundEnabled() is used directly as the app-switch-changed flag.
            boolean changAPPPushSwitch = CoreFactory.getCore(ISettingCore.class).isSoundEnabled();
            boolean isNotificationEnabled = NotificationsUtils.areAppNotificationsEnabled();
            MLog.info(TAG, "needPopupNotify changAPPPushSwitch = " + changAPPPushSwitch
                    + " isNotificationEnabled=" + isNotificationEnabled);
            if (!isNotificationEnabled) {
                osPushPermission = false;
            } else {
                osPushPermission = true;
            }

            boolean changOSPushSwitch = false;
            // With the default true, the first check on a device with notifications off counts as
            // a change.
            if (CommonPref.getInstance().getBoolean(KEY_OS_PUSH_STATE, true) != osPushPermission) {
                changOSPushSwitch = true;
            }
            // Stored on every call, so an unchanged permission does not trigger again next time.
            CommonPref.getInstance().putBoolean(KEY_OS_PUSH_STATE, osPushPermission);

            boolean firstTimeUse = CommonPref.getInstance().getBoolean(KEY_FIRST_TIME_USE_APP, true);

            MLog.info(TAG, "mAppPushStatus=" + appPushStatus + " mOSPushPermission=" + osPushPermission
                    + " changOSPushSwitch=" + changOSPushSwitch + " changAPPPushSwitch=" + changAPPPushSwitch
                    + " firstTimeUse=" + firstTimeUse);

            if (changOSPushSwitch || changAPPPushSwitch || firstTimeUse) {
                return true;
            }
        } catch (Throwable th) {
            MLog.errorWithThrowable(TAG, th);
        }

        return false;
    }

    /**
     * Booking picks the booking wording; any other value, including Subcribe, picks the follow
     * wording.
     */
    public enum TYPE {
        Subcribe, Booking;
    }

    public interface CancelSubcribedCallback {
        void onResult(boolean isOK);
    }
}
