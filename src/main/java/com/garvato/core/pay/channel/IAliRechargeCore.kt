package com.garvato.core.pay.channel

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Any failure comes back to the caller as the returned string.
 */
@FlavorDiffApi
interface IAliRechargeCore {

    /**
     * 支付宝支付
     * @param activity 上下文
     * @param orderUrl 服务端返回的订单信息
     * @param showLoading 是否显示加载提示
     * @return 错误信息（如果有）
     */
    fun recharge(activity: Activity, orderUrl: String, showLoading: Boolean): String
}
