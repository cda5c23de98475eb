/*
 * Data holder for one ad slot, filled by Gson: the JSON key "type" maps to typeId and "adPic" maps
 * to adIcon, while the other fields keep their own names. The three int constants give the slot
 * kinds that typeId can be compared against.
 */
package com.yy.mobile.livebizwrapper.advertisement;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

import java.util.ArrayList;

/**
 * 广告位
 */
@DontProguardClass
public class Advertisement {

    /**
     * 频道公告位
     */
    public static final int AD_CHANNEL = 1;

    /**
     * 主播贡献值位
     */
    public static final int AD_ANCHOR = 2;

    /**
     * 频道-官方广告
     */
    public static final int AD_CHANNEL_OFFICE = 3;

    /**
     * id作为唯一标识
     */
    public int id;
    /**
     * 广告类型
     */
    @SerializedName("type")
    public int typeId;

    /** 开始时间 */
    public long startTime;

    /** 结束时间 */
    public long endTime;

    /** 广告icon */
    @SerializedName("adPic")
    public String adIcon;

    /** 是否显示角标 */
    public int logo;

    /** 广告位背景图 */
    public String backgroundImg;

    /** 广告词内容*/
    public ArrayList<String> content;

    /**
     * Builds a one-line summary for logging.
     */
    @Override
    public String toString() {
        // The content list is not included, so logs show the slot's times and images but not its
        // ad text.
        return "id=" + id + ",type=" + typeId + ",startTime=" + startTime + ",endTime="
                + endTime + ",adIcon=" + adIcon + " ,logo=" + logo + ", backgroundImg= " + backgroundImg;
    }
}
