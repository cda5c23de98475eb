/*
 * Keeps the registered play-status listeners and several handler sets, and turns player status
 * changes into per-stream VideoPlayInfo callbacks. Each notify method builds a list of infos from
 * LiveInfo and StreamInfo through toPlayInfos, logs an error and returns when that list is empty,
 * and otherwise calls each registered listener once per info. A mixed stream yields one info per
 * mix-layout entry and any other stream yields one info. The five public handler sets are only
 * added to and removed from here; nothing in this class reads them.
 */
package tv.athena.live.component.playstatus

import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.api.playstatus.IMiscEventHandler
import tv.athena.live.api.playstatus.IVideoPlayStatusEventHandler
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.api.util.StringUtils
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.ILivePlayer.AbsViewerEventHandler
import tv.athena.live.streamaudience.ILivePlayer.PlayerExtraEventHandler
import tv.athena.live.streamaudience.audience.LivePlayer
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.ALog

class VideoPlayStatusEventHandlerImpl : IVideoPlayStatusEventHandler {

    companion object {
        const val TAG = "PlayStatusListenerManager"
    }

    /**
     * The CopyOnWriteArraySet keeps registration order and ignores duplicates. Iterate with forEachSync.
     * The public handler sets below are synchronized sets, so callers that iterate them must lock the
     * set themselves.
     */
    private val listeners: MutableSet<VideoPlayStatusListener> = CopyOnWriteArraySet<VideoPlayStatusListener>();

    /**
     * LinkedHashSet keeps insertion order and drops duplicates, and the synchronizedSet wrapper
     * serialises single add and remove calls across threads.
     */
    val qosEventHandlers: MutableSet<ILivePlayer.QosEventHandler> =
        Collections.synchronizedSet<ILivePlayer.QosEventHandler>(LinkedHashSet())

    val streamEventHandlers: MutableSet<ILivePlayer.StreamEventHandler> =
        Collections.synchronizedSet<ILivePlayer.StreamEventHandler>(LinkedHashSet())

    val viewerEventHandlers: MutableSet<ILivePlayer.ViewerEventHandler> =
        Collections.synchronizedSet<ILivePlayer.ViewerEventHandler>(LinkedHashSet())

    val miscEventHandlers: MutableSet<IMiscEventHandler> =
        Collections.synchronizedSet<IMiscEventHandler>(LinkedHashSet())

    val playerExtraEventHandlers: MutableSet<PlayerExtraEventHandler> =
        Collections.synchronizedSet<PlayerExtraEventHandler>(LinkedHashSet())

    override fun addMiscEventHandler(miscEventHandler: IMiscEventHandler) {
        ALog.info(TAG, "addMiscEventHandler called with: miscEventHandler = $miscEventHandler")
        miscEventHandlers.add(miscEventHandler)
    }

    /**
     * Adding a listener that is already present leaves the set and its order unchanged; the log
     * then prints the whole set.
     */
    override fun addPlayStatusListener(listener: VideoPlayStatusListener) {
        listener?.run {
            listeners.add(listener)
            ALog.info(TAG, "addListener: $listener, listeners: $listeners")
        }
    }

    override fun addPlayerExtraEventHandler(handler: PlayerExtraEventHandler) {
        playerExtraEventHandlers.add(handler)
    }

    override fun addQosEventHandler(qosEventHandler: ILivePlayer.QosEventHandler) {
        qosEventHandlers.add(qosEventHandler)
    }

    override fun addStreamEventHandler(streamEventHandler: ILivePlayer.StreamEventHandler) {
        streamEventHandlers.add(streamEventHandler)
    }

    override fun addViewerEventHandler(viewerEventHandler: ILivePlayer.ViewerEventHandler) {
        viewerEventHandlers.add(viewerEventHandler)
    }

    override fun removeMiscEventHandler(miscEventHandler: IMiscEventHandler) {
        ALog.info(TAG, "removeMiscEventHandler called with: miscEventHandler = $miscEventHandler")
        miscEventHandlers.remove(miscEventHandler)
    }

    /**
     * A null listener is ignored, and removing a listener that was never added only logs.
     */
    override fun removePlayStatusListener(listener: VideoPlayStatusListener?) {
        listener?.run {
            listeners.remove(listener)
            ALog.info(TAG, "removeListener: $listener, listeners: $listeners")
        }
    }

    override fun removePlayerExtraEventHandler(handler: PlayerExtraEventHandler) {
        playerExtraEventHandlers.remove(handler)
    }

