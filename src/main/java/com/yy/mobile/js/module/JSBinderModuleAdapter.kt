/*
 * Holds the child modules and JS parameter for one bound object under one module name. invoke asks
 * the children first; if none handles the call, a JsModuleFinder for the same name is tried with
 * the bound parameter. An unknown method gets the not-matched result string and
 * JsBinders.onMethodNoExists is called with the callback.
 */
package com.yy.mobile.js.module

import com.yy.mobile.js.JsApiParam
import com.yy.mobile.js.JsBinders
import com.yy.mobile.js.JsModuleFinder
import com.yy.mobile.js.notMatchMethodResultStr
import com.yy.mobile.util.javascript.apiModule.IApiModule
import tv.athena.klog.api.KLog

class JSBinderModuleAdapter(private val name: String) : ISupportApiModule {

    val mFinder: JsModuleFinder by lazy { JsModuleFinder(moduleName()) }
    var mJsParam: JsApiParam? = null
    val mChildModules = mutableListOf<IApiModule>()
    private fun invokeModules(method: String?, param: String?, callback: IApiModule.IJSCallback?): IApiModule.JsInvokeResult? {
        var result: IApiModule.JsInvokeResult? = null
        // Every child is called even after one handles it, and the last handler wins; if the first
        // and third handle, the third's result is returned.
        mChildModules.forEach {
            val r = it.invoke(method, param, callback)
            if (r.handled) result = r
        }
        return result
    }


    override fun addApiModule(module: IApiModule) {
        if (module is AbsTypeModule) throw RuntimeException("can not addApiModule which is AbsTypeModule")
        if (module.moduleName() != moduleName()) throw RuntimeException("can not addApiModule which the moduleName is not same as it")
        // Duplicates by equals are logged and skipped, so one child is not called twice per
        // invoke.
        if (!mChildModules.contains(module)) mChildModules.add(module) else KLog.w("addApiModule", "you have added same module")
    }

    fun bindJSParam(param: JsApiParam?) {
        mJsParam = param
    }


    override fun getModules(): List<IApiModule> = mChildModules

    override fun invoke(method: String?, param: String?, callback: IApiModule.IJSCallback?): IApiModule.JsInvokeResult {
        var result: IApiModule.JsInvokeResult? = invokeModules(method, param, callback)
        if (result != null) return result
        val r = IApiModule.JsInvokeResult()
        r.result = mFinder.invoke(method, param, callback, mJsParam)
        if (JsBinders.NOT_FOUND_METHOD != r.result) {
            r.handled = true
        } else {
            r.result = notMatchMethodResultStr
            JsBinders.onMethodNoExists(callback)
        }
        return r
    }

    override fun moduleName(): String = name

    override fun release() {
        mFinder.release()
        mJsParam = null
        mChildModules.forEach { it.release() }
    }

    override fun removeApiModule(module: IApiModule) {
        mChildModules.remove(module)
    }

    override fun removeApiModuleByName(name: String) {
        // Added children must carry this adapter's name, so a matching name removes only the
        // earliest one.
        val module = mChildModules.firstOrNull { it.moduleName() == name }
        if (module != null) {
            mChildModules.remove(module)
        }
    }

}
