/*
 * Hosts one reusable LiveTemplateView inside a vertically paging list of channels and moves its
 * view between page containers as the user slides. attachActivity must run first, because view
 * creation needs hostActivity. onLiveAttach fills a page with a cover mask, plus a background and
 * preload video container when preloading is on and the template fits. onLivePreSelect raises
 * mIsPrsSelect, and onLiveSelect reads that flag and the preload container to either reject the
 * channel or switch the shared room to it. Preload containers and backgrounds rotate through
 * current and old fields so that the previous page's views can be removed after each switch.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ICoreDataFetcher
import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi
import com.duowan.mobile.basemedia.watchlive.liveview.HostCallbacks
import com.duowan.mobile.basemedia.watchlive.liveview.demo.LiveTemplateView
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs
import com.duowan.mobile.basemedia.watchlive.newslide.event.NoMoreChannelToSlipEvent
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreSlideChannelEvent
import com.duowan.mobile.basemedia.watchlive.newslide.event.SlideToNextChannelEvent
import com.duowan.mobile.basemedia.watchlive.newslide.event.ValreLinDeSelectEvent
import com.duowan.mobile.basemedia.watchlive.newslide.intf.IHostAbility
import com.duowan.mobile.basemedia.watchlive.newslide.intf.IMarkingView
import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest
import com.duowan.mobile.basemedia.watchlive.newslide.preload.event.YYPreloadEvent
import com.duowan.mobile.basemedia.watchlive.newslide.preload.layout.PreloadVideoContainer
import com.duowan.mobile.basemedia.watchlive.newslide.statistic.SlideChannelStatistic
import com.duowan.mobile.basemedia.watchlive.newslide.ui.UnionSlideMarking
import com.duowan.mobile.basemedia.watchlive.template.ChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBgView
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.LiveRoomBackground
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.event.EventBinder
import com.yy.minlib.ath.stream.MinVideoCacheManager
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.slipchannel.SlipChannelInfo
import mobile.yy.com.toucheventbus.TouchEventBus
import tv.athena.live.api.util.StringUtils
import tv.athena.util.toast.ToastUtil

/**
 * Detaches the view only when its parent is a ViewGroup; a view with no parent is left alone.
 */
fun View.removeFromParent() {
    val parent = parent
    if (parent is ViewGroup) {
        parent.removeView(this)
    }
}

/**
 * Inflating with this group as root attaches the inflated content to it at once.
 */
fun ViewGroup.setContentView(layoutId: Int) {

    LayoutInflater.from(context).inflate(layoutId, this@setContentView)
}

fun ViewGroup.setContentView(view: View) {

    addView(view)
}

/**
 * 基于LiveTemplateView的上下滑动直播间
 */
@DontProguardClass
class ValreLinRoom(private val hostAbility: IHostAbility) : AbsLiveRoom<ValreLinDataModel>(hostAbility) {
    /**
     * Cleared in onDestroy. allowCreate, createSlideBackground and createVideoContainer check it
     * before building views.
     */
    private var hostActivity: FragmentActivity? = null
    private var hostHook: HostCallbacks? = null
    private var liveRoomInstance : LiveTemplateView? = null
    /**
     * Holds the channel last switched to, or the one parsed from a new intent. isSameChannel
     * compares sid and ssid against it.
     */
    private var selectedModel: ValreLinDataModel? = null
    /**
     * Direction from the latest onLiveAttach, reused by the fallback rebuild in onLiveSelect.
     */
    private var isNext = false
    private var maskingView: IMarkingView? = null
    private var backgroundView: ILiveBgView? = null
    // 预加载容器(新加载成功的视图）
    private var preloadVideoContainer: ViewGroup?=null
    // 预加载旧容器(自切换到新后，持有旧容器引用，用于移除并销毁空供新容器进入）
    private var oldPreloadVideoContainer: ViewGroup? = null
    // 预加载旧background（自切换到新后，持有旧background引用，用于移除并销毁空供新容器进入）
    private var oldBackgroundView: ILiveBgView? = null
    private var slideEnableCtrl: SlideChannelCtrl? = null

    /**
     * Set by onSlideToNextChannel and consumed by the next valid onLiveSelect, which then tags the
     * entry source as an automatic move.
     */
    private var isAutoSlide = false

