/*
 * Sets up a full live start as five steps run in order: joining the channel with the
 * StartLiveParam, setting the mic mode, grabbing the mic, starting the live session and publishing
 * the stream. A single StopLiveStep, fed the same param, handles the stop.
 */
package tv.athena.live.combination

import tv.athena.live.api.LiveCallback
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.factory.StepsCombinationFactory
import tv.athena.live.framework.arch.flows.DisposableFlow
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.step.PublishStreamStep
import tv.athena.live.step.SignalGrabMicStep
import tv.athena.live.step.SignalJoinChannelStep
import tv.athena.live.step.SignalTplMicModeStep
import tv.athena.live.step.StartLiveStep
import tv.athena.live.step.StopLiveStep

internal class StartLiveStepsCombination(
    startLiveBaseData: StartLiveBaseData, val startLiveParam: StartLiveParam, callback: LiveCallback
) : AbsLiveStepsCombination(callback) {
    override val logTag: String = "StartLiveStepsCombination step=="

    /**
     * Only the join step gets the param directly; the later steps build on the shared
     * StartLiveBaseData.
     */
    override val startFlow: DisposableFlow = DisposableFlow.create()
        .addSteps(SignalJoinChannelStep(startLiveBaseData).setInput(startLiveParam))
        .addSteps(SignalTplMicModeStep(startLiveBaseData, 1000L))
        .addSteps(SignalGrabMicStep(startLiveBaseData))
        .addSteps(StartLiveStep(startLiveBaseData))
        .addSteps(PublishStreamStep(startLiveBaseData))

    override val stopFlow: DisposableFlow =
        DisposableFlow.create().addSteps(StopLiveStep(startLiveBaseData).setInput(startLiveParam))

    /**
     * After unwinding the steps, also removes the START_LIVE entry from the factory, both on a
     * start error and on stop.
     */
    override fun rollbackAll() {
        super.rollbackAll()
        StepsCombinationFactory.removeCombination(StepsCombinationFactory.CombinationType.START_LIVE)

    }
}
