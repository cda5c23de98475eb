/*
 * Shows a one-time, two-step overlay on the gift panel. It cuts a rounded highlight around the
 * gift cell at giftPosition and points text bubbles at it. The view is hidden from construction.
 * isNamingGuideShown checks a private preference flag and, when the flag is unset, makes the view
 * visible, inflates the layout once and runs showGuide. showGuide works out the cell rectangle for
 * the current orientation, hands it to the mask, places the stream light image and adds the
 * bubbles for the current step. A tap on the mask moves step 1 to step 2, and a tap in step 2
 * hides the view again.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.guide

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.SpannableString
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.example.configcenter.Publess
import com.yy.config.TreasureBoxConfigData
import com.yy.live.module.guard.GeneralBubbleView
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.ui.gift.gifttab.view.IGiftPopupGuideView
import com.yy.mobile.ui.widget.RectMaskView
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.dpToPx
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.statistic.IHiidoStatisticCore

/** 礼物命名弹层 引导 */
class GiftNamingPopupGuideViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), IGiftPopupGuideView {

    /**
     * All view references stay null until initViews inflates the layout, so every use is
     * null-guarded.
     */
    private var maskView: RectMaskView? = null
    private var streamLightImage: View? = null
    private var btnOk: View? = null
    private var btnNext: View? = null
    private var step1Layout: ViewGroup? = null
    private var step2Layout: ViewGroup? = null

    /**
     * The last bubble added for each slot, kept so addBubble can remove it before adding a
     * replacement when showGuide runs again.
     */
    private var step1Bubble: GeneralBubbleView? = null
    private var step2Bubble: GeneralBubbleView? = null
    private var streamLightBubble: GeneralBubbleView? = null
    private var streamLightView: View? = null


    /**
     * Holds only the flag under KEY_GUIDE_SHOWN; once it is true, isNamingGuideShown no longer
     * shows the guide.
     */
    private val prefs = SharedPreferencesUtils.getSharedPreferences(
        BasicConfig.getInstance().appContext, PREF_NAME,
        Context.MODE_PRIVATE
    )

    companion object {
        private const val PREF_NAME = "GiftPopupGuideViewPreferences"
        private const val KEY_GUIDE_SHOWN = "is_naming_guide_shown"
        private const val STEP1_OFFSET_GAP = 10
        const val TAG = "GiftPopupGuideView"
    }

    private fun isGuideShown2(): Boolean {
        return prefs.getBoolean(KEY_GUIDE_SHOWN, false)
    }


    // 视图是否已初始化
    private var viewsInitialized = false


    /**
     * Starts true and is set false by showStep2; nothing in this class sets it back.
     */
    private var isStep1 = true
    /**
     * Index of the gift in the panel; set it before isNamingGuideShown so the highlight lands on
     * the right cell.
     */
    private var giftPosition = 1

    fun setGiftPosition(pos: Int) {
        giftPosition = pos
    }

