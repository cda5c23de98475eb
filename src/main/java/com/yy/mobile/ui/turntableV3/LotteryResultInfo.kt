/*
 * Mutable holder for one lottery outcome. Every field has a default, so a new instance has empty
 * maps and lists, zero counts, empty strings and a showId of -1.
 */
package com.yy.mobile.ui.turntableV3

import com.yy.mobile.yyprotocol.core.Uint32

class LotteryResultInfo {
    /**
     * Values compared against result-type codes; they are plain ints and are not consecutive.
     */
    companion object {
        const val TYPE_NONE = 0
        const val TYPE_COUPON = 7
        const val TYPE_GIFT = 9
        const val TYPE_REWARD = 12
    }
    var result = 0
    var couponNum: Long = 0
    var alchemistRoomKey: TurnTableV3Protocol.AlchemistRoomKeyInfo? = null
    var showId = -1
    var tips = ""
    var hint = ""
    var errorMsg = ""
    var addedGiftMap: Map<Uint32, Uint32> = mapOf()
    var rewardMap: Map<Uint32, Uint32> = mapOf()
    var luckInfo: List<TurnTableV3Protocol.PDoLotteryMobRsp.LuckyInfo> = arrayListOf()
    var giftsNumMap: Map<Int, Int> = mapOf()
    var extendInfo: Map<String, String> = mapOf()

    /**
     * Leaves out alchemistRoomKey and hint.
     */
    override fun toString(): String {
        return "LotteryResultInfo(result=$result, couponNum=$couponNum, showId=$showId, tips='$tips', errorMsg='$errorMsg', addedGiftMap=$addedGiftMap, rewardMap=$rewardMap, luckInfo=$luckInfo, giftsNum=$giftsNumMap, extendInfo=$extendInfo)"
    }


}
