/*
 * Sends public chat text and turns the server's send feedback into a result code and tip text for
 * one listener. sendMsg runs local checks, reporting a local code through mCallback when one
 * fails, and otherwise passes the text to a SendChatPresenter. Send feedback arrives through an
 * RxBus subscription made in init. That handler gets the tip from onSendMessageResultListener and
 * handleResult, forwards the code and tip to mCallback, and reports a statistic on success. The
 * helpers also reset the shared IChatEmotionCore input text and panel height. onClear ends the
 * subscription and drops the listener.
 */
package com.yy.union.channel

import android.content.Context
import android.text.TextUtils

import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.duowan.mobile.basemedia.api.channel.basechannel.TextChatSvcResult
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.chatinput.SendChatPresenter
import com.yy.mobile.livebizwrapper.chatinput.helper.FeedbackTipHelper
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.valid.BlankUtil
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IBaseHiidoStatisticCore

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import org.json.JSONObject

/**
 * The context serves the presenter, the network check and the FeedbackTipHelper tip lookups.
 */
class XRPublicChatManager(val context: Context) {

    val TAG = "XRPublicChatManager"

    var mCompositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Receives local codes 99 to 96 from sendMsg as well as server reason codes from the feedback
     * handler. It is never set inside this class and is nulled by onClear.
     */
    var mCallback: PublicChatSendResp? = null

    var presenter: SendChatPresenter? = null

    /**
     * The subscription begins at construction and stays live until onClear clears
     * mCompositeDisposable.
     */
    init {

        mCompositeDisposable = CompositeDisposable()
        presenter = SendChatPresenter(context)
        mCompositeDisposable?.addAll(
            RxBus.getDefault().register(
                IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs::class.java
            )
                .subscribe(Consumer { busEventArgs ->
                    MLog.info(
                        TAG,
                        "sendMsg resp:" + busEventArgs.et?.reason
                    )
                    // The tip is worked out before the null check below, because
                    // onSendMessageResultListener handles a null et on its own and returns "".
                    val reason = onSendMessageResultListener(busEventArgs)
                    // When the event has no result, the listener is not called at all.
                    val result = busEventArgs.et ?: return@Consumer
                    mCallback?.onSendResp(result.reason, reason)
                    // Reason 0 is success. For it the tip is always "", and a statistic carrying
                    // the channel sid and the current uid is reported.
                    if (result.reason == 0) {
                        val param = Property()
                        val iChannelLinkCore = ICoreManagerBase.getChannelLinkCore()
                        val info = iChannelLinkCore.getCurrentChannelInfo()

                        // sid is sent as an empty string when there is no current channel info.
                        param.putString(
                            "sid",
                            if (info?.topSid != null) info.topSid.toString() else ""
                        )
                        param.putString(
                            "uid",
                            LoginUtil.getCurrentUid().toString()
                        )
                        ICoreManagerBase.getCore(IBaseHiidoStatisticCore::class.java)
                            ?.reportStatistic("20101", "0001", param)
                    }
                }, RxUtils.errorConsumer("XRPublicChatManager")))
    }

    /**
     * Local result codes that sendMsg passes to mCallback with an empty message.
     */
    val NOT_LOGIN_ERROR = 99
    val EMPTY_MSG = 98
    val NETWORK_ERROR = 97
    val SENSITIVE_WORDS_ERROR = 96

    /**
     * msg defaults to "", which is the form sendMsg uses for its local failures.
     */
    interface PublicChatSendResp {
        fun onSendResp(code: Int, msg: String = "");
    }

    /**
     * The checks run in a fixed order: login, empty text, network, then channel power. The first
     * one that fails reports its code and ends the call. A server outcome does not come back from
     * here; it is delivered through the feedback event handled in init.
     */
    fun sendMsg(msg: String) {
        if (!LoginUtil.isLogined()) {
            mCallback?.onSendResp(NOT_LOGIN_ERROR)
            return
        }

        // Rejects only null or zero-length text, so a whitespace-only message goes on to the next
        // check.
        if (TextUtils.isEmpty(msg)) {
            mCallback?.onSendResp(EMPTY_MSG)
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            mCallback?.onSendResp(NETWORK_ERROR)
            return
        }
        // When the channel power check is true, the send is refused with code 96.
        if (ChannelLoginPowerApi.Factory.get().isChannelPOLICE()) {
            mCallback?.onSendResp(SENSITIVE_WORDS_ERROR)
            return
        }
        val flag = BooleanArray(1)
        flag[0] = true
        presenter?.sendMessage(msg, null, flag, "0")

    }

