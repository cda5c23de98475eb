/*
 * Schedules speech-guide bubbles in a live channel. On creation it loads today's local show record
 * and fetches the bubble configuration, then reacts to bus events for joining, leaving, chat
 * messages and follow changes. Each event becomes a scene string that dispatchScene matches
 * against the configured scenes: most start a delayed timer through scheduleBubble, while the
 * active-chat scene counts recent messages, and showBubble2 finally posts a SpeakGuideEvent.
 * Follow and repeat-visit detection post SpeakGuideNotifyEvent, which comes back through
 * onReceiveChannelEventNotify to enable or cancel a scene. The daily click flag and show count
 * live in localCache and are saved to preferences with the date, so they reset on a new day.
 */
package com.yy.mobile.ui.speakguide.core

import android.text.TextUtils
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.duowan.mobile.main.kinds.Kinds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.entlive.client.speakbubble.ISpeakBubbleShowDeversity
import com.yy.mobile.http.RequestManager
import com.yy.mobile.livebizwrapper.guideview.event.SpeakGuideNotifyEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.ui.speakguide.SpeakGuideBubbleData
import com.yy.mobile.ui.speakguide.SpeakGuideBubbleModel
import com.yy.mobile.ui.speakguide.SpeakGuideEvent
import com.yy.mobile.ui.speakguide.abtest.QuickSpeechAbTest
import com.yy.mobile.ui.speakguide.abtest.QuickSpeechBubbleAbTest
import com.yy.mobile.ui.utils.DateUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.media.IMediaCoreForAudience
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.url.LiveUriProvider
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import tv.athena.util.FP
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * 发言引导气泡：根据直播间场景调度引导气泡的展示
 */
class SpeakGuideCoreImpl : AbstractBaseCore(), ISpeakGuideCore {

    //数据暂存
    private var bubbleData: SpeakGuideBubbleData? = null
    //公聊消息代理
    private var messageProxy: PublicMessageListProxy? = null
    //当前展示的引导气泡
    private var currentBubbleModel: SpeakGuideBubbleModel? = null
    /**
     * Default texts from the last postSceneEvent, returned by getBubbleTexts; kept unchanged when
     * the configuration has no default texts.
     */
    private var sceneNames: List<String>? = null
    /**
     * Only the latest follow-state query is kept; a new query or leaving the channel disposes the
     * previous one, so a late result for an earlier anchor is dropped.
     */
    private var querySubscribeDisposable: Disposable? = null
    /**
     * Timer that waits watchDelaySeconds in a channel before recording it for the repeat-visit
     * check.
     */
    private var watchDisposable: Disposable? = null

    //本地缓存：点击标记、展示次数、保存日期
    private var localCache = HashMap<String, String>()

    /**
     * Property initializers and init blocks run in declaration order, so localCache is already set
     * up here; the configuration request is asynchronous, and bubbleData stays null until it
     * answers.
     */
    init {
        val instance = CoreFactory.getCore(ISpeakBubbleShowDeversity::class.java)

        // Nothing is loaded or requested unless the bubble feature core exists and reports itself
        // open; then dispatchScene returns early on every event because bubbleData stays null.
        if (instance != null && instance.isOpen()) {
            loadLocalBubbleData()
            requestSpeakGuideData()
        }
    }

