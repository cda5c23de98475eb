/*
 * Turns one VodPlayer's many listener callbacks into calls on an AbsMediaPlayerEventHandler,
 * passing the proxy given to setProxy as the source, and feeds a per-player statistics service
 * keyed by playerUuid. Construction registers the object with Sly and as a statistics callback,
 * and release undoes both and removes the p2p listener. setPlayerStatistics has to run before the
 * other statistics calls, because playerUuid stays -1 until then. SEI mix-layout callbacks are
 * rescaled in updateMixLayout from canvas coordinates to the size of the video view's parent, then
 * sent to the callback and cached in mixLayoutInfoMap and seiLayoutTempInfo. A
 * VodPlayerStatusHolder built per proxy records size, play and error state, so bindStatusHolder
 * can report that state again.
 */
package tv.athena.live.player.vodplayer

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.yy.transvod.p2p.OnP2pShareStatsListener
import com.yy.transvod.player.OnPlayerAVExtraInfoListener
import com.yy.transvod.player.OnPlayerCachePositionUpdateListener
import com.yy.transvod.player.OnPlayerErrorListener
import com.yy.transvod.player.OnPlayerExtraInfoListener
import com.yy.transvod.player.OnPlayerFirstVideoFrameShowListener
import com.yy.transvod.player.OnPlayerInfoListener
import com.yy.transvod.player.OnPlayerLoadingUpdateListener
import com.yy.transvod.player.OnPlayerNetRequestStatusListener
import com.yy.transvod.player.OnPlayerPlayCompletionListener
import com.yy.transvod.player.OnPlayerPlayPositionUpdateListener
import com.yy.transvod.player.OnPlayerQualityMonitorListener
import com.yy.transvod.player.OnPlayerStateUpdateListener
import com.yy.transvod.player.OnPlayerVideoPlayStatChangedListener
import com.yy.transvod.player.VodPlayer
import com.yy.transvod.player.common.AlphaChannelData
import com.yy.transvod.player.common.MixAudioExtraInfo
import com.yy.transvod.player.common.MixVideoExtraInfo
import com.yy.transvod.player.common.NetRequestStatusInfo
import com.yy.transvod.player.common.VideoExtraInfo

import java.util.concurrent.Executors

import tv.athena.annotation.MessageBinding
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.IAthLivePlayerStatisticsService
import tv.athena.live.player.VodPlayerStatisticsCallback
import tv.athena.live.player.bean.ATHLiveMixVideoInfo
import tv.athena.live.player.bean.ATHLivePlayerStatistics
import tv.athena.live.player.bean.ATHMixLayoutVideoInfo
import tv.athena.live.player.bean.ATHVideoExtraInfo
import tv.athena.live.player.bean.ChannelStatusEvent
import tv.athena.live.player.bean.NetRequestStatusInfoSM
import tv.athena.live.player.bean.PlayerStatisticsInfo
import tv.athena.live.player.bean.ProxyAudioVolumeInfo
import tv.athena.live.player.vodplayer.reuse.VodPlayerStatusHolder
import tv.athena.live.player.vodplayer.utils.ALog
import tv.athena.live.player.vodplayer.utils.CountTrigger
import tv.athena.live.player.vodplayer.utils.PlayerStatusCodeStringUtil
import tv.athena.live.player.vodplayer.utils.SeiLayoutTempInfo

class VodPlayerEventHandler : VodPlayerStatisticsCallback {

    /**
     * Sent as the source argument of most callback calls and used to build the log tag; while it
     * is null, buildLogTag yields "null_onEvent".
     */
    private var proxy: VodPlayerProxy? = null

    /**
     * Receives every translated event; all calls on it are null-safe, so events that arrive before
     * setCallback, or after it is set to null, are dropped.
     */
    private var callback: AbsMediaPlayerEventHandler? = null
    private var videoView: View? = null

    /**
     * Holds the last url passed to setPlayerStatistics; onPlayerError compares the failing url
     * with it to decide whether the proxy's urls are reset.
     */
    private var url: String? = null

    /**
     * Snapshot of the last layout that differed from the one before it; isMixLayoutChanged
     * compares each new layout with this snapshot.
     */
    private var seiLayoutTempInfo: SeiLayoutTempInfo? = null
    /**
     * Created by setProxy only for a non-null proxy; setProxy(null) leaves the old holder in
     * place.
     */
    private var statusHolder: VodPlayerStatusHolder? = null

    /**
     * Passed unchanged to both mix-layout callbacks and compared in isMixLayoutChanged; the
     * rectangle math in updateMixLayout does not read it.
     */
    private var scaleType = 2
    /**
     * Maps uid to its latest layout; it is rebuilt by each notifyMixLayoutInfo and cleared by
     * setVideoView, and both writes lock the map itself.
     */
    private var mixLayoutInfoMap: HashMap<String, ATHMixLayoutVideoInfo> = hashMapOf()
    /**
     * These two lists are reused and refilled on each layout callback, and the same list objects
     * go to the callback, so a receiver that keeps them sees them cleared and refilled on the next
     * SEI update.
     */
    private val mixLayoutInfos: ArrayList<ATHMixLayoutVideoInfo> = arrayListOf()
    private val liveMixVideoInfos: ArrayList<ATHLiveMixVideoInfo> = arrayListOf()

