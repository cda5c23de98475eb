/*
 * Interceptor base carrying a format string, which OkhttpFetcher fills with the trace tag.
 */
package com.yy.mobile.http.utils

import okhttp3.Interceptor

abstract class FormatInterceptor : Interceptor {
    var format:String = "default"
}
