/*
 * Base listener for private chat results and texts; both callbacks default to no-ops, so
 * subclasses override only what they need.
 */
package tv.athena.live.channel.api.listener

import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatTextEventArgs

abstract class AbsChatEventHandler {

    open fun onPrivateChatRes(privateChatResEventArgs: PrivateChatResEventArgs) {}

    open fun onPrivateChatText(privateChatTextEventArgs: PrivateChatTextEventArgs) {}
}
