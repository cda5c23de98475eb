/*
 * Logs YLK channel lifecycle callbacks for the publisher without acting on them. Each entry uses
 * the publisher tag with a trailing space inside the brackets. Each message starts with a
 * hardcoded "anpe==" prefix, the same text as markerAnpe.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.LiveEventHandler

class PublisherLiveEventListener : LiveEventHandler {

    override fun onJoining(channel: Channel?) {
        AnchorLogWrapper.logInfo("$publisherTag ", "anpe== ylk onJoining $channel")
    }

    override fun onJoinFailed(statusCode: Int, message: String?) {
        AnchorLogWrapper.logInfo("$publisherTag ", "anpe== ylk onJoinFailed $statusCode, $message")
    }

    override fun onJoinSuccess(channel: Channel?) {
        AnchorLogWrapper.logInfo("$publisherTag ", "anpe== ylk onJoinSuccess $channel")
    }

    override fun onLeave() {
        AnchorLogWrapper.logInfo("$publisherTag ", "anpe== ylk onLeave ")
    }
}
