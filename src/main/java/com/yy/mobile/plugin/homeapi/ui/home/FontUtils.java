/*
 * Typefaces are created from asset files on first request and cached per FontType in a
 * synchronized Hashtable that all callers share. A failed read is logged and not cached, so the
 * next call tries again. A null context gives null unless the font is already cached.
 */
package com.yy.mobile.plugin.homeapi.ui.home;

import android.content.Context;
import android.graphics.Typeface;

import com.yy.mobile.util.log.MLog;

import java.util.Hashtable;

/**
 * Loads the home pages' fonts from assets and keeps each one once loaded; null when a font cannot
 * be read.
 */
public class FontUtils {

    private static final String TAG = "FontUtils";
    private static final Hashtable<FontType, Typeface> typefaceCache = new Hashtable<>();

    public enum FontType {
        DINCond_Bold("fonts/DINCond-Bold.otf"),
        YY_Regular(FontfileKt.FONT_YY_REGULAR);

        final String path;

        FontType(String path) {
            this.path = path;
        }
    }

    public static Typeface getTypeface(Context context, FontType fontType) {
        Typeface typeface = typefaceCache.get(fontType);
        if (typeface == null && context != null) {
            try {
                // createFromAsset throws for a missing or unreadable asset; the catch turns that
                // into a null result instead of a crash.
                typeface = Typeface.createFromAsset(context.getAssets(), fontType.path);
                typefaceCache.put(fontType, typeface);
            } catch (Throwable e) {
                MLog.error(TAG, "getTypeface failed, fontType=" + fontType + " " + e);
            }
        }
        return typeface;
    }

    /**
     * getTypeFace and getFont only forward to getTypeface, so all three share one cache.
     */
    public static Typeface getTypeFace(Context context, FontType fontType) {
        return getTypeface(context, fontType);
    }

    public static Typeface getFont(Context context, FontType fontType) {
        return getTypeface(context, fontType);
    }
}
