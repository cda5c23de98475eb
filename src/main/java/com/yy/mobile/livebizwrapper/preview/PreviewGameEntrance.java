/*
 * Holds a preview game entrance that Gson fills from the JSON keys named in the @SerializedName
 * annotations. extendInfo holds a JSON string, and getExtendValue reads single values from it on
 * demand.
 */
package com.yy.mobile.livebizwrapper.preview;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewGameEntrance implements Serializable {

    /**
     * icon
     */
    @SerializedName("icon")
    public String icon;

    /**
     * title
     */
    @SerializedName("title")
    public String title;

    /**
     * name
     */
    @SerializedName("name")
    public String name;

    /**
     * entranceTip
     */
    @SerializedName("entranceTip")
    public String entranceTip = "进入游戏";

    /**
     * extendInfo，JSON 格式
     */
    @SerializedName("extendInfo")
    public String extendInfo;

    /**
     * biz
     */
    @SerializedName("biz")
    public String biz;

    public PreviewGameEntrance() {

    }

    public String getBiz() {
        return biz;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    /**
     * Returns "" when extendInfo is null or empty, when it is not valid JSON, or when the key is
     * absent. For example, with extendInfo {"a":"x"}, key "a" gives "x" and key "b" gives "".
     */
    public String getExtendValue(String key) {
        if (TextUtils.isEmpty(extendInfo)) {
            return "";
        }

        try {
            // The JSON string is parsed again on every call; the result is not cached.
            JSONObject jsonObject = new JSONObject(extendInfo);
            return jsonObject.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints only biz.
        return "PreviewGameEntrance{" +
                ", biz='" + biz + '\'' +
                '}';
    }
}
