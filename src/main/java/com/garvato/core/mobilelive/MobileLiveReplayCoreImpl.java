/*
 * Replays a live room's chat, gift-float, combo-float and subscribe messages in step with video
 * playback. startReplay, or seekReplay when the replay identity changes, resets the shared
 * ReplayInfo and requests the first flowWindow seconds of flow plus snapshots. Flow responses
 * arrive in onProtocolSuccess, where ReplayProtocolFactory picks a handler by app id and message
 * types, and each handler decodes its packet into a per-second ReplayFlowContentInfo bucket.
 * handleReplayTimeChanged, driven by the event binder, posts each second's bucket once, prefetches
 * the next window before the current one runs out and trims old buckets. handleSeekbarChanged
 * discards the cache and re-requests when a seek leaves the current window, and paging only runs
 * while replayType is 1 and tid is set.
 */
package com.garvato.core.mobilelive;

import android.text.TextUtils;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_notifyReplayMessageCount_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_notifyReplayViewCount_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.richtext.TreasureCBAMedal;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.MobileServers;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.channel.SubscribeMessage;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.EntError;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.protos.PMobcli;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.MedalInfo;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;
import com.garvato.core.subscribebroadcast.SubscribeBroadcastProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 移动直播回放模块实现
 */
public class MobileLiveReplayCoreImpl extends AbstractBaseCore implements IMobileLiveReplayCore {

    public static final String TAG = "MobileLiveReplayCoreImpl";

    /**
     * Handles one replayed message kind, identified by app id plus major and minor type. getKey
     * must keep the same appId_max_min form that ReplayProtocolFactory.buildKey produces, or
     * lookups miss; for example app id "31" with types 3104600 and 0 gives "31_3104600_0".
     */
    public abstract class BaseReplayProtocol {
        public String appId;
        public int maxType;
        public int minType;

        public BaseReplayProtocol(String appId, int maxType, int minType) {
            this.appId = appId;
            this.maxType = maxType;
            this.minType = minType;
        }

        public String getKey() {
            return appId + "_" + maxType + "_" + minType;
        };

        /**
         * timeOffset is the entry's ctime minus the replay's absoluteStartTime and serves as the
         * bucket key that handleReplayTimeChanged looks up by playback second.
         */
        public abstract void handlePacket(int timeOffset, byte[] content);
    }
    
    public class ChatMessageReplayProtocol extends BaseReplayProtocol {

        public ChatMessageReplayProtocol(String appId, int maxType, int minType) {
            super (appId, maxType, minType);
        }

        /**
         * Decodes the raw content as a text-chat marshall and turns it into a PublicChatMessage
         * flagged as replay. It appends the message to the bucket for timeOffset, creating the
         * bucket first when this is the first entry in that second.
         */
        @Override
        public void handlePacket(int timeOffset, byte[] content) {
            MobileLiveReplayProtocol.PTextChatServiceMarshall textChatServiceMarshall = new MobileLiveReplayProtocol.PTextChatServiceMarshall();
            textChatServiceMarshall.unmarshall(new Unpack(content));
            ChannelMessage chatMessage = new PublicChatMessage();
            chatMessage.uid = textChatServiceMarshall.from.longValue();
            chatMessage.sid = textChatServiceMarshall.sid.longValue();
            chatMessage.nickname = textChatServiceMarshall.nick;//显示 用户昵称
            chatMessage.text = textChatServiceMarshall.textChat.msg;
            chatMessage.isReplay = true;
            if (!getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.containsKey(timeOffset)) {
                getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.put(timeOffset, new ReplayFlowContentInfo());
            }
            getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.get(timeOffset).channelMessages.add(chatMessage);
        }
    }

    public class GiftFlowReplayProtocol extends BaseReplayProtocol {

        public GiftFlowReplayProtocol(String appId, int maxType, int minType) {
            super (appId, maxType, minType);
        }

        /**
         * The content is a MobPacket whose body holds the merged paid-gift broadcast, so it is
         * decoded in two steps before the result goes into that second's giftFloats list.
         */
        @Override
        public void handlePacket(int timeOffset, byte[] content) {

            PMobcli.MobPacket mobPacket = new PMobcli.MobPacket();
            mobPacket.unString(new ByteString(content));

            GiftProtocol.PPaidGiftBroadcastMerge paidGiftBrocast = new GiftProtocol.PPaidGiftBroadcastMerge();
            paidGiftBrocast.unString(new ByteString(mobPacket.body));
            if (!getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.containsKey(timeOffset)) {
                getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.put(timeOffset, new ReplayFlowContentInfo());
            }
            getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.get(timeOffset).giftFloats.add(paidGiftBrocast);
        }
    }


