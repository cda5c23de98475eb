/*
 * Shows sticker text over a replay by fetching timed screen-text entries for the current replay id
 * and turning the entry in effect at the playback time into a StickerTextEvent for the view. The
 * replay id comes from IMobileLiveReplayCore in onCreate, or from ReplayStickInit_EventArgs on the
 * "Live" plugin bus through onReplayReady. Each new id triggers a query, and its response fills
 * screenTextList. EventBinder routes time-changed events to onReplayTimeChanged, which throttles
 * them, finds the entry index and builds or reuses an event. It routes normal-end events to
 * onReplayNormalEnd, which calls reset, as onDestroy also does.
 */
package com.yy.mobile.ui.mobilelive.replay.business.sticker

import android.os.Bundle
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.liveapi.stickertext.IStickerComponent
import com.yy.mobile.liveapi.stickertext.StickerPosInfo
import com.yy.mobile.liveapi.stickertext.core.StickerTextCore
import com.yy.mobile.liveapi.stickertext.event.StickerTextEvent
import com.yy.mobile.liveapi.stickertext.position.StickerPositionManager
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayScreenTextInfo
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayStickInit_EventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.BaseEnv
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveReplayCore
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class ReplayStickerPresenter : MvpPresenter<IStickerComponent>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only asks the core when no id is known yet, so an id already set by onReplayReady is
        // kept.
        if (StringUtils.isEmpty(replayId)) {
            val presenter = CoreFactory.getCore(IMobileLiveReplayCore::class.java)
            replayId = presenter.replayId
            onReqReplayScreenTextData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        reset()
    }

    private var disposables = CompositeDisposable()
    /**
     * Playback time of the last handled time-changed event, used for the one-second throttle;
     * reset sets it back to 0.
     */
    private var lastPlayTime = 0
    /**
     * Index into screenTextList of the entry last resolved; -1 means none.
     */
    private var currentIndex = -1
    /**
     * Event last built and handed out, returned again while the resolved index does not change.
     */
    private var lastEvent: StickerTextEvent? = null
    private var screenTextList: ArrayList<ReplayScreenTextInfo>? = null
    /**
     * The response must carry code 0 and a non-empty "data" string holding a JSON array. Any other
     * shape, or a parse exception, logs and leaves screenTextList as it was.
     */
    private fun onParseScreenTextData(data: String) {
        if (StringUtils.isEmpty(data)) {
            MLog.info(TAG, "data == null")
            return
        }
        try {
            val respJsonObject = JSONObject(data)
            val code = respJsonObject.opt("code")
            // opt returns the boxed value, so a missing code (null) or a string "0" also fails
            // this check and returns.
            if (code != 0) {
                MLog.info(TAG, "resp code=$code")
                return
            }
            val jsonData = respJsonObject.optString("data")
            if (StringUtils.isEmpty(jsonData)) {
                MLog.info(TAG, "data == null")
                return
            }
            // The TypeToken gives Gson the element type, so entries become ReplayScreenTextInfo
            // objects instead of generic maps.
            val list = Gson().fromJson<ArrayList<ReplayScreenTextInfo>>(jsonData,
                    object : TypeToken<List<ReplayScreenTextInfo>>() {

                    }.type)

            MLog.info(TAG, "list:$list")
            screenTextList = list
        } catch (e: Exception) {
            MLog.warn(TAG, e.toString())
        }

    }

    /**
     * Called on normal end and on destroy; a null replayId lets the next onReplayReady or onCreate
     * start a fresh query.
     */
    private fun reset() {
        disposables.clear()
        screenTextList = null
        currentIndex = -1
        lastPlayTime = 0
        lastEvent = null
        replayId = null
    }

    /**
     * Value sent as "pid" in the screen-text query; null or empty means no replay is known yet.
     */
    private var replayId: String? = null
    private fun onReqReplayScreenTextData() {
        // Feature gate: when it is off, no request is made, screenTextList stays null and no
        // sticker events are built.
        if (!StickerTextCore.getInstance().shouldReplayUseNewSticker()) {
            return
        }
        // The test endpoint is chosen only when the environment is set to the test environment;
        // otherwise the production query URL is used.
        val url = if (BaseEnv.instance().shouldUseTestEnv()) testQueryUrl else queryUrl
        if (StringUtils.isEmpty(replayId)) {
            return
        }
        val params = DefaultRequestParam()
        params.put("pid", replayId)

        // The reply arrives asynchronously and is parsed in the success listener; an error is only
        // logged, so any earlier list stays in use.
        RequestManager.getInstance().queryString(url, params,
                ResponseListener<String> {
                    MLog.info(TAG, "response:" + it)
                    onParseScreenTextData(it)
                },
                ResponseErrorListener {
                    MLog.info(TAG, "onErrorResponse:" + it)
                })
    }

    /**
     * Resolves the entry for currentTime and converts it into a StickerTextEvent by grouping each
     * sticker under its uid in a video or audio map. It returns lastEvent when the index is
     * unchanged, and null when there is no list or the build throws.
     */
    private fun buildStickerEvent(currentTime: Long): StickerTextEvent? {
        try {
            val currentIndex = getCurrentTimeIndex(currentTime)
            MLog.info(TAG, "getCurrentTimeIndex:$currentIndex, oldCurrent:${this.currentIndex}")
            if (currentIndex == this.currentIndex) {
                return lastEvent
            }
            // Stored before the lookup, so a repeat of the same index returns lastEvent instead of
            // retrying the build.
            this.currentIndex = currentIndex
            screenTextList?.let {
                if (it.isNotEmpty()) {
                    // When the time is before the first entry the index is -1; this access then
                    // throws, the catch logs it and null is returned.
                    var screenTextInfo = it[currentIndex]
                    screenTextInfo.convertList()
                    MLog.info(TAG, screenTextInfo.toString())

                    // Maps each layout uid to its mic number so every sticker can carry the mic
                    // slot of its owner.
                    var uid2micIndex = HashMap<Long, Int>()

                    var audioMap: MutableMap<Long, MutableList<StickerPosInfo>> = hashMapOf()
                    var videoMap: MutableMap<Long, MutableList<StickerPosInfo>> = hashMapOf()

                    for (layoutInfo in screenTextInfo.layoutList) {
                        uid2micIndex.put(layoutInfo.uid, layoutInfo.micNo)
                    }

                    for (textInfo in screenTextInfo.screenTextList) {
                        var stickerList: MutableList<StickerPosInfo>? = null
                        // Type 0 goes to the video map and type 1 to the audio map; any other type
                        // gets no list and is skipped.
                        when (textInfo.type) {
                            0 -> {
                                stickerList = StickerTextCore.getOrCreateStickerList(videoMap, textInfo.uid)
                            }
                            1 -> {
                                stickerList = StickerTextCore.getOrCreateStickerList(audioMap, textInfo.uid)
                            }
                        }
                        if (stickerList != null) {
                            var stickerPosInfo: StickerPosInfo = textInfo.getData()
                            // Stays -1 when the sticker's uid has no entry in layoutList.
                            stickerPosInfo.micNo = uid2micIndex.get(textInfo.uid) ?: -1
                            StickerPositionManager.getInstance().calculatePositionFromLayouts(stickerPosInfo, screenTextInfo.layoutList, textInfo.type)
                            stickerList.add(stickerPosInfo)
                        }
                    }

                    return StickerTextEvent(screenTextInfo.layoutList, audioMap, videoMap)
                }
            }
        } catch (e: Exception) {
            MLog.warn(TAG, e.toString())
        }
        return null
    }

    override fun onEventBind() {
        super.onEventBind()
        // Created once and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = EventBinder()
        }
        eventBinder?.bindEvent(this)
        MLog.info(TAG, "onEventBind")
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
        MLog.info(TAG, "onEventUnBind")
    }

    private var eventBinder: EventBinder? = null

    class EventBinder : EventProxy<ReplayStickerPresenter>() {
        override fun bindEvent(target: ReplayStickerPresenter){
            // compareAndSet makes a repeat call while already bound a no-op, so no subscription is
            // registered twice.
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(
                        RxBus.getDefault().register<IMobileLiveReplayClient_onReplayTimeChanged_EventArgs>(
                                IMobileLiveReplayClient_onReplayTimeChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(
                        RxBus.getDefault().register<IMobileLiveReplayClient_onReplayNormalEnd_EventArgs>(
                                IMobileLiveReplayClient_onReplayNormalEnd_EventArgs::class.java, true).subscribe(mProjectConsumer))

                // The plugin subscription is made only when the "Live" bus exists and is an RxBus;
                // otherwise onReplayReady is never reached through this binder.
                if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                    mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus)
                            .register<ReplayStickInit_EventArgs>(ReplayStickInit_EventArgs::class.java, true).subscribe(mPluginConsumer))
                }
            }
        }

        override fun projectEventConsume(busEvent: Any?) {
            // Events are ignored once invoke is false. A throwable from a handler is reported
            // rather than propagated into the bus.
            if (invoke.get()) {
                if (busEvent is IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) {
                    try {
                        target.onReplayTimeChanged(busEvent)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(
                                target, "onReplayTimeChanged", busEvent, throwable)
                    }

                }
                if (busEvent is IMobileLiveReplayClient_onReplayNormalEnd_EventArgs) {
                    try {
                        target.onReplayNormalEnd(busEvent)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(
                                target, "onReplayNormalEnd", busEvent, throwable)
                    }

                }
            }
        }

        override fun pluginEventConsume(busEvent: Any?) {
            if (invoke.get()) {
                if (busEvent is ReplayStickInit_EventArgs) {
                    try {
                        target.onReplayReady(busEvent)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(
                                target, "onReplayReady", busEvent, throwable)
                    }
                }
            }
        }
    }

    fun onReplayReady(event: ReplayStickInit_EventArgs) {
        MLog.info(TAG, "onReplayReady, replayId:${event.progameId}")
        // Compares case-sensitively; the same id arriving again does nothing, so no duplicate
        // query is sent.
        if (StringUtils.isEmpty(replayId) || !replayId.equals(event.progameId, false)) {
            replayId = event.progameId
            // screenTextList is not cleared here, so until the new response is parsed, lookups
            // still use the previous list.
            currentIndex = -1
            lastEvent = null
            onReqReplayScreenTextData()
        }
    }

    fun onReplayTimeChanged(args: IMobileLiveReplayClient_onReplayTimeChanged_EventArgs?) {
        if (args == null) {
            return
        }
        // Skips updates closer than 1000 to the last handled time. For example, with lastPlayTime
        // 0, a time of 500 is ignored and 1200 is processed. Right after reset, times below 1000
        // are therefore skipped.
        if (Math.abs(args.time - lastPlayTime) < 1000) {
            return
        }
        lastPlayTime = args.time
        var textEventData: StickerTextEvent? = buildStickerEvent(lastPlayTime.toLong())
        MLog.info(TAG, "textEventData:" + textEventData)
        // Only a changed event is dispatched; a null result just clears lastEvent without
        // notifying the view.
        if (lastEvent != textEventData) {
            lastEvent = textEventData
            textEventData?.let { view?.onStickerTextEvent(it) }
        }
    }

    fun onReplayNormalEnd(busEventArgs: IMobileLiveReplayClient_onReplayNormalEnd_EventArgs) {
        reset()
    }

    /**
     * Returns the index of the last entry whose offset, time minus replayDuration × 1000, is at
     * most currentTime, or -1 if there is none. For example, with replayDuration 100 and entry
     * times 100000, 105000 and 112000, the offsets are 0, 5000 and 12000, so currentTime 7000
     * gives index 1.
     */
    private fun getCurrentTimeIndex(currentTime: Long): Int {
        val locationCore = CoreFactory.getCore(IMobileLiveReplayCore::class.java)
        var index = -1
        val absStartTime = locationCore.replayDuration
        // A non-positive value is only logged; the loop still runs with it, so at 0 the offsets
        // equal the raw entry times.
        if (absStartTime <= 0) {
            MLog.warn(TAG, "absStartTime =  0 !!!")
        }
        screenTextList?.let {
            if (it.isNotEmpty()) {
                var i = 0
                val len = it.size
                while (i < len) {
                    val screenTextInfo = it[i]
                    val indexAtVideoTime = (screenTextInfo.time ?: 0L) - absStartTime * 1000
                    MLog.info(TAG, "absStartTime:$absStartTime,indexAtVideoTime:$indexAtVideoTime" + "currentTime:$currentTime")
                    // The scan stops at the first entry later than currentTime, so the result is
                    // correct only when entries are in ascending time order.
                    if (currentTime < indexAtVideoTime) {//匹配到上一个位置即可
                        return index
                    }
                    index = i
                    i++
                }
            }
        }
        return index
    }


    companion object {
        var TAG = "ReplayStickerPresenter"
        var queryUrl = "https://recordapi.example/screenText/query"
        var testQueryUrl = "https://test-recordapi.example/screenText/query"
    }

}
