/*
 * Connects the YY pay UI kit to the app. The constructor builds a MiddleRevenueConfig from fixed
 * ids, the package version and the current user's uid and token, and then registers a kit under
 * 53/10002. It also installs a log delegate and WeChat, Alipay and Dxm proxies. The proxies
 * forward the kit's pay requests to one IPayment, answer the kit's callback, and broadcast a
 * status string through DispatchPayMessage. pay opens the cashier dialog and closes its activity
 * when the dialog ends. queryCoinBalance broadcasts the balance under "sendYYCoinBalance".
 */
package com.baidu.xirang.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.swan.apps.util.SwanAppExecutorUtils;
import com.yy.mobile.framework.revenuesdk.baseapi.IResult;
import com.yy.mobile.framework.revenuesdk.baseapi.IToken;
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean;
import com.yy.mobile.framework.revenuesdk.baseapi.ProtocolType;
import com.yy.mobile.framework.revenuesdk.baseapi.log.IRLogDelegate;
import com.yy.mobile.framework.revenuesdk.payapi.bean.MyBalanceInfo;
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult;
import com.yy.mobile.framework.revenuesdk.payapi.payproxy.IAlipayProxyCallback;
import com.yy.mobile.framework.revenuesdk.payapi.payproxy.IAlipaySdkServiceProxy;
import com.yy.mobile.framework.revenuesdk.payapi.payproxy.IDxmProxyCallback;
import com.yy.mobile.framework.revenuesdk.payapi.payproxy.IDxmSdkServiceProxy;
import com.yy.mobile.framework.revenuesdk.payapi.payproxy.IWechatProxyCallback;
import com.yy.mobile.framework.revenuesdk.payapi.payproxy.IWechatSdkServiceProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.revenue.RevenueManager;
import tv.athena.revenue.api.IYYPayMiddleService;
import tv.athena.revenue.api.MiddleRevenueConfig;
import tv.athena.revenue.payui.YYPayUIKit;
import tv.athena.revenue.payui.model.PayUIKitConfig;
import tv.athena.revenue.payui.view.AbsViewEventHandler;
import tv.athena.revenue.payui.view.IYYPayAmountView;
import tv.athena.revenue.payui.view.dialog.PayDialogType;

public class YYPayHelper {
    private static final String TAG = "YYPayHelper";

    /**
     * Kept so that queryCoinBalance can read the currency type later.
     */
    private MiddleRevenueConfig mMiddleRevenueConfig;
    /**
     * Passed with every proxy broadcast. The proxies read it when a result arrives, so a broadcast
     * carries the value from the latest pay call.
     */
    private int mPayFrom = 1;

    public YYPayHelper(Context context) {
        // The log delegate is added before the kit is created.
        setLogProxy();
        /**1 配置传入的参数**/
        mMiddleRevenueConfig = new MiddleRevenueConfig.MiddleRevenueConfigBuilder().build();
        mMiddleRevenueConfig.setAppContext(context.getApplicationContext());
        // 53 and 10002 must match the pair used in createNewKitWithConfigure and in every getUIKit
        // and getYYPayMiddleService lookup in this class.
        mMiddleRevenueConfig.setAppId(53);//apid
        mMiddleRevenueConfig.setUseChannel(10002);//业务线id
        // queryCoinBalance uses this same type to pick the account out of the balance result.
        mMiddleRevenueConfig.setCurrencyType(4);//币种type id
        mMiddleRevenueConfig.setPackageName(context.getPackageName());//包名
        // This is "" when the package lookup throws.
        mMiddleRevenueConfig.setVersion(getVersionName(context));//包版本号
        mMiddleRevenueConfig.setTestEnv(false);//连接开发环境还是生产环境
        mMiddleRevenueConfig.setAuthType(6);//登录方式
        mMiddleRevenueConfig.setProtoType(ProtocolType.HTTP);//请求协议方式
        mMiddleRevenueConfig.setGslbAppId("YOUR_GSLB_APP_ID");//添加当前gslbAppId
        String uid = PayUtil.getUid();
        String bDuss = PayUtil.getBDuss();
        // The uid must parse as a long. Otherwise a NumberFormatException leaves the constructor
        // and no kit is created.
        mMiddleRevenueConfig.setUid(Long.parseLong(uid));
        mMiddleRevenueConfig.setToken(bDuss);
        mMiddleRevenueConfig.setHostId("0");
        //当前token回调，方便与当前token过期时重新获取
        mMiddleRevenueConfig.setTokenCallback(new IToken() {
            // Reads the BDUSS again on each call instead of reusing the value captured above, so a
            // refreshed login is picked up.
            @Override
            public String onUpdateToken() {
                return PayUtil.getBDuss();
            }
        });

        // 2 调用接口返回对象
        PayUIKitConfig payUIKitConfig = new PayUIKitConfig.PayUIKitConfigBuilder().setRevenueConfig(mMiddleRevenueConfig).builder();
        // 3 调用set方法设置到相应的属性里面
        payUIKitConfig.revenueConfig = mMiddleRevenueConfig;
        //4 调用,通过新建UIKit 维护一个config模型数据给到UiKit
        YYPayUIKit.createNewKitWithConfigure(53,10002,payUIKitConfig);
        // The proxies close over this instance, so their broadcasts use this helper's mPayFrom.
        setPayProxy();
    }

