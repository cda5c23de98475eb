/*
 * Router injector for BasePluginEntryPoint: inject casts the target, assigns a new ycloud plugin
 * initializer to mPluginInitializer and looks up the serialization service. doAction runs this
 * through the router's inject call.
 */
package com.yy.mobile.plugin.ycloud

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$PluginInitalizer$$ycloud`

/**
 * ARouter注入类,为[BasePluginEntryPoint]注入[BasePluginEntryPoint.mPluginInitializer]
 */
class `BasePluginEntryPoint$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        val substitute = target as BasePluginEntryPoint
        substitute.mPluginInitializer = `ARouter$$PluginInitalizer$$ycloud`()
        serializationService =  ARouter.getInstance().navigation(SerializationService::class.java)
    }
}
