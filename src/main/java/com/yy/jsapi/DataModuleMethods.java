/*
 * Exposes named bridge methods that a web page or game can call through the JS API layer. Each
 * method is an anonymous IApiModule.IApiMethod held in a public field. getApiMethods gathers them
 * into a map keyed by each method's methodName(), along with methods supplied by other modules, so
 * a caller can dispatch by name. Most methods parse the JSON params string, forward to a core
 * obtained from CoreFactory, and return a ResultData serialized to JSON. Some also or instead
 * answer through the callback, several of them wrapping the JSON in single quotes. Six methods
 * catch errors and return code -1 with the message; others return null or have no catch.
 */
package com.yy.jsapi;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.example.configcenter.Publess;
import com.google.gson.JsonObject;
import com.yy.jsapi.methods.BHeartJoinChannel;
import com.yy.live.module.happyspeed.HappySpeedDataModuleMethods;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.js.JsPermanentlyCBManager;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.newgeneral.NewGeneralSettingData;
import com.yy.mobile.ui.pk.PkDataModuleMethods;
import com.yy.mobile.ui.programinfo.ProgramInfoGetUidUtils;
import com.yy.mobile.ui.turntableV3.HeartBlessResultInfo;
import com.yy.mobile.ui.turntableV3.ITurnTableV3Core;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.redpacket.IRedPackeCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.QueryResult;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 业务接口
 */
public class DataModuleMethods {
    /**
     * Tag passed to every MLog call in this class, so all bridge traffic can be filtered under one
     * name.
     */
    public static final String LOG_TAG = "DataModuleMethods";

