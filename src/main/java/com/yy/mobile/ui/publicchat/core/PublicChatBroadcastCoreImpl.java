/*
 * Turns public chat broadcast traffic into chat-screen messages in both directions. The
 * constructor registers the protocol types and binds this core to the broadcast max type.
 * onProtocolSuccess then branches on the min type of each incoming response. It handles a channel
 * notice, a list of enter-channel entries, or a flow response; each of these three is reposted on
 * RxBus, and the first two become ChannelMessage objects handed to IChatEmotionCore. Outgoing,
 * sendChatBroadcast and sendChatBroadcastText build an enter-channel request JSON, on a guest path
 * or a logged-in path, and pass it to sendEntRequest. Three pieces of mutable state are shared:
 * lastNoticeRecord for notice dedup, pendingDisposable for share entries, and textListener, which
 * can add fields before a request leaves.
 */
package com.yy.mobile.ui.publicchat.core;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.main.kinds.Kinds;
import com.google.gson.Gson;
import com.yy.ent.channel.decoration.domain.pb.nano.BaseChannelDecoration;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.minlib.ath.channel.AthChannel;
import com.yy.minlib.ath.channel.ChannelHelper;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channel.IChannelInfo;
import com.yy.mobile.endorsementgroup.EndorsementGroupStatistic;
import com.yy.mobile.liveapi.sceneguide.SceneGuide;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EnterChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EnterChannelShowMessage;
import com.yy.mobile.livebizwrapper.newgeneral.abtest.GeneralShowDecorationAbTest;
import com.yy.mobile.plugin.homeapi.TemplateIdAction;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentEnterMessage_EventArgs;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.cavalier.UserMedalInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.NoticeMessage;
import com.garvato.core.commomscreen.IPublicChatBroadcastCore;
import com.garvato.core.commomscreen.IPublicChatTextListener;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.general.decoration.GeneralChannelDecoration;
import com.garvato.core.medal.ActMedalInfo;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.MedalInfo;
import com.garvato.core.medal.MedalTailEntry;
import com.garvato.core.medal.PenetrateInfoEntry;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.preload.PreloadStore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Triple;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see IPublicChatBroadcastCore
 */
@SuppressWarnings("unused")
public class PublicChatBroadcastCoreImpl extends AbstractBaseCore implements IPublicChatBroadcastCore {

    public static final String TAG = "PublicChatBroadcastCoreImpl";

    /**
     * Read only once, in the constructor, from the decoration A/B test. When true, an incoming
     * enter entry whose extInfo has a car or light-sign URL, in a channel whose templateid is "0",
     * is sent as a decoration message instead of plain enter text.
     */
    public boolean showDecorationAbTest = false;
    // 上一条广播记录：频道key、时间、文案
    public Triple<String, Long, String> lastNoticeRecord = new Triple<>("", 0L, "");
    /**
     * Disposed through RxUtils.dispose each time an incoming enter entry has shareType 1. It is
     * public, so whatever outside code stores here is what gets disposed.
     */
    public Disposable pendingDisposable;
    /**
     * Holds one listener only, and a later addTextListener call replaces it.
     * buildEnterChannelRequest hands the listener the live extInfo object before
     * union_liveroom_entry and tagActId are added, so anything the listener puts there goes out
     * with the request.
     */
    public IPublicChatTextListener textListener;

    /**
     * Event binding and protocol registration run before bindCore, so the protocol classes are
     * registered by the time this core is bound to their max type. The A/B flag is read once here,
     * and a later change in the test is not picked up by this instance.
     */
    public PublicChatBroadcastCoreImpl() {
        onEventBind();
        PublicChatBroadcastProtocol.registerProtocols();
        MobileFlowProtocol.registerProtocols(this);

        ProtosMapper.bindCore(PublicChatBroadcastProtocol.MsgMaxType.MAX_TYPE.longValue(), this);

        showDecorationAbTest = Kinds.get(GeneralShowDecorationAbTest.class).isDecorationShown();
    }

