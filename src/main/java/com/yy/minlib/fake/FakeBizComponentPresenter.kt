/*
 * Drives a placeholder live-room component by passing data from FakeDataManager and HTTP responses
 * to IFakeBizView. onCreate registers the presenter as an IFakeService delegate, and observeData
 * subscribes to channel config, audience, anchor, follow and join-channel updates. Join responses
 * can switch templateId and trigger a fresh business-info request. startCountDown starts a
 * separate timed path: after four seconds it fetches activity-entrance entries, shows them in an
 * auto-scrolling list and may pop one image dialog after a delay. The jobs and autoDialogMap used
 * by that path are cleared by removeCountDown, which destroy also calls after unregistering the
 * delegate and the observers.
 */
package com.yy.minlib.fake

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.channel.IMiniChannelProcessor
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.channel.auth.RspJoinChannel
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.minlib.fake.channelcfg.data.MiniLibChannelCfg
import com.yy.minlib.fake.observable.MiniLifecycleRegistry
import com.yy.minlib.fake.publicchat.FakePubChatDataManager
import com.yy.minlib.fake.publicchat.FakePubChatMsgCreator
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.minlib.newfake.FakeDataManagerProxy
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.minlib.statistics.core.MiniLibBasicLiveCoreStatistic
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.activityentrance.FakeActivityEntranceAdapter
import com.yy.mobile.activityentrance.FakeActivityEntranceInfo
import com.yy.mobile.anchorarea.MinAnchorInfo
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.baseapi.UnionVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.login.MiniLibLoginUtils
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.task.ITaskInfoAdapterCore
import com.yy.mobile.ui.activityentrance.ActivityEntranceLinearManager
import com.yy.mobile.ui.activityentrance.DragRecyclerView
import com.yy.mobile.util.BaseNetworkUtils
import com.yy.mobile.util.FrequencyCtrUtil
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import java.io.IOException
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import tv.athena.util.toast.ToastCompat

/**
 * Most hide calls go straight to the view. getSid and getSsid fall back to the IFakeService
 * instance from Darts when the channel reports zero.
 */
open class FakeBizComponentPresenter(private val view: IFakeBizView) : IFakeService {

    companion object {
        const val TAG = "FakeBizComponentPresenter"
    }

    private var ready: Boolean = false
    var isReady: Boolean
        get() = ready
        set(value) {
            ready = value
        }

    /**
     * Stays non-null from startCountDown until removeCountDown, even after the job finishes.
     * putAutoDialog and showActivityEntrance check it, so an HTTP result that arrives after
     * removeCountDown is neither stored nor shown.
     */
    private var countDownJob: Job? = null
    /**
     * Set by onCreate when no template was saved. The next startCountDown consumes it, resets it
     * and schedules nothing; calls after that run normally.
     */
    private var skipCountDown = false
    private var dialogManager: DialogManager? = null
    /**
     * Audience and follow updates are posted here. clearState removes every pending post, so
     * updates queued before a reset are dropped rather than shown.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Polled public-chat messages take the same path as bulletin messages: the callback feeds
     * onPubChatMsgReceived.
     */
    private val pubChatManager: FakePubChatDataManager = FakePubChatDataManager().apply {
        setCallback(object : FakePubChatDataManager.PubChatDataCallback {
            override fun onMessages(data: List<MiniLibPublicChatMsg>) {
                onPubChatMsgReceived(data)
            }
        })
    }

    /**
     * Starts at the value isDefaultTemplate compares against. onCreate, setTemplateId,
     * handleJoinChannelRsp and onJoinChannelSuccess overwrite it.
     */
    private var templateId: String = "16777217"
    val currentTemplateId: String
        get() = templateId

    /**
     * Owner for every observer added in observeData; destroy calls destroyObservers on it.
     */
    private val lifecycleRegistry = MiniLifecycleRegistry()

    private var scrollJob: Job? = null
    private var dialogJob: Job? = null
    /**
     * Maps a dialog image URL to its delay in seconds. putAutoDialog only inserts into an empty
     * map, so it holds at most one entry. The map is cleared once the dialog is shown, or by
     * removeCountDown.
     */
    private val autoDialogMap: ArrayMap<String, Int> = ArrayMap(1)

