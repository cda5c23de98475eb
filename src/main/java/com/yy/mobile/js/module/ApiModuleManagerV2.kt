/*
 * Serves one owner: on construction it builds a binder for itself in each module of
 * JsModules.modules. Calls are then routed by module name to those type modules, with this manager
 * passed as the key, so each manager keeps its own adapters.
 */
package com.yy.mobile.js.module

import com.yy.mobile.js.JsApiParam
import com.yy.mobile.util.javascript.apiModule.IApiModule

class ApiModuleManagerV2(private val param: JsApiParam?) : IApiModuleManager2 {

    init {
        for (module in JsModules.modules) {
            module.buildBinderModule(this, param)
        }
    }

    private fun getDefaultDealModule(name: String): AbsTypeModule? {
        // When the returned flag is true and a first module exists, a binder is built for this
        // manager, replacing any adapter it had there; with no module, add and remove do nothing.
        val (hasName, modules) = JsModules.getOrRegisterModulesByName(name)
        val module = modules.getOrNull(0)
        if (hasName && module != null) module.buildBinderModule(this, param)
        return module
    }

    override fun addApiModule(module: IApiModule) {
        getDefaultDealModule(module.moduleName())?.addApiModule(this, module)
    }

    override fun getModules(): List<IApiModule> {
        val modules = JsModules.modules
        val list = mutableListOf<IApiModule>()
        for (module in modules) {
            list.addAll(module.getModules(this))
        }
        return list
    }

    override fun invoke(moduleName: String, method: String?, param: String?, callback: IApiModule.IJSCallback?): IApiModule.JsInvokeResult? {
        // Returns after the first module for the name; null only when the name has none.
        JsModules.getModulesByName(moduleName).forEach {
            return it.invoke(this, method, param, callback)
        }
        return null
    }

    override fun release() {
        JsModules.modules.forEach {
            it.release(this)
        }
    }

    override fun removeApiModule(module: IApiModule) {
        getDefaultDealModule(module.moduleName())?.removeApiModule(this, module)
    }

    override fun removeApiModuleByName(name: String) {
        getDefaultDealModule(name)?.removeApiModuleByName(this, name)
    }
}
