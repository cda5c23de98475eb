/*
 * Drives the bottom interaction bar of a live room: a quick chat text area, a send button for a
 * picked hot word, a hold-to-talk voice entry and a shopping entry. Bus events, lifecycle hooks
 * and orientation switches all lead to the same helpers, which look up the portrait or landscape
 * copy of each view by id and change its visibility or width. Several fields are shared state.
 * hotWordActive and pendingHotWord decide the quick chat text and which right-hand icon shows,
 * shoppingEntryHidden limits hiding to once per channel, and voiceGestureActive plus the recording
 * state decide whether dialogs are blocked. shoppingEntryViewModel is set in onCreate and must
 * exist before handleShoppingEntry runs, or no config observer is registered. onDestroyView undoes
 * what onViewCreated and handleVoiceInput set up.
 */
package com.yy.mobile.entlive.component.bottomview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia
import com.duowan.mobile.basemedia.watchlive.loss.ShowClaritySetting
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.duowan.mobile.livebasebiz.api.LiveBizApiManager
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.duowan.mobile.main.kinds.Kinds
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.giftmodule.event.UpdateGiftModuleVisibleEvent
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.channel.audience.ViewModelProviders
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.mobile.RxBus
import com.yy.mobile.basemedia.basemediadeversityapi.api.IDialogShowInterceptCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.entlive.client.IBottomToolbarDeversity
import com.yy.mobile.entlive.client.mic.IMicDiversity
import com.yy.mobile.entlive.component.bottomview.abtest.VoiceChatAbTest
import com.yy.mobile.entlive.component.voiceinput.FinishVoiceInputModeEvent
import com.yy.mobile.entlive.component.voiceinput.RelativeLayoutSupportMoveDetector
import com.yy.mobile.entlive.component.voiceinput.VoiceInputCtrlView
import com.yy.mobile.entlive.component.voiceinput.VoiceInputStatistic
import com.yy.mobile.entlive.push.ISpdtPushSetting
import com.yy.mobile.liveapi.live.statistic.LiveStatistic
import com.yy.mobile.livebasebiz.IHotWordDiversity
import com.yy.mobile.livebasebiz.PushSettingShowEvent
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingEntryViewModel
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingStatistic
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingWatchTimeTask
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingWebNavUtil
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent
import com.yy.mobile.livebizwrapper.slidefunction.core.IBottomBarCore
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.ui.bottomviewbusiness.BottomToolbarComponent
import com.yy.mobile.ui.bottomviewbusiness.InputCommentViewChangeEvent
import com.yy.mobile.ui.bottomviewbusiness.VideoViewUtil
import com.yy.mobile.ui.bottomviewbusiness.shopping.OnVisibilityChangedListener
import com.yy.mobile.ui.bottomviewbusiness.shopping.ShoppingEntry
import com.yy.mobile.ui.hotchat.HotChatActionDispatcher
import com.yy.mobile.ui.hotchat.event.HotChatStateChangeEvent
import com.yy.mobile.ui.mic.uicore.IBottomToolbarPosCompat
import com.yy.mobile.ui.revenueact.IRevenueRCBListenerDiversity
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.VivoDarkModeUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelState
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * getUnionPresenter casts the inherited presenter to the presenter type named here, and returns
 * null if the cast does not hold.
 */
@DelegateBind(presenter = UnionBottomToolbarPresenter::class)
class UnionBottomToolbarComponent : BottomToolbarComponent() {

    companion object {
        const val TAG = "UnionBottomToolbarComponent"
        /**
         * Compared for equality with the revenue listener's shownButtonCount in
         * updateQuickChatVisibility. The compact quick chat button replaces the text layout only
         * at exactly this count.
         */
        const val MAX_ICON_SLOTS = 3
    }

    /**
     * Text of the last selected label. It is replayed on orientation and landscape template
     * changes, and applied as the chat subtitle when send is tapped. While it is empty, a tap on
     * send adds no subtitle.
     */
    private var pendingHotWord = ""
    /**
     * Holds the readBaseTemplate result of the last template event. While it is true, the revenue
     * button subscription skips updateQuickChatVisibility.
     */
    private var templateChanged = false
    /**
     * Screen width in pixels, taken in onViewCreated. At 0 it means not yet measured, and
     * updateQuickChatLayoutWidth then asks ResolutionUtils directly.
     */
    private var screenType = 0
    /**
     * Null means unknown. After leaving a channel, the next applyViewState counts as a change and
     * schedules a realign whatever the panel state.
     */
    private var lastPanelVisible: Boolean? = null
    private var btnChangeSubscription: Disposable? = null
    private var shoppingEntryViewModel: ShoppingEntryViewModel? = null
    private var shoppingEntry: ShoppingEntry? = null
    private var mEventBinder: EventBinder<UnionBottomToolbarComponent>? = null
    /**
     * Guard for hideShoppingEntryOnce. It is re-armed (set false) by onPreJoinChannel and
     * onNoVideoStreamHook, so each channel hides the entry at most once.
     */
    private var shoppingEntryHidden = false
    /**
     * Lifecycle owner that the entryConfig observer was last registered with. Repeated
     * handleShoppingEntry calls with the same owner skip observing again, so callbacks do not
     * stack.
     */
    private var shoppingObserverOwner: Any? = null

    /**
     * True once a label has been picked. While false, updateQuickChatText ignores its text and
     * shows the default hint. onOrientationChanged and onUnionTemplateChanged pass it to
     * updateRightIcon to choose the send text over the chat icon.
     */
    private var hotWordActive = false

    /**
     * Found in initPortraitViews; both stay null until then, and every use is null-safe. Most
     * paths show at most one of this and sendChatContainer at a time.
     */
    private var voiceChatContainer: View? = null
    private var sendChatContainer: View? = null

    //是否按住语音输入按钮
    private var voiceGestureActive = false

    /**
     * Created lazily by initVoiceInputCtrl. It is added to the template container by
     * attachVoiceInputView and detached again after finishVoiceInput's fade ends.
     */
    private var voiceInputCtrl: VoiceInputCtrlView? = null

    private val channelCore = ChannelApi.Factory.get()

