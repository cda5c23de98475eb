/*
 * Decides whether to show a popup when a viewer leaves a live room, and which one, by combining a
 * fetched recommendation payload, a fetched exit-room config and daily show counters kept in
 * CommonPref. Join-channel and scene-change bus events call reloadRecommendConfig, which fetches
 * condition config, stores baseTool and preloads recommendData when the half-window or base tool
 * daily cap allows. Owner or anchor uid changes in LiveRoomDataCenter schedule
 * requestExitLiveRoomConfig one second later to fill exitRoomConfig. Callers then ask
 * isActiveUserEnabled and getPopupComponent, which prefers valid recommendData over the exit-room
 * config and writes counters and timestamps as it builds the component.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser

import android.accounts.NetworkErrorException
import android.net.Uri
import android.text.TextUtils

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEvent
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.basemedia.watchlive.template.IViewScene
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.LiveRoomDataState
import com.yy.datacenter.action.LiveRoomDataState_CurrentAnchorUidAction
import com.yy.datacenter.action.LiveRoomDataState_CurrentOwUidAction
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.exposure.InactiveExposureManager
import com.yy.mobile.exposure.bean.BaseTool
import com.yy.mobile.exposure.bean.HalfWindow
import com.yy.mobile.http.BaseNetData
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.http.ResponseParser
import com.yy.mobile.livebizwrapper.slidefunction.bean.ExitLiveRoomConfigData
import com.yy.mobile.livebizwrapper.slidefunction.bean.RecommendData
import com.yy.mobile.livebizwrapper.slidefunction.core.IActiveUserCore
import com.yy.mobile.model.StateAction
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import com.yy.mobile.plugin.livebasebiz.slidefocus.Constants
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.MiscUtils
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Every piece of state is a plain var written from Rx callbacks and bus handlers, so the current
 * values depend on which requests have finished; the getters below re-read the viewing scene and
 * screen orientation on each call instead of caching them.
 */
class ActiveUserCoreImpl : AbstractBaseCore(), IActiveUserCore {

    /**
     * Written only through setActiveUserEnabled. It is read by isActiveUserVisible and by
     * isPopRecommendWhenExit, where true blocks the half-window preload; leaving the channel does
     * not reset it.
     */
    private var alreadyPopInChannel = false
    /**
     * Non-null only after a preload returned data with isDataValid true. It is cleared by
     * reloadRecommendConfig, onLeaveCurrentChannel, refreshActiveUser and a failed config fetch,
     * and observeRecommendData returns it without a request while it is set.
     */
    private var recommendData: RecommendData? = null

    /**
     * Result of the last anchor query in observeActiveUserState, reset to false when that method
     * is called and on leaving the channel. While true, isBaseToolScene ignores the scene type and
     * needs only portrait.
     */
    private var baseToolAnchor = false
    /**
     * Replaced on each successful condition-config fetch, possibly with null; it switches
     * ruleIdString and the type query parameter to the base tool variant.
     */
    private var baseTool: BaseTool? = null
    /**
     * Snapshot of isBaseToolScene taken after the anchor query in reloadRecommendConfig.
     */
    private var popAllowed = false

    /**
     * Stays null until the first scene-change event, so that first event records the scene and
     * never triggers a reload.
     */
    private var currentScene: IViewScene<Any>? = null

    private var exitRoomConfig: ExitLiveRoomConfigData? = null
    private var stateSubscription: Disposable? = null
    private var preloadDisposable: Disposable? = null
    private var eventBinder: EventBinder<ActiveUserCoreImpl>? = null

    /**
     * False when there is no current channel info, which makes isActiveUserEnabled and
     * isRecommendAvailable false as well.
     */
    private val isChannelAuditPassed: Boolean
        get() = ChannelApi.Factory.get().currentChannelInfo != null && !ChannelApi.Factory.get().currentChannelInfo.closeReasonDuetoAuditFailed()

