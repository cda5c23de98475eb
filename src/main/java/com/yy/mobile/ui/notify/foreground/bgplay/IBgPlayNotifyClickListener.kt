/*
 * Callback contract for the play, enter-app and close actions; onEnterAppClick takes a nullable
 * Context, so implementations must handle null.
 */
package com.yy.mobile.ui.notify.foreground.bgplay

import android.content.Context

interface IBgPlayNotifyClickListener {
    fun onPlayClick()
    fun onEnterAppClick(context: Context?)
    fun onCloseClick()
}
