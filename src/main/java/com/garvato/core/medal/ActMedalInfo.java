/*
 * Describes one activity badge by its image url and a placeholder tag, and replaces that tag in a
 * chat line with an image span. applyMedalSpan requests the full-size image, then looks for a
 * drawable already scaled to width x height in the image cache. Failing that, it scales the cached
 * full-size image, or else decodes the defaultId resource, and caches what it builds under a
 * size-specific key. It then places the drawable over the first occurrence of tagText. When
 * clickable is set, it adds a click span there that posts messageType and params on the bus.
 */
package com.garvato.core.medal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import com.duowan.mobile.livebasebiz.event.PublicChatMessageClickEventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.garvato.core.channel.ChannelMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 徽章活动信息
 */
public class ActMedalInfo {
    public String level = "";
    public String url = "";
    public int priority = 0;
    /**
     * Display size in dp, turned into pixels for the image span; separate from the width and
     * height passed to applyMedalSpan, which size only the cached bitmap.
     */
    public int iconWidth = 7;
    public int iconHeight = 6;
    public boolean clickable = false;
    /**
     * Only its first occurrence in the text gets spans; MedalTailEntry.setNote overwrites this
     * value.
     */
    public String tagText = "[knight]";
    public Map<String, String> params = new HashMap<>();
    public ChannelMessage.ChannelMsgType messageType = ChannelMessage.ChannelMsgType.COMMON_MESSAGE_TYPE;

    public static final int ICON_WIDTH = 140;
    public static final int ICON_HEIGHT = 40;

    public ActMedalInfo(String level, String url) {
        this.level = level;
        this.url = url;
    }



    /**
     * Returns builder, or a new builder over chat.text when builder is null; with a null ctx it
     * returns without spans. Cache keys join url and size, e.g. url "a.png" at 140x40 gives
     * "a.png140:40".
     */
    public SpannableStringBuilder applyMedalSpan(Context ctx, ChannelMessage chat, SpannableStringBuilder builder, int defaultId, int width, int height) {
        if (builder == null) {
            builder = new SpannableStringBuilder(chat.text);
        }
        if (ctx == null) {
            return builder;
        }
        //预加载
        if(!FP.isNullOrEmpty(url)) {
            // Requests the full-size image so that getCachedBitmapWithConfig can find it below or
            // on a later call.
            ImageLoader.loadWithConfig(url, ImageConfig.defaultImageConfig(),defaultId);
        }
        BitmapDrawable d = ImageLoader.getCachedBitmap(url + width +":" + height);
        if (d == null) { //没有缓存的先拿一个缓存的来用
            BitmapDrawable source = ImageLoader.getCachedBitmapWithConfig(url, ImageConfig.defaultImageConfig());
            if (source == null) {
                // Default-resource key, e.g. id 123 at 140x40 gives "123140:40"; the empty string
                // makes this string concatenation, not int addition of defaultId and width.
                d = ImageLoader.getCachedBitmap(defaultId + "" +  width +":" + height);//默认资源也需要缓存
                if (d == null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = ImageUtil.calculateInSampleSize(options, width, height);
                    options.inJustDecodeBounds = false;
                    // Caching the decoded default under its size key lets later messages skip the
                    // resource decode.
                    d = new BitmapDrawable(ctx.getResources(), BitmapFactory.decodeResource(ctx.getResources(),defaultId, options));
                    ImageLoader.cacheBitmap(defaultId + "" + width +":" + height, d);
                }
            } else {
                // Scales to exactly width x height with filtering, ignoring the source aspect
                // ratio, and caches the result under url plus size.
                Bitmap bitmap = Bitmap.createScaledBitmap(source.getBitmap(), width, height, true);
                d = new BitmapDrawable(ctx.getResources(), bitmap);
                ImageLoader.cacheBitmap(url  + width +":" + height, d);
            }
        }
        // Drawable bounds start empty, so they are set to the requested size before the span uses
        // the drawable.
        d.setBounds(0, 0, width, height);
        String spannableStr = builder.toString();
        // When the tag is absent indexOf gives -1 and the builder is returned without spans.
        int index = spannableStr.indexOf(tagText);
        if(index >= 0 && index <= builder.length()) {
            if (clickable) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Reads messageType and params when clicked, not when the span is made, so
                        // later changes to them take effect.
                        RxBus.getDefault().post(new PublicChatMessageClickEventArgs(messageType, params));
                    }
                }, index, index + tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // iconWidth and iconHeight are converted from dp to pixels for the current screen
            // density.
            CustomImageSpan span = new CustomImageSpan(d, 2,
                    ResolutionUtils.convertDpToPixel(iconWidth, ctx), ResolutionUtils.convertDpToPixel(iconHeight, ctx));
            builder.setSpan(span, index, index + tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints only level and url.
        sb.append("ActMedalInfo{").append(" level: ").append(level).append(", url: ").append(url).append("}");
        return sb.toString();
    }
}
