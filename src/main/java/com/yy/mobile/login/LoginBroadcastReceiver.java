/*
 * A process-wide receiver that turns auth and verification events into UI on the current
 * foreground activity. It shows kick-off handling and a picture verification dialog. It forwards
 * third-party login errors, dynamic tokens, token errors and picture-code refreshes to
 * `ILoginBroadcastUnionCore`. Constructing it binds events at once, so the eager static instance
 * starts listening as soon as the class initialises. A `resumed` flag, starting false and raised
 * by the callbacks from `registerLifecycleCallbacks`, gates showing and dismissing the
 * verification dialog. Most forwarding handlers act only when the foreground activity is an
 * `ImmersionActivity` or the main activity.
 */
package com.yy.mobile.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateUtil;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.immersion.ImmersionActivity;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.factoryapi.ILoginBroadcastUnionCore;
import com.yy.mobile.login.event.IVerificationClient_dismissDialog_EventArgs;
import com.yy.mobile.login.event.IVerificationClient_showVerityDialog_EventArgs;
import com.yy.mobile.login.utils.KickOffUtils;
import com.yy.mobile.login.verification.IVerificationCore;
import com.yy.mobile.plugin.main.events.IAuthClient_onDynamicTokenErr_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onDynamicToken_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onRefreshPicCode_EventArgs;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.IDialogBaseActivity;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.dialog.PicLoginDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.activity.YYActivityLifeCallbackWrapper;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.auth.DynamicAuth;

public class LoginBroadcastReceiver extends EmptyEventCompat {
    public static final String TAG = "LoginBroadcastReceiver";
    /**
     * Eagerly created. Its constructor subscribes to the buses, so loading this class starts event
     * delivery.
     */
    public static LoginBroadcastReceiver instance = new LoginBroadcastReceiver();

    public EventBinder eventBinder;
    /**
     * True while an activity is resumed. Verification dialog show and dismiss requests are dropped
     * while it is false.
     */
    public boolean resumed = false;

    /**
     * A new instance has a null `eventBinder`, so each constructed receiver creates and binds its
     * own binder.
     */
    public LoginBroadcastReceiver() {
        // Initialize event binder
        onEventBind();
    }

    public static LoginBroadcastReceiver getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity2(){
        return YYActivityManager.INSTANCE.getCurrentActivity();
    }


    /**
     * 当前页面是否处于resumed状态。
     */
    private boolean isResumed() {
        return resumed;
    }

    /**
     * 当前页面是否为ImmersionActivity或主activity。
     *
     */
    private boolean isBaseActivityShowing() {
        // `&&` binds tighter than `||`. The main-activity null check therefore guards only the
        // second alternative; any non-null `ImmersionActivity` qualifies on its own.
        return (getCurrentActivity2() != null && (getCurrentActivity2() instanceof ImmersionActivity || YYActivityManager.INSTANCE.getMainActivity() !=
                null && FP.eq(YYActivityManager.INSTANCE.getMainActivity(), getCurrentActivity2())));
    }

    public void onLoginFail(IAuthClient_onLoginFail_EventArgs args) {
        MLog.info(TAG, "onLoginFail");
        if (isBaseActivityShowing()) {
            CoreError coreError = args.getError();
            ThirdType thirdType = args.getThirdType();
            // If no union core is registered, the failure is only logged above and nothing is
            // shown.
            ILoginBroadcastUnionCore core = ICoreManagerBase.getCore(ILoginBroadcastUnionCore.class);
            if (core != null) {
                core.onThirdLoginError(getCurrentActivity2(), coreError, thirdType);
            }
        } else {
            MLog.info(TAG, "onLoginFail isShowBaseActivity");
        }
    }


    private DialogLinkManager getDialogLinkManager2() {
        DialogLinkManager dialogLinkManager = null;
        // The dialog manager comes only from `BaseActivity`. For any other activity this returns
        // null, and every caller must null-check it.
        if (getCurrentActivity2() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getCurrentActivity2();
            dialogLinkManager = baseActivity.getDialogLinkManager();
        } else {
            MLog.info(TAG, "activity does not implement IDialogBaseActivity: %s", getCurrentActivity2());
        }
        return dialogLinkManager;
    }

    public void dismissDialog2() {
        DialogLinkManager dialogLinkManager = getDialogLinkManager2();
        boolean isActivityValid = ActUtils.INSTANCE.isContextValid(getActivityContext());
        MLog.infoTagged(TAG, "dismissDialog, isActivityValid: %b, isResumed: %b, activity: %s, dialogManager: %s", isActivityValid,
                isResumed(), getCurrentActivity2(),
                dialogLinkManager);
        // All three conditions must hold. A dismiss arriving while paused or on an invalid
        // activity is only logged, and the dialog stays open.
        if (dialogLinkManager != null && isActivityValid && isResumed()) {
            dialogLinkManager.dismissDialog();
        }
    }

