/*
 * Collects user action data and uploads it to the server in batches, behind a switch the server
 * controls. A query request decides whether reporting is allowed and how many seconds lie between
 * uploads. While reporting is allowed, trackEvent buffers events, onBlockTouch counts touches per
 * block id, and a main-thread interval timer drains both into one upload on each tick.
 * reportEventNow skips the buffer and uploads at once. Every new query first turns reporting off
 * and drops buffered data, and its outcome is saved per account and reused if a later query fails.
 */
package com.garvato.core.useraction

import com.google.gson.GsonBuilder
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import com.garvato.core.useraction.UserActionTrackProtocol.MsgMaxType
import com.garvato.core.useraction.UserActionTrackProtocol.MsgMinType
import com.garvato.core.useraction.UserActionTrackProtocol.PQueryIfUpdateReq
import com.garvato.core.useraction.UserActionTrackProtocol.PQueryIfUpdateRsp
import com.garvato.core.useraction.UserActionTrackProtocol.PUpdateActionTrackReq

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class UserActionTrackReportImpl : AbstractBaseCore(), IUserActionTrackReport {

    private val TAG = "UserActionTrackReportImpl"
    /**
     * Holds the in-flight query subscription. doQueryIfUpdate clears it, so only the newest query
     * can change the report state.
     */
    private val mTasks = CompositeDisposable()
    private var mDoReportTimer: Disposable? = null
    /**
     * Custom events waiting for the next tick. Each entry is a one-entry map from event id to
     * JSON.
     */
    private val mPendingDatas = mutableListOf<Map<String, String>>()
    /**
     * Touch count per block id since the last tick. Id 999 is excluded and only sets
     * mCheckBlock999.
     */
    private val mBlockTouchMap = mutableMapOf<String, Int>()
    /**
     * Gate for trackEvent and reportEventNow. It is set through applyReportState, or from the
     * stored value after a failed query.
     */
    private var mAllowReport = false
    /**
     * True while the interval timer is subscribed, which keeps maybeStartReportTimer from
     * restarting it. It is reset by stopReportTimer or by a timer error.
     */
    private var mTimerWorking = false

    /**
     * 上报间隔
     */
    private var mReportInterval = 0
    /**
     * Set when block 999 is touched and cleared by each tick. It forces the tick's link flag to 1
     * even when there is no other data.
     */
    private var mCheckBlock999 = false

    private var mListener: EventBinder<UserActionTrackReportImpl>? = null

    /**
     * Protocols are registered and events bound before queryIfUpdate sends the first request, with
     * action 1. Until the answer arrives, mAllowReport stays false and nothing is recorded.
     */
    init {
        UserActionTrackProtocol.registerProtocols()
        onEventBind()
        UserTracksDelegate.init()
        // 初始化查询服务器是否开启
        queryIfUpdate()
    }

    /**
     * Ticks every mReportInterval seconds, with the first tick one full interval after start; for
     * example, 30 gives uploads at 30 s, 60 s and 90 s. Any earlier timer is disposed first.
     */
    private fun startReportTimer() {
        MLog.info(TAG, "startReportTimer")
        mTimerWorking = true
        mDoReportTimer?.dispose()
        mDoReportTimer =
            Observable.interval(
                mReportInterval.toLong(),
                mReportInterval.toLong(),
                TimeUnit.SECONDS,
                AndroidSchedulers.mainThread()
            )
                .subscribe({
                    // Each tick builds a fresh group. Pending events are moved in and the buffer
                    // is cleared, so nothing is sent twice.
                    val dataGroup = mutableListOf<Map<String, String>>()
                    // 自定义上报点
                    if (mPendingDatas.isNotEmpty()) {
                        dataGroup += mPendingDatas
                        mPendingDatas.clear()
                    }
                    // BlockTouch有数据
                    if (mBlockTouchMap.isNotEmpty()) {
                        // Counts are copied and the map is cleared before serializing, so touches
                        // after this point go to the next tick. For example, A touched twice and B
                        // once gives key2 {"A":2,"B":1}, with the current time in milliseconds as
                        // key1 and the interval as key3.
                        val pendingData = mutableMapOf<String, Int>()
                        pendingData.putAll(mBlockTouchMap)
                        mBlockTouchMap.clear()
                        try {
                            val userAction = UserAction3(
                                System.currentTimeMillis().toString(),
                                GsonBuilder().create().toJson(pendingData),
                                mReportInterval.toString()
                            )
                            val data = mutableMapOf<String, String>()
                            data["3001"] = userAction.toJsonStr()
                            dataGroup.add(data)
                        } catch (e: Exception) {
                            MLog.error(TAG, "parse userAction3 error: $e")
                        }
                    }
                    // 999必有上报
                    val hasCheckBlock999 = mCheckBlock999
                    mCheckBlock999 = false
                    val data = mutableMapOf<String, String>()
                    // 有上报数据或点击过999时为1
                    val blockLinkFlag = if (dataGroup.isNotEmpty() || hasCheckBlock999) "1" else "0"
                    val linkData = UserAction3(
                        System.currentTimeMillis().toString(), blockLinkFlag, mReportInterval.toString()
                    )
                    data["3002"] = linkData.toJsonStr()
                    dataGroup.add(data)
                    updateActionTrack(dataGroup)
                    MLog.debug(TAG, "updateActionTrack dataGroup: $dataGroup")
                }, {
                    // An error ends the interval stream, so the flag is cleared to let
                    // maybeStartReportTimer start a new timer.
                    mTimerWorking = false
                    MLog.error(TAG, "doReport error :$it")
                })
    }

    private fun maybeStartReportTimer() {
        // Starts a timer only if none is running and the interval is positive, so an interval of 0
        // never starts one.
        if (!mTimerWorking && mReportInterval > 0) {
            startReportTimer()
        }
    }

    private fun stopReportTimer() {
        MLog.info(TAG, "stopReportTimer")
        mDoReportTimer?.dispose()
        mTimerWorking = false
    }

    /**
     * Keeps the timer in step with mAllowReport: allowing starts the timer if it is idle, and
     * denying stops it.
     */
    private fun applyReportState(allow: Boolean) {
        mAllowReport = allow
        if (allow) {
            maybeStartReportTimer()
        } else {
            stopReportTimer()
        }
    }

    private fun buildQueryIfUpdateFlowable(queryAction: Int): Flowable<PQueryIfUpdateRsp> {
        MLog.info(TAG, "queryIfUpdate queryAction:$queryAction")
        val reqData = PQueryIfUpdateReq()
        // The action is wrapped in the request's Uint32 field, and the response stream comes from
        // sendEntRequest typed as PQueryIfUpdateRsp.
        reqData.queryAction = Uint32.toUInt(queryAction)
        return sendEntRequest(PQueryIfUpdateRsp::class.java, reqData)
    }

    /**
     * init relies on the default of 1, and onLoginSucceed passes 2.
     */
    private fun queryIfUpdate(queryAction: Int = 1) {
        doQueryIfUpdate(queryAction)
    }

    /**
     * Sends one request holding every entry in dataGroup. The response is not read here.
     */
    override fun updateActionTrack(dataGroup: List<Map<String, String>>) {
        MLog.info(TAG, "updateActionTrack: $dataGroup")
        val reqData = PUpdateActionTrackReq()
        reqData.dataGroup.addAll(dataGroup)
        sendEntRequest(reqData)
    }

    override fun doQueryIfUpdate(queryAction: Int) {
        // Clearing disposes any earlier query, so an older response that arrives late cannot
        // overwrite the state set by this one.
        mTasks.clear()
        mTasks.add(buildQueryIfUpdateFlowable(queryAction)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // On subscribe, reporting is turned off and both buffers are emptied, so data
                // recorded under the old setting is dropped rather than sent under the new one.
                applyReportState(false)
                mPendingDatas.clear()
                mBlockTouchMap.clear()
            }
            .subscribe({
                MLog.info(TAG, "doQueryInfUpdate rsp:$it")
                // Only result 1 allows reporting and reads the interval from the updateTime entry
                // of extendInfo. Any other result keeps the old interval but passes false.
                val allowReport = it.result.toInt() == 1
                if (allowReport) {
                    mReportInterval = StringUtils.safeParseInt(
                        it.extendInfo["updateTime"]
                            ?: ""
                    )
                }
                // Both conditions must hold; for example, result 1 with updateTime 0 still leaves
                // reporting off.
                applyReportState(allowReport && mReportInterval > 0)
                // The combined outcome is stored under the current uid, for use when a later query
                // fails.
                val ypref = AccountPref.getInstance(LoginUtil.getCurrentUid())
                ypref.putBoolean("key_allow_action_tracks_report", mAllowReport)
                ypref.putInt("key_action_tracks_report_interval", mReportInterval)
            }, {
                // On failure, the last stored setting for the current uid is restored. An account
                // with nothing stored defaults to off with interval 0.
                val ypref = AccountPref.getInstance(LoginUtil.getCurrentUid())
                mAllowReport = ypref.getBoolean("key_allow_action_tracks_report", false)
                mReportInterval = ypref.getInt("key_action_tracks_report_interval", 0)
                applyReportState(mAllowReport && mReportInterval > 0)
                MLog.info(TAG, "doQueryInfUpdate error:$it")
            })
        )

    }

    override fun reportEventNow(eventId: String, userAction: UserAction) {
        // Sends the event at once as a one-entry group, bypassing the buffer and the timer. Calls
        // made while reporting is off are ignored.
        if (mAllowReport) {
            MLog.info(TAG, "reportTrackEventNow eventId:$eventId, userAction:$userAction")
            val dataGroup = mutableListOf<Map<String, String>>()
            val data = mutableMapOf<String, String>()
            data[eventId] = userAction.toJsonStr()
            dataGroup.add(data)
            updateActionTrack(dataGroup)
        }
    }

    override fun trackEvent(eventId: String, userAction: UserAction) {
        // Queues the event for the next tick and starts the timer if needed. Two calls with the
        // same eventId give two separate entries, and calls made while reporting is off are
        // dropped.
        if (mAllowReport) {
            MLog.info(TAG, "addTrackEvent eventId:$eventId, userAction:$userAction")
            val data = mutableMapOf<String, String>()
            data[eventId] = userAction.toJsonStr()
            mPendingDatas.add(data)
            maybeStartReportTimer()
        }
    }

    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        // Asks the server again with action 2, and the result is stored under the uid current at
        // that time.
        queryIfUpdate(2)
    }

    fun onEntReceive(busEventArgs: IEntClient_onReceive_EventArgs) {
        val protocol = busEventArgs.protocol
        if (protocol.getMaxType() == MsgMaxType.maxType && protocol.getMinType() == MsgMinType.updateActionTrackRsp
        ) {
            // 不处理响应内容
        }
    }

    fun onBlockTouch(busEventArgs: IUserAction_OnBlockTouch_EventArgs) {
        MLog.debug(TAG, "onBlockTouch id: ${busEventArgs.getBlockIdText()}")
        // Counts every touch except block 999. For example, the first touch of id A stores 0 + 1 =
        // 1 through getOrPut, and the next touch stores 2.
        if (busEventArgs.getBlockIdText() != "999") {
            mBlockTouchMap[busEventArgs.getBlockIdText()] = mBlockTouchMap.getOrPut(
                busEventArgs.getBlockIdText()
            ) { 0 } + 1
        } else {
            mCheckBlock999 = true
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // Creates the binder once and reuses it. Its compareAndSet guard makes a second bindEvent
        // while already bound add no duplicate subscriptions.
        if (mListener == null) {
            mListener = `UserActionTrackReportImpl$$EventBinder`()
        }
        mListener?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Delegates to the binder's unBindEvent. The binder stays in mListener for a later
        // onEventBind.
        mListener?.unBindEvent()
    }
}
