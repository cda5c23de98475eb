/*
 * Callbacks that a GL view drives on its renderer through the surface lifecycle.
 */
package com.yy.live.module.ofplayer.player

interface IGlViewRenderer {
    fun onSurfaceCreated()
    fun onSurfaceChanged(width: Int, height: Int)
    fun onDrawFrame()
    fun onSurfaceDestroyed()
}
