/*
 * Hosts, one at a time, the guide bubbles that appear over a live channel: follow guides, chat
 * tips, share, public-chat follow-up, hotword, fire-vote, highlight-like, login guide and union
 * follow guides. Each bus event handler asks RuleManager.showBubble for a named slot; its show
 * callback clears the container, adds the new view and posts the union UI state, and its dismiss
 * callback clears the container again. Highlight-like broadcasts queue up and are shown one after
 * another by two chained timers. A fire-vote that arrives while a follow-up is on screen is parked
 * in pendingContent/uid and re-posted on the bus when a follow-up, hotword or fire-vote bubble is
 * dismissed. onCreate must run before events arrive, and onDestroy releases what it set up.
 */
package com.yy.mobile.livebizwrapper.guideview

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.example.configcenter.Publess
import com.yy.android.sniper.api.event.EventCompat
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebasebiz.ILoginGuideDeversity
import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.bubble.ShowConfig
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatFollowUpCore
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageToLivePlugin
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenWHCore
import com.yy.mobile.livebizwrapper.chatscreen.PublicMessageHelper
import com.yy.mobile.livebizwrapper.config.FireVoteConfigData
import com.yy.mobile.livebizwrapper.guideview.event.ChatTipShowEvent
import com.yy.mobile.livebizwrapper.guideview.event.FireVoteGuideEvent
import com.yy.mobile.livebizwrapper.guideview.event.FollowUpEvent
import com.yy.mobile.livebizwrapper.guideview.event.GuideLikeCancelEvent
import com.yy.mobile.livebizwrapper.guideview.event.GuideLikeEvent
import com.yy.mobile.livebizwrapper.guideview.event.HideInviteFriendTip
import com.yy.mobile.livebizwrapper.guideview.event.ShowFollowGuideEventArgs
import com.yy.mobile.livebizwrapper.guideview.event.ShowInviteFriendTip
import com.yy.mobile.livebizwrapper.guideview.event.ShowShareBubbleViewEvent
import com.yy.mobile.livebizwrapper.guideview.event.ShowUnionFollowFlowGuideEvent
import com.yy.mobile.livebizwrapper.guideview.event.ShowUnionFollowHighlightGuideEvent
import com.yy.mobile.livebizwrapper.guideview.followguide.ActionFollowGuideView
import com.yy.mobile.livebizwrapper.guideview.followguide.IAttentionGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowFlowGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowHighlightGuideCore
import com.yy.mobile.livebizwrapper.guideview.guidelike.GuideLikeController
import com.yy.mobile.livebizwrapper.guideview.guidelike.GuideLikeData
import com.yy.mobile.livebizwrapper.guideview.guidelike.GuideLikeView
import com.yy.mobile.livebizwrapper.guideview.invitefriend.InviteFriendController
import com.yy.mobile.livebizwrapper.guideview.invitefriend.entity.InviteRoomTipConfigVo
import com.yy.mobile.livebizwrapper.guideview.loginguide.event.ShowLoginGuideEventArgs
import com.yy.mobile.livebizwrapper.hotword.HotwordBubbleEvent
import com.yy.mobile.livebizwrapper.hotword.HotwordBubbleView
import com.yy.mobile.livebizwrapper.hotword.UnionHotwordWrapper
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

/**
 * Besides hosting bubbles it serves IGuideViewVisibleCtrl: observers read the child count from
 * viewCountLiveData, and setVisible can force the container hidden whatever the handlers ask for.
 */
