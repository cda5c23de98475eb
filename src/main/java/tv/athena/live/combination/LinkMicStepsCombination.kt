/*
 * Sets up a link-mic session as two start steps, StartLiveStep fed with the LinkMicParam and then
 * PublishStreamStep, plus a stop flow with a single StopLiveStep. All lifecycle handling is
 * inherited.
 */
package tv.athena.live.combination

import tv.athena.live.api.LiveCallback
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.StartLiveStepInput
import tv.athena.live.factory.StepsCombinationFactory
import tv.athena.live.framework.arch.flows.DisposableFlow
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.step.PublishStreamStep
import tv.athena.live.step.StartLiveStep
import tv.athena.live.step.StopLiveStep

class LinkMicStepsCombination(
    startLiveBaseData: StartLiveBaseData, liveParam: LinkMicParam, callback: LiveCallback
) : AbsLiveStepsCombination(callback) {

    override val logTag: String = "LinkMicStepsCombination step=="

    override val startFlow: DisposableFlow = DisposableFlow.create().addSteps(
        StartLiveStep(startLiveBaseData).setInput(StartLiveStepInput(liveParam))
    ).addSteps(
        PublishStreamStep(startLiveBaseData)
    )
    override val stopFlow: DisposableFlow =
        DisposableFlow.create().addSteps(
            StopLiveStep(startLiveBaseData).setInput(liveParam)
        )

    /**
     * Besides unwinding the steps, removes the LINK_MIC entry from the factory, so this runs both
     * on a start error and on every stop that passes the IDLE check.
     */
    override fun rollbackAll() {
        super.rollbackAll()
        StepsCombinationFactory.removeCombination(StepsCombinationFactory.CombinationType.LINK_MIC)
    }
}
