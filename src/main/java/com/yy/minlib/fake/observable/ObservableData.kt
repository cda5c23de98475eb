/*
 * Holds one value for a list of Observers and pushes updates to them. Background producers call
 * dispatchValue, which caches the value when nobody listens or otherwise posts it to the main
 * thread, where setValue notifies each observer. observe ties an observer to a MiniLifecycle
 * through an inner wrapper, so destroying that lifecycle removes the observer. observe also
 * replays the current value at once.
 */
package com.yy.minlib.fake.observable

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.yy.mobile.util.log.MLog

/**
 * 被观察的数据类
 */
class ObservableData <T >{

    val lock = Any()

    private var value: T? = null

    private val handler = Handler(Looper.getMainLooper())

    private val observers = mutableListOf<Observer<T>>()

    fun clearValue() {
        value = null
    }

    /**
     * Notifies synchronously on the calling thread; setting null logs an error per observer
     * instead of notifying.
     */
    fun setValue(value: T?) {
        this.value = value
        dispatchChanged()
    }

    /**
     * 数据可能是后台线程返回的，因此修改操作放到同步块中
     */
    fun dispatchValue(o: T) {
        synchronized(lock) {
            if (observers.isEmpty()) {
                // 没有观察者，先缓存
                assignValue(o)
                return
            }
            // 后台线程内，使用postValue
            postValue(o)
        }
    }

    private fun dispatchChanged() {
        // The copy is taken under the lock, so observers may remove themselves during delivery
        // without altering the list being iterated.
        val snapshot = synchronized(lock) { observers.toList() }
        snapshot.forEach { item ->
            value?.let { item.onChanged(it) } ?: MLog.error("ObservableData", "mData is null")
        }
    }

    fun observe(lifecycle: MiniLifecycle, observer: Observer<T>) {
        synchronized(lock) {
            // The wrapper's init registers it with the lifecycle; no reference to the wrapper is
            // kept here.
            MiniLifecycleObserverWrapper(lifecycle, observer)
            observers.add(observer)
            // This replay runs while the lock is held.
            value?.let {
                observer.onChanged(it)
            }
        }
    }

    private fun assignValue(value: T?) {
        this.value = value
    }


    fun removeObserver(observer: Observer<T>) {
        synchronized(lock) {
            observers.remove(observer)
        }
    }

    fun removeObservers() {
        synchronized(lock) {
            observers.clear()
        }
    }

    fun getValue(): T? {
        return value
    }


    fun postValue(value: T) {
        handler.post {
            setValue(value)
        }
    }

    inner class MiniLifecycleObserverWrapper(
            val lifecycle: MiniLifecycle,
            val observer: Observer<T>
    ) : MiniLifecycle.MiniLifecycleObserver {

        init {
            lifecycle.addObserver(this)
        }

        fun matchesLifecycle(registry: MiniLifecycle): Boolean {
            return lifecycle == registry
        }

        override fun destroy() {
            removeObserver(observer)
        }
    }
}
