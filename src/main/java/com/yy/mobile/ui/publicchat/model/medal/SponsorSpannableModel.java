/*
 * Renders a gold-master sponsor medal: the note in chat text becomes an image span whose loaded
 * picture SpannableModel hands to SponsorMedal, which redraws it with the medal's name and color.
 * decorate needs the note to be present and the config to carry a resource, and then acts only
 * while the inherited enabled flag is set. applyMedalSpan checks the url and name and measures the
 * width from the decoded name. It then attaches the span with a drawable hook and starts the load,
 * or erases the note from the builder, medals and text when the data or indexes are unusable.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Base64;

import com.yy.mobile.livebizwrapper.chatscreen.parser.BasePublicChatMedalModel;
import com.yy.mobile.ui.publicchat.model.medal.utils.MedalMarginUtils;
import com.yy.mobile.ui.sponsormedal.SponsorMedal;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.widget.span.UrlDrawableHook;
import com.yy.mobile.ui.widget.span.UrlImageSpan;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalBaseEntry;
import com.garvato.core.medal.MedalSponsorEntry;
import com.garvato.core.medal.bean.GoldMaster;
import com.garvato.core.medal.bean.GoldMasterMedalConfig;
import com.garvato.core.medal.bean.Medal;

public class SponsorSpannableModel extends BasePublicChatMedalModel {
    public static final String TAG = "SponsorSpannableModel";
    public static final int MEDAL_HEIGHT = 16;
    public static final int DEFAULT_MEDAL_WIDTH = 54;

    @Override
    public SpannableStringBuilder decorate(Context context, boolean mEnabled, ChannelMessage channelMessageInfo, Spannable source, MedalBaseEntry baseEntry) {
        updateSubscriptionState(channelMessageInfo);
        MedalSponsorEntry entry = (MedalSponsorEntry) baseEntry;

        SpannableStringBuilder stringBuilder = (SpannableStringBuilder) source;
        String text = stringBuilder.toString();
        int startIndex = stringBuilder.toString().indexOf(entry.getNote());
        int endIndex = startIndex + entry.getNote().length();

        /**
         * 匹配到金主勋章标识才进行下一步操作,否则不做处理
         */
        if (startIndex <= -1 || entry.medalConfig.getRes() == null) {
            MLog.info(TAG, "user sponsorMedal is Replace because of not found sponsor medal Tag");
            return stringBuilder;
        }
        // When enabled is false the note stays in place as plain text, unlike the invalid-data
        // paths below, which erase it.
        if(enabled){
            applyMedalSpan(context, channelMessageInfo, entry, stringBuilder, text, startIndex, endIndex, mEnabled);
        }

        return stringBuilder;
    }

    private void applyMedalSpan(Context context, ChannelMessage channelMessageInfo, MedalSponsorEntry entry,
                                SpannableStringBuilder stringBuilder, String text, int startIndex, int endIndex, boolean mEnabled) {
        if (CheckIndexUtils.isValidIndex(startIndex, endIndex, stringBuilder.length())) {
            Medal resImage = entry.medalConfig.getRes();
            // The cast requires the sponsor entry's medalConfig to be a GoldMasterMedalConfig.
            GoldMasterMedalConfig goldMasterConfig = (GoldMasterMedalConfig) entry.medalConfig;
            GoldMaster goldMaster = goldMasterConfig.getGoldMaster();
            /**
             * 数据合法性的检查。数据合法才进行展示
             */
            if (resImage == null ||
                    goldMaster == null ||
                    StringUtils.isEmpty(resImage.getUrl()) ||
                    StringUtils.isEmpty(goldMaster.getMedalName())) {
                // Invalid data removes the located range from builder and medals without a length
                // check, and every occurrence of the note from text.
                stringBuilder.replace(startIndex, endIndex, "");
                channelMessageInfo.medals.replace(startIndex, endIndex, "");
                channelMessageInfo.text = channelMessageInfo.text.replace(entry.getNote(), "");
                return ;
            }
            // The stored name is Base64 without line wraps; the decoded bytes become a String in
            // the platform default charset.
            String medalName = new String(Base64Utils.decode(goldMaster.getMedalName(), Base64.NO_WRAP));
            MLog.info(TAG, "text:" + text + " medalName:" + medalName);

            // Width comes from SponsorMedal measuring the decoded name and height is 16dp
            // converted to pixels, so both are already pixels when used below for the bounds and
            // the placeholder.
            int medalWidth = SponsorMedal.getInstance().measureMedalWidth(medalName);
            int medalHeight = DensityUtil.dip2px(context, 16.0F);

            MLog.infoTagged(TAG, "url=%s,width=%s,height=%s",resImage.getUrl(),medalWidth,medalHeight);
            UrlImageSpan span;
            if (mEnabled){
                span = new UrlImageSpan(resImage.getUrl(),createPlaceholderDrawable(context,medalWidth,medalHeight));
            }else {
                span = new UrlImageSpan(resImage.getUrl());
            }
            span.setDrawableBounds(new Rect(0, 0, medalWidth, medalHeight));
            span.leftMargin = MedalMarginUtils.getLeftMargin(context, text, startIndex);
            span.rightMargin = MedalMarginUtils.getRightMargin(context, text, endIndex);
            // Once loaded, a BitmapDrawable is replaced by a medal built from it, the name and the
            // gold master's color, read when the hook runs; any other drawable type is shown as
            // loaded.
            span.setDrawableHook(new UrlDrawableHook() {
                @Override
                public Drawable hook(Drawable drawable, Context context) {
                    if (drawable instanceof BitmapDrawable) {
                        //创建 勋章
                        return SponsorMedal.getInstance().createMedalDrawable(context, medalName, goldMasterConfig.getGoldMaster().getColor(),
                                (BitmapDrawable) drawable);
                    }
                    return drawable;
                }
            });
            // The span is attached to the builder before its load is started.
            stringBuilder.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.startLoad(context);
        } else {
            // An invalid range is cut only when it ends within the builder; text loses every
            // occurrence of the note regardless.
            if (endIndex <= stringBuilder.length()) {
                stringBuilder.replace(startIndex, endIndex, "");
                channelMessageInfo.medals.replace(startIndex, endIndex, "");
            }
            channelMessageInfo.text = channelMessageInfo.text.replace(entry.getNote(), "");
        }
    }
    private Drawable createPlaceholderDrawable(Context context, int medalWidth, int medalHeight) {
        Drawable placeholderDrawable = context.getDrawable(R.drawable.bg_medal_default);
        // The sizes are already in pixels, so unlike the common medal placeholder no dp conversion
        // is applied.
        placeholderDrawable.setBounds(0,0,medalWidth,medalHeight);
        return placeholderDrawable;
    }
}
