/*
 * Bridges JavaScript payment requests to the Alipay and WeChat recharge cores, and reports each
 * outcome through the caller's IJSCallback as a JSON-encoded integer. The Alipay path starts in
 * payFromActivity, which runs recharge on a worker thread and posts the raw result to
 * payResultHandler on the main looper. From there the result passes through checkAliPaySign, a
 * server sign-check request in sendRequest, parseRecharge and finally handleRecharge. The WeChat
 * path starts in queryPayStatus and finishes when the event binder delivers a
 * WxQQRechargeResultEvent to onWxPayResult, which is why the constructor binds events. Pending
 * callbacks live in the two WeakReference fields, so each new request replaces the one before it,
 * while pay is a separate Alipay entry that answers with a fixed result string instead of these
 * codes.
 */
package com.garvato.core.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.pay.channel.IAliRechargeCore;
import com.garvato.core.pay.channel.IWXRechargeCore;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class LivePluginPayCoreImpl extends AbstractBaseCore implements ILivePluginPayCore {

    public static final String TAG = "LivePluginPayCoreImpl";

    /**
     * Marks the message that carries an Alipay result string from the worker thread in
     * payFromActivity to payResultHandler; any other what value falls through to Handler's default
     * handling.
     */
    public static final int PAY_RESULT_MESSAGE_WHAT = 1929;

    public static final String RISK_NOTICE_MESSAGE = "您的操作太频繁，请联系客服。";
    /**
     * Value of RechargeResult.codeString that parseRecharge treats as a risk rejection, reporting
     * code 0 instead of continuing to onRecharge.
     */
    public static final String RISK_ERROR_RESULT = "RISK_ERROR";

    /**
     * sendRequest parses a response only when its query type is this single constant.
     */
    private enum QueryType {
        AliAppPayRechargeCheckSign,
    }

    /**
     * Starts a WeChat recharge, and payUrl must be a JSON object. JSON without a retcode key
     * stores the callback and hands the whole string to the WeChat core, while JSON that has
     * retcode does nothing and invokes no callback. A parse or recharge throw reports code 3
     * through wxPayCallback, and the final result arrives later through onWxPayResult.
     */
    @Override
    public void queryPayStatus(String payUrl, IApiModule.IJSCallback callback) {
        MLog.info(TAG, "[payByWX] payUrl=" + payUrl);

        try {
            JSONObject jsonObject = new JSONObject(payUrl);
            if (!jsonObject.has("retcode")) {
                // Stored before recharge, so both a throw from recharge and the later event
                // handled in onWxPayResult reach this request's callback.
                wxPayCallback = new WeakReference<>(callback);
                getWxRechargeCore().recharge(payUrl);
                MLog.info(TAG,"[payByWX] winxinPay start success");
            }
        } catch (Throwable e) {
            invokeWXPayFailedCallback(3);
            MLog.info(TAG,"[payByWX] winxinPay start error");
        }
    }

    /**
     * Weak references let the JavaScript side be collected without this core holding it; once a
     * reference is cleared, the matching invoke methods skip the report without error. Each new
     * request replaces the reference, so only the latest caller of a channel hears results.
     */
    public WeakReference<IApiModule.IJSCallback> aliPayCallback;
    public WeakReference<IApiModule.IJSCallback> wxPayCallback;
    public IWXRechargeCore wxRechargeCore;
    /**
     * Looks the WeChat core up once and caches it in wxRechargeCore; a null lookup is retried on
     * the next call.
     */
    private IWXRechargeCore getWxRechargeCore() {
        if (wxRechargeCore == null) {
            wxRechargeCore = ICoreManagerBase.getCore(IWXRechargeCore.class);
        }
        return wxRechargeCore;
    }

    /**
     * Reflects only whether the WeChat app is installed, and gives false when the WeChat core
     * cannot be found.
     */
    @Override
    public boolean isPayAvailable() {
         if (getWxRechargeCore() != null) {
             return getWxRechargeCore().isWXAppInstalled();
         }
         return false;
    }

    public EventBinder eventBinder;

    /**
     * Binds event handling at construction, so WeChat result events reach onWxPayResult without a
     * separate setup call.
     */
    public LivePluginPayCoreImpl() {
        onEventBind();
    }

    /**
     * Success goes through the same invokeCallback as failure, carrying the JSON form of 1, so the
     * JavaScript side tells outcomes apart by value.
     */
    private void invokeAliPaySuccessCallback() {
        if (aliPayCallback != null && aliPayCallback.get()!= null) {
            MLog.info(TAG,"[invokeAliPaySuccessCallback]");
            String str = JsonParser.toJson(1);
            aliPayCallback.get().invokeCallback(str);
        }
    }
    private void invokeWXPaySuccessCallback() {
        if (wxPayCallback != null && wxPayCallback.get()!= null) {
            MLog.info(TAG,"[invokeWXPaySuccessCallback]");
            String str = JsonParser.toJson(1);
            wxPayCallback.get().invokeCallback(str);
        }
    }

    /**
     * Codes sent here are 0 for a request error or risk rejection, 2 for no activity or a network
     * error, 3 when recharge threw, 4 for empty or unparsable data or a -1 result, 5 when not
     * logged in, 6 for an empty resultStatus and 7 for a resultStatus other than 9000.
     */
    private void invokeAliPayFailedCallback(int errCode) {
        if (aliPayCallback != null && aliPayCallback.get() != null) {
            MLog.info(TAG,"[invokeAliPayFailedCallback]");
            String str = JsonParser.toJson(errCode);
            aliPayCallback.get().invokeCallback(str);
        }
    }

    /**
     * WeChat failure codes come from queryPayStatus (3) and from onWxPayResult's remapping of the
     * event code.
     */
    private void invokeWXPayFailedCallback(int errCode) {
        if (wxPayCallback != null && wxPayCallback.get() != null) {
            MLog.info(TAG,"[invokeWXPayFailedCallback]");
            String str = JsonParser.toJson(errCode);
            wxPayCallback.get().invokeCallback(str);
        }
    }

    /**
     * Maps the server's recharge code onto the Alipay callback: 1 succeeds, -1 fails with 4, and
     * -3 fails with 2 and shows a network toast. A -2 (pending) result, or any code not listed,
     * invokes nothing. Only aliPayCallback is used, whatever payType is.
     */
    private void handleRecharge(IPayCore.PayType payType, int code, String orderId, String payUrl, String statusMsg) {
        MLog.info(TAG,"[handleRecharge]");
        if (code == -2) {
            // 支付结果待定
            if (payType == IPayCore.PayType.AliAppPay) {
                MLog.info(TAG,"[handleRecharge] aliappPay start success");
                // 开始调用支付，调用结果在PAY_RESULT_MESSAGE_WHAT消息中。
            }
        } else if (code == -1) {
            invokeAliPayFailedCallback(4);
            MLog.info(TAG,"[handleRecharge] code:" + code + " statusMsg:" + statusMsg);
        } else if (code == -3) {
            invokeAliPayFailedCallback(2);
            // 网络异常
            Toast.makeText(getContext().getApplicationContext(), "网络异常", 1).show();
        } else // 已支付成功
        if (code == 1) {
            invokeAliPaySuccessCallback();
            MLog.info(TAG,"[handleRecharge] pay success ! payType=" + payType);
        }
    }

    /**
     * Created on the main looper, so an Alipay result posted from the worker thread is checked on
     * the main thread.
     */
    public Handler payResultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (MLog.isVerboseEnabled()) {
                MLog.verbose(TAG, "mAlipayHander handleMessage " + msg);
            }

            if (msg != null && msg.what == PAY_RESULT_MESSAGE_WHAT) {
                String result = (String) msg.obj;
                // An empty or null result string from the Alipay core is reported as code 4, and
                // no sign check is attempted.
                if (FP.isEmpty(result)) {
                    invokeAliPayFailedCallback(4);
                    MLog.error(TAG, "YYPay parseRechargeGetUrl the result from alipay-app-pay is empty or null");
                } else {
                    checkAliPaySign(result);
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Validates the client-side Alipay result before asking the server to verify its signature. A
     * null parse gives 4, a logged-out user 5, an empty resultStatus 6, and a status other than
     * 9000 (compared ignoring case) 7. Only a 9000 status builds the check-sign URL from the
     * result, the logged-in uid, the PayConfig diversity value and the pay base URL, and passes it
     * to sendRequest. A throw along the way reports 4.
     */
    private void checkAliPaySign(String resultStr) {
        MLog.info(TAG,"[checkSign] aliPay checkSigh(String resultStr) " + resultStr);
        PayUtils.AliPayResult aliPayResult = PayUtils.parseAliPayResult(resultStr);
        if (aliPayResult == null) {
            invokeAliPayFailedCallback(4);
            MLog.error(TAG, "YYPay checkSign parse alipay app pay content error");
            return;
        }

        if (LoginUtil.isLogined()) {
            long uid = LoginUtil.getUid();
            try {
                if (FP.isEmpty(aliPayResult.resultStatus)) {
                    invokeAliPayFailedCallback(6);
                    MLog.error(TAG, "YYPay error resultStatus from AliPay is null or empty");
                    return;
                }

                if (!aliPayResult.resultStatus.equalsIgnoreCase("9000")) {
                    invokeAliPayFailedCallback(7);
                    MLog.info(TAG, "YYPay recharge error resultStatus:%s, meno: %s", aliPayResult.resultStatus, aliPayResult.memo);
                    return;
                }

                String diversityValue = PayConfig.getInstance().getDiversityValue();
                String payBaseUrl = PayUtils.getPayBaseUrl();
                String url = PayUtils.buildCheckSignUrl(aliPayResult, uid, diversityValue, payBaseUrl);
                sendRequest(url, QueryType.AliAppPayRechargeCheckSign, IPayCore.PayType.AliAppPay);
            } catch (Exception e) {
                invokeAliPayFailedCallback(4);
                MLog.error(TAG, "YYPay checkSign error: %s", e);
            }
        } else {
            invokeAliPayFailedCallback(5);
            MLog.error(TAG, "YYPay recharge error, not login");
        }
    }

    /**
     * Starts an Alipay recharge and falls back to the current foreground activity when none is
     * passed; with neither, code 2 is reported at once. Recharge runs on YYTaskExecutor, and its
     * result string is posted to payResultHandler instead of being checked on the worker.
     */
    @Override
    public void payFromActivity(Activity activity, String payInfo, IApiModule.IJSCallback callback) {
        MLog.info(TAG, "[payByAli] mActivity=" + activity);
        if(activity == null){
            activity = YYActivityManager.INSTANCE.getCurrentActivity();
        }

        if (activity != null) {
            // Copied into a final local because the anonymous Runnable can only capture
            // effectively final variables, and activity may be reassigned above.
            final Activity runActivity = activity;
            YYTaskExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Stored before recharge starts. A throw in recharge therefore reports
                        // code 3, on the worker thread, to this request's callback.
                        aliPayCallback = new WeakReference<>(callback);
                        String result = ICoreManagerBase.getCore(IAliRechargeCore.class).recharge(runActivity, payInfo, true);

                        // The result string may be null or empty, in which case the handler
                        // reports code 4.
                        Message msg = Message.obtain();
                        msg.what = PAY_RESULT_MESSAGE_WHAT;
                        msg.obj = result;
                        payResultHandler.sendMessage(msg);
                        MLog.debug(TAG, "[payByAli] YYPay alipay result: %s", result);
                    } catch (Throwable ex) {
                        invokeAliPayFailedCallback(3);
                        MLog.error(TAG, "[payByAli] parseRechargeGetUrl error! " + ex.toString());
                    }
                }
            }, 0L, 0);
        } else {
            invokeAliPayFailedCallback(2);
            MLog.error(TAG, "[payByAli] mActivity is null");
        }
    }

    /**
     * Receives WeChat results from the event binder and ignores events for other pay types. A
     * failed event's code is remapped before reporting: -2 becomes 6, -1 becomes 100, and any
     * other code, such as -4, passes through unchanged.
     */
    public void onWxPayResult(WxQQRechargeResultEvent event){
        if (event.payType != IPayCore.PayType.WeiXin){
            return;
        }

        int code = event.code;
        if (event.isSuccess()) {
            MLog.debug(TAG, "[onWXPaySuccess] onWXPaySuccess code=%d", code);
            invokeWXPaySuccessCallback();

            MLog.info(TAG,"[onWXPaySuccess] success");
        } else {
            MLog.debug(TAG, "[onWXPayCancel] onWXPayCancel code=%d", code);
            int retCode = 0;
            if (code == -2) {
                retCode = 6;
            } else if ( code == -1) {
                retCode = 100;
            }  else {
                retCode = code;
            }

            invokeWXPayFailedCallback(retCode);
        }
    }

    /**
     * Sends the check-sign URL through RequestManager. An empty response reports 4 and a request
     * error reports 0, and the localized retry text is only logged. A non-empty response reaches
     * parseRecharge only for the AliAppPayRechargeCheckSign query type. Every report here goes to
     * the Alipay callback.
     */
    public void sendRequest(final String url, final QueryType queryType, final IPayCore.PayType payType) {
        if (MLog.isVerboseEnabled()) {
            MLog.verbose(TAG, "[sendRequest] YYPay sendRequest url: " + url);
        }
        RequestManager.getInstance().queryStringCached(url, null, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.info(TAG,"onResponse url:" + url + ", response:" + response);
                if (FP.isEmpty(response)) {
                    invokeAliPayFailedCallback(4);
                    return;
                }

                if (queryType == QueryType.AliAppPayRechargeCheckSign) {
                    // 服务器进行sign校验, 调用具体onRecharge
                    parseRecharge(response, payType);
                }

            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                invokeAliPayFailedCallback(0);
                String errorString = BasicConfig.getInstance().getAppContext().getString(R.string.str_pay_error_pls_retry);
                MLog.error(TAG,"onErrorResponse url:" + url + ", error:" + errorString);
            }
        }, true);
    }

    /**
     * The do-while body returns on every branch, so it runs exactly once. A null response or a
     * failed parse reports 4, and a RISK_ERROR codeString reports 0. Anything else is forwarded to
     * onRecharge with the parsed code, order id, pay URL and status message.
     */
    private void parseRecharge(String response, IPayCore.PayType payType) {
        do {
            if (response == null) {
                invokeAliPayFailedCallback(4);
                MLog.info(TAG, "[parseRecharge] pay result Is Null!");
                return;
            }

            PayUtils.RechargeResult result;
            if ((result = PayUtils.parseRechargeResult(response)) == null) {
                invokeAliPayFailedCallback(4);
                MLog.error(TAG, "[parseRecharge] YYPay parseRecharge error! " + "result.content parse error");
                return;
            }

            if (RISK_ERROR_RESULT.equals(result.codeString)) {
                MLog.error(TAG, "RISK_ERROR parseRecharge uid = " + LoginUtil.getUid());
                invokeAliPayFailedCallback(0);
                return;
            }
            onRecharge(payType, result.code, result.orderId, result.payUrl, result.statusMsg);
            return;
        } while (true);

    }

    /**
     * 支付宝sign校验请求返回后调用该方法。
     *
     * @param payType       支付类型
     * @param code          支付结果code
     *                      1:充值成功，-1:充值失败，-2:充值结果待定, -3:网络异常
     * @param orderId       订单id
     * @param payUrl        支付url
     * @param statusMsg     状态信息
     */
    public void onRecharge(IPayCore.PayType payType, int code, String orderId, String payUrl, String statusMsg) {
        MLog.info(TAG,"[onRecharge] payType:" + payType + ", code: " + code + ", orderId: " + orderId + ", payUrl: " + payUrl + ", statusMsg: " + statusMsg);
        handleRecharge(payType, code, orderId, payUrl, statusMsg);
    }

    /**
     * A second Alipay entry that acts only when type equals the AliAppPay ordinal; any other type
     * returns without invoking the callback. It skips the sign check and the numeric codes,
     * answering the callback directly with the quoted string '{"result":0}' for status 9000 and
     * '{"result":-1}' otherwise.
     */
    @Override
    public void pay(int type, final String payInfo, final IApiModule.IJSCallback callback) {
        MLog.info(TAG,"[commonPayMethod] type:" + type + ", payInfo: " + payInfo);
        // One-element array shared by both runnables: the first writes the recharge result and the
        // second reads it. A plain local could not be assigned from inside an anonymous class.
        final String[] results = new String[1];

        if (type == IPayCore.PayType.AliAppPay.ordinal()) {
            YYTaskExecutor.execute(new Runnable() {
                                       @Override
                                       public void run() {
                                           try {
                                               IAliRechargeCore core = ICoreManagerBase.getCore(IAliRechargeCore.class);
                                               // Always takes the current foreground activity,
                                               // since this entry receives none.
                                               Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
                                               String tmpResult = core.recharge(activity, payInfo, true);
                                               results[0] = tmpResult;
                                               MLog.info(TAG,"[commonPayMethod] run1 result[0]:" + results[0]);

                                           } catch (Throwable ex) {
                                               // After a throw, results[0] stays null for the
                                               // second runnable.
                                               MLog.error(TAG, "parseRechargeGetUrl error! ", ex);
                                           }
                                       }
                                   }
                    , new Runnable() {
                        @Override
                        public void run() {
                            try {

                                MLog.info(TAG,"[commonPayMethod] run2 result[0]:" + results[0]);

                                PayUtils.AliPayResult payResult = PayUtils.parseAliPayResult(results[0]);
                                if (callback != null) {
                                    // A result PayUtils cannot parse is answered with -1.
                                    if (payResult == null) {
                                        callback.invokeCallback("\'{\"result\":-1}\'");
                                        return;
                                    }

                                    MLog.info(TAG, "mIJSCallBackRef invokeCallback error=" + payResult.memo);
                                    // Unlike checkAliPaySign, this match is case-sensitive. A null
                                    // resultStatus is reported as -1.
                                    if ("9000".equals(payResult.resultStatus)) {
                                        callback.invokeCallback("\'{\"result\":0}\'");
                                    } else {
                                        callback.invokeCallback("\'{\"result\":-1}\'");
                                    }
                                } else {
                                    MLog.info(TAG,"mIJSCallBackRef is null");
                                }
                            } catch (Throwable ex) {
                                MLog.error(TAG, "mIJSCallBackRef error! ", ex);
                            }
                        }
                    }
                    , 0L, 0);
        }
    }


    /**
     * Creates the binder once and reuses it afterwards. bindEvent registers only while its invoke
     * flag is false, so a second bind without an unbind adds no subscription.
     */
    @Override
    public  void onEventBind() {
        super.onEventBind();
        if (null == eventBinder) {
            eventBinder = new LivePluginPayCoreImplEventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Leaves the binder object in place, so a later onEventBind reuses it.
     */
    @Override
    public  void onEventUnBind() {
        super.onEventUnBind();
        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }
    
}
