/*
 * OkHttp interceptor that asks BS2CovertManager whether a request URL should be rewritten to a
 * WebP variant. When it should, the interceptor swaps in the new URL before the request continues
 * down the chain. Otherwise the request is passed on unchanged.
 */
package com.baidu.searchbox.valrelin.yylib.init.glide

import com.yy.mobile.http.utils.Utils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.webp.BS2CovertManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class GlideWebpInterceptor : Interceptor {
    companion object {
        private const val TAG = "GlideWebpInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val url = request.url().toString()
        val pair = BS2CovertManager.getInstance().covertWebpUrl(url)
        // pair.second tells whether a conversion applies, and pair.first holds the converted URL
        // string.
        if (pair.second) {
            val covertUrl = pair.first
            MLog.debug(TAG, "url:$url covertUrl:$covertUrl")
            // HttpUrl.newBuilder(String) resolves covertUrl against the current URL and returns
            // null if the result is not a well-formed HTTP URL. In that case the error is logged
            // and the original request is sent.
            val builder = request.url().newBuilder(covertUrl)
            if (builder != null) {
                val build = builder.build()
                request = request.newBuilder().url(build).build()
                Utils.traceRequest(chain, request.url())
            } else {
                MLog.error(TAG, "covert webp failed:$url")
            }
        }
        return chain.proceed(request)
    }
}
