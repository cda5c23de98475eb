/*
 * Event with a show flag, true by default, which isShow returns; posted when the clarity link is
 * tapped.
 */
package com.duowan.mobile.basemedia.watchlive.loss

data class ShowClaritySetting(val show: Boolean = true) {
    fun isShow() : Boolean {
        return show
    }
}
