/*
 * Shows each BubbleCacheBean as a debug row and ties its fields to CommonPref. A row shows the
 * code and name, plus an optional text field read from spKey and an optional wait-time field read
 * from and written to waitTimeKey. The clear button sends the field text to the bean's clearCache
 * callback and then saves that text.
 */
package com.yy.mobile.ui.setting.revenue

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R

/** 气泡缓存适配器 */
class BubbleCacheAdapter (var context: Context, var list: List<BubbleCacheBean>): RecyclerView.Adapter<BubbleCacheHolder>() {
    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BubbleCacheHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.debug_item_child_bubble_cache, parent, false)
        return BubbleCacheHolder(view)
    }

    override fun onBindViewHolder(holder: BubbleCacheHolder, i: Int) {
        val bean = list[i]
        holder.bubbleCodeView.text = "编码:" + bean.bubbleCode
        holder.bubbleNameView.text = "名称:" + bean.name

        // 显示提示值
        holder.editHintView.visibility = if (bean.value.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Both views depend on value, not spKey, so a bean with spKey but no value gets no visible
        // field.
        holder.spKeyInput.visibility = if (bean.value.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.editHintView.text = bean.value
        if (bean.value.isNullOrEmpty()) {
            // Rows are recycled, so the field is emptied here to keep the last row's text from
            // showing.
            holder.spKeyInput.setText("")
        } else {
            // The field starts with the last text saved under spKey, and the cursor is moved to
            // its end.
            holder.spKeyInput.setText(CommonPref.getInstance().getString(bean.spKey, ""))
            holder.spKeyInput.setSelection(holder.spKeyInput.text.length)
        }
        holder.clearButton.setOnClickListener {
            // The callback runs before saving and gets the field text as it is, which is an empty
            // string when the field is hidden.
            bean.clearCache(holder.spKeyInput.text.toString())
            if (!bean.spKey.isNullOrEmpty()) {
                if (holder.spKeyInput.text.isNotEmpty()) {
                    // 保存键值
                    CommonPref.getInstance().putString(bean.spKey, holder.spKeyInput.text.toString())
                }
            }
            // The toast includes the entered text only when there is some.
            if (holder.spKeyInput.text.isNullOrEmpty()) {
                SingleToastUtil.showToast("${bean.name}-清除成功")
            } else {
                SingleToastUtil.showToast("${bean.name}-${holder.spKeyInput.text}-清除成功")
            }
        }

        // 显示等待时间
        holder.waitTimeHintView.visibility = if (bean.waitTimeKey.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.waitTimeInput.visibility = if (bean.waitTimeKey.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.setTimeButton.visibility = if (bean.waitTimeKey.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A new listener is set at each bind, so it always uses the bean for the current position.
        holder.setTimeButton.setOnClickListener {
            val value = holder.waitTimeInput.text.toString()
            if (value.isEmpty()) {
                return@setOnClickListener
            }
            try {
                // toInt throws on non-numeric or too-large input such as "99999999999", so nothing
                // is saved and no success toast appears.
                CommonPref.getInstance().putInt(bean.waitTimeKey, value.toInt())
            } catch (e: Exception) {
                e.printStackTrace()
                return@setOnClickListener
            }
            SingleToastUtil.showToast("设置时间成功:$value")
        }
        // When nothing is stored, the field shows the default "-1".
        val waitTime = CommonPref.getInstance().getInt(bean.waitTimeKey, -1)
        holder.waitTimeInput.setText("$waitTime")
        holder.waitTimeInput.setSelection(holder.waitTimeInput.text.length)
    }

}
