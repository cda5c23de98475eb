/*
 * Sends two requests on each 10-second tick for a linked-mic user. The first is an interconnect
 * heartbeat through linkMicApi and the second is a general start-live heartbeat through
 * baseStartLiveApi. Both use the channel's sid and ssid from liveParam. AbsHeartbeat does the
 * scheduling, and the responses are only logged.
 */
package tv.athena.live.heartbeat

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import tv.athena.live.api.LiveConstants
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.log.LiveLog
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody

//连麦者心跳上报(每十秒上报一次直播间心跳)
class LinkMicHeartbeat(
    private val startLiveBaseData: StartLiveBaseData,
    private val liveParam: AbsLiveParam
) : AbsHeartbeat() {

    override val logTag: String = "LinkMicHeartbeat lhb=="

    /**
     * Value in milliseconds, so AbsHeartbeat fires one tick every ten seconds.
     */
    override val interval: Long = 10000

    /**
     * 从开播参数获取 sid ssid，发送连麦心跳
     */
    private fun sendLinkMicHeartbeat() {
        // With no channel, sid falls back to "0"; a missing ssid reuses the sid value, and the
        // result then goes through isValid.
        val sid = liveParam.channelNum?.getSid() ?: "0"
        val ssid = liveParam.channelNum?.getSsid() ?: sid

        // Each request runs this check on its own, so an invalid sid skips this request while
        // sendStartLiveHeartbeat still performs its own check.
        if (!LiveConstants.Param.isValid(sid)) {
            LiveLog.error(logTag, "invalid Sid, Ignore")
            return
        }

        val liveInterconnectHeartbeatReq =
            Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq()
        liveInterconnectHeartbeatReq.sid = sid
        liveInterconnectHeartbeatReq.ssid = ssid
        // interconnectBzType carries the live business type taken from the start parameters.
        liveInterconnectHeartbeatReq.interconnectBzType = liveParam.liveBzType
        LiveLog.info(logTag, "sendLinkMicHeartbeat, liveParam = $liveParam")
        startLiveBaseData.linkMicApi.liveInterconnectHeartbeat(
            liveInterconnectHeartbeatReq,
            object :
                PbCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatResp> {
                override fun onSuccess(response: SuccessBody<Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatResp>) {
                    LiveLog.info(
                        logTag, "sendLinkMicHeartbeat onMessageSuccess, response = $response"
                    )
                }

                // Failures are only logged and not retried; the next tick simply sends again.
                override fun onFailure(failureBody: FailureBody) {
                    LiveLog.info(
                        logTag, "sendLinkMicHeartbeat onMessageFail, failureBody = $failureBody"
                    )
                }
            })
    }

    private fun sendStartLiveHeartbeat() {
        val sid = liveParam.channelNum?.getSid() ?: "0"
        // Unlike sendLinkMicHeartbeat, a missing ssid here becomes "0" rather than the sid value.
        val ssid = liveParam.channelNum?.getSsid() ?: "0"

        if (!LiveConstants.Param.isValid(sid)) {
            LiveLog.error(logTag, "invalid Sid, Ignore")
            return
        }

        val heartbeatReq =
            Lpfm2ClientHeartbeat.HeartbeatReq()
        heartbeatReq.backgroundFlag = if (!startLiveBaseData.started) 1 else 0 //是否处于后台
        // heartbeatType is fixed at 2, the same value that LunMicHeartbeat and StartLiveHeartbeat
        // send.
        heartbeatReq.heartbeatType = 2
        heartbeatReq.sid = sid
        heartbeatReq.ssid = ssid
        LiveLog.info(logTag, "sendStartLiveHeartbeat, liveParam = $liveParam")
        startLiveBaseData.baseStartLiveApi.heartbeat(heartbeatReq,
            object : PbCallback<Lpfm2ClientHeartbeat.HeartbeatResp> {
                override fun onSuccess(response: SuccessBody<Lpfm2ClientHeartbeat.HeartbeatResp>) {
                    LiveLog.info(
                        logTag,
                        "sendStartLiveHeartbeat sendHeartbeat successful, code = ${response.rsp?.baseResp?.code}"
                    )
                }

                override fun onFailure(failureBody: FailureBody) {
                    LiveLog.info(
                        logTag,
                        "sendStartLiveHeartbeat sendHeartbeat failure, failureBody = $failureBody"
                    )
                }
            })
    }

    /**
     * The link-mic request is issued first and the start-live heartbeat second; neither is made to
     * depend on the other's result, and each skips itself on an invalid sid.
     */
    override fun sendHeartbeats() {
        sendLinkMicHeartbeat()
        sendStartLiveHeartbeat()
    }
}