    /**
     * Created on first use; tick() decides whether an SEI callback logs this time, with this
     * counter for alpha-channel info and the next one for video extra info.
     */
    private val seiLogTrigger1 by lazy { CountTrigger(200) }
    private val seiLogTrigger2 by lazy { CountTrigger(200) }

    /**
     * Stays -1 until initPlayerStatistics runs; every statistics-service call and the onStatistics
     * filter use it, so calls made before setPlayerStatistics go to uuid -1.
     */
    private var playerUuid: Int = -1
    /**
     * Time of the last layout log that checkReportInterval allowed; a value of 0 lets the next
     * check pass.
     */
    private var lastReportTimeMs = 0L

    /**
     * Registering here means GSLB events and statistics reach this object from construction on,
     * before any uuid is set; release undoes both registrations.
     */
    init {
        lastReportTimeMs = 0
        Sly.register(this)
        val athLivePlayerStatisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
        athLivePlayerStatisticsService?.addStatisticsCallback(this)
    }

    /**
     * Invoked through the generated Sly binder when a GslbStatusEvent is posted; the time is
     * stored under the current playerUuid, so an event that arrives before setPlayerStatistics
     * lands on -1.
     */
    @MessageBinding
    fun onGslbStatusEvent(event: GslbStatusEvent) {
        ALog.info(buildLogTag(), "onGslbStatusEvent host =${event.host} ,gslbTime =${event.gslbTime}")
        val athLivePlayerStatisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
        athLivePlayerStatisticsService?.setGslbTime(playerUuid, event.gslbTime)
    }

    /**
     * Only this handler's playerUuid is forwarded. Statistics for any other uuid are dropped here.
     */
    override fun onStatistics(playerUUid: Int, statistics: String?) {
        if (playerUUid == playerUuid) {
            callback?.onPlayerMessage(proxy, statistics)
        }
    }

    /**
     * The uuid is set first so the new ATHLivePlayerStatistics and all later service calls share
     * the same key.
     */
    private fun initPlayerStatistics(uuid: Int) {
        playerUuid = uuid
        val athLivePlayerStatisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
        athLivePlayerStatisticsService?.addATHLivePlayerStatistics(playerUuid, ATHLivePlayerStatistics())
    }

    /**
     * Allows a layout log at most once per REPORT_INTERVAL_MS. Example: a pass at t=10000 stores
     * 10000; calls at 12000 and 14000 return false (gaps of 2000 and 4000 are not greater than
     * 4000), and a call at 14001 returns true.
     */
    private fun checkReportInterval(): Boolean {
        val nowMs = System.currentTimeMillis()
        if (nowMs - lastReportTimeMs > REPORT_INTERVAL_MS) {
            lastReportTimeMs = nowMs
            return true
        }
        return false
    }

    /**
     * Called from release so VodP2pInitializer stops holding this handler's listener.
     */
    private fun removeP2pListener() {
        VodP2pInitializer.removeShareStatsListener(p2pShareStatsListener)
    }

    /**
     * Added in bindPlayerListeners only when the factory's isEnabled is true, while release
     * removes it in every case.
     */
    private val p2pShareStatsListener = object : OnP2pShareStatsListener {
        // Share flow statistics are received but not used.
        override fun onShareStats(playTaskId: Int, shareUpStreamFlow: Int, shareDownStreamFlow: Int, deDupDownStreamFlow: Int) {
        }

        // Only cbKey 4 is forwarded. The payload goes out when the task id equals this proxy's
        // playId or is in VodP2pInitializer.taskIds, which holds Long values, hence toLong.
        override fun onJsonContent(playTaskId: Int, cbKey: Int, jsonStr: String?) {
            if (cbKey != 4) {
                return
            }
            val isThisVod = VodP2pInitializer.taskIds.contains(playTaskId.toLong())
            if (proxy?.playId == playTaskId || isThisVod) {
                callback?.onPlayerUrl(proxy, jsonStr)
            }
        }

    }

    private fun buildLogTag() = "${proxy?.getLogTag()}_onEvent"

    /**
     * Asks the holder to report its recorded status again to the current callback, so a receiver
     * set later still gets it; this does nothing until setProxy has created a holder.
     */
    fun bindStatusHolder() {
        statusHolder?.notifyCurrentStatusAgain(callback)
    }

    fun resetStatusHolder() {
        statusHolder?.reset()
    }

    fun printPlayerStatusHolder() {
        ALog.info(buildLogTag(), "printPlayerStatusHolder: $statusHolder")
    }

