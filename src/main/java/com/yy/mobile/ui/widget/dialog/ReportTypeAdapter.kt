/*
 * Lists report reasons as checkboxes built from ButtonItem labels, and several can be checked at
 * once. checkedPositions keeps the checked rows across rebinding. Each click maps the row's label
 * through reportTypeCodes to a numeric code and passes it to the listener with the new checked
 * state. One label is checked by default the first time its row is bound.
 */
package com.yy.mobile.ui.widget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.ui.dialog.ButtonItem
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class ReportTypeAdapter : RecyclerView.Adapter<ReportTypeAdapter.ReportTypeHolder> {
    /**
     * Cleared once the default row is first bound, so later rebinds do not re-check it after the
     * user has unchecked it.
     */
    private var defaultSelectionPending = true
    private val checkedPositions = mutableSetOf<Int>()
    private val buttonItems: List<ButtonItem>
    private val clickListener: OnReportTypeClickListener

    constructor(buttonItemList: List<ButtonItem>, reportTypeClickListener: OnReportTypeClickListener) {
        buttonItems = buttonItemList
        this.clickListener = reportTypeClickListener
    }

    override fun getItemCount(): Int {
        return buttonItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportTypeHolder {
        return ReportTypeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_report_type_newstyle, parent, false))
    }

    override fun onBindViewHolder(holder: ReportTypeHolder, position: Int) {
        holder.checkBox.text = buttonItems[position].mText

        // Pre-check the first report type only once
        if (buttonItems[position].mText == "政治敏感" && defaultSelectionPending) {
            checkedPositions.add(position)
            defaultSelectionPending = false
        }
        holder.checkBox.isChecked = checkedPositions.contains(position)

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MLog.info("ReportTypeAdapter", "isCheck = " + holder.checkBox.isChecked)
                // The row view is the CheckBox itself, so a click has already toggled it by the
                // time this listener runs, and isChecked holds the new state.
                if (holder.checkBox.isChecked) {
                    checkedPositions.add(position)
                } else {
                    checkedPositions.remove(position)
                }

                val buttonItem = buttonItems[position]
                // A label missing from reportTypeCodes still updates checkedPositions but never
                // reaches the listener.
                reportTypeCodes[buttonItem.mText]?.let { reportType ->
                    clickListener.onReportTypeSelected(reportType, holder.checkBox.isChecked)
                }
            }
        })
    }

    /**
     * Returns 0 for a label with no entry in reportTypeCodes.
     */
    fun getReportTypeCode(position: Int): Int {
        val code = reportTypeCodes[buttonItems[position].mText]
        return if (code != null) {
            code
        } else 0
    }

    class ReportTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox = itemView as CheckBox
    }

    interface OnReportTypeClickListener {
        fun onReportTypeSelected(reportType: Int, checked: Boolean)
    }

    companion object {
        private val reportTypeCodes = mapOf(
            "政治敏感" to 1,
            "色情低俗" to 2,
            "广告骚扰" to 3,
            "人身骚扰" to 4,
            "声音违规" to 6,
            "欺诈行为" to 7,
            "微信交易" to 8,
            "其他" to 5
        )
    }
}
