/*
 * Hosts the template configuration screen: it sets the base layout and places the fragment
 * resolved from the router path /dev/template_config into that layout's container.
 */
package com.yy.live.basic.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.ui.mobilelive.BaseLoadingEntLiveActivity
import com.yy.union.builtin.R

@RouteDoc(desc = "直播间模块选择入口", eg = "garvato://DEV/TEMPLATE_CONFIG_BASE", minVer = "7.37")
class TemplateConfigActivity : BaseLoadingEntLiveActivity() {

    private var templateAdapter : TemplateConfigAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_templates_config_base)
        if (savedInstanceState != null) return
        // The result of navigation() is cast to Fragment without a check, so a null or
        // non-fragment route result throws here.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Runs only on first creation, and commits even after state is saved, so
        // it can be lost on restore.
        fragmentTransaction
            .replace(
                R.id.template_config_base,
                ARouter.getInstance()
                    .build("/dev/template_config")
                    .navigation() as Fragment
            )
            .commitAllowingStateLoss()
    }
}
