/*
 * Adds and removes extra channels that the current publish is forwarded to. It keeps a list of
 * sid/ssid pairs with no repeats and turns each pair into a TransferInfo registered with the
 * publisher. Starting a forward sets lianmaiType on both the channel API and the publisher, then
 * switches to the quality config chosen for the forward type. If video is not yet Publishing, the
 * param is parked in pendingParam and applied by the publish-state handler once the state reaches
 * 2. Stopping unregisters the channels and, when asked and video is still publishing, restores the
 * saved extra params, lianmaiType 0 and the normal live config.
 */
package tv.athena.live.stream

import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.entity.ChannelNum
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.DefaultPublisherEventHandlerEx
import tv.athena.live.api.stream.ILiveStreamForwardApi
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.api.stream.param.ForwardStreamParam
import tv.athena.live.factory.LiveConfigFactory
import tv.athena.live.internal.LiveConfigHolder
import tv.athena.live.streamanagerchor.IPublisher
import tv.athena.live.streamanagerchor.bean.TransferInfo
import tv.athena.live.streamanagerchor.bean.VideoState
import tv.athena.live.streambase.model.Channel

/**
 * 多频道/跨频道直播实现
 */
internal class LiveStreamForwardApiImpl constructor(
    private val publisher: IPublisher,
    private val livekitChannelApi: ILiveKitChannelComponentApi,
    liveStreamPublishApi: ILiveStreamPublishApi
) : ILiveStreamForwardApi {

    private
    companion object {
        const val logTag = "LiveStreamForwardApiImpl lsf=="
    }

    /**
     * Forwarded channels, unique by sid plus ssid; adds, removes and the copy-and-clear in
     * stopAllForwardChannels run under lock.
     */
    private val channelNumList = mutableListOf<ChannelNum>()
    /**
     * Copy of the last start call's extraMap, or null when that map was null or empty;
     * resetToNormalLive replays it.
     */
    private var extraParams: MutableMap<String, Any>? = null
    private val lock = Any()
    /**
     * Forward param waiting for a successful publish; it is cleared when consumed or on reset.
     */
    private var pendingParam: ForwardStreamParam? = null

    init {
        liveStreamPublishApi.addPublisherEventHandler(object : DefaultPublisherEventHandlerEx() {
            override fun onPublishStateChange(changed: Boolean, oldState: Int, state: Int) {
                // 状态为 2 时, 处理等待中的转发参数
                if (state == 2) {
                    if (channelNumList.isNotEmpty()) {
                        val akapp = pendingParam
                        // Cleared before use, so a later state-2 event does not switch quality
                        // again for the same param.
                        pendingParam = null
                        akapp?.let {
                            livekitChannelApi.getYLKLive().setAvpParams(mapOf("lianmaiType" to akapp.type))
                            publisher.setBuzInfo(mapOf("lianmaiType" to akapp.type))
                            switchQualityForParam(akapp)
                        }

                    }
                }
            }

        })
    }


    /**
     * 开启多频道/跨频道推流
     */
    override fun startForwardChannels(forward: ForwardStreamParam): Int {
        LiveLog.info(
            logTag,
            "publishToOtherChannels called, forward = $forward, videoSate = ${publisher.getVideoState()},audioState = ${publisher.getAudioState()}"
        )

        // A null or empty list returns 2 before extraParams or any publisher setting is touched.
        if (forward.channelNum.isNullOrEmpty()) {
            LiveLog.info(logTag, "channelNum isEmpty")
            return 2
        }

        // 记录推流链接参数列表
        extraParams = copyParams(forward.extraMap)

        // extraParams was already replaced above, possibly with null; only a non-empty map is
        // pushed to the publisher.
        forward.extraMap?.takeIf { it.isNotEmpty() }?.let {
            publisher.setBuzInfo(it)
        }

        livekitChannelApi.getYLKLive().setAvpParams(mapOf("lianmaiType" to forward.type))
        publisher.setBuzInfo(mapOf("lianmaiType" to forward.type))

        // Channels are added and registered right away in both branches; only the quality switch
        // waits for publishing.
        if (publisher.getVideoState() == VideoState.Publishing) {
            // 当前是推流成功状态, 切换码率
            switchQualityForParam(forward)
        } else {
            // 当前是推流未成功状态, 等待推流成功后再切换码率
            LiveLog.warn(logTag, "Current Publish Have Not Success, HOLD ON AND WAITING")
            pendingParam = forward
        }
        // Repeats of a known sid/ssid are not added again, yet TransferInfo is still registered
        // for every channel in the request.
        addChannelNums(forward.channelNum!!)

        generateTransferInfo(forward.channelNum!!).forEach {
            publisher.registerTransferInfo(it)
        }

        // Returns 0 whatever switchQualityForParam returned, including when the switch was
        // deferred.
        return 0
    }


    /**
     * 关闭多频道/跨频道推流
     */
    override fun stopAllForwardChannels(autoReset: Boolean) {
        val videoState = publisher.getVideoState()
        // Copy and clear happen in one locked block, so a concurrent add lands either in the
        // snapshot or in the fresh list.
        val temp = synchronized(lock) {
            channelNumList.toMutableList().also { channelNumList.clear() }
        }
        if (temp.isEmpty()) {
            LiveLog.warn(logTag, "stopAllForwardChannels called, ChannelNumList Is Empty, Ignore")
            return
        }

        LiveLog.info(logTag, "stopAllForwardChannels called, temp = $temp, videoState = $videoState")
        generateTransferInfo(temp).forEach {
            publisher.unRegisterTransferInfo(it)
        }
        // videoState was read before the list was cleared, and reset runs only if it was
        // Publishing at that moment.
        if (autoReset && videoState == VideoState.Publishing) {
            resetToNormalLive()
        }
    }


    /**
     * 关闭多频道/跨频道推流
     */
    override fun stopForwardChannels(channelNum: List<ChannelNum>, autoReset: Boolean) {
        val videoState = publisher.getVideoState()
        if (channelNumList.isEmpty()) {
            LiveLog.info(logTag, "stopForwardChannels, ChannelNumList Is Empty, Ignore")
            return
        }

        LiveLog.info(
            logTag,
            "stopForwardChannels, channelNum = $channelNum, autoReset = $autoReset, videoState = $videoState"
        )
        // TransferInfo is built from the requested list, not only from entries that
        // removeChannelNums found.
        removeChannelNums(channelNum)
        generateTransferInfo(channelNum).forEach {
            publisher.unRegisterTransferInfo(it)
        }

        // 已经没有进行转发的流, 恢复到普通码率推流
        if (autoReset && channelNumList.isEmpty() && videoState == VideoState.Publishing) {
            resetToNormalLive()
        }
    }


    private fun addChannelNums(channelNums: List<ChannelNum>) {
        synchronized(lock) {
            channelNums.forEach { channelNum ->
                if (channelNumList.none {
                        it.getSid() == channelNum.getSid() && it.getSsid() == channelNum.getSsid()
                    }) {
                    channelNumList.add(channelNum)
                }
            }
        }
    }

    private fun removeChannelNums(channelNums: List<ChannelNum>) {
        synchronized(lock) {
            channelNums.forEach { channelNum ->
                channelNumList.find {
                    it.getSid() == channelNum.getSid() && it.getSsid() == channelNum.getSsid()
                }?.let {
                    channelNumList.remove(it)
                }
            }
        }
    }


    /**
     * Returns 1 when no config fits the type and 3 for a zero width or height. Otherwise it
     * returns the publisher's switchQuality result. Only a config that passes both checks is
     * stored in LiveConfigHolder.
     */
    private fun switchQualityForParam(akpp: ForwardStreamParam): Int? {
        val liveConfig =
            LiveConfigFactory.create(publisher.getBusinessConfig())
                .selectLiveConfig(
                    akpp.type,
                    akpp.liveConfigSwitchCallback,
                )
        if (liveConfig == null)
        {
            LiveLog.error(logTag, "liveConfig is null")
            return 1
        }

        if(liveConfig.width == 0 || liveConfig.height == 0){
            LiveLog.error(logTag, "invalid liveConfig, video publish failure")
            return 3
        }


        LiveConfigHolder.updateLiveConfig(liveConfig)

        LiveLog.info(logTag, "switchQuality, liveConfig = $liveConfig")
        return publisher.switchQuality(liveConfig)
    }

    /**
     * 转换为组件的数据
     */
    private fun generateTransferInfo(channels: List<ChannelNum>): List<TransferInfo> {
        LiveLog.info(logTag, "generateTransferInfo, channelNum = $channels")
        val transferInfos = mutableListOf<TransferInfo>()
        for (channelinfo in channels) {
            // For example, media type 1 forwards video, 3 gives Nil, and 2 or any other value
            // forwards audio.
            val filterType = when (channelinfo.getMediaType()) {
                1 -> TransferInfo.FilterType.Video
                3 -> TransferInfo.FilterType.Nil
                else -> TransferInfo.FilterType.Audio
            }

            transferInfos.add(
                TransferInfo(
                    0, Channel(channelinfo.getSid(), channelinfo.getSsid()),
                    1,
                    filterType
                )
            )
        }
        return transferInfos
    }

    private fun copyParams(params: Map<String, Any>?): MutableMap<String, Any>? {
        // The copy keeps later changes to the caller's map out of extraParams, and keeps
        // resetToNormalLive's edit out of the caller's map.
        return if (params.isNullOrEmpty()) {
            null
        } else {
            HashMap<String, Any>(params)
        }
    }

    private fun resetToNormalLive() {
        pendingParam = null
        // Stored params are replayed with lianmaiParams replaced by an empty map when that key
        // exists, before lianmaiType goes back to 0.
        extraParams?.let {
            // 恢复推流参数列表
            if (it.isNotEmpty()) {
                if (it.containsKey("lianmaiParams")) {
                    it["lianmaiParams"] = mapOf<String, Any?>()
                }
                publisher.setBuzInfo(it)
            }
        }
        publisher.setBuzInfo(mapOf("lianmaiType" to 0))
        // 恢复普通直播的码率推流
        val liveConfig = LiveConfigHolder.getNormalLiveConfig()
        LiveLog.info(logTag, "resetToNormalLive called,type = ${0}, normalLiveConfig = $liveConfig")
        LiveConfigHolder.updateLiveConfig(liveConfig)
        publisher.switchQuality(liveConfig)
    }
}
