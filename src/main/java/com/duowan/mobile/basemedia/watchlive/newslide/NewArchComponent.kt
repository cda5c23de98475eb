/*
 * Hosts a vertically slidable live-channel screen. onCreate inflates the mix layout into
 * parentContainer, then initArchComponent wires the slide container to a data center and to an
 * adapter built from the configured room types, and pre-joins the first channel. Each Activity
 * callback is forwarded to every RoomType's liveRoom, skipping types whose room is still null. The
 * slide controller, data center and pending load are shared state set during init; the data center
 * and pending load are torn down in onDestroy.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.exitdiallog.ExitLiveDialog
import com.duowan.mobile.basemedia.api.template.LiveTemplateActivityApi
import com.duowan.mobile.basemedia.watchlive.newslide.archcomponent.AbsArcComponent
import com.duowan.mobile.basemedia.watchlive.newslide.data.ISlipChannelDiversity
import com.duowan.mobile.basemedia.watchlive.newslide.event.NoMoreChannelToSlipEvent
import com.duowan.mobile.basemedia.watchlive.newslide.intf.IHostAbility
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.minlib.livetemplate.newslide.ChannelPagerSnapHelper
import com.yy.minlib.livetemplate.newslide.ChannelSlideContainer
import com.yy.minlib.livetemplate.newslide.ISlideCtrl
import com.yy.minlib.livetemplate.video.MinVideoView
import com.yy.mobile.RxBus
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.young.IYoungManagerCore

import io.reactivex.disposables.Disposable

/**
 * 滑动式频道场景
 */
open class NewArchComponent: AbsArcComponent(), IHostAbility, ChannelPagerSnapHelper.SlideInterceptor {

    var slideController: ISlideCtrl? = null
        set(value) {
            field = value
        }
    var dataCenter: ChannelSlideDataCenter? = null
        set(value) {
            field = value
        }

    /**
     * The getter always returns null and the setter discards its argument, so this component never
     * holds a video view.
     */
    override var minVideoView: MinVideoView?
        get() = null
        set(videoView) {}
    var loadDisposable: Disposable? = null
        set(value) {
            field = value
        }

    /**
     * Falls back to DefaultImpl.DEFAULT_SLIDECTRL while slideController is null, for example
     * before init or when the layout has no slide container, so callers never get null.
     */
    override fun getSlideCtrl(): ISlideCtrl {
        return slideController ?: DefaultImpl.DEFAULT_SLIDECTRL
    }

    override val logTag = "NewArchComponent"

    var roomTypes: LiveRoomTypes? = null

    /**
     * Expects parentContainer to already hold the inflated layout. If no slide container is found,
     * nothing is wired: slideController stays null and the enableVerticalSlide call below has no
     * effect.
     */
    open fun initArchComponent(savedInstanceState: Bundle?) {
        val slideContainer = parentContainer.findViewById<ChannelSlideContainer>(R.id.channel_slide_container)
        // With no saved state this is false, so the first channel is pre-joined.
        val dependsOnOldPlayer = savedInstanceState?.getBoolean("fromMinLib") ?: false
        MLog.info(logTag, "initArchComponent $dependsOnOldPlayer")
        if (slideContainer != null) {
            slideController = slideContainer
            val channelBaseParam = buildFirstChannelParam(savedInstanceState)
            initRoomTypes()
            val dataCenter = ChannelSlideDataCenter(channelBaseParam, dependsOnOldPlayer)
            // initRoomTypes has just assigned roomTypes, so this block runs; dataCenter is stored
            // only here, together with the adapter.
            roomTypes?.let { roomTypes ->
                val archAdapter = MixLiveAdapter(host, roomTypes, dataCenter)
                this.dataCenter = dataCenter
                slideContainer.setAdapter(archAdapter)
            }
            // Skips the pre-join only when state was restored with fromMinLib true and AthChannel
            // reports no current sid (<= 0); every other case joins the data center's first item.
            if (dependsOnOldPlayer && AthChannel.getSid() <= 0) {
                MLog.info(logTag, "用户来自极小包切1.5级流程且已离开频道")
            } else {
                preJoinChannel(dataCenter.first())
            }
            slideContainer.addSlideInterceptor(this)
        }
        // Vertical sliding is turned off whenever young mode is on, even though the container was
        // wired above.
        slideController?.enableVerticalSlide(!isYoungMode())
        val templateId = ChannelApi.Factory.get().getTemplateId() ?: ""
        val topSid = ChannelApi.Factory.get().getJoiningTopSid()
        // A null template id is passed as an empty string; when the check passes, the root view
        // gets the bgd_color_B1 background.
        if (MinLibChannelConst.isInRangeOrKnown(templateId, topSid)) {
            parentContainer.findViewById<View>(R.id.root_container_view)?.setBackgroundResource(R.color.bgd_color_B1)
        }
    }

