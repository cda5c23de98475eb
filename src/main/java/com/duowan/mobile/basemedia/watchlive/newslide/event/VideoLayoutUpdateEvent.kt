package com.duowan.mobile.basemedia.watchlive.newslide.event

/**
 * The video layout of the room changed.
 */
class VideoLayoutUpdateEvent
