/*
 * When ARouter injects into WebviewBizRoute, this gives the route a new plugin initializer
 * instance and stores a looked-up serialization service in its own field.
 */
package com.yy.mobile.webviewbiz

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$PluginInitalizer$$webviewbiz`

class `WebviewBizRoute$$ARouter$$Autowired` : ISyringe{
    @JvmField
    var serializationService : SerializationService? = null

    override fun inject(target: Any) {
        // Throws ClassCastException for any other target type.
        val ft = target as WebviewBizRoute
        ft.mPluginInitalizer = `ARouter$$PluginInitalizer$$webviewbiz`()
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    }
}