open class GuideViewContainer : RelativeLayout, EventCompat, IGuideViewVisibleCtrl {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * These view references are kept after clearAllViews removes the views, so isViewShowing on
     * them turns false only because a removed view has no parent.
     */
    private var followUpView: FollowUpView? = null
    private var hotwordBubbleView: HotwordBubbleView? = null
    private var fireVoteGuideView: FireVoteGuideView? = null
    private var guideLikeController: GuideLikeController? = null // 高光点赞 控制器
    private var guideLikeView: GuideLikeView? = null //高光点赞
    private var guideLikeTimerDisposable: Disposable? = null //高光点赞 计时器
    /**
     * Non-null only while the delay before showing the queue head is still running;
     * onGuideLikeCancel relies on this to tell whether the head is shown or merely waiting.
     */
    private var guideLikeShowDisposable: Disposable? = null //高光点赞消息
    /**
     * Once true, no fire-vote bubble is shown again until leaveCurrentChannel or onDestroy resets
     * it; it is also set when the event's uid is the logged-in user's, and onLoginGuideShow hides
     * the login guide while it holds.
     */
    private var isFireVoteShown = false
    /**
     * The uid and content of a fire-vote that came in while a follow-up was showing; an empty
     * pendingContent means nothing is parked.
     */
    private var uid = 0L
    /**
     * The head is the entry being shown or waiting to be shown; it is removed only when its
     * dismiss timer fires or when a check or RuleManager rejects it.
     */
    private var guideLikeQueue = LinkedBlockingDeque<GuideLikeData>()
    private var pendingContent = ""



    /**
     * Set only by setVisible; while true, setVisibility turns any VISIBLE request into GONE.
     */
    private var isForceHidden = false
    /**
     * 子view删除或添加的时候 需要通知一下
     */
    private val viewCountData = MutableLiveData(0)

    /**
     * addView(View) also reaches this overload on Android, so most adds update the count;
     * addView(View, LayoutParams) does not, which is why onChatTipsEvent sets the count itself.
     */
    override fun addView(child: View?, index: Int) {
        super.addView(child, index)
        viewCountData.value = childCount
    }

    override val viewCountLiveData: LiveData<Int>
        get() = viewCountData

    /**
     * Events are bound first, then the highlight-like and invite-friend controllers are created,
     * so handlers that run later find them.
     */
    fun onCreate() {
        MLog.info(TAG, "onCreate")
        onEventBind()

        guideLikeController = GuideLikeController()
        guideLikeController?.onCreate()
        initInviteFriendController()

        ICoreManagerBase.getCore(ILoginGuideDeversity::class.java)?.onInit()
        // Only the disappearing animation gets a 300 ms duration, so bubbles removed by
        // clearAllViews fade out instead of vanishing.
        val transition = LayoutTransition()
        transition.setDuration(LayoutTransition.DISAPPEARING, 300)
        layoutTransition = transition
        UnionHotwordWrapper.setHotwordFlag(true)
        // A hotword bubble event already held by UnionHotwordWrapper is replayed at once, as if it
        // had just come from the bus.
        UnionHotwordWrapper.getBubbleEvent()?.let {
            this.onHotwordBubbleEvent(it)
        }
    }

