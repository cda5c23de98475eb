/*
 * Shows a horizontal strip of aggregation tabs over a gradient background whose colors follow the
 * selected tab. setGatherPageBean loads a page's tab list and marks the tab whose id matches the
 * page's tabId as selected. It then paints that tab's gradient, scrolls to it and sends two
 * statistic events. Clicks come through the adapter listener set up in initViews, which repaints
 * the gradient, passes the tab URL to the registered GatherItemSelect and updates the previous
 * tab's status. lastSelectItem is the state both paths share.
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

class GatherSelectViewV2@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var selectRecycle: RecyclerView
    lateinit var gatherBg: View
    lateinit var gatherViewBlur: ImageView
    private var selectAdapter: GatherSelectAdapterV2? = null

    private var itemSelectListener: GatherItemSelect? = null

    /**
     * The top corners of the gradient background use this radius: 8 dp, converted to pixels once
     * when the view is built.
     */
    private val cornerRadius = ScreenUtil.getInstance().dpToPx(8).toFloat()


    /**
     * Index into the adapter's items of the tab shown as selected; setGatherPageBean resets it and
     * each click updates it.
     */
    private var lastSelectItem = 0
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Inflating into this view must come before initViews, because initViews finds the child views
     * by id and assigns the lateinit fields.
     */
    init {
        View.inflate(context, R.layout.view_popup_component_selectv2, this)
        initViews()
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it reaches an Activity, and returns
     * null if the chain ends first, as it does for an application context.
     */
    private val activity: Activity?
        get() {
            var context = context
            while (context is ContextWrapper) {
                if (context is Activity) {
                    return context
                }
                context = context.baseContext
            }
            return null
        }

    fun setGatherItemClick(listenr: GatherItemSelect?) {
        this.itemSelectListener = listenr
    }


    fun setGatherPageBean(bean: GatherPageBean?) {
        if (bean == null) {
            return
        }
        // An empty list returns before the adapter is touched, so tabList[lastSelectItem] below
        // always has at least index 0.
        if (bean.tabList.size == 0) {
            MLog.error(TAG, "no gather list");
            return
        }
        // If no tab matches bean.tabId, the first tab supplies the background and the selection;
        // with duplicate ids every match is marked SELECT and the last match wins.
        lastSelectItem = 0
        bean.tabList.forEachIndexed { index, halfWindowAggregationTabBean ->
            if (halfWindowAggregationTabBean.tabId == bean.tabId) {
                MLog.info(TAG, "select tabid = ${bean.tabId}, in list index $index");
                halfWindowAggregationTabBean.selectStatus =
                    HalfWindowAggregationTabBean.GatherItemStatus.SELECT
                lastSelectItem = index
            }
        }
        //设置背景
        bean.tabList[lastSelectItem].apply {
            setGradientBg(rgbBegin, rgbEnd)
        }
        // items, selectedIndex and pageId are all set before the single notifyDataSetChanged, so
        // the adapter rebinds with consistent state.
        selectAdapter?.items = bean.tabList
        selectAdapter?.selectedIndex = lastSelectItem
        selectAdapter?.pageId = bean.aggregationId
        selectAdapter?.notifyDataSetChanged()
        linearLayoutManager.scrollToPosition(lastSelectItem)
        // These events are sent once per page load, not on each click.
        reportStatistic(bean.tabId, bean.aggregationId)
    }

    fun initViews() {
        selectRecycle = findViewById(R.id.select_recycler)
        gatherBg = findViewById(R.id.gather_bg)
        gatherViewBlur = findViewById(R.id.gather_view_blur)
        selectAdapter =
            GatherSelectAdapterV2()
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        selectRecycle.apply {
            layoutManager = linearLayoutManager
            adapter = selectAdapter
        }
        // Here a click changes only the previous tab's status; the clicked tab's own state is left
        // to the adapter.
        selectAdapter?.setListener(object : GatherSelectAdapterV2.OnItemClickListener{
            override fun onItemClick(position: Int, bean: HalfWindowAggregationTabBean, itemView: View) {
                //设置渐变背景
                setGradientBg(bean.rgbBegin, bean.rgbEnd)
                itemSelectListener?.onItemSelected(bean.tabUrl)
                // On a move to the right, the old tab counts as off screen when the first visible
                // position is past it; on a move left or to the same position, when the last
                // visible position is before it. An off-screen tab gets UNSELECT and a visible one
                // gets NEED_UNSELECT_ANIMATION. Example: old tab 2, click on 5, first visible 3
                // gives UNSELECT.
                if (position - lastSelectItem > 0) {
                    if (linearLayoutManager.findFirstVisibleItemPosition() > lastSelectItem) {
                        selectAdapter?.items?.get(lastSelectItem)?.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.UNSELECT
                    } else {
                        selectAdapter?.items?.get(lastSelectItem)?.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.NEED_UNSELECT_ANIMATION
                    }
                } else if (linearLayoutManager.findLastVisibleItemPosition() < lastSelectItem) {
                    selectAdapter?.items?.get(lastSelectItem)?.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.UNSELECT
                } else {
                    selectAdapter?.items?.get(lastSelectItem)?.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.NEED_UNSELECT_ANIMATION
                }
                // Only a click on an edge item scrolls it, with offset (width - itemView.width)/2
                // centring it; a strip 1080 px wide with an item 200 px wide gives 440.
                if (position == linearLayoutManager.findFirstVisibleItemPosition()) {
                    linearLayoutManager.scrollToPositionWithOffset(position, (width - itemView.width) / 2)
                } else if (position == linearLayoutManager.findLastVisibleItemPosition()) {
                    linearLayoutManager.scrollToPositionWithOffset(position, (width - itemView.width) / 2)
                }
                // Rebinds the old position so its new status takes effect, then records the click
                // as the new selection.
                selectAdapter?.notifyItemChanged(lastSelectItem)
                lastSelectItem = position
            }
        })
        val orientation = context.resources.configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeMode(true)
        }
    }

    fun setLandscapeMode(landscape:Boolean) {

    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; the catch
     * logs the error and leaves the previous background in place.
     */
    fun setGradientBg(rgbBegin: String, rgbEnd: String) {
        try {
            val integers = intArrayOf(Color.parseColor(rgbBegin), Color.parseColor(rgbEnd))
            val gradientDrawable = GradientDrawable()
            gradientDrawable.colors = integers
            gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            // Radii come in x/y pairs clockwise from the top-left corner, so only the top-left and
            // top-right corners are rounded.
            gradientDrawable.cornerRadii = floatArrayOf(
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                0f, 0f, 0f, 0f)
            gatherBg.background = gradientDrawable
        } catch (e: Exception) {
            MLog.error(TAG, e.toString())
            //ignore
        }
    }

    interface GatherItemSelect {
        fun onItemSelected(url: String)
    }


    /**
     * Both events carry the same tab_id and page_id properties and are sent one after the other.
     */
    private fun reportStatistic(tabId: Int, pageId: Int) {
        val property = Property()
        property.putString("tab_id", tabId.toString())
        property.putString("page_id", pageId.toString())
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51736", "0001", property)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51736", "0002", property)
    }

    companion object {
        val TAG = "GatherSelectViewV2"
        val itemSpacing = ScreenUtil.getInstance().dpToPx(54) + ScreenUtil.getInstance().dpToPx(5)
    }

}
