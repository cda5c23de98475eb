/*
 * Sends a channel-info update that sets a mic style and the template id for the param's channel.
 * The step accepts the input when the server answers 0 and fails with code 2 otherwise. With a
 * positive delayProcessTime, the send is posted to a Handler on the calling thread's Looper
 * instead of being made at once, and a newer process call cancels a pending one. execute also
 * clears any pending post.
 */
package tv.athena.live.step

import android.os.Handler
import android.os.Looper
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.log.LiveLog
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.internal.StepDelegate
import tv.athena.live.signalapi.entity.AthSDKParam
import tv.athena.live.signalapi.entity.AthSessEvent
import tv.athena.live.signalapi.entity.AthSessRequest

class SignalTplMicModeStep(startLiveBaseData: StartLiveBaseData, private val delayProcessTime: Long = 0L) :
    StepDelegate<AbsLiveParam, AbsLiveParam>() {

    companion object {
        const val TAG = "SignalTplMicModeStep step=="
    }

    private val api: IBaseStartLiveComponentApi = startLiveBaseData.baseStartLiveApi

    /**
     * Built lazily on the Looper of the thread that first reads it; reading it on a thread without
     * a Looper throws NullPointerException.
     */
    private val processHandler : Lazy<Handler> = lazy {
        Looper.myLooper()?.let { Handler(it) } ?: throw NullPointerException()
    }

    override fun execute() {
        super.execute()
        // Runs after the base execute and also creates the handler if it has not been read yet, so
        // execute needs a thread with a Looper.
        processHandler.value.removeCallbacksAndMessages(null)
    }

    override fun process(input: AbsLiveParam) {
        if (delayProcessTime > 0L) {
            LiveLog.info(TAG, "process: delay time: $delayProcessTime")
            // Cancels any earlier pending send, so only the last input is sent: with a delay of
            // 500 and calls at 0 and 100 ms, one send happens at 600 ms.
            processHandler.value.removeCallbacksAndMessages(null)
            processHandler.value.postDelayed({
                sendUpdateChInfo(input)
            }, delayProcessTime)
        } else {
            sendUpdateChInfo(input)
        }
    }

    private fun sendUpdateChInfo(input: AbsLiveParam) {
        // Missing ids default to "0" and are parsed with toLong, so they must be numeric strings.
        val sid = input.channelNum?.getSid() ?: "0"
        val ssid = input.channelNum?.getSsid() ?: "0"
        LiveLog.info(TAG, "uid = ${input.uid}, sid = $sid, ssid = $ssid, templateId = ${input.templateId}")
        val sessReq = AthSessRequest.SessUpdateChInfoReq(sid.toLong(), ssid.toLong())
        // Prop 275 carries the string form of MIC_STYLE as bytes; a null templateId passes null
        // for prop 8196.
        sessReq.setProps(275.toShort(), AthSDKParam.SessChannelStyle.MIC_STYLE.toString().toByteArray())
        sessReq.setProps(8196.toShort(), input.templateId?.toByteArray()) // 模板Id
        api.updateChInfo(sessReq, object : IDataCallback<AthSessEvent.ERequestOperRes> {
            override fun onDataLoaded(result: AthSessEvent.ERequestOperRes) {
                LiveLog.info(TAG, "onDataLoaded,  code = ${result.mResCode}")
                when (result.mResCode) {
                    0 -> {
                        accept(input)
                    }
                    else -> {
                        // The failure message is only the numeric result code.
                        reportFailure(result.mResCode.toString())
                    }
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                LiveLog.error(TAG, "onDataLoaded, errorCode = $errorCode, desc = $desc")
                reportFailure("$errorCode,$desc")
            }
        })
    }

    override fun getName(): String {
        return "SignalTplMicModeStep"
    }

    private fun reportFailure(failMsg : String) {
        onFailure(2, failMsg, null)
    }
}
