/*
 * Builds caption overlays from a list of StickerPosInfo entries. showCaptions empties the
 * container and adds one child per entry: a MarqueeLayoutTextViewV2 for scrolling entries, and a
 * TextLayout placed by margins for static ones. Each static child then gets a posted pass that
 * trims its width once it has been measured, so its text stays within the video width for its mic
 * slot. Helpers derive font sizes and a capture-to-video scale from StickerTextCore state, display
 * metrics and the current video frame, and a lazily created map caches findViewById lookups.
 */
package com.yy.mobile.liveapi.stickertext.caption

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.util.Pair

import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.stickertext.StickerPosInfo
import com.yy.mobile.liveapi.stickertext.core.StickerTextCore
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.utils.StringUtils
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore

import java.util.HashMap

import tv.athena.util.common.SizeUtils

class CaptionViewContainer : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Created on the first findCachedView call; it stays null until then.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        const val logTag = "CaptionViewContainer"
    }

    /**
     * Picks a divisor from two flags: whether the current StickerTextCore event has two layouts,
     * and whether the app is in landscape. One layout gives 11 in portrait and 16 in landscape;
     * two layouts give 14 in portrait and 13 in landscape. A null event counts as one layout.
     */
    private fun getFontSizeScale(): Float {
        val stickerTextEvent = StickerTextCore.getInstance().stickerTextEvent
        val hasTwoLayout = stickerTextEvent?.hasTwoLayouts() ?: false
        val isLandscape = BasicConfig.getInstance().appContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return when {
            hasTwoLayout.not() && isLandscape.not() -> 11f
            hasTwoLayout.not() && isLandscape -> 16f
            hasTwoLayout && isLandscape.not() -> 14f
            hasTwoLayout && isLandscape -> 13f
            else -> 1f
        }
    }

    /**
     * Replaces every existing child on each call, so a null or empty list leaves the container
     * blank. Color.parseColor throws on a malformed string, so fontColor and bgColor must be valid
     * colours; shadow and stroke are applied only when their strings are non-empty.
     */
    fun showCaptions(stickerPosInfoList: List<StickerPosInfo>?, hasTwoLayouts: Boolean) {
        MLog.info(logTag, "showCaptions:$stickerPosInfoList")
        removeAllViews()
        if (null == stickerPosInfoList || stickerPosInfoList.isEmpty()) {
            MLog.info(logTag, "empty data, remove all views")
            return
        }
        for (entity in stickerPosInfoList) {
            MLog.info(logTag, "caption entity: $entity")
            if (entity.isScroll) {
                val marqueeTextView = MarqueeLayoutTextViewV2(context)
                // In the two-layout case each marquee takes half the container's current width,
                // and entries with micNo above 0 move into the right half. For example, a width of
                // 720 gives a 360 px wide view with a 360 px left margin.
                val layoutParams = if (hasTwoLayouts) {
                    val w = width / 2
                    val lp = LayoutParams(w, LayoutParams.WRAP_CONTENT)
                    if (entity.micNo > 0) {
                        lp.leftMargin = width / 2
                    }
                    lp
                } else {
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }
                layoutParams.topMargin = entity.marginTop
                layoutParams.height = entity.displayHeight
                marqueeTextView.layoutParams = layoutParams
                val text = entity.text
                val content = SpannableString(text)
                // The display size must be set before setText, because setText creates the inner
                // TextLayout with these dimensions. Text size, colour, shadow and stroke only
                // reach that inner view if it already exists, so they have to follow setText.
                marqueeTextView.displayWidth = entity.displayWidth
                marqueeTextView.displayHeight = entity.displayHeight
                marqueeTextView.setText(content)
                marqueeTextView.setTextSize(entity.fontSize.toFloat())
                marqueeTextView.setTextColor(Color.parseColor(entity.fontColor))
                if (!StringUtils.isEmpty(entity.shadowColor)) {
                    marqueeTextView.setShadow(
                        SizeUtils.dp2px(0.8f).toFloat(),
                        SizeUtils.dp2px(0.8f).toFloat(),
                        SizeUtils.dp2px(0.8f).toFloat(),
                        Color.parseColor(entity.shadowColor)
                    )
                }
                if (!StringUtils.isEmpty(entity.strokeColor)) {
                    marqueeTextView.setStroke(
                        Color.parseColor(entity.strokeColor)
                    )
                }
                marqueeTextView.scaleX = entity.scale
                marqueeTextView.scaleY = entity.scale
                marqueeTextView.setBackgroundColor(Color.parseColor(entity.bgColor))
                addView(marqueeTextView)
            } else {
                val textLayout = TextLayout(context)
                val text = entity.text
                textLayout.text = text
                textLayout.textSize = entity.fontSize.toFloat()
                textLayout.textColor = Color.parseColor(entity.fontColor)
                textLayout.setBackgroundColor(Color.parseColor(entity.bgColor))
                textLayout.scaleX = entity.scale
                textLayout.scaleY = entity.scale
                textLayout.displayWidth = entity.displayWidth
                textLayout.displayHeight = entity.displayHeight
                if (!StringUtils.isEmpty(entity.shadowColor)) {
                    textLayout.setTextShadow(
                        SizeUtils.dp2px(0.8f).toFloat(),
                        SizeUtils.dp2px(0.8f).toFloat(),
                        SizeUtils.dp2px(0.8f).toFloat(),
                        Color.parseColor(entity.shadowColor)
                    )
                }
                if (!StringUtils.isEmpty(entity.strokeColor)) {
                    textLayout.drawStroke = true
                    textLayout.strokeColor = Color.parseColor(entity.strokeColor)
                }
                // The WRAP_CONTENT values are overwritten straight away by the entry's fixed
                // display size and margins.
                val layoutParams2 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                layoutParams2.width = entity.displayWidth
                layoutParams2.height = entity.displayHeight
                layoutParams2.topMargin = entity.marginTop
                layoutParams2.leftMargin = entity.marginLef
                textLayout.layoutParams = layoutParams2
                addView(textLayout)
                // Called after addView, so the posted block runs once this child has been laid
                // out.
                updateLayoutPosition(entity, textLayout)
            }
        }
    }

    /**
     * When PortTextStickerConfig is closed, the entry's own size is scaled: 40 gives 40*0.4 = 16,
     * and 20 gives 20*0.5 = 10. When it is open, the caption size is converted through
     * densityDpi/72, divided by getFontSizeScale and clamped to 12..60. For example, at 480 dpi a
     * caption size of 3 gives 20, which divided by 11 is about 1.8 and is raised to 12.
     */
    private fun computeFontSize(captionTextSize: Int, stickerPosInfo: StickerPosInfo): Float {
        return if (PortTextStickerConfig.isOpen().not()) {
            if (stickerPosInfo.fontSize >= 36) stickerPosInfo.fontSize * 0.4f else stickerPosInfo.fontSize * 0.5f
        } else {
            val dm = BasicConfig.getInstance().appContext.resources.displayMetrics
            val baseFontSize = (dm.densityDpi / 72f) * captionTextSize.toFloat()
            val fontSize = baseFontSize / getFontSizeScale()
            if (fontSize > 60) 60f else (if (fontSize < 12) 12f else fontSize)
        }
    }

    /**
     * Uses the anchor preview site while connected, and the first video view frame otherwise.
     * Returns 1 when the video height is not positive. Otherwise it scales along the axis where
     * the video is relatively larger. For example, video 720x1280 against capture 544x960:
     * 1280/720 ≈ 1.778 is at least 960/544 ≈ 1.765, so the scale is 1280/960 ≈ 1.333.
     */
    private fun calculatePosition(stickerPosInfo: StickerPosInfo): Float {
        val isConnected = CoreFactory.getCore(IMobileLiveCore::class.java).isConnected
        val videoViewSize = if (isConnected) {
            MediaVideoViewSiteCompat.getInstance().anchorPreviewSite
        } else {
            MediaVideoViewSiteCompat.getInstance().firstVideoViewFrame
        }
        if (videoViewSize.videoHeight <= 0) {
            MLog.errorWithObject(logTag, "calculatePosition failed, invalid video size info: %s", videoViewSize)
            return 1f
        }
        val capturePair = validateSize(stickerPosInfo.captureW, stickerPosInfo.captureH)
        val editWidth = capturePair.first!!
        val editHeight = capturePair.second!!
        val videoPair = validateSize(videoViewSize.videoWidth, videoViewSize.videoHeight)
        val videoWidth = videoPair.first!!
        val videoHeight = videoPair.second!!
        val scale = if (videoHeight * 1.0f / videoWidth >= editHeight * 1.0f / editWidth) {
            videoHeight * 1.0f / editHeight
        } else {
            videoWidth * 1.0f / editWidth
        }
        MLog.info(logTag, "getFontSizeScale called, scale = $scale")
        return scale
    }

    /**
     * When either side is zero, the pair is replaced with a fixed 544x960 so the later ratio
     * divisions never divide by zero.
     */
    private fun validateSize(w: Int, h: Int): Pair<Int, Int> {
        return if (w == 0 || h == 0) {
            MLog.errorWithObject(logTag, "illegal w or h, w: %d, h: %d", w, h)
            Pair(544, 960)
        } else Pair(w, h)
    }

    private fun updateLayoutPosition(entity: StickerPosInfo, textLayout: TextLayout) {
        // Posting defers this block until after layout, so textLayout.width holds the measured
        // width rather than 0.
        textLayout.post {
            MLog.info(logTag, "zzb1 entity: $entity, tv.w: ${textLayout.width}")
            val layoutParams = textLayout.layoutParams as LayoutParams
            layoutParams.topMargin = entity.marginTop
            layoutParams.leftMargin = entity.marginLef
            // Slot 0 is limited to videoW and slot 1 to twice videoW. For example, videoW 360,
            // marginLef 300 and measured width 120 give 420 > 360, so the width becomes 60. Any
            // other micNo only has its margins reapplied.
            when (entity.micNo) {
                0 -> {
                    if ((entity.marginLef + textLayout.width) > entity.videoW) {
                        layoutParams.width = entity.videoW - entity.marginLef
                        textLayout.layoutParams = layoutParams
                    }
                }
                1 -> {
                    if ((entity.marginLef + textLayout.width) > entity.videoW * 2) {
                        layoutParams.width = entity.videoW * 2 - entity.marginLef
                        textLayout.layoutParams = layoutParams
                    }
                }
            }
            // Reassigning layoutParams requests a new layout, so the margin and width changes take
            // effect.
            textLayout.layoutParams = layoutParams
        }
    }

    /**
     * Stores the findViewById result even when it is null. A null entry reads back as a miss, so
     * that lookup is repeated on later calls. Cached views stay referenced until clearViewCache,
     * which showCaptions does not call.
     */
    fun findCachedView(id: Int): View? {
        if (null == viewCache) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * clear view cache
     */
    fun clearViewCache() = viewCache?.clear()
}
