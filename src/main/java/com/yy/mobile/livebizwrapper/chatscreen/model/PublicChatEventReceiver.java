/*
 * Turns chat-related bus events into ChannelMessage objects and hands them to a
 * PublicChatParseManager for the live room's public chat. attach binds the event binder and then
 * stores the parse manager, and onDestroy unbinds. Each handler builds or copies a message: raw
 * channel text with its property map, game reminders, official notices, appended messages,
 * protobuf broadcasts rendered as styled spannables, or wish-gift barrage. All of them go to the
 * parse manager, and none is delivered while no manager is set. The reminder and official-notice
 * handlers only act when the logged-in user holds the current top mic.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.events.IChannelLinkClient_onAppendChannelMsg_EventArgs;
import com.duowan.mobile.livebasebiz.utils.StringUtil;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.ent.mobile.memeda.domain.mobile.pb.nano.PersonalInfoCardPro;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.event.OfficialMessageNoticeEvent;
import com.yy.mobile.livebizwrapper.chatscreen.INoticeMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.event.INewGameReminder_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NewGameReminderMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NickClickableSpan;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.OfficialChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatParseManager;
import com.yy.mobile.livebizwrapper.events.WishListDanmuMessageEvent;
import com.yy.mobile.livebizwrapper.guideview.event.FireVoteGuideEvent;
import com.yy.mobile.livebizwrapper.proto.ProtoBufKt;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.emoji.EmojiReader;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.SessOnText;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.NoticeMessage;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.util.Map;

import org.json.JSONObject;

/**
 * 直播间公屏消息的数据接收类 <br>
 */
public final class PublicChatEventReceiver extends EmptyEventCompat {

    public static final String LOG_TAG = "PublicChatEventReceiver";

    /**
     * Two dp converted to pixels once per instance using the application context; used as both
     * spacing arguments of every CustomImageSpan icon below.
     */
    public final int iconSpacing = DimensUtils.dip2px(BasicConfig.getInstance().getAppContext(), 2.0F);

    public PublicChatParseManager parseManager;

    public EventBinder eventBinder;

    /**
     * Binding happens before parseManager is assigned, so an event delivered in between reaches
     * dispatchMessage with a null manager and is discarded.
     */
    public void attach(PublicChatParseManager parseManager) {
        MLog.debug(LOG_TAG, "PublicChatEventReceiver onCreate");
        onEventBind();
        this.parseManager = parseManager;
    }

