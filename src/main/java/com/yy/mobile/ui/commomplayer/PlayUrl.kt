/*
 * Download request; both flags default to true, and extend is carried into the resulting PlayPath.
 */
package com.yy.mobile.ui.commomplayer

data class PlayUrl(val url: String, val isUnZip: Boolean = true, val withOutQueue: Boolean = true, val extend: Map<String, String>? = null) {

    override fun toString(): String {
        return "PlayUrl(url='$url', isUnZip=$isUnZip, withOutQueue=$withOutQueue, extend=$extend)"
    }
}
