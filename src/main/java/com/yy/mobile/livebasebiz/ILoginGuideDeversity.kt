/*
 * Login guide hooks. createGuideView may return null, so callers must handle a missing view.
 */
package com.yy.mobile.livebasebiz

import android.content.Context
import android.view.View

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ILoginGuideDeversity {
    fun onInit()
    fun createGuideView(context: Context):View?
    fun showGuide()
    fun hideGuide()
}
