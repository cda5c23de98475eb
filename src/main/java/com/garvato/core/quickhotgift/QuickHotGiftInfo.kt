/*
 * Holds the quick hot gift data that QuickHotGiftCoreImpl builds from a server response: a string
 * config map, the raw extension map, and gift and tips sections parsed from their own maps in the
 * nested constructors. Config entries are read on demand through comboUrl, critThreshold and
 * isComboEffect.
 */
package com.garvato.core.quickhotgift

import android.text.TextUtils
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.tryCatch
import com.garvato.core.nick.MultiFlavorNickFactory

class QuickHotGiftInfo{

    var config: HashMap<String, String>? = null

    var rawInfo: Map<String, String>? = null

    var gift: GiftInfo? = null

    var tips: TipsInfo? = null


    class GiftInfo(giftInfo: Map<String, String>){

        var iconType: String? = null
        var packetGift: String? = null
        var payType: String? = null
        var giftNum: String? = null
        var giftId: String? = null
        var giftIcon: String? = null
        var giftAnimation: String? = null
        var guideInterval: String? = null
        var totalNum: String? = null
        var nowNum: String? = null
        var giftTips: String? = null
        var freeGiftNum: Int? = null
        var freeGiftProgressNow: Long? = null
        var freeGiftProgressEnd: Long? = null
        var sendNum: String? = null
        var price: String? = null
        var confirmText: String? = null

        /**
         * Each field takes the value under its key, so a missing key leaves a string field null;
         * note that packetGift is read from isPacketGift.
         */
        init {
            iconType = giftInfo["iconType"]
            packetGift = giftInfo["isPacketGift"]
            payType = giftInfo["payType"]
            giftNum = giftInfo["giftNum"]
            giftId = giftInfo["giftId"]
            giftIcon = giftInfo["giftIcon"]
            giftAnimation = giftInfo["giftAnimation"]
            guideInterval = giftInfo["guideInterval"]
            totalNum = giftInfo["totalNum"]
            nowNum = giftInfo["nowNum"]
            giftTips = giftInfo["giftTips"]
            freeGiftNum = StringUtils.safeParseInt(giftInfo["freeGiftNum"])
            freeGiftProgressNow = StringUtils.safeParseLong(giftInfo["freeGiftProgressNow"])
            freeGiftProgressEnd = StringUtils.safeParseLong(giftInfo["freeGiftProgressEnd"])
            sendNum = giftInfo["sendNum"]
            price = giftInfo["price"]
            confirmText = giftInfo["confirmText"]
        }

    }

    class TipsInfo(tipsInfo: Map<String, String>){

        var desc: String? = null
        var anchorUid: Long? = 0
        var anchorIcon: String? = null
        var anchorNick: String? = null
        var waitTimes: String? = null
        var bgUrl: String? = null
        var bgUrl2: String? = null

        init {
            desc = tipsInfo["desc"]
            // A missing key gives 0 through the elvis; the parse itself is wrapped in tryCatch.
            anchorUid = tryCatch { tipsInfo["anchorUid"]?.toLong() } ?: 0L
            // Must run after anchorUid is set, because the nick is picked out of the decoded
            // nickExt by that uid. A null decode result makes the !! throw inside this tryCatch
            // block.
            tryCatch{
                if (!TextUtils.isEmpty(tipsInfo["nickExt"])) {
                    var bytes = Base64Utils.decode(tipsInfo["nickExt"], 0)
                    // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                    val nickExt = String(bytes!!)
                    MLog.debug("HomeSubPageUri", "nickExt $nickExt")
                    if (!TextUtils.isEmpty(nickExt)) {
                        anchorNick = MultiFlavorNickFactory.extractNickByUid(nickExt, anchorUid ?: 0L)
                    }
                }
            }
            MLog.debug("HomeSubPageUri", "anchorNick $anchorNick")
            anchorIcon = tipsInfo["anchorIcon"]
            waitTimes = tipsInfo["waitTimes"]
            bgUrl = tipsInfo["bgUrl"]
            bgUrl2 = tipsInfo["bgUrl2"]
        }
    }

    val comboUrl: String?
        get() = config?.get("comboUrl")

    /**
     * Parsed from the config string on every read, so edits to the map show up at once.
     */
    val critThreshold: Int
        get() = StringUtils.safeParseInt(config?.get("critThreshold"))

    /**
     * Only the exact config string "1" counts; a null config or a missing key gives false.
     */
    fun isComboEffect(): Boolean {
        return TextUtils.equals(config?.get("comboEffect"),"1")
    }

}
