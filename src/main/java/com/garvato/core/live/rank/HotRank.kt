/*
 * Fills a TextView with the given text, empty for null, and puts the shared icon on its left
 * unless icon is null.
 */
package com.garvato.core.live.rank

import android.graphics.drawable.Drawable
import android.widget.TextView

object HotRank {
    private const val TAG = "HotRank"
    var icon: Drawable? = null

    fun setTextAndIcon(textView: TextView?, string: String?) {
        textView?.text = string ?: ""
        textView?.setCompoundDrawablesWithIntrinsicBounds(icon ?: return, null, null, null)
    }
}
