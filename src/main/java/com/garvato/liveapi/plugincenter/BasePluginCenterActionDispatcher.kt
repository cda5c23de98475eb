/*
 * Handles plugin-center START, PAYLOAD and CLOSE actions for one task and, while the plugin runs,
 * restricts landscape and link-mic features. START and PAYLOAD go through runWhenReady: if no
 * container is bound yet, the callback is queued and a container request starts, retrying every 3
 * seconds on error. On success the container is bound, its lifecycle is observed and the queue is
 * flushed on the main thread. enableFeatures records the anchor status and turns the chosen
 * features off. A CLOSE action or the container's ON_DESTROY leads to cleanup, which restores the
 * features with that same anchor status and resets all state.
 */
package com.garvato.liveapi.plugincenter

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.utils.AnchorAudienceFunctionManager
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils
import com.duowan.mobile.livebasebiz.plugincenter.actiondispatcher.IPluginCenterActionDispatcher
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.entlive.client.bottomtoolbar.IBottomToolBarCore
import com.yy.mobile.liveapi.mobilelivebridge.IMobileLiveBridgeCore
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn
import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.yyprotocol.core.ByteString
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelState
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.liveapi.plugincenter.container.GetPluginCenterMutexContainerAction
import com.garvato.liveapi.plugincenter.container.PluginCenterMutexContainerInfo

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * Inside the class, the companion's private TAG with the same value takes precedence; this
 * top-level constant is the one other code in the package sees.
 */
const val TAG = "BasePluginCenterActionDispatcher"

/**
 * onlyPortrait and enableLianMai select which restrictions enableFeatures applies;
 * isTransChannelLianMai only matters for an anchor when enableLianMai is false.
 */
