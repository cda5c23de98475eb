/*
 * Drives the public-chat text input: it sends typed text and hot-word labels through a
 * SendChatPresenter, reports send clicks to statistics, and supplies emotion labels and tabs to
 * the view. Each send schedules the view's onSendClick 3000 ms later on handler, and a feedback
 * event from the event binder cancels that fallback and acts at once. The binder also keeps
 * svcConnectState current, and onSendBtnClick reads it to warn about a bad connection. onCreate
 * has to run before any send, because it binds events and creates sendChatPresenter, and onDestroy
 * unbinds and drops pending callbacks.
 */
package com.yy.mobile.livebizwrapper.chatinput

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.android.sniper.api.event.EventBinder
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.yy.minlib.statistics.audience.MsgType
import com.yy.mobile.RxBus
import com.yy.mobile.livebasebiz.IChatInputDiversity
import com.yy.mobile.livebasebiz.IHotWordDiversity
import com.yy.mobile.livebizwrapper.chatinput.view.IPublicScreenInputView
import com.yy.mobile.livebizwrapper.events.LiteChatSendMessageEvent
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.ent.IEntClient
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs
import com.garvato.core.statistic.IHiidoStatisticCore
import tv.athena.util.toast.ToastUtil

/**
 * 文字聊天输入控件presenter
 */
