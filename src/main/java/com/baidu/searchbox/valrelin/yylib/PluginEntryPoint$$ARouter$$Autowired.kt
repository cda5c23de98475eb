/*
 * Fills a PluginEntryPoint for ARouter: inject sets the target's initalizer to a new route
 * initializer and stores a looked-up SerializationService in this object's own field; any other
 * target type throws ClassCastException.
 */
package com.baidu.searchbox.valrelin.yylib

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$PluginInitalizer$$unionyylib`

class `PluginEntryPoint$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        (target as PluginEntryPoint).initalizer = `ARouter$$PluginInitalizer$$unionyylib`()
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    }
}
