/*
 * Registry keyed by message type: each MessageType maps to at most one IMarqueeStyle, and dispatch
 * forwards a message with its callback to that style's setStyle.
 */
package com.yy.mobile.ui.marquee

import androidx.collection.ArrayMap
import com.yy.mobile.ui.marquee.manager.MarqueeConfig.MessageType
import com.yy.mobile.ui.startask.TaskChannelMessage

object MarqueeTypeObserver {

    const val MESSAGE_TYPE_KEY = "message_type_key"

    private val styles = ArrayMap<MessageType, IMarqueeStyle>()

    /**
     * The first registration wins; a duplicate is dropped without being destroyed.
     */
    fun register(messageType: MessageType, style: IMarqueeStyle) {
        if (!styles.containsKey(messageType)) {
            styles[messageType] = style
        }
    }

    /**
     * Calls destroy on the style before removing the mapping; unknown types are ignored.
     */
    fun unregister(messageType: MessageType) {
        if (styles.containsKey(messageType)) {
            val marqueeStyle = styles[messageType]
            marqueeStyle?.destroy()
            styles.remove(messageType)
        }
    }

    operator fun contains(messageType: MessageType): Boolean {
        return styles.containsKey(messageType)
    }

    fun dispatch(messageType: MessageType, controller: MarqueeController, taskChannelMessage: TaskChannelMessage) {
        val marqueeStyle = styles[messageType]
        marqueeStyle?.setStyle(controller, taskChannelMessage, taskChannelMessage.callback)
    }

    /**
     * Destroys every registered style, then empties the map.
     */
    fun destroyAll() {
        for ((_, value) in styles) {
            value.destroy()
        }
        styles.clear()
    }

}
