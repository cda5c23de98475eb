/*
 * Lets media code ask whether a channel id is valid.
 */
package com.duowan.mobile.basemedia.size

interface IBaseMediaChannelInfoManager {
    fun isChannelValid(channelId: Long): Boolean
}
