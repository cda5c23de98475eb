/*
 * Deprecated URL helper that changes nothing. Every URL method returns the URL it was given and
 * ignores any size or view arguments, and isEnabled returns false for any URL.
 */
package com.yy.mobile.imageloader;

import android.widget.ImageView;

/**
 * @deprecated 已不再对图片url做任何处理
 */
@Deprecated
public class BS2Helper {

    /**
     * 原样返回url
     */
    @Deprecated
    public static String normalizeUrl(String url) {
        return url;
    }

    /**
     * 原样返回url，忽略传入的宽高
     */
    @Deprecated
    public static String normalizeUrlWithSize(String url, int width, int height) {
        return url;
    }



    /**
     * 原样返回url作为缓存Key
     */
    @Deprecated
    public static String toCacheKey(String url) {
        return url;
    }

    /**
     * 原样返回url，忽略传入的ImageView
     */
    @Deprecated
    public static String normalizeUrlForView(String url, ImageView imageView) {
        return url;
    }

    /**
     * 始终返回false
     */
    @Deprecated
    public static boolean isEnabled(String url) {
        return false;
    }
}
