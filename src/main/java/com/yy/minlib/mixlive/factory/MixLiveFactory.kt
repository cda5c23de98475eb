/*
 * Builds ISimpleMixLive instances from an injected IMixLiveFactory, falling back to
 * MinLibMixLiveImpl when none is set. setFactory stores the factory and notifies every registered
 * callback on the main thread.
 */
package com.yy.minlib.mixlive.factory

import android.os.Handler
import android.os.Looper
import com.yy.minlib.mixlive.ISimpleMixLive
import com.yy.minlib.mixlive.MinLibMixLiveImpl
import com.yy.mobile.util.log.MLog

private const val logTag = "MixLiveFactory"

object MixLiveFactory {

    private var factory: IMixLiveFactory? = null
    /**
     * Callbacks stay registered after a notification, so each later setFactory calls them again;
     * removing one needs the same lambda instance that was added.
     */
    private var createCallbacks: ArrayList<() -> Unit> = ArrayList()

    fun setFactory(factory: IMixLiveFactory) {
        MLog.info(logTag, "setFactory called with: factory = $factory")
        this.factory = factory
        // 回调需在主线程通知
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { notifyFactoryCreated() }
        } else {
            notifyFactoryCreated()
        }
    }

    private fun notifyFactoryCreated() {
        MLog.info(logTag, "notifyFactoryCreated called")
        createCallbacks.forEach {
            it()
        }
    }

    fun addCreateFactoryCallback(callback: () -> Unit) {
        MLog.info(logTag, "addCreateFactoryCallback called with: callback = $callback")
        createCallbacks.add(callback)
    }

    fun removeCreateFactoryCallback(callback: () -> Unit) {
        MLog.info(logTag, "removeCreateFactoryCallback called with: callback = $callback")
        createCallbacks.remove(callback)
    }

    fun createMixLive(): ISimpleMixLive {
        MLog.info(logTag, "createMixLive called, factory: ${factory}")
        return factory?.createMixLive() ?: MinLibMixLiveImpl()
    }
}
