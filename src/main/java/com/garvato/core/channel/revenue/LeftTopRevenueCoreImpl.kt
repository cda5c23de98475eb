/*
 * Exposes whether the top-left area is visible as observable LiveData, which starts out hidden.
 */
package com.garvato.core.channel.revenue

import androidx.lifecycle.MutableLiveData

import com.garvato.core.revenueactweb.ILeftTopRevenueCore

class LeftTopRevenueCoreImpl: ILeftTopRevenueCore {

    var visible = MutableLiveData(false)

    override fun getLeftTopVisible(): MutableLiveData<Boolean> {
        return visible
    }

    override fun setLeftTopState(state: Int) {
        // Only state 0 shows the area and any other value hides it. Assigning value must happen on
        // the main thread.
        visible.value = state == 0
    }

}
