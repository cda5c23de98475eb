/*
 * Shows a carousel of live cards after a broadcast ends: item 0 is the first-mic card and the
 * later items are recommended lives. When a scroll settles, the scroll listener uses the new
 * position to update the prev/next buttons, the tip text, the one-time guides, exposure reporting
 * and playback hand-off between card holders. The presenter is created in the constructor. Bus
 * events arrive through StopLiveViewEventBinder and switch the adapter's small-video mute. The
 * adapter exists only after setRecommendLives, so the adapter calls made before then do nothing.
 * release, called from onDestroy, unbinds the events and stops the timers and the animator.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.entlive.client.stoplive.IStopLiveDiversity
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.groupinfo.AudioStreamStatusProxy
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioSpeakerInfoEventArgs
import com.yy.mobile.ui.basefunction.notliving.event.JumpSmallVideoOrReplayEvent
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.live.livecore.JoinChannelIntent

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import tv.athena.util.FP

/**
 * 推荐列表的view
 */
class StopLiveView : RelativeLayout, EventCompat {
    /**
     * Passed to the adapter only inside setRecommendLives, so it must be set before that call to
     * reach an adapter.
     */
    private var hostFragment: Fragment? = null
    /**
     * 上一个
     */
    var preButton: Button? = null
    /**
     * 下一个
     */
    var nextButton: Button? = null
    /**
     * 直播定时
     */
    var tipsView: TextView? = null

    /**
     * 封面图禁播的提示
     */
    var banTipsView: TextView? = null
    /**
     * Inflating with this view as the parent returns the parent itself, so this field refers to
     * the whole StopLiveView, and showRecommendLive and hideRecommendLive toggle all of it.
     */
    var recommendContainer: ViewGroup? = null
    /**
     * 滑动列表
     */
    var recyclerView: StopLiveRecyclerView? = null
    /**
     * Created lazily by playRightBtnSVGAAnim and reused on later calls; release cancels it and
     * sets it to null.
     */
    var rightBtnAnimator: ObjectAnimator? = null
    var layoutManager: StopLiveLayoutManager? = null
    var adapter: StopLiveRVAdapter? = null
    /**
     * Holds the follow-status check from checkShowSlideRightAnim; it is disposed before each new
     * check so results never stack.
     */
    private var slideRightDisposable: Disposable? = null
    /**
     * Holds the 500 ms settle timer from updateViewPosition; it is replaced on every call, so
     * after several quick calls only the last one fires.
     */
    private var viewPositionDisposable: Disposable? = null
    /** 当前位置 **/
    private var currentPosition = FIRST_POSITION
    /**
     * 是否展示主播被禁播的文案
     */
    private var isBanTipsShown = false
    /**
     * 手动记录mic打开状态，防止二次回调
     */
    private var isMicOpen = false

    /**
     * Used in place of tipsView whenever stopLiveDiversity is true, in initView,
     * checkChangeTipAndTitle and updateBanTips.
     */
    private var fixedTipsLayout: FrameLayout? = null
    /** 当前正在播放item**/
    private var currentHolder: IHolderItem? = null
    /** 是否强制播放**/
    private var forceAutoPlay = false
    /**
     * The constructor's context; setRecommendLives hands it to each new adapter.
     */
    private val hostContext: Context
    private var eventBinder: EventBinder<StopLiveView>? = null

    /**
     * Read once at construction and false when no IStopLiveDiversity core is available; it decides
     * which tip view (fixedTipsLayout or tipsView) is shown and hidden.
     */
    private var stopLiveDiversity = false
    private var presenter: StopLivePresenter? = null

    /**
     * stopLiveDiversity must be read before initView, because initView sets the initial visibility
     * of the two tip views from it.
     */
    constructor(context: Context) : super(context) {
        hostContext = context
        this.stopLiveDiversity = CoreFactory.getCore(IStopLiveDiversity::class.java)?.shouldStopLive()?:false
        presenter = StopLivePresenter(this)
        initView()
        onEventBind()
        presenter?.onResumeCheckNoLive()
    }

