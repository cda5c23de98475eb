package com.yy.mobile.js

import com.yy.mobile.util.javascript.apiModule.IApiModule

/**
 * JsBinder 是一个 JS 注解类路由
 * 它会联系具体的 Model 对象（type = module） ，通过 invoke 方法计算出实际的结果并返回
 */
interface JsBinder {
    /**
     * 绑定主操作对象
     */
    fun inject(any: Any?)

    /**
     * 当前的 moduleName
     */
    fun getModuleName(): String

    /**
     * 是否包含该方法
     */
    fun contains(method: String?): Boolean

    /**
     * 调用方法并返回结果
     */
    fun invoke(any: Any, method: String?, param: String?, callback: IApiModule.IJSCallback?, jsParam: JsApiParam?): String

    /**
     * 释放
     */
    fun release(any: Any?)
}
