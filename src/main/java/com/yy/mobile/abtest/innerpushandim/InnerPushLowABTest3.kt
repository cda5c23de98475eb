/*
 * Variant that returns no LiveData, ignores config and release, and reports display mode 0. It
 * acts only in hideView, which sets a non-null TextView to GONE so it takes no layout space.
 */
package com.yy.mobile.abtest.innerpushandim

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

class InnerPushLowABTest3 : InnerPushLowABTest() {
    override fun getPushLiveData(activity: FragmentActivity?): LiveData<InnerPushEntity>? {
        return null
    }

    override fun applyConfig(config: InnerPushConfig) {

    }

    override fun hideView(view: TextView?) {
        view?.visibility = View.GONE
    }

    override fun release() {

    }

    override fun getDisplayMode(): Int {
        return 0
    }

    override fun getName(): String {
        return "对照组"
    }
}
