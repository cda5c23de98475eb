package com.duowan.mobile.basemedia.watchlive.newslide.event

/**
 * No further channel to slide to in the current direction.
 */
class NoMoreChannelToSlipEvent
