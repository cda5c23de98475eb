/*
 * Shows one row for a single LayerEntity: its layer name and a dropdown made of one fixed first
 * entry followed by the names of the layer's groups, in list order. The starting selection comes
 * from an index stored under the layerId. Each selection stores that index again. It also records
 * the chosen group's testId, or -1 for the fixed entry, both as the current group under the key
 * "layerId_layerName" and in the database through DBManager.updateLayer. Dropdown positions are
 * therefore one ahead of the groups list.
 */
package com.duowan.kindsActivity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.ColumnLayoutHelper
import com.duowan.kindsActivity.bean.LayerEntity
import com.duowan.kindsActivity.sqlite.DBManager
import com.duowan.kindsActivity.util.NewSettingStorageUtil
import com.duowan.mobile.main.kinds.Logger
import com.yy.mobile.multivlayout.MultiAdapter
import com.yy.union.builtin.R

import org.angmarch.views.NiceSpinner

class LayerEntityAdapter : MultiAdapter<LayerEntity, RecyclerView.ViewHolder>() {

    /**
     * Single-column section with a margin of 2 above and below and none at the sides.
     */
    override fun onCreateLayoutHelper(): LayoutHelper? {
        val helper = ColumnLayoutHelper()
        helper.setMargin(0, 2, 0, 2)
        return helper
    }

    /**
     * The section holds one row, so a single view type is enough.
     */
    override fun setItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.kinds_layer_entity_item, null)
        return LayerEntityVH(view)
    }

    /**
     * Each adapter instance renders exactly one row, built from the whole LayerEntity returned by
     * getData().
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LayerEntityVH -> {
                holder.itemView.findViewById<TextView>(R.id.layer_title).text = getData().layerName
                val spinner = holder.itemView.findViewById<NiceSpinner>(R.id.layer_group)
                Logger.i(TAG, getData().groups.toString())
                // Entry i in this list stands for groups[i - 1] when i > 0; with groups [A, B] the
                // list is [fixed, A, B], so picking index 2 selects B.
                val groups = mutableListOf<String>()
                // The first entry falls back to the server's configuration
                groups.add("获取服务器配置")
                getData().groups.forEach {
                    groups.add(it.name)
                }
                spinner.a(groups)
                spinner.d(NewSettingStorageUtil.getSelectIndex(getData().layerId))
                // A new listener is attached on every bind and captures the holder, whose
                // application context is passed to DBManager.
                spinner.a(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
                        Logger.i(TAG, "[setSelectWithKey] key = ${getData().layerId}, index = $index")
                        NewSettingStorageUtil.setSelectIndex(getData().layerId, index)
                        // Stays -1 in the log if the index is negative, since neither branch below
                        // runs then.
                        var updateLayer = -1
                        if (index > 0) {
                            // Subtracting one undoes the fixed first entry; index 1 maps to
                            // groups[0].testId.
                            NewSettingStorageUtil.setCurrentGroup("${getData().layerId}_${getData().layerName}", getData().groups[index - 1].testId)
                            updateLayer = DBManager.getInstance(holder.itemView.context.applicationContext).updateLayer(getData().layerId, getData().layerName, getData().groups[index - 1].testId)
                        } else if (index == 0) {
                            // The fixed first entry is stored as testId -1, both here and in the
                            // database row below.
                            NewSettingStorageUtil.setCurrentGroup("${getData().layerId}_${getData().layerName}", -1)
                            updateLayer = DBManager.getInstance(holder.itemView.context.applicationContext).updateLayer(getData().layerId, getData().layerName, -1)
                        }
                        Logger.i(TAG, "[setSelectWithKey] updateLayer = $updateLayer")
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                })
            }
        }
    }

    /**
     * Plain holder; the row's views are looked up by id on each bind.
     */
    class LayerEntityVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val TAG = "LayerEntityAdapter"
    }
}
