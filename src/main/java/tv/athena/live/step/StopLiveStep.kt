/*
 * Ends a live publish as one step of a StepDelegate chain. process sends an EndLiveReq for the
 * input's channel and passes the same input onward through accept only when the server's base
 * response code is 0. A missing or non-zero code, or a transport failure, ends the step through
 * the three-argument onFailure with error code 1. In that case a StepResult carries whatever
 * origin codes and messages came back.
 */
package tv.athena.live.step

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.internal.StepDelegate
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody

/**
 * 停止直播推流
 */
internal class StopLiveStep constructor(
    startLiveBaseData: StartLiveBaseData
) : StepDelegate<AbsLiveParam, AbsLiveParam>() {

    private
    companion object {
        const val logTag = "StopLiveStep step=="
    }

    override fun getName(): String = "StopLiveStep"
    /**
     * Taken once at construction; every process call sends its request through this API.
     */
    private val liveComponentApi = startLiveBaseData.baseStartLiveApi


    override fun process(input: AbsLiveParam) {
        val req = Lpfm2ClientLivepublish.EndLiveReq()
        // A missing channelNum still sends the request, with "0" for both sid and ssid.
        req.sid = input.channelNum?.getSid() ?: "0"
        req.ssid = input.channelNum?.getSsid() ?: "0"
        LiveLog.info(logTag, "sid = " + req.sid.toString()
                + ", ssid = " + req.ssid.toString() + ", input = $input, req = $req ")
        liveComponentApi.baseEndLive(req, object : PbCallback<Lpfm2ClientLivepublish.EndLiveResp> {
            override fun onSuccess(response: SuccessBody<Lpfm2ClientLivepublish.EndLiveResp>) {
                val code = response.rsp?.baseResp?.code
                // A null code, from a missing rsp or baseResp, counts as failure just like any
                // non-zero value.
                val isSuc = (code != null) && code == 0
                if (isSuc) {
                    LiveLog.info(logTag, "onMessageSuccess, code = $code, response = $response")
                    accept(input)
                } else {
                    LiveLog.info(logTag, "onMessageFail, code = $code, response = $response")

                    val bzCode = response.rsp?.baseResp?.bzCode
                    val bzMessage = response.rsp?.baseResp?.bzMessage
                    val msg = response.rsp?.baseResp?.message

                    val result = StepResult().apply {
                        originCode = code
                        originMsg = msg
                        originBzCode = bzCode
                        originBzMsg = bzMessage
                    }
                    // Inside the callback this three-argument call resolves to the step's own
                    // onFailure, not the callback's one-argument override.
                    onFailure(1, "StopLiveStep error", result)
                }
            }

            override fun onFailure(failureBody: FailureBody) {
                LiveLog.error(logTag, "onMessageFail, failureBody = $failureBody")
                val result = StepResult().apply {
                    // A transport failure supplies only a code and message, so the business code
                    // fields of the result stay unset.
                    originCode = failureBody.errorCode
                    originMsg = failureBody.msg
                }
                onFailure(1, failureBody.toString(), result)
            }
        })
    }
}
