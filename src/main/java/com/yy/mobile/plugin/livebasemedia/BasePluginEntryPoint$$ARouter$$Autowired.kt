/*
 * Wires a BasePluginEntryPoint through ARouter injection: inject fills in its plugin initializer
 * and looks up the serialization service.
 */
package com.yy.mobile.plugin.livebasemedia

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$PluginInitalizer$$livebasemedia`

class `BasePluginEntryPoint$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {

        // The unchecked cast makes inject fail on null or any other type, and each call assigns a
        // fresh initializer instance.
        val substitute = `object` as BasePluginEntryPoint
        substitute.mPluginInitalizer = `ARouter$$PluginInitalizer$$livebasemedia`()

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    }
}
