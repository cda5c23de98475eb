/*
 * Replaces emotion shortcuts in a Spannable with images, for use as a rich-text filter. Each "#"
 * plus two digit match is looked up case-insensitively in BarrageEmotionParser's list; if its PNG
 * bitmap is in the parser's cache an image span covers the shortcut, otherwise a download is
 * started whose result goes into that cache, so the image appears only when a later text is
 * filtered. Both applyFilter entry points ignore context, type and data.
 */
package com.yy.mobile.barrage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.Spanned;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.richtext.BaseRichTextFilter;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BarrageEmotionFilter extends BaseRichTextFilter {

    public final static String TAG = "BarrageEmotionFilter";

    /**
     * Matches "#" and exactly two digits: "#05" in "hi#05!" matches, "#5" does not, and "#123"
     * matches only "#12".
     */
    public Pattern shortcutPattern = Pattern.compile("#\\d{2}");

    public void applyEmotions(final Spannable spannable) {
        Matcher matcher = shortcutPattern.matcher(spannable);
        // Null when the parser has no emotions yet; findEmotion then returns null for every match,
        // so nothing is replaced.
        List<ChatEmotion> emotionList = BarrageEmotionParser.getInstance().getEmotions();
        while (matcher.find()) {
            ChatEmotion emotion = findEmotion(emotionList, matcher.group());
            if (emotion != null) {
                String uri = emotion.getUrlPngMob();
                if (MLog.isDebuggable3())
                    MLog.debug(TAG, "uri = " + uri + " matcher.group() = " + matcher.group());

                BitmapDrawable drawable;
                Bitmap bitmap = BarrageEmotionParser.getInstance().getBitmap(uri);
                drawable = (bitmap == null) ? null : new BitmapDrawable(bitmap);
                if (drawable != null) {
                    // Left edge 5, right and bottom three times the intrinsic size: a 20x20 bitmap
                    // gets bounds 5,0,60,60, a 55x60 box.
                    drawable.setBounds(5, 0, drawable.getIntrinsicWidth() * 3, drawable.getIntrinsicHeight() * 3);
                    spannable.setSpan(new CustomImageSpan(drawable, 2.0F),
                            matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, " download  uri = " + uri + " matcher.group() = " + matcher.group());
                    }
                    // Each uncached match starts its own load, so a shortcut repeated in one text
                    // triggers several.
                    ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), emotion.getUrlPngMob(), new ImageLoader.BitmapLoadListener() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            BarrageEmotionParser.getInstance().putBitmap(uri, bitmap);
                        }

                        @Override
                        public void onLoadFailed(Exception ex) {
                            MLog.info(TAG, "NOBLE EMOTION DOWNLOAD ERROR!");
                        }
                    });
                }
            }
        }
    }


    private ChatEmotion findEmotion(List<ChatEmotion> emotionList, String shortCut) {
        if (emotionList != null && emotionList.size() > 0 && shortCut != null) {
            // The list is a Collections.synchronizedList, whose iteration must hold the list's own
            // lock to avoid a ConcurrentModificationException from the parser's background refill.
            synchronized (emotionList) {
                for (ChatEmotion emotion : emotionList) {
                    if (shortCut.equalsIgnoreCase(emotion.getShortcut())) {
                        return emotion;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void applyFilter(Context context, Spannable spannable, int type) {
        applyFilterWithData(context, spannable, type, null);
    }

    @Override
    public void applyFilterWithData(Context context, Spannable spannable, int type, Object data) {
        applyEmotions(spannable);
    }
}
