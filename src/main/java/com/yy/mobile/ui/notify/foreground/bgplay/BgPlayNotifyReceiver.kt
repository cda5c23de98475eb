/*
 * Turns notification button broadcasts into calls on a click listener. The play, close and
 * enter-app actions each map to one listener method.
 */
package com.yy.mobile.ui.notify.foreground.bgplay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BgPlayNotifyReceiver(private val mService: IBgPlayNotifyClickListener) : BroadcastReceiver() {

    companion object {
        const val TAG = "BgPlayNotifyReceiver"
        /**
         * A broadcast is only handled when its action equals one of these strings exactly.
         */
        const val ACTION_STOP_SERVICE = "com.duowan.mobile.STOP_SERVICE"
        const val ACTION_MEDIA_PLAY = "com.duowan.mobile.MEDIA_PLAY"
        const val ACTION_ENTER_APP = "com.duowan.mobile.ENTER_APP"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent, or any other action, falls through the when and is ignored.
        val action = intent?.action
        when (action) {
            ACTION_MEDIA_PLAY -> {
                mService.onPlayClick()
            }
            ACTION_STOP_SERVICE -> {
                mService.onCloseClick()
            }
            ACTION_ENTER_APP -> {
                // Only the enter-app action passes the receiving context on to the listener.
                mService.onEnterAppClick(context)
            }
        }
    }
}
