/*
 * Keeps a mic list panel filled with either the mic queue or the online audience, choosing between
 * them on every refresh by the current channel's mode. startRequestLoop drives a repeating
 * refresh. requestData stores the channel's top and sub ids and tells the view the mode, then
 * either reads the mic queue and shows its length, or asks the audience core for a cached audience
 * list and shows the online count. Replies come back as bus events routed in by
 * MicOrderOrOnlinePresenterEventBinder: audience lists are checked against the stored ids before
 * the view gets them, and missing user details are requested before the adapter refreshes. Most
 * channel and mic-state events restart the loop for an immediate refresh, a few set the countdown
 * or hide the first item directly, and onDestroy disposes the loop.
 */
package com.yy.mobile.ui.mic

import androidx.collection.LongSparseArray
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.audience.IAudienceCore
import com.duowan.mobile.basemedia.api.event.ChannelMicKickEvent
import com.duowan.mobile.basemedia.api.event.IAudienceClient_onGetAudienceList_EventArgs
import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore
import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onServerRespond_EventArgs
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateControlMic_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateMicTurn_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisClear_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisLeave_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMutiList_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMuti_EventArgs
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.channel.AdminInfo
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelState
import com.garvato.core.mic.IMicCore
import com.garvato.core.user.IUserCore
import com.garvato.core.user.UserInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

class MicOrderOrOnlinePresenter : MvpPresenter<MicOrderOrOnlineComponent>() {
    /**
     * Written by requestData and onJoinChannelSuccess; onGetAudienceList shows a list only when
     * the event's ids match these two.
     */
    private var topSid: Long = 0
    private var subSid: Long = 0
    /**
     * The one live refresh subscription; startRequestLoop replaces it and onDestroy disposes it.
     */
    private var disposable: Disposable? = null;
    /**
     * Created on the first onEventBind and kept afterwards, so later binds reuse the same
     * instance.
     */
    private var eventBinder: EventBinder<MicOrderOrOnlinePresenter>? = null

    /**
     * May be null; requestMicQueueList dereferences it with !! and so throws if the core is
     * absent.
     */
    private val channelMicCore: IChannelMicCore? = CoreFactory.getCore(IChannelMicCore::class.java)
    /**
     * Looked up once at construction; most channel queries below go through it.
     */
    private val channelCore: ChannelApi = ChannelApi.Factory.get();


    private fun getMicUserInfos(): Map<Long, UserInfo> {
        // The !! throws if no IMicCore is registered. The map is keyed by uid, and
        // requestMicUserInfo uses it to tell which queue users already have details.
        return CoreFactory.getCore(IMicCore::class.java)!!.micUserInfoMap
    }

    //在线连麦管理员列表
    private fun requestAdminList() {
        val adminList = ArrayList<AdminInfo>()
        // A missing admin list is treated as empty, which leads straight to refreshAdapter below.
        val adminMap = channelCore.getCurrentChannelVPAdminListInfo() ?: LongSparseArray(0)

        // Uids are collected alongside the admins so details for all of them go out in one
        // request.
        val uids = ArrayList<Long>()
        val size = adminMap.size()
        for (i in 0 until size) {
            uids.add(adminMap.keyAt(i))
            val admin = adminMap.valueAt(i)
            adminList.add(admin)
        }
        MLog.info(TAG, "requestAdminList, size: ${adminList.size}, [${adminList.map { it.uid }}]")
        view?.setAdminList(adminList);
        // With admins present, details are requested for every one of them, not only unknown ones
        // as in requestMicUserInfo; with none, the view is refreshed right away.
        if (uids.size > 0) {
            CoreFactory.getCore(IUserCore::class.java).buildUserIdsParam(uids, true)
        } else {
            view?.refreshAdapter()
        }
    }


    // 请求更新在线观众列表
    private fun requestAudienceList() {
        val topSid = channelCore.getCurrentChannelInfo().topSid;
        val subSid = channelCore.getCurrentChannelInfo().subSid;
        // Nothing is returned here; the presenter shows audience lists only through
        // onGetAudienceList.
        CoreFactory.getCore(IAudienceCore::class.java)
                .requestAudienceListCached(topSid, subSid, 1, 21, 1);
    }