    /**
     * Builds a fresh LiveRoomTypes on each call, with one RoomType per config entry (key is the
     * model class, value the live-room class). liveRoom is left null here, so the lifecycle
     * forwards below reach a room only after something sets it.
     */
    fun initRoomTypes() {
        roomTypes = LiveRoomTypes(this)
        LiveRoomFactory.buildRoomConfig().forEach { saveType ->
            val roomModel = RoomType(saveType.key, saveType.value)
            MLog.info(logTag, "room==config: $roomModel")
            this.roomTypes?.addType(roomModel)
        }
    }
    /**
     * True only when the young-mode core exists and reports a password set; a missing core counts
     * as off.
     */
    fun isYoungMode(): Boolean {
        val youthManager = CoreFactory.getCore(IYoungManagerCore::class.java)
        return youthManager != null && youthManager.isPasswordSet()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        roomTypes?.types?.forEach { roomType ->
            roomType.liveRoom?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Stops at the first room that consumes the press; if none does, or there are no room types,
     * returns false.
     */
    override fun onBackPressed(): Boolean {
        roomTypes?.types?.forEach { roomType ->
            if (roomType.liveRoom?.onBackPressed() == true) {
                return true
            }
        }
        return false
    }

    override fun onConfigurationChanged(config: Configuration?) {
        // isLand is only logged; the rooms receive the raw config, which may be null.
        val isLand = config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE
        MLog.info(logTag, "onConfigurationChanged isLand=$isLand")
        roomTypes?.types?.forEach { roomType ->
            roomType.liveRoom?.onConfigurationChanged(config)
        }
    }

    /**
     * Inflation must come before initArchComponent, which looks up the slide container and root
     * view inside parentContainer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        MLog.info(logTag, "onCreate")
        val container = parentContainer
        container?.let {
            LayoutInflater.from(container.context).inflate(R.layout.activity_live_template_compat_mix, container)
        }
        initArchComponent(savedInstanceState)
    }

    /**
     * Destroys the data center first, then disposes any pending loadMore request so its callbacks
     * no longer run, then destroys each room.
     */
    override fun onDestroy() {
        MLog.info(logTag, "onDestroy")
        dataCenter?.onDestroy()
        RxUtils.dispose(loadDisposable)
        roomTypes?.types?.forEach { roomType -> roomType.liveRoom?.onDestroy() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var result = false
        // the last room decides; a type without a room instance counts as false
        roomTypes?.types?.forEach { roomType ->
            result = roomType.liveRoom?.onKeyDown(keyCode, event) ?: false
        }
        return result
    }

    /**
     * The data center handles the intent before any room sees it.
     */
    override fun onNewIntent(intent: Intent?) {
        MLog.info(logTag, "onNewIntent")
        dataCenter?.handleNewIntent(intent)
        roomTypes?.types?.forEach { roomType -> roomType.liveRoom?.onNewIntent(intent) }
    }

    override fun onPause() {
        MLog.info(logTag, "onPause")
        roomTypes?.types?.forEach { roomType -> roomType.liveRoom?.onPause() }
    }

    override fun onPostResume() {
        MLog.info(logTag, "onPostResume")
    }

    override fun onResume() {
        MLog.info(logTag, "onResume")
        roomTypes?.types?.forEach { roomType -> roomType.liveRoom?.onResume() }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        roomTypes?.types?.forEach { roomType -> roomType.liveRoom?.onSaveInstanceState(outState) }
    }

    override fun onStart() {
        MLog.info(logTag, "onStart")
        roomTypes?.types?.forEach { roomType -> roomType.liveRoom?.onStart() }
    }

    override fun onStop() {
        MLog.info(logTag, "onStop")
        roomTypes?.types?.forEach { roomType -> roomType.liveRoom?.onStop() }
    }

    override fun onTrimMemory(level: Int) {
        roomTypes?.types?.forEach { roomType -> roomType.liveRoom?.onTrimMemory(level) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        roomTypes?.types?.forEach { roomType -> roomType.liveRoom?.onWindowFocusChanged(hasFocus) }
    }

    /**
     * Returns false when dataCenter is null; otherwise asks it for a next or previous item
     * depending on direction.
     */
    private fun canSlide(isNext: Boolean): Boolean {
        return if (isNext) dataCenter?.hasNext() ?: false else dataCenter?.hasPrevious() ?: false
    }

    /**
     * Disposes any earlier request first, so at most one load is pending and a stale result cannot
     * trigger a slide. A true result slides in the requested direction with animation; a false
     * result or an error both show the same toast and announce that no channel is left.
     */
    private fun loadMore(isNext: Boolean) {
        MLog.info(logTag, "loadMore next=$isNext")
        RxUtils.dispose(loadDisposable)
        loadDisposable = dataCenter?.moveToPrevious(isNext)?.subscribe(
            {
                MLog.info(logTag, "loadMore result=$it")
                if (it) {
                    // 如果可以切换说明数据刷新成功，开始执行补记自动切页
                    slideController?.autoSlideAnim(isNext)
                } else {
                    SingleToastUtil.showToast("没有可切换的频道")
                    notifyNoMoreChannel()
                }
            },
            {
                MLog.info(logTag, "loadMore error=$it")
                SingleToastUtil.showToast("没有可切换的频道")
                notifyNoMoreChannel()
            }
        )
    }
    /**
     * Posts NoMoreChannelToSlipEvent on the default RxBus, then resets the ISlipChannelDiversity
     * core.
     */
    private fun notifyNoMoreChannel() {
        RxBus.getDefault().post(NoMoreChannelToSlipEvent())
        ICoreManagerBase.getCore(ISlipChannelDiversity::class.java).reset()
    }

    /**
     * Binds the item to the channel-info core even when the join below is skipped.
     */
    fun preJoinChannel(data: IBaseItemModel) {
        MLog.info(logTag, "preJoinChannel with: data = [$data]")
        ICoreManagerBase.getCore(IChannelInfo::class.java)?.bindItem(data)
        val sid = StringUtils.parseLong(data.getSid())
        val ssid = StringUtils.parseLong(data.getSsid())
        val topSid: Long = sid
        val subSid: Long = ssid
        // For example, sid "0" gives topSid 0, so only a warning is logged. A positive top sid
        // joins even when subSid is 0, passing a new HashMap copy of the extend info.
        if (topSid > 0) {
            ChannelApi.Factory.get().joinChannel(
                topSid,
                subSid,
                data.getTemplateId(),
                HashMap(data.getExtendInfo()))
        }else{
            MLog.warn(logTag,"top sid is 0, ignore join channel")
        }
    }

    override fun getActivity(): FragmentActivity {
        return host
    }

    /**
     * The network check comes first: when offline, a toast is shown and true is returned, and the
     * guide never appears. Otherwise true, together with the guide dialog, results only when
     * swipNextMsg is enabled.
     */
    override fun intercept(isNext: Boolean): Boolean {
        val swipNext = shouldInterceptSwipe()
        if (!NetworkUtils.isNetworkAvailable(host)) {
            SingleToastUtil.showToast("当前网络不给力，请检查你的网络设置")
            return true
        }
        MLog.info(logTag, "isNext=$isNext onIntercept=$swipNext")
        if (swipNext) {
            showGuide()
            return true
        }
        return false
    }

    private fun shouldInterceptSwipe(): Boolean {
        return LiveTemplateActivityApi.getInstance().swipNextMsg?.enabled == true
    }

    /**
     * Builds a new dialog on each call. Only click label 1 calls autoSlide(false); other labels do
     * nothing.
     */
    private fun showGuide() {
        MLog.info(logTag, "showGuide")
        val exitLiveDialog = ExitLiveDialog(DialogManager(host))
        exitLiveDialog.setOnDialogClickListener(object :
                                                    ExitLiveDialog.OnDialogClickListener {
            override fun onDialogClick(label: Int) {
                MLog.info(logTag, "onClicked label=$label")
                if (label == 1) {
                    slideController?.autoSlide(false)
                }
            }
        })
        exitLiveDialog.showExitDialog()
    }
}
