/*
 * Supplies the channel models for a swipeable live room. Construction turns the launch
 * ChannelBaseParam into the current model and a SlipChannel, and the navigation methods ask that
 * SlipChannel for neighbouring channels, wrapping each one in a ValreLinDataModel with a join
 * extend map. The peek methods (next, current, hasNext, hasPrevious) only query getNextOrPrevItem.
 * moveToNext, observeCurrent and moveToPrevious first call reset, which pushes the latest servType
 * and SlipParam from ISlipChannelCore into the SlipChannel. Channels that cannot be resolved fall
 * back to the placeholder channelInfo, and handleNewIntent rebuilds state from a new intent's
 * extras.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.newslide.data.SlipChannel
import com.duowan.mobile.basemedia.watchlive.template.ChannelBaseParam
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.channel.slipchannel.ISlipChannelCore
import com.garvato.core.channel.slipchannel.SlipChannelInfo
import com.garvato.core.channel.slipchannel.SlipParam
import io.reactivex.Observable
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.api.util.StringUtils

class ChannelSlideDataCenter(
    channelBaseParam: ChannelBaseParam, fromMibLib: Boolean = false
) : IChannelModelCenter {

    private val logTag: String get() = "ModelCenter"

    //当前直播的数据模型
    private var currentModel: ValreLinDataModel
    /**
     * Created by the first initAndCheck and only updated after that; all navigation goes through
     * it.
     */
    private var slipChannel: SlipChannel? = null

    //默认的频道信息，取不到频道时兜底使用
    private var channelInfo = SlipChannelInfo(0, 0, 0, -1)

    // 实现 ChannelFilter 接口，过滤无效的直播
    //无效的频道：sid -> ssid
    private val ssidMap = ConcurrentHashMap<Long, Long>()
    /**
     * A new filter is built for each move call, but every filter reads the same ssidMap. accept is
     * true only when ssidMap maps this sid to this same ssid: an entry 10 -> 20 makes accept(10,
     * 20) true and accept(10, 21) false.
     */
    fun createFilter(): SlipChannel.ChannelFilter {
        return object : SlipChannel.ChannelFilter {
            override fun accept(sid: Long, ssid: Long): Boolean {
                val aLong = ssidMap[sid]
                val isInvalidate = aLong != null && aLong == ssid
                MLog.info(logTag, "ChannelFilter, invalid = $isInvalidate, sid = $sid, ssid = $ssid")
                return isInvalidate
            }
        }
    }

    var errorCodes = intArrayOf(12, 5, 0, 3, 403, 4000, 13, 14, 15, 22)

    init {
        MLog.info(logTag, "on create ModelCenter")
        // currentModel has no initializer, so it gets the placeholder channelInfo model here
        // before initAndCheck replaces it with the launch channel. channelInfo and ssidMap are
        // declared above this block, so they already exist at this point.
        currentModel = ValreLinDataModel(channelInfo, null)
        initAndCheck(channelBaseParam, fromMibLib)
    }

    /**
     * The intent's extras go through initAndCheck, which replaces currentModel and the SlipChannel
     * parameters, and the resulting channel then becomes the SlipChannel's current one. A null
     * intent, missing extras or a thrown exception skips that last update.
     */
    fun handleNewIntent(intent: Intent?) {
        MLog.info(logTag, "onNewIntent")
        val slipChannelInfo = createChannelInfoFromIntent(intent)
        if (slipChannelInfo != null) {
            slipChannel?.updateCurrentChannelInfo(slipChannelInfo)
        }
    }

    /**
     * Returns the model built at construction or by the latest handleNewIntent, including its
     * functionName and fromMinLib entries.
     */
    override fun first(): IBaseItemModel {
        return currentModel
    }

    override fun hasNext() = slipChannel?.getNextOrPrevItem(true) != null

    /**
     * Peeks without moving: the stored token is used as is. When there is no next item, the
     * placeholder channel is returned.
     */
    override fun next(): IBaseItemModel {
        val nextChannel = slipChannel?.getNextOrPrevItem(true) ?: channelInfo
        return ValreLinDataModel(nextChannel, buildJoinExtend(nextChannel, false))
    }

    /**
     * The emitted model always gets a freshly built join token. If SlipChannel reports an error,
     * the placeholder channelInfo model is emitted instead, so subscribers see onNext then
     * onComplete rather than an error.
     */
    override fun moveToNext(): Observable<out IBaseItemModel> {
        reset()
        return Observable.create<IBaseItemModel> { observer ->
            slipChannel?.let {
                it.moveToNextOrPrev(true, createFilter())?.subscribe({ channel ->
                    MLog.info(logTag, "nextChannel==channelInfo sid=${channel.sid}")
                    observer.onNext(ValreLinDataModel(channel, buildJoinExtend(channel, true)))
                    observer.onComplete()
                }, { error ->
                    MLog.info(logTag, "nextChannel==channelInfo is empty: ", error)
                    observer.onNext(
                        ValreLinDataModel(channelInfo, buildJoinExtend(channelInfo, true))
                    )
                    observer.onComplete()
                })
            }
        }
    }

    override fun hasPrevious() = slipChannel?.getNextOrPrevItem(false) != null

    /**
     * Uses SlipChannel's previous-direction item, falling back to channelInfo, with the same
     * peek-style token handling as next.
     */
    override fun current(): IBaseItemModel {
        val preChannel = slipChannel?.getNextOrPrevItem(false) ?: channelInfo
        return ValreLinDataModel(preChannel, buildJoinExtend(preChannel, false))
    }

    /**
     * Mirrors moveToNext in the previous direction: success and failure each emit one model and
     * then complete.
     */
    override fun observeCurrent(): Observable<out IBaseItemModel> {
        reset()
        return Observable.create<IBaseItemModel> { observer ->
            slipChannel?.let {
                it.moveToNextOrPrev(false, createFilter())?.subscribe( {
                    MLog.info(logTag, "preChannel==channelInfo sid=${it.sid}")
                    observer.onNext(ValreLinDataModel(it, buildJoinExtend(it, true)))
                    observer.onComplete()
                }, {
                    MLog.info(logTag, "preChannel==channelInfo is empty: ${it.message}")
                    observer.onNext(
                        ValreLinDataModel(channelInfo, buildJoinExtend(channelInfo, true))
                    )
                    observer.onComplete()
                })

            }
        }
    }

    /**
     * Delegates to SlipChannel.loadMore with isLoadData. With no SlipChannel, it emits false and
     * completes, so callers still get one result.
     */
    override fun moveToPrevious(isLoadData: Boolean): Observable<Boolean> {
        MLog.info(logTag, "load more data...")
        reset()
        return slipChannel?.loadMore(isLoadData) ?: Observable.create { e ->
            MLog.error(logTag, "request error, slipChannel is null")
            e.onNext(false)
            e.onComplete()
        }
    }

    /**
     * Reports unwatched channels before clearing the invalid-channel map; slipChannel itself stays
     * assigned.
     */
    override fun onDestroy() {
        MLog.info(logTag, "onDestroy")
        slipChannel?.reportUnwatchedChannels()
        ssidMap.clear()
    }

    /**
     * Builds the ChannelBaseParam from the extras and calls initAndCheck as a side effect before
     * returning. A templateId that does not parse becomes tpl -1, which later keeps
     * channel_templateId out of the extend maps.
     */
    private fun createChannelInfoFromIntent(intent: Intent?): SlipChannelInfo? {
        return try {
            val bundleParcelable: Bundle? = intent?.extras
            if (bundleParcelable != null) {
                val baseParam = ChannelBaseParam(bundleParcelable)
                initAndCheck(baseParam, false)
                val tpl = StringUtils.safeParseLong(baseParam.templateId, -1)
                SlipChannelInfo(baseParam.anchorUid, baseParam.sid, baseParam.ssid, tpl).apply {
                    videoStreamJsonStr = baseParam.streamJsonStr
                }
            } else null
        } catch (e: Exception) {
            MLog.error(logTag, "createChannelInfoFromIntent $e")
            null
        }
    }

    /**
     * 初始化频道滑动数据及检查
     */
    private fun initAndCheck(baseParam: ChannelBaseParam, fromIsMinLib: Boolean) {
        MLog.info(logTag, "initAndCheckSlipChannelInfo function=${baseParam.pluginName}")
        val slipCore = CoreFactory.getCore(ISlipChannelCore::class.java)
        // Without ISlipChannelCore, servType 0 and a default SlipParam are used.
        val servType = slipCore?.servType ?: 0
        val slipParam = slipCore?.slipParam ?: SlipParam()

        val slideChannel = createFirstChannelModel(baseParam)
        // The map always gets functionName, and gets fromMinLib = "1" only for MinLib launches. It
        // lacks the join token and the stream info that buildJoinExtend adds.
        val extendInfo = buildChannelExtend(slideChannel).apply {
            put("functionName", baseParam.pluginName)
            //标识是否从 MinLib 打开
            if (fromIsMinLib) {
                put("fromMinLib", "1")
            }
        }
        currentModel = ValreLinDataModel(slideChannel, extendInfo)
        // The first call creates the SlipChannel. Later calls from handleNewIntent only pass the
        // new channel and parameters through updateSlipInfoIfChanged.
        if (slipChannel == null) {
            slipChannel = SlipChannel(slideChannel, servType, slipParam)
        } else {
            slipChannel?.updateSlipInfoIfChanged(slideChannel, servType, slipParam)
        }
        //解析直播流
        slipChannel?.parseVideoStreamJson(slideChannel)
    }

    /**
     * 检查来源是否变化，并更新 SlipChannel 的信息
     */
    override fun reset() {
        // Reads servType and SlipParam fresh from ISlipChannelCore on every call, with the same
        // defaults as initAndCheck, and hands them, together with the current model's channel, to
        // updateSlipInfoIfChanged.
        MLog.info(logTag, "checkFromIsChange")
        val slipCore = CoreFactory.getCore(ISlipChannelCore::class.java)
        val servType = slipCore?.servType ?: 0
        val slipParam = slipCore?.slipParam ?: SlipParam()
        slipChannel?.updateSlipInfoIfChanged(currentModel.channelInfo, servType, slipParam)
    }

    private fun createFirstChannelModel(baseParam: ChannelBaseParam): SlipChannelInfo {
        var anchorUid = baseParam.anchorUid
        var slipParam = CoreFactory.getCore(ISlipChannelCore::class.java)?.slipParam
        // An anchorUid of 0 is replaced by SlipParam.firstEnterUid when the core provides a
        // SlipParam.
        if (anchorUid == 0L && slipParam != null) {
            anchorUid = slipParam.firstEnterUid
        }
        MLog.info(
            logTag, "createFirstChannelModel anchorUid=$anchorUid, sid=${baseParam.sid}, " +
                    "tpl=${baseParam.templateId}"
        )

        return SlipChannelInfo(
            anchorUid, baseParam.sid, baseParam.ssid, StringUtils.safeParseLong(baseParam.templateId, -1)
        ).apply {
            // The token comes from ChannelApi's reToken. img prefers pluginId and falls back to
            // channel_screenshot_url from ChannelApi's extendInfo when pluginId is null or empty.
            token = ChannelApi.Factory.get().reToken
            img = baseParam.pluginId
            if (FP.isNullOrEmpty(img)) {
                img = ChannelApi.Factory.get().extendInfo["channel_screenshot_url"]
            }
            videoStreamJsonStr = baseParam.streamJsonStr
            MLog.info(logTag, "CHANNEL_SCREENSHOT_URL=$img")
        }
    }

    private fun buildJoinExtend(
        channelInfo: SlipChannelInfo,
        needSetChannelToken: Boolean
    ): HashMap<String, String> {
        MLog.info(logTag, "createJoinChannelExtend needSetChannelToken=$needSetChannelToken")
        return HashMap<String, String>().apply {
            try {
                // Channels being moved to get a token from JoinChannelTokenUtil, built from the
                // stored token. Peeked channels reuse the stored token and leave the key out when
                // it is empty.
                if (needSetChannelToken) {
                    put("token", JoinChannelTokenUtil.createJoinChannelToken(channelInfo.token))
                } else if (!TextUtils.isEmpty(channelInfo.token)) {
                    put("token", channelInfo.token)
                }
                put("channel_from", 9.toString())
                put("channel_sub_from", 9.toString())
                put("channel_sid", channelInfo.sid.toString())
                put("channel_ssid", channelInfo.ssid.toString())
                // A tpl of -1, as in the placeholder channel, leaves channel_templateId out.
                if (channelInfo.tpl >= 0) {
                    put("channel_templateId", channelInfo.tpl.toString())
                }
                if (!TextUtils.isEmpty(channelInfo.img)) {
                    put("channel_screenshot_url", channelInfo.img)
                }
                put("CHANNEL_SLIDE_JOIN_CHANNEL", "true")
                var streamJson = channelInfo.videoStreamJsonStr
                //流信息为空时，由 streamInfo 转成 json
                if (FP.isNullOrEmpty(streamJson)) {
                    // When videoStreamJsonStr is null or empty, streamInfo serialized to JSON is
                    // used instead.
                    streamJson = JsonParser.toJson(channelInfo.streamInfo)
                }
                put("channel_stream_info", streamJson)
                if (!FP.isNullOrEmpty(channelInfo.tagActId)) {
                    put("tagActId", channelInfo.tagActId)
                }
                if (null != channelInfo.extLog) {
                    // Has its own try, so a failure serializing extLog only drops that key and the
                    // log line after it still runs.
                    try {
                        put("extLog", JsonParser.toJson(channelInfo.extLog))
                    } catch (e2: Exception) {
                        MLog.errorWithThrowableTag(logTag, "slog parse error", e2)
                    }
                }
                MLog.info(logTag, "extendInfo : $this")
            } catch (e: Exception) {
                // An exception returns the map with whatever keys were put before it was thrown.
                MLog.errorWithThrowableTag(logTag, "createJoinChannelExtend error:", e)
            }
        }
    }

    /**
     * Holds the same sid, ssid, template and screenshot keys as buildJoinExtend, without the
     * token, source, slide flag or stream entries; it is used only for the launch model.
     */
    private fun buildChannelExtend(channelInfo: SlipChannelInfo): HashMap<String, String> {
        return HashMap<String, String>().apply {
            try {
                put("channel_sid", channelInfo.sid.toString())
                put("channel_ssid", channelInfo.ssid.toString())
                if (channelInfo.tpl >= 0) {
                    put("channel_templateId", channelInfo.tpl.toString())
                }
                if (!TextUtils.isEmpty(channelInfo.img)) {
                    put("channel_screenshot_url", channelInfo.img)
                }
            } catch (e: Exception) {
                MLog.errorWithThrowableTag(logTag, "createChannelExtent error:", e)
            }
        }
    }
}
