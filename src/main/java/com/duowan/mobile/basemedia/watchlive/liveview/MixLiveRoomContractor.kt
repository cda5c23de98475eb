/*
 * Connects a host mix-live list to one reusable live room view and moves that view between list
 * pages. attachActivity keeps the host activity, and onActivityCreate binds bus events.
 * onLiveAttach fills each page container with optional preload background and video views plus a
 * shared masking view. onLiveSelected resolves channel ids, may join the channel, and places the
 * single LiveTemplateView into the chosen container; onLiveDeselected detaches it again. The
 * fields liveRoom, liveRoomContainer, mIsLiveSelected and mIsResume decide which lifecycle calls
 * reach the room, and innerOnDestroy or preClearLiveRes tear down through release.
 */
package com.duowan.mobile.basemedia.watchlive.liveview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.baidu.live.mix.MixLiveItemModel
import com.baidu.live.mix.interfaces.InvokeAbility
import com.baidu.live.mix.interfaces.MixLiveGestureInterface
import com.baidu.live.mix.interfaces.MixLiveInterface
import com.baidu.live.mix.interfaces.MixLiveScrollInterface
import com.baidu.live.mix.interfaces.service.LeftSlidOutService
import com.baidu.live.mix.interfaces.service.LiveBridgeService
import com.baidu.live.mix.interfaces.service.LiveRoomMotionService
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ICoreDataFetcher
import com.duowan.mobile.basemedia.channel.ChannelSidChangeHelper
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateUtil
import com.duowan.mobile.basemedia.watchlive.liveview.demo.LiveTemplateView
import com.duowan.mobile.basemedia.watchlive.liveview.event.NoViewFoundEvent
import com.duowan.mobile.basemedia.watchlive.newslide.SlideChannelCtrl
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.duowan.mobile.basemedia.watchlive.newslide.event.SlideToNextChannelEvent
import com.duowan.mobile.basemedia.watchlive.newslide.intf.IMarkingView
import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest
import com.duowan.mobile.basemedia.watchlive.newslide.preload.event.MixPreloadEvent
import com.duowan.mobile.basemedia.watchlive.newslide.preload.layout.PreloadVideoContainer
import com.duowan.mobile.basemedia.watchlive.newslide.ui.UnionSlideMarking
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBgView
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.LiveRoomBackground
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.duowan.mobile.basemedia.watchlive.videoenable.VideoBackgroundManager
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.minlib.UnionPluginLoadHelper
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.stream.MinVideoCacheManager
import com.yy.minlib.livetemplate.ILiveView
import com.yy.minlib.livetemplate.entity.ReplaceParam
import com.yy.minlib.livetemplate.newslide.ISlideCtrl
import com.yy.minlib.mixlive.ISimpleMixLive
import com.yy.minlib.mixlive.MixLiveDeselectHandler
import com.yy.minlib.mixlive.MixLiveRoomStatistic
import com.yy.minlib.mixlive.entity.BdLiveData
import com.yy.minlib.newfake.FakeDataManagerProxy
import com.yy.minlib.newtp.slice.SandwichSliceManager
import com.yy.mobile.RxBus
import com.yy.mobile.basemedia.ILiveTemplateDeversity
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.disk.YYDiskMgr
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.util.utils.StringUtils
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.live.livecore.event.FinishLiveListActivityEvent
import io.reactivex.disposables.Disposable
import mobile.yy.com.toucheventbus.TouchEventBus
import org.json.JSONObject
import tv.athena.util.FP

private var TAG = "MixLiveRoomContractor"

class MixLiveRoomContractor : ISimpleMixLive, ISlideCtrl, EventCompat {
    /**
     * Starts as EmptyLiveRoom, so lifecycle forwarding needs no null check.
     * createLiveRoomRealAndInit replaces it with a LiveTemplateView, and release or
     * onNoViewFoundForId put an EmptyLiveRoom back.
     */
    private var liveRoom: ILiveView = EmptyLiveRoom()

    /**
     * Set by setInvokeListener and used to scroll to the next room, report loadFinish and toggle
     * list scrolling. Both teardown paths clear it.
     */
    private var hostAbility: InvokeAbility? = null

    /**
     * Rebuilt only when the host activity changes; see initHostActivityHook.
     */
    private var hostHook: HostCallbacks? = null
    private var hostActivity: Activity? = null
    /**
     * Created once and reused for every page. It is detached from its old parent before each
     * re-add, because a View may have only one parent.
     */
    private var maskingView: IMarkingView? = null
    private var activityManager: ActLifeCycleCtrl = ActLifeCycleCtrl()
    /**
     * Written only when a numeric sid differs from the stored one; release resets it to null.
     */
    private var mLastLiveAttachSid: Long? = null
    /**
     * While false, start, resume, pause and stop are not forwarded to liveRoom.
     */
    private var mIsLiveSelected = false

