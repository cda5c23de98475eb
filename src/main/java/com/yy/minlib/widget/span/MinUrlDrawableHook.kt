/*
 * Declares one hook that takes a Drawable and returns the Drawable to use in its place.
 */
package com.yy.minlib.widget.span

import android.graphics.drawable.Drawable

interface MinUrlDrawableHook {
    fun transformDrawable(d : Drawable) : Drawable
}
