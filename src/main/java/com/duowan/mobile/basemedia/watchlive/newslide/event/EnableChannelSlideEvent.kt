/*
 * Event carrying one flag that turns channel sliding on or off.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.event

class EnableChannelSlideEvent(val enable: Boolean)
