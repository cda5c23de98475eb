/*
 * Callbacks and view given to the appear animation: start, end and the view that moves.
 */
package com.yy.mobile.livebizwrapper.chatscreen.utils

import android.view.View

interface IAppearCtrl {

    fun onAnimStart()

    fun onAnimEnd()

    fun getTarget(): View?

}
