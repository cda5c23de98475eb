/*
 * Variant that shows StayRecommendComponent built with argument 0, then records the show time so
 * the next popup waits the interval.
 */
package com.yy.mobile.entlive.stay.abtest

import androidx.fragment.app.FragmentManager

import com.yy.mobile.entlive.stay.StayRecommendComponent

class StayRecommendABTest1: StayRecommendABTest() {
    override fun getName(): String {
        return "内容挽留"
    }

    override fun showPopup(fragmentManager: FragmentManager, popTag: String) {
        StayRecommendComponent.newInstance(0).show(fragmentManager, popTag)
        recordShowTime()
    }
}
