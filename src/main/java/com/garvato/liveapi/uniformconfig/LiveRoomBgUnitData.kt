/*
 * Holds one background entry per live-room mode, plus a map of extra entries keyed by string, and
 * turns any entry into an ILiveBackgroundApi.ConfigInfo. parseLiveRoomBgUnitData fills the fields
 * from a JSON string through Gson. Each fetch method then passes one field through
 * transToConfigBean, so it reflects the last successful parse. Until a parse succeeds the fields
 * stay null, and each fixed fetch still returns a ConfigInfo with empty URLs.
 */
package com.garvato.liveapi.uniformconfig

import android.text.TextUtils
import com.duowan.mobile.basemedia.watchlive.template.GradientDrawableUtils
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi
import com.google.gson.Gson
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.FP

class LiveRoomBgUnitData {
    var teamPkInfo: LiveRoomBgInfo.BgInfo? = null
    var channelPkInfo: LiveRoomBgInfo.BgInfo? = null
    var luckyZoneInfo: LiveRoomBgInfo.BgInfo? = null
    var hotPowerInfo: LiveRoomBgInfo.BgInfo? = null
    var maskedPKInfo: LiveRoomBgInfo.BgInfo? = null
    var happyRunPKInfo: LiveRoomBgInfo.BgInfo? = null
    var hotChatInfo: LiveRoomBgInfo.BgInfo? = null
    var pulsePkInfo: LiveRoomBgInfo.BgInfo? = null

    var extendInfo: Map<String, LiveRoomBgInfo.BgInfo> = HashMap()

    fun parseLiveRoomBgUnitData(json: String?) {
        MLog.infoTagged(TAG, "parseLiveRoomBgUnitData: %s", json)
        // Only non-empty input is parsed; otherwise every field keeps its previous value.
        if (FP.safeLength(json) > 0) {
            try {
                val bean = Gson().fromJson(json, LiveRoomBgInfo::class.java)
                // Fields are assigned only after the whole string has parsed, so malformed JSON or
                // a null bean leaves the earlier values in place instead of half-updating them.
                if (bean != null) {
                    MLog.info(TAG, "#parseLiveRoomBgUnitData parse success!!!")
                    teamPkInfo = bean.teamPkInfo
                    channelPkInfo = bean.channelPkInfo
                    luckyZoneInfo = bean.luckyZoneInfo
                    hotPowerInfo = bean.hotPowerInfo
                    maskedPKInfo = bean.maskedPKInfo
                    happyRunPKInfo = bean.happyRunPKInfo
                    hotChatInfo = bean.hotChatInfo
                    pulsePkInfo = bean.pulsePkInfo
                    extendInfo = bean.extendInfo
                }
            } catch (e: Exception) {
                // The exception is logged and swallowed, so callers cannot tell a failed parse
                // from a successful one.
                MLog.error(TAG, "parseLiveRoomBgUnitData error", e)
            }
        }
    }

    fun fetchHappyRunPKBg(): ILiveBackgroundApi.ConfigInfo {
        return transToConfigBean(happyRunPKInfo)
    }

    fun fetchTeamPkBg(): ILiveBackgroundApi.ConfigInfo {
        return transToConfigBean(teamPkInfo)
    }

    fun fetchChannelPkBg(): ILiveBackgroundApi.ConfigInfo {
        return transToConfigBean(channelPkInfo)
    }

    fun fetchHotPowerBg(): ILiveBackgroundApi.ConfigInfo {
        return transToConfigBean(hotPowerInfo)
    }

    fun fetchHotChatPKBg(): ILiveBackgroundApi.ConfigInfo {
        return transToConfigBean(hotChatInfo)
    }

    fun fetchMaskedPKBg(): ILiveBackgroundApi.ConfigInfo {
        return transToConfigBean(maskedPKInfo)
    }

    fun fetchPulsePkInfo(): ILiveBackgroundApi.ConfigInfo {
        MLog.info(TAG, "fetchPulsePkInfo--->$pulsePkInfo")
        return transToConfigBean(pulsePkInfo)
    }

    /**
     * Returns null only for a null or empty key. An unknown key still yields a ConfigInfo with
     * empty URLs, because the map lookup gives null and transToConfigBean accepts that.
     */
    fun fetchConfigInfoFromExtent(key: String?): ILiveBackgroundApi.ConfigInfo? {
        return if (!TextUtils.isEmpty(key)) {
            transToConfigBean(extendInfo[key])
        } else {
            null
        }
    }

    /**
     * Builds a new ConfigInfo on each call. For a null bean, both URLs become empty strings, and
     * null is passed for both gradient values to generateGradientDrawable.
     */
    private fun transToConfigBean(bean: LiveRoomBgInfo.BgInfo?): ILiveBackgroundApi.ConfigInfo {
        val config: ILiveBackgroundApi.ConfigInfo = ILiveBackgroundApi.ConfigInfo()
        config.bottomAreaUrl = bean?.bottomBgUrl ?: ""
        config.topAreaUrl = bean?.topBgUrl ?: ""
        config.backgroundDrawable = GradientDrawableUtils.generateGradientDrawable(bean?.leftGradient, bean?.rightGradient)
        return config
    }

    companion object {
        const val TAG = "LiveRoomBgUnitData"
    }
}
