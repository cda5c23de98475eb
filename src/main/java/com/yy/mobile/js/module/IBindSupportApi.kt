/*
 * Child-module management keyed by a bound object, matching ISupportApi with an extra first
 * argument.
 */
package com.yy.mobile.js.module

import com.yy.mobile.util.javascript.apiModule.IApiModule

interface IBindSupportApi {
    fun addApiModule(any: Any, module: IApiModule)
    fun removeApiModule(any: Any, module: IApiModule)
    fun removeApiModuleByName(any: Any, name: String)
    fun getModules(any: Any): List<IApiModule>
}
