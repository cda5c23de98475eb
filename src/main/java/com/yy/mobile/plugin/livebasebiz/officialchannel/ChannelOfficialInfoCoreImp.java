/*
 * Keeps a map of official channels keyed by sid, filled from a schedule endpoint and from a JSON
 * copy in shared preferences, and answers whether a top channel is official. The constructor binds
 * the connectivity event, registers with ProtosMapper and schedules the first fetch after 1000 ms.
 * A failed fetch retries every 3 s up to five times and then loads the cache, and regaining the
 * network fetches again. Other methods request a program preview, an anchor schedule for one
 * channel, and reservation states over the protocol channel, and each posts its outcome on RxBus.
 * Values passed to reserveProgramPre are stored so the later protocol reply can be reported with
 * them.
 */
package com.yy.mobile.plugin.livebasebiz.officialchannel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.google.gson.JsonObject;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DefaultCacheController;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.livebizwrapper.officialchannel.AnchorInfo;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.officialchannel.OfficialInfo;
import com.yy.mobile.livebizwrapper.officialchannel.ProgramPreListInfo;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.UriProvider;
import com.garvato.core.businesstranport.BridgeSyncDataStore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.live.livecore.ILiveCoreProtocol;
import com.garvato.core.utils.CommonParamUtil;
import com.garvato.core.utils.IConnectivityCore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 官频信息服务实现。
 */

public class ChannelOfficialInfoCoreImp extends AbstractBaseCore implements IChannelOfficialInfoCore {
    public static final String LOG_TAG = "ChannelOfficialInfoCoreImp";
    /**
     * Passed to ProtosMapper.bindCore in the constructor.
     */
    public static final long PRE_LIST_SID = 9005;

    /**
     * Key used both in ChannelOfficialInfoPref and in the legacy CommonPref store that
     * loadFromCache falls back to.
     */
    public static String CACHE_KEY = "oficial_channel_info";
    public static String getCacheKey() {return CACHE_KEY; }

    public static final String KEY_CODE = "code";
    /**
     * Code carried by every failure event of the program preview; a response whose code field
     * equals it is also treated as failure.
     */
    public static int defaultCode = -1;

    public static int getDefaultCode() { return defaultCode; }

    /**
     * Attached only to the params of requestAnchorList.
     */
    public final DefaultCacheController cacheController = new DefaultCacheController();
    /**
     * Written from task-executor threads and read by callers, hence a concurrent map; entries are
     * only ever put, so a channel dropped by the server stays until the process ends.
     */
    public volatile Map<Long, OfficialInfo> officialInfos = new ConcurrentHashMap<>();

    /**
     * Only stored by requestProgramPreList and returned by getOfficialCount; no request depends on
     * it.
     */
    public int state = 0;

    public EventBinder eventBinder;

    /**
     * Last id and tag passed to reserveProgramPre; if two reservations overlap, both result events
     * carry the later pair.
     */
    public int reserveId = -1;
    public Uint32 reserveValue;

    /**
     * Runs retries and posts preview events on the main looper.
     */
    public SafeDispatchHandler mainHandler = new SafeDispatchHandler(Looper.getMainLooper());
    public int retryCount;// 剩余重试次数，避免一直重试

    //region LifeCycle

