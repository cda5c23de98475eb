/*
 * Single-row vlayout section that shows the titleName of one TitleInfo and takes its view type
 * from that TitleInfo's type field.
 */
package com.duowan.kindsActivity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.ColumnLayoutHelper
import com.duowan.kindsActivity.bean.TitleInfo
import com.yy.mobile.multivlayout.MultiAdapter
import com.yy.union.builtin.R

class TitleAdapter : MultiAdapter<TitleInfo, RecyclerView.ViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper? {
        return ColumnLayoutHelper()
    }

    override fun setItemViewType(position: Int): Int {
        // Sections with different type values report different view types, even though they
        // inflate the same layout.
        return getData().type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.kinds_item_setting_title, null)
        return TitleVH(view)
    }

    override fun getItemCount(): Int {
        // One title row per adapter instance.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binds regardless of holder class, since this adapter only creates TitleVH.
        holder.itemView.findViewById<TextView>(R.id.setting_title_name).text = getData().titleName
    }

    class TitleVH(itemView: View) : RecyclerView.ViewHolder(itemView)
}
