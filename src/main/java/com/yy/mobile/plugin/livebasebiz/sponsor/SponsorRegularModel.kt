/*
 * Mutable settings holder for the regular sponsor mode, with the same gift, score and text fields
 * as the identity mode plus a shown-user count.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor

import com.yy.mobile.plugin.livebasebiz.sponsor.gift.GiftSelectModel
import com.yy.mobile.plugin.livebasebiz.sponsor.sponsorselected.SponsorSelectedModel
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class SponsorRegularModel {
    var selectedGift: GiftSelectModel? = null

    // 最低贡献
    var minScore = 0
    var condition = 1
    /** 是否可用 */
    var isEnable = false

    // 赞助积分
    var contributionIntegral = 500
    var giftNum = 100
    var explicitUserCount = 1
    var rewardText = ""
    var sponsorModel: SponsorSelectedModel? = null
    var autoOpenText = ""
    var isNextAutoEnable = false
    /**
     * Declared as var, so the whole list can be replaced, not just its contents.
     */
    var sponsorModelList = ArrayList<SponsorSelectedModel>()
}
