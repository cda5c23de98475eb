/*
 * Strategy that styles a MarqueeController for one TaskChannelMessage; the observers call destroy
 * whenever a style is unregistered or cleared.
 */
package com.yy.mobile.ui.marquee

import com.yy.mobile.ui.startask.ChannelMessageCallback
import com.yy.mobile.ui.startask.TaskChannelMessage

interface IMarqueeStyle{

    fun setStyle(
        controller: MarqueeController,
        taskChannelMessage: TaskChannelMessage,
        callback: ChannelMessageCallback? = null
    )

    fun destroy()
}
