/*
 * Lets JS leave the current channel and later rejoin that same channel. quitChannel runs only when
 * the store reports In_Channel: it saves the current channel's topSid, subSid and template id into
 * pendingParams, then posts leaveChannel to the main looper. joinChannel runs only when jump
 * diversity is enabled and the store reports No_Channel: it posts a join built from the saved
 * values, then empties pendingParams. Both methods use the pendingParams of the same instance, so
 * a rejoin happens only after quitChannel has saved ids on that instance.
 */
package com.yy.jsapi.methods;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity;
import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
 * js api
 * 进入、退出频道
 */
public class JoinExitChannel {
    public final static String logTag = "JoinExitChannel";
    public final static String description = "进入频道";
    /**
     * Bound to the main looper, so posted join and leave calls run on the main thread whatever
     * thread calls the JS method.
     */
    public Handler handler;
    /**
     * Written by quitChannel and read, then cleared, by the runnable that joinChannel posts; the
     * sids are kept as decimal strings.
     */
    public Map<String, String> pendingParams;

    public JoinExitChannel() {
        pendingParams = new HashMap<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 进入指定的频道
     */
    @JsMethod(description = description, methodName = "joinChannel", module = "data")
    public String joinChannel(@Param(type = ParamType.JSON_PARAM) String param,
                              @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(logTag, "joinChannel:");
        final ResultData resultData = new ResultData();

        // When disabled, the method returns the default result at once and never invokes the
        // callback.
        if (!ICoreManagerBase.getCore(IChannelJumpDiversity.class).isJumpDiversityEnabled()) {
            MLog.info(logTag, "isJumpChannelEnable = false");
            return JsonParser.toJson(resultData);
        }

        try {
            // If a channel is already joined, nothing is posted and the callback still gets the
            // default result.
            if (YYStore.INSTANCE.getState().getChannelState() == ChannelState.No_Channel) { //当前无频道
                if (pendingParams != null && !pendingParams.isEmpty()) {
                    // The param is parsed here, so malformed JSON throws into the catch below and
                    // the result code becomes -1.
                    JSONObject jsonObject = new JSONObject(param);
                    String from2 = "";
                    if (!jsonObject.isNull("from")) {
                        from2 = jsonObject.getString("from");
                    }
                    // Both sid keys must be present; saving only a template id would not trigger a
                    // join.
                    if (pendingParams.containsKey("topSid") && pendingParams.containsKey("subSid")) {
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The saved values are read when the runnable runs, not when
                                    // it is posted.
                                    String topSid = pendingParams.get("topSid");
                                    String subSid = pendingParams.get("subSid");
                                    String tpl = "";
                                    if (pendingParams.containsKey("templateId")) {
                                        tpl = pendingParams.get("templateId");
                                    }
                                    MLog.debugWithObject(logTag, "joinChannel: topSid=%s, subSid=%s, tpl=%s", topSid, subSid, tpl);
                                    // The saved decimal strings are turned back into longs, for
                                    // example "12345" becomes 12345.
                                    ChannelApi.Factory.get().joinChannel(StringUtils.safeParseLong(topSid), StringUtils.safeParseLong(subSid), tpl, null);
                                    // Clearing after the join means a second joinChannel with no
                                    // new quitChannel in between posts nothing.
                                    pendingParams.clear();
                                }
                            });
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            MLog.error(logTag, "joinChannel invoke fail");
            // Failures are reported only through code -1; on every other path the code keeps the
            // ResultData default.
            resultData.code = -1;
        }

        if (callback != null) {
            // The JSON is wrapped in single quotes so the callback receives it as a string
            // literal.
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        return JsonParser.toJson(resultData);
    }

    /**
     * 退出指定的频道
     */
    @JsMethod(methodName = "quitChannel", module = "data")
    public String quitChannel(@Param(type = ParamType.JSON_PARAM) String param,
                              @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(logTag, "quitChannel:");
        ResultData resultData = new ResultData();
        if (YYStore.INSTANCE.getState().getChannelState() == ChannelState.In_Channel) { //当前有频道,可退出
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            // If no channel info is returned, nothing is saved, but the leave below is still
            // posted.
            if (channelInfo != null) {
                if (pendingParams != null) {
                    pendingParams.put("topSid", String.valueOf(channelInfo.topSid));
                    pendingParams.put("subSid", String.valueOf(channelInfo.subSid));
                    String tpl = ChannelApi.Factory.get().getCurrentChannelInfo().templateid;
                    pendingParams.put("templateId", tpl);
                    MLog.debugWithObject(logTag, "quitChannel: topSid=%s, subSid=%s, tpl=%s", String.valueOf(channelInfo.topSid), String.valueOf(channelInfo.subSid), tpl);
                }
            }
            if (handler != null) {
                // Because the leave is posted, the callback below fires before the channel is
                // actually left.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChannelApi.Factory.get().leaveChannel();
                    }
                });
            }
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        return JsonParser.toJson(resultData);
    }
}
