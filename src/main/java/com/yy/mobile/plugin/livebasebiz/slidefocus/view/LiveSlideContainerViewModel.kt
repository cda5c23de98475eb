/*
 * Exposes one observable Boolean, false until updated, that observers can watch and set.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LiveSlideContainerViewModel : ViewModel() {
    val slideVisible = MutableLiveData<Boolean>(false)
}
