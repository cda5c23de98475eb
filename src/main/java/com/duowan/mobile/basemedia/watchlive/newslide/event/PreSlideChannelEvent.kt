/*
 * Event raised before a channel slide, carrying a nullable video container.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.event

import android.view.ViewGroup

class PreSlideChannelEvent(val videoContainer: ViewGroup?)