    override fun removeQosEventHandler(qosEventHandler: ILivePlayer.QosEventHandler) {
        qosEventHandlers.remove(qosEventHandler)
    }

    override fun removeStreamEventHandler(streamEventHandler: ILivePlayer.StreamEventHandler) {
        streamEventHandlers.remove(streamEventHandler)
    }

    override fun removeViewerEventHandler(viewerEventHandler: ILivePlayer.ViewerEventHandler) {
        viewerEventHandlers.remove(viewerEventHandler)
    }

    /**
     * Returns an empty list when either info is null, when the stream has no video, when a mixed
     * stream has no layout params, or when building throws. The catch keeps the infos added before
     * the exception, so a mixed stream can return a partial list.
     */
    private fun toPlayInfos(player: ILivePlayer?, dataInfo: LiveInfo?, streamInfo: StreamInfo?): MutableList<VideoPlayInfo> {
        val list = mutableListOf<VideoPlayInfo>()
        dataInfo ?: return list
        streamInfo ?: return list
        try {
            val video = streamInfo.video ?: return list
            // For example, a mixed stream with three layout params gives three infos with the mix
            // flag true, each taking uid, mic, width and height from its param and sharing the
            // video's app id, code rate, fps and seat.
            if (dataInfo.isMix) {
                val params = video.mixLayout?.params
                if (!params.isNullOrEmpty()) {
                    for (param in params) {
                        list.add(
                            VideoPlayInfo(
                                StringUtils.safeParseInt(video.appId, -1),
                                param.uid,
                                true,
                                param.mic,
                                video.buzInfo?.seat ?: -1,
                                param.w,
                                param.h,
                                video.codeRate,
                                video.fps,
                                video.buzInfo?.let {
                                    // Each info gets its own copy of the extend map, so a listener
                                    // that changes it leaves buzInfo and the other infos
                                    // untouched.
                                    HashMap(it.extend)
                                } ?: HashMap(),
                                LiveInfoUtils.getClientType(dataInfo)
                            ).also {
                                it.encode = video.encode
                                it.streamName = video.streamName
                                it.liveInfo = dataInfo
                            }
                        )
                    }
                }
            } else {
                // A single stream takes uid and mic from the LiveInfo and size from the video,
                // with the mix flag false; seat falls back to -1 when buzInfo is null.
                list.add(
                    VideoPlayInfo(
                        StringUtils.safeParseInt(video.appId, -1),
                        dataInfo.uid,
                        false,
                        dataInfo.micNo,
                        video.buzInfo?.seat ?: -1,
                        video.width,
                        video.height,
                        video.codeRate,
                        video.fps,
                        video.buzInfo?.let {
                            HashMap(it.extend)
                        } ?: HashMap(),
                        LiveInfoUtils.getClientType(dataInfo)
                    ).also {
                        it.encode = video.encode
                        it.streamName = video.streamName
                        it.liveInfo = dataInfo
                    }
                )
            }
        } catch (e: Exception) {
            ALog.errorThrowable(TAG, "toPlayInfo failed", e)
        }
        return list
    }

    internal fun notifyLoading(player: ILivePlayer?, dataInfo: LiveInfo?, streamInfo: StreamInfo?) {
        val info = toPlayInfos(player, dataInfo, streamInfo)
        if (FP.isEmptyCollection(info)) {
            ALog.errorFormat(TAG, "notifyLoading: playing info is null, do nothing")
            return
        }
        ALog.info(TAG, "notifyLoading called with: playInfos = $info")
        // Iteration runs over a snapshot of the set, so a callback may add or remove a listener
        // without affecting the current notification.
        listeners.forEachSync {
            // The outer loop runs over listeners and the inner one over infos, so one listener
            // sees every info of the call before the next listener gets any; two listeners and
            // three infos make six onLoading calls in that order.
            info.forEach { playInfo ->
                it.onLoading(playInfo)
            }
        }
    }