    private fun requestData() {
        // Stored before any request so that audience-list events answering this tick can be
        // matched in onGetAudienceList.
        topSid = channelCore.getCurrentChannelInfo().topSid
        subSid = channelCore.getCurrentChannelInfo().subSid
        val isOnline = isOnlineMode()
        // The view learns the mode before any list is set, including when the early return below
        // is taken.
        view?.setAdapterFlag(isOnline);
        if (isOnline) {
            requestMicQueueList()
        } else {
            // While the mic is opened, the audience list and online count are left as they are;
            // onGetAudienceList applies the same check to incoming lists.
            if (CoreFactory.getCore(IMicAudienceCore::class.java).isMicOpened()) {
                MLog.info(TAG, "isOnlineAudienComponentShowing true 0");
                return
            }
            requestAudienceList()
            requestOnlineCount()
        }

    }


    //请求申请列表信息
    private fun requestMicQueueList() {
        // Outside In_Channel nothing is fetched and the view keeps its previous list.
        if (channelCore.getChannelState() == ChannelState.In_Channel) {
            val micList = channelMicCore!!.getMicQueueListInfo()
            MLog.info(TAG, "requestMicQueueList micList size: ${micList.size}  ${micList.map { it.uid }}");
            // With no view attached, user details are not requested and the tip is not updated
            // either.
            view?.also {
                it.setAudienceList(micList);
                requestMicUserInfo(micList)
                // The tip shows the queue length and is flagged true; requestOnlineCount passes
                // false.
                it.updateNumTips(true, formatCount(micList.size))
            }
        }
    }

    private fun requestOnlineCount() {
        // Counts the current sub channel read from the channel API, not the stored subSid.
        val onlineCount = ChannelApi.Factory.get().getSubChannelOnlineCount(ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
        view?.updateNumTips(false, formatCount(onlineCount))
    }


    /**
     * Requests details only for queue users missing from the mic user map. For example, a queue of
     * uids 1, 2 and 3, with 1 and 3 known, requests [2]. When every user is known, the adapter is
     * refreshed at once instead.
     */
    private fun requestMicUserInfo(micTopInfos: List<MicTopInfo>) {
        val uids = ArrayList<Long>()
        for (i in micTopInfos.indices) {
            if (!getMicUserInfos().containsKey(micTopInfos[i].uid)) {
                uids.add(micTopInfos[i].uid)
            }
        }
        if (uids.size > 0) {
            MLog.info(TAG, "requestMicUserInfo, size:" + uids.size)
            CoreFactory.getCore(IUserCore::class.java).buildUserIdsParam(uids, true)
        } else {
            MLog.info(TAG, "requestMicUserInfo, notifyDataSetChanged")
            view?.refreshAdapter();
        }
    }

    // counts of 10000 and more are shown in units of 万 (ten thousand)
    private fun formatCount(count: Int): String {
        if (count < 10000) {
            return count.toString()
        }
        // Example: 12345 gives 1.2345 and shows as "1.2万", while 99999 rounds up to "10.0万". The
        // default locale chooses the decimal separator.
        return String.format(Locale.getDefault(), "%.1f", count.toDouble() / 10000f) + "万"
    }

    override fun onDestroy() {
        // Stops the refresh loop so no further requestData runs once the presenter is destroyed.
        disposable?.also {
            it.dispose();
        }
        super.onDestroy();
    }

    fun onJoinChannelSuccess(e: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.infoTagged(TAG, "onJoinChannelSuccess() called  with: e = [%s]", e);
        val channelInfo = e.getChannelInfo();
        // A null channel info keeps the previous ids. In either case, the loop's first tick
        // replaces them with the channel core's values.
        if (null != channelInfo) {
            topSid = channelInfo.topSid;
            subSid = channelInfo.subSid;
        }
        startRequestLoop();
    }


    // true when the channel is in mic queue mode or its mode is unknown
    fun isOnlineMode(): Boolean {
        val channelInfo = channelCore.getCurrentChannelInfo();
        val channelMode = channelInfo?.channelMode;
        return if (channelInfo == null) true else
            channelMode == null || channelMode == ChannelInfo.ChannelMode.MicQueue_Mode
    }

    /**
     * Disposing first keeps at most one loop alive. Each call runs requestData immediately, then
     * every 30 seconds from that moment. Flowable.interval ticks on RxJava's computation scheduler,
     * so requestData is observed on the main thread. If requestData throws, the subscription ends,
     * and only the next startRequestLoop call resumes refreshing.
     */
    fun startRequestLoop() {
        if (disposable != null) {
            disposable!!.dispose()
        }
        disposable = Flowable.interval(0, 30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ requestData() }, RequestDataErrorConsumer)
    }