    /**
     * Undoes onCreate: drops queued highlight-likes, stops both timers, unbinds events, and asks
     * the login-guide core to showGuide again.
     */
    fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        guideLikeQueue.clear()
        isFireVoteShown = false
        onEventUnBind()
        setUnionUiState(false)
        guideLikeShowDisposable?.dispose()
        guideLikeTimerDisposable?.dispose()
        guideLikeController?.onRelease()
        inviteFriendController?.release()
        ICoreManagerBase.getCore(ILoginGuideDeversity::class.java)?.showGuide()
        UnionHotwordWrapper.setHotwordFlag(false)
    }

    private var eventBinder: GuideViewContainerEventBinder? = null

    /**
     * The binder is created once and reused, so binding again after an unbind uses the same
     * instance.
     */
    override fun onEventBind() {
        if (eventBinder == null) eventBinder = GuideViewContainerEventBinder()

        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }


    override fun removeAllViews() {
        super.removeAllViews()
        viewCountData.value = childCount
    }


    /**
     * Every visibility change passes here, including the setVisibility(View.VISIBLE) calls in the
     * show callbacks, so a forced hide cannot be undone by a bubble.
     */
    override fun setVisibility(visibility: Int) {
        MLog.info(TAG, "setVisibility forceHide=$isForceHidden")
        if (isForceHidden && visibility == View.VISIBLE) {
            super.setVisibility(View.GONE)
        } else {
            super.setVisibility(visibility)
        }
    }

    /**
     * Removing every child also publishes a child count of 0 and posts the hidden union UI state,
     * which is the common ending of every dismiss callback.
     */
    private fun clearAllViews() {
        MLog.info(TAG, "remove all view.")
        removeAllViews()

        setUnionUiState( false)
    }

    private var inviteFriendController: InviteFriendController? = null

    private fun initInviteFriendController() {
        inviteFriendController = InviteFriendController()
        inviteFriendController?.onCreate()
        // The controller decides when an invite tip is due; showing it still goes through
        // RuleManager in showInviteFriendPop.
        inviteFriendController?.run {
            setShowCallback { showInviteFriendPop(it) }
        }
    }

    /**
     * A context that is not an Activity counts as alive; only an Activity reports isDestroyed.
     */
    private fun isActivityDestroyed(): Boolean {
        return context?.let {
            if (it is Activity) {
                return it.isDestroyed
            } else {
                return false
            }
        } ?: true
    }

    private fun isMobileLive(): Boolean {
        val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        return mobileLiveCore.isConnected
    }

    /**
     * 高光点赞
     */
    private fun showGuideLikeIfNeed() {
        // Schedules the queue head: after its delayTime seconds it is checked, then shown through
        // RuleManager for showTime seconds. When the head is dropped the method calls itself for
        // the next entry, so one call can walk the whole queue until something shows or the queue
        // is empty.
        MLog.info(TAG, "[showGuideLikeIfNeed][高光点赞]size=${guideLikeQueue.size}")
        if (guideLikeQueue.size <= 0) {
            return
        }
        // The head stays in the queue while it waits and is shown; it is captured here so the
        // callbacks work with this entry even if the queue changes meanwhile.
        val first = guideLikeQueue.first ?: return

        // Only one pending show may exist, so any earlier delay is cancelled before a new one
        // starts.
        RxUtils.dispose(guideLikeShowDisposable)
        guideLikeShowDisposable = Observable.timer(first.delayTime, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                guideLikeShowDisposable = null
                // A muted channel drops the head and tries the next, so with all entries muted the
                // queue drains to empty.
                if (!CheckUtils.canSendText()) {
                    //频道内禁止发言
                    MLog.info(TAG, "[showGuideLikeIfNeed][高光点赞]频道内禁止发言")
                    guideLikeQueue.pollFirst()
                    showGuideLikeIfNeed()
                    return@subscribe
                }
                // Over-limit text drops the head and the next one is tried, as in a muted channel.
                if (!CheckUtils.isMessageWithinLimit(TAG, first.finalPublicText)) {
                    MLog.info(TAG, "[showGuideLikeIfNeed][高光点赞]字数限制，功能不给用")
                    guideLikeQueue.pollFirst()
                    showGuideLikeIfNeed()
                    return@subscribe
                }
                // The show callback builds the view, passes the entry to it and starts the dismiss
                // timer; showFailed removes the head and moves on, so a bubble RuleManager rejects
                // never blocks the queue.
                RuleManager.showBubble("GuideLike", ShowConfig(first.showTime.toInt()), {
                    clearAllViews()
                    guideLikeView = GuideLikeView(context)
                    setVisibility(View.VISIBLE)
                    setUnionUiState(true)
                    guideLikeView?.let {
                        addView(it, 0)
                        it.setData(first)
                        // When the view closes itself the dismiss timer is restarted with 0
                        // seconds, which pops the head and schedules the next at once.
                        it.dismissCB = {
                            startGuideLikeDismissTimer(0)
                        }
                    }
                    // The bubble stays for showTime seconds; for example showTime 5 clears the
                    // views, pops the head and schedules the next entry 5 s after it appeared.
                    startGuideLikeDismissTimer(first.showTime.toLong())

                    Property().also { property ->
                        property.putString("entry_type", first.scene)
                        HiidoSDK.instance()
                            .reportTimesEvent(LoginUtil.getCurrentUid(), "51053", "0022", property)
                    }
                }, {
                    clearAllViews()
                }, showFailed = {
                    val data = guideLikeQueue.pollFirst()
                    MLog.debug(TAG, "showView forbid scene is ${data?.scene}")
                    showGuideLikeIfNeed()
                })
            }
    }

    /**
     * Applies only when the public screen height is above 0 and this view's layout params are
     * LinearLayout ones; otherwise the margin is left as it is.
     */
    private fun adjustLayoutMargin() {
        if (ICoreManagerBase.getCore(IPublicScreenWHCore::class.java)?.getPublicScreenHeight() ?: 0 > 0) {
            (this.layoutParams as? LinearLayout.LayoutParams)?.run {
                rightMargin = 30
            }
        }
    }

    /**
     * Restarting cancels the previous countdown, so a repeat broadcast from the same user extends
     * the current bubble instead of stacking timers.
     */
    private fun startGuideLikeDismissTimer(time: Long = 3) {
        RxUtils.dispose(guideLikeTimerDisposable)
        // With a destroyed Activity no timer is started, so the head is not popped and the queue
        // stops advancing.
        if (isActivityDestroyed()) {
            return
        }
        guideLikeTimerDisposable = Observable.timer(time, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                MLog.info(TAG, "guideLikeTimerDisposable")
                clearAllViews()
                // The head is popped only here, after the bubble's time is up, which is why
                // onGuideLikeBoardCastComing can treat a one-entry queue as the entry on screen.
                guideLikeQueue.pollFirst()
                showGuideLikeIfNeed()
            }
    }

    private fun showInviteFriendPop(vo: InviteRoomTipConfigVo) {
        if (isActivityDestroyed()) {
            return
        }
        // The invite tip is not a child of this container; showing and hiding only post events,
        // and tipShowSec sets how long RuleManager keeps the slot.
        RuleManager.showBubble("shareInviteFriends", ShowConfig(vo.tipShowSec), {
            context ?: return@showBubble
            MLog.info(TAG, "showShareInviteFriendBubble")
            RxBus.getDefault().post(ShowInviteFriendTip(vo))
        }, {
            RxBus.getDefault().post(HideInviteFriendTip())
        })
    }

    /**
     * Tells the union UI store whether a guide bubble is on screen; every show callback posts true
     * and clearAllViews posts false.
     */
    private fun setUnionUiState(isShow: Boolean) {
        UnionUiStoreWrapper.postHotWordBubbleAction(isShow)
    }

    /**
     * True only when the view is attached to a parent and it and all its ancestors are visible; a
     * null view gives false.
     */
    private fun isViewShowing(v: View?): Boolean {
        return (v?.parent is ViewGroup && v?.isShown == true)
    }

    /**
     * Resets all per-channel state so nothing from the previous channel shows later; the invite
     * controller is started again in onJoinChannelSuccess.
     */
    fun leaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.debug(TAG, "leaveCurrentChannel")
        inviteFriendController?.reset()
        clearAllViews()
        guideLikeQueue.clear()
        guideLikeTimerDisposable?.dispose()
        guideLikeShowDisposable?.dispose()
        isFireVoteShown = false
        pendingContent = ""
        uid = 0
    }


    fun onShowFollowGuideEventArgs(showFollowGuideEventArgs: ShowFollowGuideEventArgs) {
        MLog.infoTagged(TAG, "showFollowGuideEventArgs = %s", showFollowGuideEventArgs)
        if (showFollowGuideEventArgs.isShow) {
            // Type 6 is also the only type given the "ExpandFollowGuide" slot below; it is skipped
            // entirely while union follow guides are enabled.
            if (showFollowGuideEventArgs.type == 6 && UnionFollowWrapper.isGuideEnabled()) {
                MLog.info(TAG, "union don't show new user follow guide view")
                return
            }
            RuleManager.dismissBubble("UnionOutsideHotWordType")
            // The outside hotword bubble has already been dismissed here, so it stays closed even
            // when the template check then returns early.
            if(CoreFactory.getCore(ITemplateActionDiversity::class.java).isActionEnabled()) {
                MLog.info(TAG, "isUnionChannelAndPartyTpl")
                return
            }

            // The container is cleared before RuleManager decides and again inside the show
            // callback, so an earlier bubble is gone even if this one is not shown.
            clearAllViews()
            setUnionUiState(true)
            val v = ActionFollowGuideView.create(context, showFollowGuideEventArgs.type)
                RuleManager.showBubble(
                    if (showFollowGuideEventArgs.type == 6) {
                        "ExpandFollowGuide"
                    } else {
                        "ActionFollowGuide"
                    }, ShowConfig(0), {
                        clearAllViews()
                        setVisibility(View.VISIBLE)
                        addView(v, 0)
                        setUnionUiState(true)
                        CoreFactory.getCore(IAttentionGuideCore::class.java).dismissGuide()
                    }, {
                        clearAllViews()
                    })
        } else {
            clearAllViews()
        }
    }


    fun onChatTipsEvent(chatTipsEvent: ChatTipShowEvent) {
        MLog.infoTagged(TAG, "onChatTipsEvent = %s", chatTipsEvent)
        if (chatTipsEvent.isShow) {
            RuleManager.showBubble("ChatTips", ShowConfig(0), {
                clearAllViews()
                // A 1x1 placeholder stands in for the chat tip, giving a child count of 1 so that
                // observers of viewCountLiveData treat the tip as present.
                val v = View(context)
                addView(v, ViewGroup.LayoutParams(1, 1))
                viewCountData.value = childCount
                setUnionUiState(true)
            }, {
                clearAllViews()
            })
        } else {
            clearAllViews()
        }
    }


    fun onShowShareGuideEventArgs(showShareGuideEventArgs: ShowShareBubbleViewEvent) {
        MLog.info(TAG, "isShow:" + showShareGuideEventArgs.isShow)
        if (showShareGuideEventArgs.isShow) {
            // Unlike the other guides this one bypasses RuleManager and replaces whatever is
            // showing; if the helper returns no view nothing changes.
            val view = PublicMessageHelper.getShareBubbleView(context)
            view?.let {
                MLog.info(TAG, "[showView]show")
                clearAllViews()
                setVisibility(View.VISIBLE)
                addView(view, 0)
                setUnionUiState(true)
                val messageToLivePlugin = CoreFactory.getCore(IPublicMessageToLivePlugin::class.java)
                if (messageToLivePlugin != null) {
                    messageToLivePlugin!!.initPlugin()
                }
            }
        } else {
            clearAllViews()
        }
    }

    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.debug(TAG, "onJoinChannelSuccess")
        // Restarts the invite-friend controller that leaveCurrentChannel reset, so each joined
        // channel gets its own invite schedule.
        inviteFriendController?.onCreate()
    }


    fun onShowPublicChatFollowUp(followUpEvent: FollowUpEvent) {
        // The checks run in order and each returns silently: a visible fire-vote guide, an enabled
        // template action, union hotword mode, a muted channel, then over-limit text.
        val isShowFireVoteGuide = isViewShowing(fireVoteGuideView)
        MLog.info(TAG,
            "[onShowPublicChatFollowUp][公屏跟帖]content=${followUpEvent.content},isShowFireVoteGuide=$isShowFireVoteGuide")

        if (isShowFireVoteGuide) {
            return
        }
        if (CoreFactory.getCore(ITemplateActionDiversity::class.java).isActionEnabled()) {
            MLog.info(TAG, "[onShowPublicChatFollowUp][公屏跟帖][年度盛典模版不需要]")
            return
        }
        if (UnionHotwordWrapper.canShowUnionHotword()) {
            MLog.info(TAG, "[onShowPublicChatFollowUp][公屏跟帖][联运不需要]")
            return
        }
        if (!CheckUtils.canSendText()) {
            MLog.info(TAG, "[onShowPublicChatFollowUp][公屏跟帖][频道内禁止发言]")
            return
        }
        val isLimit = CheckUtils.isMessageWithinLimit(TAG, followUpEvent.content)
        if (!isLimit) {
            MLog.info(TAG, "[onShowPublicChatFollowUp][公屏跟帖][频道内发言长度超过限制]")
            return
        }
        followUpView = FollowUpView(context)
        // Shown for 5 s; the text is also handed to UnionHotwordWrapper and the follow-up core is
        // resumed.
        RuleManager.showBubble("FollowUp", ShowConfig(5), {
            clearAllViews()
            setVisibility(View.VISIBLE)
            addView(followUpView, 0)
            followUpView?.showFollowUp(followUpEvent.copyWriting, followUpEvent.content)
            UnionHotwordWrapper.sendHotwordContent(followUpEvent.content)
            var followUpCore: IPublicChatFollowUpCore? = CoreFactory.getCore(IPublicChatFollowUpCore::class.java)
            if (null != followUpCore) {
                followUpCore.resume()
            }
            setUnionUiState(true)
            followUpView?.startSlideAnimation()
        }, {
            followUpView?.dismissFollowUp()
            clearAllViews()
            // A fire-vote parked while this follow-up was on screen is re-posted on the bus, which
            // brings it back to onFireVoteEvent now that no follow-up is visible.
            if (!TextUtils.isEmpty(pendingContent)) {
                val fireVoteGuideEvent = FireVoteGuideEvent(pendingContent, uid)
                RxBus.getDefault().post(fireVoteGuideEvent)
            }
        })
    }

    fun onHotwordBubbleEvent(hotwordBubbleEvent: HotwordBubbleEvent) {
        val isShowFireVoteGuide = isViewShowing(fireVoteGuideView)
        MLog.info(TAG, "isShowFireVoteGuide=$isShowFireVoteGuide")
        if (isShowFireVoteGuide) {
            return
        }
        // Skipped while a fire-vote guide is visible; once shown, the show count and the scene
        // word are recorded through UnionHotwordWrapper.
        RuleManager.showBubble("UnionHotwordBubbleType", ShowConfig(5), {
            clearAllViews()
            val hotwordBubbleView = HotwordBubbleView(context)
            hotwordBubbleView.showBubble(
                hotwordBubbleEvent.bubbleSceneWord,
                hotwordBubbleEvent.bubbleContent)
            addView(hotwordBubbleView)
            this@GuideViewContainer.hotwordBubbleView = hotwordBubbleView
            setUnionUiState(true)
            UnionHotwordWrapper.recordShowCount()
            UnionHotwordWrapper.reportHotwordClick(hotwordBubbleEvent.bubbleSceneWord)
        }, {
            clearAllViews()
            if (!TextUtils.isEmpty(pendingContent)) {
                val fireVoteGuideEvent = FireVoteGuideEvent(pendingContent, uid)
                RxBus.getDefault().post(fireVoteGuideEvent)
            }

        })
    }

    fun onFireVoteEvent(fireVoteGuideEvent: FireVoteGuideEvent) {
        val isShowFollowUpView = isViewShowing(followUpView)
        val config: FireVoteConfigData = Publess.of(FireVoteConfigData::class.java).data
        val canShowBubble = config.canShowBubble
        val mobileLive = isMobileLive()
        MLog.info(TAG,
            "onFireVoteEvent content=${fireVoteGuideEvent.content} isShowedFireVoteView=$isFireVoteShown isMobileLive=$mobileLive canShowBubble=$canShowBubble isShowFollowUpView=$isShowFollowUpView")
        // A vote from the logged-in user marks fire-vote as already shown, so the user never gets
        // the bubble for their own vote.
        if (LoginUtil.isLogined() && fireVoteGuideEvent.uid == LoginUtil.getCurrentUid()) {
            isFireVoteShown = true
        }
        // For example, with the config allowing bubbles, no earlier fire-vote, no mobile live
        // connection and union follow guides disabled, the bubble is shown, or parked if a
        // follow-up is visible.
        if (canShowBubble && !isFireVoteShown && !mobileLive && !UnionFollowWrapper.isGuideEnabled()) {
            // Parking keeps only the latest vote: a second one arriving during the same follow-up
            // overwrites content and uid.
            if (isShowFollowUpView) {
                pendingContent = fireVoteGuideEvent.content
                uid = fireVoteGuideEvent.uid
            } else {
                RuleManager.showBubble("FireVoteGuide", ShowConfig(3), {
                    // Clearing pendingContent in the show callback keeps the dismiss callback from
                    // re-posting the vote that is now on screen.
                    removeAllViews()
                    val fireVote = FireVoteGuideView(context)
                    fireVote.showContent(fireVoteGuideEvent.content)
                    addView(fireVote)
                    fireVoteGuideView = fireVote
                    pendingContent = ""
                    uid = 0
                    isFireVoteShown = true
                    setUnionUiState(true)
                }, {
                    clearAllViews()

                    if (!TextUtils.isEmpty(pendingContent)) {
                        val fireVoteGuideEvent = FireVoteGuideEvent(pendingContent, uid)
                        RxBus.getDefault().post(fireVoteGuideEvent)
                    }
                })
            }
        }
    }

    fun onGuideLikeBoardCastComing(guideLikeEvent: GuideLikeEvent) {
        val new = guideLikeEvent.data
        MLog.info(TAG, "[dev][onBoardCastComing][高光点赞广播]new=$new cur=$guideLikeQueue")
        // Deduplicates against the last entry by uid and scene: with one entry, a match restarts
        // its dismiss timer with the new showTime; with two or more, a match is ignored and a new
        // entry is refused once the queue holds 5. For example, queue [A, B] with new from B's
        // user and scene is dropped.
        if (guideLikeQueue.size > 0) {
            if (guideLikeQueue.size == 1) {
                if (guideLikeQueue.last?.uid == new.uid
                    && TextUtils.equals(guideLikeQueue.last?.scene, new.scene)
                ) {
                    MLog.info(TAG, "[dev][onBoardCastComing][第一个人又是你，重新计时]${new.uid}")
                    startGuideLikeDismissTimer(new.showTime)
                } else {
                    MLog.info(TAG, "[dev][onBoardCastComing][第一个人不是你，进队列吧]")
                    guideLikeQueue.offer(new)
                }
            } else {
                if (guideLikeQueue.last?.uid == new.uid
                    && TextUtils.equals(guideLikeQueue.last?.scene, new.scene)
                ) {
                    MLog.info(TAG, "[dev][onBoardCastComing][最后一个人又是你，不进队列]")
                } else {
                    if (guideLikeQueue.size >= 5) {
                        MLog.info(TAG, "[dev][onBoardCastComing][超过5个了，无法进队列了]")
                    } else {
                        MLog.info(TAG, "[dev][onBoardCastComing][最后一个人不是你，进队列吧]")
                        guideLikeQueue.offer(new)
                    }
                }
            }
        } else if (guideLikeQueue.size == 0) {
            MLog.info(TAG, "[dev][onBoardCastComing][队列没人，进队列吧]")
            // Only an empty queue starts the display chain; in the other branches the chain
            // already running picks up new entries when the current head is popped.
            guideLikeQueue.offer(new)
            showGuideLikeIfNeed()
        }
    }

    /**
     * Removes every queued entry whose scene matches. The head is removed only while its show
     * delay is still pending (checkFirst), because a head already on screen is popped later by its
     * dismiss timer.
     */
    fun onGuideLikeCancel(guideLikeCancelEvent: GuideLikeCancelEvent) {
        MLog.debug(TAG, "try delete ${guideLikeCancelEvent.scene} ")

        var success = false
        var checkFirst = false
        // If the pending head matches, its delay is cancelled; success then starts the chain again
        // below for whatever is left.
        if (guideLikeShowDisposable != null) {
            checkFirst = true
            val first = guideLikeQueue.first
            if (first != null && TextUtils.equals(first.scene, guideLikeCancelEvent.scene)) {
                guideLikeShowDisposable?.apply {
                    dispose()
                    guideLikeShowDisposable = null
                    success = true
                    MLog.debug(TAG, "dispose  ${guideLikeCancelEvent.scene} success")
                }
            }
        }

        MLog.debug(TAG, "checkFirst is $checkFirst")


        MLog.debug(TAG, "before delete size ${guideLikeQueue.size}")

        // The comparison on indexOf(next) != 0 is what spares the head when no delay was pending;
        // the other entries are removed whenever their scene matches.
        val iterator = guideLikeQueue.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // 没有待展示的计时时，不删除队首
            if (checkFirst || guideLikeQueue.indexOf(next) != 0) {
                if (TextUtils.equals(next.scene, guideLikeCancelEvent.scene)) {
                    iterator.remove()
                }
            }
        }

        MLog.debug(TAG, "after delete size ${guideLikeQueue.size}")
        if (success) {
            showGuideLikeIfNeed()
        }
    }

    /**
     * The login guide is hidden rather than shown while a fire-vote has been shown or a follow-up
     * is visible; otherwise shouldShow decides between showing it through RuleManager and
     * dismissing its slot.
     */
    fun onLoginGuideShow(showLoginGuideEventArgs: ShowLoginGuideEventArgs) {
        MLog.info(TAG, "onLoginGuideShow -> " + showLoginGuideEventArgs)
        if (isFireVoteShown) {
            MLog.info(TAG, "onLoginGuideShow -> firevote is display")
            ICoreManagerBase.getCore(ILoginGuideDeversity::class.java)?.hideGuide()
        } else if (isViewShowing(followUpView)) {
            MLog.info(TAG, "onLoginGuideShow -> followUpView is display")
            ICoreManagerBase.getCore(ILoginGuideDeversity::class.java)?.hideGuide()
        } else {
            if (showLoginGuideEventArgs.shouldShow) {
                ICoreManagerBase.getCore(ILoginGuideDeversity::class.java)?.createGuideView(this.context)?.let {
                    RuleManager.showBubble("UnionLoginGuide", ShowConfig(0), {
                        clearAllViews()
                        setVisibility(View.VISIBLE)
                        addView(it, 0)
                        setUnionUiState(true)
                        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.reportEvent("51053", "0024")
                    }, {
                        clearAllViews()
                    }, showFailed = {
                        ICoreManagerBase.getCore(ILoginGuideDeversity::class.java)?.hideGuide()
                    })
                }
            } else {
                RuleManager.dismissBubble("UnionLoginGuide")
            }
        }
    }

    fun onFollowFlowGuideShow(eventUnion: ShowUnionFollowFlowGuideEvent){
        MLog.debug(TAG, "receive ShowUnionFollowFlowGuideEvent")
        if (eventUnion.isShow) {
            // If the core returns no view nothing is shown, but the margin is still adjusted
            // below.
            ICoreManagerBase.getCore(IFollowFlowGuideCore::class.java)?.createFlowView(context)?.let {
                RuleManager.showBubble("UnionFollowFlowBubbleType", ShowConfig(0), {
                    clearAllViews()
                    setVisibility(View.VISIBLE)
                    addView(it, 0)
                    setUnionUiState(true)
                    CoreFactory.getCore(IAttentionGuideCore::class.java).dismissGuide()
                }, {
                    clearAllViews()
                })
            }
            adjustLayoutMargin()
        } else {
            clearAllViews()
        }
    }

    fun onFollowHightlightGuideShow(eventUnion: ShowUnionFollowHighlightGuideEvent){
        MLog.debug(TAG, "receive ShowUnionFollowHighlightGuideEvent")
        if (eventUnion.isShow) {
            ICoreManagerBase.getCore(IFollowHighlightGuideCore::class.java)?.createHighlightView(context)?.let {
                RuleManager.showBubble("UnionFollowHighlightBubbleType", ShowConfig(0), {
                    clearAllViews()
                    setVisibility(View.VISIBLE)
                    addView(it, 0)
                    setUnionUiState(true)
                    CoreFactory.getCore(IAttentionGuideCore::class.java).dismissGuide()
                }, {
                    clearAllViews()
                })
            }
            adjustLayoutMargin()
        } else {
            clearAllViews()
        }
    }

    /**
     * Despite the name, true forces the container GONE and false makes it VISIBLE and lets later
     * setVisibility calls through.
     */
    override fun setVisible(force: Boolean) {
        MLog.info(TAG, "forceHide hide=$force")
        isForceHidden = force
        if (force) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
        }
    }

    /**
     * The count is applied as a visibility value, and GONE then overrides it while the container
     * is force-hidden.
     */
    override fun setViewCount(count: Int) {
        visibility = count
        if (isForceHidden) {
            visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "GuideViewContainer"

    }
}
