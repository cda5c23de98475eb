/*
 * Callback that receives the new visibility value of a shopping entry view.
 */
package com.yy.mobile.ui.bottomviewbusiness.shopping

interface OnVisibilityChangedListener{
    fun onVisibilityChanged(visibility:Int);
}
