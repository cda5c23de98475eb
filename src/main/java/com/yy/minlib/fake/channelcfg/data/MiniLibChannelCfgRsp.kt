/*
 * Response wrapper that carries a code and message alongside the channel config payload.
 */
package com.yy.minlib.fake.channelcfg.data

class MiniLibChannelCfgRsp(
        val code: Int,
        val message: String,
        val data: MiniLibChannelCfg
)
