/*
 * Gives a native View the behaviour of an activity bar, with all size, margin and top-margin logic
 * inherited from CenterRevenueActBar. The init block copies the constructor arguments into the
 * base state. createActBar adds the view to a root hidden, and later setLayoutSize,
 * onOrientationChange and setActVisibility reshape or show it. Layout values must be stored,
 * through applyLayoutParams or the base setLayoutValues, before createActBar, or the view is sized
 * 0 by 0.
 */
package com.yy.live.module.centerWebView

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.yy.mobile.util.log.MLog

/**
 * @Description    原生活动条bar
 * Native revenue activity bar
 *
 */
class CenterNativeRevenueActBar(
    actName: String,
    showPriority: Long,
    actType: Int,
    isNativeSetLayoutParams: Boolean,
    iRevenueAct: ICenterRevenueAct
) : CenterRevenueActBar() {

    /**
     * native页面
     */
    var actView: View? = null

    /**
     * 保存 layoutParams
     */
    fun applyLayoutParams(lp: RelativeLayout.LayoutParams?, lpL: RelativeLayout.LayoutParams?) {
        // Stores nothing unless both the portrait and the landscape params are given.
        if (lp == null || lpL == null) return
        setLayoutValues(
            lp.width,
            lp.height,
            lp.bottomMargin,
            lp.rightMargin,
            lpL.width,
            lpL.height,
            lpL.bottomMargin,
            lpL.rightMargin
        )
    }

    /**
     * 设置活动条尺寸
     */
    override fun setLayoutSize(width: Int, height: Int) {
        val lp = ensureLayoutParams(actView)
        // Logs before the null check, so a call made before createActBar is still recorded.
        MLog.info(
            logTag,
            "[kepler][setLayoutSize][width=$width, height=$height" + ",lp=" + lp + ",contentView=" + actView + "]"
        )
        if (lp == null || actView == null) {
            return
        }
        // stateNone leaves that dimension unchanged, and a width sets portrait and landscape width
        // alike.
        if (width != CenterRevenueActBar.stateNone) {
            setPortraitWidth(width)
            setActWidthLandscape(width)
        }
        if (height != CenterRevenueActBar.stateNone) {
            // The margins move by the height difference: with portraitHeight 200, new height 150
            // and bottomMargin 10, bottomMargin becomes 60; these deltas use the old heights, so
            // they must run before the heights are overwritten.
            setBottomMargin(getBottomMargin() + (getPortraitHeight() - height))
            setAdjustedTopMargin(getAdjustedTopMargin() + (getActHeightLandscape() - height))

            setPortraitHeight(height)
            setActHeightLandscape(height)
        }
        updateLayout()
    }

    /**
     *  先通知活动更新层级显示状态
     *  再通知活动条更新展示状态
     */
    fun refreshShowState() {
        // The activity updates its layer state first, then the bar is shown by name; with no
        // activity nothing happens.
        val revenueAct = getRevenueAct()
        if (revenueAct != null) {
            revenueAct.updateRevenueActShowState()
            revenueAct.notifyShowActBar(getActName())
        }
    }

    /**
     * Runs after the base init, so it overwrites the default priority of 1 and the auto-layout
     * flag of true.
     */
    init {
        setShowPriority(showPriority)
        setActType(actType)
        setAutoLayout(isNativeSetLayoutParams)
        setRevenueAct(iRevenueAct)
        setActName(actName)
    }

    fun createActBar(contentView: View?, rootView: ViewGroup?): Boolean {
        // A view that already has a parent is refused and false is returned, which avoids adding
        // one view twice.
        if (contentView != null && rootView != null && contentView.parent == null) {
            rootView.addView(contentView, createLayoutParams())
            // Starts INVISIBLE, matching the base displayMode default, until setActVisibility is
            // called.
            contentView.visibility = View.INVISIBLE // 默认隐藏
            actView = contentView
            MLog.info(logTag, "[kepler][createActBar][all=" + this + "]")
            return true
        }
        MLog.info(logTag, "[kepler][createActBar][actView=$contentView, rootView=$rootView]")
        return false
    }

    /**
     * 获取活动中内容view，用于layout动态调整
     */
    override fun getContentView(): View? {
        return actView
    }

    /**
     * 控制view的visibility
     */
    override fun setActVisibility(visibility: Int) {
        // The requested mode is recorded even when no view exists yet, and the view is touched
        // only if its visibility differs.
        setDisplayMode(visibility)
        if (actView != null && visibility != actView!!.visibility) {
            actView!!.visibility = visibility
        }
    }

    /**
     * 将view从父布局中移除
     */
    override fun detachView(fm: FragmentManager) {
        // Removes the view only when its parent is a ViewGroup; actView keeps its reference
        // afterwards.
        if (actView != null && actView!!.parent != null) {
            if (actView!!.parent is ViewGroup) {
                (actView!!.parent as ViewGroup).removeView(actView)
            }
        }
    }

    /**
     * The flag is ignored because updateLayout reads isLandscape from the activity itself.
     */
    override fun onOrientationChange(isLandscape: Boolean) {
        updateLayout()
    }

    companion object {
        var logTag = "[3-活动条-NativeRevenueActBar]"
    }

}
