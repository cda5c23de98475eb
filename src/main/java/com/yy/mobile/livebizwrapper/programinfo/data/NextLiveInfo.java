/*
 * Mutable holder for an upcoming live broadcast, with public fields defaulting to empty strings
 * and zeros. reset restores those defaults, and toString formats the holder for logging.
 */
package com.yy.mobile.livebizwrapper.programinfo.data;

import java.util.Map;

/**
 * 接下来直播信息
 */
public class NextLiveInfo {
    /** 接下来直播的主播昵称 */
    public String nextAnchorName = "";
    /** 接下来直播的主播ID */
    public String nextAnchorUid = "";

    /** 剩余时间 */
    public int leftTime = 0;
    /** 时间间隔 */
    public int timeInterval = 0;
    /** 类型 */
    public int type = 0;

    /**
     * Starts null, so toString prints "extendInfo=null" until a caller assigns a map.
     */
    public Map<String, String> extendInfo = null;

    /**
     * 重置成员变量（extendInfo 除外）
     */
    public void reset() {
        nextAnchorName = "";
        nextAnchorUid = "";
        leftTime = 0;
        timeInterval = 0;
        type = 0;
    }

    @Override
    public String toString() {
        return "NextLiveInfo:" + "{nextAnchorName=" + nextAnchorName + ",nextAnchorUid=" + nextAnchorUid
                + ", leftTime=" + leftTime + ", timeInterval=" + timeInterval + "，type=" + type
                + ", extendInfo=" + extendInfo + "}";
    }
}
