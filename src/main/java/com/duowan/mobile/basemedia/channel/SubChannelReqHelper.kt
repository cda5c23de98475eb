/*
 * Fetches the sub-channel list of a top channel and hands it to
 * ChannelProcessor.INSTANCE.onSubChannelInfoChange, choosing a single request or a paged one from
 * a pulled config. In the paged path, page 1 is requested under a new requestContext. Each
 * FetchPageSubChInfoEventArgs page that matches that context and the current topSid is appended to
 * subChannelList under its lock. Further pages are requested until the final one, whose
 * accumulated copy is delivered as a SubChInfoChangeEventArgs. Every request restarts one shared
 * 10-second timer; if it fires, ReqSubListTimeoutEvent is posted and the collected pages and
 * context are cleared.
 */
package com.duowan.mobile.basemedia.channel

import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.duowan.mobile.basemedia.api.event.ReqSubListTimeoutEvent
import com.duowan.mobile.basemedia.channel.subchannel.SubChnListConfigData
import com.example.configcenter.Publess
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.bizmodel.live.ChannelStructInfo
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol
import com.yy.mobile.sdkwrapper.valrelin.event.FetchPageSubChInfoEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SubChInfoChangeEventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 *  专门管理子频道列表请求
 */
object SubChannelReqHelper : EventCompat {
    private const val TAG = "SubChannelReqHelper"

    private const val TIMEOUT_MS = 10_000L
    /**
     * Holds the only pending timeout; each start disposes the previous one, so at most one timer
     * from this object is active.
     */
    private var timeoutDisposable: Disposable? = null

    /**
     * 用于存放查询到的某一个频道的子频道，因为分页的关系。
     * 注意是否有并发问题。
     */
    private val subChannelList: MutableList<ChannelStructInfo> = mutableListOf()

    /**
     * 每次获取列表时分配一个上下文，每一页数据携带这个上下文，在更新时，需要判断这个上下文一致才能更新。
     * 解决由于网络问题，同一个频道的子频道查询乱序，获取到不正确的子频道列表。
     */
    @Volatile
    private var requestContext: String = ""

    private var eventBinder: EventBinder<SubChannelReqHelper>? = null

    /**
     * The answer to this request arrives as SubChInfoChangeEventArgs, whose receiver stops the
     * timer.
     */
    private fun requestSubListNotPage(topSid: Long) {
        MLog.info(TAG, "requestSubListNotPage: topSid=$topSid")
        LiveProtocol.Factory.getInstance().requestChannelInfo(topSid)
        startRequestTimeout()
    }