    /**
     * With no bundle or a blank saved value, skipCountDown is set. Only a null value falls back to
     * the default template, so a saved empty string is kept as the template id.
     */
    open fun onCreate(savedInstanceState: Bundle?) {
        val oldTemplate = savedInstanceState?.getString("templateId")
        if (oldTemplate.isNullOrBlank()) skipCountDown = true
        templateId = oldTemplate ?: "16777217"
        // Registers with whatever IFakeService Darts provides; destroy removes it again. If Darts
        // provides none, nothing is registered.
        val delegate = DartsApi.getDartsNullable(IFakeService::class.java)
        if (delegate != null) {
            delegate.addDelegate(this)
        }
        MLog.info(TAG, "fake component onCreate _templateId: $templateId")
    }

    fun setTemplateId(template: String) {
        templateId = template
    }

    fun isDefaultTemplate(): Boolean {
        return templateId == "16777217"
    }

    fun isSpecialTemplate(): Boolean {
        return templateId == "33554530"
    }

    fun isTemplateInChannel(): Boolean {
        return MinLibChannelConst.isMainInRange(templateId, AthChannel.getSid())
    }

    /**
     * 查询 activity entrance 数据
     */
    private fun queryActivityEntranceData() {
        MLog.info(TAG, "queryActivityEntranceData")
        // isProductEnt picks the production endpoint or the test endpoint; both get the same query
        // string from buildUrl.
        val baseUrl = if (BasicConfig.getInstance().isProductEnt) {
            "https://activity.example/material/mat_activityEntrance/77"
        } else {
            "https://activity-test.example/material/mat_activityEntrance/77"
        }
        // With no OkHttp client the call is null and the request is silently skipped.
        val call = MiniOkHttpClientUtils.getOkHttpClient()
            ?.newCall(Request.Builder().url(buildUrl(baseUrl)).build())
        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MLog.error(TAG, "query Error $e")
            }

