/*
 * Tracks which co-streaming (lianmai) business type the current live room uses and whether its
 * picture is a mixed multi-stream layout, and tells registered IVideoSyncListener instances when
 * that changes. State comes from three sources: the first LiveInfo from LiveInfoListHolder
 * (attachContext), layout SEI callbacks that carry LiveInfo and video positions
 * (onLayoutSeiChanged), and JSON SEI payloads (onSeiChanged). Each SEI path is throttled by its
 * own timestamp. Registering with VideoSeiInfoManager happens in detachViewController and
 * unregistering in release, and most entry points do nothing while the config check is off or
 * mobile live is connected.
 */
package com.duowan.mobile.basemedia.media.videosyncbiz

import android.app.Activity
import android.content.Context
import android.os.SystemClock

import com.duowan.mobile.basemedia.api.video.VideoLayoutApi
import com.duowan.mobile.basemedia.utils.PkSeiBizConfig
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils
import com.duowan.mobile.basemedia.watchlive.controller.IVideoViewController
import com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz.IVideoSyncBizController
import com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz.IVideoSyncListener
import com.example.configcenter.Publess
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.LayoutSeiChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.SeiChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.SeiInfo
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.VideoSeiInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoBizType
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore
import com.bratevik.utils.FP

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.text.Charsets

import org.json.JSONObject

import tv.athena.live.player.bean.ATHLiveMixVideoInfo
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 视频同步策略管理器
 *
 * 负责记录解析业务同步事件信号, 并在变化时触发各同步状态监听器
 */
class VideoSyncBizController : IVideoSyncBizController, LayoutSeiChangeListener, SeiChangeListener {

    companion object {
        private const val TAG = "VideoSyncBizController"
        /**
         * Both SEI paths process at most one callback per window of this many uptime milliseconds,
         * and the rest are dropped rather than queued.
         */
        private const val LAYOUT_SEI_CACHE_TIME = 1000 /* SEI 解析缓存时间 */
        private const val SEI_CACHE_TIME = 1000 /* SEI 缓存时间 */

        private const val KEY_PLAYER = "player"
        private const val KEY_BUSS = "buss"
        private const val SEI_KEY_SPLIT = "split"
        private const val SEI_KEY_LIANMAI_TYPE = "lianmaitype" /* 连麦类型 */

        /**
         * isMixedLayout uses this as a pixel margin against the layout width and y position, not
         * as a count of videos.
         */
        private const val DEFAULT_MAX_VIDEO_INFO_NUM = 50
    }

    /** 缓存 SEI 信号 */
    private var lastSeiTime: Long = 0L
    /**
     * A value of 0 means no layout SEI has been processed since the last reset, so the next one is
     * handled immediately.
     */
    private var lastLayoutSeiTime: Long = 0L
    private var videoRect: VideoRect? = null

    private var bizType: VideoBizType = VideoBizType.NORMAL_LIVE
    private var controller: IVideoViewController? = null

    /**
     * Null until the first isSeiEnableCheckOpen call. After that it holds the cached config
     * result, which is never cleared here.
     */
    private var seiCheckOpen: Boolean? = null

    /**
     * Copy-on-write iteration means listeners added or removed inside onVideoSync do not change
     * the notification loop that is running.
     */
    private val mListeners: CopyOnWriteArrayList<IVideoSyncListener> by lazy {
        CopyOnWriteArrayList<IVideoSyncListener>()
    }

    /* 是否为混流画面 */
    private var isMix: Boolean = false

    /* 是否已注册 SEI 监听 */
    private var attached: Boolean = false

    /**
     * Returns true only for HUANLEDOU and TEAMPK. NEW_PK, which is also a co-streaming type,
     * reports false here.
     */
    override fun isEnabled(): Boolean {
        return if (!isSeiEnableCheckOpen() || isMobileLiveActive()) {
            false
        } else {
            MLog.info(TAG, "isSupportImmersive type = $bizType")
            bizType == VideoBizType.LIANMAI_HUANLEDOU || bizType == VideoBizType.LIANMAI_TEAMPK
        }
    }

