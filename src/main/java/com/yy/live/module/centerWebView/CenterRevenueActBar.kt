/*
 * Holds the layout state of one activity bar: portrait and landscape sizes, margins, priority,
 * display mode and its ICenterRevenueAct. Subclasses supply the content view, while
 * createLayoutParams and updateLayout pick the landscape or portrait size by asking
 * revenueAct.isLandscape. Both always apply only a top margin, taken from reallyTopMargin. Unless
 * the top margin is fixed, reallyTopMargin recomputes it on each read from the first video frame.
 * Every change is also written into mTopMarginCache, which all instances share.
 */
package com.yy.live.module.centerWebView

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils

abstract class CenterRevenueActBar {

    /**
     * While this is null, every layout call takes the portrait branch.
     */
    private var revenueAct: ICenterRevenueAct? = null
    private var actName: String? = null
    private var showPriority: Long
    /**
     * Holds the last visibility value passed to setDisplayMode and starts as View.INVISIBLE.
     */
    private var displayMode: Int
    private var actType: Int = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    private var portraitWidth = 0
    private var portraitHeight = 0
    private var adjustedRightMargin = 0
    /**
     * setLayoutSize shifts this by the landscape height delta, but createLayoutParams and
     * updateLayout never apply it.
     */
    private var adjustedTopMargin = 0
    private var actWidthLandscape = 0
    private var actHeightLandscape = 0
    /**
     * web页面高度是否由外部指定
     */
    private var isTopMarginFixed = false
    /**
     * margin top of webView.
     */
    private var topMargin: Int
    /**
     * 是否采用自动调成大小策略
     */
    private var isAutoLayout: Boolean

    /**
     * Sets the defaults before any subclass init runs, so a subclass can replace them.
     */
    init {
        this.displayMode = View.INVISIBLE
        this.showPriority = 1L
        this.topMargin = DEFAULT_TOP_MARGIN
        this.isAutoLayout = true
    }

    /**
     * 设置活动条的内容展示面板
     */
    abstract fun setLayoutSize(width: Int, height: Int)

    /**
     * 获取活动中内容view，用于layout动态调整
     */
    abstract fun getContentView(): View?

    /**
     * 控制view的visibility
     */
    abstract fun setActVisibility(visibility: Int)

    /**
     * 将view从父布局中移除
     */
    abstract fun detachView(fm: FragmentManager)

    /**
     * Receives the new orientation; the subclass here relays out instead of storing the flag.
     */
    abstract fun onOrientationChange(isLandscape: Boolean)

    fun getShowPriority(): Long {
        return showPriority
    }

    fun setShowPriority(mShowPriority: Long) {
        this.showPriority = mShowPriority
    }

    fun getDisplayMode(): Int {
        return displayMode
    }

    fun setDisplayMode(mDisplayMode: Int) {
        this.displayMode = mDisplayMode
    }

    fun getActType(): Int {
        return actType
    }

    fun setActType(mActType: Int) {
        this.actType = mActType
    }

    fun getBottomMargin(): Int {
        return bottomMargin
    }

    fun setBottomMargin(mBottomMargin: Int) {
        this.bottomMargin = mBottomMargin
    }

    fun getRightMargin(): Int {
        return rightMargin
    }

    fun setRightMargin(mRightMargin: Int) {
        this.rightMargin = mRightMargin
    }

    fun getPortraitWidth(): Int {
        return portraitWidth
    }

    fun setPortraitWidth(mOriginWidthPortrait: Int) {
        this.portraitWidth = mOriginWidthPortrait
    }

    fun getPortraitHeight(): Int {
        return portraitHeight
    }

    fun setPortraitHeight(mOriginHeightPortrait: Int) {
        this.portraitHeight = mOriginHeightPortrait
    }

    fun getAdjustedTopMargin(): Int {
        return adjustedTopMargin
    }

    fun setAdjustedTopMargin(mAdjustedTopMargin: Int) {
        this.adjustedTopMargin = mAdjustedTopMargin
    }

    fun getAdjustedRightMargin(): Int {
        return adjustedRightMargin
    }

