/*
 * Runs the hot chat plugin inside the plugin center and reacts to the hot chat icon. Clicks on the
 * icon arrive as HotChatIconEvent on RxBus and reach receiveHotChat. If the plugin is already
 * playing, the click opens the topic setting dialog. Otherwise it runs the precondition checks and
 * asks IHotChatCore to start. The plugin-center callbacks onPluginStart and onPluginPayload pass
 * protocols to the core and show the container fragment, and onPluginClose tears everything down.
 * containerComponent, topicSettingComponent and hotChatRequest are shared across these paths, and
 * each one being non-null blocks a second instance of the same thing.
 */
package com.yy.mobile.ui.hotchat

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.yy.android.sniper.api.event.EventCompat
import com.yy.android.sniper.api.event.EventProxy
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.LiveRoomDataState
import com.yy.mobile.RxBus
import com.yy.mobile.basicliveapi.LiveBizTypeHolder
import com.yy.mobile.basicliveapi.entity.LiveBizType
import com.yy.mobile.liveapi.event.HotChatIconEvent
import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.hotchat.event.HotChatStateChangeEvent
import com.yy.mobile.ui.hotchat.view.HotChatContainerComponent
import com.yy.mobile.ui.hotchat.view.HotChatTopicSettingComponent
import com.yy.mobile.ui.hotchat.view.personalcard.HotChatPersonalCardListener
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.hotchat.IHotChatCore
import com.garvato.core.hotchat.PAnchorOperateRsp
import com.garvato.core.hotchat.PQryChnPlayingInfoRsp
import com.garvato.liveapi.plugincenter.BasePluginCenterActionDispatcher
import com.garvato.liveapi.plugincenter.PluginCenterApi
import com.garvato.liveapi.plugincenter.container.PluginCenterMutexContainerInfo
import io.reactivex.disposables.Disposable