    private fun startRequestTimeout() {
        MLog.info(TAG, "startRequestTimeout")
        RxUtils.dispose(timeoutDisposable)
        // Fires once after TIMEOUT_MS on the RxJava computation scheduler unless disposed first by
        // stopRequestTimeout or a later start.
        timeoutDisposable = Flowable.timer(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    //收到超时，结束分页请求
                    MLog.info(TAG, "post ReqSubListTimeoutEvent.")
                    RxBus.getDefault().post(ReqSubListTimeoutEvent())
                    resetTmpData()
                }, RxUtils.errorConsumer(TAG))
    }

    private fun stopRequestTimeout() {
        MLog.info(TAG, "stopRequestTimeout")
        RxUtils.dispose(timeoutDisposable)
    }

    private fun requestPageSubList(topSid: Long) {
        //请求当前页
        synchronized(subChannelList) {
            // The new context is set and the list cleared inside the lock the page receiver uses,
            // so a page check never sees the new context alongside stale pages.
            requestContext = System.currentTimeMillis().toString()
            MLog.info(TAG, "requestPageSubList: topSid=$topSid ,requestContext=$requestContext")
            //加锁
            subChannelList.clear()
        }
        // The context is sent under "reqCtx" and comes back in the page's extras, where the
        // receiver compares it with requestContext.
        val extras = hashMapOf("reqCtx" to requestContext, "srcBiz" to AppidPlatform.getPrimaryAppId())
        LiveProtocol.Factory.getInstance().requestPageSubChannelInfo(topSid, 1, extras)
        startRequestTimeout()
    }

    /**
     * The choice is made per call after the config pull completes: userNewInterface equal to 1
     * selects paging, and any other value or a failed pull uses the single request.
     */
    fun requestSubList(topSid: Long) {
        MLog.info(TAG, "requestSubList: topSid=$topSid")
        //检测是否需要分页
        Publess.of(SubChnListConfigData::class.java).pull().subscribe(Consumer {
            MLog.info(TAG, "SubChnListConfigData=$it")
            if (it.userNewInterface == 1) {
                requestPageSubList(topSid)
            } else {
                requestSubListNotPage(topSid)
            }
        }, Consumer { e ->
            RxUtils.errorConsumer(TAG, "pull SubChnListConfigData error!").accept(e)
            //配置中心失败了也降级到老接口
            requestSubListNotPage(topSid)
        })
    }

    /**
     * Requests page args.pageSize + 1 under the same context; for example, after page 2 arrives,
     * page 3 is requested and the timer restarts.
     */
    private fun requestNextPage(args: FetchPageSubChInfoEventArgs) {
        MLog.info(TAG, "requestNextPage: page=${args.pageSize}")
        val extras = hashMapOf("reqCtx" to requestContext, "srcBiz" to AppidPlatform.getPrimaryAppId())
        LiveProtocol.Factory.getInstance().requestPageSubChannelInfo(args.topSid, args.pageSize + 1, extras)
        startRequestTimeout()
    }

    /**
     * Clearing the context under the lock makes pages still in flight from the abandoned request
     * fail the context check.
     */
    private fun resetTmpData() {
        MLog.info(TAG, "resetTmpData")
        synchronized(subChannelList) {
            requestContext = ""
            subChannelList.clear()
        }
    }

    fun registerEventReceivers() {
        //接收子频道列表变化
        LiveRoomRxBus.getBus().register(SubChInfoChangeEventArgs::class.java).observeOn(Schedulers.io()).subscribe(Consumer {
            MLog.info(TAG, "receive SubChInfoChangeEventArgs form ycloud.")
            // Any SubChInfoChangeEventArgs from this bus stops the timer before being forwarded.
            stopRequestTimeout()
            ChannelProcessor.INSTANCE.onSubChannelInfoChange(it)
        }, RxUtils.errorConsumer("receive SubChInfoChangeEventArgs error, see error below"))

        //接收分页回调
        LiveRoomRxBus.getBus().register(FetchPageSubChInfoEventArgs::class.java).observeOn(Schedulers.io()).subscribe(Consumer consumer@{ args ->
            //判断上下文和当前频道，如果这两个不对，忽略这个回调
            val extras = args.extras
            val reqContext = extras?.get("reqCtx")
            // With no current channel this is 0, so pages for any nonzero topSid are ignored.
            val currentTopSid = ChannelProcessor.INSTANCE.getCurrentChannelInfo()?.topSid ?: 0L
            MLog.info(TAG, "receive SubChInfoChangeEventArgs:isLast=${args.pageIndex},reqCtx=$reqContext,topSid=${args.topSid},page=${args.pageSize},size=${args.subChannelInfos?.size}")
            MLog.info(TAG, "currentTopSid=$currentTopSid,requestContext=$requestContext")
            val pageList = synchronized(subChannelList) {
                // Stale pages return before stopRequestTimeout, so they cannot cancel the timeout
                // of the live request.
                if (reqContext != requestContext || args.topSid != currentTopSid) {
                    MLog.error(TAG, "some condition id not valid,ignore this callback.")
                    return@consumer
                }
                //停止请求计时
                stopRequestTimeout()
                //把页数据加到数组里
                subChannelList.addAll(args.subChannelInfos!!)
                // The copy is taken inside the lock, so a later reset or page does not change the
                // delivered list.
                subChannelList.toMutableList()
            }
            // A pageIndex of 1 ends paging and delivers all pages collected so far; any other
            // value requests the next page outside the lock.
            if (args.pageIndex == 1) {
                //当返回为最后一页时，该事件的sid为该频道的topSid
                val alteredEvent = SubChInfoChangeEventArgs(args.topSid, args.aSid, args.context, pageList)
                ChannelProcessor.INSTANCE.onSubChannelInfoChange(alteredEvent)
            } else {
                //自动分页请求
                requestNextPage(args)
            }
        }, RxUtils.errorConsumer("receive FetchPageSubChInfoEventArgs error,see error below"))
    }

    /**
     * Runs on first access to the object, so binding and receiver registration precede the first
     * request.
     */
    init {
        onEventBind()
        registerEventReceivers()
    }

    /**
     * Cancels the timer and drops the collected pages and context, so late pages for the left
     * channel are ignored.
     */
    fun leaveChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveChannel")
        stopRequestTimeout()
        resetTmpData()
    }

    /**
     * Reuses one binder, whose bindEvent subscribes only on its first call.
     */
    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = SubChannelReqHelperEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
