/*
 * Declares the MVP view for activity entrances: it shows one entrance or a whole
 * ActivityEntranceInfo, exposes its entrance, popup and list views, and controls the float's
 * visibility, expansion, layout, title, position and bounds, plus exposure and click reporting.
 * Click events go out through the nested OnActivityEntranceEventListener, which show accepts.
 */
package com.yy.mobile.ui.activity

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.mvp.MvpView
import com.garvato.core.activity.ActivityEntrance

interface IActivityEntranceLayout : MvpView {

    /**
     * 显示单个活动信息
     */
    fun showEntrance(entrance: ActivityEntrance)

    /**
     * 显示多个活动列表
     */
    fun showEntranceInfo(actInfo: ActivityEntranceInfo)

    /**
     * This variant adds useCache and needAnim flags, while showEntranceInfoAnimated takes only
     * needAnim.
     */
    fun showEntranceInfoWithOptions(actInfo: ActivityEntranceInfo, useCache: Boolean, needAnim: Boolean)

    fun showEntranceInfoAnimated(actInfo: ActivityEntranceInfo, needAnim: Boolean)

    fun getEntranceView(): View

    fun getPopupView(): View

    /**
     * The list of entrances is exposed as a RecyclerView, so callers rely on the implementation
     * backing it with one.
     */
    fun getEntranceList(): RecyclerView

    fun bindEntranceView(view: View, entranceActivity: ActivityEntrance)

    fun showEntranceFloat()

    fun hideEntranceFloat()

    fun collapseLayout()

    fun expandLayout()

    fun hide()

    fun release()

    fun refreshLayout()

    fun resetLayout()

    fun clearLayout()

    /**
     * Takes an Int, not a Boolean.
     */
    fun setEntranceVisibility(visible: Int)

    fun getContentView(): View?

    fun resetEntrance()

    fun cancelEntrance()

    /**
     * The parameter is named resId but is a nullable String.
     */
    fun setEntranceTitle(resId: String?)

    fun setEntranceSubtitle(title: String?)

    fun setEntranceLoading(start: Boolean)

    fun setEntrancePosition(x: Int, y: Int)

    fun setEntranceGravity(gravity: Int)

    fun setEntranceMargins(start: Float, top: Float, end: Float, bottom: Float)

    fun setEntranceBounds(start: Float, top: Float, end: Float, bottom: Float)

    /**
     * All three report methods take the entrance type and id as Strings, not the Int types used
     * elsewhere.
     */
    fun reportEntranceExposure(view: View, securityEntranceType: String, securityActivityId: String)

    fun reportEntranceClick(view: View, entranceTypeStr: String, idStr: String)

    /**
     * The listener defaults to null, so show() can be called without one.
     */
    fun show(listener: OnActivityEntranceEventListener? = null)

    /**
     * This is a plain interface rather than a fun interface, so Kotlin callers implement it with
     * an object expression instead of a lambda.
     */
    interface OnActivityEntranceEventListener {
        fun onEntranceClick(entrance: ActivityEntrance)
    }

    /**
     * expandCompleted is a callback without arguments; when it runs depends on the implementation.
     */
    fun setEntranceExpanded(autoHide: Boolean, expandCompleted: () -> Unit)
}