object HotChatActionDispatcher : BasePluginCenterActionDispatcher(163L,
        null, true, false, false), EventCompat {

    private var logTag: String = "HotChatActionDispatcher"

    /**
     * A non-null value stops showHotChatContainer from adding a second fragment, and
     * removeHotChatContainer also reads it, so it must stay set until the fragment has been
     * removed.
     */
    private var containerComponent: HotChatContainerComponent? = null
    private var topicSettingComponent: HotChatTopicSettingComponent? = null

    /**
     * Holds the pending start request, and receiveHotChat uses it to drop repeated clicks.
     */
    private var hotChatRequest: Disposable? = null

    private var eventBinder: EventBinder? = null

    /**
     * Binding here subscribes the object to icon events the first time it is accessed, before any
     * plugin callback runs.
     */
    init {
        onEventBind()
    }

    /**
     * Three checks run in order, and the first one that fails logs a message, shows a toast and
     * returns false.
     */
    private fun canOpenHotChat(): Boolean {
        //判断是否是在其他插件中心内运行
        val liveRoomDataState: LiveRoomDataState? = LiveRoomDataCenter.INSTANCE.state
        val currentRunningPluginId: String? = liveRoomDataState?.currentRunningPluginId
        // A null or empty running plugin id passes this check, and so does an id equal to this
        // dispatcher's own task id as a string. Only a different plugin blocks the start.
        if (!TextUtils.isEmpty(currentRunningPluginId) && currentRunningPluginId != getTaskId().toString()) {
            MLog.info(logTag, "canOpenHotChat 命中插件中心互斥逻辑 $currentRunningPluginId")
            SingleToastUtil.showToast("其他玩法开启中，暂无法开启热聊")
            return false
        }

        //禁止在开播之外的状态调用开启热聊协议
        val liveBizType = LiveBizTypeHolder.getInstance().getLiveBizType()
        // Only NORMAL_LIVE and LUN_MIC are allowed through, so every other live business type is
        // rejected before the link-mic check runs.
        if (liveBizType != LiveBizType.NORMAL_LIVE && liveBizType != LiveBizType.LUN_MIC) {
            MLog.info(logTag, "canOpenHotChat 开播类型不支持热聊 $liveBizType")
            SingleToastUtil.showToast("连麦开启中，暂无法开启热聊")
            return false
        }

        //判断是否不可以开启热聊，如果是连麦或者连麦会广不允许开启热聊
        if (LiveBizTypeHolder.getInstance().isLinkMic() || CoreFactory.getCore(ILianMaiCore::class.java)?.lianMaiState == 1) {
            MLog.info(logTag, "canOpenHotChat 正在连麦或者连麦等待接受邀请中")
            SingleToastUtil.showToast("连麦开启中，暂无法开启热聊")
            return false
        }

        MLog.info(logTag, "canOpenHotChat 当前状态可以开启热聊")
        return true
    }

    /**
     * This runs last in onPluginClose, after the fragment has been removed with the reference it
     * clears, so that a later start can create a fresh container.
     */
    private fun resetHotChatState() {
        //资源置空
        containerComponent = null

        hotChatRequest?.dispose()
        hotChatRequest = null

        //注销有关监听资源
        HotChatPersonalCardListener.release()

        CoreFactory.getCore(IHotChatCore::class.java)?.release()
    }

    private fun showHotChatTopicSettingComponent() {
        // While a dialog is showing, further clicks are ignored.
        if (topicSettingComponent != null) {
            MLog.info(logTag, "showHotChatTopicSettingComponent return")
            return
        }
        MLog.info(logTag, "start showHotChatTopicSettingComponent")
        // The field is assigned only inside this callback, so the guard above only takes effect
        // once the container is ready.
        runWhenReady { container: PluginCenterMutexContainerInfo ->
            MLog.info(logTag, "showHotChatTopicSettingComponent")

            topicSettingComponent = HotChatTopicSettingComponent().apply {
                // Clearing the field on dismiss lets the next icon click open the dialog again.
                setDismissCallback {
                    topicSettingComponent = null
                }
                showSafely(container.fragmentManager)
            }
        }
    }

    override fun getPersonalCardListener(): PersonalCardListener {
        return HotChatPersonalCardListener
    }

    /**
     * The protocol is handled before the container is shown. The same order is repeated for
     * payloads.
     */
    override fun onPluginStart(pluginContainer: PluginCenterMutexContainerInfo, intent: Intent,
                               protocol: IEntProtocol?) {
        super.onPluginStart(pluginContainer, intent, protocol)
        handleProtocol(protocol)

        //显示热聊容器
        showHotChatContainer(pluginContainer)
    }

    /**
     * A payload that arrives while the container already exists only feeds the protocol to the
     * core, because showHotChatContainer returns early.
     */
    override fun onPluginPayload(pluginContainer: PluginCenterMutexContainerInfo, intent: Intent,
                                 protocol: IEntProtocol?) {
        super.onPluginPayload(pluginContainer, intent, protocol)

        handleProtocol(protocol)

        //显示热聊容器
        showHotChatContainer(pluginContainer)
    }

    private fun showHotChatContainer(pluginContainer: PluginCenterMutexContainerInfo?) {
        if (containerComponent != null) {
            return
        }

        // The state-change event is posted before the fragment manager is checked. It therefore
        // goes out even when no fragment ends up being added.
        RxBus.getDefault().post(HotChatStateChangeEvent(true))
        // The container is created and added only when the fragment manager is available. If it is
        // null, containerComponent stays null and a later call will try again.
        pluginContainer?.run { this.fragmentManager }?.run {
            containerComponent = HotChatContainerComponent()
            beginTransaction()
                    .replace(pluginContainer.rootId, containerComponent!!)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Only PQryChnPlayingInfoRsp is passed on to IHotChatCore, and any other protocol or null is
     * ignored.
     */
    private fun handleProtocol(protocol: IEntProtocol?) {
        if (protocol is PQryChnPlayingInfoRsp) {
            CoreFactory.getCore(IHotChatCore::class.java)?.run {
                onQueryChnPlayingInfo(protocol)
            }
        }
    }

    private fun removeHotChatContainer(fm: FragmentManager?) {
        fm?.run {
            containerComponent?.run {
                beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss()
            }
        }
    }

    /**
     * After the base handling, the plugin center is also told that this task does not allow
     * linking.
     */
    override fun disableLianMai(checkMic: Boolean) {
        super.disableLianMai(checkMic)
        CoreApiManager.getInstance().getApi(PluginCenterApi::class.java)?.setPluginAllowLink(getTaskId(), false)
    }

    override fun onPluginClose(pluginContainer: PluginCenterMutexContainerInfo?, intent: Intent) {
        super.onPluginClose(pluginContainer, intent)
        RxBus.getDefault().post(HotChatStateChangeEvent(false))

        // Copied into a local value so that the null check and the dismiss call use one reference,
        // even if the dismiss callback clears the field.
        val topicSettingComponent = topicSettingComponent

        removeHotChatContainer(pluginContainer?.fragmentManager)
        topicSettingComponent?.dismissAllowingStateLoss()

        resetHotChatState()
    }

    fun receiveHotChat(hotChatIconEvent: HotChatIconEvent) {
        MLog.info(logTag, "receive hotChat icon click")
        // isPlaying comes from the base dispatcher. When it is true, the click opens the topic
        // dialog and no start request is sent.
        if (isPlaying()) {
            showHotChatTopicSettingComponent()
        } else {
            if (!canOpenHotChat()) {
                MLog.info(logTag, "can not start hotChat")
                return
            }
            // A null request compares as not equal to false, so the first click goes through,
            // while a subscription that is still live blocks a repeat.
            if (hotChatRequest?.isDisposed == false) {
                MLog.info(logTag, "startHotChatReq has been send")
                return
            }

            hotChatRequest = ICoreManagerBase.getCore(IHotChatCore::class.java)
                    .observeAnchorOperate()
                    .subscribe({ anchorOperateRsp: PAnchorOperateRsp ->
                        val errMsgOrDefault: String = anchorOperateRsp.getErrMsgOrDefault("热聊开启失败")
                        MLog.info(logTag,
                                "startHotChatReq complete ${anchorOperateRsp.result}, $errMsgOrDefault")
                        // A null result counts as a failure, and so does any result other than 0.
                        // Both show the server's message or the default text.
                        if (anchorOperateRsp.result == null || anchorOperateRsp.result!!.toInt() != 0) {
                            SingleToastUtil.showToast(errMsgOrDefault)
                        }
                    }, { throwable: Throwable? ->
                        MLog.errorWithThrowableTag(logTag, "start hotchat error", throwable)
                        SingleToastUtil.showToast("热聊开启失败")
                    })
        }
    }

    /**
     * Can run more than once, and the binder is reused. Its compareAndSet keeps it to a single bus
     * subscription.
     */
    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = EventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    private class EventBinder : EventProxy<HotChatActionDispatcher>() {
        override fun bindEvent(target: HotChatActionDispatcher) {
            // Only the first bind, the one that switches invoke from false to true, subscribes, so
            // repeated binds do not deliver the same event twice.
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().toObservable(HotChatIconEvent::class.java, true)
                        .subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(`object`: Any?) {
            // Events that arrive while the binder is not bound are ignored.
            if (invoke.get()) {
                if (`object` is HotChatIconEvent) {
                    // Errors thrown by receiveHotChat are reported here instead of reaching the
                    // RxBus subscription.
                    try {
                        target!!.receiveHotChat(`object`)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "receiveHotChat", `object`, throwable)
                    }
                }
            }
        }
    }
}
