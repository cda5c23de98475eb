package com.garvato.core.gift

import android.view.View
import android.view.ViewGroup

/**
 * True while the view is attached under a parent and shown (it and every ancestor visible).
 */
fun View.isViewShowing(): Boolean = parent is ViewGroup && isShown
