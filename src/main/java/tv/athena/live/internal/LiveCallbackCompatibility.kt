/*
 * Wraps a LiveCallback and sends each step notification to the richer, step-named methods when the
 * callback is an AbsLiveCallback, and otherwise to the plain LiveCallback methods. The callback is
 * a mutable var that is read again on each call, so assigning a new one redirects all later
 * notifications.
 */
package tv.athena.live.internal

import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.LiveCallback
import tv.athena.live.api.entity.StepResult
import tv.athena.live.utils.ALog

class LiveCallbackCompatibility(liveCallback: LiveCallback) {

    var callback: LiveCallback = liveCallback

    init {
        ALog.info(TAG, "init: isAbsLiveCallback=${callback is AbsLiveCallback}")
    }

    fun notifySuccess() {
        ALog.info(TAG, "notifySuccess")
        callback.onSuccess()
    }

    fun notifyStepRollback(stepName: String, s: String?) {
        ALog.info(TAG, "notifyStepRollback: $stepName, cb=$callback")
        // Reading callback into a local once lets the is-check smart-cast it even though callback
        // is a var. Rollback messages have no plain-callback counterpart, so a plain callback
        // receives nothing.
        when (val current = callback) {
            is AbsLiveCallback -> {
                current.onStepMessage(stepName, s)
            }
            else -> {
            }
        }
    }

    fun notifyStepStart(stepName: String) {
        ALog.info(TAG, "notifyStepStart: $stepName, cb=$callback")
        // Step starts are likewise dropped for a callback that is not an AbsLiveCallback.
        when (val current = callback) {
            is AbsLiveCallback -> {
                current.onStepStart(stepName)
            }
            else -> {
            }
        }
    }

    fun notifyStepError(
        stepName: String,
        athCode: Int,
        athMsg: String,
        result: StepResult?
    ) {
        ALog.info(TAG, "notifyStepError: $stepName, cb=$callback")
        // An AbsLiveCallback gets onStepFailure with the step name; a plain callback gets
        // onStepError without it.
        when (val current = callback) {
            is AbsLiveCallback -> {
                current.onStepFailure(stepName, athCode, athMsg, result)
            }
            else -> {
                current.onStepError(athCode, athMsg, result)
            }
        }
    }

    fun notifyStepResult(
        stepName: String,
        result: StepResult
    ) {
        ALog.info(TAG, "notifyStepResult: $stepName, cb=$callback")
        // Same split as errors: stepName reaches only an AbsLiveCallback, and a plain callback
        // gets just the result.
        when (val current = callback) {
            is AbsLiveCallback -> {
                current.onStepResultReceived(stepName, result)
            }
            else -> {
                current.onStepResult(result)
            }
        }
    }

    companion object {
        const val TAG = "LiveCallbackCompatibility"
    }
}
