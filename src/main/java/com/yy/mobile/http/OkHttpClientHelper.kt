/*
 * Supplies OkHttp clients and routes calls by host. The download and base clients are built once,
 * when the object is first initialized. newCall2 looks up the request host in a small factory map;
 * the two listed hosts go through the base client with its longer timeouts, and any other host
 * uses BaseHttpClient's shared client.
 */
package com.yy.mobile.http

import androidx.collection.ArrayMap
import com.yy.mobile.http.utils.OkhttpFetcher
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

object OkHttpClientHelper {

    /**
     * All timeouts are in milliseconds: 60 s for the base client, 30 s for downloads.
     */
    const val BASE_TIMEOUT_MS = 60_000L
    const val DOWNLOAD_TIMEOUT_MS = 30_000L
    const val FALLBACK_TIMEOUT_MS = 30_000L

    /**
     * Only the read and write timeouts are overridden on top of what createClientBuilder sets.
     */
    private val DOWNLOAD_CLIENT = OkhttpFetcher
        .createClientBuilder("Download", false, false)
        .readTimeout(DOWNLOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        .writeTimeout(DOWNLOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        .build()

    /**
     * newBuilder shares the shared client's connection pool and dispatcher while changing only the
     * timeouts. getOrThrow rethrows any build failure, so it surfaces while the object is being
     * initialized.
     */
    private val BASE_CLIENT = runCatching {
        BaseHttpClient
            .getOkHttpClient()
            .newBuilder()
            .connectTimeout(BASE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(BASE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(BASE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build()
    }.getOrThrow()

    private val HOMEPAGE_CALL_FACTORY =
        Call.Factory { request -> getBaseClient().newCall(request) }

    /**
     * Keys must match the request host exactly; a host missing from the map falls back to the
     * shared client.
     */
    private val HOST_CALL_FACTORIES = ArrayMap<String, Call.Factory>().apply {
        put(
            "data.3g.yy.com",
            HOMEPAGE_CALL_FACTORY,
        )
        put(
            "idx.3g.yy.com",
            HOMEPAGE_CALL_FACTORY,
        )
    }

    fun getDownloadClient() = DOWNLOAD_CLIENT

    fun getBaseClient() = BASE_CLIENT

    /**
     * Uses the call factory registered for the request's host, else the shared client.
     */
    fun newCall2(request: Request): Call {
        // Example: a request to idx.3g.yy.com runs on BASE_CLIENT with 60 s timeouts, while a
        // request to any other host runs on BaseHttpClient's default client.
        return HOST_CALL_FACTORIES[request.url().host()]?.newCall(request)
            ?: BaseHttpClient.getOkHttpClient().newCall(request)
    }
}
