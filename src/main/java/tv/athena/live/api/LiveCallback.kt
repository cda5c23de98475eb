package tv.athena.live.api

import tv.athena.live.api.entity.StepResult

/**
 * LiveSDK回调接口
 */

@Deprecated(message = "请使用AbsLiveCallback")
interface LiveCallback {

    // Step完成
    fun onSuccess()

    // Step失败
    fun onStepError(athCode: Int, athMsg: String, stepResult: StepResult?=null)

    //透传服务端返回的StepResult
    fun onStepResult(stepResult: StepResult)
}
