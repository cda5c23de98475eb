/*
 * Immutable record of a tip interval in minutes, a maximum tip count and a stay time in seconds.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class FollowAnchorLivingData(
    val tipsInterval: Int,//间歇时间(min)
    val tipsCount: Int,//单敞口最大次数
    val stayTime: Int //进房后不显示计时(秒)
)