    /**
     * Min types are compared with equals against Uint32 values, not by numeric identity. Each
     * branch casts to its response class, and any other min type falls through without effect.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs eventArgs) {
        IEntProtocol protocol = eventArgs.getProtocol();
        if (protocol.getMinType().equals(PublicChatBroadcastProtocol.MsgMinType.PUBLIC_CHAT_RSP_TYPE)) {
            PublicChatBroadcastProtocol.PublicChatRsp publicChatRsp = (PublicChatBroadcastProtocol.PublicChatRsp) protocol;
            // The raw JSON is posted before the self-check below. Subscribers therefore receive
            // the notice even when the current user is the top-mic user and nothing is shown.
            postUpdateCurrentEnterMessage(PublicChatBroadcastProtocol.MsgMinType.PUBLIC_CHAT_RSP_TYPE.intValue(),
                    publicChatRsp.json);

            // 是否为当前主播自己
            if (ChannelApi.Factory.get().getCurrentTopMicId() == LoginUtil.getCurrentUid() && LoginUtil.getCurrentUid() != 0) {
                // Reached only when the logged-in uid equals the current top-mic id. The uid != 0
                // test keeps a guest (uid 0) in a channel whose top-mic id is also 0 from being
                // treated as the host.
                MLog.infoTagged(TAG, "cur uid = %s", LoginUtil.getCurrentUid());
                return;
            }

            try {
                // getString on the next line throws JSONException when studioMsg is missing. The
                // catch below then drops this notice and only prints the stack trace.
                MLog.debugWithObject(TAG, "publicChatRsp = %s", publicChatRsp);

                // 广播
                String studioMsg = publicChatRsp.json.getString("studioMsg");
                // isRepeatNotice also records this notice as the latest one, so the check must run
                // before the message is built. Running it twice for one notice would make the
                // second call report a repeat.
                if (isRepeatNotice(studioMsg)) {
                    return;
                }

                NoticeMessage channelMessage = new NoticeMessage();
                channelMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
                // A uid of 0 marks a system notice with no sender. The sid is the current
                // channel's top sid, which is read without a null check on getCurrentChannelInfo.
                channelMessage.uid = 0;
                channelMessage.sid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;

                String noticeColor = ChannelMessage.noticeColor;
                channelMessage.text = studioMsg;

                SpannableStringBuilder builder = new SpannableStringBuilder(channelMessage.text);
                if (channelMessage.text.length() <= builder.length()) {
                    // The whole notice text is coloured with ChannelMessage.noticeColor.
                    // Color.parseColor throws IllegalArgumentException on an unparsable value, and
                    // that is not a JSONException, so the catch below does not cover it.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(noticeColor)), 0,
                            channelMessage.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                channelMessage.spannable = builder;
                dispatchChatEmotionMessage(channelMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (protocol.getMinType()
                .equals(PublicChatBroadcastProtocol.MsgMinType.ENTER_CHANNEL_BROADCAST_TYPE)) {
            PublicChatBroadcastProtocol.PMobileEnterChannelBroadCast broadCast =
                    (PublicChatBroadcastProtocol.PMobileEnterChannelBroadCast) protocol;

            // As in the notice branch, the raw list JSON is reposted before any entry is filtered,
            // even when every entry is later skipped.
            postUpdateCurrentEnterMessage(PublicChatBroadcastProtocol.MsgMinType.ENTER_CHANNEL_BROADCAST_TYPE
                    .intValue(), broadCast.json);
            try {
                // A missing list throws here and the whole batch is dropped. Because the try wraps
                // the loop, a JSONException inside any entry (for example an extInfo string that
                // is not valid JSON) also stops every remaining entry in the list.
                JSONArray list = broadCast.json.getJSONArray("list");
                MLog.debug(TAG, "[onReceive] list = " + list.toString());
                for (int i = 0; i < list.length(); i++) {
                    EnterChannelMessage enterMessage = new EnterChannelMessage();
                    enterMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
                    // Each entry gets a fresh EnterChannelMessage. An entry with ignore equal to 1
                    // is skipped before any of its fields are read.
                    JSONObject j = list.getJSONObject(i);
                    // ignore为1的进房消息不显示
                    if (j.optInt("ignore") == 1) {
                        continue;
                    }
                    String sourceTagUrl = j.optString("sourceTagUrl");

                    // Example: with sourceTagUrl set and showSourceTagUrlHostIds ["a","b"], the
                    // tag shows only if HostId.getHostId() returns "a" or "b". With the id list
                    // missing or empty, the tag always shows.
                    boolean needShowTagUrl = !FP.isNullOrEmpty(sourceTagUrl);
                    if (needShowTagUrl) {
                        JSONArray hostIds = j.optJSONArray("showSourceTagUrlHostIds");
                        if (hostIds != null && hostIds.length() > 0) {
                            MLog.info(TAG, "hostIds:" + hostIds.toString());
                            // 配置了hostId列表时，仅当包含当前hostId才显示来源标签
                            needShowTagUrl = false;
                            for (int n = 0; n < hostIds.length(); n++) {
                                if (hostIds.optString(n).equals(HostId.getHostId())) {
                                    needShowTagUrl = true;
                                    break;
                                }
                            }
                        } else {
                            needShowTagUrl = true;
                        }
                        MLog.info(TAG, "needShowTagUrl:" + needShowTagUrl);
                    }

                    //直播来源标签，如果直播来源标签存在，则不显示渠道标签
                    if (needShowTagUrl) {
                        // Only one source is recorded in tailMap. Either sourceTagUrl is stored,
                        // or hostId and bdDrainage are stored, never both.
                        enterMessage.tailMap.put("sourceTagUrl", sourceTagUrl);
                    } else {
                        // optString returns the fallback "1" only when the key is absent. A key
                        // present with an empty value gives "" and is then skipped by the check
                        // below.
                        String perHostId = j.optString("hostId", "1");
                        MLog.infoTagged(TAG, "ParserUtil.HOST_ID hostId= %s", perHostId);
                        if (!FP.isNullOrEmpty(perHostId)) {
                            enterMessage.tailMap.put("hostId", perHostId);
                        }

                        String bdDrainage = j.optString("bdDrainage");
                        if (!FP.isNullOrEmpty(bdDrainage)) {
                            enterMessage.tailMap.put("bdDrainage", bdDrainage);
                        }
                    }

                    long uid = j.optLong("uid");
                    // The display nick is resolved from the uid together with the nick and nickExt
                    // fields. The same value is used for the message text, for nickname, and for a
                    // decoration message if one is sent.
                    String nick = MultiFlavorNickFactory.INSTANCE.resolveNickByUid(uid, j.optString("nick"), j.optString("nickExt"));
                    String extInfo = j.optString("extInfo");
                    JSONObject extInfoJson = null;
                    // extInfo arrives as a string holding JSON, not as a nested object. Parsing it
                    // here throws JSONException on bad input, which ends the whole list loop.
                    if (!TextUtils.isEmpty(extInfo)) {
                        extInfoJson = new JSONObject(extInfo);
                    }
                    String medalInfo = j.optString("medal");
                    MLog.info(TAG, "medal: " + medalInfo);
                    // Medal parsing has its own catch for any Exception. A malformed medal string
                    // is logged and the entry is still shown, just without medals.
                    if (!StringUtils.isEmpty(medalInfo)) {
                        try {
                            MedalInfo basicMedal = new Gson().fromJson(medalInfo, MedalInfo.class);
                            MedalCenter.getInstance().applyUserChannelMember(enterMessage, basicMedal);

                            JSONObject medalJson = new JSONObject(medalInfo);
                            // parseExtendInfo reads a map, so revenueMedal is wrapped under the
                            // key "medal". When it is blank, an empty list is still passed to
                            // createMedalEntries.
                            String revenueMedalInfo = medalJson.optString("revenueMedal");
                            List<BaseMedalConfig> revenueMedal = new ArrayList<>();
                            if (!BlankUtil.isBlank(revenueMedalInfo)) {
                                HashMap<String, String> extendMap = new HashMap<String, String>();
                                extendMap.put("medal", revenueMedalInfo);
                                revenueMedal = MedalJsonGiftParse.INSTANCE.parseExtendInfo(extendMap);
                            }
                            MedalCenter.getInstance().createMedalEntries(enterMessage, revenueMedal);
                        } catch (Exception e) {
                            MLog.errorWithThrowable(TAG, e);
                        }
                    }

                    //分享进房
                    int shareType = 0;// 0为普通进房，1为分享进房，2为文案进房
                    // The shareType default of 0 only changes when the key exists. optInt also
                    // falls back to 0 when the value is not numeric.
                    String idolName = "";
                    JSONObject shareFansdata = null;
                    if (j.has("shareType")) {
                        shareType = j.optInt("shareType", 0);
                    }

                    if (shareType == 1) {
                        RxUtils.dispose(pendingDisposable);
                    }

                    idolName = MultiFlavorNickFactory.INSTANCE.resolveNickByUid(uid, j.optString("idolNick"), j.optString("nickExt"));
                    String cueWord = "";
                    if (j.has("cueWords")) {
                        cueWord = j.optString("cueWords");
                    }

                    // The fallback idol name is used only inside the shareRank 1–3 texts. In the
                    // outcomes below it never appears otherwise.
                    if (TextUtils.isEmpty(idolName)) {
                        idolName = "主播";
                    }
                    StringBuilder text = new StringBuilder();
                    String newEntryKey = "shareFansInfo";
                    boolean isHasFansInfo = j.has(newEntryKey);
                    int templateId = TemplateIdAction.INSTANCE.getTemplateId();
                    boolean isOnLive = ICoreManagerBase.getCore(IMobileLiveCore.class).isConnected();
                    MLog.debugWithObject(TAG, "#onReceive shareType = %d, isHasFansInfo = %s, mTemplateId = %d, " +
                                    "isOnLive = %s, cueWords = %s", shareType, isHasFansInfo, templateId, isOnLive,
                            cueWord);
                    // The fans branch needs all three: shareType 1, a shareFansInfo object, and
                    // either an active mobile-live connection or template id 2. Example: shareType
                    // 1 with fans info while not live and on template 0 skips this branch and
                    // falls to the plain arrival text below.
                    if ((shareType == 1 && isHasFansInfo && (isOnLive || templateId == 2))) {
                        long aid = j.optLong("aid", 0);
                        // getJSONObject throws when the value is not an object. That
                        // JSONException, like the others, ends the rest of the list.
                        shareFansdata = j.getJSONObject(newEntryKey);
                        if (shareFansdata == null) {
                            MLog.debug(TAG, "#onReceive shareFansInfo is null");
                        }
                        if (shareFansdata != null) {
                            int effectFansNum = shareFansdata.optInt("effectFansNum", 0);
                            int shareRank = shareFansdata.optInt("shareRank", 0);
                            MLog.debugWithObject(TAG, "#onReceive effectFansNum = %d, shareRank = %d", effectFansNum,
                                    shareRank);
                            enterMessage.effectFansNum = effectFansNum;
                            enterMessage.shareRank = shareRank;
                            // Ranks 1, 2 and 3 get an identity label and the endorsement flag, and
                            // their text does not start with the nick. Example: rank 2,
                            // effectFansNum 5, idol "X" gives "进入直播间, 人气爆表, 累计为X分享拉粉5人！". Any
                            // other rank, including 0 when the key is missing, falls to "nick
                            // 来了".
                            switch (shareRank) {
                                case 1:
                                    enterMessage.identity = "[主播带盐团长]";
                                    text.append("进入直播间, 人气爆表");
                                    enterMessage.isEndorsementGroup = true;
                                    if (effectFansNum != 0) {
                                        text.append(", 累计为");
                                        text.append(idolName);
                                        text.append("分享拉粉");
                                        text.append(effectFansNum);
                                        text.append("人！");
                                    }
                                    break;
                                case 2:
                                case 3:
                                    enterMessage.identity = "[主播带盐副团长]";
                                    text.append("进入直播间, 人气爆表");
                                    enterMessage.isEndorsementGroup = true;
                                    if (effectFansNum != 0) {
                                        text.append(", 累计为");
                                        text.append(idolName);
                                        text.append("分享拉粉");
                                        text.append(effectFansNum);
                                        text.append("人！");
                                    }
                                    break;
                                default:
                                    text.append(nick);
                                    text.append("  来了");
                                    enterMessage.isEndorsementGroup = false;
                                    break;
                            }
                            // A statistics event is reported once per entry that reaches this
                            // block, whatever its rank. key2 is "0" while live and "1" otherwise.
                            Property prop = new Property();
                            prop.putString("key5", String.valueOf(j.optLong("uid")));
                            prop.putString("key1", String.valueOf(aid));
                            prop.putString("key2", isOnLive ? "0" : "1");
                            prop.putString("key3", String.valueOf(shareRank));
                            prop.putString("key4", String.valueOf(effectFansNum));
                            EndorsementGroupStatistic.Companion.report(prop);
                        }

                    } else {
                        // This branch also catches shareType 1 entries that failed the fans
                        // condition. Cue words are used only for shareType 2 with non-empty text,
                        // and that marks the message as a heat-activity message.
                        if (shareType == 2 && !TextUtils.isEmpty(cueWord)) {
                            text.append(cueWord);
                            enterMessage.isHeatActMsg = true;
                        } else {
                            text.append(nick);
                            text.append("  来了");
                            enterMessage.isEndorsementGroup = false;
                        }
                    }

                    enterMessage.text = text.toString();
                    enterMessage.nickname = nick;
                    enterMessage.uid = j.optLong("uid");
                    // Every extInfo-derived field is set only when extInfo was present. Without it
                    // the entry keeps the plain tail and skips the decoration check.
                    if (extInfoJson != null) {
                        String tinyVideoData = extInfoJson.optString("TinyVideoData");
                        PenetrateInfoEntry info = MedalCenter.getInstance().readUserMedalWallKey(null, extInfoJson);

                        String templateIdInServer = extInfoJson.optString("templateId");
                        String playMatchEnter = extInfoJson.optString("bstpl_match_enter");
                        if (!TextUtils.isEmpty(playMatchEnter)) {
                            enterMessage.extensionMap.put("playMatchEnter", playMatchEnter);
                        }
                        if (!TextUtils.isEmpty(templateIdInServer)) {
                            enterMessage.tailMap.put("templateId", templateIdInServer);
                        }
                        // optString gives "" for a missing key, so fromTinyVideoEnter is always
                        // present in tailMap once extInfo exists. The same holds for hdid below.
                        enterMessage.tailMap.put("fromTinyVideoEnter", tinyVideoData);
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "tinyVideoData-->" + tinyVideoData);
                        }
                        // The null fallback separates an absent key from an empty one. A present
                        // but empty from value is still passed to generateFrom and stored.
                        String from = extInfoJson.optString("from", null);
                        if (from != null) {
                            enterMessage.generateFrom(from);
                            enterMessage.tailMap.put("from", from);
                        }

                        String fromAppId = extInfoJson.optString("fromAppId", null);
                        if (fromAppId != null) {
                            enterMessage.tailMap.put("fromAppId", fromAppId);
                        }

                        String nickTail = extInfoJson.optString("nick", null);
                        if (!TextUtils.isEmpty(nickTail)) {
                            enterMessage.tailMap.put("nick", nickTail);
                        }

                        enterMessage.tailMap.put("hdid", extInfoJson.optString("hdid"));
                        String unionFrom = extInfoJson.optString("union_liveroom_entry", "");
                        MLog.info(TAG, "unionEntry = " + unionFrom);
                        if (!TextUtils.isEmpty(unionFrom)) {
                            enterMessage.tailMap.put("union_liveroom_entry", unionFrom);
                        }

                        // Every extInfo key is copied into extensionMap with its raw value, so
                        // nested objects stay as JSONObject or JSONArray. Keys already stored
                        // under other names, such as playMatchEnter, are left alone.
                        Iterator<String> iterator = extInfoJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Object obj = extInfoJson.get(key);
                            enterMessage.extensionMap.put(key, obj);
                        }


                        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                        // 模板为0且带有座驾或灯牌时，改发装饰进房消息
                        if (showDecorationAbTest && channelInfo != null) {
                            // Both IDs default to "0", and the URLs decide whether a decoration
                            // message is sent. Example: BasicCarURL set and BasicLightSignURL
                            // empty in a channel whose templateid is "0" still triggers it.
                            boolean isNewGuide = "0".equals(channelInfo.templateid);
                            String lightSign = extInfoJson.optString("BasicLightSignURL", "");
                            String car = extInfoJson.optString("BasicCarURL", "");
                            String basicCarID = extInfoJson.optString("BasicCarID", "0");
                            String basicLightSignID = extInfoJson.optString("BasicLightSignID", "0");
                            String carName = extInfoJson.optString("BasicCarName", "");
                            if (isNewGuide && (!FP.isNullOrEmpty(car) || !FP.isNullOrEmpty(lightSign))) {
                                long basicCarIDLong = 0;
                                long basicLightSignIDLong = 0;
                                try {
                                    // The two IDs are parsed in order. If BasicCarID is "12" and
                                    // BasicLightSignID is "x", the car id stays 12 while the
                                    // light-sign id stays 0.
                                    basicCarIDLong = Long.valueOf(basicCarID);
                                    basicLightSignIDLong = Long.valueOf(basicLightSignID);
                                } catch (NumberFormatException e) {
                                    MLog.errorWithObject(TAG, "fetch id from json fail, basicCarID: %s, basicLightSignID: %s", basicCarID, basicLightSignID);
                                }
                                sendDecorationEnterMessage(lightSign, car, carName, nick,
                                        info, basicCarIDLong, basicLightSignIDLong, uid, playMatchEnter);
                                // This continue skips only the rest of this entry. Later entries
                                // in the same list are still shown, and reportEnterChannel is not
                                // called for this one.
                                continue;
                            }
                        }
                    }
                    // Enter text is coloured with ChannelMessage.nickColor across its full length,
                    // as with notices.
                    SpannableStringBuilder builder = new SpannableStringBuilder(enterMessage.text);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor)), 0,
                            enterMessage.text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    enterMessage.spannable = builder;

                    // Plain enter messages are dispatched one by one inside the loop. The
                    // scene-guide enter report that follows is therefore made once per shown plain
                    // entry.
                    dispatchChatEmotionMessage(enterMessage);
                    //场景引导埋点入链统计
                    SceneGuide.Companion.getInstance().reportEnterChannel();
                }
            } catch (JSONException e) {
                MLog.error(TAG, e.getMessage());
            }
        } else if (protocol.getMinType().equals(Uint32.toUInt(10))) {
            // Min type 10 is matched by its raw value and handled as
            // MobileFlowProtocol.MobileFlowResp. Its payload is a JSON string in message rather
            // than a parsed object.
            MobileFlowProtocol.MobileFlowResp resp = (MobileFlowProtocol.MobileFlowResp) protocol;
            try {
                JSONObject json = new JSONObject(resp.message);
                // The parsed JSON is reposted with min type 10 before any field is read.
                // Subscribers get it even if building FlowData fails later.
                postUpdateCurrentEnterMessage(10, json);

                String url = json.optString("showImg");
                String userNick = json.optString("showText");
                int isLogin = json.optInt("isLogin");
                int needMerge = json.optInt("needMerge");
                int mergeTimeGap = json.optInt("mergeTimeGap");
                JSONArray showUsersJson = json.optJSONArray("showUsers");
                MobileFlowProtocol.FlowData data = new MobileFlowProtocol.FlowData();
                data.showImg = url;
                data.showText = userNick;
                data.isLogin = isLogin;
                data.needMerge = needMerge;
                data.mergeTimeGap = mergeTimeGap;
                // If showUsers is absent, optJSONArray returns null and this line throws a
                // NullPointerException. A non-numeric element makes getLong throw. Both are caught
                // below and only logged.
                long[] showUsers = new long[showUsersJson.length()];
                for (int i = 0; i < showUsersJson.length(); i++) {
                    showUsers[i] = showUsersJson.getLong(i);
                }
                data.showUsers = showUsers;
                // In this method the assembled FlowData is only written to the log.
                MLog.info(TAG, "FakeFollow@" + data);
            } catch (Exception e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }

    }

    /**
     * 消息分发：发送公共消息到表情核心
     */
    private void dispatchChatEmotionMessage(ChannelMessage channelMessage) {
        // Every message this class dispatches goes through this helper. The core returned by
        // getCore is used without a null check.
        IChatEmotionCore chatEmotionCore = CoreFactory.getCore(IChatEmotionCore.class);
        chatEmotionCore.handleChannelMessage(channelMessage);
    }

