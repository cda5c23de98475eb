/*
 * Flavor-specific QR contract: a result key, a scan Intent, and three ways to render text as a
 * Bitmap, plain or with a logo, where every nullable return lets a flavor offer nothing.
 */
package com.yy.mobile.main.zxing

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IZxingCore {

    fun getResultKey(): String

    fun createScanIntent(activity: Context): Intent?

    fun encodeBitmap(url: String, size: Int): Bitmap?

    fun encodeWithLogo(url: String?, width: Int, height: Int, size: Int, bmp: Bitmap?): Bitmap?

    fun encodeWithCenterLogo(text: String, size: Int, size1: Int, bitmap: Bitmap?): Bitmap?
}
