/*
 * Picks the heartbeat implementation from the runtime class of the AbsLiveParam. LinkMicParam gets
 * LinkMicHeartbeat, StartLiveParam gets StartLiveHeartbeat, and any other param gets
 * LunMicHeartbeat. Each heartbeat receives the same StartLiveBaseData and param.
 */
package tv.athena.live.factory

import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.heartbeat.AbsHeartbeat
import tv.athena.live.heartbeat.LinkMicHeartbeat
import tv.athena.live.heartbeat.LunMicHeartbeat
import tv.athena.live.heartbeat.StartLiveHeartbeat
import tv.athena.live.internal.StartLiveBaseData

class HeartbeatFactory {

    companion object {
        /**
         * 根据 LiveParam 的类型，创建不同的心跳对象；
         */
        fun createHeartbeat(startLiveBaseData: StartLiveBaseData, liveParam: AbsLiveParam): AbsHeartbeat {
            // A new heartbeat is built on every call, and nothing is cached here, unlike the
            // combinations in StepsCombinationFactory.
            return when (liveParam) {
                is LinkMicParam -> {
                    // 连麦心跳；
                    LinkMicHeartbeat(startLiveBaseData, liveParam)
                }
                is StartLiveParam -> {
                    // StartLive心跳；
                    StartLiveHeartbeat(startLiveBaseData, liveParam)
                }
                else -> {
                    // 轮麦心跳；
                    LunMicHeartbeat(startLiveBaseData, liveParam)
                }
            }
        }
    }

}
