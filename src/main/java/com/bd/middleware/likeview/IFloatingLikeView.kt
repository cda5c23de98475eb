/*
 * Contract for a view that queues floating like icons, sets their images and runs their animation.
 */
package com.bd.middleware.likeview

import android.graphics.Bitmap

interface IFloatingLikeView {

    fun setIconsUrl(icons: List<String>)

    fun enqueueIcon(boost: Boolean)

    fun addBitmapIcon(bitmap: Bitmap)

    fun addIcons(count: Int)

    fun startAnim()

    fun stopAnim()
}
