/*
 * Ties Rx subscriptions and event binding to the ViewModel lifetime: takeUntilClear collects
 * disposables, and onCleared clears them and then calls the unbind hook.
 */
package com.yy.mobile.mvvm

import androidx.lifecycle.ViewModel
import com.yy.android.sniper.api.event.EventCompat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class EventViewModel : ViewModel(), EventCompat {

    private val mDefaultDisposables by lazy {
        CompositeDisposable()
    }

    init {
        // Runs in the base constructor, so subclass overrides execute before any subclass property
        // initializers.
        onEventBind()
    }

    fun Disposable.takeUntilClear() {
        mDefaultDisposables.add(this)
    }

    override fun onCleared() {
        super.onCleared()
        mDefaultDisposables.clear()
        onEventUnBind()
    }

    override fun onEventBind() {

    }

    override fun onEventUnBind() {

    }
}
