/*
 * Carries a background image URL plus force-update and blur flags, blur defaulting to true.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.event

class LoadLiveBGEvent(val bgUrl: String, val forceUpdate: Boolean,val needBlur:Boolean=true)
