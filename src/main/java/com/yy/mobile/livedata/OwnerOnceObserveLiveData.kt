/*
 * Ignores every observe call after the first for a given LifecycleOwner, so each owner keeps a
 * single observer on this LiveData. Owners are kept in a list and removed on ON_DESTROY, after
 * which the same owner could subscribe again.
 */
package com.yy.mobile.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

/**
 * <p> 同一个LiveData 同一个LifeCycleOwner 只能订阅一次
 */
class OwnerOnceObserveLiveData<T> : MutableLiveData<T>() {
    private val owners = ArrayList<LifecycleOwner>()
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (!owners.contains(owner)) {
            super.observe(owner, observer)
            owners.add(owner)
            // Dropping the owner on destroy keeps destroyed owners out of the list; LiveData
            // itself removes the observer at that point.
            owner.lifecycle.addObserver(object : LifecycleObserver{
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    owners.remove(owner)
                    owner.lifecycle.removeObserver(this)
                }
            })
        }
    }
}
