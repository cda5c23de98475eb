/*
 * Shared string keys for statistics reporting: event ids, each followed by the sub-action codes
 * that belong to it, plus a few named metric keys.
 */
package com.duowan.mobile.basemedia.utils;

/**
 * @file name : HiidoConst.java
 * @file describe : 常量或者公共methodID,eventID
 */
public interface HiidoConst {

    String INFO_EVENT_ID = "sjyyinfo";

    String SDK_VIDEO_EVENT_ID = "sdksjvideo";

    //进入频道事件
    String CHANNEL_IN_EVENT_ID = "sjyychannelin";
    //退出频道事件
    String CHANNEL_EXIT_EVENT_ID = "sjyychanexit";
    //视频操作事件
    String VIDEO_DO_EVENT_ID = "sjyyvediodo";

    String CHANNEL_DO_EVENT_ID = "sjyychndo";

    /**
     * 频道事件-业务通用
     */

    String EVENT_52002= "52002";
    // 1-查看普通主播直播间  2-查看官频、超管等特殊主播直播间 3-查看非主播用户的直播间
    String SUB_ACTION_0002_A = "0002";

    /**
     * 免费弹幕一周留存率： 新增用户一周内打开免费弹幕时长总和/用户数
     */
    String FREE_SCHEMA_TIME_KEY = "FreeSchemaTime";

    /**
     * 直播间频道页面滚动的埋点key
     */
    String HOME_SCROLL_KEY = "HomeScroll";


    /**
     * key本周内进入免费弹幕的用户数
     */
    String FREE_SCHEMA_IN_KEY = "FreeSchemaIn";


    /**
     * 频道日常页面
     */

    String EVENT_53501 = "53501";
    //1-隐藏评论开启，2-隐藏评论关闭
    String SUB_ACTION_0001_A = "0001";
    //1-发送浮心消息，2-发送浮心消息（贵宾），3-上麦开始，4-上麦结束，5-插麦开始，6-插麦结束
    String SUB_ACTION_0002_B = "0002";
    /**
     * These four codes have no description of their own.
     */
    String SUB_ACTION_0003 = "0003";
    String SUB_ACTION_0004 = "0004";
    String SUB_ACTION_0005 = "0005";
    String SUB_ACTION_0006 = "0006";
    /**
     * 随心欢消息提醒弹窗 会员券领取弹窗
     */
    String EVENT_56601 = "56601";

    /**
     * The same sub-action value, such as 0001, is reused under different events, so its meaning
     * depends on the event id sent with it; the letter suffixes only keep the constant names
     * distinct.
     */
    String SUB_ACTION_0001_B = "0001";
    String SUB_ACTION_0002_C = "0002";

}
