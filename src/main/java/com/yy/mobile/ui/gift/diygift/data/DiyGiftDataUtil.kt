/*
 * Carries a gift id between screens in a Bundle and looks up DIY gift assets by id. Backgrounds
 * stored by putBackground sit in an in-memory map that only the id overload of getBackground
 * reads. The Bundle overload returns the config effect URL instead.
 */
package com.yy.mobile.ui.gift.diygift.data

import android.os.Bundle

import com.yy.mobile.util.log.MLog
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.config.GiftConfigParserNew

object DiyGiftDataUtil {

    private const val GIFT_ID_KEY = "KEY_GIFT_ID"

    private val backgrounds = mutableMapOf<Long, String>()

    fun putBackground(giftId: Long, background: String) {
        backgrounds[giftId] = background
    }

    fun getGiftId(bundle: Bundle?): Long {
        // Returns -1 when the bundle is null or the key is absent.
        return bundle?.getLong(GIFT_ID_KEY, -1) ?: -1
    }

    fun createGiftBundle(giftId: Long): Bundle {
        return Bundle().apply {
            putLong(GIFT_ID_KEY, giftId)
        }
    }

    fun getBackground(bundle: Bundle?): String? {
        return getDiyGiftEffectUrl(getGiftId(bundle))
    }

    fun getBackground(giftId: Long): String? {
        return backgrounds[giftId]
    }

    /**
     * 获取定制礼物特效
     */
    fun getDiyGiftEffectUrl(giftId: Long): String {
        val item = GiftConfigParserNew.getInstance().getGiftItem(giftId.toInt())
        // Returns an empty string when the item is absent, is not a DiyGiftConfigItem, or has a
        // null effectUrl. Every result is logged.
        return (if (item == null) ""
        else {
            if (item is GiftConfigParser.DiyGiftConfigItem) {
                item.effectUrl
            } else ""
        } ?: "").also {
            MLog.info("DiyGiftDataUtil", "getDiyGiftEffectUrl $giftId, $it")
        }
    }
}