    public class ComboFloatEffectReplayProtocol extends BaseReplayProtocol {

        public ComboFloatEffectReplayProtocol(String appId, int maxType, int minType) {
            super (appId, maxType, minType);
        }

        /**
         * Uses the same two-step decode as the gift handler, but here the MobPacket body carries a
         * combo float effect, which goes into the second's comboFloats list.
         */
        @Override
        public void handlePacket(int timeOffset, byte[] content) {

            PMobcli.MobPacket mobPacket = new PMobcli.MobPacket();
            mobPacket.unString(new ByteString(content));

            GiftProtocol.ComboFloatEffectsMobBC comboFloatEffectsMobBC =
                    new GiftProtocol.ComboFloatEffectsMobBC();
            comboFloatEffectsMobBC.unString(new ByteString(mobPacket.body));
            if (!getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.containsKey(timeOffset)) {
                getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.put(timeOffset, new ReplayFlowContentInfo());
            }
            getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.get(timeOffset).comboFloats.add(comboFloatEffectsMobBC);
        }
    }

    public class SubscribeReplayProtocol extends BaseReplayProtocol {

        public SubscribeReplayProtocol(String appId, int maxType, int minType) {
            super (appId, maxType, minType);
        }

        /**
         * Decodes the MobPacket body as a subscribe broadcast and builds a SubscribeMessage
         * flagged as replay. The message is enriched from the optional extInfo JSON and from medal
         * data, then added to the second's channelMessages just like a chat message.
         */
        @Override
        public void handlePacket(int timeOffset, byte[] content) {

            PMobcli.MobPacket mobPacket = new PMobcli.MobPacket();
            mobPacket.unString(new ByteString(content));

            SubscribeBroadcastProtocol.PMobileSubscribeBroadcastRsp pMobileSubscribeBroadcastRsp = new
                    SubscribeBroadcastProtocol.PMobileSubscribeBroadcastRsp();
            pMobileSubscribeBroadcastRsp.unString(new ByteString(mobPacket.body));
            MLog.debugWithObject(TAG,"SubscribeReplayProtocol medalInfoStr == %s",pMobileSubscribeBroadcastRsp.rawJson);

            ChannelMessage subscribeMessage = new SubscribeMessage();
            subscribeMessage.nickname = pMobileSubscribeBroadcastRsp.info.getFansNick();
            subscribeMessage.text = " 关注了主播";
            subscribeMessage.channelMessageType = ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE;
            //贵族等级
            subscribeMessage.nobleLevel = StringUtils.safeParseInt(pMobileSubscribeBroadcastRsp.info.nobellevel);
            subscribeMessage.isReplay = true;
            if (!StringUtils.isEmpty(pMobileSubscribeBroadcastRsp.info.extInfo)) {
                try {
                    // A parse failure anywhere in this block is caught and logged below, so the
                    // message is still stored with whatever fields were set before the failure.
                    JSONObject jsonObject = new JSONObject(pMobileSubscribeBroadcastRsp.info.extInfo);
                    String trueloveMedal = jsonObject.optString("treasureGroupMedalName");
                    String teamMedalType = jsonObject.optString("treasureGroupMedalType");
                    String trueLoveLevel = jsonObject.optString("treasureFansLevel");
                    boolean chooseFrame= jsonObject.optBoolean("songchooseTail");
                    String knightLevel = jsonObject.optString("knightLevel");
                    String UserMedalWallKey = jsonObject.optString("UserMedalWallKey");

                    if (!StringUtils.isEmpty(trueloveMedal)) {
                        subscribeMessage.trueloveMedal = trueloveMedal;
                    }
                    if (!StringUtils.isEmpty(trueLoveLevel)) {
                        subscribeMessage.trueLoveLevel = StringUtils.safeParseInt(trueLoveLevel);
                    }

                    if (chooseFrame){
                        subscribeMessage.tailMap.put("songchooseTail", "true");
                    }
                    // The medal wall key is not stored as is: ITaskCore parses a task id from it,
                    // and that id goes into tailMap.
                    if (!TextUtils.isEmpty(UserMedalWallKey)){
                        int taskId= CoreFactory.getCore(ITaskCore.class).parseTaskId(UserMedalWallKey);
                        subscribeMessage.tailMap.put("UserMedalWallKey", String.valueOf(taskId));
                    }

                    if (!StringUtils.isEmpty(knightLevel)) {
                        subscribeMessage.knightLevel = StringUtils.safeParseInt(knightLevel);
                    }

                    // An explicit medal type decides the CBA flag, with "1" meaning true. Without
                    // a type, the flag falls back to checking the medal name set above.
                    if (!TextUtils.isEmpty(teamMedalType)) {
                        subscribeMessage.isCBA = "1".equals(teamMedalType);
                    } else {
                        subscribeMessage.isCBA = TreasureCBAMedal.isTeamName(subscribeMessage.trueloveMedal);
                    }

                } catch (Throwable e) {
                    MLog.error(TAG, "Empty Catch on unString", e);
                }
            }
            //解析处理勋章信息
            MedalInfo medalInfo = pMobileSubscribeBroadcastRsp.info.medal;
            if(null !=medalInfo){
                MedalCenter.getInstance().applyUserChannelMember(subscribeMessage,medalInfo);
            }
            // The revenue medal sits as a JSON string under "medal" inside rawJson. It is wrapped
            // under the "medal" key of a map for parseExtendInfo, and the resulting configs are
            // attached to the message. Any error is logged and the message is still stored.
            if (!BlankUtil.isBlank(pMobileSubscribeBroadcastRsp.rawJson)) {
                try {
                    JSONObject rawJsonObject = new JSONObject(pMobileSubscribeBroadcastRsp.rawJson);
                    String medalStr = rawJsonObject.optString("medal");
                    JSONObject medalJson = new JSONObject(medalStr);
                    String revenueMedalStr = medalJson.optString("revenueMedal");
                    if (!BlankUtil.isBlank(revenueMedalStr)) {
                        HashMap<String, String> infoMap = new HashMap<>();
                        infoMap.put("medal", revenueMedalStr);
                        List<BaseMedalConfig> baseMedales = MedalJsonGiftParse.INSTANCE.parseExtendInfo(infoMap);
                        MedalCenter.getInstance().createMedalEntries(subscribeMessage, baseMedales);
                    }
                } catch (Exception e) {
                    MLog.error(TAG, e.getMessage());
                }
            }

            if (!getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.containsKey(timeOffset)) {
                getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.put(timeOffset, new ReplayFlowContentInfo());
            }
            getReplayInfo(MobileLiveReplayCoreImpl.this).flowContentInfo.get(timeOffset).channelMessages.add(subscribeMessage);
        }
    }

