/*
 * Sends the lucky-bag requests over the ent protocol channel and turns the answers into bus
 * events. Each interface method builds a request, adds the channel ids through putExtendInfo and
 * sends it. Answers come back through onProtocolSuccess, which chooses its handling by min type.
 * Failures come through onProtocolError, which posts the same event types with failure codes.
 * Login state and the trueLoveUsers map decide hasLuckyBag, and the map is dropped on each login
 * success.
 */
package com.garvato.core.luckybag;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.LiveRxBus;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.luckybag.bean.LuckyBagDelayInfo;
import com.garvato.core.luckybag.bean.LuckyBagTriggerConds;
import com.garvato.core.luckybag.bean.UserPacketInfo;
import com.garvato.core.luckybag.event.PNewDelayLuckyBagNotifyEvent;
import com.garvato.core.luckybag.event.PQueryLuckyBagByCidRespEvent;
import com.garvato.core.luckybag.event.PQueryTriggerCondsRespEvent;
import com.garvato.core.luckybag.event.PUserGetLuckyBagNotifyEvent;
import com.garvato.core.luckybag.event.PUserSendLuckyBagRespEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能：福袋抽奖功能.
 */
public class LuckyBagCoreImpl extends AbstractBaseCore implements ILuckyBagCore {


    public EventBinder eventBinder;
    public static final String TAG = "[3-福袋-LuckyBagCoreImpl]";
    /**
     * Keyed by uid as Uint32; hasLuckyBag checks presence only, and a null map counts as holding
     * nobody.
     */
    public Map<Uint32, TrueLoveInfo.TrueLoveUserData> trueLoveUsers;

    public LuckyBagCoreImpl() {
        // The message classes are registered before the core binds itself to their shared max
        // type, and events are bound before init runs.
        LuckyBagProtocol.registerProtocols();
        ProtosMapper.bindCore(LuckyBagProtocol.MsgMaxType.value.longValue(), this);
        onEventBind();
        init();
    }

    private void init() {

    }


    public void onAllTloveAnchor(ITrueLoveClient_onAllTloveAnchor_EventArgs eventArgs) {


    }


    @Override
    public boolean hasLuckyBag(long uuid) {
        // When not logged in the answer is false, whatever the map holds.
        if (!LoginUtil.isLogined()) {
            return false;
        }
        if (trueLoveUsers != null) {
            // The long uid is wrapped in a Uint32 to match the map's key type; looking up a bare
            // long would find nothing.
            Uint32 key = new Uint32(uuid);
            TrueLoveInfo.TrueLoveUserData value = trueLoveUsers.get(key);
            return value != null;
        }
        return false;

    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs eventArgs) {
        // Drops the map held from any earlier login, so hasLuckyBag answers false while the field
        // stays null.
        trueLoveUsers = null;
    }

    @Override
    public void sendLuckyBag(String packetId, Uint32 rid, Set<Uint32> conditions, Uint32 type, Uint32 number, String passcode, Map<String, String> extendInfoParam) {
        LuckyBagProtocol.PUserSendLuckyBagReq req = new LuckyBagProtocol.PUserSendLuckyBagReq();
        req.packetId = packetId;
        req.rid = rid;
        // With null conditions the request keeps its empty set, and an empty collection goes on
        // the wire.
        if (conditions != null) {
            req.condition.addAll(conditions);
        }
        req.type = type;
        req.number = number;
        req.passcode = passcode;
        putExtendInfo(req.extendInfo, extendInfoParam);
        sendEntRequest(req);
    }

    @Override
    public void queryTriggerConds(Map<String, String> extendInfoParam) {
        LuckyBagProtocol.PQueryTriggerCondsReq req = new LuckyBagProtocol.PQueryTriggerCondsReq();
        putExtendInfo(req.extendInfo, extendInfoParam);
        sendEntRequest(req);
    }

    @Override
    public void queryLuckyBagByCid(Map<String, String> extendInfoParam) {
        LuckyBagProtocol.PQueryLuckyBagByCidReq req = new LuckyBagProtocol.PQueryLuckyBagByCidReq();
        putExtendInfo(req.extendInfo, extendInfoParam);
        sendEntRequest(req);
    }

    /**
     * The caller's entries, then the current channel's ids, which the server echoes in its answer's
     * extendInfo (the cid answer is checked against them).
     */
    private void putExtendInfo(Map<String, String> extendInfo, Map<String, String> extendInfoParam) {
        // A null map adds nothing, which leaves only the channel ids.
        if (extendInfoParam != null) {
            extendInfo.putAll(extendInfoParam);
        }
        // These ids are put after the caller's entries, so a caller-supplied REQ_TOPSID or
        // REQ_SUBSID is replaced whenever a channel is current. With no channel, the caller's
        // values stay.
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (channelInfo != null) {
            extendInfo.put("REQ_TOPSID", String.valueOf(channelInfo.topSid));
            extendInfo.put("REQ_SUBSID", String.valueOf(channelInfo.subSid));
        }
    }

