/*
 * Handles the ui.onShortCutPayDialog call by parsing the page's JSON into PayParams and showing
 * the pay dialog on the activity's UI thread, then posting an event that hides the gift component.
 * A true-love renewal request, meaning source 2 with renewal 1, takes a separate path that shows
 * the auto-renewal popup and skips the pay dialog. The PayParams carry a callback built by
 * createPayCallback. That callback reports a single failure, or a success, back to the page
 * through a weakly held JS callback, and depending on source it may close the first-recharge
 * dialog when payment starts.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.mobile.plugin.homepage.livedata.GsonParser;
import com.yy.mobile.RxBus;
import com.yy.mobile.pay.BasePayCallBack;
import com.yy.mobile.pay.CustomPayCallBack;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.pay.PayParams;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_closeFirstReChargeDialog_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.trueloveauto.AutoRenewalPopComponent;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * @file：OnShortCutPayDialog.java
 * <p>
 * 类的说明：快捷充值接口
 */
public class OnShortCutPayDialog {
    public static final String TAG = "OnShortCutPayDialog";
    public static final String DESCRIPTION = "快捷充值接口";

    /**
     * Numeric values of the page's source field. Only 2, 5, 6 and 7 change behaviour in this
     * class.
     */
    private static class WebSource {
        public static final int SOURCE_TYPE_1 = 1;
        public static final int SOURCE_TYPE_2 = 2;
        public static final int SOURCE_TYPE_3 = 3;
        public static final int SOURCE_TYPE_4 = 4;
        public static final int SOURCE_TYPE_5 = 5;
        public static final int SOURCE_TYPE_6 = 6;
        public static final int SOURCE_TYPE_7 = 7;
        public static final int SOURCE_TYPE_10 = 10;
    }

