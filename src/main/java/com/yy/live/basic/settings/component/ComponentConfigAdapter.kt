/*
 * Lists the components of one base config, each row with a selection mark, and persists the
 * selected class names through TemplateComponentConfig. loadConfig builds the rows from
 * ComponentConfigFactory's map and marks the ones already saved. Row taps, toggleSelectAll and
 * loadConfig each tell selectCallback whether every row is now selected. saveSelection writes the
 * current marks back under the same config name, so loadConfig must run first; until then
 * configName is empty.
 */
package com.yy.live.basic.settings.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.basemedia.watchlive.template.TemplateComponentConfig
import com.yy.union.builtin.R

class ComponentConfigAdapter(
    val selectCallback : (Boolean) -> Unit
) : RecyclerView.Adapter<ComponentConfigAdapter.ViewHolder>() {

    private var beans = ArrayList<ComponentConfigBean>()
    /**
     * Holds the saved names during loading and the names being written during saveSelection.
     * loadConfig does not clear it, and it also appends to beans, so a second load keeps earlier
     * names and adds its rows again.
     */
    private val selectList by lazy {
        ArrayList<String>()
    }

    private var configName = ""

    override fun getItemCount(): Int = beans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_component_config_item, parent, false)
        // Each holder gets a lambda that recomputes the all-selected state after its own toggle,
        // so selectCallback sees the change that tap made.
        val viewHolder = ViewHolder(view){
            val isAll = isAllSelected()
            selectCallback(isAll)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = beans.getOrNull(position)
        bean?.let {
            holder.bind(it)
        }
    }

    private fun selectAll() {
        beans.forEach {
            it.setSelectedValue(true)
        }
        notifyDataSetChanged()
        selectCallback(true)
    }

    private fun deselectAll() {
        beans.forEach {
            it.setSelectedValue(false)
        }
        notifyDataSetChanged()
        selectCallback(false)
    }

    /**
     * Counts down from the row count once per selected row, and zero means all are selected. For
     * example, 3 rows with 2 selected leaves 1, which gives false. An empty list gives 0, which
     * gives true.
     */
    private fun isAllSelected() : Boolean {
        var count = beans.size
        beans.forEach {
            if (it.isSelectedValue()) {
                count--
            }
        }
        return count == 0
    }

    fun loadConfig(baseConfigName : String)  {
        configName = baseConfigName
        // Keys are component class names and values are the row descriptions. The declared HashMap
        // type promises no iteration order, so the row order is not fixed by this code.
        val configMap = ComponentConfigFactory.fetchConfigMap(baseConfigName)
        // components saved as selected for this template
        val selectConfigList = TemplateComponentConfig.getSelectedComponents(configName)
        // A null result adds nothing, so rows are marked only from names already in selectList.
        selectConfigList?.forEach {
            selectList.add(it)
        }
        configMap.forEach {
            val isSelected = selectList.contains(it.key)
            beans.add(ComponentConfigBean(
                it.key,
                it.value,
                isSelected
            ))
        }
        notifyDataSetChanged()
        // Reports the starting state. For example, 4 rows whose names were all saved gives true.
        selectCallback(isAllSelected())
    }

    fun saveSelection() {
        // Cleared first so the saved list holds exactly the rows marked now, not names left over
        // from loading.
        selectList.clear()
        if (beans.size > 0) {
            beans.forEach {
                if (it.isSelectedValue()) {
                    selectList.add(it.getClassNameText())
                }
            }
        }
        TemplateComponentConfig.saveSelectedComponents(configName,selectList)
    }

    /**
     * Works on the whole list: if all rows are selected they are all cleared, and otherwise all
     * are set, so a partly selected list becomes fully selected. An empty list counts as all
     * selected, so it goes to deselectAll and reports false.
     */
    fun toggleSelectAll() {
        if (isAllSelected()) {
            deselectAll()
        } else {
            selectAll()
        }
    }

    class ViewHolder(itemView: View , val selectCallback: () -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val nameView = itemView.findViewById<TextView>(R.id.tv_name)
        private val iconView = itemView.findViewById<ImageView>(R.id.iv_icon)
        private var bean: ComponentConfigBean? = null

        /**
         * The listener is set once per holder and uses whatever bean was bound last, so a recycled
         * holder toggles its current row. Before the first bind, a tap does nothing.
         */
        init {
            itemView.setOnClickListener {
                bean?.let {
                    // Flips the flag on the adapter's own bean, so the mark survives rebinding and
                    // is what saveSelection reads.
                    it.setSelectedValue(!it.isSelectedValue())
                    setSelectedState(it.isSelectedValue())
                    selectCallback()
                }
            }
        }

        fun bind(bean: ComponentConfigBean) {
            this.bean = bean
            nameView.text = bean.getDescText()
            setSelectedState(bean.isSelectedValue())
        }

        private fun setSelectedState(isSelected: Boolean) {
            if (isSelected) {
                iconView.setImageResource(R.drawable.select_icon)
            } else {
                iconView.setImageResource(R.drawable.unselect_icon)
            }
        }
    }
}
