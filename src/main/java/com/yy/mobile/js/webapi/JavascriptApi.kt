/*
 * Declares setup and teardown of JavaScript-to-Android entry points, either all at once or per
 * listed project, plus adding handler modules and removing them by name.
 */
package com.yy.mobile.js.webapi

import com.yy.mobile.util.javascript.apiModule.IApiModule

interface JavascriptApi {
    /**
     * 创建全部的api
     */
    fun create()

    /**
     * 销毁全部api
     */
    fun release()

    /**
     * 创建指定项目的js主动调用android的接口
     */
    fun create(projectName: List<String>)

    /**
     * 销毁指定项目的js主动调用android的接口
     */
    fun release(projectName: List<String>)

    /**
     * 增加api实现，可以认为增加android响应js发送的某条指令
     */
    fun addApiModule(apiModule: IApiModule)

    /**
     * 移除api实现
     */
    fun removeApiModule(moduleName: String)

}
