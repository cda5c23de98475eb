/*
 * Mutable holder for what a background-play notification shows about the current channel.
 */
package com.yy.mobile.ui.notify.foreground.bgplay

import android.graphics.Bitmap
import com.garvato.core.channel.ChannelInfo

class BgPlayChannelInfo {
    var enabled = false
    var position: Long = 0
    var duration: Long = 0
    /**
     * Nullable, but starts as an empty string rather than null.
     */
    var title: String? = ""
    var subtitle: String? = ""
    /**
     * Takes BgPlayNotifyType constants and defaults to TYPE_PRIMARY.
     */
    var notifyType = BgPlayNotifyType.TYPE_PRIMARY
    var startTime = 0L
    var bitmap: Bitmap? = null
    var channelMode: ChannelInfo.ChannelMode = ChannelInfo.ChannelMode.MicQueue_Mode
}