    /**
     * Turns a feedback event into tip text. A null result or reason 0 gives "". Reason 12 is
     * decoded here from props entries 5 and 4. Every other reason goes to handleResult.
     */
    fun onSendMessageResultListener(busEventArgs: IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs): String {
        val result = busEventArgs.et
        if (null == result) {
            MLog.info(TAG, "send message result is null")
            return ""
        }

        if (result.reason == 0) {
            MLog.info(TAG, "send message success")
        } else {
            MLog.info(TAG, "send message failed: reason = " + result.reason)
            if (12 == result.reason) {
                val resCode: String?
                var reason: String?
                if (null != result.props) {
                    // Entries are decoded from byte arrays as UTF-8 strings. A missing entry, or
                    // missing props, leaves the value null.
                    resCode = if (result.props.get(5) != null) {
                        String(result.props.get(5) as ByteArray)
                    } else {
                        null
                    }
                    reason = if (result.props.get(4) != null) {
                        String(result.props.get(4) as ByteArray)
                    } else {
                        null
                    }
                } else {
                    resCode = null
                    reason = null
                }

                val data = CoreFactory.getCore(IChatEmotionCore::class.java).chatMsgInfo
                MLog.info(
                    TAG,
                    "send message failed: resCode = %s , reason = %s , lastSendMsgCache = %s",
                    resCode,
                    reason,
                    data
                )
                // With resCode "102", the reason text, or "", is returned without reporting the
                // cached message.
                if ("102" == resCode) {
                    return if (!TextUtils.isEmpty(reason)) {
                        reason!!
                    } else {""}
                }
                // For any other resCode, the last cached outgoing message, when non-blank, is
                // passed to putStatistic.
                if (!BlankUtil.isNull(data) && !BlankUtil.isBlank(data!!.msgToSend)) {
                    CoreFactory.getCore(IChatEmotionCore::class.java).putStatistic(
                        data.msgToSend, null, null
                    )
                }
                // Reason text is returned only when resCode is non-blank and the text is
                // non-empty; otherwise the method falls through to "".
                if (!BlankUtil.isBlank(resCode) && !TextUtils.isEmpty(reason)) {
                    return reason!!
                }
            } else {
                val reason = handleResult(result)
                MLog.info(TAG, "send message handleResult failed: reason = $reason")
                if (!TextUtils.isEmpty(reason)) {
                    return reason
                }
            }
        }
        return ""
    }

    /**
     * Maps a non-zero reason to tip text and resets the emotion core's input and panel height
     * along the way. A case that leaves the reason empty gets the default tip for its code. Case
     * 12 for the current user returns with panelHeight left at 1; every path that reaches the end
     * sets it to 0.
     */
    private fun handleResult(result: TextChatSvcResult): String {
        var reason = ""
        when (result.reason) {
            // 被限制
            34 -> {
                val response = if (null != result.props) {
                    String(result.props.get(4) as ByteArray)
                } else {
                    ""
                }
                if (!StringUtils.isEmpty(response)) {
                    var resCode: String? = ""
                    var disableSeconds: String? = ""
                    // optString gives "" for a missing key. A parse failure logs and returns "" at
                    // once, which skips both the default tip and the final panel reset.
                    try {
                        val json = JSONObject(response)
                        disableSeconds = json.optString("disableSeconds")
                        resCode = json.optString("resCode")
                    } catch (t: Throwable) {
                        MLog.error(
                            TAG,
                            "parse RENPIN_UNIFY_RES json error: $response"
                        )
                        return ""
                    }

                    val msg = FeedbackTipHelper.getCharacterLimitTip(context, resCode, disableSeconds)
                    if (!TextUtils.isEmpty(msg)) {
                        // A non-empty tip with resCode "0" is suppressed and returns "" before
                        // anything is reset.
                        if ("0" == resCode) {
                            //不响应0
                            return ""
                        }
                        CoreFactory.getCore(IChatEmotionCore::class.java)
                            .setInputText(null)
                        CoreFactory.getCore(IChatEmotionCore::class.java).panelHeight = 0
                        reason = msg
                    }
                }
            }

            24 -> {
                // With no props, reason stays "", so the default tip for code 24 is used.
                if (null != result.props) {
                    reason = String(result.props.get(4) as ByteArray)
                }

                CoreFactory.getCore(IChatEmotionCore::class.java)
                    .setInputText(null)
                CoreFactory.getCore(IChatEmotionCore::class.java).panelHeight = 0
            }

            12 -> {
                CoreFactory.getCore(IChatEmotionCore::class.java)
                    .setInputText(null)
                CoreFactory.getCore(IChatEmotionCore::class.java).panelHeight = 1
                // Another user's code-12 feedback falls through, gets the default tip, and ends
                // with panelHeight reset to 0.
                if (LoginUtil.isLogined() && result.uid == LoginUtil.getCurrentUid()) {
                    return "抱歉，包含敏感词汇，请修改后再试！"
                }
            }

            // Code 23 clears the input and returns no tip, bypassing the default text.
            23 -> {
                CoreFactory.getCore(IChatEmotionCore::class.java)
                    .setInputText(null)
                CoreFactory.getCore(IChatEmotionCore::class.java).panelHeight = 0
                return ""
            }
        }
        if (reason.isEmpty()) { // 若为空则设为默认文案
            reason = FeedbackTipHelper.getChatErrorTip(
                context,
                result.reason
            )
        }
        // Runs on every path that reaches the end, overriding any panel height set in the cases
        // above.
        CoreFactory.getCore(IChatEmotionCore::class.java).panelHeight = 0
        return reason
    }

    /**
     * clear() disposes the RxBus subscription while keeping the container usable. The presenter is
     * left as it is.
     */
    fun onClear() {
        mCompositeDisposable?.clear()
        mCallback = null
    }

}
