/*
 * Shows play red dots when a play's version goes up. When the user is logged in and inside a
 * channel, it asks the server for the current version of each play key. It compares those versions
 * with the ones last saved under the account and posts a red-dot event for each key whose version
 * rose. It then saves the response over the old copy, so the same version does not light the dot
 * again on a later request. Logout, kick-off and leaving the channel empty both maps and cancel
 * any pending request, and the binder below routes those bus events here.
 */
package com.garvato.core.playreddot

import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_updateRedDot_EventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizQueryPlayRedInfoEventArgs
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizRedDotEventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.yy.mobile.util.tryCatch
import com.garvato.core.AbstractBaseCore
import com.garvato.core.channel.ChannelState
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * @Description 玩法红点
 */
public class PlayRedDotImpl : AbstractBaseCore(), IPlayRedDot {

  /**
   * Holds the pending query; requestPlayRedInfo disposes it before starting a new one, so an
   * earlier response cannot overwrite a later one.
   */
  private var disposable: Disposable? = null

  init {
    PlayRedDotProtocol.registerProtocols()
  }

  /**
   * 玩法key/value
   */
  private val currentInfo = mutableMapOf<String, PlayRedDotInfo>()
  /**
   * Holds the versions read back from account prefs, refilled on each response just before the
   * comparison.
   */
  private val lastInfo = mutableMapOf<String, PlayRedDotInfo>()
  private val tag = "PlayRedDotImpl"

  /**
   * Versions are parsed as ints, and a missing or unparsable one counts as 0. For example, a key
   * with current "3" and no saved entry gives 3 > 0 and lights, while a current "x" never lights.
   * Keys found only in lastInfo are ignored.
   */
  private fun equalsCurrentAndLast(){
    val cInfo = currentInfo
    val lInfo = lastInfo
    cInfo.forEach { entry ->
      val key = entry.key
      val curVersion = tryCatch { entry.value.version.toInt() } ?: 0
      val lastVersion = tryCatch {
        lInfo[key]?.version?.toInt()
      } ?: 0

      MLog.debug(tag, "update redDot, key:$key, curVersion:$curVersion, lastVersion:$lastVersion")
      if (curVersion > lastVersion) {
        // A key "12" posts function id 12 to the plugin center; a key such as "abc", "0" or "-1"
        // falls through to the slide bus with the raw key.
        val funcId = key.toIntOrNull() ?: 0
        if (funcId > 0) {
          RxBus.getDefault().post(IPluginCenterClient_updateRedDot_EventArgs(funcId, true))
        } else {
          // 二级玩法按钮生效
          LiveRoomRxBus.getBus().post(SlideBizRedDotEventArgs(true, key))
        }
      }
    }

  }

  /**
   * Reads back the JSON that saveInfo wrote for the current uid, where each value is a serialized
   * PlayRedDotInfo. If the saved text is empty or unparsable, this returns an empty map, so every
   * current version above 0 counts as new.
   */
  private fun loadSavedInfo(): MutableMap<String, PlayRedDotInfo> {
    val infoMap = mutableMapOf<String, PlayRedDotInfo>()
    val savedMap =
        AccountPref.getInstance(LoginUtil.getCurrentUid()).getString("PLAY_REDDOT_INFO", "")
    if (savedMap.isNotEmpty()) {
      val resultMap = JsonParser.parseMap(savedMap, String::class.java, Map::class.java)
      if (resultMap.isNullOrEmpty()) {
        return infoMap
      }
      resultMap.forEach { entry ->
        val key = entry.key
        if (key.isNotEmpty()) {
          if (entry.value.isNullOrEmpty()) return@forEach
          // A missing version becomes "", which equalsCurrentAndLast treats as 0.
          val value = entry.value[("version")]?.toString() ?: ""
          val redDotInfo = PlayRedDotInfo(key, value)
          infoMap.put(key, redDotInfo)
        }
      }
    }
    return infoMap
  }

