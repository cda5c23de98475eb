/*
 * Response holder with a numeric code, a message and optional data whose result flag defaults to
 * false; data stays null when absent.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class SlideFunctionWhiteListResponse {
    var code: Int = 0
    var message: String? = null
    var data: SlideFunctionWhiteListData? = null

    override fun toString(): String {
        return "SlideFunctionWhiteListResponse(code=$code, message=$message, data=$data)"
    }

    @DontProguardClass
    class SlideFunctionWhiteListData {
        var result: Boolean = false
    }
}
