/*
 * Shows a list of labels as clickable rows inflated from a hot-word layout, each with a blurred
 * background loaded through Glide. The list and click listener come from outside, and the list is
 * kept by reference. setLabelList does not notify the RecyclerView, so the caller must refresh it
 * afterwards. Binding fills the text and shows a top icon only on the first row. It also attaches
 * a click handler that reports the row's position and label.
 */
package com.yy.mobile.livebizwrapper.chatinput.view

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.util.FP
import com.yy.union.builtin.R

import jp.wasabeef.glide.transformations.CenterCropBlurTransformation

class LabelViewAdapter : RecyclerView.Adapter<LabelViewAdapter.LabelVHolder>() {

    private var labels: List<Label>? = null
    private var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return FP.sizeOf(labels)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    /**
     * Only swaps the reference, so rows change only after the caller calls a notify method such as
     * notifyDataSetChanged.
     */
    fun setLabelList(labelList: List<Label>) {
        labels = labelList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelVHolder {
        return LabelVHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_hot_word_single_line, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: LabelVHolder, i: Int) {
        // With no list set, the holder is left untouched and keeps whatever a recycled row showed
        // before.
        val label = labels?.get(i) ?: return
        // Set in both directions because holders are recycled; a holder that was row 0 must lose
        // the icon when rebound at row 3.
        holder.topIcon.visibility = if (i == 0) View.VISIBLE else View.GONE
        holder.contentView.text = label.text
        val container = holder.container
        // Captures the bind-time position i, and each bind replaces the previous listener on this
        // recycled container.
        container.setOnClickListener {
            itemClickListener?.onItemClick(i, label)
        }

        // The same placeholder shape is the image being blurred and, through error(), the fallback
        // drawable.
        val placeDrawable =
            ContextCompat.getDrawable(container.context, R.drawable.shape_hot_word_single_line_item_bg)
        val blurOption = RequestOptions.bitmapTransform(CenterCropBlurTransformation(20))
        blurOption.error(placeDrawable)
        val bgTarget = object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // On success the blurred drawable replaces the row background.
                container.setBackgroundDrawable(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                // On failure the background becomes whatever error drawable Glide passes, which
                // may be null.
                container.setBackgroundDrawable(errorDrawable)
            }
        }
        // The cast to Any? selects the generic load overload for a Drawable source.
        Glide.with(container.context).asDrawable()
            .load(placeDrawable as Any?).apply(blurOption).into(bgTarget)
    }

    /**
     * Child views are looked up once per inflated row, not on every bind.
     */
    inner class LabelVHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: View = itemView.findViewById(R.id.item_hot_words_container)
        var topIcon: ImageView = itemView.findViewById(R.id.iv_hot_words_top)
        var contentView: TextView = itemView.findViewById(R.id.tv_hot_words_content)

        init {
            // From API 29 the row and its text are excluded from force dark, so system dark mode
            // does not recolor them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                itemView.isForceDarkAllowed = false
                contentView.isForceDarkAllowed = false
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, label: Label)
    }
}
