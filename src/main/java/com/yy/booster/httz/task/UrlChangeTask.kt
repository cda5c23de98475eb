/*
 * Pushes a new request URL, not the task itself, to every OkHttp listener registered under this
 * task's traceId.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.HttpUrl

class UrlChangeTask(private val newUrl: HttpUrl) : BaseTask() {
    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach { eventHandle -> eventHandle.setUrl(newUrl) }
    }

    override fun toString(): String {
        return "UrlChangeTask($newUrl)"
    }
}
