/*
 * Declares two operations marked with FlavorDiffApi: starting a slide from a context and intent,
 * and telling whether the slide screen is enabled.
 */
package com.yy.mobile.main.activity

import android.content.Context
import android.content.Intent

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IActivitySlideCore {
    fun startSlide(context: Context, intent: Intent)
    /**
     * 是否使用滑动界面
     */
    fun isSlideEnabled(): Boolean
}