    internal fun notifyOnlyAudioPlaying(
        player: ILivePlayer?,
        dataInfo: LiveInfo?,
        streamInfo: StreamInfo?
    ) {
        val info: MutableList<VideoPlayInfo> =
            toPlayInfos(player, dataInfo, streamInfo)
        if (FP.isEmptyCollection(info)) {
            ALog.errorFormat(TAG, "notifyOnlyAudioPlaying: playing info is null, do nothing")
            return
        }

        val livePlayer = (player as? LivePlayer)
        // mediaDebugInfo supplies the current URL only when the player is a LivePlayer; a null or
        // other player gives an empty string.
        val curPlayingUrl = livePlayer?.mediaDebugInfo ?: ""
        ALog.info(
            TAG,
            "notifyOnlyAudioPlaying called with: playInfos = $info" + ", curPlayingUrl=" + curPlayingUrl
        )
        listeners.forEachSync {
            // The URL is written onto the same info objects that every listener receives, so all
            // listeners see one value.
            info.forEach { playInfo ->
                playInfo.curPlayingUrl = curPlayingUrl
                // Only AbsPlayStatusListener implementations receive onPlayInfo, so listeners
                // registered as plain VideoPlayStatusListener get no callback for audio-only
                // playing.
                if (it is AbsPlayStatusListener) {
                    it.onPlayInfo(playInfo)
                }
            }
        }
    }

    /**
     * Follows the same path as notifyOnlyAudioPlaying, but every listener receives onPlaying
     * whatever its type.
     */
    internal fun notifyPlaying(player: ILivePlayer?, dataInfo: LiveInfo?, streamInfo: StreamInfo?) {
        val info: MutableList<VideoPlayInfo> =
            toPlayInfos(player, dataInfo, streamInfo)
        if (FP.isEmptyCollection(info)) {
            ALog.errorFormat(TAG, "notifyPlaying: playing info is null, do nothing")
            return
        }
        val livePlayer = (player as? LivePlayer)
        val curPlayingUrl = livePlayer?.mediaDebugInfo ?: ""
        ALog.info(
            TAG,
            "notifyPlaying called with: playInfos = $info" + ", curPlayingUrl=" + curPlayingUrl
        )
        listeners.forEachSync {
            info.forEach { playInfo ->
                playInfo.curPlayingUrl = curPlayingUrl
                it.onPlaying(playInfo)
            }
        }
    }

    /**
     * Unlike the playing notifications, this sets no curPlayingUrl on the infos before calling
     * onStop.
     */
    internal fun notifyStop(player: ILivePlayer?, dataInfo: LiveInfo?, streamInfo: StreamInfo?) {
        val info = toPlayInfos(player, dataInfo, streamInfo)
        if (FP.isEmptyCollection(info)) {
            ALog.errorFormat(TAG, "notifyStop: playing info is null, do nothing")
            return
        }
        ALog.info(TAG, "notifyStop called with: playInfos = $info")
        listeners.forEachSync {
            info.forEach { playInfo ->
                it.onStop(playInfo)
            }
        }
    }

    /**
     * This overload stores into the same viewerEventHandlers set as the base type, so one object
     * registered through either overload is kept once.
     */
    override fun addViewerEventHandler(viewerEventHandler: AbsViewerEventHandler) {
        viewerEventHandlers.add(viewerEventHandler)
    }

    override fun removeViewerEventHandler(viewerEventHandler: AbsViewerEventHandler?) {
        // A null handler returns before the set is touched.
        viewerEventHandlers.remove(viewerEventHandler ?: return)
    }

    /**
     * AbsPlayStatusListener instances share the listeners set with plain listeners, so they
     * receive all the same notifications plus onPlayInfo.
     */
    override fun addPlayStatusListener(listener: AbsPlayStatusListener?) {
        listener?.run {
            listeners.add(listener)
            ALog.info(TAG, "addListenerV2: $listener, listeners: $listeners")
        }
    }

    override fun removePlayStatusListener(listener: AbsPlayStatusListener?) {
        listener?.run {
            listeners.remove(listener)
            ALog.info(TAG, "removeListenerV2: $listener, listeners: $listeners")
        }
    }

    /**
     * Follows the same per-listener, per-info order as the other notify methods, with the failure
     * code attached to each info.
     */
    internal fun notifyPlayFail(
        player: ILivePlayer?,
        dataInfo: LiveInfo?,
        streamInfo: StreamInfo?,
        failEvent: CdnPlayFailEvent?
    ) {
        val info = toPlayInfos(player, dataInfo, streamInfo)
        if (FP.isEmptyCollection(info)) {
            ALog.errorFormat(TAG, "notifyPlayFail: playing info is null, do nothing")
            return
        }
        ALog.info(TAG, "notifyPlayFail called with: playInfos = $info")
        listeners.forEachSync {
            // Both the errorCode written on each info and the code passed to onPlayFailed come
            // from failEvent, and both are null when failEvent is null.
            info.forEach { playInfo ->
                playInfo.errorCode = failEvent?.code
                it.onPlayFailed(playInfo, failEvent?.code)
            }
        }
    }
}
