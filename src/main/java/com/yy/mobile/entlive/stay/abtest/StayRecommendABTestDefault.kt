/*
 * Control group: isEnabled returns false, so UnionStayPopCoreImpl never approves a popup for it,
 * and showPopup only logs the name without recording a show time.
 */
package com.yy.mobile.entlive.stay.abtest

import androidx.fragment.app.FragmentManager

import com.yy.mobile.util.log.MLog

/**
 * 对照组，默认不加挽留弹框
 */
class StayRecommendABTestDefault: StayRecommendABTest() {
    override fun getName(): String {
        return "不加弹窗"
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun showPopup(fragmentManager: FragmentManager, popTag: String) {
        MLog.info("StayRecommendABTest", name)
    }
}