    /**
     * 抢红包
     */
    public IApiModule.IApiMethod grabRedBagMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            // The returned JSON only shows whether parsing and dispatch threw; any answer about
            // the red packet itself depends on the core using the callback handed to it.
            ResultData resultData = new ResultData();
            try {
                MLog.infoTagged(LOG_TAG,"->invoke grabRedBag params=%s", params);
                // Malformed params make this constructor throw, which the catch below turns into
                // code -1.
                JSONObject json = new JSONObject(params);
                // A missing rpId becomes an empty string and is still forwarded to the core;
                // unlike openRedpacket, there is no empty check here.
                String rpId = json.optString("rpId", "");

                CoreFactory.getCore(IRedPackeCore.class).getRedPacketInfo(rpId, callback);
            } catch (Throwable t){
                MLog.errorWithThrowableTag(LOG_TAG, "grabRedBag", t);
                resultData.code = -1;
                // getMessage() may be null, which yields the text "error = null".
                resultData.msg = "error = " + (t == null ? "null" : t.getMessage());
            }
            return JsonParser.toJson(resultData);
        }

        @Override
        public String methodName() {
            return "grabRedBag";
        }
    };

    /**
     * 打开红包
     */
    public IApiModule.IApiMethod reqRedBagStateMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            // Same shape as grabRedBag: the callback goes to the core's openRedPacket, and the
            // return value only reports a parse or dispatch failure.
            ResultData resultData = new ResultData();
            try {
                MLog.infoTagged(LOG_TAG, "->invoke reqRedBagState params=%s", params);
                JSONObject json = new JSONObject(params);
                String rpId = json.optString("rpId", "");

                CoreFactory.getCore(IRedPackeCore.class).openRedPacket(rpId, callback);
            } catch (Throwable t){
                MLog.errorWithThrowableTag(LOG_TAG, "reqRedBagState", t);
                resultData.code = -1;
                resultData.msg = "error = " + (t == null ? "null" : t.getMessage());
            }
            return JsonParser.toJson(resultData);
        }

        @Override
        public String methodName() {
            return "reqRedBagState";
        }
    };

    /**
     * 查询红包结果，请求红包领取数据
     */
    public IApiModule.IApiMethod queryRedBagResultDetailsMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            ResultData resultData = new ResultData();
            try {
                MLog.infoTagged(LOG_TAG, "->invoke queryRedBagResultDetails params=%s", params);
                JSONObject json = new JSONObject(params);
                // Missing keys fall back to defaults, so {"rpId":"a"} requests page 0 with 20
                // entries.
                String rpId = json.optString("rpId", "");
                int pageIndex = json.optInt("pageIndex", 0);
                int pageSize =  json.optInt("pageSize", 20);

                // All three paging values plus the callback are passed straight through, with no
                // range check on pageIndex or pageSize.
                CoreFactory.getCore(IRedPackeCore.class).sendRedPacketWithCallback(rpId, pageIndex, pageSize, callback);
            } catch (Throwable t){
                MLog.errorWithThrowableTag(LOG_TAG, "queryRedBagResultDetails", t);
                resultData.code = -1;
                resultData.msg = "error = " + (t == null ? "null" : t.getMessage());
            }
            return JsonParser.toJson(resultData);
        }

        @Override
        public String methodName() {
            return "queryRedBagResultDetails";
        }
    };

    /**
     * 游戏调用此接口来获取当前主播的uid
     */
    public IApiModule.IApiMethod getGameTemplateAnchorUidMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            // No try block here, and params are ignored; the uid comes only from the current top
            // mic.
            long anchorUid = ProgramInfoGetUidUtils.getTopMicUid();
            MLog.infoTagged(LOG_TAG, "getGameTemplateAnchorUid method invoke, uid: %d", anchorUid);
            // The uid becomes its decimal text; for example, 12345 becomes "12345". The same
            // string goes to the callback and is returned.
            String strAnchorUid = anchorUid + "";

            if (callback != null) {
                callback.invokeCallback(strAnchorUid);
            }

            return strAnchorUid;
        }

        @Override
        public String methodName() {
            return "getGameTemplateAnchorUid";
        }
    };

    /**
     * 游戏内是否隐藏挂件
     */
    public IApiModule.IApiMethod isHideBasicInfoSettingMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            try {
                MLog.infoTagged(LOG_TAG, "->invoke isHideBasicInfoSetting params=%s", params);
                // Reads the cached NewGeneralSettingData through Publess; isClosed() decides
                // whether widgets are hidden during the game.
                boolean isClose = Publess.of(NewGeneralSettingData.class).getData().isClosed();

                // The answer is the literal text "true" or "false", not a JSON object.
                String strClose = (isClose ? "true" : "false");
                if (callback != null) {
                    callback.invokeCallback(strClose);
                }
                return strClose;
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(LOG_TAG, "isHideBasicInfoSetting", t);
            }
            // Reached only when reading the setting threw; the callback is then never invoked, and
            // the caller receives null.
            return null;
        }
        @Override
        public String methodName() {
            return "isHideBasicInfoSetting";
        }
    };

    /**
     * 祈福
     */
    public IApiModule.IApiMethod useHeartBlessMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            try {
                MLog.infoTagged(LOG_TAG, "->invoke useHeartBless params=%s", params);
                // If the core is absent, invoke still returns "" and the page never gets a
                // callback.
                ITurnTableV3Core turnTableV3Core = CoreFactory.getCore(ITurnTableV3Core.class);
                if (turnTableV3Core != null) {
                    // heartBless is always sent an empty extension map; no params are forwarded.
                    Map<String, String> extendInfo = new HashMap<>();
                    // The subscription delivers its result through the callback; invoke itself
                    // returns "" right after subscribing, whether or not the result has arrived
                    // yet.
                    turnTableV3Core.heartBless(extendInfo)
                            .subscribe(new Consumer<HeartBlessResultInfo>() {
                                @Override
                                public void accept(HeartBlessResultInfo heartBlessResultInfo) throws Exception {
                                    // 构造回调数据
                                    if (callback != null) {
                                        JSONObject dataJson = new JSONObject();
                                        // A null result is reported as code 1 with empty err_msg,
                                        // the same payload the error consumer sends.
                                        if (heartBlessResultInfo == null) {
                                            dataJson.put("code", 1);
                                            dataJson.put("err_msg", "");
                                            dataJson.put("extend", "");
                                        } else {
                                            dataJson.put("code", heartBlessResultInfo.getResultCode());
                                            dataJson.put("err_msg", heartBlessResultInfo.getErrorMsg());
                                            dataJson.put("extend", "");
                                        }

                                        String backData = dataJson.toString();
                                        // The JSON text is wrapped in single quotes, e.g.
                                        // '{"code":0,"err_msg":"x","extend":""}', so the page
                                        // receives it as a quoted string literal.
                                        callback.invokeCallback("'" + backData + "'");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error the failure is logged and reported like a null
                                    // result, so the page still receives a callback.
                                    MLog.info(LOG_TAG, "[useHeartBless][throwable=" + throwable + "]");
                                    if (callback != null) {
                                        JSONObject dataJson = new JSONObject();
                                        dataJson.put("code", 1);
                                        dataJson.put("err_msg", "");
                                        dataJson.put("extend", "");
                                        callback.invokeCallback("'" + dataJson.toString() + "'");
                                    }
                                }
                            });
                }
                return "";
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(LOG_TAG, "useHeartBless", t);
            }
            // Reached only when something before the subscription threw, such as CoreFactory
            // lookup; no callback is sent in that case.
            return null;
        }
        @Override
        public String methodName() {
            return "useHeartBless";
        }
    };

    //拿到主video的坐标和大小
    public IApiModule.IApiMethod getFirstVideoViewFrameMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            ResultData resultData = new ResultData();
            try {
                MLog.infoTagged(LOG_TAG, "->invoke getFirstVideoViewFrame params=%s", params);
                MediaVideoViewSite site;
                // Uses the media core's default site when the mobile live core reports a
                // connection; otherwise it uses the compat lookup.
                if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                    site = CoreFactory.getCore(IMediaVideoBasicCore.class).getDefaultSite();
                } else {
                    site = MediaVideoViewSiteCompat.getInstance().getFirstVideoViewFrame();
                }
                // Position comes from the view (x, y) while size comes from the video (width,
                // height). A null site throws here and ends as code -1.
                JsonObject data = new JsonObject();
                data.addProperty("x", site.getViewX());
                data.addProperty("y", site.getViewY());
                data.addProperty("width", site.getVideoWidth());
                data.addProperty("height", site.getVideoHeight());
                // Success is code 0 with msg "ok"; the frame object becomes ResultData.data.
                resultData.code = 0;
                resultData.msg = "ok";
                resultData.data = data;
            } catch (Throwable t){
                MLog.errorWithThrowableTag(LOG_TAG, "getFirstVideoViewFrame", t);
                resultData.code = -1;
                resultData.msg = "error = " + (t == null ? "null" : t.getMessage());
            }
            return JsonParser.toJson(resultData);
        }

        @Override
        public String methodName() {
            return "getFirstVideoViewFrame";
        }
    };

    //拿到副video的坐标和大小
    public IApiModule.IApiMethod getAuxiliaryVideoViewFrameMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            ResultData resultData = new ResultData();
            try {
                MLog.infoTagged(LOG_TAG, "->invoke getAuxiliaryVideoViewFrame params=%s", params);
                MediaVideoViewSite site;
                // Unlike the main frame, the auxiliary frame always comes from the compat lookup,
                // regardless of connection state.
                site = MediaVideoViewSiteCompat.getInstance().getAuxiliaryVideoViewFrame();

                JsonObject data = new JsonObject();
                data.addProperty("x", site.getViewX());
                data.addProperty("y", site.getViewY());
                data.addProperty("width", site.getVideoWidth());
                data.addProperty("height", site.getVideoHeight());
                resultData.code = 0;
                resultData.msg = "ok";
                resultData.data = data;
            } catch (Throwable t){
                MLog.errorWithThrowableTag(LOG_TAG, "getAuxiliaryVideoViewFrame", t);
                resultData.code = -1;
                resultData.msg = "error = " + (t == null ? "null" : t.getMessage());
            }
            return JsonParser.toJson(resultData);
        }

        @Override
        public String methodName() {
            return "getAuxiliaryVideoViewFrame";
        }
    };

    public IApiModule.IApiMethod openRedpacketMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            // Params are logged at debug level here, whereas most other methods log them through
            // infoTagged.
            MLog.debug(LOG_TAG, "[3-福袋]openRedpacket [打开宝箱请求]" + params);
            ResultData resultData = new ResultData();
            try {
                JSONObject json = new JSONObject(params);
                // optString without a default gives an empty string for a missing key, so both
                // absent and empty rpId take the early return below.
                String rpId = json.optString("rpId");
                if (TextUtils.isEmpty(rpId)) {
                    // Returns the untouched ResultData, still quoted, and never reaches the core.
                    return "'" +JsonParser.toJson(resultData) + "'";
                }

                // A missing bizPassInfo is forwarded as an empty string under the same key.
                String strPassInfo = json.optString("bizPassInfo");
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("bizPassInfo", strPassInfo);
                // Fire-and-forget: the callback is not used, so the page learns only that the
                // request was sent.
                CoreFactory.getCore(IRedPackeCore.class).sendRedPacketWithExtras(rpId, paramMap);
                // Success here is code 1 with msg "OK", unlike the code 0 used by the other
                // methods in this class.
                resultData.code = 1;
                resultData.msg = "OK";
            } catch (Exception e) {
                MLog.errorWithThrowableTag(LOG_TAG, "openRedpacket", e);
                resultData.code = -1;
                resultData.msg = e.getMessage();
            }
            // Every exit from this method returns the JSON wrapped in single quotes.
            return "'" + JsonParser.toJson(resultData) + "'";
        }

        @Override
        public String methodName() {
            return "openRedpacket";
        }
    };

    public IApiModule.IApiMethod isAblePlayWithPluginInfoMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            ResultData resultData = new ResultData();
            try {
                MLog.infoTagged(LOG_TAG,"->invoke isAblePlayWithPluginInfo params=%s", params);
                // An empty plugin list short-circuits to code -1 before params are parsed, so even
                // malformed params yield "empty plugins".
                if (CoreFactory.getCore(IPluginCenterCore.class).getPluginInfo().plugs.size() == 0) {
                    resultData.code = -1;
                    resultData.msg = "empty plugins";
                } else {
                    // A missing pluginID reads as 0 and is looked up like any other id.
                    int pluginId = (new JSONObject(params)).optInt("pluginID");

                    boolean isPlayable = false;
                    SinglePluginInfo singlePluginInfo = CoreFactory.getCore(IPluginCenterCore.class).getSinglePlugin(pluginId);
                    // An unknown plugin id leaves isPlayable false, so it is reported as code 1,
                    // not as an error.
                    if (singlePluginInfo != null) {
                        isPlayable = singlePluginInfo.isOwPlayable;
                    }

                    MLog.info(LOG_TAG, "isAblePlayWithPluginInfo pluginId:" + pluginId + " isPlayable:" + isPlayable);

                    // 0: 可玩, 1: 不可玩
                    resultData.code = (isPlayable ? 0 : 1);
                    resultData.msg = "ok";
                }

                if (callback != null) {
                    // The callback receives only the code as text, "0", "1" or "-1"; msg is seen
                    // only in the returned JSON.
                    callback.invokeCallback(String.valueOf(resultData.code));
                }
            } catch (Throwable t){
                MLog.errorWithThrowableTag(LOG_TAG, "isAblePlayWithPluginInfo", t);
                resultData.code = -1;
                resultData.msg = "error = " + (t == null ? "null" : t.getMessage());

                if (callback != null) {
                    // The callback is repeated here so the page still gets an answer, "-1", when
                    // anything above throws.
                    callback.invokeCallback(String.valueOf(resultData.code));
                }
            }

            return JsonParser.toJson(resultData);
        }

        @Override
        public String methodName() {
            return "isAblePlayWithPluginInfo";
        }
    };

    public IApiModule.IApiMethod getIsCherishInfoMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            // Params are only logged; the answer depends solely on the logged-in uid and the
            // current top mic.
            MLog.debug(LOG_TAG, "GetIsCherishInfo: param=" + params);
            ResultData resultData = new ResultData();

            // The reply carries uid, anchorId and isCherish inside ResultData.data.
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("uid", LoginUtil.getCurrentUid());
            dataMap.put("anchorId", ChannelApi.Factory.get().getCurrentTopMicId());
            // The uid and top mic id are read again here rather than reused from the map, so the
            // check queries ChannelApi a second time.
            if (CoreFactory.getCore(ITrueLoveCore.class).isUserInRoom(LoginUtil.getCurrentUid(), ChannelApi.Factory.get().getCurrentTopMicId())) {
                // isCherish is 1 when the true-love core says the user is in that anchor's room,
                // otherwise 0.
                dataMap.put("isCherish", 1);
            } else {
                dataMap.put("isCherish", 0);
            }

            resultData.data = dataMap;
            resultData.code = 0;

            // callback is used without a null check. It receives the quoted JSON, while the return
            // value is the same JSON unquoted.
            callback.invokeCallback("'" +JsonParser.toJson(resultData) + "'");

            return JsonParser.toJson(resultData);
        }

        @Override
        public String methodName() {
            return "getIsCherishInfo";
        }
    };

    public IApiModule.IApiMethod getIsSubscribedInfoMethod = new IApiModule.IApiMethod() {
        @Override
        public String invoke(final String params, final IApiModule.IJSCallback callback, Context context) {
            MLog.debug(LOG_TAG, "GetIsSubscribedInfo: param=" + params);
            ResultData resultData = new ResultData();
            Map<String, Object> dataMap = new HashMap<>();
            // The top mic id is read once, so anchorId and the subscription query refer to the
            // same anchor.
            long topMicId = ChannelApi.Factory.get().getCurrentTopMicId();
            dataMap.put("uid", LoginUtil.getCurrentUid());
            dataMap.put("anchorId", topMicId);
            // Only QueryResult.Subscribe counts as subscribed; any other result gives isSubscribed
            // 0.
            if (CoreFactory.getCore(ISubscribeCore.class).querySubscribeResult(topMicId).equals(QueryResult.Subscribe)) {
                dataMap.put("isSubscribed", 1);
            } else {
                dataMap.put("isSubscribed", 0);
            }
            resultData.data = dataMap;
            resultData.code = 0;

            // As in getIsCherishInfo, the callback gets quoted JSON and the caller gets it
            // unquoted; callback must not be null here.
            callback.invokeCallback("'" +JsonParser.toJson(resultData) + "'");

            return JsonParser.toJson(resultData);
        }

        @Override
        public String methodName() {
            return "getIsSubscribedInfo";
        }
    };

    public Map<String, IApiModule.IApiMethod> getApiMethods() {
        // A fresh map is built on every call. A put whose key already exists replaces the earlier
        // method, so the order of puts decides which method a name resolves to.
        Map<String, IApiModule.IApiMethod> methodMap = new HashMap<>();
        methodMap.put(grabRedBagMethod.methodName(), grabRedBagMethod);
        methodMap.put(reqRedBagStateMethod.methodName(), reqRedBagStateMethod);
        methodMap.put(queryRedBagResultDetailsMethod.methodName(), queryRedBagResultDetailsMethod);
        methodMap.put(getGameTemplateAnchorUidMethod.methodName(), getGameTemplateAnchorUidMethod);
        methodMap.put(isHideBasicInfoSettingMethod.methodName(), isHideBasicInfoSettingMethod);
        methodMap.put(getFirstVideoViewFrameMethod.methodName(), getFirstVideoViewFrameMethod);
        methodMap.put(getAuxiliaryVideoViewFrameMethod.methodName(), getAuxiliaryVideoViewFrameMethod);
        // A new BHeartJoinChannel is created on each call, registered under its own methodName().
        BHeartJoinChannel heartJoinChannel = new BHeartJoinChannel();
        methodMap.put(heartJoinChannel.methodName(), heartJoinChannel);
        methodMap.put(useHeartBlessMethod.methodName(), useHeartBlessMethod);
        methodMap.put(openRedpacketMethod.methodName(), openRedpacketMethod);
        methodMap.put(getIsCherishInfoMethod.methodName(), getIsCherishInfoMethod);
        methodMap.put(getIsSubscribedInfoMethod.methodName(), getIsSubscribedInfoMethod);
        methodMap.put(isAblePlayWithPluginInfoMethod.methodName(), isAblePlayWithPluginInfoMethod);
        // The PK module contributes a single method through its INSTANCE.
        methodMap.put(PkDataModuleMethods.INSTANCE.getApiMethod().methodName(), PkDataModuleMethods.INSTANCE.getApiMethod());

        // The putAll calls run last, so any name they share with an entry above replaces that
        // entry.
        methodMap.putAll(HappySpeedDataModuleMethods.INSTANCE.getApiMethods());
        methodMap.putAll(JsPermanentlyCBManager.INSTANCE.getJsMethods()); // 长期有效的回调，在此合并

        // The caller owns the returned map; later calls do not change it.
        return methodMap;
    }
}
