/*
 * Holds one home-module title as public fields that Gson fills by their @SerializedName keys, each
 * the same as its field name. A chain of constructors builds titles in code: each constructor past
 * the ten-argument one calls a shorter one, then sets its own extra fields. The nested TitleStyle
 * carries the title's background and text colours.
 */
package com.garvato.core.live.livedata;

import com.google.gson.annotations.SerializedName;

/**
 * The title row (LineData type 101/104) of a home module: the module's id, type and name, where
 * its "more" link goes, and how its background is drawn.
 */
public class CommonTitleInfo {

    @SerializedName("moduleId")
    public int moduleId;

    @SerializedName("type")
    public int type;

    /** The id of the module whose rows the title row is placed with (set by HomeListInfo). */
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public int icon;

    @SerializedName("head")
    public int head;

    @SerializedName("url")
    public String url;

    @SerializedName("pageable")
    public int pageable;

    @SerializedName("duplicate")
    public int duplicate;

    @SerializedName("recommend")
    public int recommend;

    @SerializedName("pageId")
    public String pageId;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("bgImg")
    public String bgImg;

    @SerializedName("topImg")
    public String topImg;

    /** True for the title of TypeOneListInfo.convertData. */
    @SerializedName("isConvertData")
    public boolean isConvertData;

    @SerializedName("titleStyle")
    public TitleStyle titleStyle;

    /**
     * Used when titles are parsed from JSON; every field starts at 0, false or null.
     */
    public CommonTitleInfo() {
    }

    public CommonTitleInfo(int moduleId, int type, String name, int icon, int head, String url, int pageable,
                           int duplicate, int recommend, String pageId) {
        this.moduleId = moduleId;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.head = head;
        this.url = url;
        this.pageable = pageable;
        this.duplicate = duplicate;
        this.recommend = recommend;
        this.pageId = pageId;
    }

    public CommonTitleInfo(int moduleId, int type, String name, int icon, int head, String url, int pageable,
                           int duplicate, int recommend, String pageId, String iconUrl) {
        this(moduleId, type, name, icon, head, url, pageable, duplicate, recommend, pageId);
        this.iconUrl = iconUrl;
    }

    /**
     * Unlike its siblings, this one takes pageable before url, and bgImg in place of pageId, and
     * it passes pageId as null. For example, (1, 101, "Hot", 0, 0, 2, "u", "bg", 1, 0) gives
     * pageable 2, url "u", bgImg "bg", duplicate 1 and recommend 0.
     */
    public CommonTitleInfo(int moduleId, int type, String name, int icon, int head, int pageable, String url,
                           String bgImg, int duplicate, int recommend) {
        this(moduleId, type, name, icon, head, url, pageable, duplicate, recommend, null);
        this.bgImg = bgImg;
    }

    /**
     * pageable, duplicate and recommend are fixed to 0 and pageId to null, so titles built this
     * way carry only the topImg, isConvertData and iconUrl extras.
     */
    public CommonTitleInfo(int moduleId, int type, String name, int icon, int head, String url, String topImg,
                           boolean isConvertData, String iconUrl) {
        this(moduleId, type, name, icon, head, url, 0, 0, 0, null, iconUrl);
        this.topImg = topImg;
        this.isConvertData = isConvertData;
    }

    public CommonTitleInfo(int moduleId, int type, String name, int icon, int head, String url, String topImg,
                           boolean isConvertData, String iconUrl, TitleStyle titleStyle) {
        this(moduleId, type, name, icon, head, url, topImg, isConvertData, iconUrl);
        this.titleStyle = titleStyle;
    }

    /** Title background picture and colours (module type 1008). */
    public static class TitleStyle {
        @SerializedName("bgUrl")
        public String bgUrl;

        @SerializedName("bgColor")
        public String bgColor;

        @SerializedName("textColor")
        public String textColor;

        /**
         * TitleStyle has no no-argument constructor; this is its only one, and it stores the three
         * strings as given, null included.
         */
        public TitleStyle(String bgUrl, String bgColor, String textColor) {
            this.bgUrl = bgUrl;
            this.bgColor = bgColor;
            this.textColor = textColor;
        }
    }
}
