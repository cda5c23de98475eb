/*
 * Maps a name to its index header by its first character. A leading Latin letter is upper-cased,
 * so "shanghai" gives "S". A leading "1" gives "热门", and anything else gives "定位".
 */
package com.yy.mobile.ui.cityselect.helper;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 拼音索引工具类
 */
public class PinyinUtils {

    /**
     * 获取字符串的索引字母
     */
    public static String getIndexLetter(String fullName) {
        // Null or empty input gives "定位", the same result as a leading "0".
        if (TextUtils.isEmpty(fullName)) {
            return "定位";
        }
        String indexStr = fullName.substring(0, 1);
        if (Pattern.compile("^[A-Za-z]+$").matcher(indexStr).matches()) {
            return indexStr.toUpperCase();
        }
        if ("0".equals(indexStr)) {
            return "定位";
        }
        if ("1".equals(indexStr)) {
            return "热门";
        }
        return "定位";
    }
}
