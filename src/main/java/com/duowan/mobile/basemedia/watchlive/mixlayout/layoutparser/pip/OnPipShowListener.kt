/*
 * Callback that PipManager uses to report whether picture-in-picture is showing.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip

interface OnPipShowListener {
    fun onPipShow(show: Boolean)
}
