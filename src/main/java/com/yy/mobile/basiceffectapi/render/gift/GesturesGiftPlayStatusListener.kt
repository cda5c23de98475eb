/*
 * Listener set on IGesturesGiftRender for gesture success, gesture timeout and animation
 * completion.
 */
package com.yy.mobile.basiceffectapi.render.gift

interface GesturesGiftPlayStatusListener {

    fun onGesturesSuccessful()

    fun onGesturesTimeout()

    fun onAnimationDone()
}