            // Runs on an OkHttp thread, so all view and map work is moved to the UI thread.
            // Non-200 codes are ignored. A null body becomes an empty string whose parse throws,
            // and the catch below logs it.
            override fun onResponse(call: Call, response: Response) {
                val code = response.code()
                val body = response.body()?.string()
                MLog.info(TAG, "query response  code =${code}, body $body")
                try {
                    if (code == 200) {
                        val data = JSONObject(body ?: "").optJSONArray("data")
                        data?.let {
                            val list: MutableList<FakeActivityEntranceInfo> = ArrayList()
                            var autoDialogUrl: String? = null
                            var autoDialogPop = 0
                            // Every item goes into the list; only the dialog candidate is
                            // selected. Example: items with (channelRetentionTime 0, image "x"),
                            // (5, "a"), (3, "b") give a three-entry list and the candidate "a"
                            // with a 5-second delay.
                            for (i in 0 until data.length()) {
                                // A non-object element throws ClassCastException; the catch below
                                // absorbs it, and nothing from this response is shown.
                                val obj: JSONObject = data[i] as JSONObject
                                val pop = obj.optInt("channelRetentionTime")
                                val dialogImgUrl = obj.optString("image")
                                if (pop > 0) {
                                    // Only the first qualifying item is kept; it is stored on the
                                    // main thread just before the list is shown.
                                    if (dialogImgUrl.isNotEmpty() && autoDialogUrl == null) {
                                        autoDialogUrl = dialogImgUrl
                                        autoDialogPop = pop
                                    }
                                }
                                val imgUrl = obj.optString("minLibImg")
                                val jumpUrl = obj.optString("minLibTip")
                                list.add(FakeActivityEntranceInfo(imgUrl, jumpUrl, pop, dialogImgUrl))
                            }
                            // Without ITaskInfoAdapterCore the list is shown even when empty. With
                            // it, the filtered list is shown only if non-empty, and otherwise no
                            // dialog entry is stored either.
                            val wrapperListCore = DartsApi.getDartsNullable(ITaskInfoAdapterCore::class.java)
                            if (wrapperListCore == null) {
                                MLog.info(TAG, "wrapperListCore = null")
                                runOnUiThread {
                                    putAutoDialog(autoDialogUrl, autoDialogPop)
                                    showActivityEntrance(list)
                                }
                            } else {
                                val listToRecyclerView: List<FakeActivityEntranceInfo> = wrapperListCore.filterByType(list, FakeActivityEntranceInfo::class.java)
                                if (listToRecyclerView.isNotEmpty()) {
                                    runOnUiThread {
                                        putAutoDialog(autoDialogUrl, autoDialogPop)
                                        showActivityEntrance(listToRecyclerView)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Covers JSON and cast failures; they are only logged, and the view is left as
                    // it was.
                    MLog.error(TAG, "showFakeActivityEntrance data error = ", e)
                }
            }
        })
    }

    /**
     * 组件就绪时清理状态并通知 view
     */
    override fun componentReady() {
        // clearState runs first, so view.componentReady sees the view's defaults and no leftover
        // audience or follow posts.
        clearState()
        view.componentReady()
    }

    /**
     * Resets view and chat state only. The countdown, scroll and dialog jobs are left running;
     * removeCountDown is what cancels them.
     */
    fun clearState() {
        MLog.info(TAG, "clear")
        view.initDefault()
        mainHandler.removeCallbacksAndMessages(null)
        pubChatManager.reset()
    }

    /**
     * Every observer is bound to lifecycleRegistry, so updates reach the view only after this call
     * and stop after destroy.
     */
    fun observeData() {
        FakeDataManager.channelCfgData.observe(lifecycleRegistry, Observer { channelCfgInfo ->
            handleChannelCfg(channelCfgInfo)
        })
        FakeDataManager.audienceData.observe(lifecycleRegistry, Observer {
            onAudienceLoaded(it)
        })
        FakeDataManager.anchorInfoData.observe(lifecycleRegistry, Observer {
            handleAnchorInfo(it)
        })
        FakeDataManager.anchorFollowData.observe(lifecycleRegistry, Observer {
            onVisibleChanged(it)
        })
        FakeDataManager.joinChannelData.observe(lifecycleRegistry, Observer {
            handleJoinChannelRsp(it)
        })
    }

    /**
     * For the default template the first bulletin is shown as an ordinary chat message and the
     * rest as bulletins. Example: three entries give one chat message and two bulletins; under any
     * other template all three are bulletins.
     */
    private fun handleChannelCfg(channelCfgInfo: MiniLibChannelCfg) {
        val bulletinCfg = channelCfgInfo.publicChat.bulletin.infos
        MLog.info(TAG, "onGetChannelCfgSuccess bulletin: $bulletinCfg")
        if (!bulletinCfg.isNullOrEmpty()) {
            val messages = mutableListOf<MiniLibPublicChatMsg>()
            bulletinCfg.forEachIndexed { index, s ->
                if (index == 0 && isDefaultTemplate()) {
                    messages.add(FakePubChatMsgCreator.createChatMsg(s))
                } else {
                    messages.add(FakePubChatMsgCreator.createBulletinMsg(s))
                }
            }
            onPubChatMsgReceived(messages)
            LiveTemplateFactory.isMiniShowNotice = true
        }
        // Runs even when there are no bulletins, so polling restarts on every config update.
        resetPubChat()
    }

    /**
     * Releases the previous polling before restarting it; new messages come back through the
     * callback set on pubChatManager.
     */
    private fun resetPubChat() {
        pubChatManager.release()
        pubChatManager.loopQueryMessage(true)
    }

    private fun handleAnchorInfo(anchorInfo: MinAnchorInfo) {
        view.showAnchor(anchorInfo.nick, anchorInfo.avatar, anchorInfo.aid)
        // The heat value reaches view.setVisibility only when it is positive; zero or negative
        // leaves the view unchanged.
        anchorInfo.heatValue.let {
            if (it > 0) view.setVisibility(it)
        }
    }

    /**
     * oldTemplate is captured before any change so the view receives the previous id. sidChanged
     * is only logged.
     */
    private fun handleJoinChannelRsp(result: RspJoinChannel) {
        val currentTopSid = FakeDataManager.topSid
        val rspTopSid = result.topSid
        val oldTemplate = templateId
        val newTemplate = result.extension?.templateId
        MLog.info(TAG, "onJoinChannelRsp result.isSuccess: ${result.isSuccess()}," +
                        "errMsg: ${result.errMsg}, sid: $currentTopSid, rspSid: $rspTopSid, old: $oldTemplate, newTpl: $newTemplate")
        // Only a failed, cancelled join stops here. Other failures still reach the view and can
        // still switch the template.
        if (!result.isSuccess() && result.isCancel()) {
            MLog.error(TAG, "join channel fail with cancel errMsg")
            return
        }
        var templateChanged = false
        var sidChanged = false
        if (result.isSuccess()) {
            onChannelJoined(result.topSid, result.subSid)
            sidChanged = currentTopSid != rspTopSid
        }
        // Example: templateId "A" and a response carrying "B", success or not, give templateId
        // "B", view.onJoinChannel(result, true, "A") and requestBizInfo(..., "B", true). A null,
        // empty or equal response template leaves it unchanged.
        if (!newTemplate.isNullOrEmpty() && newTemplate != templateId) {
            templateId = newTemplate
            templateChanged = true
        }
        view.onJoinChannel(result, templateChanged, oldTemplate)
        MLog.info(TAG, "onJoinChannelRsp result.isSuccess: change $templateChanged, $sidChanged")
        if (templateChanged) {
            FakeDataManager.requestBizInfo(result.topSid, result.subSid, result.extension?.templateId, templateChanged)
        }
    }

    /**
     * 收到公聊消息的回调处理
     */
    private fun onPubChatMsgReceived(messages: List<MiniLibPublicChatMsg>) {
        // The history-message statistic fires even for an empty list. The view update and the
        // publicChatLoaded report need at least one message.
        MLog.info(TAG, "onReceivePubChatMsg size: ${messages.size}")
        MiniLibBasicLiveCoreStatistic.onChannelHistoryMsgReceived()
        if (messages.isNotEmpty()) {
            view.addPublicChatMsgs(messages)
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.publicChatLoaded("entrance")
        }
    }

    /**
     * 订阅在线人数列表后的回调的处理
     */
    private fun onAudienceLoaded(it: List<MiniLibAudience>) {
        MLog.info(TAG, "onGetAudienceSuccess size: ${it.size}")
        // Posted to the main handler, so clearState can discard it. The statistic below is
        // reported at once, whatever the size.
        mainHandler.post {
            view.updateAudience(it)
        }
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.userOnlineLoaded("entrance")
    }

    /**
     * The follow-status result comes back through anchorFollowData into onVisibleChanged.
     */
    private fun onChannelJoined(sid: Long, ssid: Long) {
        notifyUnionDispatcher()
        FakeDataManager.requestAnchorFollowStatus()
    }

    fun notifyUnionDispatcher() {
        DartsApi.getDartsNullable(UnionFakeBizDispatcher::class.java)?.onReset()
    }

    open fun onDetached() {

    }

    /**
     * Without a Darts instance this returns a fresh empty map on each call, so the clear() in
     * destroy then affects nothing shared.
     */
    override fun getCacheAvatarDrawables(): MutableMap<Long, SoftReference<Drawable>> {
        val delegate = DartsApi.getDartsNullable(IFakeService::class.java)
        return delegate?.getCacheAvatarDrawables()
                ?: HashMap()
    }

    override fun hidePublicChat() {
        view.hidePublicChat()
        // Besides hiding the view, detaches the chat data manager so that polled messages stop
        // flowing.
        clearPubChat()
    }

    override fun hideOnlineAudience() {
        view.hideOnlineAudience()
    }

    override fun hideLiveInfoWithNoAvatar() {
        view.hideLiveInfoWithNoAvatar()
    }

    override fun hideLiveInfo() {
        view.hideLiveInfo()
    }

    override fun hideLiveAvatar() {
        view.hideLiveAvatar()
    }

    override fun hideFakeActEntrance() {
        view.hideFakeActEntrance()
    }

    override fun hideBottomToolbar() {
        view.hideBottomToolbar()
    }

    override fun hideBottomLeft() {
        view.hideBottomLeft()
    }

    override fun hideSeatView() {
        view.hideSeatView()
    }

    override fun hideVideoCoverView() {
        view.hideVideoCoverView()
    }

    override fun addDelegate(delegate: IFakeService) {
        super.addDelegate(delegate)
    }

    override fun removeDelegate(delegate: IFakeService) {
        super.removeDelegate(delegate)
    }

    override fun isVisible(): Boolean {
        return view.getVisible() == View.VISIBLE
    }

    override fun getSid(): Long {
        // Example: a channel sid of 0 defers to the Darts IFakeService sid, and 0 is returned when
        // that is also absent.
        return AthChannel.getSid().let {
            if (it != 0L) it else {
                DartsApi.getDartsNullable(IFakeService::class.java)?.getSid() ?: 0L
            }
        }
    }

    override fun getSsid(): Long {
        return AthChannel.getSsid().let {
            if (it != 0L) it else {
                DartsApi.getDartsNullable(IFakeService::class.java)?.getSsid() ?: 0L
            }
        }
    }

    override fun getTemplateId(): String {
        return templateId
    }

    /**
     * The template is always stored here and in HttpChannelProcessor. Business info and follow
     * status are requested only while the view is VISIBLE.
     */
    override fun onJoinChannelSuccess(sid: Long, ssid: Long, templateId: String) {
        this.templateId = templateId
        HttpChannelProcessor.setTemplateId(templateId)
        MLog.info(TAG, "onJoinChannelSuccess sid: $sid, ssid: $ssid, templateId: $templateId")
        if (view.getVisible() == View.VISIBLE) {
            FakeDataManager.requestBizInfo(sid, ssid, templateId)
            onChannelJoined(sid, ssid)
        }
    }

    fun clearPubChat() {
        pubChatManager.detach()
    }

    /**
     * Order: reset view and chat state, clear the avatar cache, reset the proxy, leave the
     * channel, unregister the delegate, drop observers, then cancel jobs and the dialog.
     */
    open fun destroy() {
        MLog.info(TAG, "fake component onDestroy")
        clearState()
        getCacheAvatarDrawables().clear()
        FakeDataManagerProxy.reset()
        DartsApi.getDartsNullable(IMiniChannelProcessor::class.java)?.leaveChannel()
        DartsApi.getDartsNullable(IFakeService::class.java)?.removeDelegate(this)
        lifecycleRegistry.destroyObservers()
        removeCountDown()
    }

    fun startCountDown() {
        MLog.info(TAG, "startCountDown tpl is $skipCountDown")
        if (skipCountDown) {
            skipCountDown = false
            return
        }
        // Starts on IO and switches to Main after 4000 ms, because the query's results are put on
        // the view. A cancellation from removeCountDown during the delay, or at ensureActive, is
        // caught below and only logged.
        countDownJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                delay(4000)
                withContext(Dispatchers.Main) {
                    ensureActive()
                    queryActivityEntranceData()
                }
            } catch (e: Exception) {
                MLog.error(TAG, "error $e")
            }
        }
    }

