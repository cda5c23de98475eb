/*
 * Callback that receives a ready SVGAParser together with the channel message it belongs to.
 */
package com.yy.mobile.ui.marquee

import com.opensource.svgaplayer.SVGAParser
import com.yy.mobile.ui.startask.TaskChannelMessage

interface ISvgaDillCallback {
    fun onSvgaReady(it: SVGAParser, curr: TaskChannelMessage)

}