    fun setAdjustedRightMargin(mAdjustedRightMargin: Int) {
        this.adjustedRightMargin = mAdjustedRightMargin
    }

    fun getActWidthLandscape(): Int {
        return actWidthLandscape
    }

    fun setActWidthLandscape(mActWidthLandscape: Int) {
        this.actWidthLandscape = mActWidthLandscape
    }

    fun getActHeightLandscape(): Int {
        return actHeightLandscape
    }

    fun setActHeightLandscape(mActHeightLandscape: Int) {
        this.actHeightLandscape = mActHeightLandscape
    }

    fun getRevenueAct(): ICenterRevenueAct? {
        return revenueAct
    }

    fun setRevenueAct(mRevenueAct: ICenterRevenueAct?) {
        this.revenueAct = mRevenueAct
    }

    fun getActName(): String? {
        return actName
    }

    fun setActName(mActName: String?) {
        this.actName = mActName
    }

    fun isTopMarginFixed(): Boolean {
        return isTopMarginFixed
    }

    fun setTopMarginFixed(isFixedHeight: Boolean) {
        isTopMarginFixed = isFixedHeight
    }

    fun getTopMargin(): Int {
        return topMargin
    }

    fun isAutoLayout(): Boolean {
        return isAutoLayout
    }

    fun setAutoLayout(isAutoLayout: Boolean) {
        this.isAutoLayout = isAutoLayout
    }

    /**
     * The parameters run portrait width, portrait height, bottom, right, landscape width,
     * landscape height, adjusted top, adjusted right, so positional callers must keep that order.
     */
    fun setLayoutValues(
        originWidthPortrait: Int,
        originHeightPortrait: Int,
        bottomMargin: Int,
        rightMargin: Int,
        actWidthLandscape: Int,
        actHeightLandscape: Int,
        adjustedTopMargin: Int,
        adjustedRightMargin: Int
    ) {
        this.bottomMargin = bottomMargin
        this.rightMargin = rightMargin
        this.portraitWidth = originWidthPortrait
        this.portraitHeight = originHeightPortrait
        this.adjustedTopMargin = adjustedTopMargin
        this.adjustedRightMargin = adjustedRightMargin
        this.actWidthLandscape = actWidthLandscape
        this.actHeightLandscape = actHeightLandscape
    }

    /**
     * 创建活动的layoutParams
     */
    fun createLayoutParams(): RelativeLayout.LayoutParams {
        // Reading reallyTopMargin here can change topMargin and the shared cache as a side effect.
        if (revenueAct?.isLandscape == true) {
            val lp = RelativeLayout.LayoutParams(actWidthLandscape, actHeightLandscape)
            val reallyTopMargin = this.reallyTopMargin
            lp.setMargins(0, reallyTopMargin, 0, 0)
            return lp
        } else {
            val lp = RelativeLayout.LayoutParams(portraitWidth, portraitHeight)
            val reallyTopMargin = this.reallyTopMargin
            lp.setMargins(0, reallyTopMargin, 0, 0)
            return lp
        }
    }

    /**
     * 获取contentView的layoutParams，没有时创建并设置
     */
    fun ensureLayoutParams(contentView: View?): RelativeLayout.LayoutParams? {
        // Fails fast for a null view by returning null, so callers bail out.
        if (contentView == null) return null
        if (contentView.layoutParams != null) {
            // The view's params must be RelativeLayout.LayoutParams, or this cast throws
            // ClassCastException.
            return contentView.layoutParams as RelativeLayout.LayoutParams
        } else {
            // A view with no params yet, such as one never attached, gets new params built for the
            // current orientation and attached to it.
            val layoutParams = createLayoutParams()
            contentView.layoutParams = layoutParams
            return layoutParams
        }
    }

    /**
     * Changes the existing params in place, so requestLayout is needed for the new size and margin
     * to take effect.
     */
    fun updateLayout() {
        val contentView = getContentView()
        if (contentView != null) {
            val lp = ensureLayoutParams(contentView) ?: return
            if (revenueAct != null && revenueAct!!.isLandscape) {
                lp.width = actWidthLandscape
                lp.height = actHeightLandscape
                val reallyTopMargin = this.reallyTopMargin
                lp.setMargins(0, reallyTopMargin, 0, 0)
            } else {
                lp.width = portraitWidth
                lp.height = portraitHeight
                val reallyTopMargin = this.reallyTopMargin
                lp.setMargins(0, reallyTopMargin, 0, 0)
            }
            contentView.requestLayout()
        }
    }

