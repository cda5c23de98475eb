/*
 * Declares a FlavorDiffApi callback that is handed a context and an intent to dispatch when the
 * channel entry is clicked.
 */
package com.yy.mobile.liveapi

import android.content.Context
import android.content.Intent

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IBaseEventChannelManagerDiversity {
    /**
     * 中台小点点通道点击回调
     * @param intent
     */
    fun dispatchChannelIntent(context: Context, intent: Intent)
}
