/*
 * Event arguments wrapping the MotionEvent of a single tap.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.event

import android.view.MotionEvent

data class ITouchComponentClient_onSingleTap_EventArgs(val event: MotionEvent)
