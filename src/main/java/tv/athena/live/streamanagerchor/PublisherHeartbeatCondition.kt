/*
 * PeriodicJob condition whose check always returns true, never holding the job back.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.trigger.PeriodicJob

class PublisherHeartbeatCondition : PeriodicJob.Condition {
    override fun check(): Boolean {
        return true
    }
}