    /**
     * Raised by onLivePreSelect and lowered at the end of onLiveSelect. While true, onLiveAttach
     * adds only the mask, and the fallback condition in onLiveSelect is wider.
     */
    private var mIsPrsSelect = false

    override fun TAG() = ValreLinRoom::class.java.simpleName

    private var mEventBinder: EventBinder<ValreLinRoom>? = null

    override fun onEventBind() {
        super.onEventBind()
        // Created lazily so that repeated binding reuses one binder; the base class is bound
        // first.
        if (mEventBinder == null) {
            mEventBinder = ValreLinRoomEventBinder()
        }
        (mEventBinder as ValreLinRoomEventBinder).bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }
    /**
     * True only while no room exists and an activity is attached. The room is therefore built
     * once, and later switches reuse it through changeChannel.
     */
    private fun allowCreate() = liveRoomInstance !is LiveTemplateView && hostActivity is FragmentActivity

    /**
     * Every preload path checks this A/B test kind when it runs.
     */
    private fun canPreload() = Kinds.get(PreloadAbTest::class.java).isPreloadEnabled()

    /**
     * Stores the activity, creates the host hook, binds events and hands the host's slide
     * controller to a new SlideChannelCtrl, which then starts listening for slide events.
     */
    override fun attachActivity(host: IHostAbility) {
        MLog.info(TAG(),"attachActivity")
        this.hostActivity = host.getActivity()

        this.hostActivity?.let { initHostActivityHook(it) }
        onEventBind()
        slideEnableCtrl = SlideChannelCtrl()
        slideEnableCtrl!!.attachSlideCtrl(host.getSlideCtrl())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MLog.info(TAG(),"onCreate")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MLog.info(TAG(),"onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode)
        liveRoomInstance?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        MLog.info(TAG(),"onBackPressed")
        return liveRoomInstance?.onBackPressed() ?: false
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        MLog.info(TAG(),"onConfigurationChanged hashCode=" + hashCode())
        newConfig?.let { liveRoomInstance?.onConfigurationChanged(newConfig) }
        // A null config is not forwarded to the room and counts as portrait for the slide
        // controller.
        slideEnableCtrl?.onOrientationChanged(newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onNewIntent(intent: Intent?) {
        MLog.info(TAG(),"onNewIntent")
        liveRoomInstance?.onNewIntent(intent)
        // The channel from the new intent becomes selectedModel, so a later slide to that same sid
        // and ssid is treated as no change.
        val model = createChannelInfoFromIntent(intent)
        if(model !=null) {
            selectedModel = model
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return liveRoomInstance?.onKeyDown(keyCode, event) ?: false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        MLog.info(TAG(),"onSaveInstanceState")
        liveRoomInstance?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        MLog.info(TAG(),"onStart liveRoomInstance: ${liveRoomInstance}")
        liveRoomInstance?.onStart()
    }

    override fun onResume() {
        liveRoomInstance?.onResume()
    }

    override fun onPause() {
        liveRoomInstance?.onPause()
    }

    override fun onStop() {
        liveRoomInstance?.onStop()
    }

    /**
     * Releases the room, both backgrounds, the preload container and the slide controller. It also
     * clears both swipe flags so that a new attach starts clean.
     */
    override fun onDestroy() {
        MLog.info(TAG(),"onDestroy")
        hostHook = null
        hostActivity = null
        liveRoomInstance?.onDestroy()
        liveRoomInstance = null
        backgroundView?.onDestroyView()
        oldBackgroundView?.onDestroyView()
        backgroundView = null
        oldBackgroundView = null
        preloadVideoContainer = null
        slideEnableCtrl?.onDestroy()
        isAutoSlide = false
        mIsPrsSelect = false
        onEventUnBind()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        MLog.info(TAG(),"onWindowFocusChanged")
        liveRoomInstance?.onWindowFocusChanged(hasFocus)
    }

    override fun onTrimMemory(level: Int) {
        MLog.info(TAG(),"onTrimMemory")
        liveRoomInstance?.onTrimMemory(level)
    }

    override fun onLiveSelect(container: ViewGroup, model: ValreLinDataModel) {
        MLog.info(TAG(),"onLiveSelect==slide, container=${container} container=${container.hashCode()} childSize=${container.childCount} sid=${model.getSid()}, ssid=${model.getSsid()}" +
                " mIsPrsSelect ${mIsPrsSelect} preloadVideoParentContainer ${preloadVideoContainer?.parent} isAttach ${preloadVideoContainer?.isAttachedToWindow} isShown ${preloadVideoContainer?.isShown}")
        MLog.info(TAG(),"onLiveSelect==slide streamInfo=${model.getStreamInfo()}, tpl=${model.getTemplateId()}")
        /**
         * 若预加载失败 兜底创建
         */
        if (canPreload()) {
            // The fallback rebuild runs when the page holds at most one child and the preload
            // container exists but is detached. It also runs when no preload container exists and
            // either a pre-select happened with at most one child or the page is empty. For
            // example, mIsPrsSelect=false, childCount=1 and a null container gives false.
            val conditionCan = (container.childCount <= 1 && preloadVideoContainer != null && !preloadVideoContainer!!.isAttachedToWindow) ||
                            ((mIsPrsSelect && container.childCount <= 1 || container.childCount == 0) && preloadVideoContainer==null)
            if (conditionCan) {
                MLog.info(TAG(), "onLiveSelect 快速上下滑兜底逻辑")
                handleLiveAttachContainer(container,model,isNext)
                // Announces the freshly built preload container, just as onLivePreSelect does on
                // the normal path.
                RxBus.getDefault().post(PreSlideChannelEvent(preloadVideoContainer))
            }
        }
        resetMinVideoView()
        setBackgroundView()
        // The previous page's preload container is removed unless it is the same object as the
        // current one. Then current becomes old and is cleared, so the next attach creates a new
        // container.
        if(oldPreloadVideoContainer != preloadVideoContainer){
            oldPreloadVideoContainer?.apply {
                val parentLayout = parent
                if (parentLayout is ViewGroup) {
                    parentLayout.removeView(this)
                }
            }
        }
        oldPreloadVideoContainer = preloadVideoContainer
        preloadVideoContainer = null
        // A sid of zero or less, or the same sid and ssid as selectedModel, puts the existing room
        // view back into this page and reports that there is nothing more to slide to, instead of
        // switching.
        if (channelInValid(model) || isSameChannel(model)) {
            MLog.info(TAG(), "Channel is invalid or same")
            noUpdateChannel(container)
            VideoUiStateControlApi.getInstance().hideLoading().commit()
            ToastUtil.showToast("已没有更多数据")
            RxBus.getDefault().post(NoMoreChannelToSlipEvent())
            mIsPrsSelect = false
        } else {
            fetchBasicCoreData(model.channelInfo.sid, model.channelInfo.ssid, model.getTemplateId()?:"")
            VideoUiStateControlApi.getInstance().showLoading().commit()
            // An automatic slide tags the entry source once as over_to_next, while manual slides
            // also mark channel_from_slide. When extend is null, no tags are written.
            if (isAutoSlide) {
                isAutoSlide = false
                model.extend?.put("ENTER_CHANNEL_SOURCE", "--over_to_next")
            } else {
                model.extend?.put("channel_from_slide", "1")
                model.extend?.put("ENTER_CHANNEL_SOURCE", "--liveroom")
            }
            notifyEventWhenSelectChannel(model)
            SlideChannelStatistic.reportSlideStatistic(isLandscape(), model.channelInfo)
            updateChannel(container,model,false)
            mIsPrsSelect = false
        }
    }

    /**
     * Any sid of zero or below is invalid; a model parsed with a missing sid would land here.
     */
    private fun channelInValid(model: ValreLinDataModel): Boolean{
        return model.channelInfo.sid <= 0
    }

    private fun isLandscape(): Boolean {
        return hostActivity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Posts the pre-join event with the model, then the vertical-swipe event.
     */
    private fun notifyEventWhenSelectChannel(model: ValreLinDataModel) {
        MLog.info(TAG(), "notifyEventWhenSelectChannel sid=" + model.channelInfo?.sid)
        RxBus.getDefault().post(PreJoinChannelEvent(model))
        RxBus.getDefault().post(ITouchComponentClient_onSwipeVertical_EventArgs())
    }

    /**
     * Acts only when a room exists. It removes the mask, moves the room view into this page,
     * destroys and detaches both backgrounds, and hides loading.
     */
    private fun noUpdateChannel(container: ViewGroup?) {
        MLog.info(TAG(), "noUpdateChannel")
        if(liveRoomInstance is LiveTemplateView) {
            maskingView?.getView()?.apply {
                val parentLayout = parent
                if (parentLayout is ViewGroup) {
                    parentLayout.removeView(this)
                }
                container?.removeView(this)
            }
            liveRoomInstance?.liveView?.apply {
                val parentLayout = parent
                if (parentLayout is ViewGroup) {
                    parentLayout.removeView(this)
                }
                container?.addView(this)
            }
            oldBackgroundView?.apply {
                onDestroyView()
                val parentLayout = getView()?.parent
                if (parentLayout is ViewGroup) {
                    parentLayout.removeView(getView())
                }
            }
            backgroundView?.apply {
                onDestroyView()
                val parentLayout = getView()?.parent
                if (parentLayout is ViewGroup) {
                    parentLayout.removeView(getView())
                }
            }
            VideoUiStateControlApi.getInstance().hideLoading().commit()
        }
    }

    /**
     * Announces the pending slide with the current preload container, which may be null, and
     * raises mIsPrsSelect for the following attach and select.
     */
    override fun onLivePreSelect(model: ValreLinDataModel) {
        MLog.info(TAG(), "onLivePreSelect, sid=${model.getSid()} tpl=${model.getTemplateId()}")
        MLog.info(TAG(),
            " preloadVideoContainer ${preloadVideoContainer?.hashCode()} isShown=${preloadVideoContainer?.isShown} isAttach=${preloadVideoContainer?.isAttachedToWindow}")
        RxBus.getDefault().post(PreSlideChannelEvent(preloadVideoContainer))
        mIsPrsSelect = true
    }

    /**
     * The first page skips the invalid, same-channel and fallback checks. It fetches core data and
     * switches directly with first=true.
     */
    override fun onLiveSelectFirst(container: ViewGroup, model: ValreLinDataModel) {
        MLog.info(TAG(),"onLiveSelect==first, sid=${model.getSid()}, ssid=${model.getSsid()} streamInfo=${model.getStreamInfo()}" +
                ", tpl=${model.getTemplateId()}")
        fetchBasicCoreData(model.channelInfo.sid, model.channelInfo.ssid, model.getTemplateId() ?: "")
        updateChannel(container,model,true)
    }

    private fun isSameChannel(model: ValreLinDataModel): Boolean {
        // When selectedModel is null the left side is null, which never equals a sid string, so
        // the first channel is never treated as the same one.
        return  selectedModel?.getSid() == model.getSid() && selectedModel?.getSsid() == model.getSsid()
    }

    /**
     * #切换直播间数据
     */
    private fun updateChannel(container: ViewGroup, model: ValreLinDataModel, first: Boolean = false) {
        // The model is recorded before building, so a repeat selection of this channel is caught
        // by isSameChannel.
        selectedModel = model
        // Uses the current channel's template id, not the model's, for the layout decision below.
        val tpl = ChannelApi.Factory.get().getTemplateId()
        MLog.info(TAG(), "updateChannel tpl = " + tpl)
        val liveRoom = createLiveRoomInner(model)
        // The shared room view may still sit in the previous page, and it must be detached before
        // it is added here.
        if (liveRoom.parent is ViewGroup ){
            (liveRoom.parent as ViewGroup).removeView(liveRoom)
        }
        // When the template fits and preloading is on, the room view is added on top of the page's
        // background and preload container.
        if(canPreload() && isSuitContainer(tpl!!,model)){
            container.addView(liveRoom)
        } else {
            // Without a shared slide container, the room view goes in at index 0, beneath the
            // mask. If preloading is on but the template does not fit, the prepared background and
            // preload container are torn down, and a null background is pushed to the room.
            if (ViewerPlayerFactory.channelSlideContainer == null) {
                container.addView(liveRoom, 0)
                if (canPreload()) {
                    MLog.info(TAG(), "非娱乐频道兜底逻辑")
                    backgroundView?.onDestroyView()
                    backgroundView?.getView()?.let {
                        if (it.getParent() is ViewGroup) {
                            (it.getParent() as ViewGroup).removeView(it)
                        }
                    }
                    preloadVideoContainer?.let {
                        if (it?.getParent() is ViewGroup) {
                            (it?.getParent() as ViewGroup).removeView(it)
                        }
                    }
                    if (backgroundView != null) {
                        backgroundView = null
                        setBackgroundView()
                    }
                }
            } else {
                container.addView(liveRoom)
            }
        }
        // The older background is destroyed, the current one becomes old, and the current slot is
        // cleared, so the background in use now is released on the next switch.
        oldBackgroundView?.apply {
            onDestroyView()
            val parentLayout = getView()?.parent
            if (parentLayout is ViewGroup) {
                parentLayout.removeView(getView())
            }
        }
        oldBackgroundView = null
        oldBackgroundView = backgroundView
        backgroundView = null
        // Cleared after every switch, so the next attach and select see null unless something sets
        // it again.
        ViewerPlayerFactory.channelSlideContainer = null
    }

    /**
     * #页面切换，创建或复用直播间视图
     * @return View 视图
     */
    private fun createLiveRoomInner(model: ValreLinDataModel): View {
        MLog.info(TAG(), "createLiveRoomReal, allowCreate = " + allowCreate())
        MinVideoCacheManager.flagTwo = true
        val liveView: View?
        if(allowCreate()){
            // On first creation, the mask and background are handed to the room before
            // onAttachActivity. Channel data is set before onCreate, and onStart follows at once.
            MLog.info(TAG(), "createLiveRoomReal, creating...")
            liveRoomInstance = LiveTemplateView()
            setMaskView()
            setBackgroundView()
            val container = createContainer()
            liveRoomInstance?.onAttachActivity(hostActivity as FragmentActivity, container)
            var args = model.toBundle()
            // toBundle may return null, in which case an empty Bundle carries the arguments.
            if (args == null) {
                args = Bundle()
            }
            // Copies functionName from the extras into the creation arguments when present.
            if (model.getExtendInfo().containsKey("functionName")) {
                MLog.infoTagged("LiveTemplateView", "put function to bundle = %s", model.getExtendInfo()["functionName"])
                args.putString("functionName", model.getExtendInfo()["functionName"])
            }
            liveRoomInstance?.changeChannelData(model)
            liveRoomInstance?.hideMaskView()
            liveRoomInstance?.onCreate(args)
            liveRoomInstance?.onStart()
        } else {
            // Later switches reuse the existing room and only change its channel.
            liveRoomInstance?.changeChannel(model)
        }
        // Falls back to a new empty View when no room exists, so the caller always has a view to
        // add.
        liveView = liveRoomInstance?.liveView?: View(hostActivity)
        return liveView
    }

    /**
     * Touches go first to TouchEventBus for the host activity, and only unconsumed ones take
     * normal dispatch. A consumed touch asks the parent to stop intercepting, so the vertical
     * pager does not steal the gesture.
     */
    private fun createContainer(): ViewGroup {
        return object : FrameLayout(hostActivity!!) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                var dispatchToSlide = if (hostActivity == null) false else TouchEventBus.dispatchTouchEvent(ev, hostActivity!!)
                if (!dispatchToSlide) {
                    dispatchToSlide = super.dispatchTouchEvent(ev)
                }
                parent?.requestDisallowInterceptTouchEvent(dispatchToSlide)
                return dispatchToSlide
            }
        }
    }

    /**
     * Clears the room's min video view when one is set. Without preloading it also clears the room
     * background, because setBackgroundView does nothing in that mode.
     */
    private fun resetMinVideoView() {
        if (liveRoomInstance is LiveTemplateView) {
            if ((liveRoomInstance as LiveTemplateView).minVideoView != null) {
                MLog.info(TAG(), "setMinVideoView null")
                liveRoomInstance?.minVideoView = null
                if (!canPreload()) {
                    if (liveRoomInstance is LiveTemplateView) {
                        MLog.info(TAG(), "setBackgroundView")
                        (liveRoomInstance!!).setBackgroundView(null)
                    }
                }
            }
        }
    }

    override fun onLiveAttach(container: ViewGroup, model: ValreLinDataModel, isNext: Boolean) {
        MLog.info(TAG(),"onLiveAttach, container=${container.hashCode()} sid = ${model.getSid()} ssid = ${model.getSsid()} stream = ${model.channelInfo?.streamInfo} tpl = ${ChannelApi.Factory.get().getTemplateId()} tpl model = ${model.getTemplateId()} mIsPrsSelect ${mIsPrsSelect} ab ${canPreload()}")
        // Stored for the fallback rebuild in onLiveSelect.
        this.isNext = isNext
        // If preloading is off, or a pre-select is pending, the page gets only the cover mask.
        // Otherwise handleLiveAttachContainer also prepares a background and preload video.
        if (canPreload() && mIsPrsSelect || !canPreload()) {
            MLog.info(TAG(), "onLiveAttach preselect")
            if (ViewerPlayerFactory.channelSlideContainer == null) {
                // Any error while clearing the page is logged, and the mask is still added.
                try {
                    container.removeAllViews()
                } catch (e: Exception) {
                    MLog.errorWithThrowableTag(TAG(), e.message, e)
                }
            }
            container.addView(createMaskingAndInit(model, isNext))
        } else {
            handleLiveAttachContainer(container,model,isNext)
        }
    }

    private fun handleLiveAttachContainer(
        container: ViewGroup,
        model: ValreLinDataModel,
        isNext: Boolean
    ) {
        MLog.info(
            TAG(),
            "handleLiveAttachContainer, container=${container.hashCode()} sid = ${model.getSid()} ssid = ${model.getSsid()} stream = ${model.channelInfo?.streamInfo} tpl = ${ChannelApi.Factory.get().getTemplateId()} tpl model = ${model.getTemplateId()} mIsPrsSelect ${mIsPrsSelect}"
        )
        // The page is emptied unless a shared slide container exists.
        if (ViewerPlayerFactory.channelSlideContainer == null) {
            container.removeAllViews()
        }
        //模板匹配时添加预加载背景和视频容器
        val tpl = ChannelApi.Factory.get().getTemplateId()
        // When the template fits, the background goes in first and the full-size preload container
        // above it. The preload event carries that container and the model.
        if (isSuitContainer(tpl!!,model)) {
            createBackgroundAndInit()?.let{
                container.addView(it)
            }
            createVideoContainer()?.let {
                container.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                RxBus.getDefault().post(YYPreloadEvent(it,model))
            }
        } else {
            // Forgets any background, so a later setBackgroundView passes null to the room.
            backgroundView = null
        }
        // The mask is added last, so it sits on top of everything in the page.
        container.addView(createMaskingAndInit(model, isNext))
    }

    /**
     * True when the model's template id equals the literal 16777217 or -1, the current template
     * equals 16777217, and a room already exists. For example, model -1 with current 16777217 and
     * a room present gives true.
     */
    private fun isSuitContainer(tpl:String,model: ValreLinDataModel)
        = (FP.equalsNullSafe(model.getTemplateId(), "16777217") || FP.equalsNullSafe("-1",model.getTemplateId()))
            && FP.equalsNullSafe(tpl,"16777217") && liveRoomInstance!=null

    override fun onLiveDetach(container: ViewGroup){
        MLog.info(TAG(),"onLiveDetach ${container.hashCode()}")
    }

    override fun onLiveDeselect(container: ViewGroup) {
        MLog.info(TAG(),"onLiveDeselect")
        // Only posts the deselect event; views stay in place until the next attach or select.
        RxBus.getDefault().post(ValreLinDeSelectEvent())
    }

    /**
     * 直播间页面切换时的封面
     * @return 自定义封面视图
     */
    private fun createMaskingAndInit(model: ValreLinDataModel,isNext: Boolean): View? {
        // Creates the cover once and reuses it. It detaches the cover from its previous page,
        // updates it for the new model and direction, and then hands it to the room again.
        MLog.info(TAG(),"createWaitingView cover=${model.channelInfo?.img}")
        if (maskingView == null && hostActivity != null) {
            maskingView = createSlideMarking()
        }
        maskingView?.getView()?.takeIf { it.parent is ViewGroup }?.apply {
            (parent as ViewGroup).removeView(this)
        }
        maskingView?.updateMarking(isNext, model)
        setMaskView()
        return maskingView?.getView()
    }

    private fun setMaskView(){
        // Does nothing before the room exists; createLiveRoomInner calls it again after creation.
        if (liveRoomInstance is LiveTemplateView) {
            MLog.info(TAG(),"setMaskView ${maskingView}")
            liveRoomInstance?.setMaskView(maskingView?.getView())
        }
    }

    private fun setBackgroundView() {
        // Returns early when preloading is off, leaving the room's background untouched.
        if (!canPreload()) return
        if (liveRoomInstance is LiveTemplateView) {
            MLog.info(TAG(), "setBackgroundView")
            (liveRoomInstance!!).setBackgroundView(backgroundView?.getView())
        }

    }

    /**
     * 初始化activity的hook
     */
    private fun initHostActivityHook(activity: FragmentActivity) {
        // Built only once per room, even if attachActivity runs again.
        if (hostHook == null) {
            MLog.info(TAG(),"initHostActivityHook")
            hostHook = HostCallbacks(activity)
        }
    }

    private fun createSlideMarking(): IMarkingView {
        // The layout's root must be a UnionSlideMarking, or the cast throws.
        return LayoutInflater.from(hostActivity).inflate(R.layout.lr_slide_loading_layout, null) as UnionSlideMarking
    }

    /**
     * Returns null when preloading is off. Otherwise it reuses or lazily creates the background
     * and detaches it so the caller can add it to a new page.
     */
    private fun createBackgroundAndInit(): View? {
        MLog.info(TAG(),"createBackgroundAndInit")
        if (!canPreload())return null
        if (hostActivity != null  && backgroundView==null ) {
            backgroundView = createSlideBackground()
        }
        backgroundView?.getView()?.apply {
            if(parent is ViewGroup){
                (parent as ViewGroup).removeView(this)
            }
        }
        return backgroundView?.getView()
    }
    private fun createSlideBackground(): ILiveBgView? {
        MLog.info(TAG(),"createSlideBackground ${hostActivity}")
        return hostActivity?.let { LiveRoomBackground(it) }
    }

    private fun createVideoContainer(): ViewGroup? {
        // Creates the container when absent, then empties and detaches it, so that the same
        // instance can be added to the next page.
        if (preloadVideoContainer == null && hostActivity != null) {
            hostActivity?.let {
                preloadVideoContainer = PreloadVideoContainer(it!!)
            }
        }
        preloadVideoContainer?.removeAllViews() //清除之前添加的布局到容器中
        preloadVideoContainer?.let {
            if(it?.parent is ViewGroup){
                (it?.parent as ViewGroup).removeView(it)
            }
        }
        MLog.info(TAG(),"createVideoContainer ${preloadVideoContainer}")
        return preloadVideoContainer
    }

    /**
     * Marks the next selection as automatic before asking the host's slide controller to page
     * forward.
     */
    fun onSlideToNextChannel(event: SlideToNextChannelEvent) {
        MLog.info(TAG(), "onSlideToNextChannel needAnim=" + event.needAnim)
        isAutoSlide = true
        hostAbility.getSlideCtrl()?.autoSlide(event.needAnim)
    }

    private fun fetchBasicCoreData(sid: Long, ssid: Long, templateId: String ) {
        MLog.info(TAG(), "fetchBasicCoreData, sid: $sid, ssid: $ssid, templateId: $templateId")
        // Prefetches only when both ids are nonzero and the template id equals the literal
        // 16777217; for example, sid=5 and ssid=0 skips.
        if (sid != 0L && ssid != 0L && templateId == "16777217") {
            CoreFactory.getCore(ICoreDataFetcher::class.java)?.apply {
                fetchData(sid, ssid)
                fetchDetail(sid, ssid)
            }
        }
    }

    /**
     * A template id that fails to parse becomes -1. An intent without extras returns null, and any
     * exception while reading the bundle is logged and also returns null.
     */
    private fun createChannelInfoFromIntent (intent: Intent?): ValreLinDataModel? {
        try {
            val bundle = intent?.extras
            bundle?.let { bundle ->
                val channelParam = ChannelBaseParam(bundle)
                val templateId = StringUtils.safeParseLong(channelParam.getTemplateId(), -1L)
                val channelInfo = SlipChannelInfo(channelParam.getAnchorUid(), channelParam.getSid(), channelParam.getSsid(), templateId)
                channelInfo.videoStreamJsonStr = channelParam.getStreamJsonStr()
                return ValreLinDataModel(channelInfo, null)
            }
            return null
        } catch (e: Exception){
            MLog.error(TAG(), "createChannelInfoFromIntent " + e)
            return null
        }
    }

}
