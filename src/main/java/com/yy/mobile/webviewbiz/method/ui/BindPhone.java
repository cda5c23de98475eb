/*
 * Implements two JS calls around phone binding that share the context and redirectUrl fields.
 * openBindPhone stores the caller's context weakly and a URL-decoded redirectUrl, then opens the
 * native bind screen. onBindPhoneResult takes the page's bind outcome, posts it as an event and
 * updates profile state. On success with no redirect pending, it also reports statistics, shows a
 * toast and finishes the activity two seconds later. The generated binder delivers the event to
 * onJsCallBackPhoneBindState, which opens a held redirectUrl in a web view, finishes the activity
 * and clears the field.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.login.JsExtraData;
import com.yy.mobile.login.LgnBindMobLoginTypeStore;
import com.yy.mobile.plugin.main.events.IProfileClient_onJsCallBackPhoneBindState_EventArgs;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebNavigationCore;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.ILivePluginCore;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhone extends EmptyEventCompat implements JsLifecycleProvider {
    public static final String TAG = "BindPhone";
    public static final String description1 = "绑定手机成功通知";
    public static final String RES_SUCCESS = "0";
    public static final String description2 = "H5内调起手机绑定界面（直接跳转），并给出redirectUrl，绑定成功后跳回该url，并附上绑定结果";
    /**
     * Created lazily in onEventBind and reused afterwards, so repeated binds go through one binder
     * and its single subscription.
     */
    public EventBinder mEventBinder;

    /**
     * Overwritten by both JS calls. The event handler uses whichever caller's context was stored
     * last.
     */
    public WeakReference<Context> context;

    /**
     * Set by openBindPhone and cleared once the event handler acts on it. While it is non-empty,
     * onBindPhoneResult skips its own toast and delayed finish.
     */
    public String redirectUrl;

    public BindPhone() {
        MLog.info(TAG, "init");
        // Registers this object with the core event system at construction. release undoes this
        // with unbindEvent.
        ICoreManagerBase.bindEvent(this);
    }

    /**
     * Applies only to the logged-in user: uid "123" matches a current uid of 123 via
     * String.valueOf. Code "0" sets the flag true and any other code sets it false. An empty uid
     * or a logged-out state changes nothing.
     */
    private void updateBindPhoneState(String code, String uid) {
        MLog.info(TAG, "updateBindPhoneState code:%s uid:%s", code, uid);
        if (!TextUtils.isEmpty(uid) && LoginUtil.isLogined()
                && uid.equals(String.valueOf(LoginUtil.getCurrentUid()))) {
            if (CoreFactory.getCore(IProfileCore.class) != null) {
                CoreFactory.getCore(IProfileCore.class).setFollowNotified(code.equals(RES_SUCCESS));
            }
        }
    }

    @JsMethod(
            methodName = "onBindPhoneResult",
            description = description1,
            module = "ui"
    )
    public String onBindPhoneResult(@Param(
            type = ParamType.JS_CALLBACK
    ) IApiModule.IJSCallback callback,
                                    @Param(
                                            type = ParamType.JS_PARAM
                                    ) UiJsParam jsParam,
                                    @Param(
                                            type = ParamType.CONTEXT
                                    ) Context context,
                                    @Param(
                                            type = ParamType.JSON_PARAM
                                    ) String paramsStr) {
        MLog.info(TAG, "onBindPhoneResult param:" + paramsStr);
        // Replaced before the event is posted below, so a handler that runs after this point reads
        // this call's context, not the one stored by openBindPhone.
        this.context = new WeakReference<>(context);
        ResultData resultData = new ResultData();
        try {
            JSONObject paramObj = new JSONObject(paramsStr);
            // getString throws JSONException when "code" is absent, and getBoolean below throws
            // when the value is not a boolean. Both, like unparsable JSON, end in the catch block
            // with code -1.
            String code = paramObj.getString("code");
            String extraData = paramObj.optString("extraData");
            boolean isJumpSuccessed;
            // A missing isJumpSuccessed counts as false, which allows the toast-and-finish branch.
            if (paramObj.has("isJumpSuccessed")) {
                isJumpSuccessed = paramObj.getBoolean("isJumpSuccessed");
            } else {
                isJumpSuccessed = false;
            }
            String uid = paramObj.optString("uid");
            // Posted for every parsed result, success or not, so the redirect handler runs for
            // failed binds too.
            RxBus.getDefault().post(new IProfileClient_onJsCallBackPhoneBindState_EventArgs(code, uid));
            updateBindPhoneState(code, uid);
            MLog.info(TAG, "[onBindPhoneResult] pramObj=" + paramObj);
            if (code.equals(RES_SUCCESS)) {
                MLog.info(TAG, "onBindPhoneResult success!");
                // The plugin flag is reset and the statistic is sent only while the live plugin
                // core is active.
                if (ICoreManagerBase.getCore(ILivePluginCore.class).isActive()) {
                    ICoreManagerBase.getCore(ILivePluginCore.class).setPluginFlag(false);

                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51025", "0003");
                }
                // The toast and delayed close run only when the page has not already jumped, a JS
                // param was supplied and no redirectUrl is pending. The pending-redirect case is
                // left to the event handler.
                if (!isJumpSuccessed && jsParam != null && StringUtils.isNullOrEmpty(redirectUrl)) {
                    if (context != null) {
                        // key1 takes the store's marked login type. key2 is added only for
                        // non-empty extraData, using its "source" field or "" when that field is
                        // absent.
                        String loginType = LgnBindMobLoginTypeStore.INSTANCE.getMarkedLoginType();
                        // 上报统计 51410
                        Property property = new Property();
                        property.putString("key1", loginType);
                        if (!TextUtils.isEmpty(extraData)) {
                            //解析JsExtraData 中的 Source
                            final String source = JsExtraData.decode(extraData).optString("source", "");
                            property.putString("key2", source);
                        }
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51410", "0004", property);
                        Toast.makeText(context, context.getString(R.string.bind_mobile_success),
                                Toast.LENGTH_SHORT).show();
                        // Emits once after two seconds on the main thread, so the toast appears
                        // before the activity is finished.
                        Observable
                                .timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // This is the method parameter captured by the inner
                                        // class, not the weak field, so it stays strongly held
                                        // until the timer fires. A non-Activity context is left
                                        // open.
                                        if (context instanceof Activity) {
                                            ((Activity) context).finish();
                                            MLog.info("UIModule", "really finished");
                                        }
                                        MLog.info("UIModule", "onModifyPasswordResult success : Activity finished");
                                    }
                                }, RxUtils.errorConsumer("BindPhone"));
                    } else {
                        MLog.error(TAG, "onModifyPasswordResult success : Activity is null");
                    }
                }
            }

        } catch (JSONException e) {
            // A parse failure answers with code -1 and the exception message, then returns early
            // so the reply below is not sent a second time.
            resultData.code = -1;
            resultData.msg = e.getMessage();
            MLog.error(TAG, "onBindPhoneResult error=" + e);
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            return JsonParser.toJson(resultData);
        }

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }

    /**
     * Acts only when openBindPhone left a redirectUrl. The event's code and uid are only logged
     * and do not change what happens.
     */
    public void onJsCallBackPhoneBindState(IProfileClient_onJsCallBackPhoneBindState_EventArgs event) {
        MLog.info(TAG, "[onJsCallBackPhoneBindState openBindPhone] code=" + event.getCode() + ", uid=" + event.getUid());
        if (!StringUtils.isNullOrEmpty(redirectUrl)) {
            try {
                // The weak context must still hold an Activity. Otherwise nothing is opened, but
                // the redirect is still cleared below.
                Context contextHolder = (context != null && context.get() != null && context.get() instanceof Activity) ? context.get() : null;
                Activity contextActivity = (Activity) contextHolder;
                if (contextActivity != null) {
                    MLog.info(TAG, "[onJsCallBackPhoneBindState] load tempUrl:" + redirectUrl);
                    CoreFactory.getCore(IWebNavigationCore.class).toJSSupportedWebView(contextActivity, redirectUrl);
                    contextActivity.finish();
                } else {
                    MLog.info(TAG, "[openBindPhone] contextHolder reference activity is invalid!");
                }
            } catch (Throwable e1) {
                MLog.error(TAG, "[onJsCallBackPhoneBindState] throwable=" + e1);
            }
            // Clearing makes the redirect one-shot and re-enables the toast path in
            // onBindPhoneResult.
            redirectUrl = null;
        }
    }

    @JsMethod(
            methodName = "openBindPhone",
            description = description2,
            module = "ui"
    )
    public String openBindPhone(
            @Param(
                    type = ParamType.CROSS_PROCESS_CONTEXT
            ) Context context,
            @Param(
                    type = ParamType.JSON_PARAM
            ) String paramsStr,
            @Param(
                    type = ParamType.JS_CALLBACK
            ) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "openBindPhone");
        this.context = new WeakReference<>(context);
        ResultData resultData = new ResultData();
        // Starts as a success message and changes only on a parse or decode failure.
        resultData.msg = "goto bind success";

        try {
            JSONObject tempParamUp = new JSONObject(paramsStr);
            // An absent key gives "", which is left undecoded. A present key is URL-decoded as
            // UTF-8, so "a%2Fb" becomes "a/b".
            redirectUrl = tempParamUp.optString("redirectUrl", "");
            if (!TextUtils.isEmpty(redirectUrl)) {
                redirectUrl = URLDecoder.decode(redirectUrl, "utf-8");
            }
        } catch (Exception e) {
            // Bad JSON or a malformed escape sets code -1, but the bind screen is still opened
            // below. redirectUrl keeps whatever it held when the failure happened.
            MLog.errorWithThrowable(TAG, e);
            resultData.code = -1;
            resultData.msg = "goto bind failed";
        }

        // The reply is built before navigation, so it reflects parsing only.
        String resultStr = JsonParser.toJson(resultData);
        Context contextHolder;
        // The bind screen is opened only from an Activity. With any other context, or with no
        // navigation API, nothing opens, yet the reply is still sent.
        if (context != null && context instanceof Activity) {
            contextHolder = context;
            Activity contextActivity = (Activity) contextHolder;
            NavigationUtilApi navigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
            if (navigationUtilApi != null) {
                navigationUtilApi.toBindPhoneNumberNewActivity(contextActivity);
            }
        } else {
            MLog.info(TAG, "[openBindPhone] contextHolder reference activity is invalid!");
        }

        if (callback != null) {
            callback.invokeCallback("'" + resultStr + "'");
        }
        MLog.info(TAG, "[openBindPhone] resultStr=" + resultStr + ", redirectUrl=" + redirectUrl + " callback:" + callback);
        return resultStr;
    }

    @Override
    public void release() {
        MLog.info(TAG, "release");

        // Unbinding stops further bind events from reaching this object before its context
        // reference is dropped.
        ICoreManagerBase.unbindEvent(this);
        if (context != null) {
            context.clear();
        }
    }

    /**
     * 绑定事件
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        // Reusing the binder relies on its compareAndSet guard, so a second bind does not
        // subscribe twice.
        if (mEventBinder == null) {
            mEventBinder = new BindPhone$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    /**
     * 解除事件绑定
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Without an earlier bind there is no binder, and nothing is released.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
