/*
 * Shows a list of FakeActivityEntranceInfo entries in a RecyclerView, either as an inflated image
 * row or as an ActivityEntranceTaskView row. getItemViewType reduces each entry's type to one of
 * two layouts, and onCreateViewHolder builds the matching holder. onBindViewHolder loads the image
 * and wires clicks only for image rows. Clicks reach the single listener set by
 * setOnItemClickListener, with the item looked up in items at click time.
 */
package com.yy.mobile.activityentrance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.task.ActivityEntranceTaskView
import com.yy.mobile.util.ImageLoadUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class FakeActivityEntranceAdapter(
    mContext: Context,
    mData: MutableList<FakeActivityEntranceInfo>
) :
    RecyclerView.Adapter<FakeActivityEntranceAdapter.ImageViewHolder>() {
    companion object {
        /**
         * These values are compared against FakeActivityEntranceInfo.type, but TYPE_HIDDEN never
         * becomes a view type of its own and is drawn as an entrance row.
         */
        const val TYPE_HIDDEN = 0
        const val TYPE_ENTRANCE = 1
        const val TYPE_TASK = 2
    }

    /**
     * Only one listener is kept, and each call to setOnItemClickListener replaces it; while it is
     * null, clicks do nothing.
     */
    private var listener: ((FakeActivityEntranceInfo) -> Unit)? = null

    var context: Context = mContext
    var items = mData
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        var viewType = TYPE_ENTRANCE
        var data: FakeActivityEntranceInfo? = null

        // A position past the end leaves data null, which falls to the else branch, so position 5
        // in a 3-item list yields TYPE_ENTRANCE.
        if (position <= items.size - 1) {
            data = items[position]
        }

        when (data?.type) {
            TYPE_HIDDEN -> viewType = TYPE_ENTRANCE
            TYPE_ENTRANCE -> viewType = TYPE_ENTRANCE
            TYPE_TASK -> viewType = TYPE_TASK
            else -> viewType = TYPE_ENTRANCE
        }

        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        var holder: ImageViewHolder? = null

        when (viewType) {
            TYPE_TASK -> {
                // Task rows get a view built in code with this adapter passed in rather than an
                // inflated layout, so parent is not used for them.
                holder = TaskViewHolder(
                        ActivityEntranceTaskView(context, this))
            }
            else -> {
                holder =  ImageViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_fake_activity_entrance, parent, false)
                )
            }
        }

        return holder;
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        MLog.info(TAG, "onBindViewHolder ${position} data ${items[position]} minLibIm =${items[position].libImg}");
        // Task rows fall outside this branch, so no image is loaded and no click is wired for them
        // here.
        if (getItemViewType(position) == TYPE_ENTRANCE) {
            val imageView = holder.imageView
            if (null != imageView) {
                ImageLoadUtils.getInstance()
                    ?.loadImage(imageView, items[position].libImg)
                imageView.setOnClickListener {
                    // The item is looked up by the holder's current adapter position when clicked,
                    // so notified inserts and removals are taken into account without a rebind.
                    val currentPosition = holder.adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener?.invoke(items[currentPosition])
                    }
                }
            }
        }
    }

    fun setOnItemClickListener(listener: (FakeActivityEntranceInfo) -> Unit) {
        this.listener = listener
    }

    open class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open val imageView: ImageView? =
            itemView.findViewById<ImageView>(R.id.fake_activity_entrance_img)
    }

    class TaskViewHolder(root: ActivityEntranceTaskView) : ImageViewHolder(root) {
        val taskView = root
        val iconView: ImageView? =
            itemView.findViewById<ImageView>(R.id.task_activity_icon)
        /**
         * Callers reading imageView on a task holder get the task icon instead of the entrance
         * image view.
         */
        override val imageView: ImageView?
            get() = iconView

    }
}
