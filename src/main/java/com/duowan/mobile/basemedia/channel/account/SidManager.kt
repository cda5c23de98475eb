/*
 * Holds process-wide mutable sid and ssid values, each defaulting to zero.
 */
package com.duowan.mobile.basemedia.channel.account

object SidManager {

    var sid: Long = 0
    var ssid: Long = 0
}