    /**
     * These major and minor types are both requested by requestReplayFlow and matched by the
     * factory. The chat pair uses the fixed app id bizType, while gift, combo and subscribe use
     * the service app's id. Gift and combo share major type 3100 and differ only in minor type.
     */
    public static final String bizType = "31";
    public static final int chatMsgType = 3104600;
    public static final int chatMinType = 0;

    public static final int giftMsgType = 3100;
    public static final int giftMinType = 7;

    public static final int comboMsgType = 3100;
    public static final int comboMinType = 8;
    //订阅广播特别处理
    public static final int subscribeMsgType = 5000;
    public static final int subscribeMinType = 1045;

    /**
     * Maps each appId_max_min key to one of four handler instances built once per core.
     * getProtocol returns null for an unregistered key, and onProtocolSuccess then skips that flow
     * entry.
     */
    public class ReplayProtocolFactory {
        public Map<String, BaseReplayProtocol> protocols = new HashMap<String, BaseReplayProtocol>();

        public ReplayProtocolFactory() {
            BaseReplayProtocol chatMessageReplayProtocol = new ChatMessageReplayProtocol(bizType, chatMsgType, chatMinType);
            BaseReplayProtocol giftFlowReplayProtocol = new GiftFlowReplayProtocol("" + MobileServers.serviceApp.getAppId(), giftMsgType, giftMinType);
            BaseReplayProtocol comboFloatEffectReplayProtocol = new ComboFloatEffectReplayProtocol("" + MobileServers.serviceApp.getAppId(), comboMsgType, comboMinType);
            BaseReplayProtocol subscribeReplayProtocol = new SubscribeReplayProtocol("" + MobileServers.serviceApp.getAppId(), subscribeMsgType, subscribeMinType);
            protocols.put(chatMessageReplayProtocol.getKey(), chatMessageReplayProtocol);
            protocols.put(giftFlowReplayProtocol.getKey(), giftFlowReplayProtocol);
            protocols.put(comboFloatEffectReplayProtocol.getKey(), comboFloatEffectReplayProtocol);
            protocols.put(subscribeReplayProtocol.getKey(), subscribeReplayProtocol);
        }

        private String buildKey(String appId, int maxType, int minType) {
            return appId + "_" + maxType + "_" + minType;
        }

        public BaseReplayProtocol getProtocol(String appId, int maxType, int minType) {
            String key = buildKey(appId, maxType, minType);
            if (protocols.containsKey(key)) {
                return protocols.get(key);
            }
            return null;
        }
    }

