/*
 * Fills in the dependencies of the PluginEntryPoint passed to inject: it sets that object's plugin
 * initializer to a new generated initializer and fetches a serialization service from ARouter.
 */
package com.yy.mobile.plugin.livebasebiz

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$PluginInitalizer$$basebizunionimpl`

class `PluginEntryPoint$$ARouter$$Autowired` : ISyringe{
    @JvmField
    var serializationService: SerializationService? = null;

    override fun inject(target: Any?) {
        (target as PluginEntryPoint).mPluginInitializer =  `ARouter$$PluginInitalizer$$basebizunionimpl`();
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
    }
}