    /**
     * Example: ENTERTAINMENT scene, portrait, baseToolAnchor true gives true; GENERAL scene in
     * landscape gives false whatever baseToolAnchor is.
     */
    private val isBaseToolScene: Boolean
        get() {
            val scene = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
            val portrait = isScreenPortrait
            MLog.info(TAG, "isBaseTool currentScene: $scene isPortrait: $portrait isBaseToolAnchor: $baseToolAnchor")
            return (BaseViewScene.GENERAL == scene || BaseViewScene.BASIC == scene || baseToolAnchor) && portrait
        }

    /**
     * Returns null when the chosen source is missing: in a base tool scene with baseTool set it
     * uses baseTool.ruleId, otherwise the half window from InactiveExposureManager.
     */
    private val ruleIdString: String?
        get() {
            // prefer the base tool rule in a base tool scene, otherwise fall back to the half window rule
            if (baseTool != null && isBaseToolScene) {
                return if (baseTool != null) {
                    baseTool!!.ruleId.toString()
                } else {
                    null
                }
            } else {
                val halfWindow = InactiveExposureManager.instance?.getHalfWindow()
                return if (halfWindow != null) {
                    halfWindow.ruleId.toString()
                } else {
                    null
                }
            }
        }

    private val isH5GuideShownToday: Boolean
        get() {
            // The default 0 stands for never shown; isWithinOneDay then sees a diff of about the
            // whole epoch and returns false.
            val lastTimePopH5Guide = CommonPref.getInstance().getLong(KEY_LAST_TIME_POP_H5_GUIDE, 0L)
            return isWithinOneDay(lastTimePopH5Guide)
        }

    private val isSupportScene: Boolean
        get() {
            val scene = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
            // Unlike the other scene checks, this one also accepts PREPARE; it gates only the
            // exit-room config request.
            return BaseViewScene.GENERAL == scene || BaseViewScene.ENTERTAINMENT == scene || BaseViewScene.BASIC == scene || BaseViewScene.PREPARE == scene
        }

    private val isBaseToolAllowPop: Boolean
        get() {
            // A popCount of zero or less turns off base tool pops entirely.
            if (baseTool != null && baseTool!!.popCount!! > 0) {
                val lastTimeShownOfMillKey = CommonPref.getInstance().getLong(KEY_LAST_TIME_OF_MILKEY_WITH_SCENE, 0L)
                // The window is a rolling 24 hours from the last base tool show, not a calendar
                // day. Example: popCount 2, stored count 2, last show 25 hours ago gives a reset
                // to 0, so the check returns true.
                if (!isWithinOneDay(lastTimeShownOfMillKey)) {
                    MLog.info(TAG, "isBaseToolAllowPoP not in today, reset shown count")
                    CommonPref.getInstance().putInt(KEY_KEY_RECOMMEND_POP_COUNT_WITH_SCENE, 0)
                }
                val alreadyShownCount = CommonPref.getInstance().getInt(KEY_KEY_RECOMMEND_POP_COUNT_WITH_SCENE, 0)
                MLog.info(TAG, "isBaseToolAllowPoP alreadyShownCount=$alreadyShownCount")
                return alreadyShownCount < baseTool!!.popCount!!
            }
            return false
        }

    private val isEntertainmentScene: Boolean
        get() {
            val scene = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
            return BaseViewScene.ENTERTAINMENT == scene
        }

    private val isEntertainmentOrGeneralScene: Boolean
        get() {
            val scene = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
            // Also accepts BASIC, so the scene set is ENTERTAINMENT, GENERAL and BASIC;
            // isActiveUserEnabled depends on it.
            return BaseViewScene.ENTERTAINMENT == scene || BaseViewScene.GENERAL == scene || BaseViewScene.BASIC == scene
        }

    private val isScreenPortrait: Boolean
        get() = !ScreenUtil.isLandscape()


    /**
     * Runs after the init block, so bus events are already bound by the time the data-center
     * subscription starts.
     */
    override fun onInit() {
        subscribeStateChanges()
    }

    /**
     * Binds bus events during construction, so join and scene events are handled even before
     * onInit runs.
     */
    init {
        onEventBind()
    }

