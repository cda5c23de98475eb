/*
 * Abstract contract for the parkour play feature. Implementations track per-game gift-sent flags,
 * sub video rectangles and track visibility, set up and update track positions from
 * UsersMovingData, and expose the anchor head model along with config values such as the attention
 * request delay.
 */
package com.garvato.liveapi.parkour

import com.yy.mobile.ylink.bridge.coreapi.BaseApi

abstract class IParkourPlayApi : BaseApi() {
    //    是否预支过与奔跑赠送指定礼物消息
    abstract fun isHasSendGift(gameId: String?): Boolean

    //    设置已预支过与奔跑赠送指定礼物消息
    abstract fun setIsHasSendGift(gameId: String?, isSend: Boolean)

    /**
     * 设置主播跑道绘制消息
     */
    abstract fun setSubVideoRect(videoRectList: List<ParkourVideoRect>?)

    /**
     * Reads back what setSubVideoRect stored, and its nullable return mirrors the nullable list
     * that the setter accepts.
     */
    abstract fun getSubVideoRect(): List<ParkourVideoRect>?

    /**
     * 设置是否开启奔跑跑道
     */
    abstract fun setParkourTrackVisiable(isVisable: Boolean)

    /**
     * 获取开启奔跑状态
     */
    abstract fun isEnable(): Boolean

    /**
     *  获取奔跑模块图片资源
     */
    abstract fun downOfRes(ofUrl: String?)

    /**
     * 设置当前用户信息
     */
    abstract fun setCurUserInfo(userInfo: ArrayList<MutableMap<String, String>>?)

    /**
     * 初始化轨道位置信息
     */
    abstract fun initTrack(
        initData: UsersMovingData?,
        currentUserTrackNumber: Int,
        trackLength: Int
    )

    /**
     * 更新路径
     */
    abstract fun updateTrackInfo(mUsersMovingData: UsersMovingData?)

    /**
     * 获取当前用户轨道编号
     */
    abstract fun getCurrentUserTrackNumber(): Int

    /**
     * 更新锚点头像
     */
    abstract fun updateAnchorHead(path: String?, userNumber: Int)

    /**
     * 获取锚点头像参数
     */
    abstract fun getAnchorHeadModel(): AnchorHeadModel?

    //奔跑结束
    abstract fun parkoutFinish()

    abstract fun getInitModel(): InitModel?

    abstract fun getAttentionRequestDelay(): Int

    /**
     * Takes a nullable id, as do isHasSendGift and setIsHasSendGift.
     */
    abstract fun setGameId(gameId: String?)

    abstract fun getEffectFilePath(): String?
}
