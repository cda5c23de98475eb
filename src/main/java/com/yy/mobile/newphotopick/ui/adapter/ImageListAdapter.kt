/*
 * Shows media items in a RecyclerView grid, using a camera cell for items marked as capture and an
 * image cell for the rest. The list starts as 40 placeholders and is replaced whole by updateData.
 * When an image holder reports a selection change, every position is rebound with the
 * "clickChange" payload and the change listener is then called. All callbacks are fields set by
 * the setters and read when an event fires, so late registration still works.
 */
package com.yy.mobile.newphotopick.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector
import com.yy.mobile.newphotopick.internal.entity.MediaItem
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import com.yy.mobile.newphotopick.ui.vh.CaptureViewHolder
import com.yy.mobile.newphotopick.ui.vh.ImageListViewHolder
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class ImageListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object{
        private const val logTag = "ImageListAdapter"
        const val TYPE_IMAGE = 0x111
        const val TYPE_CAPTURE = 0x112
    }

    private var onItemClick:((MediaItem)->Unit)? = null

    private var onClickChange: (() -> Unit)? = null

    private var onCaptureClick:(()->Unit)? = null

    private var onSelectClick:(()->Unit)? = null

    private var onPreviewClick:(()->Unit)? = null

    private val mediaItems = arrayListOf<MediaItem>()


    /**
     * Two density-independent pixels converted to pixels and truncated by toInt; lazy so resources
     * are read on first use only.
     */
    private val spacing by lazy {
        return@lazy TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics).toInt()
    }
    /**
     * Integer division runs before halving. With width 1080, spacing 6 and spanCount 4: (1080 -
     * 18) / 3 = 354, then 354 * 0.5 = 177.
     */
    private fun getColumnWidth(context: Context): Int {
        return (((context.resources.displayMetrics.widthPixels - spacing * (SelectorSpec.getInstance().spanCount - 1)) / (SelectorSpec.getInstance().spanCount - 1)) * 0.5f).toInt()
    }

    init {
        // placeholder items with negative ids
        for (i in (1..40)){
            // Each placeholder's id is -i, so ids run from -1 down to -40 and differ from one
            // another.
            mediaItems.add(MediaItem(-i, "", -1L, 0L))
        }
    }

    override fun getItemCount(): Int {
        return mediaItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type depends only on the item's isCapture flag.
        return if (mediaItems[position].isCapture) TYPE_CAPTURE else TYPE_IMAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            TYPE_CAPTURE->{
                // The click listener is attached once at creation, because binding does nothing
                // for capture holders.
                CaptureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_capture_layout, parent,false)).also {
                    it.itemView.setOnClickListener {
                        onCaptureClick?.invoke()
                    }
                }
            }
            else->{
                ImageListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_list, parent,false))
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is CaptureViewHolder->return
            is ImageListViewHolder->{
                // A full bind. notifyReachMaxSize maps to onSelectClick and notifyOverMaxFileSize
                // maps to onPreviewClick.
                holder.bindData(mediaItems[position], getColumnWidth(context),
                notifyChange = {
                    notifyItemRangeChanged(0, mediaItems.size,"clickChange")
                    onClickChange?.invoke()
                },
                mediaItemClickListener = { onItemClick?.invoke(it)},
                notifyReachMaxSize = { onSelectClick?.invoke()},
                notifyOverMaxFileSize = {onPreviewClick?.invoke()})
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        MLog.debug(logTag, "onBindViewHolder payloads = ${payloads.size}, position = $position")
        // An empty payload list means a plain rebind, so it falls through to the full bind.
        if (payloads.size == 0){
            onBindViewHolder(holder, position)
        }else{
            when(holder){
                is CaptureViewHolder->return
                is ImageListViewHolder->{
                    // With nothing selected, a payload rebind changes no holder.
                    if (SelectedItemCollector.getCount() == 0)return
                    val item = mediaItems[position]
                    // Only items the collector reports as selected are rebound on a payload; other
                    // holders keep what they last showed.
                    if (SelectedItemCollector.isSelected(item)){
                        holder.bindData(item, getColumnWidth(context),
                            notifyChange = {
                                notifyItemRangeChanged(0, mediaItems.size,"clickChange")
                                onClickChange?.invoke()
                            },
                            mediaItemClickListener = { onItemClick?.invoke(it)},
                            notifyReachMaxSize = { onSelectClick?.invoke()},
                            notifyOverMaxFileSize = {onPreviewClick?.invoke()})
                    }
                }
            }
        }
    }

    fun setOnItemClickListener(blockClick: (MediaItem) -> Unit) {
        onItemClick = blockClick
    }

    fun setOnClickChangeListener(blockClick: () -> Unit) {
        onClickChange = blockClick
    }

    fun setOnCaptureClickListener(blockClick: () -> Unit) {
        onCaptureClick = blockClick
    }

    fun setOnSelectClickListener(funBlock: () -> Unit) {
        onSelectClick = funBlock
    }

    fun setOnPreviewClickListener(funBlock: () -> Unit) {
        onPreviewClick = funBlock
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the contents are replaced and
     * the whole list is refreshed.
     */
    fun updateData(list: ArrayList<MediaItem>?) {
        list?.apply {
            MLog.info(logTag, "updateData size = ${this.size}")
            mediaItems.clear()
            mediaItems.addAll(list)
            notifyDataSetChanged()
        }
    }
}
