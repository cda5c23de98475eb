/*
 * Implements the data module's getMessageCenterCountByClassifyId JS method in two steps. The call
 * records the classify id and the JS callback, then invokes deleteClassifyMessages on the
 * message-notify core. When a status-count event later arrives through the bus binder, its handler
 * builds a JSON reply from that event for the stored callback. The object binds to the event on
 * construction and unbinds only in release, so release must be called to stop replies.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreError;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;

import org.json.JSONObject;

public class GetMessageCenterCountByClassifyId extends EmptyEventCompat implements JsLifecycleProvider {
    public static final String TAG = "getMessageCenterCountByClassifyId";
    public static final String description = "获取消息中心消息数量";

    /**
     * Shared by the call and the event handler. Each call overwrites both this and mCallback, so
     * only the latest caller's callback is answered.
     */
    public int mClassifyId;
    public IApiModule.IJSCallback mCallback;
    public EventBinder mEventBinder;

    public GetMessageCenterCountByClassifyId() {
        onEventBind();
    }

    @JsMethod(methodName = "getMessageCenterCountByClassifyId",
            module = "data",
            description = description)
    public String getMessageCenterCountByClassifyId(@Param(type = ParamType.JSON_PARAM) String param,
                                                    @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        MLog.debug(TAG, "getMessageCenterCountByClassifyId: param=" + param);
        try {
            JSONObject obj = new JSONObject(param);
            // optInt gives 0 when classifyId is missing, and 0 is passed on like any other id.
            int classifyId = obj.optInt("classifyId");

            boolean login = LoginUtil.isLogined();

            // A logged-out user gets an immediate reply with code 0, msg not login and nums 0. No
            // request is made and no callback is stored.
            if (!login) {
                //未登录
                JSONObject resultObj = new JSONObject();
                JSONObject dataObj = new JSONObject();
                resultObj.put("msg", "not login");
                resultObj.put("code", 0);

                dataObj.put("classifyId", classifyId);
                dataObj.put("nums", 0);

                resultObj.put("data", dataObj);

                if (callback != null) {
                    String json = "'" + resultObj.toString() + "'";
                    callback.invokeCallback(json);
                }
                // Both this early return and the normal return serialize the string 1; the real
                // data goes only through the callback.
                return JsonParser.toJson("1");
            }

            mClassifyId = classifyId;
            mCallback = callback;

            ICoreManagerBase
                    .getCore(IMessageNotifyCenterCore.class)
                    .deleteClassifyMessages(classifyId);
        } catch (Throwable t) {
            MLog.error(TAG, "getMessageCenterCountByClassifyId: error=" + t);
        }

        return JsonParser.toJson("1");
    }

    /**
     * Replies with code 1 and an empty msg when the event has no error, otherwise code 0 with the
     * error message. nums is the event's count and classifyId is the last stored id. mCallback is
     * never cleared, so every later event goes to the same callback.
     */
    public void onQuerySingleMessageNotifyCenterStatusNum(IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs arg) {
        final int count = arg.getStatusNum();
        CoreError coreError = arg.getError();

        MLog.info(TAG, "onQuerySingleMessageNotifyCenterStatusNum: count = " + count);

        try {
            JSONObject resultObj = new JSONObject();
            JSONObject dataObj = new JSONObject();
            if (coreError == null) {
                resultObj.put("msg", "");
                resultObj.put("code", 1);
            } else {
                resultObj.put("msg", coreError.message);
                resultObj.put("code", 0);
            }

            dataObj.put("classifyId", mClassifyId);
            dataObj.put("nums", count);

            resultObj.put("data", dataObj);

            if (mCallback != null) {
                String json = "'" + resultObj.toString() + "'";
                mCallback.invokeCallback(json);
            }
        } catch (Throwable t) {
            MLog.error(TAG, "onQuerySingleMessageNotifyCenterStatusNum");
        }
    }

    @Override
    public void release() {
        onEventUnBind();
    }

    /**
     * Creates the binder once and reuses it, while the binder's own flag stops a repeated bind
     * from registering twice.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new GetMessageCenterCountByClassifyId$$EventBinder();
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
