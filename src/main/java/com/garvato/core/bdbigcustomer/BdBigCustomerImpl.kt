/*
 * Keeps the current user's big-customer info and refreshes it from protocol replies, server update
 * notifications and auth events. The constructor registers the protocol, binds this core for the
 * protocol's max type and subscribes to login, logout and kick-off through the generated binder. A
 * login schedules queryBigConsumerInfo, and onProtocolSuccess then rebuilds consumerInfo from the
 * reply; update notifications patch it only when their timestamp is newer. Each change, including
 * clearing on logout or kick-off, posts BigConsumerLevelChangedEvent. observeBigConsumerInfo
 * returns info for any uid and leaves the stored state alone.
 */
package com.garvato.core.bdbigcustomer

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.yyprotocol.core.Uint64
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs

import io.reactivex.Flowable

/**
 * 大客户信息
 */
class BdBigCustomerImpl :  AbstractBaseCore(),IBdBigCustomerCore {
     /**
      * Null until a reply or notification arrives, and set back to null by reset, logout and
      * kick-off.
      */
     var consumerInfo:BigConsumerInfo? = null

    /**
     * Written on login; nothing in this class reads it.
     */
    var uid:Long = 0L

    init {
        BdBigCustomerProtocol.register()
        ProtosMapper.bindCore(BdBigCustomerProtocol.MsgMaxType.maxType.toLong(), this)
        onEventBind()
        MLog.info(logTag, "zy constructor()")

    }

    override fun getBigConsumerInfo(): BigConsumerInfo? {
        return consumerInfo
    }

    override fun reset() {
        consumerInfo = null
    }