    public ChannelOfficialInfoCoreImp() {
        // Binding first ensures a network-regained event can already trigger a fetch.
        onEventBind();

        // Gives retryRequestOrLoad five delayed retries before it falls back to the cache.
        retryCount = 5;
        ProtosMapper.bindCore(PRE_LIST_SID, this);
        // 初始化请求数据
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MLog.info(LOG_TAG, "reqOfficialProgramInfo 1s runnable");
                requestAnchorList();
            }
        }, 1000);
    }

    //endregion

    //region Getters And Setters
    @Override
    public OfficialInfo getOfficialInfo(long topSid) {
        // Lazily fills the map: while it is empty, each call loads the cache synchronously and
        // starts another fetch, so the first call can already answer from cached data. Example:
        // empty map, cache holding sid 100, call with 100 returns the cached entry; call with 0 or
        // a negative id always returns null.
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "sid  = " + topSid + " mOfficialInfos.size = " + (officialInfos != null ? officialInfos.size() : 0));
        }
        if (officialInfos == null) {
            officialInfos = new ConcurrentHashMap<>();
        }
        if (officialInfos != null && officialInfos.size() == 0) {
            loadFromCache();
            requestAnchorList();
        }
        if (officialInfos != null && officialInfos.containsKey(topSid) && topSid > 0) {
            return officialInfos.get(topSid);
        } else {
            return null;
        }
    }

    @Override
    public boolean isOfficialChannel(long topSid) {
        // Any non-null entry counts, so the same lazy loading applies.
        OfficialInfo officialInfo = getOfficialInfo(topSid);
        return officialInfo != null;
    }

    //endregion

    //region Event

    public void notifyProgramPreList() {
        // Failure form of the preview event: code -1 and null data.
        RxBus.getDefault().post(new IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs(defaultCode, null));
    }

    @Override
    public void requestProgramPreList(int programState) {
        state = programState;
    }

    @Override
    public int getOfficialCount() {
        return state;
    }


    /**
     * Prefers the dedicated preference file and reads the legacy CommonPref value only when the
     * new one is empty. Parsed entries are merged into the map and added to the official set of
     * BridgeSyncDataStore; existing entries are kept, and a parse error is only logged.
     */
    private void loadFromCache() {
        String officialChannelInfo = ChannelOfficialInfoPref.getInstance().getString(CACHE_KEY);
        if (StringUtils.isEmpty(officialChannelInfo)) {
            // 从旧版本数据中获取
            if (CommonPref.getInstance().contains(CACHE_KEY)) {
                officialChannelInfo = CommonPref.getInstance().getString(CACHE_KEY);
            }
        }
        MLog.info(LOG_TAG, "getOfficialChannelInfo  officialChannelInfo = " + officialChannelInfo);
        if (!TextUtils.isEmpty(officialChannelInfo)) {
            try {
                List<OfficialInfo> channelList = JsonParser.parseList(officialChannelInfo, OfficialInfo.class);
                if (officialInfos != null && channelList != null && channelList.size() > 0) {
                    for (int i = 0; i < channelList.size(); i++) {
                        officialInfos.put(channelList.get(i).getSid(), channelList.get(i));
                        BridgeSyncDataStore.INSTANCE.addOfficialSet(channelList.get(i).getSid());
                    }
                }
            } catch (Throwable throwable) {
                MLog.errorWithThrowable(LOG_TAG, throwable);
            }
        }
    }

    @Override
    public void requestOfficialInfoList() {
        // An empty body posts the failure event directly on the callback thread; otherwise the
        // JSON is parsed on YYTaskExecutor and the resulting event is posted through the main
        // handler.
        ResponseListener listener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                if (FP.isNullOrEmpty((CharSequence) response)) {
                    notifyProgramPreList();
                } else {
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final int code;
                                JsonObject asJsonObject = new com.google.gson.JsonParser().parse(response).getAsJsonObject();
                                // If the code field is missing, getAsJsonPrimitive yields null and
                                // the resulting exception lands in the catch below, giving the
                                // failure event.
                                code = asJsonObject != null ? asJsonObject.getAsJsonPrimitive(KEY_CODE).getAsInt() : getDefaultCode();
                                // Only -1 counts as failure here; any other code, non-zero
                                // included, goes on to be parsed.
                                if (code == getDefaultCode()) {
                                    getDispatchHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyProgramPreList();
                                        }
                                    });
                                    return;
                                }

                                final ProgramPreListInfo info = JsonParser.parseElement(asJsonObject, ProgramPreListInfo.class);
                                getDispatchHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (info == null) {
                                            notifyProgramPreList();
                                        } else {
                                            // Success uses code 0 with the parsed data list.
                                            RxBus.getDefault().post(new IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs(0, info.data));
                                        }
                                    }
                                });
                            } catch (Throwable e) {
                                getDispatchHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyProgramPreList();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                notifyProgramPreList();
            }
        };


        ChannelApi api = ChannelApi.Factory.get();
        final long topSid = api.getCurrentChannelInfo().topSid;
        final long subSid = api.getCurrentChannelInfo().subSid;
        // Built from the current channel, e.g. topSid 123 and subSid 456 give previewV2 +
        // "live/123/456".
        String url = UriProvider.previewV2 + "live/" + topSid + "/" + subSid;
        RequestParam param = CommonParamUtil.getLegacyRequestParams();

        RequestManager.getInstance().queryStringCached(url, param, listener, errorListener, true);
        MLog.info(LOG_TAG, "[channelpreview].[request]");
    }

    private SafeDispatchHandler getDispatchHandler() {
        return mainHandler;
    }

    /**
     * Maps each event id to whether its status equals 1, e.g. {7:1, 8:0, 9:2} becomes {7:true,
     * 8:false, 9:false}; null input returns null.
     */
    private Map<Integer, Boolean> convertPredictionStates(final Map<Uint32, Uint32> predictionStates) {
        if (predictionStates == null) return null;
        final Map<Integer, Boolean> integerBooleanMap = new HashMap<>();
        final Iterator<Uint32> states = predictionStates.keySet().iterator();
        if (states != null) {
            while (states.hasNext()) {
                final Uint32 eventId = states.next();
                final int status = predictionStates.get(eventId).intValue();
                integerBooleanMap.put(eventId.intValue(), status == 1);
            }
        }
        return integerBooleanMap;
    }





    @Override
    public void requestAnchorList() {
        MLog.info(LOG_TAG, "reqOfficialProgramInfo");
        // Parsing runs on YYTaskExecutor. A non-zero code or an empty or missing data array
        // schedules a retry; a non-empty list is merged into the map and resets the retry budget;
        // a parse exception loads the cache without retrying.
        ResponseListener listener = new ResponseListener<String>() {
            @Override
            public void onResponse(final String response) {
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            final int code = responseJson.optInt("code");
                            MLog.info(LOG_TAG, "reqOfficialProgramInfo response ： " + response);
                            if (code != 0) {
                                retryRequestOrLoad();
                                return;
                            }
                            List<OfficialInfo> channelList = new ArrayList<>();
                            JSONArray channelInfoList = responseJson.optJSONArray("data");
                            String dataStr = channelInfoList != null ? channelInfoList.toString() : null;
                            if (channelInfoList != null && !TextUtils.isEmpty(dataStr)) {
                                // Fresh data drops the legacy entry, so loadFromCache no longer
                                // falls back to it.
                                if (CommonPref.getInstance().contains(getCacheKey())) {
                                    CommonPref.getInstance().remove(getCacheKey());
                                }
                                // 内容有变化时才写入缓存
                                if (!StringUtils.equal(ChannelOfficialInfoPref.getInstance().getString(getCacheKey()), dataStr)) {
                                    ChannelOfficialInfoPref.getInstance().putString(getCacheKey(), dataStr);
                                }
                                channelList = JsonParser.parseList(dataStr, OfficialInfo.class);
                            }

                            if (channelList != null && channelList.size() > 0) {
                                for (int i = 0; i < channelList.size(); i++) {
                                    getOfficialInfos().put(channelList.get(i).getSid(), channelList.get(i));
                                    BridgeSyncDataStore.INSTANCE.addOfficialSet(channelList.get(i).getSid());
                                }
                                // Restores the full budget so a later outage gets five retries
                                // again.
                                retryCount = 5;
                                MLog.info(LOG_TAG, "mOfficialInfos  size  = " + (getOfficialInfos() != null ? getOfficialInfos().size() : 0));
                            } else {
                                retryRequestOrLoad();
                            }
                        } catch (Throwable throwable) {
                            //防止数据解析不正确，导致未从缓存加载
                            loadFromCache();
                            MLog.errorWithThrowable(LOG_TAG, throwable);
                        }
                    }
                }, 0);
            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.errorWithThrowableTag(LOG_TAG, "reqOfficialProgramInfo onErrorResponse  = ", error);
                // A transport error only retries while the map is still empty; with data already
                // present it is ignored.
                if (getOfficialInfos().size() <= 0) {
                    retryRequestOrLoad();
                }
            }
        };

        String Url = UriProvider.offchSchedule;
        RequestParam param = CommonParamUtil.getLegacyRequestParams();
        param.setCacheController(cacheController);
        RequestManager.getInstance().queryStringCached(Url, param, listener, errorListener, true);
    }

    private Map getOfficialInfos() {
        return officialInfos;
    }

    /**
     * The budget is checked when a retry is scheduled but decremented only when it runs. Trace
     * from 5: retries run with the count at 5, 4, 3, 2 and 1, leaving 0, so the sixth consecutive
     * failure loads the cache instead. Fetches started by connectivity changes share this counter.
     */
    private void retryRequestOrLoad() {
        if (retryCount > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryCount--;
                    MLog.info(LOG_TAG, "onConnectivityChange 5s runnable");
                    requestAnchorList();
                }
            }, 3 * 1000);
        } else {
            loadFromCache();
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs eventArgs) {
        IEntProtocol entProtocol = eventArgs.getProtocol();
        if (entProtocol.getMinType().equals(ILiveCoreProtocol.PredictionStateRsp.minType)) {
            ILiveCoreProtocol.PredictionStateRsp rsp = (ILiveCoreProtocol.PredictionStateRsp) entProtocol;
            MLog.info(LOG_TAG, " onReceive: PredictionStateRsp = " + rsp);
            Map<Integer,Boolean> states = convertPredictionStates(rsp.statusMap);
            RxBus.getDefault().post(new IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs(states));
        } else if (entProtocol.getMinType().equals(ILiveCoreProtocol.UpdatePredictionStateRsp.minType)) {
            ILiveCoreProtocol.UpdatePredictionStateRsp rsp = (ILiveCoreProtocol.UpdatePredictionStateRsp) entProtocol;
            MLog.debug(LOG_TAG, "onReceive: UpdatePredictionStateRsp = " + rsp);
            // A result of 0 means success; the event echoes the id and tag stored by
            // reserveProgramPre, not values from the reply.
            boolean ok = rsp.result.intValue() == 0;
            RxBus.getDefault().post(new IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs(ok, reserveId, reserveValue));
        }
    }

    @Override
    public void setOfficialInfo(final long topSid, long subSid) {
        String url = UriProvider.scheduleList + "/" + topSid + "/" + subSid;
        RequestParam param = CommonParamUtil.getLegacyRequestParams();

        ResponseListener listener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                List<AnchorInfo> anchorInfos = new ArrayList<>();
                try {
                    JSONObject responseJson = new JSONObject(response);

                    int code = responseJson.optInt("code");
                    if (code != 0) {
                        RxBus.getDefault().post(new IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs(anchorInfos));
                        return;
                    }

                    JSONArray channelInfoList = responseJson.optJSONArray("data");
                    if (channelInfoList != null) {
                        anchorInfos = JsonParser.parseList(channelInfoList.toString(), AnchorInfo.class);
                    }
                } catch (Throwable throwable) {
                    MLog.errorWithThrowable(LOG_TAG, throwable);
                }
                RxBus.getDefault().post(new IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs(anchorInfos));
            }
        };

        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                RxBus.getDefault().post(new IChannelOfficialInfoClient_OnReqAnchorListRsp_EventArgs(new ArrayList<AnchorInfo>()));
            }
        };

        RequestManager.getInstance().queryStringCached(url, param, listener, errorListener, true);
    }

    //endregion

    //region Utilities

    /**
     * 保存官频信息到本地
     */
    public static class ChannelOfficialInfoPref extends YSharedPref {
        /**
         * Singleton over the private preference file "ChannelOfficial", created with
         * double-checked locking on a volatile field so a fully constructed instance is visible to
         * other threads.
         */
        public static final String PREF_NAME = "ChannelOfficial";
        public volatile static ChannelOfficialInfoPref INSTANCE;

        public ChannelOfficialInfoPref(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public static ChannelOfficialInfoPref getInstance() {
            if (INSTANCE == null) {
                synchronized (ChannelOfficialInfoPref.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new ChannelOfficialInfoPref(SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREF_NAME, Context.MODE_PRIVATE));
                    }
                }
            }
            return INSTANCE;
        }
    }

    /**
     * Only a change away from NetworkUnavailable triggers a fetch; a change between two other
     * states does not.
     */
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs connectivityArgs) {
        IConnectivityCore.ConnectivityState previousState = connectivityArgs.getOldState();
        IConnectivityCore.ConnectivityState currentState = connectivityArgs.getNewState();
        MLog.info(LOG_TAG, "onConnectivityChange previousState = " + previousState.name() + ", currentState = " + currentState.name());
        if (previousState == IConnectivityCore.ConnectivityState.NetworkUnavailable && currentState != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            MLog.info(LOG_TAG, "onConnectivityChange runnable");
            requestAnchorList();
        }
    }

    @Override
    public void clear() {
    }

    //endregion

    @Override
    public void requestProgramPreStates(List<Integer> programIds) {
        // A null or empty list sends nothing, so no state event follows.
        if (FP.isNullOrEmpty((Collection) programIds)) return;
        ILiveCoreProtocol.PredictionStateReq req = new ILiveCoreProtocol.PredictionStateReq();
        for (int i = 0; i < programIds.size(); i++) {
            // Each id is wrapped in Uint32; the reply reaches onProtocolSuccess as
            // PredictionStateRsp.
            req.eventIdSet.add(new Uint32(programIds.get(i)));
        }
        MLog.info(LOG_TAG, "isReserveProgramPreState: req = " + req);
        sendEntRequest(req);
    }

    @Override
    public void reserveProgramPre(int programId, Uint32 resultTag) {
        ILiveCoreProtocol.UpdatePredictionStateReq req = new ILiveCoreProtocol.UpdatePredictionStateReq();
        // Stored before sending so onProtocolSuccess can report which program the reply belongs
        // to.
        reserveId = programId;
        reserveValue = resultTag;

        req.eventId = new Uint32(programId);
        req.action = resultTag;
        sendEntRequest(req);
        if (MLog.isDebuggable3())
            MLog.debug(LOG_TAG, "reserveProgramPreResult: req = " + req);
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; repeated calls do not add subscriptions because
        // bindEvent registers only once.
        if (eventBinder == null)
            eventBinder = new ChannelOfficialInfoCoreImp$$EventBinder();
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null)
            eventBinder.unBindEvent();
    }

    @Override
    public String getOfficialName() {
        // Returns the preview share value from UriProvider.
        return UriProvider.previewShare;
    }
}
