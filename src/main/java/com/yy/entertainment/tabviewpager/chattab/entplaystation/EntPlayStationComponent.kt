/*
 * Shows a bottom-anchored popup dialog that lays out play entries in a grid, each as either a
 * supplied custom view or an inflated icon-and-label cell. Entries live in a list that callers add
 * to or remove from. Each change, and view creation itself, calls refreshItems, which clears the
 * grid and rebuilds it from the list once viewCreated is true. Orientation is read in
 * onCreateDialog before the view is inflated, so it decides the window height, layout file, column
 * setup and text color. A delegate is bound in onCreate and unbound in onDestroy, and it is asked
 * to prepare items or supply a single item on each rebuild.
 */
package com.yy.entertainment.tabviewpager.chattab.entplaystation

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import java.util.LinkedList

/**
 * 玩法中心View
 */
class EntPlayStationComponent : BasePopupComponent() {

    /**
     * Built on first use with this component passed in; onCreate binds its events and onDestroy
     * unbinds them.
     */
    private val mBasicStationDelegate: BasicStationDelegate by lazy {
        BasicStationDelegate(this)
    }

    companion object {

        var TAG = "EntPlayStationComponent"

        fun create(): EntPlayStationComponent {
            return EntPlayStationComponent()
        }
    }

    /**
     * Backing list for grid mode. setPlayStationItems can replace it wholesale, and it is sorted
     * in place before each rebuild, so insertion order is not display order.
     */
    private var mPlayStationItems: LinkedList<EntPlayStationItem> = LinkedList()

    /**
     * When true, refreshItems shows only the delegate's single item and ignores the list; onCreate
     * resets it to false each time the fragment is created.
     */
    private var singleItemMode = false

    var contentView: View? = null

    private var landscape: Boolean = false

