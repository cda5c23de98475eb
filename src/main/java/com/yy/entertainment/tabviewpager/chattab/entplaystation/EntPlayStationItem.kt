/*
 * Describes one play-station entry: its sort index, either a custom view or an icon with a label,
 * and a click callback whose true result asks the popup to hide.
 */
package com.yy.entertainment.tabviewpager.chattab.entplaystation

import android.view.View

/**
 * Data class representing an ent play station item
 */
data class EntPlayStationItem(
        val index: Int,
        val iconId: Int,
        val showText: String,
        val showView: View?,
        val listener: (() -> Boolean)?
) {

    /**
     * View-only form: iconId 0 means there is no icon fallback if the view cannot be added.
     */
    constructor(index: Int, showView: View) : this(index, 0, "", showView, null)
    constructor(index: Int, iconId: Int, showText: String, listener: (() -> Boolean)?) : this(index, iconId, showText, null, listener)

    // 优先级，默认0
    var priority: Int = 0

    /**
     * priority is declared in the body, so data-class equals and hashCode ignore it; only this
     * text and the sort see it.
     */
    override fun toString(): String {
        return "EntPlayStationItem(index=$index, iconId=$iconId, showText='$showText', showView=$showView, listener=$listener, priority=$priority)"
    }
}
