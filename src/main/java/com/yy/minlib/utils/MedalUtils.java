/*
 * Places medal images into a chat line held in a SpannableStringBuilder. addMedalsToChat walks the
 * message's medals and, by each medal's position, picks the nickname or the content as anchor.
 * insertMedalTag adds one space before or after the first occurrence of that anchor, and
 * buildUrlSpan covers the space with an image span sized from the medal resource. Medals with an
 * empty or unrecognised position are skipped. Each insertion adds one character, so every medal
 * searches for its anchor again in the current text.
 */
package com.yy.minlib.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.yy.minlib.channel.auth.HttpChannelProcessor;
import com.yy.minlib.fake.publicchat.data.ChatMsgDetail;
import com.yy.minlib.fake.publicchat.data.MobMedal;
import com.yy.minlib.fake.publicchat.data.MobMedalRes;
import com.yy.minlib.fake.publicchat.data.Position;
import com.yy.minlib.widget.span.MinUrlImageSpanMin;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.SizeUtils;
import com.yy.mobile.util.StringSafeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.List;

public class MedalUtils {
    public static final String TAG = "MedalUtils";
    public static final int MAX_HEIGHT = 16;
    public static final int DEFAULT_WIDTH = 34;

    /**
     * Returns unchanged if the context is not alive, an argument is null, nick or content is
     * empty, or there are no medals.
     */
    public static void addMedalsToChat(Context ctx, ChatMsgDetail chatItem, SpannableStringBuilder spclStr) {
        if (!ActUtils.INSTANCE.isContextAlive(ctx) || chatItem == null || spclStr == null) {
            MLog.info(TAG, "[createPublicChatItem] failed");
            return;
        }
        String nick = chatItem.getNick();
        String txtStr = chatItem.getContent();

        List<MobMedal> medals = chatItem.getMobMedal();
        if (TextUtils.isEmpty(txtStr) || TextUtils.isEmpty(nick) || medals == null || medals.isEmpty()) {
            MLog.warn(TAG, "ChatMsgDetail info is null" );
            return;
        }
        // Medals are applied in list order. The anchor is found by indexOf over the whole text, so
        // it attaches to the first occurrence even when that lies elsewhere in the line.
        for (int i = 0; i < medals.size(); i++) {
            MobMedal medal = medals.get(i);
            String pos = medal.getPos();
            if (TextUtils.isEmpty(pos)) {
                continue;
            }
            if (pos.equals(Position.BEFORE_NICK.getValue())) {
                insertMedalTag(ctx, spclStr, medal.getRes(), nick, true);
            } else if (pos.equals(Position.AFTER_NICK.getValue())) {
                insertMedalTag(ctx, spclStr, medal.getRes(), nick, false);
            } else if (pos.equals(Position.BEFORE_TEXT.getValue())) {
                insertMedalTag(ctx, spclStr, medal.getRes(), txtStr, true);
            } else if (pos.equals(Position.AFTER_TEXT.getValue())) {
                insertMedalTag(ctx, spclStr, medal.getRes(), txtStr, false);
            }
        }
    }

    /**
     * Replacing the anchor with itself plus a space inserts one character. For example, with an
     * anchor at 3 of length 4, "before" puts the span on [3,4) over the new leading space and
     * "after" on [7,8) over the trailing one.
     */
    public static void insertMedalTag(Context ctx, SpannableStringBuilder spclStr, MobMedalRes medal, String tag, boolean insertBefore) {
        if (spclStr == null || TextUtils.isEmpty(tag) || medal == null) {
            MLog.info(TAG, "[countSpanPos] failed");
            return;
        }
        String spclStrocStr = spclStr.toString();
        int txtIdx = spclStrocStr.indexOf(tag);
        int tagEndIdx = txtIdx + tag.length();
        if (txtIdx == -1) {
            MLog.info(TAG, "[countSpanPos] not found medal tag");
            return;
        }
        int startIdx;
        int endIdx;
        if (insertBefore) {
            spclStr.replace(txtIdx, tagEndIdx, " " + tag);
            startIdx = txtIdx;
            endIdx = startIdx + 1;
            if(startIdx < 0){
                startIdx = 0;
            }
            MLog.info(TAG, "startIdx:" + startIdx + ", endIdx: " + endIdx + ", content:" + spclStr.toString());
        } else {
            spclStr.replace(txtIdx, tagEndIdx, tag + " ");
            startIdx = tagEndIdx;
            endIdx = startIdx + 1;
            MLog.info(TAG, "startIdx:" + tagEndIdx + ", endIdx: " + endIdx + ", content:" + spclStr.toString());
        }
        buildUrlSpan(ctx, medal, spclStr, tag, startIdx, endIdx);
    }