    public void queryCoinBalance() {
        //查询我的余额

        IYYPayMiddleService middleService = RevenueManager.instance().getYYPayMiddleService(53, 10002);
        // Every failure sends the same shape as this one: amount "-1" plus a reason in "msg".
        // Listeners must treat -1 as an error, not as a balance.
        if (middleService == null) {
            Map<String, String> map = new HashMap<>();
            map.put("amount", "-1");
            map.put("msg", "IYYPayMiddleService is null");
            DispatchPayMessage.sendMessge("sendYYCoinBalance", map);
            return;
        }
        middleService.queryMyBalance(new IResult<MyBalanceResult>() {
            @Override
            public void onSuccess(MyBalanceResult myBalanceResult, PayCallBackBean payCallBackBean) {
                Map<String, String> map = new HashMap<>();
                if (myBalanceResult == null) {
                    map.put("amount", "-1");
                    map.put("msg", "MyBalanceResult instance is null");
                    DispatchPayMessage.sendMessge("sendYYCoinBalance", map);
                    return;
                }
                if (mMiddleRevenueConfig == null) {
                    map.put("amount", "-1");
                    map.put("msg", "mMiddleRevenueConfig instance is null");
                    DispatchPayMessage.sendMessge("sendYYCoinBalance", map);
                    return;
                }
                // Selects the account matching the currency type configured in the constructor
                // (4).
                MyBalanceInfo.Account account = myBalanceResult.getMyBalance(mMiddleRevenueConfig.getCurrencyType());
                if (account == null) {
                    map.put("amount", "-1");
                    map.put("msg", "MyBalanceInfo Account instance is null");
                    DispatchPayMessage.sendMessge("sendYYCoinBalance", map);
                    return;

                }
                // On success msg is "". For example, an amount of 120 sends
                // {"amount":"120","msg":""}.
                map.put("amount", String.valueOf(account.amount));
                map.put("msg", "");
                DispatchPayMessage.sendMessge("sendYYCoinBalance", map);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, PayCallBackBean payCallBackBean) {
                Map<String, String> map = new HashMap<>();
                map.put("amount", "-1");
                // The SDK's errorMessage is passed on and errorCode is dropped.
                map.put("msg", errorMessage);
                DispatchPayMessage.sendMessge("sendYYCoinBalance", map);
            }
        });
    }

