/*
 * Abstract Kind like the low variant base but without hideView and release, offering LiveData,
 * config and display mode only.
 */
package com.yy.mobile.abtest.innerpushandim

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.duowan.mobile.main.kinds.Kind

abstract class InnerPushOldABTest : Kind {

    abstract fun getPushLiveData(activity: FragmentActivity?): LiveData<InnerPushEntity>?

    abstract fun applyConfig(config: InnerPushConfig)

    abstract fun getDisplayMode(): Int

}
