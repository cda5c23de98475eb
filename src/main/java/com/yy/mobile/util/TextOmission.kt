/*
 * Declares ellipsis, which receives the suffix, a line limit and the target TextView.
 */
package com.yy.mobile.util

import android.text.SpannableString
import android.widget.TextView

/**
 * 自定义文本省略号位置
 */
interface TextOmission {
    fun ellipsis(
        sequence: CharSequence = SpannableString("..."),
        maxLines: Int = 2,
        view: TextView
    )
}