open class BaseChatInputPresenter : MvpPresenter<IPublicScreenInputView>() {
    /**
     * Stays null until onCreate, and the safe call skips any send made before that.
     */
    open var sendChatPresenter: SendChatPresenter? = null
    private var eventBinder: EventBinder<BaseChatInputPresenter>? = null
    open var handler = Handler()
    /**
     * Starts as ready, so no network toast appears until a connect-change event reports another
     * state.
     */
    var svcConnectState = IEntClient.SvcConnectState.STATE_READY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
        // With no attached view, the SendChatPresenter is built with a null activity.
        sendChatPresenter = SendChatPresenter(view?.getActivity3())
    }

    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
        // Clearing the handler stops a pending 3000 ms onSendClick from reaching the view after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    open fun onSendBtnClick(msg: String) {
        // Type "0" marks typed text, while sendHotWord passes "1".
        sendText(msg, "0")
        MLog.info(TAG, "onSendBtnClick msg=$msg")
        RxBus.getDefault().post(LiteChatSendMessageEvent("send_message"))

        // 发送消息上报
        val core = ChannelApi.Factory.get()
        val topSid = core.currentChannelInfo.topSid
        val subSid = core.currentChannelInfo.subSid

        //点击输入文字发送消息
        /*判断是否横屏,1--横屏   0-- 竖屏*/
        val state = if (view?.getActivity3()?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT)
            "0" else "1"
        // The state above is "1" for any value that is not portrait, and also when the view or
        // activity is null, because null compared with ORIENTATION_PORTRAIT is false. isCent
        // becomes key2 "1" or "0".
        val isCent = CoreFactory.getCore(IChannelOfficialInfoCore::class.java).isOfficialChannel(topSid)
        /* key1=0：竖屏，1：横屏*/
        val param = mapOf("key1" to state,
                "key2" to if (isCent) "1" else "0",
            /* key3:模板id*/
                "key3" to core.templateId,
            /* key4:首麦id*/
                "key4" to core.currentTopMicId.toString(),
            /* key5:频道頭信息 */
                "key5" to topSid.toString(),
            /* key6:子频道头信息*/
                "key6" to subSid.toString(),
                "click_butn_type" to "2"
        )
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("56004", "0003", param)
        // This check runs after sendText has already taken the message, so a state that is not
        // ready only adds a toast and does not stop the send.
        if (svcConnectState != IEntClient.SvcConnectState.STATE_READY) {
            MLog.info(TAG, "onSendBtnClick svc connect state: $svcConnectState")
            ToastUtil.showToast("当前网络不给力，请检查你的网络设置")
        }
    }

    open fun sendHotWord(label: Label?, displayIndex: Int) {
        val iChatInputDiversity = ICoreManagerBase.getCore(IChatInputDiversity::class.java)
        // The input is dismissed only when the diversity core exists and reports that voice is
        // enabled.
        if (iChatInputDiversity != null && iChatInputDiversity.isVoiceEnabled()) {
            view?.dismissInput()
        }
        // A null label still goes through sendText with null text, and the report below then gets
        // an empty app key.
        sendText(label?.text, "1")
        MLog.info(TAG, "label.text = " + label?.text)
        val iUnionAudienceReport = ICoreManagerBase.getCore(IUnionAudienceReport::class.java)
        if (iUnionAudienceReport != null) {
            iUnionAudienceReport.setMsgType(MsgType.MSG_TYPE_FASTKEY)
            iUnionAudienceReport.setAppKey(label?.text ?: "")
        }
        RxBus.getDefault().post(LiteChatSendMessageEvent("hot_word"))
        bindHotWordLabel(label, displayIndex)
    }

    /**
     * Binds with type "1" only for a non-null label and only when an IHotWordDiversity core is
     * present.
     */
    private fun bindHotWordLabel(label: Label?, displayIndex: Int) {
        if (label != null) {
            ICoreManagerBase.getCore(IHotWordDiversity::class.java)?.bindLabel("1", label, displayIndex)
        }
    }

    open fun sendText(msg: String?, sendMsgType: String) {
        // A one-element array lets onPreSendMessage write to the flag; its value is not read again
        // here.
        val forbidOnce = booleanArrayOf(true)
        sendChatPresenter?.onPreSendMessage(msg, view?.getEditText(), forbidOnce, sendMsgType)
        // Removing every pending callback first means repeated sends leave a single fallback,
        // timed from the latest send.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ view?.onSendClick() }, delayMillis)
        val emotionCore = CoreFactory.getCore(IChatEmotionCore::class.java)
        emotionCore?.appendText("")
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and then reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = BaseChatInputPresenterEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    fun onSvcConnectChange(event: IEntClient_onSvcConnectChange_EventArgs) {
        svcConnectState = event.state
        MLog.info(TAG, "mState:$svcConnectState")
    }

    fun onSendMessageResultFeedback(et: IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs) {
        // Feedback cancels the 3000 ms fallback. reason == 0 hides the emotion panel. Any other value
        // runs onSendClick immediately.
        handler.removeCallbacksAndMessages(null)
        if (et.et.reason == 0) {
            view?.hideEmotionPanel()
        } else {
            view?.onSendClick()
        }
    }

    open fun loadLabels(): List<Label> {
        return CoreFactory.getCore(IChatEmotionCore::class.java).getLabels()
    }

    /**
     * Each tab method returns a new EmotionTab with its own icons and route, so changing one tab
     * never affects another.
     */
    fun freeEmotionTab(): EmotionPagerAdapter.EmotionTab {
        return EmotionPagerAdapter.EmotionTab().apply {
            icon = R.drawable.normal_emotion
            selectedIcon = R.drawable.normal_emotion_select
            route = "/emotion/free"
        }
    }

    fun nobleEmotionTab(): EmotionPagerAdapter.EmotionTab {
        return EmotionPagerAdapter.EmotionTab().apply {
            icon = R.drawable.icon_noble_emotion
            selectedIcon = R.drawable.icon_noble_emotion_select
            route = "/emotion/noble"
        }
    }

    fun vipEmotionTab(): EmotionPagerAdapter.EmotionTab {
        return EmotionPagerAdapter.EmotionTab().apply {
            icon = R.drawable.icon_vip_emotion_unselect
            selectedIcon = R.drawable.icon_vip_emotion_select
            route = "/emotion/vip"
        }
    }

    companion object {
        const val TAG = "PublicChatInputPresenter"
        /**
         * Delay before the fallback onSendClick when no send feedback arrives.
         */
        const val delayMillis = 3000L
    }
}
