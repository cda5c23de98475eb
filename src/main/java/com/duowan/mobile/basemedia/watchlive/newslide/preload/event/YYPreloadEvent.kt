/*
 * Pairs a container view with a ValreLinDataModel; unlike the mix event, the model here is never
 * null, and toString prints both.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload.event

import android.view.ViewGroup

import com.duowan.mobile.basemedia.watchlive.newslide.ValreLinDataModel

class YYPreloadEvent(val container: ViewGroup, val model: ValreLinDataModel) {
    override fun toString(): String {
        return "YYPreloadEvent(container=$container, model=$model)"
    }
}