    public EventBinder eventBinder;
    /**
     * Length in seconds of one flow window. requestReplayFlow asks for startTime through startTime
     * + flowWindow - 1, and both time handlers page by this amount.
     */
    public int flowWindow = 10;
    /**
     * When fewer than this many seconds remain in the current window, handleReplayTimeChanged
     * requests the next window.
     */
    public int seekThreshold = 5;

    /**
     * Span in seconds after the start time covered by the type 1 and type 3 snapshot requests.
     */
    public int snapWindow = 60 * 60;//1 小时


    public MobileLiveChatReplayManager chatReplayManager;
    /**
     * Only the value 1 enables flow paging. startReplay and seekReplay set it, and clear sets it
     * back to 0.
     */
    public int replayType = 0;

    /**
     * Type list sent with every flow request; it is filled on the first request and reused
     * afterwards.
     */
    public List<MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall> typeMarshalls = new ArrayList<>();


    /**
     * Mutable state of the current replay, shared by the handlers, the time events and the
     * protocol callbacks. requestFlowTime, notifyTime and the bucket keys are second offsets from
     * absoluteStartTime, and -1 means not yet set.
     */
    private class ReplayInfo {
        public String pid;
        public long tid;
        public long sid;
        public long absoluteStartTime;
        public long viewCount = -1;
        public String giftRes = "";//用于回放的礼物信息
        public int requestFlowTime = -1;//上一次request的时刻
        public int notifyTime = -1;//上一次notify的时刻
        public Map<Integer, ReplayFlowContentInfo> flowContentInfo = new HashMap<>();

        /**
         * Clears the identity and every cache, including the audience fields declared further
         * down. startReplay calls it before assigning the new identity, so that order must be
         * kept.
         */
        public void reset() {
            this.pid = "";
            this.tid = 0;
            this.sid = 0;
            absoluteStartTime = 0;
            viewCount = -1;
            this.requestFlowTime = -1;
            this.notifyTime = -1;
            this.flowContentInfo.clear();
            this.giftRes = "";
            audienceNumInfo.clear();
            audienceNumAtLastTime = -1;
            requestSnapTime = -1;
        }

        /**
         * Called when a seek lands outside the current window: it drops all buckets and both time
         * marks but keeps the replay identity.
         */
        public void clearFlowContent() {
            this.flowContentInfo.clear();
            this.requestFlowTime = -1;
            this.notifyTime = -1;
        }

        @Override
        public String toString() {
            return "ReplayInfo{" +
                    "pid='" + pid + '\'' +
                    ", tid=" + tid +
                    ", sid=" + sid +
                    ", absoluteStartTime=" + absoluteStartTime +
                    ", viewCount=" + viewCount +
                    ", giftRes='" + giftRes + '\'' +
                    ", requestFlowTime=" + requestFlowTime +
                    ", notifyTime=" + notifyTime +
                    ", flowContentInfo=" + flowContentInfo +
                    ", audienceNumInfo=" + audienceNumInfo +
                    ", requestSnapTime=" + requestSnapTime +
                    ", videoInfo=" + videoInfo +
                    ", audienceNumAtLastTime=" + audienceNumAtLastTime +
                    '}';
        }

        public Map<Integer, Integer> audienceNumInfo = new HashMap<>();
        public int requestSnapTime = -1;

        /**
         * Removes every bucket at or below time; for example, time 5 drops keys 0 through 5.
         * Removal goes through the iterator because removing from the map while looping over its
         * key set would throw ConcurrentModificationException.
         */
        public void removeFlowContentBefore(int time) {
            for (Iterator<Integer> it = this.flowContentInfo.keySet().iterator(); it.hasNext();) {
                if (it.next() <= time) {
                    it.remove();
                }
            }
        }

        public MediaVideoViewSize videoInfo = new MediaVideoViewSize();
        public int audienceNumAtLastTime = -1;

    }

    public ReplayInfo replayInfo = new ReplayInfo();
    public int pageIndex = 0;

    /**
     * Holds the messages decoded for one second of replay. The protocol handlers fill it and
     * handleReplayTimeChanged posts it.
     */
    private class ReplayFlowContentInfo {
        public int second;
        public List<ChannelMessage> channelMessages = new ArrayList<>();
        public List<GiftProtocol.ComboFloatEffectsMobBC> comboFloats = new ArrayList<>();
        public List<GiftProtocol.PPaidGiftBroadcastMerge> giftFloats = new ArrayList<>();

