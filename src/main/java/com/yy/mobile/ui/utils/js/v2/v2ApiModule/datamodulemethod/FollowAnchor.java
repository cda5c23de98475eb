/*
 * Implements the data module's followAnchor JS method. It reads anchorID from the JSON parameter,
 * checks the network, then asks the subscribe core to book the anchor and reports the outcome to
 * the JS callback asynchronously. A bad id is reported as a ResultData with code -1. Network and
 * booking outcomes are reported as a FollowResult whose result is 1 for success and 0 for failure.
 * The synchronous return value is a serialized ResultData, except on the no-network path, which
 * returns an empty string.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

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
import com.garvato.core.subscribe.SubscribeProtocol;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FollowAnchor {
    public static final String TAG = "FollowAnchor";
    public static final String DESCRIPTION = "关注主播";

    /**
     * Wraps the JSON in single quotes so the script receives it as a string literal; a null
     * callback drops the result silently.
     */
    private void sendResultToCallback(FollowResult followResult, @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        String followResultString = JsonParser.toJson(followResult);
        MLog.info(TAG, "followResult==" + followResultString);
        if (callback != null) {

            callback.invokeCallback("'" + followResultString + "'");
        }
    }

    @JsMethod(methodName = "followAnchor",
            module = "data",
            description = DESCRIPTION)
    public String followAnchor(@Param(type = ParamType.JSON_PARAM)
                                                      String param,
                                                  @Param(type = ParamType.JS_CALLBACK)
                                                      final IApiModule.IJSCallback callback) {
        MLog.info(TAG, "followAnchor: called");
        ResultData resultData = new ResultData();
        try {
            JSONObject jsonObject = new JSONObject(param);

            // optLong yields 0 when the key is absent or not numeric, so 0 is treated as no id.
            final long anchorId = jsonObject.optLong("anchorID");
            if(anchorId == 0) {
                resultData.code = -1;
                resultData.msg = "anchorID is null";
                if (callback != null) {
                    String json = "'" + JsonParser.toJson(resultData) + "'";
                    callback.invokeCallback(json);
                }
                return JsonParser.toJson(resultData);
            }

            final FollowResult followResult = new FollowResult();

            // Without a network the FollowResult is sent at once, and the method returns an empty
            // string instead of a ResultData.
            if(!NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
                followResult.result = 0;
                followResult.error = "follow failure network is unavailable";

                String followResultString = JsonParser.toJson(followResult);
                if (callback != null) {
                    callback.invokeCallback("'" + followResultString + "'");
                }
                return "";
            }

            ISubscribeCore subscribeCore = CoreFactory.getCore(ISubscribeCore.class);
            // After 5000 ms the request fails with a timeout error, which lands in the error
            // consumer below. Both consumers fill the same FollowResult and send it.
            subscribeCore.getBookAnchorRsp(anchorId)
                    .timeout(5000, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<SubscribeProtocol.BookAnchorRsp>() {
                        @Override
                        public void accept(SubscribeProtocol.BookAnchorRsp bookAnchorRsp) throws Exception {
                            if(bookAnchorRsp.isSuccess()) {
                                followResult.result = 1;//成功
                                followResult.error = "";
                                // On success the subscribe core's booked-anchor record for this id
                                // is cleared.
                                CoreFactory.getCore(ISubscribeCore.class).clearBookedAnchor(anchorId);
                            } else {
                                followResult.result = 0;//失败
                                followResult.error = "关注失败，请稍后尝试";
                            }
                            sendResultToCallback(followResult, callback);
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            followResult.result = 0;//失败
                            followResult.error = "关注失败，请稍后尝试";

                            sendResultToCallback(followResult, callback);
                        }
                    });

        } catch (Throwable e) {
            // Reached when param is null or not valid JSON, or when obtaining or calling the
            // subscribe core throws. The callback is not invoked on this path; only the returned
            // ResultData carries the message.
            resultData.code = -1;
            resultData.msg = e.getMessage();
        }
        // On the asynchronous path this returns before the follow completes, so the ResultData
        // here is the unchanged default.
        return JsonParser.toJson(resultData);
    }
}
