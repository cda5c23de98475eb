/*
 * Answers a web page's batch follow-status query for a list of user ids and replies through the
 * page's JS callback. It checks the JSON parameter first, then network state, then login state.
 * Each failed check replies at once with code -1 and also returns the same JSON. When all checks
 * pass, it runs the subscribe core's lookup with a 5-second timeout, and the result or error
 * reaches the callback later while the method returns an empty string. Pending lookups are held in
 * mDisposable so release can cancel them.
 */
package com.yy.mobile.webviewbiz.method.data;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.subscribe.ISubscribeCore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询关注状态
 */
public class BatchQueryFollowStatus implements JsLifecycleProvider {
    public static final String TAG = "BatchQueryFollowStatus";
    public final static String description = "批量查询当前用户对某一批用户的关注状态";

    /**
     * Holds every pending lookup subscription. Release disposes them all, and after that RxJava
     * disposes any subscription added later at once, so release belongs at the end of this
     * object's use.
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();

    @JsMethod(
            methodName = "batchQueryFollowStatus",
            module = "data",
            description = description
    )
    public String batchQueryFollowStatus(@Param(type = ParamType.JSON_PARAM) String param, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        MLog.info(TAG, "batchQueryFollowStatus: param=" + param);
        try {
            // Malformed or null JSON throws here and lands in the catch below, which replies with
            // the exception message.
            JSONObject jsonObject = new JSONObject(param);
            JSONArray jsonArray = jsonObject.optJSONArray("userIDs");
            if (jsonArray == null) {
                ResultData result = new ResultData();
                result.code = -1;
                result.msg = "userIDs is null";
                if (jsCallback != null) {
                    // Replies are JSON wrapped in single quotes so the callback receives them as a
                    // JS string literal.
                    jsCallback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
                }
                return JsonParser.toJson(result);
            }
            final List<Long> list = new ArrayList<>();
            // Copies ids in order. org.json's optLong turns an entry it cannot read as a number
            // into 0, and an empty array gives an empty list; for example {"userIDs":[10,20]}
            // gives [10, 20].
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optLong(i));
            }
            final Context context = BasicConfig.getInstance().getAppContext();
            // Network and login are checked before any lookup, so the page gets an immediate,
            // specific failure message instead of waiting for the timeout.
            final int syncSuccess = NetworkUtils.isNetworkStrictlyAvailable(context) ? 1 : 0;
            if (syncSuccess != 1) {
                ResultData result = new ResultData();
                result.code = -1;
                result.msg = "batchQueryFollowStatus failure network is unavailable";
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
                result.msg = "batchQueryFollowStatus failure user not login";
                String s = JsonParser.toJson(result);
                if (jsCallback != null) {
                    jsCallback.invokeCallback("\'" + s + "\'");
                }
                return s;
            }

            MLog.info(TAG, "queryBookAnchorBatchReq..");
            ISubscribeCore subscribeCore = ICoreManagerBase.getCore(ISubscribeCore.class);
            if (subscribeCore != null) {
                // The 5000 ms timeout makes the stream fail with TimeoutException when no result
                // arrives, and the error consumer turns that into a time-out message.
                mDisposable.add(subscribeCore.checkSubscribeStatus(list)
                        .timeout(5000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Map<Long, Boolean>>() {
                            @Override
                            public void accept(Map<Long, Boolean> friendList) throws Exception {
                                // Login is checked again because it may have ended while the
                                // lookup was pending; in that case no reply is sent.
                                if (LoginUtil.isLogined()) {
                                    MLog.info(TAG, "onQueryBookAnchorBatchResult: uid=" + LoginUtil.getCurrentUid() + ", friendList=" + friendList);
                                    ResultData result = new ResultData();
                                    result.code = 0;
                                    // The id-to-Boolean map goes to the page as returned, e.g.
                                    // {10=true, 20=false}.
                                    result.data = friendList;
                                    if (jsCallback != null) {
                                        jsCallback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ResultData result = new ResultData();
                                result.code = -1;
                                // Only a timeout gets its own message; every other error is
                                // reported as unknown.
                                if (throwable instanceof TimeoutException) {
                                    result.msg = "batchQueryFollowStatus failure,time out ";
                                } else {
                                    result.msg = "batchQueryFollowStatus failure, unknown ";
                                }
                                String s = JsonParser.toJson(result);
                                if (jsCallback != null) {
                                    MLog.info(TAG, "invokeCallback: " + s);
                                    jsCallback.invokeCallback("\'" + s + "\'");
                                }
                            }
                        }));
            }
        } catch (Throwable throwable) {
            // Any exception in the synchronous part, such as bad JSON, replies with code -1 and
            // the exception's message, then falls through to return an empty string.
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

    @Override
    public void release() {
        // Cancels every lookup still pending, so none of their consumers run afterwards.
        mDisposable.dispose();
    }
}
