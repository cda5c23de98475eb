/*
 * Exposes a JS method that asks the live room to close a gift PK and reports the outcome
 * asynchronously. closeGiftPk checks the close permission and, if it is granted, posts a stop
 * event on RxBus. The JS callback waits in a field until the response event comes back through the
 * binder, which calls onCallStopGiftPkRsp. The constructor binds events and release unbinds them.
 */
package com.yy.jsapi.methods.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.IAuthClient_onCallStopGiftPkRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onStopGiftPk_EventArgs;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.plugincenter.PluginCenterApiExtend;

import org.json.JSONObject;

/**
 * 关闭礼物pk活动
 */
public class GiftPkJs extends EmptyEventCompat implements JsLifecycleProvider {

    public static final String TAG = "GiftPkJs";
    public final static String description = "关闭礼物PK活动";

    /**
     * Holds the callback of the latest closeGiftPk call until the response arrives; a second call
     * before then overwrites it, so only the newest caller is answered.
     */
    public IApiModule.IJSCallback closeGiftPkJsCallback;
    public EventBinder mEventBinder;

    public GiftPkJs() {
        onEventBind();
    }

    /**
     * pking	整型	1-关闭PK
     */
    @JsMethod(methodName = "closeGiftPk", description = description, module = "ui")
    public String closeGiftPk(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback closeGiftPkJsCallback,
                              @Param(type = ParamType.JSON_PARAM) String param) {
        try {
            int pkClose = -1;
            this.closeGiftPkJsCallback = closeGiftPkJsCallback;
            // A missing pking key counts as 1. Invalid JSON throws here, and the catch logs it
            // without invoking the callback, although the field already holds that callback.
            int pking = new JSONObject(param).optInt("pking", 1);

            MLog.info(TAG,"->closeGiftPk param="+param);

            // getApi is called twice; pkClose stays -1 when the API is absent or reports no right.
            if (CoreApiManager.getInstance().getApi(PluginCenterApiExtend.class) != null
                 && CoreApiManager.getInstance().getApi(PluginCenterApiExtend.class).hasGiftPkCloseRight()) {
                pkClose = 0;
            }

            // Example: pking=1 with the right posts the stop event and leaves the callback waiting
            // for the response; pking=0, or no right, answers "-1" at once.
            if (pking == 1 && pkClose == 0) {
                // 关闭
                IAuthClient_onStopGiftPk_EventArgs giftPk = new IAuthClient_onStopGiftPk_EventArgs(pking);
                RxBus.getDefault().post(giftPk);

            } else {
                // 其他情况返回错误
                if (closeGiftPkJsCallback != null) {
                    closeGiftPkJsCallback.invokeCallback(JsonParser.toJson("-1"));
                }
            }

        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
        // The return value is always "-1"; the real result reaches JS only through the callback.
        return JsonParser.toJson("-1");
    }

    /**
     * 礼物pk活动关闭回调
     */
    public void onCallStopGiftPkRsp(IAuthClient_onCallStopGiftPkRsp_EventArgs event) {
        // Result code 0 is passed to JS as "0"; any other code becomes "-1".
        if (event.getResultCode() == 0) {
            // pk关闭
            if (this.closeGiftPkJsCallback != null) {
                this.closeGiftPkJsCallback.invokeCallback(JsonParser.toJson("0"));
            }
        } else {
            // pk关闭失败
            if (this.closeGiftPkJsCallback != null) {
                this.closeGiftPkJsCallback.invokeCallback(JsonParser.toJson("-1"));
            }
        }

        // Clearing the field means a later response with no pending request answers no one.
        this.closeGiftPkJsCallback = null;
    }

    @Override
    public void release() {
        // Ending the JS lifecycle also tears down the event binding set up in the constructor.
        onEventUnBind();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused, then given this instance as its target.
        if (mEventBinder == null) {
            mEventBinder = new GiftPkJs$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
