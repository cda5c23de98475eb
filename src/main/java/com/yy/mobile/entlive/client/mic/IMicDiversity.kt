/*
 * Declares flavor-specific mic behaviour: binding the mic container and small head icon views, and
 * queries for whether the slot allows joining, is on, or is locked.
 */
package com.yy.mobile.entlive.client.mic

import android.view.View

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IMicDiversity {

    /**
     * 对上麦控件跟小头像控件进行绑定
     *
     */
    fun bindViews(micContainer: View?, headIcon:View?,shouldDisplay:Boolean)

    /**
    * 是否允许上麦，仅用来判断麦位状态，跟"房主开麦"开关无关。
    */
    fun isMicEnabled(): Boolean


    /**
     *  是否开麦
     */
    fun isMicOn(): Boolean

    /**
     * 是否禁麦
     */
    fun isMicLocked(): Boolean
}