    /**
     * The response is turned into a new BigConsumerInfo by buildInfoFromByUidRsp; the stored
     * consumerInfo is not changed and no change event is posted.
     */
    override fun observeBigConsumerInfo(uid: Long): Flowable<BigConsumerInfo> {

        val req = BdBigCustomerProtocol.BigConsumerInfoByUidReq()
        req.uid = Uint64(uid)

        return sendEntRequest(BdBigCustomerProtocol.BigConsumerInfoByUidRsp::class.java, req)
                .map(io.reactivex.functions.Function { rsp ->
                    buildInfoFromByUidRsp(rsp)
                })

    }
    /**
     * Returns nothing; the reply is handled in onProtocolSuccess under the infoRsp min type.
     */
    override fun queryBigConsumerInfo() {
        var req = BdBigCustomerProtocol.BigConsumerInfoReq()
        MLog.info(logTag, "queryBigConsumerInfo")
        sendEntRequest(req)
    }

    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs?) {
        val protocol = busEventArgs?.protocol

        // Dispatches on the min type; messages with any other min type are ignored.
        if(BdBigCustomerProtocol.MsgMinType.infoRsp == protocol?.minType){
            val infoRsp = protocol as? BdBigCustomerProtocol.BigConsumerInfoRsp
            if (infoRsp != null) {
                // buildInfoFromRsp replaces consumerInfo with a new object, so keys missing from
                // extend become null, except directUrl, which becomes "".
                buildInfoFromRsp(infoRsp)
                RxBus.getDefault().post(BigConsumerLevelChangedEvent())
            }
        }else if(BdBigCustomerProtocol.MsgMinType.updateNotify == protocol?.minType){
            var updateNotify = protocol as? BdBigCustomerProtocol.BigConsumerUpdateNotify
            MLog.info(logTag, updateNotify?.toString())
            var level:Int? = updateNotify?.status?.toInt()
            var status:String? = updateNotify?.extend?.get("status")
            var directUrl = updateNotify?.extend?.get("directUrl")
            var gradeIcon = updateNotify?.extend?.get("icon")
            // A missing timestamp becomes 0; a non-numeric one makes toLong throw.
            var timestamp:Long = updateNotify?.extend?.get("timestamp")?.toLong()?:0
            var keFuUid = updateNotify?.extend?.get("KeFuUid")
            var oldConsumerInfo = consumerInfo
            // When no info is stored, the notification creates it from its own uid and level and
            // skips the freshness check.
            if(oldConsumerInfo == null){
                consumerInfo = BigConsumerInfo(updateNotify?.uid?.toLong(), level)
                consumerInfo?.status = status
            }else{
               // Stored info without a timestamp counts as -1, so a notification with timestamp 0
               // or more passes. Example: stored 1000, notified 1000 returns here; notified 1001
               // is applied.
               var lastStamp:Long = oldConsumerInfo.timeStamp?:-1
                // ignore notifications that are not newer than the current info
                if(lastStamp >= timestamp){
                    return
                }
                // Only level and status change on an update; uid, isShowNew and the other flags
                // keep their old values.
                consumerInfo?.level = level
                consumerInfo?.status = status
            }
            consumerInfo?.timeStamp = timestamp
            consumerInfo?.directUrl = directUrl
            consumerInfo?.keFuUid = keFuUid

            // If the icon JSON fails to parse, the failure is logged and the icon info already
            // stored stays.
            if (gradeIcon != null) {
                try {
                    var bigConsumerIconInfo = BaseNetDataUtil.getInstance().fromJson<BigConsumerIconInfo>(gradeIcon, BigConsumerIconInfo::class.java)
                    consumerInfo?.bigConsumerIconInfo = bigConsumerIconInfo
                } catch (e:Exception){
                    MLog.info(logTag, e.message)
                }
            }

            // Reached for both the new and the updated case; a stale notification returns before
            // this and posts nothing.
            RxBus.getDefault().post(BigConsumerLevelChangedEvent())
            MLog.info(logTag, consumerInfo.toString())
        }
    }
    private var eventBinder:EventBinder<BdBigCustomerImpl>? = null
    companion object{

        const val logTag = "BdBigCustomerImpl"
    }


    private fun buildInfoFromByUidRsp(infoByUidRsp: BdBigCustomerProtocol.BigConsumerInfoByUidRsp): BigConsumerInfo {
        MLog.info(logTag, "result="+infoByUidRsp.result)
        // A missing directUrl becomes an empty string, not null.
        var directUrl = infoByUidRsp.extend?.get("directUrl")?:""
        var gradeIcon = infoByUidRsp.extend?.get("icon")
        var level = infoByUidRsp.status?.toInt()
        var consumerInfo = BigConsumerInfo(infoByUidRsp.uid?.toLong(), level)
        if (gradeIcon != null) {
            try {
                var bigConsumerIconInfo = BaseNetDataUtil.getInstance().fromJson<BigConsumerIconInfo>(gradeIcon, BigConsumerIconInfo::class.java)
                consumerInfo.bigConsumerIconInfo = bigConsumerIconInfo
            } catch (e:Exception){
                MLog.info(logTag, e.message)
            }
        }
        // Unlike buildInfoFromRsp, the result is only returned and never stored in consumerInfo.
        consumerInfo?.directUrl = directUrl
        MLog.info(logTag, "queryBigConsumerInfo ："+consumerInfo)
        return consumerInfo
    }

    private fun buildInfoFromRsp(infoRsp: BdBigCustomerProtocol.BigConsumerInfoRsp): BigConsumerInfo {
        MLog.info(logTag, "result="+infoRsp.result)
        var directUrl = infoRsp.extend?.get("directUrl")?:""
        var gradeIcon = infoRsp.extend?.get("icon")
        var isPersonalCenter =infoRsp.extend?.get("isPersonalCenter")
        var isShowNew =infoRsp.extend?.get("isShowNew")
        var isShowRedSpot =infoRsp.extend?.get("isShowRedSpot")
        var status =infoRsp.extend?.get("status")
        var keFuUid = infoRsp.extend?.get("KeFuUid")

        var level = infoRsp.status?.toInt()
        var consumerInfo = BigConsumerInfo(infoRsp.uid?.toLong(), level)
        if (gradeIcon != null) {
            try {
                var bigConsumerIconInfo = BaseNetDataUtil.getInstance().fromJson<BigConsumerIconInfo>(gradeIcon, BigConsumerIconInfo::class.java)
                consumerInfo.bigConsumerIconInfo = bigConsumerIconInfo
            } catch (e:Exception){
                MLog.info(logTag, e.message)
            }
        }
        consumerInfo?.directUrl = directUrl
        consumerInfo?.isPersonalCenter = isPersonalCenter
        consumerInfo?.isShowNew = isShowNew
        consumerInfo?.isShowRedSpot = isShowRedSpot
        consumerInfo?.status = status
        consumerInfo?.keFuUid = keFuUid
        // The result replaces the stored info, so earlier fields are not merged in.
        this.consumerInfo = consumerInfo
        MLog.info(logTag, "queryBigConsumerInfo ："+consumerInfo)
        return consumerInfo
    }
    fun onLoginSucceed(busEventArgs : IAuthClient_onLoginSucceed_EventArgs){
        MLog.info(logTag, "onLoginSucceed queryBigCustomerStatus")
        // Scheduled on the task executor with a delay of 500; uid is recorded just before the
        // query is sent.
        YYTaskExecutor.execute(Runnable {
            this.uid = busEventArgs.uid
            queryBigConsumerInfo()
        },500L)

    }
    fun onLogout(busEventArgs: IAuthClient_onLogout_EventArgs){
        MLog.info(logTag, "onLogout")
        // Has the same effect as reset, and also notifies listeners that the level changed.
        consumerInfo = null
        RxBus.getDefault().post(BigConsumerLevelChangedEvent())
    }

    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs){
        MLog.info(logTag, "onKickOff")
        consumerInfo = null
        RxBus.getDefault().post(BigConsumerLevelChangedEvent())
    }


    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused; its flag stops a second bindEvent from
        // subscribing again.
        if (eventBinder == null) {
            eventBinder = `BdBigCustomerImpl$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinds the same binder instance that onEventBind bound.
        eventBinder?.unBindEvent()
}}
