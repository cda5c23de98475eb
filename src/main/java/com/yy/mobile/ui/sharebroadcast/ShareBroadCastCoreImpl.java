/*
 * Reports to the server when the current user shares the live room, and turns the server's share
 * broadcast back into a chat message. The constructor registers the request and response classes
 * and binds this core to their shared main type. After that, sendShareBroadcast builds and sends a
 * request, and onProtocolSuccess handles incoming responses. Both methods pick the broadcaster the
 * same way: the current top-mic uid, or the channel owner uid when that is 0. A response becomes a
 * chat message only when its idolUid matches that broadcaster, so shares for other rooms are
 * dropped.
 */
package com.yy.mobile.ui.sharebroadcast;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.entlive.client.IHackerShareCore;
import com.yy.mobile.liveapi.IShareBroadcastCore;
import com.yy.mobile.livebizwrapper.chatscreen.event.IGiftClient_onAddChannelChatMessage_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.ShareMessage;
import com.yy.mobile.plugin.homeapi.TemplateIdAction;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.PenetrateInfoEntry;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.EntUserNobleInfo;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.user.IUserCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 主播分享直播间成功信息接口
 */
public class ShareBroadCastCoreImpl extends AbstractBaseCore implements IShareBroadcastCore {
    public static final String TAG = "ShareBroadCastCoreImpl";

    /**
     * Event binding and protocol registration happen here, before any request is sent or response
     * decoded. Binding on main type 5000, which request and response share, ties this core to the
     * responses handled in onProtocolSuccess.
     */
    public ShareBroadCastCoreImpl() {
        onEventBind();
        ShareBroadcastProtocol.registerProtocols();
        ProtosMapper.bindCore(ShareBroadcastProtocol.MsgMaxType.mainType.longValue(), this);
    }

    /**
     * 分享直播
     */
    @Override
    public void sendShareBroadcast(String shareTo, String shareUrl) {
        // Fills a request from channel, login, user and noble state, then sends it. It returns
        // without sending when either uid is not positive or the user core is missing.
        ShareBroadcastProtocol.PMobileShareBroadcastReq req = new ShareBroadcastProtocol.PMobileShareBroadcastReq();
        long idolUid = 0L;
        // aid is the broadcaster and is sent as idolUid; a top-mic id of 0 falls back to the
        // channel owner.
        long aid = ChannelApi.Factory.get().getCurrentTopMicId();
        // Despite its name, this local holds the logged-in user's uid and is sent as fansUid.
        idolUid = LoginUtil.getCurrentUid();
        if (aid == 0) {
            aid = ChannelApi.Factory.get().getChannelOwUid();
        }
        IUserCore userCore = CoreFactory.getCore(IUserCore.class);
        if (aid <= 0 || idolUid <= 0 || null == userCore) {
            return;
        }
        // The default nicknames stay in place when the user core has no info, or no nickname,
        // cached for that uid.
        String idolNick = "主播";
        String fansNick = "用户";
        if (userCore.getUserInfo(aid) != null && userCore.getUserInfo(aid).nickName != null) {
            idolNick = userCore.getUserInfo(aid).nickName;
        }
        if (userCore.getUserInfo(idolUid) != null && userCore.getUserInfo(idolUid).nickName != null) {
            fansNick = userCore.getUserInfo(idolUid).nickName;
        }

        // The noble level is sent as a string. When not renewing and isNobleActive() is false,
        // nobleLevel is used if positive, else fallbackNobleLevel if positive, else "0". When
        // isNobleActive() is true it is "0". When renewing, the bean's type is used only if it
        // lies strictly between 0 and the honour value, otherwise "0". Example: not renewing, not
        // active, nobleLevel 0 and fallback 3 gives "3".
        String nobellevel = null;
        if (!CoreFactory.getCore(INNobleCore.class).isNobleRenewing()) {
            if (!EntIdentity.isNobleActive()) {
                if (EntUserNobleInfo.nobleLevel > 0) {
                    nobellevel = String.valueOf(EntUserNobleInfo.nobleLevel);
                } else if (EntUserNobleInfo.fallbackNobleLevel > 0) {
                    nobellevel = String.valueOf(EntUserNobleInfo.fallbackNobleLevel);
                } else {
                    nobellevel = "0";
                }
            } else {
                nobellevel = "0";
            }
        } else {
            NobleInfoBean bean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
            if (bean != null && bean.type > 0 && bean.type < CoreFactory.getCore(INNobleCore.class).getNobleHonourValue()) {
                nobellevel = String.valueOf(bean.type);
            }else{
                nobellevel = "0";
            }
        }
        if (MLog.isDebuggable3())
            MLog.debug(TAG, "[shareSuccessFeedBack] idolUid  = " + aid + ";fansUid =" + idolUid + ";idolNick =" + idolNick
                    + ";fansNick = " + fansNick + ";shareTo =" + shareTo);

        req.idolUid = String.valueOf(aid);
        req.fansUid = String.valueOf(idolUid);
        req.fansNick = fansNick;
        req.idolNick = idolNick;
        req.shareTo = shareTo;
        req.shareUrl = shareUrl;
        req.source = AppMetaDataUtil.getChannelId(getContext());
        // Host id "0" or "1" gives flag "0"; any other host id, such as "2", gives "1".
        req.fromBdFlag = HostId.getHostId().equals("1") || HostId.getHostId().equals("0") ? "0" : "1";
        req.nobleLevel = nobellevel;

        String extinfo;
        try {
            // extInfo is the medal penetrate JSON with a fromBD key added. If that JSON cannot be
            // parsed or extended, the raw penetrate string is sent without fromBD.
            JSONObject ext = new JSONObject(MedalCenter.getInstance().toPenetrateJson());
            ext.put("fromBD", req.fromBdFlag);
            extinfo = ext.toString();
        } catch (Exception e) {
            MLog.debug(TAG, "error = ", e);
            extinfo = MedalCenter.getInstance().toPenetrateJson();
        }
        req.extInfo = extinfo;

        MLog.info(TAG, "[shareSuccessFeedBack] idolUid  = " + aid + ";fansUid =" + idolUid + " isMatch  = " + false);
        MLog.debug(TAG, "shareSuccessFeedBack send " + req);
        sendEntRequest(req);
    }