    /**
     * The mUid of each non-null entry is added under the current playerUuid; a null list and null
     * entries are skipped, and the service is looked up once per entry.
     */
    private fun addAnchorUids(videoExtraInfos: ArrayList<VideoExtraInfo>?) {
        videoExtraInfos?.forEach { videoExtraInfo ->
            videoExtraInfo?.run {
                val athLivePlayerStatisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
                athLivePlayerStatisticsService?.addAnchorUid(playerUuid, mUid)
            }
        }
    }

    /**
     * Only status -1 acts, and only when the event's sid equals the cln in this player's
     * statistics info; TextUtils.equals also counts two nulls as equal, so a missing cln matches a
     * missing sid.
     */
    fun onChannelStatusEvent(event: ChannelStatusEvent) {
        ALog.info(buildLogTag(), "onChannelStatusEvent status =${event.status} ,sid =${event.sid}, enterTime =${event.enterTime}")
        if (event.status == -1) {
            val athLivePlayerStatistics = Axis.getService(IAthLivePlayerStatisticsService::class.java)?.getATHLivePlayerStatistics(playerUuid)
            val cln = athLivePlayerStatistics?.statisticsInfo?.cln
            if (TextUtils.equals(cln, event.sid)) {
                Axis.getService(IAthLivePlayerStatisticsService::class.java)?.doLiveingFirstAccess(playerUuid, -1, "")
            }
        }
    }

    /**
     * A new holder is built for each non-null proxy, which drops any status recorded for the
     * previous one.
     */
    fun setProxy(proxy: VodPlayerProxy?) {
        this.proxy = proxy
        if (proxy != null) {
            statusHolder = VodPlayerStatusHolder(proxy)
        }
    }

    /**
     * Every listener is a field of this object, so they all forward into the same callback and
     * proxy.
     */
    fun bindPlayerListeners(player: VodPlayer?) {
        player?.run {
            setOnPlayerLoadingUpdateListener(loadingUpdateListener)
            setOnPlayerPlayPositionUpdateListener(playPositionListener)

            setOnPlayerCachePositionUpdateListener(cachePositionListener)

            setOnPlayerStateUpdateListener(stateUpdateListener)
            setOnPlayerInfoListener(infoListener)
            setOnPlayerPlayCompletionListener(playCompletionListener)
            // SEI extra info is registered together with seiExecutor, which is created by this
            // call the first time it runs.
            setOnPlayerAVExtraInfoListener(seiExecutor, avExtraInfoListener)
            setOnPlayerErrorListener(errorListener)
            setOnPlayerFirstVideoFrameShowListener(firstFrameListener)
            setOnPlayerNetRequestStatusListener(netRequestStatusListener)
            setOnPlayerQualityMonitorListener(qualityMonitorListener)
            setOnPlayerVideoPlayStatChangedListener(videoPlayStatListener)
            setOnPlayerExtraInfoListener(extraInfoListener)
        }
        // P2p share stats come from the shared VodP2pInitializer rather than from this player,
        // which is why onJsonContent filters by task id.
        if (AthLiveMediaPlayerFactory.instance.isEnabled) {
            VodP2pInitializer.addShareStatsListener(p2pShareStatsListener)
        }
    }

    fun setCallback(c: AbsMediaPlayerEventHandler?) {
        ALog.info(buildLogTag(), "setCallback $c")
        callback = c
    }

    /**
     * The cached layouts were computed from the previous view's parent size, so they are cleared;
     * the next SEI layout callback computes them again for the new view.
     */
    fun setVideoView(view: View) {
        videoView = view

        synchronized(mixLayoutInfoMap) { mixLayoutInfoMap.clear() }
        ALog.info(buildLogTag(), "setVideoView $videoView")
    }

    /**
     * Takes effect on the next layout callback; nothing is sent again now.
     */
    fun setScaleType(scaleType: Int) {
        this.scaleType = scaleType
    }

