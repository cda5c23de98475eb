/*
 * Translates result and statistics objects from the Thunder SDK's event handler and notification
 * types into the matching AthThunderEventHandler and AthThunderNotification types, with one
 * function per type in the companion object. Every function returns null for a null input.
 * Otherwise it builds a fresh target object and copies the listed fields by name. Any target field
 * that is not listed keeps whatever its constructor gives it. The functions share no state and can
 * be called in any order.
 */
package tv.athena.live.thunderimpl.converter

import com.thunder.livesdk.ThunderEventHandler
import com.thunder.livesdk.ThunderNotification
import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.entity.AthThunderNotification

class AthConverter {
    companion object {
        /**
         * Only temp is carried across, and every other field of the target RoomStats stays at its
         * default. A field added to both classes also needs a line here before it reaches the Ath
         * side.
         */
        fun convertRoomStats(roomStats: ThunderEventHandler.RoomStats?): AthThunderEventHandler.RoomStats? {
            // The early exit keeps the null in, null out contract, so the let below always runs on
            // a non-null value.
            roomStats ?: return null
            return roomStats.let {
                AthThunderEventHandler.RoomStats().apply {
                    temp = it.temp
                }
            }
        }

        fun convertNotificationRoomStats(roomStats: ThunderNotification.RoomStats?): AthThunderNotification.RoomStats? {
            roomStats ?: return null

            return roomStats.let {
                // Unlike the other converters, this one passes values by position. The argument
                // order must match the parameter order of the AthThunderNotification.RoomStats
                // constructor. Where neighbouring parameters share a type, a swapped pair would
                // still compile and would silently exchange values such as txBytes and rxBytes.
                AthThunderNotification.RoomStats(
                    it.totalDuration,
                    it.txBitrate,
                    it.rxBitrate,
                    it.txBytes,
                    it.rxBytes,
                    it.txAudioBytes,
                    it.rxAudioBytes,
                    it.txVideoBytes,
                    it.rxVideoBytes,
                    it.txAudioBitrate,
                    it.rxAudioBitrate,
                    it.txVideoBitrate,
                    it.rxVideoBitrate,
                    it.lastmileDelay,
                    it.txPacketLossRate,
                    it.rxPacketLossRate,
                    it.serverIpType,
                    it.localIpStack
                )
            }
        }

        fun convertAudioVolumeInfo(config: ThunderEventHandler.AudioVolumeInfo?): AthThunderEventHandler.AudioVolumeInfo? {
            config ?: return null
            return config.let {
                AthThunderEventHandler.AudioVolumeInfo().apply {
                    // pts, uid and volume are copied unchanged, with no scaling or range check on
                    // volume.
                    pts = it.pts
                    uid = it.uid
                    volume = it.volume
                }
            }
        }

        fun convertLocalVideoStats(config: ThunderEventHandler.LocalVideoStats?): AthThunderEventHandler.LocalVideoStats? {
            config ?: return null
            return config.let {
                // Each listed field is copied unchanged, including codecType and encodedType, with
                // no translation between the two SDKs' values.
                AthThunderEventHandler.LocalVideoStats().apply {
                    sentBitrate = it.sentBitrate
                    sentFrameRate = it.sentFrameRate
                    renderOutputFrameRate = it.renderOutputFrameRate
                    targetBitRate = it.targetBitRate
                    targetFrameRate = it.targetFrameRate
                    qualityAdaptIndication = it.qualityAdaptIndication
                    encoderOutputFrameRate = it.encoderOutputFrameRate
                    encodedBitrate = it.encodedBitrate
                    encodedFrameWidth = it.encodedFrameWidth
                    encodedFrameHeight = it.encodedFrameHeight
                    encodedFrameCount = it.encodedFrameCount
                    encodedType = it.encodedType
                    codecType = it.codecType
                    configBitRate = it.configBitRate
                    configFrameRate = it.configFrameRate
                    configWidth = it.configWidth
                    configHeight = it.configHeight
                }
            }
        }

        fun convertLocalAudioStats(config: ThunderEventHandler.LocalAudioStats?): AthThunderEventHandler.LocalAudioStats? {
            config ?: return null
            return config.let {
                // This return inside let exits convertLocalAudioStats directly. The result is the
                // same as returning the let value, as convertAudioVolumeInfo does.
                return AthThunderEventHandler.LocalAudioStats().apply {
                    encodedBitrate = it.encodedBitrate
                    numChannels = it.numChannels
                    sendSampleRate = it.sendSampleRate
                    sendBitrate = it.sendBitrate
                    enableVad = it.enableVad
                }
            }
        }

        fun convertRemoteVideoStats(config: ThunderEventHandler.RemoteVideoStats?): AthThunderEventHandler.RemoteVideoStats? {
            config ?: return null
            return config.let {
                return AthThunderEventHandler.RemoteVideoStats().apply {
                    delay = it.delay
                    width = it.width
                    height = it.height
                    receivedBitrate = it.receivedBitrate
                    decoderOutputFrameRate = it.decoderOutputFrameRate
                    rendererOutputFrameRate = it.rendererOutputFrameRate
                    packetLossRate = it.packetLossRate
                    // rxStreamType, codecType and decodedType are assigned raw, so both SDK types
                    // must encode these values the same way for the copy to keep its meaning.
                    rxStreamType = it.rxStreamType
                    totalFrozenTime = it.totalFrozenTime
                    frozenRate = it.frozenRate
                    codecType = it.codecType
                    decodedType = it.decodedType
                }
            }
        }

        fun convertRemoteAudioStats(config: ThunderEventHandler.RemoteAudioStats?): AthThunderEventHandler.RemoteAudioStats? {
            config ?: return null
            return config.let {
                return AthThunderEventHandler.RemoteAudioStats().apply {
                    // quality and the delay figures are copied as they are, with no range check or
                    // unit conversion.
                    quality = it.quality
                    networkTransportDelay = it.networkTransportDelay
                    jitterBufferDelay = it.jitterBufferDelay
                    totalDelay = it.totalDelay
                    frameLossRate = it.frameLossRate
                    numChannels = it.numChannels
                    receivedSampleRate = it.receivedSampleRate
                    receivedBitrate = it.receivedBitrate
                    totalFrozenTime = it.totalFrozenTime
                    frozenRate = it.frozenRate
                }
            }
        }

        fun convertDeviceStats(config: ThunderEventHandler.DeviceStats?): AthThunderEventHandler.DeviceStats? {
            config ?: return null
            return config.let {
                return AthThunderEventHandler.DeviceStats().apply {
                    // The four usage figures are copied without normalising, so their units are
                    // whatever the Thunder SDK reports.
                    cpuTotalUsage = it.cpuTotalUsage
                    cpuAppUsage = it.cpuAppUsage
                    memoryAppUsage = it.memoryAppUsage
                    memoryTotalUsage = it.memoryTotalUsage
                }
            }
        }

        fun convertMixAudioInfo(config: ThunderEventHandler.MixAudioInfo?): AthThunderEventHandler.MixAudioInfo? {
            config ?: return null
            return config.let {
                return AthThunderEventHandler.MixAudioInfo().apply {
                    uid = it.uid
                    volume = it.volume
                }
            }
        }

        fun convertMixVideoInfo(config: ThunderEventHandler.MixVideoInfo?): AthThunderEventHandler.MixVideoInfo? {
            config ?: return null
            return config.let {
                // The crop and layout rectangles are copied field by field, together with zOrder
                // and alpha, with no bounds check against width and height.
                return AthThunderEventHandler.MixVideoInfo().apply {
                    uid = it.uid
                    width = it.width
                    height = it.height
                    cropX = it.cropX
                    cropY = it.cropY
                    cropW = it.cropW
                    cropH = it.cropH
                    layoutX = it.layoutX
                    layoutY = it.layoutY
                    layoutW = it.layoutW
                    layoutH = it.layoutH
                    zOrder = it.zOrder
                    alpha = it.alpha
                }
            }
        }
    }
}
