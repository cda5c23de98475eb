/*
 * Provides the JS method "showLoginDialogCallBack" in the "ui" module. It opens the native login
 * dialog and later reports the outcome to the page through the JS callback. invoke checks the
 * network, shows the dialog when given an Activity, then replaces the held listener with a new
 * EventObject1 that carries the callback, and binds it through ICoreManagerBase. EventObject1
 * receives auth events via its generated binder and sends a JSON LoginResult wrapped in single
 * quotes. The result codes are 1 success, 2 failure, 3 cancel and 4 kick-off. release unbinds the
 * listener when the JS lifecycle ends.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.ui.sharpgirls.entity.LoginResult;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.ICoreManagerBase;

/**
 * <p>
 * Show login window and return login state.
 * </p>
 *
 */
public class ShowLoginDialogCallBack implements JsLifecycleProvider {

    public static final String TAG = "ShowLoginDialogCallBack";

    /**
     * Holds the current listener, replaced on every invoke call. release uses it to stop delivery.
     */
    public EventCompat loginObject;

    public static final String description = "显示登录框回调";

    /**
     * <p>
     * Register login.
     * </p>
     *
     * @param jsParam js protocol parameters.
     * @param context context.
     *
     */
    @JsMethod(description = description, methodName = "showLoginDialogCallBack", module = "ui")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) String jsParam,
            @Param(type = ParamType.CONTEXT) Context context,
            @Param(type = ParamType.JS_PARAM) UiJsParam js,
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        Activity activity = null;
        MLog.info(TAG,"invoke");
        try {
            // 网络检查
            if (!NetworkUtils.isNetworkAvailable(context) && context != null) {
                // Only reached when the network is down and the context is non-null. With a null
                // context the && short-circuits to false after the network call, so the method
                // carries on.
                MLog.info(TAG,"network is bad.");
                SingleToastUtil.showToast(context, "网络异常");
                // Returns before any listener is bound, so the callback is never invoked for this
                // call.
                return "";
            }

            // A non-Activity or null context skips the dialog, but the listener below is still
            // bound.
            if (context != null && context instanceof Activity) {
                activity = (Activity) context;
            }

            if (activity != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
            }
            // The old listener is unbound before being replaced, so an earlier page callback no
            // longer receives results from a later login.
            ICoreManagerBase.unbindEvent(loginObject);
            loginObject = new EventObject1(callback);
            ICoreManagerBase.bindEvent(loginObject);

        } catch (Exception e) {
            // Any exception is only logged. If it is thrown before binding, no listener exists and
            // the page never gets a result.
            MLog.errorWithThrowable(TAG, e);
        }
        // Always returns an empty string; the login outcome arrives only through the callback.
        return "";
    }

    @Override
    public void release() {
        // Unbinds the last listener so no auth events reach the callback after the page's
        // lifecycle ends.
        if (loginObject != null) ICoreManagerBase.unbindEvent(loginObject);
    }
    /**
     * Listener that turns auth events into LoginResult codes for one JS callback. Events reach it
     * only through the binder created in onEventBind.
     */
    static class EventObject1 extends EmptyEventCompat {

        /**
         * May be null; every handler checks it before invoking.
         */
        public final IApiModule.IJSCallback callback;

        public EventObject1(IApiModule.IJSCallback callback) {
            this.callback = callback;
        }

        /**
         * Unbinds itself first, so success is the only outcome that stops further events reaching
         * this callback.
         */
        public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs loginInfo) {
            LoginResult loginResult = null;
            ICoreManagerBase.unbindEvent(this);
            loginResult = new LoginResult();
            loginResult.result = 1;
            MLog.infoTagged(TAG, "onLoginSucceed :%s", LoginUtil.isLogined());
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(loginResult) + "'");
            }
        }

        /**
         * Stays bound after a failure, so a later success, cancel or kick-off is still reported to
         * the same callback.
         */
        public void onLoginFail(IAuthClient_onLoginFail_EventArgs failInfo) {
            LoginResult loginResult = null;
            loginResult = new LoginResult();
            loginResult.result = 2;
            MLog.infoTagged(TAG, "onLoginFail :%s", LoginUtil.isLogined());
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(loginResult) + "'");
            }
        }

        public void onKickOff(IAuthClient_onKickOff_EventArgs kickOffReason) {
            LoginResult loginResult = null;
            // Re-runs onEventBind, which reuses the existing binder. Its compareAndSet guard adds
            // no new subscriptions while still bound, so the listener stays active.
            onEventBind();
            loginResult = new LoginResult();
            loginResult.result = 4;
            MLog.infoTagged(TAG, "onLoginKickOff :%s", LoginUtil.isLogined());
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(loginResult) + "'");
            }
        }

        public void onLoginCancel(IAuthClient_onLoginCancel_EventArgs event) {
            // Same re-bind as in onKickOff. A cancel reports code 3 but leaves the listener
            // listening.
            onEventBind();
            LoginResult loginResult = new LoginResult();
            loginResult.result = 3;
            MLog.infoTagged(TAG, "onLoginCancel :%s", LoginUtil.isLogined());
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(loginResult) + "'");
            }
        }


        /**
         * Created lazily on the first bind and kept across re-binds, so every re-bind reaches the
         * same binder and its invoke guard.
         */
        public EventBinder binder;

        @Override
        public void onEventBind() {
            super.onEventBind();
            if (binder == null) {
                binder = new ShowLoginDialogCallBack$EventObject1$$EventBinder();
            }
            binder.bindEvent(this);
        }

        @Override
        public void onEventUnBind() {
            super.onEventUnBind();
            // The binder is null only if onEventBind never ran, in which case there is nothing to
            // unbind.
            if (binder != null) {
                binder.unBindEvent();
            }
        }

    }
}
