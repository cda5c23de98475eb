/*
 * Printer object taking a ShareStack of SlipChannelInfo; print has no output.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.data

import com.garvato.core.channel.slipchannel.SlipChannelInfo

object ChannelInfoStackPrinter {
    fun print(stack: ShareStack<SlipChannelInfo>) {
        // 暂不输出任何内容
    }
}
