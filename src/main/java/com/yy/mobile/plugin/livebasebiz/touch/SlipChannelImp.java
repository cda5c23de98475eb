/*
 * Holds the state for swiping between channels: config values fetched with a cached HTTP request,
 * and an origin id plus slip parameters set by requestSlipChannels. The constructor binds events,
 * so onJoinChannelSuccess can run as soon as an instance exists, and it discards the slip
 * parameters when a join lands on a channel outside their list. The getters return plain fields:
 * getFirstEnterUid gives liveTime, getServType gives fromId, getModuleId gives slipIndex and
 * getRecommend gives neighborCount. queryChannels builds a seen-live-uid report with device
 * identifiers and sends it.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.garvato.core.channel.slipchannel.SlipChannelInfo;
import com.garvato.core.channel.slipchannel.SlipParam;
import com.garvato.core.live.livecore.ILiveCoreProtocol;
import com.garvato.core.utils.CommonParamUtil;
import com.yy.mobile.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SlipChannelImp extends AbstractBaseCore implements ISlipChannelCore {

    public static final String TAG = "SlipChannelImp";
    /**
     * Replaced by the "history" key of the config response; the default applies until a response
     * with that key is parsed.
     */
    public int maxHistoryRecords = 50;
    public static final String HISTORY_KEY = "history";
    public int enabled = 1;
    public static final String LIVE_TIME_KEY = "livetime";
    public static final String ENABLED_KEY = "enabled";

    /**
     * Returned by getRecommend and replaced by the "neighbor" key.
     */
    public int neighborCount = 6;
    public static final String NEIGHBOR_KEY = "neighbor";

    /**
     * Returned by getFirstEnterUid and replaced by the "livetime" key, which is parsed as an int.
     */
    public long liveTime = 120;
    public int upDownCount = 10;
    public static final String UP_DOWN_KEY = "updown";

    /**
     * Returned by getModuleId; resetFromId is the only method that writes it, and it always writes
     * 0.
     */
    public int slipIndex = 0;
    /**
     * 0 after resetFromId, -1 after resetSlipParam, otherwise the caller's value;
     * onJoinChannelSuccess acts only on 25.
     */
    public int fromId = 0;//最进是从哪个渠道过来的
    /**
     * requestSlipChannels and resetSlipParam both store a fresh SlipParam in place of null. The
     * field is public, though, so onJoinChannelSuccess still checks it for null.
     */
    public SlipParam slipParam = new SlipParam();
    public EventBinder eventBinder;


    /**
     * Field initializers have already run here, so events that arrive right after binding see the
     * default values.
     */
    public SlipChannelImp() {
        onEventBind();
    }

    /**
     * Setting -1 rather than resetFromId's 0 means onJoinChannelSuccess will not match 25 again
     * until requestSlipChannels records a new origin.
     */
    private void resetSlipParam() {
        fromId = -1;
        slipParam = new SlipParam();
    }

    @Override
    public void resetSlipChannels() {

        // Each key that is present replaces its field, and missing keys keep the current value.
        // For example, {"history":30} sets maxHistoryRecords to 30 and leaves enabled at 1.
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // A null or empty body leaves every field unchanged.
                if (FP.empty(response)) {
                    MLog.info(TAG, "requestConfigInfo response is null");
                    return;
                }
                // A malformed body or a non-numeric value throws inside this block. Fields
                // assigned before the failing key keep their new values, because nothing is rolled
                // back.
                try {
                    JsonObject con = new JsonParser().parse(response).getAsJsonObject();
                    if (con.has("history")) {
                        maxHistoryRecords = con.getAsJsonPrimitive("history").getAsInt();
                    }
                    if (con.has("enabled")) {
                        enabled = con.getAsJsonPrimitive("enabled").getAsInt();
                    }
                    if (con.has("livetime")) {
                        liveTime = con.getAsJsonPrimitive("livetime").getAsInt();
                    }
                    if (con.has("updown")) {
                        upDownCount = con.getAsJsonPrimitive("updown").getAsInt();
                    }
                    if (con.has("neighbor")) {
                        neighborCount = con.getAsJsonPrimitive("neighbor").getAsInt();
                    }
                    MLog.info(TAG, "requestConfigInfo maxHistoryRecoreds = " + maxHistoryRecords + ",isEnabled=" + enabled);
                } catch (Throwable e) {
                    MLog.error(TAG, "requestConfigInfo onResponse Throwable", e);

                }
            }
        };
        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.warn(TAG, "requestConfigInfo get config error [onErrorResponse]" + error);
            }
        };

        // Only the config fields change through this request; fromId and slipParam are left as
        // they are.
        RequestManager.instance().queryStringCached(LinkUriProvider.SLIP_CHANNEL_CONFIG, CommonParamUtil.getRequestParams(), listener, errorListener, false);
    }


    /**
     * requestSlipChannels calls this first, so slipIndex is back to 0 before the new origin is
     * stored.
     */
    private void resetFromId() {
        fromId = 0;
        slipIndex = 0;
    }

    @Override
    public long getFirstEnterUid() {
        return liveTime;
    }

    @Override
    public int getServType() {
        return fromId;
    }

    @Override
    public int getModuleId() {
        return slipIndex;
    }

    /**
     * Builds a SlipChannelInfo from the current top and sub sid and resets the slip state when the
     * held list does not contain it. For example, with a list for sub sids 100 and 200, joining
     * 300 resets it. Whether a join counts as a match depends on how SlipChannelInfo compares.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        if (fromId == 25 && slipParam != null && !FP.empty(slipParam.slipChannelInfos)) {
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            // With no current channel info there is nothing to compare, so the state is kept.
            if (channelInfo == null) return;
            long currentSubSid = channelInfo.subSid;
            // A sub sid of 0 or below leaves the state alone.
            if (currentSubSid > 0) {
                SlipChannelInfo slipChannelInfo = new SlipChannelInfo(0, channelInfo.topSid, currentSubSid, 0);
                if (!slipParam.slipChannelInfos.contains(slipChannelInfo)) {
                    MLog.info(TAG, "onJoinChannelSuccess fromId changed curSid:" + currentSubSid);
                    resetSlipParam();
                }
            }

        }
    }

    @Override
    public int getRecommend() {
        return neighborCount;
    }

    @Override
    public SlipParam getSlipParam() {
        return slipParam;
    }

    @Override
    public void requestSlipChannels(int fromId, SlipParam slipParam) {
        resetFromId();
        MLog.info(TAG, "setSlipParam fromId = " + fromId + " param.slipChannelInfos " + (slipParam == null ? "null" : slipParam.slipChannelInfos));
        this.fromId = fromId;
        if (slipParam == null) {
            this.slipParam = new SlipParam();
        } else {
            this.slipParam = slipParam;
        }
    }

    /*
     * 上报看过的直播uid
     */
    @Override
    public void queryChannels(List<Long> list, String biz, int moduleId, String type) {
        // Each uid is converted with Uint64.toUInt in list order, and an empty list sends an empty
        // uids list. The device id and the MAC address are read from the app context on the
        // calling thread.
        ILiveCoreProtocol.SendEverSeenLiveUidsReq req = new ILiveCoreProtocol.SendEverSeenLiveUidsReq();

        req.imei = TelephonyUtils.getDeviceId(BasicConfig.getInstance().getAppContext());
        req.biz = biz;

        List<Uint64> uByteList = new ArrayList<Uint64>();
        for (int i = 0; i < list.size(); i++) {
            uByteList.add(Uint64.toUInt(list.get(i)));
        }

        req.uids = uByteList;
        req.extend.put("moduleId", String.valueOf(moduleId));
        req.extend.put("mac", NetworkUtils.getMacAddress(BasicConfig.getInstance().getAppContext()));
        req.extend.put("type", type);

        sendEntRequest(req);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its own flag keeps a second bindEvent from adding
        // another subscription.
        if (eventBinder == null) {
            eventBinder = new SlipChannelImp$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The binder object is kept, so a later onEventBind reuses it instead of creating a new
        // one.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
