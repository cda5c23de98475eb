/*
 * Event data naming a page id, URL, show-or-hide flag and scale.
 */
package com.yy.live.module.pkweb

data class PKWebEventArgs(val actId: String?, val url: String?, val flag: Int?, val scale: Float?) {

    companion object {
        const val FLAG_SHOW = 1

        const val FLAG_HIDE = 0
    }
}
