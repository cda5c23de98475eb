/*
 * Declares the image loading the selector hands off to: context-scoped lifecycle calls (init,
 * cleanMemory, pause, resume), and loaders that draw a nullable Uri into an ImageView. Thumbnails
 * take one resize size and a placeholder, full images take separate width and height, and each
 * loader has a GIF variant.
 */
package com.dalvolor.credit.localimageselector.engine

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

/** How the image selector loads and caches its thumbnails and images. */
interface ImageEngine {
    fun init(context: Context)

    fun cleanMemory(context: Context)

    fun pause(context: Context)

    fun resume(context: Context)

    fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri?)

    fun loadGifThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri?)

    fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri?)

    fun loadGifImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri?)
}