        @Override
        public String toString() {
            return "ReplayFlowContentInfo { " + "mTime = " + second + ", channelMessages = " + channelMessages + ", "
                    + "comboFloatEffectsList = " + comboFloats + ", giftFloatList = " + giftFloats + " }";
        }
    }

    public ReplayProtocolFactory protocolFactory = new ReplayProtocolFactory();

    /**
     * Static accessor the inner handler classes use to reach the enclosing core's replayInfo.
     */
    public static ReplayInfo getReplayInfo(MobileLiveReplayCoreImpl impl) {
        return impl.replayInfo;
    }

    /**
     * Binds the bus events and registers the replay protocol classes. It also registers this core
     * with ProtosMapper under MsgMaxType.type3306.
     */
    public MobileLiveReplayCoreImpl() {
        super();
        onEventBind();
        MobileLiveReplayProtocol.registerProtocols();
        ProtosMapper.bindCore(MobileLiveReplayProtocol.MsgMaxType.type3306.longValue(), this);
    }

    @Override
    public int getPlayState() {
        return pageIndex;
    }

    @Override
    public MediaVideoViewSize getVideoSize() {
        return replayInfo.videoInfo;
    }

    @Override
    public long getReplayStartTime() {
        if (replayInfo != null) {
            return replayInfo.viewCount;
        }
        return -1;
    }

    @Override
    public long getReplayDuration() {
        if (replayInfo == null) {
            return 0;
        }
        return replayInfo.absoluteStartTime;
    }

    @Override
    public String getReplayId() {
        if (replayInfo != null && !TextUtils.isEmpty(replayInfo.pid)) {
            return replayInfo.pid;
        }
        return "";
    }

    /**
     * Ignores every protocol type other than 1, and an empty pid. Otherwise it restarts only if
     * the pid, either channel id, the start time or the view count differs from the stored replay,
     * so repeating the same call neither resets the cache nor resends requests.
     */
    @Override
    public void seekReplay(String pid, long topSid, long subSid, long absoluteStartTime, int replayProtocolType, long viewCount) {
        if (replayProtocolType != 1 || "".equals(pid)) {
            return;
        }
        replayType = replayProtocolType;
        if (replayInfo == null) {
            replayInfo = new ReplayInfo();
        }
        if (!TextUtils.equals(pid, replayInfo.pid) || topSid != replayInfo.tid || subSid != replayInfo.sid || absoluteStartTime != replayInfo.absoluteStartTime || viewCount != replayInfo.viewCount) {
            startReplay(pid, topSid, subSid, absoluteStartTime, replayProtocolType, viewCount);
        }
    }

    /**
     * Returns to the idle state: replayType 0 makes both time handlers return early. The chat
     * replay manager, if present, is destroyed and released.
     */
    @Override
    public void clear() {
        replayType = 0;
        if (replayInfo != null) {
            replayInfo.reset();
        }
        if (chatReplayManager != null) {
            chatReplayManager.destory();
            chatReplayManager = null;
        }
    }


