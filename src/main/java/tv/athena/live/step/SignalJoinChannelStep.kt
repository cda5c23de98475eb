/*
 * Joins the signal channel for a live param as one step that can be rolled back. The sid and ssid
 * are read from the param and passed, together with the signal props, to the start-live API. The
 * callback then either accepts the input or reports a failure. A join answered with a kick-off
 * result goes to the param's multi-kick handler. That handler's responder may rebuild the signal
 * props and call process again, so one step can issue several joins. Rollback leaves the signal
 * channel.
 */
package tv.athena.live.step

import android.util.SparseArray
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.MultiKickResultResponder
import tv.athena.live.api.log.LiveLog
import tv.athena.live.channel.api.JoinResult
import tv.athena.live.framework.arch.flows.IRollbackStep
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.internal.StepDelegate

class SignalJoinChannelStep(startLiveBaseData: StartLiveBaseData) :
    StepDelegate<AbsLiveParam, AbsLiveParam>(), IRollbackStep {

    companion object {
        const val TAG = "SignalJoinChannelStep step=="
    }

    private val api: IBaseStartLiveComponentApi = startLiveBaseData.baseStartLiveApi

    /**
     * Leaves the signal channel whether or not a join made by process ever succeeded.
     */
    override fun rollback() {
        LiveLog.info(TAG, "rollback called")
        api.leaveSignalChannel()
    }

    override fun process(input: AbsLiveParam) {
        // Missing channel numbers fall back to "0"; both ids are parsed with toLong below, so they
        // must be numeric strings.
        val sid = input.channelNum?.getSid() ?: "0"
        val ssid = input.channelNum?.getSsid() ?: "0"
        val businessId : Int = input.channelNum?.getBusinessId() ?: 0
        LiveLog.info(TAG, "sig3== process sid = $sid, ssid = $ssid, businessId=$businessId")
        api.joinSignalChannel(sid.toLong(), ssid.toLong(), input.signalProps, 1, businessId, null, object : IDataCallback<IAthLiveRoom.JoinResult> {
            override fun onDataLoaded(result: IAthLiveRoom.JoinResult) {
                // Only code 0 counts as joined. Any other code is sorted by which part of the
                // JoinResult is set, checked in the order join response, timeout, kick-off, with
                // the raw code as the last resort.
                val isSuccess = (result.code == 0)
                LiveLog.info(TAG, "onDataLoaded , isSuccess=$isSuccess")
                if(isSuccess) {
                    accept(input)
                } else {
                    LiveLog.warn(TAG, "Cur has join fail: args=${result.data}")
                    // Data that is not a JoinResult leaves joinResult null, so the chain below
                    // ends in the code-only failure.
                    val joinResult = result.data as? JoinResult
                    val joinArgs = joinResult?.joinRes
                    if (joinArgs != null) {
                        reportFailure(1, "reason=${joinArgs.reason}")
                    } else if (joinResult?.timeoutRes != null) {
                        reportFailure(1, "Timeout")
                    } else {
                        val kickOffRes = joinResult?.kickoffRes
                        if (kickOffRes != null) {
                            // The kick-off case does not fail here; the outcome is left to the
                            // multi-kick handler.
                            handleMultiKickResult(input, kickOffRes)
                        } else {
                            reportFailure(1, "code=${result.code}")
                        }
                    }
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                LiveLog.error(TAG, "onDataNotAvailable , errorCode =$errorCode, desc = $desc")
                reportFailure(1, "$errorCode,$desc")
            }

        })
    }

    /**
     * Returns at once; when the handler takes the event, the step stays pending until one of the
     * responder's methods is called.
     */
    private fun handleMultiKickResult(input : AbsLiveParam, fromEvent: MultiKickOffResEventArgs) {
        val responder = object : MultiKickResultResponder() {
            override fun onNoResult() {
                LiveLog.info(TAG, "handleMultiKickResult.cancel")
                reportFailure(8, "MultiKick cancel")
            }

            override fun onMultiKickOff(fromEvent: MultiKickOffResEventArgs) {
                LiveLog.info(TAG, "handleMultiKickResult.forceKick: fromEvent=$fromEvent, doProcess")
                // Replaces all earlier signal props: key 1 holds the kick-off payload and key 2
                // holds the bytes of "1". The same input is then joined again through process.
                input.signalProps = SparseArray<ByteArray>()
                input.signalProps?.put(1, fromEvent.payload)
                input.signalProps?.put(2, "1".toByteArray())
                process(input)
            }
        }
        // A missing handler counts the same as one that returns false, and both end the step with
        // failure 8.
        val handled = input.multiKickHandler?.handleMultiKickResult(fromEvent, responder) ?: false
        if (handled) {
            LiveLog.info(TAG, "startLiveMultiKickHandler true")
        } else {
            reportFailure(8, "MultiKick no handler")
        }
    }

    private fun reportFailure(code: Int, msg: String) {
        onFailure(code, msg, null)
    }

    override fun getName(): String {
        return "SignalJoinChannelStep"
    }
}
