/*
 * Flavor-dependent contract whose implementations return the text, with a Context available for
 * resource lookup.
 */
package com.yy.mobile.ui

import android.content.Context
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 观众掉线的toast文案
 */
@FlavorDiffApi
interface IViewerLossStringDiversity {
    fun getViewerLossString(context: Context): String
}