    /**
     * Maps each SEI mix entry from canvas coordinates into the video view's parent, cropping the
     * axis on which the canvas overflows, then sends the results to both callbacks. The entries'
     * layout fields are overwritten in place with the scaled values.
     */
    private fun updateMixLayout(mixInfos: ArrayList<MixVideoExtraInfo>?, player: VodPlayer?, hasLogEnabled: Boolean) {
        val parent = videoView?.parent
        val width: Int
        val height: Int
        if (parent is ViewGroup) {
            width = parent.width
            height = parent.height
        } else {
            height = 0
            width = 0
        }
        // A view that is not measured or not attached gives 0 here, so the whole update is
        // dropped: no callback runs and the previous cached layout stays.
        if (height <= 0 || width <= 0) {
            if (hasLogEnabled) {
                ALog.error(buildLogTag(), "handleBlitzMixVideoInfos: ignore [w=$height][h=$width]")
            }
            return
        }

        // The buffers are shared across calls, so they are emptied before refilling; with a null
        // list both callbacks receive empty lists.
        mixLayoutInfos.clear()

        liveMixVideoInfos.clear()

        mixInfos?.forEach { videoInfo ->
            val uid = videoInfo.uid
            val z = videoInfo.zOrder
            val a = videoInfo.alpha.toFloat()

            val canvasH = videoInfo.canvasH.toFloat()
            val canvasW = videoInfo.canvasW.toFloat()
            // A 0x0 canvas gives a NaN rate, which matches none of the branches below, so that
            // entry is emitted with x, y, w and h all 0.
            val canvasRate = canvasW / canvasH
            val containerRate = width.toFloat() / height.toFloat()
            if (hasLogEnabled) {
                ALog.info(buildLogTag(), "canvasRate=$canvasRate, containerRate=$containerRate, isCut=${canvasRate != containerRate}")
            }

            var x = 0
            var y = 0
            var w = 0
            var h = 0

            //      此时视频宽度超出view时, 需要裁剪左右区域
            if (canvasRate > containerRate) {
                // 等比，计算裁剪区域的坐标

                // 按高度缩放
                val scale = canvasH / height.toFloat()
                // Example: a 1280x720 canvas shown in a 1000x1000 parent gives scale 0.72 and a
                // scaled canvas width of 1777.8, so excessWidth of 388.9 is cut from each side.
                val excessWidth = (canvasW / scale - width) / 2

                // Dividing by scale turns canvas pixels into container pixels; toInt truncates, so
                // the x and w computed later can be off by one pixel.
                videoInfo.layoutY = (videoInfo.layoutY / scale).toInt()
                videoInfo.layoutW = (videoInfo.layoutW / scale).toInt()
                videoInfo.layoutH = (videoInfo.layoutH / scale).toInt()
                videoInfo.layoutX = (videoInfo.layoutX / scale).toInt()

                val layoutW = videoInfo.layoutW
                // There are four cases. A tile at the left edge within the width loses the left
                // crop, and one wider than the view loses both crops. A tile elsewhere that fits
                // after the shift only moves left; otherwise it moves left and loses the right
                // crop. Example: X 640 and W 640 scale to 888 and 888; 888 - 388.9 + 888 exceeds
                // 1000, so the last case gives x 499 and w 499.
                if (videoInfo.layoutX == 0 && layoutW <= width) {
                    x = 0
                    y = videoInfo.layoutY
                    w = (layoutW - excessWidth).toInt()
                    h = videoInfo.layoutH
                } else if (videoInfo.layoutX == 0 && videoInfo.layoutW > width) {
                    x = 0
                    y = videoInfo.layoutY
                    w = (videoInfo.layoutW - excessWidth * 2).toInt()
                    h = videoInfo.layoutH
                } else if (videoInfo.layoutX != 0 && videoInfo.layoutX - excessWidth + videoInfo.layoutW <= width) {
                    x = (videoInfo.layoutX - excessWidth).toInt()
                    y = videoInfo.layoutY
                    w = videoInfo.layoutW
                    h = videoInfo.layoutH
                } else {
                    x = (videoInfo.layoutX - excessWidth).toInt()
                    y = videoInfo.layoutY
                    w = (videoInfo.layoutW - excessWidth).toInt()
                    h = videoInfo.layoutH
                }
            } else if (canvasRate < containerRate) {
                // 按宽度缩放
                val scale = canvasW / width.toFloat()
                val excessHeight = (canvasH / scale - height) / 2

                videoInfo.layoutW = (videoInfo.layoutW / scale).toInt()
                videoInfo.layoutH = (videoInfo.layoutH / scale).toInt()
                videoInfo.layoutX = (videoInfo.layoutX / scale).toInt()
                videoInfo.layoutY = (videoInfo.layoutY / scale).toInt()

                val layoutH = videoInfo.layoutH
                // The same four cases as the horizontal branch, applied to y and h instead of x
                // and w.
                if (videoInfo.layoutY == 0 && layoutH <= height) {
                    x = videoInfo.layoutX
                    y = 0
                    w = videoInfo.layoutW
                    h = (layoutH - excessHeight).toInt()
                } else if (videoInfo.layoutY == 0 && videoInfo.layoutH > height) {
                    x = videoInfo.layoutX
                    y = 0
                    w = videoInfo.layoutW
                    h = (videoInfo.layoutH - excessHeight * 2).toInt()
                } else if (videoInfo.layoutY != 0 && videoInfo.layoutY - excessHeight + videoInfo.layoutH <= height) {
                    x = videoInfo.layoutX
                    y = (videoInfo.layoutY - excessHeight).toInt()
                    w = videoInfo.layoutW
                    h = videoInfo.layoutH
                } else {
                    x = videoInfo.layoutX
                    y = (videoInfo.layoutY - excessHeight).toInt()
                    w = videoInfo.layoutW
                    h = (videoInfo.layoutH - excessHeight).toInt()
                }
            }

            // When the ratios are equal, the canvas layout values are used as they are, without
            // scaling or cropping.
            if (canvasRate == containerRate) {
                x = videoInfo.layoutX
                y = videoInfo.layoutY
                w = videoInfo.layoutW
                h = videoInfo.layoutH
            }

            val vw = videoInfo.width
            val vh = videoInfo.height
            // vw and vh are the entry's own width and height, passed through unchanged beside the
            // computed rectangle.
            val info = ATHMixLayoutVideoInfo(uid, x, y, w, h, vw, vh, z, a)
            mixLayoutInfos.add(info)

            val liveMixVideoInfo = ATHLiveMixVideoInfo(uid, info, videoInfo.content)
            liveMixVideoInfos.add(liveMixVideoInfo)
        }

        if (hasLogEnabled) {
            ALog.info(buildLogTag(), "handleSEILayoutInfo  ----$width-$height")

            liveMixVideoInfos.forEachIndexed { index, mixVideoInfo ->
                ALog.info(buildLogTag(),
                        "handleSEILayoutInfo: rel-> [position=$index, canvasW=${mixVideoInfo.info.videoW}, " +
                                "canvasH=${mixVideoInfo.info.videoH}, layoutW=${mixVideoInfo.info.layoutW}," +
                                " layoutH=${mixVideoInfo.info.layoutH}, uid=${mixVideoInfo.info.uid}]")
            }
        }

        // The rectangle list is sent and cached first, then the list carrying content types; both
        // callbacks run on every update, whether or not the layout changed.
        notifyMixLayoutInfo(player, width, height, scaleType, mixLayoutInfos, hasLogEnabled)

        notifyLiveMixVideoInfo(player, width, height, scaleType, liveMixVideoInfos)

        // This check only decides whether the snapshot and the change log are updated.
        if (isMixLayoutChanged(width, height, scaleType, liveMixVideoInfos)) {
            val old = seiLayoutTempInfo
            // keep a copy, the live list is refilled on every callback
            seiLayoutTempInfo = SeiLayoutTempInfo(width, height, scaleType, ArrayList(liveMixVideoInfos))
            ALog.info(buildLogTag(), "handleSEILayoutInfo: hasChange-> new=$seiLayoutTempInfo, old=$old")
        }
    }


