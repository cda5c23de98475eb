/*
 * Keeps the latest playing-info response and the last hot-topic list, and turns entertainment
 * protocol requests and broadcasts into Flowables delivered on the main thread. At construction it
 * registers the protocol classes with ProtosMapper and subscribes to two broadcasts. Playing-info
 * broadcasts and clearCache answers both pass through handleChnPlayingInfo, which keeps a response
 * only if it is for the current channel, has result 0 and is not older than the cached one, then
 * posts an RxBus event. Operate notifications for the current channel are repackaged and posted on
 * RxBus without caching. The request methods build a request, send it with sendEntRequest, map the
 * answer to HotChatOperateInfo where needed and observe on the main thread, while release drops
 * both caches.
 */
package com.garvato.core.hotchat

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.hotchat.event.HotChat_POperateNotify_EventArgs
import com.garvato.core.hotchat.event.HotChat_PQryChnPlayingInfoRsp_EventArgs
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class HotChatCoreImpl : AbstractBaseCore(), IHotChatCore {

    companion object {
        const val TAG = "HotChatCoreImpl"
    }

    /**
     * Latest accepted playing-info response. It is null until the first one is accepted and again
     * after release, and while it is null any timestamp is accepted.
     */
    private var playingInfo: PQryChnPlayingInfoRsp? = null
    /**
     * Last topic list from a hot-topic response. It is written inside the request's map step, so
     * the write happens on whatever thread the response arrives on. It is null until the first
     * answer and after release.
     */
    private var hotTopics: List<StHotTopicInfo>? = null

    /**
     * Protocol classes are registered before the two broadcast subscriptions below are opened.
     */
    init {
        ProtosMapper.registerProtocols(
            PHeartBeatReq::class.java, PHeartBeatRsp::class.java,
            PQryUserApplyListReq::class.java, PQryUserApplyListRsp::class.java,
            POperateNotify::class.java, PQryHotChatTopicReq::class.java, PQryHotChatTopicRsp::class.java,
            PQryHotChatCfgReq::class.java, PQryHotChatCfgRsp::class.java,
            PUserOperateReq::class.java, PUserOperateRsp::class.java,
            PQryChnPlayingInfoReq::class.java, PQryChnPlayingInfoRsp::class.java,
            PAnchorOperateReq::class.java, PAnchorOperateRsp::class.java
        )
        // resetState opens the playing-info broadcast subscription. Each further call adds another
        // subscription, and then every later broadcast is handled once per subscription.
        resetState()

        registerOperateNotify()
    }

    /**
     * Reads topSid and subSid from the current channel and requires both to match. Callers pass 0
     * for a null id, so a message without ids matches only when the current sids are also 0.
     */
    private fun isCurrentChannel(topCid: Long, subCid: Long): Boolean {
        val topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
        val subSid = ChannelApi.Factory.get().currentChannelInfo.subSid
        return topCid == topSid && subCid == subSid
    }

    /**
     * Public, and each call adds one more subscription to POperateNotify broadcasts. Errors go to
     * the RxUtils error consumer and do not reach handleOperateNotify.
     */
    fun registerOperateNotify() {
        registerBroadcast(POperateNotify::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                MLog.info(TAG, "registerPOperateNotify $it")
                handleOperateNotify(it)
            }, RxUtils.errorConsumer("HotChatCoreImpl", "registerPOperateNotify error"))
    }

    /**
     * Subscribes to PQryChnPlayingInfoRsp broadcasts and hands each one, on the main thread, to
     * handleChnPlayingInfo with isRegister true, so the posted event marks it as a pushed
     * response.
     */
    override fun resetState() {
        registerBroadcast(PQryChnPlayingInfoRsp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                MLog.info(TAG, "registerPChnPlayingNotify $it")
                handleChnPlayingInfo(it, true)
            }, RxUtils.errorConsumer("HotChatCoreImpl", "registerPChnPlayingNotify error"))
    }

    /**
     * Sends a playing-info query tagged clientType=android and feeds the answer to
     * handleChnPlayingInfo with isRegister false. It removes no cached state itself, and a failed
     * request is only logged.
     */
    override fun clearCache() {
        MLog.info(TAG, "reqPQryChnPlayingInfoReq")
        val req = PQryChnPlayingInfoReq().apply {
            params["clientType"] = "android"
        }
        sendEntRequest(PQryChnPlayingInfoRsp::class.java, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "reqPQryChnPlayingInfoReq $it")
                handleChnPlayingInfo(it, false)
            }, { MLog.error(TAG, "reqPQryChnPlayingInfoReq error $it") })
    }

    /**
     * Checks run in order: channel match, then result, then timestamp. A response that fails any
     * check is dropped without touching playingInfo or posting an event.
     */
    private fun handleChnPlayingInfo(it: PQryChnPlayingInfoRsp, isRegister: Boolean) {
        if (!isCurrentChannel(it.topCid?.toLong() ?: 0L, it.subCid?.toLong()
                ?: 0L)
        ) {
            MLog.info(TAG, "isCurrentChannel false")
            return
        }
        // A null result gives null here, which is not 0, so such a response is dropped just like a
        // non-zero result.
        if (it.result?.toInt() != 0) {
            return
        }
        // Uses >=, so an equal timestamp replaces the cache and posts again. With a cached 100, an
        // incoming 100 is accepted and 99 is logged as out of date. A null timestamp counts as 0
        // on either side.
        if (playingInfo == null
            || (it.timeStamp?.toLong()
                ?: 0L) >= (playingInfo?.timeStamp?.toLong() ?: 0L)
        ) {
            playingInfo = it
            RxBus.getDefault().post(HotChat_PQryChnPlayingInfoRsp_EventArgs(it, isRegister))
        } else {
            MLog.info(TAG, "timeStamp out of date")
        }
    }

    /**
     * Has no timestamp or result check and keeps no cache, so every notification for the current
     * channel is posted. The cids are compared as Long here but passed on as Int.
     */
    private fun handleOperateNotify(it: POperateNotify) {
        if (!isCurrentChannel(it.topCid?.toLong() ?: 0L, it.subCid?.toLong()
                ?: 0L)
        ) {
            MLog.info(TAG, "isCurrentChannel false")
            return
        }
        RxBus.getDefault().post(HotChat_POperateNotify_EventArgs(
            HotChatOperateNotifyInfo(
                it.type?.toInt(),
                it.topCid?.toInt(),
                it.subCid?.toInt(),
                it.timeStamp?.toLong(),
                it.msgInfo,
                it.extendInfo
            )
        ))
    }

    /**
     * Updates the cache only for a strictly newer timestamp. With a cached 100, an incoming 100
     * keeps the old response. Unlike handleChnPlayingInfo, it checks neither channel nor result
     * and posts no event.
     */
    override fun onQueryChnPlayingInfo(it: PQryChnPlayingInfoRsp?) {
        if (it == null) {
            return
        }
        val timestamp = it.timeStamp?.toLong() ?: 0L
        val playInfoTimStamp = playingInfo?.timeStamp?.toLong() ?: 0L
        if (timestamp > playInfoTimStamp) {
            playingInfo = it
        }
    }

    /**
     * Returns the cached response as it stands, which may be null before the first accepted
     * response or after release.
     */
    override fun getChnPlayingInfo(): PQryChnPlayingInfoRsp? {
        return playingInfo
    }

    /**
     * Sends a heartbeat and returns the raw response on the main thread. seatId 0 and reqId null
     * are left out of extendInfo, and userType is always sent. For example, seatId 3, reqId null
     * and userType 1 give {seatId=3, userType=1}.
     */
    override fun reqPHeartBeatReq(
        seatId: Int,
        userType: Int,
        reqId: Int?
    ): Flowable<PHeartBeatRsp> {
        val req = PHeartBeatReq().apply {
            if (seatId != 0) {
                extendInfo["seatId"] = seatId.toString()
            }
            if (reqId != null) {
                extendInfo["reqId"] = reqId.toString()
            }
            extendInfo["userType"] = userType.toString()
        }
        MLog.info(TAG, "reqPHeartBeatReq ${req.extendInfo}")
        return sendEntRequest(PHeartBeatRsp::class.java, req)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends an anchor operate request with the fixed type OPT_TYPE_1 and returns the unmapped
     * PAnchorOperateRsp on the main thread.
     */
    override fun observeAnchorOperate(): Flowable<PAnchorOperateRsp> {
        val req = PAnchorOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_1.type)
        }
        return sendEntRequest(PAnchorOperateRsp::class.java, req)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The cache is read when this method is called, not at subscription. With a cache, the cached
     * list is emitted first and the fresh list second. The fresh list is moved to the main thread
     * on both paths.
     */
    override fun observeHotTopics(): Flowable<List<StHotTopicInfo>> {
        // The map stores the list before observeOn, off the main thread. A response with null
        // listInfo makes the !! throw, and the stream ends with that NullPointerException as its
        // error.
        val reqHotTopics =
            sendEntRequest(PQryHotChatTopicRsp::class.java, PQryHotChatTopicReq())
                .map {
                    hotTopics = it.listInfo
                    hotTopics!!
                }
        val cache = hotTopics
        if (cache == null) {
            return reqHotTopics.observeOn(AndroidSchedulers.mainThread())
        }
        // concat subscribes to the request only after the cached list is emitted. Flowable.just
        // emits on the subscribing thread, so only the fresh list is moved to the main thread.
        return Flowable.concat(
            Flowable.just(cache),
            reqHotTopics.observeOn(AndroidSchedulers.mainThread())
        )
    }

    /**
     * Sends a user operate request carrying only the given type. The answer's uid fills the id
     * slot of HotChatOperateInfo, and the mapping runs before the switch to the main thread.
     */
    override fun observeOperateInfo(type: Int): Flowable<HotChatOperateInfo> {
        val req = PUserOperateReq().also { it.type = Uint32(type) }
        return sendEntRequest(PUserOperateRsp::class.java, req)
            .map {
                MLog.info(TAG, "$it")
                HotChatOperateInfo(
                    it.type?.toInt(),
                    it.uid?.toLong(),
                    it.topCid?.toInt(),
                    it.subCid?.toInt(),
                    it.extendInfo,
                    it.getErrMsgOrDefault()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same as observeOperateAlt's user counterpart but on the anchor protocol, so the id slot is
     * filled from anchorId instead of uid.
     */
    override fun observeOperateAlt(type: Int): Flowable<HotChatOperateInfo> {
        val req = PAnchorOperateReq().apply {
            this.type = Uint32(type)
        }
        MLog.info(TAG, "reqHotChatAnchorOperate $req")
        return sendEntRequest(PAnchorOperateRsp::class.java, req)
            .map {
                MLog.info(TAG, "reqHotChatAnchorOperate res $it")
                HotChatOperateInfo(
                    it.type?.toInt(),
                    it.anchorId?.toLong(),
                    it.topCid?.toInt(),
                    it.subCid?.toInt(),
                    it.extendInfo,
                    it.getErrMsgOrDefault()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * User operate with type OPT_TYPE_16. targetUid and seatId travel in params, and the id in the
     * result comes from the response's uid, not from the uid argument.
     */
    override fun sendLockOperate(
        uid: Long,
        seatId: Int
    ): Flowable<HotChatOperateInfo> {
        val req = PUserOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_16.type)
            params["targetUid"] = uid.toString()
            params["seatId"] = seatId.toString()
        }
        MLog.info(TAG, "reqHotChatUserMute $req")
        return sendEntRequest(PUserOperateRsp::class.java, req)
            .map {
                MLog.info(HotChatCoreImpl.TAG, "reqHotChatUserMute res $it")
                HotChatOperateInfo(
                    it.type?.toInt(),
                    it.uid?.toLong(),
                    it.topCid?.toInt(),
                    it.subCid?.toInt(),
                    it.extendInfo,
                    it.getErrMsgOrDefault()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Identical to sendLockOperate apart from type OPT_TYPE_17 and the log text.
     */
    override fun sendUnlockOperate(
        uid: Long,
        seatId: Int
    ): Flowable<HotChatOperateInfo> {
        val req = PUserOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_17.type)
            params["targetUid"] = uid.toString()
            params["seatId"] = seatId.toString()
        }
        MLog.info(TAG, "reqHotChatUserCancelMute $req")
        return sendEntRequest(PUserOperateRsp::class.java, req)
            .map {
                MLog.info(HotChatCoreImpl.TAG, "reqHotChatUserCancelMute res $it")
                HotChatOperateInfo(
                    it.type?.toInt(),
                    it.uid?.toLong(),
                    it.topCid?.toInt(),
                    it.subCid?.toInt(),
                    it.extendInfo,
                    it.getErrMsgOrDefault()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Identical in shape to sendLockOperate with type OPT_TYPE_14. The request is logged twice
     * before sending.
     */
    override fun sendSetTopOperate(
        uid: Long,
        seatId: Int
    ): Flowable<HotChatOperateInfo> {
        val req = PUserOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_14.type)
            params["targetUid"] = uid.toString()
            params["seatId"] = seatId.toString()
        }
        MLog.info(TAG, "reqHotChatUserUpMai $req")
        MLog.info(HotChatCoreImpl.TAG, "$req")
        return sendEntRequest(PUserOperateRsp::class.java, req)
            .map {
                MLog.info(HotChatCoreImpl.TAG, "reqHotChatUserUpMai result $it")
                HotChatOperateInfo(
                    it.type?.toInt(),
                    it.uid?.toLong(),
                    it.topCid?.toInt(),
                    it.subCid?.toInt(),
                    it.extendInfo,
                    it.getErrMsgOrDefault()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Type OPT_TYPE_18 on the user protocol. Its log lines reuse the text of sendSetTopOperate, so
     * the logs alone do not tell these two calls apart.
     */
    override fun sendKickOperate(
        uid: Long,
        seatId: Int
    ): Flowable<HotChatOperateInfo> {
        val req = PUserOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_18.type)
            params["targetUid"] = uid.toString()
            params["seatId"] = seatId.toString()
        }
        MLog.info(TAG, "reqHotChatUserUpMai $req")
        return sendEntRequest(PUserOperateRsp::class.java, req)
            .map {
                MLog.info(HotChatCoreImpl.TAG, "reqHotChatUserUpMai result $it")
                HotChatOperateInfo(
                    it.type?.toInt(),
                    it.uid?.toLong(),
                    it.topCid?.toInt(),
                    it.subCid?.toInt(),
                    it.extendInfo,
                    it.getErrMsgOrDefault()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Anchor operate with type OPT_TYPE_6. Unlike the user operates, targetUid and seatId go into
     * extendInfo, and the result's id comes from anchorId.
     */
    override fun sendMuteOperate(
        uid: Long,
        seatId: Int
    ): Flowable<HotChatOperateInfo> {
        val req = PAnchorOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_6.type)
            extendInfo["targetUid"] = uid.toString()
            extendInfo["seatId"] = seatId.toString()
        }
        MLog.info(TAG, "reqHotChatAnchorDownMai $req")
        return sendEntRequest(PAnchorOperateRsp::class.java, req)
            .map {
                MLog.info(TAG, "reqHotChatAnchorDownMai res $it")
                HotChatOperateInfo(
                    it.type?.toInt(),
                    it.anchorId?.toLong(),
                    it.topCid?.toInt(),
                    it.subCid?.toInt(),
                    it.extendInfo,
                    it.getErrMsgOrDefault()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same shape as sendMuteOperate with type OPT_TYPE_5.
     */
    override fun sendCreateOperate(
        uid: Long,
        seatId: Int
    ): Flowable<HotChatOperateInfo> {
        val req = PAnchorOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_5.type)
            extendInfo["targetUid"] = uid.toString()
            extendInfo["seatId"] = seatId.toString()
        }
        MLog.info(TAG, "reqHotChatAnchorCancelMuteUser $req")
        return sendEntRequest(PAnchorOperateRsp::class.java, req)
            .map {
                MLog.info(TAG, "reqHotChatAnchorCancelMuteUser res $it")
                HotChatOperateInfo(
                    it.type?.toInt(),
                    it.anchorId?.toLong(),
                    it.topCid?.toInt(),
                    it.subCid?.toInt(),
                    it.extendInfo,
                    it.getErrMsgOrDefault()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same shape as sendMuteOperate with type OPT_TYPE_4.
     */
    override fun sendCloseOperate(
        uid: Long,
        seatId: Int
    ): Flowable<HotChatOperateInfo> {
        val req = PAnchorOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_4.type)
            extendInfo["targetUid"] = uid.toString()
            extendInfo["seatId"] = seatId.toString()
        }
        MLog.info(TAG, "reqHotChatAnchorMuteUser $req")
        return sendEntRequest(PAnchorOperateRsp::class.java, req)
            .map {
                MLog.info(TAG, "reqHotChatAnchorMuteUser res $it")
                HotChatOperateInfo(
                    it.type?.toInt(),
                    it.anchorId?.toLong(),
                    it.topCid?.toInt(),
                    it.subCid?.toInt(),
                    it.extendInfo,
                    it.getErrMsgOrDefault()
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Generic broadcast hook. The returned Disposable is the caller's to dispose. The callback
     * runs on the main thread, and errors are logged under a tag that includes notifyClass.
     */
    override fun <T : IEntProtocol> subscribeProtocol(
        notifyClass: Class<T>,
        callBack: (T) -> Unit
    ): Disposable {
        return registerBroadcast(notifyClass)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { callBack.invoke(it) },
                RxUtils.errorConsumer("HotChatCoreImpl-registerNotify-$notifyClass")
            )
    }

    /**
     * Clears only the two caches and leaves the broadcast subscriptions open. The next
     * playing-info response is then accepted whatever its timestamp, and observeHotTopics takes
     * the request-only path.
     */
    override fun release() {
        playingInfo = null
        hotTopics = null
    }
}
