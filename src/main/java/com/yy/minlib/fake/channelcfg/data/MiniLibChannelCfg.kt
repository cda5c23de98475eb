/*
 * Channel config that pairs a tpl number with background and public chat settings.
 */
package com.yy.minlib.fake.channelcfg.data

class MiniLibChannelCfg(
        val tpl: Long,
        val background: ChannelBackgroundCfg,
        val publicChat: ChannelPublicChatCfg
)
