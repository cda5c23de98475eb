/*
 * Wraps a parsed Config together with a resource id and answers lookups from it: file names and
 * full file paths for broadcast icons, and color ints for color keys. Every lookup first calls
 * hasFilesStruct or hasColorsStruct. A missing config, a null map or an empty map therefore yields
 * the fallback: an empty string for paths and -1 for colors. Full paths join the directory that
 * PreloadResUtils.getResDir gives for resId with the file name from config.files. Color strings go
 * through Color.parseColor; on a parse failure the method logs the failure and still returns -1.
 */
package com.yy.mobile.ui.fullservicebroadcast.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.ui.fullservicebroadcast.PreloadResUtils;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;

import java.io.File;

/**
 * <h1>广播配置</h1>
 */
@DontProguardClass
public class Entity {
    public static final String TAG = "Entity";

    @SerializedName("config")
    public Config config;

    /**
     * Has no SerializedName, but Gson still maps it under its own field name. The full-path
     * methods use it only to find the resource directory through PreloadResUtils.getResDir.
     */
    public int resId;

    /**
     * Returns the full path of the file under key "diamondBC". It returns an empty string when the
     * structure is missing or the entry is absent or empty. For example, if getResDir(resId) gives
     * "/res/7" and the entry is "diamond.png", the result is "/res/7/diamond.png" with the "/"
     * separator.
     */
    public String getDiamondFullPath() {
        if (hasFilesStruct() && config.files.containsKey("diamondBC") &&
                !TextUtils.isEmpty(config.files.get("diamondBC"))) {
            String resDir = PreloadResUtils.getResDir(resId);
            return resDir + File.separator + config.files.get("diamondBC");
        }
        return "";
    }

    /**
     * 钻石广播图标名称
     */
    public String getDiamondPath() {
        // Unlike getDiamondFullPath, the value is not checked for emptiness, so an empty file name
        // is returned as it stands.
        if (hasFilesStruct() && config.files.containsKey("diamondBC")) {
            return config.files.get("diamondBC");
        }
        return "";
    }

    /**
     * Does the same lookup as the fixed-key full-path methods, but with a key the caller supplies.
     * A null or empty bcMobName returns an empty string before containsKey is reached.
     */
    public String getFullPathByBcMobName(String bcMobName) {
        if (hasFilesStruct() && !TextUtils.isEmpty(bcMobName) && config.files.containsKey(bcMobName) &&
                !TextUtils.isEmpty(config.files.get(bcMobName))) {
            String resDir = PreloadResUtils.getResDir(resId);
            return resDir + File.separator + config.files.get(bcMobName);
        }
        return "";
    }