    public void onDestroy() {
        MLog.debug(LOG_TAG, "PublicChatEventReceiver onDestroy");
        onEventUnBind();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onUpdateCurrentChannelMessage(IChannelLinkClient_updateCurrentChannelMessage_EventArgs arg) {
        // Copies uid, top channel id, nickname and text into a new PublicChatMessage, then reads
        // optional entries from the props SparseArray keyed by integer ids.
        SessOnText sessOnText = arg.getMessage();
        if (MLog.isDebugEnabled()) {
            MLog.debug(LOG_TAG, "updateCurrentChannelMessage: sessOnText.text=" + sessOnText.text + " sessOnText.props=" + sessOnText.props);
        }

        ChannelMessage cmBean = new PublicChatMessage();
        cmBean.uid = sessOnText.uid;
        cmBean.sid = sessOnText.topSid;
        cmBean.nickname = sessOnText.nickname;
        cmBean.text = sessOnText.text;
        cmBean.isNeedDefaultAvatar = true;
        SparseArray<byte[]> extInfo = sessOnText.props;

        if (null != extInfo) {
            // Each key is tested with indexOfKey before get, so absent keys are skipped. The value
            // bytes are decoded with new String(byte[]), which uses the platform default charset.
            if (extInfo.indexOfKey(102) >= 0) {
                cmBean.userAvatarIndex = StringUtils.safeParseInt(new String(sessOnText.props.get(102)));
            }
            // Unlike key 102, which goes through safeParseInt, this value uses Long.parseLong
            // inside try/catch. A non-numeric value only logs an error and leaves yyId unset.
            if (sessOnText.props.indexOfKey(4) >= 0) {
                try {
                    cmBean.yyId = Long.parseLong(new String(sessOnText.props.get(4)));
                } catch (Throwable throwable) {
                    MLog.error(LOG_TAG, "updateCurrentChannelMessage parse EXT_IMID error");
                }
            }
            if (extInfo.indexOfKey(103) >= 0) {
                cmBean.userAvatarUrl = StringUtils.toSafeString((Object) new String(sessOnText.props.get(103)));
            }
            //自动营销信息
            if (extInfo.indexOfKey(8) >= 0) {
                String extendParamStr = StringUtils.toSafeString((Object) new String(sessOnText.props.get(8)));
                try {
                    // Only a JSON object whose extType equals "auto_fever_vote_msg" posts a
                    // FireVoteGuideEvent with the sender's nickname and uid. Malformed JSON is
                    // caught and logged, and the chat message is still dispatched.
                    if (!BlankUtil.isBlank(extendParamStr)) {
                        JSONObject extendParamObj = new JSONObject(extendParamStr);
                        if ("auto_fever_vote_msg".equals(extendParamObj.optString("extType"))) {
                            RxBus.getDefault().post(new FireVoteGuideEvent(cmBean.nickname, cmBean.uid));
                        }
                    }
                } catch (Throwable throwable) {
                    MLog.error(LOG_TAG, "updateCurrentChannelMessage parse extendParam error");
                }
            }
            // The whole props array is attached under "extInfo" so later parsing can read keys not
            // handled here. With null props nothing is attached.
            cmBean.extensionMap.put("extInfo", extInfo);
        }

        dispatchMessage(cmBean.getInstanceCopy());
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onNewGameReminder(INewGameReminder_EventArgs args) {
        NewGameReminderMessage gameReminderMessage;

        MLog.debug(LOG_TAG, "onReceiveNewGameReminderMsg:" + args);

        // Reminders are shown only when the logged-in uid equals the current top mic id. For
        // anyone else the event is dropped silently.
        if (!isCurrentTopMic()) {
            return;
        }
        gameReminderMessage = new NewGameReminderMessage();
        // The sid comes from the current sub-channel, not from the event.
        gameReminderMessage.sid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        gameReminderMessage.info = args.info;
        gameReminderMessage.clickSpan = args.span;
        gameReminderMessage.buildMessage();
        dispatchMessage(gameReminderMessage);

    }

    @SuppressWarnings("UnusedDeclaration")
    public void onOfficialMessage(OfficialMessageNoticeEvent messageNoticeEvent) {

        MLog.info(LOG_TAG, "[officialMessage] onReceiveOfficialMessage called");
        if (!isCurrentTopMic()) {
            return;
        }
        // Uses the same top-mic gate as onNewGameReminder. The notice wraps the whole event and
        // takes the current sub-channel id.
        OfficialChannelMessage officialChannelMessage = new OfficialChannelMessage(messageNoticeEvent);
        officialChannelMessage.sid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        officialChannelMessage.buildMessage();
        dispatchMessage(officialChannelMessage);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onAppendChannelMsg(IChannelLinkClient_onAppendChannelMsg_EventArgs arg) {
        ChannelMessage cm = arg.getMessage();
        MLog.debug(LOG_TAG, " onAppendChannelMsg = " + cm + "   " + hashCode());
        dispatchMessage(cm.getInstanceCopy());
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onChannelMsg(PersonalInfoCardPro.ChannelPubMsgBroadcast cmb) {
        // A null broadcast is ignored. Otherwise every broadcast yields one NoticeMessage with
        // priority 3, whatever its content.
        if (cmb == null) return;
        MLog.debug(LOG_TAG, "onReceiveChannelMsg:" + ProtoBufKt.getNick(cmb));
        NoticeMessage message = new NoticeMessage();
        String nick = cmb.content;
        // The template is chosen by cmb.content, which this method names nick. Any other value leaves
        // spannable unset, but the notice is still dispatched with msg as text. Only "micUp" also
        // sets type.
        if (TextUtils.equals(nick, "memeda")) {
            message.spannable = buildMemedaMessage(cmb);
        } else if (TextUtils.equals(nick, "chok")) {
            message.spannable = buildChokMessage(cmb);
        } else if (TextUtils.equals(nick, "micUp")) {
            message.spannable = buildMicUpMessage(message, cmb);
            message.type = nick;
        }

        message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        message.uid = cmb.senderId;
        message.sid = cmb.channelId;
        message.nickname = ProtoBufKt.getNick(cmb);
        message.text = cmb.content;
        message.priority = 3;
        dispatchMessage(message.getInstanceCopy());
    }

    private SpannableStringBuilder buildMemedaMessage(PersonalInfoCardPro.ChannelPubMsgBroadcast cmb) {
        // The nick is cut to 10 characters by truncateWithDots. The wording switches between "you"
        // and "the anchor" depending on whether the anchor uid equals the logged-in uid.
        final String name = StringUtil.truncateWithDots(ProtoBufKt.getNick(cmb), 10);
        final String nameTip;
        if (CoreFactory.getCore(IMobileLiveCore.class).getAnchorUid() == LoginUtil.getCurrentUid()) {
            nameTip = "你给 " + name + " 一个么么哒[memeda]";
        } else {
            nameTip = "主播给 " + name + " 一个么么哒[memeda]";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(nameTip);

        // lastIndexOf searches from the end, so the clickable span lands on the last occurrence of
        // the name in the template. The check that text follows the name keeps the span inside the
        // builder.
        int nickIndex = nameTip.lastIndexOf(name);
        if ((nickIndex >= 0) && ((nickIndex + name.length()) < ssb.length())) {
            ssb.setSpan(new NickClickableSpan(true, cmb.senderId, null, isSubscribedChannel(cmb.channelId)), nickIndex, nickIndex + name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The nick colour is spread over the whole text, on top of the clickable span set just
        // before.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor)), 0, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = ParserUtil.getSizedDrawable(R.drawable.icon_liveroom_lips, 16, 16);
        if (null == drawable) {
            return ssb;
        }
        // "[memeda]" is 8 characters, so imageIndex + 8 covers exactly the placeholder, which the
        // lips icon replaces. When getSizedDrawable returns null, the placeholder text stays
        // visible.
        int imageIndex = nameTip.indexOf("[memeda]");
        ssb.setSpan(new CustomImageSpan(drawable, 2, iconSpacing, iconSpacing), imageIndex, imageIndex + 8,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private boolean isSubscribedChannel(long sid) {
        // Tests whether the sid is in the subscribed multi-channel list; the result is passed to
        // each NickClickableSpan.
        return ChannelApi.Factory.get().getSubscribedMutiChannelSSidList().contains(sid);
    }

    /**
     * Follows the same steps as buildMemedaMessage, but here the "[chok]" placeholder comes before
     * the name, so the icon sits ahead of the nick.
     */
    private SpannableStringBuilder buildChokMessage(PersonalInfoCardPro.ChannelPubMsgBroadcast cmb) {
        final String name = StringUtil.truncateWithDots(ProtoBufKt.getNick(cmb), 10);
        final String nameTip;
        if (CoreFactory.getCore(IMobileLiveCore.class).getAnchorUid() == LoginUtil.getCurrentUid()) {
            nameTip = "你戳了[chok]" + name + "一下";
        } else {
            nameTip = "主播戳了[chok]" + name + "一下";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(nameTip);
        int nickIndex = nameTip.lastIndexOf(name);
        if ((nickIndex >= 0) && ((nickIndex + name.length()) < ssb.length())) {
            ssb.setSpan(new NickClickableSpan(true, cmb.senderId, null, isSubscribedChannel(cmb.channelId)), nickIndex, nickIndex + name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor)), 0, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = ParserUtil.getSizedDrawable(R.drawable.icon_liveroom_finger, 16, 16);
        if (null == drawable) {
            return ssb;
        }
        // "[chok]" is 6 characters, hence imageIndex + 6.
        int imageIndex = nameTip.indexOf("[chok]");
        ssb.setSpan(new CustomImageSpan(drawable, 2, iconSpacing, iconSpacing), imageIndex, imageIndex + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Returns true only when the current top mic id equals LoginUtil.getUid().
     */
    public static boolean isCurrentTopMic() {
        long topMicId = ChannelApi.Factory.get().getCurrentTopMicId();
        if (topMicId == LoginUtil.getUid()) {
            return true;
        } else {
            return false;
        }
    }


    private void dispatchMessage(ChannelMessage cm) {
        // Every handler except onWishDanmuEvent routes through here, so with no parse manager set,
        // messages are built and then discarded.
        if (parseManager != null) {
            parseManager.addRequestImmediately(cm);
        }
    }

    /** 被抱上麦序的提示消息
     * @param message 原message对象
     * @param cmb  广播数据
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder buildMicUpMessage(final ChannelMessage message, final PersonalInfoCardPro.ChannelPubMsgBroadcast cmb) {
        String nickMic = ProtoBufKt.getNick(cmb);
        // Length is measured and cut with EmojiReader. A nick longer than 10 of its units becomes
        // its first 10 units plus "...", e.g. 12 units become 10 units followed by "...".
        if(EmojiReader.INSTANCE.getTextLength(nickMic) > 10) {
            nickMic = EmojiReader.INSTANCE.subSequence(nickMic, 10) + "...";
        }
        String medal = "";
        Map data = cmb.extras;
        if(null != data) {
            medal = (String) data.get("medal");
        }
        MLog.debug(LOG_TAG, "getMicUpMsg is nick:" + nickMic + ", " + medal);
        if(StringUtil.isEmpty((CharSequence)medal)) {

        } else {
            // A non-empty medal from extras is passed, with the message, to
            // INoticeMessageCore.showNoticeTip, but only when that core is available.
            if (CoreFactory.getCore(INoticeMessageCore.class) != null) {
                CoreFactory.getCore(INoticeMessageCore.class).showNoticeTip(message, medal);
            }
        }
        // getFormatNick runs after truncation, so the span indexes below are computed on the
        // formatted nick.
        nickMic = message.getFormatNick(nickMic, true);

        String mMicStr = " 被抱上麦序啦";
        String msgStr = nickMic + mMicStr;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msgStr);
        int startIndex = msgStr.lastIndexOf(nickMic);
        // The nick gets the clickable span and the " 被抱上麦序啦" suffix gets giveUpColor. Because the
        // suffix is non-empty, the bound check passes whenever the nick is found.
        if ((startIndex >= 0) && ((startIndex + nickMic.length()) < spannableStringBuilder.length())) {
            spannableStringBuilder.setSpan(
                    new NickClickableSpan(true, cmb.senderId, null, isSubscribedChannel(cmb.channelId)),
                    startIndex, startIndex + nickMic.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(
                            Color.parseColor(ChannelMessage.giveUpColor)),
                    startIndex + nickMic.length(), spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * 心愿礼物弹幕处理
     */
    @SuppressWarnings("unused")
    public void onWishDanmuEvent(WishListDanmuMessageEvent event) {
        // Unlike the other handlers, this one converts with WishGiftModel only when a parse
        // manager is set, and it skips a null conversion result.
        if (parseManager != null) {
            ChannelMessage message = WishGiftModel.toChannelMessage(event);
            if (message != null) {
                parseManager.addRequestImmediately(message);
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused. Repeated binds rely on bindEvent's own
        // once-only guard to avoid duplicate subscriptions.
        if (eventBinder == null) {
            eventBinder = new PublicChatEventReceiver$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // unBindEvent is called only if a binder was ever created, so onDestroy before attach does
        // nothing beyond the super call.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
