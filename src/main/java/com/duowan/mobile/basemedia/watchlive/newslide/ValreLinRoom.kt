package com.duowan.mobile.basemedia.watchlive.newslide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Does nothing when the view has no parent or the parent is not a ViewGroup.
 */
fun View.removeFromParent() {
    val parent = parent
    if (parent is ViewGroup) {
        parent.removeView(this)
    }
}

fun ViewGroup.setContentView(layoutId: Int) {

    // Passing this group as the root makes the inflated layout attach to it.
    LayoutInflater.from(context).inflate(layoutId, this@setContentView)
}

fun ViewGroup.setContentView(view: View) {

    addView(view)
}