    private fun showGuide() {
        //是否有宝箱信息
        val treasureInfo =
            Publess.of(TreasureBoxConfigData::class.java).data
        // Adds one extra column when the treasure box config has isShow == 1 and the mobile live
        // core reports not connected; both layouts add it to the column index.
        val positionOffset =
            if (treasureInfo.isShow == 1 && !CoreFactory.getCore(IMobileLiveCore::class.java)
                    .isConnected
            ) 1 else 0


        var maskWidth = 0
        var maskHeight = 0
        var maskMarginLeft = 0
        var maskMarginBottom = 0
        var streamingLightPos = 0


        // Landscape uses a single row of 7 cells sharing the parent's width minus 187dp. For
        // example, with a 1080px parent at density 3, each cell is (1080 - 561) / 7 = 74px wide.
        // giftPosition 9 gives column 2, and with offset 1 the mask starts 3 * 74 = 222px from the
        // left. It is 100dp tall and sits flush with the bottom.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val columnCount = 7
            val modePos = giftPosition % columnCount//列索引0-6
            streamingLightPos = dpToPx(120, context)

            // Casts the parent to ViewGroup and reads its measured width, so the view must already
            // be attached and laid out.
            val pRootLayout: ViewGroup = getParent() as ViewGroup
            val layoutWidth = pRootLayout.width

            maskWidth = (layoutWidth - DensityUtils.dip2px(187f)) / 7
            maskHeight = DensityUtils.dip2px(50f * 2)
            maskMarginLeft = (modePos + positionOffset) * maskWidth

            maskMarginBottom = DensityUtils.dip2px(0f)
        } else {


            val displayMetrics = (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics

            // Portrait uses two rows of 4 cells, each a quarter of the screen wide and 113dp tall,
            // inset by 5dp horizontally and 3dp vertically.
            val columnCount = 4
            // 0-3 为第一行，4-7 为第二行
            val modePos = giftPosition % (columnCount * 2)
            streamingLightPos = dpToPx(350, context)


            val psuedoWidth = (ResolutionUtils.getScreenWidth(context) / columnCount.toFloat()).toInt()
            val itemHeight = (226 * displayMetrics.density / 2).toInt()
            val horizontalGap = (5 * displayMetrics.density).toInt()
            val verticalGap = (3 * displayMetrics.density).toInt()

            maskWidth =
                psuedoWidth - horizontalGap * 2
            maskHeight = itemHeight - verticalGap * 2


            // Example at 1080px and density 3: giftPosition 5 gives modePos 5, which is the second
            // row, column 1. The cell is 270px, so left = 270 + 15 = 285, width is 240 and height
            // is 339 - 18 = 321. Bottom is 71dp + 3dp = 222px for the second row; the first row
            // sits higher and adds one item height, giving 561px.
            maskMarginLeft =
                (if (modePos < columnCount) modePos + positionOffset else modePos - columnCount + positionOffset) * psuedoWidth + horizontalGap
            maskMarginBottom =
                (if (modePos < columnCount) DensityUtils.dip2px(71f) + itemHeight else DensityUtils.dip2px(71f)) + verticalGap
        }


        // The mask gets the rectangle first, and the bubble code below reuses the same values.
        updateMask(maskWidth, maskHeight, maskMarginLeft, maskMarginBottom)


        setStreamLightPos(streamingLightPos)

        // Bubble geometry is posted to the UI queue, so height is read after this call, once the
        // newly visible view has had a chance to be laid out.
        if (isStep1) {
            step1Layout?.visibility = VISIBLE
            step2Layout?.visibility = GONE
            step1Layout?.let { layout ->
                post(Runnable {
                    val displayMetrics = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics
                    val sppTitle = context.getString(R.string.str_gift_naming_step1_tip)
                    val tipBgWidth = dpToPx(255, context)
                    // Centres a 255dp bubble over the mask. With left 285, width 240 and a 765px
                    // bubble, this gives 285 + 120 - 382 = 23; addBubble clamps any part that
                    // falls off screen.
                    val marginLeft =
                        maskMarginLeft % ResolutionUtils.getScreenWidth(context) + maskWidth / 2 - tipBgWidth / 2
                    // height is this view's own. The bubble top sits 10dp above the mask's top
                    // edge and then a further 60dp up.
                    val marginTop =
                        (height - (maskMarginBottom + maskHeight + STEP1_OFFSET_GAP * displayMetrics.density).toInt()
                                - (60 * displayMetrics.density).toInt())
                    step1Bubble =
                        addBubble(step1Bubble, layout, sppTitle, tipBgWidth, marginLeft,
                            marginTop)
                })
            }
            // The flag is written as soon as step 1 appears, so the guide is not offered again
            // even if the user never taps through.
            prefs.edit().putBoolean(KEY_GUIDE_SHOWN, true).apply()
        } else {
            step1Layout?.visibility = GONE
            step2Layout?.visibility = VISIBLE
            step2Layout?.let { layout ->
                post(Runnable {
                    val displayMetrics = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics
                    val sppTitle3 =
                        context.getString(R.string.str_gift_naming_step2_stream_light_tip)
                    val sppTitle2 =
                        context.getString(R.string.str_gift_naming_step2_tip)
                    val tipBgWidth = dpToPx(168, context)

                    var marginLeft =
                        maskMarginLeft % ResolutionUtils.getScreenWidth(context) + maskWidth / 2 - tipBgWidth / 2
                    var marginTop =
                        (height - (maskMarginBottom + maskHeight + STEP1_OFFSET_GAP * displayMetrics.density).toInt() - (60 * displayMetrics.density).toInt())
                    step2Bubble =
                        addBubble(step2Bubble, layout, sppTitle2, tipBgWidth, marginLeft,
                            marginTop)
                    // The second bubble is placed against the stream light image: 78dp above its
                    // top margin and 158dp from the left.
                    marginTop =
                        streamingLightPos - (78 * displayMetrics.density).toInt()
                    marginLeft = dpToPx(158, context)
                    streamLightBubble = addBubble(streamLightBubble,
                        layout, sppTitle3, tipBgWidth, marginLeft, marginTop)
                })
            }
        }

        // Fires on every showGuide call, so once for step 1 and again for step 2.
        val statisticCore = CoreFactory.getCore(IHiidoStatisticCore::class.java)
        statisticCore.sendEventStatistic("51068", "0021")
    }

    private fun showStep2() {
        isStep1 = false
        showGuide()
    }


    private fun setGuideShown(b: Boolean) {
        prefs.edit().putBoolean(KEY_GUIDE_SHOWN, b).apply()
    }

