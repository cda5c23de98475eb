/*
 * Add, remove and list child API modules on one owner, with no bound-object key.
 */
package com.yy.mobile.js.module

import com.yy.mobile.util.javascript.apiModule.IApiModule

interface ISupportApi {
    fun addApiModule(module: IApiModule)
    fun removeApiModule(module: IApiModule)
    fun removeApiModuleByName(name: String)
    fun getModules(): List<IApiModule>
}
