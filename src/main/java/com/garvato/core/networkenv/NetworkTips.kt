/*
 * Shows one toast warning when a scene moves onto mobile data, unless free-data mode suppresses
 * it. Each of the three scene callbacks passes its own key to showTips. shouldShowTips then checks
 * the previous network state, the current state and the free-data flag. tipsStateMap records, per
 * key, whether a tip may still appear for calls made without an event. After a toast that key is
 * switched off until resetTipsState turns every key back on, which the constructor also does.
 */
package com.garvato.core.networkenv

import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.AbstractBaseCore
import com.garvato.core.utils.IConnectivityCore
import com.garvato.core.wspx.FreeDataUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * 网络提示
 */
class NetworkTips : AbstractBaseCore(), INetworkEnvTipsCore {

    companion object {
        const val LOG_TAG = "[NetworkTipsRecord]"
        const val CHANNEL_STATE_KEY = "MODULE_CHANNEL_STATE"
        const val SMALL_VIDEO_STATE_KEY = "MODULE_SMALL_VIDEO_STATE"
        const val ANCHOR_LIVE_STATE_KEY = "MODULE_ANCHOR_LIVE_STATE"
    }

    /**
     * Per-scene flag, true while a null-event call may still show the tip; a ConcurrentHashMap, so
     * updates from several threads need no extra locking.
     */
    private val tipsStateMap = ConcurrentHashMap<String, Boolean>()
    init {
        resetTipsState()
        MLog.info(LOG_TAG,"init tips state")
    }

    /**
     * A null event or null old state counts as true, so a call without event data is treated as
     * coming from no network or Wi-Fi.
     */
    private fun isFromAttentionState(args: IConnectivityClient_onConnectivityChange_EventArgs?): Boolean {
        return args?.oldState?.run {
            this == IConnectivityCore.ConnectivityState.NetworkUnavailable || this == IConnectivityCore.ConnectivityState.ConnectedViaWifi
        } ?: true
    }

    private fun isMobileConnected(args: IConnectivityClient_onConnectivityChange_EventArgs?): Boolean {
        // Falls back to the live connectivity state when there is no event or no new state.
        val newState = args?.newState ?:IConnectivityCore.getInstance().state
        return newState == IConnectivityCore.ConnectivityState.ConnectedViaMobile
    }


    override fun onChannelStateChanged(args: IConnectivityClient_onConnectivityChange_EventArgs?) {
        showTips(CHANNEL_STATE_KEY, args)
    }

    override fun onSmallVideoStateChanged(args: IConnectivityClient_onConnectivityChange_EventArgs?) {
        showTips(SMALL_VIDEO_STATE_KEY, args)
    }

    override fun onAnchorLiveStateChanged(args: IConnectivityClient_onConnectivityChange_EventArgs?) {
        showTips(ANCHOR_LIVE_STATE_KEY, args)
    }

    override fun resetTipsState() {
        tipsStateMap[CHANNEL_STATE_KEY] = true
        tipsStateMap[SMALL_VIDEO_STATE_KEY] = true
        tipsStateMap[ANCHOR_LIVE_STATE_KEY] = true
    }

    fun isTipsEnabled(key: String) = tipsStateMap[key] ?: true

    private fun shouldShowTips(
        key: String,
        args: IConnectivityClient_onConnectivityChange_EventArgs?
    ): Boolean {
        // A real event always passes this gate; a null event passes only while the key is still
        // enabled, so a second null call after a toast gets false.
        val reply =  (args != null || isTipsEnabled(key))
        //来源网络
        val fromAttentionState = isFromAttentionState(args)
        MLog.info(LOG_TAG,"fromAttentionState $fromAttentionState")
        if (fromAttentionState) {
            //是否处于移动网络
            val mobileConnected = isMobileConnected(args)
            MLog.info(LOG_TAG,"isMobileConnectState $mobileConnected")
            if (mobileConnected) {
                //免流场景
                val isFreeNet = FreeDataUtil.shouldSuppressNetworkTips()
                MLog.info(LOG_TAG,"shouldSuppressNetworkTips $isFreeNet")
                if (!isFreeNet) {
                    MLog.info(LOG_TAG,"reply $reply")
                    return reply
                }
            }
        }

        return false
    }

    private fun showTips(key: String, args: IConnectivityClient_onConnectivityChange_EventArgs?) {
        MLog.info(LOG_TAG,"showTips receive ：key is $key args is null?${ args == null}")
        if (shouldShowTips(key, args)) {
            SingleToastUtil.showToast(R.string.str_cloud_network_tips)
            // Blocks further null-event tips for this key until resetTipsState; events with data
            // still show the tip.
            tipsStateMap[key] = false
        }
    }

}
