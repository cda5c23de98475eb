/*
 * Measures string display length by character range and reads the system navigation bar height.
 */
package com.yy.mobile.livebizwrapper.utils;

import android.content.Context;
import android.content.res.Resources;

import com.yy.mobile.util.ScreenUtil;

public class CommonUtils {
    public static final String TAG = "CommonUtils";

    public static boolean containsChinese(String str){
        for(int i=0;i<str.length();i++) {
            String temp = str.substring(i, i + 1);
            if(temp.matches("[\u0391-\uFFE5]")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each character in that range counts 2 and every other counts 1, so "ab" plus one such
     * character gives 4.
     */
    public static int getDisplayLength(String str){
        int len = 0;
        for(int i=0;i<str.length();i++) {
            String temp = str.substring(i, i + 1);
            if(temp.matches("[\u0391-\uFFE5]")) {
                len=len+2;
            } else {
                len++;
            }
        }
        return len;
    }

    public static boolean hasNavigationBar(Context context) {
        return ScreenUtil.isNavigationBarAvailable(context);
    }

    public static int getNavigationBarHeight(Context context) {
        int height = 0;

        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimension. The height then
        // stays 0, as it does when no bar is available.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0 && hasNavigationBar(context)) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

}
