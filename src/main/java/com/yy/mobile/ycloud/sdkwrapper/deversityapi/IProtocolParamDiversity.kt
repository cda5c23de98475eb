/*
 * Lets each flavor write its own entries into a caller's mutable protocol-parameter map.
 */
package com.yy.mobile.ycloud.sdkwrapper.deversityapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * desc: 协议参数差异化接口
 */
@FlavorDiffApi
interface IProtocolParamDiversity {

    fun putProtocolParams(params: MutableMap<String, String>)
}
