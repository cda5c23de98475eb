/*
 * Builds the styled chat lines that announce a user entering the live room, and provides small
 * tests on a message's tailMap that decide which kind of enter line applies. In
 * buildEnterSpannable, plain text is composed first with placeholder tokens such as [from],
 * [noblelv] and [knight], through buildEnterText or appendArrivedText and then decorateEnterText.
 * highlightNick wraps that text in a SpannableStringBuilder, and addEnterIcons and
 * addKnightMedalIcon lay image and color spans over the tokens. Icons are placed by searching the
 * text for the tokens, so every earlier step must leave the token characters in place.
 * setTinyVideoEnterSpannable is a separate path that stores its result on the message instead of
 * returning it.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.google.gson.Gson;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.IChatScreenDiversity;
import com.yy.mobile.livebasebiz.IPublicEnterMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EnterChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NickClickableSpan;
import com.yy.mobile.livebizwrapper.utils.INobleMedalCore;
import com.yy.mobile.livebizwrapper.utils.LiveRoomLoadDrawableWrapper;
import com.yy.mobile.livebizwrapper.utils.PublicChatUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.MedalNobleEntry;
import com.garvato.core.medal.MedalTailEntry;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;

/**
 * Builds the spannable texts of enter messages shown in the public chat.
 */

public final class ParserUtil {
    public static final String LOG_TAG = "ParserUtil";

    /**
     * Exactly 8 characters long; addEnterIcons and addSourceIcon rely on that length to place an
     * icon over the bracketed tag while the two leading characters stay visible as text.
     */
    public static String FROM_MARKER = "通过[from]";//进入消息拼接来源标记
    /**
     * Four characters, the last two of them spaces; addEnterIcons lays the drainage icon over
     * those two spaces.
     */
    public static String BD_DRAINAGE_MARKER = "通过  ";//百度进入消息拼接来源标记
    public static final String HOST_ID_KEY = "hostId";
    public static final String UNION_LIVEROOM_ENTRY_KEY = "union_liveroom_entry";
    public static final String SOURCE_TAG_URL_KEY = "sourceTagUrl";
    /**
     * Evaluated once at class load as 16 dp in pixels, so the application context in BasicConfig
     * must already be set when this class is first used.
     */
    public static int KNIGHT_ICON_SIZE = (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());
    /**
     * buildSearchingText joins these two pieces, and highlightSearchingText finds them again by
     * text search, so changing either one changes what gets highlighted.
     */
    public static String SEARCHING_PREFIX = "正在寻找";
    public static String SEARCHING_SUFFIX = "的玩伴，快来一起玩吧";

