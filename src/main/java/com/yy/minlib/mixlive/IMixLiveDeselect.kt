package com.yy.minlib.mixlive

/**
 * Told by MixLiveDeselectHandler when the mixed-live room is deselected.
 */
interface IMixLiveDeselect {
    fun onDeselect()
}
