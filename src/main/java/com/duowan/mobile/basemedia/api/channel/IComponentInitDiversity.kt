/*
 * Flavor-marked hook that takes a view and returns a view.
 */
package com.duowan.mobile.basemedia.api.channel

import android.view.View
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IComponentInitDiversity {
    fun initView(view: View): View
}
