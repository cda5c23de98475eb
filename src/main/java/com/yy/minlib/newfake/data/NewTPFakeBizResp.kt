package com.yy.minlib.newfake.data

import com.yy.mobile.util.DontProguardClass

/**
 * minisdk/combine 的应答; code -1 with the error message when the request failed.
 */
@DontProguardClass
data class NewTPFakeBizResp(
    var code: Int = 0,
    var message: String = "",
    var data: NewTPFakeBizData? = null
)
