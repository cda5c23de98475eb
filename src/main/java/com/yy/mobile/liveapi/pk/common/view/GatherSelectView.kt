/*
 * Shows a horizontal row of tabs over a gradient background. setGatherPageBean marks the tab whose
 * tabId matches the page's tabId as selected, paints the background with that tab's gradient,
 * hands the list to GatherSelectAdapter, scrolls to the tab and reports two statistic events. Taps
 * come back through the adapter's click listener, which repaints the gradient, passes the tab's
 * URL to the registered GatherItemSelect, updates the old tab's status and may recentre the tapped
 * item. Both paths share lastSelectItem, and the click path reads it before it overwrites it. In
 * landscape, the background and blur views start at the taller expanded height.
 */
package com.yy.mobile.liveapi.pk.common.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.liveapi.pk.common.bean.GatherPageBean
import com.yy.mobile.liveapi.pk.common.bean.HalfWindowAggregationTabBean
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 * 横竖屏通用组件选择栏View
 */
class GatherSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * This is 59dp in pixels: the 54dp collapsed background height plus 5dp.
         */
        val gatherHeight = ScreenUtil.getInstance().dpToPx(54) + ScreenUtil.getInstance().dpToPx(5)
        val TAG = "GatherSelectView"
    }

    private lateinit var selectRecycler: RecyclerView
    private lateinit var gatherBg: View
    private lateinit var gatherViewBlur: ImageView

    private var adapter: GatherSelectAdapter? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Index of the selected tab. It carries over between setGatherPageBean calls, and each click
     * replaces it only after the old index's status has been changed.
     */
    private var lastSelectItem: Int = 0
    private var itemSelectListener: GatherItemSelect? = null

    private val cornerRadius = ScreenUtil.getInstance().dpToPx(8).toFloat()

    interface GatherItemSelect {
        fun onUrlSelected(url: String)
    }

    private fun getActivity(): Activity? {
        var context = this.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    /**
     * inflate must run before initViews, because initViews looks up the inflated children to fill
     * its lateinit fields.
     */
    init {
        inflate(context, R.layout.view_popup_component_select, this)
        initViews()
    }

    fun setGatherItemClick(listenr: GatherItemSelect?) {
        itemSelectListener = listenr
    }

    /**
     * A null bean is ignored. An empty tab list is logged and returns early, so the adapter keeps
     * its old tabs.
     */
    fun setGatherPageBean(bean: GatherPageBean?) {
        bean?.let {
            if (it.tabList.isEmpty()) {
                MLog.error(TAG, "no gather list")
                return
            }

            // Each matching tab is set to SELECT. If several tabs share the tabId, the last
            // match's index wins. Tabs that do not match are not reset here.
            it.tabList.forEachIndexed { index, tab ->
                if (tab.tabId == it.tabId) {
                    MLog.info(TAG, "select tabid = ${it.tabId}, in list index $index")
                    tab.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.SELECT
                    lastSelectItem = index
                }
            }

            // If no tab matches tabId, the index left from an earlier bean is used, kept within
            // the list, which is 0 on the first call.
            lastSelectItem = lastSelectItem.coerceAtMost(it.tabList.lastIndex)
            // The background follows the selected tab. For example, with tabs [A, B, C] and a
            // tabId matching B, the index is 1 and B's rgbBegin/rgbEnd are used.
            it.tabList[lastSelectItem].apply {
                applyGradient(rgbBegin, rgbEnd)
            }

            adapter?.setTabs(it.tabList)
            adapter?.setSelectedPosition(lastSelectItem)
            adapter?.setPageId(it.aggregationId)
            adapter?.notifyDataSetChanged()
            // This only brings the tab into view; it does not centre it.
            linearLayoutManager.scrollToPosition(lastSelectItem)

            // 上报数据 [51736]
            reportStatistics(it.tabId, it.aggregationId)
        }
    }

    fun initViews() {
        selectRecycler = findViewById(R.id.select_recycler)
        gatherBg = findViewById(R.id.gather_bg)
        gatherViewBlur = findViewById(R.id.gather_view_blur)

        adapter = GatherSelectAdapter()
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        selectRecycler.layoutManager = linearLayoutManager
        selectRecycler.adapter = adapter
        adapter?.setOnItemClickListener(object : GatherSelectAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, bean: HalfWindowAggregationTabBean, itemView: View) {
                applyGradient(bean.rgbBegin, bean.rgbEnd)
                itemSelectListener?.onUrlSelected(bean.tabUrl)

                // The user moved right. If the first visible position is already past the old
                // index, the old tab is off-screen, so it gets a plain UNSELECT. Otherwise it is
                // still visible and is marked NEED_UNSELECT_ANIMATION.
                if (position - lastSelectItem > 0) {
                    if (linearLayoutManager.findFirstVisibleItemPosition() > lastSelectItem) {
                        adapter?.getTabs()?.get(lastSelectItem)
                            ?.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.UNSELECT
                    } else {
                        adapter?.getTabs()?.get(lastSelectItem)
                            ?.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.NEED_UNSELECT_ANIMATION
                    }
                } else {
                    // The user moved left or tapped the same tab. Tapping the selected tab lands
                    // here: the tab is visible, so it is marked NEED_UNSELECT_ANIMATION.
                    if (linearLayoutManager.findLastVisibleItemPosition() < lastSelectItem) {
                        adapter?.getTabs()?.get(lastSelectItem)
                            ?.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.UNSELECT
                    } else {
                        adapter?.getTabs()?.get(lastSelectItem)
                            ?.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.NEED_UNSELECT_ANIMATION
                    }
                }

                // Only a tapped item at either visible edge is recentred. The offset puts it in
                // the middle; for example, a width of 1080 and an item of 200 give (1080 - 200) /
                // 2 = 440.
                if (position == linearLayoutManager.findFirstVisibleItemPosition()) {
                    linearLayoutManager.scrollToPositionWithOffset(position, (width - itemView.width) / 2)
                } else if (position == linearLayoutManager.findLastVisibleItemPosition()) {
                    linearLayoutManager.scrollToPositionWithOffset(position, (width - itemView.width) / 2)
                }

                // Only the old item is refreshed here. lastSelectItem is updated afterwards
                // because the branches above need the old index.
                adapter?.notifyItemChanged(lastSelectItem)
                lastSelectItem = position
            }
        })

        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setExpanded(true)
        }
    }

    /**
     * Color.parseColor throws on a string it cannot parse. The exception is caught and logged, and
     * the previous background stays.
     */
    fun applyGradient(rgbBegin: String, rgbEnd: String) {
        try {
            // 定义渐变色
            val radii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f)
            // Pairs in radii are top-left, top-right, bottom-right and bottom-left, so only the
            // top two corners are rounded.
            val colors = intArrayOf(
                Color.parseColor(rgbBegin), Color.parseColor(rgbEnd)
            )

            val gradientDrawable = GradientDrawable().apply {
                // Set the colors for the gradient
                this.colors = colors

                // Set the gradient type (linear in this case)
                gradientType = GradientDrawable.LINEAR_GRADIENT

                // Set the shape of the gradient (rectangle in this case)
                shape = GradientDrawable.RECTANGLE

                // Set the corner radius (top corners rounded in this case)
                cornerRadii = radii
            }

            // Each call builds a new drawable and replaces the previous background.
            gatherBg.background = gradientDrawable
        } catch (e: Exception) {
            MLog.error(TAG, e.toString())
        }
    }

    fun setExpanded(isExpanded: Boolean) {
        // The background and blur views always get the same height: 54dp when collapsed, 75dp when
        // expanded. Reassigning layoutParams makes the change take effect.
        gatherBg.layoutParams.apply {
            if (!isExpanded) {
                height = ScreenUtil.getInstance().dpToPx(54)
                gatherBg.layoutParams = this
            } else {
                height = ScreenUtil.getInstance().dpToPx(75)
                gatherBg.layoutParams = this
            }
        }
        gatherViewBlur.layoutParams.apply {
            if (!isExpanded) {
                height = ScreenUtil.getInstance().dpToPx(54)
                gatherViewBlur.layoutParams = this
            } else {
                height = ScreenUtil.getInstance().dpToPx(75)
                gatherViewBlur.layoutParams = this
            }
        }
    }

    // 上报数据 [51736]
    private fun reportStatistics(tabId: Int, pageId: Int) {
        // Both events share one Property that holds tab_id and page_id as strings. They fire on
        // every setGatherPageBean call whose bean has a non-empty tab list.
        val property = Property()
        property.putString("tab_id", tabId.toString())
        property.putString("page_id", pageId.toString())
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51736", "0001", property)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51736", "0002", property)
    }

}
