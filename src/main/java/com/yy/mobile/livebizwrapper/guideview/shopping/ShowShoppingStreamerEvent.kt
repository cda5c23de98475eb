/*
 * Carries the text that the streamer banner displays.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

data class ShowShoppingStreamerEvent(private val content: String) {

    fun readContent(): String {
        return content
    }
}
