/*
 * Timer contract implemented by WatcherLiveTimer: start, pause, resume, stop, clear, and
 * per-second listeners.
 */
package com.duowan.mobile.basemedia.api.channel

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
interface WatchLiveTimerApi{
    fun clear()
    fun pause()
    fun registerListener(listener: (Long) -> Unit)
    fun resume()
    fun start()
    fun stop()
}
