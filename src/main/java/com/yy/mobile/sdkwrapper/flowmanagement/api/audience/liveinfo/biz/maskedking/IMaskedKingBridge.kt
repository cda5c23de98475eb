package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking

/**
 * 蒙面歌王相关逻辑交给业务方处理
 */
interface IMaskedKingBridge {

    /**
     * 申请连麦麦序中是否有【蒙面歌王】麦序
     */
    fun isMaskedKingUid(uid: Long): Boolean
}
