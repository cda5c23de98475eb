/*
 * Adds medal decorations to a chat message's Spannable and rescales size and image spans to the
 * public-screen font ratio. initMedalModels must run first: it fetches the factory that
 * parseWithModel uses to pick a decorating model for each medal entry, and hands that factory to
 * the live plugin. parseMedals threads one Spannable through every entry and then the common
 * medals, so each step works on the previous step's output. The two static helpers work on any
 * Spannable and read the ratio again on each call.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.yy.mobile.livebizwrapper.bulletscreen.model.BaseMedalModel;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageToLivePlugin;
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper;
import com.yy.mobile.livebizwrapper.chatscreen.utils.PublicScreenFontSizeManager;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.ui.widget.span.UrlImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.medal.MedalBaseEntry;

/**
 * 公聊勋章解析器, 用于解析公聊勋章
 */
public class PublicChatMedalParseManage {

    public static final String LOG_TAG = "PublicChatMedalParseManage";

    /**
     * Null until initMedalModels runs.
     */
    public MedalModelFactory modelFactory;

    public PublicChatMedalParseManage() {
    }

    /**
     * The factory is fetched again on every call, but it is passed to the plugin only while medals
     * are not yet marked enabled. If the plugin core is absent, the flag is set to false so that a
     * later call tries again.
     */
    public void initMedalModels() {
        modelFactory = CoreFactory.getCore(IPublicMessageCore.class).getMedalModelFactory();
        if (CoreFactory.getCore(IPublicMessageCore.class).isMedalEnabled()){
           return;
        }
        if (CoreFactory.getCore(IPublicMessageToLivePlugin.class) != null) {
            CoreFactory.getCore(IPublicMessageToLivePlugin.class).setMedalModelFactory(modelFactory);
            CoreFactory.getCore(IPublicMessageCore.class).setMedalEnabled(true);
        } else {
            MLog.info(LOG_TAG, " later to injectMedal");
            CoreFactory.getCore(IPublicMessageCore.class).setMedalEnabled(false);
        }
    }

    public void release() {
    }

    /**
     * 添加多个勋章到pb消息的spannable, 处理之后会把originSpan给改动, 需要使用被改动之后的spannbale.
     */
    public Spannable parseMedals(Context context, ChannelMessage msg, Spannable originSpan) {

        // Each entry's result becomes the input for the next, so decorations build up in the order
        // of medalEntryList; applyEntry returns its input unchanged.
        for (MedalBaseEntry entry : msg.medalEntryList) {
            Spannable newSpan = applyEntry(originSpan, msg, entry);
            originSpan = parseWithModel(context,newSpan,msg,entry);
        }
        // Common medals are added once, after all entries, and only when the message has any.
        if (!(FP.isNullOrEmpty(msg.commonMedals))){//普通徽章
            originSpan = PublicMessageHelper.getSpannableFromCommonMedalModel(context, originSpan, msg);
        }
        return originSpan;
    }

    public Spannable applyEntry(Spannable originSpan, ChannelMessage channelMessage, MedalBaseEntry entry) {
        return originSpan;
    }

    private Spannable parseWithModel(Context mContext,Spannable originSpan, ChannelMessage channelMessage, MedalBaseEntry entry) {
        // The factory's model is cast to BasePublicChatMedalModel, so a model of another type
        // throws here. A null model leaves the span unchanged and only logs the parser type.
        BaseMedalModel commonModel = (BasePublicChatMedalModel) modelFactory.getModel(entry.getParserType());
        MLog.info(LOG_TAG, "commonModelParse");
        if (commonModel != null) {
            originSpan = commonModel.decorate(mContext,false,channelMessage, originSpan, entry);

        }else{
            MLog.info(LOG_TAG,"commonModelParse commonModel=null parserType=%s",entry.getParserType());
        }
        return originSpan;
    }

