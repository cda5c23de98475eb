/*
 * Builds chat message background drawables by loading a GradientDrawable resource and painting it
 * with a default shade. It then looks in the message's extension map for an "extInfo" SparseArray
 * whose EXT_INFO_KEY entry holds styling JSON as bytes. Gson parses that JSON into a CommonBean,
 * and fillMissingColorInfo fills any section Gson left null from the raw JSON. When a background
 * color exists and both VersionCheck gates pass, its color and alpha are combined into an ARGB int
 * that replaces the shade.
 */
package com.yy.mobile.livebizwrapper.chatscreen.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.livebizwrapper.chatscreen.bean.CommonBean;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelMessage;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorUtils {
    /**
     * Shade applied before any message-specific color; it stays whenever the extension data is
     * missing, malformed or gated out.
     */
    public static final String DEFAULT_SHADE_COLOR = "#4D000000";
    /**
     * Key inside the extInfo SparseArray under which the styling JSON is stored as bytes.
     */
    public static final int EXT_INFO_KEY = 28673;

    /**
     * The multi-line variant below differs only in the resource passed to buildMessageBackground.
     */
    public static Drawable createSingleLineBackground(Context context, ChannelMessage msg) {
        return buildMessageBackground(context, msg, R.drawable.public_chat_msg_entertainment_public_chat_bg);
    }

    public static Drawable createMultiLineBackground(Context context, ChannelMessage msg) {
        return buildMessageBackground(context, msg, R.drawable.public_chat_msg_entertainment_public_chat_multi_line_bg);
    }

    /**
     * Returns null only when the resource lookup itself yields null; every failure while reading
     * the message is caught, so the caller still gets the shaded drawable.
     */
    public static Drawable buildMessageBackground(Context context, ChannelMessage msg, int resId) {
        GradientDrawable drawable;
        try {
            Drawable raw = context.getDrawable(resId);
            // mutate() keeps setColor from altering the shared state of other drawables loaded
            // from the same resource; a resource that is not a GradientDrawable throws
            // ClassCastException and falls back to an empty GradientDrawable.
            drawable = null == raw ? null : (GradientDrawable) raw.mutate();
        } catch (Exception e) {
            e.printStackTrace();
            drawable = new GradientDrawable();
        }
        if (null != drawable) {
            drawable.setColor(Color.parseColor(DEFAULT_SHADE_COLOR));
        }
        CommonBean bean = null;
        try {
            MLog.info("ColorUtils", "getColor message = " + msg);
            // A null msg throws here and is swallowed by the outer catch, leaving the default
            // shade.
            if (null != msg.extensionMap && !msg.extensionMap.isEmpty() && msg.extensionMap.containsKey("extInfo")) {
                SparseArray<byte[]> extInfo = (SparseArray<byte[]>) msg.extensionMap.get("extInfo");
                if (null!= extInfo) {
                    // indexOfKey returns a negative index when the key is absent, so messages
                    // without styling data skip parsing.
                    int key = extInfo.indexOfKey(EXT_INFO_KEY);
                    if (key > -1) {
                        byte[] byteData = extInfo.get(EXT_INFO_KEY);
                        String json = new String(byteData);
                        MLog.info("ColorUtils", "getColor extInfo = " + json);
                        if (!StringUtils.isBlank(json) ) {
                            try {
                                MLog.info("ColorUtils", "getColor bean = null");
                                Type type = new TypeToken<CommonBean>(){}.getType();
                                bean = new Gson().fromJson(json, type);
                                if (null != bean) {
                                    MLog.info("ColorUtils", "getColor bean = " + bean.toString());
                                    // Fill in fields that Gson left null by reading them from the raw JSON
                                    if (bean.getBackgroundColor() == null || bean.getBigCustom() == null) {
                                        fillMissingColorInfo(bean, json);
                                    }
                                } else {
                                    MLog.info("ColorUtils", "getColor new Gson().fromJson(json, type) bean = null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MLog.info("ColorUtils", "getColor e.printStackTrace() = " + e.getMessage());
                            }
                            // Both gates pass when ver or uids is empty per StringUtils.isEmpty,
                            // so a color with neither field applies to every client and user.
                            if (null != bean && null != bean.getBackgroundColor() && VersionCheck.isHostVersionAvailable(bean.getBackgroundColor().getVer()) && VersionCheck.isUidsAvailable(bean.getBackgroundColor().getUids())) {
                                MLog.info("ColorUtils", "getColor bean = " + bean.toString());
                                // A missing or non-numeric colorAlpha throws here and is caught by
                                // the outer handler, keeping the default shade.
                                float alpha = Float.parseFloat(bean.getBackgroundColor().getColorAlpha());
                                String color =bean.getBackgroundColor().getColor();
                                if (null != drawable) {
                                    drawable.setColor(parseColorWithAlpha(color, alpha));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Reads the raw JSON with org.json and sets only the sections still null, mutating the
     * caller's bean in place; missing keys inside a section become empty strings through
     * optString, and invalid JSON is logged and leaves the bean as it was.
     */
    public static void fillMissingColorInfo(CommonBean bean, String json) {
        try {
            if (bean == null) {
                bean = new CommonBean();
            }
            JSONObject jsonObject = new JSONObject(json);
            if (bean.getBackgroundColor() == null) {
                JSONObject colorObj = jsonObject.optJSONObject("backgroundColor");
                if (colorObj != null) {
                    CommonBean.ColorInfo colorInfo = new CommonBean.ColorInfo();
                    colorInfo.setColor(colorObj.optString("color"));
                    colorInfo.setColorAlpha(colorObj.optString("colorAlpha"));
                    colorInfo.setVer(colorObj.optString("ver"));
                    colorInfo.setUids(colorObj.optString("uids"));
                    bean.setBackgroundColor(colorInfo);
                }
            }
            if (bean.getBigCustom() == null) {
                JSONObject customObj = jsonObject.optJSONObject("bigCustom");
                if (customObj != null) {
                    CommonBean.CustomerInfo customerInfo = new CommonBean.CustomerInfo();
                    customerInfo.setLevel(customObj.optString("level"));
                    bean.setBigCustom(customerInfo);
                }
            }
            MLog.info("ColorUtils", "fromJson bean = " + bean.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.info("ColorUtils", "fromJson e = " + e.getMessage());
        }
    }

    /**
     * Expects six hex digits with or without a leading '#' and alpha between 0 and 1; for example
     * "#FF0000" with 0.5 gives (int)(127.5) = 127, hex "7F", so "#7FFF0000", which
     * Color.parseColor reads as ARGB.
     */
    public static int parseColorWithAlpha(String color, float alpha) {
        MLog.info("ColorUtils", "getColor color = " + color);
        MLog.info("ColorUtils", "getColor alpha = " + alpha);
        String colorTmp = color;
        if (colorTmp.startsWith("#")) {
            colorTmp = colorTmp.replace("#", "");
        }
        if (!colorTmp.startsWith("#")) {
            colorTmp = "#" + toHexByte((int) (alpha * 255)) + colorTmp;
        }
        MLog.info("ColorUtils", "getColor color = " + colorTmp);
        return Color.parseColor(colorTmp);
    }

    /**
     * Zero-pads to at least two upper-case hex digits, so 10 becomes "0A"; values above 255
     * produce more than two digits.
     */
    public static String toHexByte(int val) {
        return String.format("%02X", val);
    }

}
