/*
 * Handles a JS call by passing the method name, parameter, callback and this module to the info
 * cached for the concrete class, then copying its handled flag and result into a fresh result.
 */
package com.yy.mobile.js.module

import com.yy.mobile.util.javascript.apiModule.IApiModule

internal abstract class AbsMethodModule : IApiModule {
    /**
     * Looked up once per instance from the runtime class; when null, every call returns the fresh
     * result untouched.
     */
    private val mCallbackInfo = JSClassesInfoCache.getInfo(this::class.java)


    override fun invoke(method: String?, param: String?, callback: IApiModule.IJSCallback?): IApiModule.JsInvokeResult {
        val result = IApiModule.JsInvokeResult()
        if (method.isNullOrEmpty()) return result
        mCallbackInfo?.let { fieldInfo ->
            fieldInfo.invoke(method, param, callback, this)?.let {
                result.handled = it.first
                result.result = it.second
            }
        }
        return result
    }

    override fun release() {

    }
}
