/*
 * Neither method has a default body, so every implementation must supply both play and release.
 */
package com.yy.mobile.livebasebiz

import android.content.Context
import android.view.ViewGroup

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IAnchorSVGAPlayDiversity {
    fun play(context: Context, svgaContainer: ViewGroup)
    fun release()
}
