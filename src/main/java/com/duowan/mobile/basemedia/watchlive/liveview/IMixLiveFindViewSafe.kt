package com.duowan.mobile.basemedia.watchlive.liveview

/**
 * Ids of views that the mixed live list must look up safely, and which of them take events.
 */
interface IMixLiveFindViewSafe {
    fun addViewResID(resID: Int)

    fun isContain(resID: Int): Boolean

    fun isNeedDispatchEvent(resID: Int): Boolean
}
