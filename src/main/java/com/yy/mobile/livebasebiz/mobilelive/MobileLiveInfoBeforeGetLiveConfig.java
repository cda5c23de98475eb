/*
 * Plain holder for a live's id, title, location, channel ids, flag and business type.
 */
package com.yy.mobile.livebasebiz.mobilelive;

/**
 * <p> 获取直播配置之前的信息
 */
public class MobileLiveInfoBeforeGetLiveConfig {
    public String liveId;
    public String title;
    public String location;

    public long cid;
    public long subcid;


    /**
     * 标记，1 是游戏直播，0是视频直播和语音直播
     */
    public int flag;
    public int bizType;
}
