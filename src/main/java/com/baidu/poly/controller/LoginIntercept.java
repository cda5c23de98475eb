/*
 * Decides whether an account check must run before the payment panel opens. The static intercept
 * injects the channel handlers, then either opens the panel directly or, when the cloud switch is
 * on, starts PolyPassCheckActivity with the Bundle. The instance side runs inside a hosting
 * activity. intercept(Activity) calls payAuth, and the returned logicType picks a login,
 * guest-normalization or phone-binding screen, or opens the panel directly. Results come back
 * through onActivityResult, which retries auth, opens the panel or shows a failure dialog. On the
 * first attempt a 1500 ms timer races payAuth, and the alreadyDelay flag lets only the first of
 * them act.
 */
package com.baidu.poly.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.poly.Cashier;
import com.baidu.poly.app.PolyPayImpl;
import com.baidu.poly.http.Callback;
import com.baidu.poly.http.api.NopApi;
import com.baidu.poly.statistics.StabilityIndexKt;
import com.baidu.poly.util.IntentUtils;
import com.baidu.poly.wallet.paychannel.IChannelAuth;
import com.baidu.poly.wallet.paychannel.IChannelPay;
import com.baidu.poly.wallet.paychannel.IWechatSignAutoRenew;
import com.baidu.poly.widget.CommonDialog;
import com.baidu.poly.widget.PolyActivity;
import com.baidu.poly.widget.activity.PolyPassCheckActivity;

import org.json.JSONObject;

/**
 * 登录拦截。
 */
public class LoginIntercept {

    /**
     * Action names are passed to the check screen and read back from the result's CMD extra to
     * tell which flow finished.
     */
    public static final String ACTION_BIND_PHONE = "bindphone";
    public static final String ACTION_DO_LOGIN = "login";
    public static final String ACTION_GUEST_NORMAL = "normalize";
    public static final String CMD = "cmd";
    public static final String RESULT_CODE = "resultCode";
    public static final String TASK_ID = "taskId";
    /**
     * onActivityResult ignores every request code except this one.
     */
    public static final int REQUEST_CODE_PASS_CHECK = 100;


    /**
     * logicType values in the payAuth response that select the next step.
     */
    private static final String LOGIN_REQUIRED = "LOGIN_REQUIRED";
    private static final String LOGIN_NORMALIZATION = "LOGIN_NORMALIZATION";
    private static final String PHONE_REQUIRED = "PHONE_REQUIRED";
    private static final String AUTH_PASS = "AUTH_PASS";

    /**
     * Milliseconds the first auth may take before the panel is opened anyway.
     */
    private static final int DELAY_TIME = 1500;
    private static final int MSG_WHAT_DELAY = 1;

    /**
     * bind phone
     */
    private static final int RESULT_BINDPHONE_SUCCESS = 300;
    /**
     * Only the success code of each group is compared below. Any other value, including -1 when
     * the extra is missing, takes the failure branch.
     */
    private static final int RESULT_BINDPHONE_CANCEL = 301;
    private static final int RESULT_BINDPHONE_NET_ERROR = 302;
    private static final int RESULT_BINDPHONE_SSL_ERROR = 303;
    private static final int RESULT_BINDPHONE_SDK_NOT_INIT = 304;
    private static final int RESULT_BINDPHONE_PARAM_ERROR = 305;
    private static final int RESULT_BINDPHONE_UNKNOW_ERROR = 306;
    /**
     * guest normalize
     */
    private static final int RESULT_NORMALIZE_SUCCESS = 400;
    private static final int RESULT_NORMALIZE_CANCEL = 401;
    private static final int RESULT_NORMALIZE_NET_ERROR = 402;
    private static final int RESULT_NORMALIZE_SSL_ERROR = 403;
    private static final int RESULT_NORMALIZE_SDK_NOT_INIT = 404;
    private static final int RESULT_NORMALIZE_PARAM_ERROR = 405;
    private static final int RESULT_NORMALIZE_PARSE_XML_ERROR = 406;
    private static final int RESULT_NORMALIZE_UNKNOW_ERROR = 407;
    /**
     * login
     */
    private static final int RESULT_LOGIN_SUCCESS = 200;
    private static final int RESULT_LOGIN_CANCEL = 201;
    private static final int RESULT_LOGIN_NET_ERROR = 202;
    private static final int RESULT_LOGIN_SSL_ERROR = 203;
    private static final int RESULT_LOGIN_SDK_NOT_INIT = 204;
    private static final int RESULT_LOGIN_PARAM_ERROR = 205;
    private static final int RESULT_LOGIN_UNKNOW_ERROR = 206;

    /**
     * The same Bundle is sent to payAuth and to the panel, and doPay may add "noRequirePhone" to
     * it before opening.
     */
    private Bundle mBundle;

    /**
     * Shared between the main-thread timer and the payAuth callbacks. Whichever of them first
     * reads false sets it to true and acts, and the others return.
     */
    private volatile boolean alreadyDelay = false;

    public LoginIntercept(Bundle bundle) {
        mBundle = bundle;
    }

