/*
 * Models one gift an anchor received, built from a string map of message fields. fromInfo parses
 * the sender id and gift type, then uses the gift type id to look up the gift's image value and
 * config item from the gift config parser.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.model

import android.text.TextUtils
import com.yy.mobile.util.StringUtils
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.config.GiftConfigParserNew

class AnchorReceiveGiftItem {

    var uid = 0L
    var nick: String? = ""
    var num: String? = ""

    var type: Int = 0

    var avatar: String? = ""
    var giftImage: String? = ""

    var giftConfigItem: GiftConfigItemBase? = null

    /**
     * Equality compares every field, giftConfigItem included; the text fields go through
     * TextUtils.equals, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is AnchorReceiveGiftItem
                && uid == other.uid
                && TextUtils.equals(nick, other.nick)
                && TextUtils.equals(num, other.num)
                && type == other.type
                && TextUtils.equals(giftImage, other.giftImage)
                && TextUtils.equals(avatar, other.avatar)
                && giftConfigItem == other.giftConfigItem
    }

    /**
     * Uses all fields except giftConfigItem, so objects that are equal still hash the same.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + (nick?.hashCode() ?: 0)
        result = 31 * result + (num?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (giftImage?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * A missing key leaves a nullable field null, and the numeric fields go through the safe
         * parsers; the type must be set before both lookups because they use it.
         */
        fun fromInfo(info: Map<String, String?>): AnchorReceiveGiftItem {
            return AnchorReceiveGiftItem().apply {
                uid = StringUtils.safeParseLong(info["fromid"])
                nick = info["nick"]
                avatar = info["avatar"]
                num = info["num"]

                type = StringUtils.safeParseInt(info["type"])
                giftImage = GiftConfigParserNew.getInstance().getGiftNameById(type)
                giftConfigItem = GiftConfigParserNew.getInstance().getGiftItem(type)
            }
        }
    }

}
