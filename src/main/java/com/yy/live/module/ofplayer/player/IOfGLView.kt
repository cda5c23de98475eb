/*
 * A GL-backed view abstraction. It exposes the Android view, pause and resume, queued Runnables
 * and renderer attachment. It also offers bitmap capture through a callback, clipped by default.
 */
package com.yy.live.module.ofplayer.player

import android.graphics.Bitmap
import android.view.View

interface IOfGLView {

    fun getGlView(): View
    fun setGlZOrderOnTop(onTop:Boolean)
    fun glPause()
    fun glResume()
    fun glQueueEvent(r: Runnable)
    fun setOfViewRenderer(viewRender:IGlViewRenderer)
    fun setPlayerUID(playerUID:Int)
    fun saveBitmap(clip:Boolean = true, onSaveCallback: (bitmap: Bitmap?) -> Unit)

}
