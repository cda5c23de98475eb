/*
 * Single-callback listener set on IAreaGiftRender, told when gift playback ends.
 */
package com.yy.mobile.basiceffectapi.render.gift

interface AreaGiftPlayStatusListener {

    fun onPlayFinished()
}
