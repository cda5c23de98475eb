package com.yy.mobile.ui.revenueact

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData that passes a value on only when it differs from the current one.
 */
class DistinctLiveData<T> : MutableLiveData<T>() {

    override fun setValue(value: T?) {
        if (value != getValue()) {
            super.setValue(value)
        }
    }
}
