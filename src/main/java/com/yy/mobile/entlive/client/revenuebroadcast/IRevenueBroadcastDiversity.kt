package com.yy.mobile.entlive.client.revenuebroadcast

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Callers enable revenue broadcasting only when this returns true.
 */
@FlavorDiffApi
interface IRevenueBroadcastDiversity {

    /**
     * @return true, 启用
     * @return false, 不启用
     */
    fun isBroadcastEnabled(): Boolean
}
