/*
 * Manages one multi-seat video view from the Thunder engine. It caches a SeatItem and a video
 * canvas per remote uid, binds each uid's canvas to a seat index on the shared view, and turns
 * stream register and unregister calls into subscribe, video and audio engine calls. Seats are
 * created with createSeatIfNotExists and bound with linkSeat. createMediaView builds the view
 * once, pushes a layout made from the seat positions and background, reapplies the stored z-order
 * flags and relinks every cached seat. destroyMediaView clears the layout and releases the view
 * but keeps the caches, while release also empties them. Z-order flags and the video info callback
 * pass through observable values, whose observers update the SurfaceView child and the callback
 * field.
 */
package tv.athena.live.streamaudience.audience

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.ThunderInfo
import tv.athena.live.streambase.hiidoreport.SMThunderReportUtil
import tv.athena.live.streambase.hiidoreport.ThunderFunction
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.observables.ObservableValue
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.thunder.ThunderCompat
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewParam
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas
import tv.athena.live.thunderapi.factory.PlayerFactoryManager
import tv.athena.live.thunderapi.factory.ViewType

/**
 * The positions given here fix seatCount for the proxy's lifetime; later layout updates replace
 * videoPositions but not seatCount. Construction registers the observers at once through the init
 * block.
 */
class MultiMediaViewProxy(
    private val mThunderEngine: IAthThunderEngineApi?,
    mVideoPositions: List<AthThunderMultiVideoViewCoordinate>,
    mBgVideoPosition: AthThunderMultiVideoViewCoordinate?,
    mBgBitmap: Bitmap?
) :
    IAthIVideoDecodeObserver {
    companion object {
        private const val TAG = "MultiMediaViewProxy"
        /**
         * Returned by unRegisterStream when there is nothing to stop or its stream info is
         * incomplete.
         */
        const val ERROR_INVALID = -500
        /**
         * Returned by registerStream for incomplete stream info, and the starting value of each
         * engine result that is skipped or that falls back when the engine is absent.
         */
        const val ERROR_FAILED = -400
    }

    /**
     * Shared view made by the engine's player factory; it is null until createMediaView and again
     * after destroyMediaView or release. Canvases linked while it is null carry a null view.
     */
    private var multiMediaView: View? = null
    /**
     * Last layout handed to the engine; the layout and background setters update it in place, and
     * it is null whenever there is no view.
     */
    private var viewParam: AthThunderMultiVideoViewParam? = null
    private var videoInfoCallback: IVideoInfoCallback? = null
    /**
     * While true, unLink returns early, leaving the engine canvas, the seat status and both caches
     * untouched.
     */
    private var hasLeaveRooms = false
    /**
     * Nothing in this class assigns it, so every layout param is built with this starting value.
     */
    private var layoutMode = 0
    private var videoPositions = mVideoPositions
    private var bgVideoPosition = mBgVideoPosition
    private var bgBitmap: Bitmap? = mBgBitmap
    /**
     * One canvas per uid, reused by linkSeat so the same object is re-sent with a new view or seat
     * index.
     */
    private val videoCanvases: MutableMap<Long, AthThunderVideoCanvas> = HashMap()
    /**
     * Taken once from the constructor's positions; it caps how many seats getVideoScreenShot
     * composites.
     */
    private var seatCount: Int = FP.sizeOfCollection(mVideoPositions)
    /**
     * Z-order flags are kept here so reloadProperty can reapply them to a newly created
     * SurfaceView; their observers apply each later change at once.
     */
    private val mediaOverlay = ObservableValue(false)
    private val mediaOnTop = ObservableValue(false)
    /**
     * Source of videoInfoCallback; its observer copies each new value into the field that
     * onVideoDecodeFrame reads.
     */
    private val videoInfoCallbackValue = ObservableValue<IVideoInfoCallback>(null)
    // uid -> SeatItem的缓存
    private val seatItemsByUid: MutableMap<Long, SeatItem> =
        ConcurrentHashMap(seatCount)

    init {
        bindObservers()
    }

    /**
     * Binds a seat's uid to its seat index on the shared view by sending that uid's canvas to the
     * engine. It returns -13 with no engine call for a null seat or uid 0, -13 also when the
     * engine is absent, and otherwise the engine's result; only a 0 result is reported.
     * createMediaView calls it for every cached seat, so seats linked before the view existed get
     * the real view.
     */
    fun linkSeat(seatItem: SeatItem?): Int {
        var ret = -13

        if (seatItem != null && seatItem.getUserId() != 0L) {
            var thunderVideoCanvas: AthThunderVideoCanvas? =
                videoCanvases[seatItem.getUserId()]
            if (null == thunderVideoCanvas) {
                thunderVideoCanvas = AthThunderVideoCanvas(
                    multiMediaView,
                    2,
                    seatItem.getUserId().toString() + "",
                    seatItem.getSeatIdx()
                )
                videoCanvases[seatItem.getUserId()] = thunderVideoCanvas
            } else {
                // A reused canvas picks up the current view and seat; for example, a uid moved
                // from seat 1 to seat 3 is re-sent with seat index 3.
                thunderVideoCanvas!!.mView = multiMediaView
                thunderVideoCanvas!!.mSeatIndex = seatItem.getSeatIdx()
            }

            ret = mThunderEngine?.setRemoteVideoCanvas(thunderVideoCanvas) ?: -13
            if (ret == 0) {
                SMThunderReportUtil.callThunderFunction(
                    ThunderFunction.CallSetRemoteVideoCanvas(
                        seatItem.getUserId().toString() + "",
                        seatItem.getSeatIdx()
                    )
                )
            }

            YLKLog.info(
                TAG,
                "mmvp== link called, SeatItem:$seatItem, ret:$ret, thunderVideoCanvas:$thunderVideoCanvas"
            )
        }
        return ret
    }

    /**
     * Detaches a uid from its seat. The seat's status is reset and the uid is dropped from both
     * caches, then the canvas is sent with seat index -1. Because the canvas leaves the map before
     * it is sent, the next linkSeat for that uid builds a fresh one.
     */
    private fun unLink(seatItem: SeatItem?) {
        if (null == seatItem || seatItem.getUserId() == 0L) {
            YLKLog.info(TAG, "mmvp== unLink called failed, SeatItem:$seatItem")
            return
        }
        if (hasLeaveRooms) {
            YLKLog.warn(TAG, "unLink: ignore, cur has leave room. seatItem=$seatItem")
            return
        }

        var thunderVideoCanvas: AthThunderVideoCanvas? = videoCanvases[seatItem!!.getUserId()]
        if (null == thunderVideoCanvas) {
            thunderVideoCanvas = AthThunderVideoCanvas(
                multiMediaView,
                2,
                seatItem.getUserId().toString() + "",
                -1
            )
            videoCanvases[seatItem.getUserId()] = thunderVideoCanvas
        } else {
            thunderVideoCanvas!!.mView = multiMediaView
            thunderVideoCanvas!!.mSeatIndex = -1
        }

        seatItem.setStatus(SeatItem.getDefaultStatus())
        videoCanvases.remove(seatItem.getUserId());
        seatItemsByUid.remove(seatItem.getUserId());

        val ret = mThunderEngine?.setRemoteVideoCanvas(thunderVideoCanvas) ?: -13
        if (ret == 0) {
            SMThunderReportUtil.callThunderFunction(ThunderFunction.CallSetRemoteVideoCanvas(seatItem.getUserId().toString() + "", -1))
        }

        YLKLog.info(TAG, "mmvp== unLink called, SeatItem:$seatItem, ret:$ret, thunderVideoCanvas:$thunderVideoCanvas");
    }

    private fun addSeatItemToMap(uid: Long, seatItem: SeatItem) {
        YLKLog.info(TAG, "addSeatItemToMap called ,uid: $uid, seatItem: $seatItem, uidSeatMap: $seatItemsByUid")
        seatItemsByUid[uid] = seatItem
    }

    /**
     * Starts receiving a stream. It checks the thunder room and uid, subscribes to the remote room
     * when it differs from the joined one, resumes remote video when the stream has video, and
     * subscribes audio when it has audio. The result is the bitwise OR of the video and audio
     * results, so it is 0 only when both parts ran and each returned 0. A stream without audio
     * keeps audioRet at -400, and the result is nonzero.
     */
    fun registerStream(streamInfo: StreamInfo): Int {
        YLKLog.info(TAG, "registerStream called $streamInfo")

        val thunderInfo: ThunderInfo? = streamInfo.thunderInfo
        if (thunderInfo == null) {
            YLKLog.info(TAG, "registerStream thunderInfo == null")
            return ERROR_FAILED
        }

        if (TextUtils.isEmpty(thunderInfo.thunderRoom)) {
            YLKLog.info(TAG, "registerStream thunderInfo thunderRoom == null or empty")
            return ERROR_FAILED
        }

        if (TextUtils.isEmpty(thunderInfo.uid)) {
            YLKLog.info(TAG, "registerStream thunderInfo thunderUid == null or empty")
            return ERROR_FAILED
        }

        var streamRet = ERROR_FAILED
        var audioRet = ERROR_FAILED
        val joinedRoomId = ThunderManager.getInstance().getRoomId()
        var subscribeRet = ERROR_FAILED
        // 只有订阅了非当前房间内的其他房间才需要调用 addSubscribe，才能接收到远端该房间内的音视频
        if (!TextUtils.isEmpty(joinedRoomId) && !TextUtils.equals(joinedRoomId, thunderInfo.thunderRoom)) {
            YLKLog.info(
                TAG,
                "registerStream addSubscribe [thunderRoom : ${thunderInfo.thunderRoom}] [uid: ${thunderInfo.uid}]"
            )
            subscribeRet = mThunderEngine?.addSubscribe(thunderInfo.thunderRoom, thunderInfo.uid) ?: ERROR_FAILED

            // A successful subscribe is reported with the same stop-video-false event as the video
            // step below.
            if (subscribeRet == 0) {
                SMThunderReportUtil.callThunderFunction(ThunderFunction.CallStopRemoteVideoStreamByFalse(thunderInfo.uid))
            }
        }

        if (streamInfo.video != null) {
            YLKLog.info(TAG, "registerStream [stopRemoteVideoStream false ] - [uid: ${thunderInfo.uid}]")
            streamRet = mThunderEngine?.stopRemoteVideoStream(thunderInfo.uid, false) ?: ERROR_FAILED

            if (streamRet == 0) {
                SMThunderReportUtil.callThunderFunction(ThunderFunction.CallStopRemoteVideoStreamByFalse(thunderInfo.uid))
            }
        }

        if (streamInfo.audio != null) {
            // Audio uses the uid from the audio part's own thunder info, with an empty string as
            // fallback, rather than the stream's uid.
            val audioUid = streamInfo.audio?.thunderInfo?.uid ?: ""
            YLKLog.info(TAG, "registerStream [stopRemoteAudioStream false] -  [uid: ${audioUid}]")
            audioRet = ThunderManager.getInstance().setParameters(ThunderCompat.makeAudioSubscribeJson(true, audioUid)) ?: ERROR_FAILED
        }

        YLKLog.info(
            TAG, "mmvp== ${this.hashCode()} " +
                    "registerStream called, " +
                    " thunderInfo = $thunderInfo " +
                    ",videoRet = $streamRet " +
                    ",audioRet =$audioRet" +
                    ",subscribe = $subscribeRet" +
                    "joinedRoomId = $joinedRoomId" +
                    ", "
        )

        return streamRet or audioRet
    }

    /**
     * Returns the cached seat for uid with its index set to position, creating it first when
     * absent; either way the item is put back into the cache. It does not link the seat; linkSeat
     * or createMediaView does that.
     */
    fun createSeatIfNotExists(uid: Long, position: Int): SeatItem {
        YLKLog.info(TAG, "createSeatIfNotExists called with: uid = [$uid], seatNo = [$position]")
        var seatItem: SeatItem
        // This block locks the map object, while findByUid and the other @Synchronized methods
        // lock the proxy itself.
        synchronized(seatItemsByUid) {
            val found = findByUid(uid)
            if (found == null) {
                seatItem = SeatItem()
                seatItem.setUserId(uid)
                seatItem.setSeatIdx(position)
            } else {
                seatItem = found
                seatItem.setSeatIdx(position)
            }
            addSeatItemToMap(uid, seatItem)
            YLKLog.info(TAG, "createSeatIfNotExists called, seatItem:" + seatItem)
        }
        return seatItem
    }

    /**
     * Linear scan that returns the first cached seat with this index, or null. If two uids share
     * an index, the map's iteration order decides which one is returned.
     */
    @Synchronized
    fun findSeatBySeatNo(seatNo :Int): SeatItem? {
        for (seatItem in seatItemsByUid.values) {
            if (seatItem.getSeatIdx() == seatNo) {
                return seatItem
            }
        }
        return null
    }

    // 按uid从缓存中查找SeatItem
    @Synchronized
    fun findByUid(uid: Long): SeatItem? {
        YLKLog.info(TAG, "findByUid:${uid}, caches:$seatItemsByUid")
        return seatItemsByUid[uid]
    }

    /**
     * Drops the uid's canvas and seat, then unLinks the removed seat so the engine gets a canvas
     * with seat index -1. It returns the removed seat, or null when the uid was not cached, and in
     * that case the engine is not called.
     */
    @Synchronized
    fun removeByUid(uid: Long?): SeatItem? {
        videoCanvases.remove(uid);
        val video = seatItemsByUid.remove(uid)
        if (null != video) {
            unLink(video)
        }
        YLKLog.info(TAG, "mmvp== removeByUid:${uid}, caches:$seatItemsByUid, ");
        return video
    }

    /**
     * 取消注册流
     * @param streamInfo 流信息
     * @param enableVideo 为false时停止拉取视频
     * @param enableAudio 为false时停止拉取音频
     */
    fun unRegisterStream(streamInfo: StreamInfo, enableVideo: Boolean, enableAudio: Boolean): Int {
        if (enableVideo && enableAudio) {
            // 音视频都保留时无需取消
            return ERROR_INVALID
        }
        val thunderInfo: ThunderInfo? = streamInfo.thunderInfo
        if (thunderInfo == null) {
            return ERROR_INVALID
        }

        if (TextUtils.isEmpty(thunderInfo.thunderRoom)) {
            YLKLog.info(TAG, "unRegisterStream thunderRoom == null or empty")
            return ERROR_INVALID
        }

        if (TextUtils.isEmpty(thunderInfo.uid)) {
            YLKLog.info(TAG, "unRegisterStream thunderUid == null or empty")
            return ERROR_INVALID
        }

        YLKLog.info(TAG, "unRegisterStream called $streamInfo")

        // Both results start at -400 and are ORed at the end. A side that is kept, for example
        // with enableAudio true, leaves its -400 in the result even when the other call returns 0.
        var videoRet = ERROR_FAILED
        var audioRet = ERROR_FAILED
        val joinedRoomId = ThunderManager.getInstance().getRoomId()

        var subscribeRet = ERROR_FAILED
        // The remote room subscription is dropped only when both audio and video are being stopped
        // and the stream's room differs from the joined one.
        if (!TextUtils.isEmpty(joinedRoomId) && !TextUtils.equals(joinedRoomId, thunderInfo.thunderRoom) && !enableVideo && !enableAudio) {
            YLKLog.info(
                TAG,
                "unRegisterStream removeSubscribe " +
                        "[currentJoinRoomId : $joinedRoomId] " +
                        "[thunderRoom : ${thunderInfo.thunderRoom}] " +
                        "[uid: ${thunderInfo.uid}] "
            )
            SMThunderReportUtil.callThunderFunction(ThunderFunction.CallStopRemoteVideoStreamByTrue(thunderInfo.uid))
            subscribeRet = mThunderEngine?.removeSubscribe(thunderInfo.thunderRoom, thunderInfo.uid) ?: ERROR_FAILED
        }

        if (!enableVideo) {
            YLKLog.info(TAG, "unRegisterStream stopRemoteVideoStream true [uid :${thunderInfo.uid}]")
            SMThunderReportUtil.callThunderFunction(ThunderFunction.CallStopRemoteVideoStreamByTrue(thunderInfo.uid))
            // The uid must parse as a Long here; its seat is detached from the view before remote
            // video stops.
            unLink(findByUid(thunderInfo.uid.toLong()))

            videoRet = mThunderEngine?.stopRemoteVideoStream(thunderInfo.uid, true) ?: ERROR_FAILED
        }

        if (enableAudio.not()) {
            YLKLog.info(TAG, "unRegisterStream stopRemoteAudioStream true [uid: ${thunderInfo.uid}]")
            audioRet = ThunderManager.getInstance().setParameters(ThunderCompat.makeAudioSubscribeJson(false, thunderInfo.uid)) ?: ERROR_FAILED
        }

        YLKLog.info(
            TAG,
            "mmvp== ${this.hashCode()} unRegisterStream called, " +
                    "[thunderInfo = $thunderInfo ] ," +
                    "[videoRet = $videoRet] ," +
                    "[audioRet = $audioRet] ," +
                    "[subscribe = $subscribeRet]" +
                    "[joinedRoomId = $joinedRoomId], " +
                    "[enableVideo : $enableVideo] " +
                    "[enableAudio : $enableAudio]"
        )

        return videoRet or audioRet
    }

    fun setZOrderOnTop(onTop: Boolean) {
        YLKLog.info(TAG, "setZOrderOnTop called with: onTop = [$onTop]")
        // Goes through the observable so the flag is stored for reloadProperty even when no
        // SurfaceView exists yet.
        mediaOnTop.setValue(onTop)
    }

    fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        YLKLog.info(TAG, "setZOrderMediaOverlay called with: isMediaOverlay = [$isMediaOverlay]")
        mediaOverlay.setValue(isMediaOverlay)
    }

    /**
     * Looks only at direct children of the shared view, and only when that view is a ViewGroup;
     * returns the first SurfaceView found, or null.
     */
    private fun findSurfaceView(): SurfaceView? {
        var target: View? = null
        multiMediaView?.let { mediaViewIns ->
            (mediaViewIns as? ViewGroup)?.run {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child is SurfaceView) {
                        target = child
                        break
                    }
                }
            }
        }
        return target as? SurfaceView
    }

    /**
     * Reapplies both stored flags to a newly created view, because changes made before it existed
     * found no SurfaceView.
     */
    private fun reloadProperty() {
        YLKLog.info(TAG, "MultiMediaViewProxy reloadProperty ${mediaOnTop.getValue()} - ${mediaOverlay.getValue()}")
        findSurfaceView()?.setZOrderOnTop(mediaOnTop.getValue())
        findSurfaceView()?.setZOrderMediaOverlay(mediaOverlay.getValue())
    }

    /**
     * Registers one observer per observable, each keyed to this proxy; init runs it, so the
     * setters take effect from construction on.
     */
    private fun bindObservers() {
        videoInfoCallbackValue.addObserverDirect(this, false, object : ObservableValue.Observer<IVideoInfoCallback>() {
            override fun onChange(atomic: Boolean, oldValue: IVideoInfoCallback?, newValue: IVideoInfoCallback?) {
                videoInfoCallback = newValue
            }
        })
        mediaOnTop.addObserverDirect(this, false, object : ObservableValue.Observer<Boolean>() {
            override fun onChange(atomic: Boolean, oldValue: Boolean, newValue: Boolean) {
                findSurfaceView()?.setZOrderOnTop(newValue)
            }
        })
        mediaOverlay.addObserverDirect(this, false, object : ObservableValue.Observer<Boolean>() {
            override fun onChange(atomic: Boolean, oldValue: Boolean, newValue: Boolean) {
                findSurfaceView()?.setZOrderMediaOverlay(newValue)
            }
        })
    }

    public fun setVideoInfoCallback(callback: IVideoInfoCallback?) {
        YLKLog.info(TAG, "setVideoInfoCallback called with: callback = [$callback]")
        videoInfoCallbackValue.value = callback
    }

    /**
     * While true, unLink does nothing.
     */
    public fun setHasLeaveRooms(has: Boolean) {
        YLKLog.info(TAG, "setHasLeaveRooms: $has")
        this.hasLeaveRooms = has
    }

    /**
     * Creates the view only once, and only when the engine exposes a player factory; later calls
     * return the same view. Each call relinks all cached seats, so seats created earlier get bound
     * to the view. Returns null when no view could be made.
     */
    fun createMediaView(context: Context): View? {
        YLKLog.info(TAG, "mmvp== createMediaView ${this.hashCode()}");
        val viewFactory: PlayerFactoryManager? = mThunderEngine?.getPlayerFactoryManager()
        var value: Int? = null;
        if (multiMediaView == null && viewFactory != null) {
            multiMediaView = viewFactory.createView<View>(context, ViewType.MULTI)

            // The layout param needs the view, so it is built only after the view exists.
            viewParam = createViewParam()
            value = mThunderEngine?.setMultiVideoViewLayout(viewParam)
            YLKLog.info(TAG, "mmvp== ${this.hashCode()} createMediaView value = $value mThunderMultiVideoViewParam : $viewParam");
            reloadProperty()
        }

        for (seat in seatItemsByUid) {
            linkSeat(seat.value);
        }
        return multiMediaView
    }

    /**
     * Sends a layout with no view, bitmap or positions, releases the view to the factory, and
     * clears both the view and the layout. Seat and canvas caches survive, so a later
     * createMediaView relinks the same seats.
     */
    fun destroyMediaView() {
        YLKLog.info(TAG, "mmvp== destroyMediaView ${this.hashCode()}");
        val viewParam: AthThunderMultiVideoViewParam = AthThunderMultiVideoViewParam(
            layoutMode,
            null,
            null,
            null,
            null
        )
        val value: Int? = mThunderEngine?.setMultiVideoViewLayout(viewParam)

        val mediaView = multiMediaView
        if (mediaView != null) {
            val viewFactory: PlayerFactoryManager? = mThunderEngine?.getPlayerFactoryManager()
            viewFactory?.releaseView(ViewType.MULTI, mediaView)
        }
        multiMediaView = null
        this.viewParam = null

        YLKLog.info(TAG, "mmvp== release called unite multiVideoView value = $value")
    }

    /**
     * Does the same teardown as destroyMediaView and also empties both caches, so seats must be
     * created again afterwards.
     */
    fun release() {
        val viewParam: AthThunderMultiVideoViewParam = AthThunderMultiVideoViewParam(
            layoutMode,
            null,
            null,
            null,
            null
        )
        val value: Int? = mThunderEngine?.setMultiVideoViewLayout(viewParam)

        val mediaView = multiMediaView
        if (mediaView != null) {
            val viewFactory: PlayerFactoryManager? = mThunderEngine?.getPlayerFactoryManager()
            viewFactory?.releaseView(ViewType.MULTI, mediaView)
        }
        multiMediaView = null
        this.viewParam = null
        seatItemsByUid.clear()
        videoCanvases.clear()
        YLKLog.info(TAG, "mmvp== release called unite multiVideoView value = $value")
    }

    /**
     * Puts the current positions into a new list, logging each one; the coordinate objects inside
     * the list are the same.
     */
    private fun getVideoPositions2(): ArrayList<AthThunderMultiVideoViewCoordinate> {
        videoPositions.forEachIndexed { index, gridPos ->
            YLKLog.info(TAG, "mmvp== getVideoPositions() $index -- $gridPos");
        }
        return ArrayList(videoPositions)
    }

    /**
     * Stores the background and its position, then updates the existing layout in place or builds
     * one. Building yields null while there is no view. The result is then handed to the engine.
     */
    fun updateMultiVideoBackground(bitmap: Bitmap?, bgVideoPosition: AthThunderMultiVideoViewCoordinate) {
        YLKLog.info(TAG, "updateMultiVideoBackground called")
        bgBitmap = bitmap
        this.bgVideoPosition = bgVideoPosition
        if (null == viewParam) {
            viewParam = createViewParam()
        } else {
            viewParam!!.bgVideoPosition = bgVideoPosition
            viewParam!!.bgBitmap = bitmap
        }
        mThunderEngine?.setMultiVideoViewLayout(viewParam)
    }

    /**
     * Composites per-seat captures into one bitmap the size of the view's layout params. Those
     * params must hold positive pixel sizes, since Bitmap.createBitmap rejects zero or negative
     * ones. Returns null when there is no view, no layout params or no positions.
     */
    public fun getVideoScreenShot(): Bitmap? {
        val mediaViewLp: ViewGroup.LayoutParams? = multiMediaView?.layoutParams
        YLKLog.info(TAG, "getVideoScreenShot called, mMultiMediaView =$multiMediaView, mediaViewLp = $mediaViewLp")
        if (multiMediaView == null || mediaViewLp == null || videoPositions.size == 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(
            mediaViewLp.width,
            mediaViewLp.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Seat indexes 0 until seatCount, capped at the videoPositions size, are drawn at the
        // matching videoPositions entry. Seats with no capture are left blank.
        for (i in 0 until minOf(seatCount, videoPositions.size)) {
            val seatBitmap = getVideoScreenShotBySeat(i)
            if (seatBitmap != null) {
                // Each capture is scaled into its seat's rectangle; for example, x 100, y 50,
                // width 200, height 150 gives left 100, top 50, right 300, bottom 200.
                val videoPosition = videoPositions[i]
                val dstRect = Rect()
                dstRect.left = videoPosition.x
                dstRect.right = dstRect.left + videoPosition.width
                dstRect.top = videoPosition.y
                dstRect.bottom = dstRect.top + videoPosition.height
                canvas.drawBitmap(seatBitmap, null, dstRect, null)
            }
        }
        return bitmap
    }

    /**
     * Turns audio off for one uid through an engine parameter string, without touching video or
     * the seat caches; the result is only logged.
     */
    fun stopAudioByUid(uid: String) {
        val ret = ThunderManager.getInstance().setParameters(ThunderCompat.makeAudioSubscribeJson(false, uid))
        YLKLog.info(TAG, "stopAudioByUid called, uid = $uid, ret = $ret ")
    }

    fun startAudioByUid(uid: String) {
        val ret = ThunderManager.getInstance().setParameters(ThunderCompat.makeAudioSubscribeJson(true, uid))
        YLKLog.info(TAG, "startAudioByUid called, uid = $uid, ret = $ret ")
    }

    /**
     * Resolves the seat index to its uid first; an unknown index does nothing.
     */
    fun stopAudioBySeat(seatIndex: Int) {
        val seatItem = findSeatBySeatNo(seatIndex)
        YLKLog.info(TAG, "stopAudioBySeat called, seatIndex = $seatIndex, seatItem = $seatItem")
        if (seatItem != null) {
            val ret = ThunderManager.getInstance().setParameters(ThunderCompat.makeAudioSubscribeJson(false, seatItem.getUserId().toString()))
            YLKLog.info(TAG, "stopAudioBySeat called, ret = $ret")
        }
    }

    fun startAudioBySeat(seatIndex: Int) {
        val seatItem = findSeatBySeatNo(seatIndex)
        YLKLog.info(TAG, "stopAudioBySeat called, seatIndex = $seatIndex, seatItem = $seatItem")
        if (seatItem != null) {
            val ret = ThunderManager.getInstance().setParameters(ThunderCompat.makeAudioSubscribeJson(true, seatItem.getUserId().toString()))
            YLKLog.info(TAG, "startAudioBySeat called, ret = $ret")
        }
    }
    /**
     * Captures the remote video of whichever uid holds the seat; returns null when no seat holds
     * that index or the engine is absent.
     */
    fun getVideoScreenShotBySeat(seatIndex: Int): Bitmap? {
        val seatItem = findSeatBySeatNo(seatIndex)
        YLKLog.info(TAG, "getVideoScreenShotBySeat called, seatIndex = $seatIndex, seatItem = $seatItem")
        return if (seatItem != null) {
            mThunderEngine?.captureRemoteScreenShot(seatItem.getUserId().toString())
        } else null
    }

    /**
     * Stores the new positions and background, then updates the existing layout in place or builds
     * one. With no view there is no layout, so the values are only kept for createMediaView to use
     * later. seatCount is not changed, so getVideoScreenShot still draws at most the original
     * number of seats.
     */
    fun updateMultiVideoLayout(videoPositions: List<AthThunderMultiVideoViewCoordinate>, bgBitmap: Bitmap?, bgVideoPos: AthThunderMultiVideoViewCoordinate) {
        YLKLog.info(
            TAG, "updateMultiVideoLayout called, " +
                    "videoPositions=$videoPositions, " +
                    "bgPosition=$bgVideoPos, " +
                    "bgBitmap=$bgBitmap")
        this.bgBitmap = bgBitmap
        bgVideoPosition = bgVideoPos
        this.videoPositions = videoPositions
        if (viewParam != null) {
            viewParam!!.bgVideoPosition = bgVideoPos
            viewParam!!.bgBitmap = this.bgBitmap
            viewParam!!.videoPositions = getVideoPositions2()
        } else {
            viewParam = createViewParam()
        }
        if (viewParam == null) {
            YLKLog.info(TAG, "updateMultiVideoLayout called, but ignore! mThunderMultiVideoViewParam is null")
            return
        }
        viewParam?.let { mThunderEngine?.setMultiVideoViewLayout(it) };
    }

    /**
     * Null without a view; otherwise built from the current fields with a new list of positions.
     */
    private fun createViewParam(): AthThunderMultiVideoViewParam? {
        if (multiMediaView == null) {
            return null
        }
        return AthThunderMultiVideoViewParam(layoutMode, multiMediaView, bgBitmap, getVideoPositions2(), bgVideoPosition)
    }

    /**
     * Only the uid and frame timestamp are forwarded; the pixel data, size and format are ignored.
     */
    override fun onVideoDecodeFrame(userId: String, width: Int, height: Int, data: ByteArray, imageFormat: Int, timestampMs: Long) {
        videoInfoCallback?.onVideoTimeUpdate(userId, timestampMs)
    }
}
