/*
 * Open no-op base for marquee styles: both methods are empty, so dispatching a message to it
 * changes nothing, and subclasses override only what they need.
 */
package com.yy.mobile.ui.marquee

import com.yy.mobile.ui.startask.ChannelMessageCallback
import com.yy.mobile.ui.startask.TaskChannelMessage

open class DefaultMarqueeStyle : IMarqueeStyle {

    override fun setStyle(
        controller: MarqueeController,
        taskChannelMessage: TaskChannelMessage,
        callback: ChannelMessageCallback?
    ) {

    }

    override fun destroy() {

    }


}