  private fun requestPlayRedInfo(){
    // Outside a channel or while logged out the call does nothing, and both maps keep their
    // contents.
    if (LoginUtil.isLogined()&&ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
      disposable?.dispose()
      disposable = observePlayRedDot()
        .map {
          it.playInfo
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Consumer<Map<String, Map<String, String>>> {
          override fun accept(responseMap: Map<String, Map<String, String>>) {
            MLog.info(tag, "queryPlayRedInfo :$responseMap")
            val currentVersionMap = mutableMapOf<String, PlayRedDotInfo>()
            responseMap.forEach {
              val key = it.key
              // A missing "version" field is stored as "", which later parses to 0 and so never
              // lights.
              val version = tryCatch { it.value["version"] } ?: ""
              currentVersionMap.put(key, PlayRedDotInfo(key, version))
            }
            // Replaces the whole map so keys absent from this response are not written back by
            // saveInfo.
            currentInfo.run {
              clear()
              putAll(currentVersionMap)
            }

            // Must be loaded before saveInfo overwrites the prefs; in the other order the response
            // would be compared with itself and nothing would light.
            lastInfo.clear()
            lastInfo.putAll(loadSavedInfo())

            equalsCurrentAndLast()

            // 保存当前最新数据
            saveInfo()

          }
        }, object : Consumer<Throwable> {

          // Only logs the error; the maps and the saved prefs keep their previous contents.
          override fun accept(t: Throwable?) {
            MLog.error(tag, "queryPlayRedInfo error:$t")
          }
        })

    }
  }

  /**
   * 保存到本地
   */
  private fun saveInfo() {
    // The prefs are keyed by the current uid, so nothing is written while logged out.
    if (LoginUtil.isLogined()) {
      AccountPref.getInstance(LoginUtil.getCurrentUid())
          .putString("PLAY_REDDOT_INFO", JsonParser.toJson(currentInfo))
    }
  }


  override fun observePlayRedDot(): Flowable<PlayRedDotProtocol.PQueryPlayRedPointRsp> {
    return sendEntRequest(PlayRedDotProtocol.PQueryPlayRedPointRsp::class.java, PlayRedDotProtocol.PQueryPlayRedPointReq())
  }

  fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
    // 进入频道重新请求一次当前玩法信息
    requestPlayRedInfo()
  }


  fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
    // 登录成功后重新请求一次当前玩法信息
    requestPlayRedInfo()
  }

  /**
   * Saved prefs are left alone, so the next login compares against them; disposing drops any
   * response still in flight.
   */
  fun onLogout(busEventArgs: IAuthClient_onLogout_EventArgs){
    currentInfo.clear()
    lastInfo.clear()
    disposable?.dispose()
  }
  fun  onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs){
    currentInfo.clear()
    lastInfo.clear()
    disposable?.dispose()
  }

  fun onQueryPlayRedInfo(busEventArgs: SlideBizQueryPlayRedInfoEventArgs) {
    MLog.info(tag, "onQueryPlayRedInfo")
    requestPlayRedInfo()
  }

  fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
    //离开频道，直接清空之前拉取保留的信息
    currentInfo.clear()
    lastInfo.clear()
    disposable?.dispose()
  }

  private var eventBinder: EventBinder<PlayRedDotImpl>? = null


  /**
   * Placed after eventBinder's declaration, because property initializers and init blocks run in
   * text order; placed earlier, the null initializer would erase the binder this call creates.
   */
  init {
    onEventBind()
  }

  override fun onEventBind() {
    super.onEventBind()
    // The binder is created once and reused when binding again.
    if (eventBinder == null) {
      eventBinder = PlayRedDotImplEventBinder()
    }
    eventBinder?.bindEvent(this)
  }

  override fun onEventUnBind() {
    super.onEventUnBind()
    eventBinder?.unBindEvent()
  }
}
