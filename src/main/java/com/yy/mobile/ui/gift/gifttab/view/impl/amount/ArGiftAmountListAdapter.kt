/*
 * Feeds a RecyclerView with four fixed rows: a hint row, then the amounts 100, 10 and 1, tied to
 * levels 4 down to 1. Callers report unlock progress through updateLockInfo. It stores a lock
 * record per index and then recomputes every row's lock flag from the given level before
 * refreshing the whole list. onBindViewHolder turns each row's amount, its lock flag and the
 * dark-mode flag read once at construction into visibility, colors and background. It passes
 * clicks to the constructor callback. The selected amount is kept apart from the rows and is read
 * back as at least 1.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.amount

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.gift.ArGiftLockInfo
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

/**
 * AR礼物数量列表适配器
 *
 */
class ArGiftAmountListAdapter(
    val context: Context,
    val onItemClickListener: (ArAmountInfo) -> Unit
) : RecyclerView.Adapter<ArGiftAmountListAdapter.ArAmountItemViewHolder>() {

    /**
     * Row order is fixed when the list is built: index 0 is the hint row, then 100, 10 and 1.
     * getAmountAt and isLockedAt index into this order.
     */
    private val amountInfoList = mutableListOf<ArAmountInfo>()

    /**
     * Keyed by the caller's index. It is written only by updateLockInfo, read only by getLockInfo,
     * and never consulted when binding rows.
     */
    private val lockInfoMap = hashMapOf<Int, ArGiftLockInfo>()
    /**
     * Starts at 0; getCurrentAmount raises anything at or below 1 to 1.
     */
    private var currentAmount: Int = 0

    /**
     * Read once, so a later change of the background setting does not recolor rows in this
     * adapter.
     */
    private val isDarkMode: Boolean = CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()

    init {
        // The list is empty here, so this call only builds the rows with their hardcoded lock
        // flags; the level argument is not used on this first pass.
        updateAmountList(1)
    }

    /**
     * 更新全部的数量选项
     *
     * @param level 当前解锁的最高等级，小于等于此等级都解锁
     */
    private fun updateAmountList(level: Int) {
        // On later calls each flag becomes level greater than the given level. With level 2, rows
        // of level 3 and 4 lock and rows of level 1 and 2 unlock. The hint row has level 4, so it
        // turns locked for any level below 4, but binding ignores its flag.
        if (amountInfoList.isEmpty()) {
            // 第一次初始化
            var description = context.getString(R.string.str_ar_gift_level_introduce)
            // An amount of -1 marks the hint row; onBindViewHolder checks for it to draw the row
            // centered, with no amount and no lock icon.
            amountInfoList.add(ArAmountInfo(-1, false, description, 4))
            description = context.getString(R.string.str_ar_gift_three_level)
            amountInfoList.add(ArAmountInfo(100, true, description, 3))
            description = context.getString(R.string.str_ar_gift_two_level)
            amountInfoList.add(ArAmountInfo(10, true, description, 2))
            description = context.getString(R.string.str_ar_gift_one_level)
            amountInfoList.add(ArAmountInfo(1, false, description, 1))
        } else {
            // 仅需更新锁定状态
            amountInfoList.forEach { amountInfo ->
                amountInfo.locked = amountInfo.level > level
            }
        }
        // Any row's flag may have changed, so the whole list is rebound.
        notifyDataSetChanged()
    }

    fun getCurrentAmount(): Int {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "getCurrentAmount mCurrentAmount=%d", currentAmount)
        }
        // This writes back as well: a stored 0 stays 1 after the first read.
        if (currentAmount <= 1) {
            currentAmount = 1
        }
        return currentAmount
    }

    fun setCurrentAmount(currentAmount: Int) {
        this.currentAmount = currentAmount
        notifyDataSetChanged()
        MLog.infoTagged(TAG, "setCurrentAmount mCurrentAmount=%d", this.currentAmount)
    }

    fun updateLockInfo(index: Int, minLevel: Int, minAmount: Int) {
        // An existing record is changed in place, otherwise a new one is created. Either way the
        // entry ends up holding minLevel and minAmount.
        lockInfoMap[index] = lockInfoMap[index]?.apply {
            this.level = minLevel
            this.amount = minAmount
        } ?: ArGiftLockInfo(minLevel, minAmount)

        // Row locking follows the most recent minLevel, whatever the index.
        updateAmountList(minLevel)
    }

    fun getLockInfo(index: Int) = lockInfoMap[index]

    fun getAmountByLevel(level: Int): Long {
        // Returns the first row with that level. Level 4 yields -1 from the hint row, and an
        // unknown level yields 0.
        return amountInfoList.firstOrNull {
            it.level == level
        }?.run {
            this.amount
        } ?: 0L
    }

    fun getAmountAt(position: Int): Long {
        // A position past the end gives 0 rather than throwing; position 1 gives 100.
        return if (position < amountInfoList.size) {
            amountInfoList[position].amount
        } else {
            0L
        }
    }

    fun isLockedAt(index: Int): Boolean {
        // An index past the end counts as unlocked.
        return if (index < amountInfoList.size) {
            amountInfoList[index].locked
        } else {
            false
        }
    }

    fun calculateListWidth(): Int {
        // 30 dp per row plus 15 dp. Four rows give 135 dp, which at density 2.0 becomes 270 px.
        val dpValue = amountInfoList.size.times(30) + 15
        val applicationContext =
            BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        val scale = applicationContext.displayMetrics.density

        // toInt truncates any fractional pixel.
        return (dpValue * scale).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArAmountItemViewHolder {
        return ArAmountItemViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.ar_gift_amount_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ArAmountItemViewHolder, position: Int) {
        val amountInfo = amountInfoList[position]
        holder.descriptionView?.text = amountInfo.description

        if (amountInfo.amount == -1L) {
            // 提示项
            holder.amountView?.visibility = View.GONE
            holder.lockView?.visibility = View.GONE
            holder.amountView?.text = ""
            if (isDarkMode) {
                holder.descriptionView?.setTextColor(
                    context.resources.getColor(
                        R.color.font_color_6_dark
                    )
                )
            } else {
                holder.descriptionView?.setTextColor(
                    context.resources.getColor(R.color.font_color_6)
                )
            }
            holder.descriptionView?.gravity = Gravity.CENTER
            // Resets the background a locked row may have left on a recycled view.
            holder.itemView.setBackgroundResource(android.R.color.transparent)
        } else {
            // INVISIBLE keeps the amount's space while the lock icon shows. The amount text is not
            // rewritten, so a recycled view keeps its earlier text hidden.
            if (amountInfo.locked) {
                holder.amountView?.visibility = View.INVISIBLE
                holder.lockView?.visibility = View.VISIBLE
                if (isDarkMode) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_gift_selected_dark)
                    holder.amountView?.setTextColor(
                        context.resources.getColor(
                            R.color.font_color_6_dark
                        )
                    )
                } else {
                    holder.itemView.setBackgroundResource(R.color.common_f8_color)
                    holder.amountView?.setTextColor(
                        context.resources.getColor(
                            R.color.weak_second_tips
                        )
                    )
                }
            } else {
                holder.amountView?.visibility = View.VISIBLE
                holder.lockView?.visibility = View.GONE
                holder.amountView?.text = amountInfo.amount.toString()
                if (isDarkMode) {
                    holder.amountView?.setTextColor(
                        context.resources.getColor(
                            R.color.font_color_6_dark
                        )
                    )
                    holder.descriptionView?.setTextColor(
                        context.resources.getColor(
                            R.color.font_color_6_dark
                        )
                    )
                } else {
                    holder.amountView?.setTextColor(
                        context.resources.getColor(
                            R.color.common_color_15
                        )
                    )
                    holder.descriptionView?.setTextColor(
                        context.resources.getColor(
                            R.color.common_color_15
                        )
                    )
                }
                // Clears a locked background left on a recycled view.
                holder.itemView.setBackgroundResource(android.R.color.transparent)
            }
            // Undoes the centering a recycled hint-row view may carry.
            holder.descriptionView?.gravity = Gravity.LEFT
        }

        // Locked and hint rows also reach the callback, which must check the row's state itself.
        holder.itemView.setOnClickListener {
            onItemClickListener(amountInfo)
        }
    }

    override fun getItemCount(): Int {
        return amountInfoList.size
    }

    class ArAmountItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because findViewById may find no view, so binding uses safe calls throughout.
         */
        var amountView: TextView? = null
        var lockView: ImageView? = null
        var descriptionView: TextView? = null

        init {
            amountView = itemView.findViewById(R.id.tv_amount)
            lockView = itemView.findViewById(R.id.iv_lock)
            descriptionView = itemView.findViewById(R.id.tv_description)
        }
    }

    /**
     * Fields are mutable because updateAmountList rewrites the locked flag in place.
     */
    class ArAmountInfo(
        var amount: Long,
        var locked: Boolean,
        var description: String,
        var level: Int
    ) {
        override fun toString(): String {
            // Leaves out locked and level.
            return "ArAmountInfo{" +
                    "amount=" + amount +
                    ", description='" + description + '\''.toString() +
                    '}'.toString()
        }
    }

    companion object {
        const val TAG = "ArGiftAmountListAdapter"
    }
}