    /**
     * Only logs failed flow and snapshot requests; nothing is retried and no state changes here.
     */
    @Override
    public void onProtocolError(IEntClient_onError_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        EntError entError = args.getError();
        if (protocol.getMinType().equals(MobileLiveReplayProtocol.MsgMinType.type63)
                && protocol instanceof MobileLiveReplayProtocol.PMobileLiveReplayFlowReq) {
            MLog.warn(TAG, "onError: PMobileLiveReplayFlowReq  = " + (MobileLiveReplayProtocol.PMobileLiveReplayFlowReq) protocol + " entError " + entError);
        } else if (protocol.getMinType().equals(MobileLiveReplayProtocol.MsgMinType.type61)
                && protocol instanceof MobileLiveReplayProtocol.PMobileLiveReplaySnapReq) {
            MLog.warn(TAG, "onError: PMobileLiveReplaySnapReq  = " + (MobileLiveReplayProtocol.PMobileLiveReplaySnapReq) protocol + " entError " + entError);
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        if (protocol == null) {
            return;
        }
        // Each flow entry is routed by app id and types to its handler. The bucket offset is ctime
        // minus absoluteStartTime, so with a start of 1000 an entry at ctime 1007 lands in bucket
        // 7. Entries with no registered handler are skipped.
        if (protocol.getMinType().equals(MobileLiveReplayProtocol.MsgMinType.type64)) {//flow
            MobileLiveReplayProtocol.PMobileLiveReplayFlowRes pMobileLiveReplayFlowRes = (MobileLiveReplayProtocol.PMobileLiveReplayFlowRes) protocol;
            MLog.info(TAG, "onReceive: PMobileLiveReplayFlowRes  = " + pMobileLiveReplayFlowRes);

            for (MobileLiveReplayProtocol.MobileLiveReplayFlowMarshall flow : pMobileLiveReplayFlowRes.flows) {
                BaseReplayProtocol protocolHandler = protocolFactory.getProtocol(flow.appid, flow.max.intValue(), flow.min.intValue());
                if (protocolHandler != null) {
                    int timeOffset = (int)(flow.ctime.longValue() - replayInfo.absoluteStartTime);
                    protocolHandler.handlePacket(timeOffset, flow.content);
                }
            }
            return;
        }
        // Of the snapshot entries, only type 2 is kept. If several are present, the last one
        // overwrites giftRes.
        if (protocol.getMinType().equals(MobileLiveReplayProtocol.MsgMinType.type62)) {//snap
            MobileLiveReplayProtocol.PMobileLiveReplaySnapRes PMobileLiveReplaySnapRes = (MobileLiveReplayProtocol.PMobileLiveReplaySnapRes) protocol;
            MLog.info(TAG, "onReceive: PMobileLiveReplaySnapRes  = " + PMobileLiveReplaySnapRes);

            List<MobileLiveReplayProtocol.MobileLiveReplaySnapMarshall> snaps = PMobileLiveReplaySnapRes.snaps;
            if (snaps != null && snaps.size() > 0) {
                for (int n = 0; n < PMobileLiveReplaySnapRes.snaps.size(); n++) {
                    if (PMobileLiveReplaySnapRes.snaps.get(n).type.intValue() == 2) {
                        replayInfo.giftRes = PMobileLiveReplaySnapRes.snaps.get(n).content;
                    } 
                }
            }
            return;
        }
    }

    @Override
    public int getSeekPosition() {
        return replayType;
    }

    @Override
    public String getReplayTitle() {
        return replayInfo.giftRes;
    }

    @Override
    public void setPlaySpeed(int speed) {
        pageIndex = speed;
    }

    /**
     * Converts the progress from milliseconds to whole seconds and re-requests only when the
     * position leaves the span from requestFlowTime to requestFlowTime + flowWindow. For example,
     * with requestFlowTime 20 and flowWindow 10, progress 35000 gives 35, which is past 30. The
     * cache is then cleared and seconds 35 to 44 are requested. Progress 25000 stays inside the
     * span and does nothing.
     */
    public void handleSeekbarChanged(IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs args) {
        int curPosition = args.getProgress();
        // tid is 0 until startReplay stores a channel and again after reset, so events outside an
        // active replay are ignored.
        if (this.replayType != 1 || replayInfo.tid == 0) {
            return;
        }
        int mTime = curPosition / 1000;
        ReplayInfo replayInfo = this.replayInfo;
        if (mTime > replayInfo.requestFlowTime + flowWindow
                || mTime < replayInfo.requestFlowTime) {
            replayInfo.clearFlowContent();
            replayInfo.requestFlowTime = mTime;
            requestReplayFlow(replayInfo.pid, replayInfo.tid, replayInfo.sid, replayInfo.absoluteStartTime + replayInfo.requestFlowTime);
        }
    }

    /**
     * startTime is absolute, and the request covers flowWindow seconds, for example 120 through
     * 129 with the default window. The request is sent through the core that CoreFactory returns
     * for IMobileLiveReplayCore.
     */
    private void requestReplayFlow(String pid, long tid, long sid, long startTime) {
        if (typeMarshalls == null) {
            typeMarshalls = new ArrayList<>();
        }
        // The four type entries mirror the handlers registered in ReplayProtocolFactory. A type
        // added here without a matching handler would be fetched and then dropped in
        // onProtocolSuccess.
        if (typeMarshalls.size() == 0) {
            MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall typeMarshall = new MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall(bizType,
                    new Uint32(chatMsgType), new Uint32(chatMinType));
            typeMarshalls.add(typeMarshall);

            MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall typeMarshall1 = new MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall(MobileServers.serviceApp.getAppId() + "",
                    new Uint32(giftMsgType), new Uint32(giftMinType));
            typeMarshalls.add(typeMarshall1);

            MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall typeMarshall2 = new MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall(MobileServers.serviceApp.getAppId() + "",
                    new Uint32(comboMsgType), new Uint32(comboMinType));
            typeMarshalls.add(typeMarshall2);
            //订阅广播特别处理
            MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall typeMarshall3 = new MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall(MobileServers.serviceApp.getAppId() + "",
                    new Uint32(subscribeMsgType), new Uint32(subscribeMinType));
            typeMarshalls.add(typeMarshall3);
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "requestReplayFlow mReplayInfo = " + replayInfo);
        }
        CoreFactory.getCore(IMobileLiveReplayCore.class).seekReplayWithMarks(typeMarshalls, tid, sid, pid, startTime, startTime + flowWindow - 1);
    }

