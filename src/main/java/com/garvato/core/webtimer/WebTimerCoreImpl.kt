/*
 * Keeps a map of web-page timers keyed by id, counts them up once per second on the main thread,
 * and reports progress to the JavaScript callbacks registered for each timer. Timers are restored
 * lazily from CommonPref on the first public call and written back as one JSON array when a timer
 * finishes, when the ticker stops, every SAVE_INTERVAL_TICKS ticks, on the next tick after the app
 * goes to background, or when a persisted timer is removed. Each timer's status is recomputed from
 * login, video and network state when it is started and when bus events routed by
 * WebTimerCoreImplEventBinder arrive; only status 0 ticks. The single interval subscription is
 * created on demand and disposes itself once no timer advanced during a tick.
 */
package com.garvato.core.webtimer

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState
import com.yy.mobile.util.javascript.apiModule.INewJSCallback
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.AbstractBaseCore
import com.garvato.core.utils.IConnectivityCore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class WebTimerCoreImpl : AbstractBaseCore(), IWebTimerCore {

    companion object {
        const val TAG = "WebTimerCoreImpl"
        /**
         * Ticks between periodic saves; the tick index starts at 0, so the first tick of each new
         * interval also saves, then ticks 120, 240 and so on.
         */
        const val SAVE_INTERVAL_TICKS = 120
        /**
         * CommonPref key holding the JSON array written by saveTimers and read by initTimers.
         */
        const val ALL_TIMER_DATA_KEY = "all_timer_data"
    }

    /**
     * Null whenever no ticker runs, which is what startTimerTicker checks to avoid creating a
     * second interval.
     */
    private var timerDisposable: Disposable? = null
    /**
     * 0 doubles as "not yet loaded", so initTimers restores from storage at most once per
     * instance.
     */
    private var lastSaveTime: Long = 0
    /**
     * Set when a timer finishes or the app goes to background; the next tick saves and clears it.
     */
    private var needSave = false
    /**
     * A concurrent map lets the ticker iterate while handlers add or remove entries without
     * ConcurrentModificationException.
     */
    private var timerMap = ConcurrentHashMap<String, TimerInfo>()
    /**
     * Fetched lazily in calcRunStatus, so the updateTimers log shows null until some status has
     * been computed.
     */
    private var connectivityCore: IConnectivityCore? = null

    /**
     * Every public entry point calls this first; persisted timers are rebuilt with
     * TimerInfo.fromJson and no callbacks, and entries failing isSaveToFileValid are dropped. A
     * parse error is logged and keeps whatever entries were already added.
     */
    private fun initTimers() {
        if (lastSaveTime == 0L) {
            // Set before loading, so a failing parse is not retried on later calls.
            lastSaveTime = System.currentTimeMillis()
            // 从本地加载，将所有setTimer的数据都还原
            val timerTotalData = CommonPref.getInstance().getString(ALL_TIMER_DATA_KEY,"")
            // An empty stored value skips parsing and leaves the map empty.
            if (timerTotalData.isNotEmpty()) {
                try {
                    val jsonArray = JSONArray(timerTotalData)
                    var i = 0
                    val length = jsonArray.length()
                    while(i < length) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        val timerInfo = TimerInfo.fromJson(jsonObject, 1, null)
                        if (timerInfo.isSaveToFileValid()) {
                            timerMap[timerInfo.id] = timerInfo
                        }
                        ++i
                    }
                    MLog.info(TAG, "init,real size=${timerMap.size} ${jsonArray}")

                } catch (e: Throwable) {
                    MLog.error(TAG, "init error = " + e.message)
                }
            }
        }
    }

    /**
     * Used as the live flag for every event except stream-size changes, which pass their own.
     */
    private fun isVideoLive() : Boolean {
        val instance = NoLiveManager.getInstance()
        return instance.videoState == VideoState.HAS_VIDEO
    }

    /**
     * Replaces the whole stored array with the timers passing isSaveToFileValid, so timers removed
     * from the map disappear from storage on the next save.
     */
    private fun saveTimers() {
        val saveToFileTimers = JSONArray()
        lastSaveTime = System.currentTimeMillis()
        val entryIterator: Iterator<*> = timerMap.entries.iterator()

        while (entryIterator.hasNext()) {
            val entry = entryIterator.next() as MutableMap.MutableEntry<*, *>
            val timerInfo = entry.value as TimerInfo

            if (timerInfo.isSaveToFileValid()) {
                saveToFileTimers.put(timerInfo.toSaveToFileData())
            }
        }
        CommonPref.getInstance().putString(ALL_TIMER_DATA_KEY, saveToFileTimers.toString())
        MLog.info(TAG, "save to file $saveToFileTimers")
    }

    /**
     * Does nothing if an interval already exists; otherwise each tick advances every ticking timer
     * by one second, calls back on each completed period and at the end, and decides whether to
     * stop and whether to save.
     */
    private fun startTimerTicker() {
        if (timerDisposable == null) {
            timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ seconds ->
                    var isRunning = false
                    for (entry in timerMap.entries) {
                        val timerInfo = entry.value
                        // Paused or finished timers and those with period 0 are skipped; the zero
                        // check also guards the division and modulo below.
                        if (timerInfo.status != 0 || timerInfo.periods == 0L) {
                            continue
                        }

                        // curTimes counts elapsed seconds and curTimes / periods completed
                        // periods; with periods 5 and totalTimes 3, ticks raise curTimes to 5, 10
                        // and 15 with a callback each, and the next tick sees 15 / 5 = 3, ends the
                        // timer and calls back once more.
                        val curTimesSecond = timerInfo.curTimes / timerInfo.periods
                        if (curTimesSecond < timerInfo.totalTimes) {
                            timerInfo.curTimes = timerInfo.curTimes + 1L
                            if (timerInfo.curTimes % timerInfo.periods == 0L) {
                                timerInfo.iNewJsCallBack?.forEach { callback ->
                                    callback.invokeCallbackWithoutJsonParse(
                                        TimerInfo.buildResult(
                                            timerInfo.id,
                                            timerInfo
                                        )
                                    )
                                }
                            }
                            // Only a timer that advanced this tick keeps the ticker alive; a tick
                            // in which timers merely finish stops it.
                            isRunning = true
                            continue
                        }

                        if (curTimesSecond >= timerInfo.totalTimes) {
                            // Status 1 makes later ticks and updateTimers skip the timer, while
                            // the entry stays so queryTimer still reports its final state.
                            timerInfo.status = 1
                            timerInfo.iNewJsCallBack?.forEach { callback ->
                                callback.invokeCallbackWithoutJsonParse(TimerInfo.buildResult(timerInfo.id, timerInfo))
                            }
                            needSave = true
                            MLog.info(TAG, "end timer " + timerInfo.id)
                        }
                    }

                    // Disposing from inside the subscriber stops later ticks; clearing the field
                    // lets startTimerTicker create a fresh interval whose tick index restarts at
                    // 0.
                    if (!isRunning) {
                        // 一个都没有在run
                        timerDisposable?.dispose()
                        MLog.info(TAG, "stop all timer")
                        timerDisposable = null
                    }

                    // Saves on a pending request, on the stopping tick, or every
                    // SAVE_INTERVAL_TICKS ticks.
                    if (needSave || !isRunning || seconds % SAVE_INTERVAL_TICKS == 0L) {
                        needSave = false
                        saveTimers()
                    }
                }, { throwable -> MLog.error(TAG, "setTimer error = " + throwable.message) })
            MLog.info(TAG, "start timer ")
        }
    }

    /**
     * Callers here use code 0 when the id exists and -1 when it does not, always with an empty
     * msg.
     */
    private fun buildErrorJson(code: Int, msg: String) : String {
        return "{\"code\":$code,\"msg\":\"$msg\"}"
    }

    /**
     * An unknown id still yields a result built from a null timer rather than an error code.
     */
    override fun queryTimer(id: String): String {
        initTimers()
        var jsonString: String?
        if (id != null && timerMap.containsKey(id)) {
            val timerInfo = timerMap[id]
            jsonString = TimerInfo.buildResult(id, timerInfo)
            return jsonString
        } else {
            jsonString = TimerInfo.buildResult(id, null)
            return jsonString
        }
    }

    /**
     * Status 1 stops ticking and also excludes the timer from updateTimers, so only a later
     * startTimer for the id resumes it.
     */
    override fun pauseTimer(id: String): String {
        initTimers()
        if (id != null && timerMap.containsKey(id)) {
            MLog.info(TAG, "pauseTimer $id")
            val timerInfo = timerMap[id]
            timerInfo?.status = 1
            return buildErrorJson(0, "")
        } else {
            return buildErrorJson(-1, "")
        }
    }

    /**
     * Removes the timer for good; storage is rewritten only when its saveToFileDuration is
     * positive, and its callbacks receive nothing further.
     */
    override fun saveTimer(id: String): String {
        initTimers()
        if (id != null && timerMap.containsKey(id)) {
            MLog.info(TAG, "destoryTimer $id")
            val timerInfo = timerMap.remove(id)
            if (timerInfo != null && timerInfo.saveToFileDuration > 0L) {
                saveTimers()
            }

            return buildErrorJson(0, "")
        } else {
            return buildErrorJson(-1, "")
        }
    }

    /**
     * Network changes use pauseType 4, so timers they pause carry status 4.
     */
    fun onConnectivityChange(busEventArgs: IConnectivityClient_onConnectivityChange_EventArgs) {
        updateTimers(4, isVideoLive(), "net")
    }

    /**
     * A known id reuses its entry and appends the callback; an unknown id builds a new TimerInfo
     * from the JSON with a start timestamp. The caller is always answered at once, either with the
     * current result or with code -1 "args error" when period or total is not positive, in which
     * case the entry still stays in the map.
     */
    override fun startTimer(jsonObject: JSONObject, jsCallback: INewJSCallback) {
        initTimers()
        val id = jsonObject.optString("id")
        val isLive = isVideoLive()
        var timerInfo: TimerInfo
        var runStatus: Int
        if (timerMap.containsKey(id) && timerMap[id] != null) {
            timerInfo = timerMap[id]!!
            if (timerInfo.curTimes / timerInfo.periods >= timerInfo.totalTimes) {
                // 已经结束
                timerInfo.status = 1
            } else {
                // Reset to 0 first because calcRunStatus starts from the current status and
                // returns it unchanged for a timer without onNotVideoStream, onLoginOut or uid
                // conditions, so a paused timer resumes.
                timerInfo.status = 0
                val newRunStatus = calcRunStatus(timerInfo, 1, isLive)
                timerInfo.status = newRunStatus
            }
            if (timerInfo.iNewJsCallBack == null) {
                val callbacks = ArrayList<INewJSCallback>()
                callbacks.add(jsCallback)
                timerInfo.iNewJsCallBack = callbacks
            } else {
                val callbacks = timerInfo.iNewJsCallBack
                callbacks?.add(jsCallback)
            }
        } else {
            timerInfo = TimerInfo.fromJson(jsonObject, 0, ArrayList(listOf(jsCallback)))
            timerInfo.setStartTimestamp(System.currentTimeMillis())
            timerMap[timerInfo.id] = timerInfo
            // pauseType 1 is the value onLeaveChannel also uses; a new timer blocked here gets
            // status 1, which updateTimers never recomputes.
            runStatus = calcRunStatus(timerInfo, 1, isLive)
            timerInfo.status = runStatus
        }
        timerMap[timerInfo.id] = timerInfo
        if (timerInfo.periods > 0L && timerInfo.totalTimes > 0L) {
            timerMap[timerInfo.id] = timerInfo
            jsCallback.invokeCallbackWithoutJsonParse(TimerInfo.buildResult(timerInfo.id, timerInfo))
            if (timerInfo.status == 0) {
                // Posted so the interval is created on the main thread, where the ticker also
                // disposes and clears the field.
                YYTaskExecutor.postToMainThread { this.startTimerTicker() }
            } else {
                val isLogined = LoginUtil.isLogined()
                val noLiveManager = NoLiveManager.getInstance()
                MLog.info(TAG, "not start $isLogined,v=${noLiveManager.getVideoState()}")
            }
        } else {
            jsCallback.invokeCallbackWithoutJsonParse(
                TimerInfo.buildResponse(
                    timerInfo.id,
                    timerInfo,
                    -1,
                    "args error"
                )
            )
            MLog.info(TAG, "setTimer args error $jsonObject")
        }
    }

    /**
     * This overload only detaches callbacks: the given one is removed from the timer's list, a
     * null one (possible only from Java callers) clears the list, and the timer keeps running.
     */
    override fun startTimer(key: String, callback: INewJSCallback) {
        if (key.length > 0) {
            if (callback == null) {
                timerMap[key]?.iNewJsCallBack?.clear()
            } else {
                timerMap[key]?.iNewJsCallBack?.remove(callback)
            }
        }
    }

    /**
     * Login, logout and kick-off all use pauseType 3.
     */
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        updateTimers(3, isVideoLive(), "suc")
    }

    fun onLogout(busEventArgs: IAuthClient_onLogout_EventArgs) {
        updateTimers(3, isVideoLive(), "out")
    }

    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        updateTimers(3, isVideoLive(), "kick")
    }

    /**
     * More than zero video streams counts as live, independent of NoLiveManager.
     */
    fun onVideoStreamListSizeChange(busEventArgs: VideoStreamListSizeChangeEvent) {
        updateTimers(2, busEventArgs.videoStreamListSize > 0, "stream")
    }

    /**
     * Recomputes status for every timer that is not status 1 and has a non-zero period, with
     * pauseType recording which kind of event paused it; the ticker is ensured and true returned
     * when any timer came out 0.
     */
    private fun updateTimers(pauseType: Int, isLive: Boolean, from: String) : Boolean {
        // 0: no change, 1: the last changed timer should run, 2: the last changed timer was paused
        var runStatus = 0

        for (entry in timerMap.entries) {
            val timerInfo = entry.value
            if (timerInfo.status != 1 && timerInfo.periods != 0L) {
                // For a timer with onLoginOut 1 ticking at status 0, a logout yields 3, it is
                // stored and the callbacks are told; a later login sees status 3, yields 0 and
                // restarts the ticker.
                val newStatus = calcRunStatus(timerInfo, pauseType, isLive)
                if (newStatus == 0) {
                    runStatus = 1
                } else if (newStatus == pauseType) {
                    runStatus = 2
                    if (timerInfo.status == 0) {
                        MLog.info(TAG, " id = " + timerInfo.id + " stop callback " + timerInfo.status + " -> " + newStatus)
                        timerInfo.status = newStatus
                        timerInfo.iNewJsCallBack?.forEach { callback ->
                            val result = TimerInfo.buildResult(timerInfo.id, timerInfo)
                            callback.invokeCallbackWithoutJsonParse(result)
                        }
                    } else if (timerInfo.status != 1 && newStatus == 1) {
                        MLog.info(TAG, "id = " + timerInfo.id + " stop not auto run " + timerInfo.status + " ->" + newStatus)
                    }
                }

                timerInfo.status = newStatus
            }
        }
        MLog.info(TAG, "from=$from pauseType = $pauseType,isLive = $isLive , l = ${LoginUtil.isLogined()} ,runStatus = $runStatus, n = ${connectivityCore?.getState()}, size=${timerMap.size}")
        if (runStatus == 1) {
            startTimerTicker()
            return true
        }
        return false
    }

    /**
     * Any failed condition returns pauseType and all passed return 0. onNotVideoStream 1 needs
     * live video and a network, 2 also login; onLoginOut then overrides that result, 1 needing
     * only login and 2 login, network and live video. So a timer with both set to 1, logged in but
     * without video, returns 0. A non-zero uid different from the current login uid always returns
     * pauseType.
     */
    private fun calcRunStatus(timerInfo: TimerInfo, pauseType: Int, isLive: Boolean) : Int {
        if (null == connectivityCore) {
            connectivityCore = IConnectivityCore.getInstance()
        }

        var runStatus = timerInfo.status
        if (timerInfo.onNotVideoStream == 1) {
            if (!isLive) {
                runStatus = pauseType
            } else if (connectivityCore?.getState() === IConnectivityCore.ConnectivityState.NetworkUnavailable) {
                runStatus = pauseType
            } else {
                runStatus = 0
            }
        } else if (timerInfo.onNotVideoStream == 2) {
            if (!LoginUtil.isLogined()) {
                runStatus = pauseType
            } else if (connectivityCore?.getState() === IConnectivityCore.ConnectivityState.NetworkUnavailable || !isLive) {
                runStatus = pauseType
            } else {
                runStatus = 0
            }
        }

        if (timerInfo.onLoginOut == 1) {
            runStatus = if (LoginUtil.isLogined()) 0 else pauseType
        } else if (timerInfo.onLoginOut == 2) {
            if (LoginUtil.isLogined()) {
                runStatus =
                    if (connectivityCore?.getState() === IConnectivityCore.ConnectivityState.NetworkUnavailable || !isLive) pauseType else 0
            } else {
                runStatus = pauseType
            }
        }

        runStatus =
            if (timerInfo.uid == 0L || timerInfo.uid == LoginUtil.getCurrentUid()) runStatus else pauseType
        return runStatus
    }

    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        updateTimers(1, isVideoLive(), "leav")
    }

    /**
     * Only flags a save; the write happens on the next tick, so nothing is written while no ticker
     * runs.
     */
    fun onForeToBackground(busEventArgs: IForeBackgroundClient_onFore2background_EventArgs) {
        needSave = true
    }
    /**
     * Created once and reused by every later onEventBind.
     */
    private var eventBinder: WebTimerCoreImplEventBinder? = null
    init {
        // Binds at construction; bindEvent's compareAndSet keeps a repeated onEventBind from
        // subscribing twice.
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        if(eventBinder == null) {
            eventBinder = WebTimerCoreImplEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if(eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }

}
