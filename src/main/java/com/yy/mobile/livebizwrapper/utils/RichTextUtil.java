/*
 * Turns placeholders in a chat message into icons. applyRoleIcon and applyNobleMedal each find the
 * first placeholder in the builder. They either cover it with an image span or delete it from the
 * builder, from the message's medals at the same offsets and from its text. The two bracket-type
 * helpers inspect the characters around a placeholder to pick values passed to the image span.
 * buildMedalPrefix moves recognised medal codes to the front of a message, and colorNickname
 * colors the sender's nickname.
 */
package com.yy.mobile.livebizwrapper.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.parser.NobleEmotionParser;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.ResolutionUtils;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextUtil {

    public final static String TAG = "RichTextUtil";

    public static int getBracketEndType(String text, int endIndex) {
        // Returns 0 when endIndex is 0 or outside the text, 3 when the character before it is ']',
        // and 4 otherwise. For "[noblelv][role]hi" with endIndex 9 it returns 3.
        int type = 0;
        if (endIndex > 0 && endIndex < text.length()) {
            //Check whether the preceding character is ]
            char ch = text.charAt(endIndex - 1);
            if (ch == ']') {
                type = 3;
            } else {
                type = 4;
            }
        }
        return type;
    }

    public static int getBracketStartType(String text, int startIndex) {
        // Returns 0 when startIndex is 0 or outside the text, 3 when the character at it is '[',
        // and 4 otherwise. In "[noblelv][role]hi", index 15 holds 'h', giving 4.
        int type = 0;
        if (startIndex > 0 && startIndex < text.length()) {
            //Check whether the following character is [
            char ch = text.charAt(startIndex);
            if (ch == '[') {
                type = 3;
            } else {
                type = 4;
            }
        }
        return type;
    }

    /**
     * Replaces the [role] placeholder with the sender's role icon, or removes it.
     */
    public static SpannableStringBuilder applyRoleIcon(ChannelMessage channelMessage, SpannableStringBuilder spannableStringBuilder,
                                                       boolean needShowRoleIcon) {

        int index = 0;

        String sbContent = spannableStringBuilder.toString();

        // Only the first "[role]" is handled. Its six characters run from index up to index + 6.
        index = spannableStringBuilder.toString().indexOf("[role]");

        if (index > -1) {
            Drawable drawable = RoleMobuleUtil.getRoleDrawableByUid(channelMessage.uid);

            // ROLE_ICON_WIDTH and ROLE_ICON_HEIGHT are in dp, so they are converted here to give a
            // 16 by 15 dp icon.
            int width = (int) ResolutionUtils.convertDpToPixel(PublicChatUtils.ROLE_ICON_WIDTH, getAppContext());
            int height = (int) ResolutionUtils.convertDpToPixel(PublicChatUtils.ROLE_ICON_HEIGHT, getAppContext());

            if (drawable != null && needShowRoleIcon) {
                drawable.setBounds(0, 0, width, height);

                int start = getBracketEndType(sbContent, index);
                // The helper results are treated as dp and converted to pixels before they are
                // passed to CustomImageSpan.
                int end = getBracketStartType(sbContent, index + 6);
                spannableStringBuilder.setSpan(new CustomImageSpan(drawable, 2
                        , ResolutionUtils.convertDpToPixel(start, getAppContext())
                        , ResolutionUtils.convertDpToPixel(end, getAppContext())),
                        index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The same offsets are cut from channelMessage.medals, so that text must hold the
                // placeholder at the same position as the builder. Every "[role]" is removed from
                // text, not just the first.
                spannableStringBuilder.replace(index, index + 6, "");
                channelMessage.medals.replace(index, index + 6, "");
                channelMessage.text = channelMessage.text.replace("[role]", "");
            }
        }

        return spannableStringBuilder;
    }

    /**
     * Peerage Icon Insertion
     */
    public static SpannableStringBuilder applyNobleMedal(ChannelMessage channelMessage, SpannableStringBuilder stringBuilder,  boolean showMedal) {
        int index = 0;

        String sbContent = stringBuilder.toString();
        // The noble level wins, and the vulgar level is used only when the noble level is not
        // positive.
        if (channelMessage.nobleLevel > 0 || channelMessage.vulgarLevel > 0) {
            index = stringBuilder.toString().indexOf("[noblelv]");
            //For nobility medal pattern
            if (index > -1) {
                Drawable medal = null;
                int keyResId = 0;
                // Length of "[noblelv]".
                int len = 9;

                if (channelMessage.nobleLevel > 0) {
                    // The returned value is used as a drawable resource id, and 0 or less means no
                    // medal.
                    keyResId = CoreFactory.getCore(INobleMedalCore.class).getMedalCount(channelMessage.nobleLevel);
                } else {
                    keyResId = CoreFactory.getCore(INobleMedalCore.class).getMedalCount(channelMessage.vulgarLevel);
                }
                if (keyResId > 0) {
                    //Use cache mechanism
                    medal = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance().getAppContext(), keyResId);
                }
                // When no drawable is found, the placeholder stays in the builder, in medals and
                // in text.
                if (medal != null) {
                    if (showMedal) {
                        // MEDAL_WIDTH and MEDAL_HEIGHT are already pixels, unlike the role icon
                        // size.
                        medal.setBounds(0, 0, PublicChatUtils.MEDAL_WIDTH, PublicChatUtils.MEDAL_HEIGHT);
                        int startTypeIndex = getBracketEndType(sbContent, index);
                        int endTypeIndex = getBracketStartType(sbContent, index + len);
                        stringBuilder.setSpan(new CustomImageSpan(medal, 2
                                , ResolutionUtils.convertDpToPixel(startTypeIndex, getAppContext())
                                , ResolutionUtils.convertDpToPixel(endTypeIndex, getAppContext()))
                                , index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        //Remove the medal placeholder
                        stringBuilder.replace(index, index + len, "");
                        channelMessage.medals.replace(index, index + len, "");
                        channelMessage.text = channelMessage.text.replace("[noblelv]", "");
                    }
                }
            }
        }

        return stringBuilder;
    }

    public static String buildMedalPrefix(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        }

        StringBuilder medalSB = new StringBuilder();
        // Matches "#" followed by exactly two digits, so every match is three characters long.
        Pattern patternBook = Pattern.compile("#\\d{2}");
        Matcher matcher = patternBook.matcher(msg);
        while (matcher.find()) {
            // A code counts only when NobleEmotionParser gives it a non-empty GIF URL. A repeated
            // code is appended again.
            if (!TextUtils.isEmpty(NobleEmotionParser.getInstance().getGifUrl(matcher.group()))) {
                medalSB.append(matcher.group());

                if (msg.indexOf(matcher.group()) != -1) {
                    // Removes every copy of the code from msg. The matcher keeps scanning the
                    // string it was created from, so reassigning msg does not affect the search.
                    msg = msg.replace(matcher.group(), "");
                }
            }
        }

        String medalStr = medalSB.toString();

        String result = "";
        // medalStr is a run of three-character codes, and at most the first three are kept. With
        // all codes known, "#01#02#03#04x" gives "#01#02#03x". When no code is known, "" is
        // returned and the message is dropped.
        if (medalStr.length() >= 9) {
            result = medalStr.substring(0, 9) + msg;
        } else if (medalStr.length() >= 6) {
            result = medalStr.substring(0, 6) + msg;
        } else if (medalStr.length() >= 3) {
            result = medalStr.substring(0, 3) + msg;
        }
        return result;
    }

    public static SpannableStringBuilder colorNickname(ChannelMessage channelMessage, SpannableStringBuilder spannableStringBuilder,
                                                       int nicknameColorRes, int defaultBlackColor) {

        if (spannableStringBuilder == null) {
            return null;
        }
        //Initial color
        ForegroundColorSpan foregroundColorSpan;
        foregroundColorSpan = new ForegroundColorSpan(defaultBlackColor);
        // The default color covers the whole text first, and the nickname span is then layered
        // over it.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String username = channelMessage.nickname;

        if (!TextUtils.isEmpty(username)) {
            // Only the first occurrence of the nickname is colored, even when that occurrence lies
            // inside the message body.
            int usernameIndex = spannableStringBuilder.toString().indexOf(username);

            if (usernameIndex >= 0 && usernameIndex < spannableStringBuilder.length()) {
                // nicknameColorRes goes straight into ForegroundColorSpan, so it must be a color
                // value.
                foregroundColorSpan = new ForegroundColorSpan(nicknameColorRes);
                spannableStringBuilder.setSpan(foregroundColorSpan, usernameIndex, usernameIndex + username.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableStringBuilder;
    }

    public static Context getAppContext() {
        // The single application context from BasicConfig, used for dp conversions.
        return BasicConfig.getInstance().getAppContext();
    }
}