    /**
     * 根据当前字体大小调整字体大小调整过的 AbsoluteSizeSpan
     */
    public static void adjustAbsoluteSizeSpans(ChannelMessage channelMessage) {
        if ((channelMessage != null) && (channelMessage.spannable != null)) {
            Spannable originSpan = channelMessage.spannable;

            float fontSizeRatio = PublicScreenFontSizeManager.getFontSizeRatio();

            // getSpans returns an array taken before the loop, so spans swapped in by the loop are
            // not visited again.
            AbsoluteSizeSpan[] sizeSpans = originSpan.getSpans(0, originSpan.length(), AbsoluteSizeSpan.class);
            if ((sizeSpans != null) && (sizeSpans.length > 0)) {
                for (AbsoluteSizeSpan oneSpan : sizeSpans) {
                    int spanStart = originSpan.getSpanStart(oneSpan);
                    int spanEnd = originSpan.getSpanEnd(oneSpan);

                    // A negative position means the span is no longer attached, so it is skipped.
                    if (spanStart < 0 || spanEnd < 0) {
                        continue;
                    }

                    // Scaling starts from the size recorded before any adjustment, so repeated
                    // calls do not compound. With an original size of 14 and a ratio of 1.2,
                    // newSize is 16.8 and the replacement holds 16 with origin 14; a later ratio
                    // of 1.0 gives back 14.
                    int originSize;
                    if (oneSpan instanceof CusAbsoluteSizeSpan) {
                        originSize = ((CusAbsoluteSizeSpan)oneSpan).getOriginSize();
                    }
                    else {
                        originSize = oneSpan.getSize();
                    }

                    float currentSize = oneSpan.getSize();
                    float newSize = originSize * fontSizeRatio;

                    // The float result is compared with the truncated int size, so a fractional
                    // result such as 16.8 against 16 replaces the span on every call, each time
                    // with the same size. At ratio 1.0 a plain span keeps its size and stays in
                    // place.
                    if (currentSize != newSize) {
                        CusAbsoluteSizeSpan newSpan = new CusAbsoluteSizeSpan((int)newSize);
                        newSpan.setOriginSize(originSize);

                        originSpan.removeSpan(oneSpan);
                        // The replacement covers the same range but uses exclusive-exclusive
                        // flags, whatever flags the old span had.
                        originSpan.setSpan(newSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * 给 Spannable 里所有的 CustomImageSpan / UrlImageSpan 设置图片的大小
     */
    public static void adjustImageSpanBounds(Spannable originSpan) {
        if (originSpan != null) {
            float fontSizeRatio = PublicScreenFontSizeManager.getFontSizeRatio();

            CustomImageSpan[] imageSpans = originSpan.getSpans(0, originSpan.length(), CustomImageSpan.class);
            if ((imageSpans != null) && (imageSpans.length > 0)) {
                int imageWidth, imageHeight;
                for (CustomImageSpan oneSpan : imageSpans) {
                    Drawable drawable = oneSpan.getDrawable();
                    if (null != drawable) {
                        int[] cachedSize = oneSpan.getCachedSize();
                        imageWidth = drawable.getIntrinsicWidth();
                        imageHeight = drawable.getIntrinsicHeight();
                        // A cached size above 1 in both dimensions is scaled by the ratio, so
                        // 40x20 at 1.5 becomes 60x30; otherwise the drawable's intrinsic size is
                        // used unscaled.
                        if (cachedSize[0] > 1 && cachedSize[1] > 1) {
                            imageWidth = (int)(cachedSize[0] * fontSizeRatio);
                            imageHeight = (int)(cachedSize[1] * fontSizeRatio);
                        }
                        drawable.setBounds(0, 0, imageWidth, imageHeight);
                    }
                }
            }

            UrlImageSpan[] urlImageSpans = originSpan.getSpans(0, originSpan.length(), UrlImageSpan.class);
            if ((urlImageSpans != null) && (urlImageSpans.length > 0)) {
                int imageWidth, imageHeight;
                for (UrlImageSpan oneSpan : urlImageSpans) {
                    Drawable drawable = oneSpan.getDrawable();
                    if (null != drawable) {
                        int[] cachedSize = oneSpan.getCachedSize();
                        // Unlike the loop above, a UrlImageSpan without a usable cached size keeps
                        // its current bounds.
                        if (cachedSize[0] > 1 && cachedSize[1] > 1) {
                            Rect rect = new Rect();
                            imageWidth = (int)(cachedSize[0] * fontSizeRatio);
                            imageHeight = (int)(cachedSize[1] * fontSizeRatio);
                            rect.right = imageWidth;
                            rect.bottom = imageHeight;
                            drawable.setBounds(rect);
                        }
                    }
                }
            }
        }
    }

}
