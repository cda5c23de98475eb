/*
 * Turns incoming channel chat messages into styled Android spannables for the public chat screen.
 * filter() is the entry point. It preprocesses the message through ChatBaseParser and rejects
 * empty public chat text, turntable messages and, unless exempt, messages that ChannelChatFilter
 * blocks. It then calls appendMessageByType, which builds the spannable according to the message
 * kind. Each built spannable goes through decorateMessage, which applies medal spans first and
 * then the nickname color and click span. init(context) must run before parsing, because it sets
 * the context, the gift icon size and the rich text filters. Gift icons that are not cached yet
 * are fetched with Glide, and the gift spans are rebuilt once the bitmap arrives.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.publicmessage.IParser;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebizwrapper.abtest.PublicChatSubscribeAbTest;
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper;
import com.yy.mobile.livebizwrapper.chatscreen.event.AirTicketClickEvent;
import com.yy.mobile.livebizwrapper.chatscreen.filter.ChannelChatFilter;
import com.yy.mobile.livebizwrapper.chatscreen.model.GiftLabel;
import com.yy.mobile.livebizwrapper.chatscreen.model.ParserUtil;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.AssistMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.BscNoticeMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.ChannelMsgRecvFilter;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EducationMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.FlowerChinneMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.GiftChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.HistoryPublicChatMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.MarqueeChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NewGameReminderMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NickClickableSpan;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleLevelUpgradeChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.TextFlowMessage;
import com.yy.mobile.livebizwrapper.guideview.guidelike.core.IGuideLikeCore;
import com.yy.mobile.richtext.BaseChannelTicketFilter;
import com.yy.mobile.richtext.BaseRichTextFilter;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.NewChannelTextManager;
import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.ui.widget.span.UrlImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.PublicChatMessage;
import com.garvato.core.maskedkingbiz.MaskedKingApi;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.MedalTrueLoveEntry;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.parkourkingbiz.ParkourKingApi;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.IUserCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PublicChatBaseParser implements IParser {
    /**
     * Set only by init. Most span-building methods return early, or return null, while this is
     * still null.
     */
    public Context context;
    public static final String TAG = "PublicChatBaseParser";
    /**
     * Rich text engine that turns emoticon, ticket and noble markup into spans; which parsers run
     * is decided by the features list passed to applyFeatures.
     */
    public NewChannelTextManager textManager = new NewChannelTextManager();
    /**
     * Copy-on-write list, so iterators keep a snapshot while the special-comment branch
     * temporarily removes and re-adds entries.
     */
    public List<RichTextManager.Feature> features = new CopyOnWriteArrayList<>();
    /**
     * Pixel width and height used for gift and flower icons. init sets it to 20dp; until then it
     * is zero.
     */
    public int giftIconSize;
    public PublicChatMedalParseManage medalParseManage;
    /**
     * Shared by filter(), which asks it for exempt messages, and by isFilteredMessage, which hands
     * it to ChannelChatFilter.
     */
    public ChannelMsgRecvFilter recvFilter = new ChannelMsgRecvFilter();
    /**
     * Uid of the top mic holder, read once in the constructor. In filter(), messages from this uid
     * skip the block filter.
     */
    public long topMicId = 0L;
    /**
     * Holds follow requests started from the subscribe icon's click handler; release() clears
     * them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public PublicChatBaseParser() {
        // Default rich text features. reset() clears this list and nothing in this class refills
        // it, so reset() leaves later parses with no features.
        features.add(RichTextManager.Feature.CHANNELAIRTICKET);
        features.add(RichTextManager.Feature.EMOTICON);
        features.add(RichTextManager.Feature.GROUPTICKET);
        features.add(RichTextManager.Feature.NOBLEEMOTION);
        features.add(RichTextManager.Feature.NOBLEGIFEMOTION);
        features.add(RichTextManager.Feature.VIPGIFEMOTICON2);
        // Every medal entry the manager applies is routed through removeMedalNote. This lets the
        // note text be stripped for messages that come from subscribed multi-channel sids.
        medalParseManage = new PublicChatMedalParseManage() {
            @Override
            public Spannable applyEntry(Spannable spannable, ChannelMessage message, MedalBaseEntry entry) {
                return removeMedalNote(spannable, message, entry);
            }
        };
        medalParseManage.initMedalModels();
        // Snapshot taken at construction; later mic changes do not update topMicId here.
        topMicId = ChannelApi.Factory.get().getCurrentTopMicId();
    }

    /**
     * Acts only when the medal has a non-empty note and the message sid is in the subscribed
     * multi-channel list. Example: note "ABC" found at index 5 gives the range 5..8, which is
     * replaced with "" in the spannable. Any Throwable is logged, and the input spannable is
     * returned as is.
     */
    private Spannable removeMedalNote(Spannable spannable, ChannelMessage message, MedalBaseEntry medal) {
        try {
            if (medal != null && !FP.isNullOrEmpty(medal.getNote()) && ChannelApi.Factory.get().getSubscribedMutiChannelSSidList().contains(message.sid)) {
                // indexOf returns -1 when the note is missing, and the range check below rejects
                // that case.
                int nickStartIndex = spannable.toString().indexOf(medal.getNote());
                int nickEndIndex = nickStartIndex + medal.getNote().length();

                // Ensures 0 <= start < end <= length before replace(), which would throw for an
                // out-of-range span. The later start > -1 check is already implied by this one.
                boolean isRange = nickStartIndex >= 0 && nickStartIndex < nickEndIndex && nickEndIndex <= spannable.length();
                if (isRange && nickStartIndex > -1) {
                    // Only a SpannableStringBuilder is editable here; any other Spannable keeps
                    // the note text while the message fields below still lose it.
                    if (spannable instanceof SpannableStringBuilder) {
                        ((SpannableStringBuilder) spannable).replace(nickStartIndex, nickEndIndex, "");
                    }

                    //把对应的文本删除掉
                    int nickStartIndexNick = message.medals.indexOf(medal.getNote());
                    // The same first-occurrence removal is repeated on message.medals so that the
                    // medal text and the spannable stay in step.
                    int nickEndIndexNick = nickStartIndexNick + medal.getNote().length();
                    boolean isRangeNick = nickStartIndexNick >= 0 && nickStartIndexNick < nickEndIndexNick && nickEndIndexNick <= message.medals.length();
                    if (isRangeNick && nickStartIndexNick > -1) {
                        message.medals.replace(nickStartIndexNick, nickEndIndexNick, "");
                    }

                    // String.replace removes every occurrence of the note from the plain text, not
                    // just the first one.
                    message.text = message.text.replace(medal.getNote(), "");
                }
            }
        } catch (Throwable e) {
            // The log text names doCommonModeParse even though the failure comes from this method.
            MLog.errorWithThrowableTag(TAG, "doCommonModeParse error :", e);
        }

        return spannable;
    }

    /**
     * Returns null when the message, the span or the context is missing. Callers store that result
     * directly as message.spannable.
     */
    public Spannable applyNickStyle(ChannelMessage message, Spannable spanContent) {
        if (message == null || spanContent == null || context == null) {
            return null;
        }
        // Empty nicknames are skipped, because indexOf("") would match at 0 and produce an empty
        // range.
        if (message.nickname.length() > 0) {
            // Color choice: start with the default nick color. When isNickColorOverridden() is
            // true, common non-gift messages use gray #999999. When it is false, gift messages use
            // their own nickSpanColor, which applyGiftSpans sets.
            int nickSpanColor = getNickColor();
            if (isNickColorOverridden()) {
                if (!(message instanceof GiftChannelMessage)
                        && message.channelMessageType.equals(ChannelMessage.ChannelMsgType.COMMON_MESSAGE_TYPE)) {
                    nickSpanColor = Color.parseColor("#999999");
                }
            } else {
                if (message instanceof GiftChannelMessage) {
                    nickSpanColor = ((GiftChannelMessage) message).nickSpanColor;
                }
            }

            // Only the first occurrence is styled. For example, nickname "Tom" in "Tom gave Tom a
            // gift" colors indices 0..3 only.
            int nickStartIndex = spanContent.toString().indexOf(message.nickname);
            int nickEndIndex = nickStartIndex + message.nickname.length();
            boolean isRange = nickStartIndex >= 0 && nickStartIndex < nickEndIndex && nickEndIndex <= spanContent.toString().length();

            if (isRange) {
                spanContent.setSpan(new ForegroundColorSpan(nickSpanColor), nickStartIndex, nickEndIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The click span carries the uid, the "hdid" entry from tailMap and whether the
                // message sid is a subscribed multi-channel. The color is passed in so the span
                // can keep it.
                spanContent.setSpan(new NickClickableSpan(true, message.uid, message.tailMap.get("hdid"), nickSpanColor,isSubscribedChannel(message.sid)),
                        nickStartIndex, nickEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The nickname was not found in the rendered text, so no nickname spans are set.
                MLog.info(TAG, "Message sp value = " + spanContent.toString());
            }
        }

        return spanContent;
    }

    /**
     * Education messages get the whole text colored #FFDA81; every other message passes through
     * unchanged.
     */
    private Spannable applyEducationColor(ChannelMessage message, Spannable spanContent) {
        if (!(message instanceof EducationMessage)) {
            return spanContent;
        }
        // The span covers 0..length, so it also tints the nickname prefix. applyNickStyle later
        // sets its own color span on the nickname range.
        spanContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDA81")), 0, spanContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanContent;
    }

    /**
     * Medals come first because removeMedalNote can edit the text; the nickname position is then
     * searched for in the result.
     */
    public Spannable decorateMessage(ChannelMessage message, Spannable fullSpannable) {
        Spannable spannable = applyMedalSpans(message, fullSpannable);
        return applyNickStyle(message, spannable);
    }

    /**
     * Returns the input unchanged when the message, the span, the context or the medal manager is
     * missing, so a parse can still continue without medals.
     */
    public Spannable applyMedalSpans(final ChannelMessage message, final Spannable spanContent) {
        if (message == null || spanContent == null) {
            return spanContent;
        }

        if (context == null || medalParseManage == null) {
            return spanContent;
        }

        return medalParseManage.parseMedals(context, message, spanContent);
    }

    /**
     * Releases the medal manager and disposes of pending follow requests. The parser object can
     * still be used afterwards.
     */
    public void release() {
        if (medalParseManage != null) {
            medalParseManage.release();
        }
        // clear() disposes of the current subscriptions but leaves the container usable for new
        // ones.
        disposables.clear();
    }

    @Override
    public boolean filter(ChannelMessage message) {
        if (message instanceof MarqueeChannelMessage) {
            return true;
        }

        // All edits below go to the message returned by ChatBaseParser.parseMessage.
        ChannelMessage cloneMsg = preprocessMessage(message);

        // Messages with a channel ticket keep the raw text as pureText, so the ticket markup
        // survives.
        if (ChannelTicketFilter.containsTicket(cloneMsg.text)) {
            cloneMsg.pureText = cloneMsg.text;
        }

        if (cloneMsg instanceof PublicChatMessage) {
            // Public chat text is XML-unescaped first, and pureText mirrors the result. A message
            // that is empty after unescaping is dropped.
            cloneMsg.text = ParserUtil.unescapeXml(cloneMsg.text);
            cloneMsg.pureText = cloneMsg.text;
            if (TextUtils.isEmpty(cloneMsg.pureText)) {
                MLog.info(TAG, "filter empty message");
                return false;
            }
        }
        // Turntable messages are always dropped, before the exemption checks are reached.
        if (cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.TURNTABLE_MESSAGE_TYPE)) {
            MLog.info(TAG, "filter turntable message");
            return false;
        }
        // Exempt categories skip the block filter: recvFilter exemptions, merged messages,
        // endorsement-group messages, BSC notices, assist messages and messages sent by the top
        // mic uid.
        if (!(
                recvFilter.isExemptMessage(cloneMsg)
                        || cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE)
                        || cloneMsg.isEndorsementGroup
                        || cloneMsg instanceof BscNoticeMessage
                        || cloneMsg instanceof AssistMessage
                        || topMicId == cloneMsg.uid   //是主播发的 放开
        )) {
            if (isFilteredMessage(cloneMsg)) {
                MLog.info(TAG, "filter message");
                return false;
            }
        }
        // For the logged-in user's own messages, the nickname is replaced with the current profile
        // name, so a recent rename shows immediately.
        if (LoginUtil.isLogined()) {
            if (cloneMsg.uid == LoginUtil.getCurrentUid()
                    && CoreFactory.getCore(IUserCore.class) != null
                    && CoreFactory.getCore(IUserCore.class).getCurrentUserInfo() != null) {
                //替换自己的名字为最新设置的名字
                cloneMsg.nickname = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName;
            }
        }
        // The return value is ignored; appendMessageByType works by setting fields such as text
        // and spannable on cloneMsg.
        appendMessageByType(cloneMsg);
        return true;
    }

    /**
     * 有人订阅直播间 图标+关注的
     * 文字又点击事件，点击后关注
     */
    private Spannable addSubscribeIcon(ChannelMessage cloneMsg, Spannable text) {
        // Applies only when the whitelist and the A/B test both pass. Otherwise, and while the
        // mobile live core is connected, the text is returned unchanged.
        if (isGuideLikeEnabled()) {
            if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                return text;
            }
            // Appending requires a SpannableStringBuilder. The SUBSCRIBE branch of
            // appendMessageByType always passes one.
            if (text instanceof SpannableStringBuilder) {
                ISubscribeCore subscribeCore = CoreFactory.getCore(ISubscribeCore.class);
                // The anchor uid is read when the message is built and captured by the click
                // handler, so a click follows the anchor who was on mic at build time.
                long aid = ChannelApi.Factory.get().getCurrentTopMicId();
                if (subscribeCore != null) {
                    // If the user already follows the anchor, no icon is added and no event is
                    // reported.
                    if (subscribeCore.isBookedAnchor(aid)) {
                        MLog.info(TAG, "[abc][查询关注]已关注，不出来图标");
                        return text;
                    } else {
                        MLog.info(TAG, "[abc][查询关注]未关注，出来图标");
                        // Reports an exposure event with the fixed event id and label values
                        // shown.
                        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51001", "0105");
                        ((SpannableStringBuilder) text).append("[icon]");
                        Drawable drawable = ContextCompat.getDrawable(BasicConfig.getInstance().getAppContext(), R.drawable.icon_i_subscribe_too);

                        if (drawable != null) {
                            // Start of the placeholder, found by searching the text. The span
                            // covers start..start+6, the length of "[icon]".
                            int start = text.toString().indexOf("[icon]");
                            // Bounds are left 0, top 2dp, right 55dp, bottom 18dp, which gives an
                            // image 55dp wide and 16dp tall shifted down 2dp.
                            drawable.setBounds(0, (int) ResolutionUtils.convertDpToPixel(2f, BasicConfig.getInstance().getAppContext()),
                                    (int) ResolutionUtils.convertDpToPixel(55f, BasicConfig.getInstance().getAppContext()),
                                    (int) ResolutionUtils.convertDpToPixel(18f, BasicConfig.getInstance().getAppContext()));
                            CustomImageSpan span = new CustomImageSpan(drawable, 2, (int) ResolutionUtils.convertDpToPixel(4f, BasicConfig.getInstance().getAppContext()), (int) ResolutionUtils.convertDpToPixel(4f, BasicConfig.getInstance().getAppContext()));
                            text.setSpan(span, start, start + "[icon]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // A click span over the same range as the image makes the icon
                            // tappable. The handler reports its own event before it branches.
                            text.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    MLog.info("PublicChatBaseParser", "[点击我也关注] aid=" + aid);
                                    HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51001", "0106");
                                    // A logged-out user gets the login dialog with a request code
                                    // for this entry point, and the anchor uid is stored in
                                    // PublicChatConstants.
                                    if (!LoginUtil.isLogined()) {
                                        ARouter.getInstance().build("/Login/dialog").withString("key_of_login_request_code", "login_from_public_chat_subscribe_too").navigation(view.getContext());
                                        PublicChatConstants.INSTANCE.setPublicChatId(aid);

                                    } else {
                                        // Follow state is checked again at click time, because the
                                        // user may have followed the anchor after the message was
                                        // built.
                                        if (!subscribeCore.isBookedAnchor(aid)) {
                                            //未关注
                                            disposables.add(CoreFactory.getCore(ISubscribeCore.class)
                                                    .getBookAnchorRsp(aid)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(response -> {
                                                        // On success a fixed success toast is shown;
                                                        // otherwise the response's own message is shown.
                                                        if (response.isSuccess()) {
                                                            SingleToastUtil.showToast("关注成功");
                                                        } else {
                                                            SingleToastUtil.showToast(response.getMessage());
                                                        }
                                                    }, throwable -> {
                                                        // On a stream error a fixed failure toast is shown
                                                        // and the throwable is logged.
                                                        SingleToastUtil.showToast("关注失败");
                                                        MLog.error(TAG, "关注失败" + throwable);
                                                    }));
                                        } else {
                                            SingleToastUtil.showToast("你已关注");
                                        }
                                    }
                                }
                            }, start, start + "[icon]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            return text;
        }
        return text;
    }

    /**
     * 是否开启关注引导（白名单且命中ab）
     */
    private boolean isGuideLikeEnabled() {
        // Returns false when the guide-like core is absent. Otherwise the current channel must be
        // whitelisted and the PublicChatSubscribeAbTest must be enabled.
        IGuideLikeCore core = CoreFactory.getCore(IGuideLikeCore.class);
        if (core != null) {
            long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
            boolean wl = CoreFactory.getCore(IGuideLikeCore.class).isInWhiteList(topSid, subSid);
            boolean hit = Kinds.get(PublicChatSubscribeAbTest.class).isEnabled();
            // Logs both flags so a missing icon can be traced to whitelist or A/B results.
            MLog.info(TAG, "wl="+ wl+" hit="+hit);
            return wl && hit;
        }else {
            MLog.info(TAG, "CoreFactory.getCore(IGuideLikeCore.class) == null");
        }
        return false;
    }

    /* *
     * 跑酷王模式下，消息是否来自其他直播间
     * */
    private boolean isParkourOtherChannel(ChannelMessage message) {
        // True only in parkour mode when both sids are non-zero and differ and the message is not
        // history. Example: current topSid 100 with message sid 200 gives true, but message sid 0
        // gives false.
        long currentTopSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        boolean isParkingKing = ParkourKingApi.getInstance().getParkourKing();
        if (isParkingKing && message.sid != 0 && currentTopSid != 0 && message.sid != currentTopSid && !(message instanceof HistoryPublicChatMessage)) {
            return true;
        }
        return false;
    }

    //是否过滤屏蔽消息
    public boolean isFilteredMessage(ChannelMessage message) {
        // Delegates to ChannelChatFilter with the shared recvFilter; true means the message is
        // dropped.
        return ChannelChatFilter.filterMessage(message, recvFilter);
    }

    public ChannelInfo getChannelInfo() {
        // Convenience accessor for the current channel info.
        return ChannelApi.Factory.get().getCurrentChannelInfo();
    }

    /**
     * Hook that returns false here. If it returns true, common messages get gray nicknames and
     * gift recipients take the gift text color.
     */
    public boolean isNickColorOverridden() {
        return false;
    }

    private ChannelMessage appendMessageByType(ChannelMessage cloneMsg) {
        // Custom messages are returned untouched, with no nickname prefix and no spannable built.
        if (cloneMsg != null && cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE)) {
            return cloneMsg;
        }
        // New-game reminders build their own content via buildMessage.
        if (cloneMsg instanceof NewGameReminderMessage) {
            ((NewGameReminderMessage) cloneMsg).buildMessage();
            return cloneMsg;
        }

        // BSC notices and assist messages keep whatever content they already carry.
        if (cloneMsg instanceof BscNoticeMessage || cloneMsg instanceof AssistMessage) {
            return cloneMsg;
        }

        boolean isMatch = false;
        int startIndex;

        Spannable spanContent = null;
        // The original body is kept before text is prefixed, so the default branch can run rich
        // text on the body alone.
        String oldText = cloneMsg.text;

        // isMatch is always false at this point; the log line only prints it.
        MLog.debugWithObject(TAG, "#appendMsgByType isMatch = %s", isMatch);

        cloneMsg.identity = "";

        //昵称 +
        cloneMsg.text = cloneMsg.getFormatNick() + " " + cloneMsg.text;

        // Body offset used for coloring: medals, nickname and tail lengths added together.
        // Example: medals of length 2, nickname "Tom" and an empty tail give 5.
        startIndex = cloneMsg.medals.length() + cloneMsg.nickname.length() + cloneMsg.tail.length();
        if (cloneMsg instanceof GiftChannelMessage) {
            // Gift messages get their spannable from applyGiftSpans, possibly a second time once
            // the icon loads. spanContent stays null, so the shared tail below is skipped for
            // them.
            parseGiftMessage(context, (GiftChannelMessage) cloneMsg, cloneMsg.nickname, startIndex);
        } else if (cloneMsg instanceof NobleLevelUpgradeChannelMessage
                || cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.TURE_LOVE_TYPE)
                || cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE)
                || cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.SHARE_MESSAGE_TYPE)
                || cloneMsg instanceof FlowerChinneMessage
                || cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.SPECIAL_COMMENT_MESSAGE_TYPE)) {
            if (cloneMsg instanceof FlowerChinneMessage) {
                // Flower messages use the icon-based spannable from getFlowerSpannable, which may
                // be null if the context is null.
                spanContent = getFlowerSpannable(context, (FlowerChinneMessage) cloneMsg);
            } else if (cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.SPECIAL_COMMENT_MESSAGE_TYPE)) {
                // Special comments run rich text on the whole text, including the nickname prefix.
                Spannable content = new SpannableStringBuilder(cloneMsg.text);
                if (cloneMsg.isNobleUser()) {
                    // Noble users: VIP emoticon parsers are left out for this pass. remove()
                    // reports whether VIPEMOTICON2 was present, so it is re-added only in that
                    // case, while VIPGIFEMOTICON2 is always re-added.
                    boolean hadVipEmoticon = features.remove(RichTextManager.Feature.VIPEMOTICON2);
                    features.remove(RichTextManager.Feature.VIPGIFEMOTICON2);
                    content = textManager.applyFeatures(context, content, features);
                    if (hadVipEmoticon) {
                        features.add(RichTextManager.Feature.VIPEMOTICON2);
                    }
                    features.add(RichTextManager.Feature.VIPGIFEMOTICON2);
                }
                // VIP users: noble emotion parsers are left out in the same way. A user who is
                // both noble and VIP gets two feature passes over the content.
                if (cloneMsg.isVIP) {
                    features.remove(RichTextManager.Feature.NOBLEEMOTION);
                    features.remove(RichTextManager.Feature.NOBLEGIFEMOTION);
                    content = textManager.applyFeatures(context, content, features);
                    features.add(RichTextManager.Feature.NOBLEEMOTION);
                    features.add(RichTextManager.Feature.NOBLEGIFEMOTION);
                }
                spanContent = appendOtherRoomTag(cloneMsg, content);
                spanContent = appendOtherChannelTag(cloneMsg, spanContent);
            } else if (cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE)) {
                spanContent = new SpannableStringBuilder(cloneMsg.text);
                // Subscribe messages may get the follow icon appended; see addSubscribeIcon.
                spanContent = addSubscribeIcon(cloneMsg, spanContent);
            } else {
                spanContent = new SpannableStringBuilder(cloneMsg.text);
            }
            // 送花消息的文字颜色从头开始，其余从昵称之后开始
            int textColorStart = cloneMsg instanceof FlowerChinneMessage ? 0 : startIndex;
            // Colors from textColorStart to the end of the text, but only when that range fits
            // inside the spannable. Example: text length 20 and startIndex 5 color 5..20.
            if (spanContent != null && textColorStart < cloneMsg.text.length() && cloneMsg.text.length() <= spanContent.length()) {
                spanContent.setSpan(new ForegroundColorSpan(getMessageTextColor(cloneMsg)), textColorStart, cloneMsg.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.TURNCHAIR_MESSAGE_TYPE) || cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE)) {
            // Turn-chair and notice messages arrive with a ready spannable, which is reused here.
            spanContent = cloneMsg.spannable;
        } else if (cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.TEXTFLOW_MESSAGE_TYPE)) {
            // A TEXTFLOW-typed message that is not a TextFlowMessage leaves spanContent null, and
            // nothing further is built for it.
            if (cloneMsg instanceof TextFlowMessage) {
                spanContent = ((TextFlowMessage) cloneMsg).buildSpannable();
            }
            MLog.debug(TAG, "createMsgSpannable:" + spanContent);
        } else {
            if (!TextUtils.isEmpty(oldText)) {
                // Rich text runs only on the body, and the plain nickname prefix is added in
                // front, so the nickname is not parsed as markup. An empty body leaves spanContent
                // null.
                Spannable spannableText = textManager.applyFeatures(context, oldText, features);
                spanContent = new SpannableStringBuilder(cloneMsg.getFormatNick()).append(" ").append(spannableText);
            }
            // A non-blank "playMatchEnter" extension replaces the whole content with the nickname
            // plus the searching text built from it.
            String matchEnter = (String) cloneMsg.extensionMap.get("playMatchEnter");
            if (!BlankUtil.isBlank(matchEnter)) {
                spanContent = new SpannableStringBuilder(cloneMsg.getFormatNick() + " " + ParserUtil.buildSearchingText(matchEnter));
            }

            // Masked-king and parkour tags can both be appended; each call returns its input when
            // it does not apply, including null.
            spanContent = appendOtherRoomTag(cloneMsg, spanContent);
            spanContent = appendOtherChannelTag(cloneMsg, spanContent);
            if (spanContent != null) {
                spanContent = applyEducationColor(cloneMsg, spanContent);
                // Education color is set first, then the searching text is highlighted.
                spanContent = ParserUtil.highlightSearchingText(spanContent);
            }
        }

        if (spanContent != null) {
            // The suffix medal text is appended before decoration, so the medal parser sees it.
            SpannableStringBuilder ssb = new SpannableStringBuilder(spanContent);
            ssb.append(cloneMsg.getSuffixMedalText());//处理勋章
            spanContent = ssb;
            // decorateMessage can return null when the context is null, and that null becomes the
            // message's spannable.
            cloneMsg.spannable = decorateMessage(cloneMsg, spanContent);

            // Text-flow action spans are added after decoration, on top of the nickname and medal
            // spans.
            if (cloneMsg.channelMessageType.equals(ChannelMessage.ChannelMsgType.TEXTFLOW_MESSAGE_TYPE)
                    && cloneMsg instanceof TextFlowMessage) {
                cloneMsg.spannable = ((TextFlowMessage) cloneMsg).addActionSpan(context, cloneMsg.spannable);
            }
        }

        return cloneMsg;
    }

    public int getGiftTextColor() {
        // Parses the shared gift text color string held on ChannelMessage.
        return Color.parseColor(ChannelMessage.giftTxtColor);
    }

    public int getNickColor() {
        // Parses the shared nickname color; subclasses can override it.
        return Color.parseColor(ChannelMessage.nickColor);
    }

    private int getMessageTextColor(ChannelMessage message) {
        // Noble upgrades and true-love messages use the gift color, subscribes use the subscribe
        // color, and shares and flowers use the share color. Everything else is white.
        if (message instanceof NobleLevelUpgradeChannelMessage
                || message.channelMessageType.equals(ChannelMessage.ChannelMsgType.TURE_LOVE_TYPE)) {
            return Color.parseColor(ChannelMessage.giftTxtColor);
        } else if (message.channelMessageType.equals(ChannelMessage.ChannelMsgType.SUBSCRIBE_MESSAGE_TYPE)) {
            return Color.parseColor(ChannelMessage.subscribeColor);
        } else if (message.channelMessageType.equals(ChannelMessage.ChannelMsgType.SHARE_MESSAGE_TYPE)
                || message instanceof FlowerChinneMessage) {
            return Color.parseColor(ChannelMessage.shareColor);
        }
        return Color.parseColor("#ffffff");
    }

    /**
     * The icon URL from the gift config is preferred, with the message's own URL as fallback. A
     * missing URL or a cached bitmap leads to one applyGiftSpans call.
     */
    public void parseGiftMessage(final Context context, final GiftChannelMessage currentMessage, final String nickname, final int startIndex) {
        if (context == null) {
            return;
        }
        String giftIconUrl = PublicMessageHelper.getGiftIconPathFromGiftConfigParser(currentMessage.giftTypeId);
        MLog.infoTagged(TAG, "#parseLoadedGiftMessage giftIconUrl1 = %s, giftIconUrl2 = %s", giftIconUrl, currentMessage.giftIconUrl);
        giftIconUrl = !TextUtils.isEmpty(giftIconUrl) ? giftIconUrl : currentMessage.giftIconUrl;
        if (!FP.isNullOrEmpty(giftIconUrl)) {
            if (ImageLoader.getCachedBitmapWithConfig(giftIconUrl, ImageConfig.defaultImageConfig()) != null) {
                applyGiftSpans(currentMessage, startIndex, nickname);
            } else {
                final Resources resources = BasicConfig.getInstance().getAppContext().getResources();
                final String iconUrl = giftIconUrl;
                // Spans are applied at once with the default icons, so the message is visible
                // before the download ends; they are rebuilt once the bitmap is ready.
                applyGiftSpans(currentMessage, startIndex, nickname);
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Glide is used only when ActUtils reports the context as valid.
                            // Errors inside the runnable are logged, not thrown.
                            if (ActUtils.INSTANCE.isContextValid(context)) {
                                Glide.with(context)
                                        .asBitmap()
                                        .load(iconUrl)
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                if (resource != null) {
                                                    // The bitmap is cached under the same URL and config
                                                    // checked above, so later messages with this gift
                                                    // take the cached path.
                                                    ImageLoader.cacheBitmapWithConfig(iconUrl, new BitmapDrawable(resources, resource), ImageConfig.defaultImageConfig());
                                                    MLog.info(TAG, "parse gift message");
                                                    // Rebuilds and replaces currentMessage.spannable on
                                                    // the main thread once the icon is available.
                                                    applyGiftSpans(currentMessage, startIndex, nickname);
                                                }
                                            }
                                        });
                            }
                        } catch (Throwable e) {
                            MLog.errorWithThrowable(TAG, e);
                        }
                    }
                });
            }
        } else {
            applyGiftSpans(currentMessage, startIndex, nickname);
        }
    }

    /**
     * Builds the gift spannable, colors it according to the additional keys, decorates it and
     * stores it in currentMessage.spannable. Returns early on a null message, a null context or a
     * null spannable.
     */
    public void applyGiftSpans(final GiftChannelMessage currentMessage, final int startIndex, final String nickname) {
        if (currentMessage == null) {
            return;
        }

        if (context == null) {
            return;
        }

        // Fallback images handed to getSpannableString, one for small gifts and one for big gifts.
        int smallGiftDefaultResId = R.drawable.lr_ic_default_gift;
        int bigGiftDefaultResId = R.drawable.xunzhang_default_bitmap;

        SpannableStringBuilder spannableString = currentMessage.getSpannableString(context, smallGiftDefaultResId, bigGiftDefaultResId, giftIconSize, giftIconSize);
        if (spannableString == null) {
            return;
        }

        if (currentMessage.type == GiftChannelMessage.GiftType.ComboGift) {
            // Combo count: the characters between the last "X" and the last "组" get 19dp text.
            // Example: "...X5组" enlarges just "5".
            int start = currentMessage.text.lastIndexOf("X");
            int end = currentMessage.text.lastIndexOf("组");

            // The indices come from currentMessage.text but are applied to the spannable; the
            // check keeps end within the spannable's length.
            if (start + 1 < end && end <= spannableString.length()) {
                spannableString.setSpan(new AbsoluteSizeSpan(19, true), start + 1, end,
                                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        try {
            // Resets to the default nick color on each call, so a template color from an earlier
            // call does not carry over.
            currentMessage.nickSpanColor = getNickColor();

            // Three coloring styles are chosen from the additional map: client_show_style_tag "1",
            // a gift_template_type, or the default.
            if (!FP.isNullOrEmpty(currentMessage.additional) && currentMessage.additional.containsKey("client_show_style_tag")
                    && currentMessage.additional.get("client_show_style_tag").equals("1")) {
                int medalSpanLength = TextUtils.isEmpty(currentMessage.medals) ? 0 : currentMessage.medals.length();
                int nickSpanLength = TextUtils.isEmpty(currentMessage.nickname) ? 0 : currentMessage.nickname.length();
                int iconSpanLength = TextUtils.isEmpty(currentMessage.tail) ? 0 : currentMessage.tail.length();

                // Example: empty medals, nickname "Tom" and an empty tail give start 3. The gift
                // color covers 3 up to the text length, and toName is colored from 6 to 6 plus its
                // length.
                int start = medalSpanLength + nickSpanLength + iconSpanLength;
                final int giftTextStartIndex = start + 3;
                final int giftTextLength = TextUtils.isEmpty(currentMessage.text) ? 0 : currentMessage.text.length();
                spannableString.setSpan(new ForegroundColorSpan(getGiftTextColor()), start, giftTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int toNameResultTextColor = isNickColorOverridden() ? getGiftTextColor() : getNickColor();
                int toNameTextLength = !TextUtils.isEmpty(currentMessage.toName) ? currentMessage.toName.length() : 0;
                spannableString.setSpan(new ForegroundColorSpan(toNameResultTextColor), giftTextStartIndex, giftTextStartIndex + toNameTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (!FP.isNullOrEmpty(currentMessage.additional) && !FP.isNullOrEmpty(currentMessage.additional.get("gift_template_type"))) {
                String template = currentMessage.additional.get("gift_template_type");
                // Template "7" makes both the nickname and the text #57cc6a. Template "6" only
                // sets the nickname color. The text defaults to #f1ad43 starting at index 0.
                int giftTextColor = Color.parseColor("#f1ad43");
                if ("7".equals(template)) {
                    currentMessage.nickSpanColor = 0xff57cc6a;
                    giftTextColor = Color.parseColor("#57cc6a");
                } else if ("6".equals(template)) {
                    currentMessage.nickSpanColor = 0xfff1ad43;
                }
                int giftTextLength = TextUtils.isEmpty(currentMessage.text) ? 0 : currentMessage.text.length();
                spannableString.setSpan(new ForegroundColorSpan(giftTextColor), 0, giftTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                int medalLength = TextUtils.isEmpty(currentMessage.medals) ? 0 : currentMessage.medals.length();
                int nicknameLength = TextUtils.isEmpty(currentMessage.nickname) ? 0 : currentMessage.nickname.length();
                int giftTextStartIndex = medalLength + nicknameLength;
                int giftMessageLength = TextUtils.isEmpty(currentMessage.text) ? 0 : currentMessage.text.length();
                // The start is clamped to the text length, so the span is never reversed. Example:
                // medals 4 plus nickname 10 with text length 12 gives start 12 and an empty span.
                giftTextStartIndex = giftTextStartIndex > giftMessageLength ? giftMessageLength : giftTextStartIndex;
                //设置成礼物文字颜色
                spannableString.setSpan(new ForegroundColorSpan(getGiftTextColor()), giftTextStartIndex, giftMessageLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        spannableString = spannableString != null ? new SpannableStringBuilder(spannableString).append(currentMessage.getSuffixMedalText()) : spannableString;
        // Gift spans are passed through the same decoration as other messages, so the nickname
        // color comes from nickSpanColor set above.
        currentMessage.spannable = decorateMessage(currentMessage, spannableString);

        Map<String, String> additional = currentMessage.additional;
        if (additional != null) {
            // For the "neighbor" biz type, the first "通过友邻" in the text is colored red.
            if (additional.containsKey("client_biz_type") && currentMessage.additional.get("client_biz_type").equals("neighbor")) {
                int start = currentMessage.spannable.toString().indexOf("通过友邻");
                if (start >= 0)
                    currentMessage.spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), start, start + "通过友邻".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (currentMessage.additional.containsKey("fromlogo")) {
                // A "fromlogo" entry replaces the sender avatar URL.
                currentMessage.userAvatarUrl = currentMessage.additional.get("fromlogo");
            }

            // "commonLabel" holds JSON for a GiftLabel; the label image is appended after
            // decoration.
            String giftLabel = currentMessage.additional.get("commonLabel");
            if (!TextUtils.isEmpty(giftLabel)) {
                GiftLabel label = JsonParser.parseJsonObject(giftLabel, GiftLabel.class);
                appendGiftLabel(currentMessage, label);
            }
        }
    }

    /**
     * 礼物标
     */
    private void appendGiftLabel(GiftChannelMessage currentMessage, final GiftLabel label) {
        MLog.info(TAG, "gift label:" + label);
        // Needs a water tail image and a showType list. It is shown when the list contains -1 or
        // the current uid.
        if (label != null && !TextUtils.isEmpty(label.getWaterTail()) && label.getShowType() != null) {
            if (label.getShowType().contains(-1L) || label.getShowType().contains(LoginUtil.getCurrentUid())) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(currentMessage.spannable);
                // The start is the old length, so the image span covers exactly the appended
                // "[gift_label]" placeholder.
                int start = currentMessage.spannable.length();
                int placeholderLen = "[gift_label]".length();
                ssb.append("[gift_label]");
                int end = start + placeholderLen;
                UrlImageSpan urlImageSpan = new UrlImageSpan(label.getWaterTail());
                // The image is 41x16dp with a 4dp left margin.
                int w = DensityUtil.dip2px(context, 41);
                int h = DensityUtil.dip2px(context, 16);
                urlImageSpan.setDrawableBounds(new Rect(0, 0, w, h));
                urlImageSpan.leftMargin = DensityUtil.dip2px(context, 4);

                ssb.setSpan(urlImageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(label.getWaterUrl())) {
                    // A click span is added only when a water URL exists.
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            try {
                                // eventId and eventLabel are read from the URL query; the event is
                                // reported only when both are present, trimmed.
                                Uri uri = Uri.parse(label.getWaterUrl());
                                String eventId = uri.getQueryParameter("eventId");
                                String eventLabel = uri.getQueryParameter("eventLabel");
                                MLog.info(TAG, "event click eventId:" + eventId + " eventLabel:" + eventLabel);
                                if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventLabel)) {
                                    HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), eventId.trim(), eventLabel.trim());
                                }
                            } catch (Throwable e) {
                                MLog.error(TAG, "event:" + e);
                            }

                            // Navigation needs an Activity context; with any other context the
                            // click only reports.
                            if (context instanceof Activity) {
                                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).navTo((Activity) context, label.getWaterUrl());
                            }
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The new builder replaces the message spannable, so the label is appended once
                // per applyGiftSpans call.
                currentMessage.spannable = ssb;

            }
        }
    }

    private ChannelMessage preprocessMessage(ChannelMessage message) {
        // Shared preprocessing from ChatBaseParser; filter() works on whatever it returns.
        return ChatBaseParser.parseMessage(message);
    }

    /**
     * Must run before parsing: it sets the context, the icon size and the text manager's filters.
     */
    public void init(Context context) {
        this.context = context;
        giftIconSize = (int) ResolutionUtils.convertDpToPixel(20.0F, BasicConfig.getInstance().getAppContext());
        textManager.initFilters();
        textManager.setNobleGifEmoticonFilter(new NobleEmotionFilter());
        textManager.setVipGifEmoticonFilter(new VIPGIFEmotion2Filter());
        // Ticket spans report clicks to spanClickListener, which forwards them to onSpanClick.
        textManager.setSpanClickListener(RichTextManager.Feature.CHANNELAIRTICKET, spanClickListener);
    }

    public void reset() {
        // Also empties features, and the constructor defaults are not restored.
        textManager.reset();
        features.clear();
    }

    /**
     * Returns null without a context. Otherwise the small flower icon is used, or the rose icon
     * when a "tlove" true-love entry is at true-love level.
     */
    public SpannableString getFlowerSpannable(Context context, FlowerChinneMessage message) {
        if (context == null) {
            return null;
        }
        int iconResId = R.drawable.icon_xiao_hua;
        MedalTrueLoveEntry flowerChinneEntry = null;
        // If several entries match, the last one in the list decides the icon.
        for (MedalBaseEntry entry : message.medalEntryList) {
            if (entry instanceof MedalTrueLoveEntry && entry.medalConfig != null && StringUtils.equal(entry.medalConfig.getId(), "tlove")) {
                flowerChinneEntry = (MedalTrueLoveEntry) entry;
            }
        }

        if (flowerChinneEntry != null && flowerChinneEntry.isTrueLoveLv) {
            iconResId = R.drawable.icon_xiao_hua_rose;
        }
        // The spannable is built with this.context; the context parameter is only checked for null
        // above.
        return message.getSpannableString(this.context, iconResId, giftIconSize, giftIconSize);
    }

    public BaseRichTextFilter.OnSpanClickListener spanClickListener = new BaseRichTextFilter.OnSpanClickListener() {
        @Override
        public void onSpanClick(View widget, Object object) {
            // Only channel ticket spans are handled; other span objects are ignored.
            if (object instanceof BaseChannelTicketFilter.ChannelTicketClickSpan) {
                BaseChannelTicketFilter.ChannelTicketClickSpan span = (BaseChannelTicketFilter.ChannelTicketClickSpan) object;
                PublicChatBaseParser.this.onSpanClick(span.getSid(), span.getSubSid());
            }
        }
    };

    /**
     * Ignores tickets that point to the current channel. Blocks a user who is the top mic while
     * connected to a call or live, and otherwise posts an AirTicketClickEvent.
     */
    public void onSpanClick(final long topSid, final long subSid) {
        MLog.info(TAG, "onSpanClick : topSid=" + topSid + " ,subSid=" + subSid);
        // With no sub-channel, the top and sub ids must both match to count as the current
        // channel. With a sub-channel, matching the subSid alone is enough.
        if (subSid <= 0) {
            if (topSid == ChannelApi.Factory.get().getCurrentChannelInfo().topSid && subSid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid) {
                return;
            }
        } else {
            if (subSid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid) {
                return;
            }
        }
        // The top mic user cannot leave while the lian-mai anchor session is online; a toast
        // explains this.
        if (CoreFactory.getCore(ILianMaiCore.class).isAnchorOnline() && (ChannelApi.Factory.get().getCurrentTopMicId() == LoginUtil.getCurrentUid())) {
            SingleToastUtil.showToast("你目前一对一贴心陪伴中，不能去别的直播间当观众哦");
            return;
        }

        // The same rule applies while the mobile live core is connected.
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected() && (ChannelApi.Factory.get().getCurrentTopMicId() == LoginUtil.getCurrentUid())) {
            SingleToastUtil.showToast("你目前正在直播中，不能去别的直播间当观众哦");
            return;
        }
        RxBus.getDefault().post(new AirTicketClickEvent(topSid, subSid));
    }

    public boolean isSubscribedChannel(long sid) {
        // True when sid is in the subscribed multi-channel list.
        return ChannelApi.Factory.get().getSubscribedMutiChannelSSidList().contains(sid);
    }

    private Spannable appendOtherChannelTag(ChannelMessage message, Spannable spanContent) {
        // Appends two spaces and a gray, 10dp "(非本直播间)" tag to parkour messages from other rooms.
        // Null content is returned as is.
        if (spanContent == null || !isParkourOtherChannel(message)) {
            return spanContent;
        }
        // This local TAG shadows the logging constant within the method.
        final String TAG = "(非本直播间)";
        SpannableString sp = new SpannableString(TAG);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#9affffff")), 0, TAG.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(10, true), 0, TAG.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanContent = new SpannableStringBuilder(spanContent).append("  ").append(sp);
        return spanContent;
    }

    private Spannable appendOtherRoomTag(ChannelMessage message, Spannable spanContent) {
        // Same tag as appendOtherChannelTag, but triggered by masked-king mode instead of parkour
        // mode.
        if (spanContent == null || !isMaskedKingOtherRoom(message)) {
            return spanContent;
        }
        final String TAG = "(非本直播间)";
        SpannableString sp = new SpannableString(TAG);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#9affffff")), 0, TAG.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(10, true), 0, TAG.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanContent = new SpannableStringBuilder(spanContent).append("  ").append(sp);
        return spanContent;
    }

    private boolean isMaskedKingOtherRoom(ChannelMessage message) {
        // Same sid rules as isParkourOtherChannel, but gated on masked-king mode.
        long currentTopSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        boolean isMaskedKing = MaskedKingApi.getInstance().getMaskedKing();
        if (isMaskedKing && message.sid != 0 && currentTopSid != 0 && message.sid != currentTopSid && !(message instanceof HistoryPublicChatMessage)) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing here; it is public and non-final, so subclasses can override it.
     */
    public void onMessageParsed(ChannelMessage message){

    }
}
