/*
 * Background settings for a channel, held as an image string and a color string.
 */
package com.yy.minlib.fake.channelcfg.data

class ChannelBackgroundCfg(
        val img: String,
        val color: String
)
