/*
 * Holds a channel's bulletin as a list of text entries.
 */
package com.yy.minlib.fake.channelcfg.data

class ChannelBulletinCfg(
        val infos: List<String>
)
