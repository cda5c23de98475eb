/*
 * Loads generated JsBinder instances by reflection and routes JS module calls to them. inject
 * builds one class name per known module name under a package's js.binder path and instantiates
 * each class it finds. Later calls match binders by getModuleName. If no binder is loaded for a
 * moduleName, injectModule and release do nothing and invoke returns NOT_FOUND_METHOD.
 */
package com.yy.mobile.js

import com.yy.mobile.js.module.JsModules
import com.yy.mobile.util.javascript.apiModule.IApiModule
import tv.athena.klog.api.KLog
import java.util.concurrent.ConcurrentHashMap

object JsBinders {

    var SEPARATOR = "\$\$"
        private set
    var JS_END_FILE = "Binder"
        private set
    var NOT_FOUND_METHOD = "error:not match the method"
        private set
    private val binders = ConcurrentHashMap<String, JsBinder>()

    /**
     * 一个可选的方法，让开发者使用
     */
    fun initPlugin(clazz: Any) {
        inject(clazz.javaClass.`package`?.name)
    }

    fun inject(path: String?) {
        val basePath = if (path.isNullOrEmpty()) {
            Const.DEFAULT_PACKAGE_NAME
        } else {
            path
        }
        for (moduleName in JsModules.moduleNames) {
            // For example, base com.yy.mobile and module foo give
            // com.yy.mobile.js.binder.foo$$Binder.
            val className = "$basePath.${Const.JS_BINDER_RELATIVE_PATH}.${moduleName}$SEPARATOR$JS_END_FILE"
            try {
                val cls = Class.forName(className)
                val ins = cls?.newInstance()
                if (ins is JsBinder) {
                    // Binders are keyed by full class name, so injecting the same package twice
                    // replaces binders rather than duplicating them.
                    binders[className] = ins
                }
            } catch (cls: ClassNotFoundException) {
                KLog.i("JsBinders","initPlugin, className:$className not found")
            }
        }
    }

    fun injectModule(any: Any, moduleName: String?) {
        for ((_, value) in binders) {
            if (value.getModuleName() == moduleName) {
                value.inject(any)
            }
        }
    }

    fun invoke(any: Any, moduleName: String?, method:String?, param:String?, callback: IApiModule.IJSCallback?, jsApiParam: JsApiParam?): String {
        for ((_, value) in binders) {
            if (value.getModuleName() == moduleName) {
                // The first binder for this module that has the method answers; the remaining
                // binders are not tried.
                if (value.contains(method)) {
                    return value.invoke(any,method, param, callback, jsApiParam)
                }
            }
        }
        return NOT_FOUND_METHOD
    }

    fun release(any: Any, moduleName: String?) {
        for ((_, value) in binders) {
            if (value.getModuleName() == moduleName) {
                value.release(any)
            }
        }
    }

    @JvmStatic
    fun onMethodNoExists(callback: IApiModule.IJSCallback?) {
    }

}
