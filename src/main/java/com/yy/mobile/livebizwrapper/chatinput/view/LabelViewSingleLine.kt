/*
 * Shows labels in one horizontally scrolling row backed by a LabelViewAdapter. onFinishInflate
 * inflates the child layout, finds the RecyclerView and gives it a horizontal LinearLayoutManager,
 * the adapter and a spacing decoration. updateLabels passes the incoming list through an optional
 * filter, hands the result to the adapter and redraws every row. getCachedView remembers
 * findViewById results until clearViewCache empties them.
 */
package com.yy.mobile.livebizwrapper.chatinput.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.memoryrecycle.views.YYLinearLayout
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.util.common.SizeUtils

class LabelViewSingleLine : YYLinearLayout {

    /**
     * Created together with the view, so listeners can be set on it before inflation finishes.
     */
    private val adapter = LabelViewAdapter()

    private var recyclerView: RecyclerView? = null

    private var tagFilterListener: ITagFilterListener? = null

    private var viewCache: HashMap<Int, View?>? = null

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    companion object {
        const val TAG = "LabelViewSingleLine"
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Passing this as root attaches the inflated children here, and this must happen before
        // the RecyclerView lookup below.
        LayoutInflater.from(context).inflate(R.layout.labelview_single_line_layout, this)
        recyclerView = findViewById(R.id.rv_hot_words_list)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@LabelViewSingleLine.adapter
            // The 8dp and 10dp values are converted to pixels before being given to the
            // decoration.
            addItemDecoration(
                LabelViewSingleLineDecoration(
                    leftOffset = SizeUtils.dp2px(8f),
                    spacing = SizeUtils.dp2px(10f)
                )
            )
        }
    }

    fun updateLabels(originWords: List<Label>) {
        // If no filter is set, or the filter returns null, the unfiltered list is shown.
        val filterWords = tagFilterListener?.filterLabels(originWords) ?: originWords
        MLog.info(TAG, "updateHotWord called, originWords = $originWords, filterWords = $filterWords")
        adapter.setLabelList(filterWords)
        // A full refresh is needed because setLabelList does not notify on its own.
        adapter.notifyDataSetChanged()
    }

    /**
     * The adapter reports (position, label); this wrapper reorders them to (label, position) and
     * replaces any earlier listener.
     */
    fun setOnLabelClickListener(clickListener: (label: Label, position: Int) -> Unit) {
        adapter.setOnItemClickListener(object : LabelViewAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, label: Label) {
                clickListener(label, position)
            }
        })
    }

    /**
     * Takes effect only on the next updateLabels call; labels already shown are not refiltered.
     */
    fun setTagFilterListener(listener: ITagFilterListener?) {
        tagFilterListener = listener
    }

    /**
     * Counts the list last handed to the adapter, after filtering.
     */
    fun isAdapterEmpty(): Boolean {
        return adapter.itemCount == 0
    }

    fun getCachedView(id: Int): View? {
        // Creates the map on the first call.
        viewCache ?: apply { viewCache = hashMapOf() }
        var cacheView = viewCache?.get(id)
        // A stored null counts as a miss, so an id not found in the layout is searched again on
        // every call.
        if (cacheView == null) {
            cacheView = findViewById(id)
            viewCache?.put(id, cacheView)
        }
        return cacheView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