    override fun isPlaying(): Boolean {
        return bizType == VideoBizType.LIANMAI_NEW_PK && isMix
    }

    override fun isModeMuted(): Boolean {
        return bizType == VideoBizType.LIANMAI_TEAMPK && isMix
    }

    /**
     * Returns the configured checkDuration on each call, read fresh from Publess.
     */
    override fun getSyncState(): Int {
        val config = Publess.of(PkSeiBizConfig::class.java)
        MLog.debug(TAG, "getSeiDelayShowTime config = ${config.data}")
        return config.data.checkDuration
    }

    override fun isSyncing(): Boolean {
        return bizType == VideoBizType.LIANMAI_HUANLEDOU && isMix
    }

    override fun isAttached(): Boolean {
        return attached
    }

    override fun isReleased(): Boolean {
        return isMix
    }

    override fun getVideoRect(): VideoRect? {
        return videoRect
    }

    override fun attachViewController(controller: IVideoViewController) {
        this.controller = controller
    }

    /**
     * Despite its name, this registers both SEI listeners, stores the controller, and resets the
     * timestamps, type and mix flag. It refreshes the config first, but a cached seiCheckOpen
     * value still decides the early return.
     */
    override fun detachViewController(controller: IVideoViewController?) {
        val config = Publess.of(PkSeiBizConfig::class.java)
        config.update()
        if (!isSeiEnableCheckOpen() || isMobileLiveActive()) {
            return
        }
        VideoSeiInfoManager.getInstance().addLayoutSeiChangeListener(this)
        VideoSeiInfoManager.getInstance().addSeiChangeListener(this)
        this.controller = controller
        // Zeroing both timestamps lets the first SEI of each kind after attaching bypass
        // throttling.
        lastSeiTime = 0L
        lastLayoutSeiTime = 0L
        bizType = VideoBizType.NORMAL_LIVE
        isMix = false
        attached = true
    }

    /**
     * 获取当前的连麦业务类型
     */
    override fun getSyncType(): VideoBizType {
        return bizType
    }

    /**
     * 更新连麦业务类型
     *
     * @param type
     */
    override fun setSyncType(type: Int) {
        // Unlike lookupBizType, an unknown code leaves bizType unchanged instead of falling back
        // to NORMAL_LIVE.
        VideoBizType.values().forEach {
            if (it.type == type) {
                bizType = it
            }
        }
    }


    /**
     * 重置参数
     */
    override fun resume() {
        // Clears the timestamps, type and mix flag but keeps the listeners and SEI registration,
        // so release calls this before detaching.
        MLog.info(TAG, "resetTime")
        lastLayoutSeiTime = 0L
        lastSeiTime = 0L
        bizType = VideoBizType.NORMAL_LIVE
        isMix = false
    }

    /**
     * 重置连麦类型并通知监听器
     */
    override fun startSync() {
        if (!isSeiEnableCheckOpen() || isMobileLiveActive()) {
            return
        }
        MLog.info(TAG, "resetMicType old type = ${bizType}")
        bizType = VideoBizType.NORMAL_LIVE
        isMix = false
        // Listeners always receive NORMAL_LIVE here, because bizType was just reset.
        mListeners.forEach {
            it.onVideoSync(bizType)
        }
    }

    /**
     * 通知连麦类型
     */
    override fun pause() {
        if (!isSeiEnableCheckOpen() || isMobileLiveActive()) {
            return
        }
        MLog.debug(TAG, "notifyLianMaiType type = $bizType  isMix = $isMix")
        // Listeners are notified only for a mixed picture in one of the three co-streaming types.
        // Other types still fall through to prepare.
        when (bizType) {
            VideoBizType.LIANMAI_HUANLEDOU,
            VideoBizType.LIANMAI_NEW_PK,
            VideoBizType.LIANMAI_TEAMPK -> {
                if (isMix) { // 混流时才通知
                    mListeners.forEach {
                        it.onVideoSync(bizType)
                    }
                }
            }
            else -> { // do nothing.
            }
        }
        // prepare resets the top margin only when bizType is NORMAL_LIVE. When called from here,
        // that happens only after a non-co-streaming type was skipped above.
        prepare()
    }

