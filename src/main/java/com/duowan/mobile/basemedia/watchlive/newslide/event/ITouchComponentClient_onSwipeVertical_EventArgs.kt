package com.duowan.mobile.basemedia.watchlive.newslide.event

/**
 * A vertical swipe on the room's touch layer.
 */
class ITouchComponentClient_onSwipeVertical_EventArgs
