/*
 * Declares one cache-clearing operation with no arguments and no result.
 */
package com.yy.mobile.entlive.client.svga

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ISvgaCacheCore {
    fun clearCache()
}
