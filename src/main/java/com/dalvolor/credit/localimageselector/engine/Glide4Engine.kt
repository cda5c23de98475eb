/*
 * Forwards the selector's ImageEngine calls to the shared loader from
 * ImageLoaderUtils.getInstance(). Each method builds a fresh ImageLoaderOptions from its arguments
 * and passes it to the loader method of the same name. The class keeps no state, so its methods
 * can be called in any order. Thumbnail loads set a placeholder and one square size, while full
 * loads take a separate width and height and no placeholder.
 */
package com.dalvolor.credit.localimageselector.engine

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView

import com.sylara.imageloader.ImageLoaderOptions
import com.sylara.imageloader.ImageLoaderUtils

class Glide4Engine : ImageEngine {
    override fun init(context: Context) {
    }

    override fun cleanMemory(context: Context) {
            // The cache is cleared only on the main thread; a call from any other thread returns
            // without doing anything.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ImageLoaderUtils.getInstance().imageLoader.cleanMemory(ImageLoaderOptions.newBuilder()
                        .ctx(context)
                        .build())
            }
        }

    /**
     * Pause and resume send options that hold only the context, with no view or uri.
     */
    override fun pause(context: Context) {
        ImageLoaderUtils.getInstance().imageLoader.pause(ImageLoaderOptions.newBuilder()
                .ctx(context)
                .build())
    }
    override fun resume(context: Context) {
        ImageLoaderUtils.getInstance().imageLoader.resume(ImageLoaderOptions.newBuilder()
                .ctx(context)
                .build())
    }
    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?,
                               imageView: ImageView, uri: Uri?) {
        // The single resize value goes to both overrideX and overrideY, so a resize of 200
        // requests a 200 by 200 image.
        ImageLoaderUtils.getInstance().imageLoader.loadThumbnail(ImageLoaderOptions.newBuilder()
                .ctx(context)
                .uri(parseUrl(uri))
                .drawablePlaceHolder(placeholder)
                .overrideX(resize)
                .overrideY(resize)
                .imgView(imageView)
                .build())

    }

    /**
     * Builds the same options as loadThumbnail and differs only in the loader method it calls.
     */
    override fun loadGifThumbnail(context: Context, resize: Int, placeholder: Drawable?,
                                  imageView: ImageView, uri: Uri?) {
        ImageLoaderUtils.getInstance().imageLoader.loadGifThumbnail(ImageLoaderOptions.newBuilder()
                .ctx(context)
                .uri(parseUrl(uri))
                .drawablePlaceHolder(placeholder)
                .overrideX(resize)
                .overrideY(resize)
                .imgView(imageView)
                .build())

    }

    override fun loadImage(context: Context, resizeX: Int, resizeY: Int,
                           imageView: ImageView, uri: Uri?) {
        // resizeX and resizeY map separately to overrideX and overrideY, so 1080 and 720 request a
        // 1080 by 720 image.
        ImageLoaderUtils.getInstance().imageLoader.loadImage(ImageLoaderOptions.newBuilder()
                .ctx(context)
                .uri(parseUrl(uri))
                .overrideX(resizeX)
                .overrideY(resizeY)
                .imgView(imageView)
                .build())

    }

    override fun loadGifImage(context: Context, resizeX: Int, resizeY: Int,
                              imageView: ImageView, uri: Uri?) {
        ImageLoaderUtils.getInstance().imageLoader.loadGifImage(ImageLoaderOptions.newBuilder()
                .ctx(context)
                .uri(parseUrl(uri))
                .overrideX(resizeX)
                .overrideY(resizeY)
                .imgView(imageView)
                .build())
    }

    /**
     * Kotlin's toString on a nullable receiver turns a null uri into the text "null" instead of
     * throwing.
     */
    fun parseUrl(uri: Uri?): String = uri.toString()
}