    /**
     * Set true only after onViewCreated has located the grid, and cleared in onDestroyView. While
     * it is false, refreshItems and clearViews do nothing, so list changes made while hidden only
     * appear on the next show.
     */
    var viewCreated = false
    var gridView: GridViewGroup? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        singleItemMode = false
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar)
        mBasicStationDelegate.onEventBind()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read before super builds the dialog because onCreateView, which runs later, picks its
        // layout from this value.
        landscape = activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.color.white)
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        dialog.window?.setGravity(Gravity.BOTTOM)
        // Landscape uses a fixed 105dp strip; portrait lets the content decide the height.
        if (landscape) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DimenConverter.dpToPx(context, 105f))
        } else {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.info(TAG, "onCreateView")
        val tempView: View
        if (landscape) {
            tempView = inflater.inflate(R.layout.layout_ent_play_station_fragment_land, container, false)
        } else {
            tempView = inflater.inflate(R.layout.layout_ent_play_station_fragment, container, false)
        }
        contentView = tempView
        return tempView
    }

    override fun onDestroy() {
        super.onDestroy()
        mBasicStationDelegate.onEventUnBind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
    }

    /**
     * 对话框取消时都做一个清理
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before viewCreated is set and refreshItems runs, since both the clearing and
        // the adds go through gridView.
        updateGridLayout(landscape)
        viewCreated = true
        mBasicStationDelegate.onViewCreated()
        refreshItems()
    }

    /**
     * Inserts one entry at the given grid position. A custom showView is first detached from any
     * old parent, since a view can have only one parent. If that add throws, control falls through
     * to the icon path, which is used only when iconId is positive.
     */
    private fun addItemView(position: Int, item: EntPlayStationItem) {
        val showView = item.showView
        if (showView != null) {
            try {
                val parent = showView.parent
                if (parent is ViewGroup) {
                    parent.removeView(showView)
                }
                gridView?.addView(showView, position, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                return
            } catch (e: Exception) {
                e.printStackTrace()
                MLog.info(TAG, "add showView exception : " + e.message + " item: " + item)
            }

        }
        // a custom view that could not be added falls back to the icon layout
        if (item.iconId > 0) {
            gridView?.let { view ->
                val itemView = LayoutInflater.from(context).inflate(R.layout.layout_ent_play_station_item, null)
                itemView.setOnClickListener {

                    // The listener's Boolean decides closing: only a true result posts a hide
                    // request through the bus. A null listener or a false result leaves the popup
                    // open.
                    val clickResult = item.listener?.let { listener ->
                        listener()
                    }
                    if (clickResult != null && clickResult) {
                        EntPlayStationMgr.postHide()
                    }
                }
                ImageLoader.showDrawable(item.iconId, itemView.findViewById<RecycleImageView>(R.id.play_station_item_icon), ImageConfig.defaultImageConfig())
                val itemText = itemView.findViewById<TextView>(R.id.play_station_item_text)
                if (itemText != null) {
                    itemText.text = item.showText
                    // Dark text on the portrait white background, light text in landscape.
                    itemText.setTextColor(if (!landscape) {
                        Color.parseColor("#1d1d1d")
                    } else {
                        Color.parseColor("#ededed")
                    })
                }
                view.addView(itemView, position, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    /**
     * Rebuilds from scratch on each call: clears the grid, then adds either the single item at
     * position 0 or every list item in sorted order.
     */
    private fun refreshItems() {
        if (!viewCreated) {
            return
        }
        clearViews()
        if (singleItemMode) {
            val item = mBasicStationDelegate.singleStationItem()
            addItemView(0, item)
        } else {
            mBasicStationDelegate.prepareItems()
            if (!mPlayStationItems.isEmpty()) {
                sortItems()
                // The position passed is the grid's current child count, so each item is appended
                // after what is already there. The loop index is used only when gridView is null,
                // and then nothing is added.
                mPlayStationItems.forEachIndexed { index, item ->
                    addItemView(gridView?.childCount ?: index, item)
                }
            }
        }
    }

    private fun clearViews() {
        if (viewCreated) {
            gridView?.removeAllViews()
        }
    }

    /**
     * Rows are 100dp high in both orientations. Landscape fixes the column width at 111dp and
     * passes 0 as the column limit, while portrait limits rows to 4 columns.
     */
    private fun updateGridLayout(isLand: Boolean) {
        gridView = contentView?.findViewById<GridViewGroup>(R.id.content)?.apply {
            val rowHeight = DimenConverter.dpToPx(activity, 100f)
            this.setColmunHeight(rowHeight)
            if (isLand) {
                val colWidth = DimenConverter.dpToPx(activity, 111f)
                this.setColmunWidth(colWidth)
                this.setMaxColmun(0)
            } else {
                this.setMaxColmun(4)
            }
        }
    }

    /**
     * Ascending by index, with ties broken by higher priority first. For example, (index 1,
     * priority 0), (index 1, priority 5) and (index 0, priority 0) end up ordered as index 0, then
     * index 1 with priority 5, then index 1 with priority 0.
     */
    private fun sortItems() {
        this.mPlayStationItems.sortWith(compareBy<EntPlayStationItem> {
            it.index
        }.thenByDescending {
            it.priority
        })
    }

    /**
     * Returns the live list, so changes made through it skip the refresh that addItem and
     * removeItem perform.
     */
    fun getPlayStationItems(): LinkedList<EntPlayStationItem> {
        return this.mPlayStationItems
    }

    fun isLandscape(): Boolean {
        return landscape
    }

    fun isSingleItemMode(): Boolean {
        return singleItemMode
    }

    fun setSingleItemMode(singleItemMode: Boolean) {
        this.singleItemMode = singleItemMode
    }

    fun clearItems() {
        this.mPlayStationItems.clear()
    }

    /**
     * Swaps in the caller's list without rebuilding the grid.
     */
    fun setPlayStationItems(items: LinkedList<EntPlayStationItem>) {
        this.mPlayStationItems = items
    }

    /**
     * Matching uses data-class equals over the constructor fields, so priority plays no part in
     * finding the item.
     */
    fun removeItem(item: EntPlayStationItem) {
        MLog.debug(TAG, "[removeItem] item=" + item.hashCode())
        if (this.mPlayStationItems.contains(item)) {
            this.mPlayStationItems.remove(item)
            refreshItems()
        }
    }

    /**
     * Duplicates are ignored: an item equal in all constructor fields to one already listed is not
     * added, even if its priority differs.
     */
    fun addItem(item: EntPlayStationItem) {
        MLog.debug(TAG, "[addItem] item=" + item.hashCode())
        if (!this.mPlayStationItems.contains(item)) {
            this.mPlayStationItems.add(item)
            refreshItems()
        }
    }

    /**
     * onCreateDialog overwrites this from the current configuration each time the dialog is built,
     * so a value set here lasts only until then.
     */
    fun setLandscape(landscape: Boolean) {
        this.landscape = landscape
    }
}
