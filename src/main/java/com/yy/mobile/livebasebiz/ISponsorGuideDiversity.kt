/*
 * A flavor hook that exposes the count value from the entrance info request.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ISponsorGuideDiversity {
    /**
     * 返回requestEntranceInfo接口的count返回值
     */
    fun getCount(): Int
}
