/*
 * Shows one row per template entry passed to addModules and hands the tapped row's bean to the one
 * registered callback. Holders are inflated per view and rebound by position. bind reads the
 * callback at bind time, so a callback set after a row is bound reaches it only once the row is
 * bound again.
 */
package com.yy.live.basic.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.union.builtin.R

class TemplateConfigAdapter : RecyclerView.Adapter<TemplateConfigAdapter.ModuleSelectHolder>() {

    private var moduleCallback: ModuleConfigCallback? = null
    /**
     * Only ever grows, because addModules appends. Passing the same map twice lists every entry
     * twice.
     */
    private var beans = ArrayList<TemplateConfigBean>()

    override fun getItemCount(): Int = beans.size

    override fun onBindViewHolder(holder: ModuleSelectHolder, position: Int) {
        val selection = beans[position]
        holder.bind(selection, moduleCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleSelectHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_template_config_item, parent, false)
        return ModuleSelectHolder(view)
    }

    /**
     * Each key becomes the bean's path and each value its display name, in the map's iteration
     * order, which for a LinkedHashMap is insertion order.
     */
    fun addModules(modulesMap: LinkedHashMap<String, String>) {
        modulesMap.forEach {
            beans.add(TemplateConfigBean(it.key, it.value))
        }
        notifyDataSetChanged()
    }

    fun setModuleCallback(callback: ModuleConfigCallback) {
        this.moduleCallback = callback
    }

    class ModuleSelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText = itemView.findViewById<TextView>(R.id.item_template_name)

        fun bind(bean: TemplateConfigBean, callback: ModuleConfigCallback?) {
            nameText.text = bean.getNameText()
            // The listener is replaced on every bind, so a recycled row reports the bean it now
            // shows. With no callback set, a tap does nothing.
            itemView.setOnClickListener {
                callback?.onModuleSelected(bean)
            }
        }
    }

    interface ModuleConfigCallback {
        fun onModuleSelected(bean: TemplateConfigBean)
    }
}