    private void prepareEnterChannelStats(String chatText, String tinyVideoData, String from) {
        IUserCore userCore = CoreFactory.getCore(IUserCore.class);
        UserInfo userInfo = userCore.getCurrentUserInfo();
        String nick = userInfo == null ? "" : userInfo.nickName;

        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        // Returns early when there is no current channel. The user nick and medal wall lookups
        // above still run first.
        if (channelInfo == null) {
            return;
        }
        PenetrateInfoEntry penetrateInfoEntry = new PenetrateInfoEntry();
        //用户勋章墙
        UserMedalInfo userMedalInfo = CoreFactory.getCore(ITaskCore.class).getUserMedalInfo();
        if (userMedalInfo != null && userMedalInfo.count > 0 && userMedalInfo.maxPriorityMedalId.intValue() > 0) {
            penetrateInfoEntry.userMedalWallMaxPriorityId = userMedalInfo.maxPriorityMedalId.intValue();
        }

        String templateId = channelInfo.templateid;

        if (showDecorationAbTest && ("0".equals(templateId))) {
        }
    }

    /**
     * 通过uid进行拉取nick
     * @param uid uid
     * @return nick nick
     */
    private String getNickNameByUid(long uid) {
        // Non-positive uids are rejected with an error log and an empty nick, so no user lookup is
        // made for a channel with no host.
        if (uid <= 0) {
            MLog.error(TAG, "getNickName uid: " + uid);
            return "";
        }
        UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(uid);
        if (userInfo == null) {
            // When the user is not yet cached, setUserFlag(uid, true) is called and an empty nick
            // is returned for this call.
            CoreFactory.getCore(IUserCore.class).setUserFlag(uid, true);
            return "";
        } else {
            // reserve1 takes priority over nickName and is returned untruncated.
            if (!FP.isNullOrEmpty(userInfo.reserve1)) {
                return userInfo.reserve1;
            }

            if (!FP.isNullOrEmpty(userInfo.nickName)) {
                // Only nickName is cut to its first 12 chars. Example: "abcdefghijklmnop" becomes
                // "abcdefghijkl".
                if (userInfo.nickName.length() > 12) {
                    return userInfo.nickName.substring(0, 12);
                } else {
                    return userInfo.nickName;
                }
            }
            return "";
        }
    }


