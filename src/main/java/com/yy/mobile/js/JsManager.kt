/*
 * Sets up the JS bridge. inject loads modules and binders from the caller's package, and modules
 * are registered after that. The setters swap the shared Gson and the main-thread tool factory.
 */
package com.yy.mobile.js

import com.google.gson.Gson
import com.yy.mobile.js.module.AbsTypeModule
import com.yy.mobile.js.module.JsModules
import tv.athena.klog.api.KLog

/**
 * 主要使用方法： inject --> registerModule(很多次) 即可
 * JsManager 在使用之前请务必，先 inject 一次，它会按包名加载 js.module 下的 module 与 js.binder 下的 binder
 */
object JsManager {

    private const val TAG = "JsManager"

    /**
     * 按 any 所在的包名注入 js.module 与 js.binder，包名为空时使用默认包名
     */
    fun inject(any: Any) {
        val name = any.javaClass.`package`?.name
        // A class in the default package has an empty or null name here, so the default
        // com.yy.mobile paths are used.
        if (!name.isNullOrEmpty()) {
            // A module loading failure is only logged, so binders still get injected; binder
            // failures are not caught here.
            try {
                JsModules.inject("$name.${Const.JS_MODULE_RELATIVE_PATH}")
            } catch (err: Exception) {
                KLog.w(TAG,"inject projectName:%s fail because: %s", name, err)
            }
            JsBinders.inject(name)
        } else {
            inject()
        }
    }

    fun registerModule(module: AbsTypeModule) {
        JsModules.registerModule(module)
    }

    fun setGson(gson: Gson) {
        jsGson = gson
    }

    fun setMainThreadToolGenerator(generator:()-> IToMainThread) {
        toMainThreadGenerator = generator
    }

    private fun inject() {
        try {
            JsModules.inject("${Const.DEFAULT_PACKAGE_NAME}.${Const.JS_MODULE_RELATIVE_PATH}")
            JsBinders.inject(Const.DEFAULT_PACKAGE_NAME)
        } catch (err: Exception) {
            KLog.w(TAG,"inject default packageName:%s fail because: %s", Const.DEFAULT_PACKAGE_NAME, err)
        }
    }
}
