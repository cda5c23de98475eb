/*
 * Runs the live room's slide-out function panel. It builds a flat list of basic actions and a
 * grouped map of business entries, then passes both to the view component. initWithBundle has to
 * run once the view is attached: it reads the view's arguments into functionConfig and creates the
 * code-rate module, and only then builds the two collections. Later, bus handlers rebuild the
 * collections through updateBizFunctions (both) or refreshBasicFunctionRecycleView (basic list
 * only). The same presenter runs the call-up flow, where server responses, broadcasts and a
 * one-second countdown all write the shared channel-id and remaining-time fields; onDestroy
 * disposes every stored subscription.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.LiveRoomRxBus
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.duowan.mobile.basemedia.api.channel.basechannel.ChannelInfoSupportUtil
import com.duowan.mobile.basemedia.api.channel.basechannel.OneChatText
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChannelOneChat_EventArgs
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.livebasebiz.basicfunction.ActionConfig
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_onOwRightChange_EventArgs
import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs
import com.duowan.mobile.livebasebiz.events.SlideFunctionOnExecuteEventArgs
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.event.EventBinder
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.ent.mobile.callup.domain.nano.CallUp
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.basemedia.basemediadeversityapi.api.IVssOptConfigCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebasebiz.IBdBigCustomerServiceDiversity
import com.yy.mobile.livebasebiz.IRoomSettingSlideFunctionDiversity
import com.yy.mobile.livebasebiz.ISlideFunctionDeversity
import com.yy.mobile.livebizwrapper.abtest.LiveRoomLandscapeAbTest
import com.yy.mobile.livebizwrapper.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs
import com.yy.mobile.livebizwrapper.events.ScreenRotateRequestEvent
import com.yy.mobile.livebizwrapper.guideview.event.OutsideSwitchButtonStatusEvent
import com.yy.mobile.livebizwrapper.guideview.subscriberecommend.ISubscribeRecommendCore
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore
import com.yy.mobile.livebizwrapper.slidefunction.SlideBizInfo
import com.yy.mobile.livebizwrapper.slidefunction.core.IBottomBarCore
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore
import com.yy.mobile.livebizwrapper.slidefunction.events.CallUpRemainTimeEvent
import com.yy.mobile.livebizwrapper.slidefunction.events.CallUpSceneEvent
import com.yy.mobile.livebizwrapper.slidefunction.events.CancelCallUpEvent
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs
import com.yy.mobile.livebizwrapper.slidefunction.events.ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBasicRedDotEventArgs
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizRedDotEventArgs
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideFunctionManagerEvent
import com.yy.mobile.livebizwrapper.statistic.GameTplStatisticModel
import com.yy.mobile.mvplifecycle2.MvpPresenterEvent
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.livebasebiz.event.ShowLiveMenuComponentEventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.BasicSlideFunctionConfig
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.ISlideBizClient_updateBizeFunctionsFinished_EventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.LiveComponentInitEventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.report.FunctionWithTitleComponent
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideMenuFunctionStatistic
import com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.StreamLineCodeRateModule
import com.yy.mobile.plugin.livebasebiz.slidefunction.util.QualityUtils
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.CallUpDialog
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.SlideFunctionBaseComponent
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onChanelPreviewCount_EventArgs
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.ui.basicfunction.data.ActionCallBack
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.bdbigcustomer.BigConsumerLevelChangedEvent
import com.garvato.core.businesstranport.IBridgeToMainPluginCore
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.floatwatchlive.IFloatViewCore
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.util.common.ScreenUtils
import tv.athena.util.toast.ToastUtil

/**
 * Generic over the view component so subclasses can bind their own component type. It implements
 * LineBrokenCallback so the code-rate module created in initVideoQualityModule can reach
 * onLineBroken. The open methods below are hooks that subclasses override to change which entries
 * appear and how they look.
 */
