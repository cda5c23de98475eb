/*
 * Decorates a chat message by replacing one medal note in the text with an image span loaded from
 * the entry's configured medal url. decorate finds the first occurrence of the note. When the
 * inherited enabled flag is set and the config has a url, it hands off to applyMedalSpan, which
 * sizes and attaches the span. With no url it erases the note instead. The builder comes back
 * unchanged when the note is absent or enabled is false.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.chatscreen.parser.BasePublicChatMedalModel;
import com.yy.mobile.ui.publicchat.model.medal.utils.MedalMarginUtils;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.span.UrlImageSpan;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.bean.Medal;

public class CommonMedalSpannableModel extends BasePublicChatMedalModel {
    public static final String TAG = "CommonMedalSpannableModel";
    public static final int DEFAULT_MEDAL_WIDTH = 34;
    public static final int DEFAULT_MEDAL_HEIGHT = 16;

    @Override
    public SpannableStringBuilder decorate(Context context, boolean mEnabled, ChannelMessage channelMessageInfo, Spannable source, MedalBaseEntry baseEntry) {
        updateSubscriptionState(channelMessageInfo);
        MedalBaseEntry entry = baseEntry;

        SpannableStringBuilder stringBuilder = (SpannableStringBuilder) source;
        String text = stringBuilder.toString();
        MLog.infoTagged(TAG, "text is %s", text);
        // A missing note gives startIndex -1 and leaves the builder as it is.
        int startIndex = stringBuilder.toString().indexOf(entry.getNote());
        int endIndex = startIndex + entry.getNote().length();

        if (startIndex > -1) {
            // This reads the inherited enabled flag; the mEnabled parameter only decides whether
            // applyMedalSpan adds a placeholder.
            if (enabled) {
                if (entry != null) {
                    BaseMedalConfig medalConfig = entry.medalConfig;
                    if (medalConfig != null
                            && medalConfig.getRes() != null
                            && !StringUtils.isEmpty(entry.medalConfig.getRes().getUrl())) {
                        applyMedalSpan(context, channelMessageInfo, entry, stringBuilder, text, startIndex, endIndex, mEnabled);
                        return stringBuilder;
                    }
                }
                // Without a usable medal url, the note is removed from the message text, the
                // displayed builder and, when the range fits there, medals.
                channelMessageInfo.text = channelMessageInfo.text.replace(entry.getNote(), "");
                // The builder loses only the located range, whereas String.replace above drops
                // every occurrence of the note from text.
                stringBuilder.replace(startIndex, endIndex, "");
                if (channelMessageInfo.medals.length() >= endIndex) {
                    channelMessageInfo.medals.replace(startIndex, endIndex, "");
                }
                MLog.info(TAG, "medal Url is empty!!!");
            }
        } else {
            MLog.info(TAG, "not found  medal Tag");
        }

        return stringBuilder;
    }

    private void applyMedalSpan(Context context, ChannelMessage channelMessageInfo, MedalBaseEntry entry,
                                SpannableStringBuilder stringBuilder, String text, int startIndex, int endIndex, boolean mEnabled) {
        if (CheckIndexUtils.isValidIndex(startIndex, endIndex, stringBuilder.length())) {
            Medal resImage = entry.medalConfig.getRes();
            if (resImage == null) {
                return;
            }
            // Config dimensions are halved and treated as dp. A taller result is capped at 16 and
            // its width rounded down to a multiple of 16: 100x40 becomes 50x20, then 48x16. A zero
            // width or height falls back to 34x16.
            int medalWidth = resImage.getWidth() / 2;
            int medalHeight = resImage.getHeight() / 2;

            if (medalWidth != 0 && medalHeight != 0) {
                if (medalHeight > DEFAULT_MEDAL_HEIGHT) {
                    medalWidth = medalWidth / DEFAULT_MEDAL_HEIGHT * DEFAULT_MEDAL_HEIGHT;
                    medalHeight = DEFAULT_MEDAL_HEIGHT;
                }
            } else {
                medalWidth = DEFAULT_MEDAL_WIDTH;
                medalHeight = DEFAULT_MEDAL_HEIGHT;
            }
            MLog.infoTagged(TAG, "url=%s,width=%s,height=%s", resImage.getUrl(), String.valueOf(resImage.getWidth()), String.valueOf(resImage.getHeight()));
            UrlImageSpan span;
            if (mEnabled){
                // With mEnabled, a default medal background of the same size is supplied as the
                // span's placeholder.
                span = new UrlImageSpan(resImage.getUrl(),createPlaceholderDrawable(context,medalWidth,medalHeight));
            }else {
                span = new UrlImageSpan(resImage.getUrl());
            }
            // Bounds are in pixels, converted from the dp sizes above.
            span.setDrawableBounds(new Rect(0, 0, DensityUtil.dip2px(context, medalWidth), DensityUtil.dip2px(context, medalHeight)));
            span.startLoad(context);

            // Margins are computed from the text around the note's start and end, read before this
            // span is attached.
            span.leftMargin = MedalMarginUtils.getLeftMargin(context, text, startIndex);
            span.rightMargin = MedalMarginUtils.getRightMargin(context, text, endIndex);
            stringBuilder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // When the range is not valid, it is cut from the builder and medals only if it ends
            // inside the builder; text loses every occurrence of the note either way.
            if (endIndex <= stringBuilder.length()) {
                stringBuilder.replace(startIndex, endIndex, "");
                channelMessageInfo.medals.replace(startIndex, endIndex, "");
            }
            channelMessageInfo.text = channelMessageInfo.text.replace(entry.getNote(), "");
        }
    }

    private boolean isCurrentUser(long uid) {
        return LoginUtil.isLogined() && LoginUtil.getCurrentUid() == uid;
    }

    private Drawable createPlaceholderDrawable(Context context, int medalWidth, int medalHeight) {
        // Bounds are converted to pixels the same way as the span's drawable bounds, so the
        // placeholder occupies the same area.
        Drawable placeholderDrawable = context.getDrawable(R.drawable.bg_medal_default);
        placeholderDrawable.setBounds(0,0,
                DensityUtil.dip2px(context,medalWidth),DensityUtil.dip2px(context,medalHeight));
        return placeholderDrawable;
    }
}
