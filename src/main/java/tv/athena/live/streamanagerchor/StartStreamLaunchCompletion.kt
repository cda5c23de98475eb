/*
 * Ties a LaunchCompletionWrapper to StartStreamResp by returning that class from getMessageClass,
 * for start-stream responses.
 */
package tv.athena.live.streamanagerchor

import protocol.stream_manager.nano.StreamAnchor2CThunder

import tv.athena.live.streambase.services.LaunchCompletionWrapper

class StartStreamLaunchCompletion : LaunchCompletionWrapper<StreamAnchor2CThunder.StartStreamResp>() {
    override fun getMessageClass(): Class<StreamAnchor2CThunder.StartStreamResp> {
        return StreamAnchor2CThunder.StartStreamResp::class.java
    }

}
