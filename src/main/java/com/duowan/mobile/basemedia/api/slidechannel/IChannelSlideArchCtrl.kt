package com.duowan.mobile.basemedia.api.slidechannel

/**
 * Switches the swipe-to-change-channel gesture of the room on or off.
 */
interface IChannelSlideArchCtrl {
    fun enableSlide(enable: Boolean)
}