    /**
     * Drops the list while the mic is opened, and also when the event's channel sid and top sid do
     * not equal the stored topSid and subSid as compared below. Once a list is set, the admin list
     * is loaded as well, but only outside mic-queue mode.
     */
    fun onGetAudienceList(busEventArgs: IAudienceClient_onGetAudienceList_EventArgs) {
        if (CoreFactory.getCore(IMicAudienceCore::class.java).isMicOpened()) {
            MLog.info(TAG, "isOnlineAudienComponentShowing true 1");
            return
        }
        val sid = busEventArgs.getChannelSid()
        val topInfo = busEventArgs.getTopSid()
        val infos = busEventArgs.getAudienceList()
        MLog.info(TAG, "onGetAudienceList, size:" + infos?.size + ", " +
                "channel[" + sid + "." + topInfo + ", this:" + topSid + "." + subSid + "], " +
                "[" + infos.map { it.uid } + "]")
        if (sid == topSid && topInfo == subSid) {
            view?.also {
                it.setAudienceList(infos);
                if (!isOnlineMode()) {
                    requestAdminList();
                }
            }
        }
    }


    //连麦申请，用户信息
    fun onMicOrderLineUserInfo(busEventArgs: IMicClient_onMicOderLineUserInfo_EventArgs) {
        MLog.info(TAG, "onGetBasicUserInfo");
        // Refreshes with whatever user details the mic core holds now; the event's contents are
        // not read.
        view?.refreshAdapter()
    }

    fun onUpdateCurrentChannelOnlineCount(e: IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
        // Only the audience mode shows the online count, so updates are ignored in mic-queue mode.
        if (!isOnlineMode()) {
            requestOnlineCount();
        }
    }

    fun onAudienceQueryTopMicInfo2(e: IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) {
        MLog.infoTagged(TAG, "onAudienceQueryTopMicInfo() called  with: e = [%s]", e);
        // Restarting the loop refreshes at once and resets the 30-second timer; the handlers below
        // that call startRequestLoop rely on the same effect.
        startRequestLoop()
    }

    fun onChannelMicStateIsMuti(busEventArgs: IChannelMicStateClient_channelMicStateisMuti_EventArgs) {
        MLog.info(TAG, "channelMicStateisMuti  micUid = " + busEventArgs.uid + " isMuti = " + busEventArgs.muted)
        startRequestLoop()
    }

    fun onChannelMicStateFirstAddMic(e: IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs) {
        MLog.info(TAG, "channelMicStateFirstAddMic()");
        startRequestLoop()
    }

    fun onChannelMicStateDragAddMic(e: IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) {
        MLog.info(TAG, "channelMicStateDragAddMic() ");
        startRequestLoop()
    }


    fun onChannelMicStateMicTurn(args: IChannelMicStateClient_channelMicStateMicTurn_EventArgs) {
        // Only logged; the view is not touched.
        MLog.infoTagged(TAG, "channelMicStateMicTurn() called  with: e = [%s]", args);
    }


    /**
     * The event's uid field carries the countdown value. Under control-mic the countdown is set to
     * -1. Otherwise only positive values reach the view, so 0 or less leaves the shown countdown
     * as it was.
     */
    fun onChannelMicStateFirstMicUpdateClock(e: IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs) {
        MLog.debugWithObject(TAG, "channelMicStateFirstMicUpdateClock() interval= [%d]", e.uid);
        if (ChannelApi.Factory.get().getCurrentChannelInfo().isControlMic) {
            view?.updateCountdown(-1L);
        } else {
            if (e.getUid() > 0L) {
                view?.updateCountdown(e.getUid());
            }
        }
    }

