/*
 * Data-class payload carrying one visibility flag, compared by that flag.
 */
package com.duowan.mobile.entlive.events

data class MovieLive_onVideoTopVisible_EventArgs(val visible: Boolean)
