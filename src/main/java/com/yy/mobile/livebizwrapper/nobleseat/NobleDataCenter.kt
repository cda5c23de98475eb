/*
 * Keeps the data behind a noble seat panel of at most 20 entries, built from three sources: the
 * contribution ranking, the noble seat list keyed by uid, and plain channel audience. attach or
 * onJoinChannelSuccess load these from the cores' caches and send a request for any that are
 * empty. They also start a repeating timer that asks for the audience list while fewer than 20
 * seats come from contribution and nobles. Bus handlers refresh the collections, and each refresh
 * schedules buildSeatList on the computation scheduler, whose merged result goes to the ISeatCtrl.
 * onLeaveChannel and onDestroy clear the collections; onDestroy also unbinds events and stops the
 * timer.
 */
package com.yy.mobile.livebizwrapper.nobleseat

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo
import com.duowan.mobile.basemedia.api.channel.audience.IAudienceCore
import com.duowan.mobile.basemedia.api.event.IAudienceClient_onGetAudienceList_EventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.minlib.ath.channel.AthChannel
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.contribution.ContributionBean
import com.yy.mobile.livebizwrapper.contribution.ContributionListRspEvent
import com.yy.mobile.livebizwrapper.contribution.IContributionCore
import com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs
import com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleSeatInfoRsp_EventArgs
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore
import com.yy.mobile.livebizwrapper.nobleseat.core.INobleSeatCore
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.MobileNobleInfo
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.CoreFactory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Vector
import java.util.concurrent.TimeUnit

class NobleDataCenter : EventCompat {
    /**
     * Set by attach; until then, and when no controller is attached, seat results and loading or
     * top-one updates are dropped through the safe calls.
     */
    private var seatCtrl: ISeatCtrl? = null
    private var eventBinder: EventBinder<NobleDataCenter>? = null

    private val tag = "NobleDataCenter"

    private val contributionValueKey = "contributionValue"
    /**
     * Caps every source list and the final seat list; the timer asks for one more audience entry
     * than this (21).
     */
    private val maxSeatCount = 20
    private val queryLimit = 88
    private val refreshIntervalMillis = 30 * 1000L

    private val retryDelayMillis = 2500
    private var seatUpdateDisposable: Disposable? = null
    /**
     * Number of seats filled by contribution and nobles in the last buildSeatList, before audience
     * is added; at 20 or more, the timer stops requesting audience and audience events are
     * ignored.
     */
    private var localContributionAndNobleCount = 0
    /**
     * Reset to true by attach and onJoinChannelSuccess, and read only in onNobleSeatInfoRemoveRsp.
     */
    private var nobleListEnabled = true

    private val contributionNobleList = Vector<MobileNobleInfo>()
    /**
     * Insertion-ordered and keyed by uid, so a repeated uid replaces its entry but keeps its first
     * position until sortNobleSeatList2 reorders the map.
     */
    private val nobleSeatMap = Collections.synchronizedMap(LinkedHashMap<Long, MobileNobleInfo>())
    private val audienceNobleList = Vector<MobileNobleInfo>()


    /**
     * Each run reschedules itself: after 30 s when the mic check is false, after 100 ms when it is
     * true. So the timer keeps running until cancelled. An audience request is sent only when the
     * check is false, fewer than 20 contribution and noble seats are filled, and the current top
     * channel id is not 0.
     */
    private val onlineListTimerRunner: Runnable = object : Runnable {
        override fun run() {
            val onlineCopmonentShowState = isMicAudienceShowing
            MLog.info(tag, "requestOnlineListTimerRunner onlineCopmonentShowState=$onlineCopmonentShowState localContributionAndNobleCount=$localContributionAndNobleCount")
            if (!onlineCopmonentShowState) {
                if (localContributionAndNobleCount < maxSeatCount) {
                    val mediaInfo = ChannelApi.Factory.get().getCurrentChannelInfo()
                    val curTopSid = mediaInfo.topSid
                    val curSubSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid
                    if (curTopSid != 0L) {
                        CoreFactory.getCore(IAudienceCore::class.java).requestAudienceListCached(curTopSid, curSubSid,
                            1, maxSeatCount + 1, 0)
                    }
                }
                restartOnlineListTimer(refreshIntervalMillis)
            } else {
                restartOnlineListTimer(100)
            }

        }

        override fun toString(): String {
            return "NobleSeatController#OnlineList"
        }
    }
    private val isMicAudienceShowing: Boolean
        private get() {
            // Asks IMicAudienceCore whether the mic is opened, and falls back to false when the
            // core is not available.
            val isMicOpened = if (CoreFactory.getCore(IMicAudienceCore::class.java) != null) {
                (CoreFactory.getCore(IMicAudienceCore::class.java) as IMicAudienceCore).isMicOpened()
            } else {
                false
            }
            return isMicOpened
        }