open class SlideFunctionBasePresenter<V : SlideFunctionBaseComponent<*, *>> : RxMvpPresenter<V>(),
    StreamLineCodeRateModule.LineBrokenCallback {

    /**
     * Created by onCreateMenuPresenter during onCreate and destroyed in onDestroy. Private chat,
     * sub-channel, audio mode, exit and authority-popup actions all go through null-checked calls
     * on it, so they do nothing while it is null.
     */
    var menuPresenter: SlideBasicFunctionMenuPresenter? = null // 二级菜单
    /**
     * Assigned in onCreate. buildCustomBizFunctionMap reads its actionList, and the menu
     * open/close handlers set its bullet level.
     */
    var basicFunctionCore: IBasicFunctionCore? = null
    /**
     * Cleared and refilled on every buildBasicFunctionList call. The field is then replaced by the
     * new list that filterActions returns, so a list reference taken before a rebuild no longer
     * tracks the field.
     */
    protected var basicFunctionList: MutableList<ActionInfo>? = null
    /**
     * Maps a group name to its entries. It is a LinkedHashMap, so groups keep the order in which
     * they were built. onAddExpandBizFunctionList clears it and leaves only the "玩法" group.
     */
    private var bizFunctionMap: MutableMap<String, List<ActionInfo>>? = null
    /**
     * Non-null only after initVideoQualityModule ran with an activity available. It supplies the
     * stream-switch label, icon and click listener, and each use is null-checked.
     */
    private var codeRateModule: StreamLineCodeRateModule? = null
    /**
     * Read from the view's arguments. Each show* flag is compared with == true, so a null config
     * hides those entries. The exception is showManageButton, which defaults to true.
     */
    private var functionConfig: BasicSlideFunctionConfig? = null

    /**
     * Ticker started by startCallUpCountdown. A new countdown disposes the running one, and
     * onLoginSucceed clears it when the user has no channel power.
     */
    private var callUpCountdownDisposable: Disposable? = null
    /**
     * Pending call-up status request. It is disposed before each new request and on a first
     * channel join.
     */
    private var callUpStatusDisposable: Disposable? = null
    /**
     * Pending start-call-up request, replaced by each requestStartCallUp call.
     */
    private var startCallUpDisposable: Disposable? = null
    /**
     * Subscription to start-call-up broadcasts, made in registerCallUpBroadcast during
     * initWithBundle.
     */
    private var registerCallUpDisposable: Disposable? = null
    /**
     * Subscription to close-call-up broadcasts, made alongside the start broadcast subscription.
     */
    private var closeCallUpDisposable: Disposable? = null
    /**
     * Pending channel restriction check that runs before the call-up dialog.
     */
    private var checkChannelDisposable: Disposable? = null
    /**
     * Top channel id of the last call-up accepted by applyCallUpState. -1 means none.
     * showAlreadyCallUpDialog only joins when both ids are above 0.
     */
    private var resultSid: Long = -1L
    /**
     * Sub channel id paired with resultSid, reset to -1 together with it.
     */
    private var resultSSid: Long = -1L
    /**
     * Cooldown left in milliseconds. onCallUpClicked allows a new call-up only at 0 or below. The
     * countdown lowers it each second and resetCallUpState sets it to 0.
     */
    private var coolingRemainMillis = -1L
    /**
     * Stored from applyCallUpState's showDuration argument. Here it is only logged and reset.
     */
    private var callUpTotalMillis = -1L
    /**
     * Time left on the active call-up in milliseconds; above 0 means a call-up is in effect. A
     * canceled CancelCallUpEvent sets it to 0, which stops the countdown from updating it.
     */
    private var callUpTotalRemainTime = -1L
    /**
     * Kept so that its own buttons and an incoming start broadcast can hide it.
     */
    private var callUpDialog: CallUpDialog? = null

    /**
     * Reset to 0 on channel join and leave. onForceSwitchSlidePanelState changes it only for the
     * matching activity.
     */
    var slidePanelMode = 0
    /**
     * Created once, the first time a non-zero preview count arrives, and reused afterwards.
     */
    private var channelPreviewInfo: ActionInfo? = null
    /**
     * Inflated once together with channelPreviewInfo and returned from its view callback.
     */
    private var preEntranceView: View? = null
    /**
     * Sub channel id of the last preview-count query, used to skip repeat queries.
     * onLeaveCurrentChannel sets it back to 0.
     */
    private var lastPreviewSsid = 0L
    /**
     * Cleared by openBridgeChannel.
     */
    private var loginPending = false
    private var initialized = false
    /**
     * When null, the stream-switch entry takes its label from codeRateModule.
     */
    private var qualityLabel: String? = null

    /**
     * Plugin config sync started by syncPluginConfig and disposed in onDestroy.
     */
    private var configSyncDisposable: Disposable? = null
    /**
     * True while a sync runs, so a second syncPluginConfig call is ignored. Both the success path
     * and the error path reset it.
     */
    private var syncingConfig = false
    /**
     * The room-settings popup, kept so onOutsideSwitchStatus and the audio-mode click can refresh
     * its list.
     */
    private var titleComponent: FunctionWithTitleComponent? = null
    /**
     * Set when the menu opens and passed to filterActions. It is cleared right after that one
     * build, so only the first rebuild after opening sees true.
     */
    private var pendingFirstRefresh = false
    /**
     * Delayed slide-down guide. It is bound until DETACH and also disposed in onDestroy.
     */
    private var slideDownGuideDisposable: Disposable? = null

    /**
     * Binds the bus handlers, creates the secondary menu presenter and fetches the basic-function
     * core. The lists themselves are built later by initWithBundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
        onCreateMenuPresenter()
        basicFunctionCore = CoreFactory.getCore(IBasicFunctionCore::class.java)
    }

    /**
     * Unbinds events, disposes every stored subscription, then tears down the menu presenter, the
     * statistic model and the code-rate module. The one-second timers in onOwRightChange and
     * onChannelLoginRolersChanged are not stored here; they end through bindUntilEvent(DETACH).
     */
    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
        RxUtils.dispose(slideDownGuideDisposable)
        RxUtils.dispose(callUpCountdownDisposable)
        RxUtils.dispose(callUpStatusDisposable)
        RxUtils.dispose(startCallUpDisposable)
        RxUtils.dispose(checkChannelDisposable)
        RxUtils.dispose(registerCallUpDisposable)
        RxUtils.dispose(closeCallUpDisposable)
        RxUtils.dispose(configSyncDisposable)
        menuPresenter?.onDestroy()
        GameTplStatisticModel.getInstance().release()
        codeRateModule?.destroy()
        codeRateModule = null
    }

    override fun onPause() {
        super.onPause()
        MLog.info(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        MLog.info(TAG, "onResume")
    }

    override fun onStart() {
        super.onStart()
        // Pairs with reportComponentDestroy in onStop, so the statistic model is set up again each
        // time the panel becomes visible.
        GameTplStatisticModel.getInstance().initModel()
    }

    override fun onStop() {
        super.onStop()
        MLog.info(TAG, "onStop")
        GameTplStatisticModel.getInstance().reportComponentDestroy(view?.context)
    }

    open fun initWithBundle(bundle: Bundle?) {
        // readConfigArguments has to run first, because initVideoQualityModule and
        // buildBasicFunctionList both read functionConfig.
        readConfigArguments()
        initVideoQualityModule()

        CoreFactory.getCore(IBdBigCustomerServiceDiversity::class.java)?.run {
            isServiceShown()
        }
        val channelInfo = ChannelApi.Factory.get().currentChannelInfo

        // Business modules are queried only for this template and only when the channel has a
        // positive topASid.
        if (isEntTemplate() && channelInfo != null && channelInfo.topASid > 0) {
            CoreFactory.getCore(ISlideBizFunctionsCore::class.java).querySlideBizModules()
        }
        basicFunctionList = ArrayList()
        // The map is built before the basic list, and both are handed to the view only after they
        // are complete.
        bizFunctionMap = buildBizFunctionMap()
        basicFunctionList = buildBasicFunctionList()


        view?.syncBizFunctionAdapters(bizFunctionMap)
        view?.initListAdapter(basicFunctionList)
        // Broadcasts are registered before the status request, so a call-up started meanwhile is
        // also picked up.
        registerCallUpBroadcast()
        // The same power and template check also decides whether the call-up entry is added to the
        // basic list.
        if (hasChannelPower() && isDefaultTemplate()) {
            requestCallUpInfo()
        }
    }

    override fun onLineBroken() {
        // Called by the code-rate module through the LineBrokenCallback registered in
        // initVideoQualityModule.
        view?.showCurrentLineBrokenViews()
    }

    companion object {
        const val TAG = "SlideFunctionBasePresenter"
        /**
         * Argument key under which readConfigArguments expects a serialized
         * BasicSlideFunctionConfig.
         */
        const val BASIC_SLIDE_FUNCTION_CONFIG_KEY = "BasicSlideFunctionConfigBuilder"
    }

    //----------------------------------------------------------业务层可以重写的-----------------------------------------------
    open fun shouldApplyIconOverride(): Boolean {
        // Returning true makes applyCallUpState's sibling applyActionIcons swap in the
        // ic_slide_menu_* drawables; the flag is also passed to filterActions.
        return false
    }

    /**
     * A non-null array makes filterBasicActions keep only entries with these tags, in this order.
     * In live special mode it also decides whether the report-feedback and room-settings entries
     * are added.
     */
    open fun getDefaultActionTags(): Array<String>? = null

    /**
     * Runs after the configured actions are added and before the tag filter. Entries appended
     * here, for example with addActionInfo, are dropped unless their tag is in
     * getDefaultActionTags.
     */
    open fun onBasicFunctionsBuilt() {}

    /**
     * Gates addConfiguredActions and the renames in applyActionIcons, and is passed on to
     * filterActions.
     */
    open fun isLiveSpecialMode(): Boolean = false

    open fun isDefaultEnabled(): Boolean = false

    /**
     * Checked by processSlideDownGuide and showSwipeSwitchTip before either shows a guide.
     */
    open fun canShowSlideDownTip(): Boolean = true

    /**
     * Hook called from onLoginCancel.
     */
    open fun onLoginCanceled() {}

    /**
     * Hook called from onLoginFail after the mic is closed.
     */
    open fun onLoginFailed() {}
    /**
     * Receives the final filtered list after icon overrides. The subscribe-recommend entry is
     * appended only after this call.
     */
    open fun onBasicFunctionsUpdated(actionList: MutableList<ActionInfo>?) {}

    //----------------------------------------------------------业务层可以重写的-----------------------------------------------
    open fun buildBasicFunctionList(): MutableList<ActionInfo> {
        // Builds the list in a fixed pipeline. It first appends the fixed entries in menu order,
        // each gated by config, role or state. It then adds the configured actions, runs the
        // subclass hook, filters by tag, passes the list through the diversity filter, applies
        // icon overrides, and finally appends the subscribe-recommend entry. Each call starts from
        // an empty list, so entries never pile up across rebuilds.
        if (basicFunctionList == null) {
            basicFunctionList = ArrayList()
        }
        // Clears in place, so anyone still holding the previous instance sees it emptied.
        basicFunctionList?.clear()
        addFloatViewAction()

        addManageActions()
        // hasChannelPower accepts any of four channel roles. The entry also needs the default
        // template, matching the condition under which call-up info is requested.
        if (hasChannelPower() && isDefaultTemplate()) {
            val actionInfo = createActionInfo(ActionConfig.ActionTag.CALLUP.getTagName(),
                R.drawable.bg_slide_function_component_live_callup,
                "召集令", object : ActionInfo.ActionClickListener {
                    override fun onClick() {
                        CoreFactory.getCore(IHiidoStatisticCore::class.java).
                            sendEventStatistic(LoginUtil.getCurrentUid(), "51070", "0013")
                        // The menu is hidden after onCallUpClicked, which may already have shown a
                        // toast or started a request.
                        onCallUpClicked()
                        view?.onHideSlideMenusComponent()
                    }
                })
            basicFunctionList?.add(actionInfo)
        }
        // The flag is compared with == true, so a missing config leaves the entry out; the same
        // holds for each optional entry below.
        if (functionConfig?.showPrivateChatButton == true) {
            val actionInfo = createActionInfo(ActionConfig.ActionTag.PRIVATECHAT.getTagName(),
                R.drawable.bg_slide_function_component_private_chat, "私聊",
                object : ActionInfo.ActionClickListener {
                    override fun onClick() {
                        view?.onHideSlideMenusComponent()
                        openPrivateChat()
                    }
                })
            basicFunctionList?.add(actionInfo)
        }


        if (functionConfig?.showReportUserButton == true) {
            MLog.debug(TAG, "举报")
            val actionInfo = createActionInfo(ActionConfig.ActionTag.REPORT_USER.getTagName(),
                R.drawable.bg_slide_function_component_report, "举报", object : ActionInfo.ActionClickListener {
                    override fun onClick() {
                        // This local shadows the basicFunctionCore field. The extra statistic is
                        // sent only while link quick play is running.
                        val basicFunctionCore: ISlideBizFunctionsCore? =
                            CoreFactory.getCore(ISlideBizFunctionsCore::class.java)
                        if (basicFunctionCore != null && basicFunctionCore.isLinkQuickPlaying()) {
                            reportChannelStatistic()
                        }
                        onReportUser()
                        view?.onHideSlideMenusComponent()
                    }
                })
            basicFunctionList?.add(actionInfo)
        }
        if (functionConfig?.showSubChannelButton == true) {
            val actionInfo = createActionInfo(ActionConfig.ActionTag.SUB_CHANNEL.getTagName(),
                R.drawable.bg_slide_function_component_subchannel, "子频道",
                object : ActionInfo.ActionClickListener {
                    override fun onClick() {
                        view?.onHideSlideMenusComponent()
                        openSubChannel()
                    }
                })
            basicFunctionList?.add(actionInfo)
        }

        if (functionConfig?.showMaskEffectButton == true) {
            val actionInfo = createActionInfo(ActionConfig.ActionTag.MASK_EFFECT.getTagName(),
                R.drawable.icon_mask_effect,
                "屏蔽特效", object : ActionInfo.ActionClickListener {
                    override fun onClick() {
                        view?.onHideSlideMenusComponent()
                        view?.context?.let {
                            // Navigates through ARouter only when the view still has a context.
                            ARouter.getInstance().build("garvato://slideaction/shieldeffect").navigation(it)
                        }
                    }
                })
            basicFunctionList?.add(actionInfo)
        }
        if (functionConfig?.showVideoQualityButton == true) {
            // The stream-switch entry needs three things: the config flag, V1 video enabled, and
            // at least one line quality. If any is missing, nothing is added.
            if (AudienceVideoEnableManager.getInstance().isV1Enabled) {
                if ((AudienceVideoQualityManager.getInstance().allLineQualityList?.size ?: 0) > 0) {
                    // The label comes from qualityLabel, then from the module, then from the
                    // "标清（线路）" fallback. The icon falls back to the SD drawable when the module is
                    // null.
                    val quality = if (qualityLabel == null) codeRateModule?.getQualityText() else qualityLabel
                    MLog.info(TAG, "show switch quality")

                    val functionIcon = codeRateModule?.getQualityIconRes()
                        ?: R.drawable.bg_slide_function_component_video_quality_sd
                    val actionInfo = createActionInfo(ActionConfig.ActionTag.STREAM_SWITCH.getTagName(),
                        functionIcon, quality ?: "标清（线路）", object : ActionInfo.ActionClickListener {
                            override fun onClick() {
                                reportStreamSwitchClick()
                                triggerLineSwitch()
                                // Records that the quality red dot has been handled, but only
                                // while QualityUtils still reports it as needed.
                                if (QualityUtils.needShowQualityRedDot()) {
                                    CommonPref.getInstance().putBoolean("show_blue_ray_red_dot", true)
                                }
                                view?.onHideSlideMenusComponent()
                            }
                        })
                    basicFunctionList?.add(actionInfo)
                }
            } else {
                MLog.info(TAG, "hide switch quality: ")
            }
        } else {
            MLog.info(TAG, "hide switch quality: ")
        }

        if (functionConfig?.showAudioModeButton == true) {
            MLog.debug(TAG, "音频/视频模式")
            val actionInfo = createActionInfo(ActionConfig.ActionTag.AUDIO_MODE.getTagName(),
                R.drawable.bg_slide_function_component_voice_mode,
                "音频模式", object : ActionInfo.ActionClickListener {
                    override fun onClick() {

                        // Video is toggled before the audio mode. toggleAudioMode still runs even
                        // when toggleVideoEnable returns early after a toast.
                        toggleVideoEnable()
                        toggleAudioMode()

                        view?.onHideSlideMenusComponent()
                    }
                })
            basicFunctionList?.add(actionInfo)
        }
        if (functionConfig?.showClearElementButton == true) {
            MLog.debug(TAG, "清屏")
            val actionInfo = createActionInfo(ActionConfig.ActionTag.HIDE_ELEMENTS.getTagName(),
                R.drawable.bg_slide_function_component_hide_element, "清屏", object : ActionInfo.ActionClickListener {
                    override fun onClick() {

                        CoreFactory.getCore(IHiddoStatisticChannelCore::class.java)
                            .reportJoinEvent(LoginUtil.getCurrentUid(), "51001", "0057")
                        view?.onHideSlideMenusComponent()
                        // The menu is hidden before the screen elements are hidden.
                        hideScreenElements()
                    }
                })
            basicFunctionList?.add(actionInfo)
        }


        if (functionConfig?.showListenNowButton == true) {
            val floatViewCore: IFloatViewCore? = CoreFactory.getCore(IFloatViewCore::class.java)
            // This entry appears only when floating playback is not active. addFloatViewAction
            // adds its entry only when floating playback is active or its core is missing.
            if (floatViewCore != null && !floatViewCore.isFloatPlaying) {
                val actionInfo = createActionInfo(ActionConfig.ActionTag.LISTENSHOW.getTagName(),
                    R.drawable.bg_slide_function_component_listen,
                    "最小化", object : ActionInfo.ActionClickListener {
                        override fun onClick() {
                            // While link quick play is running, the click only shows a toast and
                            // leaves the menu open.
                            if (CoreFactory.getCore(ISlideBizFunctionsCore::class.java).isLinkQuickPlaying()) {
                                ToastUtil.showToast("正在进行连麦速配玩法")
                            } else {
                                view?.onHideSlideMenusComponent()
                                hangUpLiveRoom()
                            }
                        }
                    })
                basicFunctionList?.add(actionInfo)
            }
        }

        // The rotate entry needs the entertainment template, an AB test that was not hit, and a
        // visible bottom bar. Its label follows the current orientation.
        if (isEntTemplate() && !isFullScreenAbTestHit()) {
            val iBottomBarCore: IBottomBarCore? =
                CoreFactory.getCore(IBottomBarCore::class.java)
            var isShowFullScreenBtn = false
            iBottomBarCore?.let {
                isShowFullScreenBtn = iBottomBarCore.isShowing()
            }
            if (isShowFullScreenBtn) {
                val actionInfo = createActionInfo(ActionConfig.ActionTag.SCREEN_SWITCH.getTagName(),
                    icon = R.drawable.ic_slide_menu_switch_screen,
                    name = if (ScreenUtils.isPortrait()) "横屏" else "竖屏",
                    listener = object : ActionInfo.ActionClickListener {
                        override fun onClick() {
                            view?.onHideSlideMenusComponent()
                            // Rotation is only requested over the bus; this presenter does not
                            // rotate the screen itself.
                            RxBus.getDefault().post(ScreenRotateRequestEvent())
                        }
                    })
                basicFunctionList?.add(actionInfo)
            }
        }
        // Fetched once, so that adding and filtering both use the same tags.
        val actionTags = getDefaultActionTags()
        addConfiguredActions(basicFunctionList, actionTags)
        onBasicFunctionsBuilt()
        // Filtering runs after the hook, so the hook's entries are filtered too.
        filterBasicActions(actionTags)
        // The diversity core returns a new list, which replaces the field. An entry the core drops
        // is gone before the icon overrides.
        basicFunctionList = ICoreManagerBase.getCore(ISlideFunctionDeversity::class.java)
            .filterActions(
                basicFunctionList ?: throw NullPointerException(),
                view,
                isLiveSpecialMode(),
                shouldApplyIconOverride(),
                pendingFirstRefresh
            ).toMutableList()
        // Consumed after one build, so only the refresh triggered by opening the menu passes true.
        if (pendingFirstRefresh) {
            pendingFirstRefresh = false
        }
        // Overrides apply to the final filtered list. Entries are recreated on each build, so the
        // overrides are applied afresh every time.
        applyActionIcons(basicFunctionList)
        onBasicFunctionsUpdated(basicFunctionList)
        val iSubscribeRecommendCore: ISubscribeRecommendCore? =
            ICoreManagerBase.getCore(ISubscribeRecommendCore::class.java)
        // Appended after filtering and overrides, so this entry is never removed by tags and never
        // gets an icon override.
        iSubscribeRecommendCore?.buildActionInfo(view)?.let {
            basicFunctionList!!.add(it)
        }
        MLog.debug(TAG, "buildBasicFunctionDataList basicFunctionList=${basicFunctionList?.size}")
        // The field is non-null at this point, so the fallback empty list is not normally
        // returned.
        return basicFunctionList ?: ArrayList()
    }

    /**
     * Rebuilds the list in tag order and drops entries whose tags are not listed. Example: entries
     * [float, report, clear] with tags ["report", "x", "float"] give [report, float]. Only the
     * first entry per tag is found, and a tag listed twice adds that entry twice. When no tag
     * matches, the list is left unchanged.
     */
    private fun filterBasicActions(actionTags: Array<String>?) {
        if (actionTags == null) {
            return
        }

        val newList = ArrayList<ActionInfo>()
        actionTags.forEach { tag ->
            val info = findActionByTag(tag)
            if (info != null) {
                newList.add(info)
            }
        }
        if (newList.size > 0) {
            basicFunctionList?.clear()
            basicFunctionList?.addAll(newList)
        }
    }

    private fun findActionByTag(tag: String): ActionInfo? {
        // Returns the first match only, or null when the list is null or has no such tag.
        return basicFunctionList?.firstOrNull { it.actionTag == tag }
    }

    /**
     * 创建菜单项
     */
    fun createActionInfo(
        actionTag: String, icon: Int, name: String,
        listener: ActionInfo.ActionClickListener
    ): ActionInfo {
        // Sets only the tag, icon, name and listener; weight and position are not set here.
        val actionInfo = ActionInfo()
        actionInfo.actionTag = actionTag
        actionInfo.actionIconResId = (icon)
        actionInfo.actionName = (name)
        actionInfo.actionClickListener = (listener)
        return actionInfo
    }

    // 特殊模式下替换菜单图标与名称
    private fun applyActionIcons(actionList: List<ActionInfo>?) {
        // Changes entries in place by tag. Names change only in live special mode, and only for
        // the big-consumer, stream-switch and live-manage tags. LIVE_MANAGE keeps its icon. Tags
        // not listed, such as FLOATVIEW and SCREEN_SWITCH, keep their original icons.
        if (!shouldApplyIconOverride()) {
            return
        }
        actionList?.forEach { info ->
            when (info.actionTag) {
                ActionConfig.ActionTag.PRIVATECHAT.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_private_chat
                ActionConfig.ActionTag.SUB_CHANNEL.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_subchannel
                ActionConfig.ActionTag.HIDE_ELEMENTS.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_hide_elements
                ActionConfig.ActionTag.LISTENSHOW.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_small_win
                ActionConfig.ActionTag.BIG_CONSUMER_KE_FU.getTagName() -> {
                    info.actionIconResId = R.drawable.ic_slide_menu_big_consumer
                    if (isLiveSpecialMode()) {
                        info.actionName = "大客户经理"
                    }
                }
                ActionConfig.ActionTag.DRESS_UP.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_dress_up
                ActionConfig.ActionTag.STREAM_SWITCH.getTagName() -> {
                    info.actionIconResId = R.drawable.ic_slide_menu_stream_switch
                    if (isLiveSpecialMode()) {
                        info.actionName = "清晰度"
                    }
                }
                ActionConfig.ActionTag.LIVE_MANAGE.getTagName() -> {
                    if (isLiveSpecialMode()) {
                        info.actionName = "频道管理"
                    }
                }
                ActionConfig.ActionTag.REPORT_USER.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_report_feedback
                ActionConfig.ActionTag.AUDIO_MODE.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_audio_mode
                ActionConfig.ActionTag.MASK_EFFECT.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_shield_effect
                ActionConfig.ActionTag.FEED_BACK.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_feedback
                ActionConfig.ActionTag.CALLUP.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_callup
                ActionConfig.ActionTag.SHARE.getTagName() ->
                    info.actionIconResId = R.drawable.ic_slide_menu_share
            }
        }
    }

    private fun buildBizFunctionMap(): MutableMap<String, List<ActionInfo>> {
        // Which source fills the map depends on the template. The entertainment template uses the
        // business core's grouped modules. Non-special templates use the basic core's position-1
        // actions. The special template gets an empty map.
        val functionMap = LinkedHashMap<String, List<ActionInfo>>()
        if (isEntTemplate()) {
            functionMap.putAll(buildEntBizFunctionMap())
        } else if (!isSpecialTemplate()) {
            functionMap.putAll(buildCustomBizFunctionMap())
        }
        MLog.info(TAG, "bizFunctionList size=" + functionMap.size)
        val vssOptConfigCore = ICoreManagerBase.getCore(IVssOptConfigCore::class.java)
        // When the optimisation core is present and not degraded, the "qingdian_entry" tag is
        // removed from every group.
        if (vssOptConfigCore != null && !vssOptConfigCore.isDegraded()) {
            MLog.info(TAG, "vssopt, remove qingdian_entry ")
            // Writing to an existing key while iterating the keys is allowed, because it is not a
            // structural change to the LinkedHashMap.
            for (key in functionMap.keys) {
                functionMap[key] = functionMap[key]?.filter { it.actionTag != "qingdian_entry" }?.toMutableList()
                    ?: ArrayList()
            }
        }
        // 过滤不在菜单中展示的业务入口
        for (key in functionMap.keys) {
            // An entry stays only if its tag matches none of these seven. Each group becomes a new
            // list, and a null group becomes an empty list.
            functionMap[key] = functionMap[key]?.filter {
                it.actionTag != "dianxin_entry" &&
                        it.actionTag != "richgroup_entry2" &&
                        it.actionTag != "growUPTaskNew_entry2" &&
                        it.actionTag != "growUPTask_entry" &&
                        it.actionTag != "richgroup_entry" &&
                        it.actionTag != "SmallGoal_entry" &&
                        it.actionTag != "patpat_entry"
            }?.toMutableList() ?: ArrayList()
        }
        return functionMap
    }

    private fun buildCustomBizFunctionMap(): Map<String, List<ActionInfo>> {
        val bizFunctionList = ArrayList<ActionInfo>()
        val functionMap = LinkedHashMap<String, List<ActionInfo>>()
        var result = false
        basicFunctionCore?.let {
            // Only actions with position 1 are kept. result is only logged.
            result = bizFunctionList.addAll(it.actionList.filter { info -> info?.position == 1 })
        }
        MLog.debug(TAG, "result=$result  bizFunctionList=$bizFunctionList")
        // The "玩法" key is always present, even with an empty list when the core is null.
        functionMap["玩法"] = bizFunctionList
        return functionMap
    }

    private fun buildEntBizFunctionMap(): Map<String, List<ActionInfo>> {
        val functionMap = LinkedHashMap<String, List<ActionInfo>>()
        // Returns an empty map when the core or its map is null or empty.
        val bizInfoMap = CoreFactory.getCore(ISlideBizFunctionsCore::class.java)?.slideBizInfoMap
        if ((bizInfoMap?.size ?: 0) > 0) {
            bizInfoMap?.keys?.forEach { key ->
                val bizInfoList = bizInfoMap[key]
                val actionList = ArrayList<ActionInfo>()
                // A key that maps to a null list throws here.
                for (bizInfo in bizInfoList!!) {
                    // Null infos are skipped, as are tags for which the core's containsTag returns
                    // true.
                    if (bizInfo != null &&
                        !CoreFactory.getCore(ISlideBizFunctionsCore::class.java).containsTag(bizInfo.actionTag)) {
                        val actionInfo = buildBizActionInfo(bizInfo)
                        // Entries with an empty tag are dropped, and so are duplicates as judged
                        // by ActionInfo.equals.
                        if (!TextUtils.isEmpty(actionInfo.actionTag) && !actionList.contains(actionInfo)) {
                            actionList.add(actionInfo)
                        }
                    }
                }
                // Sorts by weight, highest first. Example: weights 5, 20, 10 end up as 20, 10, 5.
                Collections.sort(actionList) { o1, o2 -> o2.weight - o1.weight }
                for (info in actionList) {
                    MLog.debug(TAG, "biz func sort name: " + info.actionName + " weight: " + info.weight)
                }
                functionMap[key] = actionList
            }
        }
        return functionMap
    }

    /**
     * Business entries get no icon or click listener here: the view callback (which also carries
     * the SlideBizInfo) draws the name, logo, corner and red dot and takes the click.
     */
    private fun buildBizActionInfo(bizInfo: SlideBizInfo): ActionInfo {
        val actionInfo = ActionInfo()
        actionInfo.actionTag = bizInfo.actionTag
        // The weight is copied so that buildEntBizFunctionMap can sort on it.
        actionInfo.weight = bizInfo.weight
        actionInfo.actionName = bizInfo.name
        val bizCallBack: BizActionCallBack = SlideBizActionCallBack(this, bizInfo)
        bizCallBack.bizInfo = bizInfo
        actionInfo.mActionViewCallBack = bizCallBack
        return actionInfo
    }

    open fun toggleAudioMode() {
        // Only delegates; the video flags are handled separately by toggleVideoEnable.
        menuPresenter?.onSwitchVideoAudioModeClick()

    }

    open fun toggleVideoEnable() {
        // The IPv6 check applies only while video is on. Turning video back on is never blocked by
        // the "v6" stack.
        val vodV1enabled = AudienceVideoEnableManager.getInstance().isV1Enabled
        if (vodV1enabled && TextUtils.equals(IPv6Manager.getInstance().getUserIpStackStr(), "v6")) {
            MLog.info(TAG, "isIpv6_only_media ")
            SingleToastUtil.showToast("Ipv6网络不支持音频模式")
            return
        }
        val newEnable = !vodV1enabled
        MLog.info(TAG, "onVideoStopSwitch called, enable video from $vodV1enabled to $newEnable")
        // If the channel has no video stream, a toast is shown and both flags stay unchanged.
        if (!AudienceVideoManager.getInstance().isVideoReady()) {
            SingleToastUtil.showToast("该频道没有视频模式")
            MLog.info(TAG, "onVideoStopSwitch called, no video mode, do nothing")
            return
        }

        // Example: V1 true, stack "v4", video ready gives setVideoEnable(false), which turns off
        // both V1 and V2.
        setVideoEnable(newEnable)
    }

    open fun hideMenuPresenter() {
        // Used after a report, and delegates to exitActivity on the menu presenter.
        menuPresenter?.exitActivity(view?.activity)
    }

    open fun openBridgeChannel(uid: Long) {
        // Runs only while in a channel. It re-enters the live room through the bridge with the
        // current topASid and subSid, using -1 when either is missing, and then turns the mic off.
        val channelLinkCore = CoreFactory.getCore(IChannelLinkCore::class.java)
        if (channelLinkCore.isInChannel) {
            CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.run {
                enterLiveRoom(view?.activity,
                    true,
                    ChannelApi.Factory.get()?.currentChannelInfo?.topASid ?: -1,
                    ChannelApi.Factory.get()?.currentChannelInfo?.subSid ?: -1
                )
            }
            CoreFactory.getCore(IChannelLinkCore::class.java).setOpenMic(false)
        }
        if (loginPending) {
            loginPending = false
        }
    }

    fun requestCheckChannel() {
        // Disposes any earlier check so only the latest response is handled. Errors are only
        // logged.
        val checkChannelReq = CallUp.CheckChannelReq()
        RxUtils.dispose(checkChannelDisposable)
        checkChannelDisposable =
            CoreFactory.getEntCore().send(CallUp.CheckChannelResp::class.java, checkChannelReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CallUp.CheckChannelResp> {
                    val resultCode = it.result
                    // valid is read as a password flag and active as a guest limit. With neither,
                    // the call-up dialog opens directly; otherwise a confirm dialog comes first.
                    val havePassword = it.valid
                    val haveGuestAccessLimit = it.active
                    MLog.info(TAG, "checkChannelReq result = $resultCode havePassword = $havePassword haveGuestAccessLimit = $haveGuestAccessLimit")
                    if (!havePassword && !haveGuestAccessLimit) {
                        showCallUpDialog()
                    } else {
                        showCallUpConfirmDialog(havePassword, haveGuestAccessLimit)
                    }
                }, RxUtils.errorConsumer(TAG, "checkChannelReq error"))
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val channelInfo = busEventArgs.channelInfo
        MLog.infoTagged(TAG, "onJoinChannelSuccess channelInfo.topSid=%s", channelInfo?.topSid)
        // On a first join, dismisses the code-line popup through notifyComponentRefresh.
        if (busEventArgs.isFirstJoin) {
            notifyComponentRefresh()
        }
        // The panel mode resets only when the event carries channel info.
        channelInfo?.run {
            slidePanelMode = 0
        }
        // Rebuilds both collections for the channel just joined.
        updateBizFunctions()
        markGuideIfJoinedTwice()

        // On a first join, the old channel's status request is dropped and the call-up fields are
        // reset before the new request below, so stale ids and times do not carry over.
        if (busEventArgs.isFirstJoin) {
            RxUtils.dispose(callUpStatusDisposable)
            resetCallUpState()
        }

        if (hasChannelPower() && isDefaultTemplate()) {
            requestCallUpInfo()
        }

    }

    fun onLoginFail(busEventArgs: IAuthClient_onLoginFail_EventArgs) {
        val errCode = busEventArgs.error
        val thirdType = busEventArgs.thirdType
        // A failed login closes the mic before the subclass hook runs.
        CoreFactory.getCore(IChannelLinkCore::class.java).setOpenMic(false)
        onLoginFailed()
    }

    open fun onLoginCancel(busEventArgs: IAuthClient_onLoginCancel_EventArgs) {
        onLoginCanceled()
    }

    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        // Re-enters the current channel after login.
        openBridgeChannel(busEventArgs.uid)
        if (hasChannelPower() && isDefaultTemplate()) {
            requestCallUpInfo()
        } else {
            // Without power or the default template, the countdown stops and the call-up scene is
            // posted with 0 and false.
            RxUtils.dispose(callUpCountdownDisposable)
            callUpCountdownDisposable = null
            RxBus.getDefault().post(CallUpSceneEvent(0, false))
        }
    }


    /**
     * Disposes any earlier request. The response maps startTime to the cooldown, status to the
     * remaining time, redDotCount to the count and endTime to showDuration.
     */
    fun requestCallUpInfo() {
        val getCallUpStatusReq = CallUp.GetCallUpStatusReq()
        RxUtils.dispose(callUpStatusDisposable)
        callUpStatusDisposable = CoreFactory.getEntCore().send(CallUp.GetCallUpStatusResp::class.java, getCallUpStatusReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<CallUp.GetCallUpStatusResp> {
                val resultCode = it.result
                val currentSid = ChannelApi.Factory.get().currentChannelInfo.topSid
                val currentSSid = ChannelApi.Factory.get().currentChannelInfo.subSid
                val callUpRemainMillis = it.status
                // Every branch passes the same values. show is true only when status is above 0
                // and callUpId and channelId both equal the current top and sub channel ids.
                // Example: status 30000 with callUpId 100 while the current topSid is 200 gives
                // show false, and applyCallUpState then ignores the call-up.
                if (callUpRemainMillis <= 0) {
                    applyCallUpState(it.startTime, it.status, it.redDotCount,
                        it.callUpId, it.channelId, it.endTime, false)
                } else if (currentSid != it.callUpId) {
                    applyCallUpState(it.startTime, it.status, it.redDotCount,
                        it.callUpId, it.channelId, it.endTime, false)
                } else if (currentSSid != it.channelId) {
                    applyCallUpState(it.startTime, it.status, it.redDotCount,
                        it.callUpId, it.channelId, it.endTime, false)
                } else {
                    applyCallUpState(it.startTime, callUpRemainMillis, it.redDotCount,
                        it.callUpId, it.channelId, it.endTime, true)
                }
                MLog.info(
                    TAG, "requestCallUpInfo " +
                            "sid = $resultSid ssid = $resultSSid topSid = $currentSid " +
                            "subSid = $currentSSid mCallUpTotalMillis = $callUpTotalMillis " +
                            ",callUpRemainMillis=${it.status}" +
                            " ,coolingRemainMillis = $coolingRemainMillis" +
                            " enterUserCount = ${it.endTime}" +
                            " result code = ${resultCode.code}" +
                            " message = ${resultCode.message}"
                )
            }, RxUtils.errorConsumer(TAG, "requestCallUpInfo error"))
    }

    private fun applyCallUpState(
        cooldown: Long,
        stamp: Long,
        callUpNum: Long,
        newSid: Long,
        newSSid: Long,
        showDuration: Long,
        show: Boolean
    ) {
        // A call-up for another top channel is ignored entirely: no field changes and no event is
        // posted.
        if (newSid != ChannelApi.Factory.get().currentChannelInfo.topSid) {
            MLog.info(
                TAG, "StartCallUpCast not on sid = $newSid, current_sid=${ChannelApi.Factory.get().currentChannelInfo.topSid}"
            )
            return
        }
        coolingRemainMillis = cooldown
        callUpTotalRemainTime = stamp
        callUpTotalMillis = showDuration
        resultSid = newSid
        resultSSid = newSSid
        // The scene event is posted before the countdown starts, with show deciding whether the
        // call-up is displayed.
        RxBus.getDefault().post(CallUpSceneEvent(callUpNum, show))
        // The countdown starts only while there is cooldown left. Both values are rounded down to
        // whole seconds. Example: cooldown 65432 becomes 65000, and remaining 12345 becomes 12000.
        if (coolingRemainMillis > 0) {
            val cooldown = coolingRemainMillis - coolingRemainMillis % 1000
            val stamp = callUpTotalRemainTime - callUpTotalRemainTime % 1000
            startCallUpCountdown(cooldown, stamp)
        }

    }

    fun startCallUpCountdown(cooldown: Long, stamp: Long) {
        // Stops a running ticker so that only one countdown writes the fields.
        if (callUpCountdownDisposable != null && !callUpCountdownDisposable!!.isDisposed) {
            callUpCountdownDisposable?.dispose()
        }
        // The call-up item's adapter position is looked up once, when the countdown starts.
        val callUpPosition = view?.getBasicFunctionAdapter()?.indexOfTag(ActionConfig.ActionTag.CALLUP.getTagName())
        // Emits n = 0, 1, 2 … at n seconds, starting right away. Example: stamp 3000 and cooldown
        // 5000. The remaining-time event is posted at ticks 0–3. Tick 3 posts CancelCallUpEvent,
        // tick 5 calls resetCallUpState, and then the ticker is disposed.
        callUpCountdownDisposable = Observable
            .interval(0, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val leftCallUpTime = stamp - (1000L * it)
                val leftCoolingTime = cooldown - (1000L * it)
                if (leftCallUpTime >= 0 && leftCoolingTime >= 0) {
                    RxBus.getDefault().post(CallUpRemainTimeEvent(leftCoolingTime, leftCallUpTime))
                }
                // Stops updating once the field reaches 0, whether by counting down or through a
                // canceling CancelCallUpEvent.
                if (leftCallUpTime >= 0 && callUpTotalRemainTime != 0L) {
                    callUpTotalRemainTime = leftCallUpTime
                    // Passes the remaining call-up milliseconds to the basic-function core's
                    // setChannelId on each tick.
                    CoreFactory.getCore(IBasicFunctionCore::class.java).setChannelId(leftCallUpTime)
                    if (leftCallUpTime == 0L) {
                        RxBus.getDefault().post(CancelCallUpEvent(true, false))
                        MLog.info(TAG, "CallUpSceneEvent")
                    }
                }
                // Redraws the call-up item with the remaining cooldown as payload. The item is
                // skipped when it is not in the adapter.
                if (leftCoolingTime >= 0 && coolingRemainMillis != 0L) {
                    coolingRemainMillis = leftCoolingTime
                    if (leftCoolingTime == 0L) {
                        resetCallUpState()
                        MLog.info(TAG, "CancelCallUpEvent")
                    }
                    if (callUpPosition != null && callUpPosition >= 0) {
                        view?.getBasicFunctionAdapter()?.notifyItemChanged(callUpPosition, leftCoolingTime)
                    }
                }
                // Ends the ticker once both times have run out. Before that it keeps running even
                // while one of them is negative.
                if (leftCoolingTime <= 0 && leftCallUpTime <= 0) {
                    RxUtils.dispose(callUpCountdownDisposable)
                    MLog.info(TAG, "stopCountDown")
                }
            }
    }

    fun onCallUpClicked() {
        MLog.info(TAG, "callUpResult mResultSid = $resultSid mResultSSid = $resultSSid mCoolingRemainMillis = $coolingRemainMillis mCallUpTotalRemainTime = $callUpTotalRemainTime")

        // With no cooldown left, the channel check runs and leads to a dialog. During cooldown,
        // the outcome depends on whether a call-up is active: the same channel gets a no-repeat
        // toast, another channel gets an offer to go there, and an inactive call-up gets the
        // cooling toast.
        if (coolingRemainMillis <= 0) {
            requestCheckChannel()
        } else {
            val curSid = ChannelApi.Factory.get().currentChannelInfo.topSid
            val curSSid = ChannelApi.Factory.get().currentChannelInfo.subSid
            MLog.info(TAG, "callUpResult topSid = $curSid subSid = $curSSid")

            if (callUpTotalRemainTime > 0) {
                if (curSid == resultSid && curSSid == resultSSid) {
                    ToastUtil.showToast("当前已有召集令生效中，不可重复发起召集令")
                } else {
                    showAlreadyCallUpDialog()
                }
            } else {
                ToastUtil.showToast("召集令冷却中")
            }
        }
    }

    fun showAlreadyCallUpDialog() {
        val dialogLinkManager = CoreFactory.getCore(IDialogLinkManagerCore::class.java).getDialogLinkManager()
        dialogLinkManager?.let {
            it.showDialog(OkCancelDialog("您已发起召集，是否前往查看?", "确认", "取消", object : OkCancelDialogListener {
                override fun onCancel() {
                    it.dismissDialog()
                }

                override fun onOk() {
                    // Joins only when both stored ids are positive; -1 after a reset means there
                    // is nowhere to go.
                    if (resultSid > 0 && resultSSid > 0) {
                        JoinChannelIntent.newBuilder(resultSid, resultSSid)
                            .setChannelFrom(111)
                            .build2().join(view?.context)
                    }
                }
            }))
        }
    }

    private fun resetCallUpState() {
        // The event is posted before the fields change. Times go to 0 here, while their initial
        // value is -1; both fail the > 0 checks used elsewhere.
        RxBus.getDefault().post(CancelCallUpEvent())
        resultSid = -1L
        resultSSid = -1L
        callUpTotalRemainTime = 0
        coolingRemainMillis = 0
        callUpTotalMillis = 0
    }

    fun showCallUpDialog() {
        // The dialog is built only when the view, its activity and its fragment manager exist.
        if (view != null && view?.activity != null && view?.activity?.supportFragmentManager != null) {
            callUpDialog = CallUpDialog.CallUpDialogBuilder()
                .withMessage("发布召集令,频道收藏者将会收到召集通知,召集令10分钟内有效,是否召集？")
                .withCancelText("取消")
                .withCancelListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        callUpDialog?.hide()
                    }
                })
                .withConfirmText("确认")
                .withConfirmListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Confirming starts the call-up request, sends a statistic and hides the
                        // dialog.
                        requestStartCallUp()
                        CoreFactory.getCore(IHiidoStatisticCore::class.java).
                            sendEventStatistic(LoginUtil.getCurrentUid(), "51070", "0015")
                        callUpDialog?.hide()
                    }
                })
                .build()
            view?.activity?.let {
                callUpDialog?.showSafely(it)
            }
        }
        // This statistic is sent even when the dialog could not be built.
        CoreFactory.getCore(IHiidoStatisticCore::class.java).
            sendEventStatistic(LoginUtil.getCurrentUid(), "51070", "0014")

    }

    fun showCallUpConfirmDialog(havePassword: Boolean, haveGuestAccessLimit: Boolean) {
        var dialogTip = ""
        // Chooses the tip text. A password alone gives the password tip. A guest limit gives the
        // guest tip whether or not there is also a password, because it is assigned second.
        if (!havePassword && !haveGuestAccessLimit) {
            return
        } else if (havePassword) {
            dialogTip = "该频道存在密码，是否要继续召集？"
        }

        if (haveGuestAccessLimit) {
            dialogTip = "该频道存在访客限制，是否要继续召集？"
        }

        val dialogLinkManager = CoreFactory.getCore(IDialogLinkManagerCore::class.java).getDialogLinkManager()
        dialogLinkManager?.let {
            it.showDialog(OkCancelDialog(dialogTip, "继续", "取消召集", object : OkCancelDialogListener {
                override fun onCancel() {
                    it.dismissDialog()
                }

                override fun onOk() {
                    // Continuing opens the regular call-up dialog, so the user confirms a second
                    // time.
                    showCallUpDialog()
                    it.dismissDialog()
                }
            }))
        }
    }


    fun requestStartCallUp() {
        val startCallUpReq = CallUp.StartCallUpReq()
        RxUtils.dispose(startCallUpDisposable)
        startCallUpDisposable = CoreFactory.getEntCore().send(CallUp.StartCallUpResp::class.java, startCallUpReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<CallUp.StartCallUpResp> {
                val resultCode = it.result
                // A non-zero result shows the server's message as a toast and leaves all call-up
                // state unchanged.
                if (resultCode.code != 0) {
                    ToastUtil.showToast(resultCode.message)
                    MLog.info(TAG, "StartCallUpResp = $it")
                    return@Consumer
                }

                // expireTime becomes the cooldown, serverTime the remaining time and maxUsers the
                // count. showDuration is 0 and show is true.
                applyCallUpState(
                    it.expireTime,
                    it.serverTime,
                    it.maxUsers,
                    it.callUpId,
                    it.channelId,
                    0,
                    true
                )
                val curSid = resultSid
                val curSSid = resultSSid
                val topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
                val subSid = ChannelApi.Factory.get().currentChannelInfo.subSid

                MLog.info(
                    TAG, "requestStartCallUp sid = $curSid ssid = $curSSid " +
                            "topSid = $topSid " +
                            "subSid = ${subSid}" +
                            " coolingRemainMillis = $coolingRemainMillis" +
                            " mCallUpTotalMillis = $callUpTotalMillis" +
                            " result code = ${resultCode.code}" +
                            " message = ${resultCode.message}"
                )

                ToastUtil.showToast("召集成功，点击频道右上角查看召集详情")

                // 统计召集事件
                val map = mutableMapOf<String, String>()
                // Uses resultSid, which applyCallUpState updated only when the call-up matched the
                // current top channel. The "1" type pairs with the "2" sent in onCancelCallUp for
                // user cancels.
                map["sid"] = resultSid.toString()
                map["eft_type"] = "1"
                CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("52202", "0001", map)
            }, RxUtils.errorConsumer(TAG, "requestStartCallUp error"))
    }

    private fun registerCallUpBroadcast() {
        // Disposes any earlier subscription, so calling this again does not double the handlers.
        // After an error the stream ends and no further broadcasts are received.
        RxUtils.dispose(registerCallUpDisposable)
        registerCallUpDisposable = CoreFactory.getEntCore().registerBroadcast(CallUp.StartCallUpCast::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "StartCallUpCast  coolingRemainMillis = ${it.timeout},callUpRemainMillis=${it.sequence},callUpTotalMillis=${it.startTime},sid=${it.callUpId}，ssid=${it.channelId}")
                // Hides any open call-up dialog when a call-up starts anywhere.
                callUpDialog?.hide()

                // timeout becomes the cooldown, sequence the remaining time and startTime the
                // count. show needs both ids to match the current channel.
                applyCallUpState(
                    it.timeout,
                    it.sequence,
                    it.startTime,
                    it.callUpId,
                    it.channelId,
                    0,
                    it.callUpId == ChannelApi.Factory.get().currentChannelInfo.topSid &&
                            it.channelId == ChannelApi.Factory.get().currentChannelInfo.subSid
                )

            }, {
                MLog.error(TAG, "registerCallUpBroadcast StartCallUpCast error", it)
            })

        RxUtils.dispose(closeCallUpDisposable)
        closeCallUpDisposable = CoreFactory.getEntCore().registerBroadcast(CallUp.CloseCallUpCast::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "CloseCallUpCast = $it")
                // Posted as canceled but not by the user, so onCancelCallUp clears the remaining
                // time without sending a statistic.
                RxBus.getDefault().post(CancelCallUpEvent(true, false))
            }, {
                MLog.error(TAG, "registerCallUpBroadcast CloseCallUpCast error", it)
            })
    }

    open fun openPrivateChat() {
        menuPresenter?.onPrivateChatClick(view?.activity)
    }

    private fun showRoomSettingMenu() {
        // Hides the slide menu, then opens a titled popup. Its entries come in order: the
        // diversity core's activity actions, audio mode, mask effect, and then the diversity
        // actions for the root. view!! throws when the view is gone.
        MLog.info(TAG, "clickRoomSetting")
        view?.onHideSlideMenusComponent()
        titleComponent = FunctionWithTitleComponent.newInstance("房间设置")
        view?.root?.showPopupComponent(titleComponent)

        // Video counts as on only when both V1 and V2 are enabled; otherwise the selected
        // audio-mode icon is used.
        val isVideo = AudienceVideoEnableManager.getInstance().isV1Enabled && AudienceVideoEnableManager.getInstance().isV2Enabled

        val actions = ICoreManagerBase.getCore(IRoomSettingSlideFunctionDiversity::class.java)
            .getActions(view!!.requireActivity(), titleComponent).toMutableList()

        actions.add(createActionInfo(ActionConfig.ActionTag.AUDIO_MODE.getTagName(),
            if (!isVideo) R.drawable.ic_slide_menu_audio_mode_selected else R.drawable.ic_slide_menu_audio_mode,
            "音频模式",
            object : ActionInfo.ActionClickListener {
                override fun onClick() {
                    // Refreshes the popup list, then toggles video and audio mode as the menu
                    // entry does.
                    titleComponent?.refreshList()
                    toggleVideoEnable()
                    toggleAudioMode()
                }
            }))

        actions.add(createActionInfo(ActionConfig.ActionTag.MASK_EFFECT.getTagName(),
            R.drawable.ic_slide_menu_shield_effect, "屏蔽特效",
            object : ActionInfo.ActionClickListener {
                override fun onClick() {
                    view?.onHideSlideMenusComponent()
                    view?.context?.let {
                        ARouter.getInstance().build("garvato://slideaction/shieldeffect").navigation(it)
                        // Closes the popup after navigating, and only when a context exists.
                        view?.root?.hidePopComponent(FunctionWithTitleComponent::class.java)
                        CoreFactory.getCore(IHiidoStatisticCore::class.java).
                            reportEvent("56001", "0037")
                    }

                }
            }))

        view?.root?.let { actions.addAll(ICoreManagerBase.getCore(ISlideFunctionDeversity::class.java).getActions(it)) }

        titleComponent?.setActions(actions)
        CoreFactory.getCore(IHiidoStatisticCore::class.java).
            reportEvent("56001", "0030")
    }

    open fun hideScreenElements() {
        // Delegates to the basic-function core's hideMenu.
        basicFunctionCore?.hideMenu()
    }

    open fun hangUpLiveRoom() {
        // Disables the floating window before exiting the activity.
        CoreFactory.getCore(IFloatViewCore::class.java).setFloatEnabled(false)
        menuPresenter?.exitActivity(view?.activity)
    }

    open fun triggerLineSwitch() {
        // Simulates a click on the module's line switcher with a null view; it does nothing when
        // the module is absent.
        codeRateModule?.clickListener?.onClick(null)
    }

    open fun markShortcutRedDotShown() {
        // Persists a flag under "already_show_shortcut_red_dot".
        CommonPref.getInstance().putBoolean("already_show_shortcut_red_dot", true)
    }

    open fun openSubChannel() {
        menuPresenter?.showChannelLinkSubList(view?.activity)
    }

    open fun onSlideMenuDismissed() {
        // Reports the component's end, releases the basic-function core and closes any authority
        // popup.
        GameTplStatisticModel.getInstance().reportComponentDestroy(view?.context)
        basicFunctionCore?.release()
        menuPresenter?.dismissAuthorityPopup(view?.activity)
    }

    fun onSlideMenuClosed() {
        // Closing reverses onSlideMenuOpened: the bullet level goes to GONE, the panel state goes
        // to false and danmu is shown again.
        basicFunctionCore?.setBulletLevel(View.GONE)
        RxBus.getDefault().post(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(false))
        LiveRoomRxBus.getBus().post(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(true))
    }

    fun onSlideMenuOpened() {
        // The query is skipped when the sub channel matches the last one queried.
        ChannelApi.Factory.get()?.let {
            queryChannelPreviewCount(it.currentChannelInfo.topSid, it.currentChannelInfo.subSid)
        }
        // Set before the refresh so that this one rebuild passes true to filterActions.
        pendingFirstRefresh = true
        refreshBasicFunctionRecycleView()
        basicFunctionCore?.setBulletLevel(View.VISIBLE)
        RxBus.getDefault().post(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs(true))
        LiveRoomRxBus.getBus().post(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(false))
        // User info is requested only for a logged-in user.
        if (LoginUtil.isLogined()) {
            CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.requestUserInfo(LoginUtil.getCurrentUid(), 0, 0)
        }
        reportShortcutEntryShow()
    }

    open fun onShowLiveMenuComponent(showLiveMenuComponentEventArgs: ShowLiveMenuComponentEventArgs?) {
        MLog.info(TAG, "onShowSlideMenusComponent")
        syncPluginConfig()
    }

    /**
     * Created once and reused. bindEvent attaches it to this presenter, and onEventUnBind detaches
     * it.
     */
    private var eventBinder: EventBinder<SlideFunctionBasePresenter<*>>? = null

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = `SlideFunctionBasePresenter$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    private fun setVideoEnable(enable: Boolean) {
        // Sets both video flags to the same value and broadcasts the change.
        MLog.info(TAG, "setVideoEnable called with: enableVideo = [$enable]")
        AudienceVideoEnableManager.getInstance().setV1Enabled(enable)
        AudienceVideoEnableManager.getInstance().setV2Enabled(enable)
        RxBus.getDefault().post(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs(enable))
    }


    /**
     * Subclasses may return a different presenter, but it has to be created here, because
     * onDestroy and the actions use this field.
     */
    open fun onCreateMenuPresenter() { // 二级菜单
        menuPresenter = SlideBasicFunctionMenuPresenter()
        menuPresenter?.onCreate()
    }

    private fun markGuideIfJoinedTwice() {
        // Reads maxLevel from the basic-function core as the join count, with 0 when the core is
        // missing. At 2 or more the close-guide flag is set, which stops both
        // maybeShowSlideDownGuide and showSwipeSwitchTip.
        val joinChannelSuccessCount = basicFunctionCore?.maxLevel ?: 0
        MLog.infoTagged(
            TAG,
            "processJoinChannelCount joinChannelSuccessCount =%s",
            joinChannelSuccessCount
        )
        if (joinChannelSuccessCount >= 2) {
            CommonPref.getInstance().putBoolean(
                "SHARE_PREF_SLIDE_DOWN_CLOSE_GUIDE",
                true
            )
        }
    }

    private fun processSlideDownGuide(pageType: Int) {
        val showSlideDownTip = CommonPref.getInstance().getBoolean("SHARE_PREF_SLIDE_DOWN_GUIDE", false)
        MLog.infoTagged(TAG, "processSlideDownGuide showSlideDownTip=%b", showSlideDownTip)
        // Needs the hook to allow it, page type 1 and a guide not yet shown. intervalRange emits
        // 0–4 at 0–4 seconds, and the guide check runs on completion. Detaching first cancels it.
        if (canShowSlideDownTip() && pageType == 1 && !showSlideDownTip) {
            slideDownGuideDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(MvpPresenterEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                }, {
                    maybeShowSlideDownGuide()
                })
        }
    }

    private fun maybeShowSlideDownGuide() {
        // Landscape or an already-shown close guide skips the guide without setting the flag.
        if (Configuration.ORIENTATION_LANDSCAPE == getScreenOrientation()) {
            MLog.info(TAG, "横屏下不显示下滑引导动画")
            return
        }
        val showCloseGuide = CommonPref.getInstance().getBoolean("SHARE_PREF_SLIDE_DOWN_CLOSE_GUIDE", false)
        if (showCloseGuide) {
            MLog.info(TAG, "已经显示了关闭引导")
            return
        }
        val onLineAudio = CoreFactory.getCore(IMicAudienceCore::class.java)?.isMicOpened ?: false
        val canShow = canShowGuide()
        MLog.infoTagged(TAG, "canShow=%b,isOnlineAudio=%b", canShow, onLineAudio)
        // The guide is shown only with no conflicting component and the mic closed. Example:
        // portrait, no close flag, mic open means nothing is shown, yet the flag below is still
        // set, so it never retries.
        if (canShow && !onLineAudio) {
            view?.showSlideDownGuide()
        }
        CommonPref.getInstance().putBoolean("SHARE_PREF_SLIDE_DOWN_GUIDE", true)
    }


    private fun canShowGuide(): Boolean {
        // Only wraps isNoConflictingComponent and adds a log line.
        val canShow = isNoConflictingComponent()
        MLog.infoTagged(TAG, "canShow=%b", canShow)
        return canShow
    }

    private fun isNoConflictingComponent(): Boolean {
        // Returns false as soon as any of the five named components is shown, checking the
        // activity and both fragment managers.
        val activity = view?.activity
        val activityFragmentManager = view?.fragmentManager
        val componentFragmentManager = view?.childFragmentManager

        if (ComponentShowUtils.isComponentShown(activity, activityFragmentManager, componentFragmentManager,
                "AnchorMomentComponent")) {
            return false
        }

        if (ComponentShowUtils.isComponentShown(activity, activityFragmentManager, componentFragmentManager,
                "AnchorPersonalCardComponent")) {
            return false
        }

        if (ComponentShowUtils.isComponentShown(activity, activityFragmentManager, componentFragmentManager,
                "PersonalCardByAnchorComponent")) {
            return false
        }

        if (ComponentShowUtils.isComponentShown(activity, activityFragmentManager, componentFragmentManager,
                "RichTopFragment")) {
            return false
        }

        return !ComponentShowUtils.isComponentShown(activity, activityFragmentManager, componentFragmentManager,
            "ChannelInfoComponent")
    }

    fun addActionInfo(action: ActionInfo?) {
        // Null actions are ignored, and nothing is added while the list is null. An entry added in
        // onBasicFunctionsBuilt still passes through the tag filter and the icon overrides.
        action?.run {
            basicFunctionList?.add(this)
        }
    }

    fun onLiveComponentInitFinish(busEventArgs: LiveComponentInitEventArgs) {
        MLog.infoTagged(TAG, "onLiveComponentInitFinish busEventArgs=%s", busEventArgs.type)
        // Re-checks the join count once the live component has finished initialising.
        markGuideIfJoinedTwice()
    }

    fun onForceSwitchSlidePanelState(busEventArgs: ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs) {
        val forceSlidePaneModeContext = busEventArgs.context
        val forceSlidePaneMode = busEventArgs.forceSlidePaneMode
        MLog.debug(
            TAG, "[onForceSwitchSlidePanelState] context=$forceSlidePaneModeContext, forceSlidePaneMode=$forceSlidePaneMode"
        )
        val currentView = view
        // The mode applies only when the event's context hashCode equals the view's
        // activityContext. A null context never matches.
        if (currentView != null && forceSlidePaneModeContext?.hashCode() == currentView.activityContext) {
            slidePanelMode = forceSlidePaneMode
        }
    }

    private fun reportChannelStatistic() {
        // Sends the top and sub channel ids as key1 and key2, and only when channel info exists.
        ChannelApi.Factory.get()?.currentChannelInfo?.let {
            val params = LinkedHashMap<String, String>()
            params["key1"] = it.topSid.toString()
            params["key2"] = it.subSid.toString()
            CoreFactory.getCore(IHiidoStatisticCore::class.java).
                sendEventStatistic(LoginUtil.getCurrentUid(), "56801", "0013", params)
        }
    }

    fun onChannelPreviewCount(busEventArgs: ILiveCoreClient_onChanelPreviewCount_EventArgs) {
        val previewCount = busEventArgs.previewCount
        val officialInfoCore = CoreFactory.getCore(IChannelOfficialInfoCore::class.java)
        val topSid = ChannelApi.Factory.get()?.currentChannelInfo?.topSid ?: -1L
        val officialInfo = officialInfoCore.getOfficialInfo(topSid)
        // Channels with official info are ignored entirely.
        if (officialInfo != null) {
            return
        }
        // A count of 0 changes nothing, and an existing preview entry is not removed here.
        if (previewCount > 0) {
            if (channelPreviewInfo == null) {
                // Built once, with position 1, index 0 and a custom view whose click opens the
                // preview page and sends a statistic.
                channelPreviewInfo = ActionInfo()
                channelPreviewInfo?.position = 1
                channelPreviewInfo?.index = 0
                channelPreviewInfo?.actionTag = "channel_preview_info"
                preEntranceView =
                    LayoutInflater.from(view?.context).inflate(R.layout.view_slide_menu_biz_item_pre_entrance, null)
                preEntranceView?.setOnClickListener {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toLivingPerviewPage(view?.activity)
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).
                        sendEventStatistic(LoginUtil.getCurrentUid(), "51009", "0008")
                }
                channelPreviewInfo?.mActionViewCallBack = object : ActionCallBack() {
                    override fun getView(): View? {
                        return preEntranceView
                    }
                }
            }
            // Passes the entry to the core's isActionEnabled.
            basicFunctionCore?.isActionEnabled(channelPreviewInfo)
        }
    }

    private fun queryChannelPreviewCount(sid1: Long, sid2: Long) {
        MLog.info(TAG, "queryChannelPreviewCount ssid = $sid2")
        // Example: opening the menu twice on sub channel 300 queries only once. After leaving,
        // lastPreviewSsid is 0 again and the next open queries.
        if (sid2 == lastPreviewSsid) {
            return
        }

        // A zero top sid skips the query without recording the sub channel.
        if (sid1 != 0L) {
            lastPreviewSsid = sid2
            CoreFactory.getCore(IBridgeToMainPluginCore::class.java).queryChannelPreviewCount(sid1, sid2)
        }
    }

    fun onBizFunctionCallBackUpdate(busEventArgs: IBasicFunctionClient_onBizFunctionCallBackUpdate_EventArgs) {
        MLog.debug(TAG, "onBizFunctionCallBackUpdate")
        // Triggers a full rebuild of both collections.
        updateBizFunctions()
    }

    fun updateBizFunctions() {
        // The map is built before the basic list, the adapters are synced, and the biz layout is
        // updated last. refreshBasicFunctionRecycleView only rebuilds the basic list.
        bizFunctionMap = buildBizFunctionMap()
        basicFunctionList = buildBasicFunctionList()
        view?.syncBizFunctionAdapters(bizFunctionMap)
        view?.initListAdapter(basicFunctionList)
        MLog.debug(TAG, "onBizFunctionUpdate: actionInfoList = $bizFunctionMap")
        view?.updateBizScreenLayout()
    }

    fun onBizRedDotUpdate(busEventArgs: SlideBizRedDotEventArgs) {
        MLog.info(TAG, "updateBizRedDotState busEventArgs= $busEventArgs")
        // The red-dot state is stored in the core first, so later rebuilds keep it, and then the
        // visible adapters are updated.
        CoreFactory.getCore(ISlideBizFunctionsCore::class.java).
            setBizRedDot(busEventArgs.actionTag, busEventArgs.showRedDot)
        view?.updateBizAdapters(busEventArgs.actionTag, busEventArgs.showRedDot)
    }

    fun onBasicRedDotUpdate(event: SlideBasicRedDotEventArgs) {
        // Passes only the tag; the adapter decides how to update the dot.
        view?.getBasicFunctionAdapter()?.updateBasicRedDot(event.actionTag)
    }

    fun onBizFunctionsFinished(busEventArgs: ISlideBizClient_updateBizeFunctionsFinished_EventArgs) {
        MLog.debug(TAG, "updateBizeFunctionsFinished")
        // Same full rebuild as onBizFunctionCallBackUpdate.
        updateBizFunctions()
    }

    fun refreshBasicFunctionRecycleView() {
        MLog.debug(TAG, "refreshBasicFunctionRecycleView")
        // buildBasicFunctionList also assigns the field; this line assigns the same result again.
        basicFunctionList = buildBasicFunctionList()
        view?.getBasicFunctionAdapter()?.updateFunctionOptionList(basicFunctionList)
    }

    fun onUnReadMessageCountChanged(busEventArgs: IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
        // Rebuilds so that the private chat entry reflects the new unread count.
        refreshBasicFunctionRecycleView()
    }

    fun onAddExpandBizFunctionList(busEventArgs: IBasicFunctionClient_onAddExpandBizFunctionList_EventArgs) {
        val bizList = busEventArgs.actions
        // A null action list throws here, inside the log string.
        MLog.info(TAG, "onAddExpandBizFunctionList bizList:" + bizList!!)
        // Clears the existing map in place, which is the same instance the view last received. The
        // result has the single "玩法" group, and the basic list is not rebuilt.
        if (bizFunctionMap == null) {
            bizFunctionMap = LinkedHashMap()
        } else {
            bizFunctionMap?.clear()
        }
        bizFunctionMap!!["玩法"] = bizList
        view?.syncBizFunctionAdapters(bizFunctionMap)
    }

    fun onSetFunctionMenuOptionList(busEventArgs: IBasicFunctionClient_onSetFunctionMenuOptionList_EventArgs) {
        MLog.debug(TAG, "runtime onSetFunctionMenuOptionList")
        // Skipped while the view is not attached to a parent.
        if (view?.parent == null) {
            return
        }
        // The build also updates the field, so the adapter and the field hold the same list.
        val actionInfoList = buildBasicFunctionList()
        view?.getBasicFunctionAdapter()?.updateFunctionOptionList(actionInfoList)
    }

    fun onCurrentChannelOneChat(busEventArgs: IChannelLinkClient_onCurrentChannelOneChat_EventArgs) {
        val oneChatCallBack: OneChatText? = busEventArgs.et
        // A null payload throws here, inside the log string.
        MLog.info(TAG, "[onCurrentChannelOneChat] et = " + oneChatCallBack!!)
        if (LoginUtil.isLogined()) {
            refreshBasicFunctionRecycleView()
        }
    }

    fun onChannelInfoUpdated(channelInfo: ChannelInfo) {
        // Re-queries business modules only for social business channels, and rebuilds nothing
        // directly.
        if (ChannelInfoSupportUtil.isSocialBusiness()) {
            CoreFactory.getCore(ISlideBizFunctionsCore::class.java).querySlideBizModules()
        }
    }

    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.debug(TAG, "[leaveCurrentChannel]")
        // Resetting lastPreviewSsid lets the next channel's preview count be queried even on the
        // same sub channel id.
        lastPreviewSsid = 0L
        if (LoginUtil.isLogined()) {

            // For a logged-in user, the private chat core's openChat is called before the list is
            // rebuilt.
            CoreFactory.getCore(IPrivateChatCore::class.java).openChat()
            refreshBasicFunctionRecycleView()
        }
        slidePanelMode = 0
    }

    fun onOwRightChange(busEventArgs: IPluginCenterClient_onOwRightChange_EventArgs) {
        MLog.info(TAG, "onOwRightChange: " + busEventArgs.owRight)
        // Rebuilds one second later. The rights feed hasPluginCenterRight, which chooses the
        // manage entry. A detach within that second drops the rebuild.
        Flowable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(
                bindUntilEvent(
                    MvpPresenterEvent.DETACH
                )
            )
            .subscribe({
                refreshBasicFunctionRecycleView()
            }, RxUtils.errorConsumer(TAG))
    }

    fun onBigConsumerLevelChanged(eventArgs: BigConsumerLevelChangedEvent) {
        MLog.info(TAG, "onBigConsumerLeveChangedEvent")
        // Rebuilds so the list reflects the new big-consumer level; the result goes straight to
        // the adapter.
        val actionInfoList = buildBasicFunctionList()
        view?.getBasicFunctionAdapter()?.updateFunctionOptionList(actionInfoList)
    }

    fun onChannelTuoRenChanged(eventArgs: IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
        MLog.info(TAG, "onChannelTuoRenChanged")
        // Only dismisses the code-line popup.
        notifyComponentRefresh()
    }

    fun onExecuteFunction(eventArgs: SlideFunctionOnExecuteEventArgs) {
        // Values not listed are ignored. SWITCH_VIDEO_AUDIO_MODE calls only toggleAudioMode, while
        // the menu entry also calls toggleVideoEnable.
        when (eventArgs.executeFunction) {
            SlideFunctionOnExecuteEventArgs.ExecuteFunction.PRIVATE_CHAT -> openPrivateChat()
            SlideFunctionOnExecuteEventArgs.ExecuteFunction.SUB_CHANNEL -> openSubChannel()
            SlideFunctionOnExecuteEventArgs.ExecuteFunction.SWITCH_VIDEO_AUDIO_MODE -> toggleAudioMode()
            SlideFunctionOnExecuteEventArgs.ExecuteFunction.HIDE_SCREEN_ELEMENTS -> hideScreenElements()
            SlideFunctionOnExecuteEventArgs.ExecuteFunction.LINE_SWITCH -> triggerLineSwitch()
            SlideFunctionOnExecuteEventArgs.ExecuteFunction.HANG_UP_LIVE_ROOM -> hangUpLiveRoom()
            SlideFunctionOnExecuteEventArgs.ExecuteFunction.REPORT_USER -> onReportUser()
            else -> {
            }
        }
    }

    fun onSwipeSwitchTipNotify(busEventArgs: IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs) {
        showSwipeSwitchTip()
    }

    private fun showSwipeSwitchTip() {
        // Shares the close-guide flag with markGuideIfJoinedTwice and maybeShowSlideDownGuide. The
        // flag is set before showing, so the tip appears at most once.
        val showSlideDownGuideBefore = CommonPref.getInstance().getBoolean(
            "SHARE_PREF_SLIDE_DOWN_CLOSE_GUIDE", false
        )
        if (canShowSlideDownTip() && !showSlideDownGuideBefore) {
            CommonPref.getInstance().putBoolean(
                "SHARE_PREF_SLIDE_DOWN_CLOSE_GUIDE", true
            )
            view?.showSlideDownCloseGuide()
        }
    }


    fun onOutsideSwitchStatus(event: OutsideSwitchButtonStatusEvent) {
        // Refreshes the room-settings popup if one was opened.
        titleComponent?.refreshList()
    }

    fun onCancelCallUp(busEventArgs: CancelCallUpEvent) {
        // Zeroing the remaining time stops the countdown's call-up branch, and onCallUpClicked
        // then treats the call-up as inactive.
        if (busEventArgs.isCanceled) {
            callUpTotalRemainTime = 0
        }
        // Only user cancels send a statistic, with the "2" type and the stored resultSid.
        if (busEventArgs.isCanceled && busEventArgs.byUser) {
            val map = mutableMapOf<String, String>()
            map["sid"] = resultSid.toString()
            map["eft_type"] = "2"
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("52202", "0001", map)
        }
    }

    fun onChannelLoginRolersChanged(eventArgs: IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
        MLog.info(TAG, "onChannelCurrentLoginRolers")
        // Roles decide hasChannelPower and the manage entries, so the list is rebuilt one second
        // later unless the presenter detaches first.
        Flowable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(
                bindUntilEvent(
                    MvpPresenterEvent.DETACH
                )
            )
            .subscribe({
                refreshBasicFunctionRecycleView()
            }, RxUtils.errorConsumer(TAG, "mLaterToBuildDisposable error"))

    }

    fun onUpdateCurrentChannelInfo(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        // Forwards only the new channel info.
        val channelInfo = busEventArgs.newInfo
        onChannelInfoUpdated(channelInfo)
    }

    private fun addConfiguredActions(actionList: MutableList<ActionInfo>?, actionTags: Array<String>?) {
        // Works only in live special mode. Each entry is appended when its tag is in actionTags,
        // and filterBasicActions later runs with the same tags, so both survive it. Example: tags
        // [ROOM_SETTINGS, FLOATVIEW] end up as room settings, then the float entry.
        if (!isLiveSpecialMode()) {
            return
        }
        actionList?.let { actions ->

            actionTags?.let { tags ->
                if (tags.contains(ActionConfig.ActionTag.REPORT_FEEDBACK.getTagName())) {
                    actions.add(createActionInfo(ActionConfig.ActionTag.REPORT_FEEDBACK.getTagName(),
                        R.drawable.ic_slide_menu_report_feedback, "举报反馈",
                        object : ActionInfo.ActionClickListener {
                            override fun onClick() {
                                showReportAndFeedBack()
                            }
                        }))
                }
            }

            actionTags?.let { tags ->
                if (tags.contains(ActionConfig.ActionTag.ROOM_SETTINGS.getTagName())) {
                    actions.add(createActionInfo(ActionConfig.ActionTag.ROOM_SETTINGS.getTagName(),
                        R.drawable.ic_slide_menu_room_setting, "房间设置",
                        object : ActionInfo.ActionClickListener {
                            override fun onClick() {
                                showRoomSettingMenu()
                            }
                        }))
                }
            }
        }
    }

    private fun showReportAndFeedBack() {
        MLog.info(TAG, "clickReportAndFeedBack")
        // Hides the slide menu and opens a titled popup with two fixed entries. Both array slots
        // are set, so filterNotNull keeps both.
        view?.onHideSlideMenusComponent()
        val component = FunctionWithTitleComponent.newInstance("举报反馈")
        view?.root?.showPopupComponent(component)
        val actions = arrayOfNulls<ActionInfo>(2)
        actions[0] = createActionInfo(
            ActionConfig.ActionTag.REPORT_USER.getTagName(),
            R.drawable.ic_slide_menu_report_feedback, "举报",
            object : ActionInfo.ActionClickListener {
                override fun onClick() {
                    val basicFunctionCore: ISlideBizFunctionsCore? =
                        CoreFactory.getCore(ISlideBizFunctionsCore::class.java)
                    // The extra channel statistic is sent only during link quick play, as with the
                    // menu's report entry.
                    if (basicFunctionCore != null && basicFunctionCore.isLinkQuickPlaying()) {
                        reportChannelStatistic()
                    }
                    onReportUser()
                    view?.root?.hidePopComponent(FunctionWithTitleComponent::class.java)
                }
            })
        actions[1] = createActionInfo(ActionConfig.ActionTag.FEED_BACK.getTagName(),
            R.drawable.ic_slide_menu_feedback, "意见反馈",
            object : ActionInfo.ActionClickListener {
                override fun onClick() {
                    view?.context?.let {
                        // The suggestion dialog's arguments are passed as they stand, then a
                        // statistic is sent and the popup is closed.
                        CoreApiManager.getInstance()
                            .getApi(BaseFragmentApi::class.java)
                            ?.showSuggestDialog(view?.activity, null, "SUGGEST_YYENT", "6;观看直播", false, 1, 3)
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .reportEvent("51001", "0107")
                        view?.root?.hidePopComponent(FunctionWithTitleComponent::class.java)
                    }
                }
            })
        component.setActions(actions.filterNotNull())
        CoreFactory.getCore(IHiidoStatisticCore::class.java).
            reportEvent("56001", "0029")
    }

    open fun onReportUser() {
        // A logged-out user gets only handleActivityReady on the bridge core, and no report is
        // sent.
        if (!LoginUtil.isLogined()) {
            if (CoreApiManager.getInstance() != null) {
                CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.handleActivityReady(view?.activity)
            }
            return
        }
        // Missing channel data falls back to 0 and an empty template id before the statistic is
        // sent.
        val sid = ChannelApi.Factory.get()?.currentTopMicId ?: 0L
        val topSid = ChannelApi.Factory.get()?.currentChannelInfo?.topSid ?: 0L
        val templateId = ChannelApi.Factory.get()?.currentChannelInfo?.templateid ?: ""

        SlideMenuFunctionStatistic.reportMenuEvent80(sid, topSid, templateId)
        // After the statistic, exits through hideMenuPresenter.
        hideMenuPresenter()

    }

    open fun tryDismissIfIdle(): Boolean {
        // Hides the menu and returns true only when the activity is usable and the core's
        // levelCount is 0. A null core yields false.
        if (canShowOnActivity(view?.activity)) {
            if (basicFunctionCore?.levelCount == 0) {
                view?.onHideSlideMenusComponent()
                return true
            }
        }
        return false
    }

    // activity 未结束且未销毁时返回 true
    open fun canShowOnActivity(activity: Activity?): Boolean {
        return when {
            activity == null -> false
            activity.isFinishing -> false
            // isDestroyed is available only from API 17, so older devices check isFinishing alone.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed -> false
            else -> true
        }
    }

    fun notifyComponentRefresh() {
        // Only dismisses the code-line popup; the lists are not rebuilt.
        view?.dismissCodeLineListPopupWindow()
    }

    private fun isFullScreenAbTestHit(): Boolean {
        // A hit hides the rotate entry in buildBasicFunctionList.
        val accessResult = Kinds.get(LiveRoomLandscapeAbTest::class.java).isEnabled()
        MLog.info(TAG, "isHitFullScreenAbTest: $accessResult")
        return accessResult
    }

    fun getOtherActionList(actions: Map<String, List<ActionInfo>>): List<ActionInfo> {
        // Same result as actions["其他"], with an empty list when the key is absent, unless the map
        // has an empty-string key.
        val filter = actions.keys.filter { it == "其他" }
        val key = if (filter.size > 0) filter[0] else ""
        return actions[key] ?: ArrayList()
    }

    fun getActivityActionList(actions: Map<String, List<ActionInfo>>): List<ActionInfo> {
        // Same lookup as getOtherActionList, for the "活动玩法" group.
        val filter = actions.keys.filter { it == "活动玩法" }
        val key = if (filter.size > 0) filter[0] else ""
        return actions[key] ?: ArrayList()
    }

    fun checkLoginBeforeUrl(skipUrl: String): Boolean {
        // Returns false only when the URL has mbyy_logincheck=1, the user is logged out and the
        // view has an activity. In that case handleActivityReady is also called. Example:
        // "…?mbyy_logincheck=1" while logged out gives false. A parse failure is logged and
        // returns true.
        try {
            val skipUri = Uri.parse(skipUrl)
            val needCheckLogin = skipUri.getQueryParameter("mbyy_logincheck")
            if (needCheckLogin != null && needCheckLogin == "1" && !LoginUtil.isLogined()) {
                view?.activity?.let { activity ->
                    CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.handleActivityReady(activity)
                    return false
                }
            }
        } catch (t: Throwable) {
            MLog.info(TAG, "checkLogin skipUrl=$skipUrl，t=$t")
        }
        return true
    }

    private fun getBizWeight(tag: String): Int {
        val bizInfoMap = CoreFactory.getCore(ISlideBizFunctionsCore::class.java).slideBizInfoMap
        if (!FP.empty(bizInfoMap)) {
            for (key in bizInfoMap.keys) {
                bizInfoMap[key]?.forEach { bizInfo ->
                    if (!TextUtils.isEmpty(bizInfo.actionTag) && bizInfo.actionTag == tag) {
                        return bizInfo.weight
                    }
                }
            }
        }
        return 0
    }

    private fun isEntTemplate(): Boolean {
        // Exact string comparison with the template id; a null id never matches.
        return "16777217" == ChannelApi.Factory.get().getTemplateId()
    }

    private fun isSpecialTemplate(): Boolean {
        // Also an exact string match. buildBizFunctionMap gives this template an empty map.
        return "99999997" == ChannelApi.Factory.get().getTemplateId()
    }

    fun isDefaultTemplate(): Boolean {
        val templateId = ChannelApi.Factory.get().getTemplateId()
        // Only the id "0" counts; null does not.
        return templateId != null && templateId == "0"
    }

    open fun readConfigArguments() {
        // A missing or differently typed argument leaves functionConfig null, which hides every ==
        // true entry.
        val serializable = view?.arguments?.getSerializable(BASIC_SLIDE_FUNCTION_CONFIG_KEY)
        val config = serializable as? BasicSlideFunctionConfig
        functionConfig = config
        // When the config enables the quality button, the plugin property can turn it off. A
        // missing or non-Boolean property keeps it true. Example: a property of false turns the
        // button off.
        if (config != null && config.showVideoQualityButton) {
            val codeRateLayout = CoreFactory.getCore(IPluginPropertyCore::class.java)
                ?.getProperty(PluginPropertyKey.CodeRateLayout.key, true)
            val showCodeRate = codeRateLayout as? Boolean
            functionConfig?.showVideoQualityButton = showCodeRate ?: true
        }
    }

    private fun initVideoQualityModule() {
        val showVideoQualityButton = functionConfig?.showVideoQualityButton
        MLog.debugTagged(TAG, "线路切换 showVideoQualityButton=%b", showVideoQualityButton)
        // Returns only for an explicit false. A null config, and so a null flag, still creates the
        // module.
        if (false == showVideoQualityButton) {
            return
        }
        view?.activity?.let {
            codeRateModule = StreamLineCodeRateModule(it)
            // The cast selects the TextView overload, so no label view is bound.
            codeRateModule?.bind(null as TextView?)
            codeRateModule?.setLineBrokenCallback(this)
        }
    }

    open fun syncPluginConfig() {
        // Needs a positive top sid and no sync in progress. retry(2) allows up to three attempts
        // in total.
        if (ChannelApi.Factory.get().currentChannelInfo.topSid > 0 && !syncingConfig) {
            RxUtils.dispose(configSyncDisposable)
            syncingConfig = true
            configSyncDisposable =
                CoreFactory.getCore(IPluginCenterCore::class.java).observePluginInfo(
                    LoginUtil.getCurrentUid(),
                    ChannelApi.Factory.get().currentChannelInfo.topSid,
                    ChannelApi.Factory.get().currentChannelInfo.subSid
                )
                    .retry(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        MLog.info(TAG, "sync config success")
                        syncingConfig = false
                        // A successful sync rebuilds the list so it reflects the new plugin
                        // config.
                        refreshBasicFunctionRecycleView()
                    }, {
                        syncingConfig = false
                        MLog.error(TAG, "sync config error ", it)
                    })

        }
    }

    fun hasChannelPower(): Boolean {
        // Any one of four roles counts. addManageActions uses a narrower check that only accepts
        // owner and VP.
        return ChannelLoginPowerApi.Factory.get().isChannelOW() ||
                ChannelLoginPowerApi.Factory.get().isChannelMA() ||
                ChannelLoginPowerApi.Factory.get().isChannelAdmin() ||
                ChannelLoginPowerApi.Factory.get().isChannelVP()
    }

    private fun addFloatViewAction() {
        val iFloatViewCore: IFloatViewCore? = CoreFactory.getCore(IFloatViewCore::class.java)
        // Returns when floating playback is inactive. The entry is added only while it plays, or
        // when the core is unavailable.
        if (iFloatViewCore != null && !iFloatViewCore.isFloatPlaying) {
            return
        }
        val actionInfo = createActionInfo(ActionConfig.ActionTag.FLOATVIEW.getTagName(),
            R.drawable.ic_slide_menu_float_view,
            "小窗播放", object : ActionInfo.ActionClickListener {
                override fun onClick() {
                    // While link quick play is running, the click only shows a toast.
                    if (CoreFactory.getCore(ISlideBizFunctionsCore::class.java).isLinkQuickPlaying()) {
                        ToastUtil.showToast("正在进行连麦速配玩法")
                    } else {
                        showFloatView()
                    }
                }
            }
        )
        basicFunctionList?.add(actionInfo)
    }

    private fun addManageActions() {
        // Any authority popup is closed before the manage entry is rebuilt.
        menuPresenter?.dismissAuthorityPopup(view?.activity)
        // Defaults to true when there is no config. The PARTY scene never shows a manage entry.
        val showManage: Boolean = functionConfig?.showManageButton ?: true
        MLog.info(TAG, "showManage=$showManage")
        if (showManage && ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() != BaseViewScene.PARTY) {
            val isManager = ChannelLoginPowerApi.Factory.get().isChannelOW() ||
                    ChannelLoginPowerApi.Factory.get().isChannelVP()
            val hasPluginCenterRight = hasPluginCenterRight()
            MLog.infoTagged(TAG, "isManager: %s hasPluginCenterRight: %s", isManager, hasPluginCenterRight)
            // All three variants share the LIVE_MANAGE tag. Owner or VP with plugin rights gets
            // the authority popup. Owner or VP without them gets the channel link screen. Plugin
            // rights alone get the plugin center. With neither, nothing is added.
            if (isManager && hasPluginCenterRight) {
                val actionInfo = createActionInfo(ActionConfig.ActionTag.LIVE_MANAGE.getTagName(),
                    R.drawable.ic_slide_menu_live_manage,
                    "频道设置", object : ActionInfo.ActionClickListener {
                        override fun onClick() {
                            reportChannelSettingClick()
                            view?.onHideSlideMenusComponent()
                            menuPresenter?.showAuthorityPopupWithStatistic(view?.activity)
                        }
                    }
                )
                basicFunctionList?.add(actionInfo)

            } else if (isManager) {
                val actionInfo = createActionInfo(ActionConfig.ActionTag.LIVE_MANAGE.getTagName(),
                    R.drawable.ic_slide_menu_live_manage,
                    "直播间管理", object : ActionInfo.ActionClickListener {
                        override fun onClick() {
                            RxBus.getDefault().post(SlideFunctionManagerEvent(true))
                            // The live menu's shown state is passed on, with false when the view
                            // is gone.
                            view?.activity?.let { menuPresenter?.startChannelLink(it, view?.isLiveMenuShownState() ?: false) }
                            view?.onHideSlideMenusComponent()
                        }
                    }
                )
                basicFunctionList?.add(actionInfo)

            } else if (hasPluginCenterRight) {
                val actionInfo = createActionInfo(ActionConfig.ActionTag.LIVE_MANAGE.getTagName(),
                    R.drawable.ic_slide_menu_interaction,
                    "互动", object : ActionInfo.ActionClickListener {
                        override fun onClick() {
                            view?.onHideSlideMenusComponent()
                            menuPresenter?.showPluginCenter(view?.root, view?.activity)
                        }
                    }
                )
                basicFunctionList?.add(actionInfo)
            }
            return
        }
        MLog.info(TAG, "配置管理功能都不显示")
    }

    private fun hasPluginCenterRight(): Boolean {
        // Rights count only in the ENTERTAINMENT scene and only when the plugin info's owRights is
        // set.
        if (ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.ENTERTAINMENT) {
            CoreFactory.getCore(IPluginCenterCore::class.java)?.pluginInfo?.run {
                if (owRights) {
                    return true
                }
            }
        }

        return false
    }

    private fun getScreenOrientation(): Int {
        view?.context?.run {
            resources?.configuration?.run {
                return orientation
            }
        }
        // Falls back to portrait when the view, its resources or its configuration are missing.
        return Configuration.ORIENTATION_PORTRAIT
    }

    private fun showFloatView() {
        view?.activity?.let { activity ->
            CoreFactory.getCore(IFloatViewCore::class.java)?.showFloatView(activity, {
                view?.onHideSlideMenusComponent()
            }, {
            })
        }
    }

    private fun reportShortcutEntryShow() {
        MLog.info(TAG, "statistic shortcut entry show")
        val property = Property()
        val topASid = ChannelApi.Factory.get()?.currentChannelInfo?.topASid
        // Sends topASid and the current anchor uid as key1 and key2; either may be null.
        val state = LiveRoomDataCenter.INSTANCE.state
        val anchorUid = state?.getCurrentAnchorUid()
        property.putString("key1", topASid?.toString())
        property.putString("key2", anchorUid?.toString())
        HiidoSDK.instance()
            .reportTimesEvent(0, "51001", "0083", property)
    }

    private fun reportShortcutEntryClick() {
        MLog.info(TAG, "statistic shortcut entry click")
        val property = Property()
        val topASid = ChannelApi.Factory.get()?.currentChannelInfo?.topASid
        val state = LiveRoomDataCenter.INSTANCE.state
        val anchorUid = state?.getCurrentAnchorUid()
        property.putString("key1", topASid?.toString())
        property.putString("key2", anchorUid?.toString())
        HiidoSDK.instance()
            .reportTimesEvent(0, "51001", "0084", property)
    }

    private fun reportStreamSwitchClick() {
        // Missing channel data falls back to 0 and an empty template id.
        val sid = ChannelApi.Factory.get()?.currentTopMicId ?: 0L
        val topSid = ChannelApi.Factory.get()?.currentChannelInfo?.topSid ?: 0L
        val templateId = ChannelApi.Factory.get()?.currentChannelInfo?.templateid ?: ""

        SlideMenuFunctionStatistic.reportMenuEvent81(sid, topSid, templateId)
    }

    private fun reportChannelSettingClick() {
        // Uses the same fallbacks as reportStreamSwitchClick, for the channel-settings click.
        val sid = ChannelApi.Factory.get()?.currentTopMicId ?: 0L
        val topSid = ChannelApi.Factory.get()?.currentChannelInfo?.topSid ?: 0L
        val templateId = ChannelApi.Factory.get()?.currentChannelInfo?.templateid ?: ""

        SlideMenuFunctionStatistic.reportMenuEvent82(sid, topSid, templateId)
    }
}
