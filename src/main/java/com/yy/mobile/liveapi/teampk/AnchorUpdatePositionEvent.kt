/*
 * Event carrying an anchor's integer position, exposed only through getAnchorPosition.
 */
package com.yy.mobile.liveapi.teampk

/**
 * @Package: com.yy.mobile.liveapi.teampk
 * @FileName: AnchorUpdatePositionEvent
 */
data class AnchorUpdatePositionEvent(private val anchorPos: Int) {

    fun getAnchorPosition() = anchorPos
}
