/*
 * Each new instance replaces the shared current one, so the latest event is kept.
 */
package com.yy.mobile.event

data class HomeNavChangeEvent(
    var biz: String? = null
) {
    init {
        current = this
    }

    companion object {
        var current: HomeNavChangeEvent? = null
    }
}
