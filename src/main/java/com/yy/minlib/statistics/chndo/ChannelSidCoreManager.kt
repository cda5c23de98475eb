/*
 * Global holder for the IChannelSidCore that supplies channel IDs; null until assigned.
 */
package com.yy.minlib.statistics.chndo

object ChannelSidCoreManager {

    var core :IChannelSidCore ?= null

}
