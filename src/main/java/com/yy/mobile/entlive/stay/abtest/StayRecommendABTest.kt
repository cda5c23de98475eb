/*
 * Base for the popup variants chosen through Kinds; recordShowTime stores the timestamp that
 * UnionStayPopCoreImpl reads to enforce its 3-day interval.
 */
package com.yy.mobile.entlive.stay.abtest

import androidx.fragment.app.FragmentManager

import com.duowan.mobile.main.kinds.Kind
import com.yy.mobile.entlive.stay.UnionStayPopCoreImpl
import com.yy.mobile.util.pref.CommonPref

abstract class StayRecommendABTest : Kind {

    abstract fun showPopup(fragmentManager: FragmentManager, popTag: String)

    open fun isEnabled(): Boolean = true

    fun recordShowTime() {
        CommonPref.getInstance()?.putLong(UnionStayPopCoreImpl.LAST_SHOW_TIME_KEY, System.currentTimeMillis())
    }
}