    /**
     *   Register the activity life cycle callback.
     */
    public void registerLifecycleCallbacks(Application application) {
        // Registered through the wrapper rather than directly on the application, so callbacks
        // arrive via that wrapper.
        YYActivityLifeCallbackWrapper.INSTANCE.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Any activity resuming raises the flag and, when `ILoginCore` is available,
                // resets its login state.
                resumed = true;
                if (CoreFactory.getCore(ILoginCore.class) != null) {
                    CoreFactory.getCore(ILoginCore.class).resetLoginState();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the pause of the activity currently tracked as current clears the flag.
                // Pauses from other activities leave it unchanged.
                if (isCurrentActivity(activity)) {
                    resumed = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // Covers registration after an activity is already in front, whose resume callback has
        // already passed. Without this the flag would stay false until the next resume.
        if (YYActivityManager.INSTANCE.getCurrentActivity() != null) {
            resumed = true;
        }
    }

    private boolean isCurrentActivity(Activity activity) {
        // Reference identity, not equality.
        return activity == getCurrentActivity2();
    }

    private Context getActivityContext() {
        // The current activity doubles as the context and may be null. `isContextValid` is the
        // check callers rely on.
        return getCurrentActivity2();
    }

    public void onShowVerityDialog(IVerificationClient_showVerityDialog_EventArgs args) {
        showVerificationIfValid(args.getCode(), args.getBitmap());
    }

    private void showVerificationIfValid(int code, Bitmap bitmap) {
        // The event is dropped rather than queued when the activity is invalid or not resumed.
        if (ActUtils.INSTANCE.isContextValid(getActivityContext()) && isResumed()) {
            showVerificationDialog(null, null, null, code, bitmap);
        }
    }


    /**
     * Called from this class only with null `name`, `pass` and `uid`; just `code` and `bitmap`
     * vary.
     */
    private void showVerificationDialog(String name, String pass, String uid, int code, Bitmap bitmap) {

        MLog.info(TAG, "showVerificationDialog");

        final DialogLinkManager dialogLinkManager = getDialogLinkManager2();
        // No `BaseActivity` in front means no dialog manager, and the request is silently skipped.
        if(dialogLinkManager != null) {
            PicLoginDialog.PicLoginDialogListener picLoginListener = new PicLoginDialog.PicLoginDialogListener() {
                @Override
                public void onCancel() {
                    MLog.info(TAG, "[verification].[showVerityDialog].[onCancel]");
                    dialogLinkManager.dismissDialog();
                }

                @Override
                public void onConfirm(Dialog dialog, EditText verityEditText) {
                    // Empty input shows a toast and leaves the dialog open. Only non-empty text
                    // reaches `executeVerify`.
                    if (FP.isNullOrEmpty(verityEditText.getText().toString())) {
                        Toast.makeText(getReceiverContext(LoginBroadcastReceiver.this), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        MLog.info(TAG, "[verification].[showVerityDialog].[onConfirm]");
                        CoreFactory.getCore(IVerificationCore.class)
                                .executeVerify(verityEditText.getText().toString());
                    }
                }

                @Override
                public void onChangePic(Dialog dialog) {
                    MLog.info(TAG, "[verification].[showVerityDialog].[onChangePic]");
                    CoreFactory.getCore(IVerificationCore.class).reqChangeImageCode();
                }

            };
            // Picture-login mode is chosen purely by code. For example, code 4 gives true and code
            // 1 gives false.
            final boolean isPicLogin = code == 0 || code == 4;
            PicLoginDialog dialog = new PicLoginDialog(name, pass, uid, isPicLogin, bitmap,
                    picLoginListener, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every dismissal, including the one `onCancel` triggers, calls
                    // `cancelVerify`, so closing the dialog always cancels the pending
                    // verification.
                    CoreFactory.getCore(IVerificationCore.class).cancelVerify();
                }
            });
            dialogLinkManager.showDialog(dialog);
        }

    }

    /**
     * Static helper the dialog listener uses to reach the receiver's current activity for its
     * toast.
     */
    public static Context getReceiverContext(LoginBroadcastReceiver receiver) {
        return receiver.getActivityContext();
    }


    public void onDismissDialog(IVerificationClient_dismissDialog_EventArgs args) {
        dismissDialog2();
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs args) {
        boolean isNeedAutoFinish = false;
        byte[] strReason = args.getData();
        int uReason = args.getReason();
        // Null or empty reason bytes log as an empty string. Otherwise the bytes are decoded with
        // the platform default charset.
        String reason = "strReason=" + ((strReason == null || strReason.length <= 0) ? "" : new String(strReason)) +
                ", uReason=" + uReason;
        MLog.info(TAG, "onKickOff " + reason);

        if (YYActivityManager.INSTANCE.getCurrentActivity() != null) {
            MLog.infoTagged(TAG, "onKickOff current activity: %s, isFinishing: %s", getCurrentActivity2(), getCurrentActivity2().isFinishing());
            // Re-checks null and also stops if the activity is finishing, so no kick-off UI is
            // started on a closing activity.
            if (getCurrentActivity2() == null || getCurrentActivity2().isFinishing()) {
                return;
            }
            // The ticket is cleared and the keyboard hidden before kick-off handling begins.
            CoreFactory.getCore(ILoginCore.class).clearTicket();
            ImeUtil.hideIME(getCurrentActivity2());
            boolean isBindingYYAccount = false;
            // Defaults for activities not implementing `IDialogBaseActivity`: not binding, back to
            // main, and no auto-finish.
            boolean needBackToMainWhenKickedOff = true;
            if (getCurrentActivity2() instanceof IDialogBaseActivity) {
                IDialogBaseActivity dialogBaseActivity = (IDialogBaseActivity) getCurrentActivity2();
                isNeedAutoFinish = dialogBaseActivity.needAutoFinishWhenKickedOff();
                isBindingYYAccount = dialogBaseActivity.isBindingYYAccount();
                needBackToMainWhenKickedOff = dialogBaseActivity.needBackToMainWhenKickedOff();
            } else {
                // With a live template on top, both auto-finish and back-to-main are turned off.
                if (LiveTemplateUtil.INSTANCE.isLiveTemplateOnTop()) {
                    isNeedAutoFinish = false;
                    needBackToMainWhenKickedOff = false;
                } else {
                    MLog.error(TAG, "All Activities should implement IDialogBaseActivity");
                }
            }
            long uid = LoginUtil.getCurrentUid();
            // With no logged-in uid, the event timestamp is used instead. For example, uid 0 and
            // timestamp T pass T as `kickOff`'s `timeStamp` argument.
            if (uid == 0) {
                uid = args.getTimestamp();
            }
            kickOff(getCurrentActivity2(), strReason, uReason, uid, isBindingYYAccount, needBackToMainWhenKickedOff, isNeedAutoFinish);
        } else {
            MLog.error(TAG, "Method getCurrentActivity() is a null object!");
        }
    }

    private void kickOff(Context activity, byte[] strReason, int uReason,
                         long timeStamp, boolean isBindingYYAccount, boolean toMainScreen, boolean needAutoFinish) {
        KickOffUtils.handleKickOff(activity, strReason, uReason, timeStamp, isBindingYYAccount, toMainScreen, needAutoFinish);
    }


    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs eventArgs) {
        // Null-checked first, unlike the check in `LoginApiImpl`. A missing manager only logs.
        if (KickOffUtils.getDialogLinkManager3() != null && KickOffUtils.getDialogLinkManager3().isDialogShowing()) {
            KickOffUtils.getDialogLinkManager3().dismissDialog();
            MLog.info(TAG, "KickOffUtils dismissDialog");
        } else {
            MLog.infoTagged(TAG, "login succeed, kickoff getDialogLinkManager is null:%s", KickOffUtils.getDialogLinkManager3());
        }
    }

