/*
 * Drives a repeating heartbeat. performHeartbeats wraps the subclass's sendHeartbeats in a
 * PeriodicJob that uses the subclass interval, then registers that job on one PeriodicTrigger and
 * starts it. stopHeartbeat stops the trigger and drops the job. Subclasses supply only logTag,
 * interval and the send logic.
 */
package tv.athena.live.heartbeat

import tv.athena.live.api.log.LiveLog
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.PeriodicTrigger

/**
 * 心跳抽象类，使用 [PeriodicJob] 定时回调
 */
abstract class AbsHeartbeat : IHeartbeat {
    /**
     * Holds the job currently on trigger; null means no heartbeat is running, and stopHeartbeat
     * then does nothing.
     */
    private var heartbeatJob: PeriodicJob? = null
    private val trigger = PeriodicTrigger("TimerPulse-Default", 1000)

    /**日志前缀*/
    abstract val logTag: String

    /**心跳调度时间间隔*/
    abstract val interval: Long

    /**发送心跳的具体方法*/
    abstract fun sendHeartbeats()

    override fun stopHeartbeat() {
        LiveLog.info(logTag, "stopHeartBeat remove:$heartbeatJob")
        heartbeatJob?.let {
            trigger.stop()
            trigger.removeJob(it)
            heartbeatJob = null
        }
    }

    override fun performHeartbeats() {
        // Any previous job is removed first, so calling performHeartbeats again replaces the
        // heartbeat instead of stacking a second job.
        heartbeatJob?.let {
            trigger.removeJob(it)
            heartbeatJob = null
        }
        if (heartbeatJob == null) { // 若没发送心跳则开启发送心跳
            val heartbeat = PeriodicJob(interval, true, object : PeriodicJob.Condition {
                override fun check(): Boolean {
                    return true
                }
            }, object : PeriodicJob.Action {
                override fun execute(job: PeriodicJob, completion: PeriodicJob.Completion) {
                    sendHeartbeats()
                    // Completion is reported as successful whatever the requests issued by
                    // sendHeartbeats later return.
                    completion.onCompleted(job, true)
                }
            })
            this@AbsHeartbeat.heartbeatJob = heartbeat

            LiveLog.info(logTag, "performHeartbeats addJob trigger:$heartbeat")
            trigger.addJob(heartbeat)
            trigger.start()
        }
    }
}
