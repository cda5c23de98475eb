/*
 * A panel that lists colour choices for a paid gift. Rendering, list setup, the gift item and item
 * clicks are all delegated to a GiftColorView. Inflation is posted to run after construction, and
 * the panel hides itself once the layout is inflated. setGiftItem and setOnItemClickListener
 * forward straight to colorView, so they may reach it before its list is set up.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.colorful

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.gift.gifttab.view.IGiftColorfulView
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.gift.GiftConfigParser

class GiftColorfulViewImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : YYRelativeLayout(context, attrs, defStyleAttr),
        IGiftColorfulView, EventCompat {

    private val tag = "GiftColorfulViewImpl"

    /**
     * 用于渲染View
     */
    private val colorView = GiftColorView()

    /**
     * Uses the view's own context when the posted task finally runs.
     */
    private val initRunnable = Runnable {
        initView(context)
    }

    init {
        // View.post queues the task until the view is attached, so inflation and list setup happen
        // later, not during construction.
        post(initRunnable)
    }

    override fun destroy() {
        // destroy does nothing beyond calling onEventUnBind.
        onEventUnBind()
    }

    override fun setOnItemClickListener(listener: ColorGiftAdapter.OnItemClickListener) {
        colorView.setItemClickListener(listener)
    }

    override fun setPanelVisible(bol: Boolean) {
        MLog.info(tag, "setPanelVisible bol=:$bol")
        visibility = if (bol) View.VISIBLE else View.GONE
    }

    /**
     * 初始化View
     */
    private fun initView(context: Context) {
        val view = View.inflate(context, R.layout.layout_gift_color, this)
        // The panel stays hidden after inflation until a caller passes true to setPanelVisible.
        setPanelVisible(false)
        colorView.setupColorList(context, view.findViewById(R.id.layout_gift_color_recycler))
    }

    override fun setGiftItem(mItem: GiftConfigParser.PaidGiftConfigItem) {
        MLog.info(tag, "updateView mItem=:$mItem")
        colorView.setPaidGiftItem(mItem)
    }

    override fun onEventBind() {

    }

    override fun onEventUnBind() {

    }
}