    /**
     * Same start-up order as the single-argument constructor: read the flag, create the presenter,
     * build the views, bind the bus events, then run the presenter's start-up check.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        hostContext = context
        this.stopLiveDiversity = CoreFactory.getCore(IStopLiveDiversity::class.java)?.shouldStopLive()?:false

        presenter = StopLivePresenter(this)
        initView()
        onEventBind()
        presenter?.onResumeCheckNoLive()
    }

    /**
     * 检测是否要展示右滑指引动画
     */
    private fun checkShowSlideRightAnim() {
        // Returns early once the slide guide is no longer needed, so no follow request is made.
        if (!StopLiveHelper.needPlaySlideAnim()) {
            return
        }
        RxUtils.dispose(slideRightDisposable)
        // The nudge plays only if the user is following and the carousel is still on item 0 when
        // the answer comes back; a scroll in the meantime skips it.
        slideRightDisposable = followStatusFlowable()
                .subscribe({ t->
                    if (t) {
                        // 已关注
                        if (recyclerView != null && recyclerView!!.getCurrentItem() == FIRST_POSITION) {
                            MLog.info(TAG, "show slide right guide anim.")
                            playRightBtnSVGAAnim()
                        }
                    } else {
                        MLog.info(TAG, "don't show slide right anim, not followed.")
                    }
                }, RxUtils.errorConsumer(TAG, "checkShowSlideRightAnim error, see error below."))
    }

    /**
     * 实时直播是否有说话的人
     */
    private fun hasSpeakingUsers(): Boolean {
        val uids = AudioStreamStatusProxy.getInstance().speakingUids
        MLog.info(TAG, "hasSpeakingUsers called, uids: $uids")
        // Any uid in the speaking list counts as live speech; updateSpeakingAdapter and
        // onChannelMicStateClose use this to keep the small video muted.
        return !FP.empty(uids)
    }

    /**
     * 按第一个item重置左右按键
     */
    private fun initItemPosition() {
        MLog.info(TAG, "initItemPosition:")
        // Called after a new adapter is attached, so the buttons match item 0 whatever position
        // the old list was at.
        checkLeftRightLimit(FIRST_POSITION)
    }