    /**
     * True between onActivityResume and onActivityStop. onLiveSelected uses it to decide whether
     * to restore audio.
     */
    private var mIsResume = false
    private var mEventBinder: EventBinder<MixLiveRoomContractor>? = null
    private var markHandleDsp: Disposable? = null
    /**
     * The current preload background. oldBackgroundView keeps the previous one until the next room
     * is set up, and then destroys it.
     */
    private var backgroundView: ILiveBgView? = null
    private var oldBackgroundView: ILiveBgView? = null
    /**
     * The video container made for the page being attached. After selection it moves into
     * oldPreloadVideoContainer, and the field is cleared so the next attach builds a fresh one.
     */
    private var preloadVideoContainer: ViewGroup? = null
    private var oldPreloadVideoContainer: ViewGroup? = null
    /**
     * A new instance is made on every attachActivity; only innerOnDestroy calls onDestroy on it.
     */
    private var slideEnableCtrl: SlideChannelCtrl? = null
    init {
        MLog.info(TAG, "constructor")
        // Hands this contractor to the lifecycle controller at construction, before any activity
        // callback can arrive.
        activityManager.init(this)
    }

    /**
     * Builds the arguments for liveRoom.onCreate and adds only the keys the model can fill. For
     * example, sid "123", ssid null, templateId null and tpl "x" give channel_sid=123 and
     * channel_templateId="x", plus the fixed channel_from and any cover.
     */
    private fun toBundle(model: MixLiveItemModel): Bundle {
        val bundle = Bundle()
        model.sid?.let {
            bundle.putLong("channel_sid", StringUtils.safeParseLong(model.sid))
        }

        model.ssid?.let {
            bundle.putLong("channel_ssid", StringUtils.safeParseLong(model.ssid))
        }

        // templateId wins over tpl when both are set.
        if (model.templateId != null) {
            bundle.putString("channel_templateId", model.templateId)
        } else if (model.tpl != null) {
            bundle.putString("channel_templateId", model.tpl)
        }

        // The safe-call yields null when streamInfo is null, so the key is left out in that case.
        if (model.streamInfo?.toString() != null) {
            bundle.putString("channel_stream_info", model.streamInfo?.toString())
        }
        bundle.putString("channel_from", "20210506")
        model.cover?.let {
            bundle.putString("channel_screenshot_url", model.cover)
        }
        MLog.info("BaseModelMode", "toBundle called extend: $model, bundle: $bundle")
        return bundle
    }

    /**
     * Sets the process-wide current activity only if none is recorded yet. Hooks are installed
     * only for a FragmentActivity host, and a new SlideChannelCtrl is attached on every call.
     */
    override fun attachActivity(activity: Activity) {
        MLog.info(TAG, "attachActivity $activity, hashCode=${hashCode()}")
        hostActivity = activity
        if (YYActivityManager.INSTANCE.currentActivity == null) {
            MLog.info(TAG, "init currentActivity")
            YYActivityManager.INSTANCE.setCurrentActivity(hostActivity)
        }
        if (activity is FragmentActivity) {
            initHostActivityHook(activity)
        } else {
            MLog.error(TAG, "attachActivity: not fragment activity")
        }
        slideEnableCtrl = SlideChannelCtrl()
        slideEnableCtrl!!.attachSlideCtrl(this)
    }

    private fun initHostActivityHook(activity: FragmentActivity) {
        // hostHook is rebuilt only when it is missing or its activity is not the given one, so
        // repeated attaches to the same host keep the existing hook.
        if (hostHook == null || !FP.eq(hostHook?.activity, activity)) {
            MLog.info(TAG, "initHostActivityHook, activity: $activity")
            hostHook = HostCallbacks(activity)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back event (repeatCount 0) goes to the live room. If the room returns
        // true the key is consumed; otherwise the interface default decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            MLog.info(TAG, "onBackPressed")
            if (liveRoom.onBackPressed()) {
                return true
            }
        }
        return super<ISimpleMixLive>.onKeyDown(keyCode, event)
    }

    /**
     * isFinish true closes the whole host activity; false tears down only this live room and keeps
     * the host.
     */
    private fun handleJumpToValreLin(isFinish: Boolean) {
        MLog.info(TAG, "handleJumpToValreLin isFinish=$isFinish")
        if (isFinish) {
            finishHostMixActivity()
        } else {
            clearYYMixLiveRoom()
        }
    }

    /**
     * Unbinding and dropping the activity happen even when the activity was already finishing.
     */
    private fun finishHostMixActivity() {
        MLog.info(TAG, "finishHostMixActivity")
        hostActivity?.let {
            if (!it.isFinishing) {
                it.finish()
            }
        }

        onEventUnBind()
        hostActivity = null
    }

    /**
     * Resets the channel sid and puts the mask back over the container before the pre-destroy
     * step. Kotlin's nullable hashCode() gives 0 when hostActivity is null.
     */
    private fun clearYYMixLiveRoom() {
        MLog.info(TAG, "clearYYMixLiveRoom")
        ChannelSidChangeHelper.resetSid()
        addMaskView()
        activityManager.handlePreOnDestroy(hostActivity.hashCode())
    }

