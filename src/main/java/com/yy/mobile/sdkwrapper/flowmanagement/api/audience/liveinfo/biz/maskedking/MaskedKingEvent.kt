package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking

/**
 * Describe : 蒙面歌王启动事件
 */
class MaskedKingEvent(private val maskedKing: Boolean) {
    /**
     * 是否是蒙面歌王
     */
    fun isMaskedKing() = maskedKing
}
