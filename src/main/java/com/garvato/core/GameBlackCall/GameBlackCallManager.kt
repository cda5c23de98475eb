/*
 * Tracks a red dot for game black-call in shared preferences and announces changes on RxBus.
 * refreshRedDot first resets the flag, then asks the server once for the current value and
 * subscribes to server broadcasts. Both paths feed postRedDotEvent, which treats the count as a
 * timestamp and sets the flag only when it is newer than the value clearRedDot last stored. The
 * push setting lives in a separate preference; reading it comes from the server, and saving writes
 * it locally before the server call.
 */
package com.garvato.core.GameBlackCall

import com.yy.ent.callup.domain.nano.CallUp
import com.yy.mobile.RxBus
import com.yy.mobile.abtest.GameBlack.GameBlackCallRedDot_Event
import com.yy.mobile.http.RequestManager
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.main.request.IRequestSwitchDiversity
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.UrlSettings
import com.garvato.core.statistic.IBaseHiidoStatisticCore
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

object GameBlackCallManager {


    const val TAG = "GameBlackCallManager"

    const val ZERO_TIMESTAMP = 0L

    /**
     * Ids passed to the statistic report in saveGameBlackCallUserConfig.
     */
    private var statPageId = "0001"
    private var statAppId = "51427"

    /**
     * 获取最新的黑呼推送红点
     */
    private var redDotTimestamp = -1L

    private var redDotDisposable: Disposable? = null

    private var redDotBroadcastDisposable: Disposable? = null

