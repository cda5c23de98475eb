/*
 * Provides chainable View visibility helpers and conversions between dp, sp and pixels. The
 * conditional helpers go through blockIf, which runs its block only when the nullable condition is
 * exactly true, so null behaves like false. Every conversion reads ContextHolder's resources when
 * present and falls back to system resources otherwise.
 */
package com.bd.middleware.publicchat.impl.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View

@SyntaxKt
inline fun <T: View> T.visibleIf(condition: Boolean?): T {
    // The block returns the non-null view, so the elvis branch runs only for false or null and
    // sets GONE.
    blockIf(condition) { visibility = View.VISIBLE; this } ?: run { visibility = View.GONE }
    return this
}

@SyntaxKt
fun <T> blockIf(condition: Boolean?, block: () -> T): T? {
    return if (condition == true) {
        // This returns block's result straight from blockIf, and a block that yields null is
        // indistinguishable from a false condition.
        return block()
    } else null
}

@SyntaxKt
fun <T> valueIf(condition: Boolean?, value: T): T? {
    return if (condition == true) {
        value
    } else null
}

@SyntaxKt
inline fun <T: View> T.gone(): T {
    visibility = View.GONE
    return this
}

@SyntaxKt
inline fun <T: View> T.goneIf(condition: Boolean?): T {
    // A true condition hides the view; false or null shows it.
    blockIf(condition) { visibility = View.GONE; this } ?: run { visibility = View.VISIBLE }
    return this
}

@SyntaxKt
inline fun <T: View> T.visible(): T {
    visibility = View.VISIBLE
    return this
}

@SyntaxKt
inline fun <T: View> T.invisible(): T {
    visibility = View.INVISIBLE
    return this
}

@SyntaxKt
inline fun <T: View> T.invisibleIf(condition: Boolean?): T {
    // INVISIBLE keeps the view's layout space, unlike GONE in goneIf.
    blockIf(condition) { visibility = View.INVISIBLE; this } ?: run { visibility = View.VISIBLE }
    return this
}


/**
 * DP to PX
 */
@SyntaxKt
val Number.dpToPx: Float
    get() {
        val resources = ContextHolder.resources ?: Resources.getSystem()
        val displayMetrics = resources.displayMetrics
        // For example, 10 dp at density 2.0 gives 20f pixels.
        return (toFloat() * (displayMetrics.density))
    }

/**
 * PX to DP
 */
@SyntaxKt
val Number.pxToDp: Float
    get() {
        val resources = ContextHolder.resources ?: Resources.getSystem()
        val displayMetrics = resources.displayMetrics
        return (toFloat() / (displayMetrics.density))
    }

/**
 * SP to PX
 */
@SyntaxKt
val Number.spToPx: Float
    get() {
        val resources = ContextHolder.resources ?: Resources.getSystem()
        val displayMetrics = resources.displayMetrics
        // scaledDensity also reflects the user's font size setting, so sp values follow that
        // setting.
        return (toFloat() * (displayMetrics.scaledDensity))
    }

/**
 * PX to SP
 */
@SyntaxKt
val Number.pxToSp: Float
    get() {
        val resources = ContextHolder.resources ?: Resources.getSystem()
        val displayMetrics = resources.displayMetrics
        return (toFloat() / (displayMetrics.scaledDensity))
    }

@SyntaxKt
val displayMetrics: DisplayMetrics
    get() {
        // This uses the same resource fallback as the conversions above.
        val resources = ContextHolder.resources ?: Resources.getSystem()
        return resources.displayMetrics
    }
