/*
 * Rewrites outgoing OkHttp request URLs so that selected device and location query parameters
 * travel under short alias names with AES-encrypted hex values, and marks each request with an
 * encryption version. intercept checks the original URL for each name in InnerMap's alias table,
 * passes the value through InnerEncrypt, and rebuilds the URL before passing the request down the
 * chain. InnerEncrypt keeps one process-wide concurrent cache from plain value to encrypted
 * result, which all requests share.
 */
package com.baidu.searchbox.valrelin.yylib.init

import android.text.TextUtils
import android.util.Log
import com.yy.abtest.utils.AesUtils
import com.yy.mobile.http.utils.FormatInterceptor
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

class OKFormatInterceptor : FormatInterceptor() {

    private val TAG = "OKFormatInterceptor"

    object InnerEncrypt {

        private const val empty = ""
        private const val hexKey = "1234567890abcdef"
        private val cache = ConcurrentHashMap<String, String>()

        init {
            cache[empty] = empty
            cache["android"] = "E850EED51F8CAC713AF26D0342E7CC8A"
        }

        /**
         * Returns the hex ciphertext for content, encrypting once and reusing the cached result
         * afterwards; empty input or any exception gives an empty string, and nothing is stored
         * for a failure.
         */
        fun encrypt(content: String): String {
            if (TextUtils.isEmpty(content)) return empty
            return try {
                val cacheEntity = cache[content] ?: empty
                // An empty cached value counts as a miss, so an empty encryption result is
                // recomputed on every call; two threads that miss together may both encrypt, and
                // the later put wins.
                if (TextUtils.isEmpty(cacheEntity)) {
                    val result = AesUtils.encryptToHex(content, hexKey) ?: empty
                    cache[content] = result
                    result
                } else {
                    cacheEntity
                }
            } catch (e: Exception) {
                Log.e("OKFormatInterceptor", "encode err:", e)
                empty
            }

        }
    }


    @Suppress("SpellCheckingInspection")
    object InnerMap {
        //value need no change!!!
        private val keyAliases: HashMap<String, String> = HashMap<String, String>()

        init {
            keyAliases["imei"] = "y0"
            keyAliases["mac"] = "y1"

            keyAliases["cty"] = "y2"
            keyAliases["prv"] = "y3"
            keyAliases["city"] = "y4"  //ENC
            keyAliases["lng"] = "y5"  //ENC
            keyAliases["lat"] = "y6"  //ENC
            keyAliases["selCity"] = "y7"  //ENC
            keyAliases["model"] = "y11"   // ENC
            keyAliases["os"] = "y12"      // ENC
            keyAliases["ip"] = "y13"      // ENC

            keyAliases["oaid"] = "y19"      //ENC
            keyAliases["androidid"] = "y20"      //ENC
        }

        fun getKeyAliases(): HashMap<String, String> {
            return keyAliases
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val URl = request.url()
        val httpUrlBuilder = request.url().newBuilder()

        val interceptorMap = InnerMap.getKeyAliases()

        // Presence is checked on the original URL, not the builder. Example: ?city=X&v=2 becomes
        // ?v=2&y4=<hex of X>&yv=1; only the first city value is encrypted, every city value is
        // dropped, and the alias is appended last.
        for (item in interceptorMap.keys) {
            if (URl.queryParameterNames().contains(item)) {
                val value = URl.queryParameter(item) ?: ""
                val encryptValue = InnerEncrypt.encrypt(value)

                httpUrlBuilder.removeAllQueryParameters(item)
                httpUrlBuilder.addQueryParameter(interceptorMap[item]!!, encryptValue)
            }
        }
        // 加密版本号
        if (TextUtils.isEmpty(URl.queryParameter("yv"))) {
            httpUrlBuilder.addQueryParameter("yv", "1")
        }

        val newbuilder = request.newBuilder()
        val response = chain.proceed(newbuilder.url(httpUrlBuilder.build()).build())

        return response
    }
}
