/*
 * Wraps each observer so that it receives only values set after it subscribed. A version counter
 * rises on every setValue, each wrapper records the version when it is created, and onChanged
 * forwards a value only when the current version is higher.
 */
package com.yy.mobile.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * <p> 不拥有粘性的 LiveData，用于某些不太希望收到粘性数据的场景
 *
 */
class NotStickyLiveData<T> : MutableLiveData<T>() {

    private var version: Int = START_VERSION

    /**
     * lastVersion is captured when the wrapper is built. For example, a value already set makes
     * version 0, a new observer stores 0, and the replay of that value is skipped until the next
     * setValue raises the version to 1.
     */
    inner class NotStickyObserver<T>(
        val observer: Observer<in T>,
        private val lastVersion: Int = version,
    ) : Observer<T> {
        override fun onChanged(t: T) {
            // 只分发订阅之后设置的数据，订阅前已有的粘性数据不会通知到
            if (lastVersion < version) {
                observer.onChanged(t)
            }
        }

    }

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        super.observe(owner, NotStickyObserver(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(NotStickyObserver(observer))
    }

    /**
     * The version is raised before super.setValue so it is already higher when dispatch reaches
     * the wrappers; postValue ends in setValue on the main thread, so posted values count too.
     */
    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    companion object {
        const val START_VERSION = -1
    }
}