    /**
     * The binder is created lazily and reused; bindEvent itself guards against registering the
     * same subscriptions twice.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = EventProxyBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }

    /**
     * Only the data-center subscription is disposed here; a pending preload timer and the bus
     * bindings are not touched.
     */
    override fun release() {
        RxUtils.dispose(stateSubscription)
    }

    private fun subscribeStateChanges() {
        // Disposing first keeps repeated subscribeStateChanges calls from stacking listeners.
        RxUtils.dispose(stateSubscription)
        stateSubscription = LiveRoomDataCenter.INSTANCE.subscribe2(
                object : StateChangedListener2<LiveRoomDataState> {
                    // Only owner-uid and anchor-uid actions notify this listener; other room-state
                    // changes do not.
                    override fun getActionClasses(): List<Class<out StateAction>>? {
                        val lstActions = java.util.ArrayList<Class<out StateAction>>()
                        lstActions.add(LiveRoomDataState_CurrentOwUidAction::class.java)
                        lstActions.add(LiveRoomDataState_CurrentAnchorUidAction::class.java)
                        return lstActions
                    }

                    override fun onStateChanged(args: StateChangedEventArgs<LiveRoomDataState>?) {
                        // only request once the anchor uid is known
                        val anchorUid = resolveAnchorUid()
                        MLog.info(TAG, "onStateChanged anchorUid=$anchorUid")
                        // Each qualifying change cancels the pending timer, so updates close
                        // together collapse into one request. Example: owner uid at 0 ms and
                        // anchor uid at 300 ms give a single request at about 1300 ms.
                        if (anchorUid > 0L) {
                            RxUtils.dispose(preloadDisposable)
                            preloadDisposable = Observable.timer(1000L, TimeUnit.MILLISECONDS)
                                    .subscribe { requestExitLiveRoomConfig() }
                        }
                    }
                }
        )
    }

    /**
     * Prefers the data-center anchor uid and falls back to the channel owner uid when it is zero
     * or negative; the result feeds the aid query parameter and the base tool anchor query.
     */
    private fun resolveAnchorUid(): Long {
        var anchorUid = LiveRoomDataCenter.INSTANCE.state.currentAnchorUid
        if (anchorUid <= 0L) {
            anchorUid = ChannelApi.Factory.get().channelOwUid
        }
        return anchorUid
    }

    private fun requestExitLiveRoomConfig() {
        // The H5 timestamp is written by getPopupComponent, so once the exit-room popup has been
        // built, no new config is fetched for 24 hours.
        val isAlreadyShownToday = isH5GuideShownToday
        val isSupportScene = isSupportScene
        MLog.info(TAG, "isAlreadyShownToday=$isAlreadyShownToday isSupportScene=$isSupportScene")
        if (!isAlreadyShownToday && isSupportScene) {
            // On success exitRoomConfig is replaced; on failure it is only logged and keeps its
            // previous value.
            requestConfig(buildRequestUrl(Constants.getCheckIfPopUrl()))
                    .subscribe(
                            Consumer { exitLiveRoomConfigData ->
                                MLog.info(TAG, "requestExitLiveRoomConfig $exitLiveRoomConfigData")
                                exitRoomConfig = exitLiveRoomConfigData
                            },
                            Consumer { error -> MLog.info(TAG, "requestExitLiveRoomConfig fail " + error.message) }
                    )
        }
    }

