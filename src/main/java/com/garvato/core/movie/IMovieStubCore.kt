/*
 * Declares a component that works on ChannelMessage values. It sorts each message into a
 * MessageType, decides whether the message is shown or filtered, and produces its text. It also
 * holds an integer state with a started check and covers user blocking and notification. Further
 * members handle text and type conversion, plus a lifecycle of init with a Context and destroy.
 */
package com.garvato.core.movie

import android.content.Context

import com.garvato.core.channel.ChannelMessage

public interface IMovieStubCore {
    public fun init(context: Context)

    public fun isUserBlocked(uid: Long): Boolean

    public fun getState(): Int

    public fun setState(state: Int)

    public fun getMessageText(channelMessage: ChannelMessage): String

    public fun getMessageType(channelMessage: ChannelMessage): IMovieStubCore.MessageType

    public fun shouldShow(channelMessage: ChannelMessage): Boolean

    public fun notifyUser(uid: Long, prompt: String)

    public fun convertText(text: String): String

    public fun isFiltered(channelMessage: ChannelMessage): Boolean

    public fun isStarted(): Boolean

    public fun mapType(type: Int): Int

    public fun destroy()

    public enum class MessageType {
        PublicChatMessage, GiftChannelMessage, EnterChannelMessage, SubscribeMessage, ShareMessage, Other
    }
}