    /**
     * Any difference in size, scale type or list contents counts as a change; List equality
     * compares the elements pairwise with their equals, and a null snapshot on the first call
     * always counts as a change.
     */
    private fun isMixLayoutChanged(width: Int, height: Int, scaleType: Int, liveMixVideoInfos: ArrayList<ATHLiveMixVideoInfo>): Boolean {
        val temp = seiLayoutTempInfo
        return if (temp == null || (temp.width != width || temp.height != height) || temp.scaleType != scaleType || temp.infos.size != liveMixVideoInfos.size || temp.infos != liveMixVideoInfos) {
            true
        } else {
            false
        }
    }


    /**
     * The map is replaced as a whole, and if a uid appears twice, the later entry wins.
     */
    fun notifyMixLayoutInfo(player: VodPlayer?, width: Int, height: Int, scaleType: Int, mixInfos: ArrayList<ATHMixLayoutVideoInfo>, hasLogEnabled: Boolean) {
        if (hasLogEnabled) {
            ALog.info(buildLogTag(), "onATHRecMixVideoInfo [player : $player ;width:  $width ; height: $height ; scaleType : $scaleType, size : ${mixInfos.size}")
        }

        callback?.onMixLayoutInfos(proxy, width, height, scaleType, mixInfos)

        // This lock is shared with the clear in setVideoView.
        synchronized(mixLayoutInfoMap) {
            mixLayoutInfoMap.clear()
            for (info in mixInfos) {
                if (hasLogEnabled) {
                    ALog.info(buildLogTag(), "onATHRecMixVideoInfo bean $info")
                }
                mixLayoutInfoMap[info.uid] = info
            }
        }
    }


    fun notifyLiveMixVideoInfo(player: VodPlayer?, width: Int, height: Int, scaleType: Int, liveMixVideoInfos: ArrayList<ATHLiveMixVideoInfo>) {

        callback?.onMixVideoInfos(proxy, width, height, scaleType, liveMixVideoInfos)
    }

    /**
     * The loading percent is forwarded as a state change.
     */
    private val loadingUpdateListener = object : OnPlayerLoadingUpdateListener {
        override fun onLoadingUpdate(player: VodPlayer?, percent: Int) {
            ALog.info(
                    buildLogTag(),
                    "wws loading percent = $percent"
            )
            callback?.onStateChanged(percent)
        }
    }

    /**
     * Cache progress and disk-write completion are only logged.
     */
    private val cachePositionListener = object : OnPlayerCachePositionUpdateListener {
        override fun onPlayerCachePositionUpdate(player: VodPlayer?, percent: Long) {
            ALog.info(
                    buildLogTag(),
                    "wws loading percent = $percent"
            )
        }

        override fun onPlayerCacheWriteToDiskCompleted(player: VodPlayer?, url: String?) {
            ALog.info(
                    buildLogTag(),
                    "wws loading percent = $url"
            )
        }
    }

