/*
 * TextView extension that hands the suffix and line limit to a TextOmission, defaulting to
 * OmissionDefaultImpl.
 */
package com.yy.mobile.util

import android.text.SpannableString
import android.widget.TextView

// 自定义文本省略号位置
@JvmOverloads
fun TextView.ellipsis(
    extend: CharSequence = SpannableString("..."),
    maxLines: Int = 2,
    impl: TextOmission = OmissionDefaultImpl(),
) {
    impl.ellipsis(extend, maxLines, this)
}
