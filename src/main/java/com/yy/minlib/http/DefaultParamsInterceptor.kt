/*
 * Adds the common headers from MiniOkHttpClientUtils to every request before passing it down the
 * chain.
 */
package com.yy.minlib.http

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DefaultParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // addAll appends, so a header the request already has keeps its own value next to the
        // common one.
        val newHeaders = originRequest.headers().newBuilder()
                .addAll(MiniOkHttpClientUtils.buildCommonHeaders()).build()

        // Only the URL, method, body and merged headers carry over into the rebuilt request; other
        // settings such as tags do not.
        val newRequest = Request.Builder().url(originRequest.url()).method(originRequest.method(),
                originRequest.body()).headers(newHeaders).build()
        return chain.proceed(newRequest)
    }

}
