/*
 * Host hooks the like view needs: scheduling runnables and loading bitmaps by URL.
 */
package com.bd.middleware.likeview

import android.graphics.Bitmap

/**
 *  外部环境支持
 **/
interface ILikeModuleSupport {
    fun addTask(run:Runnable)

    fun removeTask(run: Runnable)

    fun loadBitmap(url: String, width: Int, height: Int): Bitmap?
}
