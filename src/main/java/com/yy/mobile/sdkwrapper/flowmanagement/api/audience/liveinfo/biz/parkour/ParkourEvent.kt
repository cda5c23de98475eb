package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour

/**
 * Describe : 音游定制，定制事件(仅跑酷)
 */
class ParkourEvent(private val parkour: Boolean) {
    /**
     * 是否是跑酷
     */
    fun isParkour() = parkour
}
