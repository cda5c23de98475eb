/*
 * Config data holder with one integer treat field, 0 by default.
 */
package com.duowan.mobile.basemedia.api.channel.config

class HeatBeatCheckTreat {
    var treat: Int = 0
}
