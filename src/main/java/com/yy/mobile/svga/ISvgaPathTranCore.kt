/*
 * Declares a flavor-specific contract for turning an SVGA path into a relative one.
 */
package com.yy.mobile.svga

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ISvgaPathTranCore {
    fun transToRelativePath(path: String) : String
}
