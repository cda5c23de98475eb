/*
 * Declares Alipay authorization calls. Each call takes an Activity and returns a Single that emits
 * a map from string keys to string values.
 */
package com.garvato.core.pay.channel

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

import io.reactivex.Single

@FlavorDiffApi
interface IAlipayAuthCore {
    /**
     * 获取 AuthInfo
     */
    fun getAuthInfo(activity: Activity): Single<Map<String, String>>

    /**
     * 通过 requestType & opCode & service 获取支付宝 AuthInfo
     */
    fun auth(activity: Activity, requestType: Int,
             opCode: String, service: String): Single<Map<String, String>>
}