    private void postUpdateCurrentEnterMessage(long minType, org.json.JSONObject json) {
        // Callers pass int min types, which widen to long here. The event carries the same
        // JSONObject instance, not a copy made by this method.
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentEnterMessage_EventArgs(minType, json));
    }

    // 未登录游客直接进入频道
    private PublicChatBroadcastProtocol.PMobileEnterChannelReq buildGuestEnterRequest(String from, String channelSubFrom) {
        // Builds the guest request: the uid is the anonymous uid, the nick is a fixed guest label,
        // and there is no idolNick. Unlike the logged-in path, aid is the top-mic id with no
        // fallback to the channel owner, so it can be 0.
        MLog.info(TAG, "enterChannelTextRequest: user not login, return");
        PublicChatBroadcastProtocol.PMobileEnterChannelReq enterChannelReq = new PublicChatBroadcastProtocol.PMobileEnterChannelReq();
        try {
            JSONObject extInfo = new JSONObject();
            if (!TextUtils.isEmpty(from)) {
                extInfo.put("from", from);
            }

            String schemeStr = PreloadStore.getDlInfo();
            MLog.debug(TAG, "schemeStr:" + schemeStr);
            if (!StringUtils.isEmpty(schemeStr)) {
                extInfo.put("dlInfo", schemeStr);
            }

            HashMap<String, String> extendInfo = ChannelApi.Factory.get().getExtendInfo();
            if (extendInfo != null && extendInfo.containsKey("tagActId")) {
                String tagActId = extendInfo.get("tagActId");

                extInfo.put("tagActId", tagActId);
            }

            enterChannelReq.json.put("uid", ICoreManagerBase.getCore(ILoginCore.class).getAnoymousUid());
            enterChannelReq.json.put("nick", "游客");
            enterChannelReq.json.put("extInfo", extInfo);
            enterChannelReq.json.put("from", from);

            // appJoinType is added only when channelSubFrom is non-empty and extendInfo is
            // non-null. extInfo was already put into json by reference, so adding it to extInfo
            // here still shows in the request.
            if (!FP.isNullOrEmpty(channelSubFrom) && extendInfo != null) {
                enterChannelReq.json.put("appJoinType", channelSubFrom);
                extInfo.put("appJoinType", channelSubFrom);
            }

            // Network name, subscriber id, channel id and app version come from the Android
            // context through helpers. isIos is always the string "0".
            enterChannelReq.json.put("mac", TelephonyUtils.getNetworkName(getContext()));
            enterChannelReq.json.put("imei", TelephonyUtils.getSubscriberId(getContext()));
            enterChannelReq.json.put("source", AppMetaDataUtil.getChannelId(getContext()));
            enterChannelReq.json.put("version", VersionUtil.getLocalVer(getContext()).getVersionName());
            enterChannelReq.json.put("isIos", "0");
            long aid = ChannelApi.Factory.get().getCurrentTopMicId();
            enterChannelReq.json.put("aid", aid);
        } catch (JSONException e) {
            // A JSONException leaves the request partly filled, and it is still returned and sent.
            e.printStackTrace();
        }
        MLog.debug(TAG, "enterChannelTextRequest send " + enterChannelReq);
        return enterChannelReq;
    }

    /**
     * Builds the logged-in request. Every failure lands in the Throwable catch at the end, so the
     * caller always gets a request object, possibly only partly filled.
     */
    private PublicChatBroadcastProtocol.PMobileEnterChannelReq buildEnterChannelRequest(String chatText, String tinyVideoData, String from,
                                                            String channelSubFrom) {

        String myNick = "";
        PublicChatBroadcastProtocol.PMobileEnterChannelReq enterChannelReq = new PublicChatBroadcastProtocol.PMobileEnterChannelReq();
        try {
            IUserCore userCore = CoreFactory.getCore(IUserCore.class);
            // Without a user core, an empty request is returned and sent.
            if (userCore == null) {
                return enterChannelReq;
            } else {
                myNick = (userCore.getCurrentUserInfo() == null) ? "" : userCore.getCurrentUserInfo().nickName;
            }

            EnterChannelMessage enterChannelMessage = new EnterChannelMessage();
            enterChannelMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
            if (!TextUtils.isEmpty(chatText)) {
                enterChannelMessage.text = enterChannelMessage.getFormatNick() + chatText;
                enterChannelMessage.tailMap.put("songchooseTail", "true");
            } else {
                enterChannelMessage.text = myNick + "  来了";
            }

            enterChannelMessage.nickname = myNick;
            if (!TextUtils.isEmpty(from)) {
                enterChannelMessage.generateFrom(from);
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(enterChannelMessage.text);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor)), 0,
                    enterChannelMessage.text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            enterChannelMessage.spannable = builder;
            enterChannelMessage.uid = LoginUtil.getCurrentUid();
            // The medal wall id is set only when the user has medals and a positive max-priority
            // id. Otherwise the entry keeps its default when putUserMedalWallKey writes it into
            // extInfo.
            PenetrateInfoEntry penetrateInfoEntry = new PenetrateInfoEntry();
            //用户勋章墙
            UserMedalInfo userMedalInfo = CoreFactory.getCore(ITaskCore.class).getUserMedalInfo();
            if (userMedalInfo != null && userMedalInfo.count > 0 && userMedalInfo.maxPriorityMedalId.intValue() > 0) {
                penetrateInfoEntry.userMedalWallMaxPriorityId = userMedalInfo.maxPriorityMedalId.intValue();
            }

            JSONObject extInfo = new JSONObject();
            if (!TextUtils.isEmpty(from)) {
                extInfo.put("from", from);
            }
            if (!FP.isNullOrEmpty(channelSubFrom)) {
                extInfo.put("appJoinType", channelSubFrom);
            }
            if (!TextUtils.isEmpty(tinyVideoData)) {
                // tinyVideoData must be JSON object text. Anything else throws, and the Throwable
                // catch skips every later field, including uid and aid.
                extInfo.put("TinyVideoData", new JSONObject(tinyVideoData));
            }

            String schemeStr = PreloadStore.getDlInfo();
            MLog.debug(TAG, "schemeStr:" + schemeStr);
            if (!StringUtils.isEmpty(schemeStr)) {
                extInfo.put("dlInfo", schemeStr);
            }

            // JSONObject.put with a null value removes the key. When sendChatBroadcast passes a
            // null chatText, the request has no text field.
            extInfo.put("text", chatText);

            MedalCenter.getInstance().putUserMedalWallKey(extInfo, penetrateInfoEntry);

            HashMap<String, String> extendInfo = ChannelApi.Factory.get().getExtendInfo();
            if (extendInfo != null && extendInfo.containsKey("gameSource")) {
                String gameSource = extendInfo.get("gameSource");

                extInfo.put("bstpl_match_enter", gameSource);
            }
            extInfo.put("hdid", CoreFactory.getCore(IHiidoStatisticCore.class).getHdid());

            // The listener runs after hdid and before union_liveroom_entry and tagActId are added.
            // A value it writes under either of those keys is overwritten when the extend info
            // supplies it.
            if (textListener != null) {
                textListener.onPublicChatMessage(extInfo);
            }


            // union_liveroom_entry is "" when no IChannelInfo core is registered. Otherwise it is
            // derived from the current sid and ssid.
            extInfo.put("union_liveroom_entry", (ICoreManagerBase.getCore(IChannelInfo.class) == null) ? "" : ChannelHelper.INSTANCE.getEnterChannelSource(AthChannel.INSTANCE.getSid(), AthChannel.INSTANCE.getSsid()));

            if (extendInfo != null && extendInfo.containsKey("tagActId")) {
                String tagActId = extendInfo.get("tagActId");

                extInfo.put("tagActId", tagActId);
            }

            if (!FP.isNullOrEmpty(channelSubFrom)) {
                enterChannelReq.json.put("appJoinType", channelSubFrom);
            }
            enterChannelReq.json.put("extInfo", extInfo);
            enterChannelReq.json.put("uid", LoginUtil.getCurrentUid());
            enterChannelReq.json.put("nick", myNick);
            enterChannelReq.json.put("mac", TelephonyUtils.getNetworkName(getContext()));
            enterChannelReq.json.put("imei", TelephonyUtils.getSubscriberId(getContext()));
            enterChannelReq.json.put("source", AppMetaDataUtil.getChannelId(getContext()));
            enterChannelReq.json.put("version", VersionUtil.getLocalVer(getContext()).getVersionName());
            enterChannelReq.json.put("isIos", "0");
            // 主播uid，无上麦主播时取频道拥有者
            long aid = ChannelApi.Factory.get().getCurrentTopMicId();
            if (aid == 0) {
                aid = ChannelApi.Factory.get().getChannelOwUid();
            }
            // idolNick comes from getNickNameByUid. It is "" when aid is 0 or the host's user info
            // is not cached yet.
            enterChannelReq.json.put("idolNick", getNickNameByUid(aid));
            enterChannelReq.json.put("aid", aid);
        } catch (Throwable t) {
            // The error is logged and the request is still returned with whatever fields were set
            // before the failure.
            MLog.errorWithThrowable(TAG, t);
        }

        MLog.debug(TAG, "enterChannelTextRequest send " + enterChannelReq);
        return enterChannelReq;
    }

    // 发送精美装饰消息
    private void sendDecorationEnterMessage(String lightSign, String car, String carName, String nickName,
                                            PenetrateInfoEntry penetrateInfoEntry,
                                            long basicCarID, long basicLightSignID, long uid, String playMatchEnter) {
        // Builds a GENERAL_CHANNEL_SHOW message whose tail is a clickable 2x2 medal icon made from
        // the light-sign URL. The click params carry the uid, showDecoration=1, and the light-sign
        // id as decorationId.
        boolean hasPlayMatchEnter = !TextUtils.isEmpty(playMatchEnter);
        ChannelMessage enterChannelShowMessage = new EnterChannelShowMessage(lightSign,
                car, carName, basicCarID, hasPlayMatchEnter);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(uid));
        params.put("showDecoration", "1");
        params.put("decorationId", String.valueOf(basicLightSignID));

        ActMedalInfo actMedalInfo = new ActMedalInfo("1", lightSign);
        actMedalInfo.iconWidth = 2;
        actMedalInfo.iconHeight = 2;
        actMedalInfo.params = params;
        actMedalInfo.clickable = true;
        // The chained assignment gives the message and the medal info the same show type.
        enterChannelShowMessage.channelMessageType = actMedalInfo.messageType
                = ChannelMessage.ChannelMsgType.GENERAL_CHANNEL_SHOW_MESSAGE_TYPE;
        enterChannelShowMessage.nickname = nickName;
        // carName is used as the text prefix. With an empty carName the text is just the arrival
        // suffix.
        enterChannelShowMessage.text = carName + "  来了";
        enterChannelShowMessage.uid = uid;
        // The tail entry uses parser type 6 and the note "[decoration]", and addMedalEntry
        // attaches it before dispatch.
        MedalTailEntry tailEntry = new MedalTailEntry(0, actMedalInfo);
        tailEntry.setParserType(6);
        tailEntry.setNote("[decoration]");
        if (!TextUtils.isEmpty(playMatchEnter)) {
            enterChannelShowMessage.extensionMap.put("playMatchEnter", playMatchEnter);
        }
        MedalCenter.getInstance().addMedalEntry(enterChannelShowMessage, tailEntry);
        dispatchChatEmotionMessage(enterChannelShowMessage);
    }

    /**
     * Builds a decoration message for the current user from their own decorations. It reads map
     * key 2 into the light sign and key 3 into the car, takes only the first item of each, and
     * returns true only when a message was dispatched.
     */
    private boolean tryShowDecorationNotice(String nickName,
                                            PenetrateInfoEntry penetrateInfoEntry) {
        GeneralChannelDecoration channelDecoration = CoreFactory.getCore(GeneralChannelDecoration.class);
        BaseChannelDecoration.UserDecoration userDecoration = channelDecoration.getUserDecoration();
        // With no user decoration or an empty map, nothing is sent and false is returned.
        if (userDecoration != null
                && !FP.isNullOrEmpty(userDecoration.decorationsByUid)) {
            BaseChannelDecoration.Decorations lightSignDecorations = userDecoration.decorationsByUid.get(Long.valueOf(2L));
            String lightSign = "";
            long lightId = 0;
            if (lightSignDecorations != null
                    && !FP.isNullOrEmpty(lightSignDecorations.items)) {
                lightSign = lightSignDecorations.items[0].name;
                lightId = lightSignDecorations.items[0].decorationId;
            }
            BaseChannelDecoration.Decorations carDecorations = userDecoration.decorationsByUid.get(Long.valueOf(3L));
            String car = "";
            String carName = "";
            long carId = 0;
            if (carDecorations != null && !FP.isNullOrEmpty(carDecorations.items)) {
                car = carDecorations.items[0].name;
                // carName is taken from the item's imageUrl field, while car comes from its name.
                carName = carDecorations.items[0].imageUrl;
                carId = carDecorations.items[0].decorationId;
            }
            HashMap<String, String> extendInfo = ChannelApi.Factory.get().getExtendInfo();
            String gameSource = "";
            if (extendInfo != null && extendInfo.containsKey("gameSource")) {
                gameSource = extendInfo.get("gameSource");
            }

            // One non-empty value among car and light sign is enough to send. gameSource from the
            // channel extend info fills the playMatchEnter argument.
            if (!FP.isNullOrEmpty(car) || !FP.isNullOrEmpty(lightSign)) {
                sendDecorationEnterMessage(lightSign, car, carName, nickName,
                        penetrateInfoEntry, carId, lightId, LoginUtil.getCurrentUid(), gameSource);
                return true;
            }
        }
        return false;
    }

    /**
     * 发送通用进房消息
     */
    private void sendEnterChannelMessage(String myNick, String chatText, String tinyVideoData,
                                         String from, PenetrateInfoEntry info) {

        // Builds and dispatches a local enter message for the current user. With chat text, the
        // formatted nick is prefixed and the songchooseTail flag is set; otherwise the text is
        // "myNick  来了". from and tinyVideoData are copied into tailMap only when non-empty.
        EnterChannelMessage enterChannelMessage = new EnterChannelMessage();
        enterChannelMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        if (!TextUtils.isEmpty(chatText)) {
            enterChannelMessage.text = enterChannelMessage.getFormatNick() + chatText;
            enterChannelMessage.tailMap.put("songchooseTail", "true");
        } else {
            enterChannelMessage.text = myNick + "  来了";
        }

        enterChannelMessage.nickname = myNick;
        if (!TextUtils.isEmpty(from)) {
            enterChannelMessage.generateFrom(from);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(enterChannelMessage.text);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor)), 0,
                enterChannelMessage.text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        enterChannelMessage.spannable = builder;
        enterChannelMessage.uid = LoginUtil.getCurrentUid();
        if (!TextUtils.isEmpty(from)) {
            enterChannelMessage.tailMap.put("from", from);
        }
        if (!TextUtils.isEmpty(tinyVideoData)) {
            enterChannelMessage.tailMap.put("fromTinyVideoEnter", tinyVideoData);
        }
        dispatchChatEmotionMessage(enterChannelMessage);
    }

    /**
     * 进入直播房间发送广播协议
     *
     * @param from 入口来源
     */
    @Override
    public void sendChatBroadcast(String from, long bHeartUid, String bHeartNick) {
        // Guests get the guest request with an empty sub-from. Logged-in users get the full
        // request plus the extra uid and nick.
        MLog.infoTagged(TAG, "movieBHearJoinChannelRequest: from=%s, bHeartUid=%s, bHeartNick=%s", from, bHeartUid, bHeartNick);
        PublicChatBroadcastProtocol.PMobileEnterChannelReq enterChannelReq;
        if (!LoginUtil.isLogined()) {//未登录游客模式只发送广播请求
            enterChannelReq = buildGuestEnterRequest(from, "");
        } else {
            enterChannelReq = buildEnterChannelRequest(null, null, from, "");
            prepareEnterChannelStats(null, null, from);
            try {
                // extInfo is read back from the built request. If building failed before extInfo
                // was stored, get throws, the catch logs it, and the request is sent without the
                // extra fields.
                JSONObject extInfo = (JSONObject) enterChannelReq.json.get("extInfo");
                extInfo.put("bHeartUid", bHeartUid);
                extInfo.put("bHeartNick", bHeartNick);
                // This is the same object already in json, so putting it again only reasserts the
                // reference.
                enterChannelReq.json.put("extInfo", extInfo);
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(TAG, "movieBHearJoinChannelRequest: error=" , t);
            }
        }
        MLog.info(TAG, "movieBHearJoinChannelRequest send " + enterChannelReq);
        sendEntRequest(enterChannelReq);
    }

    @Override
    public void sendChatBroadcastText(String chatText, String tinyVideoData, String from) {
        // The sub-from value is taken from the channel extend info and falls back to from when it
        // is null or empty. Example: no channel_sub_from with from "share" gives appJoinType
        // "share".
        HashMap<String, String> extendInfo = ChannelApi.Factory.get().getExtendInfo();
        String channelSubFrom = "";
        if (extendInfo != null) {
            channelSubFrom = extendInfo.get("channel_sub_from");
        }

        if (FP.isNullOrEmpty(channelSubFrom) || FP.equalsNullSafe(channelSubFrom, 0)) {
            channelSubFrom = from;
        }

        MLog.debug(TAG, "[enterChannelTextRequest] text = " + chatText + ", tinyVideoInfo = " + tinyVideoData + ", from = " + from + " ex = " + extendInfo);
        PublicChatBroadcastProtocol.PMobileEnterChannelReq enterChannelReq;
        if (!LoginUtil.isLogined()) {//未登录游客模式只发送广播请求
            // The chat text and tiny-video data apply only to logged-in users. The guest request
            // drops them.
            enterChannelReq = buildGuestEnterRequest(from, channelSubFrom);
        } else {
            enterChannelReq = buildEnterChannelRequest(chatText, tinyVideoData, from, channelSubFrom);
            prepareEnterChannelStats(chatText, tinyVideoData, from);
        }
        sendEntRequest(enterChannelReq);
    }

    @Override
    public void addTextListener(IPublicChatTextListener mTextListener) {
        // Replaces any earlier listener, and passing null turns the callback off.
        textListener = mTextListener;
    }

    /**
     * 判断是否为重复的广播
     */
    private boolean isRepeatNotice(String notice) {
        // The dedup key joins the joining top sid and sub sid. Example: top 100 and sub 200 give
        // "100_200".
        String key = ChannelApi.Factory.get().getJoiningTopSid() + "_" + ChannelApi.Factory.get().getJoiningSubSid();
        long time = System.currentTimeMillis();
        //重复的判定标准是同频道,相同广播文案, 3s之内
        if (key.equals(lastNoticeRecord.getFirst()) && notice.equals(lastNoticeRecord.getThird()) && ((time -
                lastNoticeRecord.getSecond()) < 3000)) {
            // A repeat is skipped without updating the record, so the 3 s window runs from the
            // last shown notice. Example: the same text at 0 s is shown, at 2 s is skipped, and at
            // 4 s is shown.
            MLog.info(TAG, "notice is repeat.. need to skip");
            return true;
        }

        // Any shown notice replaces the single stored record. An alternating pair A, B, A
        // therefore shows all three.
        lastNoticeRecord = new Triple<>(key, time, notice);
        return false;
    }

    @Override
    public void onEventUnBind() {
        // Only delegates to the base class unbind. The bindings made in the constructor are not
        // reversed here.
        super.onEventUnBind();
    }
}
