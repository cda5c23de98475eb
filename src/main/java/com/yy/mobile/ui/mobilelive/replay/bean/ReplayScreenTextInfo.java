/*
 * Gson-bound snapshot of replay screen text at a given time. The layout and screenText values
 * arrive as JSON strings inside the JSON, and the convert methods parse them into typed lists.
 * convertList fills both list fields and returns the same object, so parsing can be chained onto
 * deserialization.
 */
package com.yy.mobile.ui.mobilelive.replay.bean;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mobile.plugin.homepage.livedata.GsonParser;
import com.yy.mobile.liveapi.stickertext.entity.VideoLayoutInfo;
import com.yy.mobile.util.DontProguardClass;

import java.util.List;

@DontProguardClass
public class ReplayScreenTextInfo {

    @SerializedName("time")
    public Long time;
    @SerializedName("layout")
    public String layoutStr;
    @SerializedName("screenText")
    public String screenTextStr;

    /**
     * Filled by convertList from screenTextStr and layoutStr; until it runs they hold only what
     * Gson bound by field name, which may be null.
     */
    public List<ReplayScreenItem> screenTextList;
    public List<VideoLayoutInfo> layoutList;

    /**
     * No args constructor for use in serialization
     *
     */
    public ReplayScreenTextInfo() {
    }

    public List<VideoLayoutInfo> convertLayoutInfos(){
        // Parses layoutStr as a list of VideoLayoutInfo, again on every call.
        return GsonParser.fromJsonType(layoutStr, new TypeToken<List<VideoLayoutInfo>>() {}.getType());
    }

    public ReplayScreenTextInfo convertList(){
        // Each call replaces both lists with freshly parsed results, overwriting anything set
        // before.
        screenTextList = convertScreenTextList();
        layoutList = convertLayoutInfos();
        return this;
    }

    public List<ReplayScreenItem> convertScreenTextList(){
        return GsonParser.fromJsonType(screenTextStr, new TypeToken<List<ReplayScreenItem>>() {}.getType());
    }
    /**
     *
     * @return
     * The time
     */
    public Long getTime() {
        return time;
    }

    /**
     *
     * @param layout
     * The layout
     */
    public void setLayout(String layout) {
        this.layoutStr = layout;
    }

    /**
     *
     * @param screenText
     * The screenText
     */
    public void setScreenText(String screenText) {
        this.screenTextStr = screenText;
    }

    /**
     *
     * @param time
     * The time
     */
    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Shows the parsed lists and the time, but not the raw JSON strings.
        return "ReplayScreenTextInfo{" +
                "screenTextList=" + screenTextList +
                ", layoutList=" + layoutList +
                ", time=" + time +
                '}';
    }
}
