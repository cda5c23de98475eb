/*
 * Answers the JS "getRedDiamondBalance" call asynchronously. When the user is logged in, it stores
 * the callback and starts a coin query for the current uid; the balance arrives later as a bus
 * event, and onQueryRedDiamondAmount sends it to the stored callback. When the user is not logged
 * in, the callback gets code -1 with "not login" at once. The instance binds to the bus in its
 * constructor, and release unbinds it.
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.pay.IMoneyQueryCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看红钻数量
 */
public class GetRedDiamondBalance extends EmptyEventCompat implements JsLifecycleProvider {

    public static final String description = "查看红钻数量";
    public static final String TAG = "GetRedDiamondBalance";

    /**
     * A single pending-callback slot: a second call made before the reply arrives replaces the
     * first callback. The slot is cleared after one delivery.
     */
    public IApiModule.IJSCallback jsCallback=null;

    public GetRedDiamondBalance() {
        // Binding happens at construction, so events can arrive before any JS call; with no
        // pending callback, the handler drops them.
        onEventBind();
    }


    @JsMethod(methodName = "getRedDiamondBalance",
            module = "data", description = description)
    public String getRedDiamondBalance(@Param(type = ParamType.JSON_PARAM) String json,
                                @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.debug(TAG,"invoke getRedDiamondBalance param="+json);
        jsCallback = callback;
        if (LoginUtil.isLogined()) {
            // Nothing is returned from the query here; the result comes back through the bus
            // event.
            CoreFactory.getCore(IMoneyQueryCore.class).queryCoins(LoginUtil.getCurrentUid());
        } else {
            ResultData resultData = new ResultData();
            resultData.code = -1;
            resultData.msg = "not login";
            if (jsCallback != null) {
                // JSONObject.quote turns the JSON text into an escaped JSON string literal, unlike
                // the single-quote wrapping used by the other methods.
                jsCallback.invokeCallback(JSONObject.quote(JsonParser.toJson(resultData)));
                jsCallback = null;
            }
        }
        MLog.debug(TAG, "getRedDiamondBalance ");
        // Always returns the JSON of "1", logged in or not; the real answer travels only through
        // the callback.
        return JsonParser.toJson("1");
    }


    public EventBinder mEventBinder;
    public void onQueryRedDiamondAmount(IPayClient_onQueryRedDiamondAmount_EventArgs event ){
        Boolean success = event.getSuccess();
        long amount = event.getAmount();
        MLog.debug(TAG,"[onQueryRedDiamondAmount]=="+amount);
        JSONObject jsonObj = new JSONObject();
        try {
            // A successful query maps to result 0 and a failed one to 1, and error is always an
            // empty string.
            jsonObj.put("result", !success ? 1 : 0);
            jsonObj.put("redDiamond", amount);
            jsonObj.put("error", "");
            if (jsCallback != null) {
                jsCallback.invokeCallback( JSONObject.quote(jsonObj.toString()));
                jsCallback = null;
            }
        } catch (JSONException e) {
            MLog.error(TAG, "[onQueryRedDiamondAmount],error=="+e);
        }
    }

    @Override
    public void release() {
        onEventUnBind();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so repeated binds go through the same
        // compareAndSet guard.
        if (mEventBinder == null) {
            mEventBinder = new GetRedDiamondBalance$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