    /**
     * Called through EventProxyBinder; each successful join refetches condition config and
     * preloads again.
     */
    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs?) {
        MLog.info(TAG, "onJoinChannelSuccess")
        reloadRecommendConfig()
    }

    fun onBaseViewingChangeScene(event: BaseViewingChangeSceneEvent?) {
        val changeScene = event?.scene
        MLog.info(TAG, "onBaseViewingChangeSceneEvent changeScene: $changeScene currentScene: $currentScene")
        // Reloads only when a known previous scene changes into GENERAL or BASIC; changes into
        // other scenes only update currentScene.
        if (currentScene != null && changeScene != currentScene && (BaseViewScene.GENERAL == changeScene || BaseViewScene.BASIC == changeScene)) {
            reloadRecommendConfig()
        }
        // Stores the scene reported by the viewing-room API rather than the one in the event.
        currentScene = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
    }

    /**
     * Clears only the per-channel recommendation and anchor flag; exitRoomConfig, baseTool and
     * alreadyPopInChannel keep their values.
     */
    fun onLeaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.info(TAG, "onLeaveCurrentChannel")
        recommendData = null
        baseToolAnchor = false
    }

    /**
     * baseToolAnchor is reset when this method is called, not when the result is subscribed, so a
     * caller that never subscribes still clears the flag.
     */
    override fun observeActiveUserState(): Observable<Boolean> {
        baseToolAnchor = false
        return Observable.create(object : ObservableOnSubscribe<Boolean> {
            override fun subscribe(emitter: ObservableEmitter<Boolean>) {
                val requestParam = DefaultRequestParam()
                val uid = resolveAnchorUid()
                val url = Constants.getIsBaseToolAnchorUrl()
                // The query sends the resolved anchor uid, not the viewer's own uid.
                requestParam.put("uid", uid.toString())
                MLog.info(TAG, "reqIsBaseToolAnchor url: $url requestParam:$requestParam")
                RequestManager.getInstance().queryString(url, requestParam, object : ResponseListener<String> {
                    override fun onResponse(response: String) {
                        try {

                            MLog.logFormat(TAG, "reqIsBaseToolAnchor onResponse: :%s", response)
                            val jsonObj = JsonParser().parse(response)
                            val jsonCode = jsonObj.asJsonObject["code"]
                            val code = jsonCode.asInt
                            // Example: {"code":0,"data":true} sets baseToolAnchor true and emits
                            // true; any non-zero code emits false and leaves the flag false. A
                            // parse failure signals an error, and the later onComplete in finally
                            // is dropped because the emitter has already terminated.
                            if (code == 0) {
                                val jsonData = jsonObj.asJsonObject["data"]
                                baseToolAnchor = jsonData.asBoolean
                                emitter.onNext(baseToolAnchor)
                            } else {
                                emitter.onNext(false)
                            }
                        } catch (e: Throwable) {
                            MLog.errorWithThrowableTag(TAG, "reqIsBaseToolAnchor onResponse exception: ", e)
                            emitter.onError(Exception("reqIsBaseToolAnchor exception"))
                        } finally {
                            emitter.onComplete()
                        }
                    }
                }, object : ResponseErrorListener {
                    // Transport errors become an error signal without a value, so baseToolAnchor
                    // stays false.
                    override fun onErrorResponse(error: RequestError) {
                        MLog.errorWithThrowableTag(TAG, "reqIsBaseToolAnchor onErrorResponse: error", error)
                        emitter.onError(Exception("reqIsBaseToolAnchor exception"))
                    }
                })
            }

        })
    }

    // true in a portrait base tool scene
    override fun isActiveUserDismissed(): Boolean {
        return isBaseToolScene
    }

    /**
     * A valid cached recommendation wins; otherwise the exit-room popup is used if available. Each
     * call that returns a component counts as a show, because the builders write counters or
     * timestamps; null means neither source is ready.
     */
    override fun getPopupComponent(): BasePopupComponent? {
        var popupComponent = null as BasePopupComponent?
        if (recommendData != null && recommendData!!.isDataValid) {
            popupComponent = createRecommendComponent()
        } else if (isRecommendAvailable()) {
            // Marks the H5 guide as shown, which stops requestExitLiveRoomConfig from fetching
            // again for the next 24 hours.
            CommonPref.getInstance().putLong(KEY_LAST_TIME_POP_H5_GUIDE, System.currentTimeMillis())
            popupComponent = ExitLiveRoomRecommendComponent()
        }
        return popupComponent
    }

    override fun getActiveUserText(): String? {
        // Returns the exit-room popup URL, or null before the config has loaded.
        return if (exitRoomConfig != null) exitRoomConfig!!.popUrl else null
    }

    override fun setActiveUserEnabled(enabled: Boolean) {
        // The flag set here is the one isActiveUserVisible returns and isPopRecommendWhenExit
        // checks.
        alreadyPopInChannel = enabled
    }

    override fun isActiveUserEnabled(): Boolean {
        // Since && binds tighter than ||, this means (valid recommendData, or exit config
        // available) and portrait and a supported scene and audit passed. Example: valid data in
        // landscape gives false.
        return (recommendData != null && recommendData!!.isDataValid || isRecommendAvailable()) && isScreenPortrait && isEntertainmentOrGeneralScene && isChannelAuditPassed
    }

    override fun isActiveUserVisible(): Boolean {
        return alreadyPopInChannel
    }

    override fun refreshActiveUser() {
        // Clears both caches without refetching; new data arrives only with the next join, scene
        // change or uid change.
        recommendData = null
        exitRoomConfig = null
    }

    /**
     * Requires no cached recommendation, the server's ifPop flag, a non-empty popUrl and a passed
     * audit, so exit config is used only as the fallback.
     */
    override fun isRecommendAvailable(): Boolean =
        exitRoomConfig != null && exitRoomConfig!!.ifPop && !TextUtils.isEmpty(if (exitRoomConfig != null) exitRoomConfig!!.popUrl else null) && recommendData == null && isChannelAuditPassed

    /**
     * The global counter and timestamp are bumped on every call and feed isHalfWindowAllowPop. The
     * scene counter, its timestamp and a statistic event are added only in a base tool scene, and
     * they feed isBaseToolAllowPop.
     */
    private fun createRecommendComponent(): BasePopupComponent {
        // add recommend count
        var count = CommonPref.getInstance().getInt(KEY_KEY_RECOMMEND_POP_COUNT, 0)
        CommonPref.getInstance().putInt(KEY_KEY_RECOMMEND_POP_COUNT, count + 1)
        CommonPref.getInstance().putLong(KEY_LAST_TIME_OF_MILLKEY, System.currentTimeMillis())
        if (isBaseToolScene) {
            count = CommonPref.getInstance().getInt(KEY_KEY_RECOMMEND_POP_COUNT_WITH_SCENE, 0)
            CommonPref.getInstance().putInt(KEY_KEY_RECOMMEND_POP_COUNT_WITH_SCENE, count + 1)
            CommonPref.getInstance().putLong(KEY_LAST_TIME_OF_MILKEY_WITH_SCENE, System.currentTimeMillis())

            //hido统计
            val hiido = CoreFactory.getCore(IHiidoStatisticCore::class.java)
            // Reports the event under the current login uid.
            hiido.reportEvent(LoginUtil.getCurrentUid(), "51020", "0013")
        }
        return ActiveUserRecommendComponent()
    }

    override fun getRecommendData(): RecommendData {
        // Never returns null; without a cached value it hands back a fresh RecommendData.
        return if (recommendData != null) recommendData!! else RecommendData()
    }

    /**
     * The URL is built when this method is called, so ruleId, type and channel ids reflect that
     * moment, not the moment of subscription. Work runs on the io scheduler and results arrive on
     * the main thread.
     */
    override fun observeRecommendData(): Flowable<RecommendData> {
        val url = buildRequestUrl(Constants.getHalfWindowUrl())
        MLog.info(TAG, "requestData url=$url")
        return Flowable.create<RecommendData>(object : FlowableOnSubscribe<RecommendData> {
            override fun subscribe(emitter: FlowableEmitter<RecommendData>) {
                if (recommendData != null) {
                    emitter.onNext(recommendData!!)
                    emitter.onComplete()
                } else {
                    RequestManager.getInstance().queryParsed(url, createRequestParam(), object : ResponseParser<String, BaseNetData<RecommendData>> {
                        override fun parse(response: String): BaseNetData<RecommendData> {
                            // An empty body becomes code -13 with a message; since the consumer
                            // accepts only code 0 with data, it surfaces as a
                            // NetworkErrorException.
                            return if (response.isNotEmpty()) {
                                val type = object : TypeToken<BaseNetData<RecommendData>>() {}.type
                                BaseNetDataUtil.getGson().fromJson(response, type)
                            } else {
                                val emptyData = BaseNetData<RecommendData>()
                                emptyData.code = -13
                                emptyData.message = "empty string"
                                emptyData
                            }
                        }
                    })
                            .subscribe(
                                    Consumer { dataBaseNetData ->
                                        if (dataBaseNetData.code == 0 && dataBaseNetData.data != null) {
                                            // A success emits exactly one value; the caller
                                            // decides through isDataValid whether to keep it.
                                            emitter.onNext(dataBaseNetData.data!!)
                                        } else {
                                            emitter.onError(NetworkErrorException(dataBaseNetData.message))
                                        }
                                        emitter.onComplete()
                                    },
                                    Consumer { throwable ->
                                        MLog.info(TAG, "requestData fail: " + throwable.message)
                                        emitter.onError(NetworkErrorException(throwable.message))
                                        emitter.onComplete()
                                    })
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Follows the same parse-and-map pattern as observeRecommendData but has no cache, so every
     * subscription sends a request.
     */
    private fun requestConfig(url: String): Flowable<ExitLiveRoomConfigData> {
        MLog.info(TAG, "requestConfig url=$url")
        return Flowable.create<ExitLiveRoomConfigData>(object : FlowableOnSubscribe<ExitLiveRoomConfigData> {
            override fun subscribe(emitter: FlowableEmitter<ExitLiveRoomConfigData>) {
                RequestManager.getInstance().queryParsed(url, createRequestParam(), object : ResponseParser<String, BaseNetData<ExitLiveRoomConfigData>> {
                    override fun parse(response: String): BaseNetData<ExitLiveRoomConfigData> {
                        return if (response.isNotEmpty()) {
                            val type = object : TypeToken<BaseNetData<ExitLiveRoomConfigData>>() {}.type
                            BaseNetDataUtil.getGson().fromJson(response, type)
                        } else {
                            val emptyData = BaseNetData<ExitLiveRoomConfigData>()
                            emptyData.code = -13
                            emptyData.message = "empty string"
                            emptyData
                        }
                    }
                })
                        .subscribe(
                                Consumer { exitLiveRoomConfigDataBaseNetData ->


                                    if (exitLiveRoomConfigDataBaseNetData.code == 0 && exitLiveRoomConfigDataBaseNetData.data != null) {
                                        emitter.onNext(exitLiveRoomConfigDataBaseNetData.data!!)
                                    } else {
                                        emitter.onError(NetworkErrorException(exitLiveRoomConfigDataBaseNetData.message))
                                    }

                                    emitter.onComplete()
                                },
                                Consumer { throwable ->
                                    MLog.info(TAG, "requestConfig fail: " + throwable.message)
                                    emitter.onError(NetworkErrorException(throwable.message))
                                    emitter.onComplete()
                                })
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only data with isDataValid true replaces recommendData; invalid data and errors are logged
     * and leave the field as it was.
     */
    private fun preloadRecommendData() {

        observeRecommendData()
                .subscribe(
                        Consumer { recommendData1 ->
                            if (recommendData1.isDataValid) {
                                recommendData = recommendData1
                                MLog.info(TAG, "preload success")
                            } else {
                                MLog.info(TAG, "preload fail, data empty")
                            }
                        },
                        Consumer { throwable ->
                            MLog.info(TAG, "preload fail " + throwable.message)
                        }
                )
    }

    private fun reloadRecommendConfig() {
        // Cleared before the fetch so data from the previous channel or scene cannot be shown
        // while the new config loads.
        recommendData = null
        InactiveExposureManager.instance.fetchConditionConfig().subscribe(
                Consumer { conditionConfigInfoBaseNetData ->
                    baseTool = conditionConfigInfoBaseNetData.baseTool

                    // The half-window path preloads when the scene is entertainment, the screen is
                    // portrait, the daily half-window cap allows it and the flag set through
                    // setActiveUserEnabled is false.
                    if (conditionConfigInfoBaseNetData.halfWindow != null) {
                        if (isPopRecommendWhenExit(conditionConfigInfoBaseNetData.halfWindow!!)) {
                            MLog.info(TAG, "try pre load recommend data")
                            preloadRecommendData()
                        }
                    }

                    //预拉取佛系数据
                    if (isBaseToolAllowPop) {
                        observeActiveUserState().subscribe(
                                Consumer { aBoolean ->
                                    popAllowed = isBaseToolScene
                                    if (popAllowed) {
                                        preloadRecommendData()
                                    }
                                },
                                Consumer { throwable -> preloadRecommendData() }
                        )
                    }
                }
                ,
                Consumer { throwable ->
                    MLog.info(TAG, "config fail: " + throwable.message)
                    // On config failure, baseTool keeps its previous value and only the
                    // recommendation is dropped.
                    recommendData = null
                })

    }

    private fun createRequestParam(): RequestParam {
        return DefaultRequestParam()
    }

    /**
     * Without channel info, the nullable ids turn into the text "null" through Kotlin's toString
     * on null, so the query still carries every key.
     */
    private fun buildRequestUrl(url: String): String {
        val uid = if (LoginUtil.isLogined()) LoginUtil.getCurrentUid() else 0L
        val templateId = ChannelApi.Factory.get()?.currentChannelInfo?.templateid
        val sid = ChannelApi.Factory.get()?.currentChannelInfo?.topSid
        val ssid = ChannelApi.Factory.get()?.currentChannelInfo?.subSid
        val channelId = AppMetaDataUtil.getChannelId(BasicConfig.getInstance().appContext)
        val yyVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionString
        val hiido = CoreFactory.getCore(IHiidoStatisticCore::class.java)
        val hdid = hiido.getHdid()


        // Type 1 marks a base tool request and matches the ruleId choice in ruleIdString; 0
        // otherwise.
        var type = 0
        if (baseTool != null && isBaseToolScene) {
            type = 1
        }
        // Falls back to hdid when no subscriber id is available; the value is passed through
        // MiscUtils.encryptText before it is sent as y0.
        var imsi: String? = TelephonyUtils.getSubscriberId(BasicConfig.getInstance().appContext)
        if (imsi == null) {
            imsi = hdid
        }


        var builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("uid", uid.toString())
                .appendQueryParameter("sid", sid.toString())
                .appendQueryParameter("ssid", ssid.toString())
                .appendQueryParameter("aid", resolveAnchorUid().toString())
                .appendQueryParameter("tpl", templateId.toString())
                .appendQueryParameter("yyVersion", yyVersion.toString())
                .appendQueryParameter("hdid", hdid.toString())
                .appendQueryParameter("os", ANDROID)
                .appendQueryParameter("ruleId", ruleIdString)
                .appendQueryParameter("y0", MiscUtils.encryptText(imsi))
                .appendQueryParameter("channel", channelId.toString())
                .appendQueryParameter("type", type.toString())
        return builder.build().toString()
    }

    /**
     * 是否在退出频道的时候展示推荐信息
     */
    private fun isPopRecommendWhenExit(halfWindowConfig: HalfWindow): Boolean {
        val isSceneSupport = isEntertainmentScene// 是否为游戏娱乐大玩法
        val isScreenPortrait = isScreenPortrait// 是否为竖屏
        val isConfigAllowPop = isHalfWindowAllowPop(halfWindowConfig)// 是否是在半屏流出的配置时间内
        val isAlreadyPopInCurChannel = alreadyPopInChannel// 在当前频道, 是否已经提示过这个推荐信息

        MLog.info(TAG, "isPopRecommendWhenExit : isSceneSupport=" + isSceneSupport +
                " isScreenPortrait=" + isScreenPortrait + " isConfigAllowPop=" + isConfigAllowPop + " isAlreadyPopInCurChannel=" + isAlreadyPopInCurChannel)
        // All four must hold. Example: entertainment, portrait and within the cap, but already
        // popped in this channel, gives false.
        return isSceneSupport && isScreenPortrait && isConfigAllowPop && !isAlreadyPopInCurChannel
    }

    /**
     * 是否是在半屏流出的配置时间内
     */
    private fun isHalfWindowAllowPop(halfWindowConfig: HalfWindow): Boolean {
        MLog.info(TAG, "halfWindowConfig: " + halfWindowConfig.popCount)
        // A popCount of zero or less disables the half-window pop; otherwise the shared counter
        // written by createRecommendComponent is compared with it.
        if (halfWindowConfig.popCount > 0) {
            val lastTimeShownOfMillKey = CommonPref.getInstance().getLong(KEY_LAST_TIME_OF_MILLKEY, 0L)
            // Same rolling 24-hour reset as the base tool check, but it uses the global counter
            // and timestamp keys.
            if (!isWithinOneDay(lastTimeShownOfMillKey)) {
                MLog.info(TAG, "not in today, reset shown count")
                CommonPref.getInstance().putInt(KEY_KEY_RECOMMEND_POP_COUNT, 0)
            }
            val alreadyShownCount = CommonPref.getInstance().getInt(KEY_KEY_RECOMMEND_POP_COUNT, 0)
            MLog.info(TAG, "alreadyShownCount=$alreadyShownCount")
            return alreadyShownCount < halfWindowConfig.popCount
        }
        return false
    }

    private fun isWithinOneDay(timeMill: Long): Boolean {
        val current = System.currentTimeMillis()
        val diff = current - timeMill
        MLog.info(TAG, "diff = $diff")
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. The int product fits without overflow and widens to
        // Long for the comparison. A timestamp in the future gives a negative diff and so counts
        // as within one day.
        return diff < 24 * 60 * 60 * 1000
    }

    /**
     * Routes three RxBus event types to the handler methods above; each handler runs in its own
     * try block, so an exception is reported through BusEventErrorHandler and does not reach the
     * bus subscription.
     */
    class EventProxyBinder : EventProxy<ActiveUserCoreImpl>() {

        override fun bindEvent(o: ActiveUserCoreImpl) {
            // compareAndSet makes repeated bindEvent calls register the subscriptions only once.
            if (invoke.compareAndSet(false, true)) {
                target = o
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(BaseViewingChangeSceneEvent::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(event: Any) {
            // Events are dispatched only while the binder is marked bound.
            if (invoke.get()) {
                if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                    try {
                        target.onJoinChannelSuccess(event)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e)
                    }

                }
                if (event is BaseViewingChangeSceneEvent) {
                    try {
                        target.onBaseViewingChangeScene(event)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onBaseViewingChangeSceneEvent", event, e)
                    }

                }
                if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                    try {
                        target.onLeaveCurrentChannel(event)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, e)
                    }

                }
            }
        }
    }

    companion object {

        private val TAG = "RecommendFollowComponent"

        /**
         * Timestamp of the last exit-room popup, read by isH5GuideShownToday.
         */
        private val KEY_LAST_TIME_POP_H5_GUIDE = "lastTimePopH5Guide"
        /**
         * Global show timestamp and count, used by the half-window daily cap.
         */
        private val KEY_LAST_TIME_OF_MILLKEY = "lastTimeShownOfMillKey"
        private val KEY_KEY_RECOMMEND_POP_COUNT = "recommendPopCount"

        /**
         * Base-tool-scene timestamp and count, kept apart from the global pair and used by
         * isBaseToolAllowPop.
         */
        private val KEY_LAST_TIME_OF_MILKEY_WITH_SCENE = "lastTimeShownOfMillKey_WithScene"
        private val KEY_KEY_RECOMMEND_POP_COUNT_WITH_SCENE = "recommendPopCount_WithScene"

        private val ANDROID = "android"
    }
}
