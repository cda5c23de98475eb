/*
 * Shows a rotating strip of activity web views in a corner container and decides which activity
 * notices reach the screen. Notice events enter through handleActInfo/onAddActInfo or
 * onNoticeInfo, are turned into LeftTopActWebInfo objects, and are added to, updated in or removed
 * from actWebViews, which stays sorted and is indexed by currentIndex. onNoticeInfo can build
 * hidden web views ahead of time in cacheWebViews, and createWebView takes them from there. Only
 * one group priority is displayed at a time, and closed groups can be replayed from rawInfoGroups.
 * A main-thread interval timer cycles the visible view, and leaving the channel or onDestroy tears
 * all of this state down.
 */
package com.yy.live.module.leftTopWebView

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.entlive.events.PComTopLeftCornerNoticeInfo
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.android.sniper.api.event.EventProxy
import com.yy.hiidostatis.defs.obj.Property
import com.yy.live.module.leftTopWebView.event.ILeftTopActWeb_ChangeVisible_EventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.base.utils.UrlUtils
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.httpsparser.HttpsParser
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ProtocolFilterUtils
import com.garvato.core.channel.revenue.IChannelRevenueCore
import com.garvato.core.channel.revenue.LeftTopActWebOnAddActInfoEventArgs
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * A RelativeLayout that owns the act web views and subscribes to the leave-channel bus event as
 * soon as it is constructed, through the init block.
 */
open class LeftTopActWebItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), EventCompat {

    var TAG: String = "LeftTopActWebItem"

