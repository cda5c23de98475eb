/*
 * Pairs a container view with a possibly null mix live model, and prints both when turned into
 * text.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.preload.event

import android.view.ViewGroup

import com.baidu.live.mix.MixLiveItemModel

class MixPreloadEvent(val container: ViewGroup, val model: MixLiveItemModel?) {
    override fun toString(): String {
        return "MixPreloadEvent(container=$container, model=$model)"
    }
}
