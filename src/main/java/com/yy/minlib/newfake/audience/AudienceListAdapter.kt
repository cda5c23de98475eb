/*
 * Shows up to three audience entries, each with an avatar and a contribution badge. submitItems
 * trims the incoming list, diffs it against the current one and replaces the contents.
 * onBindViewHolder reads each entry to load its avatar, format its contribution and pick a rank
 * background by position. A click on a row passes that entry's uid to the listener set through
 * setOnItemClickListener.
 */
package com.yy.minlib.newfake.audience

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.yy.minlib.newfake.data.NewTPAudienceInfo
import com.yy.mobile.util.ImageLoadUtils
import com.yy.mobile.util.blockIfTrue
import com.yy.union.builtin.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class AudienceListAdapter(context: Context) : RecyclerView.Adapter<AudienceListAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<NewTPAudienceInfo>()

    /**
     * Groups thousands, keeps at most two decimals and always rounds down, so 1.239 prints as
     * 1.23.
     */
    private val formatter by lazy {
        DecimalFormat("###,###.##").also {
            it.roundingMode = RoundingMode.FLOOR
        }
    }

    private var itemClickListener : ((Long) -> Unit)? = null

    fun setOnItemClickListener(onItemClick:(Long) -> Unit) {
        itemClickListener = onItemClick
    }

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val avatarView: ImageView = item.findViewById(R.id.iv_user_portrait)
        val contributionView: TextView = item.findViewById(R.id.tv_contribution)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_audience_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The listener field is read at click time, so a listener set after binding still takes
        // effect.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item.uid)
        }

        ImageLoadUtils.getInstance()?.apply {
            loadImageWithFallbackRes(holder.avatarView, item.avatar, R.drawable.hp_default_portrait)
        }
        if (item.contribValue > 0) {
            holder.contributionView.text = item.contribValue.formatContribution()
            holder.contributionView.setBackgroundResource(
                when (position) {
                    0 -> R.drawable.shape_audience_top_bg
                    1 -> R.drawable.shape_audience_second_bg
                    2 -> R.drawable.shape_audience_third_bg
                    else -> 0
                }
            )
        }

        val contributionView: View = holder.contributionView
        (item.contribValue > 0).blockIfTrue {
            contributionView.visibility = View.VISIBLE
            contributionView
        } ?: run {
            contributionView.visibility = View.GONE
        }
    }

    /**
     * Puts the default portrait back whenever the row leaves the window, replacing whatever avatar
     * was loaded.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.avatarView.setImageResource(R.drawable.hp_default_portrait)
    }

    /**
     * Below 10000 the number is only grouped, e.g. 9999 -> "9,999". Below 100000 it is shown in
     * units of 10000 with two floored decimals, e.g. 12345 -> 1.23 -> "1.23w". Above that the
     * decimals are dropped, e.g. 123456 -> "12w".
     */
    private fun Long.formatContribution(): String {
        return if (this < 10000L) {
            formatter.format(this)
        } else if (this < 100000L) {
            "${formatRatio(this, 10000L)}w"
        } else {
            "${formatRatio(this, 10000L, 0)}w"
        }
    }

    fun submitItems(data: List<NewTPAudienceInfo>) {
        val newData = data.take(3)
        // The diff must be computed before items is cleared, because DiffCallback keeps a
        // reference to this same list and reads it during the calculation.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, newData))
        items.clear()
        items.addAll(newData)
        diffResult.dispatchUpdatesTo(this)
    }

    private fun formatRatio(value: Long, divisor: Long, scale: Int = 2): String {
        val valueDecimal = BigDecimal(value)
        val divisorDecimal = BigDecimal(divisor)

        return formatter.format(valueDecimal.divide(divisorDecimal, scale, BigDecimal.ROUND_FLOOR))
    }

    /**
     * Check whether list items are the same
     */
    class DiffCallback(
        private val oldList: List<NewTPAudienceInfo>,
        private val newList: List<NewTPAudienceInfo>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)

            // An entry counts as unchanged only when uid, avatar and contribution all match;
            // otherwise its row is rebound.
            return oldItem != null && newItem != null &&
                    oldItem.uid == newItem.uid &&
                    oldItem.avatar == newItem.avatar &&
                    oldItem.contribValue == newItem.contribValue
        }
    }
}
