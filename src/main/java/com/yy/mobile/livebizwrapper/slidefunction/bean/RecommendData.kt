/*
 * Wraps a console recommendation response in which type picks which of two lists carries the
 * payload; isDataValid checks that the list matching type is non-empty.
 */
package com.yy.mobile.livebizwrapper.slidefunction.bean

import com.yy.mobile.util.DontProguardClass

/**
 * 控台推荐接口数据类型
 */
@DontProguardClass
class RecommendData {

    /**
     * 0-推荐直播源
     * 1-推荐频道活动
     */
    var type = 0

    /** 频道活动列表 */
    var activitySourceInfoList: List<ActivitySourceInfo> = ArrayList()

     /** 直播源列表 */
    var liveSourceInfoList: List<LiveSourceInfo> = ArrayList()

    /**
     * 判断频道活动数据是否完整
     */
    private val activitySourceValid: Boolean
        get() = type == 1 && !activitySourceInfoList.isNullOrEmpty()

    /**
     * 判断直播源数据是否完整
     */
    private val anchorSourceValid: Boolean
        get() = type == 0 && !liveSourceInfoList.isNullOrEmpty()

    /**
     * For example, type 1 with two activities is valid, while type 0 with only activities, or type
     * 2, is invalid because neither private check matches.
     */
    val isDataValid: Boolean
        get() = activitySourceValid || anchorSourceValid

    override fun toString() = "recommendData {" +
            "type=" + type +
            ", activitySource={" + activitySourceInfoList?.joinToString(prefix = "[", postfix = "]") { it.toString() } +
            ", anchorSource={" + liveSourceInfoList?.joinToString(prefix = "[", postfix = "]") { it.toString() } + "}}"
}
