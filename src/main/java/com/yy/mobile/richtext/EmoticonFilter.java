package com.yy.mobile.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Built-in emoticons in text: codes such as "/{wx" stand for one picture each. The code table and
 * its pictures come from the registered {@link IEmoticonDrawableCore} (extended codes, which hold
 * the plain and the special ones, each code at the same index as its picture); with none
 * registered the table is empty and text passes unchanged. Longer codes match first ("/{ngz" before
 * "/{ng"). As a span filter it lays a picture over each code, sized to the given width or else to
 * the text's line height; the static helpers count, cut, measure and draw text with codes in it.
 */
public class EmoticonFilter extends BaseRichTextFilter {

    public static final String TAG = "EmoticonFilter";

    private static String[] emoticonCodes;
    private static Map<String, Integer> codeToRes;
    private static Pattern pattern;

    private static synchronized void load() {
        if (codeToRes != null) {
            return;
        }
        Map<String, Integer> map = new HashMap<>();
        String[] codes = new String[0];
        try {
            IEmoticonDrawableCore core = DartsApi.getDartsNullable(IEmoticonDrawableCore.class);
            if (core != null) {
                codes = core.getEmoticonCodes();
                String[] extended = core.getExtendedCodes();
                int[] resIds = core.getExtendedResIds();
                for (int i = 0; i < extended.length && i < resIds.length; i++) {
                    if (!map.containsKey(extended[i])) {
                        map.put(extended[i], resIds[i]);
                    }
                }
            }
        } catch (Throwable t) {
            MLog.error(TAG, "emoticon table not loaded", t);
        }
        List<String> sorted = new ArrayList<>(map.keySet());
        // Longest first, so a code never matches as the prefix of a longer one.
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
        StringBuilder regex = new StringBuilder();
        for (String code : sorted) {
            if (regex.length() > 0) {
                regex.append('|');
            }
            regex.append(Pattern.quote(code));
        }
        pattern = regex.length() > 0 ? Pattern.compile(regex.toString()) : null;
        emoticonCodes = codes;
        codeToRes = map;
    }

    private static Matcher matcher(CharSequence text) {
        load();
        if (pattern == null || text == null) {
            return null;
        }
        return pattern.matcher(text);
    }

    /** The plain emoticon codes (what the input panel offers). */
    public static String[] getEmoticonCodes() {
        load();
        return Arrays.copyOf(emoticonCodes, emoticonCodes.length);
    }

    public static boolean containsEmoticon(CharSequence text, Context context) {
        Matcher m = matcher(text);
        return m != null && m.find();
    }

    /** Length of the text with each emoticon code counted as one character. */
    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = text.length();
        Matcher m = matcher(text);
        while (m != null && m.find()) {
            length -= (m.end() - m.start()) - 1;
        }
        return length;
    }

    /**
     * Cuts the text to at most maxLength characters of the raw text, never through the middle of
     * an emoticon code (a code that would be cut is dropped whole).
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        int cut = maxLength;
        Matcher m = matcher(text);
        while (m != null && m.find()) {
            if (m.start() >= maxLength) {
                break;
            }
            if (m.end() > maxLength) {
                cut = m.start();
                break;
            }
        }
        return text.substring(0, Math.max(cut, 0));
    }

    private static int lineHeight(Paint paint) {
        return (int) Math.ceil(paint.descent() - paint.ascent());
    }

    private static Drawable drawableOf(Context context, String code) {
        Integer res = codeToRes.get(code);
        if (res == null || context == null) {
            return null;
        }
        try {
            return context.getResources().getDrawable(res);
        } catch (Throwable t) {
            MLog.error(TAG, "no picture for " + code, t);
            return null;
        }
    }

    /**
     * Width the pictures take: one line height of the paint for each code in the text (callers
     * add it to the width of the raw text).
     */
    public static float measureEmoticonWidth(Context context, String text, float x, int top, int right, int bottom,
                                             Paint paint, int mode) {
        float width = 0f;
        Matcher m = matcher(text);
        while (m != null && m.find()) {
            width += lineHeight(paint);
        }
        return width;
    }

    /** Width of the text as drawn by {@link #drawText}: plain runs measured, each code one line height. */
    public static float getTextWidth(Context context, String text, float left, float baseline, int width, int height,
                                     Paint paint, int mode) {
        if (text == null) {
            return 0f;
        }
        int size = height > 0 ? height : lineHeight(paint);
        float total = 0f;
        int last = 0;
        Matcher m = matcher(text);
        while (m != null && m.find()) {
            total += paint.measureText(text, last, m.start()) + size;
            last = m.end();
        }
        return total + paint.measureText(text, last, text.length());
    }

    /**
     * Draws the text from left on the baseline; each emoticon code becomes its picture, a square of
     * height (or the paint's line height when height is not positive) resting on the baseline.
     */
    public static void drawText(Context context, Canvas canvas, String text, float left, float baseline, int width,
                                int height, Paint paint, int mode) {
        if (canvas == null || text == null) {
            return;
        }
        int size = height > 0 ? height : lineHeight(paint);
        float x = left;
        int last = 0;
        Matcher m = matcher(text);
        while (m != null && m.find()) {
            String run = text.substring(last, m.start());
            canvas.drawText(run, x, baseline, paint);
            x += paint.measureText(run);
            Drawable d = drawableOf(context, m.group());
            if (d != null) {
                int top = (int) (baseline + paint.descent()) - size;
                d.setBounds((int) x, top, (int) x + size, top + size);
                d.draw(canvas);
            }
            x += size;
            last = m.end();
        }
        canvas.drawText(text.substring(last), x, baseline, paint);
    }

    /** As {@link #drawText}, with a shadow of the given colour under the text. */
    public static void drawEmoticonText(Context context, Canvas canvas, String text, int left, int baseline, int emoticonWidth,
                                        int bottom, Paint paint, int shadowColor, int mode) {
        paint.setShadowLayer(1f, 0f, 1f, shadowColor);
        drawText(context, canvas, text, left, baseline, emoticonWidth, lineHeight(paint), paint, mode);
        paint.clearShadowLayer();
    }

    @Override
    public void applyFilter(Context context, Spannable spannable, int viewLines) {
        applyFilterWithInt(context, spannable, viewLines, 0);
    }

    @Override
    public void applyFilterWithData(Context context, Spannable spannable, int viewLines, Object data) {
        applyFilterWithInt(context, spannable, viewLines, 0);
    }

    /** Lays a picture span over each code; width is the picture's size in pixels (0: 18sp). */
    @Override
    public void applyFilterWithInt(Context context, Spannable spannable, int viewLines, int width) {
        Matcher m = matcher(spannable);
        if (m == null) {
            return;
        }
        int size = width > 0 ? width : (context != null
                ? (int) (18 * context.getResources().getDisplayMetrics().scaledDensity) : 36);
        while (m.find()) {
            Drawable d = drawableOf(context, m.group());
            if (d == null) {
                continue;
            }
            d.setBounds(0, 0, size, size);
            setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), spannable, m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