    /**
     * Acts only on minor type 1047; other minor types under the same main type are ignored. It
     * returns early when sharing is disabled or when shareInfo, shareTo or idolUid is null, since
     * each is dereferenced below.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs   args) {
        String fromBD = "0";
        IEntProtocol message = args.getProtocol();
        if (message.getMinType().equals(ShareBroadcastProtocol.MsgMinType.responseType)) {
            if (!ICoreManagerBase.getCore(IHackerShareCore.class).isShareEnabled()) {
                MLog.debug(TAG, "isEnableShareRecord = false");
                return;
            }
            ShareBroadcastProtocol.PMobileShareBroadcastRsp rsp = (ShareBroadcastProtocol.PMobileShareBroadcastRsp) message;
            if (rsp.shareInfo == null) {
                MLog.debug(TAG, "#mShareBroadcastInfo is null");
                return;
            }
            if (rsp.shareInfo.shareTo == null) {
                MLog.debug(TAG, "#shareTo is null");
                return;
            }
            if (rsp.shareInfo.idolUid == null) {
                MLog.debug(TAG, "#idolUid is null");
                return;
            }
            if (MLog.isDebuggable3())
                MLog.debug(TAG, "[onReceive] idolUid  = " + rsp.shareInfo.idolUid + ";fansUid =" + rsp.shareInfo.fansUid
                        + ";idolNick =" + rsp.shareInfo.getIdolNick() + ";fansNick = " + rsp.shareInfo.getFansNick() + ";shareTo ="
                        + rsp.shareInfo.shareTo + ";nobellevel =" + rsp.shareInfo.nobellevel + ":extInfo" + rsp.shareInfo.extInfo + ", medal:" + rsp.shareInfo.medal + ":medal;");

            // Uses the same broadcaster rule as sendShareBroadcast, recomputed at receive time so
            // the comparison uses the current room state.
            Long aid = ChannelApi.Factory.get().getCurrentTopMicId();
            if (aid == 0) {
                aid = ChannelApi.Factory.get().getChannelOwUid();
            }
            MLog.debug("ShareBroadCastCoreImpl", "#onReceive aid = %d, idolUid = %s", aid, rsp.shareInfo.idolUid);

            // The comparison is on strings, so idolUid must be the plain decimal form of the uid.
            // For example, "123456" matches aid 123456 but " 123456" does not.
            if (rsp.shareInfo.idolUid.equals(String.valueOf(aid))) {
                String name = "";
                // Channel codes "1" to "5" each map to a platform name. Any other code leaves name
                // empty, so the text ends after the fixed prefix.
                if (rsp.shareInfo.shareTo.equals("1")) {
                    name = "新浪微博";
                } else if (rsp.shareInfo.shareTo.equals("2")) {
                    name = "微信";
                } else if (rsp.shareInfo.shareTo.equals("3")) {
                    name = "微信朋友圈";
                } else if (rsp.shareInfo.shareTo.equals("4")) {
                    name = "QQ";
                } else if (rsp.shareInfo.shareTo.equals("5")) {
                    name = "QQ空间";
                }

                // uid comes from fansUid, so the chat line is attributed to the sharer, not the
                // broadcaster.
                ShareMessage shareMessage = new ShareMessage();
                shareMessage.uid = StringUtils.safeParseLong(rsp.shareInfo.fansUid);
                int shareType = rsp.shareInfo.shareType;
                int mTemplateId = TemplateIdAction.INSTANCE.getTemplateId();
                boolean isOnLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
                MLog.debug(TAG, "#onReceive isMatch = %s, shareType = %d, mTemplateId = %d, isOnLive = %s", false, shareType, mTemplateId, isOnLive);
                String nick = rsp.shareInfo.getFansNick();
                String text = " 分享了该直播到 " + name;

                if(rsp.shareInfo.shareFansInfo==null){
                    MLog.debug(TAG, "#onReceive shareFansInfo is null");
                }
                shareMessage.nickname = nick;
                shareMessage.text = text;
                shareMessage.channelMessageType = ChannelMessage.ChannelMsgType.SHARE_MESSAGE_TYPE;

                // fromBD stays "0" when extInfo is null, not JSON, or lacks the key; a parse
                // failure is only logged.
                try {
                    JSONObject object = new JSONObject(rsp.shareInfo.extInfo);
                    fromBD = object.optString("fromBD", "0");
                } catch (Exception e) {
                    MLog.debug(TAG, "error json ", e);
                }
                //表态是bd来的分享信息
                if (fromBD.equals("1")) {
                    // A share flagged fromBD "1" replaces the channel-specific text with a generic
                    // one.
                    shareMessage.text = "分享了直播间";
                }

                if (rsp.shareInfo != null) {
                    PenetrateInfoEntry penetrateInfoEntry = MedalCenter.getInstance().parseShareMedalInfo(rsp.shareInfo.extInfo);
                    // The response's noble level is copied onto the penetrate entry only when it
                    // is below the honour value; otherwise the entry keeps what
                    // parseShareMedalInfo set.
                    if (CoreFactory.getCore(INNobleCore.class) != null
                            && StringUtils.safeParseInt(rsp.shareInfo.nobellevel) < CoreFactory.getCore(INNobleCore.class).getNobleHonourValue()) {
                        penetrateInfoEntry.nobleLevel = StringUtils.safeParseInt(rsp.shareInfo.nobellevel);
                    }
                    if (rsp.shareInfo.medal != null) {
                        MedalCenter.getInstance().applyUserChannelMember(shareMessage, rsp.shareInfo.medal);
                    }
                    // Revenue medals are read from the raw response JSON at medal.revenueMedal.
                    // When that is blank, an empty list is passed, so createMedalEntries still
                    // runs. A missing or non-JSON medal field makes new JSONObject throw; the
                    // error is logged and the medal entries are skipped, but the message is still
                    // delivered.
                    if (!BlankUtil.isBlank(rsp.rawJson)) {
                        try {
                            JSONObject rootObj = new JSONObject(rsp.rawJson);
                            String medal = rootObj.optString("medal");
                            JSONObject medalJson = new JSONObject(medal);
                            String rmedal = medalJson.optString("revenueMedal");
                            List<BaseMedalConfig> medalConfigList;
                            if (!BlankUtil.isBlank(rmedal)) {
                                HashMap<String, String> resultMap = new HashMap<>();
                                resultMap.put("medal", rmedal);
                                medalConfigList = MedalJsonGiftParse.INSTANCE.parseExtendInfo(resultMap);
                            } else {
                                medalConfigList = new ArrayList<>();
                            }
                            MedalCenter.getInstance().createMedalEntries(shareMessage, medalConfigList);
                        } catch (Exception e) {
                            MLog.error(TAG, e.getMessage());
                        }
                    }
                }
                MLog.info(TAG, "[onReceive] shareMessage = " + shareMessage.toString());
                // The message goes to the emotion core first and is then posted on the plugin bus
                // as an add-channel-chat-message event.
                CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(shareMessage);
                PluginBus.INSTANCE.get().post(new IGiftClient_onAddChannelChatMessage_EventArgs(shareMessage));
            } else {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "Uid is not the same, no notify");
                }
            }
        }
    }

}
