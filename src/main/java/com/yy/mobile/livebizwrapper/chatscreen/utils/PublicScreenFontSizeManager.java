/*
 * Persists the public screen font size in CommonPref, announces each change on RxBus, and turns
 * the stored size into a scale ratio. It also keeps two red-point flags that show until marked
 * read.
 */
package com.yy.mobile.livebizwrapper.chatscreen.utils;

import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.PublicScreenFontSizeChangedEvent;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

public class PublicScreenFontSizeManager {

    public static final String TAG = "PublicScreenFontSizeManager";
    public static final String FONT_SIZE_KEY = "public_screen_font_size";
    /* Basic Red Point*/
    public static final String BASIC_RED_POINT_KEY = "font_setting_basic_red_point";
    /* Second Basic Red Point*/
    public static final String SECOND_BASIC_RED_POINT_KEY = "font_setting_second_basic_red_point";

    public static void saveFontSize(int fontSize) {
        MLog.debug(TAG, "save font size: " + fontSize);
        CommonPref.getInstance().putInt(FONT_SIZE_KEY, fontSize);
        // The event carries the new size itself, so listeners get the value without reading the
        // preference.
        PublicScreenFontSizeChangedEvent publicScreenFontSizeChangedEvent = new PublicScreenFontSizeChangedEvent(fontSize);
        RxBus.getDefault().post(publicScreenFontSizeChangedEvent);
    }

    public static int getFontSize() {
        // Returned when no size has ever been saved.
        int defaultFontSize = 14;
        return CommonPref.getInstance().getInt(FONT_SIZE_KEY, defaultFontSize);
    }

    /**
     * Public comment font size can be adjusted relative to the adaptive font size through the ratio.
     * @return Return the ratio to achieve automatic scaling of fonts
     */
    public static float getFontSizeRatio() {
        int ratio = getFontSize();
        float dimen;

        // Only 14, 17 and 20 map to distinct ratios; a stored 17 gives 1.2, while any other value
        // such as 16 falls back to 1.0.
        switch (ratio) {
            case 14:
                dimen = 1.0f;
                break;
            case 17:
                dimen = 1.2f;
                break;
            case 20:
                dimen = 1.4f;
                break;
            default:
                dimen = 1.0f;
                break;
        }
        MLog.info(TAG,"getRatio is ratio: " + dimen);
        return dimen;
    }

    /**
     * Both flags default to true, so a red point shows until its mark method stores false; nothing
     * here sets them back to true.
     */
    public static void markBasicRedPointRead() {
        CommonPref.getInstance().putBoolean(BASIC_RED_POINT_KEY, false);
    }

    public static void markSecondBasicRedPointRead() {
        CommonPref.getInstance().putBoolean(SECOND_BASIC_RED_POINT_KEY, false);
    }

    public static boolean shouldShowBasicRedPoint() {
        return CommonPref.getInstance().getBoolean(BASIC_RED_POINT_KEY, true);
    }

    public static boolean shouldShowSecondBasicRedPoint() {
        return CommonPref.getInstance().getBoolean(SECOND_BASIC_RED_POINT_KEY, true);
    }
}