    /**
     * Created on the first bind and reused, so unbinding and binding again does not create a
     * second binder.
     */
    private var eventBinder: EventBinder<SpeakGuideCoreImpl>? = null
    override fun destroy() {
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = `SpeakGuideCoreImpl$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    //从缓存中读取气泡展示记录，非当天的记录清空
    private fun loadLocalBubbleData() {
        // If reading or parsing throws, localCache keeps its previous contents, which is the empty
        // map when called from init.
        var spStr = ""
        try {
            spStr = CommonPref.getInstance().getString(BUBBLE_DATA_KEY, "")
            localCache = Gson().fromJson(spStr, object : TypeToken<HashMap<String, String>>() {}.type)
            // The cache stores the day it was last saved; a record from any other day is dropped,
            // so the click flag and show count only ever cover today.
            if (!TextUtils.equals(
                    localCache[SAVE_DATE_KEY],
                    DateUtils.formatDate(Date(), "yyyy-MM-dd")
                )
            ) {
                MLog.info(LOG_TAG, "is not newest data")
                localCache.clear()
            }
        } catch (e: Exception) {
            MLog.info(LOG_TAG, "getLocalSpeakBubbleData error $e ")
        }
    }

    /**
     * Elvis binds tighter than the comparison, so this is (videoCodec ?: 0) > 0; a missing media
     * core counts as no video.
     */
    private fun hasAudience() =
        CoreFactory.getCore(IMediaCoreForAudience::class.java)?.videoCodec ?: 0 > 0

    //获取所有的气泡展示内容和场景
    private fun requestSpeakGuideData() {
        MLog.info(LOG_TAG, "requestSpeakGuideData")
        val params = CommonParamUtil.getRequestParams()
        val yyVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionString
        params.put("yyVersion", yyVersion)
        // The two experiment action names are joined with a comma so the server can choose scenes
        // for both experiments.
        val abTestParam =
            Kinds.of(QuickSpeechAbTest::class.java).getActionName() + "," + Kinds.of(QuickSpeechBubbleAbTest::class.java).getActionName()
        params.put("clientAbTest", abTestParam)

        RequestManager.getInstance().getNetData(
            LiveUriProvider.speechGuideBubbleUrl,
            params,
            SpeakGuideBubbleData::class.java
        ).subscribeOn(Schedulers.io())
            .map { it.data }
            .subscribe(
                {
                    if (it != null) {
                        bubbleData = it
                        initMessageProxy(it)
                    }
                }, RxUtils.errorConsumer(LOG_TAG)
            )
    }

    /**
     * The "topSid&subSid" key of the channel that already showed an atmosphere bubble; cleared on
     * leave so the same channel can show it again after rejoining.
     */
    private var currentChannelKey = ""

    //保存气泡展示记录到本地
    private fun saveBubbleData() {
        try {
            // Writing today's date with every save keeps loadLocalBubbleData from discarding the
            // record on the next start the same day.
            localCache[SAVE_DATE_KEY] = DateUtils.formatDate(Date(), "yyyy-MM-dd")
            CommonPref.getInstance().putString(BUBBLE_DATA_KEY, Gson().toJson(localCache))
        } catch (e: Exception) {
            MLog.info(LOG_TAG, "saveSpeakBubbleData error $e ")
        }
    }

    private fun postSceneEvent() {
        if (bubbleData?.defaultText.isNullOrEmpty()) return
        // A null bubble model marks this event as carrying only the default texts, without a
        // bubble to show.
        val event = SpeakGuideEvent(null, bubbleData!!.defaultText!!)
        RxBus.getDefault().post(event)
        sceneNames = bubbleData!!.defaultText
    }

    //查询订阅状态
    private fun querySubscribe(anchorUid: Long) {
        if (LoginUtil.isLogined()) {
            MLog.info(
                LOG_TAG,
                "[jdoe][querySubscribe][关注场景]查询 aid:${anchorUid}"
            )
            querySubscribeDisposable?.dispose()
            // The query runs only for logged-in users; a true result posts an enabled "watchFocus"
            // scene, which onReceiveChannelEventNotify sends to dispatchScene with this anchor
            // uid.
            querySubscribeDisposable = CoreFactory.getCore(ISubscribeCore::class.java)
                .setBooked(anchorUid, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isSubscribed ->
                        //已关注则开启关注场景
                        if (isSubscribed == true) {
                            RxBus.getDefault().post(
                                SpeakGuideNotifyEvent(
                                    "watchFocus",
                                    true,
                                    anchorUid
                                )
                            )
                        }
                    },
                    { MLog.info(LOG_TAG, "querySubscribe error $it") }
                )
        }
    }

    //判断时间是否在区间范围内
    private fun checkTimeRangeAndShow(bubbleModel: SpeakGuideBubbleModel) {
        // timeScenes must be two times joined by "-", such as "20:00:00-22:00:00", which
        // matches today from 20:00 to 22:00 inclusive. Any other shape is ignored, and a range
        // with start after end never matches.
        val params = bubbleModel.timeScenes.split("-")
        if (params.size == 2) {
            // The trailing space in the pattern separates the day from the time, so the joined
            // text matches "yyyy-MM-dd HH:mm:ss" below.
            val currentDay = DateUtils.formatDate(Date(), "yyyy-MM-dd ")
            val startTime =
                DateUtils.date2TimeStamp("$currentDay${params[0]}", "yyyy-MM-dd HH:mm:ss")
            val endTime: Long =
                DateUtils.date2TimeStamp("$currentDay${params[1]}", "yyyy-MM-dd HH:mm:ss")
            val currentTime = System.currentTimeMillis()
            if (startTime <= currentTime && endTime >= currentTime) {
                // Being inside the range only starts the timer; the bubble still appears after the
                // model's triggerTime delay.
                scheduleBubble(bubbleModel)
            }
        }
    }

    //当前在那个场景
    private fun dispatchScene(sceneValues: String, anchor: Long = 0L) {
        // Three guards run in order: no configuration yet, the send button was clicked today, or
        // today's show count reached the configured limit.
        if (bubbleData == null) {
            MLog.info(LOG_TAG, "speakGuideBubbleData is null")
            return
        }

        // The click flag is set by clearBubble and lasts until the cache is cleared on a new day.
        if (TextUtils.equals(localCache[CLICK_SEND_KEY], "1")) {
            MLog.info(
                LOG_TAG,
                "在任何直播间气泡只要当天点击过就不会出现了"
            )
            return
        }

        val showCount = StringUtils.safeParseInt(localCache[SHOW_COUNT_KEY])

        // For example, with dayCountLimit 3 and a stored count of "3", no scene is dispatched
        // until the next day.
        if (showCount >= bubbleData!!.dayCountLimit) {
            MLog.info(LOG_TAG, "reach dayCountLimit")
            return
        }

        MLog.info(LOG_TAG, "[后台配置的场景]${bubbleData?.scenesInfos?.toString()}")

        // Matching is by substring, so "stay&time" from joining selects both the stay and the time
        // models, and several models of the same scene can each start a timer.
        bubbleData?.scenesInfos?.forEach { bubbleModel ->
            if (sceneValues.contains(bubbleModel.speechScenes)) {
                when (bubbleModel.speechScenes) {
                //定时场景
                    "time" -> {
                        checkTimeRangeAndShow(bubbleModel)
                    }
                //停留场景
                    "stay" -> {
                        scheduleBubble(bubbleModel)
                    }
                //活跃场景
                    "atmosphere" -> {
                        checkAtmosphereBubble(bubbleModel)
                    }
                //关注、二次观看等其他触发场景
                    else -> {
                        // Only these scenes get the anchor uid, so their timer can drop the bubble
                        // if the streamer changed before it fires.
                        scheduleBubble(bubbleModel, anchor)
                    }
                }
            }
        }
    }

    //队列存放看过的频道，用于判断二次观看场景
    private var maxQueueSize = 30
    /**
     * FIFO of "sid,ssid" keys for recently watched channels, capped at maxQueueSize.
     */
    private var doubleWatchQueue = LinkedBlockingQueue<String>()

    //存放进队列中
    private fun enqueueDoubleWatch(sid: String, ssid: String) {
        MLog.info(
            LOG_TAG,
            "[jdoe][joinQueue][二次观看场景] sid=$sid ssid=$ssid queue=$doubleWatchQueue"
        )
        if (FP.empty(sid) || FP.empty(ssid)) {
            return
        }
        //之前看过该频道则触发二次观看场景
        if (doubleWatchQueue.contains("$sid,${ssid}")) {
            MLog.info(LOG_TAG, "[jdoe][joinQueue][触发二次观看场景] sid=$sid ssid=$ssid")
            RxBus.getDefault().post(
                SpeakGuideNotifyEvent(
                    "doubleWatch",
                    true,
                    VideoStreamCompat.getFirstLiveUid()
                )
            )
        }
        // With 30 keys already queued, the oldest is removed before the new one is added, so the
        // queue never exceeds 30.
        if (doubleWatchQueue.size >= maxQueueSize) {
            doubleWatchQueue.poll()
        }
        doubleWatchQueue.offer("$sid,$ssid")
    }

    //停留多少时间后，存入二次观看队列
    private var watchDelaySeconds = 10L

    //处于直播间10s后，存入队列
    private fun scheduleWatchInChannel(sid: String, ssid: String) {
        MLog.info(
            LOG_TAG,
            "[jdoe][watchInChannel][二次观看场景] sid=$sid ssid=$ssid"
        )

        if (FP.empty(sid) || FP.empty(ssid)) {
            return
        }

        // Disposing the earlier timer means a channel left or switched within 10 seconds is never
        // recorded.
        watchDisposable?.dispose()

        watchDisposable = Observable.timer(watchDelaySeconds, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    MLog.info(LOG_TAG, "watchInChannel finish")
                    enqueueDoubleWatch(sid, ssid)
                }, RxUtils.errorConsumer(LOG_TAG)
            )
    }

    //记录当天已点击发送，当天不再出现气泡
    override fun clearBubble() {
        MLog.info(LOG_TAG, "save click btn")
        // The flag is persisted at once, so the same-day check in dispatchScene still holds after
        // a restart.
        localCache[CLICK_SEND_KEY] = "1"
        saveBubbleData()
    }

    override fun getBubbleTexts() = sceneNames ?: emptyList()

    override fun getCurrentBubble() = currentBubbleModel

    //等待触发的气泡定时任务
    private var pendingDisposables = ArrayList<SpeakGuideDisposable>()

    init {
        // Events are bound only after every instance property above is initialized, so no handler
        // sees an uninitialized field.
        onEventBind()
    }

    //进入直播间---当前直播间停留场景
    @BusEvent
    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.debug(LOG_TAG, "onJoinChannelSuccess")
        // The default texts are posted first, then the stay and time scenes start, then the follow
        // state is queried and the repeat-visit timer begins.
        postSceneEvent()
        //调用停留、定时场景
        dispatchScene("stay&time")
        querySubscribe(VideoStreamCompat.getFirstLiveUid())

        // The top and sub channel ids form the key that the repeat-visit queue compares on later
        // joins.
        val sid = StringUtils.objectToString(event.channelInfo.topSid)
        val ssid = StringUtils.objectToString(event.channelInfo.subSid)
        scheduleWatchInChannel(sid, ssid)
    }

    //场景通知：开启则分发场景，关闭则取消该场景待展示的气泡
    @BusEvent
    fun onReceiveChannelEventNotify(event: SpeakGuideNotifyEvent) {
        MLog.info(LOG_TAG, "onReceiveChannelEventNotify $event")
        if (event.switch) {
            // An enabled notification dispatches its scene through the same guards as any other
            // event; the anchor uid is passed on so the timer can check the streamer.
            dispatchScene(event.scene, event.anchorUid)
        } else {
            val iterator = pendingDisposables.iterator()
            while (iterator.hasNext()) {
                val disposable = iterator.next()
                // Only timers of the named scene are cancelled; a bubble already shown is not
                // affected.
                if (TextUtils.equals(disposable.scene, event.scene)) {
                    disposable.disposable.let { RxUtils.dispose(it) }
                    iterator.remove()
                }
            }
        }
    }

    //退出直播间
    @BusEvent
    fun onLeaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        val iterator = pendingDisposables.iterator()
        while (iterator.hasNext()) {
            val bubbleDisposable = iterator.next()
            // Every pending bubble timer is cancelled so nothing from the old channel appears in
            // the next one.
            RxUtils.dispose(bubbleDisposable.disposable)
        }
        pendingDisposables.clear()
        currentChannelKey = ""
        messageProxy?.clearTimestamps()

        querySubscribeDisposable?.dispose()
        watchDisposable?.dispose()
        currentBubbleModel = null
    }

    //公聊消息更新---直播间活跃场景
    @BusEvent
    fun onUpdateCurrentChannelMessage(busEventArgs: IChannelLinkClient_updateCurrentChannelMessage_EventArgs) {
        // Messages sent by the current user are neither counted nor used to start the atmosphere
        // scene.
        if (busEventArgs.message.uid != LoginUtil.getCurrentUid()) {
            messageProxy?.addTimestamp()
            //发送活跃事件
            dispatchScene("atmosphere")
        }
    }

    //统计时间窗口内的公聊消息数，达到配置次数则显示
    private fun checkAtmosphereBubble(bubbleModel: SpeakGuideBubbleModel) {
        // No proxy exists before the configuration arrives, and then nothing is counted.
        messageProxy?.let { proxy ->
            val startTime = System.currentTimeMillis()
            var count = 0
            // Each message from another user re-runs this count, so the bubble shows on the first
            // message that brings the window up to otherSpeakCount.
            for (i in 0 until proxy.getTimestampCount()) {
                // The window is triggerTime seconds. For example, with 60 and
                // otherSpeakCount 5, the bubble shows once five messages from others arrived
                // within the last 60000 ms. The proxy keeps at most the largest configured count,
                // so it never needs more entries than that.
                if (startTime - proxy.getTimestamp(i) < bubbleModel.triggerTime * 1000) {
                    count++
                }
            }
            if (count >= bubbleModel.otherSpeakCount) {
                MLog.info(LOG_TAG, "ready show bubble in atmosphere scenes")
                // This scene calls showBubble2 directly, without scheduleBubble, because
                // triggerTime here is the counting window rather than a delay.
                showBubble2(bubbleModel)
            }
        }
    }

    override fun showBubble(bubbleModel: SpeakGuideBubbleModel) {
        // Only records the model; unlike showBubble2 it does not count the show, save the cache or
        // post an event.
        currentBubbleModel = bubbleModel
    }

    override fun showBubbleAt(bubbleModel: SpeakGuideBubbleModel, type: Int) {
        // Type 0 and type 1 each map the time, stay and atmosphere scenes to their own statistic
        // event id under one event group; other scenes and types send nothing.
        when (type) {
            0 -> {
                when (bubbleModel.speechScenes) {
                    "time" -> {
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .sendEventStatistic("51012", "0007")
                    }
                    "stay" -> {
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .sendEventStatistic("51012", "0005")
                    }
                    "atmosphere" -> {
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .sendEventStatistic("51012", "0009")

                    }
                    else -> {
                    }
                }
            }
            1 -> {
                when (bubbleModel.speechScenes) {
                    "time" -> {
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .sendEventStatistic("51012", "0008")

                    }
                    "stay" -> {
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .sendEventStatistic("51012", "0006")

                    }
                    "atmosphere" -> {
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .sendEventStatistic("51012", "0010")

                    }
                    else -> {

                    }
                }
            }
            else -> {
            }
        }
    }

    //展示气泡并累计当天展示次数
    private fun showBubble2(bubbleModel: SpeakGuideBubbleModel) {
        val chatCore = CoreFactory.getCore(IChatEmotionCore::class.java)
        val hotWords = chatCore.getHotWordEntry().words
        // The bubble needs either hot words from the chat core or the model's own texts; with
        // neither it is skipped and not counted.
        if (hotWords.isEmpty() && bubbleModel.customizeTexts.isNullOrEmpty()) {
            MLog.info(LOG_TAG, "啥文案都没有 不展示了")
            return
        }

        // An atmosphere bubble shows at most once per channel key until the channel is left; if no
        // channel info is available this check is skipped.
        if (TextUtils.equals(bubbleModel.speechScenes, "atmosphere")) {
            val channelApi = ChannelApi.Factory.get()
            val channelInfo = channelApi.getCurrentChannelInfo()
            if (channelInfo != null) {
                if (currentChannelKey == "${channelInfo.topSid}&${channelInfo.subSid}") {
                    MLog.info(LOG_TAG, "already show atmosphere bubble in this channel ")
                    return
                } else {
                    currentChannelKey =
                        "${channelInfo.topSid}&${channelInfo.subSid}"
                }
            }
        }
        // For example, a stored count of "2" becomes "3" and is saved at once, which dispatchScene
        // compares with dayCountLimit.
        var showCount = StringUtils.safeParseInt(localCache[SHOW_COUNT_KEY]).plus(1)
        localCache[SHOW_COUNT_KEY] = showCount.toString()
        saveBubbleData()
        // Unlike postSceneEvent, this event carries the bubble model together with the default
        // texts.
        val event = SpeakGuideEvent(bubbleModel, bubbleData?.defaultText ?: emptyList())
        RxBus.getDefault().post(event)
        currentBubbleModel = bubbleModel
    }

    //活跃场景参数配置
    private fun initMessageProxy(info: SpeakGuideBubbleData?) {
        var atmosphereMax = 0
        info?.scenesInfos?.forEach {
            // The top-level bubbleType is copied into every scene model so each model carries it
            // when posted.
            it.bubbleType = info.bubbleType
            if (TextUtils.equals(it.speechScenes, "atmosphere")) {
                // The proxy capacity is the largest otherSpeakCount among atmosphere scenes.
                // For example, counts 3 and 5 give a capacity of 5.
                atmosphereMax =
                    if (it.otherSpeakCount > atmosphereMax) it.otherSpeakCount else atmosphereMax
            }
        }
        // With no atmosphere scenes the capacity is 0, and addTimestamp then records nothing, so
        // the atmosphere scene can never reach its count.
        messageProxy = PublicMessageListProxy(atmosphereMax)
    }

    //点击关注
    @BusEvent
    fun onSubscribeResult(busEventArgs: ISubscribeClient_onSubscribeResult_EventArgs) {

        val anchorId = busEventArgs.anchorId
        if (busEventArgs.success) {
            MLog.info(
                LOG_TAG,
                "[jdoe][onSubscribeResult][触发点击关注场景]关注成功 aid:$anchorId"
            )
            // The enabled "focus" scene is dispatched with this anchor id, so its bubble is
            // dropped if the streamer changes before the timer fires.
            RxBus.getDefault().post(
                SpeakGuideNotifyEvent(
                    "focus",
                    true,
                    anchorId
                )
            )
        }
    }

    //取消关注
    @BusEvent
    fun onUnSubscribeResult(busEventArgs: ISubscribeClient_onUnSubscribeResult_EventArgs) {

        val anchorId = busEventArgs.anchorId
        if (busEventArgs.success) {
            MLog.info(
                LOG_TAG,
                "[jdoe][onUnSubscribeResult][取消关注]取消关注 aid:$anchorId"
            )

            // Both follow-related scenes are disabled, which cancels any of their bubble timers
            // still pending.
            RxBus.getDefault().post(
                SpeakGuideNotifyEvent(
                    "watchFocus",
                    false,
                    anchorId
                )
            )

            RxBus.getDefault().post(
                SpeakGuideNotifyEvent(
                    "focus",
                    false,
                    anchorId
                )
            )
        }
    }

    //延迟触发时间后展示气泡，主播已切换则不展示
    private fun scheduleBubble(bubbleModel: SpeakGuideBubbleModel, anchorUid: Long = 0L) {
        // The timer fires on the main thread and removes its own entry from pendingDisposables
        // before deciding whether to show.
        val bubbleDisposable = SpeakGuideDisposable(bubbleModel.speechScenes)
        // The delay is triggerTime in seconds. The scene name is kept so a disable
        // notification can cancel exactly this scene's pending timers.
        bubbleDisposable.disposable = Observable.timer(bubbleModel.triggerTime.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                pendingDisposables.remove(bubbleDisposable)
                // An anchor uid of 0 skips the streamer check; otherwise the bubble is dropped
                // when the first live uid no longer matches.
                if (anchorUid != 0L && VideoStreamCompat.getFirstLiveUid() != anchorUid) {
                    MLog.info(
                        LOG_TAG,
                        "old anchorUid is $anchorUid , newest anchorUid is ${VideoStreamCompat.getFirstLiveUid()} "
                    )
                    return@subscribe
                }
                MLog.info(LOG_TAG, "ready show bubble in ${bubbleModel.speechScenes} scenes")
                showBubble2(bubbleModel)
            }
        // The entry is added after subscribing so onReceiveChannelEventNotify and
        // onLeaveCurrentChannel can dispose a timer that is still waiting.
        pendingDisposables.add(bubbleDisposable)
    }

    //公聊消息参数
    inner class PublicMessageListProxy constructor(val maxSize: Int) {

        /**
         * Arrival times in milliseconds, oldest first, holding at most maxSize entries.
         */
        private val timestamps: ArrayList<Long> = ArrayList()

        fun addTimestamp() {
            if (maxSize == 0) {
                MLog.info(LOG_TAG, "max size is zero,can't add")
                return
            }
            // The oldest entries are removed until there is room; for example, with maxSize 5, the
            // sixth message drops the first timestamp.
            while (!timestamps.isEmpty() && timestamps.size >= maxSize) {
                timestamps.removeAt(0)
            }
            timestamps.add(System.currentTimeMillis())
        }


        fun clearTimestamps() {
            timestamps.clear()
        }

        fun getTimestampCount() = timestamps.size

        fun getTimestamp(index: Int) = timestamps[index]
    }

    /**
     * Pairs a pending bubble timer with its scene name so timers can be cancelled one scene at a
     * time.
     */
    class SpeakGuideDisposable(scene: String) {
        val scene = scene
        var disposable: Disposable? = null
    }

    companion object {
        const val LOG_TAG = "SpeakGuideCoreImpl"
        /**
         * Preference key under which localCache is stored as JSON; the other keys name the entries
         * inside that map.
         */
        const val BUBBLE_DATA_KEY = "speak_guide_bubble_data"
        const val CLICK_SEND_KEY = "already_click_send"
        const val SHOW_COUNT_KEY = "bubble_show_count"
        const val SAVE_DATE_KEY = "save_date"
    }
}
