/*
 * Lets another module supply the ISimpleMixLive that MixLiveFactory creates.
 */
package com.yy.minlib.mixlive.factory

import com.yy.minlib.mixlive.ISimpleMixLive

interface IMixLiveFactory {
    fun createMixLive(): ISimpleMixLive
}
