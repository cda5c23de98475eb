/*
 * Handle bound to one module name. Construction injects it into the matching binders, invoke
 * routes calls through JsBinders, and release detaches it from them.
 */
package com.yy.mobile.js

import com.yy.mobile.util.javascript.apiModule.IApiModule

class JsModuleFinder(private val moduleName: String) {

    init {
        // 把当前对象注入到对应 moduleName 的 binder 中
        JsBinders.injectModule(this, moduleName)
    }

    fun invoke(method: String?, param: String?, callback: IApiModule.IJSCallback?, jsApiParam: JsApiParam?): String {
        return JsBinders.invoke(this, moduleName, method, param, callback, jsApiParam)
    }

    fun release() {
        JsBinders.release(this, moduleName)
    }
}
