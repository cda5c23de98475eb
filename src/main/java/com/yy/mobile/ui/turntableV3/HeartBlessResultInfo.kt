package com.yy.mobile.ui.turntableV3

/**
 * 祝福状态信息
 */
class HeartBlessResultInfo @JvmOverloads constructor(var resultCode: Int, var errorMsg: String, var extendInfo: Map<String, String>? = null)
