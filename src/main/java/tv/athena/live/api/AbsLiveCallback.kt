/*
 * Gives empty defaults for every LiveCallback method plus step-named hooks. onStepError and
 * onStepResult are final and empty, so subclasses override the step hooks and onSuccess instead.
 */
package tv.athena.live.api

import tv.athena.live.api.entity.StepResult

/**
 * LiveSDK回调接口
 */
abstract class AbsLiveCallback : LiveCallback {

    open fun onStepStart(stepName: String) {

    }

    open fun onStepMessage(stepName: String, message: String?) {

    }

    open fun onStepResultReceived(stepName: String, stepResult: StepResult) {

    }

    open fun onStepFailure(stepName: String, athCode: Int, athMsg: String, stepResult: StepResult?) {

    }

    override fun onSuccess() {

    }

    final override fun onStepError(athCode: Int, athMsg: String, stepResult: StepResult?) {

    }

    final override fun onStepResult(stepResult: StepResult) {

    }
}