    /**
     * Uses the cached ranking if it has entries; otherwise it sends a contribution request, whose
     * answer later arrives through onReceiveContributionRankList.
     */
    private fun loadContributionCache() {
        val topSid = AthChannel.sid
        val subSid = AthChannel.ssid
        MLog.info(tag, "cache==queryContributionCache topSid=$topSid subSid=$subSid")
        val contributionListRspEvent = CoreFactory.getCore(IContributionCore::class.java).requestContributionList(topSid, subSid)
        MLog.info(tag,
                "cache==ContributionCache size=" + if (contributionListRspEvent == null) null else if (contributionListRspEvent.rankData == null) null else contributionListRspEvent.rankData.size)
        if (!FP.isNullOrEmpty(if (contributionListRspEvent == null) null else contributionListRspEvent.rankData)) {
            updateContributionList(contributionListRspEvent.rankData)
        } else {
            MLog.info(tag, "Contribution is empty,==query")
            CoreFactory.getCore(IContributionCore::class.java).sendContributionRequest(topSid,
                    subSid)
        }
    }

    /**
     * The three loads only fill the collections; the delay of 0 then builds and pushes the seat
     * list at once instead of after the default 100 ms.
     */
    private fun loadDataFromCache() {
        MLog.info(tag, "cache==queryDataFromCache")
        loadContributionCache()
        loadNobleCache()
        loadOnlineCache()
        scheduleSeatUpdate(0L)
    }

    /**
     * A non-empty cache replaces the whole map; an empty cache leaves the map as it is and asks
     * for the list, which later merges in through onNobleSeatInfoRsp.
     */
    private fun loadNobleCache() {
        val topSid = AthChannel.sid
        val subSid = AthChannel.ssid
        MLog.info(tag, "cache==queryNobleCache topSid=$topSid subSid=$subSid")
        val nobleSeatCore = CoreFactory.getCore(INobleSeatCore::class.java) as INobleSeatCore
        val mobileNobleInfos = nobleSeatCore.getNobleList()
        MLog.info(tag, "cache==NobleCache size=" + if (mobileNobleInfos == null) null else mobileNobleInfos.size)
        if (!FP.isNullOrEmpty(mobileNobleInfos)) {
            nobleSeatMap.clear()
            var i = 0
            val m = mobileNobleInfos.size
            while (i < m) {
                val nobleInfo = mobileNobleInfos[i]
                nobleSeatMap[nobleInfo.uid.toLong()] = nobleInfo
                i++
            }
        } else {
            MLog.info(tag, "NobleSeat is empty,==query")
            CoreFactory.getCore(INobleSeatCore::class.java).sendNobleSeatRequest(0, topSid,
                    subSid)
        }
    }

    /**
     * An empty audience cache sends no request here, because the online list timer asks for
     * audience on its own.
     */
    private fun loadOnlineCache() {
        val topSid = AthChannel.sid
        val subSid = AthChannel.ssid
        MLog.info(tag, "cache==queryOnlineCache topSid=$topSid subSid=$subSid")
        val audienceListEvent = CoreFactory.getCore(IAudienceCore::class.java).getAudienceList(topSid,
                subSid)
        MLog.info(tag,
                "cache==OnlineCache size=" + if (audienceListEvent == null) null else if (audienceListEvent.getAudienceList() == null) null else audienceListEvent.getAudienceList().size)
        if (!FP.isNullOrEmpty(if (audienceListEvent == null) null else audienceListEvent.getAudienceList())) {
            updateAudienceList(audienceListEvent.getAudienceList())
        }
    }

