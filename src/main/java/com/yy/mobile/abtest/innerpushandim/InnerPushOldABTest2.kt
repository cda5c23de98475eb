/*
 * Variant that returns null LiveData and ignores config, with display mode 10 rather than the 0
 * that InnerPushLowABTest3 reports.
 */
package com.yy.mobile.abtest.innerpushandim

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

class InnerPushOldABTest2 : InnerPushOldABTest() {
    override fun getPushLiveData(activity: FragmentActivity?): LiveData<InnerPushEntity>? {
        return null
    }

    override fun applyConfig(config: InnerPushConfig) {

    }

    override fun getDisplayMode() = 10

    override fun getName(): String {
        return "对照组"
    }
}