    /**
     * Asks for snapshot type 2 over the ten seconds after startTime; onProtocolSuccess stores the
     * returned type 2 content in giftRes.
     */
    private void requestGiftSnap(String pid, long tid, long sid, long startTime) {
        List<Integer> types = new ArrayList<>();
        types.add(2);
        CoreFactory.getCore(IMobileLiveReplayCore.class).startReplayWithMarks(types, tid, sid, pid, startTime, startTime + 10);
    }

    private void requestChatSnap(String pid, long tid, long sid, long startTime) {
        List<Integer> types = new ArrayList<>();
        types.add(1);
        CoreFactory.getCore(IMobileLiveReplayCore.class).startReplayWithMarks(types, tid, sid, pid, startTime - 10, startTime + snapWindow);
    }


    /**
     * Asks for snapshot type 3 from ten seconds before startTime until snapWindow seconds after
     * it.
     */
    private void requestBossSnap(String pid, long tid, long sid, long startTime) {
        MLog.info(TAG, "PMobileLiveReplaySnapRes requestBossSnap");
        List<Integer> types = new ArrayList<>();
        types.add(3);
        CoreFactory.getCore(IMobileLiveReplayCore.class).startReplayWithMarks(types, tid, sid, pid, startTime - 10, startTime + snapWindow);
    }

