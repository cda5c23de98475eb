/*
 * Declares WeChat payment, which takes the server order info as a single String. Its own docs say
 * initWXSdk must be called first.
 */
package com.garvato.core.pay.channel

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IWXRechargeCore {

    /**
     * 微信支付
     * @param orderInfo 服务端返回的订单信息
     */
    fun recharge(orderInfo:String)

    val isWXAppInstalled: Boolean

    /**
     * 微信SDK注册，必须在使用前注册
     */
    fun initWXSdk()

}
