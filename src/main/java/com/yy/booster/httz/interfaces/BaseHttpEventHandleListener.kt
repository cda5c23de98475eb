package com.yy.booster.httz.interfaces

import okhttp3.Call
import okhttp3.HttpUrl

/**
 * Stores an optional URL override so that subclasses only need to implement the event callbacks.
 */
abstract class BaseHttpEventHandleListener : IHttpEventHandleListener {
    private var realUrl: HttpUrl? = null

    override fun setUrl(newUrl: HttpUrl) {
        realUrl = newUrl
    }

    override fun getUrl(): HttpUrl? = realUrl

    // Prefers the URL set via setUrl over the URL of the call's request.
    fun takeRealUrl(call: Call): HttpUrl = realUrl ?: call.request().url()
}