    /**
     * 显示收银台
     */
    public void pay(final Activity activity, int from) {
        // With no kit registered under 53/10002, the method returns without a dialog or any
        // callback.
        YYPayUIKit kit = YYPayUIKit.getUIKit(53, 10002);
        if (kit == null) {
            return;
        }
        // Set before the dialog opens, so proxy broadcasts for this payment carry this value.
        mPayFrom = from;
        final IYYPayAmountView.ViewParams params = new IYYPayAmountView.ViewParams();
        params.viewEventListener = new AbsViewEventHandler() {
            @Override
            public void onViewStateChange(PayDialogType payDialogType) {
                super.onViewStateChange(payDialogType);
                // Only PAY_NONE_DIALOG triggers cleanup. Other dialog states just fall through to
                // the base handler.
                if (payDialogType == PayDialogType.PAY_NONE_DIALOG) {
                    final WeakReference<Activity> refActivity = new WeakReference<Activity>(activity);
                    // The kit is released first. The activity is finished afterwards.
                    YYPayHelper.releasePay();
                    if (!refActivity.get().isDestroyed()) {
                        // The finish runs on an IO thread after a 100 ms sleep, so it happens
                        // after this state-change handler has returned.
                        SwanAppExecutorUtils.postOnIO(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                Activity temp = refActivity.get();
                                temp.finish();
                            }
                        }, "close yy activity");
                    }
                }
            }

        };
        // Opens the kit's cashier dialog on the given activity, with the close handler above
        // attached through params.
        kit.startPayDialog(activity, params, null);
    }

    private void setPayProxy() {
        // All three proxies share this single payment instance.
        final IPayment thirdPay = new PaymentImpl();

        YYPayUIKit.setWechatSdkProxy(new IWechatSdkServiceProxy() {
            // These hold the latest sendPay's callback and activity so that onWxPayResult, which
            // the kit calls separately, can reach that callback.
            IWechatProxyCallback wechatProxyCallback = null;
            Activity mActivity = null;

            @Override
            public void sendPay(long uid, Activity activity, String content, IWechatProxyCallback callback) {
                wechatProxyCallback = callback;
                mActivity = activity;
                PayChannelInfo payChannelInfo = new PayChannelInfo();
                payChannelInfo.channel = "BAIDU-SUPER-WECHAT-WISE";
                JSONObject object = null;
                // Content that is not valid JSON leaves object null, and payInfo then becomes ""
                // rather than the call failing here.
                try {
                    object = new JSONObject(content);
                } catch (JSONException e) {

                }
                payChannelInfo.payInfo = (object == null) ? "" : object.toString();
                thirdPay.pay(activity, payChannelInfo, new XRPayCallback() {
                    @Override
                    public void onPayResult(PayResult result) {
                        // Only failures are reported to the kit here. In this class, onSuccess is
                        // called only from onWxPayResult.
                        if (result.errStatus != 0) {
                            if (wechatProxyCallback != null) {
                                wechatProxyCallback.onFail(result.errCode);
                            }
                        }
                        // compareWXPayResult maps errStatus 0 to "0", -2 to "2" and anything else
                        // to "3". For example, -104 becomes "3".
                        DispatchPayMessage.sendMessge(compareWXPayResult(result.errStatus), result.errMsg, mPayFrom, 1);
                    }
                });
            }

            // Code 0 returns success with extras that hold the code and the message (a null
            // message becomes ""). Any other code is sent as a failure string. The broadcast below
            // happens even when no callback is stored.
            @Override
            public void onWxPayResult(final int code, final String msg) {
                if (wechatProxyCallback != null) {
                    if (code == 0) {
                        HashMap<String, String> extras = new HashMap<String, String>();
                        extras.put("_wxapi_baseresp_errcode", String.valueOf(code));
                        extras.put("_wxapi_baseresp_errstr", msg == null ? "" : msg);
                        wechatProxyCallback.onSuccess(extras);
                    } else {
                        wechatProxyCallback.onFail(String.valueOf(code));
                    }
                }
                DispatchPayMessage.sendMessge(String.valueOf(compareWXPayResult(code)), msg, mPayFrom, 1);
            }
        });
        YYPayUIKit.setAlipaySdkProxy(new IAlipaySdkServiceProxy() {
            @Override
            public void sendPay(long uid, Activity activity, String content, final IAlipayProxyCallback callback) {
                PayChannelInfo payChannelInfo = new PayChannelInfo();
                payChannelInfo.channel = "BAIDU-ALIPAY-WISE";
                payChannelInfo.payInfo = content;
                thirdPay.pay(activity, payChannelInfo, new XRPayCallback() {
                    @Override
                    public void onPayResult(PayResult result) {
                        // Alipay code "9000" counts as success. errMsg goes to the kit in both
                        // branches.
                        if (TextUtils.equals(result.errCode, "9000")) {
                            if (callback != null) {
                                callback.onSuccess(result.errMsg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(result.errMsg);
                            }
                        }
                        // "9000" maps to "0", "8000" to "1", "6001" to "2", and any other code to
                        // "3".
                        DispatchPayMessage.sendMessge(compareAliPayResult(result.errCode), result.errMsg, mPayFrom, 1);

                    }
                });
            }
        });
        YYPayUIKit.setDxmPaySdkProxy(new IDxmSdkServiceProxy() {

            @Override
            public void sendPay(long uid, Activity activity, String content, final IDxmProxyCallback callback) {
                final PayChannelInfo payChannelInfo = new PayChannelInfo();
                payChannelInfo.channel = "BAIDU-BAIFUBAO-WISE";
                payChannelInfo.payInfo = content;
                thirdPay.pay(activity, payChannelInfo, new XRPayCallback() {
                    @Override
                    public void onPayResult(PayResult result) {
                        // Only errCode "0" counts as success. errStatus and errMsg are forwarded
                        // to the kit either way.
                        if (TextUtils.equals("0", result.errCode)) {
                            if (callback != null) {
                                callback.onSuccess(result.errStatus, result.errMsg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(result.errStatus, result.errMsg);
                            }
                        }
                        // "0", "1" and "2" pass through unchanged. Everything else becomes "3".
                        DispatchPayMessage.sendMessge(compareBDPayResult(result.errCode), result.errMsg, mPayFrom, 1);
                    }
                });

            }
        });

    }

    /**
     * Called from pay's close handler. It does nothing when no kit is registered.
     */
    public static void releasePay() {
        YYPayUIKit kit = YYPayUIKit.getUIKit(53, 10002);
        if (kit == null) return;
        kit.release();
    }

    /**
     * Looks up the same kit as releasePay but calls destroy instead of release.
     */
    public static void destroy() {
        YYPayUIKit kit = YYPayUIKit.getUIKit(53, 10002);
        if (kit == null) return;
        kit.destroy();
    }

    /**
     * Android's versionName can be null when the package declares none, so callers may get null as
     * well as "".
     */
    private static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (Throwable e) {

        }
        return versionName;
    }

    /**
     * Turns "a=1&b=&c=x=y" into {"a":"1","b":""}. "b=" splits to one part because trailing empty
     * strings are dropped. "c=x=y" splits to three parts and is skipped. An empty or null string
     * gives an empty object. A throwable returns whatever was filled so far.
     */
    private JSONObject strToJson(String str) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            if (!TextUtils.isEmpty(str)) {
                String[] content = str.split("&");
                for (String item : content) {
                    String[] sub = item.split("=");
                    if (sub != null) {
                        if (sub.length == 1) {
                            object.put(sub[0], "");
                        } else if (sub.length == 2) {
                            object.put(sub[0], sub[1]);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return object;
    }

    /**
     * Any status not listed, for example -5, keeps the default "3".
     */
    private static String compareWXPayResult(int status) {
        String result = "3";
        switch (status) {
            case 0://成功
                result = "0";
                break;
            case -1://失败
                result = "3";
                break;
            case -2://取消
                result = "2";
                break;
        }
        return result;
    }

    /**
     * The status must be non-null, because switching on a null String throws NullPointerException.
     * This also applies to compareBDPayResult.
     */
    private static String compareAliPayResult(String status) {
        String result = "3";
        switch (status) {
            case "9000"://成功
                result = "0";
                break;
            case "8000":
                result = "1";
                break;
            case "6001"://取消
                result = "2";
                break;
            default:
                result = "3";
        }
        return result;
    }

    private static String compareBDPayResult(String status) {
        String result = "3";
        switch (status) {
            case "0"://成功
                result = "0";
                break;
            case "1":
                result = "1";
                break;
            case "2"://取消
                result = "2";
                break;
            default:
                result = "3";
        }
        return result;
    }

    /**
     * Every method is empty, so the kit's log output is discarded at every level.
     */
    private void setLogProxy() {
        YYPayUIKit.addLogDelegate(new IRLogDelegate() {
            @Override
            public void verbose(Object tag, String message) {
            }

            @Override
            public void verbose(Object tag, String message, Object... args) {
            }

            @Override
            public void debug(Object tag, String message) {
            }

            @Override
            public void debug(Object tag, String message, Object... args) {
            }

            @Override
            public void debug(Object tag, String message, Throwable throwable) {
            }

            @Override
            public void info(Object tag, String message) {
            }

            @Override
            public void info(Object tag, String message, Object... args) {
            }

            @Override
            public void warn(Object tag, String message) {
            }

            @Override
            public void warn(Object tag, String message, Object... args) {
            }

            @Override
            public void error(Object tag, String message, Throwable throwable) {
            }

            @Override
            public void error(Object tag, String message, Object... args) {
            }
        });
    }

}
