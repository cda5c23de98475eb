/*
 * Immutable settings record holding a state flag, seconds thresholds, daily count and day-interval
 * limits, display texts, and an optional GiftVO that defaults to null.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class ConfigData(
    val state: Int,
    val outAttentionDurationInSec: Int,//退房阈值，单位：秒
    val stayTimeInSec: Int, //停留阈值，单位：秒
    val dayCountLimit: Int, //单日次数上限
    val dayLimit: Int, //间隔天数限制
    val closeTime: Int, //点击按钮后收起的时间
    val floatText: String,
    val buttonText: String,
    val giftVO: GiftVO? = null
)
