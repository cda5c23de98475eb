/*
 * Runs a start flow of live steps and later a stop flow, tracking an IDLE, STARTING or STARTED
 * state. start() runs only from IDLE and stacks each rollback-capable step as it begins. A step
 * error resets the state to IDLE and unwinds that stack, while the flow's final event marks
 * STARTED. stop() cancels the start flow, launches the stop flow, unwinds the stack and returns to
 * IDLE. Start-flow events go through the compatibility wrapper built from the constructor
 * callback, while stop-flow events go to the separate nullable callback field.
 */
package tv.athena.live.combination

import java.util.Stack
import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.LiveCallback
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.step.IStepsCombination
import tv.athena.live.api.step.StepFlowState
import tv.athena.live.framework.arch.flows.DisposableFlow
import tv.athena.live.framework.arch.flows.IRollbackStep
import tv.athena.live.framework.arch.flows.Step
import tv.athena.live.internal.LiveCallbackCompatibility
import tv.athena.live.internal.SimpleStepObserver
import tv.athena.live.internal.StepDelegate
import tv.athena.live.step.StartLiveStep
import tv.athena.live.step.StopLiveStep

abstract class AbsLiveStepsCombination(startCallback: LiveCallback) : IStepsCombination {
    /**
     * step flow start.
     */
    abstract val startFlow: DisposableFlow

    /**
     * StopLive step flow.
     */
    abstract val stopFlow: DisposableFlow?
    abstract val logTag: String
    val compatibility = LiveCallbackCompatibility(startCallback)
    var callback: AbsLiveCallback? = null
    /**
     * Holds started steps that support rollback, in start order, so popping yields the newest
     * first.
     */
    val rollbackSteps = Stack<IRollbackStep>()
    var state: StepFlowState = StepFlowState.IDLE

    /**
     * Unwinds in reverse start order: if A then B started, B rolls back before A. Only
     * StepDelegate instances are also reported as rolled back. The stack ends empty, so a second
     * call does nothing, and subclasses extend this to drop themselves from the factory.
     */
    open fun rollbackAll() {
        while (!rollbackSteps.empty()) {
            val rollbackStep = rollbackSteps.pop()
            rollbackStep.rollback()
            if (rollbackStep is StepDelegate<*, *>) {
                compatibility.notifyStepRollback(rollbackStep.name, null)
            }
        }
    }

    override fun start() {
        // Ignores a second start while one is running or already started.
        if (state != StepFlowState.IDLE) {
            return
        }
        state = StepFlowState.STARTING
        startFlow.start(object : SimpleStepObserver() {
            override fun onStepStart(step: Step<*, *>) {
                super.onStepStart(step)
                compatibility.notifyStepStart(step.name)
                // Pushing when a step begins, not when it ends, means a step that fails midway is
                // rolled back too.
                if (step is IRollbackStep) {
                    rollbackSteps.push(step)
                }
            }

            override fun onStepEnd(step: Step<*, *>) {
                super.onStepEnd(step)
                val result = StepResult()
                // Only StartLiveStep output is copied into the result; every other step reports an
                // empty StepResult.
                if (step is StartLiveStep) {
                    val stepInfo = step.getOutput()
                    if (stepInfo != null) {
                        result.channelType = stepInfo.channelType
                        result.yySpecialParam = stepInfo.yySpecialParam
                    }
                }
                compatibility.notifyStepResult(step.name, result)
            }

            override fun onStepResult(step: Step<*, *>, code: Int, msg: String?, data: Any?) {
                super.onStepResult(step, code, msg, data)
                val errMsg = "the ${step.name} occur error, msg = $msg"
                LiveLog.error(logTag, errMsg)
                val result = data as? StepResult
                compatibility.notifyStepError(step.name, code, errMsg, result)
                // The state returns to IDLE before the rollback, so a later start() can run again
                // and stop() becomes a no-op.
                state = StepFlowState.IDLE
                rollbackAll()
            }

            override fun onEvent(event: Any?) {
                super.onEvent(event)
                LiveLog.debug(logTag, "onAllStepComplete $event")
                state = StepFlowState.STARTED
                compatibility.notifySuccess()
            }

        })
    }

    override fun stop() {
        // Stopping from STARTING as well as STARTED is accepted; only IDLE is ignored.
        if (state == StepFlowState.IDLE) {
            LiveLog.warn(logTag, "Already Stopped, Current State Is IDLE, Ignore")
            return
        }
        startFlow.cancel()
        stopFlow?.apply {
            start(object : SimpleStepObserver() {
                override fun onStepStart(step: Step<*, *>) {
                    super.onStepStart(step)
                    callback?.onStepStart(step.name)
                }

                override fun onStepEnd(step: Step<*, *>) {
                    super.onStepEnd(step)
                    val result = StepResult()
                    // Only StopLiveStep completions are forwarded to the callback.
                    if (step is StopLiveStep) {
                        callback?.onStepResultReceived(step.name, result)
                    }
                }

                override fun onStepResult(step: Step<*, *>, code: Int, msg: String?, data: Any?) {
                    super.onStepResult(step, code, msg, data)
                    val errMsg = "the ${step.name} occur error, msg = $msg"
                    LiveLog.error(logTag, errMsg)
                    val result = data as? StepResult
                    callback?.onStepFailure(step.name, code, errMsg, result)
                }

                override fun onEvent(event: Any?) {
                    super.onEvent(event)
                    callback?.onSuccess()
                }

            })
        }
        // Runs right after the stop flow is launched, not from that flow's completion callback.
        rollbackAll()
        state = StepFlowState.IDLE
    }


}