    /**
     * Posted with a 3000 ms delay in the mini-lib path of handleVoiceInput. It checks
     * hasShoppingEntry when it runs, not when posted, so a shopping config that arrives during the
     * delay keeps both containers hidden. onDestroyView removes it so it cannot touch views after
     * teardown.
     */
    private val visibleVoiceIconRunnable = Runnable {
        MLog.info(TAG, "visibleVoiceIconRunnable isShopping=${hasShoppingEntry()}")
        if (hasShoppingEntry()) {
            sendChatContainer?.visibility = View.GONE
            voiceChatContainer?.visibility = View.GONE
        } else {
            sendChatContainer?.visibility = View.GONE
            voiceChatContainer?.visibility = View.VISIBLE
            VoiceInputStatistic.onVoiceEntryShow(LiveStatistic.getTopMicId(),
                ChannelHelper.getSid(), ChannelHelper.getSsid())
        }
    }

    /**
     * Two 300 ms steps run in sequence. The chat icon fades from alpha 1 to 0, then the send text
     * grows from width 0 to 40 dp; at density 3 that is 0 to 120 px. onLabelSelected starts it,
     * and updateRightIcon and onDestroyView cancel it.
     */
    private val sendBtnShowAnim = AnimatorSet().apply {
        playSequentially(
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 300
                interpolator = createInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Alpha is reset to 1 after hiding, so a later updateRightIcon(false)
                        // makes the icon visible and fully opaque rather than invisible at alpha
                        // 0.
                        findAudienceChatView()?.visibility = View.GONE
                        findAudienceChatView()?.alpha = 1f
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // Only alpha is restored here. Visibility is left to whoever cancelled,
                        // and updateRightIcon sets it right after its cancel.
                        val imageBtn = findAudienceChatView()
                        imageBtn?.alpha = 1f
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                addUpdateListener {
                    val imageBtn = findAudienceChatView()
                    imageBtn?.alpha = it.animatedValue as Float
                }
            },
            ValueAnimator.ofInt(0,
                (40 * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density).toInt()).apply {
                duration = 300
                interpolator = createInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .sendEventStatistic("51037", "0004")
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // Snaps the send text to its full 40 dp width so that a cancel mid-growth
                        // does not leave it partly clipped.
                        findSendChatText()?.apply {
                            layoutParams.width = (40 * (BasicConfig.getInstance()?.appContext?.resources
                                ?: Resources.getSystem()).displayMetrics.density).toInt()
                            // Reassigning the same params object calls setLayoutParams, which
                            // requests a new layout. Changing width alone would not re-measure the
                            // view.
                            layoutParams = layoutParams
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // The text becomes visible at width 0 when growth begins, so it appears to
                        // expand from nothing.
                        findSendChatText()?.visibility = View.VISIBLE
                    }
                })
                addUpdateListener {
                    findSendChatText()?.apply {
                        layoutParams.width = it.animatedValue as Int
                        layoutParams = layoutParams
                    }
                }
            }
        )
    }

    // 语音输入中或按住语音按钮时拦截弹窗
    private val voiceDialogInterceptor = object : IDialogShowInterceptCore.DialogShowInterceptor {
        // True while recording or while a finger is down on the voice icon. handleVoiceInput
        // registers it and onDestroyView unregisters it.
        override fun intercept(): Boolean {
            return voiceInputCtrl?.isRecordingActive() == true || voiceGestureActive
        }
    }

    // 生成插值器
    private fun createInterpolator(): Interpolator = PathInterpolatorCompat.create(
        0.41f, 0.05f, 0.1f, 1f
    )

    /**
     * Each finder picks the landscape or portrait id from isLandscape at call time. It returns
     * null before the view exists or after it is destroyed.
     */
    private fun findAudienceChatView() = view?.findViewById<ImageView>(
        if (isLandscape) {
            R.id.live_audience_chat_landscape
        } else {
            R.id.live_audience_chat_portrait
        }
    )

    private fun findQuickChatButton() = view?.findViewById<ImageView>(
        if (isLandscape) {
            R.id.btn_quick_chat_landscape
        } else {
            R.id.btn_quick_chat_portrait
        }
    )

    private fun findQuickChatLayout() = view?.findViewById<ConstraintLayout>(
        if (isLandscape) {
            R.id.cl_quick_chat_landscape
        } else {
            R.id.cl_quick_chat_portrait
        }
    )

    private fun findSendChatText() = view?.findViewById<TextView>(
        if (isLandscape) {
            R.id.tv_send_chat_landscape
        } else {
            R.id.tv_send_chat_portrait
        }
    )

    /**
     * Has a side effect: it writes whether the panel is visible into the activity-scoped
     * ShoppingEntryViewModel's switchEnable. It returns true only for the one template id compared
     * here, in portrait, with the config switch on and the panel VISIBLE. With no activity it
     * returns false and writes nothing.
     */
    private fun needAddLianMaiIcon(visibility: Int): Boolean {
        var result = false
        activity?.let {
            MLog.info(TAG, "needAddLianMaiIcon visibility=$visibility")
            val shoppingModel = ViewModelProvider(it).get(ShoppingEntryViewModel::class.java)
            shoppingModel.switchEnable.value = visibility == View.VISIBLE
            if (ChannelApi.Factory.get().templateId == "16777217") {
                if (shoppingModel.entryConfig?.value?.switchEnable == true && !ScreenUtil.isLandscape() && visibility == View.VISIBLE) {
                    result = true
                }
            }
        }
        return result
    }

    /**
     * Falls back to MicQueue_Mode when there is no channel info or no mode. Callers that test for
     * Free_Mode or ADMIN_Mode therefore treat an unknown mode as neither.
     */
    private fun getChannelMode(): ChannelInfo.ChannelMode {
        return if (channelCore.getCurrentChannelInfo() != null &&
            channelCore.getCurrentChannelInfo().channelMode != null
        ) channelCore.getCurrentChannelInfo().channelMode else ChannelInfo.ChannelMode.MicQueue_Mode
    }

    /**
     * Sends a statistic, then binds the presenter's current label when the returned position is a
     * valid index. For example, position 2 with 3 links binds, and position -1 is skipped. If the
     * network is up and the user is neither logged in nor has an account, it opens the login
     * dialog route instead of applying the hot word. It returns null only when there is no
     * context.
     */
    private fun onSendChatClicked(): Context? {
        val ctx: Context = context ?: return null
        CoreFactory.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51037", "0005")
        getUnionPresenter()?.let { presenter ->
            val position = presenter.reportChannelPkSwitchStatistic()
            val size = presenter.getDialogLinkManager().size
            if (position >= 0 && size > position) {
                CoreFactory.getCore(IHotWordDiversity::class.java)
                    ?.bindLabel("2", presenter.getDialogLinkManager()[position], position)
            }
        }
        if (NetworkUtils.isNetworkAvailable(ctx) && !LoginUtil.isAccountAvailable() && !LoginUtil.isLogined()) {
            ARouter.getInstance().build("/Login/dialog").navigation(ctx)
        } else if (pendingHotWord.isNotEmpty()) {
            CoreFactory.getCore(IChatEmotionCore::class.java)?.setSubtitle(pendingHotWord)
        }
        return ctx
    }

    private fun updateRightIcon(showSendBtn: Boolean) {
        // The pending show animation is cancelled first so its callbacks cannot change visibility
        // or width after the direct assignments below.
        cancelSendBtnAnim()
        findSendChatText()?.apply {
            if (showSendBtn) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        findAudienceChatView()?.apply {
            if (showSendBtn) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Landscape only, with widths worked out in dp. For example, with a 2400 px screen at density
     * 3 and the template changed: 800 - 64 = 736, and Free mode in channel subtracts 48 more to
     * give 688 dp, or 2064 px. Reconnecting uses 112 instead of 64. When the template has not
     * changed, newWidth stays 0, the 48 is not subtracted, and the fallback of 300 dp (900 px) is
     * used.
     */
    private fun updateQuickChatLayoutWidth() {
        if (isLandscape) {
            findQuickChatLayout()?.let { quickChat ->
                var newWidth = 0
                CoreFactory.getCore(ITemplateMgrCore::class.java)?.let { templateMgr ->
                    val screenWidth = if (screenType == 0) {
                        ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext)
                    } else screenType
                    if (templateMgr.isTemplateChanged()) {
                        val showLianMaiSwitch = CoreFactory.getCore(ILianMaiCore::class.java)
                            .isReconnecting
                        MLog.info(TAG, "mIsLianMainSwitchShow = $showLianMaiSwitch")
                        val withoutSwitchWidth = if (showLianMaiSwitch) 112 else 64
                        newWidth = (screenWidth / (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density).toInt() - withoutSwitchWidth
                    }
                }

                // 在频道内且为自由或管理模式时，再减去更多按钮的宽度
                if (newWidth != 0 && channelCore.getChannelState() == ChannelState.In_Channel
                    && (getChannelMode() == ChannelInfo.ChannelMode.Free_Mode || getChannelMode() == ChannelInfo.ChannelMode.ADMIN_Mode)) {
                    newWidth -= 48
                }
                val layoutParams = quickChat.layoutParams
                layoutParams.width =
                    ((if (newWidth == 0) 300 else newWidth).toFloat()
                        * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                quickChat.layoutParams = layoutParams
                quickChat.requestLayout()
            }
        }
    }

    /**
     * Hides the shopping entry once until the flag is re-armed. Channel join, video stream ready
     * and login success all call it, and only the first of these has an effect.
     */
    private fun hideShoppingEntryOnce() {
        if (!shoppingEntryHidden) {
            shoppingEntry?.setVisible(false)
            shoppingEntryHidden = true
        }
    }

    private fun getUnionPresenter(): UnionBottomToolbarPresenter? {
        val presenter = presenter
        return if (presenter is UnionBottomToolbarPresenter) {
            presenter
        } else null
    }

    private fun getDefaultHint() = "聊一聊"

    /**
     * Only stores the flag. Views change on the next updateQuickChatText, updateRightIcon or
     * applyViewState call.
     */
    fun updateViewingRoomScene(hotWordActive: Boolean) {
        this.hotWordActive = hotWordActive
    }

    /**
     * 更新底部互动区快捷聊天的文字和显示状态
     */
    private fun updateQuickChatText(text: String, isWhiteTextColor: Boolean = true, showAnim: Boolean = true) {
        // The ViewAnimator is expected to hold two TextViews. With animation, the text goes to the
        // hidden child and then flips; for example, displayedChild 0 writes child 1 and showNext
        // shows it. Without animation, the visible child is rewritten in place. Color is opaque
        // white or translucent white.
        val viewAnimator = view?.findViewById<ViewAnimator>(
            if (isLandscape) R.id.va_quick_chat_landscape else R.id.va_quick_chat_portrait)
        viewAnimator?.let { anim ->
            val index = if (showAnim) ((anim.displayedChild + 1) % 2) else anim.displayedChild
            (anim.getChildAt(index) as TextView).let {
                it.text = if (!hotWordActive) getDefaultHint() else text
                it.setTextColor(Color.parseColor(if (isWhiteTextColor) "#FFFFFF" else "#CCFFFFFF"))
                if (showAnim)
                    anim.showNext()
            }
        }
    }

    fun isVideoViewVisible() = hotWordActive

    private fun startHideAnimation(view: View) {
        // The view is disabled during the 300 ms fade so it cannot be tapped while disappearing.
        // At the end it is set GONE and re-enabled for its next showing.
        val alpha = AlphaAnimation(1f, 0f)
        view.visibility = View.VISIBLE
        view.isEnabled = false
        view.alpha = 1f
        alpha.duration = 300
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
                view.isEnabled = true
            }
        })
        view.startAnimation(alpha)
    }

    /**
     * Searches from rootView with an unchecked generic cast. A wrong id or type fails at the call
     * site.
     */
    private fun <T : View> findInnerView(resId: Int): T {
        return rootView.findViewById(resId)
    }

    /**
     * Portrait only, and it changes nothing while a shopping entry is shown or the template is
     * unchanged. When exactly MAX_ICON_SLOTS revenue buttons show and reconnecting is true, the
     * compact button replaces the text layout; otherwise the layout shows. Visibility is only
     * assigned when it differs.
     */
    private fun updateQuickChatVisibility() {
        val isReconnecting = CoreFactory.getCore(ILianMaiCore::class.java).isReconnecting
        val isshopping = hasShoppingEntry()
        val rbcAttentionBtnIsShow =
            !CoreFactory.getCore(ITemplateMgrCore::class.java).isTemplateChanged()
        MLog.info(TAG, "BottomMoreBtn mIsLianMainSwitchShow = $isReconnecting, " +
                "isshopping = $isshopping, rbcAttentionBtnIsShow = $rbcAttentionBtnIsShow")
        if (isLandscape) {
            //横屏快捷聊天按钮不变
        } else {
            if (isshopping || !rbcAttentionBtnIsShow) return
            val isShowQuickChatBtn =
                ICoreManagerBase.getCore(IRevenueRCBListenerDiversity::class.java).shownButtonCount ==
                        MAX_ICON_SLOTS && isReconnecting
            if (isShowQuickChatBtn) {
                findQuickChatButton()?.apply {
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                }
                findQuickChatLayout()?.apply { if (visibility != View.GONE) visibility = View.GONE }
            } else {
                findQuickChatButton()?.apply { if (visibility != View.GONE) visibility = View.GONE }
                findQuickChatLayout()?.apply {
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateInputCommentVisibility() {
        // A cached value of -1 means nothing is cached. The layout is then left alone and the
        // compact button ends up GONE. A cached GONE hides the layout and shows the button
        // instead. updateQuickChatVisibility may override both in portrait.
        val inputCommentVisibility = VideoViewUtil.getCachedIndex()
        MLog.info(TAG, "inputCommendViewVisible = $inputCommentVisibility")
        var quickChatButtonVisibility = View.GONE
        if (inputCommentVisibility != -1) {
            findQuickChatLayout()?.visibility = inputCommentVisibility
            if (inputCommentVisibility == View.GONE) {
                quickChatButtonVisibility = View.VISIBLE
            }
        }
        findQuickChatButton()?.visibility = quickChatButtonVisibility
        updateQuickChatVisibility()
    }

    /**
     * The control is detached from any earlier parent so attachVoiceInputView can add it again;
     * addView throws if the child still has a parent. Its width is 70% of the short screen side,
     * so 1080 px gives 756 px. The root listener ends input with auto-send on finger up anywhere,
     * and forwards move distance only while recording.
     */
    private fun initVoiceInputCtrl() {
        MLog.info(TAG,"initVoiceInputCtrl")
        if (voiceInputCtrl == null) {
            context?.let {
                MLog.info(TAG,"create input ctrl")
                voiceInputCtrl = VoiceInputCtrlView(it)
            }
        }
        voiceInputCtrl?.let {
            if (it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(it)
            }
            //长度
            val width = (ScreenUtil.getInstance().shortSide * 0.7f).toInt()
            it.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        voiceInputCtrl?.visibility = View.INVISIBLE
        //这是底层的整个模版容器根view，用于监听touch事件
        (rootView as? RelativeLayoutSupportMoveDetector)?.apply {
            setCtrlListener(object : RelativeLayoutSupportMoveDetector.CtrlListener {
                override fun onUp() {
                    MLog.info(TAG,"onFingerUp inputting=${voiceInputCtrl?.isRecordingActive()}")
                    finishVoiceInput(true)
                }
                override fun onMove(distance: Float) {
                    if (voiceInputCtrl?.isRecordingActive() == true) {
                        voiceInputCtrl?.notifyPos(distance)
                    }
                }
            })
        }
    }

    private fun handleShoppingEntry() {
        MLog.info(TAG, "handleShoppingEntry")
        //点击事件
        shoppingEntry?.setOnClickListener5(View.OnClickListener {
            ShoppingStatistic.reportEntryClick()
            if (NetworkUtils.isNetworkAvailable(context)) {
                MLog.info(TAG, "on click shopping entry===C")
                activity?.let {
                    ShoppingWebNavUtil.navToProductPageForAudience(it)
                }
            } else {
                SingleToastUtil.showToast("网络异常")
            }
        })
        val lifecycleOwner = root?.content

        // Registers at most one observer per lifecycle owner. If shoppingEntryViewModel is null,
        // nothing is observed even though the owner is recorded.
        if (lifecycleOwner != null && lifecycleOwner !== shoppingObserverOwner) {
            shoppingObserverOwner = lifecycleOwner
            shoppingEntryViewModel?.entryConfig?.observe(lifecycleOwner, Observer { entryConfig ->
                MLog.info(TAG, "shoppingEntry data ->$entryConfig")
                val switchEnable = entryConfig.switchEnable
                shoppingEntry?.apply {
                    visibility = if (switchEnable) View.VISIBLE else View.GONE
                }
                // Counts below 1 show a fixed label instead of a number, so 0 never appears on the
                // badge.
                val text = if (entryConfig.productCount < 1) {
                    "商品"
                } else {
                    entryConfig.productCount.toString()
                }
                shoppingEntry?.apply {
                    findViewById<TextView>(R.id.tv_product_count)?.apply {
                        this.text = text
                    }
                }

                // Looked up fresh from rootView instead of using the fields, which stay null until
                // initPortraitViews runs.
                val sendChatContainer = rootView.findViewById<View>(R.id.fl_send_chat)
                val voiceChatContainer = rootView.findViewById<View>(R.id.fl_voice_chat)
                // With shopping on, the full quick chat layout wins over the compact button, and
                // the send, voice and link-mic entries give way to the shopping entry.
                if (switchEnable) {
                    if (findQuickChatButton()?.visibility != View.GONE) {
                        findQuickChatButton()?.visibility = View.GONE
                    }
                    if (findQuickChatLayout()?.visibility != View.VISIBLE) {
                        findQuickChatLayout()?.visibility = View.VISIBLE
                    }
                    sendChatContainer?.visibility = View.GONE
                    voiceChatContainer?.visibility = View.GONE
                    portraitLianmaiButton?.visibility = View.GONE
                    ShoppingStatistic.reportEntryExposure()
                }
                // The bottom bar core's showing flag is the inverse of the shopping switch.
                CoreFactory.getCore(IBottomBarCore::class.java)?.setShowing(!switchEnable)
            })
        }
        shoppingEntry?.setVisible(false)
    }

    /**
     * Feeds the layout width of each compat view through updatePlaceholderWidth, so every change
     * the parent accepts also realigns the left and right containers.
     */
    private fun handleBottomToolbarCompat() {
        val bottoms = CoreFactory.getCore(IBottomToolbarPosCompat::class.java).getViews()
        MLog.info(TAG, "handleBottomToolbarCompat size=${bottoms.size}")
        bottoms?.let {
            for (view in it) {
                updatePlaceholderWidth(view.layoutParams.width)
            }
        }
    }

    /**
     * False when there is no activity or no config value yet. Only an explicit switchEnable of
     * true counts.
     */
    private fun hasShoppingEntry(): Boolean {
        val hasShoppingEntry = activity?.let {
            ViewModelProvider(it).get(ShoppingEntryViewModel::class.java)
                .entryConfig
                ?.value?.switchEnable == true
        } ?: false
        MLog.info(TAG, "hasShoppingEntry = " + hasShoppingEntry)
        return hasShoppingEntry
    }

    /**
     * Fades in over 300 ms and calls the callback when the animation ends.
     */
    private fun startShowAnimation(showView: View, callback: ((Unit) -> Unit)? = null) {
        showView.apply {
            alpha = 0f
            visibility = View.VISIBLE
            isEnabled = true
            with(AlphaAnimation(0f, 1f)) {
                duration = 300
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        callback?.invoke(Unit)
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }
                })
                startAnimation(this)
            }
        }
    }

    /**
     * Does nothing unless both views are non-null. Otherwise both fades run at once, and the
     * callback fires when the show fade ends.
     */
    private fun setViewVisibilityWithAnim(dismissView: View?, showView: View?,
                                          callback: ((Unit) -> Unit)? = null) {
        if (dismissView != null && showView != null) {
            startHideAnimation(dismissView)
            startShowAnimation(showView) {
                callback?.invoke(Unit)
            }
        }
    }

    /**
     * Needs an activity and the template container; without them nothing happens. It hides the
     * gift module over the bus, adds the control and cross-fades it in place of the expand
     * container before starting it. It relies on initVoiceInputCtrl or finishVoiceInput having
     * detached the control from any earlier parent.
     */
    private fun attachVoiceInputView() {
        (this.activity ?: return).window?.decorView?.apply {
            findViewById<ViewGroup>(R.id.bm_channel_template_container)?.let {container ->
                RxBus.getDefault().post(UpdateGiftModuleVisibleEvent(false))
                container.addView(voiceInputCtrl)
                setViewVisibilityWithAnim(portraitExpandContainer, voiceInputCtrl)
                voiceInputCtrl?.onStart()
            }
        }
    }

    private fun showGuestHint() {
        if (isChannelGuest()) {
            val guestLengthHint = getGuestLengthHint()
            if (!TextUtils.isEmpty(guestLengthHint)) {
                SingleToastUtil.showToast(guestLengthHint)
            }
        }
    }

    /**
     * Checks guest status against the top and sub sid of the current channel info.
     */
    private fun isChannelGuest(): Boolean {
        val channelLoginUserPowerInfo = ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo()
        val chnInfo = ChannelApi.Factory.get().getCurrentChannelInfo()
        return channelLoginUserPowerInfo != null &&
                channelLoginUserPowerInfo.isChannelGuest(chnInfo.topSid, chnInfo.subSid)
    }

    /**
     * Returns an empty string unless the channel sets a positive guest message limit;
     * showGuestHint skips the toast in that case.
     */
    private fun getGuestLengthHint(): String {
        val currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo()
        var result = ""
        if (currentChannelInfo.guestMaxLength > 0) {
            result = "该直播间设置最多发言${currentChannelInfo.guestMaxLength}个字，请注意长度"
        }
        return result
    }

    /**
     * All five must hold: experiment on, not landscape mode, channel supports voice input, not a
     * party-action template, and no shopping entry. Shopping turning on later therefore disables
     * the voice path at the next check.
     */
    private fun isVoiceChatEnabled(): Boolean {
        val abEnable = Kinds.get(VoiceChatAbTest::class.java).isEnabled()
        val partyTpl = CoreFactory.getCore(ITemplateActionDiversity::class.java).isActionEnabled()
        val available = ICoreManagerBase.getCore(IBottomToolbarDeversity::class.java).isVoiceInputAvailable()
        val onShopping = hasShoppingEntry()
        MLog.info(TAG, "isHitVoiceChatTest " +
                "enable=$abEnable isLandScapeMode=${isLandScapeMode()} " +
                "channelSupport=$available partyTpl=$partyTpl shopping=$onShopping")
        return abEnable && !isLandScapeMode() && available && !partyTpl && !onShopping
    }

    private fun finishVoiceInput(autoSend: Boolean) {
        MLog.info(TAG, "finishVoiceInput inputting=${voiceInputCtrl?.isRecordingActive()} autoSend=$autoSend")
        // Returns at once when not recording. Repeated finger-up events and finish events after
        // input has ended do nothing.
        if (voiceInputCtrl?.isRecordingActive() != true) {
            return
        }
        if (autoSend) {
            voiceInputCtrl?.sendMsgIfAllowed()
        }
        RxBus.getDefault().post(UpdateGiftModuleVisibleEvent(true))
        // onStop and the detach wait until the fade-back finishes, so the control stays visible
        // during its fade-out.
        setViewVisibilityWithAnim(voiceInputCtrl, portraitExpandContainer, {
            voiceInputCtrl?.onStop()
            voiceInputCtrl?.let { voiceInput ->
                if (voiceInput.parent is ViewGroup) {
                    (voiceInput.parent as ViewGroup).removeView(voiceInput)
                }
            }
        })
    }

    private fun handleVoiceInput() {
        // In the mini-lib path the icon appears after 3 s, and the delayed runnable re-checks
        // shopping. In the other path it shows at once unless hot chat is playing, and the entry
        // statistic is sent either way.
        val loadFromMiniLib = LiveTemplateFactory.isMiniComponentLoad
        val voiceEnable = isVoiceChatEnabled()
        MLog.info(TAG, "handleVoiceInput voiceEnable=$voiceEnable " +
                "fromMiniLib=$loadFromMiniLib")
        if (voiceEnable) {
            initVoiceInputCtrl()
            if (loadFromMiniLib) {
                //延迟3s展示语音按钮并上报
                handler?.removeCallbacks(visibleVoiceIconRunnable)
                handler?.postDelayed(visibleVoiceIconRunnable, 3000)
            } else {
                sendChatContainer?.visibility = View.GONE
                if (HotChatActionDispatcher.isPlaying()) {
                    voiceChatContainer?.visibility = View.GONE
                } else {
                    voiceChatContainer?.visibility = View.VISIBLE
                }
                VoiceInputStatistic.onVoiceEntryShow(LiveStatistic.getTopMicId(),
                    ChannelHelper.getSid(), ChannelHelper.getSsid())
            }
            voiceChatContainer?.setOnClickListener {
                MLog.info(TAG, "on click")
                if (LoginUtil.isLogined()) {
                    SingleToastUtil.showToast("长按进行发言哦")
                } else {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
                        .showLoginDialog(activity, "", LoginEntranceType.LIVE_CHAT)
                }
            }
            // Returns false so the click and long-click listeners still get the event. The flag
            // only tracks whether the finger is down.
            voiceChatContainer?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        MLog.info(TAG, "voice icon down")
                        voiceGestureActive = true
                    }
                    //用户松开或事件被取消后，将标志位置false
                    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        voiceGestureActive = false
                    }
                    return false
                }
            })
            // The long press consumes the gesture. Logged-in users get the voice input view, plus
            // the guest length hint if one applies; others get the login dialog.
            voiceChatContainer?.setOnLongClickListener {
                MLog.info(TAG, "long click")
                if (LoginUtil.isLogined()) {
                    attachVoiceInputView()
                    showGuestHint()
                } else {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
                        .showLoginDialog(activity, "", LoginEntranceType.LIVE_CHAT)
                }
                return@setOnLongClickListener true
            }
            ICoreManagerBase.getCore(IDialogShowInterceptCore::class.java)?.addInterceptor(voiceDialogInterceptor)
        }
    }

    /**
     * Shows the default hint in translucent white without flipping, shows the chat icon instead of
     * the send text, and puts the voice entry back if voice chat is enabled. pendingHotWord and
     * hotWordActive are left as they are.
     */
    fun resetQuickChat(funcName: String = "") {
        MLog.info(TAG, "$funcName call resetQuickChat")
        updateQuickChatText(getDefaultHint(), isWhiteTextColor = false, showAnim = false)
        updateRightIcon(false)
        //如果恢复为默认状态，默认展示语音输入frame
        if (isVoiceChatEnabled()) {
            sendChatContainer?.visibility = View.GONE
            voiceChatContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Realigns the containers only when the parent reports that the width was applied.
     */
    override fun updatePlaceholderWidth(placeholderWidth: Int): Boolean {
        val result = super.updatePlaceholderWidth(placeholderWidth)
        if (result) {
            updateLRIconAlignStatus(placeholderWidth)
        }
        return result
    }

    /**
     * 根据占位宽度与容器宽度之和是否超过屏幕宽度，调整容器的权重和宽度
     *
     * @param placeholderWidth 占位宽度，-1 时取占位 view 的宽度
     */
    private fun updateLRIconAlignStatus(placeholderWidth: Int = -1) {
        // For example, placeholder 200, container 500 and short side 1080 give 700 < 1080. The
        // container then wraps its content and quick chat is fixed at 108 dp, both with weight 0.
        // Otherwise both get weight 1 and share the row.
        val width = if (placeholderWidth == -1) {
            placeholderView?.width ?: 0
        } else placeholderWidth
        val ll = view?.findViewById<LinearLayout>(R.id.ll_container)
        val llWidth = if (ll != null) ll.width else 0
        val screenWidth = ScreenUtil.getInstance().shortSide
        MLog.info(TAG, "onContainerWidthChange: $width, $llWidth, $screenWidth")
        if (width + llWidth < screenWidth) {
            ll?.let { setWeightAndWidthNoWidth(it, 0f, ViewGroup.LayoutParams.WRAP_CONTENT) }
            view?.findViewById<FrameLayout>(R.id.fl_quick_chat_container)?.let {
                setWeightAndWidthNoWidth(
                    it, 0f, (108
                        * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt())
            }
        } else {
            ll?.let { setWeightAndWidthNoWidth(it, 1f) }
            view?.findViewById<FrameLayout>(R.id.fl_quick_chat_container)?.let {
                setWeightAndWidthNoWidth(it, 1f)
            }
        }
    }

    /**
     * Int.MAX_VALUE marks "keep the current width". Views whose params are not LinearLayout params
     * are left unchanged.
     */
    private fun setWeightAndWidthNoWidth(view: View, weight: Float, width: Int = Int.MAX_VALUE) {
        val layoutParams = view.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.weight = weight
            if (width != Int.MAX_VALUE) {
                layoutParams.width = width
            }
            view.layoutParams = layoutParams
        }
    }

    override fun setViewVisibilityDefault(v: View?, visibility: Int) {
        // While the mic is not locked, the requested visibility is ignored and the view is set
        // GONE.
        if (!ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) {
            super.setViewVisibilityDefault(v, View.GONE)
        } else {
            super.setViewVisibilityDefault(v, visibility)
        }
    }

    override fun applyViewState(panel: View, panelVisibility: Int) {
        super.applyViewState(panel, panelVisibility)
        val panelShowing = panelVisibility == View.VISIBLE
        // When the panel flips between visible and not, realignment waits 500 ms so the containers
        // have measured widths to compare.
        if (panelShowing != lastPanelVisible) {
            panel.postDelayed({
                updateLRIconAlignStatus()
            }, 500)
        }
        lastPanelVisible = panelShowing
        if (!isLandscape) {
            updateBottomLayout()
        }
        // Everything below runs only while the mic is locked.
        if (!ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) return
        updateQuickChatVisibility()
        if (!isLandscape && !hotWordActive) {
            updateQuickChatText(getDefaultHint(), false, false)
        }
        //需要时隐藏该图标
        if (needAddLianMaiIcon(panelVisibility)) {
            portraitLianmaiButton?.visibility = View.GONE
        }
    }

    /**
     * When tryEnableQuickChat did not act and the view is portrait, the layout and hint are still
     * refreshed. The new channel info is forwarded either way.
     */
    fun onChannelUpdated(busEvent: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        val templateMgr = CoreFactory.getCore(ITemplateMgrCore::class.java)
        if (templateMgr != null && !tryEnableQuickChat(templateMgr) && !isLandscape) {
            updateBottomLayout()
            if (!hotWordActive)
                updateQuickChatText(getDefaultHint(), false, false)
        }
        onChannelInfoChanged(busEvent.newInfo)
    }

    private fun tryEnableQuickChat(templateMgr: ITemplateMgrCore): Boolean {
        // Acts and returns true only in portrait, in channel, in Free or Admin mode, with the
        // template changed.
        if (templateMgr.isTemplateChanged() && !isLandscape
            && channelCore.getChannelState() == ChannelState.In_Channel
            && (getChannelMode() == ChannelInfo.ChannelMode.Free_Mode
                    || getChannelMode() == ChannelInfo.ChannelMode.ADMIN_Mode)) {
            if (!hotWordActive)
                updateQuickChatText(getDefaultHint(), false, false)
            updateBottomLayout()
            return true
        }
        return false
    }

    // 当模板切换时，更新视图
    fun onUnionTemplateChanged(event: UnionTemplateChangeEvent) {
        // In portrait, a changed base template gives both containers weight 1 and width 0, so they
        // split the row equally, and hides the placeholder. An unchanged template restores the
        // placeholder and realigns. Landscape recomputes the width and replays the hot word state.
        templateChanged = event.readBaseTemplate()
        if (!isLandscape) {
            if (templateChanged) {
                view?.findViewById<LinearLayout>(R.id.ll_container)?.let {
                    setWeightAndWidthNoWidth(it, 1f, 0)
                }
                view?.findViewById<FrameLayout>(R.id.fl_quick_chat_container)?.let {
                    setWeightAndWidthNoWidth(it, 1f, 0)
                }
                placeholderView?.visibility = View.GONE
            } else {
                placeholderView?.visibility = View.VISIBLE
                updateLRIconAlignStatus()
            }
            applyViewState(portraitLianmaiButton, View.INVISIBLE)
        } else {
            updateQuickChatLayoutWidth()
            updateQuickChatText(pendingHotWord, hotWordActive, false)
            updateRightIcon(hotWordActive)
        }
    }

    fun onLabelSelected(label: Label) {
        //当选中热词时需要在互动栏展示发言输入框
        if (isVoiceChatEnabled()) {
            sendChatContainer?.visibility = View.VISIBLE
            voiceChatContainer?.visibility = View.GONE
        }
        // Only the first selection runs the icon-to-send animation, 300 ms later on the main
        // thread. Later selections only swap the text.
        if (!hotWordActive) {
            hotWordActive = true
            AndroidSchedulers.mainThread().scheduleDirect({
                sendBtnShowAnim.start()
            }, 300, TimeUnit.MILLISECONDS)
        }
        // hotWordActive is already true at this point, so the label text is shown and not replaced
        // by the default hint.
        with(label.text) {
            pendingHotWord = this
            updateQuickChatText(this)
        }
    }

    // 设置viewAnimator进入和退出的动画效果
    private fun setupViewAnimator(viewAnimator: ViewAnimator) {
        // The incoming text slides up from one own height below while fading in, and the outgoing
        // text fades out. Both take 300 ms with the same easing.
        viewAnimator.inAnimation = AnimationSet(true).apply {
            addAnimation(AlphaAnimation(0.0f, 1.0f))
            addAnimation(TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f)
            )
            this.duration = 300
            this.interpolator = createInterpolator()
        }
        viewAnimator.outAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            this.duration = 300
            this.interpolator = createInterpolator()
        }
    }

    override fun initPortraitViews() {
        super.initPortraitViews()
        shoppingEntry = findInnerView(R.id.shopping_entry)
        // CHANGING transitions animate children as they resize, such as the send text growing or
        // the containers changing weight.
        portraitExpandContainer?.layoutTransition?.enableTransitionType(
            LayoutTransition.CHANGING)
        view?.findViewById<LinearLayout>(R.id.ll_container)?.layoutTransition
            ?.enableTransitionType(LayoutTransition.CHANGING)
        placeholderView = rootView.findViewById(R.id.revenue_btn_placeholder)
        findInnerView<ViewAnimator>(R.id.va_quick_chat_portrait).apply {
            setupViewAnimator(this)
        }
        findInnerView<View>(R.id.cl_quick_chat_portrait).apply {
            setOnClickListener(chatClickListener)
        }
        findInnerView<View>(R.id.tv_send_chat_portrait).apply {
            setOnClickListener {
                onSendChatClicked()
            }
        }
        findInnerView<View>(R.id.btn_quick_chat_portrait).apply {
            this.isClickable = true
            this.setOnClickListener(chatClickListener)
        }
        portraitChatButton?.let { VivoDarkModeUtil.disableDarkMode(it) }
        // Both containers must be found before handleVoiceInput and handleShoppingEntry, which
        // change their visibility.
        sendChatContainer = rootView.findViewById(R.id.fl_send_chat)
        voiceChatContainer = rootView.findViewById(R.id.fl_voice_chat)
        //处理语音输入
        handleVoiceInput()
        handleShoppingEntry()
    }

    override fun initLandscapeViews() {
        super.initLandscapeViews()
        findInnerView<ViewAnimator>(R.id.va_quick_chat_landscape).apply {
            setupViewAnimator(this)
        }
        findInnerView<View>(R.id.cl_quick_chat_landscape).apply {
            setOnClickListener(chatClickListener)
        }
        findInnerView<View>(R.id.tv_send_chat_landscape).setOnClickListener {
            onSendChatClicked()
        }
        findInnerView<View>(R.id.btn_quick_chat_landscape).apply {
            this.isClickable = true
            this.setOnClickListener(chatClickListener)
        }
        landscapeChatButton?.let {
            VivoDarkModeUtil.disableDarkMode(it)
        }
    }

    /**
     * Re-applies width, text and right icon to the views of the new orientation, since each
     * orientation has its own copies.
     */
    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        updateQuickChatLayoutWidth()
        updateQuickChatText(pendingHotWord, hotWordActive, false)
        updateRightIcon(hotWordActive)
    }

    override fun onVideoStreamReady() {
        MLog.info(TAG, "onHasVideoStream")
        hideShoppingEntryOnce()
    }

    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSucceed")
        hideShoppingEntryOnce()
    }

    /**
     * Hides the entry and re-arms the once-only hide for the next trigger.
     */
    override fun onNoVideoStreamHook() {
        MLog.info(TAG, "onNoVideoStreamEvent")
        shoppingEntry?.setVisibility(View.GONE)
        shoppingEntryHidden = false
    }

    override fun onDestroyView() {
        // The animator set is a field, so its listeners are stripped to stop them from reaching
        // views after destruction.
        cancelSendBtnAnim(true)
        ICoreManagerBase.getCore(IDialogShowInterceptCore::class.java)?.removeInterceptor(voiceDialogInterceptor)
        handler?.removeCallbacks(visibleVoiceIconRunnable)
        ICoreManagerBase.getCore(IRevenueRCBListenerDiversity::class.java)?.reset()
        btnChangeSubscription?.dispose()
        shoppingEntry?.onDestroy()
        super.onDestroyView()
    }

    override fun isChatBubbleHidden(): Boolean {
        // Always reports the chat bubble as hidden for this component.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateQuickChatText(getDefaultHint(), false, false)
        activity?.let {
            screenType = ResolutionUtils.getScreenWidth(it)
        }
        handleBottomToolbarCompat()
        // Button-state changes re-evaluate quick chat visibility unless the template has changed.
        // On a stream error the error is logged and the subscription disposed, so later changes
        // are no longer observed.
        btnChangeSubscription = ICoreManagerBase.getCore(IRevenueRCBListenerDiversity::class.java).stateSubject
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                MLog.info(TAG, "btnChangeSingle=$it")
                if (templateChanged) {
                    return@subscribe
                } else updateQuickChatVisibility()
            }, {
                RxUtils.logError(TAG, "btnChangeSingle:$it")
                btnChangeSubscription?.dispose()
            })
        // Starts watch-time tracking if the room was already joined when the view was created.
        // onJoinChannelSuccessHook covers later joins.
        if (ChannelApi.Factory.get().channelState == ChannelState.In_Channel)
            ShoppingWatchTimeTask.joinChannel()
        shoppingEntry?.let { shoppingEntry->
            shoppingEntry.onCreate(viewLifecycleOwner)
        }
        // Any change in the shopping entry's visibility alters the row width, so the containers
        // are realigned.
        shoppingEntry?.setVisibilityChangedListener(object : OnVisibilityChangedListener {
            override fun onVisibilityChanged(visibility: Int) {
                updateLRIconAlignStatus()
            }
        })
    }

    fun onHotChatStateChanged(event: HotChatStateChangeEvent) {
        MLog.info(TAG, "HotChatStateChangeEvent -> hasStart = " + event.started)
        if (event.started) {
            voiceChatContainer?.visibility = View.GONE
        } else if (!event.started && isVoiceChatEnabled()) {
            voiceChatContainer?.visibility = View.VISIBLE
        }
    }

    fun onHideVoiceInputEvent(event: FinishVoiceInputModeEvent) {
        MLog.info(TAG, "onHideVoiceInputEvent")
        finishVoiceInput(event.autoSend)
    }

    fun onPushSettingShow(event: PushSettingShowEvent) {
        MLog.info(TAG, "onPushSettingShowEvent event")
        Spdt.getOrNull(ISpdtPushSetting::class.java)?.show()
    }

    fun onShowClaritySetting(event: ShowClaritySetting) {
        MLog.info(TAG, "showClaritySetting")
        val component = LiveBizApiManager.INSTANCE.bizComponentApi.createStreamLineCodeRatePopupComonent()
        activity?.let {
            component.show(it.supportFragmentManager, "StreamLineCodeRatePopupComponent")
            MLog.info(TAG, "show StreamLineCodeRatePopupComponent ")
        }
    }

    fun onInputCommentChanged(event: InputCommentViewChangeEvent) {
        MLog.info(TAG, "onBottomContainerChangeEvent event")
        updateInputCommentVisibility()
    }

    fun onSwipeVertical(event: ITouchComponentClient_onSwipeVertical_EventArgs) {
        updateRightIcon(false)
    }

    /**
     * Hides the entry, clears the view model data and re-arms the once-only hide before the next
     * channel loads.
     */
    fun onPreJoinChannel(event: PreJoinChannelEvent) {
        MLog.info(TAG, "onPreJoinChannel")
        shoppingEntry?.setVisibility(View.GONE)
        shoppingEntryViewModel?.resetData()
        shoppingEntryHidden = false
    }

    fun onJoinChannelSuccess2(event: OnJoinChannelSuccessForBaseMedia) {
        MLog.info(TAG, "onJoinChannelSuccess")
        hideShoppingEntryOnce()
    }

    /**
     * Resets both containers to the compact setup (wrap content and 108 dp, weight 0). Clearing
     * lastPanelVisible makes the next panel update realign.
     */
    override fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        super.leaveCurrentChannel(busEventArgs)
        view?.findViewById<LinearLayout>(R.id.ll_container)?.let {
            setWeightAndWidthNoWidth(it, 0f, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        view?.findViewById<FrameLayout>(R.id.fl_quick_chat_container)?.let {
            setWeightAndWidthNoWidth(
                it, 0f, (108
                    * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt())
        }
        lastPanelVisible = null
    }

    override fun onJoinChannelSuccessHook(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs?) {
        MLog.info(TAG, "onJoinChannel info=${busEventArgs?.channelInfo}")
        // isShown also checks ancestors, so the exposure is reported only when the voice entry is
        // actually on screen.
        if (voiceChatContainer?.isShown == true) {
            VoiceInputStatistic.onVoiceEntryShow(LiveStatistic.getTopMicId(),
                LiveStatistic.getTopSid(), LiveStatistic.getSubSid())
        }
        ShoppingWatchTimeTask.joinChannel()
    }

    override fun switchToPortraitLayout() {
        super.switchToPortraitLayout()
        updateInputCommentVisibility()
    }

    override fun switchToLandscapeLayout() {
        super.switchToLandscapeLayout()
        updateInputCommentVisibility()
        // Re-runs shopping setup for landscape. The owner check keeps it from adding a second
        // observer.
        handleShoppingEntry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Stays null without an activity or provider. handleShoppingEntry then skips
            // observing, and onPreJoinChannel's reset does nothing.
            shoppingEntryViewModel = ViewModelProviders.getViewModelProvider(it)?.let {
                it.get(ShoppingEntryViewModel::class.java)
            }
        }

    }

    private fun cancelSendBtnAnim(needRemoveListeners: Boolean = false)  {
        // Cancels only while the set is started or running. Passing true also removes all
        // listeners, after which the set can no longer hide the icon or resize the text.
        if (sendBtnShowAnim.isStarted || sendBtnShowAnim.isRunning) {
            sendBtnShowAnim.cancel()
        }
        if (needRemoveListeners) {
            sendBtnShowAnim.apply {
                childAnimations.forEach {
                    it.removeAllListeners()
                    if (it is ValueAnimator) {
                        it.removeAllUpdateListeners()
                    }
                }
            }
        }
    }

    private fun resetBottomLayout() {}

    private fun updateBottomLayout() {}

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused, so repeated bind and unbind cycles share one
        // instance.
        if (mEventBinder == null) {
            mEventBinder = `UnionBottomToolbarComponent$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }
}
