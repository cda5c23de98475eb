/*
 * Implements the QR contract without scanning or encoding: getResultKey returns a fixed key, and
 * every other method returns null, so callers must handle null Intents and Bitmaps.
 */
package com.yy.mobile.main.zxing

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

class ZxingCoreImpl : IZxingCore {

    override fun getResultKey(): String = "result_string"

    override fun createScanIntent(content: Context): Intent? = null

    override fun encodeBitmap(content: String, size: Int): Bitmap? = null

    override fun encodeWithLogo(url: String?, width: Int, height: Int, size: Int, bmp: Bitmap?): Bitmap? = null

    override fun encodeWithCenterLogo(text: String, size: Int, size1: Int, bitmap: Bitmap?): Bitmap? = null
}