    /**
     * 普通直播时还原视频上边距
     */
    override fun prepare() {
        if (bizType == VideoBizType.NORMAL_LIVE) { // 普通业务场景, 还原 margin
            MLog.info(TAG, "resetMarginTop")
            VideoLayoutApi.getInstance().setVideoLayoutTopMarginNoRefresh(0)
        }
    }

    /**
     * 释放连麦状态
     */
    override fun release() {
        // Teardown is skipped only if nothing was attached and the feature is off. An attached
        // instance is always torn down even if mobile live became active afterwards.
        if (!attached && (!isSeiEnableCheckOpen() || isMobileLiveActive())) {
            return
        }
        MLog.info(TAG, "release")
        // Clearing listeners before resume means this teardown sends no final notification.
        mListeners.clear()
        VideoSeiInfoManager.getInstance().removeLayoutSeiChangeListener(this)
        VideoSeiInfoManager.getInstance().removeSeiChangeListener(this)
        controller = null
        resume()
        attached = false
    }

    /**
     * 像控制器添加当前连麦类型变化监听
     *
     * @param listener
     */
    override fun addSyncListener(listener: IVideoSyncListener) {
        // The contains check prevents duplicates, so adding the same listener twice still gives
        // one callback per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener)
        }
    }

    /**
     * 从控制器删除当前连麦类型变化监听
     *
     * @param listener
     */
    override fun removeSyncListener(listener: IVideoSyncListener) {
        mListeners.remove(listener)
    }

    /**
     * 像控制器设置当前渲染画布大小
     *
     * @param rect
     */
    override fun setVideoRect(rect: VideoRect?) {
        videoRect = rect
    }

    /**
     * 检查当前连麦类型
     *
     * @param context
     */
    override fun attachContext(context: Context) {
        if (!isSeiEnableCheckOpen() || isMobileLiveActive()) {
            return
        }

        // Uses only the first entry of the live info list. An empty list yields NORMAL_LIVE.
        val type = getLiveBizType()
        MLog.info(TAG, "checkMicType type = $type context = $context")

        when (type) {
            VideoBizType.LIANMAI_TEAMPK,
            VideoBizType.LIANMAI_HUANLEDOU,
            VideoBizType.LIANMAI_NEW_PK -> {
                bizType = type
                if (context != null) {
                    val activity = context as? Activity
                    // A null result from isPortrait does not equal false, so rotation is disabled
                    // only when the activity is known to be non-portrait.
                    if (ScreenRotationUtils.isPortrait(activity) == false) {
                        ScreenRotationUtils.disableRotation(activity)
                    }
                }
                applyLayoutForBizType()
            }
            else -> {
                // Any other type, including NORMAL_LIVE, resets state and notifies listeners with
                // NORMAL_LIVE.
                startSync()
            }
        }
    }

    /**
     * 获取连麦类型
     */
    private fun getLiveBizType(): VideoBizType {
        var type = VideoBizType.NORMAL_LIVE
        val liveInfoListHolder = LiveInfoListHolder.getInstance()
        val infoList: List<LiveInfo> = liveInfoListHolder.getLiveInfoList2()
        if (!FP.empty(infoList)) {
            val liveInfo = infoList[0]
            if (liveInfo != null) {
                val lianMaiType = liveInfo.getBuzInfo().lianmaiType
                type = parseBizType(lianMaiType)
            }
        }
        return type
    }

    /**
     * 连麦业务设置视频上边距
     */
    private fun applyLayoutForBizType() {
        // HUANLEDOU and TEAMPK get a 16 top margin. NEW_PK and other types leave the margin as it
        // is.
        when (bizType) {
            VideoBizType.LIANMAI_HUANLEDOU,
            VideoBizType.LIANMAI_TEAMPK -> {
                VideoLayoutApi.getInstance().setVideoLayoutTopMarginNoRefresh(16)
            }
            else -> { // do nothing.
            }
        }
    }

    private fun isMobileLiveActive(): Boolean {
        // A missing core yields null, which compares unequal to true, so this counts as not
        // active.
        return CoreFactory.getCore(IMobileLiveCore::class.java)?.isConnected() == true
    }


    override fun isReady(): Boolean = isSeiEnableCheckOpen()

    private fun isSeiEnableCheckOpen(): Boolean {
        MLog.debug(TAG, "isPkSeiCheckOpen isSeiCheck=$seiCheckOpen")
        // Reads the config only once. For example, if checkLianMaiType is 1 and
        // checkSeiLayoutIsMix is 0 on the first call, every later call returns false until the
        // instance is discarded.
        seiCheckOpen?.let {
            return it
        }
        val config = Publess.of(PkSeiBizConfig::class.java)
        MLog.debug(TAG, "isPkSeiCheckOpen config = ${config.data}")
        // Both config switches must be positive for SEI checking to be on.
        val it = config.data.let {
            it.checkLianMaiType > 0 && it.checkSeiLayoutIsMix > 0
        }
        seiCheckOpen = it
        return it
    }

    /**
     * 解析 SEI 信息, 获取相关业务的参数用于音视频调度控制
     *
     * @param seiInfo
     */
    override fun onLayoutSeiChanged(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        seiInfo: PlayerMessageObj.LiveLayoutSeiData?
    ) {
        // For example, with the last processed time at 5000 ms, a callback at 5800 is dropped and
        // one at 6001 is processed.
        if (lastLayoutSeiTime == 0L || SystemClock.uptimeMillis() - lastLayoutSeiTime > LAYOUT_SEI_CACHE_TIME) {
            val oldLianMaiType = bizType
            val lianmaiType = getBizTypeOf(liveInfo)
            MLog.debug(TAG, "onLayoutSeiChanged liveInfo ${liveInfo?.toStringAll()} seiInfo ${seiInfo?.toString()}")
            MLog.debug(TAG, "onLayoutSeiChanged seiInfo ${seiInfo?.toString()}")
            MLog.debug(TAG, "onLayoutSeiChanged lianmaiType = $lianmaiType oldLianMaiType $oldLianMaiType")
            // Only a type with a positive code replaces bizType. Otherwise both the type and the
            // mix flag keep their previous values, and the mix flag is never set back to false on
            // this path.
            if (lianmaiType.type > 0) {
                bizType = lianmaiType
                // A mixed layout both sets the flag and notifies immediately through pause.
                if (isMixedLayout(seiInfo)) { // 混流信号
                    isMix = true
                    pause()
                }
            }
            // The window restarts even when the callback changed nothing, so a later useful SEI
            // within one second is ignored.
            lastLayoutSeiTime = SystemClock.uptimeMillis()
        }
    }

    private fun getBizTypeOf(liveInfo: LiveInfo?): VideoBizType {
        var type = VideoBizType.NORMAL_LIVE
        if (liveInfo != null) {
            val lianMaiType = liveInfo.getBuzInfo().lianmaiType
            type = parseBizType(lianMaiType)
        }
        return type
    }

    /**
     * Returns the first enum value whose code matches, or NORMAL_LIVE when none does.
     */
    private fun parseBizType(lianMaiType: Int): VideoBizType {
        VideoBizType.values().forEach {
            if (it.type == lianMaiType) {
                return it
            }
        }
        return VideoBizType.NORMAL_LIVE
    }
    /**
     * 并机包含多路音视频流
     *
     * @param seiInfo 并机SEI变化信息
     * @return true 并机; false 单机
     */
    private fun isMixedLayout(seiInfo: PlayerMessageObj.LiveLayoutSeiData?): Boolean {
        return seiInfo?.let {
            if (!FP.empty(it.videoInfos)) {
                val videoInfos = it.videoInfos
                var hasValidPos = false
                // An entry counts as off-origin when layoutX is positive and either it sits more
                // than 50 pixels left of the right edge or layoutY is above 50. For example, with
                // width 720, x 360 and y 0, 360 < 670 gives true.
                videoInfos.forEach { videoInfo: ATHLiveMixVideoInfo ->
                    if (videoInfo.info.layoutX > 0 &&
                        (videoInfo.info.layoutX < seiInfo.width - DEFAULT_MAX_VIDEO_INFO_NUM
                                || videoInfo.info.layoutY > DEFAULT_MAX_VIDEO_INFO_NUM)
                    ) {
                        hasValidPos = true
                    }
                }
                // Elvis binds tighter than the comparison, so this reads (size ?: 0) > 1. Two or
                // more entries count as mixed whatever their positions, while a single entry
                // counts only through hasValidPos.
                seiInfo.videoInfos?.size ?: 0 > 1 ||
                        hasValidPos
            } else
                false
        } == true
    }

    /**
     * 获取连麦类型
     */
    override fun onSeiChanged(
        seiInfo: SeiInfo?
    ) {
        // The timestamp advances only when a payload-6 SEI is processed, so other payloads neither
        // consume nor restart the window.
        if (lastSeiTime == 0L || SystemClock.uptimeMillis() - lastSeiTime > SEI_CACHE_TIME) {
            if (seiInfo != null && seiInfo.payload == 6) {
                MLog.debug(TAG, "seiInfo = $seiInfo")
                val oldLianMaiType = bizType
                val type = parseLianMaiType(seiInfo)
                bizType = lookupBizType(type)
                MLog.info(TAG, "onSeiChanged lianmaiType = $bizType oldLianMaiType $oldLianMaiType")
                // The margin is reapplied only when the type actually changed. Listeners are not
                // notified on this path.
                if (bizType != oldLianMaiType) {
                    applyLayoutForBizType()
                }
                lastSeiTime = SystemClock.uptimeMillis()
            }
        }
    }

    /**
     * Unlike parseBizType, this keeps scanning, so the last matching enum value wins. An unmatched
     * code gives NORMAL_LIVE, so a zero from parseLianMaiType maps whatever 0 matches, or
     * NORMAL_LIVE.
     */
    private fun lookupBizType(lianMaiType: Int): VideoBizType {
        var type = VideoBizType.NORMAL_LIVE
        VideoBizType.values().forEach {
            if (it.type == lianMaiType) {
                type = it
            }
        }
        return type
    }


    private fun parseLianMaiType(seiInfo: SeiInfo?): Int {
        seiInfo ?: return 0
        // Null elements are skipped, and an element that fails JSON parsing is logged and the loop
        // moves on. The first element that parses decides the result.
        seiInfo.seiList.forEach {
            it ?: return@forEach
            val seiStr = String(it, Charsets.UTF_8)
            MLog.debug(TAG, "getSeiLianMaiType $seiStr")
            try {
                val json = JSONObject(seiStr)
                val player: JSONObject? = json.optJSONObject(KEY_PLAYER)
                val buss: JSONObject? = json.optJSONObject(KEY_BUSS)
                var mixtype: Int? = null
                var lianMaiType: Int? = null
                // mixtype is read only for logging and does not affect the return value.
                if (player != null) {
                    mixtype = player.optInt(SEI_KEY_SPLIT)
                }
                if (buss != null) {
                    lianMaiType = buss.optInt(SEI_KEY_LIANMAI_TYPE)
                }
                MLog.debug(TAG, "getLianMaiType $mixtype  $lianMaiType")
                // A missing buss object gives 0, and optInt also gives 0 when the key is absent or
                // not numeric.
                return lianMaiType ?: 0
            } catch (e: Exception) {
                // Parse failures are logged and swallowed. If no element parses, the method falls
                // through and returns 0.
                MLog.errorWithThrowable(TAG, e)
            }
        }
        return 0
    }
}
