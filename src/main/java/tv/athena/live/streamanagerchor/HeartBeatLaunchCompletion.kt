/*
 * Supplies StreamHeartBeatResp as the message class that LaunchCompletionWrapper asks for through
 * getMessageClass, tying this completion to heartbeat responses.
 */
package tv.athena.live.streamanagerchor

import protocol.stream_manager.nano.StreamAnchor2CThunder

import tv.athena.live.streambase.services.LaunchCompletionWrapper

class HeartBeatLaunchCompletion : LaunchCompletionWrapper<StreamAnchor2CThunder.StreamHeartBeatResp>() {
    override fun getMessageClass(): Class<StreamAnchor2CThunder.StreamHeartBeatResp> {
        return StreamAnchor2CThunder.StreamHeartBeatResp::class.java
    }
}
