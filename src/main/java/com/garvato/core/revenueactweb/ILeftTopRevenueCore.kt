/*
 * Exposes a mutable Boolean LiveData for left-top visibility and an integer state setter.
 */
package com.garvato.core.revenueactweb

import androidx.lifecycle.MutableLiveData

interface ILeftTopRevenueCore {
    fun getLeftTopVisible(): MutableLiveData<Boolean>
    fun setLeftTopState(type: Int)
}
