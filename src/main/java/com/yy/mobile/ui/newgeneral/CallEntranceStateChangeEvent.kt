package com.yy.mobile.ui.newgeneral

import org.json.JSONObject

/**
 * 连麦的入口状态发生变化事件
 **/
data class CallEntranceStateChangeEvent(val state: Int? = null, val message: String? = null, val result: JSONObject? = null)
