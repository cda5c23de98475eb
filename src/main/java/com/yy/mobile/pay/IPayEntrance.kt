/*
 * Entry point for opening and closing a recharge dialog on an Activity; the showPayDialog
 * overloads differ only in which of PayConfig, PayParams and a string map they take, with defaults
 * filling the optional ones.
 */
package com.yy.mobile.pay

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IPayEntrance {

    /**
     * 展示充值弹窗
     */
    fun showPayDialog(activity: Activity?, config: PayConfig?)

    /**
     * 展示充值弹窗
     */
    fun showPayDialog(activity: Activity?, config: PayConfig?, params: PayParams? = null)

    /**
     * 展示充值弹窗
     */
    fun showPayDialog(activity: Activity?, config: PayConfig?, params: PayParams? = null, map: Map<String, String> = emptyMap())

    /**
     * 仅展示充值弹窗
     */
    fun showPayDialog(activity: Activity?, config: PayConfig?, map: Map<String, String>)

    /**
     * 展示充值弹窗
     */
    fun showPayDialog(activity: Activity?, params: PayParams? = null)

    /**
     * Takes a nullable Activity, like every showPayDialog overload.
     */
    fun dismissPayDialog(activity: Activity?)
}
