/*
 * Callback that receives an OnFindViewDelegate, or null, for later view lookups.
 */
package com.yy.mobile.ui

interface OnSetFindViewDelegateListener {
    fun setFindViewDelegate(delegate: OnFindViewDelegate?)
}
