/*
 * Keeps one JSBinderModuleAdapter per bound object and forwards each per-object call to it.
 * buildBinderModule must run for an object first; until then, or after release, calls only log a
 * warning and return an empty list or a new unhandled result. release frees the adapter and drops
 * its entry, so later use needs a fresh build.
 */
package com.yy.mobile.js.module

import com.yy.mobile.js.JsApiParam
import com.yy.mobile.util.javascript.apiModule.IApiModule
import tv.athena.klog.api.KLog
import java.util.concurrent.ConcurrentHashMap

abstract class AbsTypeModule : IBindSupportApiModule {
    /**
     * key: identity hash of the bound object
     */
    val mBinderModules: MutableMap<Int, JSBinderModuleAdapter> = ConcurrentHashMap<Int, JSBinderModuleAdapter>()
    /**
     * Runs the block on the adapter registered for the object's identity, or logs a warning with
     * the tag when none exists.
     */
    private fun checkAnyIsExit(any: Any, tag: String, invoke: JSBinderModuleAdapter.() -> Unit) {
        val identity = getIdentity(any)
        val adapter = mBinderModules[identity]
        if (adapter == null) {
            KLog.w(tag, "any:%s is not exit", any)
        } else {
            adapter.invoke()
        }
    }

    /**
     * Identity hash, not equals or hashCode, so equal but distinct objects get separate adapters.
     */
    private fun getIdentity(any: Any) = System.identityHashCode(any)

    private fun invokeModules(any: Any, method: String?, param: String?, callback: IApiModule.IJSCallback?): IApiModule.JsInvokeResult? {
        var result: IApiModule.JsInvokeResult? = null
        checkAnyIsExit(any, "invokeModules") {
            val r = invoke(method, param, callback)
            // Only a handled result is kept; otherwise null comes back and invoke falls back to a
            // new empty result.
            if (r.handled) {
                result = r
            }
        }
        return result
    }

    override fun addApiModule(any: Any, module: IApiModule) {
        // Rejects nesting a type module and any module whose name differs from this one.
        if (module is AbsTypeModule) throw RuntimeException("can not addApiModule which is AbsTypeModule")
        if (module.moduleName() != moduleName()) throw RuntimeException("can not addApiModule which the moduleName is not same as it")
        checkAnyIsExit(any, "addApiModule") {
            addApiModule(module)
        }
    }

    fun buildBinderModule(any: Any, param: JsApiParam?) {
        // A second build for the same object replaces the earlier adapter and its child modules.
        mBinderModules[getIdentity(any)] = JSBinderModuleAdapter(moduleName()).apply {
            bindJSParam(param)
        }
    }

    override fun getModules(any: Any): List<IApiModule> {
        val list = mutableListOf<IApiModule>()
        checkAnyIsExit(any, "getModules") {
            list.addAll(getModules())
        }
        return list
    }

    override fun invoke(any: Any, method: String?, param: String?, callback: IApiModule.IJSCallback?): IApiModule.JsInvokeResult {
        val result = invokeModules(any, method, param, callback)
        if (result?.handled == true) return result
        return IApiModule.JsInvokeResult()
    }

    override fun release(any: Any) {
        checkAnyIsExit(any, "release") {
            release()
            mBinderModules.remove(getIdentity(any))
        }
    }

    override fun removeApiModule(any: Any, module: IApiModule) {
        checkAnyIsExit(any, "removeApiModule") {
            removeApiModule(module)
        }
    }

    override fun removeApiModuleByName(any: Any, name: String) {
        checkAnyIsExit(any, "removeApiModuleByName") {
            removeApiModuleByName(name)
        }
    }
}
