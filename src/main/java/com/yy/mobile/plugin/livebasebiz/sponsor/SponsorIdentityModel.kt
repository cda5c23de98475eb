/*
 * Mutable settings holder for the identity sponsor mode: the chosen gift and sponsor option, score
 * and gift thresholds, texts, and the selectable grab durations.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor

import com.yy.mobile.plugin.livebasebiz.sponsor.gift.GiftSelectModel
import com.yy.mobile.plugin.livebasebiz.sponsor.sponsorselected.SponsorSelectedModel
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class SponsorIdentityModel {
    var selectedGift: GiftSelectModel? = null

    // 最低贡献
    var minScore = 0

    /** 是否可用 */
    var isEnable = false

    // 赞助积分
    var contributionIntegral = 500

    var condition = 1
    var giftNum = 100
    var rewardText = ""
    var sponsorModel: SponsorSelectedModel? = null
    var autoOpenText = ""
    var isNextAutoEnable = false
    val sponsorModelList = ArrayList<SponsorSelectedModel>()
    /**
     * LinkedHashMap keeps entries in insertion order, so durations are listed in the order they
     * were added, keyed by Int.
     */
    val grabDurationList: MutableMap<Int, GrabDuration> = LinkedHashMap()
    var grabDuration: GrabDuration? = null


    /**
     * Pairs an index with a duration value.
     */
    data class GrabDuration(val index: Int, val duration: Long)
}
