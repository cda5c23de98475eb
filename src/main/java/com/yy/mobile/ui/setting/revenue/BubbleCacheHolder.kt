/*
 * Finds the row's views once per inflated item, so binding does no lookups. The adapter inflates
 * debug_item_child_bubble_cache for it, and each id below must exist in that layout or the view
 * cannot be found.
 */
package com.yy.mobile.ui.setting.revenue

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.union.builtin.R

/** 气泡数据的holder */
class BubbleCacheHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
    var bubbleCodeView: TextView = itemView.findViewById(R.id.tv_bubble_code)
    var bubbleNameView: TextView = itemView.findViewById(R.id.tv_bubble_name)

    var editHintView: TextView = itemView.findViewById(R.id.tv_edit_hint)
    /**
     * Shows the saved value and also supplies the text passed to clearCache.
     */
    var spKeyInput: EditText = itemView.findViewById(R.id.et_input_sp_key)
    var clearButton: Button = itemView.findViewById(R.id.btn_clear_sp_value)

    var waitTimeHintView: TextView = itemView.findViewById(R.id.tv_bubble_wait_time_hint)
    var waitTimeInput: EditText = itemView.findViewById(R.id.et_input_wait_time)
    var setTimeButton: Button = itemView.findViewById(R.id.btn_set_time)
}
