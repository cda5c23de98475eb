/*
 * Builds OkHttpClient builders with a fixed interceptor chain and a dispatcher that is either
 * shared from IOkHttpWrapperCore or created for that builder. Every entry point goes through
 * createClientBuilder. It adds the optional format interceptor, then the HTTPS parser and IPv6
 * interceptors in that order, chooses the dispatcher, and finally hands the builder to CronetMain.
 * A builder with its own dispatcher also gets its own connection pool, whose executor is replaced
 * by reflection with one that uses named daemon threads.
 */
package com.yy.mobile.http.utils

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.framework.unionapi.IOkHttpWrapperCore
import com.yy.mobile.http.CronetMain
import com.yy.mobile.http.interceptor.HttpsParserInterceptor
import com.yy.mobile.http.interceptor.IPv6Interceptor
import com.yy.mobile.util.Reflector
import com.yy.mobile.util.log.MLog
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object OkhttpFetcher {

    /**
     * Returns a new builder on every access, with an empty tag, its own dispatcher and the filter
     * enabled.
     */
    val defaultBuilder: OkHttpClient.Builder
        get() = createClientBuilder("", false, true)

    fun createBuilderWithTag(traceTag: String): OkHttpClient.Builder {
        return createClientBuilder(traceTag, false, true)
    }

    fun createBuilderWithTagAndDispatch(traceTag: String, useSharedDispatcher: Boolean): OkHttpClient.Builder {
        return createClientBuilder(traceTag, useSharedDispatcher, true)
    }

    /**
     * Zero core threads and a SynchronousQueue mean that each call arriving when no thread is idle
     * starts a new thread. Idle threads end after 60 seconds.
     */
    private fun createDispatcherExecutor(traceTag: String): ExecutorService {
        return ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS,
                SynchronousQueue(), threadFactory("OkHttp-Dispatcher-$traceTag", false))
    }

    fun createClientBuilder(traceTag: String, useSharedDispatcher: Boolean, enableFilter: Boolean): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        val interceptorCls:Class<out FormatInterceptor>? = formatInterceptorClass
        if (interceptorCls != null && enableFilter) {
            // Needs a no-argument constructor, and a failure here propagates to the caller.
            val interceptor = interceptorCls.newInstance()
            interceptor.format = traceTag
            builder.addInterceptor(interceptor)
        }

        builder.addInterceptor(HttpsParserInterceptor())
        builder.addInterceptor(IPv6Interceptor())
        val wrapperCore = DartsApi.getDartsNullable(IOkHttpWrapperCore::class.java)
        val sharedDispatcher = wrapperCore?.getDispatcher()
        // The shared dispatcher is used only when it is requested and available. In that case the
        // builder keeps OkHttp's default connection pool.
        if (useSharedDispatcher && sharedDispatcher != null) {
            MLog.debug("OkHttpWrapperCore", "OkHttpUtils# $traceTag use acme okhttp dispatcher")
            builder.dispatcher(sharedDispatcher)
        } else {
            builder.dispatcher(Dispatcher(createDispatcherExecutor(traceTag)))
            val connectionPool = ConnectionPool()
            configureConnectionPool(connectionPool, traceTag)
            builder.connectionPool(connectionPool)
        }
        CronetMain.attachToBuilder(builder)
        return builder
    }

    /**
     * Read each time a builder is created, so it must be set before creating any builder that
     * needs the format interceptor.
     */
    var formatInterceptorClass:Class<out FormatInterceptor>? = null

    private fun threadFactory(name: String, daemon: Boolean): ThreadFactory {
        val number = AtomicInteger(1)
        // Threads are named name:1, name:2 and so on, with the count kept per factory.
        return ThreadFactory { runnable ->
            val thread = Thread(runnable, name + ":" + number.getAndIncrement())
            thread.isDaemon = daemon
            thread
        }
    }

    private fun configureConnectionPool(connectionPool: ConnectionPool, traceTag: String) {
        val executor = ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue(), threadFactory("OkHttp-ConnectionPool-$traceTag", true))
        // Swap in an executor with named daemon threads; failures leave the pool unchanged
        try {
            Reflector.with(connectionPool).field("executor").set(connectionPool, executor)
        } catch (e: Reflector.ReflectedException) {
        }
    }
}
