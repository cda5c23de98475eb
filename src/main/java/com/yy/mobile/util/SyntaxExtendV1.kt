/*
 * Kotlin extension helpers for converting between dp, px and sp, running code on nullable
 * booleans, building lists with separators or inserted items, chainable View visibility changes,
 * wrapping exceptions and observing LiveData. The conditional visibility setters rely on
 * blockIfTrue: when it returns null, the other branch runs. Conversions use the display metrics of
 * the app context, or the system resources when no context is available.
 */
package com.yy.mobile.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.yy.mobile.config.BasicConfig
import tv.athena.klog.api.KLog

@SyntaxExtend
fun <T> Boolean?.valueIfTrue(value: T) = if (this == true) value else null

/**
 * Converts dp to Pixels.
 */
fun Number.dpToPx() = toFloat() * displayMetrics().density

/**
 * Truncates with toInt first, so 1.9 is converted as 1.
 */
fun Number.dpToPx(context: Context?): Int = toInt().dpToPx(context)

/**
 * Adds 0.5 before truncating, so the result is rounded: 3 dp at density 2.75 gives 8.25 + 0.5 =
 * 8.75, which becomes 8.
 */
fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Converts Pixels to Dp.
 */
fun Number.pxToDp() = toFloat() / displayMetrics().density

/**
 * Converts Pixels to Sp.
 */
fun Number.pxToSp() = toFloat() / displayMetrics().scaledDensity

/**
 * Converts Sp to Pixels.
 */
fun Number.spToPx() = toFloat() * displayMetrics().scaledDensity

/**
 * Only true runs the block; false and null return null, so a block that itself returns null looks
 * the same as a skipped one.
 */
@SyntaxExtend
fun <T> Boolean?.blockIfTrue(block: () -> T) = if (this?: false) block() else null

@SyntaxExtend
@JvmName("blockIfTrueOf")
fun <T> blockIfTrue(condition: Boolean?, block: () -> T) = condition.blockIfTrue(block)

@SyntaxExtend
fun <T> Iterable<T>.intersperse(prefix: (() -> T?)? = null, postfix: (() -> T?)? = null, element: () -> T): List<T> {
    // Uses the size as the starting capacity for collections and 10 for other iterables; the list
    // still grows as needed.
    val lst = ArrayList<T>(collectionSizeOrDefault(10))

    prefix?.invoke()?.let {
        lst.add(it)
    }

    forEachIndexed { i, v ->
        if (i != 0) {
            lst += element()
        }
        lst += v
    }

    postfix?.invoke()?.let {
        lst.add(it)
    }

    return lst
}

@SyntaxExtend
fun <T : View> T.makeInvisible(): T {
    visibility = View.INVISIBLE
    return this
}

@SyntaxExtend
fun <T : View> T.makeInvisibleIf(b: Boolean?): T {
    // True makes the view INVISIBLE; false or null make it VISIBLE. The fallback branch works
    // because the block returns the non-null view.
    return b.blockIfTrue {
        visibility = View.INVISIBLE
        this
    } ?: run {
        visibility = View.VISIBLE
        this
    }
}

@SyntaxExtend
fun <T : View> T.makeVisible(): T {
    visibility = View.VISIBLE
    return this
}

@SyntaxExtend
fun <T : View> T.makeVisibleIf(b: Boolean?): T {
    // True makes the view VISIBLE; false or null make it GONE.
    return b.blockIfTrue {
        visibility = View.VISIBLE
        this
    } ?: run {
        visibility = View.GONE
        this
    }
}

@SyntaxExtend
fun <T : View> T.makeGone(): T {
    visibility = View.GONE
    return this
}

@SyntaxExtend
fun <T : View> T.makeGoneIf(b: Boolean?): T {
    // True makes the view GONE; false or null make it VISIBLE.
    return b.blockIfTrue {
        visibility = View.GONE
        this
    } ?: run {
        visibility = View.VISIBLE
        this
    }
}


@SyntaxExtend
fun <T> Iterable<T>.mapWithInsertions(insertBefore: (Int, T) -> T?, insertAfter: (Int, T) -> T?): List<T> {
    val lst = ArrayList<T>(collectionSizeOrDefault(10))

    // Each item is placed between its own optional before and after values; null results are
    // dropped.
    forEachIndexed { i, v ->
        insertBefore(i, v)?.let {
            lst.add(it)
        }
        lst.add(v)
        insertAfter(i, v)?.let {
            lst.add(it)
        }
    }
    return lst
}

internal fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int =
    if (this is Collection<*>) this.size else default

@SyntaxExtend
fun <T> tryCatch(
    afterCatch: ((Exception) -> T?)? = null,
    c: Class<out Exception>? = null,
    block: () -> T
): T? {
    // Without a handler, the exception is logged under UnHandleException and the call returns
    // null.
    val finalAfterCatch: (Exception) -> T? = afterCatch ?: {
        KLog.e("UnHandleException", block.toString(), it)
        null
    }
    try {
        return block()
    } catch (e: Exception) {
        // When c is given, an exception that is not an instance of it is rethrown unchanged.
        // Throwables that are not Exceptions are never caught.
        c?.apply {
            if (!isInstance(e)) {
                return c.run {
                    throw e
                }
            }
        }
        return finalAfterCatch(e)
    }
}


/**
 * Falls back to Resources.getSystem() when BasicConfig or its appContext is null.
 */
@PublishedApi
internal fun displayMetrics() = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics

// region observeChanges
@SyntaxExtend
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, onChange: (T?) -> Unit) = object : Observer<T> {
    override fun onChanged(t: T?) {
        onChange(t)
    }
}.apply {
    observe(owner, this)
}
// endregion

@SyntaxExtend
fun noOp(number: Number) {
}

/**
 * Like noOp, ignores its argument and has an empty body.
 */
@SyntaxExtend
fun noOpF(number: Number) {
}

@SyntaxExtend
fun noOpG(number: Number) {
}

@SyntaxExtend
fun noOpH(number: Number) {
}