    /**
     * 获取红点数值
     */
    private fun requestHotRedDot() {
        // When a diversity core exists and refuses, nothing is requested. When no core is
        // registered, the request goes ahead.
        val diversity = CoreFactory.getCore(IRequestSwitchDiversity::class.java)
        if (diversity != null && !diversity.allowRequest()) {
            return
        }
        // The reply is handled on the main thread, and the subscription disposes itself after a
        // successful reply.
        redDotDisposable = ICoreManagerBase.getEntCore().sendRequest(CallUp.GetRedDotResp::class.java,
            CallUp.GetRedDotReq())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "requestHotRed timestamp:  ${it?.redDot?.count}")
                // Only a present count reaches postRedDotEvent. A missing redDot or count is only
                // logged.
                if (it?.redDot?.let { redDot ->
                        redDot.count
                    } != null) {
                    postRedDotEvent(it.redDot.count)
                }
                RxUtils.dispose(redDotDisposable)
            }, {
                MLog.error(TAG, "requestHotRed: ${it?.message}")
            })
    }

    /**
     * 红点是否已经展示
     */
    fun isHotRedDotShown() = CommonPref.getInstance().getBoolean("sp_game_black_call_hot_dot", false)

    /**
     * 请求游戏黑呼的红点
     */
    fun refreshRedDot() {
        MLog.info(TAG, "requestGameBlackCallRedDot")
        // 重置本地红点
        CommonPref.getInstance().putBoolean("sp_game_black_call_hot_dot", false)
        // 请求服务器红点
        requestHotRedDot()
        // 注册监听红点的推送
        registerHotRedBroadcast()
    }

    private fun registerHotRedBroadcast() {
        MLog.info(TAG, "registerHotRedBroadcast")
        // Disposing the earlier broadcast subscription first means repeated refreshRedDot calls
        // keep a single listener.
        RxUtils.dispose(redDotBroadcastDisposable)
        redDotBroadcastDisposable = ICoreManagerBase.getEntCore().registerBroadcast(CallUp.RedDotBroadcast::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "registerHotRedBroadcast: $it")
                // A null broadcast is passed as 0, which postRedDotEvent treats as no red dot.
                postRedDotEvent(it?.count ?: 0L)
            }, {
                MLog.error(TAG, "registerHotRedBroadcast: ${it.message}")
            })

    }

    /**
     * 获取用户的游戏黑呼配置信息
     */
    fun requestGameBlackCallUserConfig() {
        val requestUrl = UrlSettings.callUpConfigGetUrl
        val requestParams = CommonParamUtil.getRequestParams()
        // The login web token is sent as the ticket parameter together with the common request
        // params.
        val ticket = LoginProtocol.Factory.get().webToken
        requestParams.putParam("ticket", ticket)
        RequestManager.getInstance().queryString(requestUrl, requestParams, {
            MLog.info(TAG, "requestGameBlackCallUserConfig response: $it")
            // Bad JSON or a missing data or pushEnabled field throws here, is caught and logged,
            // and leaves the stored setting unchanged.
            val result = runCatching {
                val jsonObject = JSONObject(it)
                MLog.info(TAG, "jsonObject:$jsonObject")
                val dataObject = jsonObject.getJSONObject("data")
                val pushEnabled = dataObject.getBoolean("pushEnabled")
                CommonPref.getInstance().putBoolean("sp_game_black_call_config", pushEnabled)
            }
            result.getOrElse {
                it.printStackTrace()
                MLog.info(TAG, "parse GameBlackCallUserConfig error $Unit")
            }

        }, {
            MLog.error(TAG, "requestGameBlackCallUserConfig: $it")
        })
    }

    /**
     * 保存用户的游戏黑呼配置信息
     */
    fun saveGameBlackCallUserConfig(pushEnabled: Boolean) {
        // The local preference is written before the request, so it holds the user's choice even
        // when the save request fails.
        pushEnabled.ifElse({
            CommonPref.getInstance().putBoolean("sp_game_black_call_config", true)
        }, {
            CommonPref.getInstance().putBoolean("sp_game_black_call_config", false)
        })
        val requestUrl = UrlSettings.callUpConfigSaveUrl
        val requestParams = CommonParamUtil.getRequestParams()
        val ticket =
            LoginProtocol.Factory.get().webToken
        requestParams.putParam("ticket", ticket)
        requestParams.putParam("pushEnabled", pushEnabled.toString())
        RequestManager.getInstance().queryString(requestUrl, requestParams, {
            MLog.info(TAG, "saveGameBlackCallUserConfig success")
        }, {
            MLog.error(TAG, "saveGameBlackCallUserConfig: $it")
        })
        //上报数据
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
            .reportSimpleStatistic(statAppId, statPageId)

    }


    /**
     * 清除游戏黑呼的红点
     */
    fun clearRedDot() {
        // Storing the last posted value marks it as seen, so postRedDotEvent ignores it if it
        // arrives again. Values of 0 or less are never stored.
        if (redDotTimestamp > ZERO_TIMESTAMP) {
            CommonPref.getInstance().putLong("sp_game_black_call_hot_dot_timestamp", redDotTimestamp)
        }
        // The flag is cleared and false is posted whether or not a value was stored above.
        CommonPref.getInstance().putBoolean("sp_game_black_call_hot_dot", false)
        RxBus.getDefault().post(GameBlackCallRedDot_Event(false))
    }

    private fun postRedDotEvent(timestamp: Long) {
        // The value is kept even when it is 0 or less, so a later clearRedDot then stores nothing.
        redDotTimestamp = timestamp
        MLog.info(TAG, "postRedDotEvent")
        // Zero or a negative value means no dot: nothing is posted and the preference flag is left
        // as it is.
        if (redDotTimestamp <= ZERO_TIMESTAMP) {
            MLog.info(TAG, "have no red dot")
            return
        }
        val lastTimestamp =
            CommonPref.getInstance().getLong(
                "sp_game_black_call_hot_dot_timestamp",
                ZERO_TIMESTAMP
            )
        // Example: with 100 stored, an incoming 100 means already cleared. An incoming 120 sets
        // the flag and posts true. An incoming 80 matches neither branch, so nothing happens.
        when {
            lastTimestamp == redDotTimestamp -> {
                MLog.info(TAG, "The red dot has been clicked")
            }
            lastTimestamp < redDotTimestamp -> {
                MLog.info(TAG, "postRedDotEvent  true")
                CommonPref.getInstance().putBoolean("sp_game_black_call_hot_dot", true)
                RxBus.getDefault().post(GameBlackCallRedDot_Event(true))
            }
        }
    }
}