    /**
     * Appends the mask on top of liveRoomContainer. Nothing happens when there is no mask view or
     * container.
     */
    private fun addMaskView() {
        maskingView?.let {
            val mark = it.getView() ?: return@let
            MLog.info(TAG, "addMaskView")
            if (mark.parent is ViewGroup) {
                (mark.parent as ViewGroup).removeView(mark)
            }
            liveRoomContainer?.addView(mark)
        }
    }

    /**
     * Runs for each page as it is attached, before selection. The container is emptied, then
     * optional background and video views are added, and the mask is added last. Later children
     * draw above earlier ones by default, so the mask ends up on top.
     */
    override fun onLiveAttach(container: ViewGroup, data: MixLiveItemModel?) {
        MLog.info(TAG, "onLiveAttach container=${container.hashCode()}, model=${data?.sid}," +
                "mLastLiveAttachSid:${mLastLiveAttachSid}")

        // 仅在 sid 变化时记录
        data?.sid?.let {
            // A sid that does not parse is ignored, and so is a repeat of the last sid.
            it.toLongOrNull()?.takeIf { sid -> sid != mLastLiveAttachSid }?.let { sid ->
                mLastLiveAttachSid = sid
            }
        }
        container.removeAllViews()
        //init pre load views
        if (canPreload()) {
            val tpl = ChannelApi.Factory.get().getTemplateId()
            val suitContainer = isSuitContainer(tpl, data)
            if (suitContainer) {
                val background = createBackgroundAndInit()
                background?.let {
                    container.addView(it)
                }
                //init pre load video container
                val vContainer = createVideoContainer()
                vContainer?.let {
                    container.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                    // Hands the new video container and the model to preload listeners through the
                    // bus.
                    RxBus.getDefault().post(MixPreloadEvent(container = it, model = data))
                }
            } else {
                MLog.info(TAG, "can not pre load")
                // Clearing it makes the later setBackgroundView pass null to the room.
                backgroundView = null
            }
        } else {
            MLog.info(TAG, "can not pre load")
            backgroundView = null
        }
        container.addView(createMaskingAndInit(data))
    }

    override fun onLiveBindData(model: MixLiveItemModel) {
        MLog.info(TAG, "onLiveBindData: $model")
    }

    /**
     * Lazily creates the container for the current host and empties it. It is then detached from
     * the previous page so it can be re-added. The tag lets addMaskViewToContainer recognise it.
     */
    private fun createVideoContainer(): ViewGroup? {
        MLog.info(TAG, "createVideoContainer")
        if (null == preloadVideoContainer) {
            hostActivity?.let {
                if (hostActivity == null) {
                    return@let
                }
                preloadVideoContainer = PreloadVideoContainer(hostActivity!!)
            }
        }
        preloadVideoContainer?.removeAllViews()
        (preloadVideoContainer as? View)?.let {
            if (it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(it)
            }
        }
        preloadVideoContainer?.tag = "ignore_remove_preload"
        return preloadVideoContainer
    }

    private fun canPreload(): Boolean {
        // Read from the A/B setting on every call, not cached.
        return Kinds.of(PreloadAbTest::class.java).isPreloadEnabled()
    }

    /**
     * The previous background is kept in oldBackgroundView only if it has a root view;
     * createLiveRoomRealAndInit destroys it later. A new LiveRoomBackground is built for each
     * attach when a host exists.
     */
    private fun createBackgroundAndInit(): View? {
        MLog.info(TAG, "createBackgroundAndInit")
        if (!canPreload()) {
            return null
        }

        hostActivity?.let {
            if (backgroundView?.getRootView() != null) {
                oldBackgroundView = backgroundView
            }
            backgroundView = createSlideBackground()
        }

        backgroundView?.getView()?.tag = "ignore_remove_preload"
        return backgroundView?.getView()
    }

    private fun isSuitContainer(tpl: String?, data: MixLiveItemModel?): Boolean {
        // tpl is used when it is not empty, otherwise templateId.
        val extendInfo = if (!FP.empty(data?.tpl)) data?.tpl else data?.templateId
        // True only when the model's template is the fixed id or "-1" and the channel's current
        // template is that same fixed id.
        return (FP.eq(extendInfo, "16777217") || FP.eq("-1", extendInfo)) && FP.eq(tpl,
            "16777217") && liveRoom != null
    }

    /**
     * The mask is created once and then reused. It is detached from any previous page and updated
     * with the model's data, including its cover, before being returned. The result is null when
     * there is no host and no mask was made earlier.
     */
    private fun createMaskingAndInit(item: MixLiveItemModel?): View? {
        MLog.info(TAG, "createMaskingAndInit cover=" + item?.cover)
        hostActivity?.let {
            if (maskingView == null) {
                maskingView = createSlideMarking()
            }
        }
        maskingView?.let {
            if (it.getView().parent is ViewGroup) {
                (it.getView().parent as ViewGroup).removeView(it.getView())
            }
        }
        val bdLiveData = BdLiveData(item)
        maskingView?.updateMarking(false, bdLiveData)
        return maskingView?.getView()
    }

