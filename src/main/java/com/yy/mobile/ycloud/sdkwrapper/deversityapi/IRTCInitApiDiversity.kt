/*
 * Supplies per-implementation RTC init settings as three integer values.
 */
package com.yy.mobile.ycloud.sdkwrapper.deversityapi

/**
 * @desc: RTC差异化接口类
 */
interface IRTCInitApiDiversity {

    val logLevel: Int
    val timeoutMs: Int
    val retryCount: Int
}
