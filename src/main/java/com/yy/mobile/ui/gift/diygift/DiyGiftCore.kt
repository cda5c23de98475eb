/*
 * Implements the DIY gift core as a fixed, inert variant. The device type is always DISABLE, so
 * enableDiyGift returns false and can show DISABLE's toast. Uploads and info requests do nothing,
 * and lookups return empty or null. Setting a default yields an error Single, and the frame limit
 * is 24.
 */
package com.yy.mobile.ui.gift.diygift

import com.yy.mobile.ui.gift.diygift.protocol.DiyGiftProtocol
import com.yy.mobile.ui.utils.SingleToastUtil
import com.garvato.core.AbstractBaseCore

import io.reactivex.Single

class DiyGiftCore : AbstractBaseCore(), IDiyGiftCore {

    override fun getDeviceType(): IDiyGiftCore.DiyGiftDeviceType = IDiyGiftCore.DiyGiftDeviceType.DISABLE

    /**
     * Returns the type's enable flag. The toast appears only when that flag is false and showToast
     * is true.
     */
    override fun enableDiyGift(showToast: Boolean): Boolean {
        val type = getDeviceType()
        return type.enable.also {
            if (!it && showToast)
                SingleToastUtil.showToast(type.toast)
        }
    }

    override fun uploadDiyGift(
        giftId: Long,
        diyId: String,
        mobUrl: String,
        timestamp: Long
    ) {

    }

    override fun setDefaultDiyGift(req: DiyGiftProtocol.DiyGiftSetDefaultReq): Single<DiyGiftProtocol.DiyGiftSetDefaultRsp> {
        return Single.error(Throwable("union not support"))
    }

    override fun getDiyGiftTip(giftId: Long): String = ""

    override fun getGiftTabDiyGiftInfos(): List<DiyGiftProtocol.DiyGiftInfoRsp.GiftTabDiyGiftInfo> =
        emptyList()

    override fun reqGiftTabDiyGiftInfo(force: Boolean) {

    }

    override fun getDiyGiftInfo(giftId: Long): DiyGiftProtocol.DiyGiftInfoRsp.GiftTabDiyGiftInfo? {
        return null
    }

    override fun isDiyGiftAvailable(giftId: Long, diyId: String): Boolean = false

    override fun getMaxFrames(): Int = 24
}