    /**
     * A request that got no answer posts its answer's event with result -1 (a send: result 1), as
     * LuckyBagManager reads a timeout.
     */
    @Override
    public void onProtocolError(IEntClient_onError_EventArgs args) {
        // Only the three request min types have a fallback; an error for any other message posts
        // nothing.
        Uint32 minType = args.getProtocol().getMinType();
        if (minType.equals(LuckyBagProtocol.MsgMinType.queryTriggerReq)) {
            LiveRxBus.getRxBus().post(new PQueryTriggerCondsRespEvent(-1, null, null));
        } else if (minType.equals(LuckyBagProtocol.MsgMinType.sendBagReq)) {
            LiveRxBus.getRxBus().post(new PUserSendLuckyBagRespEvent(1, -1, ""));
        } else if (minType.equals(LuckyBagProtocol.MsgMinType.queryByCidReq)) {
            LiveRxBus.getRxBus().post(new PQueryLuckyBagByCidRespEvent(-1, null, null, null));
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        Uint32 minType = protocol.getMinType();
        // Five min types are handled, each a response or a notify; any other min type falls
        // through without an event.
        if (minType.equals(LuckyBagProtocol.MsgMinType.queryTriggerResp)) {
            // result 0: the gift may trigger a bag (its count, bypass value and today's top sender);
            // otherwise errmsg says why. An unsent bag of the user comes in extraInfo.
            LuckyBagProtocol.PQueryTriggerCondsResp resp = (LuckyBagProtocol.PQueryTriggerCondsResp) protocol;
            LuckyBagTriggerConds conds = new LuckyBagTriggerConds();
            // The event's own status is 0 for any answer that arrives, so the server's result
            // travels in conditionType instead. minGifts fills both conditionCount and deadline.
            conds.conditionType = resp.result.intValue();
            conds.conditionValue = resp.errmsg;
            conds.conditionCount = resp.minGifts.intValue();
            conds.deadline = resp.minGifts.longValue();
            conds.icon = resp.byPassVal;
            conds.prompt = resp.hintText;
            conds.description = resp.noticeText;
            UserPacketInfo packetInfo = new UserPacketInfo(resp.extraInfo);
            packetInfo.rid = resp.rid.intValue();
            packetInfo.minPackets = resp.minPackets.intValue();
            packetInfo.maxPackets = resp.maxPackets.intValue();
            LiveRxBus.getRxBus().post(new PQueryTriggerCondsRespEvent(0, conds, packetInfo));
        } else if (minType.equals(LuckyBagProtocol.MsgMinType.sendBagResp)) {
            LuckyBagProtocol.PUserSendLuckyBagResp resp = (LuckyBagProtocol.PUserSendLuckyBagResp) protocol;
            // The first argument 0 marks an answer received; the server's result and errmsg follow
            // as sent.
            LiveRxBus.getRxBus().post(new PUserSendLuckyBagRespEvent(0, resp.result.intValue(), resp.errmsg));
        } else if (minType.equals(LuckyBagProtocol.MsgMinType.getBagNotify)) {
            LiveRxBus.getRxBus().post(new PUserGetLuckyBagNotifyEvent(new UserPacketInfo((LuckyBagProtocol.PUserGetLuckyBagNotify) protocol)));
        } else if (minType.equals(LuckyBagProtocol.MsgMinType.queryByCidResp)) {
            LuckyBagProtocol.PQueryLuckyBagByCidResp resp = (LuckyBagProtocol.PQueryLuckyBagByCidResp) protocol;
            List<LuckyBagDelayInfo> bagList = new ArrayList<>();
            // Each packet map becomes one delay entry stamped at this moment, so three maps give a
            // list of three. An empty packetList posts an empty list, unlike the null list of the
            // error path.
            for (Map<String, String> packet : resp.packetList) {
                bagList.add(delayInfo(packet));
            }
            LiveRxBus.getRxBus().post(new PQueryLuckyBagByCidRespEvent(resp.result.intValue(), bagList, new UserPacketInfo(resp.userPacket), resp.extendInfo));
        } else if (minType.equals(LuckyBagProtocol.MsgMinType.newDelayNotify)) {
            LuckyBagProtocol.PNewDelayLuckyBagNotify notify = (LuckyBagProtocol.PNewDelayLuckyBagNotify) protocol;
            LuckyBagDelayInfo info = delayInfo(notify.packetInfo);
            // The notify's nickname and header are set on top of what the packet map supplies.
            info.nickname = notify.nickname;
            info.header = notify.header;
            LiveRxBus.getRxBus().post(new PNewDelayLuckyBagNotifyEvent(info));
        }
    }

    /** A delayed bag as it arrives: its count-down runs from now. */
    private static LuckyBagDelayInfo delayInfo(Map<String, String> packet) {
        LuckyBagDelayInfo info = new LuckyBagDelayInfo(packet);
        info.notifyTime = System.currentTimeMillis();
        return info;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, so its invoke flag keeps a later bind from
        // subscribing twice.
        if (eventBinder == null) {
            eventBinder = new LuckyBagCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Guarded because the binder is only created in onEventBind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
