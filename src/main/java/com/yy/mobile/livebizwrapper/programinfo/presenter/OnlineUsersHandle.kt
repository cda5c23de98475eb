/*
 * Supplies the audience-count and heat display for the current channel through one lazily created
 * shared instance. Three icon getters choose either a heat-styled drawable or a plain one, based
 * on isShowFireIcon, which is recomputed on every read. onlineCount reads the current
 * sub-channel's online count on each access. The heat value is a plain string that starts at "0";
 * setHeatValue stores it and getHeatValue returns it.
 */
package com.yy.mobile.livebizwrapper.programinfo.presenter

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.livebasebiz.IProgramInfoDiversity
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase

open class OnlineUsersHandle {
    private var heatValue = "0"

    val personsIcon: Int
        get() = if (isShowFireIcon) {
            R.drawable.ico_stream_persons_heat_act
        } else {
            R.drawable.ic_audience_num
        }

    val onlineCount: Int
        get() = ChannelApi.Factory.get().getSubChannelOnlineCount(ChannelApi.Factory.get().currentChannelInfo.subSid)

    val onlineIcon: Int
        get() = if (isShowFireIcon) {
            R.drawable.icon_live_online_heat_act
        } else {
            R.drawable.live_online_icon
        }

    val playNumberIcon: Int
        get() = if (isShowFireIcon) {
            R.drawable.icon_paly_number_heat_act
        } else {
            R.drawable.livebiz_icon_paly_number
        }

    val isShowFireIcon: Boolean
        get() {
            val diversity = ICoreManagerBase.getCore(
                IProgramInfoDiversity::class.java
            )
            // A registered IProgramInfoDiversity core decides on its own. Only when none is
            // registered does the store's launch type apply, and the icon shows when it equals 1.
            if (diversity != null) {
                return diversity.shouldShowProgramInfo()
            }
            val newHotRankValue = YYStore.INSTANCE.state.launchFromType
            MLog.debug(TAG, "#isShowFireIcon newHotRankValue = %d", newHotRankValue)
            return newHotRankValue == 1
        }

    fun getHeatValue(): String {
        return heatValue
    }

    fun setHeatValue(heatValue: String) {
        MLog.debug(TAG, "updateHeatValue $heatValue")
        this.heatValue = heatValue
    }

    companion object {
        const val TAG: String = "OnlineUsersHandle"

        var instance: OnlineUsersHandle? = null
            get() {
                if (field == null) {
                    OnlineUsersHandle.instance = OnlineUsersHandle()
                }
                return field!!
            }
            private set

    }
}