    private val avExtraInfoListener = object : OnPlayerAVExtraInfoListener {

        // Raw SEI payloads are not used.
        override fun onSEIAudioOriginalData(player: VodPlayer?, data: ByteArray?, uid: Int) {

        }

        override fun onSEIVideoOriginalData(player: VodPlayer?, data: ByteArray?, uid: Int) {

        }

        // 视频帧扩展信息
        override fun onSEIVideoExtraInfo(
                player: VodPlayer?,
                mode: Int,
                list: ArrayList<VideoExtraInfo>?
        ) {
            // Logging is gated by seiLogTrigger2, while the forwarding below runs on every call.
            if (seiLogTrigger2.tick()) {
                ALog.info(buildLogTag(), "onSEIVideoExtraInfo: type=$mode, infos=$list")
            }
            // A null list forwards nothing and adds no anchor uids. Otherwise each entry becomes
            // an ATHVideoExtraInfo, and the map built next to the list keeps the last entry for
            // each payload.
            list?.let {
                val videoList = ArrayList<ATHVideoExtraInfo>()
                val map = HashMap<Int, ATHVideoExtraInfo>()
                it.forEach { videoExtraInfo ->
                    videoList.add(ATHVideoExtraInfo(videoExtraInfo.mPayload, videoExtraInfo.mUid, videoExtraInfo.mStrExtraInfo))
                    map[videoExtraInfo.mPayload] = ATHVideoExtraInfo(videoExtraInfo.mPayload, videoExtraInfo.mUid, videoExtraInfo.mStrExtraInfo)
                }
                callback?.onVideoExtraInfos(proxy, videoList)
                // Each uid in the SEI list is also recorded with the statistics service under this
                // player's uuid.
                addAnchorUids(it)
            }
        }

        // layout模式回调
        override fun onSEIMixVideoExtraInfo(
                player: VodPlayer?,
                mode: Int,
                list: ArrayList<MixVideoExtraInfo>?
        ) {
            handleSeiLayoutInfo(player, list)

        }

        private fun handleSeiLayoutInfo(player: VodPlayer?, list: ArrayList<MixVideoExtraInfo>?) {
            // One interval check per callback drives both the raw log here and the computed log in
            // updateMixLayout, so the two appear together.
            val hasLogEnabled = checkReportInterval()
            if (hasLogEnabled) {
                ALog.info(buildLogTag(), "handleSEILayoutInfo ---------------")
                list?.forEachIndexed { index, mixVideoExtraInfo ->
                    ALog.info(buildLogTag(),
                            "handleSEILayoutInfo: ori-> [position=$index, canvasW=${mixVideoExtraInfo.canvasW}, canvasH=${mixVideoExtraInfo.canvasH}, layoutW=${mixVideoExtraInfo.layoutW}, " +
                                    "layoutH=${mixVideoExtraInfo.layoutH}, frameContentType=${mixVideoExtraInfo.content}, uid=${mixVideoExtraInfo.uid}]")
                }
            }

            updateMixLayout(list, player, hasLogEnabled)
        }


        // Alpha-channel data is only logged, at a rate set by seiLogTrigger1.
        override fun onSEIAlphaChannelInfo(player: VodPlayer?, mode: Int, list: ArrayList<AlphaChannelData>?) {
            if (seiLogTrigger1.tick()) {
                ALog.info(buildLogTag(), "onSEIAlphaChannelInfo: type=$mode")
            }
        }


        // SEI音频混流图扩展信息
        override fun onSEIAudioExtraInfoV0(player: VodPlayer?, list: ArrayList<Long>?) {
            // Each uid becomes an entry with volume 0; a null list still sends an empty list to
            // the callback.
            val audioList = ArrayList<ProxyAudioVolumeInfo>()
            list?.let {
                for (uId in it) {
                    audioList.add(ProxyAudioVolumeInfo(uId.toString(), 0))
                }
            }
            callback?.onAudioVolumeInfos(proxy, audioList, 0)
        }

        // SEI音频扩展信息
        override fun onDSEMixAudioExtraInfoV1(player: VodPlayer?, list: ArrayList<MixAudioExtraInfo>?) {
            // Follows the same path as V0, but carries each entry's own uid and volume.
            val audioList = ArrayList<ProxyAudioVolumeInfo>()
            list?.let {
                for (mixInfo in it) {
                    audioList.add(ProxyAudioVolumeInfo(mixInfo.uid, mixInfo.volume))
                }
            }
            callback?.onAudioVolumeInfos(proxy, audioList, 0)
        }
    }

