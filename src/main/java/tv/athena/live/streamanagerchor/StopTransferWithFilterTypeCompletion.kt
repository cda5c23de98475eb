/*
 * Shared OpStopStreamV2 completion whose onComplete discards the success flag entirely.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streamanagerchor.service.OpStopStreamV2

internal object StopTransferWithFilterTypeCompletion : OpStopStreamV2.Completion {
    override fun onComplete(success: Boolean) {
    }
}
