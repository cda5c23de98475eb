/*
 * Reports sharing as enabled, while both bitmap methods return null for any input, so callers
 * never get a captured or composed share image.
 */
package com.yy.mobile.entlive.entliveunionimpl

import android.app.Activity
import android.graphics.Bitmap

import com.yy.mobile.entlive.client.IHackerShareCore

class HackerShareCoreImpl : IHackerShareCore {
    override fun isShareEnabled(): Boolean = true

    override fun captureShareBitmap(activity: Activity?, url: String?): Bitmap? {
        return null
    }

    override fun composeShareBitmap(activity: Activity?, url: String?, bitmap: Bitmap?, type: Int): Bitmap? {
        return null
    }
}
