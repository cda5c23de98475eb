/*
 * Adds name-routed JS invocation and teardown to the child-module operations of one manager.
 */
package com.yy.mobile.js.module

import com.yy.mobile.util.javascript.apiModule.IApiModule

interface IApiModuleManager2 : ISupportApi {
    fun invoke(moduleName: String, method: String?, param: String?, callback: IApiModule.IJSCallback?): IApiModule.JsInvokeResult?
    fun release()
}
