/*
 * Holds plugin version strings and reports changes to one optional listener: each overridden
 * setter stores the value and then passes a (name, value) pair to the callback, if one is set.
 */
package com.yy.mobile.core.union.impl

import com.yy.mobile.core.union.IUnionPluginVersion

class UnionPluginVersionImpl : IUnionPluginVersion {

    /**
     * Only one listener at a time; setCallback replaces any earlier one.
     */
    private var callback: ((Pair<String, String>) -> Unit)? = null

    /**
     * No custom setter here, so changes to extlibVersion are never dispatched.
     */
    override var extlibVersion: String = ""
    override var entranceVersion: String = ""
        set(value) {
            // Stored before dispatch so a callback reading the property sees the new value;
            // setting an equal value still dispatches.
            field = value
            dispatchEvent("entrance", value)
        }

    override var yylibVersion: String = ""
        set(value) {
            field = value
            dispatchEvent("yylib", value)
        }
    override var liveroomVersion: String = ""
        set(value) {
            field = value
            dispatchEvent("liveroom", value)
        }
    override var thunderVersion: String = ""
        set(value) {
            field = value
            dispatchEvent("thunder", value)
        }
    override var interactionVersion: String = ""
        set(value) {
            field = value
            dispatchEvent("interaction", value)
        }
    override var createLiveVersion: String = ""
        set(value) {
            field = value
            dispatchEvent("createLive", value)
        }
    override var basicLiveVersion: String = ""
        set(value) {
            field = value
            dispatchEvent("basicLive", value)
        }
    override var gameVersion: String = ""
        set(value) {
            field = value
            dispatchEvent("game", value)
        }

    override fun setCallback(block: (Pair<String, String>) -> Unit) {
        this.callback = block
    }

    override fun clearCallback() {
        this.callback = null
    }

    /**
     * Runs the callback synchronously on the setter's caller; does nothing when no callback is
     * set.
     */
    private fun dispatchEvent(event: String, value: String) {
        this.callback?.invoke(Pair(event, value))
    }
}
