/*
 * Swaps a request's base URL for a mock server address when the build flag MOCK_ENABLED is set,
 * and otherwise returns the input unchanged. Lookup is an exact string match against a fixed map,
 * so a trailing slash, another path or another scheme misses the table and falls back to the
 * original URL.
 */
package com.yy.mobile.mock

import com.yy.mobile.framework.BuildConfig
import com.yy.mobile.util.log.MLog

object UnionMockUtil {
    /**
     * Built once, on first access of the object, and never changed afterwards; callers must pass
     * keys character for character as written here.
     */
    private val urlMap = mutableMapOf<String, String>().apply {
        put("https://webtest.app.example", "https://mock-ag.internal.example:8151")
        put("https://web.app.example", "https://mock-ag.internal.example:8151")
        put("http://iap.proxy.app.example", "http://mock-ag.internal.example:8117")
        put("https://www.app.example/web/guild_introduce/index.html", "https://mock-ag.internal.example:8903/web/guild_introduce/index.html")
        put("https://payplf-gate.app.example", "https://mock-ag.internal.example:8771")
        put("http://lxcode.bs2cdn.app.example", "http://mock-ag.internal.example:8884/")
        put("https://thirdlogin.app.example", "https://mock-ag.internal.example:8028")
        put("https://offline-recmd.app.example", "https://mock-ag.internal.example:8662")
        put("https://entpay.app.example","https://mock-ag.internal.example:8527")
    }

    fun resolveMockUrl(headUrl: String): String {
        if (BuildConfig.MOCK_ENABLED) {
            val mockUrl = urlMap[headUrl] ?: headUrl
            MLog.info("UnionMockUtil", "mock url:$headUrl, mock result:$mockUrl")
            return mockUrl
        }
        return headUrl
    }
}
