/*
 * Lists the template entries from ComponentNameFactory. When one is tapped, it swaps in the
 * fragment routed at /dev/module_config, passing that entry's path and name as arguments. The list
 * is wired in onActivityCreated, after onCreateView has inflated the layout, because requireView
 * throws before a view exists. The close image finishes the host activity.
 */
package com.yy.live.basic.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.live.basic.ComponentNameFactory
import com.yy.union.builtin.R

@RouteDoc(
    desc = "直播间模块选择入口",
    minVer = "7.37",
    eg = "garvato://DEV/TEMPLATE_CONFIG"
)
class TemplateConfigComponent : Fragment() {
    private var adapter : TemplateConfigAdapter ?= null

    /**
     * The result is cast with as Fragment, so if navigation returns null or a non-Fragment object,
     * this line throws. The path goes under template_key and the name under template_name.
     */
    fun openModule(bean: TemplateConfigBean) {
        val fragment = ARouter.getInstance().build("/dev/module_config").navigation() as Fragment
        val bundle = Bundle()
        bundle.putString("template_key",bean.getPathText())
        bundle.putString("template_name",bean.getNameText())
        fragment.arguments = bundle
        // Replaces whatever is in template_config_base. commitAllowingStateLoss lets the swap run
        // even after state has been saved, though the change may then be lost on restore. The
        // transaction is not added to the back stack.
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.template_config_base, fragment)?.commitAllowingStateLoss()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = TemplateConfigAdapter()
        requireView().findViewById<RecyclerView>(R.id.template_config_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.template_config_list).layoutManager = LinearLayoutManager(activity)

        val modules = ComponentNameFactory.getComponentTemplateNames()
        // Entries go in before the callback is set. That works only because rows read the callback
        // when they bind, which happens on a layout pass after this method returns.
        adapter?.addModules(modules)
        adapter?.setModuleCallback(object : TemplateConfigAdapter.ModuleConfigCallback {
            override fun onModuleSelected(bean: TemplateConfigBean) {
                openModule(bean)
            }
        })
        requireView().findViewById<ImageView>(R.id.template_config_close).setOnClickListener {
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_templates_config,container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
