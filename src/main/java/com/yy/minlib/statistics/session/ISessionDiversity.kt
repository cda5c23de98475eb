/*
 * Declares the session-statistics operations with empty default bodies, so an implementation
 * overrides only what it needs and any other call does nothing; @Throws exposes the checked JSON
 * and encoding exceptions to Java callers of the report methods.
 */
package com.yy.minlib.statistics.session

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

@FlavorDiffApi
interface ISessionDiversity {

    fun startSession() {
    }

    @Throws(JSONException::class)
    fun reportEvent(eventId: String, jsonExt: JSONObject) {
    }

    /**
     * 统一特殊上报事件
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun reportEventExt(jsonExt: JSONObject, extra: String?) {
    }

    /**
     * 是否允许发送会话请求
     */
    fun setSessionActive(active: Boolean) {
    }

    fun endSession() {
    }

    /**
     * 百度跳转
     */
    fun setBaiduAndYYJumpFlag() {
    }

    /**
     * 更新转化链路
     */
    fun updateSessionOrder() {
    }

}
