/*
 * Process-wide registry that maps each MarqueePriority to one IMarqueeStyle and routes a channel
 * message to the style registered for its priority. The first style registered for a key is kept,
 * and removal calls destroy on it.
 */
package com.yy.mobile.ui.marquee

import androidx.collection.ArrayMap
import com.duowan.mobile.livebasebiz.event.MarqueePriority
import com.yy.mobile.ui.startask.TaskChannelMessage

object MarqueePriorityObserver {

    const val PRIORITY_KEY = "priority_key"

    private val styles = ArrayMap<MarqueePriority, IMarqueeStyle>()

    /**
     * A second registration for the same priority is ignored; unregister first to replace a style.
     */
    fun register(priority: MarqueePriority, style: IMarqueeStyle) {
        if (!styles.containsKey(priority)) {
            styles[priority] = style
        }
    }

    fun getStyle(priority: MarqueePriority): IMarqueeStyle? {
        return styles[priority]
    }

    fun unregister(priority: MarqueePriority) {
        if (styles.containsKey(priority)) {
            val marqueeStyle = styles[priority]
            marqueeStyle?.destroy()
            styles.remove(priority)
        }
    }

    fun destroyAll() {
        for ((_, value) in styles) {
            value.destroy()
        }
        styles.clear()

    }


    operator fun contains(priority: MarqueePriority): Boolean {
        return styles.containsKey(priority)
    }


    /**
     * Does nothing when no style is registered; the message's own callback is passed along.
     */
    fun dispatch(priority: MarqueePriority, controller: MarqueeController, taskChannelMessage: TaskChannelMessage) {
        val marqueeStyle = styles[priority]
        marqueeStyle?.setStyle(controller, taskChannelMessage, taskChannelMessage.callback)
    }

}
