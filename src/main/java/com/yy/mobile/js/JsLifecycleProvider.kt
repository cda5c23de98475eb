package com.yy.mobile.js

/**
 * A JS method handler that holds resources; its binder calls release when the web page goes away.
 */
interface JsLifecycleProvider {
    fun release()
}
