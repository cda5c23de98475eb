/*
 * Lets a caller look up views by id through a delegate; the typed result is nullable.
 */
package com.yy.mobile.ui

import android.view.View

interface OnFindViewDelegate {
    fun <T : View> findViewById(id: Int): T?
}
