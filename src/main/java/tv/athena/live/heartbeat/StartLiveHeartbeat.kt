/*
 * Runs the anchor's heartbeat every 10 seconds. Each tick first checks the channel's mic queue and
 * then sends the general heartbeat. The queue check tries to keep the current anchor at the top of
 * the queue. It tops up the remaining top-mic time when that time runs low. If another uid holds
 * the top, or the queue is empty, it adds the current uid to the top instead. The heartbeat
 * response is only logged.
 */
package tv.athena.live.heartbeat

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.LiveConstants
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.log.LiveLog
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.signalapi.IProtoMgrProvider
import tv.athena.live.signalapi.entity.AthSessMicEvent
import tv.athena.live.signalapi.entity.AthSessQuery
import tv.athena.live.signalapi.entity.AthSessRequest

/**
 * 主播开播心跳上报(每十秒上报一次直播间心跳)
 */
class StartLiveHeartbeat(
    private val startLiveBaseData: StartLiveBaseData,
    private val liveParam: AbsLiveParam
) : AbsHeartbeat() {

    override val logTag: String = "StartLiveHeartbeat lhb=="

    override val interval: Long = 10000

    override fun sendHeartbeats() {
        val sid = liveParam.channelNum?.getSid() ?: "0"
        val ssid = liveParam.channelNum?.getSsid() ?: sid

        if (!LiveConstants.Param.isValid(sid)) {
            LiveLog.error(logTag, "invalid Sid, Ignore")
            return
        }

        // 查询麦序列表
        queryMicList(sid)
        // The heartbeat below is sent whatever the mic queue check finds; queryMicList only starts
        // that request.
        val heartbeatReq =
            Lpfm2ClientHeartbeat.HeartbeatReq()
        heartbeatReq.backgroundFlag = if (!startLiveBaseData.started) 1 else 0 //是否处于后台
        heartbeatReq.heartbeatType = 2
        heartbeatReq.sid = sid
        heartbeatReq.ssid = ssid
        startLiveBaseData.baseStartLiveApi.heartbeat(heartbeatReq,
            object : PbCallback<Lpfm2ClientHeartbeat.HeartbeatResp> {
                override fun onSuccess(response: SuccessBody<Lpfm2ClientHeartbeat.HeartbeatResp>) {
                    LiveLog.info(
                        logTag,
                        "sendHeartbeat successful, code = ${response.rsp?.baseResp?.code}"
                    )
                }

                override fun onFailure(failureBody: FailureBody) {
                    LiveLog.info(
                        logTag, "sendHeartbeat failure, failureBody = $failureBody"
                    )
                }

            })
    }

    /**
     * 查询麦序列表
     */
    private fun queryMicList(sid: String) {
        // The uid is read once, before the request, and the callback compares against this
        // captured value.
        val currentUid = startLiveBaseData.ylkLive.uid
        // sid must parse as a Long here, otherwise toLong throws.
        val topSid = sid.toLong()
        LiveLog.info(logTag, "sig3== queryMicList, topSid = $topSid")
        // A zero topSid ends only the queue check; the caller still sends the heartbeat
        // afterwards.
        if (topSid == 0L)
            return

        startLiveBaseData.baseStartLiveApi.requestMicQueueList(topSid,
            object : IDataCallback<AthSessMicEvent.ETSessMicSync> {
                override fun onDataLoaded(result: AthSessMicEvent.ETSessMicSync) {
                    // 判断置顶麦的Uid与当前Uid是否相等
                    val topMic = result.micList.firstOrNull()
                    LiveLog.info(
                        logTag,
                        "requestMicQueueList Success, CurrentAnchorUid = $currentUid, TopMic Uid = $topMic"
                    )
                    // 置顶用户存在，且为当前用户 或 当前用户Uid为0
                    if (topMic != null && (currentUid == 0L || currentUid == topMic)) {
                        // 获取主播的麦序剩余时长
                        val sessMicinfo = AthSessQuery.SessMicInfo()
                        // syncQueryInfo fills sessMicinfo in place; if getIProtoMgr returns null
                        // the call is skipped and time keeps whatever the new SessMicInfo holds.
                        IProtoMgrProvider.getIProtoMgr()
                            ?.syncQueryInfo(1, 1, topSid, sessMicinfo)
                        LiveLog.info(logTag, "Top Mic Left Mic Time = ${sessMicinfo.time}s")
                        // 如果当前用户麦序的剩余时间小于1000s，将麦序剩余时间设置为9999s。否则不进行任何操作
                        if (sessMicinfo.time < 1000) {
                            LiveLog.info(
                                logTag,
                                "Top Mic Left Mic Time < 1000s, So Add Top Mic Time To 9999"
                            )
                            // Example: with 300 s left, 300 < 1000, so the top slot is set to 9999
                            // s; with 1500 s left nothing changes.
                            startLiveBaseData.baseStartLiveApi.setTopQueueTime(topSid, 9999)
                        }
                    } else { // 将置顶用户修改为当前用户
                        LiveLog.info(
                            logTag,
                            "Top Mic Uid: $topMic Not Equals Current Uid: $currentUid, So Add $currentUid To Top Mic"
                        )
                        // Reached when the queue is empty or the top uid differs from a non-zero
                        // current uid; a current uid of 0 with a non-empty queue takes the top-up
                        // branch instead.
                        addMicToTop(currentUid, sid)
                    }
                }

                // Nothing is retried here; the next tick queries the queue again.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    LiveLog.info(
                        logTag,
                        "requestMicQueueList Failure, errorCode = $errorCode, desc = $desc"
                    )
                }

            })
    }

    /**
     * 添加麦序置顶
     */
    private fun addMicToTop(uid: Long, sid: String) {
        // This is the same parse as in queryMicList, so it has already succeeded once by the time
        // this runs.
        val topSid = sid.toLong()
        // Passes the current time in whole seconds since the epoch, narrowed to Int.
        val time = (System.currentTimeMillis() / 1000).toInt()
        val obj = AthSessRequest.SessAdd2TopFirstReq(topSid, uid, time)
        // The null callback means the outcome of the top-add request is not observed; the next
        // tick's queue query shows whether it took effect.
        startLiveBaseData.baseStartLiveApi.micAdd2TopFirst(obj, null)
    }
}