    private fun createSlideMarking(): IMarkingView {
        // Inflating with a null root gives the view no layout params. The cast requires the
        // layout's root to be a UnionSlideMarking, and throws ClassCastException otherwise.
        val view = LayoutInflater.from(hostActivity).inflate(R.layout.lr_slide_loading_layout, null)
        return view as UnionSlideMarking
    }

    private fun createSlideBackground(): ILiveBgView? {
        MLog.info(TAG, "createSlideBackground")
        hostActivity?.let {
            return LiveRoomBackground(it)
        }
        return null
    }

    override fun onLiveDetach() {
        MLog.info(TAG, "onLiveDetach hashCode=${hashCode()}")
    }

    override fun onActivityCreate(activity: Activity) {
        MLog.info(TAG, "onActivityCreate hashCode=${hashCode()}")
        // Also called from replace, and the binder's own guard keeps a repeated call from
        // subscribing twice.
        onEventBind()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MLog.info(TAG, "onActivityResult requestCode=$requestCode resultCode=$resultCode")
        liveRoom.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityStart(activity: Activity) {
        MLog.info(TAG, "onActivityStart hashCode=${hashCode()}, selected: $mIsLiveSelected")
        if (mIsLiveSelected) {
            liveRoom.onStart()
        }
    }

    /**
     * Audio override is turned off only when the video background manager does not report being in
     * background.
     */
    override fun onActivityResume(activity: Activity) {
        MLog.info(TAG, "onActivityResume hashCode=$hostActivity, selected: $mIsLiveSelected")
        mIsResume = true
        if (mIsLiveSelected) {
            liveRoom.onResume()

            if (!VideoBackgroundManager.isInBackGround()) {
                DartsApi.getDartsNullable(ILiveAudioDiversity::class.java)
                    ?.setAudioDiversityOverride(false)
            }
        }
    }

    override fun onActivityPause(activity: Activity) {
        MLog.info(TAG, "onActivityPause hashCode=${hashCode()}, selected: $mIsLiveSelected")

        if (mIsLiveSelected) {
            liveRoom.onPause()
            // onLiveDeselected resets this flag to false.
            activityManager.setNeedCheckAudioBgEnableOnPause(true)
        }
    }

    /**
     * Puts the mask just below the last child tagged as a preload view, or on top if none is
     * tagged. Example: [bg, video, live] with bg and video tagged gives index 1, so the order
     * becomes [bg, mask, video, live]. With only [live], the index is 1 and the mask is appended
     * on top.
     */
    private fun addMaskViewToContainer(parentContainer: ViewGroup) {
        maskingView?.let {
            val mark = it.getView() ?: return@let
            if (mark.parent is ViewGroup) {
                (mark.parent as ViewGroup).removeView(mark)
            }
            var index = parentContainer.childCount
            val childrenCount = index

            for (i in 0..parentContainer.childCount - 1) {
                val view = parentContainer.getChildAt(i)
                // 预加载的背景、视频容器
                if (FP.eq(view?.tag, "ignore_remove_preload")) {
                    MLog.info(TAG, "addMaskViewToContainer under preload view")
                    index = i
                }
            }
            parentContainer.addView(mark, index)
            MLog.info(TAG, "addMaskViewToContainer1, index: $index, childCount: $childrenCount")
        }
    }

    override fun onActivityStop(activity: Activity) {
        MLog.info(TAG, "onActivityStop hashCode=$hostActivity, selected: $mIsLiveSelected")
        mIsResume = false
        if (mIsLiveSelected) {
            liveRoom.onStop()
        }
    }

    override fun onActivityDestroy(activity: Activity) {
        MLog.info(TAG, "onActivityDestroy hashCode=${hashCode()}")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
    }

    /**
     * Drops the host-side references and destroys the room, then swaps in an EmptyLiveRoom so
     * later lifecycle calls do not reach the destroyed room. The channel is left only when a live
     * template activity is not on top. Slice state is reset and the selection flag cleared.
     */
    private fun release() {
        MLog.info(TAG, "release real")
        hostHook = null
        liveRoomContainer = null
        maskingView = null
        hostAbility = null
        mLastLiveAttachSid = null
        RxUtils.dispose(markHandleDsp)

        liveRoom?.onDestroy()

        liveRoom = EmptyLiveRoom()

        if (LiveTemplateUtil.isLiveTemplateOnTop) {
            MLog.error(TAG, "current activity is LiveTemplateActivity, ignore leave channel")
        } else {
            MLog.info(TAG, "leaveChannel")
            ChannelApi.Factory.get().leaveChannel()
        }
        MixLiveRoomStatistic.onActivityDestroy()

        SandwichSliceManager.onLeaveChannel()
        SandwichSliceManager.onChannelReset()
        mIsLiveSelected = false
    }

    /**
     * Called through the event binder; it drops the current room so the next selection builds a
     * new one.
     */
    fun onNoViewFoundForId(event: NoViewFoundEvent) {
        MLog.info(TAG, "onNoViewFoundForId called with: event = $event")

        liveRoom?.onDestroy()
        liveRoom = EmptyLiveRoom()
    }

    fun onFinishLiveListAtyEvent(event: FinishLiveListActivityEvent) {
        // The event may arrive off the main thread. The view work in handleJumpToValreLin must run
        // on the main thread, so it is posted there in that case.
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        MLog.info(TAG, "onFinishLiveListAtyEvent isMainThread=$isMainThread")
        if (isMainThread) {
            handleJumpToValreLin(event.isFinish)
        } else {
            YYTaskExecutor.postToMainThread {
                handleJumpToValreLin(event.isFinish)
            }
        }
    }

    /**
     * needAnim is only logged; the scroll itself is asked of the host.
     */
    fun onSlideToNextChannel(event: SlideToNextChannelEvent) {
        MLog.info(TAG, "onSlideToNextChannel needAnim=" + event.needAnim)
        hostAbility?.scrollToNextLiveRoom()
    }

    fun onLeaveChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "onLeaveChannel")
        resetOrientationIfNeed()
    }

    /**
     * Runs the same release as innerOnDestroy but keeps hostActivity, the backgrounds, the preload
     * container, the slide controller and the event binding. The current-activity record is
     * cleared only when it is the named host list class.
     */
    fun preClearLiveRes() {
        MLog.info(TAG, "preClearLiveRes")
        ICoreManagerBase.getCore(ILiveTemplateDeversity::class.java).setFullScreen(false)
        release()
        val currentActivity = YYActivityManager.INSTANCE.currentActivity
        if (currentActivity?.javaClass?.getName() == "com.baidu.searchbox.live.list.MixLiveActivity") {
            YYActivityManager.INSTANCE.setCurrentActivity(null)
        }
        hostAbility = null
        YYDiskMgr.instance.startCheckOrDelete(1)
    }

    /**
     * Restores a room into a given activity by replaying create, attach and createLiveView in that
     * order; the created view is discarded. It then selects the model's channel and replays start
     * and resume. With no container, only the mini video view is released.
     */
    override fun replace(param: ReplaceParam) {
        MLog.info(TAG, "replace called with: fromMinLib = ${param.model?.getExtendInfo()?.get("fromMinLib")}, param = $param")
        val activity = param.activity
        activity?.let {
            MLog.info(TAG, "replace recover onActivityCreate, attachActivity, createLiveView")
            onActivityCreate(it)
            attachActivity(activity)
            createLiveView(activity)
        }

        if (param.model is BdLiveData && param.container != null) {
            MLog.info(TAG, "replace called with: param = ${param.model}")
            param.model.channelInfo?.let {
                val fromMinLib = param.model?.getExtendInfo()?.get("fromMinLib")
                // When fromMinLib is "1" and AthChannel has no positive sid, selection is skipped,
                // but start and resume still run.
                if (fromMinLib == "1" && AthChannel.getSid() <= 0) {
                    MLog.info(TAG, "\u7528\u6237\u6765\u81ea\u6781\u5c0f\u5305\u52071.5\u7ea7\u6d41\u7a0b\u4e14\u5df2\u79bb\u5f00\u9891\u9053")
                } else {
                    onLiveSelected(0, param.container!!, it, false)
                }
                MLog.info(TAG, "replace recover onStart, onResume")
                param.activity?.let {
                    onActivityStart(it)
                    onActivityResume(it)
                }
            }
        } else {
            MLog.warn(TAG, "invalid param, select later, param: $param")
            if (param.container == null) {
                ViewerPlayerFactory.releaseMinVideoView()
            }
        }
    }

    override fun setInvokeListener(ability: InvokeAbility) {
        MLog.info(TAG, "setInvokeListener InvokeAbility=${ability.hashCode()}")
        hostAbility = ability
    }

    /**
     * A real FrameLayout is built only for a FragmentActivity host. Any other host gets a plain
     * View.
     */
    override fun createLiveView(context: Context): View {
        MLog.info(TAG, "createLiveView hashCode=${hashCode()}")
        if (hostActivity is FragmentActivity) {
            return createAndInitContainer()
        }
        return View(context)
    }
    /**
     * Touch events go to TouchEventBus first and fall back to normal dispatch. When the gesture is
     * consumed the parent is told not to intercept it, so the list does not take over. Without a
     * host the event is reported as not consumed.
     */
    private fun createContainer(): ViewGroup {
        return object : FrameLayout(hostActivity!!) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                return hostActivity?.let {
                    var consume: Boolean = TouchEventBus.dispatchTouchEvent(ev, it)
                    if (!consume) {
                        consume = super.dispatchTouchEvent(ev)
                    }
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(consume)
                    }
                    consume
                } ?: false
            }
        }
    }
    /**
     * The page container that currently holds the live view; onLiveDeselected acts only for this
     * container.
     */
    private var liveRoomContainer: ViewGroup? = null
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun onLiveSelected(position: Int, container: ViewGroup, data: MixLiveItemModel, isFromUser: Boolean) {
        MLog.info(TAG, "onLiveSelected container=${container.hashCode()} model=$data")
        var sid: Long = 0
        var ssid: Long = 0
        try {
            sid = if (data.sid != null) {
                data.sid!!.toLong()
            } else {
                0
            }
            if (data.ssid != null) {
                ssid = data.ssid!!.toLong()
            }
        } catch (e: NumberFormatException) {
            MLog.info(TAG, "fetchBasicCoreData fail format exception")
        }
        fetchBasicCoreData(sid, ssid, data.templateId ?: "")
        mIsLiveSelected = true
        // Audio is re-enabled here only while the activity is resumed; otherwise onActivityResume
        // handles it.
        if (mIsResume) {
            val audioFlag: Boolean = CoreFactory.getCore(ILiveAudioDiversity::class.java).isAudioDiversityEnabled
            if (audioFlag) {
                MLog.info(TAG, "onLiveSelected, activity is resume and audio was mute, open audio")
                DartsApi.getDartsNullable(ILiveAudioDiversity::class.java)?.setAudioDiversityOverride(false)
            }
        }
        ICoreManagerBase.getCore(ILiveTemplateDeversity::class.java).setFullScreen(mIsLiveSelected)
        completionRateReportEntryInfoHandlerForMixLive(data)

        RxBus.getDefault().post(PreJoinChannelEvent(BdLiveData(data)))

        // The channel is joined early through FakeDataManagerProxy only when the plugin for this
        // template and sid is not yet loaded.
        if (!UnionPluginLoadHelper.isPluginLoadedFor(data.templateId ?: "", sid)) {
            //先跳转频道
            FakeDataManagerProxy.joinChannel(sid, ssid, data.templateId ?: "")
        }
        // 创建或更新直播间，更新蒙层、背景，切换频道
        createLiveRoomRealAndInit(container, data)
        liveRoomContainer = container
        hostAbility?.loadFinish()
        // The container used by the previously selected page is removed once a different one
        // exists. The current one then becomes old, and the field is cleared.
        if (oldPreloadVideoContainer != preloadVideoContainer) {
            //remove old video
            oldPreloadVideoContainer?.let {
                if (it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(it)
                }
            }
            oldPreloadVideoContainer = null
        }
        preloadVideoContainer?.let {
            oldPreloadVideoContainer = it
        }

        preloadVideoContainer = null

        MixLiveRoomStatistic.onSelect(MixLiveRoomContractor::class.java.getName())

        // Pre-join preparation runs only for users who are not logged in.
        if (hostActivity != null && !LoginUtil.isLogined()) {
            val beforeJoinChannelCore = ICoreManagerBase.getCore(IUnionBeforeJoinChannelCore::class.java)
            beforeJoinChannelCore?.prepareBeforeJoin(hostActivity!!)
        }
    }

    /**
     * firstJump "1" sets position 0 and stores the decoded extSchema as the close schema; any
     * other value sets 1. JSONObject.getString throws when a key is missing, so an extendInfo
     * without firstJump goes to the catch and also sets position 1.
     */
    private fun completionRateReportEntryInfoHandlerForMixLive(model: MixLiveItemModel) {
        try {
            if (model?.extendInfo?.getString("firstJump") == "1") {
                MLog.error(TAG, "firstJump  model: $model")
                DartsApi.getDartsNullable(IChannelInfo::class.java).position = 0
                DartsApi.getDartsNullable(ICloseSchemaManagerDiversity::class.java).setCloseSchema(Uri.decode(model?.extendInfo?.getString("extSchema")))
            } else {
                DartsApi.getDartsNullable(IChannelInfo::class.java).position = 1
            }
        } catch (e: Exception) {
            DartsApi.getDartsNullable(IChannelInfo::class.java).position = 1
            MLog.error(TAG, "completionRateReportEntryInfoHandlerForMixLive error $e")
        }
    }

    override fun onLiveDeselected(container: ViewGroup) {
        // Calls for other containers only log. The sid pre-notify of -1 at the end runs in both
        // cases.
        if (container == liveRoomContainer) {
            MLog.info(TAG, "onLiveDeselected container=${container.hashCode()}")
            activityManager.setNeedCheckAudioBgEnableOnPause(false)
            mIsLiveSelected = false

            ICoreManagerBase.getCore(ILiveTemplateDeversity::class.java).setFullScreen(mIsLiveSelected)

            MixLiveDeselectHandler.handlerListener()
            ICoreManagerBase.getCore(ILiveTemplateDeversity::class.java)?.resetTemplate()
            MixLiveRoomStatistic.onUnSelect(MixLiveRoomContractor::class.java.getName())
            liveRoom?.liveView?.let {
                if (it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(it)
                }
            }

        } else {
            MLog.info(TAG, "onLiveDeselected, ignore container=${container.hashCode()} liveRoomContainer=${liveRoomContainer?.hashCode()}")
        }
        ChannelApi.Factory.get().onPreNotifySidChange(-1)
    }
    /**
     * The first selection with a FragmentActivity host builds a LiveTemplateView: attach with a
     * touch container, add to the page, onCreate with toBundle, onStart, set mask and background,
     * then changeChannel. Later selections reuse the room, clear minVideoView and re-add it to the
     * new page. Both paths then remove and destroy the old background.
     */
    private fun createLiveRoomRealAndInit(parentContainer: ViewGroup, data: MixLiveItemModel) {
        MLog.info(TAG, "createLiveRoomReal, liveRoom is LiveTemplateView = ${liveRoom is LiveTemplateView}, hostActivity is FragmentActivity = ${hostActivity is FragmentActivity}")
        val bdLiveData = BdLiveData(data)
        val tpl = ChannelApi.Factory.get().getTemplateId()
        MinVideoCacheManager.flagTwo = true
        //预通知
        ChannelApi.Factory.get().onPreNotifySidChange(data.sid?.toLongOrNull() ?: -1)
        // 新建直播间
        if (liveRoom !is LiveTemplateView && hostActivity is FragmentActivity) {
            MLog.info(TAG, "createLiveRoomReal, create")
            liveRoom = LiveTemplateView()
            (liveRoom as LiveTemplateView).onAttachActivity(hostActivity as FragmentActivity, createContainer())
            addToContainer(tpl, parentContainer, data)
            liveRoom?.onCreate(toBundle(data))
            liveRoom?.onStart()
            setMaskView()
            setBackgroundView()
            liveRoom?.changeChannel(bdLiveData)
        } else {
            setMaskView()
            liveRoom?.minVideoView = null
            setBackgroundView()
            addToContainer(tpl, parentContainer, data)
            liveRoom?.changeChannel(bdLiveData)
        }
        oldBackgroundView?.let {
            if (it.getView() != null) {
                if (it.getView()?.parent is ViewGroup) {
                    (it.getView()?.parent as ViewGroup).removeView(it.getView())
                }
            }
        }

        oldBackgroundView?.onDestroyView()
        oldBackgroundView = null
    }

    /**
     * Moves the live view out of its previous page, inserts it at the position the layout needs,
     * and then re-places the mask. It returns early when the room has no view.
     */
    private fun addToContainer(tpl: String?, parentContainer: ViewGroup, data: MixLiveItemModel) {
        MLog.info(TAG, "addToContainer called with: parentContainer = $parentContainer")
        val liveView: View? = liveRoom?.liveView
        if (null == liveView) {
            MLog.error(TAG, "roomContainer is null.")
            return
        }
        if (liveView.parent is ViewGroup) {
            val p = liveView.parent as ViewGroup
            p.removeView(liveView)
        }

        if (liveView?.parent != null) {
            MLog.error(TAG, "addToContainer bug, still has parent")
        }

        // With preload views the live view goes on top of the background and video. Otherwise it
        // goes at index 1 when there are at least two children, else at index 0, so from [mask] it
        // becomes [live, mask].
        if (canPreload() && isSuitContainer(tpl, data)) {
            parentContainer.addView(liveView)
        } else {
            if (parentContainer.childCount > 1) {
                parentContainer.addView(liveView, 1)
            } else {
                parentContainer.addView(liveView, 0)
            }
        }
        parentContainer.children.forEach {
            MLog.info(TAG, "child view: $it")
        }
        addMaskViewToContainer(parentContainer)
    }

    private fun setBackgroundView() {
        // Only a LiveTemplateView accepts a background; EmptyLiveRoom is skipped.
        liveRoom?.let {
            if (liveRoom is LiveTemplateView) {
                MLog.info(TAG, "setBackgroundView")
                (liveRoom as LiveTemplateView).setBackgroundView(backgroundView?.getView())
            }
        }
    }

    private fun setMaskView() {
        // Only a LiveTemplateView accepts a mask view; EmptyLiveRoom is skipped.
        liveRoom?.let {
            if (liveRoom is LiveTemplateView) {
                MLog.info(TAG, "setMaskView")
                (liveRoom as LiveTemplateView).setMaskView(maskingView?.getView())
            }
        }
    }

    // 获取直播间数据并更新
    private fun fetchBasicCoreData(sid: Long, ssid: Long, templateId: String) {
        MLog.info(TAG, "fetchBasicCoreData, sid: $sid, ssid: $ssid, templateId: $templateId")
        // Fetching runs only when both ids are non-zero and the template is the fixed id checked
        // here.
        if (sid != 0L && ssid != 0L && templateId == "16777217") {
            val coreDataFetcher: ICoreDataFetcher? = CoreFactory.getCore(ICoreDataFetcher::class.java)
            coreDataFetcher?.let {
                coreDataFetcher.fetchData(sid, ssid)
                coreDataFetcher.fetchDetail(sid, ssid)
            }
        }
    }
    private fun createAndInitContainer(): ViewGroup {
        // Assumes hostActivity is set; createLiveView calls this only for a FragmentActivity host.
        val container = FrameLayout(hostActivity!!)
        MLog.info(TAG, "createAndInitContainer container=${container.hashCode()}")
        return container
    }

    override fun autoSlide(anim: Boolean) {
    }
    override fun autoSlideAnim(isNext: Boolean) {
    }

    override fun getIsCanScrollable(e: MotionEvent): Boolean {
        return true
    }

    /**
     * 是否支持纵向滑动
     */
    override fun enableVerticalSlide(enable: Boolean) {
        MLog.info(TAG, "enableVerticalSlide enable=${enable}")
        // The host applies the scroll switch; nothing happens when no ability is set.
        hostAbility?.switchLiveListScrollable(enable)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        MLog.info(TAG, "onConfigurationChanged hashCode=${hashCode()}")
        liveRoom?.onConfigurationChanged(newConfig)
    }

    /**
     * Forces portrait only when the current configuration is landscape; otherwise it does nothing.
     */
    private fun resetOrientationIfNeed() {
        hostActivity?.let {
            val configuration: Configuration? = hostActivity?.resources?.configuration
            if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                MLog.debug(TAG, "setRequestedOrientation")
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        MLog.info(TAG, "onNewIntent Intent=${intent.hashCode()}")
        liveRoom?.onNewIntent(intent)
    }

    override fun onCreate() {
        super<ISimpleMixLive>.onCreate()
    }

    override fun onDestroy() {
        MLog.info(TAG, "onDestroy")
    }

    override fun onPause() {
        super<ISimpleMixLive>.onPause()
        MixLiveRoomStatistic.onPause(MixLiveRoomContractor::class.java.getName())
    }

    override fun onResume() {
        super<ISimpleMixLive>.onResume()
        MixLiveRoomStatistic.onResume(MixLiveRoomContractor::class.java.getName())
    }

    /**
     * Full teardown. release runs first while the host is still known, then the host references
     * are dropped, backgrounds and the slide controller destroyed, disk cleanup started and bus
     * events unbound.
     */
    fun innerOnDestroy() {
        MLog.info(TAG, "innerOnDestroy")
        ICoreManagerBase.getCore(ILiveTemplateDeversity::class.java).setFullScreen(false)
        release()
        val currentActivity = YYActivityManager.INSTANCE.currentActivity
        if (currentActivity?.javaClass?.getName() == "com.baidu.searchbox.live.list.MixLiveActivity") {
            YYActivityManager.INSTANCE.setCurrentActivity(null)
        }
        hostActivity = null
        hostAbility = null
        backgroundView?.onDestroyView()
        backgroundView = null

        oldBackgroundView?.onDestroyView()
        oldBackgroundView = null
        preloadVideoContainer = null
        slideEnableCtrl?.onDestroy()
        YYDiskMgr.instance.startCheckOrDelete(1)

        onEventUnBind()
    }

    override fun getCell(cellSid: Int, ssid: Int, model: MixLiveItemModel?): MixLiveInterface? {
        return super<ISimpleMixLive>.getCell(cellSid, ssid, model)
    }

    override fun getLiveRoomMotionService(): LiveRoomMotionService {
        // A new callback object is returned on each call.
        return MixLiveRoomCallback()
    }

    override fun getScrollInterface(): MixLiveScrollInterface? {
        return super<ISimpleMixLive>.getScrollInterface()
    }

    override fun getGestureInterface(): MixLiveGestureInterface? {
        return super<ISimpleMixLive>.getGestureInterface()
    }

    /**
     * 开发者可透传指令列表广播接收指令的回调
     */
    override fun dispatchListActionToRoom(action: String, params: JSONObject?) {
        super<ISimpleMixLive>.dispatchListActionToRoom(action, params)
    }

    override fun getLeftSlideOutService(): LeftSlidOutService {
        return MixLiveRoomCallback()
    }

    override fun getLiveBridgeService(): LiveBridgeService? {
        return MixLiveRoomCallback()
    }

    val isLiveSelected: Boolean
        get() = mIsLiveSelected

   /**
    * Gives the host fixed answers: slid-out is reported true, every other capability is off, and
    * ids and schemes are empty or null.
    */
   class MixLiveRoomCallback : LeftSlidOutService, LiveBridgeService, LiveRoomMotionService {
        override fun hasSlidOut(): Boolean {
            return true
        }

        override fun needShowCreateAudioRoom(): Boolean {
            return false
        }

        override fun isHorizonTouchEnabled(): Boolean {
            return false
        }

        override fun getCreateAudioRoomScheme(): String {
            return ""
        }

        override fun needShowRecommend(): Boolean {
            return false
        }

        override fun getRecommendMoreChosenTabChannelId(): String? {
            return null
        }

        override fun getRecommendMoreChosenTabType(): String? {
            return null
        }

        override fun getRoomId(): String? {
            return ""

        }

        override fun getAudioLive(): Boolean? {
            return false
        }
    }

    override fun onEventBind() {
        // The binder is created once and reused. Its own guard stops repeated binds from
        // subscribing twice.
        if (mEventBinder == null) {
            mEventBinder = `MixLiveRoomContractor$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mEventBinder?.unBindEvent()
    }
}