    /**
     * The indexes refer to spclStr; txtStr, the anchor, is used only by the margin helpers.
     */
    public static void buildUrlSpan(Context ctx, MobMedalRes medal, SpannableStringBuilder spclStr, String txtStr, int startIdx,
                              int endIdx) {
        if (!isValidRange(startIdx, endIdx, spclStr.length())) {
            return;
        }
        if (medal == null || TextUtils.isEmpty(medal.getUrl())) {
            MLog.info(TAG, "[builUrlSpannable] failed");
            return;
        }

        // Resource sizes are halved. A zero half falls back to 34x16. A height above 16 is capped
        // at 16, and the width is rounded down to a multiple of 16; e.g. 100x40 halves to 50x20,
        // then becomes 48x16.
        int width = medal.getWidth() / 2;
        int height = medal.getHeight() / 2;
        if (width == 0 || height == 0) {
            width = DEFAULT_WIDTH;
            height = MAX_HEIGHT;
        } else if (height > MAX_HEIGHT) {
            width = (width / MAX_HEIGHT) * MAX_HEIGHT;
            height = MAX_HEIGHT;
        }
        MLog.infoFormat(TAG, "url=%s,width=%s,height=%s", medal.getUrl(), String.valueOf(medal.getWidth()), String.valueOf(medal.getHeight()));
        MinUrlImageSpanMin urlSpan = new MinUrlImageSpanMin(medal.getUrl());
        int resultWidth = width;
        int resultHeight = height;
        // For one template id the height is 16dp and the width follows the resource's own aspect
        // ratio, e.g. 100x40 gives 2.5 times that height. Other templates convert the computed dp
        // size to px.
        if(!StringSafeUtils.INSTANCE.equalsSafe(HttpChannelProcessor.INSTANCE.getTemplateId(), "33554533", false)) {
            resultWidth = ScreenUtil.getInstance().dpToPx(resultWidth);
            resultHeight = ScreenUtil.getInstance().dpToPx(resultHeight);
        }else{
            // fall back to the default size ratio when the medal has no height
            float ratio = medal.getHeight() != 0 ? (float) medal.getWidth() / medal.getHeight() : (float) width / height;
            resultWidth = (int) (ratio * SizeUtils.dipToPx(16));
            resultHeight = SizeUtils.dipToPx(16);
        }
        urlSpan.applyBounds(new Rect(0, 0, resultWidth, resultHeight));
        urlSpan.load(ctx);
        // Margins are measured against the anchor's length, not the full text, so each is 2dp only
        // when its index is within that length.
        urlSpan.leftMargin = getStartOffsetPx(ctx, txtStr, startIdx);
        urlSpan.rightMargin = getEndOffsetPx(ctx, txtStr, endIdx);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge is not covered by
        // the image span.
        spclStr.setSpan(urlSpan, startIdx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Returns 2dp in px when 0 < startIdx <= textStr.length(), otherwise 0; e.g. anchor length 4
     * and startIdx 7 give 0.
     */
    public static int getStartOffsetPx(Context ctx, String textStr, int startIdx) {
        int width = 0;
        if (startIdx > 0 && startIdx <= textStr.length()) {
            if (startIdx != textStr.length()) {
                char ch = textStr.charAt(startIdx - 1);
            }
            width = 2;
        }
        return ScreenUtil.getInstance().dpToPx(width);
    }

    /**
     * Same rule as getStartOffsetPx, applied to endIdx.
     */
    public static int getEndOffsetPx(Context ctx, String textStr, int endIdx) {
        int width = 0;
        if (endIdx > 0 && endIdx <= textStr.length()) {
            if (endIdx != textStr.length()) {
                char ch = textStr.charAt(endIdx);
            }
            width = 2;
        }
        return ScreenUtil.getInstance().dpToPx(width);
    }

    /**
     * Rejects empty or reversed ranges and ranges ending past maxLen; a negative start is not
     * checked.
     */
    public static boolean isValidRange(int startIdx, int endIdx, int maxLen) {
        return startIdx < endIdx && endIdx <= maxLen;
    }

    /**
     * Loads the default medal background and sets its bounds to width by height, converted from dp
     * to px.
     */
    public static Drawable getDefaultMedalDrawable(Context appContext, int width, int height) {
        Drawable medalDrawable = appContext.getDrawable(R.drawable.bg_medal_default);
        medalDrawable.setBounds(0, 0, ScreenUtil.getInstance().dpToPx(width), ScreenUtil.getInstance().dpToPx(height));
        return medalDrawable;
    }
}
