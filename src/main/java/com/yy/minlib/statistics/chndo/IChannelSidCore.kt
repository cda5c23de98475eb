/*
 * Exposes the current top and sub channel IDs as read-only values.
 */
package com.yy.minlib.statistics.chndo

interface IChannelSidCore {

    val sid: Long

    val ssid: Long
}