    /**
     * Nulling countDownJob makes later putAutoDialog and showActivityEntrance calls skip their
     * work, even for responses still in flight.
     */
    fun removeCountDown() {
        MLog.info(TAG, "removeCountDown")
        scrollJob?.cancel()
        dialogJob?.cancel()
        countDownJob?.cancel()
        countDownJob = null
        scrollJob = null
        dialogJob = null
        autoDialogMap.clear()
        dialogManager?.dismissDialog()
    }

    // Runs on the main thread. isFirstCallToday is listed last, so it is only called when an
    // entry could actually be stored.
    private fun putAutoDialog(url: String?, pop: Int) {
        // Requires a countdown that is still live and an empty map, so a later response in the
        // same session cannot replace an entry that is already stored.
        if (url != null && countDownJob != null && autoDialogMap.isEmpty() && FrequencyCtrUtil.isFirstCallToday()) {
            autoDialogMap[url] = pop
        }
    }


    /**
     * Returns early without a recycler view. The DialogManager is created once and reused by the
     * click handler and by the automatic dialog.
     */
    private fun showActivityEntrance(res: List<FakeActivityEntranceInfo>) {
        MLog.info(TAG, "showFakeActivityEntrance data $res")
        val recyclerView = view.getRecyclerView() ?: return
        val mFakeActivityEntranceAdapter = FakeActivityEntranceAdapter(recyclerView.context, res.toMutableList())
        val linearLayoutManager = ActivityEntranceLinearManager(recyclerView, recyclerView.context)
        if (dialogManager == null) {
            dialogManager = DialogManager(recyclerView.context)
        }
        mFakeActivityEntranceAdapter.setOnItemClickListener { info ->
            HiidoSDK.instance().reportTimesEvent(MiniLibLoginUtils.getLastLoginUid(), "56003", "0027")
            // Items without a dialog image only show a toast. Others open the image dialog unless
            // one is already showing, which prevents stacking.
            if (info.dialogImgUrl.isEmpty()) {
                ToastCompat.makeText(recyclerView.context, "业务加载中,请稍后.", Toast.LENGTH_SHORT).show()
            } else {
                dialogManager?.let { dmgr ->
                    if (dmgr.dialog.isShowing) {
                        return@setOnItemClickListener
                    }
                    dmgr.showDialog(UnionMiniLibEntranceActDialog(info.dialogImgUrl) {
                        dmgr.dismissDialog()
                    })
                }
            }
        }
        // The list is attached only while the countdown is live, so a late response after
        // removeCountDown builds the adapter but never shows it.
        if (countDownJob != null) {
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.setDragOpen(true)
            recyclerView.visibility = View.VISIBLE
            recyclerView.adapter = mFakeActivityEntranceAdapter
            MLog.info(TAG, "show success!")
            HiidoSDK.instance().reportTimesEvent(MiniLibLoginUtils.getLastLoginUid(), "56003", "0026")

            // 有两个以上活动开始自动滑动
            if (res.size > 1) startScroll(res.size, recyclerView, linearLayoutManager)
            // 根据自动弹出弹窗云控配置 弹出到用户手机
            if (autoDialogMap.isNotEmpty()) {
                MLog.debug(recyclerView.TAG, "auto show entrace pic Dialog: $autoDialogMap")
                // Waits pop seconds (pop 5 means 5000 ms) before showing the dialog. If another
                // dialog is already showing, the entry is kept and no dialog is shown.
                dialogJob = CoroutineScope(Dispatchers.Main).launch {
                    for (key in autoDialogMap.keys) {
                        if (key != null) {
                            val pop = autoDialogMap[key] ?: 0
                            MLog.info(recyclerView.TAG, "auto show entrace pic Dialog: $key")
                            // 延迟指定时间
                            delay(pop * 1000L)
                            dialogManager?.let { dmgr ->
                                if (!dmgr.dialog.isShowing) {
                                    dmgr.showDialog(UnionMiniLibEntranceActDialog(key) {
                                        dmgr.dismissDialog()
                                    })
                                    autoDialogMap.clear()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 开启自动滚动
     */
    private fun startScroll(size: Int, recyclerView: DragRecyclerView, linearLayoutManager: ActivityEntranceLinearManager) {
        MLog.info(TAG, "startScroll")
        scrollJob?.cancel()
        scrollJob = CoroutineScope(Dispatchers.Main).launch {
            if (!isActive) return@launch
            delay(3000)
            while (true) {
                var firstVisibleProductPosition = linearLayoutManager.findSnapPosition()
                if (firstVisibleProductPosition < size - 1) {
                    firstVisibleProductPosition += 1
                    recyclerView.smoothScrollToPosition(firstVisibleProductPosition)
                } else {
                    recyclerView.scrollToPosition(0)
                }
                if (!isActive) return@launch
                delay(3000)
            }
        }
    }

    /**
     * Receives the follow state from anchorFollowData. The post can be dropped by clearState.
     */
    open fun onVisibleChanged(b: Boolean) {
        mainHandler.post {
            view.setFollowed(b)
        }
    }

    /**
     * 要设置的地址
     * @param str 根地址
     * @return 组装出来的地址
     */
    private fun buildUrl(str: String): String {
        // Values are appended in their string form, joined by "&", after a "?"; a null value would
        // appear as the text null.
        val url = StringBuilder(str)
        url.append("?")
            .append("uid").append("=").append(MinLibBridgeCore.getUid()).append("&")
            .append("hdid").append("=").append(HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext)).append(
                "&"
            )
            .append("appid").append("=").append(AppidPlatform.getPrimaryAppId()).append("&")
            .append("sdkVersion").append("=").append(UnionVersion.version).append("&")
            .append("osVersion").append("=").append(Build.VERSION.RELEASE).append("&")
            .append("yyVersion").append("=").append(
                VersionUtil.getLocalVer(BasicConfig.getInstance().appContext)
                    .versionString
            ).append(
                "&"
            )
            .append("yv").append("=").append("1").append("&")
            .append("sid").append("=").append(AthChannel.getSid()).append("&")
            .append("ssid").append("=").append(AthChannel.getSsid()).append("&")
            .append("ip").append("=").append(BaseNetworkUtils.getCachedLocalIp()).append("&")
            .append("isMinLib").append("=")
            .append("1")
            .append("&")
            .append("hostId")
            .append("=").append(HostId.getHostId())
        val urlStr = url.toString()
        MLog.info(TAG, "url   $urlStr")
        return urlStr
    }
}
