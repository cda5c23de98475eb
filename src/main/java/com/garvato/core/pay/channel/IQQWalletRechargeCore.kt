/*
 * Declares QQ Wallet payment. Callers can check isQQInstalled and isApiSupported, then pass the
 * server-built QqWalletPayBean to recharge.
 */
package com.garvato.core.pay.channel

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.garvato.core.pay.QqWalletPayBean

@FlavorDiffApi
interface IQQWalletRechargeCore {


    /**
     * QQ钱包充值
     * @param payBean 服务端返回的订单信息
     */
    fun recharge(payBean: QqWalletPayBean)

    /**
     * 是否安装QQ
     */
    val isQQInstalled: Boolean

    /**
     * 当前QQ版本是否支持QQ支付
     */
    fun isApiSupported():Boolean

}
