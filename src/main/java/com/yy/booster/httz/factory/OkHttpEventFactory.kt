/*
 * Registry and entry point for OkHttp event collection. Callers register IOkHttpEventFetcher
 * instances with addFetcher and install eventListenerFactory on their client. For each call,
 * OkHttpListenerFactory then asks every fetcher for a listener and stores the resulting list in
 * listenerMap under that call's trace id. notifyUrlChange lets an interceptor report a rewritten
 * URL to the call's InnerEventListener.
 */
package com.yy.booster.httz.factory

import com.yy.booster.httz.interfaces.IHttpEventHandleListener
import com.yy.booster.httz.interfaces.IOkHttpEventFetcher
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.internal.connection.Transmitter
import okhttp3.internal.http.RealInterceptorChain

object OkHttpEventFactory {

    //外部自定义的能够处理Event的类
    internal val fetchers: ArrayList<IOkHttpEventFetcher> = arrayListOf()

    /**
     * Key is the trace id from YocksMonitor.nextTraceId; the value can be an empty list when no
     * fetcher returns a listener and reporting is off.
     */
    val listenerMap = ConcurrentHashMap<Long, List<IHttpEventHandleListener>>()

    fun addFetcher(eventListener: IOkHttpEventFetcher) {
        fetchers.add(eventListener)
    }

    val eventListenerFactory: EventListener.Factory
        get() = OkHttpListenerFactory

    /**
     * Returns an empty string rather than null when the request has no x-traceid header.
     */
    fun getTraceId(call: Call): String {
        return call.request().header("x-traceid") ?: ""
    }

    @JvmStatic
    fun notifyUrlChange(chain: Interceptor.Chain?, newUrl: HttpUrl) {
        // Any other chain type, or a listener that is not an InnerEventListener, means the change
        // is not reported.
        if (chain is RealInterceptorChain) {
            // OkHttp 3.14 keeps the call's listener in its Transmitter, with no accessor.
            val field = Transmitter::class.java.getDeclaredField("eventListener").apply { isAccessible = true }
            (field.get(chain.transmitter()) as? InnerEventListener)?.notifyUrlChange(newUrl)
        }
    }
}
