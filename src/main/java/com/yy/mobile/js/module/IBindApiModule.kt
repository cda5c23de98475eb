/*
 * Invocation, naming and release, where each call passes the bound object it acts for.
 */
package com.yy.mobile.js.module

import com.yy.mobile.util.javascript.apiModule.IApiModule

interface IBindApiModule {
    fun invoke(any: Any, method: String?, param: String?, callback: IApiModule.IJSCallback?): IApiModule.JsInvokeResult
    fun moduleName(): String
    fun release(any: Any)
}
