/*
 * Shows a screen listing one template's modules with checkboxes, reading the template key and the
 * title name from the fragment arguments. The adapter is created and attached before anything is
 * loaded. The save button stores the selection and then finishes the host activity.
 */
package com.yy.live.basic.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.yy.union.builtin.R

@RouteDoc(desc = "直播间模块配置", eg = "garvato://DEV/MODULE_CONFIG", minVer = "7.37")
class ModulesConfigComponent : Fragment() {

    private var adapter : ModuleConfigAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_modules_config, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = ModuleConfigAdapter()
        // requireView works here because onCreateView has already returned the inflated layout.
        requireView().findViewById<RecyclerView>(R.id.modules_config_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.modules_config_list).layoutManager = LinearLayoutManager(activity)
        // Selections are written only here, just before the activity finishes.
        requireView().findViewById<ImageView>(R.id.modules_config_save).setOnClickListener {
            adapter?.saveSelection()
            activity?.finish()
        }

        val templateKey = arguments?.getString("template_key")
        val title = arguments?.getString("template_name")
        requireView().findViewById<TextView>(R.id.modules_config_title).text = "${title}模块配置"
        // Without a template_key argument nothing is loaded, and the list stays empty.
        templateKey?.let {
            adapter?.loadTemplate(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
