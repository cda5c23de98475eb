/*
 * Extends IPublisherApi with the anchor-side publishing controls. It covers starting and stopping
 * audio, video and group streams, registering transfer targets and attaching business data and
 * SEI. It also gives access to the camera, microphone and audio filter helpers. There are two
 * kinds of event handler: one set by setEventHandler, and extra live-kit handlers added beside it.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.api.stream.PublisherEventHandlerEx
import tv.athena.live.streamanagerchor.api.IPublisherApi
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.TransferInfo

interface IPublisher : IPublisherApi {
    /**
     * 设置自己的声音流位置
     * @param index 位置
     */
    abstract fun setMicNo(index: Int): Int

    /**
     * 设置推流器事件通知
     *
     * @param handler 事件处理器
     */
    abstract fun setEventHandler(handler: PublisherEventHandler): Int

    /**
     * Adds a live-kit handler next to the one setEventHandler sets; adding it twice keeps one entry.
     */
    abstract fun addPublisherEventHandler(handler: PublisherEventHandlerEx)

    /**
     * Most start and stop calls return Int status codes; getAudioFilter and getMicrophone return
     * nullable values, so callers must handle their absence.
     */
    abstract fun startVideoPublish(config: LiveConfig): Int

    abstract fun unRegisterTransferInfo(info: TransferInfo): Int

    abstract fun getCamera(): IYLKCamera

    abstract fun clearBuzMap(map: Map<String, Any>?)

    abstract fun stopGroupPublish(): Int

    abstract fun registerTransferInfo(info: TransferInfo): Int

    abstract fun setBuzInfo(map: Map<String, Any>)

    abstract fun startAudioPublish(): Int

    abstract fun startGroupPublish():Int

    abstract fun getAudioFilter(): IAudioFilter?

    abstract fun getMicrophone(): IMicrophone?

    abstract fun sendSeiInfo(sei : ByteArray?)

    abstract fun stopAudioPublish(): Int

    abstract fun stopVideoPublish(): Int
}
