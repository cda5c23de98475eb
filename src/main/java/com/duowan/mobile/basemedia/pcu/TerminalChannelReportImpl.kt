/*
 * Feeds channel-visit statistics into the shared ChnDoReport. Construction binds bus events
 * through the generated binder. initChnDoReport installs an IChnDo callback from which the report
 * reads live channel state. Join, leave, TuoRen-change and living-layout events are translated
 * into report calls. A TuoRen change ends, resets and then restarts the statistic in that order.
 */
package com.duowan.mobile.basemedia.pcu

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.basechannel.ChannelInfoSupportUtil
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent
import com.duowan.mobile.basemedia.api.pcu.ITerminalChannelReportCore
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.api.StatisContent
import com.yy.minlib.statistics.chndo.ChnDoReport
import com.yy.minlib.statistics.chndo.diff.IChnDo
import com.yy.mobile.event.ui.ChannelLivingLayoutStateEvent
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelState

@DontProguardClass
class TerminalChannelReportImpl : AbstractBaseCore(), ITerminalChannelReportCore {

    companion object {
        const val TAG = "TerminalChannelReportImpl"
    }

    private val mChnDoReport = ChnDoReport.Holder.report
    private var mEventBinder: EventBinder<TerminalChannelReportImpl>? = null

    /**
     * Binding happens at construction, so the bus handlers are active even before initChnDoReport
     * installs the callback.
     */
    init {
        onEventBind()
        MLog.info(TAG, "init")
    }

    override fun initChnDoReport(){
        MLog.info(TAG, "initChnDoReport called")
        // Each callback method queries ChannelApi or the cores on every call instead of caching,
        // so the report always sees the current channel.
        mChnDoReport.setChnDo(object : IChnDo {
            override fun getScreenOrientation(): Int {
                val core = CoreFactory.getCore(IBasicFunctionCore::class.java)
                // When the core or its level is null, the orientation falls back to 1.
                return core?.currentLevel ?: 1
            }
            override fun isNewGeneralHit(): Boolean {
                return this@TerminalChannelReportImpl.isNewGeneralHit()
            }
            override fun getEntryType(): Int {
                return this@TerminalChannelReportImpl.getChannelMode()
            }
            override fun getReComeType(): String {
                return this@TerminalChannelReportImpl.getReComeType()
            }
            override fun getReToken(): String {
                return ChannelApi.Factory.get().reToken
            }
            override fun isInChannel(): Boolean {
                return ChannelApi.Factory.get().channelState == ChannelState.In_Channel
            }
            // Reporting is enabled only while ChannelInfoSupportUtil reports an entertainment
            // channel.
            override fun isReportEnabled() = ChannelInfoSupportUtil.isEntertainmentChannel()
            override fun addUnionEntry(statisContent: StatisContent) {
                // No extra entries are added to the report.
            }
        })
    }

    private fun endChannelStatistic() {
        MLog.info(TAG, "endChannelStatistic")
        mChnDoReport.endChannelStatistic()
    }

    // Report codes: 0 free mode, 1 admin mode, 2 any other or unknown mode.
    private fun getChannelMode(): Int {
        // For example, a channel in ADMIN_Mode yields 1, and any mode besides free or admin yields
        // 2.
        return when(ChannelApi.Factory.get().currentChannelInfo.channelMode) {
            ChannelInfo.ChannelMode.Free_Mode -> 0
            ChannelInfo.ChannelMode.ADMIN_Mode -> 1
            else -> 2
        }
    }

    private fun getReComeType(): String {
        return ChannelApi.Factory.get().getReComeType()
    }

    private fun isNewGeneralHit(): Boolean {
        // A templateId of "0" gives true and "12" gives false; an exception is logged and treated
        // as false.
        return try {
            "0" == ChannelApi.Factory.get().templateId
        }catch (e: Throwable) {
            MLog.errorWithThrowable(TAG, e)
            false
        }
    }

    private fun reset() {
        mChnDoReport.reset()
    }

    private fun startChannelStatistic() {
        MLog.info(TAG, "startChannelStatistic")
        // For one specific host app, identified by its app secret, the sid sync is skipped and an
        // error is logged.
        if ("dreamer" == CoreFactory.getCore(IAppIdCore::class.java).getAppSecret()) {
            MLog.error(TAG, "startChannelStatistic not enable, current host is dreamer!!!")
            return
        }
        mChnDoReport.syncChannelSid()
    }

    /**
     * Ending the current statistic, clearing the report and then syncing the sid makes the restart
     * begin from cleared state.
     */
    fun onChannelTuoRenChanged(busEventArgs: IChannelLinkClient_onChannelTuoRenChanged_EventArgs?) {
        MLog.info(TAG, "onChannelTuoRenChanged")
        endChannelStatistic()
        reset()
        startChannelStatistic()

    }
    /**
     * Only isFirstJoin is forwarded. This handler is an interface override and is not among the
     * events the binder subscribes.
     */
    override fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess")
        mChnDoReport.onJoinChannel(busEventArgs.isFirstJoin)
    }

    /**
     * Whether the leave was caused by an account change is passed on so the report can tell the
     * two cases apart.
     */
    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "onLeaveChannel isLeaveByAccountChange:${busEventArgs.isLeaveByAccountChange}")
        mChnDoReport.onLeaveChannel(busEventArgs.isLeaveByAccountChange)
    }

    /**
     * This handler only logs; a ReadyLeaveChannelEvent leaves the report unchanged.
     */
    fun onReadyLeaveChannel(busEventArgs: ReadyLeaveChannelEvent?) {
        MLog.info(TAG, "onReadyLeaveChannel")
    }

    fun onReceiveChannelLivingClick(event: ChannelLivingLayoutStateEvent) {
        MLog.info(TAG, "onReceiveChannelLivingClick called with: event = [$event]")
        // The visibility and channel flags of the layout event go to the report unchanged.
        mChnDoReport.onReceiveChannelLivingClick(event.isVisibility, event.isChannel)
    }

    override fun startLiveRoomStatistic() {
        MLog.info(TAG, "startLiveRoomStatistic: ")
        mChnDoReport.startLiveRoomStatistic()
    }

    override fun startMinimizeStatistic() {
        MLog.info(TAG, "startMinimizeStatistic: ")
        // This delegates to the report's startMinimizeStatistic2 variant.
        mChnDoReport.startMinimizeStatistic2()
    }

    /**
     * The binder is created once and reused. Its compare-and-set makes a second bindEvent a no-op,
     * so calling this again does not double-subscribe.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = `TerminalChannelReportImpl$$EventBinder`()
        }
        mEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The safe call makes unbinding before any binder exists do nothing.
        mEventBinder?.unBindEvent()
    }
}
