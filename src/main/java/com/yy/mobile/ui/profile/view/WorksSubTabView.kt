/*
 * Manages a row of three text tabs found in the inflated layout by id, keeping one selected index
 * and restyling the tabs on each change. Once inflation finishes, click handlers are attached. A
 * click on a tab other than the selected one tells the listener the new and previous index, stores
 * the new index, resets all three tabs to the unselected style and then styles the clicked tab.
 * Every tab click also sends a statistic event with a per-tab label, even when that tab was
 * already selected. switchTab selects a tab from code and always notifies the listener.
 */
package com.yy.mobile.ui.profile.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.widget.TextView
import com.yy.mobile.memoryrecycle.views.YYFrameLayout
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

class WorksSubTabView : YYFrameLayout {

    /**
     * Receives the newly selected index first and the index selected before it; when called from
     * switchTab the two can be equal.
     */
    interface ItemClickListener {
        fun onItemClick(currentIndex: Int, previousIndex: Int)
    }

    companion object {
        private val UNSELECTED_COLOR = Color.parseColor("#999999")
        fun getUnselectedColor(): Int = UNSELECTED_COLOR
    }

    /**
     * Starts at 0 without any tab being styled here, so a first click on tab 0 only reports the
     * statistic and changes no style.
     */
    private var selectedIndex = 0
    private var itemClickListener: ItemClickListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The tabs are children from the layout, so they can only be looked up once inflation is
        // complete.
        bindClickListeners()
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared with the ACTION_UP position in
     * dispatchTouchEvent.
     */
    var downX: Float = 0f

    var downY: Float = 0f

    // Swallows the touch release when the finger moved too far from where it went down
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action = ev!!.action
        // A release 25 px from the press is over the 20 px limit on either axis, so no tab click
        // fires.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.rawX
            downY = ev.rawY
        } else if (action == MotionEvent.ACTION_UP && (Math.abs(downX - ev.rawX) > 20f || Math.abs(downY - ev.rawY) > 20f)
        ) {
            // Returning false here means the children never receive this ACTION_UP, so their click
            // listeners do not fire.
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setItemClickedListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Each tab passes its fixed index; a tab id missing from the layout is skipped by the safe
     * call and gets no handler.
     */
    private fun bindClickListeners() {
        findViewById<YYTextView>(R.id.replay_item)?.setOnClickListener { view ->
            onTabSelected(0, view as TextView, R.drawable.guest_tab_select_bg)
            reportStatistic("0005")
        }
        findViewById<YYTextView>(R.id.highlight_item)?.setOnClickListener { view ->
            onTabSelected(1, view as TextView, R.drawable.guest_tab_select_bg)
            reportStatistic("0006")
        }
        findViewById<YYTextView>(R.id.video_item)?.setOnClickListener { view ->
            onTabSelected(2, view as TextView, R.drawable.guest_tab_select_bg)
            reportStatistic("0007")
        }
    }

    /**
     * Clears the background and sets gray, non-bold, 12sp text on all three tabs, so the caller
     * must style the selected tab afterwards.
     */
    private fun resetTabStyles() {
        findViewById<YYTextView>(R.id.replay_item)?.setBackgroundResource(0)
        findViewById<YYTextView>(R.id.replay_item)?.setTextColor(getUnselectedColor())
        findViewById<YYTextView>(R.id.replay_item)?.paint?.setFakeBoldText(false)
        findViewById<YYTextView>(R.id.replay_item)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        findViewById<YYTextView>(R.id.highlight_item)?.setBackgroundResource(0)
        findViewById<YYTextView>(R.id.highlight_item)?.setTextColor(getUnselectedColor())
        findViewById<YYTextView>(R.id.highlight_item)?.paint?.setFakeBoldText(false)
        findViewById<YYTextView>(R.id.highlight_item)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        findViewById<YYTextView>(R.id.video_item)?.setBackgroundResource(0)
        findViewById<YYTextView>(R.id.video_item)?.setTextColor(getUnselectedColor())
        findViewById<YYTextView>(R.id.video_item)?.paint?.setFakeBoldText(false)
        findViewById<YYTextView>(R.id.video_item)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    /**
     * Unlike a click, this restyles and notifies even when index equals the current selection, so
     * switchTab(1) while 1 is selected calls onItemClick(1, 1). An index outside 0 to 2 changes no
     * style but still reaches the listener and becomes selectedIndex.
     */
    fun switchTab(index: Int) {
        when(index){
            0->{
                resetTabStyles()
                findViewById<YYTextView>(R.id.replay_item)!!.let { tab ->
                    applyTabStyle(tab, true, R.drawable.guest_tab_select_bg)
                }
            }
            1->{
                resetTabStyles()
                findViewById<YYTextView>(R.id.highlight_item)!!.let { tab ->
                    applyTabStyle(tab, true, R.drawable.guest_tab_select_bg)
                }
            }
            2->{
                resetTabStyles()
                findViewById<YYTextView>(R.id.video_item)!!.let { tab ->
                    applyTabStyle(tab, true, R.drawable.guest_tab_select_bg)
                }
            }
        }
        // The listener runs before selectedIndex changes, so the old value arrives as
        // previousIndex.
        itemClickListener?.onItemClick(index,selectedIndex)
        selectedIndex = index
    }

    private fun onTabSelected(index: Int, view: TextView, backgroundRes: Int) {
        val previousIndex = selectedIndex
        if(index != previousIndex){
            itemClickListener?.onItemClick(index, previousIndex)
            selectedIndex = index
            resetTabStyles()
            applyTabStyle(view, true, backgroundRes)
        }
    }

    /**
     * The safe call skips sending when no statistic core is returned; the debug log is written
     * either way.
     */
    private fun reportStatistic(labelId: String) {
        MLog.debug("statisticClick", "statisticClick labelID " + labelId)
        val manager = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
        manager?.sendEventStatistic("52504", labelId)
    }

    private fun applyTabStyle(view: TextView, selected: Boolean, backgroundRes: Int) {
        view.setTextColor(if (selected) Color.parseColor("#1d1d1d") else getUnselectedColor())
        val paint = view.paint
        paint.isFakeBoldText = selected
        // Selected and unselected tabs share the same 12sp size, so selection shows only through
        // color, bold text and background.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        view.setBackgroundResource(backgroundRes)
    }
}
