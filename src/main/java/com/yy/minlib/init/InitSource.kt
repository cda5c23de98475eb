/*
 * Keeps the launch source for the whole process in one singleton and tells registered listeners
 * when it changes. Setting source always logs, but only a different value is stored and passed on.
 * Each listener is called at once on the setting thread while the list lock is held. addListener
 * ignores duplicates, and listeners stay registered until removeListener is called.
 */
package com.yy.minlib.init

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object InitSource {

    const val TAG = "InitSource"

    /**
     * 默认的入口
     */
    const val FROM_DEFAULT = 1

    /**
     * push进入的入口
     */
    const val FROM_PUSH = 2

    /**
     * 深度连接进入的入口
     */
    const val FROM_LINK = 3
    
    
    private val listeners =  CopyOnWriteArrayList<SourceUpdateListener>()
    
    /**
     * 应用启动时的来源
     */
    var source = FROM_DEFAULT
        set(v) {
            Log.i(TAG, "setFrom:$v oldSource:$field")
            if (field != v) {
                field = v
                synchronized(listeners) {
                    listeners.forEach {
                        it.onSourceChanged(v)
                    }
                }
            }
        }
    
    fun removeListener(listener: SourceUpdateListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }
    
    fun addListener(listener: SourceUpdateListener) {
        synchronized(listeners) {
            // The contains check keeps a listener from being registered twice, so it gets each
            // change only once.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }
    
    interface SourceUpdateListener {
        fun onSourceChanged(newSource: Int)
    }
}
