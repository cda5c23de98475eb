/*
 * Shows a list of BarrageInfo entries as a selectable list and mirrors the chosen entry, the
 * chosen type and the list itself into the IDanmuCore instance from CoreFactory. Construction
 * reads these values back from the core, so a new adapter resumes the earlier selection.
 * replaceData and the selectedType setter both go through refreshSelection and then
 * resolveSelection. A row click in onBindViewHolder sets the selection directly, without going
 * through resolveSelection.
 */
package com.yy.mobile.livebizwrapper.chatinput

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.BarrageInfo
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.IDanmuCore
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class DanmuTypeAdapter(val context: Context, val onItemClickListener: (BarrageInfo) -> Unit) : RecyclerView.Adapter<DanmuTypeAdapter.AmountViewHolder>() {
    private val tag = "DanmuTypeAdapter"

    val dataList = ArrayList<BarrageInfo>()

    /**
     * Both flags scan the whole list on every read, and both are false for an empty list.
     */
    val hasNonSpecialItems get() = dataList.any { !it.isPriId103() }

    val hasSpecialItems get() = dataList.any { it.isPriId103() }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Each assignment writes the value to the core's danmuLimit and forces a new pick from the
     * current list, even when the value is unchanged.
     */
    var selectedType = TYPE_NORMAL
        set(value) {
            field = value

            CoreFactory.getCore(IDanmuCore::class.java).danmuLimit = field
            refreshSelection(true)
        }

    var selectedInfo: BarrageInfo? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.rv_danmu_type_item, parent, false)
        return AmountViewHolder(itemView)
    }

    /**
     * The order matters: the selection is recomputed against the new list before the core gets the
     * list and the rows redraw.
     */
    fun replaceData(data: List<BarrageInfo>) {
        dataList.clear()
        dataList.addAll(data)
        refreshSelection()
        CoreFactory.getCore(IDanmuCore::class.java).barrageInfoList = dataList
        notifyDataSetChanged()
    }

    /**
     * The type-based search runs only when forced or when nothing is selected. For TYPE_SPECIAL on
     * a list [x, y] where only y.isPriId103() is true, the search picks y. The result is then
     * passed through resolveSelection and stored in the core.
     */
    private fun refreshSelection(force: Boolean = false) {
        if (force || selectedInfo == null) {
            val targetIndex = dataList.indexOfFirst {
                (selectedType == TYPE_NORMAL && it.isPriId100()) || (selectedType == TYPE_SPECIAL && it.isPriId103())
            }
            // Without a match for the selected type the current selection is kept
            if (targetIndex != -1) {
                selectedInfo = dataList[targetIndex]
            }
            if (selectedInfo == null) {
                selectedInfo = dataList.firstOrNull()
            }
        }

        selectedInfo = resolveSelection(dataList, selectedInfo)
        CoreFactory.getCore(IDanmuCore::class.java).barrageInfo = selectedInfo
    }

    /**
     * Finds the current entry by barrageId and moves forward to the first entry with num above
     * zero. For example, with ids [A num 0, B num 0, C num 3] and info B, it returns C. It falls
     * back to the first entry when info is null, when info is not in the list, or when no later
     * entry has a positive count, and returns null for an empty list.
     */
    private fun resolveSelection(list: List<BarrageInfo>, info: BarrageInfo?): BarrageInfo? {
        if (list.isEmpty()) return null
        val targetIndex = list.indexOfFirst {
            info != null && it.barrageId == info.barrageId
        }
        if (targetIndex == -1) return list.firstOrNull()

        // First entry from the current one onwards that still has a positive count
        for (i in targetIndex..list.lastIndex) {
            if (list[i].num > 0) return list[i]
        }

        return list.firstOrNull()
    }

    override fun onBindViewHolder(holder: AmountViewHolder, position: Int) {
        if (dataList.size <= position) return
        val item = dataList[position]

        // Rows are matched by barrageId, not by reference, so an equal entry from a replaced list
        // still shows as activated.
        holder.rootView?.isActivated = item.barrageId == selectedInfo?.barrageId

        holder.titleView?.text = item.name
        // The full refresh clears the activated state on the previously selected row.
        holder.rootView?.setOnClickListener {
            selectedInfo = item
            onItemClickListener(item)
            notifyDataSetChanged()
            CoreFactory.getCore(IDanmuCore::class.java).barrageInfo = selectedInfo
        }
    }

    class AmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var info: BarrageInfo? = null
        var rootView: View? = itemView.findViewById(R.id.ll_item_root)
        var titleView: TextView? = itemView.findViewById(R.id.tv_type_name)
    }

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_SPECIAL = 1
    }

    /**
     * savedInfo is read before selectedType is assigned, because the setter's refreshSelection
     * runs on the still-empty list and writes null into the core's barrageInfo. Restoring
     * savedInfo afterwards makes the later replaceData skip the type search and keep that entry,
     * provided resolveSelection accepts it.
     */
    init {
        val savedInfo = CoreFactory.getCore(IDanmuCore::class.java).barrageInfo
        selectedType = CoreFactory.getCore(IDanmuCore::class.java).danmuLimit
        savedInfo?.let {
            selectedInfo = it
        }

        CoreFactory.getCore(IDanmuCore::class.java).barrageInfoList?.let {
            replaceData(it)
        }
    }
}
