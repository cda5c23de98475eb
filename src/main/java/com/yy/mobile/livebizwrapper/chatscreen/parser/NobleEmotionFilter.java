/*
 * Rich-text filter that turns "#"-plus-two-digit tokens into image spans for known noble emotions.
 * Each token is matched against NobleEmotionParser's emotion list by shortcut. The PNG bitmap
 * comes from the parser's cache. On a cache hit an image span covers the token. On a miss an async
 * load stores the bitmap in that cache, so the token stays plain text in this pass and can become
 * an image on a later pass.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.richtext.BaseRichTextFilter;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 贵族小表情filter
public class NobleEmotionFilter extends BaseRichTextFilter {
    /**
     * Matches "#" followed by exactly two digits. "#05" is one token, while "#123" yields "#12"
     * and leaves the "3" as text.
     */
    public Pattern emotionPattern = Pattern.compile("#\\d{2}");
    public int iconSize = DimenConverter.dpToPx(BasicConfig.getInstance().getAppContext(), 23.0f);
    public ImageConfig imageConfig = new ImageConfig(ImageConfig.ImagePrecision.DEFAULT.getWidth(), ImageConfig.ImagePrecision.DEFAULT.getHeight());

    public void replaceEmotions(Spannable spannable) {
        Matcher matcher = this.emotionPattern.matcher(spannable);
        // The list is fetched once per call and shared by every match in this pass.
        List<ChatEmotion> chatEmotions = NobleEmotionParser.getInstance().getChatEmotions();
        BitmapDrawable bitmapDrawable = null;
        ChatEmotion findEmotion = null;
        while (matcher.find()) {
            findEmotion = findEmotion(chatEmotions, matcher.group());
            if (findEmotion != null) {
                String uri = findEmotion.getUrlPngMob();
                if (MLog.isDebuggable3()) {
                    MLog.debug("NobleEmotionFilter", "uri = " + uri + " matcher.group() = " + matcher.group());
                }
                Bitmap bitmap = NobleEmotionParser.getInstance().getBitmap(uri);
                if (bitmap == null) {
                    bitmapDrawable = null;
                } else {
                    bitmapDrawable = new BitmapDrawable(bitmap);
                }
                if (bitmapDrawable != null) {
                    // Bounds are left 5, top 0, right 3×width, bottom 3×height. For a 20×20 bitmap
                    // that gives (5, 0, 60, 60), drawn 55 wide and 60 tall.
                    bitmapDrawable.setBounds(5, 0, bitmapDrawable.getIntrinsicWidth() * 3, bitmapDrawable.getIntrinsicHeight() * 3);
                    // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge is not
                    // absorbed into the image.
                    spannable.setSpan(new CustomImageSpan(bitmapDrawable, 2.0f), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (MLog.isDebuggable3()) {
                        MLog.debug("NobleEmotionFilter", " download  uri = " + uri + " matcher.group() = " + matcher.group());
                    }
                    // Copied into a final local so the callback caches the bitmap under the same
                    // URL used for the lookup above.
                    final String str = uri;
                    BasicConfig instance = BasicConfig.getInstance();
                    // The callback fills only the cache and does not touch this spannable. Each
                    // missed token starts its own load, so repeated tokens in one pass may start
                    // several.
                    ImageLoader.loadBitmap(instance.getAppContext(), findEmotion.getUrlPngMob(), new ImageLoader.BitmapLoadListener() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap2) {
                            NobleEmotionParser.getInstance().putBitmap(str, bitmap2);
                        }

                        @Override
                        public void onLoadFailed(Exception exc) {
                            MLog.info("NobleEmotionFilter", "NOBLE EMOTION DOWNLOAD ERROR!");
                        }
                    });
                }
            }
        }
    }

    /**
     * Linear, case-insensitive search that returns the first emotion whose shortcut equals the
     * token. It returns null for a null or empty list, a null token or no match. The list's
     * monitor is held while iterating.
     */
    private ChatEmotion findEmotion(List<ChatEmotion> list, String str) {
        if (list == null || list.size() <= 0 || str == null) {
            return null;
        }
        synchronized (list) {
            for (ChatEmotion chatEmotion : list) {
                if (str.equalsIgnoreCase(chatEmotion.getShortcut())) {
                    return chatEmotion;
                }
            }
        }
        return null;
    }

    @Override
    public void applyFilter(Context context, Spannable spannable, int i) {
        applyFilterWithData(context, spannable, i, null);
    }

    @Override
    public void applyFilterWithData(Context context, Spannable spannable, int i, Object obj) {
        replaceEmotions(spannable);
    }
}