    /**
     * Sizes are stored in pixels: dp values times the density of the app context resources, or of
     * the system resources when no app context is available. At density 3, this default width is
     * 132 px.
     */
    private val defaultWidth =
        (44 * (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density).toInt()
    /**
     * Default height, 40 dp. parseWebRect uses it when the URL does not give a usable size.
     */
    private val defaultHeight =
        (40 * (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density).toInt()
    /**
     * Upper bound for the height parsed from a URL, 60 dp (180 px at density 3). The width bound
     * is defaultWidth.
     */
    private val maxHeight =
        (60 * (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density).toInt()

    /**
     * Views currently in rotation. The list is kept sorted by sortWebViews, and currentIndex
     * points into it. Every view here must be destroyed with onDestroy when it is dropped.
     */
    private val actWebViews = ArrayList<IActWebView>()
    /**
     * Views built ahead of time by onNoticeInfo, keyed by act id and kept hidden. createWebView
     * reuses an entry, and addActWebByActInfo removes it from the cache once it moves into
     * actWebViews.
     */
    private val cacheWebViews = HashMap<Int, IActWebView>()

    /**
     * Last notice for each open activity, grouped by group priority. It lets the highest remaining
     * group be shown again after the displayed group has emptied out.
     */
    private val rawInfoGroups = mutableMapOf<Int, MutableList<LeftTopActRawInfo>>()

    /**
     * Only chooses the delay used in onCreate: 2500 ms when true, 5000 ms otherwise.
     */
    var mIsLive = true

    /**
     * Rotation period in ms. doShowActWeb sets it to showDuration seconds, or back to 5000 when
     * the duration is 0.
     */
    private var autoLoopInterval: Long = 5000L
    private var isAutoLoop = true

    /**
     * All posts go to the main looper. onDestroy and onLeaveCurrentChannel wipe every pending
     * callback on this handler.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Holds at most the single auto-loop subscription, because startAutoLoop clears the container
     * before it adds a new one.
     */
    private val disposables = CompositeDisposable()

    var rootViewId = R.id.rl_root_webcontainer_f

    var mRoot: View? = null

    /**
     * Reports the first page as shown. addActWebByActInfo reposts it 500 ms after each successful
     * add, so a burst of adds produces one report.
     */
    private val showFirstPageRunnable = Runnable {
        putShowPageHiido(0)
    }

    private var eventBinder: EventBinder<LeftTopActWebItem>? = null
    private var mContext: Context? = null
    var mFm: FragmentManager? = null

    private var currentIndex: Int = 0
    private var isHidden: Boolean = false
    /**
     * Group priority of the activities now in actWebViews. 0 means no group is fixed yet, so the
     * next notice of any group is accepted.
     */
    private var groupPriority: Int = 0

    private var isLiveShown: Boolean = false
    var hasShowAnimate = false

    /**
     * Inflates the layout into this view and hides it until at least one act view exists. It also
     * binds bus events right away.
     */
    init {
        mRoot = LayoutInflater.from(context).inflate(R.layout.item_city_new_star_f, this)
        mRoot?.visibility = View.GONE
        onEventBind()
    }

    /**
     * Creates the binder lazily and reuses it. Repeat calls are harmless because bindEvent
     * registers only when its flag flips from false to true.
     */
    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = EventBinderImpl()
        }
        (eventBinder as EventBinderImpl).bindEvent(this)
    }

    override fun onEventUnBind() {
        if (eventBinder != null) {
            (eventBinder as EventBinderImpl).unBindEvent()
        }
    }

    /**
     * Bridges RxBus to this view. Only the leave-channel event is registered, and it is forwarded
     * to onLeaveCurrentChannel while the binder is active.
     */
    private inner class EventBinderImpl : EventProxy<LeftTopActWebItem>() {
        override fun bindEvent(target: LeftTopActWebItem) {
            // The compareAndSet keeps a second bindEvent, for example from onCreate after init,
            // from adding a duplicate subscription.
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(
                    RxBus.getDefault().register(
                        IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true
                    )
                        .subscribe(mProjectConsumer)
                )
            }
        }

        override fun projectEventConsume(event: Any?) {
            if (this.invoke.get()) {
                when (event) {
                    is IChannelLinkClient_leaveCurrentChannel_EventArgs -> {
                        // An exception thrown by the handler is reported through
                        // BusEventErrorHandler instead of propagating into the bus subscription.
                        try {
                            this.target.onLeaveCurrentChannel(event)
                        } catch (e: Throwable) {
                            BusEventErrorHandler.reportError(
                                this.target, "leaveCurrentChannel",
                                event, e
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Destroys and drops every view in rotation. Cached views are not touched here.
     */
    private fun clearActWebViews() {
        this.actWebViews.forEach {
            it.onDestroy()
        }
        this.actWebViews.clear()
        hasShowAnimate = false
    }

    /**
     * Orders the views by height, largest first, and then by priority, highest first. For example,
     * heights 2 and 1 put the height-2 view first whatever the priorities are, and equal heights
     * with priorities 3 and 7 put the 7 first.
     */
    private fun sortWebViews() {
        this.actWebViews.sortWith { v1, v2 ->
            if (v1.height != v2.height) {
                v2.height - v1.height
            } else {
                v2.priority - v1.priority
            }
        }
        this.actWebViews.forEachIndexed { index, v ->
            MLog.info(TAG, "$index, ${v.getAnimationUrl()}")
        }
    }

    /**
     * Restarts rotation from scratch. The old timer is always cancelled, but a new one starts only
     * with two or more views, auto-switch enabled and a positive interval. A negative showDuration
     * therefore stops rotation.
     */
    private fun startAutoLoop() {
        clearDisposables()
        MLog.info(
            TAG,
            "startLoop, isAutoLoop:${isAutoLoop}, autoLoopInterval:$autoLoopInterval, size:${actWebViews.size}"
        )
        if ((actWebViews.size >= 2) && isAutoLoop && autoLoopInterval > 0) {
            // interval emits on the main thread after one full period and then once every period.
            // With the default 5000 ms, the first switch comes 5 s after the loop starts.
            disposables.add(
                Observable.interval(
                    autoLoopInterval, autoLoopInterval,
                    TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()
                ).onTerminateDetach()
                    .subscribe({
                        // Wraps around the list: with 3 views the index goes 0, 1, 2, 0, and each
                        // step is shown and reported.
                        if (currentIndex < (actWebViews.size - 1)) {
                            currentIndex++
                        } else {
                            currentIndex = 0
                        }
                        showCurrentWebView()
                        putShowPageHiido(currentIndex)
                    }, { t -> MLog.error(TAG, "updateViewLoop error:$t") })
            )
        }
    }

    private fun refreshVisibility() {
        updateVisibility(false)
    }

    /**
     * Makes exactly the view at currentIndex visible and hides the rest. When the shown act id
     * differs from the last one, onIdChanged is called first and then currentActId is updated. An
     * index outside the list leaves every view hidden.
     */
    private fun showCurrentWebView() {
        this.actWebViews.forEachIndexed { index, actWebView ->
            if (this.currentIndex == index) {
                actWebView.setVisible(true)
                if (actWebView.id != currentActId) {
                    MLog.info(TAG, " $currentActId change to ${actWebView.id}")
                    onIdChanged(actWebView.id.toString())
                    currentActId = actWebView.id
                }
            } else {
                actWebView.setVisible(false)
            }
        }
    }

    /**
     * Returns false when there is no root view.
     */
    fun isRootVisible(): Boolean {
        var isVisible = false
        mRoot?.let {
            isVisible = it.visibility == View.VISIBLE
        }
        return isVisible
    }

    /**
     * 清除轮询和定时器任务
     */
    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Full teardown: stops the timer, unbinds events, drops the fragment manager, resets flags to
     * their starting values, and destroys both rotating and cached views.
     */
    fun onDestroy() {
        MLog.debug(TAG, "onDestroy")
        clearDisposables()
        onEventUnBind()

        mFm = null

        currentIndex = 0
        isHidden = false
        mIsLive = true
        isAutoLoop = true
        groupPriority = 0

        rawInfoGroups.clear()
        clearActWebViews()
        cacheWebViews.values.forEach { it.onDestroy() }
        cacheWebViews.clear()
        hasShowAnimate = false

        mHandler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacks(showFirstPageRunnable)
    }

    /**
     * Stores the context and fragment manager without inflating anything. Without mFm, newly
     * created web views are not shown in a fragment.
     */
    fun attachOnly(context: FragmentActivity, fm: FragmentManager) {
        mContext = context
        mFm = fm
    }

    /**
     * Inflates a second copy of the layout into parent and makes it mRoot, so later visibility
     * changes act on that copy. After 2500 or 5000 ms it tells the revenue core that the act bar
     * is open, unless a teardown clears the handler before then.
     */
    fun onCreate(context: FragmentActivity, fm: FragmentManager, parent: RelativeLayout) {
        MLog.info(TAG, "onCreate")
        mContext = context
        mFm = fm
        mRoot =
            LayoutInflater.from(context).inflate(R.layout.item_city_new_star_f, parent, false)
        mRoot?.visibility = View.GONE
        parent.addView(mRoot)
        onEventBind()
        mHandler.postDelayed({
            CoreFactory.getCore(IChannelRevenueCore::class.java)?.setActBarOpen(true)
        }, if (mIsLive) 2500L else 5000L)

    }

    /**
     * Entry point that subclasses can override. The base version passes a top height of 0.
     */
    open fun updateVisibility(isUserAction: Boolean) {
        updateContainerVisibility(isUserAction, 0)
    }

    /**
     * The root is VISIBLE only when not hidden and at least one view is in rotation, and GONE
     * otherwise. A visibility event is posted only for user actions that actually changed the
     * state, and it carries topPortraitHeight.
     */
    fun updateContainerVisibility(isUserAction: Boolean, topPortraitHeight: Int) {
        MLog.info(TAG, "updateContainerVisibility: isHidden:${isHidden}")
        mRoot?.let {
            val oldVisibility = it.visibility
            (!isHidden && actWebViews.size > 0).blockIfTrue {
                it.visibility = View.VISIBLE
                it
            } ?: run {
                it.visibility = View.GONE
            }
            if (isUserAction) {
                if (oldVisibility != it.visibility) {
                    RxBus.getDefault().post(
                        ILeftTopActWeb_ChangeVisible_EventArgs(
                            topPortraitHeight,
                            it.visibility
                        )
                    )
                }
            }
        }
    }

    fun onAddActInfo(eventArgs: LeftTopActWebOnAddActInfoEventArgs) {
        handleActInfo(eventArgs, false)
    }

    /**
     * Main handler for an act notice. Filtered notices are only logged. Accepted notices always go
     * through doShowActWeb first, and then the raw-info bookkeeping runs according to whether the
     * activity is open.
     */
    fun handleActInfo(eventArgs: LeftTopActWebOnAddActInfoEventArgs, showNow: Boolean) {
        val info = eventArgs.info
        MLog.info(TAG, "onAddActInfo: $info")
        val actName = info.data["tag_ActName"] ?: ""
        val actBar2Url = info.urlMap?.get("actBar2Url")
        val newActUrl = info.urlMap?.get("newActUrl")
        // Here actBar2Url wins whenever it is non-null, even when empty. The value is only used
        // for the log line in the filtered branch.
        val actUrl = if (info.urlMap != null && actBar2Url != null) {
            actBar2Url
        } else if (info.urlMap != null && newActUrl != null) {
            newActUrl
        } else {
            ""
        }
        val groupPriority = info.intInfo?.get(groupPriorityKey)?.toInt() ?: 0
        val isActOpen = info.isActOpen.toInt()
        // The notice passes only if isInterceptByAnchorType allows it and shouldInterceptProtocol
        // does not reject it.
        if (isActInfoValid(info.data)) {
            doShowActWeb(info)
            if (isActOpen == 1) {
                addOrUpdateRawInfo(groupPriority, actName, info)
                MLog.info(TAG, "showNow $showNow")
                // Jumps to the view whose animation URL equals the act name and restarts the timer
                // so the full period starts from there. The loop does not stop at a match, so when
                // several views match, the last one stays selected.
                if (showNow) {
                    run {
                        actWebViews.forEachIndexed { i, view ->
                            if (view.getAnimationUrl() == actName) {
                                MLog.info(TAG, "showNow index = $i")
                                currentIndex = i
                                showCurrentWebView()
                                putShowPageHiido(currentIndex)
                                startAutoLoop()
                            }
                        }
                    }
                }
            } else {
                // When an activity closes and nothing remains in rotation, the highest stored
                // group is replayed. For example, groups {5, 2} with the 5 list empty leave only
                // {2}, and its notices are passed to doShowActWeb again. By then
                // removeActWebByActId has reset groupPriority to 0 when the list emptied, so the
                // replay is accepted.
                removeActRawInfo(actName)
                if (actWebViews.isEmpty() && rawInfoGroups.isNotEmpty()) {
                    val groupPriorities = rawInfoGroups.keys.toMutableList()
                    groupPriorities.sortDescending()
                    val willShowGroupPriority = groupPriorities[0]
                    MLog.info(TAG, "will show groupPriority:$willShowGroupPriority")
                    rawInfoGroups[willShowGroupPriority]?.let { list ->
                        list.forEach {
                            it.noticeInfo?.let { noticeInfo ->
                                doShowActWeb(noticeInfo)
                            }
                        }
                    }
                }
            }

        } else {
            MLog.info(
                TAG, "actInfo filter name:$actName, url:$actUrl，" +
                        " mData:${info.data}"
            )
        }
    }

    /**
     * Upserts by act name inside the group's list, creating the list when needed. A repeated name
     * replaces the stored notice instead of adding a duplicate.
     */
    private fun addOrUpdateRawInfo(
        priority: Int,
        actName: String,
        event: PComTopLeftCornerNoticeInfo
    ) {
        MLog.info(TAG, "addOrUpdateRawInfo: group:$priority, name:$actName, event:$event")
        rawInfoGroups.getOrPut(priority) { mutableListOf() }.apply {
            find { it.actId == actName }?.let {
                it.noticeInfo = event
            } ?: run {
                val rawInfo = LeftTopActRawInfo(actName)
                rawInfo.noticeInfo = event
                add(rawInfo)
            }
        }
    }

    /**
     * Removes the first entry with this name across all groups and stops there. A group whose list
     * becomes empty is removed through the iterator, so the map is never modified outside the
     * iterator during the loop.
     */
    private fun removeActRawInfo(actName: String) {
        MLog.info(TAG, "removeActRawInfo actName:$actName")
        run loop@{
            val iterator = rawInfoGroups.iterator()
            while (iterator.hasNext()) {
                val (_, list) = iterator.next()
                list.find { it.actId == actName }?.let {
                    list.remove(it)
                    if (list.isEmpty()) {
                        iterator.remove()
                    }
                    return@loop
                }
            }
        }
    }

    /**
     * Adds a new act view, or updates the existing view with the same act id. After a successful
     * add, the index resets to 0 and visibility, display and rotation are refreshed. Without an
     * add, rotation is reset only when auto-switch is off.
     */
    private fun addActWebByActInfo(actInfo: LeftTopActWebInfo) {
        MLog.info(TAG, "addActWebByActInfo: $actInfo")
        var add = false
        // Nothing is added or updated when isValid() is false.
        if (actInfo.isValid()) {
            val existedActWebView = findWebViewById(actInfo.actId)
            if (existedActWebView == null) {
                val actWebView = createWebView(actInfo)
                actWebView.marginTop = actInfo.isAnimation
                actWebView.setStatisticId(actInfo.animationUrl)
                // A created view goes into rotation only if isVisible() reports true. Otherwise
                // the add is only logged.
                if (actWebView.isVisible()) {
                    actWebView.hide()
                    actWebView.setRect(parseWebRect(actInfo.url))
                    actWebViews.add(actWebView)
                    // A view taken from the cache now lives in actWebViews, so it is removed from
                    // the cache to avoid being tracked in both places.
                    cacheWebViews.remove(actInfo.actId)
                    sortWebViews()
                    add = true
                    currentIndex = 0
                    mHandler.removeCallbacks(showFirstPageRunnable)
                    mHandler.postDelayed(showFirstPageRunnable, 500)
                } else {
                    MLog.info(TAG, "add actInfo:$actInfo failed")
                }
            } else {
                updateWebView(existedActWebView, actInfo)
            }
        }
        if (add) {
            updateVisibility(true)
            showCurrentWebView()
            startAutoLoop()
        } else if (!isAutoLoop) {
            MLog.info(TAG, "addActWebByActInfo isAutoLoop false ")
            currentIndex = 0
            showCurrentWebView()
            startAutoLoop()
        }
    }

    /**
     * Destroys the view with this id only if it is really in rotation. The index then resets to 0
     * and visibility and rotation are refreshed.
     */
    private fun removeActWebByActId(actId: Int) {
        MLog.info(TAG, "removeActWebByActId: $actId")
        var remove = false
        findWebViewById(actId)?.let {
            if (actWebViews.remove(it)) {
                it.onDestroy()
                remove = true
            }
        }
        if (remove) {
            sortWebViews()
            currentIndex = 0
            updateVisibility(true)
            showCurrentWebView()
            startAutoLoop()

            // With no views left, the group lock is released so the next notice of any group can
            // take over.
            if (actWebViews.size == 0) {
                groupPriority = 0
            }
        }
    }

    /**
     * Turns a notice into show or remove actions. An empty act name is ignored. An open activity
     * with a URL is shown, but only within the current group or a higher one. A closed activity
     * with a positive id is removed.
     */
    private fun doShowActWeb(event: PComTopLeftCornerNoticeInfo) {
        val actName = event.data["tag_ActName"] ?: ""
        val actId = event.intInfo?.get("actid")?.toInt() ?: 0
        val actBar2Url = event.urlMap?.get("actBar2Url")
        val newActUrl = event.urlMap?.get("newActUrl")
        // actBar2Url is preferred when it is non-empty. Otherwise newActUrl is used, and the
        // result falls back to "".
        val actUrl =
            if (event.urlMap != null && !TextUtils.isEmpty(actBar2Url)) {
                actBar2Url ?: ""
            } else {
                newActUrl ?: ""
            }

        val localGroupPriority = event.intInfo?.get(groupDisPriorityKey)?.toInt() ?: 0
        val newGroupPriority = event.intInfo?.get(groupPriorityKey)?.toInt() ?: 0

        var isAutoLoop = true
        // Auto-switch defaults to on. Any value other than 1 turns it off.
        val autoLoop = event.intInfo?.get(autoSwitchKey)?.toInt() ?: 1
        if (autoLoop != 1) {
            isAutoLoop = false
        }

        var isAnimation = 0
        event.data?.get(groupAnimationSwitchKey)?.let {
            isAnimation = it.toInt()
        }
        val animationUrl = event.data?.get(groupAnimationKey) ?: ""


        val showDuration = event.intInfo?.get(showDurationKey)?.toInt() ?: 0
        val jsonStr = event.channelInfoStr
        val isActOpen = event.isActOpen.toInt() == 1
        MLog.info(TAG, "doShowActWeb actName: $actName, hasActivity: $isActOpen")
        if (actName.isNotEmpty()) {
            // 如果活动要展示
            if (isActOpen) {
                // 如果活动链接存在
                if (actUrl.isNotEmpty()) {
                    // The loop settings are applied before the group check, so a notice from a
                    // lower group that is then dropped still changes them. For example,
                    // showDuration 3 gives an interval of 3000 ms.
                    this.isAutoLoop = isAutoLoop
                    this.autoLoopInterval = 1000L * showDuration
                    if (this.autoLoopInterval == 0L) {
                        this.autoLoopInterval = 5000
                    }
                    val oldGroupPriority = this.groupPriority
                    // Same group, or no group yet: the view is added or updated in place. For
                    // example, old 0 and new 4 fixes the group at 4.
                    if (oldGroupPriority == 0 || oldGroupPriority == newGroupPriority) {
                        this.groupPriority = newGroupPriority
                        showActWeb(
                            actName,
                            actId,
                            actUrl,
                            localGroupPriority,
                            newGroupPriority.toString(),
                            jsonStr ?: "",
                            event.updateTime,
                            isAnimation,
                            animationUrl
                        )
                    } else {
                        // A higher group replaces everything in rotation. For example, old 2 and
                        // new 5 clears the views and shows the new activity. Old 5 and new 2 is
                        // silently ignored.
                        if (newGroupPriority > oldGroupPriority) {
                            this.groupPriority = newGroupPriority
                            clearActWebViews()
                            MLog.info(
                                TAG,
                                "group changed" +
                                        "oldGroupPriority:$oldGroupPriority, " +
                                        "newGroupPriority:$groupPriority"
                            )
                            showActWeb(
                                actName,
                                actId,
                                actUrl,
                                localGroupPriority,
                                newGroupPriority.toString(),
                                jsonStr ?: "",
                                event.updateTime,
                                isAnimation,
                                animationUrl
                            )
                        }
                    }
                }
            } else {
                // 活动不要展示，如果是老活动则从View中删除
                if (actId > 0) {
                    removeActWebByActId(actId)
                }
            }
        }
    }

    /**
     * Builds the view rect from the width and height given in the URL, converted from dp. The
     * width is capped at 44 dp and the height at 60 dp. At density 3, sizes 50x70 become 150x210
     * px and are clamped to 132x180. A size of zero, a negative size or a parse failure gives
     * 132x120.
     */
    private fun parseWebRect(url: String): Rect {
        var w = defaultWidth
        var h = defaultHeight
        try {
            val entity = UrlUtils.parseUrlConfig(url)
            val webWidth =
                (entity.width * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()
            val webHeight =
                (entity.height * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()
            if (webWidth > 0 && webHeight > 0) {
                w = min(webWidth, defaultWidth)
                h = min(webHeight, maxHeight)
            }
        } catch (e: Exception) {
            MLog.error(TAG, "parse url is error, the url is:$url")
        }
        return Rect(0, 0, w, h)
    }

    /**
     * Last act id passed to onIdChanged. showCurrentWebView uses it to call onIdChanged only when
     * the shown act id differs from this value.
     */
    private var currentActId = 0

    /**
     * Packs the notice fields into a LeftTopActWebInfo and attaches the JSON payload, which is
     * later pushed to the page through refreshJSWithData.
     */
    private fun showActWeb(
        actName: String,
        actId: Int,
        actUrl: String,
        localGroupPriority: Int,
        newGroupPriority: String,
        jsonStr: String,
        updateTime: Long,
        isAnimation: Int,
        animationUrl: String
    ) {
        val actInfo = LeftTopActWebInfo(
            actName, actId,
            actUrl, localGroupPriority, newGroupPriority,
            updateTime, isAnimation, animationUrl
        )
        actInfo.jsonStr = jsonStr
        addActWebByActInfo(actInfo)
    }

    private fun isActInfoValid(map: Map<String, String>): Boolean {
        val allow = ProtocolFilterUtils.isInterceptByAnchorType(map)
        return allow && !ProtocolFilterUtils.shouldInterceptProtocol(map)
    }

    private fun handleSwipe(width: Int, distanceX: Float) {
        fun increaseIndex() = ++currentIndex

        fun decreaseIndex() = --currentIndex

        if (isAutoLoop) return

        if (actWebViews.size <= 1) return
        val isNeedPutPageHiiDo = when {
            distanceX > 0 && distanceX > width / 3 -> {
                if (currentIndex > 0) {
                    decreaseIndex()
                } else {
                    currentIndex = actWebViews.size - 1
                }
                true
            }
            distanceX < 0 -> {
                if (-distanceX > 0 && -distanceX > width / 3) {
                    if (currentIndex < (actWebViews.size - 1)) {
                        increaseIndex()
                    } else {
                        currentIndex = 0
                    }
                    true
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }
        if (isNeedPutPageHiiDo) {
            showCurrentWebView()
            putShowPageHiido(currentIndex)
        }
    }


    /**
     * Indexes outside the list are only logged, not reported. Otherwise the act id of the view at
     * that index is sent as a statistic property.
     */
    private fun putShowPageHiido(index: Int) {

        if (actWebViews.size <= index) {
            MLog.info(TAG, "putShowPageHiido error, ${actWebViews.size}, $index")
            return
        }
        val hiidoShowActWeb = actWebViews[index]
        val statisticProperty = Property()
        statisticProperty.putString(
            "activity_clae_id",
            hiidoShowActWeb.id.toString()
        )
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic("56003", "0013", statisticProperty)
    }

    private fun findWebViewById(actId: Int): IActWebView? {
        return actWebViews.find { actId == it.id }
    }

    private fun bindWebViewUrl(actWebView: IActWebView, url: String) {
        actWebView.setRect(parseWebRect(url))
        actWebView.url = url
    }

    /**
     * Returns the cached view for id, made visible, or builds a new view that is shown in a
     * fragment only when a fragment manager is set. Unlike createWebView, it sets no interval or
     * callback.
     */
    fun getOrCreateWebView(
        actId: String,
        id: Int,
        url: String,
        priority: Int
    ): IActWebView {
        val actWebView = if (cacheWebViews.containsKey(id) && cacheWebViews[id] != null) {
            cacheWebViews[id]!!.apply { setVisible(true) }
        } else {
            val webView = LeftTopActWebView(actId, id, priority)
            mFm?.run {
                webView.showInFragment(url, rootViewId, this)
            }
            webView
        }
        return actWebView
    }

    /**
     * Reuses a cached view, made visible, when one exists for the act id. Otherwise it builds a
     * new one, shows it in the fragment container if mFm is set, and attaches the interval and
     * page-load callback.
     */
    fun createWebView(actInfo: LeftTopActWebInfo): IActWebView {
        val actWebView = if (cacheWebViews.containsKey(actInfo.actId)
            && cacheWebViews[actInfo.actId] != null
        ) {
            cacheWebViews[actInfo.actId]!!.setVisible(true)
            MLog.info(TAG, "get cache webview $actInfo.actId")
            cacheWebViews[actInfo.actId]!!
        } else {
            val webView =
                LeftTopActWebView(actInfo.actName, actInfo.actId, actInfo.priority)
            mFm?.run {
                webView.showInFragment(actInfo.url, rootViewId, this)
            }
            webView.setInterval(actInfo.interval)
            setWebViewCallback(webView, actInfo.jsonStr)
            webView
        }
        return actWebView
    }

    /**
     * Synchronized on this view. Prepares a hidden web view for an open activity that is neither
     * in rotation nor cached, or refreshes the cached view when one exists.
     */
    @Synchronized
    open fun onNoticeInfo(eventArgs: PComTopLeftCornerNoticeInfo) {
        val actId = eventArgs.intInfo?.get("actid")?.toInt() ?: 0
        val existedWebViews = actWebViews.filter { it.id == actId }
        // Views that are only in actWebViews, not in the cache, are not updated by the else branch
        // below.
        if (existedWebViews.isEmpty() && !cacheWebViews.containsKey(actId)) {
            val actName = eventArgs.data["tag_ActName"] ?: ""
            val actBar2Url = eventArgs.urlMap?.get("actBar2Url")
            val newActUrl = eventArgs.urlMap?.get("newActUrl")
            val actUrl =
                if (eventArgs.urlMap != null && !TextUtils.isEmpty(actBar2Url)) {
                    actBar2Url ?: ""
                } else {
                    newActUrl ?: ""
                }

            val localGroupPriority = eventArgs.intInfo?.get(groupDisPriorityKey)?.toInt() ?: 0
            val isActOpen = eventArgs.isActOpen.toInt() == 1
            // 如果活动要展示
            if (isActOpen) {
                val webView =
                    LeftTopActWebView(actName, actId, localGroupPriority)
                mFm?.run {
                    webView.showInFragment(actUrl, rootViewId, this)
                    MLog.info(TAG, "create in cache")
                }
                // Kept hidden in the cache until createWebView takes it out and makes it visible.
                webView.setVisible(false)
                webView.setInterval(eventArgs.updateTime)
                webView.setRect(parseWebRect(actUrl))
                setWebViewCallback(webView, eventArgs.channelInfoStr)
                cacheWebViews[actId] = webView
            }
        } else {
            MLog.info(TAG, "已经存在$actId")
            val actName = eventArgs.data["tag_ActName"] ?: ""
            val actBar2Url = eventArgs.urlMap?.get("actBar2Url")
            val newActUrl = eventArgs.urlMap?.get("newActUrl")
            val actUrl =
                if (eventArgs.urlMap != null && !TextUtils.isEmpty(actBar2Url)) {
                    actBar2Url ?: ""
                } else {
                    newActUrl ?: ""
                }
            val actId =
                eventArgs.intInfo?.get("actid")?.toInt() ?: 0
            val localGroupPriority =
                eventArgs.intInfo?.get(groupDisPriorityKey)?.toInt() ?: 0
            val newGroupPriority =
                eventArgs.intInfo?.get(groupPriorityKey)?.toInt() ?: 0
            var isAnimation = 0
            eventArgs.data?.get(groupAnimationSwitchKey)?.let {
                isAnimation = it.toInt()
            }
            val animationUrl = eventArgs.data?.get(groupAnimationKey) ?: ""
            val actInfo = LeftTopActWebInfo(
                actName, actId,
                actUrl,
                localGroupPriority, newGroupPriority.toString(), eventArgs.updateTime,
                isAnimation, animationUrl
            )
            actInfo.jsonStr = eventArgs.channelInfoStr ?: ""
            // Only cached views are refreshed here. An act that exists only in rotation produces
            // just the log line above.
            if (cacheWebViews.containsKey(actId)) {
                val actWebView = cacheWebViews[actId]!!
                updateWebView(actWebView, actInfo)
            }
        }
    }

    /**
     * Brings an existing view in line with new info and returns whether it was resorted. A
     * priority change triggers a resort of the rotation list. The view is hidden at the end of
     * both the data-refresh path and the rebind path.
     */
    fun updateWebView(actWebView: IActWebView, actInfo: LeftTopActWebInfo): Boolean {
        var needSort = false
        if (actWebView.priority != actInfo.priority) {
            MLog.info(
                TAG,
                "${actWebView.priority} priority change to ${actInfo.priority}"
            )
            actWebView.priority = actInfo.priority
            needSort = true
        }
        if (actWebView.height != actInfo.isAnimation) {
            actWebView.marginTop = actInfo.isAnimation
            needSort = true
        }
        if (actWebView.getJsonStr() != actInfo.animationUrl) {
            actWebView.setStatisticId(actInfo.animationUrl)
        }
        actWebView.setInterval(actInfo.interval)
        if (needSort) {
            sortWebViews()
        }
        val webViewUrl = actWebView.url
        MLog.info(TAG, "webViewUrl:$webViewUrl")

        // If the new URL, converted to https, equals the current one, only the data is pushed
        // through refreshJSWithData. Otherwise the rect and URL are bound again.
        if (HttpsParser.toHttps(actInfo.url) == webViewUrl) {
            MLog.info(TAG, "refreshJSWithData: ${actInfo.jsonStr}")
            actWebView.setUrlAndAnimation("refreshJSWithData", actInfo.jsonStr)
            actWebView.hide()
            return needSort
        }
        MLog.info(TAG, "webView reload url=${actInfo.url},${actInfo.actName}")
        bindWebViewUrl(actWebView, actInfo.url)
        actWebView.hide()
        return needSort
    }

    /**
     * Per-channel reset: timer, index, group lock, raw groups, and both rotating and cached views.
     * Unlike onDestroy, it keeps the event binding, the fragment manager, mIsLive and isAutoLoop.
     * Visibility is refreshed without posting an event, and every pending handler post is dropped.
     */
    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel")
        clearDisposables()
        currentIndex = 0
        isHidden = false
        groupPriority = 0
        rawInfoGroups.clear()
        clearActWebViews()
        cacheWebViews.values.forEach { it.onDestroy() }
        cacheWebViews.clear()
        refreshVisibility()
        mHandler.removeCallbacksAndMessages(null)
    }

    // Hook for subclasses, called when the shown act changes.
    open fun onIdChanged(id: String) {

    }

    /**
     * Only LeftTopActWebView instances get a callback. The captured jsonStr is pushed after every
     * page load, so a later reload shows the same payload again.
     */
    private fun setWebViewCallback(webView: IActWebView?, jsonStr: String?) {
        if (webView is LeftTopActWebView) {
            webView.setCallback(object : LeftTopActWebView.OnWebViewCallback {
                override fun onPageLoaded(url: String) {
                    super.onPageLoaded(url)
                    if (jsonStr != null) {
                        webView.setUrlAndAnimation("refreshJSWithData", jsonStr)
                        webView.hide()
                    }
                }

                override fun onFling(width: Int, x: Float) {
                }

                // Reports a tap with whether the live state is shown and the 1-based position of
                // the current view. For example, currentIndex 0 is sent as "1".
                override fun onSingleTap(event: MotionEvent?) {
                    val statisticProperty = Property()
                    statisticProperty.putString("live_ste", if (isLiveShown) "1" else "0")
                    statisticProperty.putString("ntnpstn_id", (currentIndex + 1).toString())
                    CoreFactory.getCore(IHiidoStatisticCore::class.java)
                        .sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0097", statisticProperty)
                }
            })
        }
    }

    /**
     * Lookup keys into a notice's intInfo and data maps, read by doShowActWeb, handleActInfo and
     * onNoticeInfo.
     */
    companion object {
        val groupPriorityKey = "__act_group_priority__"
        val groupDisPriorityKey = "__act_group_dis_priority__"
        val showDurationKey = "__config_show_duration_2__"
        val autoSwitchKey = "__config_is_auto_switch_2__"
        val groupAnimationSwitchKey = "__config_group_animation_switch__"
        val groupAnimationKey = "__config_group_animation__"

    }
}
