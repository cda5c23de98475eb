/*
 * Contract for transforming a drawable, optionally with a context, before use.
 */
package com.yy.mobile.ui.widget.span

import android.content.Context
import android.graphics.drawable.Drawable

interface UrlDrawableHook {
    fun hook(drawable: Drawable, context: Context? = null): Drawable
}
