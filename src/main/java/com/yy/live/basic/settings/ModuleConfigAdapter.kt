/*
 * Backs a list of one template's modules with checkable rows and saves the rows that are checked.
 * loadTemplate creates one bean for each module entry and pre-checks the modules already in the
 * template's saved list. Clicking a row flips its bean's isSelect. saveSelection then writes the
 * paths of all checked beans back under the same template path.
 */
package com.yy.live.basic.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.live.basic.ModulesNameFactory
import com.yy.union.builtin.R

class ModuleConfigAdapter : RecyclerView.Adapter<ModuleConfigAdapter.ModuleSelectHolder>() {

    private val dataList : ArrayList<ModuleConfigBean> = ArrayList()

    private var templatePath : String = ""
    private var selectedModules : ArrayList<String>? = null

    fun loadTemplate(templatePath: String) {
        this.templatePath = templatePath
        // Keys are module paths and values are display names, matching the order of the bean
        // constructor below.
        val modulePathList : Map<String, String> = ModulesNameFactory.getModuleNames(templatePath)
        selectedModules = TemplateModuleConfig.getTemplateModules(templatePath)

        for (pair in modulePathList) {
            dataList.add(ModuleConfigBean(pair.key, pair.value, selectedModules?.contains(pair.key) ?: false))
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleSelectHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_modules_config_item, null)
        return ModuleSelectHolder(itemView)
    }

    override fun onBindViewHolder(holder: ModuleSelectHolder, position: Int) {
        holder.bind(dataList[position])
    }

    fun saveSelection() {
        // An existing list from the template config is emptied and refilled rather than replaced.
        selectedModules?.clear()
        if (dataList.size > 0) {
            for (bean in dataList) {
                // A new list is created only when none was loaded and at least one row exists.
                // With no rows and no loaded list, nothing is saved.
                if (selectedModules == null) {
                    selectedModules = ArrayList()
                }
                if (bean.isSelect) {
                    selectedModules?.add(bean.path)
                }
            }
        }

        selectedModules?.let {
            TemplateModuleConfig.saveTemplateModules(templatePath, it)
        }
    }

    class ModuleSelectHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {

        private val nameView = itemView.findViewById<TextView>(R.id.item_module_name)
        private val selectIcon = itemView.findViewById<ImageView>(R.id.item_module_select_icon)

        fun bind(bean : ModuleConfigBean) {
            nameView.text = bean.name

            if (bean.isSelect) {
                selectIcon.setImageResource(R.drawable.select_icon)
            } else {
                selectIcon.setImageResource(R.drawable.unselect_icon)
            }

            itemView.setOnClickListener {
                // The state lives in the bean rather than the holder, so it survives view
                // recycling and is what saveSelection reads. The listener is reset on each bind,
                // so it always acts on the bean currently shown.
                bean.isSelect = !bean.isSelect
                if (bean.isSelect) {
                    selectIcon.setImageResource(R.drawable.select_icon)
                } else {
                    selectIcon.setImageResource(R.drawable.unselect_icon)
                }
            }

        }
    }
}
