package com.yy.mobile.ui.activityentrance

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.ui.activity.ActivityEntranceInfo
import com.yy.mobile.ui.activity.IActivityEntranceLayout
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.activity.ActivityEntrance

/**
 * The activity entrance of one place (entranceType: IM, tab, channel...): a horizontal, snapping
 * list of the entrances over a frame, with a float view above it and a loading spinner. The
 * entrances are shown through ActivityEntranceAdapter; a click on one goes to the listener given
 * to show().
 */
class ActivityEntranceLayout(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val entranceType: Int
) : IActivityEntranceLayout {

    private val tag = "ActivityEntranceLayout-$entranceType"
    private var listener: IActivityEntranceLayout.OnActivityEntranceEventListener? = null
    private var shownInfo: ActivityEntranceInfo? = null

    private val rootView = FrameLayout(context)
    private val recyclerView = DragRecyclerView(context)
    private val popupView = FrameLayout(context)
    private val loadingView = ProgressBar(context)
    private val autoHideRunnable = Runnable { collapseLayout() }
    private val adapter = ActivityEntranceAdapter(fragmentManager, entranceType,
        { entrance -> onEntranceClick(entrance) },
        { entrance -> ActivityEntranceHiidoReport.sendCloseEvent(entranceType, entrance.activityId) })

    var title: String? = null
        private set
    var subtitle: String? = null
        private set

    init {
        recyclerView.layoutManager = ActivityEntranceLinearManager(recyclerView, context)
        recyclerView.adapter = adapter
        // One entrance a page, of the size ActivityEntranceBiz places (62dp by 80dp): the items fill the list.
        rootView.addView(recyclerView, FrameLayout.LayoutParams(
            DensityUtil.dip2px(context, 62f), DensityUtil.dip2px(context, 80f)))
        popupView.visibility = View.GONE
        rootView.addView(popupView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        loadingView.visibility = View.GONE
        rootView.addView(loadingView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        rootView.visibility = View.GONE
    }

    private fun onEntranceClick(entrance: ActivityEntrance) {
        ActivityEntranceHiidoReport.sendClickEvent(entranceType, entrance.activityId)
        listener?.onEntranceClick(entrance)
    }

    override fun showEntrance(entrance: ActivityEntrance) {
        showEntranceInfoWithOptions(ActivityEntranceInfo(listOf(entrance)), false, false)
    }

    override fun showEntranceInfo(actInfo: ActivityEntranceInfo) {
        showEntranceInfoWithOptions(actInfo, true, false)
    }

    /**
     * With useCache the list is kept when the same info is shown again. An empty list hides the
     * entrance; needAnim fades a shown one in.
     */
    override fun showEntranceInfoWithOptions(actInfo: ActivityEntranceInfo, useCache: Boolean, needAnim: Boolean) {
        if (!useCache || shownInfo !== actInfo) {
            shownInfo = actInfo
            adapter.setData(actInfo.actList.toMutableList())
        }
        MLog.info(tag, "showEntranceInfo size: ${actInfo.actList.size}")
        if (actInfo.actList.isEmpty()) {
            rootView.visibility = View.GONE
            return
        }
        rootView.visibility = View.VISIBLE
        if (needAnim) {
            rootView.alpha = 0f
            rootView.animate().alpha(1f).start()
        }
    }

    override fun showEntranceInfoAnimated(actInfo: ActivityEntranceInfo, needAnim: Boolean) {
        showEntranceInfoWithOptions(actInfo, false, needAnim)
    }

    override fun getEntranceView(): View = rootView

    override fun getPopupView(): View = popupView

    override fun getEntranceList(): RecyclerView = recyclerView

    override fun bindEntranceView(view: View, entranceActivity: ActivityEntrance) {
        view.setOnClickListener { onEntranceClick(entranceActivity) }
    }

    override fun showEntranceFloat() {
        popupView.visibility = View.VISIBLE
    }

    override fun hideEntranceFloat() {
        popupView.visibility = View.GONE
    }

    override fun collapseLayout() {
        recyclerView.visibility = View.GONE
    }

    override fun expandLayout() {
        recyclerView.visibility = View.VISIBLE
    }

    override fun hide() {
        rootView.visibility = View.GONE
    }

    /**
     * Drops the entrances and the listener and takes the view out of its parent.
     */
    override fun release() {
        listener = null
        shownInfo = null
        adapter.setData(mutableListOf())
        (rootView.parent as? ViewGroup)?.removeView(rootView)
    }

    override fun refreshLayout() {
        adapter.notifyDataSetChanged()
    }

    override fun resetLayout() {
        recyclerView.scrollToPosition(0)
    }

    override fun clearLayout() {
        shownInfo = null
        adapter.setData(mutableListOf())
        rootView.visibility = View.GONE
    }

    override fun setEntranceVisibility(visible: Int) {
        rootView.visibility = visible
    }

    override fun getContentView(): View? = rootView

    override fun resetEntrance() {
        expandLayout()
        resetLayout()
    }

    override fun cancelEntrance() {
        hideEntranceFloat()
    }

    override fun setEntranceTitle(resId: String?) {
        title = resId
        rootView.contentDescription = resId
    }

    override fun setEntranceSubtitle(title: String?) {
        subtitle = title
    }

    override fun setEntranceLoading(start: Boolean) {
        loadingView.visibility = if (start) View.VISIBLE else View.GONE
    }

    /**
     * x and y count from the edges the entrance's gravity puts it at, as a window's gravity
     * offsets do: from the right inwards under END or RIGHT, from the bottom upwards under BOTTOM.
     */
    override fun setEntrancePosition(x: Int, y: Int) {
        val gravity = Gravity.getAbsoluteGravity(
            (rootView.layoutParams as? FrameLayout.LayoutParams)?.gravity ?: Gravity.NO_GRAVITY, rootView.layoutDirection)
        rootView.translationX = if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.RIGHT) -x.toFloat() else x.toFloat()
        rootView.translationY = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) -y.toFloat() else y.toFloat()
    }

    /**
     * Applies once the entrance sits in a FrameLayout parent.
     */
    override fun setEntranceGravity(gravity: Int) {
        (rootView.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = gravity
            rootView.layoutParams = it
        }
    }

    override fun setEntranceMargins(start: Float, top: Float, end: Float, bottom: Float) {
        (rootView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(start.toInt(), top.toInt(), end.toInt(), bottom.toInt())
            rootView.layoutParams = it
        }
    }

    /**
     * The area the list may be dragged in.
     */
    override fun setEntranceBounds(start: Float, top: Float, end: Float, bottom: Float) {
        recyclerView.setPortraitLimitRect(start, top, end, bottom)
    }

    override fun reportEntranceExposure(view: View, securityEntranceType: String, securityActivityId: String) {
        ActivityEntranceHiidoReport.sendShowEventStatistic(
            securityEntranceType.toIntOrNull() ?: entranceType, securityActivityId.toIntOrNull() ?: 0)
    }

    override fun reportEntranceClick(view: View, entranceTypeStr: String, idStr: String) {
        ActivityEntranceHiidoReport.sendClickEvent(entranceTypeStr.toIntOrNull() ?: entranceType, idStr.toIntOrNull() ?: 0)
    }

    override fun show(listener: IActivityEntranceLayout.OnActivityEntranceEventListener?) {
        this.listener = listener
        rootView.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Expands the list; with autoHide it collapses again AUTO_HIDE_DELAY ms later.
     */
    override fun setEntranceExpanded(autoHide: Boolean, expandCompleted: () -> Unit) {
        rootView.removeCallbacks(autoHideRunnable)
        expandLayout()
        expandCompleted()
        if (autoHide) {
            rootView.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY)
        }
    }

    companion object {
        const val AUTO_HIDE_DELAY = 3000L
    }
}
