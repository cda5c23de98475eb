/*
 * Keeps the current video line, source and gear, and broadcasts each change to registered
 * listeners. When liveInfo, gear and stream list are all non-null, notifyChange stores the three
 * values and sorts the stream list by line sort order. It then resolves a display name for the
 * active line and calls every listener with the gear, line, source, name, streams and an extra map
 * holding the LiveInfo and player. The getters return the last stored values, which start as -1,
 * null and 0.
 */
package tv.athena.live.component.video.quality

import java.util.Collections
import tv.athena.live.api.video.quality.IVideoQualityLineEventHandler
import tv.athena.live.api.video.quality.VideoQualityLineChangeListener
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.utils.ALog

private const val TAG = "VideoQualityLineEventHandlerImpl"

class VideoQualityLineEventHandlerImpl : IVideoQualityLineEventHandler {

    private var currentVideoLine = -1
    private var currentVideoQuality: VideoGearInfo? = null
    private var currentVideoSource: Int = 0

    fun notifyChange(
        player: ILivePlayer,
        liveInfo: LiveInfo?, source: Int, line: Int,
        videoGearInfo: VideoGearInfo?, allStreams: MutableList<YLKLineInfo>?
    ) {
        // If any of these is null, both the state update and the notification are skipped.
        if (liveInfo == null || videoGearInfo == null || allStreams == null) {
            return
        }

        updateVideoGear(videoGearInfo)
        updateVideoSource(source)
        updateVideoLine(line)

        // sortBy reorders the caller's list in place, so the caller also sees the sorted order.
        if (allStreams.size > 1)
            allStreams.sortBy { it.line.lineSort }

        val extInfo: MutableMap<String, Any> = LinkedHashMap()
        extInfo["liveInfo"] = liveInfo
        extInfo["player"] = player

        // The default name is "线路" plus the line number. A later match in the loop overwrites an
        // earlier one, so the last stream with the same line number, same source and a non-null
        // name wins.
        var name = "线路$line"
        for (info in allStreams) {
            //找出同源，同线路的名字，
            if (info.line.lineNo == line && info.line.source == source && info.line.lineName != null) {
                name = info.line.lineName!!
            }
        }

        // Iterating a synchronized set needs manual locking on the set. The lock also blocks add
        // and remove while listeners are being called, and listeners run with the lock held.
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onVideoQualityLineChange(
                    videoGearInfo, line, source, name, allStreams, extInfo
                )
            }
        }

    }


    /**
     * The LinkedHashSet calls listeners in registration order, and a listener added twice is kept
     * and called once.
     */
    private val listeners = Collections.synchronizedSet(LinkedHashSet<VideoQualityLineChangeListener>())

    //为了防止多线程的回调, 保证监听者的唯一性.
    override fun addVideoQualityLineChangeListener(listener: VideoQualityLineChangeListener?) {
        ALog.info(TAG, "addVideoQualityLineChangeListener() called with: listener = $listener")
        // A null listener is ignored here, just as it is in remove.
        if (listener != null) {
            listeners.add(listener)
        }
    }

    override fun getCurrentVideoLine(): Int {
        ALog.info(TAG, "getCurrentVideoLine() called: $currentVideoLine")
        return currentVideoLine
    }

    /** 获取当前播放的清晰度信息  */
    override fun getCurrentVideoQuality(): VideoGearInfo? {
        ALog.info(TAG, "getCurrentVideoQuality called: $currentVideoQuality")
        return currentVideoQuality
    }

    override fun getCurrentVideoSource(): Int {
        ALog.info(TAG, "getCurrentVideoSource() called: $currentVideoSource")
        return currentVideoSource
    }

    override fun removeVideoQualityLineChangeListener(listener: VideoQualityLineChangeListener?) {
        ALog.info(TAG, "removeVideoQualityLineChangeListener() called with: listener = $listener")
        if (listener != null) {
            listeners.remove(listener)
        }
    }

    private fun updateVideoLine(line: Int) {
        ALog.info(TAG, "updateVideoLine from $currentVideoLine to $line")
        currentVideoLine = line
    }


    private fun updateVideoSource(source: Int) {
        ALog.info(TAG, "updateVideoSource from $currentVideoSource to $source")
        currentVideoSource = source
    }

    private fun updateVideoGear(gear: VideoGearInfo?) {
        ALog.info(TAG, "updateVideoGear from $currentVideoQuality to $gear")
        currentVideoQuality = gear
    }

}
