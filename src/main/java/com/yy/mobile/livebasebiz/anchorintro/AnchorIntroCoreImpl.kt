/*
 * Fetches the intro of the current top-mic anchor whenever channel info updates, and routes it by
 * the A/B style read once from Kinds. Each update skips style 0 or an unchanged anchor id, cancels
 * any pending request and requests again on the io scheduler. Style 1 posts a text channel message
 * and style 2 pushes the whole response into a BehaviorSubject exposed through getAnchorIntroData.
 * Leaving the channel cancels the request, resets the anchor id and emits a code -1 response.
 * Construction first catches the already-in-channel case, then binds the bus events.
 */
package com.yy.mobile.livebasebiz.anchorintro

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.http.BaseNetData
import com.yy.mobile.http.RequestManager
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.EnvUriSetting
import com.garvato.core.channel.AnchorIntroMessage
import com.garvato.core.channel.ChannelState
import com.garvato.core.utils.CommonParamUtil

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class AnchorIntroCoreImpl : IAnchorIntroCore {

  private var eventBinder: EventBinder<AnchorIntroCoreImpl>? = null
  /**
   * Anchor id last requested; 0 means none, and it is reset on leave so rejoining the same anchor
   * fetches again.
   */
  private var topMicId = 0L
  /**
   * Pending request, disposed before each new request and on leave so a stale reply is dropped.
   */
  private var disposable: Disposable? = null
  /**
   * Replays the latest response to late subscribers, so one that subscribes after the reply still
   * gets it.
   */
  private val anchorIntroData: BehaviorSubject<BaseNetData<AnchorIntroData>> = BehaviorSubject.create()
  /**
   * 样式：
   * 0:不展示；
   * 1:文字介绍；
   * 2:视频介绍；
   */
  private val showStyleLazy = lazy {
    // Evaluated once on first use, so the variant is fixed for the life of this object.
    Kinds.get(AnchorIntroAbTest::class.java).getStyle().apply {
      MLog.info(TAG, "AnchorIntroAbTest: style = $this")
    }
  }

  companion object {

    private const val TAG = "AnchorIntroCoreImpl"
  }

  /**
   * The anchor id is appended directly after the aid= parameter.
   */
  private fun getBaseUrl(): String =
          if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) "https://exposure.livehost.example/intro/conf?aid="
          else "https://test-exposure.livehost.example/intro/conf?aid="

  private fun getShowStyle(): Int = showStyleLazy.value

  init {
    // Already in a channel at creation means the update event may have passed, so fetch now with
    // null args.
    if (ChannelApi.Factory.get().channelState == ChannelState.In_Channel) {
      onUpdateCurrentChannelInfo(null)
    }

    if (null == eventBinder) {
      eventBinder = AnchorIntroCoreImplEventBinder()
    }
    eventBinder!!.bindEvent(this)
  }

  @Suppress("UNUSED_PARAMETER")
  fun onUpdateCurrentChannelInfo(args: IChannelLinkClient_updateCurrentChannelInfo_EventArgs?) {
    // Control style returns before touching topMicId, so nothing is ever requested.
    if (getShowStyle() == 0) {
      return
    }
    val curTopMicId = ChannelApi.Factory.get().currentTopMicId
    // For example, three updates for anchor 123 trigger only one request.
    if (topMicId == curTopMicId) {
      MLog.info(TAG, "same top mic uid: $curTopMicId, return.")
      return
    } else {
      topMicId = curTopMicId
    }
    // Without this, a slow reply for the previous anchor could arrive after the new one.
    disposable?.dispose()
    disposable = RequestManager.getInstance()
            .getNetData("${getBaseUrl()}$topMicId", CommonParamUtil.getRequestParams(),
                    AnchorIntroData::class.java)
            .subscribeOn(Schedulers.io())
            .subscribe({
              MLog.info(TAG, "getNetData = $it")
              when (getShowStyle()) {
                1 -> {
                  // Text style posts only when code is 0 and data is non-null; other replies are
                  // just logged.
                  if (it.code == 0) {
                    it.data?.let { data ->
                      RxBus.getDefault().post(IChannelLinkClient_onAppendChannelMsg_EventArgs(AnchorIntroMessage(data.aid, data.intro)), 6000)
                    }
                  }
                }
                // Video style forwards every reply, including non-zero codes, leaving the check to
                // subscribers.
                2 -> anchorIntroData.onNext(it)
              }

            }, RxUtils.errorConsumer(TAG))
  }

  @Suppress("UNUSED_PARAMETER")
  fun leaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
    disposable?.dispose()
    topMicId = 0
    // Code -1 tells subscribers the channel was left, replacing the replayed value.
    anchorIntroData.onNext(BaseNetData<AnchorIntroData>().apply {
      code = -1
    })
  }

  override fun getAnchorIntroData(): Subject<BaseNetData<AnchorIntroData>> {
    return anchorIntroData
  }
}
