/*
 * Sizes and places a fixed list of video views whenever the room's player reports a decoded video
 * size, choosing between a full-parent portrait layout and a width-fitted landscape layout. init
 * registers a QoS handler and a viewer event handler, and release removes both and turns off the
 * video view's extra-info callback, so the two calls should be paired. A size event first updates
 * the shared videoBizMarginTop from the live info's lianmai type and then lays out every view. SEI
 * data can also change the lianmai type, but the new margin only takes effect on the next
 * landscape layout. The optional callback runs after each layout.
 */
package com.yy.minlib.livetemplate.video

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.yy.immersion.ImmersionBar
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory
import com.yy.mobile.util.log.MLog
import org.json.JSONObject
import tv.athena.live.api.simple.SimpleQosEventHandler
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo

private const val TAG = "VideoLayoutController"

class VideoLayoutController(private val views: List<View>) {
    companion object {
        const val VIDEO_RATIO_SPECIAL = 127
        const val VIDEO_RATIO_NORMAL = 133
        /**
         * Returns a top offset in dp, which layoutHorizontal multiplies by density: 127 when the
         * template id (empty if null) and AthChannel.sid pass isInRangeOrKnown, otherwise 133,
         * e.g. 399 px at density 3.0.
         */
        fun getVideoRatio(): Int {
            // 顶部全局布局高度
            val tid = HttpChannelProcessor.getTemplateId() ?: ""
            val isInRange = MinLibChannelConst.isInRangeOrKnown(tid, AthChannel.sid)
            return if (isInRange) VIDEO_RATIO_SPECIAL else VIDEO_RATIO_NORMAL
        }

        /**
         * Lives in the companion, so all instances share it. Only applyLianMaiType writes it (16
         * dp for types 87 and 91, otherwise 0), and layoutHorizontal reads it as dp.
         */
        var videoBizMarginTop: Int = 0
            private set
    }

    private var callback: (() -> Unit)? = null

    fun destroy() {

    }

    /**
     * Nothing guards against repeated calls, so calling init twice would register the same
     * handlers twice.
     */
    fun init() {
        MLog.info(TAG, "init called")
        views.forEach {
            it?.run { MLog.info(TAG, "view = $it, parent = ${it.parent}") }
        }
        AthRoomManager.addQosEventHandler(qosEventHandler)
        AthRoomManager.getViewerComponentApi()
            .videoPlayStatusEventHandler.addViewerEventHandler(viewerEventHandler)
    }

    fun release() {
        MLog.info(TAG, "release called")
        AthRoomManager.removeQosEventHandler(qosEventHandler)
        AthRoomManager.getViewerComponentApi()
            .videoPlayStatusEventHandler.removeViewerEventHandler(viewerEventHandler as ILivePlayer.AbsViewerEventHandler?)
        ViewerPlayerFactory.minVideoView?.enableMediaExtraInfoCallBack(false)
    }


    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * Records the size through setTmpVideoWH, then handles each view separately: portrait video
     * (e.g. 720x1280) uses layoutVertical unless isMainInRange passes, and everything else,
     * including 1280x720, uses layoutHorizontal.
     */
    private fun onLayoutChange(width: Int, height: Int, from: String) {
        MLog.info(TAG, "onLayoutChange from $from, width = $width, height = $height")
        VideoStreamCompat.setTmpVideoWH(width, height)
        for (it in views) {
            if (width < height) {
                val tid = HttpChannelProcessor.getTemplateId() ?: ""
                if (!MinLibChannelConst.isMainInRange(tid, AthChannel.sid)) {
                    layoutVertical(it)
                    continue
                }
            }
            layoutHorizontal(width, height, it)
        }
    }

