/*
 * Bridges a JavaScript follow request to the subscribe core. It validates the anchor id and the
 * network, registers a listener for the subscribe result, starts the follow, and arms a 5-second
 * timeout on the main looper. The JS callback gets a quoted FollowResult JSON from whichever comes
 * first: the matching subscribe result or the timeout. Both of those paths unregister the
 * listener. The method's own return value is a ResultData JSON that only reflects parse or setup
 * failures, never the follow outcome.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.subscribe.FollowResult;
import com.garvato.core.subscribe.ISubscribeClient;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeClients;
import com.garvato.core.subscribe.SubscribeInfo;

import java.util.List;

import org.json.JSONObject;

public class SetFollowAnchor {
    public static final String LOG_TAG = "SetFollowAnchor";
    public static final String DESCRIPTION = "设置关注主播";
    /**
     * Holds the most recently armed timeout. Both the result listener and the next call to
     * setFollowAnchor cancel through this field, so it is shared by every call made on this
     * instance.
     */
    public Runnable timeoutRunnable;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @JsMethod(
            methodName = "setFollowAnchor",
            description = "设置关注主播",
            module = "data"
    )
    public String setFollowAnchor(@Param(type = ParamType.JSON_PARAM) String params, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info("SetFollowAnchor", "setFollowAnchor: called");
        ResultData result = new ResultData();

        try {
            JSONObject obj = new JSONObject(params);
            // optLong returns 0 when the key is missing or not numeric, so an absent id and an
            // explicit 0 are both rejected below.
            final long anchorId = obj.optLong("anchorID");
            if (anchorId == 0L) {
                result.code = -1;
                result.msg = "anchorID is null";
                if (callback != null) {
                    // As everywhere in this method, the JSON is wrapped in single quotes before it
                    // is passed to the callback.
                    callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }

                return JsonParser.toJson(result);
            }

            final FollowResult followResult = new FollowResult();
            Context context = BasicConfig.getInstance().getAppContext();
            // When offline, the callback gets a FollowResult with result 0, and the method returns
            // an empty string instead of ResultData JSON.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                followResult.result = 0;
                followResult.error = "follow failure network is unavailable";
                String resultData = JsonParser.toJson(followResult);
                if (callback != null) {
                    callback.invokeCallback("'" + resultData + "'");
                }
                return "";
            }

            final ISubscribeClient client = new ISubscribeClient() {
                @Override
                public void onSubscribeChanged(long anchorId, long subscribeCount) {
                }

                @Override
                public void onSubscribeResult(long anchor, boolean success, String errorMessage) {
                    // The listener receives results for any anchor. Results for other anchors are
                    // ignored and leave it registered.
                    if (anchorId != anchor) {
                        return;
                    }
                    // Unregistering before reporting keeps this listener from reporting again for
                    // this call.
                    SubscribeClients.remove(this);
                    if (timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }

                    if (anchorId == anchor) {
                        if (success) {
                            followResult.result = 1;
                            followResult.error = "";
                            // After a successful follow, the core is asked to refresh the
                            // subscription state for this anchor.
                            CoreFactory.getCore(ISubscribeCore.class).refreshSubscribe(anchor);
                        } else {
                            followResult.result = 0;
                            followResult.error = "follow failure";
                        }

                        String resultData = JsonParser.toJson(followResult);
                        MLog.info("SetFollowAnchor", "followResult==" + resultData);
                        if (callback != null) {
                            callback.invokeCallback("'" + resultData + "'");
                        }
                    }

                }

                @Override
                public void onSubscribeListLoaded(long anchor, List<SubscribeInfo> info, boolean isMore) {
                }

                @Override
                public void onSubscribeStatus(long anchor, boolean isbuffalo) {
                }
            };
            // Removing before adding keeps this instance from being registered twice.
            SubscribeClients.remove(client);
            SubscribeClients.add(client);
            if (timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
            }

            // The follow request starts before the timeout runnable is created. The runnable is
            // posted right after, on the same call.
            CoreFactory.getCore(ISubscribeCore.class).onSubscribeStart(anchorId);
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    SubscribeClients.remove(client);
                    followResult.result = 0;
                    followResult.error = "follow failure,time out ";
                    String resultData = JsonParser.toJson(followResult);
                    if (callback != null) {
                        callback.invokeCallback("'" + resultData + "'");
                    }

                }
            };
            // After 5000 ms with no matching result, the runnable unregisters the listener and
            // reports result 0 with a timeout error.
            handler.postDelayed(timeoutRunnable, 5000L);
        } catch (Throwable e) {
            // Any exception, such as malformed JSON, is reported only through the returned
            // ResultData; the callback is not invoked on this path.
            result.code = -1;
            result.msg = e.getMessage();
        }

        // On the normal path this returns a default ResultData at once, while the follow outcome
        // arrives later through the callback.
        return JsonParser.toJson(result);
    }
}
