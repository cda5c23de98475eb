/*
 * Once a second while the user is in an entertainment channel, this decides whether to show a
 * follow prompt for the current top-mic anchor, based on how many follow messages arrived
 * recently. Joining a channel starts a ticker. Each tick resets the follow counter once per
 * period, copies it to the view, and shows the guide after triggerTime once the count reaches
 * minAttentionCount. A guide left open for closeTime seconds is hidden and counted as one ignore.
 * Daily ignores and already-prompted anchors persist in shared preferences, and reaching
 * maxNotClickCount stops the ticker. Config is fetched once at construction, and the join, leave,
 * message and view-creation paths check the same A/B switch.
 */
package com.yy.mobile.livebasebiz.follow.core

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.duowan.mobile.livebasebiz.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.duowan.mobile.main.kinds.Kinds
import com.google.gson.Gson
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.livebasebiz.follow.FollowFlowGuideView
import com.yy.mobile.livebasebiz.follow.abtest.FollowFlowGuideAbTest
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper
import com.yy.mobile.livebizwrapper.guideview.event.ShowUnionFollowFlowGuideEvent
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowFlow
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowFlowConfigBean
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowFlowGuideCore
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.ui.uidux.UiState
import com.yy.mobile.ui.uidux.UnionUiStore
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.SubscribeMessage
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class FollowFlowGuideCoreImpl  : AbstractBaseCore(), IFollowFlowGuideCore {

  /**
   * All keys live in one preference file. The ignore count is stored as "day:count" (e.g. "123:2"
   * means two ignores on day 123 of the year), and the guided anchors are stored as a comma-joined
   * uid list.
   */
  companion object {
    val logTag = "FollowFlowGuideCoreImpl"
    val prefFileName = "GUIDE_SHOW_MODULE_ATTENTION"
    val ignoreCountKey = "key_user_ignore_follow_flow_guide_count"
     val todayGuidedAnchorsKey = "key_today_guided_flow_anchors"
  }

  /**
   * Holds pending follow requests from setFlowUid, so that leaving a channel cancels them.
   */
  private val disposables = CompositeDisposable()

  private var eventBinder: EventBinder<FollowFlowGuideCoreImpl>? = null
  private var followFlow: FollowFlow? = null
  // 关注人数
  private var curSubscribeCount: Int = 0
  // 展示的关注人数
  private var curSubscribeCountForDisplay: Int = 0
  /**
   * Number of ticks since the ticker started, i.e. seconds since joining, because the interval
   * starts at 0 and steps by 1s.
   */
  private var curTimeInSecond: Long = 0L
  // 引导显示期间计数被重置时，暂停更新展示人数
  private var isSubscribeCountSynced: Boolean = false
  /**
   * Tick at which the current guide appeared; 0 together with guideEndTime means no guide has been
   * shown since the last hide.
   */
  private var guideStartTime: Long = 0L
  private var guideEndTime: Long = 0L
  private var todayIgnoreCount: Int = 0
  /**
   * Day of year at the last load; each tick compares it with today to reload the day-scoped
   * counters after midnight.
   */
  private var todayOfYear: Int = 0
  /**
   * Held weakly so this long-lived core does not keep the view alive after its screen goes away.
   */
  private var guideViewRef: WeakReference<FollowFlowGuideView>? = null
  /**
   * Anchors already shown the guide. Saved as a comma-joined string when leaving a channel, and
   * cleared when a stored count from another day is found.
   */
  private var guidedAnchors = ArrayList<Long>()
  private var intervalDisposable: Disposable? = null

  private var isClearScene: Boolean = false
  private var isShowMeUiView: Boolean = false

  private var isGuideEnabled: Boolean = true

  // 是否是主播直播流
  private var isLiveByAnchor: Boolean = true
  // 引导触发时长
  private var triggerTime = 40
  // 关注人数重置周期
  private var resetPeriod: Int = 5 * 60  // seconds
  // 最小关注人数
  private var minAttentionCount = 2
  // 最大忽略次数
  private var maxNotClickCount = 5
  // 多长时间重新触发关注引导
  private var minIntervalTime = 30
  // 关注引导关闭时间
  private var closeTime = 10

  /**
   * Runs before the second init block below, so the config request, the UI-state listener and the
   * preference loads happen before events are bound. Until the response arrives, the defaults
   * declared above apply and followFlow stays null, which blocks showing the guide.
   */
  init {
    val isEnabled = Kinds.of(FollowFlowGuideAbTest::class.java).isEnabled()
    if (isEnabled) {
      val url = java.lang.String.format("%s/%s", UnionFollowWrapper.getBaseUrl(), "haokanChannelBaseOpt/attentionFlowConfig")
      RequestManager.getInstance().queryString(url,
          CommonParamUtil.getRequestParams(),
          ResponseListener<String> { response ->
            val followBean: FollowFlowConfigBean? = try {
              Gson().fromJson(response, FollowFlowConfigBean::class.java)
            } catch (e: Exception) {
              MLog.error(logTag, "parse error:", e)
              null
            }
            if (followBean == null) {
              return@ResponseListener
            }
            MLog.info(logTag, followBean.toString())
            if (followBean.code == 0) {
              followFlow = followBean.data
              // The server period is in minutes, but ticks are seconds: attentionFlowPeriod = 3
              // gives resetPeriod = 180, so the counter resets at ticks 0, 180, 360 and so on.
              resetPeriod = (followFlow?.attentionFlowPeriod ?: 5) * 60
              triggerTime = followFlow?.triggerTime ?: 40
              minAttentionCount = followFlow?.minAttentionCount ?: 2
              maxNotClickCount = followFlow?.maxNotClickCount ?: 5
              minIntervalTime = followFlow?.minIntervalTime ?: 30
              closeTime = followFlow?.closeTime ?: 10

              // A view created before the response arrived gets the new config and refreshes its
              // text here.
              guideViewRef?.get()?.config = followFlow
              guideViewRef?.get()?.updateTipsText()
            }
          },
          FollowFlowGuideErrorListener)

      UnionUiStore.instance.dispatchState(UiState.Builder().build())

      // Tracks whether the other UI state is visible; while it is, the tick loop will not open a
      // new guide.
      UnionUiStore.instance.subscribe2(object : StateChangedListener<UiState> {
        override fun onStateChanged(args: StateChangedEventArgs<UiState>?) {
          args?.let {
            MLog.info(logTag, "UI STATE -> " + it.state.isVisible())
            isShowMeUiView = it.state.isVisible()
          }
        }
      })

      // Must run before loadGuidedAnchors: on a day change it empties the stored anchor string, so
      // the list loaded next starts empty.
      loadIgnoreCount()
      loadGuidedAnchors()
    }
  }

  private fun getCurrentTopMicId(): Long{
    return ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
  }

  /**
   * Zeroing both times makes the tick loop treat the next show as a first trigger again. This path
   * does not count an ignore; checkAndShowGuide does that before calling here.
   */
  private fun hideGuide() {
    RxBus.getDefault().post(ShowUnionFollowFlowGuideEvent(false))
    guideViewRef?.get()?.showing = false
    guideStartTime = 0L
    guideEndTime = 0L
  }

  private fun loadGuidedAnchors() {
    todayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    val pref = SharedPreferencesUtils.getSharedPreferences( BasicConfig.getInstance().getAppContext(), prefFileName, Context.MODE_PRIVATE)
    val guidedAnchorsString = pref.getString(todayGuidedAnchorsKey, "")
    guidedAnchors.clear()
    if (!TextUtils.isEmpty(guidedAnchorsString))
      // "101,202" becomes [101, 202]; an empty or missing value leaves the list empty.
      guidedAnchorsString!!.split(",").forEach { guidedAnchors.add(it.toLong()) }
  }

  /**
   * Reads the "day:count" value. A matching day restores todayIgnoreCount. A different day clears
   * the guided anchors and writes "today:0". A missing value, or one without exactly one colon, is
   * rewritten as "today:0".
   */
  private fun loadIgnoreCount() {
    todayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    val pref = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), prefFileName, Context.MODE_PRIVATE)
    val countString = pref.getString(ignoreCountKey, "")
    if (countString == null || countString.isEmpty()) {
      saveIgnoreCount(0)
      return
    }
    val list = countString.split(":")
    if (list.size == 2) {
      if (list[0].toInt() == todayOfYear) {
        todayIgnoreCount = list[1].toInt()
      } else {
        saveGuidedAnchors("")
        saveIgnoreCount(0)
      }
    } else {
      saveIgnoreCount(0)
    }
  }

  private fun isEntertainmentScene(): Boolean {
    return ICoreManagerBase.getChannelLinkCore().getTemplateId() == "16777217"
  }

  /**
   * Times are in ticks: shown at tick 40 with closeTime 10 gives guideEndTime 50. The anchor is
   * recorded at once, so the same anchor is not prompted again while the list holds it.
   */
  private fun showSubscribeGuide() {
    guideStartTime = curTimeInSecond
    guideEndTime = guideStartTime + closeTime
    MLog.info(logTag, "showing subscribe guide")
    RxBus.getDefault().post(ShowUnionFollowFlowGuideEvent(true))
    guideViewRef?.get()?.showing = true
    guidedAnchors.add(getCurrentTopMicId())

    val map = LinkedHashMap<String, String>()
    // Reports the impression with an empty parameter map.
    ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51001", "0138", map)
  }

  /**
   * Only hides; it never shows. With end = 50 it hides at tick 50 or later, or at once when
   * leaving the channel, and each hide counts as one ignore. The end != 0 check keeps a guide with
   * no recorded end time from being timed out.
   */
  private fun checkAndShowGuide(isLeaveChannel: Boolean) {
    guideViewRef?.get()?.let {
      if (it.showing) {
        if (curTimeInSecond >= guideEndTime && guideEndTime != 0L || isLeaveChannel) {
          saveIgnoreCount(todayIgnoreCount + 1)
          hideGuide()
        }
      }
    }
  }

  /**
   * Stamps the count with the loaded day, so a count saved before midnight is discarded by the
   * next load.
   */
  private fun saveIgnoreCount(ignoreCount: Int) {
    todayIgnoreCount = ignoreCount
    val pref = SharedPreferencesUtils.getSharedPreferences( BasicConfig.getInstance().getAppContext(), prefFileName, Context.MODE_PRIVATE)
    pref.edit().putString(ignoreCountKey, "$todayOfYear:$ignoreCount").apply()
  }

  private fun saveGuidedAnchors(guidedAnchors: String) {
    val pref = SharedPreferencesUtils.getSharedPreferences( BasicConfig.getInstance().getAppContext(), prefFileName, Context.MODE_PRIVATE)
    pref.edit().putString(todayGuidedAnchorsKey, guidedAnchors).apply()
  }

  /**
   * Exits when the A/B switch is off, when the user is broadcasting (the mobile-live core is
   * connected), or when the channel template does not match. Any running ticker is replaced, so
   * joining again restarts time at tick 0.
   */
  fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
    val isEnabled = Kinds.of(FollowFlowGuideAbTest::class.java).isEnabled()
    MLog.info(logTag, "onJoinChannelSuccess, FollowFlowGuideAbTest switch is $isEnabled")

    if (!isEnabled) return

    val mobileLiveCore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
    if (mobileLiveCore.isConnected) {
      MLog.info(logTag, "isLoginUserMobileLive")
      return
    }

    if (!isEntertainmentScene()) {
      MLog.info(logTag, " scene != BaseViewScene.ENTERTAINMENT")
      return
    }

    if (intervalDisposable != null && !intervalDisposable!!.isDisposed) {
      intervalDisposable?.dispose()
    }

    intervalDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { aLong ->
          curTimeInSecond = aLong

          // A logged-in user who already follows the top-mic anchor stops the ticker for this
          // channel; it restarts only on the next join.
          if (LoginUtil.isLogined()) {
            val isBookedAnchor = ICoreManagerBase.getCore(ISubscribeCore::class.java).isBookedAnchor(getCurrentTopMicId())
            if (isBookedAnchor) {
              MLog.info(logTag, "has followed -> disposed")
              intervalDisposable?.dispose()
              return@subscribe
            }
          }

          // Without a top-mic anchor there is nobody to prompt, so this tick is skipped.
          if (getCurrentTopMicId() == 0L) {
            MLog.info(logTag, "currentTopMicId == 0L")
            return@subscribe
          }

          // Crossing midnight in a channel reloads both stores; the ignore load resets the count
          // and clears the anchors for the new day.
          if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != todayOfYear) {
            loadIgnoreCount()
            loadGuidedAnchors()
          }

          if (todayIgnoreCount >= maxNotClickCount) {
            MLog.info(logTag, "todayIgnoreCount >= maxNotClickCount")
            intervalDisposable?.dispose()
            return@subscribe
          }

          // Tick 0 also matches, so the count starts from 0. If the guide is open, the displayed
          // number is frozen and the flag is set; otherwise the display drops to 0 at once.
          if (curTimeInSecond % resetPeriod == 0L) {
            MLog.info(logTag, "reset subscribe count when 5 mins")
            curSubscribeCount = 0
            if (guideViewRef?.get()?.showing == true) { // 若Dialog还在显示，不更新显示的关注信息
              isSubscribeCountSynced = true
            } else {
              curSubscribeCountForDisplay = 0
              guideViewRef?.get()?.subscribeCount = curSubscribeCountForDisplay
              guideViewRef?.get()?.updateTipsText()
            }
          } else {
            // While the guide is open, the display follows the live count unless a reset happened
            // during this showing. For example, a guide opened at 7 keeps showing 7 after a reset.
            if (guideViewRef?.get()?.showing == true) {
              MLog.info(logTag, "update subscribe count: $curSubscribeCount")
              if (!isSubscribeCountSynced) {
                MLog.info(logTag, "update subscribe count for display: $curSubscribeCountForDisplay")
                curSubscribeCountForDisplay = curSubscribeCount
                guideViewRef?.get()?.subscribeCount = curSubscribeCountForDisplay
                guideViewRef?.get()?.updateTipsText()
              }
            } else {
              // With no guide open, the flag is cleared and the display catches up with the live
              // count.
              MLog.info(logTag, "update subscribe count for display: $curSubscribeCountForDisplay")
              isSubscribeCountSynced = false
              curSubscribeCountForDisplay = curSubscribeCount
              guideViewRef?.get()?.subscribeCount = curSubscribeCountForDisplay
              guideViewRef?.get()?.updateTipsText()
            }
          }


          // While the other UI state is visible, or a guide is already open, no new guide is
          // considered.
          if (isShowMeUiView) {
          } else if (guideViewRef?.get()?.showing == true) {

          } else if (curSubscribeCountForDisplay >= minAttentionCount &&
              !guidedAnchors.contains(getCurrentTopMicId())) {

            val shouldShowGuide: Boolean
            // First show: tick >= triggerTime (e.g. 40) with no recorded guide times. Repeat show:
            // guideEndTime is set and at least minIntervalTime has passed since it, e.g. end 50 +
            // 30 = tick 80.
            if (curTimeInSecond >= triggerTime && guideStartTime == 0L && guideEndTime == 0L) {
              shouldShowGuide = true
            } else if (guideEndTime != 0L && curTimeInSecond >= guideEndTime + minIntervalTime) {
              shouldShowGuide = true
            } else {
              shouldShowGuide = false
            }

            // Needs the server config, so nothing is shown if the request failed or has not
            // returned yet.
            if (followFlow != null && shouldShowGuide) {
              showSubscribeGuide()
            }
          }

          // Runs on every tick after the show decision, so a guide times out on the first tick at
          // or after its end.
          checkAndShowGuide(false)

          MLog.info(logTag,
              "isShowMEUiView = $isShowMeUiView, " +
                  "isLiveByAnchor = $isLiveByAnchor, " +
                  "isclearScene=$isClearScene, " +
                  "topMicNotZero = ${getCurrentTopMicId()}, " +
                  "hasGuidedThisAnchor=${guidedAnchors.contains(getCurrentTopMicId())}, " +
                  "curSubscribeCountForDisplay=$curSubscribeCountForDisplay, " +
                  "minAttentionCount=$minAttentionCount, " +
                  "curTimeInSecond=$curTimeInSecond, " +
                  "guideStartTime=$guideStartTime, " +
                  "guideEndTime=$guideEndTime, " +
                  "todayIgnoreCount=$todayIgnoreCount, " +
                  "maxNotClickCount=$maxNotClickCount")
        }
  }

  /**
   * Returns null when the A/B switch is off. The view starts with the current anchor, the config
   * (possibly still null) and the current display count.
   */
  override fun createFlowView(context: Context): View? {
    val isEnabled = Kinds.of(FollowFlowGuideAbTest::class.java).isEnabled()
    if (!isEnabled) {
      MLog.info(logTag, "createFollowFlowGuideView not hit ab")
      return null
    }
    guideViewRef = WeakReference(FollowFlowGuideView(context, getCurrentTopMicId(), followFlow, curSubscribeCountForDisplay))
    guideViewRef?.get()?.updateTipsText()
    return guideViewRef?.get()
  }

  fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
    MLog.info(logTag, "leaveCurrentChannel")
    // Cancels pending follow requests even when the switch is off.
    disposables.clear()

    val isEnabled = Kinds.of(FollowFlowGuideAbTest::class.java).isEnabled()
    if (!isEnabled)
      return
    // Saved before the reset below so anchors prompted in this channel persist for the rest of the
    // day.
    saveGuidedAnchors(guidedAnchors.joinToString(","))

    // A guide still open on leaving counts as ignored.
    checkAndShowGuide(true)

    curSubscribeCount = 0
    curSubscribeCountForDisplay = 0
    curTimeInSecond = 0L
    isSubscribeCountSynced = false

    // The ticker is disposed too, so nothing ticks between channels.
    hideGuide()
    intervalDisposable?.dispose()
    intervalDisposable = null
  }

  fun onAppendChannelMsg(args: IChannelLinkClient_onAppendChannelMsg_EventArgs) {
    val isEnabled = Kinds.of(FollowFlowGuideAbTest::class.java).isEnabled()
    if (!isEnabled)
      return
    // Each follow message in the channel adds one to the counter that the tick loop compares with
    // minAttentionCount.
    if (args.message is SubscribeMessage) {
      curSubscribeCount += 1
      MLog.info(logTag, "onSubscribeChannel, curSubscribeCount=$curSubscribeCount")
    }
  }

  fun onSubscribeResult(event: ISubscribeClient_onSubscribeResult_EventArgs) {
    MLog.infoTagged(logTag, "onSubscribeResult:anchorUid = %s ,success = %s", event.anchorUid, event.isSuccess)
    // A successful follow of the current top-mic anchor closes the guide without counting an
    // ignore.
    if (event.isSuccess && event.anchorUid == getCurrentTopMicId()) {
      hideGuide()
    }
  }

  /**
   * Follow requests are added to the shared disposables; the result is handled on the main thread
   * by the two consumer objects.
   */
  override fun setFlowUid(uid: Long) {
    MLog.info(logTag, "subscribe $uid")
    disposables.add(CoreFactory.getCore(ISubscribeCore::class.java)
        .getBookAnchorRsp(uid)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(SubscribeSuccessConsumer,
            SubscribeErrorConsumer))
  }

  /**
   * Binds bus events as the last step of construction.
   */
  init {
    onEventBind()
  }

  /**
   * The binder is created once and reused.
   */
  override fun onEventBind() {
    super.onEventBind()
    if(eventBinder == null){
      eventBinder = FollowFlowGuideCoreImplEventBinder()
    }
    eventBinder?.bindEvent(this)
  }

  override fun onEventUnBind() {
    super.onEventUnBind()
    if (eventBinder != null) {
      eventBinder?.unBindEvent()
    }
  }
}
