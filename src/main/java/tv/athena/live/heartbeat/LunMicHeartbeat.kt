/*
 * Sends one general heartbeat every 10 seconds for a user on mic, using sid and ssid from
 * liveParam, with AbsHeartbeat doing the scheduling. The request carries heartbeatType 2 and a
 * backgroundFlag taken from startLiveBaseData.started. Success and failure are only logged.
 */
package tv.athena.live.heartbeat

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat
import tv.athena.live.api.LiveConstants
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.log.LiveLog
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody

/**
 * 上麦者心跳上报(每十秒上报一次直播间心跳)
 */
class LunMicHeartbeat(
    private val startLiveBaseData: StartLiveBaseData,
    private val liveParam: AbsLiveParam
) : AbsHeartbeat() {

    override val logTag: String = "LunMicHeartbeat lhb=="

    override val interval: Long = 10000

    override fun sendHeartbeats() {
        val sid = liveParam.channelNum?.getSid() ?: "0"
        // A missing ssid reuses the sid; with no channel at all both become "0", and isValid
        // decides whether anything is sent.
        val ssid = liveParam.channelNum?.getSsid() ?: sid

        if (!LiveConstants.Param.isValid(sid)) {
            LiveLog.error(logTag, "invalid Sid, Ignore")
            return
        }

        val heartbeatReq =
            Lpfm2ClientHeartbeat.HeartbeatReq()
        // For example, started = false gives backgroundFlag 1 and started = true gives 0.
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

                // Failures are not retried; the next tick sends a fresh request.
                override fun onFailure(failureBody: FailureBody) {
                    LiveLog.info(
                        logTag, "sendHeartbeat failure, failureBody = $failureBody"
                    )
                }

            }
        )
    }
}
