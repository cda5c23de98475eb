/*
 * Tracks the video count reported by the live-info API and notifies registered listeners only when
 * the count differs from the last one reported. Construction registers the instance as a
 * join-channel listener. Each willJoin resets the remembered count, so the first refresh after
 * joining a channel always notifies. Callers must drive refreshVideoCount themselves and call
 * unregisterJoinListener to undo the registration made in init.
 */
package tv.athena.live.component.liveinfo

import java.util.Collections
import java.util.LinkedHashSet

import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streambase.model.Channel
import tv.athena.live.utils.ALog

/**
 * 维护当前视频条数，变化时通知监听者
 */

private const val TAG = "VideoCountManager"

internal class VideoCountManager constructor(private val componentApi: YYViewerComponentApiImpl) :
    JoinChannelListener {

    /**
     * Starts at -1, so the first refresh notifies for any count other than -1.
     */
    private var lastVideoCount = -1

    /**
     * Listeners are notified in the order they were added, and the same listener is never added
     * twice; iterating this synchronized set requires holding its lock by hand.
     */
    private val listeners = Collections.synchronizedSet(LinkedHashSet<VideoCountChangeListener>())

    init {
        componentApi.getChannelComponentApi()?.addJoinChannelListener(this)
    }

    // 拿到最新的视频条数，如果老数据和新数据不相同，则更新消息通知给上层
    internal fun refreshVideoCount() {
        val videoCount = componentApi.getLiveInfoApi().getVideoCount()
        // For example, if the last count was 2, a new count of 2 does nothing, while a new count
        // of 3 notifies and stores 3.
        if (videoCount != lastVideoCount) {
            notifyVideoCountChange(videoCount)
        }
    }

    internal fun unregisterJoinListener() {
        componentApi.getChannelComponentApi()?.removeJoinChannelListener(this)
    }

    override fun willJoin(channelInfo: Channel) {
        super.willJoin(channelInfo)
        ALog.info(TAG, "will join channel, reset video count")
        // Without this reset, a new channel whose count equals the previous channel's count would
        // never be reported.
        lastVideoCount = -1
    }


    fun addVideoCountChangeListener2(listener: VideoCountChangeListener) {
        ALog.info(TAG, "addVideoCountChangeListener() called with: listener = $listener")
        listeners.add(listener)
    }

    fun removeVideoCountChangeListener2(listener: VideoCountChangeListener) {
        ALog.info(TAG, "removeVideoCountChangeListener() called with: listener = $listener")
        listeners.remove(listener)
    }

    private fun notifyVideoCountChange(videoCount: Int) {
        ALog.info(TAG, "vs==notifyVideoCountChange: $videoCount")
        // The count is stored before the listeners run, so a refresh triggered from inside a
        // listener with the same count does not notify again.
        lastVideoCount = videoCount
        // Iteration takes the set's own monitor, so an add or remove from another thread waits
        // until every listener has been called.
        synchronized(listeners) {
            listeners.forEach() {
                it.onVideoCountChange(videoCount)
            }
        }
    }

}
