/*
 * Handles a JS unfollow request. After the same anchor-id and network checks as the follow call,
 * it subscribes to the core's unsubscribeAsync Completable with a 5-second timeout. Completion
 * sets result 1 and refreshes the subscription. Any error, including the timeout, sets result 0
 * with the error's message. Both outcomes reach JS through notifyResult, while the return value
 * only reports parse or setup failures.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.subscribe.FollowResult;
import com.garvato.core.subscribe.ISubscribeCore;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UnFollowAnchor {
    public static final String LOG_TAG = "UnFollowAnchor";
    public static final String DESCRIPTION = "取消关注主播";

    @JsMethod(
            methodName = "unFollowAnchor",
            description = "取消关注主播",
            module = "data"
    )
    public String unFollowAnchor(@Param(type = ParamType.JSON_PARAM) String params, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info("UnFollowAnchor", "unFollowAnchor: called");
        ResultData result = new ResultData();

        try {
            JSONObject obj = new JSONObject(params);
            // optLong yields 0 for a missing or non-numeric id, so either is rejected as "anchorID
            // is null".
            final long anchorId = obj.optLong("anchorID");
            if (anchorId == 0L) {
                result.code = -1;
                result.msg = "anchorID is null";
                if (callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }

                return JsonParser.toJson(result);
            }

            final FollowResult followResult = new FollowResult();
            Context context = BasicConfig.getInstance().getAppContext();
            // When offline, the callback gets result 0, and the method returns "" instead of
            // ResultData JSON.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                followResult.result = 0;
                followResult.error = "unFollow failure network is unavailable";
                String resultData = JsonParser.toJson(followResult);
                if (callback != null) {
                    callback.invokeCallback("'" + resultData + "'");
                }

                return "";
            }

            // If the Completable has not completed within 5000 ms, the timeout operator fails it,
            // which routes to onError.
            CoreFactory.getCore(ISubscribeCore.class).unsubscribeAsync(anchorId).timeout(5000L, TimeUnit.MILLISECONDS).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                }
                @Override
                public void onComplete() {
                    followResult.result = 1;
                    followResult.error = "";
                    CoreFactory.getCore(ISubscribeCore.class).refreshSubscribe(anchorId);
                    this.notifyResult();
                }

                @Override
                public void onError(Throwable e) {
                    followResult.result = 0;
                    followResult.error = e.getMessage();
                    this.notifyResult();
                }

                // Shared by both outcomes: serializes the FollowResult, logs it and passes it
                // quoted to the callback.
                private void notifyResult() {
                    String resultData = JsonParser.toJson(followResult);
                    MLog.info("UnFollowAnchor", "followResult==" + resultData);
                    if (callback != null) {
                        callback.invokeCallback("'" + resultData + "'");
                    }

                }
            });
        } catch (Throwable e) {
            result.code = -1;
            result.msg = e.getMessage();
        }

        // Returns right after subscribing, before the async outcome, so on success this is a
        // default ResultData.
        return JsonParser.toJson(result);
    }
}