    /**
     * Builds the enter line for a user arriving from a tiny video and stores it in
     * channelMessage.spannable. When info carries a nonzero resId, the [tinyVideoIcon] token
     * becomes a clickable image that opens the short video display activity.
     */
    public static void setTinyVideoEnterSpannable(final ChannelMessage channelMessage, TinyVideoEnterInfo info,
                                                  Context context) {
        final String strNick = channelMessage.nickname;
        String textOrg = strNick + " 通过[tinyVideoIcon]进入直播间";
        SpannableStringBuilder spannable = new SpannableStringBuilder(textOrg);

        // The nick is followed by a fixed suffix, so once it is found, start plus its length is
        // always below the text length.
        int start = textOrg.lastIndexOf(strNick);
        if (start >= 0 && start + strNick.length() < spannable.length()) {
            spannable.setSpan(
                    new NickClickableSpan(true, channelMessage.uid, channelMessage.tailMap.get("hdid"),
                            isSubscribedSsid(channelMessage.sid)), start, start + strNick.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Set nick color.
        ForegroundColorSpan nickColorSpan = new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor));
        // Colors the whole line in the nick color, not only the nick, before any icons are added.
        spannable.setSpan(nickColorSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A noble icon is placed only where textOrg contains the [noblelv] token.
        addNobleMedalIcon(channelMessage, textOrg, spannable);

        if (info != null && info.resId != 0) {
            // 51035-0001 曝光
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                    LoginUtil.getCurrentUid(), "51035", "0001");
            // Searches the spannable rather than textOrg because addNobleMedalIcon may have edited
            // the text and shifted the offsets.
            int start2 = spannable.toString().indexOf("[tinyVideoIcon]");
            if (start2 > -1) {
                Drawable drawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig
                        .getInstance().getAppContext(), R.drawable.chat_tiny_video_icon);
                if (drawable != null) {
                    drawable.setBounds(0, 0,
                            (int) ResolutionUtils.convertDpToPixel(50, BasicConfig.getInstance().getAppContext()),
                            (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext()));
                }
                // Covers the same range as the image span added below, so tapping the drawn icon
                // triggers this click.
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        // When this check is true or no dpi is given, neither the click statistic
                        // nor the navigation happens.
                        if (ChannelLoginPowerApi.Factory.get().isChannelOW() || TextUtils.isEmpty(info.dpi)) {
                            return;
                        }
                        // 51035-0002 点击
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                                LoginUtil.getCurrentUid(), "51035", "0002");
                        try {
                            // dpi is either a ratio such as 1000*1950, which gives 1.95, or a
                            // plain number. A plain number is clamped to 0.5..2, so 3 becomes 2
                            // and 0.2 becomes 0.5.
                            float scale = 0.5f;
                            if (info.dpi.contains("*")) {
                                scale = parseScaleRatio(info.dpi);
                            } else {
                                scale = Float.parseFloat(info.dpi);
                                if (scale > 2f) {
                                    scale = 2f;
                                } else if (scale < 0.5f) {
                                    scale = 0.5f;
                                }
                            }
                            CoreApiManager.getInstance().getApi(NavigationUtilApi.class)
                                    .toShortVideoDisplayActivity(context, info.resId, info.videoUrl, scale,
                                            info.coverUrl, new HashMap<String, Object>());
                        } catch (Throwable t) {
                            // A non-numeric dpi ends up here through NumberFormatException, and
                            // the player is not opened.
                            MLog.error("ParserUtil", "tiny video click error: " + t.getMessage());
                        }
                    }
                };
                spannable.setSpan(clickableSpan, start2, start2 + "[tinyVideoIcon]".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                CustomImageSpan span =
                        new CustomImageSpan(drawable, 2, ResolutionUtils.convertDpToPixel(5f,
                                BasicConfig.getInstance().getAppContext()),
                                ResolutionUtils.convertDpToPixel(5f, BasicConfig.getInstance().getAppContext()));
                spannable.setSpan(span, start2, start2 + "[tinyVideoIcon]".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The result is attached to the message rather than returned; callers read it from
        // channelMessage.spannable.
        channelMessage.spannable = spannable;
    }

    /**
     * Example: gameName X gives 正在寻找 【 X 】的玩伴，快来一起玩吧. Through string concatenation, a null name
     * puts the text null inside the brackets.
     */
    public static String buildSearchingText(String gameName) {
        return SEARCHING_PREFIX + " 【 " + gameName + " 】" + SEARCHING_SUFFIX;
    }

    /**
     * Maps the bdDrainage tail value to an icon resource. Only the value "1" has an icon; -1 is
     * the sentinel that buildEnterText and addEnterIcons treat as no drainage channel.
     */
    public static int getBaiduIconRes(String bdDrainageUrl) {
        if (BlankUtil.isBlank(bdDrainageUrl)) {
            return -1;
        }

        switch(bdDrainageUrl) {
            case "1" :
                return R.drawable.icon_from_baidu;
            default:
                return -1;
        }
    }

    /**
     * parse ratio string like this: "1000*1950"
     */
    public static float parseScaleRatio(String dpi) {
        // Returns height over width, clamped to 0.5..2: 1000*1950 gives 1.95 and 1000*3000 gives
        // 2. A missing second part or a non-numeric piece throws, and the result falls back to
        // 0.75. A zero width with a positive height divides to Infinity and clamps to 2.
        float scale;
        try {
            String[] stringArray = dpi.split("\\*");
            float width = Float.parseFloat(stringArray[0]);
            float height = Float.parseFloat(stringArray[1]);
            scale = height / width;
            if (scale > 2f) {
                scale = 2f;
            } else if (scale < 0.5f) {
                scale = 0.5f;
            }
        } catch (Throwable e) {
            scale = 0.75f;
        }
        return scale;
    }

    /**
     * Compares against the string form of the code, so a missing from value (null) gives false;
     * tailMap itself must not be null.
     */
    public static boolean isFrom110Enter(ChannelMessage channelMessage) {
        String from = channelMessage.tailMap.get("from");
        String fromHaiBao = String.valueOf(110);
        return fromHaiBao.equals(from);
    }

    /**
     * Same test as isFrom110Enter with code 21; isShowableEnterMessage relies on this one.
     */
    public static boolean isFrom21Enter(ChannelMessage channelMessage) {
        String from21 = channelMessage.tailMap.get("from");
        String fromHaiBao = String.valueOf(21);
        return fromHaiBao.equals(from21);
    }

    /**
     * Same test as isFrom110Enter with code 33.
     */
    public static boolean isFrom33Enter(ChannelMessage channelMessage) {
        String from33 = channelMessage.tailMap.get("from");
        String fromHaiBao = String.valueOf(33);
        return fromHaiBao.equals(from33);
    }

    /**
     * @return true - show default enter header, false show other enter header.
     */
    public static boolean isShowableEnterMessage(ChannelMessage message) {
        // A message that is not an EnterChannelMessage always gets false. The checks run in order
        // and stop at the first match, and the mobile live core is queried only when tagsList is
        // non-empty.
        if (message instanceof EnterChannelMessage) {
            if (!FP.isNullOrEmpty(message.tagsList) && CoreFactory.getCore(IMobileLiveCore.class).isPricyLive()) {
                return false;
            }else if (ParserUtil.hasTinyVideoEnter(message)) {
                return false;
            }else if (isFrom21Enter(message)) {
                return false;
            } else if(ParserUtil.isEndorsementGroupEnter(message)) {
                return false;
            } else if (ParserUtil.isSpecialTemplateEnter(message)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean hasTinyVideoEnter(ChannelMessage message) {
        // The tail value is JSON for TinyVideoEnterInfo. Gson returns null for a null string and
        // malformed JSON is caught, so both count as no tiny video entry. A parsed object also
        // needs a nonzero resId, the same test setTinyVideoEnterSpannable makes before adding its
        // icon.
        String tinyVideoEnterStr = message.tailMap.get("fromTinyVideoEnter");
        TinyVideoEnterInfo tinyVideoEnter = null;
        try {
            tinyVideoEnter = new Gson().fromJson(tinyVideoEnterStr, TinyVideoEnterInfo.class);
        } catch (Throwable ignore) {
        }
        return tinyVideoEnter != null && tinyVideoEnter.resId != 0;
    }

    public static boolean isSpecialTemplateEnter(ChannelMessage message) {
        // Exact match on the id 99999998; null or any other id gives false.
        String templateId = message.tailMap.get("templateId");
        return "99999998".equals(templateId);
    }
    public static boolean isYyliteAppEnter(ChannelMessage message) {
        // Tests the fromAppId value, held in a variable named templateId; null gives false.
        String templateId = message.tailMap.get("fromAppId");
        return "yylite".equals(templateId);
    }

    public static boolean isEndorsementGroupEnter(ChannelMessage message){
        // Logs the flag at debug level and returns it unchanged.
        MLog.debugWithObject(LOG_TAG, "#isEndorsementGroupEnter isEndorsementGroup = %s",
                message.isEndorsementGroup);
        return message.isEndorsementGroup;
    }

    public static void addNobleMedalIcon(ChannelMessage channelMessage,
                                         String textOrg,
                                         SpannableStringBuilder spannable) {
        MedalNobleEntry nobleEntry = null;
        // If several noble entries exist, the last one in list order wins.
        for (MedalBaseEntry entry : channelMessage.medalEntryList) {
            if (entry instanceof MedalNobleEntry) {
                nobleEntry = (MedalNobleEntry) entry;
            }
        }
        // Proceeds when either value is positive and prefers a nonzero nobleLevel: level 0 with
        // act type 3 uses 3, and level 5 with act type 3 uses 5.
        if (nobleEntry != null &&
                (nobleEntry.getNobleLevel() > 0 || nobleEntry.getActNobleType() > 0)) {
            //如果nobleLevel为0去ActNobleType
            int nobleLevel = nobleEntry.getNobleLevel() == 0 ?
                    nobleEntry.getActNobleType() : nobleEntry.getNobleLevel();
            // The offset comes from textOrg but is applied to spannable, so both must hold the
            // same text up to the token.
            int start = textOrg.indexOf("[noblelv]");
            if (start > -1) {
                // getMedalCount maps the level to a drawable resource id; if the drawable is null,
                // the token text stays visible.
                Drawable drawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance()
                        .getAppContext(), CoreFactory.getCore(INobleMedalCore.class).getMedalCount(nobleLevel));
                if (drawable != null) {
                    boolean canShowNobleIcon = canShowNobleIcon(channelMessage);
                    if (canShowNobleIcon) {
                        drawable.setBounds(0, 0, PublicChatUtils.MEDAL_WIDTH, PublicChatUtils.MEDAL_HEIGHT);
                        CustomImageSpan span = new CustomImageSpan(drawable, 2,0f,
                                ResolutionUtils.convertDpToPixel(6f, BasicConfig.getInstance().getAppContext()));
                        // 9 is the length of [noblelv], so the image covers exactly the token.
                        spannable.setSpan(span, start, start + 9,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Not reached while canShowNobleIcon returns true. Removing the token here
                        // would shift every later offset in spannable.
                        spannable.replace(start, start + 9,
                                "");
                    }
                }
            }
        }
    }

    public static SpannableStringBuilder buildEnterSpannable(ChannelMessage channelMessage) {
        MLog.debugWithObject(LOG_TAG, "generateEnterSpannable ChannelMessage info = %s", channelMessage);
        // Null input gives only the suffix text, with no spans.
        if (channelMessage == null) {
            return new SpannableStringBuilder(" 来了");
        }
        // highlightNick later searches for the raw nickname inside this formatted text.
        StringBuilder textOrg = new StringBuilder(channelMessage.getFormatNick(channelMessage.nickname, true));
        // 是否通过sourceTag导流进入直播间
        String sourceTag = channelMessage.tailMap.get(SOURCE_TAG_URL_KEY);
        //百度导流渠道识别
        final String bdDrainage = channelMessage.tailMap.get("bdDrainage");
        int baiduResId = getBaiduIconRes(bdDrainage);

        final String str_hostid = channelMessage.tailMap.get(HOST_ID_KEY);
        // If a sourceTag is already on the message, the text needs only the [from] marker and the
        // arrival suffix; otherwise buildEnterText chooses the wording.
        if (!FP.isNullOrEmpty(sourceTag)) {
            textOrg = new StringBuilder(appendArrivedText(textOrg));
        } else {
            textOrg = new StringBuilder(buildEnterText(channelMessage,
                    textOrg,
                    baiduResId,
                    str_hostid));
            // Read again because buildEnterText stores an entry name under this key when the union
            // entry is visible, and addEnterIcons needs that name to draw the source icon.
            sourceTag = channelMessage.tailMap.get(SOURCE_TAG_URL_KEY);
        }

        // Order matters. Decoration comes first because spans are anchored to the final text. Then
        // come nick colors, then icons over markers, and last the knight medal, which appends
        // notes at the end.
        String decoratedText = decorateEnterText(channelMessage, textOrg.toString());
        SpannableStringBuilder spannable = highlightNick(decoratedText, channelMessage);
        spannable = addEnterIcons(spannable, sourceTag, baiduResId, str_hostid);
        addKnightMedalIcon(channelMessage, spannable);
        MLog.debugWithObject(LOG_TAG, "#generateEnterSpannable spannable = %s",spannable.toString());
        return spannable;
    }

    /**
     * For from code 6, adds the 附近的 prefix when the message is not an endorsement group one and
     * the chat is visible. A heat activity message drops all of that and returns
     * channelMessage.text as it is.
     */
    public static String decorateEnterText(ChannelMessage channelMessage, String textOrg) {
        boolean isEndorsementGroup = channelMessage.isEndorsementGroup;
        boolean isHeatActMsg = channelMessage.isHeatActMsg;
        MLog.debugWithObject(LOG_TAG,"#generateEnterSpannable, isEndorsementGroup = %s, isHeatActMsg = %s",
                isEndorsementGroup, isHeatActMsg);
        String from = "";
        String from6 = String.valueOf(6);
        // from stays empty when the key is absent, so the equals test below is false.
        if (channelMessage.tailMap.containsKey("from")) {
            from = channelMessage.tailMap.get("from");
        }

        String text = textOrg;
        if (from6.equals(from) && !isEndorsementGroup &&
                ICoreManagerBase.getCore(IChatScreenDiversity.class).isChatVisible()) {
            String append = "附近的 " + textOrg;
            text = append;
        }

        // Checked last, so for heat activity messages the prefix work above is thrown away.
        if (isHeatActMsg) {
            return channelMessage.text;
        }

        return text;
    }

    /**
     * Applies exactly one decoration, in this order: the source icon when sourceTag is set, else
     * the drainage icon, else the goods icon for an enabled host, else the game-name highlight.
     * Only the last branch calls highlightSearchingText, so a line that carries a marker keeps its
     * game name uncolored.
     */
    public static SpannableStringBuilder addEnterIcons(SpannableStringBuilder spannable,
                                                       String sourceTag,
                                                       int baiduResId,
                                                       final String str_hostid) {
        if (!FP.isNullOrEmpty(sourceTag)) {
            spannable = addSourceIcon(spannable, sourceTag);
        } else {
            // 百度的导流
            if (baiduResId != -1 && spannable.toString().lastIndexOf(BD_DRAINAGE_MARKER) >= 0) {
                // Example: for the nick A the text is A 通过   来了, the marker starts at 2, bdIndex
                // is 6, and the icon covers offsets 4 to 6, which are the marker's two spaces.
                int bdIndex = spannable.toString().lastIndexOf(BD_DRAINAGE_MARKER) + BD_DRAINAGE_MARKER.length();
                // Always true once the marker is found, since bdIndex is at least the marker
                // length of 4.
                if (bdIndex >= 2) {
                    // Loaded through Resources directly and sized 45 by 16 dp, unlike the cached
                    // loader used elsewhere in this class.
                    Drawable drawable = BasicConfig.getInstance().getAppContext().getResources()
                            .getDrawable(baiduResId);
                    drawable.setBounds(0, 0, ScreenUtil.getInstance().dpToPx(45), ScreenUtil
                            .getInstance().dpToPx(16));
                    int spacingSmall = ScreenUtil.getInstance().dpToPx(2);
                    CustomImageSpan span = new CustomImageSpan(drawable, 2,
                            spacingSmall, spacingSmall);
                    spannable.setSpan(span, bdIndex - 2, bdIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } // 判断是否是电商导流进入直播间
            else if (str_hostid != null && ICoreManagerBase.getCore(IPublicEnterMessageCore.class).isChannelEnabled(str_hostid) && spannable.toString()
                    .lastIndexOf(FROM_MARKER) >= 0) {
                // the goods icon
                int index_begin = spannable.toString().lastIndexOf(FROM_MARKER) + FROM_MARKER.length();
                if (index_begin >= 8) { // "通过[from]"为8个字符
                    Drawable drawable = ICoreManagerBase.getCore(IPublicEnterMessageCore.class)
                            .getGoodsDrawable(str_hostid);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    int spacingSmall = ScreenUtil.getInstance().dpToPx(2);
                    CustomImageSpan span = new CustomImageSpan(drawable, 2,
                            spacingSmall, spacingSmall);
                    // index_begin - 6 is where [from] starts, so the goods image covers the tag
                    // and leaves 通过 as text; the image keeps the drawable's intrinsic size.
                    spannable.setSpan(span, index_begin - 6, index_begin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // The cast holds because highlightSearchingText returns the same object it was
                // given.
                spannable = (SpannableStringBuilder) highlightSearchingText(spannable);
            }
        }
        return spannable;
    }

    public static SpannableStringBuilder addSourceIcon(SpannableStringBuilder spannable, String sourceTag) {
        int index_begin;
        int index_end;
        index_begin = spannable.toString().lastIndexOf(FROM_MARKER);
        index_end = index_begin + FROM_MARKER.length();
        // The end check always holds once the marker is found; in practice the guard rejects the
        // -1 from a missing marker.
        if (index_begin >= 0 && index_end <= spannable.length()) {
            int spacingSmall = ScreenUtil.getInstance().dpToPx(3);
            Drawable drawable = ICoreManagerBase.getCore(IPublicEnterMessageCore.class)
                    .getEntryDrawable(sourceTag);
            int size = DEFAULT_ICON_HEIGHT;
            // Keeps the drawable's aspect ratio at DEFAULT_ICON_HEIGHT. For a 45 px height and a
            // 60x20 intrinsic size, the width is 45 / 20 * 60 = 135.
            int width = (int) ((float) size / (float) drawable.getIntrinsicHeight() * drawable
                    .getIntrinsicWidth());
            drawable.setBounds(0, 0, width, size);
            CustomImageSpan span = new CustomImageSpan(drawable, 2,
                    spacingSmall, spacingSmall);
            // index_begin + 2 skips 通过, so the image covers only [from].
            spannable.setSpan(span, index_begin + 2, index_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Evaluated at class load like KNIGHT_ICON_SIZE, as 15 dp in pixels; addSourceIcon uses it as
     * the icon height.
     */
    public static final int DEFAULT_ICON_HEIGHT = ScreenUtil.getInstance().dpToPx(15);

    public static void addKnightMedalIcon(ChannelMessage channelMessage, SpannableStringBuilder spannable) {
        int userMedalWallMaxPriorityId = 0;
        int marginTop = PublicChatUtils.SPACING_TINY;
        int marginLeft = 0;
        // Each entry of parser type 5 appends its note to the line and is cast to MedalTailEntry.
        // When there are several, the priority id of the last one is used.
        for (MedalBaseEntry entry : channelMessage.medalEntryList) {
            if (entry.getParserType() == 5) {
                spannable.append(entry.getNote());
                userMedalWallMaxPriorityId = ((MedalTailEntry) entry).getUserMedalWallMaxPriorityId();
            }
        }
        if (userMedalWallMaxPriorityId > 0) {
            // Searches the whole line, including the notes just appended; [knight] is 8
            // characters, hence start + 8.
            int start = spannable.toString().indexOf("[knight]");
            int end = start + 8;
            MLog.debug(LOG_TAG, "spannable: " + spannable +", " + spannable.length());
            if (start > -1 && end <= spannable.length()) {
                Drawable drawable = PublicMessageHelper.getMedalDrawable(userMedalWallMaxPriorityId);
                if (drawable != null) {
                    drawable.setBounds(0, 0, KNIGHT_ICON_SIZE, KNIGHT_ICON_SIZE);
                    marginLeft = PublicChatUtils.SPACING_SMALL;
                } else {
                    // Without a medal drawable, the default bitmap is shrunk to 1x1 pixel and gets
                    // no top margin, so the token takes almost no space instead of showing as
                    // text.
                    drawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig
                            .getInstance().getAppContext(), R.drawable.xunzhang_default_bitmap);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, 1, 1);
                    }
                    marginTop = 0;
                }
                CustomImageSpan span = new CustomImageSpan(drawable, 2,
                        marginTop, marginLeft);
                spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static SpannableStringBuilder highlightNick(String textOrg,
                                                       ChannelMessage channelMessage) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(textOrg);
        // Only the first occurrence of the raw nickname gets the click span and the nick color;
        // everything after it gets the enter color.
        int str_index = spannable.toString().indexOf(channelMessage.nickname);
        int str_end_index = str_index + channelMessage.nickname.length();
        if (str_index >= 0 && str_end_index <= spannable.toString().length()) {
            ClickableSpan clickableSpan = new NickClickableSpan(true, channelMessage.uid,
                    channelMessage.tailMap.get("hdid"), isSubscribedSsid(channelMessage.sid));
            spannable.setSpan(clickableSpan, str_index, str_end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan nickColorSpan = new ForegroundColorSpan(Color.parseColor(ChannelMessage.nickColor));
            spannable.setSpan(nickColorSpan, str_index, str_end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Runs even when the nickname is not found. In that case str_index is -1 and the enter
        // color starts at the nickname length minus 1, for example offset 2 for a three-letter
        // nickname.
        if (str_end_index <= spannable.toString().length()) {
            ForegroundColorSpan enterColorSpan = new ForegroundColorSpan(Color.parseColor(ChannelMessage.enterColor));
            spannable.setSpan(enterColorSpan, str_end_index, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static String appendArrivedText(StringBuilder textOrg) {
        // Mutates the given builder and produces nick 通过[from]来了, with no space before 来了.
        textOrg.append(" ").append(FROM_MARKER).append("来了");
        return textOrg.toString();
    }

    /**
     * Appends at most one source marker, in priority order: the drainage marker; then [from], with
     * the union entry name stored under SOURCE_TAG_URL_KEY; then [from] for goods hosts. The goods
     * marker is added only for a logged-in viewer who is not the entering user. textOrg is mutated
     * and its text returned.
     */
    public static String buildEnterText(ChannelMessage channelMessage,
                                        StringBuilder textOrg,
                                        int baiduResId,
                                        final String str_hostid) {
        String from = "";
        // from is only a local flag; has_goods means the host's channel is enabled in the enter
        // message core.
        if (str_hostid != null && ICoreManagerBase.getCore(IPublicEnterMessageCore.class).isChannelEnabled(str_hostid)) {
            from = "has_goods";
        }
        final String str_union_channel_entry = channelMessage.tailMap.get(UNION_LIVEROOM_ENTRY_KEY);

        if (baiduResId != -1) {//百度导流渠道识别
            textOrg.append(" " + BD_DRAINAGE_MARKER);
        } else if (str_union_channel_entry != null
                && ICoreManagerBase.getCore(IPublicEnterMessageCore.class).isEntryVisible(str_union_channel_entry)) {
            textOrg.append(" " + FROM_MARKER);
            channelMessage.tailMap.put(SOURCE_TAG_URL_KEY,
                    ICoreManagerBase.getCore(IPublicEnterMessageCore.class).getEntryName());
        } else if (str_hostid != null && LoginUtil.getCurrentUid() > 0
                && LoginUtil.getCurrentUid() != channelMessage.uid
                && from.equals("has_goods")) { // only for login user.
            textOrg.append(" " + FROM_MARKER);
        }

        // The game invitation replaces the plain suffix only when there is neither a drainage icon
        // nor goods. The gameSource name from ChannelApi extend info comes first, then the
        // playMatchEnter extension value, then 来了.
        if (baiduResId == -1 && !from.equals("has_goods")) {
            //游戏直播间进场欢迎语，如果没有sourtag导流，示例：期望UI文案：正在寻找【游戏名】的玩伴，快来一起玩吧

            Object enterTypeObj = channelMessage.extensionMap.get("playMatchEnter");
            String enterTypeStr = "";
            // A missing value or a non-String value counts as no game name.
            if (enterTypeObj instanceof String) {
                enterTypeStr = (String) enterTypeObj;
            } else {
                enterTypeStr = "";
            }

            //第二种场景，从ChannelApi的扩展信息中获取游戏名称
            String text = null;
            HashMap<String, String> results = ChannelApi.Factory.get().getExtendInfo();
            if (results != null) {
                if (results.containsKey("gameSource")) {
                    //如果扩展信息中有游戏名称则使用，反之使用playMatchEnter中的
                    String gameName = results.get("gameSource");
                    if (!BlankUtil.isBlank(gameName)) {
                        text = buildSearchingText(gameName);
                        textOrg.append(" " + text);
                    }else {
                        appendGameOrDefault(enterTypeStr, textOrg, " 来了");
                    }
                }else {
                    appendGameOrDefault(enterTypeStr, textOrg, " 来了");
                }
            }else {
                appendGameOrDefault(enterTypeStr, textOrg, " 来了");
            }
        } else {
            // Example: a drainage entry ends as nick 通过   来了, with three spaces between 通过 and 来了.
            textOrg.append(" 来了");
        }

        return textOrg.toString();
    }

    public static String appendGameOrDefault(String enterTypeStr, StringBuilder textOrg, String defaultContent) {
        // A null or empty enterTypeStr appends defaultContent as given, so it must carry its own
        // leading space; otherwise the searching text follows a single space.
        if (!FP.isNullOrEmpty(enterTypeStr)) {
            String playMatchEnter = buildSearchingText(enterTypeStr);
            textOrg.append(" " + playMatchEnter);
        }else {
            textOrg.append(defaultContent);
        }
        return textOrg.toString();
    }

    public static Drawable getSizedDrawable(int resId, int width, int height) {
        // Returns null when any argument is zero. Width and height are in dp; negative sizes
        // return the drawable with its bounds left untouched.
        if (resId != 0 && width != 0 && height != 0) {
            Drawable drawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig
                    .getInstance().getAppContext(), resId);
            if (drawable != null && width > 0 && height > 0) {
                drawable.setBounds(0, 0,
                        (int) ResolutionUtils.convertDpToPixel(width, BasicConfig.getInstance().getAppContext()),
                        (int) ResolutionUtils.convertDpToPixel(height, BasicConfig.getInstance().getAppContext()));
            }
            return drawable;
        } else {
            return null;
        }
    }

    public static boolean isSubscribedSsid(long ssid) {
		// ssid is boxed to Long for the contains test, so it matches only list elements that are
		// Long values.
		return ChannelApi.Factory.get().getSubscribedMutiChannelSSidList().contains(ssid);
    }

    public static String unescapeXml(String xml) {
        // Null or empty input comes back unchanged. Each entity is replaced in turn with
        // String.replaceAll; the patterns contain no regex metacharacters, so they match
        // literally.
        if (xml == null || xml.length() == 0) {
            return xml;
        }
        try {
            xml = xml.replaceAll("&lt;", "<");
            xml = xml.replaceAll("&gt;", ">");
            xml = xml.replaceAll("&apos;", "'");
            xml = xml.replaceAll("&quot;", "\"");
        } catch (Throwable ex) {
            MLog.info("XmlFilter", "fixXmlString error!" + ex);
        }
        return xml;
    }

    /**
     * 高亮设定"正在寻找【游戏名称】的玩伴，快来一起玩吧"中的游戏名称
     */
    public static Spannable highlightSearchingText(Spannable spannableString) {
        // Both indexes must be above zero, not merely found, so a line that begins with the prefix
        // gets no highlight; in the usual line a nick comes before it. The white span runs from
        // just after the prefix to the suffix and covers the brackets and the name.
        int end = spannableString.toString().indexOf(SEARCHING_SUFFIX);
        int start = spannableString.toString().indexOf(SEARCHING_PREFIX);

        //查找以 "正在寻找" 和 "的玩伴，快来一起玩吧" 为子串的下标判断是否含有要查找的关键字
        if(end > 0 && start > 0) {
            //set the highlighting color
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),start + SEARCHING_PREFIX.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static boolean canShowNobleIcon(ChannelMessage channelMessage) {
        // Always true, so addNobleMedalIcon always draws the icon instead of deleting the token.
        return true;
    }

}