    /**
     * Uses a fixed 268 x 47dp box, 10dp from the left, at the given topMargin: 120dp in landscape
     * and 350dp in portrait.
     */
    private fun setStreamLightPos(topMargin: Int) {
        if (streamLightView != null) {
            val lp: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(dpToPx(268, context), dpToPx(47, context))
            lp.topMargin = topMargin
            lp.leftMargin = dpToPx(10, context)
            streamLightView!!.layoutParams = lp
        }
    }


    /**
     * Starts hidden; only isNamingGuideShown makes it visible.
     */
    init {
        markGuideShown()
    }

    private fun initViews() {
        // Guarded so that a repeated call does not inflate the layout into this view a second
        // time.
        if (viewsInitialized) return // 避免重复初始化
        viewsInitialized = true

        MLog.info(TAG, "init")
        val rootView = inflate(context, R.layout.view_gift_naming_popup_guide, this)

        maskView = rootView.findViewById<RectMaskView>(R.id.view_mask)
        streamLightImage = rootView.findViewById(R.id.iv_stream_light)

        btnNext = rootView.findViewById(R.id.btn_next)
        btnOk = rootView.findViewById(R.id.btn_ok)
        step1Layout = rootView.findViewById<ViewGroup>(R.id.layout_step1)
        step2Layout = rootView.findViewById<ViewGroup>(R.id.layout_step2)
        streamLightView = rootView.findViewById(R.id.iv_stream_light)


        // Tapping the mask in step 1 re-runs showGuide for step 2; tapping it in step 2 hides the
        // overlay.
        maskView?.setOnClickListener {
            if (isStep1) showStep2()
            else {
                markGuideShown()
            }
        }
    }



    override fun markGuideShown() {
        visibility = GONE
    }

    /**
     * isShown is true only while this view and all its ancestors are visible, so this reports the
     * overlay currently on screen, not the stored flag.
     */
    override fun isGuideShown(): Boolean {
        return isShown
    }

    /**
     * Shows the guide only when the stored flag is unset; call setGiftPosition first.
     */
    override fun isNamingGuideShown(): Boolean {
        if (isGuideShown2()) {
            return true
        } else {
            setVisibility(VISIBLE)
            initViews()
            showGuide()
            return true
        }
    }

    private fun updateMask(w: Int, h: Int, l: Int, b: Int) {
        if (maskView != null) {

            val displayMetrics = (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics

            // The last argument sets a 12dp corner radius for the cut-out.
            maskView!!.setRect(
                w,
                h,
                l,
                b,
                (12 * displayMetrics.density).toInt()
            )
        }
    }

    private fun addBubble(
        old: GeneralBubbleView?, parent: ViewGroup, text: String,
        maxLength: Int, marginLeft: Int = 0, marginTop: Int = 0
    ): GeneralBubbleView {
        // Removing the previous bubble keeps repeated showGuide calls from stacking bubbles.
        if (old != null) {
            parent.removeView(old)
        }
        var triangleVisionOffsetL = 0
        var triangleVisionOffsetR = 0
        var marginLeft = marginLeft

        // Keeps the bubble inside the screen and passes the shifted amount to the triangle
        // margins. For example, marginLeft -40 gives a left offset of 40 and a margin of 0. On a
        // 1080px screen, margin 400 with width 765 overflows by 85, giving a right offset of 85
        // and a margin of 315.
        if (marginLeft < 0) {
            triangleVisionOffsetL = -marginLeft
            marginLeft = 0
        } else if (marginLeft + maxLength > ResolutionUtils.getScreenWidth(context)) {
            triangleVisionOffsetR =
                (marginLeft + maxLength) - (ResolutionUtils.getScreenWidth(context))
            marginLeft = ResolutionUtils.getScreenWidth(context) - maxLength
        }

        val pading = dpToPx(10, context)
        val radius = ScreenUtil.getInstance().dpToPx(16)

        var bubbleView = GeneralBubbleView.Builder()
            .initViews(context)
            .setSolidBackground(radius.toFloat(), context.resources.getColor(R.color.bubble_bg_color))
            .setText(SpannableString(text))
            .setTextColor(context.resources.getColor(R.color.bubble_text_color))
            .setTextSize(13f)
            .setTextPadding(pading, pading, pading, pading)
            .setTriangleMargins(triangleVisionOffsetR, triangleVisionOffsetL, 0, 0)
            .setTriangleGravity(Gravity.CENTER_HORIZONTAL)
            .setOrientation(Gravity.BOTTOM)
            .build()
        // Bubble width is fixed at maxLength, and its height wraps the text.
        val layoutP =
            LayoutParams(maxLength, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutP.topMargin = marginTop
        layoutP.leftMargin = marginLeft
        bubbleView.setLayoutParams(layoutP)
        parent.addView(bubbleView, layoutP)
        return bubbleView
    }
}
