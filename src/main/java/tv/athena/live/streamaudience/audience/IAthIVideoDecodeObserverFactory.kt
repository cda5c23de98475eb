/*
 * Fans decoded video frames out to registered listeners through one shared callback: getObserver
 * hands out that single instance, and addObserver and removeObserver edit the listener list under
 * a lock on this object.
 */
package tv.athena.live.streamaudience.audience

import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver

object IAthIVideoDecodeObserverFactory {
    private var logTag =  "IAthIVideoDecodeObserverFactory"
    private val observers = ArrayList<IAthIVideoDecodeObserver>()

    private val decodeObserverImpl = object : IAthIVideoDecodeObserver {
        override fun onVideoDecodeFrame(
            streamId: String?,
            width: Int,
            height: Int,
            frame: ByteArray?,
            offset: Int,
            length: Long
        ) {
            // Copying under the lock lets listeners run outside it, so a listener can add or
            // remove itself during a frame without changing the list that is being iterated.
            val snapshot = synchronized(IAthIVideoDecodeObserverFactory) { ArrayList(observers) }
            snapshot.onEach {
                it.onVideoDecodeFrame(streamId, width, height, frame, offset, length)
            }
        }
    }

    fun removeObserver(iVideoDecodeObserver: IAthIVideoDecodeObserver) {
        synchronized(IAthIVideoDecodeObserverFactory) {
            observers.remove(iVideoDecodeObserver)
        }
    }

    /**
     * 返回每次视频解码成功后的回调
     * */
    fun getObserver(): IAthIVideoDecodeObserver {
        YLKLog.info(logTag, "getObserver $this and $decodeObserverImpl")
        return decodeObserverImpl
    }

    fun addObserver(iVideoDecodeObserver: IAthIVideoDecodeObserver) {
        synchronized(IAthIVideoDecodeObserverFactory) {
            // Duplicates are not filtered, so a listener added twice gets each frame twice and
            // needs two removals.
            observers.add(iVideoDecodeObserver)
        }
    }
}
