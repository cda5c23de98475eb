/*
 * Sends a SessAdd2TopFirstReq through micAdd2TopFirst for the param's sid and uid and turns the
 * reply into the step result. A result code of 0 wraps the incoming AbsLiveParam in a new
 * StartLiveStepInput and passes it on with accept. A non-zero code or an onDataNotAvailable
 * callback fails the step with code 3. The failure message carries either the result code or the
 * error code and description.
 */
package tv.athena.live.step

import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.StartLiveStepInput
import tv.athena.live.api.log.LiveLog
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.internal.StepDelegate
import tv.athena.live.signalapi.entity.AthSessEvent
import tv.athena.live.signalapi.entity.AthSessRequest

/**
 * 抢麦客户端阶段
 */
class SignalGrabMicStep(startLiveBaseData: StartLiveBaseData)
    : StepDelegate<AbsLiveParam, StartLiveStepInput>() {
    private val componentApi: IBaseStartLiveComponentApi = startLiveBaseData.baseStartLiveApi

    companion object {
        const val TAG = "SignalGrabMicStep step=="
    }

    override fun process(input: AbsLiveParam) {

        // A missing channelNum gives sid "0". The sid is not validated here, and sid.toLong()
        // throws NumberFormatException for a non-numeric sid before any request is sent.
        val sid: String =
                input.channelNum?.getSid() ?: "0"
        val uid = input.uid
        LiveLog.info(TAG, "sig3== sid = $sid, uid = $uid")
        // Request time in seconds
        val req = AthSessRequest.SessAdd2TopFirstReq(
                sid.toLong(),
                uid,
                (System.currentTimeMillis() / 1000).toInt()
        )

        componentApi.micAdd2TopFirst(
                req,
                object : IDataCallback<AthSessEvent.ERequestOperRes> {
                    override fun onDataLoaded(result: AthSessEvent.ERequestOperRes) {
                        LiveLog.info(TAG, "onDataLoaded , code =${result.mResCode}")
                        val resCode = result.mResCode
                        if (resCode == 0) { // 抢麦成功
                            // Only liveParam is set, so the other StartLiveStepInput fields keep
                            // their constructor defaults for the following steps.
                            val newInpt = StartLiveStepInput(liveParam = input)
                            accept(newInpt)
                        } else {
                            abortStep(resCode.toString())
                        }
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        LiveLog.error(TAG, "onDataNotAvailable , errorCode =$errorCode, desc = $desc")
                        abortStep("$errorCode,$desc")
                    }
                })
    }

    /**
     * Every failure in this step uses code 3, so callers can tell the cases apart only by the
     * message.
     */
    private fun abortStep(message: String) {
        onFailure(3, message, null)
    }

    override fun getName(): String {
        return "SignalGrabMicStep"
    }
}
