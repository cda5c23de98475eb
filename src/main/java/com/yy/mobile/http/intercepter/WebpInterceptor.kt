package com.yy.mobile.http.intercepter

import com.yy.mobile.http.utils.Utils
import com.yy.mobile.webp.BS2CovertManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class WebpInterceptor : Interceptor {

    companion object {
        const val TAG = "WebpInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        // Request the converted URL instead when the manager reports a conversion
        val pair = BS2CovertManager.getInstance().covertWebpWithSize(url.toString(), 0, 0)
        // pair.first is the converted URL and pair.second says whether a conversion happened.
        if (pair.second) {
            // The new request is built from the original one, so method, headers and body
            // of the original request are carried over.
            val builder = request.newBuilder()
            val newRequest = builder
                    .url(pair.first!!)
                    .build()
            Utils.traceRequest(chain, newRequest.url())
            val response = chain.proceed(newRequest)
            return response
        } else {
            val response = chain.proceed(request)
            return response
        }
    }
}