    private val netRequestStatusListener = object : OnPlayerNetRequestStatusListener {

        override fun onPlayerNetRequestStatus(
                player: VodPlayer?,
                status: Int,
                info: NetRequestStatusInfo?
        ) {
            ALog.info(
                    buildLogTag(),
                    "OnPlayerNetRequestStatusListener: status=${PlayerStatusCodeStringUtil.describeStatusCode(status)}, $info"
            )
            // A null info is passed on as null; otherwise four fields are copied into
            // NetRequestStatusInfoSM.
            val smInfo = info?.let {
                NetRequestStatusInfoSM().apply {
                    this.connected = info.mConnected
                    this.httpCode = info.mHttpCode
                    this.serverIp = info.mServerIp
                    this.url = info.mUrl
                }
            }
            callback?.onNetRequestStatus(proxy, status, smInfo)
        }

    }
    /**
     * Each metric goes to a callback method whose name differs from the metric: output size to
     * onPlayerStatus, bitrates to onPlayerSize, framerate to onPlayerCount, decode type to
     * onPlayerState and receive-to-render delay to onPlayerCode.
     */
    private val qualityMonitorListener = object : OnPlayerQualityMonitorListener {

        // The decoded size goes to the callback and is also recorded in the holder with the
        // current playing url, so bindStatusHolder can report it again.
        override fun onPlayerDecodeOuputSize(player: VodPlayer?, width: Int, height: Int) {
            callback?.onPlayerStatus(proxy, width, height)

            statusHolder?.onVideoSizeChanged(width, height, proxy?.getPlayingUrl())
        }

        override fun onPlayerDecodeBitrate(
                player: VodPlayer?,
                videoBitrate: Int,
                audioBitrate: Int
        ) {
            callback?.onPlayerSize(proxy, videoBitrate, audioBitrate)
        }

        // Stall events are received but not forwarded.
        override fun onPlayerVideoStalls(
                player: VodPlayer?,
                isVideoStallBegin: Boolean,
                duration: Int
        ) {

        }

        override fun onPlayerAudioStalls(
                player: VodPlayer?,
                isAudioStallBegin: Boolean,
                duration: Int
        ) {

        }

        override fun onPlayerRenderFramerate(player: VodPlayer?, framerate: Int) {
            callback?.onPlayerCount(proxy, framerate)
        }

        override fun onPlayerDecodeType(player: VodPlayer?, decodeType: Int) {
            callback?.onPlayerState(proxy, decodeType)
        }

        override fun onPlayerReceiveToRenderDelay(player: VodPlayer?, iDelay: Int) {
            callback?.onPlayerCode(proxy, iDelay)
        }
    }

    private val videoPlayStatListener = object : OnPlayerVideoPlayStatChangedListener {
        override fun onPlayerVideoPlayPaused(paused: Boolean) {
            ALog.info(buildLogTag(), "mOnPlayerVideoStatChangeListener: playStat=${if (paused) "pause" else "resume"}")
            // The callback gets the inverted flag, so true means playing and false means paused.
            callback?.onPlayerFlag(proxy, !paused)
        }
    }

    /**
     * A single-thread executor handed to the player together with the SEI listener; a single
     * thread runs submitted tasks one at a time, in the order they were submitted.
     */
    private val seiExecutor by lazy { Executors.newSingleThreadExecutor(VodPlayerProxy.VodPlayerProxyThreadFactory("mSeiExecutor")) }

    private val extraInfoListener = object : OnPlayerExtraInfoListener {
        override fun onPlayerExtraInfo(
                key: Int,
                val1: Long,
                val2: Long,
                obj: Long,
                str: String?,
                byteArray: Any?
        ) {
            // All six values are passed through unchanged.
            callback?.onStatistics(key, val1, val2, obj, str, byteArray)
        }

    }


    private val errorListener = object : OnPlayerErrorListener {

        override fun onPlayerError(player: VodPlayer?, url: String?, what: Int, extra: Int) {
            ALog.info(
                    buildLogTag(),
                    "OnPlayerErrorListener what=${PlayerStatusCodeStringUtil.describeErrorCode(what)} extra=$extra, url=$url"
            )
            callback?.onPlayerErrorMessage(proxy, what, extra, url)

            // The error is recorded after the callback is notified, so a later bindStatusHolder
            // reports it again.
            statusHolder?.onVideoError(what, extra, url)

            // The reset runs only when the failing url equals the one set by setPlayerStatistics;
            // if neither was set, null equals null and the reset also runs.
            if (url == this@VodPlayerEventHandler.url) {
                proxy?.resetUrls()
            }
        }
    }

    private val infoListener = object : OnPlayerInfoListener {
        override fun onPlayerInfo(player: VodPlayer?, what: Int, extra: Long) {
            // Only info code 3 is forwarded, as onProgress with extra; other codes and video size
            // updates are dropped.
            if (what == 3) {
                callback?.onProgress(extra)
            }
        }

        override fun onPlayerVideoSizeUpdate(player: VodPlayer?, width: Int, height: Int) {


        }

    }

