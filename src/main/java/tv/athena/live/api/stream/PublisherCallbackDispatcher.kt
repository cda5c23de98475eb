/*
 * Forwards every event from a publisher to a set of registered handlers. Construction registers
 * this object with the given IPublisher, so publisher events arrive at the overrides here. Most
 * overrides forward the event unchanged through dispatchToHandlers to each handler added with
 * addPublishCallback; some first log it with the uid, sid, ssid and service environment.
 * onPublishSdkAuthResult only logs and forwards nothing. release empties the handler set, so
 * events that arrive afterwards reach no handler until one is added again.
 */
package tv.athena.live.api.stream

import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.Releasable
import tv.athena.live.api.log.LiveLog
import tv.athena.live.request.env.EnvHolder
import tv.athena.live.streamanagerchor.IPublisher
import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.YLKLocalVideoStats

/**
 * PublisherCallbackDispatcher is a dispatcher, it help dispatcher the publisher info to the
 * PublisherEventHandlerEx
 */
class PublisherCallbackDispatcher(publisher: IPublisher, val livekitChannelApi: ILiveKitChannelComponentApi) :
    PublisherEventHandlerEx, Releasable {

    companion object {
        const val TAG = "PublisherCallbackDispatcher"
    }

    init {
        publisher.addPublisherEventHandler(this)
    }

    /**
     * Membership follows the handlers' equals and hashCode, so a handler added twice is held once
     * and is dropped by a single removePublishCallback; the order in which handlers are called is
     * not fixed.
     */
    private val handlers = HashSet<PublisherEventHandlerEx>()

    fun addPublishCallback(handler: PublisherEventHandlerEx) {
        LiveLog.info(TAG, "addPublishCallback， handler = $handler")
        handlers.add(handler)
    }

    fun removePublishCallback(handler: PublisherEventHandlerEx) {
        LiveLog.info(TAG, "removePublishCallback， handler = $handler")
        handlers.remove(handler)
    }

    override fun onLocalVideoStats(stats: YLKLocalVideoStats?) {
        dispatchToHandlers { it.onLocalVideoStats(stats) }
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
        dispatchToHandlers { it.onFirstLocalVideoFrameSent(elapsed) }
    }

    override fun onVideoEncodeResolution(width: Int, height: Int) {
        dispatchToHandlers { it.onVideoEncodeResolution(width, height) }
    }

    override fun onAudioCaptureErrorEvent(uid: Long, errorType: Int) {
        // Capture errors are logged at error level before forwarding, unlike the other stats
        // events, which are forwarded without logging.
        LiveLog.error(TAG, "pcd==onAudioCaptureErrorEvent, uid = $uid, errorType = $errorType")
        dispatchToHandlers { it.onAudioCaptureErrorEvent(uid, errorType) }
    }

    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
        dispatchToHandlers { it.onFirstLocalAudioFrameSent(elapsed) }
    }

    override fun onSeiSendFail(failCode: Int) {
        dispatchToHandlers { it.onSeiSendFail(failCode) }
    }

    override fun onVideoUploadRateEvent(bitrate: Int, frameRate: Int) {
        dispatchToHandlers { it.onVideoUploadRateEvent(bitrate, frameRate) }
    }

    override fun onVideoEncodeType(type: VideoEncoderType?) {
        dispatchToHandlers { it.onVideoEncodeType(type) }
    }

    override fun onPublishSuccess(streamType: Int) {
        // buildLogInfo is evaluated on every call, so each log line reads the channel and uid as
        // they are at that moment.
        LiveLog.info(TAG, "pcd==onPublishSuccess, streamType = ${streamTypeName(streamType)}, ${buildLogInfo()}")
        dispatchToHandlers { it.onPublishSuccess(streamType) }
    }

    override fun onPublishFailed(streamType: Int, code: Int, message: String?) {
        LiveLog.error(TAG,
            "pcd==onPublishFailed, streamType = ${streamTypeName(streamType)}, code = $code, message = $message, ${buildLogInfo()}"
        )
        dispatchToHandlers { it.onPublishFailed(streamType, code, message) }
    }

    override fun onConnectionStatus(status: Int) {
        dispatchToHandlers { it.onConnectionStatus(status) }
    }

    override fun onStartPublish(streamType: Int) {
        LiveLog.info(TAG, "pcd==onStartPublish, streamType = ${streamTypeName(streamType)}, ${buildLogInfo()}")
        dispatchToHandlers { it.onStartPublish(streamType) }
    }

    override fun onStopPublish(streamType: Int) {
        LiveLog.info(TAG, "pcd==onStopPublish, streamType = ${streamTypeName(streamType)}, ${buildLogInfo()}")
        dispatchToHandlers { it.onStopPublish(streamType) }
    }

    override fun onPublishSdkAuthResult(result: Int) {
        // Only 10007 is suppressed; any other result is logged. In both cases the result is not
        // passed to the handlers.
        if (result == 10007) {
            // result 10007 is ignored without logging
            return
        }
        LiveLog.info(TAG, "onPublishSdkAuthResult result=$result")
    }

    override fun onPublishAuthFailed(
        isPublish: Boolean,
        bizAuthStreamType: Int,
        bizAuthResult: Int
    ) {
        // Any value other than 1 is labelled Audio in the log, so an unexpected value such as 7
        // also prints Audio; handlers still receive the raw bizAuthStreamType.
        val streamTypeDesc = if (bizAuthStreamType == 1) {
            "Video"
        } else {
            "Audio"
        }
        LiveLog.error(TAG, "onPublishAuthFailed, isPublish = $isPublish, bizAuthStreamType = $streamTypeDesc, bizAuthResult = $bizAuthResult")
        dispatchToHandlers { it.onPublishAuthFailed(isPublish, bizAuthStreamType, bizAuthResult) }
    }

    override fun onVideoUploadPackageLossRate(txPacketLossRate: Int, lastmileDelay: Int) {
        dispatchToHandlers { it.onVideoUploadPackageLossRate(txPacketLossRate, lastmileDelay) }
    }

    override fun onVideoDownloadPackageLossRate(rxPacketLossRate: Int, lastmileDelay: Int) {
        dispatchToHandlers { it.onVideoDownloadPackageLossRate(rxPacketLossRate, lastmileDelay) }
    }

    override fun onPublishLagNotify(lag: OnPublisherLag?) {
        dispatchToHandlers { it.onPublishLagNotify(lag) }
    }

    override fun onPublishAudioParams(thunderProfile: Int, params: String?) {
        dispatchToHandlers { it.onPublishAudioParams(thunderProfile, params) }
    }

    /**
     * Used only for log text: 2 gives "Video", while values with no case, such as 4, give
     * "Unknown". Handlers always receive the raw integer.
     */
    private fun streamTypeName(streamType: Int): String {
        return when (streamType) {
            1 -> "Audio"
            2 -> "Video"
            3 -> "Group"
            5 -> "BcAudio"
            else -> "Unknown"
        }
    }

    private fun buildLogInfo(): String {
        // getChannelInfo can return null, for example outside a channel; the safe calls below then
        // print sid = null and ssid = null instead of throwing.
        val channelInfo = livekitChannelApi.getChannelInfo()
        val uid = livekitChannelApi.getYLKLive().getUid()
        val env = EnvHolder.currentServiceEnv
        return " uid = $uid, " +
                "sid = ${channelInfo?.sid}, " +
                "ssid = ${channelInfo?.ssid}, " +
                "currentServiceEnv = $env"
    }

    /**
     * Iterates a snapshot of the set. A handler may add or remove callbacks from inside a
     * callback; such changes take effect from the next event.
     */
    private fun dispatchToHandlers(block: (PublisherEventHandlerEx) -> Unit) {
        // An exception thrown by one handler propagates out of forEach, so handlers later in the
        // snapshot do not receive that event.
        handlers.toList().forEach(block)
    }

    override fun release() {
        // Only the dispatcher's own handler set is cleared; addPublishCallback still works
        // afterwards and handlers added later receive the following events.
        handlers.clear()
    }
}
