/*
 * Provides the JS method "showLoginPage" in the "ui" module. It shows a login page through the
 * page's UIDelegate and reports the outcome through the JS callback. If the user is already logged
 * in, it answers at once with a ResultData of code 1 and opens nothing. Otherwise it replaces the
 * held EventObject1 listener with one carrying the new callback and binds it. Login events then
 * produce a quoted JSON LoginResult with code 1 success, 2 failure or 3 cancel. release unbinds
 * the listener.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.ui.sharpgirls.entity.LoginResult;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.webview.delegate.UIDelegate;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;

import org.json.JSONObject;

public class ShowLoginPage implements JsLifecycleProvider {

    public static final String TAG = "ShowLoginPage";

    /**
     * The current listener, replaced on each call that gets past the early returns.
     */
    public EventCompat loginObject;
    public static final String description = "显示登录弹窗，返回登录结果";

    /**
     * 显示登录弹窗.
     *
     * @param callback 回调接口.
     * @param js  js参数体.
     * @return 返回内容
     */
    @JsMethod(description = description, methodName = "showLoginPage", module = "ui")
    public String showLoginPage(
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback,
            @Param(type = ParamType.JS_PARAM) UiJsParam js,
            @Param(type = ParamType.JSON_PARAM) String jsonParam) {
        MLog.info(TAG, "showLoginPage param : " + jsonParam);
        try {
            // Uses the application context from BasicConfig rather than one passed by the caller,
            // for both the network check and the toast.
            BasicConfig config = BasicConfig.getInstance();
            Context context = config.getAppContext();

            // 网络检查
            if (!NetworkUtils.isNetworkAvailable(context) && context != null) {
                MLog.info(TAG, "network is bad.");
                SingleToastUtil.showToast(context, "网络异常");
                return "";
            }

            //优化  如果已经登录成功，不打开登录页直接回调
            if (LoginUtil.isLogined()) {
                // Already-logged-in shortcut: the callback and the return value both carry a
                // ResultData with code 1 and a message. No listener is bound and no page is
                // opened.
                ResultData result = new ResultData();
                result.code = 1;
                result.msg = "已登录";
                callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                return JsonParser.toJson(result);
            }

            UIDelegate uiDelegate = null;
            // Without js or a UiDelegate no page is shown, but a listener is still bound below.
            if (js != null) uiDelegate = js.getUiDelegate();
            if (uiDelegate != null) {
                // A jsParam that is not valid JSON throws here, so the binding steps after it are
                // skipped and the callback is never invoked.
                uiDelegate.onShowAction(new JSONObject(jsonParam));
            }

            // Unbinds the previous listener first, so an older callback stops receiving later
            // results.
            ICoreManagerBase.unbindEvent(loginObject);
            loginObject = new EventObject1(callback);
            ICoreManagerBase.bindEvent(loginObject);

        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
        // An empty string means the result will come later through the callback.
        return "";
    }

    @Override
    public void release() {
        // Stops event delivery to the last bound listener when the lifecycle ends.
        if (loginObject != null) ICoreManagerBase.unbindEvent(loginObject);
    }
    /**
     * Per-call listener mapping auth events to LoginResult codes; it receives them via the binder
     * created in onEventBind.
     */
    static class EventObject1 extends EmptyEventCompat {

        public final IApiModule.IJSCallback callback;

        public EventObject1(IApiModule.IJSCallback callback) {
            this.callback = callback;
        }

        public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs loginInfo) {
            LoginResult loginResult = null;
            // Success unbinds the listener, ending reporting for this callback.
            ICoreManagerBase.unbindEvent(this);
            loginResult = new LoginResult();
            loginResult.result = 1;
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(loginResult) + "'");
            }
        }

        /**
         * Failure leaves the listener bound, so a retry is still reported.
         */
        public void onLoginFail(IAuthClient_onLoginFail_EventArgs failInfo) {
            LoginResult loginResult = null;
            loginResult = new LoginResult();
            loginResult.result = 2;
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(loginResult) + "'");
            }
        }

        public void onLoginCancel(IAuthClient_onLoginCancel_EventArgs event) {
            // Re-binding reuses the same binder, and its compareAndSet guard adds no new
            // subscriptions, so the listener keeps receiving events after a cancel.
            onEventBind();
            LoginResult loginResult = new LoginResult();
            loginResult.result = 3;
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(loginResult) + "'");
            }
        }


        /**
         * Lazily created and reused across re-binds.
         */
        public EventBinder binder;

        @Override
        public void onEventBind() {
            super.onEventBind();
            if (binder == null) {
                binder = new ShowLoginPage$EventObject1$$EventBinder();
            }
            binder.bindEvent(this);
        }

        @Override
        public void onEventUnBind() {
            super.onEventUnBind();
            if (binder != null) {
                binder.unBindEvent();
            }
        }

    }
}
