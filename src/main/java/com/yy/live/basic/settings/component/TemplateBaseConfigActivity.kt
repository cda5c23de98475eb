/*
 * Lists the default modules from ComponentConfigFactory, and a tap on one overlays a
 * ComponentConfigFragment in fl_container under the tag "component_fragment". fragmentShowing
 * stops a second tap from opening another fragment while one is open, and removeFragment clears it
 * again. Both the system back press and the fragment's own back button close an open fragment
 * first. Only when no tagged fragment exists does back leave the activity.
 */
package com.yy.live.basic.settings.component

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.yy.live.basic.settings.TemplateConfigAdapter
import com.yy.live.basic.settings.TemplateConfigBean
import com.yy.mobile.ui.mobilelive.BaseLoadingEntLiveActivity
import com.yy.union.builtin.R

@RouteDoc(
    desc = "实验室可配置屏蔽直播间组件入口",
    eg = "garvato://DEV/TEMPLATE_BASE_CONFIG_ACTIVITY",
    minVer = "8.20"
)
class TemplateBaseConfigActivity: BaseLoadingEntLiveActivity() {

    private val adapter by lazy {
        TemplateConfigAdapter()
    }

    /**
     * Set in showComponentConfig and cleared only when removeFragment actually finds the tagged
     * fragment.
     */
    private var fragmentShowing = false

    /**
     * Uses the same tag as showComponentConfig; if no fragment is found, the flag is left as it
     * was.
     */
    private fun removeFragment() {
        val fragment = supportFragmentManager.findFragmentByTag("component_fragment")
        if (fragment != null) {
            // commitAllowingStateLoss does not throw when called after the activity state has been
            // saved.
            supportFragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
            fragmentShowing = false
        }
    }

    override fun onBackPressed() {
        // A tagged fragment takes the back press, so the activity stays open and the module list
        // shows again.
        val fragment = supportFragmentManager.findFragmentByTag("component_fragment")
        if (fragment != null) {
            removeFragment()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_templates_base_config)

        (findViewById<RecyclerView>(R.id.recycler_view) as? RecyclerView)?.adapter = adapter
        (findViewById<RecyclerView>(R.id.recycler_view) as? RecyclerView)?.layoutManager = LinearLayoutManager(this)

        adapter.addModules(ComponentConfigFactory.getDefaultModules())

        adapter.setModuleCallback(object : TemplateConfigAdapter.ModuleConfigCallback {
            override fun onModuleSelected(bean: TemplateConfigBean) {
                // Taps are ignored while a config fragment is open, so replacements don't pile up.
                if (fragmentShowing) {
                    return
                }
                showComponentConfig(bean)
            }
        })

        findViewById<ImageView>(R.id.iv_goback)?.setOnClickListener {
            finish()
        }
    }

    fun showComponentConfig(bean: TemplateConfigBean) {
        fragmentShowing = true
        // The bean's name text becomes the fragment title and its path text the config key to
        // load.
        val fragment = ComponentConfigFragment.newInstance(bean.getNameText(), bean.getPathText()) {
            // 监听界面返回
            removeFragment()
        }
        // replace drops whatever fl_container held before adding the new fragment under the lookup
        // tag.
        supportFragmentManager?.beginTransaction()?.replace(R.id.fl_container, fragment, "component_fragment")?.commitAllowingStateLoss()
    }
}