    @JsMethod(module = "ui", methodName = "onShortCutPayDialog", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IJSCallback callback) {
        MLog.info(TAG, "wwd webInterface onShortCutPayDialog invoke_1  param:" + param);
        ResultData result = new ResultData();
        Activity activity = null;
        // A cross-process context may not be an Activity. The pay dialog needs one, so such calls
        // return -1 without invoking the callback.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            MLog.info(TAG, "onShortCutPayDialog not found activity");
            result.code = -1;
            return JsonParser.toJson(result);
        }
        // Null means the renewal path has taken over. A parse exception still yields the partly
        // filled params, so the dialog is shown with them.
        PayParams payParams = parsePayParams(activity, param, callback);
        if (payParams != null) {
            Activity hostActivity = activity;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity may finish before the posted Runnable runs, so its validity is
                    // checked again on the UI thread.
                    if (!ActivityCheckUtils.isActivityValid(hostActivity)) {
                        return;
                    }
                    IPayEntrance payEntrance = CoreFactory.getCore(IPayEntrance.class);
                    if (payEntrance == null) {
                        MLog.error("pay==", "onShortCutPayDialog invoke null payEntrance");
                        return;
                    }

                    MLog.info("pay==", "onShortCutPayDialog showPayDialog");
                    payEntrance.showPayDialog(hostActivity, payParams);
                    // Posted only after the pay dialog was requested, and not when the pay core is
                    // missing.
                    RxBus.getDefault().post(new IGiftUIListener_onHideGiftComponent_EventArgs());
                }
            });
        }
        // Returns before the dialog appears. The payment outcome arrives later through the
        // callback stored in PayParams.
        return JsonParser.toJson(result);
    }


    public static PayParams parsePayParams(final Activity activity, final String param, final IJSCallback callback) {
        PayParams payParams = new PayParams();
        try {
            final JSONObject jsonObject = new JSONObject(param);
            // optInt gives 0 for a missing or non-numeric source, which matches none of the
            // sources handled here.
            int source = jsonObject.optInt("source");
            if (source == WebSource.SOURCE_TYPE_2 && jsonObject.optInt("renewal") == 1) {
                MLog.info(TAG, "parsePayParams truelove renewal");
                // The renewal popup receives the whole JSON object on the UI thread, and the null
                // returned below tells invoke not to open the pay dialog.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AutoRenewalPopComponent.show(activity, jsonObject);
                    }
                });

                return null;
            }
            // The balance is scaled by 100 and truncated. For example, balance 12.5 gives 1250,
            // 0.125 gives 12, and a missing balance gives 0.
            payParams.setPayType((int) (jsonObject.optDouble("balance", 0) * 100));
            // A missing flag defaults to 1, so true is passed unless the page sends another
            // number; for example, 0 gives false.
            payParams.setShowDialog(jsonObject.optInt("closePayDialogAfterSuccess", 1) == 1);
            JSONObject extendInfo = jsonObject.optJSONObject("extendInfo");
            if (extendInfo != null) {
                // Every extendInfo entry is copied in with a String key and an Object value.
                payParams.putAllCategory(JsonParser.parseMap(extendInfo.toString(), String.class, Object.class));
            }
            JSONObject moreOptsObject = jsonObject.optJSONObject("moreOpts");
            // bean stays null without moreOpts, and the callback then treats a dismiss as an
            // immediate cancel instead of asking for confirmation.
            MoreOptBean bean = null;
            if (moreOptsObject != null) {
                bean = GsonParser.fromJsonString(moreOptsObject.toString(), MoreOptBean.class);
            }
            // sources 5, 6 and 7 close the first recharge dialog once payment starts
            if (source == WebSource.SOURCE_TYPE_5 || source == WebSource.SOURCE_TYPE_6 || source == WebSource.SOURCE_TYPE_7) {
                payParams.setCallback(createPayCallback(bean, true, callback));
            } else {
                payParams.setCallback(createPayCallback(bean, false, callback));
            }

        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "parsePayParams error", e);
            // Fields set before the failure are kept, and the pay callback is unset if the error
            // came before it was assigned.
            return payParams;
        }

        return payParams;
    }

    /**
     * Builds the pay callback. callbackInvoked ensures at most one failure is reported to the
     * page, and none after a success.
     */
    public static CustomPayCallBack createPayCallback(
            final MoreOptBean bean,
            final boolean closeFirstRecharge, final IJSCallback callback) {
        return new BasePayCallBack() {
            // Held weakly so the pending payment does not keep the page's callback alive; once it
            // is collected, results are dropped.
            WeakReference<IJSCallback> weakCallback = new WeakReference<>(callback);
            boolean callbackInvoked = false;


            @Override
            public void onFail(int errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
                invokePayFail(errorCode, errorMsg);
            }

            @Override
            public void onPayStart() {
                if (!closeFirstRecharge) {
                    return;
                }
                // Only callbacks built with closeFirstRecharge set post this event, once each time
                // a payment starts.
                RxBus.getDefault().post(new IFirstRechargeClient_closeFirstReChargeDialog_EventArgs());
            }

            @Override
            public boolean interceptDialogDismiss(DialogInterface dialogInterface) {

                // Without moreOpts there is nothing to confirm, so the dismiss is reported as a
                // user cancel with code -1 and false is returned.
                if (bean == null) {
                    invokePayFail(-1, "用户取消支付");
                    return false;
                }

                // With a bean, a confirmation is shown and the cancel is reported only if the user
                // confirms it. true is returned at once.
                ShortCutPayDismissConfirm.showDismissConfirm(bean, dialogInterface, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        invokePayFail(-1, "用户确认取消支付");
                        return null;
                    }
                });


                return true;
            }

            private IJSCallback getCallback() {
                if (weakCallback == null) {
                    return null;
                } else {
                    return weakCallback.get();
                }
            }

            private void invokePayFail(int code, String msg) {
                IJSCallback jsCallback = getCallback();
                // A second failure, or any failure after a success, is ignored. A collected
                // callback also returns here without setting the flag.
                if (callbackInvoked || jsCallback == null) {
                    return;
                }
                MLog.info(TAG, "invokePayFail:" + code + ", " + msg);
                callbackInvoked = true;
                ResultData result = new ResultData(code);
                result.msg = msg;
                jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
            }

            @Override
            public void onPayResult(Long points, String channel) {
                super.onPayResult(points, channel);
                MLog.info(TAG, "createRechargeCallBack onSuccess:" + points + ", " + channel);
                // The success result keeps the default code and carries data such as {payChannel:
                // channel, amount: points}.
                IJSCallback jsCallback = getCallback();
                if (jsCallback != null) {
                    ResultData result = new ResultData();
                    Map<String, Object> map = new HashMap<>();
                    map.put("payChannel", channel);
                    map.put("amount", points);
                    result.data = map;
                    jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                // Set even when the callback was already collected, so no failure report can
                // follow a success.
                callbackInvoked = true;
            }
        };
    }
}
