/*
 * Keeps the client subscribed to the user groups that a QueryUserGroupsReq returns for the current
 * channel's template id, under the service app id. Channel events from
 * FullServiceBroadcastCoreImplEventBinder reset the state through disposeRequest and then start a
 * query. On join the query runs at once; after a template id change it runs after a random delay,
 * whose upper bound may come from the pulled FullServiceBroadcastData config. A
 * PReSubscribeUserGroupNotify message also schedules a delayed re-query. Each response is diffed
 * against userGroupIds, so only added groups are subscribed and only dropped groups are
 * unsubscribed. All of this works only if disposeRequest runs before a new cycle starts, so that
 * old groups and pending work are released first.
 */
package com.garvato.core.broadcast

import android.text.TextUtils
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent
import com.example.configcenter.Publess
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.garvato.core.AbstractBaseCore
import com.garvato.core.MobileServers
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelState
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class FullServiceBroadcastCoreImpl : AbstractBaseCore(), IFullServiceBroadcastCore {
    companion object {
        const val TAG = "FullServiceBroadcastCoreImpl"
    }

    /**
     * At most one delayed query is pending; scheduleQueryUserGroups and disposeRequest cancel it
     * before replacing or dropping it.
     */
    private var queryRunnable: QueryUserGroupsRunnable? = null
    /**
     * Template id of the current cycle, set on join and when a query is scheduled.
     * isTemplateIdChanged compares against it, so repeated channel info updates with the same id
     * do not restart the cycle.
     */
    private var templateId: String? = null
    private var queryDisposable: Disposable? = null
    private var eventBinder: EventBinder<FullServiceBroadcastCoreImpl>? = null
    /**
     * Lower bound, in seconds, of the random query delay: 5 after a server notify, 0 after a
     * template change.
     */
    private var minDelay = 0
    /**
     * Groups currently subscribed, used as the baseline for the next response's diff; only the
     * main-thread response handler and disposeRequest change it.
     */
    private val userGroupIds = ArrayList<Long>()
    @Volatile
    private var retryCount = 3

    init {
        FullServiceBroadcastProtocol.registerProtos()
        onEventBind()
        // Binds this core to the protocol max type so that onProtocolSuccess receives these
        // messages.
        ProtosMapper.bindCore(FullServiceBroadcastProtocol.MsgMaxType.type.toLong(), this)
    }

    private fun toLongList(rawList: List<Uint64?>): List<Long> = rawList.map { it!!.toLong() }.toList().apply {
        MLog.info(TAG, "[tmk][convertGroupIdToLong] groupIds = $this")
    }

    /**
     * Ends the current cycle: it cancels the pending delayed query, disposes any in-flight
     * request, unsubscribes every held group and restores the retry budget.
     */
    private fun disposeRequest() {
        MLog.info(TAG, "[tmk][disposeRequest]")
        queryRunnable?.let {
            YYTaskExecutor.cancelIdleTask(it)
            queryRunnable = null
        }

        queryDisposable?.let {
            MLog.info(TAG, "[tmk][disposeRequest] dispose previously")
            RxUtils.dispose(queryDisposable)
            queryDisposable = null
        }
        // Groups are unsubscribed before the list is cleared; if they were cleared first, the
        // later diff would never send the unsubscribe for them.
        if (userGroupIds.isNotEmpty()) {
            unSubscribeEntertainmentGroups(userGroupIds)
            userGroupIds.clear()
        }
        retryCount = 3
    }

    private fun subscribeEntertainmentGroups(userGroupIds: List<Long>) {
        val appIds = intArrayOf(MobileServers.serviceApp.appId)
        MLog.info(TAG, "[tmk][subScribeEntertainmentGroupAndAppId] appid = ${appIds[0]} userGroupIds = $userGroupIds")
        // Subscribe and unsubscribe pass the same first argument and the single service app id, so
        // an unsubscribe undoes a matching subscribe.
        ServiceProtocol.Factory.getInstance().subScribeGroupAndAppId(4, userGroupIds, appIds)
    }

    private fun unSubscribeEntertainmentGroups(userGroupIds: List<Long>) {
        val appIds = intArrayOf(MobileServers.serviceApp.appId)
        MLog.info(TAG, "[tmk][unSubScribeEntertainmentGroupAndAppId] appid = ${appIds[0]} userGroupIds = $userGroupIds")
        ServiceProtocol.Factory.getInstance().unSubScribeGroupAndAppId(4, userGroupIds, appIds)
    }

    /**
     * Only resets state; no new query starts until a later join or a template change.
     */
    fun onChannelTuoRenChanged(busEventArgs: IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
        MLog.info(TAG, "[tmk][onChannelTuoRenChanged]")
        disposeRequest()
        templateId = null
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        templateId = ChannelApi.Factory.get().templateId
        MLog.info(TAG, "[tmk][onJoinChannelSuccess] templateId = $templateId")
        disposeRequest()
        // Passes joinChannel = true, so shouldForbidQuery can block this query.
        notifyBroadcast(true, templateId.orEmpty())
    }

    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs) {
        val protocol = busEventArgs.getProtocol()
        // Acts only on messages matching the bound max type and the third min type that are also
        // PReSubscribeUserGroupNotify.
        if ((protocol != null && protocol.maxType == FullServiceBroadcastProtocol.MsgMaxType.type
                        && protocol.minType == FullServiceBroadcastProtocol.MsgMinType.thirdType)) {
            if (protocol is FullServiceBroadcastProtocol.PReSubscribeUserGroupNotify) {
                MLog.info(TAG, "onProtocolSuccess broadcast = $protocol")
                // With minDelay 5 and the config's delayInterval of 30, the re-query lands 5 to 30
                // seconds later.
                minDelay = 5
                pullDelayInterval(ChannelApi.Factory.get().templateId)
            }
        }
    }

    override fun notifyBroadcast(joinChannel: Boolean, templateId: String) {
        MLog.info(TAG, "[tmk][queryUserGroups] joinChannel = $joinChannel templateId = $templateId")
        if (shouldForbidQuery(joinChannel, templateId)) {
            MLog.info(TAG, "forbid query user groups")
            return
        }
        val req = FullServiceBroadcastProtocol.QueryUserGroupsReq().apply {
            // The string template id is parsed to a long and sent as Uint32.
            this.templateId = Uint32(StringUtils.safeParseLong(templateId))
        }

        // Only one request is in flight; a newer query replaces the older one's subscription.
        if (queryDisposable != null) {
            MLog.info(TAG, "[tmk][queryUserGroups] dispose previously")
            RxUtils.dispose(queryDisposable)
            queryDisposable = null
        }
        queryDisposable = sendEntRequest(FullServiceBroadcastProtocol.QueryUserGroupsRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "[tmk][QueryUserGroupsReq] rsp = $it mUserGroupIds = $userGroupIds")
                    val groupIds: List<Long> = toLongList(it.userGroups)
                    // The first response of a cycle subscribes to every returned group.
                    if (userGroupIds.isEmpty()) {
                        userGroupIds.addAll(groupIds)
                        subscribeEntertainmentGroups(userGroupIds)
                    } else {
                        // Only the difference to the previous groups is (un)subscribed
                        val remove = userGroupIds - groupIds
                        // For example, held [1,2,3] and returned [2,4] give remove [1,3] and add
                        // [4], and the list becomes [2,4].
                        val add = groupIds - userGroupIds
                        MLog.info(TAG, "[tmk][QueryUserGroupsReq] remove = $remove add = $add")
                        userGroupIds.clear()
                        userGroupIds.addAll(groupIds)
                        subscribeEntertainmentGroups(add)
                        unSubscribeEntertainmentGroups(remove)
                    }
                }, Consumer {
                    if (retryCount > 0) {
                        MLog.info(TAG, "[tmk][retry] templateId = $templateId")
                        // Retries pass joinChannel = false, so the forbid check is skipped for
                        // them.
                        notifyBroadcast(false, templateId)
                        retryCount--
                    } else {
                        MLog.error(TAG, "[tmk][QueryUserGroupsReq] throwable = $it")
                    }
                })
    }

    fun onUpdateCurrentChannelInfo(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        // Channel info updates outside the In_Channel state are ignored.
        if (ChannelApi.Factory.get().channelState != ChannelState.In_Channel) {
            MLog.info(TAG, "[tmk][updateCurrentChannelInfo] not inChannel")
            return
        }
        val oldInfo = busEventArgs.oldInfo
        val newInfo = busEventArgs.channelInfo
        if (isTemplateIdChanged(oldInfo, newInfo)) {
            disposeRequest()
            MLog.info(TAG, "[tmk][updateCurrentChannelInfo] template id ${busEventArgs.channelInfo.templateid}")
            if (!TextUtils.isEmpty(busEventArgs.channelInfo.templateid)) {
                // If the old info had NULL_TYPE, the range is 0..0, so the query is posted with no
                // delay. Otherwise the config is pulled first and the delay is drawn from 0 to
                // delayInterval.
                if (busEventArgs.oldInfo.channelType == ChannelInfo.ChannelType.NULL_TYPE) {
                    minDelay = 0
                    scheduleQueryUserGroups(minDelay, busEventArgs.channelInfo.templateid)
                } else {
                    minDelay = 0
                    pullDelayInterval(busEventArgs.channelInfo.templateid)
                }
            }
        } else {
            MLog.info(TAG, "[tmk][updateCurrentChannelInfo] template id not change")
        }
    }

    // Queries the user groups after a random delay of minDelay..maxDelay seconds
    private fun scheduleQueryUserGroups(maxDelay: Int, templateId: String?) {
        // The range is inclusive: minDelay 5 and maxDelay 30 give a whole number from 5 to 30,
        // which is then multiplied by 1000 to get milliseconds.
        val delay = (minDelay..maxDelay).random()
        // Stored before the query runs so that isTemplateIdChanged already sees the new id.
        this.templateId = templateId
        MLog.info(TAG, "[tmk][updateCurrentChannelInfo] delay = $delay templateid = ${this.templateId}")
        queryRunnable?.let {
            YYTaskExecutor.cancelIdleTask(it)
            queryRunnable = null
        }
        queryRunnable = QueryUserGroupsRunnable(templateId)
        YYTaskExecutor.postToMainThreadDelayed(queryRunnable, delay * 1000L)
    }

    private fun pullDelayInterval(templateId: String?) {
        Publess.of(FullServiceBroadcastData::class.java).pull()
                .subscribe(Consumer {
                    // A null config item falls back to 30 seconds; a failed pull also uses 30, and
                    // an empty template id schedules nothing in either case.
                    val delayInterval = it?.delayInterval ?: 30
                    MLog.info(TAG, "delayInterval ==$delayInterval")
                    if (!TextUtils.isEmpty(templateId)) {
                        scheduleQueryUserGroups(delayInterval, templateId)
                    }
                }, Consumer {
                    if (!TextUtils.isEmpty(templateId)) {
                        scheduleQueryUserGroups(30, templateId)
                    }
                })
    }

    // On joining a channel, no query is made for an empty template id or template id "3"
    private fun shouldForbidQuery(joinChannel: Boolean, templateId: String?): Boolean =
            joinChannel && (TextUtils.isEmpty(templateId) || FP.equalsNullSafe("3", templateId))

    private fun isTemplateIdChanged(oldInfo: ChannelInfo, newInfo: ChannelInfo): Boolean {
        MLog.info(TAG, "[tmk][isTemplateIdChange] old templateId = ${oldInfo.templateid} current templateId = ${newInfo.templateid} mTemplateId = $templateId old channelType = ${oldInfo.channelType} current channelType = ${newInfo.channelType} ")
        // True when the new id differs from the old one, or the old info had NULL_TYPE, and the
        // new id is not already the stored id. For example, old "10" and new "12" with stored "10"
        // give true; with stored "12" they give false.
        return (!FP.equalsNullSafe(newInfo.templateid, oldInfo.templateid) || oldInfo.channelType == ChannelInfo.ChannelType.NULL_TYPE)
                && !FP.equalsNullSafe(templateId, newInfo.templateid)
    }

    /**
     * Same reset as the TuoRen change: pending work is dropped, groups are unsubscribed and the
     * stored template id is forgotten.
     */
    fun onReadyLeaveChannel(busEventArgs: ReadyLeaveChannelEvent) {
        MLog.info(TAG, "[tmk][readyLeaveChannel]")
        disposeRequest()
        templateId = null
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across rebinds.
        if (eventBinder == null) {
            eventBinder = FullServiceBroadcastCoreImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Holds the template id from scheduling time, not the field's later value. It queries with
     * joinChannel = false and turns a null id into an empty string.
     */
    inner class QueryUserGroupsRunnable constructor(private val runnableTemplateId: String?) : Runnable {
        override fun run() {
            MLog.info(TAG, "[tmk][QueryUserGroupsRunnable] runnableTemplateId = $runnableTemplateId")
            notifyBroadcast(false, runnableTemplateId.orEmpty())
        }
    }
}
