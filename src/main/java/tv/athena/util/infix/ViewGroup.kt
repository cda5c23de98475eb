package tv.athena.util.infix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 中缀函数
 * inflate layout
 */

infix fun ViewGroup.inflate(layoutResId: Int): View = LayoutInflater.from(context)
        .inflate(layoutResId, this, false)
