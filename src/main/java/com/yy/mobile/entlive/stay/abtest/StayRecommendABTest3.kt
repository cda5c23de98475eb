/*
 * Variant that shows StayRecommendComponent built with argument 1, then records the show time for
 * the interval check.
 */
package com.yy.mobile.entlive.stay.abtest

import androidx.fragment.app.FragmentManager

import com.yy.mobile.entlive.stay.StayRecommendComponent

class StayRecommendABTest3: StayRecommendABTest() {
    override fun getName(): String {
        return "内容+手Y导流挽留"
    }

    override fun showPopup(fragmentManager: FragmentManager, popTag: String) {
        StayRecommendComponent.newInstance(1).show(fragmentManager, popTag)
        recordShowTime()
    }
}
