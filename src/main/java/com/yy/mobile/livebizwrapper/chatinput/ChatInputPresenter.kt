/*
 * Drives a chat input popup that sends either a normal chat message or a danmu (bullet message),
 * choosing the path on each send click from whether the view's danmu toggle is checked. Danmu
 * sends and privilege queries run as coroutines in the presenter's own scope, whose SupervisorJob
 * is cancelled in onDestroy and rebuilt in onCreate. Results reach the view only through
 * getView(), which yields null for any other view type. While events are bound, a nested proxy
 * forwards LiteChatSendMessageEvent from the bus to onLiteChatSendMessage.
 */
package com.yy.mobile.livebizwrapper.chatinput

import android.os.Bundle
import android.text.TextUtils
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.yy.minlib.statistics.audience.MsgType
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.IDanmuCore
import com.yy.mobile.livebizwrapper.events.LiteChatSendMessageEvent
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.rx.YYDispatchers
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.ent.onFailure
import com.garvato.core.ent.onSuccess
import com.garvato.core.statistic.IHiidoStatisticCore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ChatInputPresenter : BaseChatInputPresenter(), CoroutineScope {

    companion object {
        const val TAG = "ChatInputPresenter"
    }

    /**
     * A var because onCreate replaces it after a cancel; being a SupervisorJob, one failed child
     * coroutine does not cancel the others.
     */
    private var job: Job = SupervisorJob()

    /**
     * Must be rebuilt whenever job is replaced, or launches would attach to the cancelled job and
     * never run.
     */
    private var internalCoroutineContext: CoroutineContext = (job + YYDispatchers.mainDispatcher)
    /**
     * Every launch reads this getter, so each coroutine start writes a debug log line.
     */
    override val coroutineContext: CoroutineContext
        get() {
            MLog.debugWithObject(TAG, "GET internalCoroutineContext %s:", internalCoroutineContext)
            return internalCoroutineContext
        }

    override fun sendHotWord(label: Label?, direction: Int) {
        super.sendHotWord(label, direction)
        // Asks the plugin bridge to refresh its chat input after the base class sends the hot
        // word; if that core is absent, nothing happens.
        refreshPluginState()
    }

    private fun refreshPluginState() {
        CoreFactory.getCore(IChatBridgeToLivePluginCore::class.java)?.refreshChatInput()
    }

    /**
     * Returns false when there is no view or the view is not a ChatInputPopComponent.
     */
    private fun isPopVisible(): Boolean {
        val v = getView()
        return v != null && v.isDanmuChecked()
    }

    override fun onSendBtnClick(msg: String) {
        // An empty message returns here, before any statistics are reported.
        if (TextUtils.isEmpty(msg)) {
            return
        }
        if (isPopVisible()) {
            val chatEmotionCore = CoreFactory.getCore(IChatEmotionCore::class.java)
            val inputText = chatEmotionCore.inputText
            // Pending emotion input text is shown, and the input cleared, instead of sending
            // anything.
            if (inputText != null) {
                getView()?.showMsgAndClear(inputText)
            } else {
                getView()?.let {
                    val validateResult = it.validateDanmuMsg(msg)
                    // The view decides whether the text is valid; if it is not, nothing is sent,
                    // but the refresh and statistics below still run.
                    if (validateResult) {
                        sendDanmu(msg)
                    }
                }
            }
        } else {
            super.onSendBtnClick(msg)
        }
        // Runs for every non-empty click, whichever branch was taken.
        refreshPluginState()
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("50020", "0015")
        CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportTripleEvent(LoginUtil.getCurrentUid(), "51001", "0015")
    }

    private fun sendDanmu(msg: String) {
        getView()?.isEmotionPanelVisible()
        // If no danmu type is selected, nothing is launched and nothing is logged.
        val selectedInfo = getView()?.danmuTypeController?.selectedInfo
        selectedInfo?.let {
            // Runs on the presenter scope with the main dispatcher, so it is cancelled if the
            // presenter is destroyed before the response arrives.
            launch {
                val danmuCore = CoreFactory.getCore(IDanmuCore::class.java)
                // Newlines are stripped, so "hi\nthere" is sent as "hithere".
                val content = msg.replace("\n", "")
                MLog.info(TAG, "sendDanmu: $content")
                val result = danmuCore
                    .sendDanmu(
                        selectedInfo.barrageId,
                        selectedInfo.priId,
                        content
                    )
                result
                    .onSuccess { danmuResp ->
                        if (danmuResp.code.toInt() == 0) {
                            // Tags the audience report flow as a barrage message before starting
                            // it.
                            ICoreManagerBase.getCore(IUnionAudienceReport::class.java)?.apply {
                                setMsgType(MsgType.MSG_TYPE_BARRAGE)
                                beginFlow()
                            }
                            //成功
                            MLog.info(TAG, "list:${danmuResp.barrageInfoList}")
                            val resp = danmuResp.barrageInfoList
                            getView()?.updateDanmuMsgViews(resp)
                        } else {
                            //error
                            getView()?.showMsgAndClear(danmuResp.msg)
                        }
                        // The input is dismissed after any response, success or error code; a
                        // failed call is only logged and leaves it open.
                        CoreFactory.getCore(IChatBridgeToLivePluginCore::class.java).dismissChatInput()
                    }
                    .onFailure { error ->
                        MLog.error(TAG, "sendDanmu error:", error)
                    }
            }
        }

    }

    fun requestDanmuStatus() {
        // A missing bridge core counts as not showing, which disables the entrance and send button
        // without a query.
        val isAlive = CoreFactory.getCore(IChatBridgeToLivePluginCore::class.java)?.isChatInputShowing() ?: false
        if (isAlive) {
            launch {
                val result = CoreFactory.getCore(IDanmuCore::class.java).queryDmPriInfo()
                result
                    .onSuccess { danmuInfo ->
                        val disabled = danmuInfo.flag.toInt() != 0
                        MLog.info(TAG, "can send danmu? disabled=$disabled,list:${danmuInfo.barrageInfoList}")
                        getView()?.switchDanmuEntranceUi(!disabled)
                        getView()?.updateDanmuSendButton(!disabled)
                        getView()?.updateDanmuMsgViews(danmuInfo.barrageInfoList)
                        getView()?.guardDanmuUrl = danmuInfo.defaultUrl
                        // These extend entries may be absent, in which case the view receives
                        // null.
                        getView()?.nobleDanmuUrl = danmuInfo.extend.get("noblePopUrl")
                        getView()?.serverErrorMsg = danmuInfo.extend.get("barrageEmptyReason")
                    }
                    .onFailure { error ->
                        MLog.error(TAG, "queryDanmuPrivilege err:", error)
                        // A failed query disables both controls, the same as when the input is not
                        // showing.
                        getView()?.switchDanmuEntranceUi(false)
                        getView()?.updateDanmuSendButton(false)
                    }
            }
        } else {
            getView()?.switchDanmuEntranceUi(false)
            getView()?.updateDanmuSendButton(false)
        }
    }

    /**
     * Returns null when the attached view is not a ChatInputPopComponent, so every getView()?. call
     * becomes a no-op.
     */
    override fun getView(): ChatInputPopComponent? = super.getView() as? ChatInputPopComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets a presenter that was reused after onDestroy launch coroutines again; this runs
        // before super.onCreate so work started during base creation uses a live job.
        if (job.isCancelled) {
            job = SupervisorJob()
            internalCoroutineContext = (job + YYDispatchers.mainDispatcher)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Cancels every pending danmu send and query before the base class tears down.
        job.cancel()
        super.onDestroy()
    }

    /**
     * Created once on first bind and reused for later binds.
     */
    private var eventBinder: EventBinder<ChatInputPresenter>? = null

    class EventBinderProxy : EventProxy<ChatInputPresenter>() {
        override fun bindEvent(target: ChatInputPresenter?) {
            // Only the first bindEvent call while invoke is false registers a subscription, so
            // repeated binds do not add duplicates.
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(
                    RxBus.getDefault().register(
                        LiteChatSendMessageEvent::class.java,
                        true
                    ).subscribe(mProjectConsumer)
                )
            }
        }

        override fun projectEventConsume(obj: Any?) {
            // Events arriving while invoke is false are ignored.
            if (invoke.get()) {
                when (obj) {
                    is LiteChatSendMessageEvent -> {
                        // Exceptions from the handler are reported through BusEventErrorHandler
                        // instead of propagating into the subscription.
                        try {
                            target!!.onLiteChatSendMessage(obj)
                        } catch (e: Throwable) {
                            handleError(obj, e)
                        }
                    }
                }
            }
        }

        private fun handleError(data: Any, e: Throwable) {
            BusEventErrorHandler.reportError(target, "onLiteChatSendMessage", data, e)
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = EventBinderProxy()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    fun onLiteChatSendMessage(event: LiteChatSendMessageEvent) {
        // Dismisses only on an explicit true; a missing bridge or a false result leaves the input
        // open.
        if (CoreFactory.getCore(IChatBridgeToLivePluginCore::class.java)?.isSendEnabled() == true) {
            getView()?.dismissInput()
        }
    }

    val limitHint: String = "喊话次数已使用完"
}
