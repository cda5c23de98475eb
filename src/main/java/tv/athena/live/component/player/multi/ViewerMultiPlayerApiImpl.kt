/*
 * Adapts a MultiLivePlayer to IViewerMultiPlayerApi for multi-seat video, holding the player, the
 * media view it creates and the container that view goes into. initVideoView must come first: it
 * creates the player or reuses one that release(true) kept, wires the component's event handlers
 * and seat lookup, registers with the component's MultiLivePlayerHolder and attaches the view.
 * Most later calls log and do nothing while the player is null. As a LiveInfoChangeListener it
 * mirrors added, removed and updated live infos into the player, and release detaches the view and
 * drops the player unless audio still needs it.
 */
package tv.athena.live.component.player.multi

import android.content.Context
import android.graphics.Bitmap
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import tv.athena.live.api.entity.VideoLocation
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.api.player.IViewerMultiPlayerApi
import tv.athena.live.api.player.callback.UpdateVideoSeatCallback
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streamaudience.audience.MultiLivePlayer
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate
import tv.athena.live.utils.ALog

private const val TAG = "ViewerMultiPlayerApiImpl"

/**
 * 多人语音视频的播放实现
 */
internal class ViewerMultiPlayerApiImpl(private val viewerComponentApi: YYViewerComponentApiImpl) : IViewerMultiPlayerApi, LiveInfoChangeListener {
    /**
     * Null until initVideoView; it survives release(true) so a later init reuses it, and
     * release(false) clears it.
     */
    private var livePlayer: MultiLivePlayer? = null
    /**
     * Background coordinate from the last init or layout update; while it is null, layout and
     * background updates to the player are skipped.
     */
    private var bgCoordinate: AthThunderMultiVideoViewCoordinate? = null

    /**
     * Answers uid-to-seat lookups for both the player's seat handler and stopVideoByUid; while it
     * is null those lookups give -1.
     */
    private var updateSeatCallback: UpdateVideoSeatCallback? = null
    /**
     * A non-null value means a view is attached, so addVideoViewToContainer will not create
     * another one.
     */
    private var videoView: View? = null
    private var videoContainer: ViewGroup? = null
    private var context: Context? = null
    /**
     * Makes repeated initVideoView calls no-ops until release resets it.
     */
    private var initialized = false

    // 带上实例 hashCode，区分多个实例的日志
    private val logTag: String
        get() = TAG + hashCode()

    /**
     * Registering here means live-info changes arrive even before initVideoView, but the handlers
     * ignore them while livePlayer is null.
     */
    init {
        ALog.info(TAG, "ViewerMultiPlayerApiImpl init called")
        this.viewerComponentApi.liveInfoChangeEventHandler.addLiveInfoChangeListener(this)
    }

    override fun initVideoView(videoContainer: ViewGroup, videoLocations: Array<VideoLocation>,
                               videoBgLocation: VideoLocation?, videoBackground: Bitmap?) {
        if (initialized) {
            ALog.warn(TAG, "initVideoView: ignored, already inited")
            return
        }
        initialized = true
        // Registers again because release removes the listener, so a re-init after release would
        // otherwise receive no live-info changes.
        viewerComponentApi.liveInfoChangeEventHandler.addLiveInfoChangeListener(this)
        ALog.info(TAG, "initVideoView called with: videoContainer = $videoContainer, videoLocations = ${videoLocations.contentDeepToString()}, videoBgLocation = $videoBgLocation, videoBackground = $videoBackground")
        this.videoContainer = videoContainer
        this.context = videoContainer.context

        val coordinates = toCoordinates(videoLocations)
        bgCoordinate = videoBgLocation?.toThunderCoordinate()

        var addLiveInfoNeeded = false
        if (livePlayer == null) {
            // Asks the factory to release its live players before this one is created.
            viewerComponentApi.getLivePlayerFactory().releaseLivePlayers()
            ALog.info(logTag, "initVideoView: new player")
            livePlayer = MultiLivePlayer(coordinates, bgCoordinate, videoBackground, viewerComponentApi.getYlkLive())
            // Only a new player is seeded with the current live-info list at the end of init; a
            // reused player is not reseeded.
            addLiveInfoNeeded = true
        } else {
            ALog.info(logTag, "initVideoView: old player")
            // A reused player gets the new layout only when a background location was given;
            // otherwise it keeps its previous layout.
            bgCoordinate?.let { livePlayer?.updateMultiVideoLayout(coordinates, it, videoBackground) }
        }

        // The handler reads updateSeatCallback at call time, so setUpdateSeatCallback still takes
        // effect after init; with no callback every uid maps to seat -1.
        livePlayer?.setRequestUpdateSeatHandler(object : MultiLivePlayer.RequestUpdateSeatHandler {
            override fun getSeatByUid(uid: Long): Int {
                return updateSeatCallback?.getSeatByUid(uid) ?: -1
            }
        })
        livePlayer?.addPlayerEventHandler(this.viewerComponentApi.getPlayerEventHandlerImpl())
        livePlayer?.addQosEventHandler(this.viewerComponentApi.getQosEventHandlerImpl())
        livePlayer?.addAbsViewerEventHandler(this.viewerComponentApi.getViewerEventHandler())
        livePlayer?.addStreamEventHandler(this.viewerComponentApi.getStreamEventHandlerImpl())


        this.viewerComponentApi.getMultiLivePlayerHolder().setMultiLivePlayer(livePlayer)
        this.viewerComponentApi.getMultiLivePlayerHolder().setViewerMultiPlayerApi(this)

        // Relies on context and videoContainer having just been set; without them no view is
        // created.
        addVideoViewToContainer()
        if (addLiveInfoNeeded) {
            addLiveInfoOnInit()
        }
    }

