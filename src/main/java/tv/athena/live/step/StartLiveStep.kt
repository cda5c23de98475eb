/*
 * Asks the server to start a live publish for a channel. On success, it copies the stream token,
 * special params, channel type and full response into the step input before accepting it. The live
 * param is first normalised so its string fields and base request are non-null, then checked for a
 * valid sid. It is then turned into a StartLiveReq whose publish fields depend on the param
 * subtype. Failures carry a StepResult with the original codes: 7 for an invalid sid and 4 for a
 * rejected or failed request.
 */
package tv.athena.live.step

import android.text.TextUtils
import android.util.Log
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.LiveConstants
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.entity.StartLiveStepInput
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog
import tv.athena.live.internal.StartLiveBaseData
import tv.athena.live.internal.StepDelegate
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody

/**
 * 开始推流
 */
open class StartLiveStep(startLiveBaseData: StartLiveBaseData) : StepDelegate<StartLiveStepInput, StartLiveStepInput>() {

    companion object {
        const val TAG = "StartLiveStep step=="
    }

    private val api: IBaseStartLiveComponentApi = startLiveBaseData.baseStartLiveApi

    override fun process(input: StartLiveStepInput) {
        // Must run before the request is built: it gives templateId and bzExtend a value and makes
        // sure baseReq exists, which the lines below rely on.
        fillDefaults(input.liveParam)
        val sid = input.liveParam.channelNum?.getSid() ?: "0"
        // Unlike sid, a missing ssid falls back to the sid itself, not to "0".
        val ssid = input.liveParam.channelNum?.getSsid() ?: sid
        LiveLog.info(TAG, "sid = $sid, ssid = $ssid, input = $input")

        if (!LiveConstants.Param.isValid(sid)) { // 检测开播的 sid 是否合法
            // No request is sent in this case, and code 7 is set both in the StepResult and in the
            // failure.
            val result = StepResult()
            result.originCode = 7
            result.originMsg = "无效sid"
            onFailure(7, "无效sid", result)
            return
        }

        val startLiveReq = Lpfm2ClientLivepublish.StartLiveReq()
                .apply {
                    this@apply.sid = sid
                    this@apply.ssid = ssid
                    this@apply.liveBzType = input.liveParam.liveBzType
                    val tplId = input.liveParam.templateId
                    // fillDefaults has made templateId non-null, so an empty id maps to 0 and any
                    // other id must be a numeric string; for example, "1024" gives 1024L.
                    this@apply.channelTemplateId = if (TextUtils.isEmpty(tplId)) 0L else tplId!!.toLong()
                    this@apply.mediaType = input.mediaType
                    this@apply.baseReq = input.liveParam.baseReq ?: Lpfm2ClientBase.BaseReq()
                    this@apply.bzExtend = input.liveParam.bzExtend
                    this@apply.forceEndExistLive = true
                }
        // Runs after the apply block, so the subtype-specific fields are added on top of the
        // common ones.
        fillPublishParams(startLiveReq, input.liveParam)

        api.baseStartLive(
                startLiveReq, object : PbCallback<Lpfm2ClientLivepublish.StartLiveResp> {
            override fun onSuccess(response: SuccessBody<Lpfm2ClientLivepublish.StartLiveResp>) {
                val startLiveResp = response.rsp
                val liveResCode = startLiveResp?.baseResp?.code
                LiveLog.info(TAG, "onMessageSuccess, code = $liveResCode, response = $response")
                // liveResCode is null when the response or its baseResp is missing; that also
                // fails this check and takes the error branch.
                if (liveResCode == 0) {
                    input.streamToken = startLiveResp?.streamAuthExtend
                    input.yySpecialParam = startLiveResp?.yySpecialParam
                    // A missing channel type is stored as 0.
                    input.channelType = startLiveResp?.channelType ?: 0
                    input.startLiveResponse = startLiveResp
                    accept(input)
                } else {
                    val originBzCode = startLiveResp?.baseResp?.bzCode
                    val originBzMsg = startLiveResp?.baseResp?.bzMessage
                    val originMsg = startLiveResp?.baseResp?.message
                    val result = StepResult()
                    result.originCode = liveResCode
                    result.originMsg = originMsg
                    result.originBzCode = originBzCode
                    result.originBzMsg = originBzMsg
                    // Qualified so it reaches the step's three-argument onFailure rather than the
                    // callback's own.
                    this@StartLiveStep.onFailure(4, "StartLiveStep error", result)
                }
            }

            override fun onFailure(failureBody: FailureBody) {
                LiveLog.error(TAG, "onMessageFail, failureBody = $failureBody \nthrowable=${Log.getStackTraceString(failureBody.throwable)}")
                val result = StepResult()
                result.originCode = failureBody.errorCode
                result.originMsg = failureBody.msg
                // The message is the whole FailureBody text, while its code and msg go into the
                // StepResult.
                this@StartLiveStep.onFailure(4, failureBody.toString(), result)
            }
        })
    }

    /**
     * Replaces null strings with empty ones on the param and its baseReq, creating a fresh BaseReq
     * when there is none; a baseReq that is present keeps its non-null values. Subtype fields are
     * filled only for StartLiveParam and LinkMicParam.
     */
    private fun fillDefaults(liveParam: AbsLiveParam) {
        if (liveParam.bzExtend == null)
            liveParam.bzExtend = ""
        if (liveParam.templateId == null)
            liveParam.templateId = ""
        liveParam.baseReq.let {
            if (it != null) {
                if (it.city == null) it.city = ""
                if (it.country == null) it.country = ""
                if (it.department == null) it.department = ""
                if (it.latitude == null) it.latitude = ""
                if (it.longitude == null) it.longitude = ""
                if (it.province == null) it.province = ""
            } else {
                liveParam.baseReq = Lpfm2ClientBase.BaseReq()
            }
        }
        when (liveParam) {
            is StartLiveParam -> {
                if (liveParam.uploadedCoverUrl == null)
                    liveParam.uploadedCoverUrl = ""
                if (liveParam.liveTitle == null)
                    liveParam.liveTitle = ""
            }
            is LinkMicParam -> {
                if (liveParam.liveAuthToken == null)
                    liveParam.liveAuthToken = ""
            }
        }
    }

    /**
     * Sets publishType 0 for StartLiveParam and LunMicParam and 1 for LinkMicParam; any other
     * subtype leaves publishType as built. Only StartLiveParam sends cover and title fields, with
     * a null coverSize sent as an empty string.
     */
    private fun fillPublishParams(req: Lpfm2ClientLivepublish.StartLiveReq, liveParam: AbsLiveParam) {
        when (liveParam) {
            is StartLiveParam -> {
                req.uploadCoverUrl = liveParam.uploadedCoverUrl
                req.title = liveParam.liveTitle
                req.publishType = 0
                req.coverSize = liveParam.coverSize ?: ""
                req.openCutCover = liveParam.openCutCover
            }
            is LinkMicParam -> {
                req.liveAuthToken = liveParam.liveAuthToken
                req.publishType = 1
            }
            is LunMicParam -> {
                req.publishType = 0 // 轮麦的推流模式的type跟开播的type保持一致
            }
        }
    }

    override fun getName(): String {
        return "StartLiveStep"
    }
}
