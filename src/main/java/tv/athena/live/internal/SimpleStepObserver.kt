/*
 * Step-flow observer that only logs: each step's start and end, each result as an error that
 * interrupts the flow, and any event as completion of all steps. It is open so that subclasses can
 * add behaviour on top.
 */
package tv.athena.live.internal

import tv.athena.live.api.log.LiveLog
import tv.athena.live.framework.arch.flows.Observer
import tv.athena.live.framework.arch.flows.Step

open class SimpleStepObserver: Observer {
    companion object {
        const val TAG = "SimpleStepObserver sso=="
    }
    override fun onStepStart(step: Step<*, *>) {
        LiveLog.info(TAG, step.name + " begin")
    }

    override fun onStepEnd(step: Step<*, *>) {
        LiveLog.info(TAG, step.name + " complete")
    }

    override fun onStepResult(
        step: Step<*, *>,
        code: Int,
        msg: String?,
        result: Any?
    ) {
        // Every result is logged as an interrupting error, whatever its code.
        LiveLog.info(TAG,  "interrupt step flows, since ${step.name} occur error, code = $code, msg = $msg, errorResult = $result")
    }

    override fun onEvent(event: Any?) {
        // The event argument is ignored; any event is logged as all steps complete.
        LiveLog.info(TAG, "onAllStepComplete")
    }
}
