/*
 * Styles a platform toast for the given context and text.
 */
package com.yy.mobile.ui.widget.toast

import android.content.Context
import android.widget.Toast

interface IToastCustomHelper {
    fun configStyle(context: Context, toast: Toast, text: CharSequence)
}