open class BasePluginCenterActionDispatcher(
    private val taskId: Long, // 任务ID
    private val name: String? = "", // 任务名称，用于提示
    private val onlyPortrait: Boolean = false,//当前玩法不支持横屏
    private val enableLianMai: Boolean = true,//当前玩法是否支持连麦
    private val isTransChannelLianMai: Boolean = true //为false时主播在玩法期间暂停连麦
) : IPluginCenterActionDispatcher, LifecycleObserver {

    /**
     * Disposed before each new request and in cleanup, so at most one container request or retry
     * timer is live per dispatcher.
     */
    private var requestDisposable: Disposable? = null
    /**
     * Set only by bindContainer and cleared only by cleanup; while non-null, runWhenReady runs its
     * callback at once.
     */
    var container: PluginCenterMutexContainerInfo? = null
        private set
    private var personalCardListener: PersonalCardListener? = null
    /**
     * True only when disableLianMai turned the speaker off, so enableLianMai turns it back on only
     * in that case.
     */
    private var lianMaiPaused: Boolean? = null
    /**
     * Created on the first disableLandscape of a session and reused afterwards, so its captured
     * isAnchor stays that of the first call.
     */
    private var orientationCallbacks: ComponentCallbacks? = null
    /**
     * Always accessed under synchronized(pendingCallbacks); filled while no container is bound,
     * then emptied by the success flush or by cleanup.
     */
    private var pendingCallbacks =
        mutableListOf<CheckChannelCallback<PluginCenterMutexContainerInfo, Unit>>()
    /**
     * True from the first START or PAYLOAD that reaches enableFeatures until cleanup.
     */
    private var playing: Boolean = false
    private var anchorWhenDisabled: Boolean = false

    /**
     * enableFeatures is only reached through these two methods, so an override that skips super
     * leaves the features unrestricted.
     */
    open fun onPluginStart(
        pluginContainer: PluginCenterMutexContainerInfo,
        intent: Intent,
        protocol: IEntProtocol? = null
    ) {
        MLog.info(TAG, "onPluginStart $taskId")
        enableFeatures()
    }

    open fun onPluginPayload(
        pluginContainer: PluginCenterMutexContainerInfo,
        intent: Intent,
        protocol: IEntProtocol? = null
    ) {
        MLog.info(TAG, "onPluginPayLoad $taskId")
        enableFeatures()
    }

    /**
     * Reached from a CLOSE action, with the current container, possibly null, and from
     * onContainerDestroy; overrides must call super for cleanup to run.
     */
    open fun onPluginClose(info: PluginCenterMutexContainerInfo?, intent: Intent) {
        MLog.info(TAG, "onPluginClose $taskId")
        cleanup()
    }

    /**
     * Features are restored before container is cleared, because enableLandscape needs
     * container?.activity to unregister the orientation callbacks. Anchor status is the value
     * used when the features were disabled.
     */
    private fun cleanup() {
        val isAnchor = anchorWhenDisabled
        if (onlyPortrait) enableLandscape(isAnchor)
        if (!enableLianMai) enableLianMai(isAnchor)
        // Disposing here also cancels a scheduled 3-second retry, so no queued START or PAYLOAD
        // can run after close.
        requestDisposable?.dispose()
        requestDisposable = null
        pendingCallbacks.clear()
        // Removing the observer before clearing container keeps a later ON_DESTROY of this
        // container from triggering a second close.
        container?.lifecycle?.removeObserver(this)
        container = null
        personalCardListener = null
        orientationCallbacks = null
        playing = false
    }

    private fun enableFeatures() {
        // A PAYLOAD keeps the anchor status of the session's first disable, which cleanup restores.
        val isAnchor = if (playing) anchorWhenDisabled else CoreFactory.getCore(IMobileLiveCore::class.java)?.isConnected ?: false
        playing = true
        anchorWhenDisabled = isAnchor
        if (onlyPortrait) disableLandscape(isAnchor)//游戏中不能横屏
        if (!enableLianMai) disableLianMai(isAnchor)
    }

    /**
     * 判断某个玩法是否正在进行
     */
    fun isPlaying(): Boolean {
        MLog.info(TAG, "isPlaying $playing")
        return playing
    }

    enum class PluginCenterAction(val actionName: String) {
        //互动插件开始
        START("PLUGINCNETER_PLUGIN_START"),
        //带有payload的互动信息
        PAYLOAD("PLUGINCNETER_PAYLOAD_INFO"),
        //关闭互动插件
        CLOSE("PLUGINCENTER_PLUGIN_CLOSE")
    }

    override fun getTaskId(): Long {
        return taskId
    }

    /**
     * Unknown actions are only logged; CLOSE does not wait for a container.
     */
    override fun dispatch(action: String, intent: Intent, activity: Activity?, viewGroup: ViewGroup?) {
        when (action) {
            PluginCenterAction.START.actionName -> runWhenReady {
                // The intent is parsed only when the callback runs, on the main thread once a
                // container exists.
                val info = parsePluginProtocol(intent)
                onPluginStart(it, intent, info)
            }
            PluginCenterAction.PAYLOAD.actionName -> runWhenReady {
                val info = parsePluginProtocol(intent)
                onPluginPayload(it, intent, info)
            }
            PluginCenterAction.CLOSE.actionName -> onPluginClose(container, intent)
            else -> MLog.info(
                TAG, "dispatchAction current action invalid"
            )
        }
    }

    /**
     * 带有container参数的操作会在container准备好的情况下回调
     */
    open fun runWhenReady(runAfterSuccess: (info: PluginCenterMutexContainerInfo) -> Unit) {
        // Each call while unbound requests again, and the request disposes the previous one; two
        // STARTs before a reply therefore share one subscription, and both queued callbacks run on
        // that reply.
        container?.let { runAfterSuccess(it) } ?: synchronized(pendingCallbacks) {
            pendingCallbacks.add(CheckChannelCallback(runAfterSuccess))
            requestPluginContainer()
        }
    }

    private fun requestPluginContainer(delaySeconds: Long = 0L) {
        requestDisposable?.dispose()
        // A delay of 0 requests at once; a positive delay waits on Single.timer and then requests
        // through DelayRequestPluginContainerMapper.
        requestDisposable = if (delaySeconds <= 0) {
            YYStore.INSTANCE.request(GetPluginCenterMutexContainerAction())
                .subscribeOn(AndroidSchedulers.mainThread())
        } else {
            Single.timer(delaySeconds, TimeUnit.SECONDS).flatMap(DelayRequestPluginContainerMapper)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<PluginCenterMutexContainerInfo> {
                MLog.info(TAG, "requestPluginContainer success->$taskId")
                // Binding before the flush means a runWhenReady call made from inside a flushed
                // callback runs directly instead of adding to the list being iterated.
                bindContainer(it)
                synchronized(pendingCallbacks) {
                    pendingCallbacks.forEach { callbacks ->
                        callbacks.invoke(it)
                    }
                    pendingCallbacks.clear()
                }
            }) {
                MLog.errorWithThrowableTag(TAG, "requestPluginContainer error", it)
                // Each error schedules another attempt 3 seconds later, replacing
                // requestDisposable; this repeats until a request succeeds or cleanup disposes it.
                requestPluginContainer(3L)
            }
    }

    private fun bindContainer(info: PluginCenterMutexContainerInfo) {
        container = info
        // Observing the container lifecycle lets ON_DESTROY close the plugin through
        // onContainerDestroy.
        info.lifecycle?.addObserver(this)
    }

    /**
     * Records the channel when the callback is queued; if the user is out of channel or in another
     * top or sub channel when the container arrives, the action is dropped and null is returned.
     */
    private class CheckChannelCallback<T, R>(private val innerCallback: (T) -> R) : (T) -> R? {

        private val topSid: Long
        private val subSid: Long

        init {
            topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
            subSid = ChannelApi.Factory.get().currentChannelInfo.subSid
        }

        override fun invoke(t: T): R? {
            val channelInfo = ChannelApi.Factory.get().currentChannelInfo
            return if (ChannelApi.Factory.get().channelState == ChannelState.In_Channel
                && topSid == channelInfo.topSid && subSid == channelInfo.subSid
            ) {
                innerCallback.invoke(t)
            } else {
                MLog.info(TAG, "CheckChannelCallback invoke not currentChannel")
                null
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onContainerDestroy() {
        MLog.info(TAG, "onContainerDestroy->$taskId")
        // An empty Intent is passed because no CLOSE action delivered one.
        onPluginClose(container, Intent())
    }

    /**
     * 禁用横屏
     */
    private fun disableLandscape(isAnchor: Boolean) {
        val ctx = BasicConfig.getInstance().appContext
        // Orientation is read once from the application context when the restriction starts.
        val isLandscape =
            ctx != null && ctx.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        MLog.info(TAG, "disableLandscape->isAnchor:$isAnchor, isLandscape:$isLandscape")
        // Unregistering first keeps repeated START and PAYLOAD calls from registering the same
        // callback twice.
        orientationCallbacks?.let { container?.activity?.unregisterComponentCallbacks(it) }
        if (orientationCallbacks == null) orientationCallbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // Only a change into landscape is acted on; returning to portrait does nothing
                // here.
                if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) return
                MLog.info(TAG, "receive orientation change")
                if (isAnchor) {
                    CoreFactory.getCore(IMobileLiveBridgeCore::class.java)?.setBridgeVisible(false)
                } else {
                    ScreenRotationUtils.disableRotation(container?.activity)
                }
            }

            override fun onLowMemory() {
            }
        }
        orientationCallbacks?.let{
            container?.activity?.registerComponentCallbacks(it)
        }
        // Anchor: the bridge is disabled, and also hidden if already landscape. Audience: the
        // toolbar is hidden, and rotation is disabled if already landscape.
        if (isAnchor) {
            CoreFactory.getCore(IMobileLiveBridgeCore::class.java)?.apply {
                setBridgeEnabled(false)
                if (isLandscape) {
                    setBridgeVisible(false)
                }
            }
        } else {
            CoreFactory.getCore(IBottomToolBarCore::class.java)?.setToolBarVisible(false)
            if (isLandscape) {
                ScreenRotationUtils.disableRotation(container?.activity)
            }
        }
    }

    /**
     * 恢复横屏
     */
    private fun enableLandscape(isAnchor: Boolean) {
        MLog.info(TAG, "enableLandscape->isAnchor:$isAnchor")
        orientationCallbacks?.let { container?.activity?.unregisterComponentCallbacks(it) }
        // Undoes only the enable or visibility switch matching the anchor flag passed in.
        if (isAnchor) {
            CoreFactory.getCore(IMobileLiveBridgeCore::class.java)?.setBridgeEnabled(true)
        } else {
            CoreFactory.getCore(IBottomToolBarCore::class.java)?.setToolBarVisible(true)
        }
    }

    open fun disableLianMai(isAnchor: Boolean) {
        MLog.info(TAG, "disableLianMai->isAnchor:$isAnchor")
        if (isAnchor) {
            // The same function id 8 is removed again in enableLianMai.
            AnchorAudienceFunctionManager.getInstance().addFunction(8)
            // The speaker is muted only for an anchor when link-mic must pause during the plugin
            // and ILianMaiCore reports support; lianMaiPaused records it.
            if (!isTransChannelLianMai) {
                CoreFactory.getCore(ILianMaiCore::class.java)?.run {
                    if (isLianMaiSupported()) {
                        setSpeakerOn(false)
                        lianMaiPaused = true
                    }
                }
            }
        }
        // Added for anchors and audience alike; the cached listener lets enableLianMai remove the
        // same instance.
        CoreApiManager.getInstance().getApi(PersonalInfoCardShowApi::class.java)?.addListener(getPersonalCardListener())
        // Undone by removePluginAllowLink in enableLianMai.
        CoreApiManager.getInstance().getApi(PluginCenterApi::class.java)?.setPluginAllowLink(taskId, false)
    }

    private fun enableLianMai(isAnchor: Boolean) {
        MLog.info(TAG, "enableLianMai->isAnchor:$isAnchor")
        if (isAnchor) {
            AnchorAudienceFunctionManager.getInstance().removeFunction(8)
            // For example, if support was false at disable time, lianMaiPaused stays null and the
            // speaker is left unchanged here.
            if (!isTransChannelLianMai && lianMaiPaused == true) {
                CoreFactory.getCore(ILianMaiCore::class.java)?.setSpeakerOn(true)
            }
            lianMaiPaused = null
        }
        CoreApiManager.getInstance().getApi(PersonalInfoCardShowApi::class.java)?.run {
            removeListener(getPersonalCardListener())
        }
        CoreApiManager.getInstance().getApi(PluginCenterApi::class.java)?.removePluginAllowLink(taskId)
    }

    fun closePlugin() {
        MLog.info(TAG, "closePlugin")
        // Only asks the plugin center to close this taskId; cleanup here runs only when
        // onPluginClose is called.
        CoreApiManager.getInstance().getApi(PluginCenterApi::class.java).closePluginByPluginId(taskId)
    }

    companion object {
        private const val TAG = "BasePluginCenterActionDispatcher"
    }

    /**
     * 玩法进行中拦截资料卡上的连麦按钮
     */
    open fun getPersonalCardListener(): PersonalCardListener {
        // The listener is cached so the same instance is passed to addListener and later to
        // removeListener.
        if (personalCardListener != null) return personalCardListener!!
        // Consumes only the LianMai button click, showing a toast; returning false lets other
        // buttons keep their normal handling. A null name is rendered as "null" in the text.
        return object : PersonalCardListener() {
            override fun onButtonClicked(uid: Long, btn: OrignBtn, view: View): Boolean {
                if (OrignBtn.LianMai == btn) {
                    SingleToastUtil.showToast("当前进行${name}玩法，暂时不能进行连麦")
                    return true
                }
                return false
            }
        }.also { personalCardListener = it }
    }

    private fun parsePluginProtocol(intent: Intent): IEntProtocol? {
        // Any missing or non-map "msgtype" extra yields null without logging.
        val extraMap = intent.getSerializableExtra("msgtype") as? HashMap<String, Any?> ?: return null
        try {
            // A non-numeric type string throws here and is caught below, yielding null.
            val sMaxType = StringUtils.objectToString(extraMap["sMaxType"]).toInt()
            val sMinType = StringUtils.objectToString(extraMap["sMinType"]).toInt()
            val base64Data = StringUtils.objectToString(extraMap["base64_data"])
            // sMaxType and sMinType select the protocol class; an unknown pair gives null,
            // otherwise a new instance is filled from the Base64-decoded base64_data.
            return ProtosMapper.getProtocol(sMaxType, sMinType)?.let {
                it.newInstance() as IEntProtocol
            }?.apply {
                unString(ByteString(Base64Utils.decode(base64Data, 0)))
            }
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "parsePluginProtocol error", e)
        }
        return null
    }
}
