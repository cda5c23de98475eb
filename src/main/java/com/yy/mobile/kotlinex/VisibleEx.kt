/*
 * Fluent View visibility setters that return the same view for chaining; the conditional forms use
 * ifTrue, so only true applies the named state, while false or null applies the opposite.
 */
package com.yy.mobile.kotlinex

import android.view.View

@VisibleEx
fun <T: View> T.gone(): T {
    visibility = View.GONE
    return this
}

@VisibleEx
fun <T : View> T.invisible(): T {
    visibility = View.INVISIBLE
    return this
}

@VisibleEx
fun <T : View> T.visible(): T {
    visibility = View.VISIBLE
    return this
}

@VisibleEx
fun <T : View> T.goneIf(value: Boolean?): T =
    value.ifTrue {
        visibility = View.GONE
        this
    } ?: run {
        visibility = View.VISIBLE
        this
    }

@VisibleEx
fun <T : View> T.invisibleIf(value: Boolean?): T =
    value.ifTrue {
        visibility = View.INVISIBLE
        this
    } ?: run {
        visibility = View.VISIBLE
        this
    }

@VisibleEx
fun <T : View> T.visibleIf(value: Boolean?): T =
    value.ifTrue {
        visibility = View.VISIBLE
        this
    } ?: run {
        // Unlike the other conditional setters, the opposite state here is GONE, not VISIBLE.
        visibility = View.GONE
        this
    }
