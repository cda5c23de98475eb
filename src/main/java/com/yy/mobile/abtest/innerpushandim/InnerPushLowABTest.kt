/*
 * Abstract Kind for variants that supply push LiveData for an activity, take an InnerPushConfig,
 * report a display mode, hide a TextView and release resources.
 */
package com.yy.mobile.abtest.innerpushandim

import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.duowan.mobile.main.kinds.Kind

abstract class InnerPushLowABTest : Kind {

    abstract fun getPushLiveData(activity: FragmentActivity?): LiveData<InnerPushEntity>?

    abstract fun applyConfig(config: InnerPushConfig)

    abstract fun release()

    abstract fun getDisplayMode(): Int

    abstract fun hideView(view: TextView?)
}