    public int getGiftNumberColorByBcTextColor(String bcTextColorId) {
        // Because -1 is also the int value of opaque white, a configured "#FFFFFFFF" comes back as
        // the same value as a missing entry.
        int color = -1;
        // The key is the id placed between "SYguangbo" and the suffix 3, so id "d" reads
        // "SYguangbod3". A null id formats as "SYguangbonull3", but the isEmpty check below
        // returns -1 before that key is used.
        String numberColorKey = String.format("SYguangbo%s3", bcTextColorId);
        //若config中有colors集合,而且集合中有key,value中有值, 即直接使用该值;
        if (hasColorsStruct() &&
                !TextUtils.isEmpty(bcTextColorId) &&
                config.colors.containsKey(numberColorKey) &&
                !TextUtils.isEmpty(config.colors.get(numberColorKey))) {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws on
                // anything it cannot read. Here the failure is logged at debug level and color
                // stays -1.
                color = Color.parseColor(config.colors.get(numberColorKey));
            } catch (Throwable t) {
                MLog.debugWithObject(TAG, "getGiftNumberColorByBcTextColor unknow color: " + bcTextColorId, t);
            }
        }
        return color;
    }

    /**
     * Follows the same rules as getDiamondFullPath, reading key "goldBC".
     */
    public String getGoldFullPath() {
        if (hasFilesStruct() && config.files.containsKey("goldBC") &&
                !TextUtils.isEmpty(config.files.get("goldBC"))) {
            String resDir = PreloadResUtils.getResDir(resId);
            return resDir + File.separator + config.files.get("goldBC");
        }
        return "";
    }

    /**
     * 金块广播图标名称
     */
    public String getGoldPath() {
        // As in getDiamondPath, an empty value is returned without a check.
        if (hasFilesStruct() && config.files.containsKey("goldBC")) {
            return config.files.get("goldBC");
        }
        return "";
    }

    /**
     * 通过bcTextColorId拼接成"SYguangbod1"后从colors中获取到广播名字部分颜色
     *
     * @return 广播名字部分的颜色, 若没有对应的颜色返回-1;
     */
    public int getNameColorByBcTextColor(String bcTextColorId) {
        int color = -1;
        String nameColorKey = String.format("SYguangbo%s1", bcTextColorId);
        //若config中有colors集合,而且集合中有key,value中有值, 即直接使用该值;
        if (hasColorsStruct() &&
                !TextUtils.isEmpty(bcTextColorId) &&
                config.colors.containsKey(nameColorKey) &&
                !TextUtils.isEmpty(config.colors.get(nameColorKey))) {
            try {
                // A parse failure here is logged as an error with its throwable, unlike the
                // debug-level log in getGiftNumberColorByBcTextColor.
                color = Color.parseColor(config.colors.get(nameColorKey));
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(TAG, "getNameColorByBcTextColor unknow color: " + bcTextColorId, t);
            }
        }
        return color;
    }

    /**
     * Returns the bare file name for bcMobName, without the resource directory. Unlike
     * getDiamondPath, it also treats an empty value as absent.
     */
    public String getPathByBcMobName(String bcMobName) {
        if (hasFilesStruct() && !TextUtils.isEmpty(bcMobName) && config.files.containsKey(bcMobName) &&
                !TextUtils.isEmpty(config.files.get(bcMobName))) {
            return config.files.get(bcMobName);
        }

        return "";
    }

    /**
     * 银块广播图标完整路径
     */
    public String getSilverFullPath() {
        // Follows the same rules as getDiamondFullPath, reading key "silverBC".
        if (hasFilesStruct() && config.files.containsKey("silverBC") &&
                !TextUtils.isEmpty(config.files.get("silverBC"))) {
            String resDir = PreloadResUtils.getResDir(resId);
            return resDir + File.separator + config.files.get("silverBC");
        }
        return "";
    }

    /**
     * 银块广播图标名称
     */
    public String getSilverPath() {
        if (hasFilesStruct() && config.files.containsKey("silverBC")) {
            return config.files.get("silverBC");
        }
        return "";
    }

    /**
     * 通过bcTextColorId拼接成"SYguangbod2"后从colors中获取到广播 "送给" 部分颜色
     *
     * @return 广播"送给"部分颜色, 若没有对应的颜色返回-1;
     */
    public int getSonggeiColorByBcTextColor(String bcTextColorId) {
        int color = -1;
        String songgeiColorKey = String.format("SYguangbo%s2", bcTextColorId);
        //若config中有colors集合,而且集合中有key,value中有值, 即直接使用该值;
        if (hasColorsStruct() &&
                !TextUtils.isEmpty(bcTextColorId) &&
                config.colors.containsKey(songgeiColorKey) &&
                !TextUtils.isEmpty(config.colors.get(songgeiColorKey))) {
            try {
                color = Color.parseColor(config.colors.get(songgeiColorKey));
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(TAG, "getSonggeiColorByBcTextColor unknow color: " + bcTextColorId, t);
            }
        }
        return color;
    }

    /**
     * Is true only when config exists and its colors map is non-null and non-empty. Every color
     * getter calls it first, so the later containsKey and get calls cannot reach a null config or
     * map.
     */
    public boolean hasColorsStruct() {
        return config != null && config.colors != null && !config.colors.isEmpty();
    }

    /**
     * Works like hasColorsStruct for the files map. An empty files map counts as having no
     * structure, so every path getter falls back to an empty string.
     */
    public boolean hasFilesStruct() {
        return config != null && config.files != null && !config.files.isEmpty();
    }

    public int getChannelColorByBcTextColor(String bcTextColorId) {
        int color = -1;
        // Suffix 4 of the same key scheme; id "d" reads "SYguangbod4".
        String channelColorKey = String.format("SYguangbo%s4", bcTextColorId);
        //若config中有colors集合,而且集合中有key,value中有值, 即直接使用该值;
        if (hasColorsStruct() &&
                !TextUtils.isEmpty(bcTextColorId) &&
                config.colors.containsKey(channelColorKey) &&
                !TextUtils.isEmpty(config.colors.get(channelColorKey))) {
            try {
                color = Color.parseColor(config.colors.get(channelColorKey));
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(TAG, "getChannelColorByBcTextColor unknow color: " + bcTextColorId, t);
            }
        }
        return color;
    }

    /**
     * Reads the fixed key "SYguangboa1" instead of building a key from an id. The try block also
     * covers the lookup, so any throwable along the way is logged and -1 is returned.
     */
    public int getColorIntsYguangboa1() {
        int colorInt = -1;
        try {
            if (hasColorsStruct()) {
                if (config.colors.containsKey("SYguangboa1") &&
                        !TextUtils.isEmpty(config.colors.get("SYguangboa1"))) {
                    colorInt = Color.parseColor(config.colors.get("SYguangboa1"));
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    /**
     * Same pattern with key "SYguangboa2"; the a, b and c getters differ only in the key they
     * read.
     */
    public int getColorIntsYguangboa2() {
        int colorInt = -1;
        try {
            if (hasColorsStruct()) {
                if (config.colors.containsKey("SYguangboa2") &&
                        !TextUtils.isEmpty(config.colors.get("SYguangboa2"))) {
                    colorInt = Color.parseColor(config.colors.get("SYguangboa2"));
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    public int getColorIntsYguangboa3() {
        int colorInt = -1;
        try {
            if (hasColorsStruct()) {
                if (config.colors.containsKey("SYguangboa3") &&
                        !TextUtils.isEmpty(config.colors.get("SYguangboa3"))) {
                    colorInt = Color.parseColor(config.colors.get("SYguangboa3"));
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    public int getColorIntsYguangboa4() {
        int colorInt = -1;
        try {
            if (hasColorsStruct()) {
                if (config.colors.containsKey("SYguangboa4") &&
                        !TextUtils.isEmpty(config.colors.get("SYguangboa4"))) {
                    colorInt = Color.parseColor(config.colors.get("SYguangboa4"));
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    /**
     * The b group repeats the a-group pattern with keys "SYguangbob1" to "SYguangbob4".
     */
    public int getColorIntsYguangbob1() {
        int colorInt = -1;
        try {
            if (hasColorsStruct()) {
                if (config.colors.containsKey("SYguangbob1") &&
                        !TextUtils.isEmpty(config.colors.get("SYguangbob1"))) {
                    colorInt = Color.parseColor(config.colors.get("SYguangbob1"));
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    public int getColorIntsYguangbob2() {
        int colorInt = -1;
        try {
            if (hasColorsStruct()) {
                if (config.colors.containsKey("SYguangbob2") &&
                        !TextUtils.isEmpty(config.colors.get("SYguangbob2"))) {
                    colorInt = Color.parseColor(config.colors.get("SYguangbob2"));
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    public int getColorIntsYguangbob3() {
        int colorInt = -1;
        try {
            if (hasColorsStruct()) {
                if (config.colors.containsKey("SYguangbob3") &&
                        !TextUtils.isEmpty(config.colors.get("SYguangbob3"))) {
                    colorInt = Color.parseColor(config.colors.get("SYguangbob3"));
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    public int getColorIntsYguangbob4() {
        int colorInt = -1;
        try {
            if (hasColorsStruct()) {
                if (config.colors.containsKey("SYguangbob4") &&
                        !TextUtils.isEmpty(config.colors.get("SYguangbob4"))) {
                    colorInt = Color.parseColor(config.colors.get("SYguangbob4"));
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    /**
     * The c group repeats the same pattern with keys "SYguangboc1" to "SYguangboc4".
     */
    public int getColorIntsYguangboc1() {
        int colorInt = -1;
        try {
            if (hasColorsStruct()) {
                if (config.colors.containsKey("SYguangboc1") &&
                        !TextUtils.isEmpty(config.colors.get("SYguangboc1"))) {
                    colorInt = Color.parseColor(config.colors.get("SYguangboc1"));
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    public int getColorIntsYguangboc2() {
        int colorInt = -1;
        try {
            // The hasColorsStruct check is part of the same condition, so a missing colors map
            // stops the check before any map access.
            if (hasColorsStruct() &&
                    config.colors.containsKey("SYguangboc2") &&
                    config.colors.containsKey("SYguangboc2") &&
                    !TextUtils.isEmpty(config.colors.get("SYguangboc2"))) {
                colorInt = Color.parseColor(config.colors.get("SYguangboc2"));
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    public int getColorIntsYguangboc3() {
        int colorInt = -1;
        try {
            if (hasColorsStruct() &&
                    config.colors.containsKey("SYguangboc3") &&
                    !TextUtils.isEmpty(config.colors.get("SYguangboc3"))) {
                colorInt = Color.parseColor(config.colors.get("SYguangboc3"));
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    public int getColorIntsYguangboc4() {
        int colorInt = -1;
        try {
            if (hasColorsStruct() &&
                    config.colors.containsKey("SYguangboc4") &&
                    !TextUtils.isEmpty(config.colors.get("SYguangboc4"))) {
                colorInt = Color.parseColor(config.colors.get("SYguangboc4"));
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
        return colorInt;
    }

    @Override
    public String toString() {
        return "Entity{" +
                "config=" + config +
                ", resId=" + resId +
                '}';
    }
}