    /**
     * 应该采用的marginTop
     */
    val reallyTopMargin: Int
        get() {
            // With a fixed top margin, the last stored value is returned unchanged.
            if (!isTopMarginFixed) {
                val first = MediaVideoViewSiteCompat.getInstance().firstVideoViewFrame
                // For a frame wider than tall, the bar sits just below it: viewY 100 and
                // videoHeight 600 give a top margin of 700.
                if (first != null && first.videoHeight > 0 && first.videoHeight < first.videoWidth) {
                    //第一路为视频
                    setTopMargin(first.viewY + first.videoHeight)
                } else if (first != null && first.videoHeight > first.videoWidth) {
                    // For a frame taller than wide, the bar sits 50dp plus computeMinTopMargin
                    // above the long side: with a long side of 2000, 50dp equal to 150 px and a
                    // minimum of 860, the top margin is 990.
                    val bottom = ScreenUtil.getInstance()
                        .longSide - (ScreenUtil.getInstance()
                        .dpToPx(50) + computeMinTopMargin())
                    setTopMargin(bottom)
                    MLog.info("CenterRevenueActBar", "mobile live getReallyTopMargin marginTop: $topMargin")
                } else {
                    // A missing frame, a square frame or a zero-size frame gives the default:
                    // screen width 1080 with 46dp equal to 138 px yields 810 + 138 = 948.
                    setTopMargin((ScreenUtils.getScreenWidth() * 3 / 4 + ScreenUtil.getInstance().dpToPx(46)))
                    MLog.info("CenterRevenueActBar", "no video getReallyTopMargin marginTop: $topMargin")
                }
            }

            return topMargin
        }

    /**
     * 设置marginTop，同时更新topMarginCache
     */
    fun setTopMargin(topMargin: Int) {
        // Every assignment also updates the cache shared by all instances.
        this.topMargin = topMargin
        setTopMarginCache(topMargin)
    }

    private fun computeMinTopMargin(): Int {
        // Returns a quarter of the long screen side plus 120dp, truncated to Int.
        return (ScreenUtil.getInstance().longSide * 0.25f + SizeUtils.dp2px(120f)).toInt()
    }

    companion object {
        var stateOne = 1
        var stateTwo = 2
        /**
         * setLayoutSize treats this sentinel as leaving that dimension unchanged.
         */
        var stateNone = -998
        /**
         * These companion values are computed once from the screen size when the class loads and
         * do not follow later size changes.
         */
        private val DEFAULT_MARGIN = ScreenUtil.getInstance().dpToPx(12)
        private val DEFAULT_TOP_MARGIN =
            (ScreenUtils.getScreenWidth() * 3 / 4 + ScreenUtil.getInstance().dpToPx(46))
        /**
         * The long screen side minus 319dp.
         */
        private val landscapeWidth =
            ScreenUtil.getInstance().longSide - ScreenUtil.getInstance().dpToPx(319)
        /**
         * A single value for all bars, last written by any instance's setTopMargin.
         */
        private var mTopMarginCache = DEFAULT_TOP_MARGIN

        val defaultTopMargin: Int
            get() = DEFAULT_TOP_MARGIN

        val defaultMargin: Int
            get() = DEFAULT_MARGIN

        fun getLandscapeWidth(): Int {
            return landscapeWidth
        }

        fun getTopMarginCache(): Int {
            return mTopMarginCache
        }

        /**
         * 设置topMarginCache.
         * @param topMarginCache new marginTop.
         */
        fun setTopMarginCache(topMarginCache: Int) {
            mTopMarginCache = topMarginCache
        }

        /**
         * Resets only the shared cache; the topMargin of each instance stays as it was.
         */
        fun resetTopMargin() {
            setTopMarginCache(defaultTopMargin)
        }
    }
}
