/*
 * Shows special danmu messages in a GL surface laid over the room, and only in portrait. Danmu
 * come from two sources, and both are appended to danmuItemList. The first is a flow of
 * DanmuNotify collected in onViewCreated, which is filtered and turned into GuardGunNewPower items
 * on an IO thread. The second is ArenaPkDanmuEvent from the bus, which is turned straight into
 * ArenaDanmu items. The GL view is created lazily by ensureDanmuReady, attached and configured
 * once per open/close cycle (guarded by danMuAdd), and fed from the queue by sendDanmuToLines.
 * Lifecycle, orientation and channel join/leave callbacks open, close or release the view, and
 * SniperBinder routes the three bus events to their handlers.
 */
package com.yy.live.module.specialdanmu

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent
import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.live.module.arenapk.event.ArenaPkDanmuEvent
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.DanmuNotify
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.IDanmuCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.basicgunview.IDanmukuView
import com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl.DanmakuGLSurfaceView
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.rx.YYDispatchers
import com.yy.mobile.util.rx.withIOContext
import com.yy.mobile.util.rx.withMainContext
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.shieldeffect.IShieldEffectCore

import java.util.Collections
import java.util.HashMap
import java.util.LinkedList

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SpecialDanmuViewController : AbstractViewController(), CoroutineScope {

    companion object {
        const val TAG = "SpecialDanmuViewController"

        /**
         * Held in the companion object, so one value is shared by every instance of this
         * controller; isDanmuOpen and setDanmuOpen only read and write it.
         */
        private var danmuOpen = false

        fun isDanmuOpen(): Boolean {
            return danmuOpen
        }

        fun setDanmuOpen(open: Boolean) {
            danmuOpen = open
        }

        fun isDebug(): Boolean = BasicConfig.getInstance().isDebuggable

        /**
         * Number of lanes passed to setLines in configureDanmuView.
         */
        const val lineCount: Int = 2

        // 127dp converted to pixels
        private val topMarginPx = (127.toFloat() * (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density).toInt()
    }

    private var danmuContainer: View? = null
    private var danmuView: IDanmukuView? = null
    /**
     * True while danmuView is attached to danmuContainer through showView; openDanmuView and
     * closeDanmuView flip it so showView and hideView each run once per cycle.
     */
    private var danMuAdd = false

    /**
     * Queue cap checked by isReachLimit; at 1000 or more pending items, other users' danmu are
     * dropped but the current user's own are still queued.
     */
    private val maxDanmuCount = 1000
    /**
     * Pending items waiting for a free lane, oldest first; the synchronized wrapper makes each
     * add, clear and removeFirstOrNull call atomic, and sendDanmuToLines pops from the head.
     */
    private var danmuItemList: MutableList<GunNewPower> = Collections.synchronizedList<GunNewPower>(
        LinkedList()
    )

    private var eventBinder: EventBinder<SpecialDanmuViewController>? = null

    /**
     * A SupervisorJob, so a failing child coroutine does not cancel the scope; it is cancelled in
     * onDestroy, which ends the DanmuNotify collection.
     */
    private val job: CompletableJob = SupervisorJob()

    /**
     * Coroutines launched here start on the main dispatcher, so the launch in onViewCreated
     * touches views and the queue on the main thread unless moved with withIOContext.
     */
    private val scopeContext: CoroutineContext =
        job + YYDispatchers.mainDispatcher

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MLog.info(TAG, "onCreateView")
        // Inflated with attachToRoot false, so the parent attaches it; layout params come from
        // container and are then edited by setMarginTop.
        danmuContainer = inflater.inflate(R.layout.layout_special_danmu, container, false)
        danmuContainer?.let {
            // topMarginPx is 127 times the display density, e.g. 381 px at density 3.0, and falls
            // back to system resources when no app context is available.
            setMarginTop(it, topMarginPx)
        }
        return danmuContainer
    }

    override fun onEventBind() {
        super.onEventBind()
        // One binder is reused across bind/unbind cycles; SniperBinder's own flag keeps
        // registration to once.
        if (eventBinder == null) {
            eventBinder = SniperBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    override fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        // Cancelling first stops the notify collection before the view and queue are torn down.
        job.cancel()
        releaseDanmuView()
        super.onDestroy()
    }

    override fun onResume() {
        MLog.info(TAG, "onResume")
        super.onResume()
        danmuView?.onResume()
        // Resume reopens only in portrait, and openDanmuView returns early if no view has been
        // created yet.
        if (!isLandScape()) {
            openDanmuView()
        }
    }

    override fun onPause() {
        MLog.info(TAG, "onPause")
        super.onPause()
        danmuView?.onPause()
        // Pause always closes, which hides the container and detaches the view; the queue is kept.
        closeDanmuView()
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // On a first join the old view and queue are dropped, so the next danmu builds a fresh
        // view through ensureDanmuReady; on later joins the existing view is just reopened in
        // portrait.
        if (busEventArgs.isFirstJoin) {
            releaseDanmuView()
        }
        if (!isLandScape()) {
            openDanmuView()
        }
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        if (isLandscape) {
            // Both orientations drop queued items; landscape also closes the overlay, while
            // portrait reopens it if a view exists.
            danmuItemList.clear()
            closeDanmuView()
        } else {
            danmuItemList.clear()
            openDanmuView()
        }
    }

    /**
     * Order matters: createDanmuView makes the view only if none exists, and only then can
     * openDanmuView attach it; calling open first would return early on a null view.
     */
    private fun ensureDanmuReady() {
        createDanmuView()
        openDanmuView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "onViewCreated")
        launch {
            // Each notification is filtered in order (landscape drop, shield check, queue cap)
            // before icon loading runs off the main thread.
            CoreFactory.getCore(IDanmuCore::class.java).observeDanmuNotify().collect {
                try {
                    MLog.info(TAG, "rec $it , isLandScape=${isLandScape()}")
                    if (isLandScape()) return@collect
                    // When isEffectShown is false for the sender, the whole pending queue is
                    // cleared, not only this message.
                    if (!CoreFactory.getCore(IShieldEffectCore::class.java)
                            .isEffectShown(it.uid.toLong(), "item_special_danmu")) {
                        danmuItemList.clear()
                        MLog.info(TAG, "special damnu is shield")
                        return@collect
                    }
                    // The view is prepared even when the message is then dropped by the cap.
                    ensureDanmuReady()
                    //判断是否达到并发上限
                    //其他人的弹幕只在上限以下弹出，自己的弹幕不受上限限制
                    val isMyOwnDanmu = it.uid.toLong() == LoginUtil.getCurrentUid()
                    // createDanmu repeats this check on the IO thread, since the queue can change
                    // in between.
                    if (isReachLimit() && !isMyOwnDanmu) return@collect

                    // createDanmu refuses to run on the main looper, so the IO context is required
                    // here; onComplete is brought back to the main thread before the item is
                    // queued.
                    withIOContext {
                        createDanmu(it) {
                            danmuItemList.add(it)
                        }
                    }
                } catch (e: Throwable) {
                    MLog.errorWithThrowableTag(TAG, "collect DanmuNotify err", e)
                }
            }
        }
    }

    private fun initDanmuView() {
        MLog.info(TAG, "initDanmuView")
        // Tapping a danmu opens the personal info card of the stub's senderUid.
        danmuView?.setOnClickListener(object : IDanmuClickListener {
            override fun onDanmuClick(stub: DanMuItemStub) {
                PersonalInfoCardBuilder(stub.senderUid).showIfNotShowing("PersonalDataCardDialog")
            }
        })
        configureDanmuView()
    }

    private fun isReachLimit(): Boolean {
        // Example: 999 queued gives false, 1000 gives true.
        return danmuItemList.size >= maxDanmuCount
    }

    fun onArenaPkDanmu(event: ArenaPkDanmuEvent) {
        MLog.info(TAG, "arenapk danmu:$event")
        // Arena PK danmu skip the shield and cap checks and build their item on the calling
        // thread.
        if (isLandScape()) return
        ensureDanmuReady()

        ArenaDanmu(event.text, event.name).let { danmu ->
            danmu.createPowertoShell(getActivity())
            danmuItemList.add(danmu)
        }
    }

    private fun openDanmuView() {
        if (danmuView == null) {
            MLog.info(TAG, "#openDanMuView danmuView is null!!!")
            return
        }
        MLog.info(TAG, "openDanMuView mDanMuAdd = $danMuAdd")
        // First open in a cycle: configure the view, attach it full-size into danmuContainer, then
        // ask which lanes are free and fill them from the queue.
        if (!danMuAdd) {
            danMuAdd = true
            initDanmuView()
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            danmuView?.showView(danmuContainer as? ViewGroup, layoutParams)
            sendDanmuToLines()
        }

        // The view's own switch is turned on only when it reports off, so repeated opens don't
        // toggle it.
        if (danmuView?.onDanmuSwitch() == false) danmuView?.setOpenView()

        danmuContainer?.visibility = View.VISIBLE
    }

    fun onReadyLeaveChannel(args: ReadyLeaveChannelEvent) {
        releaseDanmuView()
    }

    /**
     * Builds one GuardGunNewPower from a notify and hands it to onComplete on the main thread;
     * every failure path logs and returns without calling onComplete.
     */
    suspend fun createDanmu(it: DanmuNotify, onComplete: (GunNewPower) -> Unit) {
        try {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                MLog.error(
                    TAG,
                    "SpecialDanmuViewController#createDanmu this method can't run on Main Thread"
                )
                return
            }
            // Only danmu addressed to the anchor currently on the top mic are shown.
            if (it.anchorUid.toLong() != ChannelApi.Factory.get().currentTopMicId) {
                MLog.error(
                    TAG,
                    "SpecialDanmuViewController#createDanmu this method can't run anchorUid "
                )
                return
            }
            val isMyOwnDanmu = it.uid.toLong() == LoginUtil.getCurrentUid()
            if (isReachLimit() && !isMyOwnDanmu) {
                MLog.error(
                    TAG,
                    "SpecialDanmuViewController#createDanmu this method can't run to isReachLimit"
                )
                return
            }

            // Each of the three icons loads separately with a blocking Glide get, so one failed
            // download leaves that bitmap null without stopping the others.
            var iconLevelBitmap: Bitmap? = null
            try {
                val levelIconUrl = it.barrageInfo.extend["iconNew"]
                if (!TextUtils.isEmpty(levelIconUrl)) {
                    iconLevelBitmap = Glide.with(getActivity())
                        .asBitmap()
                        .load(levelIconUrl)
                        .submit()
                        .get()
                }
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "create levelBitmap err:", e)
            }

            var iconTailBitmap: Bitmap? = null
            try {
                val tailIconUrl = it.barrageInfo.extend["tailIconUrl"]
                // A value of "0" is treated like empty for the tail and head decorations, but not
                // for the level icon.
                if (!TextUtils.isEmpty(tailIconUrl) && !TextUtils.equals(tailIconUrl, "0")) {
                    iconTailBitmap = Glide.with(getActivity())
                        .asBitmap()
                        .load(tailIconUrl)
                        .submit()
                        .get()
                }
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "create tailBitmap err:", e)
            }

            var frontDecorateBitmap: Bitmap? = null

            try {
                val frontDecorate = it.barrageInfo.extend["headAttributes"]
                if (!TextUtils.isEmpty(frontDecorate) && !TextUtils.equals(frontDecorate, "0")) {
                    frontDecorateBitmap = Glide.with(getActivity())
                        .asBitmap()
                        .load(frontDecorate)
                        .submit()
                        .get()
                }
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "create frontDecorateBitmap err:", e)
            }
            var displayNick = it.displayNick
            //昵称最长保留10个字符
            if (displayNick.length > 10) {
                // Example: a 12-character nick becomes its first 10 characters plus "...", 13
                // characters in all.
                displayNick = displayNick.substring(0, 10) + "..."
            }
            // Content arrives Base64-encoded without line wraps and is decoded into the text
            // shown.
            val gunNewPower =
                GuardGunNewPower.Builder(it.uid.toLong(), String(Base64.decode(it.content, Base64.NO_WRAP)))
                    .setGuardInfo(it.barrageInfo.name, displayNick)
                    .setFillColor(it.barrageInfo.barrageColor)
                    .setIcons(iconLevelBitmap, frontDecorateBitmap, iconTailBitmap)
                    .setFillGradient(it.barrageInfo.contentBgL, it.barrageInfo.contentBgR)
                    .setStrokeGradient(it.barrageInfo.frameBgL, it.barrageInfo.frameBgR)
                    .build()
            gunNewPower.createPowertoShell(getActivity())
            // If the activity is no longer valid, the finished item is discarded instead of
            // queued.
            if(checkActivityValid()) {
                withMainContext {
                    onComplete(gunNewPower)
                }
            }
        } catch (e: Throwable) {
            MLog.errorWithThrowableTag(TAG, "createDanmu err:", e)
        }
    }

    private fun configureDanmuView() {
        danmuView?.apply {
            // Width uses the screen's short side, matching the portrait layout where the overlay
            // is shown.
            setScreenWidth(ScreenUtil.getInstance().shortSide.toFloat())
            setLineSpace(8)
            setSpeed(40f)
            setDrawTime(3000)
            setLines(lineCount)
        }
    }

    private fun sendDanmuToLines() {
        // Asks the view for per-lane open status; the callback maps lane index to whether that
        // lane can take a new item.
        danmuView?.queryDanmuOpenStatus(object : IDanmuOpenStatus {
            override fun onOpenStatus(map: HashMap<Int, Boolean>?) {
                // The status map is ignored entirely while the view's switch is off.
                val lineList = if (danmuView?.onDanmuSwitch() == true) map else null
                if (lineList != null) {
                    // Walks indices from 0 up to the map size, and each open lane takes the oldest
                    // queued item. Example: {0=true, 1=false} with 3 queued sends one item to lane
                    // 0 and leaves 2.
                    for (line in 0 until lineList.size) {
                        if (lineList[line] == true) {
                            danmuItemList.removeFirstOrNull()?.let {
                                MLog.debug(TAG, "a send to line: .$line")
                                danmuView?.sendGunPower(it, line)
                            }
                        } else {
                            MLog.debug(TAG, "no line to send")
                        }
                    }
                }
            }
        })

    }

    private fun startTestDanmu() {
        val bmp = BitmapFactory.decodeResource(getActivity().resources, R.drawable.guard_zhizun)
        var count = 0
        val r = object : Runnable {
            override fun run() {

                ensureDanmuReady()

                if (!isReachLimit()) {
                    val text = "第 $count--主播真可爱 666五月天的歌儿吗～"
                    MLog.info(TAG, "testDanmu content $text")
                    val gunNewPower =
                        GuardGunNewPower.Builder(LoginUtil.getCurrentUid(), text)
                            .setGuardInfo("至爱守护", "么西么西田")
                            .setIcons(bmp, null, null)
                            .setFillGradient("#FF6981FF", "#752D419A")
                            .setStrokeGradient("#FFFFFD82", "#00FF91E7")
                            .build()
                    gunNewPower.createPowertoShell(getActivity())
                    count++
                    danmuItemList.add(gunNewPower)
                }
                handler!!.postDelayed(
                    this,
                    30
                )
            }
        }
        handler!!.postDelayed(
            r,
            1000
        )
    }


    private fun closeDanmuView() {
        if (danmuView == null) {
            MLog.info(TAG, "#closeDanMuView danmuView is null!!!")
            return
        }
        MLog.info(TAG, "closeDanMuView")

        // Hides the container, detaches the view once per cycle, then turns its switch off if on,
        // mirroring openDanmuView in reverse.
        danmuContainer?.visibility = View.INVISIBLE
        if (danMuAdd) {
            danMuAdd = false
            danmuView?.hideView(danmuContainer as? ViewGroup)
        }

        if (danmuView?.onDanmuSwitch() == true) danmuView?.setCloseView()
    }

    private fun createDanmuView() {
        if (danmuView != null) {
            MLog.info(TAG, "createDanmuView danmuView is not null!!!")
            return
        }
        MLog.info(TAG, "createDanmuView")
        // Created against the activity; it stays unattached until openDanmuView calls showView.
        danmuView = DanmakuGLSurfaceView(getActivity())
    }

    private fun releaseDanmuView() {
        // Clears the queue, closes, destroys and nulls the view; the null makes ensureDanmuReady
        // build a new one next time.
        danmuItemList.clear()
        closeDanmuView()
        danmuView?.onDestory()
        danmuView = null
    }

    private fun setMarginTop(view: View, topMargin: Int) {
        // Requires the view to already carry RelativeLayout.LayoutParams; reassigning them makes
        // the view lay out again with the new top margin.
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = topMargin
        view.layoutParams = layoutParams
        MLog.debugWithObject(TAG, "setMarginTop:%d", topMargin)
    }

    class SniperBinder : EventProxy<SpecialDanmuViewController>() {
        override fun bindEvent(target: SpecialDanmuViewController) {
            // compareAndSet makes registration happen once even if bindEvent is called repeatedly;
            // each subscription is kept in mSniperDisposableList and delivered to
            // mProjectConsumer.
            if (invoke.compareAndSet(false, true)) {
                this.target = target

                mSniperDisposableList.add(RxBus.getDefault().register(ArenaPkDanmuEvent::class.java, true)
                    .subscribe(mProjectConsumer)
                )

                mSniperDisposableList.add(RxBus.getDefault().register(ReadyLeaveChannelEvent::class.java, true)
                    .subscribe(mProjectConsumer)
                )

                mSniperDisposableList.add(
                    RxBus.getDefault().register(
                        IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,
                        true
                    )
                        .subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(event: Any?) {
            // Events are dispatched only while the invoke flag is set; each handler's exception is
            // caught and passed to BusEventErrorHandler rather than rethrown from here.
            if (invoke.get()) {
                if (event is ArenaPkDanmuEvent) {
                    try {
                        this.target.onArenaPkDanmu((event as ArenaPkDanmuEvent?)!!)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(
                            this.target, "onReceiveArenaPkDanmu", event, e
                        )
                    }
                }

                if (event is ReadyLeaveChannelEvent) {
                    try {
                        this.target.onReadyLeaveChannel((event as ReadyLeaveChannelEvent?)!!)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(
                            this.target, "readyLeaveChannel", event, e
                        )
                    }
                }

                if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                    try {
                        this.target.onJoinChannelSuccess((event as IChannelLinkClient_onJoinChannelSuccess_EventArgs?)!!)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(
                            this.target, "onJoinChannelSuccess", event, e
                        )
                    }
                }

            }
        }
    }

}
