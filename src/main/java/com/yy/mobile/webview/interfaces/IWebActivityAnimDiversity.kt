/*
 * Declares a single method that returns an integer animation style for the web activity.
 */
package com.yy.mobile.webview.interfaces

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
public interface IWebActivityAnimDiversity {
    fun getAnimStyle(): Int
}
