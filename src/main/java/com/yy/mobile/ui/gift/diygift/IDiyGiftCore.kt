/*
 * Declares the DIY gift core API: a device capability check, gift info queries and requests,
 * default-setting and upload calls, a frame limit, tips and availability. The nested
 * DiyGiftDeviceType enum ties each level to whether DIY gifts are enabled. It also gives the
 * prompt and toast texts shown when they are not, and only DISABLE carries non-empty texts.
 */
package com.yy.mobile.ui.gift.diygift

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.gift.diygift.protocol.DiyGiftProtocol
import com.garvato.core.IBaseCore

import io.reactivex.Single

@FlavorDiffApi
interface IDiyGiftCore : IBaseCore {

    enum class DiyGiftDeviceType(val enable: Boolean, val sendTip: String, val toast: String) {
        TOTAL(true, "", ""),
        SIMPLIFY(true, "", ""),
        DISABLE(
            false,
            "你当前设备版本过低，将无法播放特效，是否继续赠送？",
            "设备版本过低，不支持定制礼物特效播放"
        )
    }

    fun getDeviceType(): DiyGiftDeviceType

    /**
     * With the default showToast of false, the check stays silent unless the caller opts in.
     */
    fun enableDiyGift(showToast: Boolean = false): Boolean

    /**
     * 定制礼物信息
     */
    fun getGiftTabDiyGiftInfos(): List<DiyGiftProtocol.DiyGiftInfoRsp.GiftTabDiyGiftInfo>?

    /**
     * 请求定制礼物信息
     */
    fun reqGiftTabDiyGiftInfo(force: Boolean = false)

    fun getDiyGiftInfo(giftId: Long): DiyGiftProtocol.DiyGiftInfoRsp.GiftTabDiyGiftInfo?

    /**
     * 设置默认定制礼物
     */
    fun setDefaultDiyGift(req: DiyGiftProtocol.DiyGiftSetDefaultReq): Single<DiyGiftProtocol.DiyGiftSetDefaultRsp>

    /**
     * 上传定制礼物
     */
    fun uploadDiyGift(giftId: Long, diyId: String, mobuUrl: String, ts: Long)

    fun getMaxFrames(): Int

    fun getDiyGiftTip(productId: Long): String?

    /**
     * 定制礼物是否可用
     */
    fun isDiyGiftAvailable(productId: Long, diyId: String): Boolean
}
