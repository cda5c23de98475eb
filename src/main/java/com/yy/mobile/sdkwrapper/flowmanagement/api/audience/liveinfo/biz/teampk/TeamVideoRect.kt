package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk

/**
 *
 * @param left Player Video Frame Left
 * @param right Player Video Frame Right
 * @param top Player Video Frame Top
 * @param bottom Player Video Frame Bottom
 */
data class TeamVideoRect(val uid: Long?,
                         val left: Int,
                         val top: Int,
                         val right: Int,
                         val bottom: Int)