    /**
     * Runs on every play-time event: it pages the flow ahead and posts each second's messages
     * once. With requestFlowTime 0, flowWindow 10 and seekThreshold 5, second 5 leaves a gap of 5
     * and nothing happens. At second 6 the gap is 4, so requestFlowTime becomes 10, seconds 10 to
     * 19 are requested and buckets 0 to 5 are dropped.
     */
    public void handleReplayTimeChanged(IMobileLiveReplayClient_onReplayTimeChanged_EventArgs args) {
        int curPosition = args.getPlayTime();
        if (this.replayType != 1 || replayInfo.tid == 0) {
            return;
        }
        // 计算当前的播放位置
        int mTime = curPosition / 1000;
        int curFlowTime = replayInfo.requestFlowTime;
        // The window advances by at most one flowWindow per event.
        if (curFlowTime + flowWindow - mTime < seekThreshold) {
            curFlowTime += flowWindow;
            replayInfo.requestFlowTime = curFlowTime;
            // 向服务器拉下一波回放消息
            requestReplayFlow(replayInfo.pid, replayInfo.tid, replayInfo.sid, replayInfo.absoluteStartTime + curFlowTime);
            // 无效缓存的清理
            replayInfo.removeFlowContentBefore(mTime - 1);
        }

        // notifyTime keeps a second from being posted twice when several events fall within it. It
        // is -1 after a reset or a seek, so second 0 still gets posted.
        if (mTime > replayInfo.notifyTime) {

            replayInfo.notifyTime = mTime;
            // The count posted at the end adds chat messages and gift floats but not combo floats.
            // It is posted even when it is 0 or when no bucket exists for this second.
            int msgCount = 0;
            // 直接抛当前播放时间点的所有消息对象
            if (replayInfo.flowContentInfo.containsKey(mTime)) {
                List<ChannelMessage> channelMessages = replayInfo.flowContentInfo.get(mTime).channelMessages;
                if (channelMessages != null && channelMessages.size() > 0) {

                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "updateReplayCurrentMessage() " + " curTimeSecond = " + mTime + " size = " + channelMessages.size() + " chats =" + channelMessages);
                    }
                    // 知会前端刷新聊天内容（item）
                    RxBus.getDefault().post(new IMobileLiveReplayClient_updateReplayCurrentMessage_EventArgs(mTime, channelMessages));
                    msgCount = msgCount + channelMessages.size();
                }

                List<GiftProtocol.ComboFloatEffectsMobBC> comboFloatList = replayInfo.flowContentInfo.get(mTime).comboFloats;
                if (comboFloatList != null && comboFloatList.size() > 0) {

                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "updateReplayCurrentComboFloat() " + " curTimeSecond = " + mTime + " size = " + comboFloatList.size() + " combFloats = " + comboFloatList);
                    }
                    // Float events go on PluginBus, while chat items and the message count go on
                    // RxBus, so listeners must subscribe on the matching bus.
                    PluginBus.INSTANCE.get().post(new IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs(mTime, comboFloatList));
                }

                List<GiftProtocol.PPaidGiftBroadcastMerge> giftFloatList = replayInfo.flowContentInfo.get(mTime).giftFloats;
                if (giftFloatList != null && giftFloatList.size() > 0) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "updateReplayCurrentGiftFloat() " + " curTimeSecond = " + mTime + " size = " + giftFloatList.size() + " giftFloads = " + giftFloatList);
                    }
                    PluginBus.INSTANCE.get().post(new IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs(mTime, giftFloatList));
                    msgCount = msgCount + giftFloatList.size();
                }
            }
            RxBus.getDefault().post(new IMobileLiveReplayClient_notifyReplayMessageCount_EventArgs(msgCount));
        }
    }

    /**
     * Builds the flow request: the parameter sid fills the request's tid, ssid fills its sid, and
     * the current login uid is added as send_uid. Times and ids are wrapped in Uint32.
     */
    @Override
    public void seekReplayWithMarks(List<MobileLiveReplayProtocol.MobileLiveReplayTypeMarshall> types, long sid, long ssid, String cid, long
            startTime, long endTime) {
        MobileLiveReplayProtocol.PMobileLiveReplayFlowReq req = new MobileLiveReplayProtocol.PMobileLiveReplayFlowReq();
        req.types = types;
        req.tid = new Uint32(sid);
        req.sid = new Uint32(ssid);
        req.pid = cid;
        req.startTime = new Uint32(startTime);
        req.endTime = new Uint32(endTime);
        req.extendInfo.put("send_uid", "" + LoginUtil.getCurrentUid());
        MLog.info(TAG, req.toString());
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 0, 0.5F, false));
    }

    /**
     * For protocol type 1, it resets all state before storing the new identity and sets
     * requestFlowTime to 0, so the first window is seconds 0 to flowWindow - 1. It then sends the
     * flow, type 2 snapshot and type 3 snapshot requests. Any other type creates a new chat replay
     * manager instead. In both cases the view count is stored after the reset, which would
     * otherwise put it back to -1, and is then announced on RxBus.
     */
    @Override
    public void startReplay(String cid, long sid, long ssid, long startTime, int replayProtocolType, long viewCount) {
        replayType = replayProtocolType;
        MLog.info(TAG, "mReplayProtocolType =" + replayType + " viewCount =" + viewCount);
        if (replayType == 1) {
            if(replayInfo == null){
                replayInfo = new ReplayInfo();
            }
            replayInfo.reset();
            replayInfo.pid = cid;
            replayInfo.tid = sid;
            replayInfo.sid = ssid;
            replayInfo.absoluteStartTime = startTime;
            replayInfo.requestFlowTime = 0;
            requestReplayFlow(cid, sid, ssid, startTime);
            requestGiftSnap(cid, sid, ssid, startTime);
            requestBossSnap(cid,sid,ssid,startTime);
        } else {
            chatReplayManager = new MobileLiveChatReplayManager(getContext());
        }
        if (this.replayInfo == null) {
            this.replayInfo = new ReplayInfo();
        }
        this.replayInfo.viewCount = viewCount;
        RxBus.getDefault().post(new IMobileLiveReplayClient_notifyReplayViewCount_EventArgs(replayInfo.viewCount));
    }


    /**
     * Builds a snapshot request carrying each given type as a Uint32. It uses the same channel
     * mapping, send_uid and send call as seekReplayWithMarks.
     */
    @Override
    public void startReplayWithMarks(List<Integer> types, long sid, long ssid, String cid, long startTime, long endTime) {
        MobileLiveReplayProtocol.PMobileLiveReplaySnapReq req = new MobileLiveReplayProtocol.PMobileLiveReplaySnapReq();

        for (Integer type : types) {
            req.types.add(new Uint32(type.intValue()));
        }
        req.tid = new Uint32(sid);
        req.sid = new Uint32(ssid);
        req.pid = cid;
        req.startTime = new Uint32(startTime);
        req.endTime = new Uint32(endTime);
        req.extendInfo.put("send_uid", "" + LoginUtil.getCurrentUid());
        MLog.info(TAG, req.toString());
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 0, 0.5F, false));
    }

    /**
     * Stores the given object itself. reset does not touch videoInfo, so it survives a new replay.
     */
    @Override
    public void setVideoSize(MediaVideoViewSize videoInfo) {
        if (replayInfo != null) {
            replayInfo.videoInfo = videoInfo;
        }
    }

    /**
     * Creates the binder on first use and then reuses it, so later binds go through the same
     * instance and its one-time compare-and-set guard.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new MobileLiveReplayCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Unbinds through the same binder instance, but only if one was ever created.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
