package com.yy.mobile.ui.basefunction.followguide.stoplive

/**
 * A card of the stop-live list that StopLiveView plays, stops, pauses and resumes as it becomes
 * the current card or leaves it.
 */
interface IHolderItem {
    fun play()

    fun stop()

    fun pause()

    fun resume()
}
