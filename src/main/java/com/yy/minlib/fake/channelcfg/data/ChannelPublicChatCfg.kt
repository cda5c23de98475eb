/*
 * Public chat styling, with color strings for background, bulletin, nick and content, a bold flag,
 * and the bulletin entries.
 */
package com.yy.minlib.fake.channelcfg.data

class ChannelPublicChatCfg(
        val backgroundColor: String,
        val bulletinColor: String,
        val nickColor: String,
        val contentColor: String,
        val boldStyle: Boolean,
        val bulletin: ChannelBulletinCfg
)