    private fun cancelOnlineListTimer() {
        if (onlineListTimerRunner != null) {
            YYTaskExecutor.cancelTask(onlineListTimerRunner)
        }
    }


    /**
     * Disposes the seat update that is still pending and unbinds the events. Then it stops the
     * timer and empties the data, so no stored source can push to the controller afterwards.
     */
    fun onDestroy() {
        RxUtils.dispose(seatUpdateDisposable)
        onEventUnBind()
        cancelOnlineListTimer()
        clear()
    }

    /**
     * Restarts with the full 30 s interval, not the 100 ms used on attach.
     */
    fun onResume() {
        restartOnlineListTimer(refreshIntervalMillis)
    }

    /**
     * Each call starts a new one-shot timer; the latest Disposable is stored so onDestroy can
     * dispose it. The build runs on the computation thread, and setNobleList is called from there.
     */
    private fun scheduleSeatUpdate(delay: Long = 100L) {
        MLog.info(tag, "handleSeatDataAndUpdate")
        seatUpdateDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.computation())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    MLog.info(tag, "handleSeatDataAndUpdate result。。。")
                    val seatList = buildSeatList()
                    seatCtrl?.setNobleList(seatList)
                }
            })
    }

    /**
     * Fills at most maxSeatCount (20) seats in priority order: contribution ranks first, then the
     * noble seat map in the order left by sortNobleSeatList2, then plain audience. Entries already in the
     * list per contains are skipped.
     */
    private fun buildSeatList(): List<MobileNobleInfo> {
        // Sorts the shared map in place, so the order it leaves is the order nobles fill seats
        // below.
        NobleSeatSortHelper.sortNobleSeatList2(nobleSeatMap)

        val seatList = arrayListOf<MobileNobleInfo>()
        // With 20 or more entries, the contribution list is also trimmed in place to its first 20.
        // Example: 25 ranks give 20 seats and leave 20 in contributionNobleList.
        if (contributionNobleList.size >= maxSeatCount) {
            seatList.addAll(contributionNobleList.subList(0, maxSeatCount))
            contributionNobleList.clear()
            contributionNobleList.addAll(seatList)
        } else {
            seatList.addAll(contributionNobleList)
        }
        if (seatList.size < maxSeatCount && !FP.isNullOrEmpty(nobleSeatMap)) {
            // The event handlers change these collections on another thread, so each is iterated
            // under its own lock.
            synchronized(nobleSeatMap) { for (info in nobleSeatMap.values) {
                if (seatList.contains(info).not()) {
                    seatList.add(info)
                }
                if (seatList.size >= maxSeatCount) {
                    break
                }
            } }
        }
        // Recorded before audience is added. Example: 12 ranks and 10 nobles stop at 20, so the
        // count is 20, and both the timer request and isAudienceUpdateAllowed then stop audience
        // updates.
        localContributionAndNobleCount = seatList.size
        if (seatList.size < maxSeatCount && !FP.isNullOrEmpty(audienceNobleList)) {
            synchronized(audienceNobleList) { for (info in audienceNobleList) {
                if (seatList.contains(info).not()) {
                    seatList.add(info)
                }
                if (seatList.size >= maxSeatCount) {
                    break
                }
            } }
        }
        return seatList
    }


    /**
     * True if any of the three sources holds an entry, even if the seat list has not been rebuilt
     * yet.
     */
    fun hasData(): Boolean {
        return nobleSeatMap.isNotEmpty()
                || contributionNobleList.isNotEmpty()
                || audienceNobleList.isNotEmpty()
    }


    fun getContributionValueKey() = contributionValueKey

    /**
     * Same loading as attach, but without rebinding events or changing seatCtrl.
     */
    fun onJoinChannelSuccess() {
        MLog.info(tag, "onJoinChannelSuccess")
        nobleListEnabled = true
        loadDataFromCache()
        restartOnlineListTimer(100)
    }

    /**
     * Only empties the collections; the online list timer keeps running, and the controller keeps
     * its last seat list until the next build.
     */
    fun onLeaveChannel() {
        MLog.info(tag, "onLeaveChannel")
        clear()
    }

    fun attach(ctrl: ISeatCtrl) {
        MLog.info(tag, "onCreate")
        seatCtrl = ctrl
        nobleListEnabled = true
        // Events are bound before loadDataFromCache, so the subscriptions exist before it may send
        // contribution or noble requests.
        onEventBind()
        loadDataFromCache()
        restartOnlineListTimer(100)
    }

    /**
     * Looks only at the contribution list, so nobles or audience can still fill seats when this
     * returns true.
     */
    fun isSeatListEmpty(): Boolean = contributionNobleList.isEmpty()

    private fun isAudienceUpdateAllowed(event: IAudienceClient_onGetAudienceList_EventArgs): Boolean {
        val allowUpdate: Boolean
        // The audience core posts the top channel as channelSid and the sub channel as topSid.
        val curTopSid: Long = event.channelSid
        val curSubSid: Long = event.getTopSid()
        val audienceInfo = event.getAudienceList()
        val mediaInfo = ChannelApi.Factory.get().getCurrentChannelInfo()
        val topSid = mediaInfo.topSid
        val subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid

        // Requires the event's channel pair to match the current channel, a non-empty list, and
        // fewer than 20 seats filled by contribution and nobles in the last build.
        allowUpdate = curTopSid == topSid && curSubSid == subSid && audienceInfo.isNullOrEmpty().not() && (localContributionAndNobleCount < maxSeatCount)
        MLog.info(tag, "allowUpdateAudienceList size=" + audienceInfo.size + " topSid=" + curTopSid + " subSid=" + curSubSid + " curTopSid=" + topSid + " curSubSid=" + subSid + " localContributionAndNobleCount=" + localContributionAndNobleCount)
        return allowUpdate
    }


    /**
     * Cancelling first replaces any pending run instead of adding a second one, so the runner is
     * queued once per call.
     */
    fun restartOnlineListTimer(checkTime: Long) {
        if (onlineListTimerRunner != null) {
            YYTaskExecutor.cancelTask(onlineListTimerRunner)
            YYTaskExecutor.execute(onlineListTimerRunner, checkTime)
        }
    }

    /**
     * 贡献值榜 - 刷新
     */
    fun onReceiveContributionRankList(event: ContributionListRspEvent) {
        MLog.info(tag, "query==onReceiveContributionRankList siz=" + if (event.rankData == null) null else event.rankData.size)
        // Loading is set to true when the ranking is null or empty, and to false when it has
        // entries.
        val isEmpty = event.rankData == null || event.rankData == null || event.rankData.isEmpty()
        seatCtrl?.setLoading(isEmpty)
        // The top-one nick and noble level go straight to the controller, apart from the seat
        // list.
        event.top1?.let {
            seatCtrl?.updateSeatInfo(it.nick, it.nobleLevel)
        }
        updateContributionList(event.rankData)
        // Uses the default 100 ms delay before rebuilding the seats.
        scheduleSeatUpdate()
    }

    /**
     * Rebuilds the list from scratch and skips the current top mic user. It stops when audience
     * plus noble count passes 20. Example: 15 nobles let the loop add while the list holds at most
     * 5, so it ends with 6 entries.
     */
    private fun updateAudienceList(list: List<AudienceInfo>) {
        audienceNobleList.clear()
        val n = nobleSeatMap.size
        val m = list.size
        var i = 0
        //普通观众
        while (i < m && audienceNobleList.size + n <= maxSeatCount) {
            val audienceInfo = list[i]
            if (audienceInfo.uid != ChannelApi.Factory.get().getCurrentTopMicId()) {
                val nobleInfo = MobileNobleInfo().apply {
                    uid = Uint32(audienceInfo.uid)
                    nickName = audienceInfo.nickName
                    // Avatar and icon index are stored in the extend map as strings under "icon"
                    // and "iconIndex".
                    extend = hashMapOf("icon" to audienceInfo.avatarUrl, "iconIndex" to audienceInfo.iconIndex.toString())
                }
                audienceNobleList.add(nobleInfo)
            }
            i++
        }
        MLog.info(tag, "addUserListInfo size=" + audienceNobleList.size)
    }


    /**
     * Merges into the map instead of replacing it: existing uids are overwritten and new ones
     * appended. An empty response changes nothing and schedules no rebuild.
     */
    fun onNobleSeatInfoRsp(busEventArgs: INobleSeatClient_onNobleSeatInfoRsp_EventArgs) {
        val nobleInfos = busEventArgs.nobleInfos
        MLog.info(tag, "query==onNobleSeatInfoRsp size=" + nobleInfos.size)
        if (!FP.isNullOrEmpty(nobleInfos)) {
            var i = 0
            val m = nobleInfos.size
            while (i < m) {
                val nobleInfo = nobleInfos[i] as MobileNobleInfo
                nobleSeatMap[nobleInfo.uid.toLong()] = nobleInfo
                i++
            }
            scheduleSeatUpdate()
        }
    }

    fun onNobleSeatInfoRemoveRsp(busEventArgs: INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs) {
        val uids = busEventArgs.uids
        MLog.info(tag, "query==onNobleSeatInfoRemoveRsp size=" + uids.size)
        if (!FP.isNullOrEmpty(uids)) {
            //如果是自己被T出贵族席，则直接返回
            if (nobleListEnabled && uids.size == 1) {
                val closeUid = uids[0] as Uint32
                if (closeUid != null && closeUid.toLong() == LoginUtil.getCurrentUid()) {
                    nobleListEnabled = false
                    MLog.info(tag, "onNobleSeatInfoRemoveRsp:nobleList.return")
                    return
                }
            }
            // Keys are removed by the uid's long value, matching how onNobleSeatInfoRsp and
            // loadNobleCache insert them.
            for (uid in uids) {
                nobleSeatMap.remove(uid.toLong())
            }
            MLog.info(tag, "mNobleSeatList size=" + nobleSeatMap.size)
            scheduleSeatUpdate()
        }
    }

    fun onGetAudienceList(busEventArgs: IAudienceClient_onGetAudienceList_EventArgs) {
        val audienceList = busEventArgs.getAudienceList()
        val allowUpdate = isAudienceUpdateAllowed(busEventArgs)
        MLog.info(tag, "query==onGetAudienceList size=" + audienceList.size
                + " allowUpdate=" + allowUpdate
        )
        // A rejected event leaves the audience list and the seat list as they were.
        if (allowUpdate) {
            updateAudienceList(audienceList)
            scheduleSeatUpdate()
        }
    }

    private fun updateContributionList(list: List<ContributionBean>) {
        contributionNobleList.clear()
        val cutList = arrayListOf<ContributionBean>()
        // Keeps only the first 20 ranks. Example: 30 ranks give 20 seat entries, and 7 ranks give
        // 7.
        if (list.size >= maxSeatCount) {
            cutList.addAll(list.subList(0, maxSeatCount))
        } else {
            cutList.addAll(list)
        }
        for (bean in cutList) {
            val nobleInfo = MobileNobleInfo().apply {
                nickName = bean.nick
                uid = Uint32(bean.uid)
                // Writes into the new instance's extend map: the value goes under both
                // contributionValueKey and "ctbValue", and the avatar under "icon".
                extend.also {
                    it[contributionValueKey] = bean.contributionValue.toString()
                    it["icon"] = bean.headUrl
                    it["ctbValue"] = bean.contributionValue.toString()
                }
            }
            contributionNobleList.add(nobleInfo)
        }
        MLog.info(tag,
                "addContributionList size=" + contributionNobleList.size)
    }

    //当频道切换和当前页面销毁时，需要清理
    fun clear() {
        // Leaves localContributionAndNobleCount and the controller's displayed list as they are;
        // they change only at the next buildSeatList.
        audienceNobleList.clear()
        nobleSeatMap.clear()
        contributionNobleList.clear()
    }

    override fun onEventBind() {
        // The binder is created once and reused, so binding again after unbinding goes through the
        // same instance.
        if (eventBinder == null) {
            eventBinder = `NobleDataCenter$$EventBinder`()
        }
        (eventBinder as `NobleDataCenter$$EventBinder`).bindEvent(this)
    }

    override fun onEventUnBind() {
        if (eventBinder != null) {
            (eventBinder as `NobleDataCenter$$EventBinder`).unBindEvent()
        }
    }
}