    /**
     * Re-adds the uid's live info first if the player's set lacks it, then binds the uid to the
     * given seat.
     */
    override fun playVideo(position: Int, uid: Long) {
        ALog.info(logTag, "playVideo called with: position = $position, uid = $uid")
        addLiveInfoIfNeeded(uid)
        livePlayer?.updateSeat2(uid, position)
    }

    /**
     * Disabling destroys the view and removes it from the container. Enabling then creates and
     * attaches a fresh one, because destroying the view cleared videoView.
     */
    override fun setVideoEnable(enable: Boolean) {
        if (livePlayer != null) {
            ALog.info(logTag, "setVideoEnable called with: enable = [$enable]")
            if (enable) {
                addVideoViewToContainer()
            } else {
                destroyVideoView()
            }
            livePlayer?.setVideoEnabled(enable)
        } else {
            ALog.info(logTag, "setVideoEnable called with: enable = [$enable], player is null, ignore")
        }
    }

    /**
     * A uid the callback cannot place becomes -1, which stopVideoBySeat rejects.
     */
    override fun stopVideoByUid(uid: Long) {
        if (livePlayer != null) {
            stopVideoBySeat(updateSeatCallback?.getSeatByUid(uid) ?: -1)
            ALog.info(logTag, "stopVideoByUid called with: uid = $uid")
        } else {
            ALog.errorFormat(logTag, "stopVideoByUid failed, player is null")
        }
    }

    override fun stopVideoByPosition(position: Int) {
        ALog.info(logTag, "stopVideoByPosition called with: position = $position")
        stopVideoBySeat(position)
    }

    /**
     * Only disables video on the player; the view stays attached and no live infos are removed.
     */
    override fun stopAll() {
        ALog.info(logTag, "stopAll called")
        livePlayer?.setVideoEnabled(false)
    }

    /**
     * Returns the player's background bitmap, whereas the overload that takes seatIndex returns
     * that seat's bitmap.
     */
    override fun getVideoScreenshot(): Bitmap? {
        val bmp = livePlayer?.getBackgroundBitmap()
        ALog.infoFormat(logTag, "getVideoScreenshot called: %s", bmp)
        return bmp
    }

    override fun getVideoScreenShot(seatIndex: Int): Bitmap? {
        val bmp = livePlayer?.getVideoBitmap(seatIndex)
        ALog.infoFormat(logTag, "getVideoScreenshot called: %s", bmp)
        return bmp
    }

    override fun updateBackground(bitmap: Bitmap) {
        ALog.info(logTag, "updateBackground called with: bitmap = $bitmap, bgPosition: $bgCoordinate,player: $livePlayer")
        bgCoordinate?.let { livePlayer?.updateMultiVideoBackground(bitmap, it) }
    }