    private val firstFrameListener = object : OnPlayerFirstVideoFrameShowListener {
        override fun onPlayerFirstVideoFrameShow(player: VodPlayer?, type: Int, width: Int, height: Int) {
            ALog.info(
                    buildLogTag(),
                    "wws first frame show"
            )
            // The first frame goes to both the callback and the holder, and the holder's copy is
            // tagged with the proxy's current playing url.
            callback?.onPlayerEventExtra(proxy, type, width, height)

            statusHolder?.onVideoPlay(type, width, height, proxy?.getPlayingUrl())
        }
    }

    private val playCompletionListener = object : OnPlayerPlayCompletionListener {

        override fun onPlayerPlayCompletion(player: VodPlayer?) {
            ALog.info(
                    buildLogTag(),
                    "wws play completion"
            )
            // Full completion is reported as onStarted, and each finished loop as onStopped.
            callback?.onStarted()
        }

        override fun onPlayerPlayCompletionOneLoop(player: VodPlayer?) {
            ALog.info(
                    buildLogTag(),
                    "wws play completionOneLoop"
            )
            callback?.onStopped()
        }
    }

    private val stateUpdateListener = object : OnPlayerStateUpdateListener {
        override fun onPlayerStateUpdate(player: VodPlayer?, state: Int, reason: Int) {
            ALog.info(buildLogTag(), "onPlayerStateUpdate: state=${PlayerStatusCodeStringUtil.describePlayerState(state)}, reason=${PlayerStatusCodeStringUtil.describePlayReason(reason)}")
            // State and reason are passed through as onPlayerRange.
            callback?.onPlayerRange(proxy, state, reason)
        }
    }

    private val playPositionListener = object : OnPlayerPlayPositionUpdateListener {
        override fun onPlayerPlayPositionUpdate(player: VodPlayer?, position: Long) {
            // The play position is reported through onBufferDuration.
            callback?.onBufferDuration(position)
        }
    }

    /**
     * Leaves using only the uuid, whereas release also passes the task ids and the log tag.
     */
    fun leaveStatistics() {
        val athLivePlayerStatisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
        athLivePlayerStatisticsService?.leave(playerUuid)
    }

    /**
     * Undoes the registrations made in init and removes the p2p listener; the statistics leave
     * call runs last, after this handler has stopped receiving onStatistics.
     */
    fun release(historyTaskId: ArrayList<Int>) {
        Sly.unregister(this)

        removeP2pListener()

        val athLivePlayerStatisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
        athLivePlayerStatisticsService?.removeStatisticsCallback(this)

        athLivePlayerStatisticsService?.leave(playerUuid, historyTaskId, proxy?.getLogTag())
    }

    /**
     * Order matters here: initPlayerStatistics sets playerUuid, and the three calls after it use
     * that uuid as their key.
     */
    fun setPlayerStatistics(uuid: Int, playerStatisticsInfo: PlayerStatisticsInfo, url: String, isSupportQuic: Boolean) {
        ALog.info(buildLogTag(), "setATHPlayerPlayerStatistics: playerUUid=$uuid")
        initPlayerStatistics(uuid)
        setPlayerStatisticsInfo(playerStatisticsInfo)
        setPlayerUrl(url)
        setSupportQuic(isSupportQuic)
    }

    private fun setPlayerStatisticsInfo(playerStatisticsInfo: PlayerStatisticsInfo?) {
        val athLivePlayerStatisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
        athLivePlayerStatisticsService?.setPlayerStatisticsInfo(playerUuid, playerStatisticsInfo)
        if (playerStatisticsInfo != null) {
            ALog.info(buildLogTag(), "setPlayerStatisticsInfo cdps =${playerStatisticsInfo.cdps}" +
                    ", scene =${playerStatisticsInfo.scene}, appInfo =${playerStatisticsInfo.appinfo} cln =${playerStatisticsInfo.cln}" +
                    ",euid =${playerStatisticsInfo.euid} pkg = ${playerStatisticsInfo.pkg}")
        }
    }

    /**
     * Resetting lastReportTimeMs makes the first layout callback for the new url log in full.
     */
    private fun setPlayerUrl(url: String) {
        lastReportTimeMs = 0L
        this@VodPlayerEventHandler.url = url
        val athLivePlayerStatisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
        athLivePlayerStatisticsService?.setPlayerUrl(playerUuid, url)
    }

    private fun setSupportQuic(isSupportQuic: Boolean) {
        val athLivePlayerStatisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
        athLivePlayerStatisticsService?.setIsSupportQuic(playerUuid, isSupportQuic)
    }

    /**
     * Uses whatever playerUuid is current, which is -1 before setPlayerStatistics has run.
     */
    fun setSceneId(sceneId: Long) {
        val athLivePlayerStatisticsService = Axis.getService(IAthLivePlayerStatisticsService::class.java)
        athLivePlayerStatisticsService?.setSceneId(playerUuid, sceneId)
    }


    companion object {
        /**
         * Minimum gap between detailed layout logs; a gap must be strictly greater than this value
         * to log.
         */
        private const val REPORT_INTERVAL_MS = 4000L
    }
}