    private fun initView() {
        recommendContainer = inflate(context, R.layout.layout_stop_live_recommend2, this) as ViewGroup
        recommendContainer?.visibility = View.GONE
        recyclerView = findViewById(R.id.rvRecommendLives)
        preButton = findViewById(R.id.btnPre)
        nextButton = findViewById(R.id.btnNext)
        tipsView = findViewById(R.id.tvTips)
        banTipsView = findViewById(R.id.tv_ban_tips)
        fixedTipsLayout = findViewById(R.id.fl_fixed_tips)

        layoutManager = StopLiveLayoutManager()
        // Scale limits for the cards beside the centre one; updateViewPosition later sets X to
        // 0.84 in portrait and 0.77 in landscape.
        layoutManager?.setMinScaleX(0.84F)
        layoutManager?.setMinScaleY(0.77F)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.itemAnimator?.changeDuration = 0
        // With no item animator, the rebinds from notifyDataSetChanged and updateFirstItem happen
        // without change animations.
        recyclerView?.itemAnimator = null

        //定时条是否展示
        tipsView?.let { textView ->
            (!stopLiveDiversity).blockIfTrue {
                textView.visibility = View.VISIBLE
                textView
            } ?: run { textView.visibility = View.GONE }
        }

        fixedTipsLayout?.let { fixedView ->
            fixedView!!.visibility = stopLiveDiversity.blockIfTrue {
                true
            }?.run { View.VISIBLE } ?: run { View.GONE }
        }

        // The updates below run only when scrolling settles (IDLE), so swipes, button clicks and
        // programmatic smooth scrolls all end up here once, not once per frame.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    this@StopLiveView.recyclerView?.let { view ->
                        val position = view.getCurrentItem()
                        MLog.info(TAG, "scroll pos = $position")
                        //边界控制
                        checkChangeTipAndTitle(position)
                        checkLeftRightLimit(position)
                        handlePositionChange(position)
                        // Once the user is away from the first-mic card, the presenter's pending
                        // automatic scroll is no longer wanted.
                        if (position != FIRST_POSITION) {//从第一个item划走就取消延迟滑动的定时任务
                            presenter?.cancelDelayScrollTask()
                        }
                        reportExposure(position)
                        //播放等状态控制
                        handleAutoPlay(position, currentPosition)
                    }
                }
            }
        })
        setupButtonClicks()
    }


    /**
     * 把position对应的item的数据通过Statics上报
     */
    private fun reportExposure(position: Int) {
        // Item 0 is the first-mic card and is never reported, and neither is a negative position
        // when there is no current item.
        if (position <= 0) {
            return
        }

        val holder = recyclerView?.findViewHolderForAdapterPosition(position)
        if (holder is StopLiveRVAdapter.ViewHolder) {
            holder.bean?.let { livesBean ->
                var exposureList: String = "${livesBean.uid}_${livesBean.sid}_$position"
                val topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
                MLog.info(TAG, "statisticExposure curSid=$topSid exp_list=$exposureList token=${livesBean.token}")
                StopLiveStatics.reportRecommendCardExposure(topSid, exposureList, livesBean.token)
            }
        }
    }

    /**
     * Reads the application context's configuration, not this view's. It returns false for
     * landscape, for an undefined orientation and when the read throws.
     */
    private fun isPortrait(): Boolean {
        try {
            val resources = BasicConfig.getInstance().appContext.resources
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                return true
            }
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "isPortrait: see error below", e)
        }
        return false
    }

    /**
     * Mutes whenever someone is speaking, and unmutes only when nobody speaks and the mic is not
     * open. If the mic is open and nobody speaks, the mute state is left unchanged.
     */
    private fun updateSpeakingAdapter() {
        if (hasSpeakingUsers()) {
            adapter?.setSmallVideoMute(true)
        } else if (!isMicOpen) {
            adapter?.setSmallVideoMute(false)
        }
    }

    /**
     * Nudges nextButton 0 → 50 → 0 px along X each second and repeats until it is cancelled. The
     * shown flag is saved when the animation starts, not when it ends.
     */
    private fun playRightBtnSVGAAnim() {
        MLog.info(TAG, "playRightBtnSVGAAnim: ")
        if (rightBtnAnimator == null) {
            rightBtnAnimator = ObjectAnimator.ofFloat(nextButton, View.TRANSLATION_X, 0f, 50f, 0f)
            rightBtnAnimator?.duration = 1000
            rightBtnAnimator?.interpolator = LinearInterpolator()
            rightBtnAnimator?.repeatCount = ObjectAnimator.INFINITE
            rightBtnAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    // Cancelling leaves the button at its mid-animation offset, so it is put back
                    // to zero here.
                    nextButton?.translationX = 0f
                    MLog.debug(TAG, "cancel")
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        // The running check stops a second start on repeated calls from checkLeftRightLimit and
        // onFollowResult.
        if (rightBtnAnimator?.isRunning == false) {
            StopLiveHelper.setSlideAnimShown(true)
            rightBtnAnimator?.start()
        }
    }

    /**
     * Each button reports the click and then starts a smooth scroll; the new position is handled
     * by the scroll listener's IDLE branch.
     */
    private fun setupButtonClicks() {
        preButton?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                StopLiveStatics.reportScrollNext()
                scrollToPrevious()
            }
        })
        nextButton?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                StopLiveStatics.reportScrollPrevious()
                scrollToNext()
            }
        })
    }

    private fun stopRightBtnAnim() {
        MLog.debug(TAG, "stopRightBtnAnim: ")
        if (rightBtnAnimator?.isRunning == true) {
            MLog.info(TAG, "real stop slide right anim.")
            // Cancel runs the translation-reset listener first; the listeners are removed only
            // after that.
            rightBtnAnimator?.cancel()
            rightBtnAnimator?.removeAllListeners()
        }
    }

    private fun scrollToPrevious() {
        recyclerView?.let { obj ->
            MLog.info(TAG, "currentItem=${obj.getCurrentItem()}")
            // Only starts the scroll; buttons, tips and playback are updated once the scroll
            // listener sees IDLE.
            obj?.smoothScrollToPrevious()
        }
    }

    private fun scrollToNext() {
        recyclerView?.let { obj ->
            MLog.info(TAG, "currentItem=${obj.getCurrentItem()}")
            obj?.smoothScrollToNext()
        }
    }

    private fun refreshAdapter() {
        adapter?.updateFirstItem()
    }

    /**
     * Applies the current orientation's scale and margin on every attach, without scrolling back
     * to the saved position.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MLog.info(TAG, "onAttachedToWindow hash: ${hashCode()}")
        updateViewPosition(isPortrait(), false)
    }

    /**
     * 页面销毁时需要执行的生命周期
     */
    fun onDestroy() {
        // release unbinds events and timers; disposeRequests is the adapter-side cleanup, also run
        // on detach.
        release()
        adapter?.disposeRequests()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MLog.info(TAG, "onDetachedFromWindow hash: ${hashCode()}")
        // Detaching stops only the adapter's requests; bus bindings and timers stay active until
        // release.
        adapter?.disposeRequests()
    }

    fun onPause() {
        MLog.info(TAG, "onPause")
        // If the current card is not bound, the fallback holder from getHolderItem only writes a
        // log line.
        getHolderItem(currentPosition)?.pause()
    }

    fun onResume() {
        getHolderItem(currentPosition)?.resume()
    }

    fun setHostFragment(component: Fragment) {
        hostFragment = component
    }

    private fun playItem(position: Int) {
        getHolderItem(position)?.play()
    }

    private fun stopItem(position: Int) {
        getHolderItem(position)?.stop()
    }


    /**
     * Landscape top margin of 80 dp. It assumes the parent supplies RelativeLayout.LayoutParams,
     * because the cast throws for any other type.
     */
    private fun changePositionHorizontal() {
        val layoutParams = layoutParams
        layoutParams?.let { layoutParam ->
            (layoutParam as LayoutParams).topMargin = ResolutionUtils.convertDpToPixel(80f, context).toInt()
        }
    }

    /**
     * Portrait top margin of 124 dp, under the same LayoutParams assumption as the landscape
     * version.
     */
    private fun changePositionVertical() {
        MLog.info(TAG, "changePositionVertical: ")
        val layoutParams = layoutParams
        layoutParams?.let { layoutParam ->
            (layoutParam as LayoutParams).topMargin = ResolutionUtils.convertDpToPixel(124f, context).toInt()
        }
    }

    /**
     * 取特定位置对应的holder对象
     * 取不到时返回只打日志的空实现
     */
    private fun getHolderItem(position: Int): IHolderItem {
        val holder = recyclerView?.findViewHolderForAdapterPosition(position)
        return if (holder is StopLiveRVAdapter.ViewHolder) {
            holder
        } else {
            object : IHolderItem {
                override fun play() {
                    MLog.info(TAG, "Invalid play")
                }

                override fun stop() {
                    MLog.info(TAG, "Invalid stop")
                    currentHolder?.stop()
                }

                override fun pause() {
                    MLog.info(TAG, "Invalid pause")
                }

                override fun resume() {
                    MLog.info(TAG, "Invalid resume")
                }

            }
        }
    }

    /**
     * Leaving item 0 uses up the one-time guides: it marks the follow guide as played and redraws
     * the first card, and it marks the slide guide as played and stops the nudge.
     */
    private fun handlePositionChange(position: Int) {
        if (position != FIRST_POSITION) {
            if (StopLiveHelper.needPlayFollowAnim() && StopLiveHelper.isShowFollowAnim()) {
                StopLiveHelper.setFollowAnimPlayed(true)
                refreshAdapter()
                adapter?.updateFirstItem()
            }
            if (StopLiveHelper.needPlaySlideAnim() && StopLiveHelper.isShowSlideAnim()) {
                StopLiveHelper.setSlideRightAnimPlayed(true)
                stopRightBtnAnim()
            }
        }
    }

    /**
     * 更新时间的展示
     */
    fun updateOfflineTime(time: String) {
        MLog.info(TAG, "updateOfflineTime: ")
        tipsView?.text = time
    }

    fun enableScroll() {
        recyclerView?.setScrollable(true)
    }

    /**
     * 控制左右按键的显示与隐藏
     *
     * @param position 当前滑动到位置
     */
    private fun checkLeftRightLimit(position: Int) {
        MLog.info(TAG, "checkLeftRightLimit: pos=$position")
        if (position <= FIRST_POSITION) {
            preButton?.visibility = View.GONE
        } else {
            preButton?.visibility = View.VISIBLE
        }
        adapter?.let { obj ->
            if (position + 1 >= obj.itemCount) {
                nextButton?.visibility = View.GONE
            } else {
                nextButton?.visibility = View.VISIBLE
                if (position == FIRST_POSITION) {
                    checkShowSlideRightAnim()
                }
            }
        }
    }

    /**
     * 获取关注状态，第一麦用户就是当前登录用户时直接视为已关注
     */
    private fun followStatusFlowable(): Flowable<Boolean> {
        // A zero uid is excluded, so an unset first-mic uid of 0 can never count as the user
        // following themselves.
        return if (StopLiveHelper.getFirstMicUid() == LoginUtil.getCurrentUid() && LoginUtil.getCurrentUid() != 0L) {
            Flowable.just<Boolean>(true)
        } else StopLiveHelper.checkFollowStatus()
    }

    fun showRecommendLive() {
        MLog.info(TAG, "showRecommendLive")
        // Hides the mic card, description and loading UI in one committed change before showing
        // the carousel.
        VideoUiStateControlApi
                .getInstance()
                .hideMicCard()
                .hideDescription()
                .hideLoading()
                .commit()
        recommendContainer?.visibility = View.VISIBLE
    }

    fun hideRecommendLive() {
        MLog.info(TAG, "hideRecommendLive")
        recommendContainer?.visibility = View.GONE
    }

    /**
     * 根据是否处于第一个item来转变tip的显示文本
     *
     * @param position 当前位置
     */
    private fun checkChangeTipAndTitle(position: Int) {
        val isFirstMicLiveItem = position == FIRST_POSITION
        // Any position outside the list gives null, so a non-first position then sets empty tip
        // text.
        val data: LivesBean? = adapter?.liveList?.takeIf { position < it.size && position >= 0 }?.get(position)
        MLog.info(TAG, "checkChangeTipAndTitle: isFirstMicLiveItem=" + isFirstMicLiveItem + ", data=" + data)
        // Recommended cards show their own description; item 0 shows the last stop time, and its
        // tip view is hidden while the ban tip is shown.
        if (!isFirstMicLiveItem) {
            tipsView?.text = data?.desc
        } else {
            tipsView?.text = presenter?.getLastStopLiveTimeStr()
            if (stopLiveDiversity) {
                fixedTipsLayout?.let {layout ->
                    layout.visibility = isBanTipsShown.blockIfTrue {
                        true
                    }?.run { View.GONE } ?: run { View.VISIBLE }
                }
            } else {
                //定时条是否展示
                tipsView?.let { textView ->
                    textView!!.visibility = isBanTipsShown.blockIfTrue {
                        true
                    }?.run { View.GONE } ?: run { View.VISIBLE }
                }
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        MLog.info(TAG, "release")
        onEventUnBind()
        RxUtils.dispose(slideRightDisposable)
        RxUtils.dispose(viewPositionDisposable)
        adapter?.releaseSmallVideo()
        slideRightDisposable = null
        viewPositionDisposable = null
        slideRightDisposable = null
        presenter?.onRelease()
        presenter = null
        rightBtnAnimator?.cancel()
        rightBtnAnimator?.removeAllListeners()
        rightBtnAnimator = null
    }

    /**
     * 刷新关注状态的展示
     */
    fun updateFollowStatus() {
        MLog.info(TAG, "updateFollowStatus: ")
        refreshAdapter()
    }

    /**
     * 处理播放逻辑
     */
    private fun handleAutoPlay(newPos: Int, oldPos: Int) {
        if (newPos != oldPos || forceAutoPlay) {
            MLog.info(TAG, "handleAutoPlay oldPos=$oldPos newPos=$newPos")
            stopItem(oldPos)
            playItem(newPos)
            val holder = recyclerView?.findViewHolderForAdapterPosition(newPos)
            if (holder is StopLiveRVAdapter.ViewHolder) {
                currentHolder = holder
            }
            currentPosition = newPos
            forceAutoPlay = false
        }
    }

    /**
     * 滑动至index 1的item
     */
    fun scrollToFirstLiveItem() {
        // Index 1 is the first recommended live after the first-mic card.
        recyclerView?.smoothScrollToPosition(1)

    }

    fun onJumpSmallVideoOrReplayEvent(event: JumpSmallVideoOrReplayEvent) {
        MLog.info(TAG, "onJumpSmallVideoOrReplayEvent called")
        // Opening a small video or replay pauses the carousel's current card.
        onPause()
    }

    fun onFollowResult(event: FollowResultEvent) {
        MLog.info(TAG, "updateFollow: event=" + event.follow)
        // Only a follow acts here; an unfollow event is logged and ignored.
        if (event.follow) {
            checkShowSlideRightAnim()
            presenter?.handleAutoScrollWhenSubscribe()
        }
    }

    fun onAudioSpeakerInfo(event: AudioSpeakerInfoEventArgs) {
        MLog.info(TAG, "AudioSpeakerInfoEventArgs info=" + event)
        updateSpeakingAdapter()
    }

    fun onChannelMicStateOpen(busEventArgs: IChannelMicStateClient_channelMicStateisOpen_EventArgs) {
        MLog.info(TAG, "channelMicStateisOpen")
        // The flag lets onChannelMicStateClose ignore a close that arrives without a matching
        // open.
        isMicOpen = true
        adapter?.setSmallVideoMute(true)
    }

    fun onChannelMicStateClose(busEventArgs: IChannelMicStateClient_channelMicStateisColse_EventArgs) {
        MLog.info(TAG, "channelMicStateisColse isMicOpen=$isMicOpen")
        // Only the first close after an open clears the flag; it unmutes only when nobody is
        // speaking.
        if (isMicOpen) {
            isMicOpen = false
            if (!hasSpeakingUsers()) {
                adapter?.setSmallVideoMute(false)
            }
        }
    }

    /**
     * 第一麦引导列表item对应的封面更改通知 做内容的刷新
     */
    fun updateFirstItemMicCard(coverUrl: String) {
        // The URL is only logged; the redraw rebinds the first card from the adapter's own data.
        MLog.info(TAG, "updateFirstItemMicCard: coverUrl=$coverUrl")
        refreshAdapter()
    }

    /**
     * 更新封面图禁播的提示的界面展示和标记值
     */
    fun updateBanTips(show: Boolean) {
        MLog.info(TAG, "updateBanTips: $show")
        // Stored so that checkChangeTipAndTitle and the next adapter from setRecommendLives apply
        // the same ban state.
        isBanTipsShown = show
        val group = banTipsView?.takeIf { show == true }
        group?.let { view->
            view.visibility = View.VISIBLE
            group
        } ?: run {
            banTipsView?.visibility = View.GONE
        }
        adapter?.setBanState(show)
        // The tip views change here only on item 0; on other items checkChangeTipAndTitle applies
        // the ban state when the carousel settles back on 0.
        if (currentPosition == FIRST_POSITION) {
            if (stopLiveDiversity) {
                fixedTipsLayout?.let {
                    it.visibility = isBanTipsShown.blockIfTrue {
                        true
                    }?.run{ View.GONE } ?: run { View.VISIBLE }
                }
            } else {
                //定时条是否展示
                tipsView?.let {
                    it.visibility = isBanTipsShown.blockIfTrue {
                        true
                    }?.run{ View.GONE } ?: run { View.VISIBLE }
                }
            }
        }

    }

    fun setRecommendLives(recommendLiveDatas: MutableList<LivesBean>) {
        // Each call builds a new adapter; the ban state and host fragment stored earlier are
        // copied into it.
        adapter = StopLiveRVAdapter(hostContext, recommendLiveDatas)
        adapter?.setBanState(isBanTipsShown)
        adapter?.setHostFragment(hostFragment)

        adapter?.setItemClickEvent(object : StopLiveRVAdapter.ItemClickEvent {
            override fun onItemClick(pos: Int, data: LivesBean?) {
                MLog.info(TAG, "setItemClickListener#onClick: pos=$pos,data=$data")
                recyclerView?.let {recyclerView->
                    val curPos = recyclerView?.getCurrentItem()?:0
                    // Tapping a side card scrolls to it, and the scroll listener does the rest
                    // once it settles.
                    if(curPos != pos) {
                        if (curPos < 0 || curPos >= adapter!!.getItemCount()) {
                            MLog.error(TAG, "curPos($curPos) is invalid.")
                            return
                        }
                        recyclerView?.smoothScrollToPosition(pos)
                        if (curPos < pos) {
                            StopLiveStatics.reportScrollPrevious()
                        } else {
                            StopLiveStatics.reportScrollNext()
                        }
                    } else {//点击当前item时进入对应频道
                        // Tapping the centred first-mic card (pos 0) does nothing; only a centred
                        // recommended card joins its channel, and only when its sid is positive.
                        if (pos > 0) {
                            data?.let {
                                val topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid
                                StopLiveStatics.reportRecommendCardClick(topSid, pos, it.sid, it.uid, it.token)
                                if (data.sid <= 0) {
                                    MLog.error(TAG, "invalid sid, sid[" + data.sid + "]<=0")
                                } else {
                                    context?.let { ctx ->
                                        JoinChannelIntent.newBuilder(data.sid, data.ssid)
                                                .setToken(data.token?:"")
                                                .setQuickBack(true)
                                                .setEnterChannelSource("--rec_sliding_window")
                                                .build2()
                                                .join(ctx)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        recyclerView?.adapter = adapter
        // Resets the buttons for item 0 and then applies the current speaking and mic state to the
        // new adapter's mute.
        initItemPosition()
        updateSpeakingAdapter()
    }

    /**
     * Both branches call notifyDataSetChanged so the cards are rebound with the new scale. After
     * 500 ms on the main thread the snap helper is reset and forceAutoPlay is set. That makes the
     * next settled scroll replay the card even when its position has not changed, and the optional
     * smooth scroll back to currentPosition provides that settle.
     */
    fun updateViewPosition(isOrientationVertical: Boolean, isSmoothScrollToPosition: Boolean) {
        MLog.warn(TAG, "updateViewPosition: isOrientationVertical = %b", isOrientationVertical)
        if (isOrientationVertical) {
            layoutManager?.setMinScaleX(0.84F)
            adapter?.notifyDataSetChanged()
            changePositionVertical()
        } else {
            layoutManager?.setMinScaleX(0.77F)
            adapter?.notifyDataSetChanged()
            changePositionHorizontal()
        }
        recyclerView?.let {recyclerView->
            RxUtils.dispose(viewPositionDisposable)
            viewPositionDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ aLong->
                        forceAutoPlay = true
                        recyclerView.resetSnapHelper()
                        if (isSmoothScrollToPosition) {
                            this@StopLiveView.recyclerView?.smoothScrollToPosition(currentPosition)
                        }
                    }, RxUtils.errorConsumer(TAG, "trySnapToTargetExistingView error,see error below."))
        }
    }

    companion object {
        const val TAG = "StopLiveView"
        /** position:0 **/
        const val FIRST_POSITION = 0
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    override fun onEventBind() {
        // The binder is created once and reused; binding again adds no subscriptions while its
        // invoke flag is still set.
        if (eventBinder == null) {
            eventBinder = StopLiveViewEventBinder()
        }
        eventBinder?.bindEvent(this)
    }
}