    /**
     * Unlike initVideoView, this does nothing before a player exists. bgCoordinate is replaced
     * even by a null location, and a null location then also skips the player update.
     */
    override fun updateMultiVideoLayout(videoLocations: Array<VideoLocation>, videoBgLocation: VideoLocation?, videoBackground: Bitmap?) {
        ALog.info(TAG, "updateMultiVideoLayout called with: videoLocations = $videoLocations, videoBgLocation: $videoBgLocation, videoBackground:$videoBackground player: $livePlayer")
        if (livePlayer != null) {
            val coordinates = toCoordinates(videoLocations)
            bgCoordinate = videoBgLocation?.toThunderCoordinate()
            bgCoordinate?.let { livePlayer?.updateMultiVideoLayout(coordinates, it, videoBackground) }
        }
    }

    /**
     * Makes sure a media view is attached before passing the infos on; copying into a HashSet
     * collapses equal entries.
     */
    override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
        if (livePlayer == null) {
            ALog.warn(logTag, "onAddLiveInfos, do nothing, player is null")
            return
        }
        addVideoViewToContainer()
        ALog.info(logTag, "innerAddVideos, add liveinfo")
        livePlayer?.addLiveInfos2(HashSet(liveInfos))
    }

    override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
        if (livePlayer == null) {
            ALog.warn(logTag, "onRemoveLiveInfos, do nothing, player is null")
            return
        }
        ALog.info(logTag, "innerRemoveVideos, remove live info")
        livePlayer?.removeLiveInfos(HashSet(liveInfos))
    }

    /**
     * Each target info is sent to the player separately; fromLiveInfos is not used.
     */
    override fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
        val toLiveInfosStr = toLiveInfos.toString()
        if (livePlayer == null) {
            ALog.errorFormat(logTag, "onUpdateLiveInfos, player is null, return, liveInfos: %s", toLiveInfosStr)
            return
        }
        ALog.info(logTag, "onUpdateLiveInfos called with: liveInfos = [$toLiveInfosStr]")
        toLiveInfos.forEach {
            livePlayer?.updateLiveInfo2(it)
        }
    }


    override fun setUpdateSeatCallback(updateSeatCallback: UpdateVideoSeatCallback?) {
        this.updateSeatCallback = updateSeatCallback
    }

    override fun setZOrderOnTop(onTop: Boolean) {
        ALog.info(logTag, "setZOrderOnTop called with: onTop = [$onTop]")
        if (livePlayer != null) {
            livePlayer?.setZOrderOnTop(onTop)
        } else {
            ALog.info(logTag, "setZOrderOnTop: null mLivePlayer")
        }
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        ALog.info(logTag, "setZOrderMediaOverlay called with: isMediaOverlay = [$isMediaOverlay]")
        if (livePlayer != null) {
            livePlayer?.setZOrderMediaOverlay(isMediaOverlay)
        } else {
            ALog.info(logTag, "setZOrderMediaOverlay: null mLivePlayer")
        }
    }

    /**
     * Sends the whole list in one player call instead of one updateSeat2 per entry.
     */
    override fun batchUpdateSeat(positions: List<Pair<Long, Int>>) {
        if (livePlayer == null) {
            ALog.info(logTag, "batchUpdateSeat: null mLivePlayer")
            return
        }
        livePlayer?.updateSeats(positions)
    }

    /**
     * The seat handler is cleared and the view destroyed while livePlayer is still set, since
     * destroyVideoView does nothing without a player. With needAudio true the player and holder
     * stay, so a later initVideoView reuses the player. In both cases audio auto-subscribe is
     * switched back on and the view references are dropped.
     */
    override fun release(needAudio: Boolean) {
        ALog.info(logTag, "release called, needAudio: $needAudio")
        viewerComponentApi.liveInfoChangeEventHandler.removeLiveInfoChangeListener(this)
        initialized = false
        stopAll()
        livePlayer?.setRequestUpdateSeatHandler(null)
        destroyVideoView()
        viewerComponentApi.getMultiLivePlayerHolder().setViewerMultiPlayerApi(null)
        if (!needAudio) {
            livePlayer = null
            //当语音和视频复用同一个引擎播放的时候，不能调用
            viewerComponentApi.getMultiLivePlayerHolder().release()
        }
        viewerComponentApi.audioApi.autoSubscribeAudio(true)
        context = null
        videoContainer = null
    }

    /**
     * Creates at most one media view, and skips creation when there is no player, when a view
     * already exists, or before initVideoView has supplied the container.
     */
    private fun addVideoViewToContainer() {
        if (livePlayer == null) {
            ALog.errorFormat(logTag, "createMediaView failed, multi live player is null")
            return
        }
        if (videoView != null) {
            ALog.warn(logTag, "createAndAddVideoViewToContainer ignore, mVideoView is not null")
            return
        }
        if (context != null && videoContainer != null) {
            ALog.info(logTag, "createAndAddVideoViewToContainer called")
            videoView = livePlayer?.createMediaView(context!!)
            // The created view may already have a parent, and ViewGroup.addView throws when the
            // child has one, so the view is detached first.
            ensureViewDetached(videoView)
            videoContainer?.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            ALog.warn(logTag, "createAndAddVideoViewToContainer ignore, context is null")
        }
    }

    /**
     * Runs only when a player exists; removes the view from the container and clears videoView so
     * the next attach builds a new one.
     */
    private fun destroyVideoView() {
        ALog.info(logTag, "destroyVideoView called")
        livePlayer?.let { multi ->
            multi.destroyMediaView()
            videoContainer?.let { container ->
                videoView?.let { view ->
                    container.removeView(view)
                }
            }
            videoView = null
        }
    }

    /**
     * Negative seats, such as the -1 from a failed uid lookup, are logged and ignored.
     */
    private fun stopVideoBySeat(seat: Int) {
        if (seat >= 0 && livePlayer != null) {
                livePlayer?.removeLiveInfoBySeat2(seat)
                ALog.info(logTag, "innerStopVideoBySeat called with: seat = $seat")
        } else {
            ALog.info(logTag, "innerStopVideoBySeat failed, seat: $seat, player: $livePlayer")
        }
    }

    /**
     * Removes the view from its current parent only when that parent is a ViewGroup; any other
     * parent is left alone.
     */
    private fun ensureViewDetached(view: View?) {
        if (view == null) {
            return
        }
        val parent = view.parent
        if (parent != null) {
            ALog.warn(logTag, "checkViewAddSafe: try to remove parent: $parent")
            val parentViewGroup: ViewGroup? = parent as? ViewGroup
            parentViewGroup?.removeView(view)
        }
    }

    /**
     * Keeps the array order; an empty array gives an empty list.
     */
    private fun toCoordinates(locations: Array<VideoLocation>): List<AthThunderMultiVideoViewCoordinate> {
        val coordinates = ArrayList<AthThunderMultiVideoViewCoordinate>()
        for (location in locations) {
            coordinates.add(location.toThunderCoordinate())
        }
        return coordinates
    }

    /**
     * Searches the component's live-info list for the uid and, if the player's set lacks a
     * matching info, re-adds that one info through onAddLiveInfos, which also reattaches the view.
     * For example, with uid 42 and info A (uid 42) missing from the player, A is added and the
     * loop stops. Because a HashSet is iterated, which match comes first is not defined.
     */
    private fun addLiveInfoIfNeeded(uid: Long) {
        if (livePlayer == null) {
            ALog.errorFormat(logTag, "addLiveInfoIfNeeded: null mMultiLivePlayer")
            return
        }
        // A null set from the player counts as empty, so every matching info is treated as
        // missing.
        val playerLiveInfos: Set<LiveInfo> = livePlayer?.getLiveInfoSet() ?: mutableSetOf()
        val liveInfos = HashSet(viewerComponentApi.liveInfoListHolder.getLiveInfoList())
        for (liveInfo in liveInfos) {
            if (liveInfo.uid == uid && !playerLiveInfos.contains(liveInfo)) {
                onAddLiveInfos(ArrayList<LiveInfo>().apply { add(liveInfo) })
                ALog.infoFormat(logTag, "re add live info to multi player, uid: %d, liveinfo: %s", uid, liveInfo)
                break
            }
        }
    }

    /**
     * Seeds a newly created player with the live infos liveInfoApi already knows; an empty list
     * adds nothing.
     */
    private fun addLiveInfoOnInit() {
        val liveInfos = viewerComponentApi.liveInfoApi.getLiveInfoList()
        if (!FP.isEmpty(liveInfos)) {
            ALog.info(logTag, "addLiveInfoOnInit: $liveInfos")
            livePlayer?.addLiveInfos2(HashSet(liveInfos))
            livePlayer?.getLiveInfoSet()
        }
    }
}
