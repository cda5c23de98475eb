/*
 * Answers the same batch follow-status query as the stream-based version, but receives the result
 * through a bus event instead. The constructor binds events. A call checks input, network and
 * login, stores the page callback in mCallback, posts a 5-second timeout on the main thread and
 * asks the subscribe core to set the status. The result event then replies through mCallback with
 * 1/0 flags. mCallback and the timeout runnable are shared, so only the latest call is waited for,
 * and release unbinds the events.
 */
package com.yy.mobile.webviewbiz.method.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.subscribe.ISubscribeCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询关注状态
 */
public class BatchQueryFollowStatusV2 extends EmptyEventCompat implements JsLifecycleProvider {
    public static final String TAG = "BatchQueryFollowStatusV";
    public final static String description = "批量查询当前用户对某一批用户的关注状态，多返回web，msg，data，code";

    /**
     * Main-looper handler, so the timeout reply runs on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Callback of the latest pending call. It is set just before the request is made and cleared
     * by the timeout or once a reply is sent.
     */
    public IApiModule.IJSCallback mCallback;

    public EventBinder mEventBinder;

    /**
     * Binding in the constructor means the result event is listened for before any query can be
     * made.
     */
    public BatchQueryFollowStatusV2() {
        onEventBind();
    }

    @JsMethod(
            methodName = "batchQueryFollowStatusV2",
            module = "data",
            description = description
    )
    public String batchQueryFollowStatusV2(@Param(type = ParamType.JSON_PARAM) String param, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        MLog.info(TAG, "param:" + param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            JSONArray jsonArray = jsonObject.optJSONArray("userIDs");
            if (jsonArray == null) {
                ResultData result = new ResultData();
                result.code = -1;
                result.msg = "userIDs is null";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
                }
                return JsonParser.toJson(result);
            }
            final List<Long> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries optLong cannot read as numbers become 0, e.g. [10,"x"] gives [10, 0].
                list.add(jsonArray.optLong(i));
            }
            final Context context = BasicConfig.getInstance().getAppContext();
            final int syncSuccess = NetworkUtils.isNetworkStrictlyAvailable(context) ? 1 : 0;
            if (syncSuccess != 1) {
                ResultData result = new ResultData();
                result.code = -1;
                result.msg = "batchQueryFollowStatusV2 failure network is unavailable";
                String s = JsonParser.toJson(result);
                if (jsCallback != null) {
                    jsCallback.invokeCallback("\'" + s + "\'");
                }
                return s;
            }
            int loginStatus = LoginUtil.isLogined() ? 1 : 0;
            if (loginStatus != 1) {
                ResultData result = new ResultData();
                result.code = -1;
                result.msg = "batchQueryFollowStatusV2 failure user not login";
                String s = JsonParser.toJson(result);
                if (jsCallback != null) {
                    jsCallback.invokeCallback("\'" + s + "\'");
                }
                return s;
            }

            //获取webview的回调
            mCallback = jsCallback;

            //删除等待webview的回调
            if (queryFollowStatusTimeOutRunnable != null) {
                mHandler.removeCallbacks(queryFollowStatusTimeOutRunnable);
            }

            // Fires after 5000 ms unless a result event or a newer call has removed it first.
            queryFollowStatusTimeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    ResultData result = new ResultData();
                    result.code = -1;
                    result.msg = "batchQueryFollowStatusV2 failure,time out ";
                    String s = JsonParser.toJson(result);
                    // Compares identity, so a newer call's callback is left in place.
                    if (mCallback == jsCallback) {
                        mCallback = null;
                    }
                    if (jsCallback != null) {
                        jsCallback.invokeCallback("\'" + s + "\'");
                    }
                }
            };
            mHandler.postDelayed(queryFollowStatusTimeOutRunnable, 5000);

            //设置状态，等待回调后将是否关注的状态告诉给H5页面
            ICoreManagerBase.getCore(ISubscribeCore.class).setSubscribeStatus(LoginUtil.getCurrentUid(), list, false);
        } catch (Throwable throwable) {
            // Withdraws only this call's own timeout; a call that fails before it takes over
            // mCallback leaves the pending request's timeout alone.
            if (queryFollowStatusTimeOutRunnable != null && mCallback == jsCallback) {
                mHandler.removeCallbacks(queryFollowStatusTimeOutRunnable);
            }
            ResultData result = new ResultData();
            result.code = -1;
            result.msg = throwable.getMessage();
            String s = JsonParser.toJson(result);
            if (jsCallback != null) {
                jsCallback.invokeCallback("\'" + s + "\'");
            }
        }
        return "";
    }

    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs eventArgs) {
        long uid = eventArgs.getUid();
        Map<Long, Boolean> friendList = eventArgs.getBookStatusMap();
        // A null status map is treated as empty, so the page still gets code 0 with empty data.
        if (friendList == null) {
            friendList = new HashMap<>();
        }
        Map<Long, Integer> resultFriSubscribe = new HashMap<>();
        // Booleans become 1 or 0 for the page, e.g. {10=true, 20=false} gives {10=1, 20=0}.
        for (Map.Entry<Long, Boolean> longBooleanEntry : friendList.entrySet()) {
            if (longBooleanEntry.getValue()) {
                resultFriSubscribe.put(longBooleanEntry.getKey(), 1);
            } else {
                resultFriSubscribe.put(longBooleanEntry.getKey(), 0);
            }
        }

        //删除等待webview的回调
        if (queryFollowStatusTimeOutRunnable != null) {
            // The timeout is withdrawn on any result event, even one whose uid does not match
            // below.
            mHandler.removeCallbacks(queryFollowStatusTimeOutRunnable);
        }

        MLog.info(TAG, "EventObjectV2 onQueryBookAnchorBatchResult uid:" + uid + ",friendList=" + friendList);
        // Only results for the logged-in, non-zero uid are sent; others are logged and ignored.
        if (uid != 0 && uid == LoginUtil.getCurrentUid()) {
            ResultData result = new ResultData();
            result.code = 0;
            result.data = resultFriSubscribe;
            if (mCallback != null) {
                // mCallback is cleared after this reply, so later events for this uid skip it.
                mCallback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
                mCallback = null;
            }
        }
    }

    /**
     * Timeout task of the latest call, shared with the result handler so either side can cancel
     * it.
     */
    public Runnable queryFollowStatusTimeOutRunnable;

    @Override
    public void release() {
        // Stops result events from reaching this object.
        onEventUnBind();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind calls.
        if (mEventBinder == null) {
            mEventBinder = new BatchQueryFollowStatusV2$$EventBinder();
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
