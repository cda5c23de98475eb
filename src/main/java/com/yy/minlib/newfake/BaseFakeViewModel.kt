/*
 * Base view model for the widgets: holds a visibility flag, a lifecycle registry, a minlib-loaded
 * flag and an attached Context.
 */
package com.yy.minlib.newfake

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yy.minlib.fake.observable.MiniLifecycleRegistry
import com.yy.minlib.MiniLibState

/**
 * 小组件ViewModel的基类
 */
abstract class BaseFakeViewModel : ViewModel() {


    /**
     * Starts false, so observing views start hidden.
     */
    val visibility : MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    val lifecycleRegistry = MiniLifecycleRegistry()

    /**
     * Whether minlib had loaded (MiniLibState) when this view model was made.
     */
    val isMinlibLoadedLiveData = MutableLiveData<Boolean>(MiniLibState.isLoaded())

    /**
     * Null until attachContext runs.
     */
    var context : Context? = null

    fun attachContext(context: Context) {
        this.context = context
    }



    /**
     * Registry observers are destroyed before the superclass cleanup.
     */
    override fun onCleared() {
        lifecycleRegistry.destroyObservers()
        super.onCleared()
    }

}