    fun onChannelMicStateFirstMicStopUpdateClock(e: IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs) {
        MLog.debugWithObject(TAG, "channelMicStateFirstMicStopUpdateClock() interval= [%d]", e.uid);
        // Unlike the update-clock handler, this forwards the value unfiltered and regardless of
        // control-mic.
        view?.updateCountdown(e.getUid());
    }

    fun onChannelMicStateControlMic(e: IChannelMicStateClient_channelMicStateControlMic_EventArgs) {
        MLog.info(TAG, "channelMicStateControlMic  isControlMicMic = " + e.isControlMic() + "  time = " + e.getTime())
        // The first list item stays hidden exactly while control-mic is on.
        view?.setFirstItemHidden(e.isControlMic())
    }

    fun onChannelMicStateFirstMicStopTenUpdateClock(e: IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs) {
        MLog.debugWithObject(TAG, "channelMicStateFirstMicStopTenUpdateClock() interval= [%d]", e.getSeconds());
        // The Int seconds are widened to the Long that updateCountdown takes.
        view?.updateCountdown(e.getSeconds().toLong());
    }


    fun onChannelMicStateIsMutiList(busEventArgs: IChannelMicStateClient_channelMicStateisMutiList_EventArgs) {
        MLog.info(TAG, "channelMicStateisMutiList  micMutiList = " + busEventArgs.getUidMap())
        startRequestLoop()
    }

    fun onChannelMicStateIsClear(e: IChannelMicStateClient_channelMicStateisClear_EventArgs) {
        MLog.info(TAG, "channelMicStateisClear");
        startRequestLoop()
    }

    fun onChannelMicStateIsLeave(e: IChannelMicStateClient_channelMicStateisLeave_EventArgs) {
        MLog.info(TAG, "channelMicStateisLeave");
        startRequestLoop()
    }


    fun onChannelMicKick(busEventArgs: ChannelMicKickEvent) {
        startRequestLoop()
        MLog.info(TAG, "channelMicStateMicKickLeave")
    }

    fun onServerRespond(busEventArgs: ILianMaiClient_onServerRespond_EventArgs) {
        MLog.info(TAG, "onServerRespond");
        startRequestLoop()
    }

    fun onChannelRolesChange(busEventArgs: IChannelLinkClient_onChannelRolesChange_EventArgs) {
        val uid = busEventArgs.uid
        val up = busEventArgs.isUp
        val adminInfo = busEventArgs.adminInfo
        // The role details are only logged before the loop restarts.
        MLog.info(TAG, " onChannelRolesChange  uid = " + uid + " isUp = " + up + " role = " + adminInfo.toString())
        startRequestLoop()
    }

    fun onUpdateCurrentChannelMicQueue(e: IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
        MLog.info(TAG, " updateCurrentChannelMicQueue");
        startRequestLoop()
    }

    fun onUpdateCurrentChannelInfo(e: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.info(TAG, " updateCurrentChannelInfo");
        startRequestLoop()
    }

    override fun onEventBind() {
        super.onEventBind()
        // Created once and reused; bindEvent itself does nothing on a repeat call while its invoke
        // flag is set.
        if (eventBinder == null) {
            eventBinder = MicOrderOrOnlinePresenterEventBinder()
        }
        // The local copy lets Kotlin smart-cast the mutable property to non-null.
        val eventBinder = eventBinder;
        if (eventBinder != null) {
            eventBinder.bindEvent(this)
        }
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinding leaves the refresh loop running; only onDestroy and startRequestLoop dispose
        // it.
        eventBinder?.also {
            it.unBindEvent()
        }
    }

    companion object {
        /**
         * Also used as the log tag by RequestDataErrorConsumer.
         */
        const val TAG = "MicOrderOrOnlinePresenter"

    }
}
