/*
 * Int constants for the background-play notification style, stored in
 * BgPlayChannelInfo.notifyType.
 */
package com.yy.mobile.ui.notify.foreground.bgplay

class BgPlayNotifyType {
    companion object {
        const val TYPE_PRIMARY = 1
        const val TYPE_SECONDARY = 2
    }
}