    /**
     * 横屏布局
     */
    private fun layoutHorizontal(width: Int, height: Int, view: View?) {
        // A zero width would make the aspect ratio below infinite, and its toInt would give a huge
        // height.
        if (width == 0 || height == 0 || view == null) {
            MLog.error(TAG, "layoutHorizontal failed, invalid w: $width, h:$height")
            return
        }
        MLog.info(TAG, "layoutHorizontal begin")
        try {
            val pw = (view.parent as ViewGroup).width

            val ctx = view.context
            val resources = ctx.resources
            val screenW = resources.displayMetrics.widthPixels

            val widthPercent: Float
            // Falls back to the screen width while the parent has not been measured yet and still
            // reports a width of 0.
            val screenAdaptWidth: Int = if (pw != 0) {
                pw
            } else {
                screenW
            }
            val tid = HttpChannelProcessor.getTemplateId() ?: ""
            // Main-in-range channels get a fixed 16:9 box; others follow the video's own aspect,
            // e.g. a parent 1080 wide with 640x480 video gives 0.75 and a height of 810.
            widthPercent = if (MinLibChannelConst.isMainInRange(tid, AthChannel.sid)) {
                0.5625f
            } else {
                height * 1.0f / width
            }

            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.width = screenAdaptWidth
            lp.height = (widthPercent * screenAdaptWidth).toInt()
            val statusBarHeight = if (view.context is Activity) ImmersionBar.getStatusBarHeight(view.context as Activity) else 0
            // Status bar plus two dp values, each converted and truncated separately, e.g. density
            // 3, status bar 72, ratio 133 and biz margin 16 give 72 + 399 + 48 = 519.
            lp.topMargin = statusBarHeight + (getVideoRatio() * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt() +
                    (videoBizMarginTop * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt()
            view.layoutParams = lp
            view.visibility = View.VISIBLE
            callback?.invoke()
            MLog.info(TAG, "layoutHorizontal, w: ${lp.width}, h: ${lp.height}, parentW: $screenAdaptWidth, screenW: $screenW mVideoBizMarginTop $videoBizMarginTop statusBar $statusBarHeight")
        } catch (e: StackOverflowError) {
            MLog.errorWithThrowableTag(TAG, "StackOverflowError", e)
        } catch (e: ClassCastException) {
            MLog.errorWithThrowableTag(TAG, "ClassCastException", e)
        }
    }

    /**
     * 竖屏布局
     */
    private fun layoutVertical(view: View?) {
        // Makes the view fill its parent with no top margin, ignoring the video size.
        if (view == null) {
            MLog.error(TAG, "layoutVertical view is null")
            return
        }
        MLog.info(TAG, "layoutVertical called")
        try {
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            lp.topMargin = 0
            view.layoutParams = lp
            view.visibility = View.VISIBLE
        } catch (e: StackOverflowError) {
            MLog.errorWithThrowableTag(TAG, "StackOverflowError", e)
        } catch (e: ClassCastException) {
            MLog.errorWithThrowableTag(TAG, "ClassCastException", e)
        }
        // Outside the try, so the callback fires even when the layout params could not be applied.
        callback?.invoke()
    }

    private val qosEventHandler: SimpleQosEventHandler = object : SimpleQosEventHandler() {
        override fun onVideoSizeInfo(player: ILivePlayer?, live: LiveInfo?, info: PlayerMessageObj.VideoSizeInfo?) {
            // The margin is updated before the layout so the layout uses the lianmai type of this
            // same event.
            handleBizMarginTop(live)
            info?.let { onLayoutChange(it.width, it.height, "decode") }
        }
    }

    /**
     * Last type applied, compared against incoming SEI values so an unchanged type is not
     * reapplied.
     */
    private var lianMaiType = 0

    private val viewerEventHandler = object : ILivePlayer.AbsViewerEventHandler() {
        override fun onVideoViewerStatInfo(player: ILivePlayer?, info: PlayerMessageObj.VideoViewerStatInfo?) {
        }

        override fun onLiveStreamSeiData(player: ILivePlayer?, info: LiveInfo?, seiData: PlayerMessageObj.LiveStreamSeiData?) {
            // Only payloads whose payloadSize equals 6 are examined; all others are ignored.
            if (seiData != null && seiData.payloadSize == 6) {
                var type = readSeiLianMaiType(seiData)
                if (type != lianMaiType) {
                    MLog.info(TAG, "oldType = $lianMaiType type = $type")
                    applyLianMaiType(type)
                }
            }
        }
    }

    private fun handleBizMarginTop(liveInfo: LiveInfo?) {
        if (liveInfo != null) {
            MLog.info(TAG, "handleBizMarginTop liveInfo = ${liveInfo.toStringAll()}")
            applyLianMaiType(getLianMaiTypeFromInfo(liveInfo))
        }
    }

    /**
     * Decodes each non-null byte array as UTF-8 JSON and returns buss.lianmaitype from the first
     * one that parses, which is 0 when buss or the key is missing. Arrays that fail to parse are
     * logged and skipped, and 0 is returned when none parses. split is read only for logging.
     */
    private fun readSeiLianMaiType(seiData: PlayerMessageObj.LiveStreamSeiData?): Int {
        if (seiData == null) {
            return 0
        }
        for (data in seiData.dataList) {
            if (data == null) {
                continue
            }
            val str = String(data, Charsets.UTF_8)
            MLog.debug(TAG, "getSeiLianMaiType $str")
            try {
                val json = JSONObject(str)
                val player = json.optJSONObject("player")
                val buss = json.optJSONObject("buss")
                val split = player?.optInt("split")
                var lianMaiType = buss?.optInt("lianmaitype")
                MLog.debug(TAG, "getLianMaiType $split  $lianMaiType")
                return lianMaiType ?: 0
            } catch (e: Exception) {
                MLog.errorWithThrowable(TAG, e)
            }
        }
        return 0
    }

    /**
     * Negative types are dropped without changing any state. Other types are stored, passed to the
     * shared video view and mapped to a margin, but no relayout is triggered here.
     */
    private fun applyLianMaiType(type: Int) {
        if (type < 0) {
            return
        }
        this.lianMaiType = type
        ViewerPlayerFactory.minVideoView?.setLianMaiTye(type)
        videoBizMarginTop = when (type) {
            87, 91 -> 16
            else -> 0
        }
    }

    /**
     * Reads buzInfo.lianmaiType, with 0 for a null live info.
     */
    private fun getLianMaiTypeFromInfo(liveInfo: LiveInfo?): Int {
        if (liveInfo == null) {
            return 0
        }
        return liveInfo.buzInfo.lianmaiType
    }
}
