/*
 * Serializable holder of a gift's help video, name and type, built from a config item so it can
 * travel in a Bundle.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.commonguide.bean

import com.garvato.core.gift.GiftConfigItemBase

import java.io.Serializable

class GiftCommonGuideBean(
    val helpVideo: String? = null,
    val giftName: String? = null,
    val giftId: Int? = null,
): Serializable {
    companion object {
        /**
         * Returns null only for a null item; the copied fields may still be null.
         */
        fun fromConfigItem(item: GiftConfigItemBase?): GiftCommonGuideBean? {
           return if (item != null) {
                GiftCommonGuideBean(item.helpVideo, item.name, item.type)
            } else {
                null
            }
        }
    }


}
