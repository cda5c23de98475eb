/*
 * Turns "[key]" markers in chat text into 20dp medal images, one for each entry in a message's
 * commonMedals. addCommonMedals resolves a drawable per medal, first by id through getDrawableById
 * and otherwise from a url through ImageLoader. It then either covers the marker with an image
 * span or strips the marker from the displayed text and the message fields. getDrawableFromUrl
 * caches a scaled copy under a key from buildCacheKey, so a later call for the same url can return
 * it directly.
 */
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.livebizwrapper.utils.LiveRoomLoadDrawableWrapper;
import com.yy.mobile.ui.publicchat.model.medal.utils.MedalMarginUtils;
import com.yy.mobile.ui.utils.CheckIndexUtils;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChatMedalInfo;

import java.util.Locale;
import java.util.regex.Pattern;

public class CommonMedalModel {
    /**
     * Medal edge in pixels, computed once at class load from 20dp using the application context;
     * it is both the requested load size and the final scaled size.
     */
    public static final int medalSize = (int)ResolutionUtils.convertDpToPixel(20.0F, BasicConfig.getInstance().getAppContext());
    public static final ImageConfig medalImageConfig = new ImageConfig(medalSize, medalSize);

    /**
     * Each medal uses the first "[key]" found in the current text of source. With a
     * drawable and valid indexes, the marker becomes an image span. Otherwise it is removed from
     * source, medals and text.
     */
    public static Spannable addCommonMedals(Context context, Spannable source, ChannelMessage channelMessageInfo) {
        String text = source.toString();
        for (ChatMedalInfo medalInfo : channelMessageInfo.commonMedals) {
            if (medalInfo == null) continue;
            String key = medalInfo.imgKey;
            String url = medalInfo.imgUri;
            ChannelLinkApi channelLinkApi = CoreApiManager.getInstance().getApi(ChannelLinkApi.class);
            int realId = channelLinkApi.getMedalCount(key);//根据key获取对应的id
            // A url that is empty or not http/https is replaced by the one that getChannelTitle
            // returns for the key.
            if (FP.isNullOrEmpty((CharSequence) url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
                url = channelLinkApi.getChannelTitle(key);//通过配置获取key标识勋章的地址
            }
            Drawable drawable = getMedalDrawable(realId, url);
            String keyStr = "[" + key + "]";//全称[key]
            // Re-read on every pass because an earlier removal shifts positions: with "[a][b]hi"
            // and no drawable for a, the next search sees "[b]hi" and finds b at 0.
            text = source.toString();
            int startIndex = text.indexOf(keyStr);//起始位置[key]
            int endIndex = startIndex + keyStr.length();//结束位置[key_]
            if (startIndex >= 0) {
                if (drawable != null && CheckIndexUtils.isValidIndex(startIndex, endIndex, source.length())) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                    int required_left = MedalMarginUtils.getLeftMargin(context, text, startIndex);
                    int required_right = MedalMarginUtils.getRightMargin(context, text, startIndex + keyStr.length());
                    // MedalMarginUtils returns margins in dp, and they are converted to pixels
                    // here before reaching the span.
                    CustomImageSpan span = new CustomImageSpan(drawable, 2, ResolutionUtils.convertDpToPixel(required_left, context), ResolutionUtils.convertDpToPixel(required_right, context));
                    source.setSpan(span, startIndex, startIndex + keyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Only a SpannableStringBuilder can be edited in place; for other Spannable
                    // types the marker stays in source while medals and text are still trimmed.
                    if (source instanceof SpannableStringBuilder) {
                        ((SpannableStringBuilder) source).replace(startIndex, endIndex, "");
                    }
                    //同时还得修改文本改为标准字符串
                    if (channelMessageInfo.medals.length() >= endIndex) {
                        // The same offsets are removed from medals only when medals is long enough
                        // to hold the whole range.
                        channelMessageInfo.medals.replace(startIndex, endIndex, "");
                    }
                    // Pattern.quote keeps the brackets literal, since unquoted "[a]" would be a
                    // character class matching a lone "a". Only the first occurrence is removed,
                    // matching the single range cut from source.
                    channelMessageInfo.text = channelMessageInfo.text.replaceFirst(Pattern.quote(keyStr), "");
                }
            }
        }
        return source;
    }

    public static Drawable getMedalDrawable(int id, String url) {
        Drawable drawable = null;
        // Non-positive ids skip the id lookup, and a failed id lookup still falls back to the url.
        if (id > 0) {
            drawable = getDrawableById(id);
        }
        if (drawable == null) {
            drawable = getDrawableFromUrl(url);
        }
        return drawable;
    }

    public static Drawable getDrawableById(int id) {
        if (id <= 0) return null;
        LiveRoomLoadDrawableWrapper wrapper = LiveRoomLoadDrawableWrapper.INSTANCE;
        BasicConfig basicConfig = BasicConfig.getInstance();
        Context context = basicConfig.getAppContext();
        return wrapper.getDrawableWithCache(context, id);
    }

    public static Drawable getDrawableFromUrl(String medalUrl) {
        if (TextUtils.isEmpty(medalUrl)) return null;
        final int drawableWidth = medalSize;
        final int drawableHeight = medalSize;

        if(!FP.isNullOrEmpty((CharSequence) medalUrl)){
            // The lines below only read caches, so the result is null whenever neither cache holds
            // the bitmap after this request.
            ImageLoader.loadAndCache(medalUrl, medalImageConfig, 0, drawableWidth, drawableHeight);
        }

        // 真实宽高, 默认缩放到20,20.
        String drawableCacheKey = buildCacheKey(medalUrl, drawableWidth, drawableHeight);
        BitmapDrawable bitmapDrawable = ImageLoader.getCachedBitmap(drawableCacheKey);

        // On a miss for the scaled key, the bitmap cached under medalImageConfig is scaled to a
        // filtered medalSize square and stored under the scaled key, so the next call for this url
        // succeeds at the first lookup.
        if (bitmapDrawable == null) {
            bitmapDrawable = ImageLoader.getCachedBitmapWithConfig(medalUrl, medalImageConfig);
            if (bitmapDrawable != null){
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, drawableWidth, drawableHeight, true);
                    bitmapDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                    ImageLoader.cacheBitmap(drawableCacheKey, bitmapDrawable);
                }
            }
        }
        if (bitmapDrawable == null) return null;
        return bitmapDrawable;
    }

    public static String buildCacheKey(String uri, final int mDrawableWidth, final int mDrawableHeight) {
        // Locale.ENGLISH keeps the digits ASCII under any default locale; for url "u" and size 60
        // the key is "u60:60".
        return String.format(Locale.ENGLISH,"%s%d:%d", uri, mDrawableWidth, mDrawableHeight);
    }
}
