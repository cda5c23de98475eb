/*
 * Implements IOkHttpWrapperCore on top of BaseHttpClient's shared client. getClient(config)
 * derives a new builder from that client, adds an optional disk cache and a fixed pair of network
 * interceptors, then appends the config's own interceptors. getDispatcher borrows the dispatcher
 * of another library's default client when InternalApiBridge provides one.
 */
package com.yy.mobile.http

import com.yy.mobile.framework.unionapi.IOkHttpWrapperCore
import com.yy.mobile.http.config.IHttpNetConfig
import com.yy.mobile.http.intercepter.WebpInterceptor
import com.yy.mobile.http.interceptor.CacheInterceptor
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLibraryAction
import java.io.File
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class OkHttpWrapperCore : IOkHttpWrapperCore {

    override fun getClient(config: IHttpNetConfig): OkHttpClient {
        // Each call builds a separate client, so repeated calls with the same config do not return
        // the same instance.
        val builder: OkHttpClient.Builder = createClientBuilder(config)
        return builder.build()
    }

    override fun getDispatcher(): Dispatcher? {
        // Returns null when no YY2UnionLibraryAction is registered or it has no default client.
        val yy2UnionLibraryAction = InternalApiBridge.getApi(YY2UnionLibraryAction::class.java)
        if (yy2UnionLibraryAction != null) {
            val defaultOkHttpClient = yy2UnionLibraryAction.defaultOkHttpClient
            if (defaultOkHttpClient != null) {
                return defaultOkHttpClient.dispatcher()
            }
        }
        return null
    }

    override fun getClient(): OkHttpClient {
        // Returns the shared client as is, with none of the config-based additions.
        return BaseHttpClient.getOkHttpClient()
    }

    private fun createClientBuilder(config: IHttpNetConfig): OkHttpClient.Builder {
        val builder: OkHttpClient.Builder = BaseHttpClient.getOkHttpClient().newBuilder()

        // A cache is added only when maxCacheSize is positive and a context exists; the size is
        // passed to Cache as a byte limit.
        if (config.maxCacheSize > 0 && config.context != null) {
            val cacheFile: File = DiskCache.getDiskCacheDir(config.context, config.cacheDir)
            val cache = Cache(cacheFile, config.maxCacheSize.toLong())
            builder.cache(cache)
        }

        // These are appended after any network interceptors the shared client already has. They
        // run in the order added: WebpInterceptor first, then CacheInterceptor.
        builder.addNetworkInterceptor(WebpInterceptor())
        builder.addNetworkInterceptor(CacheInterceptor())

        val interceptors: List<Interceptor?>? = config.interceptors
        // Application interceptors are appended in list order; a null or empty list adds none.
        if (interceptors != null && interceptors.isNotEmpty()) {
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
        }

        return builder
    }
}
