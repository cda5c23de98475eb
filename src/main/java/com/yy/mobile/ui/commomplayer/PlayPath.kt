/*
 * Local file to play, plus optional extras passed to onPlay.
 */
package com.yy.mobile.ui.commomplayer

data class PlayPath(val local: String, val extend: Map<String, String>? = null) {
    override fun toString(): String {
        return "PlayPath(local='$local', extend=$extend)"
    }
}
