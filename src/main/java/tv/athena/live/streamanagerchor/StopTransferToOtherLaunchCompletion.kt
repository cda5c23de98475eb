/*
 * Ties a LaunchCompletionWrapper to StopStreamResp through getMessageClass; the filter-type launch
 * completion returns the same class.
 */
package tv.athena.live.streamanagerchor

import protocol.stream_manager.nano.StreamAnchor2CThunder

import tv.athena.live.streambase.services.LaunchCompletionWrapper

class StopTransferToOtherLaunchCompletion : LaunchCompletionWrapper<StreamAnchor2CThunder.StopStreamResp>() {
    override fun getMessageClass(): Class<StreamAnchor2CThunder.StopStreamResp> {
        return StreamAnchor2CThunder.StopStreamResp::class.java
    }
}
