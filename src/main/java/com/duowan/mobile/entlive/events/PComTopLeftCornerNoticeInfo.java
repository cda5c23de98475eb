/*
 * Holds one top-left-corner notice: a key string, an act URL, a Uint32 open status, and three maps
 * for integer, URL and other display fields. Every field except updateTime is final and set by the
 * constructor. The maps are stored as passed, so their contents stay mutable. toString gives a
 * readable dump of the final fields.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

public class PComTopLeftCornerNoticeInfo {
    public final String channelInfoStr; // 挂件key-str
    public final String leftTopCombinateActUrl; // 当前频道活动公告所跳转的H5
    public final Uint32 isActOpen; // 活动公告状态
    public final Map<String, Uint32> intInfo; // 整数字段：key-int map
    public final Map<String, String> urlMap; // url字段：key-url map
    public final Map<String, String> data; // 其他业务展示字段key-str map
    /**
     * The only mutable field. The constructor does not set it, so it stays 0 until something
     * assigns it.
     */
    public long updateTime = 0;

    /**
     * Parameter order differs from field order: the Uint32 status comes before the act URL string.
     */
    public PComTopLeftCornerNoticeInfo(String mChannelInfoStr,
                                       Uint32 mIsActOpen,
                                       String leftTopCombinateActUrl,
                                       Map<String, Uint32> mIntInfo,
                                       Map<String, String> mUrlMap,
                                       Map<String, String> mData) {
        this.channelInfoStr = mChannelInfoStr;
        this.isActOpen = mIsActOpen;
        this.intInfo = mIntInfo;
        this.urlMap = mUrlMap;
        this.data = mData;
        this.leftTopCombinateActUrl = leftTopCombinateActUrl;
    }

    @Override
    public String toString() {
        // Labels use prefixed names (sChannelInfoStr, mIntInfo, mUrlMap, mData) rather than the
        // field names, and updateTime is left out.
        return "PComTopLeftCornerNoticeInfo{" +
                "sChannelInfoStr='" + channelInfoStr + '\'' +
                ", leftTopCombinateActUrl='" + leftTopCombinateActUrl + '\'' +
                ", isActOpen=" + isActOpen +
                ", mIntInfo=" + intInfo +
                ", mUrlMap=" + urlMap +
                ", mData=" +data +
                '}';
    }
}
