/*
 * Checks whether a string is a valid color in one of two forms: '#' followed by hex digits with a
 * total length of 7 or 9, or a name in NAME_TO_COLOR. That map is filled once in the static block
 * with ARGB values. isColorString turns every parse failure into false.
 */
package com.yy.mobile.ui.utils;

import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Locale;

/*
 * Color 扩展，判断颜色字符串是否合法，在空字符串、null、或格式异常的情况下返回 false（Color.parseColor 会抛异常）
 */
public class ColorUtils {
    public static final String TAG = "ColorUtils";

    public final static int BLACK = 0xFF000000;

    public final static int DARK_GRAY = 0xFF444444;

    public final static int GRAY = 0xFF888888;

    public final static int LIGHT_GRAY = 0xFFCCCCCC;

    public final static int WHITE = 0xFFFFFFFF;

    public final static int RED = 0xFFFF0000;

    public final static int GREEN = 0xFF00FF00;

    public final static int BLUE = 0xFF0000FF;

    public final static int YELLOW = 0xFFFFFF00;

    public final static int CYAN = 0xFF00FFFF;

    public final static int MAGENTA = 0xFFFF00FF;

    public final static int TRANSPARENT = 0;

    public static final HashMap<String, Integer> NAME_TO_COLOR = new HashMap<String, Integer>();

    static {
        NAME_TO_COLOR.put("black", BLACK);
        NAME_TO_COLOR.put("darkgray", DARK_GRAY);
        NAME_TO_COLOR.put("gray", GRAY);
        NAME_TO_COLOR.put("lightgray", LIGHT_GRAY);
        NAME_TO_COLOR.put("white", WHITE);
        NAME_TO_COLOR.put("red", RED);
        NAME_TO_COLOR.put("green", GREEN);
        NAME_TO_COLOR.put("blue", BLUE);
        NAME_TO_COLOR.put("yellow", YELLOW);
        NAME_TO_COLOR.put("cyan", CYAN);
        NAME_TO_COLOR.put("magenta", MAGENTA);

        // The aliases map to the same values as the constants above, so "aqua" and "cyan" both
        // give 0xFF00FFFF.
        NAME_TO_COLOR.put("aqua", 0xFF00FFFF);
        NAME_TO_COLOR.put("fuchsia", 0xFFFF00FF);
        NAME_TO_COLOR.put("darkgrey", 0xFF444444);
        NAME_TO_COLOR.put("grey", 0xFF888888);
        NAME_TO_COLOR.put("lightgrey", 0xFFCCCCCC);
        NAME_TO_COLOR.put("lime", 0xFF00FF00);
        NAME_TO_COLOR.put("maroon", 0xFF800000);
        NAME_TO_COLOR.put("navy", 0xFF000080);
        NAME_TO_COLOR.put("olive", 0xFF808000);
        NAME_TO_COLOR.put("purple", 0xFF800080);
        NAME_TO_COLOR.put("silver", 0xFFC0C0C0);
        NAME_TO_COLOR.put("teal", 0xFF008080);
    }

    public static boolean isColorString(String colorString) {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(colorString))
                return false;
            if (colorString.charAt(0) == '#') {
                // The parse only serves to reject non-hex text by throwing, and the catch turns
                // that into false. A bare "#" also throws, on the empty substring. Long is wide
                // enough for eight hex digits.
                Long color = Long.parseLong(colorString.substring(1), 16);
                // The length includes the '#': "#FF0000" (7) and "#80FF0000" (9) pass, while
                // "#FFF" parses but fails the length check.
                result = (colorString.length() == 7 || colorString.length() == 9);
            } else {
                // Lowercasing with Locale.ROOT makes name matching case-insensitive regardless of
                // the device locale, so "Teal" finds "teal".
                result = (NAME_TO_COLOR.get(colorString.toLowerCase(Locale.ROOT)) != null);
            }
        } catch (Exception e) {
            MLog.warn(TAG, e.getMessage());
            result = false;
        }
        return result;
    }
}
