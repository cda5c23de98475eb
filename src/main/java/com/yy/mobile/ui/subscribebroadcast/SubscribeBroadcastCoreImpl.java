/*
 * Sends a subscribe-broadcast request naming the current user as fan of the anchor on top mic, and
 * turns broadcast responses for that anchor into chat messages and bus events. The constructor
 * binds the leave-channel event, registers the protocols and binds itself under their max type.
 * subscribedUids is shared state: onProtocolSuccess adds an idol when the logged-in user is the
 * fan, and subscribeBroadcast skips idols already there. clear empties it, and leaving a channel
 * reaches clear through the event binder.
 */
package com.yy.mobile.ui.subscribebroadcast;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.sceneguide.SceneGuide;
import com.yy.mobile.livebizwrapper.chatscreen.event.IGiftClient_onAddChannelChatMessage_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateSubscribeEnterMessage_EventArgs;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.SubscribeMessage;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.MedalInfo;
import com.garvato.core.medal.PenetrateInfoEntry;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.EntUserNobleInfo;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.subscribebroadcast.SubscribeBroadcastProtocol;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SubscribeBroadcastCoreImpl extends AbstractBaseCore implements ISubscribeBroadcastCore {
    public static final String TAG = "SubscribeBroadcastCoreImpl";
    /**
     * Keys are idol uid strings; in the shown code values are only ever true.
     */
    public Map<String, Boolean> subscribedUids = new ConcurrentHashMap<String, Boolean>();

    public SubscribeBroadcastCoreImpl() {
        super();
        // Called from the constructor, so events are bound as soon as the core exists.
        onEventBind();
        SubscribeBroadcastProtocol.registerProtocols();
        ProtosMapper.bindCore(SubscribeBroadcastProtocol.MsgMaxType.maxType.longValue(), this);
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol p = event.getProtocol();

        // Only the response min type is handled; the cast relies on that min type carrying a
        // PMobileSubscribeBroadcastRsp.
        if (SubscribeBroadcastProtocol.MsgMinType.responseMinType.equals(p.getMinType())) {
            SubscribeBroadcastProtocol.PMobileSubscribeBroadcastRsp pMobileSubscribeBroadcastRsp = (SubscribeBroadcastProtocol.PMobileSubscribeBroadcastRsp) p;
            MLog.debug(TAG, "[onReceive] idolUid  = " + pMobileSubscribeBroadcastRsp.info.idolUid
                    + ";fansUid =" + pMobileSubscribeBroadcastRsp.info.fansUid
                    + ";idolNick =" + pMobileSubscribeBroadcastRsp.info.getIdolNick()
                    + ";fansNick = " + pMobileSubscribeBroadcastRsp.info.getFansNick()
                    + ";nobellevel = " + pMobileSubscribeBroadcastRsp.info.nobellevel
                    + ":extInfo" + pMobileSubscribeBroadcastRsp.info.extInfo
                    + ":extInfo, medal:" + pMobileSubscribeBroadcastRsp.info.medal +
                    ":medal;");
            MLog.debugWithObject(TAG, "p.medalInfoStr == %s", pMobileSubscribeBroadcastRsp.rawJson);
            long anchorUid = ChannelApi.Factory.get().getCurrentTopMicId();
            // Only a broadcast for the anchor now on top mic builds a chat message. Example: top
            // mic 123 and idolUid "123" match; any other id is logged and dropped.
            if (pMobileSubscribeBroadcastRsp.info.idolUid.equals(String.valueOf(anchorUid))) {
                ChannelMessage msg = new SubscribeMessage();
                msg.uid = StringUtils.safeParseLong(pMobileSubscribeBroadcastRsp.info.fansUid);
                msg.nickname = pMobileSubscribeBroadcastRsp.info.getFansNick();
                msg.text = " 关注了主播";
                msg.channelMessageType = ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE;

                // Noble and medal decoration is added only when extInfo is present; without it the
                // plain message still goes out.
                if (pMobileSubscribeBroadcastRsp.info.extInfo != null) {
                    PenetrateInfoEntry entry = MedalCenter.getInstance().parseShareMedalInfo(pMobileSubscribeBroadcastRsp.info.extInfo);
                    // Example: nobellevel "3" with an honour value of 7 sets entry.nobleLevel to
                    // 3; a level at or above the honour value is left out.
                    if(CoreFactory.getCore(INNobleCore.class)!= null
                            && StringUtils.safeParseInt(pMobileSubscribeBroadcastRsp.info.nobellevel) < CoreFactory.getCore(INNobleCore.class).getNobleHonourValue()) {
                        entry.nobleLevel = StringUtils.safeParseInt(pMobileSubscribeBroadcastRsp.info.nobellevel);
                    }

                    MedalInfo medalInfo = pMobileSubscribeBroadcastRsp.info.medal;
                    if (medalInfo != null) {
                        MedalCenter.getInstance().applyUserChannelMember(msg, medalInfo);
                    }

                    if (!BlankUtil.isBlank(pMobileSubscribeBroadcastRsp.rawJson)) {

                        try {
                            // rawJson holds a "medal" field that is itself JSON text, parsed again
                            // to read "revenueMedal". A blank value still passes an empty list to
                            // createMedalEntries, and a parse error is logged without stopping the
                            // message.
                            String medalSignInfo = new JSONObject(pMobileSubscribeBroadcastRsp.rawJson).optString("medal");
                            String medalStr = new JSONObject(medalSignInfo).optString("revenueMedal");
                            List<BaseMedalConfig> signBadgeList;
                            if (!BlankUtil.isBlank(medalStr)) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("medal", medalStr);
                                signBadgeList = MedalJsonGiftParse.INSTANCE.parseExtendInfo(map);
                            } else {
                                signBadgeList = new ArrayList<>();
                            }

                            MedalCenter.getInstance().createMedalEntries(msg, signBadgeList);
                        } catch (Exception e) {
                            MLog.error(TAG, e.getMessage());
                        }
                    }
                }

                // The message goes to the emotion core, then the enter event, then the chat bus.
                CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(msg);
                postSubscribeEnterEvent(pMobileSubscribeBroadcastRsp.info);
                PluginBus.INSTANCE.get().post(new IGiftClient_onAddChannelChatMessage_EventArgs(msg));
                // Caches the idol only when the fan is the logged-in user, so subscribeBroadcast
                // later skips it.
                if (pMobileSubscribeBroadcastRsp.info.fansUid != null && pMobileSubscribeBroadcastRsp.info.
                        fansUid.equals(String.valueOf(LoginUtil.getCurrentUid()))) {
                    subscribedUids.put(pMobileSubscribeBroadcastRsp.info.idolUid, true);
                }

                // Runs for every broadcast that matched the top-mic anchor, not only the user's
                // own.
                SceneGuide.Companion.getInstance().showAttentionAnchorTip();

            } else {
                MLog.debug(TAG, "Uid is not the same, no notify");
            }

        }
    }

    /**
     * 订阅
     */
    @Override
    public void subscribeBroadcast(String idolUid) {
        // Skips an idol already cached as true. idolUid must be non-null, since both the
        // ConcurrentHashMap lookup and equals below throw on null.
        if (subscribedUids != null && subscribedUids.containsKey(idolUid) && subscribedUids.get(idolUid)) {
            return;
        }
        SubscribeBroadcastProtocol.PMobileSubscribeBroadcastReq req = new SubscribeBroadcastProtocol.PMobileSubscribeBroadcastReq();
        long currentUid = LoginUtil.getCurrentUid();
        long anchorUid = ChannelApi.Factory.get().getCurrentTopMicId();
        IUserCore userCore = CoreFactory.getCore(IUserCore.class);
        // A request is built only when someone is on top mic, idolUid is that anchor and the user
        // core exists; otherwise nothing is sent.
        if (anchorUid != 0 && idolUid.equals(String.valueOf(anchorUid)) && userCore != null) {
            String idolNick = "主播";
            String fansNick = "用户";
            if (userCore.getUserInfo(anchorUid) != null) {
                idolNick = userCore.getUserInfo(anchorUid).nickName;
            }
            if (userCore.getUserInfo(currentUid) != null) {
                fansNick = userCore.getUserInfo(currentUid).nickName;
            }
            // Falls back to the placeholder nicknames when user info or its nickName is missing.
            idolNick = idolNick == null ? "主播" : idolNick;
            fansNick = fansNick == null ? "用户" : fansNick;
            MLog.info(TAG, "[subscribeSuccessFeedBack] idolUid  = " + anchorUid + ";fansUid =" + currentUid + ";idolNick =" + idolNick
                    + ";fansNick = " + fansNick);


            req.idolUid = idolUid;
            req.fansUid = String.valueOf(currentUid);
            req.fansNick = fansNick;
            req.idolNick = idolNick;
            // Outside renewal, a non-active noble sends nobleLevel if above 0, else nobleRenewTip
            // if above 0, else 0, and an active noble sends 0. During renewal, infoBean.type is
            // sent when it is above 0 and below the honour value. Example: renewing with type 4
            // and honour value 7 sends 4.
            int nobleLevel = 0;
            if (!CoreFactory.getCore(INNobleCore.class).isNobleRenewing()) {// 非续费期间,才允许按开关判断
                if (!EntIdentity.isNobleActive()) {
                    if (EntUserNobleInfo.nobleLevel > 0) {
                        nobleLevel = EntUserNobleInfo.nobleLevel;
                    } else if (EntUserNobleInfo.nobleRenewTip > 0) {
                        nobleLevel = EntUserNobleInfo.nobleRenewTip;
                    }
                }
            } else {// 否则,续费期间 都传
                NobleInfoBean infoBean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
                if (infoBean != null && infoBean.type > 0 && infoBean.type < CoreFactory.getCore(INNobleCore.class).getNobleHonourValue()) {
                    nobleLevel = infoBean.type;
                }
            }
            // nobellevel carries the level as decimal text, e.g. "0" when no level applies.
            if (String.valueOf(nobleLevel).isEmpty()) {
                req.nobellevel = "";
            } else {
                req.nobellevel = String.valueOf(nobleLevel);
            }
            // source is the app's channel id read through AppMetaDataUtil, and extInfo is the
            // current medal JSON from MedalCenter.
            req.source = AppMetaDataUtil.getChannelId(getContext());
            req.extInfo = MedalCenter.getInstance().toPenetrateJson();
            sendEntRequest(req);
        }
    }

    /**
     * Republishes the broadcast on RxBus with fields reused. title and buttonText carry idolUid,
     * linkUrl carries idolNick, subtitle fansUid, imageUrl fansNick and extraInfo extInfo, so
     * receivers must read them in that mapping.
     */
    private void postSubscribeEnterEvent(SubscribeBroadcastProtocol.PMobileSubscribeBroadcastRsp.SubscribeBroadcastInfo info) {
        IChannelLinkClient_updateSubscribeEnterMessage_EventArgs arg = new IChannelLinkClient_updateSubscribeEnterMessage_EventArgs();
        arg.title = info.idolUid;
        arg.linkUrl = info.idolNick;
        arg.subtitle = info.fansUid;
        arg.imageUrl = info.fansNick;
        arg.buttonText = info.idolUid;
        arg.extraInfo = info.extInfo;
        RxBus.getDefault().post(arg);
    }

    /**
     * 清除订阅缓存
     */
    @Override
    public void clear() {
        if (subscribedUids != null) {
            subscribedUids.clear();
        }
    }

    /**
     * Called by the event binder when the current channel is left.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs e) {
        clear();
    }

    public EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is created and reused across rebinds; its bindEvent binds only the first
        // time.
        if (eventBinder == null) {
            eventBinder = new SubscribeBroadcastCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinds only if onEventBind has created a binder.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