    /**
     * The handlers and listener are injected before either route, so whichever screen opens can
     * reach them.
     */
    public static void intercept(Context context, Bundle bundle, IChannelPay iChannelPay, IChannelAuth iChannelAuth, IWechatSignAutoRenew wechatSigner, Cashier.PayResultListener payResultListener) {
        PolyActivity.inject(context, iChannelPay, iChannelAuth, wechatSigner, payResultListener);
        //如果控制开关，则拦截
        String passCheckCloud = CloudAndAbExperimentManager.getInstance().getCloudControlResult("CLOUD_LOGIN_INTERCEPT");
        // Boolean.valueOf is true only for "true", in any case. The empty string returned for an
        // unset switch gives false, so the panel opens directly.
        Boolean aBoolean = Boolean.valueOf(passCheckCloud);
        if (aBoolean) {
            context.startActivity(PolyPassCheckActivity.openActivity(context, bundle));
            return;
        }
        PolyPayImpl.openPolyActivity(context, bundle);
    }

    /**
     * Starts with delay=true, which arms the timer fallback and its flag for this first auth only.
     */
    public void intercept(Activity activity) {
        doPayAuth(true, activity);
    }

    /**
     * checkPhone=true is used when no check screen can be resolved and marks the Bundle with
     * "noRequirePhone"="true". The hosting activity is then finished so it does not stay under the
     * panel.
     */
    private void doPay(boolean checkPhone, Activity activity) {
        if (checkPhone) {
            mBundle.putString("noRequirePhone", "true");
        }
        PolyPayImpl.openPolyActivity(activity, mBundle);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Reports a fixed failure status and code through PolyActivity's listener, then closes the
     * hosting activity.
     */
    private void payFail(Activity activity) {
        PolyActivity.onPayListener(3, 119102, "pay auth fail");
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }


    /**
     * A cancelled check screen, another request code or null data returns silently; the panel is
     * not opened and the activity stays open.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_PASS_CHECK != requestCode || resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }
        String cmd = data.getStringExtra(CMD);
        int result = data.getIntExtra(RESULT_CODE, -1);
        if (ACTION_DO_LOGIN.equalsIgnoreCase(cmd)) {
            if (RESULT_LOGIN_SUCCESS == result) {
                // After a successful login, auth runs again without the timer, so the server's new
                // logicType can still require phone binding or normalization.
                doPayAuth(false, activity);
            } else {
                showLoginAbilityUnUseDialog(activity);
            }
        } else if (ACTION_BIND_PHONE.equalsIgnoreCase(cmd)) {
            if (RESULT_BINDPHONE_SUCCESS == result) {
                // After a successful binding the panel opens without another auth round.
                doPay(false, activity);
            } else {
                showBindPhoneFailDialog(activity);
            }
        } else if (ACTION_GUEST_NORMAL.equalsIgnoreCase(cmd)) {
            if (RESULT_NORMALIZE_SUCCESS == result) {
                doPay(false, activity);
            } else {
                showGuestNormalFailDialog(activity);
            }
        }
    }

    /**
     * The first button ends the payment as failed, and the second reopens the guest-normalization
     * screen. Touching outside does not dismiss the dialog, so a button click decides the outcome.
     */
    private void showGuestNormalFailDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog.Builder().setTitleText("支付失败")
                .setContentText("为保障您的支付安全，请再次尝试绑定手机号后继续支付")
                .setButtonEntity(new CommonDialog.ButtonViewEntity() {
                    @Override
                    public CommonDialog.OnButtonClinckListener getClickListener() {
                        return new CommonDialog.OnButtonClinckListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                payFail(activity);
                            }
                        };
                    }

                    @Override
                    public String getButtonText() {
                        return "我知道了";
                    }
                }, new CommonDialog.ButtonViewEntity() {
                    @Override
                    public CommonDialog.OnButtonClinckListener getClickListener() {
                        return new CommonDialog.OnButtonClinckListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                checkGuestNormal(activity);
                            }
                        };
                    }

                    @Override
                    public String getButtonText() {
                        return "重新绑定";
                    }
                }).build(activity);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    /**
     * Same choice as the guest dialog, but the retry button reopens the phone-binding screen.
     */
    private void showBindPhoneFailDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog.Builder().setTitleText("支付失败")
                .setContentText("为保障您的支付安全，请再次尝试绑定手机号后继续支付")
                .setButtonEntity(new CommonDialog.ButtonViewEntity() {
                    @Override
                    public CommonDialog.OnButtonClinckListener getClickListener() {
                        return new CommonDialog.OnButtonClinckListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                payFail(activity);
                            }
                        };
                    }

                    @Override
                    public String getButtonText() {
                        return "我知道了";
                    }
                }, new CommonDialog.ButtonViewEntity() {
                    @Override
                    public CommonDialog.OnButtonClinckListener getClickListener() {
                        return new CommonDialog.OnButtonClinckListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                checkPhoneRequired(activity);
                            }
                        };
                    }

                    @Override
                    public String getButtonText() {
                        return "重新绑定";
                    }
                }).build(activity);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    /**
     * This dialog has only one way out: it ends the payment as failed.
     */
    private void showLoginAbilityUnUseDialog(final Activity activity) {
        CommonDialog commonDialog = new CommonDialog.Builder().setTitleText("支付失败")
                .setContentText("当前版本过低，请尝试升级到最新版本后继续支付")
                .setSingleButtonEntity(new CommonDialog.ButtonViewEntity() {
                    @Override
                    public CommonDialog.OnButtonClinckListener getClickListener() {
                        return new CommonDialog.OnButtonClinckListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                payFail(activity);
                            }
                        };
                    }

                    @Override
                    public String getButtonText() {
                        return "我知道了";
                    }
                }).build(activity);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    /**
     * With delay, this records a panel-show stat and posts a 1500 ms fallback on the main looper
     * that opens the panel. Whichever of the timer, onSuccess or onError first finds alreadyDelay
     * false sets it and proceeds, and the later ones return. For example, if payAuth answers after
     * 2000 ms, the timer has already opened the panel at 1500 ms and the callback only logs.
     * Without delay the flag is never read, so the callback always acts.
     */
    private void doPayAuth(final boolean delay, final Activity activity) {
        if (delay) {
            StabilityIndexKt.addPanelShowInfo("-1", System.currentTimeMillis());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAlreadyDelay()) {
                        return;
                    }
                    setAlreadyDelay(true);
                    doPay(false, activity);
                }
            }, DELAY_TIME);
        }
        NopApi.getInstance().payAuth(true, mBundle, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (delay) {
                    // The delay stat is logged before the flag check, so it is recorded even when
                    // the timer has already won.
                    StabilityIndexKt.panelPayAuthDelay();
                    if (isAlreadyDelay()) {
                        return;
                    }
                    setAlreadyDelay(true);
                }
                String logicType = result.optString("logicType");
                if (LOGIN_REQUIRED.equalsIgnoreCase(logicType)) {
                    checkDoLogin(activity);
                } else if (LOGIN_NORMALIZATION.equalsIgnoreCase(logicType)) {
                    checkGuestNormal(activity);
                } else if (PHONE_REQUIRED.equalsIgnoreCase(logicType)) {
                    checkPhoneRequired(activity);
                } else if (AUTH_PASS.equalsIgnoreCase(logicType)) {
                    doPay(false, activity);
                } else {
                    doPay(false, activity);
                }
            }

            @Override
            public void onError(Throwable error, String errorType) {
                if (delay) {
                    if (isAlreadyDelay()) {
                        return;
                    }
                    setAlreadyDelay(true);
                }
                // An auth failure does not block payment; the panel opens as if auth had passed.
                doPay(false, activity);
            }
        });
    }

    /**
     * If the binding screen cannot be resolved, the panel opens with noRequirePhone set instead of
     * the payment failing.
     */
    private void checkPhoneRequired(final Activity activity) {
        Intent intent = IntentUtils.queryPassBindVeriftyActivity(activity);
        if (intent == null) {
            doPay(true, activity);
        } else {
            PolyPassCheckActivity.openPassCheckActivity(activity, intent, ACTION_BIND_PHONE, REQUEST_CODE_PASS_CHECK);
        }
    }

    /**
     * Uses the same resolved screen as phone binding, but tags the result as ACTION_GUEST_NORMAL
     * so onActivityResult routes it to the normalization branch.
     */
    private void checkGuestNormal(final Activity activity) {
        Intent intent = IntentUtils.queryPassBindVeriftyActivity(activity);
        if (intent == null) {
            doPay(true, activity);
        } else {
            PolyPassCheckActivity.openPassCheckActivity(activity, intent, ACTION_GUEST_NORMAL, REQUEST_CODE_PASS_CHECK);
        }
    }

    /**
     * Login has no fallback. Without a resolvable screen it shows the upgrade dialog, which can
     * only end the payment as failed.
     */
    private void checkDoLogin(final Activity activity) {
        Intent intent = IntentUtils.queryPassBindVeriftyActivity(activity);
        if (intent == null) {
            CommonDialog commonDialog = new CommonDialog.Builder().setTitleText("支付失败")
                    .setContentText("当前版本过低，请尝试升级到最新版本后继续支付")
                    .setSingleButtonEntity(new CommonDialog.ButtonViewEntity() {
                        @Override
                        public CommonDialog.OnButtonClinckListener getClickListener() {
                            return new CommonDialog.OnButtonClinckListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                    payFail(activity);
                                }
                            };
                        }

                        @Override
                        public String getButtonText() {
                            return "我知道了";
                        }
                    }).build(activity);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.show();
        } else {
            PolyPassCheckActivity.openPassCheckActivity(activity, intent, ACTION_DO_LOGIN, REQUEST_CODE_PASS_CHECK);
        }
    }

    /**
     * These public accessors expose the race flag shared by the timer and the payAuth callbacks.
     */
    public boolean isAlreadyDelay() {
        return alreadyDelay;
    }

    public void setAlreadyDelay(boolean alreadyDelay) {
        this.alreadyDelay = alreadyDelay;
    }
}