    public void onDynamicToken(IAuthClient_onDynamicToken_EventArgs args) {
        if (isBaseActivityShowing()) {
            DynamicAuth auth = args.getDynamicAuth();
            // A token event without an auth object is ignored.
            if(auth == null)
                return ;

            ILoginBroadcastUnionCore core = ICoreManagerBase.getCore(ILoginBroadcastUnionCore.class);
            if (core != null) {
                core.onDynamicAuth(getCurrentActivity2(), auth);
            }
        }
    }

    public void onDynamicTokenErr(IAuthClient_onDynamicTokenErr_EventArgs args) {
        if (isBaseActivityShowing()) {
            CoreError coreError = args.getError();

            ILoginBroadcastUnionCore core = ICoreManagerBase.getCore(ILoginBroadcastUnionCore.class);
            if (core != null) {
                core.onLoginError(getCurrentActivity2(), coreError);
            }
        }
    }

    public void onRefreshPicCode(IAuthClient_onRefreshPicCode_EventArgs args) {
        // As with the other forwarding handlers, nothing happens unless a base activity is showing
        // and a union core exists.
        if (isBaseActivityShowing()) {
            ILoginBroadcastUnionCore core = ICoreManagerBase.getCore(ILoginBroadcastUnionCore.class);
            if (core != null) {
                core.onRefreshPicCode(getCurrentActivity2(), args);
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once per receiver. Because `bindEvent` is guarded by
        // `compareAndSet`, repeat calls on the same binder register nothing new.
        if (eventBinder == null) {
            eventBinder = new LoginBroadcastReceiver$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The binder is kept after unbinding, so a later `onEventBind` reuses it instead of
        // creating another.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
