/*
 * Draws a two-sided vote contest overlay on a live video screen, with separate landscape and
 * portrait view trees, and passes user clicks back to the presenter. The presenter drives it
 * through the view interface. showEmptyState and showRank reveal the bar, showPickResult splits
 * the progress bar by vote share, updateRemaining pops a burst of digit images, and
 * showAnchorPickChange plays win, loss or draw SVGA clips that a timer later hides. Orientation is
 * re-read into isLandscape before most redraws, while lastPkMode and pickLayoutType record which
 * layout and side a later animation targets. Speaker events, video size changes and chat input
 * events adjust buttons, padding and visibility, and their subscriptions end at fragment detach or
 * destroy.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.trello.rxlifecycle3.android.FragmentEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.ActPickNotice
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.AnchorPickInfo
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PickInfoRsp
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.entlive.client.bottomtoolbar.IBottomToolBarCore
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioSpeakerInfoEventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.pk.intf.IActPkView
import com.yy.mobile.ui.pk.utils.AnimUtil
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.ui.pk.utils.SvgaUtil
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.ui.widget.SquareRelativeLayout
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.SvgaUntifyPlayerEntry
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.LiveRxBus

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit

import kotlin.math.abs

/**
 * Bound to NewPkActivitiesGiftPresent through the DelegateBind annotation, it serves both as the
 * MVP view and as the IActPkView returned by getPkComponent and getComponent. Most methods look
 * views up again with requireView().findViewById on every call, so they throw
 * IllegalStateException if called before a view exists or after it is destroyed.
 */
@DelegateBind(presenter = NewPkActivitiesGiftPresent::class)
class NewPkActivitiesGiftComponent : Component<NewPkActivitiesGiftPresent, NewPkActivitiesGiftMvpView>(), NewPkActivitiesGiftMvpView, IActPkView {
    /**
     * pickLayoutType, lastPkMode and the pick button clicks share the POS_ values. 0-1 and 3-4
     * name a side, 2 and 5 name a whole landscape or portrait layout, and 6-7 name the draft right
     * side. PK_MODE is the only mode value the show methods act on.
     */
    companion object {
        const val TAG = "NewPkActivitiesGiftComponent"
        /**
         * pk模式
         */
        const val PK_MODE = 3
        const val PK_MODE_ALT = 4
        const val HEAD_KEY = "head"
        const val NUMBER_KEY = "number"
        /**
         * pk横屏，左侧
         */
        const val POS_LANDSCAPE_LEFT = 0
        /**
         * pk横屏，右侧
         */
        const val POS_LANDSCAPE_RIGHT = 1
        /**
         * pk横屏布局
         */
        const val POS_CENTER = 2
        /**
         * pk竖屏，左侧
         */
        const val POS_PORTRAIT_LEFT = 3
        /**
         * pk竖屏,右侧
         */
        const val POS_PORTRAIT_RIGHT = 4
        /**
         * pk竖屏布局
         */
        const val POS_CENTER_ALT = 5
        /**
         * 草稿横屏，右侧
         */
        const val POS_DRAFT_LANDSCAPE_RIGHT = 6
        /**
         * 草稿竖屏，右侧
         */
        const val POS_DRAFT_PORTRAIT_RIGHT = 7
    }

    /**
     * showEmptyState sets this and dismissPickView clears it. showRank reveals a root layout only
     * while it is true, and opening the keyboard hides the roots only when it is true.
     */
    private var isPkBarShow = false

    /**
     * 排名提示外层控件
     */
    private var tipsView: TextView? = null
    /**
     * 是否能显示提示
     */
    private var canShowTips = true
    /**
     * 当前主播拉票数
     */
    private var pickValue = 0L
    /**
     * 当前排名
     */
    private var rank = 0
    /**
     * 排名提示
     */
    private var tipsDisposable: Disposable? = null
    /**
     * 提示是否开始
     */
    private var tipsStarted = false
    /**
     * 竞态logo是否显示
     */
    private var isLogoShow = false
    /**
     * 软键盘是否显示
     */
    private var isSoftKeyboardShow = false
    /**
     * 竞态logo
     */
    private var logoView: RecycleImageView? = null
    /**
     * Back face of the logo flip. showRankText sets it together with logoView, and clearPickState
     * only runs when both are non-null.
     */
    private var logoFlipView: View? = null
    /**
     * 左侧拉票按钮，true显示高级拉票，false显示普通拉票
     */
    private var leftPickNormal = true
    /**
     * 右侧拉票按钮，true显示高级拉票，false显示普通拉票
     */
    private var rightPickNormal = true
    /**
     * 当前左侧uid
     */
    private var leftAnchorUid = 0L
    /**
     * 当前右侧uid
     */
    private var rightAnchorUid = 0L

    /**
     * 是否为横屏状态
     */
    private var isLandscape: Boolean? = false

    //去到其他频道内
    private var isLeaveCurrentChannel = false
    /**
     * 提示显示间隔时间
     */
    private var tipsInterval = 200L
    /**
     * 剩余的pk时长
     */
    private var pkRemainTime = 0L
    /**
     * 当前拉票方式
     */
    private var pickLayoutType = -1
    /**
     * 当前pk布局类型
     */
    private var lastPkMode = -1
    //视频尺寸变化监听
    var videoSizeListener: VideoSizeChangeListener? = null

    /**
     * 动画展示时间 3秒
     */
    private var showTime = 3
    /**
     * 左侧、右侧动画
     */
    private var svgaLeft: SVGAImageView? = null
    /**
     * showAnchorPickChange reassigns this for the current orientation, as it does svgaLeft and
     * svgaDogfall. After play these views stay visible until hideGiftPanel stops and hides them.
     */
    private var svgaRight: SVGAImageView? = null
    /**
     * 平局
     */
    private var svgaDogfall: SVGAImageView? = null
    /**
     * 延时隐藏svga动画
     */
    private var hideDisposable: Disposable? = null
    /**
     * logo翻转
     */
    private var flipDisposable: Disposable? = null

    /**
     * Last toast shown by showBossAvatar on its device-check path. It is kept so that a new
     * message or onPause can cancel it first.
     */
    private var toast: Toast? = null

    /**
     * onPkData stores this notice, and the next hideAll call hands it to presenter.attachView and
     * then clears it, so it is passed only once.
     */
    private var pendingStartNotice: Any? = null

    /**
     * onPkEvent stores this notice, and the next hideAll call hands it to presenter.detachView and
     * then clears it. A newer notice overwrites one not yet passed.
     */
    private var pendingStopNotice: Any? = null

    /**
     * onEventBind creates this on first use and reuses it on later binds. onEventUnBind unbinds it
     * but keeps the instance.
     */
    var mEventBinder: EventBinder<NewPkActivitiesGiftComponent>? = null

    /**
     * 设置其他组件的高度适应
     */
    private fun setBottomToolBarMargin(isSetHeight: Boolean) {
        // The toolbar core is looked up on each call, and the call is skipped if it is null. With
        // true the bounds get a bottom of 40 dp in pixels, for example 120 px at density 3.0,
        // falling back to system resources when the app context is missing. With false the bounds
        // are passed as null.
        CoreFactory.getCore(IBottomToolBarCore::class.java)?.let {
            it.setToolBarBounds(if (isSetHeight) {
                Rect(0, 0, 0, (40 * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt())
            } else {
                null
            })
        }
    }

    /**
     * 关闭软键盘
     */
    private fun closeSoftKeyboard() {
        // The flag is cleared first so showRankText and showRank stop skipping their work for the
        // keyboard. Nothing below runs while isLeaveCurrentChannel is true.
        isSoftKeyboardShow = false
        MLog.info(TAG, "#close soft keyboard isLogoShow = %s, isLeaveCurrentChannel = %s", isLogoShow, isLeaveCurrentChannel)
        if (isLeaveCurrentChannel) return
        // Restores the logo hidden by onSoftKeyboardOpen, but only if showRankText had shown it.
        if (isLogoShow) {
            logoView?.visibility = View.VISIBLE
        }
        // Redraws the title from the presenter's toastText and isPickStarted, undoing the hidden
        // title that was set when the keyboard opened.
        presenter.apply {
            showTitle(toastText, isPickStarted)
        }
    }

    /**
     * 排名提示轮询
     */
    private fun startTipsTimer() {
        // tipsStarted makes repeated calls no-ops until reset() clears it. Any old subscription is
        // disposed before the new one starts.
        if (!tipsStarted) {
            tipsStarted = true
            RxUtils.dispose(tipsDisposable)
            // Ticks every 3 s until detach. With rank 1 the rank text is simply set. Otherwise the
            // tip slides up 25 px and fades over 500 ms, its text is swapped at 500 ms, and 50 ms
            // later it snaps back to place at full alpha, so each tick shows the next text in
            // place.
            tipsDisposable = Flowable.interval(3, TimeUnit.SECONDS)
                    .compose(bindUntilEvent(FragmentEvent.DETACH))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        if (rank == 1) {
                            tipsView?.text = getRankText(rank)
                        } else {
                            tipsView?.let { view ->
                                val upAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, -25f)
                                val upAlphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                                upAnimator.duration = 500
                                upAlphaAnim.duration = 500
                                upAnimator.start()
                                upAlphaAnim.start()
                            }
                            Flowable.timer(500, TimeUnit.MILLISECONDS)
                                    .compose(bindUntilEvent(FragmentEvent.DETACH))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Consumer<Long> {
                                        // canShowTips alternates on each tick. When true, it shows
                                        // the rank text and flips to false. When false, it flips
                                        // to true and shows the votes-behind text, unless
                                        // pickValue is 0, in which case the old text stays. For
                                        // example, rank 3 with pickValue 120 shows the rank text
                                        // on one tick and the 120-votes text on the next.
                                        if (canShowTips) {
                                            canShowTips = false
                                            tipsView?.text = getRankText(rank)
                                        } else {
                                            canShowTips = true
                                            if (pickValue != 0L) {
                                                tipsView?.text = getCatchPicksText(pickValue)
                                            }
                                        }
                                        tipsView?.let { view ->
                                            Flowable.timer(50, TimeUnit.MILLISECONDS)
                                                    .compose(bindUntilEvent(FragmentEvent.DETACH))
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(Consumer<Long> {
                                                        view.translationY = 0f
                                                        view.alpha = 1f
                                                    })
                                        }
                                    })
                        }
                    })
        }
    }

    /**
     * 获取当前排名提示语
     */
    private fun getRankText(userRank: Int) = "主播排名：第${userRank}名"

    /**
     * 获取当前文字提示
     */
    private fun getCatchPicksText(leftTime: Long) = "${leftTime.toString()}票超过上一名 "

    /**
     * 延时隐藏动画
     */
    private fun startAutoHideTimer() {
        // Disposing first keeps a single pending hide, so each call restarts the countdown of
        // showTime seconds (3 unless setShowTime changed it). When the countdown ends,
        // hideGiftPanel stops all three SVGA views, and errors go to RxUtils.errorHandler.
        RxUtils.dispose(hideDisposable)
        hideDisposable = Flowable.timer(showTime.toLong(), TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> { hideGiftPanel() }, RxUtils.errorHandler("NewPkActivitiesComponent"))
    }

    /**
     * Hides all four root layouts: pk and draft, each in landscape and portrait. showRank calls
     * this before revealing one, so only the root it picks is left visible.
     */
    private fun hideGiftRooters() {
        requireView().findViewById<RelativeLayout>(R.id.rly_gift_pk_landscape_rooter)?.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rly_gift_pk_portrait_rooter)?.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rly_gift_draft_landscape_rooter)?.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rly_gift_draft_portrait_rooter)?.visibility = View.GONE
    }


    private fun subscribeSpeakerInfo() {
        // Speaker state events from the bus are handled on the main thread until the fragment
        // detaches. onViewCreated subscribes once for each created view.
        LiveRxBus.getRxBus()
                .register(AudioSpeakerInfoEventArgs::class.java)
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<AudioSpeakerInfoEventArgs> { updateSpeakerInfo(it) })
    }

    /**
     * Mirrors closeSoftKeyboard. It sets the flag, hides the logo if it is shown, hides the bar
     * roots if the bar is up, and hides the title by passing false to showTitle.
     */
    private fun onSoftKeyboardOpen() {
        MLog.info(TAG, "#open soft keyboard isLogoShow = %s", isLogoShow)
        isSoftKeyboardShow = true
        if (isLogoShow) {
            logoView?.visibility = View.GONE
        }
        if (isPkBarShow) {
            hideGiftRooters()
        }
        presenter.apply {
            showTitle(toastText, false)
        }
    }

    /**
     * The normal and high buttons on a side report the same position, so the presenter learns only
     * the side and orientation. The value is also kept in pickLayoutType, which updateRemaining
     * reads to choose the views to animate. Draft layouts have only right-side buttons.
     */
    private fun bindPickButtons() {
        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_left_pick_high_btn)?.setOnClickListener {
            pickLayoutType = POS_LANDSCAPE_LEFT
            presenter.pickClick(pickLayoutType)
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_left_pick_btn)?.setOnClickListener {
            pickLayoutType = POS_LANDSCAPE_LEFT
            presenter.pickClick(pickLayoutType)
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_right_pick_high_btn)?.setOnClickListener {
            pickLayoutType = POS_LANDSCAPE_RIGHT
            presenter.pickClick(pickLayoutType)
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_right_pick_btn)?.setOnClickListener {
            pickLayoutType = POS_LANDSCAPE_RIGHT
            presenter.pickClick(pickLayoutType)
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_left_pick_high_btn)?.setOnClickListener {
            pickLayoutType = POS_PORTRAIT_LEFT
            presenter.pickClick(pickLayoutType)
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_left_pick_btn)?.setOnClickListener {
            pickLayoutType = POS_PORTRAIT_LEFT
            presenter.pickClick(pickLayoutType)
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_right_pick_high_btn)?.setOnClickListener {
            pickLayoutType = POS_PORTRAIT_RIGHT
            presenter.pickClick(pickLayoutType)
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_right_pick_btn)?.setOnClickListener {
            pickLayoutType = POS_PORTRAIT_RIGHT
            presenter.pickClick(pickLayoutType)
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_draft_landscape_right_pick_btn)?.setOnClickListener {
            pickLayoutType = POS_DRAFT_LANDSCAPE_RIGHT
            presenter.pickClick(pickLayoutType)
        }
        requireView().findViewById<ImageView>(R.id.iv_gift_draft_portrait_right_pick_btn)?.setOnClickListener {
            pickLayoutType = POS_DRAFT_PORTRAIT_RIGHT
            presenter.pickClick(pickLayoutType)
        }
    }

    private fun updateLandscapeState() {
        // Becomes null when the fragment has no activity. Every isLandscape?.let block then skips
        // its work, while isLandscape() reports false.
        isLandscape = activity?.let { it.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }
    }

    private fun adjustContainerWidth() {
        // 设置container宽度
        val shortSide = ScreenUtil.getInstance().shortSide
        // The widths are posted through handler, so they are set in a later main-thread message,
        // and nothing happens if handler is null. All four landscape pk and draft containers take
        // the screen's short side as their width, for example 1080 px on a 1080 x 2340 screen.
        handler?.post {
            setViewWidth(shortSide, requireView().findViewById<RelativeLayout>(R.id.rly_gift_pk_landscape_container))
            setViewWidth(shortSide, requireView().findViewById<RelativeLayout>(R.id.rly_gift_pk_landscape_increase))
            // 草稿需要调整大小
            setViewWidth(shortSide, requireView().findViewById<RelativeLayout>(R.id.rly_gift_draft_landscape_container))
            setViewWidth(shortSide, requireView().findViewById<RelativeLayout>(R.id.rly_gift_draft_landscape_increase))
        }
    }

    /**
     * All eight logo views open the stage ranking: front and flipped, pk and draft, in both
     * orientations. These lookups have no null check, so the layout needs every one of these ids.
     */
    private fun bindLogoClicks() {
        requireView().findViewById<RecycleImageView>(R.id.iv_draft_gift_logo_landscape).setOnClickListener {
            presenter.showStageRanking()
        }
        requireView().findViewById<RecycleImageView>(R.id.iv_draft_gift_logo_portrait).setOnClickListener {
            presenter.showStageRanking()
        }
        requireView().findViewById<RecycleImageView>(R.id.iv_pk_gift_logo_landscape).setOnClickListener {
            presenter.showStageRanking()
        }
        requireView().findViewById<RecycleImageView>(R.id.iv_pk_gift_logo_portrait).setOnClickListener {
            presenter.showStageRanking()
        }
        requireView().findViewById<RecycleImageView>(R.id.iv_draft_gift_flip_logo_landscape).setOnClickListener {
            presenter.showStageRanking()
        }
        requireView().findViewById<RecycleImageView>(R.id.iv_draft_gift_flip_logo_portrait).setOnClickListener {
            presenter.showStageRanking()
        }
        requireView().findViewById<RecycleImageView>(R.id.iv_pk_gift_flip_logo_landscape).setOnClickListener {
            presenter.showStageRanking()
        }
        requireView().findViewById<RecycleImageView>(R.id.iv_pk_gift_flip_logo_portrait).setOnClickListener {
            presenter.showStageRanking()
        }
    }

    /**
     * Passes any notice saved by onPkData to presenter.attachView and any saved by onPkEvent to
     * presenter.detachView. Each is cleared afterwards so a later call does not pass it again.
     * onViewCreated calls this right after presenter.init.
     */
    override fun hideAll() {
        pendingStartNotice?.let {
            presenter?.attachView(it)
            pendingStartNotice = null
        }
        pendingStopNotice?.let {
            presenter?.detachView(it)
            pendingStopNotice = null
        }
    }

    /**
     * Stops and hides all three SVGA views, then cancels the pending auto-hide timer, so an early
     * call also keeps the timer from running it a second time.
     */
    override fun hideGiftPanel() {
        svgaLeft?.let {
            it.stopAnimation()
            it.visibility = View.GONE
        }
        svgaRight?.let {
            it.stopAnimation()
            it.visibility = View.GONE
        }
        svgaDogfall?.let {
            it.stopAnimation()
            it.visibility = View.GONE
        }
        RxUtils.dispose(hideDisposable)
    }

    /**
     * Runs only once showRankText has set both logo views. It flips the logo to its back face over
     * 1000 ms, and 4 s later hideAllViews cancels the animations and restores the front face. Any
     * earlier flip timer is disposed, so only the newest one fires.
     */
    override fun clearPickState() {
        // 竞态4s
        if (logoView != null && logoFlipView != null) {
            RxUtils.dispose(flipDisposable)
            AnimUtil.flip90YViewShow(logoView!!, logoFlipView!!, 1000)

            flipDisposable = Flowable.timer(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> { hideAllViews() }, RxUtils.errorHandler("NewPkActivitiesGiftComponent"))
        }
    }

    /**
     * Returns the fragment's own manager, which is null when the fragment is not attached.
     */
    override fun getHostFragmentManager(): FragmentManager? = fragmentManager

    /**
     * Clears isPkBarShow so showRank stops showing roots, hides every root, and clears the toolbar
     * bounds that showEmptyState reserved.
     */
    override fun dismissPickView() {

        isPkBarShow = false

        hideGiftRooters()
        setBottomToolBarMargin(false)
    }

    /**
     * Hides the four front logos and clears isLogoShow, so closing the keyboard and calling
     * hideAllViews keep them hidden. The flip views are left as they are.
     */
    override fun hideScoreAnim() {
        isLogoShow = false
        requireView().findViewById<RecycleImageView>(R.id.iv_draft_gift_logo_landscape)?.visibility = View.GONE
        requireView().findViewById<RecycleImageView>(R.id.iv_pk_gift_logo_landscape)?.visibility = View.GONE

        requireView().findViewById<RecycleImageView>(R.id.iv_draft_gift_logo_portrait)?.visibility = View.GONE
        requireView().findViewById<RecycleImageView>(R.id.iv_pk_gift_logo_portrait)?.visibility = View.GONE
    }

    /**
     * Reports false when the orientation could not be read.
     */
    override fun isLandscape(): Boolean {
        return isLandscape ?: false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MLog.info(TAG, "#onConfigurationChanged new orientation = %d", newConfig.orientation)
        // Only when the presenter says a pick is active: the toolbar height becomes 8 in landscape
        // and 0 in portrait.
        presenter?.let {
            if (it.isPickActive) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    CoreFactory.getCore(IBottomToolBarCore::class.java).setToolBarHeight(8)
                } else {
                    CoreFactory.getCore(IBottomToolBarCore::class.java).setToolBarHeight(0)
                }
            }
        }
        // Orientation is re-read before the redraw so that the calls below target the new layout
        // tree.
        updateLandscapeState()

        // The logo, title and landscape widths are rebuilt from presenter state because each
        // orientation has its own views. Pending flip animations are cancelled first.
        presenter.apply {
            hideAllViews()
            showRankText(backgroundUrl, pickType)
            showTitle(toastText, isPickStarted)  // 更新通用提示
            adjustContainerWidth() // 刷新container宽度
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_pk_activities_gift_layout, container, false)
    }

    /**
     * Removes the listener added in onViewCreated before the base class tears down. The step is
     * skipped if the view was never created.
     */
    override fun onDestroy() {
        videoSizeListener?.let {
            AudienceVideoSizeChangeEventHandlerImpl.getInstance().removeVideoSizeChangeListener(it)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cancels only the toast held by the device-check path of showBossAvatar. Messages sent
        // through toast(msg) are not held in this field.
        toast?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // presenter.init runs before hideAll. Widths and orientation are then set before the
        // listeners and click handlers are attached.
        presenter.init()
        hideAll()
        subscribeSpeakerInfo()
        adjustContainerWidth()
        updateLandscapeState()
        // Every video size change reflows the portrait padding through updatePkBarByInfo.
        // onDestroy removes this same listener object.
        videoSizeListener = object : VideoSizeChangeListener {
            override fun onVideoSizeChanged(videoSizeInfo: VideoSizeInfo?) {
                updatePkBarByInfo(videoSizeInfo)
            }
        }
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().addVideoSizeChangeListener(videoSizeListener)
        bindPickButtons()
        bindLogoClicks()
    }

    override fun showBossAvatar(msg: String) {
        // When the device check in NewPkActivitiesUtils returns true, the toast is built here and
        // the previous one is cancelled first, and nothing shows without an activity. Otherwise
        // the message goes through toast(msg).
        if (NewPkActivitiesUtils.isMeizu16thPlus()) {
            activity?.let {
                toast?.cancel()
                toast = Toast.makeText(it, msg, Toast.LENGTH_SHORT)
                toast?.show()
            }
        } else {
            toast(msg)
        }
    }

    /**
     * Lets startTipsTimer start again. It clears the started flag, makes the next tick show the
     * rank text again, stops the timer and drops the tips view.
     */
    override fun reset() {
        tipsStarted = false
        canShowTips = true
        RxUtils.dispose(tipsDisposable)
        tipsView = null
    }

    /**
     * Called when the logo flip ends and on rotation. It disposes the flip timer, calls
     * AnimUtil.cancelAll, and resets rotationY to 0 so the front face is not left turned. It shows
     * the logo only if isLogoShow is set and always hides the back face.
     */
    override fun hideAllViews() {
        MLog.info(TAG, "取消logo翻转 isLogoShow = $isLogoShow")
        RxUtils.dispose(flipDisposable)
        AnimUtil.cancelAll()
        logoView?.rotationY = 0f
        if (isLogoShow) {
            logoView?.visibility = View.VISIBLE
        } else {
            logoView?.visibility = View.GONE
        }
        logoFlipView?.visibility = View.GONE
    }

    override fun setShowTime(iShowTime: Int) {
        // A value of 0 never replaces the delay. For example, 5 makes the next startAutoHideTimer
        // wait 5 s, while 0 keeps the old value.
        if (iShowTime != 0) {
            showTime = iShowTime
        }
    }

    override fun setInteractive(isAnchorOne: Boolean) {
        MLog.info(TAG, "#updateCurPickLayoutType isAnchorOne = %s", isAnchorOne)
        // Turns the whole-layout value from showRank into a side. With POS_CENTER (landscape),
        // true gives POS_LANDSCAPE_LEFT and false gives POS_LANDSCAPE_RIGHT, and POS_CENTER_ALT
        // gives the portrait sides the same way. Any other value, including the initial -1, is
        // copied as is, and updateRemaining then finds no views to animate.
        when (lastPkMode) {
            POS_CENTER -> {
                pickLayoutType = if (isAnchorOne) POS_LANDSCAPE_LEFT else POS_LANDSCAPE_RIGHT
            }
            POS_CENTER_ALT -> {
                pickLayoutType = if (isAnchorOne) POS_PORTRAIT_LEFT else POS_PORTRAIT_RIGHT
            }
            else -> pickLayoutType = lastPkMode
        }
    }

    /**
     * Marks the bar as up and reserves 40 dp of bottom toolbar bounds. It reveals no layout
     * itself; showRank does that.
     */
    override fun showEmptyState() {
        isPkBarShow = true
        setBottomToolBarMargin(true)

    }

    override fun showRank(pkMode: Int) {
        updateLandscapeState()
        MLog.info(TAG, "#whatViewShow pkMode = %d, isPkBarShow = %s, isSoftKeyboardShow = %s", pkMode, isPkBarShow,
                isSoftKeyboardShow)
        // In landscape the toolbar height is set to 8 whether or not the bar ends up shown.
        if (isLandscape == true) {
            CoreFactory.getCore(IBottomToolBarCore::class.java).setToolBarHeight(8)
        }

        // Requires an earlier showEmptyState and a closed keyboard. All roots are hidden, then for
        // PK_MODE the landscape or portrait pk root is shown, and lastPkMode records POS_CENTER or
        // POS_CENTER_ALT for setInteractive. Other modes leave every root hidden, and an unknown
        // orientation leaves lastPkMode unchanged.
        if (isPkBarShow && !isSoftKeyboardShow) {
            hideGiftRooters()
            when (pkMode) {
                PK_MODE -> {
                    isLandscape?.let {
                        if (it) {
                            requireView().findViewById<RelativeLayout>(R.id.rly_gift_pk_landscape_rooter)?.visibility =
                                    View.VISIBLE
                            lastPkMode = POS_CENTER
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.rly_gift_pk_portrait_rooter)?.visibility =
                                    View.VISIBLE
                            lastPkMode = POS_CENTER_ALT
                        }
                    }

                }
            }
        }
    }

    override fun updateRemaining(value: Long) {
        val mToScale: Boolean
        val mIncreaseLy: LinearLayout?
        val mReddish: Boolean
        var mAnimView: ImageView? = null
        var mMoveView: ImageView? = null
        var mLeftWidth = 0f
        var mRightWidth = 0f
        // pickLayoutType chooses the side. Left sides scale and use red digits with a rightward
        // slide; right and draft sides use blue digits with a leftward slide. The slide distance
        // is the measured width of that side's progress background, which is 0 before layout.
        when (pickLayoutType) {
            POS_PORTRAIT_LEFT -> {
                mToScale = true
                mReddish = true
                mIncreaseLy =
                        requireView().findViewById(R.id.ly_increase_portrait_gift_pk_left)
                mAnimView =
                        requireView().findViewById(R.id.iv_gift_pk_portrait_left_anim)
                mLeftWidth =
                        requireView().findViewById<View>(R.id.vw_gift_pk_portrait_left_bg)
                                .measuredWidth.toFloat()
            }
            POS_PORTRAIT_RIGHT -> {
                mToScale = false
                mReddish = false
                mIncreaseLy =
                        requireView().findViewById(R.id.ly_increase_portrait_gift_pk_right)
                mMoveView =
                        requireView().findViewById(R.id.iv_gift_pk_portrait_right_anim)
                mRightWidth = requireView().findViewById<View>(R.id.vw_gift_pk_portrait_right_bg)
                        .measuredWidth.toFloat()
            }
            POS_LANDSCAPE_LEFT -> {
                mToScale = true
                mReddish = true
                mIncreaseLy =
                        requireView().findViewById(R.id.ly_increase_landscape_gift_pk_left)
                mAnimView =
                        requireView().findViewById(R.id.iv_gift_pk_landscape_left_anim)
                mLeftWidth =
                        requireView().findViewById<View>(R.id.vw_gift_pk_landscape_left_bg)
                                .measuredWidth.toFloat()
            }
            POS_LANDSCAPE_RIGHT -> {
                mToScale = false
                mReddish = false
                mIncreaseLy =
                        requireView().findViewById(R.id.ly_increase_landscape_gift_pk_right)
                mMoveView =
                        requireView().findViewById(R.id.iv_gift_pk_landscape_right_anim)
                mRightWidth = requireView().findViewById<View>(R.id.vw_gift_pk_landscape_right_bg)
                        .measuredWidth.toFloat()
            }
            POS_DRAFT_PORTRAIT_RIGHT -> {
                mToScale = false
                mReddish = false
                mIncreaseLy =
                        requireView().findViewById(R.id.ly_increase_portrait_gift_draft_right)
                mMoveView =
                        requireView().findViewById(R.id.iv_gift_draft_portrait_right_anim)
                mRightWidth = requireView().findViewById<View>(R.id.vw_gift_draft_portrait_right_bg)
                        .measuredWidth.toFloat()
            }
            POS_DRAFT_LANDSCAPE_RIGHT -> {
                mToScale = false
                mReddish = false
                mIncreaseLy =
                        requireView().findViewById(R.id.ly_increase_landscape_gift_draft_right)
                mMoveView =
                        requireView().findViewById(R.id.iv_gift_draft_landscape_right_anim)
                mRightWidth = requireView().findViewById<View>(R.id.vw_gift_draft_landscape_right_bg)
                        .measuredWidth.toFloat()
            }
            else -> {
                // An unknown pickLayoutType, such as -1, gives no digit burst, and with mAnimView
                // and mMoveView both null there is no slide either.
                mToScale = false
                mReddish = false
                mIncreaseLy = null
            }
        }

        MLog.info(TAG, "#pickScoreAnimShow value = %d, mIncreaseLy = %s", value, mIncreaseLy)

        // The layout is cleared on every call so digits never pile up. For value 0 it stays empty
        // and is not shown.
        mIncreaseLy?.let { increaseLy ->
            increaseLy.removeAllViews()
            if (value != 0L) {
                activity?.let { ctx ->
                    val childView = LayoutInflater.from(ctx).inflate(R.layout.layout_new_pk_gift_img, null)
                    childView.findViewById<RecycleImageView>(R.id.riv_new_pk_gift).setImageResource(
                            if (mReddish) R.drawable.new_activities_gift_plus_red else R.drawable.new_activities_gift_plus_blue
                    )
                    increaseLy.addView(childView)
                }

                // Adds one image per decimal character after a leading plus image, so 205 gives
                // plus, 2, 0, 5. Any other character, such as a minus sign, gets the zero image.
                val valueText = value.toString()
                for (index in 0..valueText.lastIndex) {
                    activity?.let { ctx ->
                        val childView = LayoutInflater.from(ctx).inflate(R.layout.layout_new_pk_gift_img, null)
                        val numView = childView.findViewById<RecycleImageView>(R.id.riv_new_pk_gift)
                        val num = valueText[index]
                        MLog.info(TAG, "#pickScoreAnimShow num = %s, childView = %s", num, childView)
                        numView.setImageResource(
                                when (num) {
                                    '0' -> if (mReddish) R.drawable.new_activities_gift_zero_red else R.drawable.new_activities_gift_zero_blue
                                    '1' -> if (mReddish) R.drawable.new_activities_gift_one_red else R.drawable.new_activities_gift_one_blue
                                    '2' -> if (mReddish) R.drawable.new_activities_gift_two_red else R.drawable.new_activities_gift_two_blue
                                    '3' -> if (mReddish) R.drawable.new_activities_gift_three_red else R.drawable.new_activities_gift_three_blue
                                    '4' -> if (mReddish) R.drawable.new_activities_gift_four_red else R.drawable.new_activities_gift_four_blue
                                    '5' -> if (mReddish) R.drawable.new_activities_gift_five_red else R.drawable.new_activities_gift_five_blue
                                    '6' -> if (mReddish) R.drawable.new_activities_gift_six_red else R.drawable.new_activities_gift_six_blue
                                    '7' -> if (mReddish) R.drawable.new_activities_gift_seven_red else R.drawable.new_activities_gift_seven_blue
                                    '8' -> if (mReddish) R.drawable.new_activities_gift_eight_red else R.drawable.new_activities_gift_eight_blue
                                    '9' -> if (mReddish) R.drawable.new_activities_gift_nine_red else R.drawable.new_activities_gift_nine_blue
                                    else -> if (mReddish) R.drawable.new_activities_gift_zero_red else R.drawable.new_activities_gift_zero_blue
                                }
                        )
                        increaseLy.addView(childView)
                    }
                }
                // The burst rises 100 px while scaling from 0.8 through 1.0 to 1.2 over 500 ms,
                // and a timer hides it after 500 ms.
                increaseLy.visibility = View.VISIBLE
                val scaleXAnim = ObjectAnimator.ofFloat(increaseLy, "scaleX", 0.8f, 1.0f, 1.2f)
                val scaleYAnim = ObjectAnimator.ofFloat(increaseLy, "scaleY", 0.8f, 1.0f, 1.2f)
                val upAnimator = ObjectAnimator.ofFloat(increaseLy, "translationY", 100f, 0f)
                scaleXAnim.duration = 500
                scaleYAnim.duration = 500
                scaleXAnim.repeatCount = 1
                scaleYAnim.repeatCount = 1
                upAnimator.duration = 500
                upAnimator.start()
                scaleXAnim.start()
                scaleYAnim.start()
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer<Long> { increaseLy.visibility = View.GONE },
                                RxUtils.errorHandler("NewPkActivitiesGiftComponent")
                        )
            }
        }
        MLog.info(TAG, "#pickScoreAnimShow rightWidth = %f, leftWidth = %f", mRightWidth, mLeftWidth)
        // The slide runs even when value is 0. The slid view fades out and is hidden after 500 ms.
        if (mToScale) {
            mAnimView?.let { animView ->
                animView.visibility = View.VISIBLE
                val leftAnimator = ObjectAnimator.ofFloat(animView, "translationX", 0f, mLeftWidth)
                val leftAlphaAnim = ObjectAnimator.ofFloat(animView, "alpha", 1f, 0f)
                leftAnimator.duration = 500
                leftAlphaAnim.duration = 500
                leftAlphaAnim.start()
                leftAnimator.start()
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer<Long> { animView.visibility = View.GONE },
                                RxUtils.errorHandler("NewPkActivitiesGiftComponent")
                        )
            }
        } else {
            mMoveView?.let { moveView ->
                moveView.visibility = View.VISIBLE
                val rightAnimator = ObjectAnimator.ofFloat(moveView, "translationX", 0f, -mRightWidth)
                val rightAlphaAnim = ObjectAnimator.ofFloat(moveView, "alpha", 1f, 0f)
                rightAlphaAnim.duration = 500
                rightAnimator.duration = 500
                rightAlphaAnim.start()
                rightAnimator.start()
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer<Long> { moveView.visibility = View.GONE },
                                RxUtils.errorHandler("NewPkActivitiesGiftComponent")
                        )
            }
        }
    }

    /**
     * Writes each side's pickValue as text into the count views for the current orientation. A
     * null side keeps its old text, and other modes or an unknown orientation change nothing.
     */
    override fun showAnchorPickUpdate(leftPick: AnchorPickInfo?, rightPick: AnchorPickInfo?, pkMode: Int) {
        when (pkMode) {
            PK_MODE -> {
                isLandscape?.let {
                    if (it) {
                        leftPick?.apply {
                            requireView().findViewById<TextView>(R.id.tv_gift_pk_landscape_left_pick_count)?.text =
                                    this.pickValue.toString()
                        }
                        rightPick?.apply {
                            requireView().findViewById<TextView>(R.id.tv_gift_pk_landscape_right_pick_count)?.text =
                                    this.pickValue.toString()
                        }
                    } else {
                        leftPick?.apply {
                            requireView().findViewById<TextView>(R.id.tv_gift_pk_portrait_left_pick_count)?.text =
                                    this.pickValue.toString()
                        }
                        rightPick?.apply {
                            requireView().findViewById<TextView>(R.id.tv_gift_pk_portrait_right_pick_count)?.text =
                                    this.pickValue.toString()
                        }
                    }
                }

            }
        }
    }

    /**
     * For each non-null side, giftType -1 shows the plain pick icon and hides the gift icon. Any
     * other value hides the pick icon, shows the gift icon, and loads giftIconUrl with Glide when
     * the URL is not empty and checkActivityValid() passes. An empty URL leaves the previous image
     * in place.
     */
    override fun showAnchorPickDiff(leftPick: AnchorPickInfo?, rightPick: AnchorPickInfo?, pkMode: Int) {
        when (pkMode) {
            PK_MODE -> {
                isLandscape?.let {
                    if (it) {
                        leftPick?.let { pick ->
                            if (pick.giftType == -1L) {
                                requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_left_pick_icon)?.visibility =
                                        View.VISIBLE
                                requireView().findViewById<RecycleImageView>(R.id.iv_gift_pk_landscape_left_gift_icon)?.visibility =
                                        View.GONE
                            } else {
                                requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_left_pick_icon)?.visibility =
                                        View.GONE
                                val giftIconUrl = pick.giftIconUrl
                                requireView().findViewById<RecycleImageView>(R.id.iv_gift_pk_landscape_left_gift_icon)?.let { icon ->
                                    icon.visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(giftIconUrl) && checkActivityValid()) {
                                        Glide.with(this).load(giftIconUrl).into(icon)
                                    }
                                }
                            }
                        }
                        rightPick?.let { pick ->
                            if (pick.giftType == -1L) {
                                requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_right_pick_icon)?.visibility =
                                        View.VISIBLE
                                requireView().findViewById<RecycleImageView>(R.id.iv_gift_pk_landscape_right_gift_icon)?.visibility =
                                        View.GONE
                            } else {
                                requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_right_pick_icon)?.visibility =
                                        View.GONE
                                val giftIconUrl = pick.giftIconUrl
                                requireView().findViewById<RecycleImageView>(R.id.iv_gift_pk_landscape_right_gift_icon)?.let { icon ->
                                    icon.visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(giftIconUrl) && checkActivityValid()) {
                                        Glide.with(this).load(giftIconUrl).into(icon)
                                    }
                                }
                            }
                        }
                    } else {
                        leftPick?.let { pick ->
                            if (pick.giftType == -1L) {
                                requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_left_pick_icon)?.visibility =
                                        View.VISIBLE
                                requireView().findViewById<RecycleImageView>(R.id.iv_gift_pk_portrait_left_gift_icon)?.visibility =
                                        View.GONE
                            } else {
                                requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_left_pick_icon)?.visibility =
                                        View.GONE
                                val giftIconUrl = pick.giftIconUrl
                                requireView().findViewById<RecycleImageView>(R.id.iv_gift_pk_portrait_left_gift_icon)?.let { icon ->
                                    icon.visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(giftIconUrl) && checkActivityValid()) {
                                        Glide.with(this).load(giftIconUrl).into(icon)
                                    }
                                }
                            }
                        }
                        rightPick?.let { pick ->
                            if (pick.giftType == -1L) {
                                requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_right_pick_icon)?.visibility =
                                        View.VISIBLE
                                requireView().findViewById<RecycleImageView>(R.id.iv_gift_pk_portrait_right_gift_icon)?.visibility =
                                        View.GONE
                            } else {
                                requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_right_pick_icon)?.visibility =
                                        View.GONE
                                val giftIconUrl = pick.giftIconUrl
                                requireView().findViewById<RecycleImageView>(R.id.iv_gift_pk_portrait_right_gift_icon)?.let { icon ->
                                    icon.visibility = View.VISIBLE
                                    if (!TextUtils.isEmpty(giftIconUrl) && checkActivityValid()) {
                                        Glide.with(this).load(giftIconUrl).into(icon)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun showRankText(logoUrl: String, pkMode: Int) {
        updateLandscapeState()
        // Returns before touching any logo while the keyboard is up; closeSoftKeyboard restores
        // the logo later.
        if (isSoftKeyboardShow) return
        // All front logos are hidden first, so only the one chosen for the current orientation
        // ends up visible.
        hideScoreAnim()
        MLog.info(TAG, "#showLogo logoUrl = %s, isLandscape = %s, pkMode = %d", logoUrl, isLandscape, pkMode)
        when (pkMode) {
            PK_MODE -> {
                isLandscape?.let {
                    if (it) {
                        logoFlipView = requireView().findViewById<RecycleImageView>(R.id.iv_pk_gift_flip_logo_landscape)
                        logoView = requireView().findViewById(R.id.iv_pk_gift_logo_landscape)
                    } else {
                        logoFlipView = requireView().findViewById<RecycleImageView>(R.id.iv_pk_gift_flip_logo_portrait)
                        logoView = requireView().findViewById(R.id.iv_pk_gift_logo_portrait)
                    }
                    logoView?.visibility = View.VISIBLE
                    isLogoShow = true
                }
            }
        }
        // For other modes logoView keeps the view chosen last time, and that view still receives
        // the new URL.
        logoView?.let {
            if (checkActivityValid()) {
                Glide.with(this).load(logoUrl).into(it)
            }
        }
    }

    override fun showAnchorPickChange(leftPick: AnchorPickInfo?, rightPick: AnchorPickInfo?, pkMode: Int) {
        when (pkMode) {
            PK_MODE -> {
                var leftUrl: String? = null
                var rightUrl: String? = null
                var leftRank = 0
                var rightRank = 0
                var leftValue = 0L
                var rightValue = 0L
                // A null side counts as value 0, rank 0 and no URL, so two null sides give a draw.
                leftPick?.let {
                    leftUrl = it.rankUrl
                    leftValue = it.pickValue
                    leftRank = it.rank
                }
                rightPick?.let {
                    rightUrl = it.rankUrl
                    rightValue = it.pickValue
                    rightRank = it.rank
                }

                // The views for the current orientation are stored so hideGiftPanel can stop them
                // later.
                isLandscape?.let {
                    if (it) {
                        svgaLeft = requireView().findViewById(R.id.svga_pk_gift_landscape_left)
                        svgaRight = requireView().findViewById(R.id.svga_pk_gift_landscape_right)
                        svgaDogfall = requireView().findViewById(R.id.svga_pk_gift_landscape_dogfall)
                    } else {
                        svgaLeft = requireView().findViewById(R.id.svga_pk_gift_portrait_left)
                        svgaRight = requireView().findViewById(R.id.svga_pk_gift_portrait_right)
                        svgaDogfall = requireView().findViewById(R.id.svga_pk_gift_portrait_dogfall)
                    }
                }
                when {
                    // The higher value wins. For example, 300 against 120 plays the win clip on
                    // the left and the loss clip on the right. The win clip with contribution is
                    // used when the winner has a non-empty rankUrl. Equal values play only the
                    // draw clip, on the draw view.
                    leftValue > rightValue -> {
                        if (TextUtils.isEmpty(leftUrl)) {
                            playSvgaAnimation("1V1胜利.svga", leftUrl, svgaLeft, leftRank)
                        } else {
                            playSvgaAnimation("1V1胜利带贡献.svga", leftUrl, svgaLeft, leftRank)
                        }
                        playSvgaAnimation("1V1失败.svga", rightUrl, svgaRight, rightRank)
                    }
                    leftValue < rightValue -> {
                        playSvgaAnimation("1V1失败.svga", leftUrl, svgaLeft, leftRank)
                        if (TextUtils.isEmpty(rightUrl)) {
                            playSvgaAnimation("1V1胜利.svga", rightUrl, svgaRight, rightRank)
                        } else {
                            playSvgaAnimation("1V1胜利带贡献.svga", rightUrl, svgaRight, rightRank)
                        }
                    }
                    else -> {
                        playSvgaAnimation("1V1平局.svga", leftUrl, svgaDogfall, leftRank)
                    }
                }

            }
        }
        // Starts even for other modes, so any clip still showing is stopped after showTime
        // seconds.
        startAutoHideTimer()

    }

    /**
     * 播放SVGA动画
     */
    private fun playSvgaAnimation(name: String, rankUrl: String?, svgaImageView: SVGAImageView?, rank: Int) {

        // Returns silently for a null view, and logs and returns when the clip is not in
        // SvgaUtil's cache, so a missing asset shows nothing.
        svgaImageView ?: return
        if (!SvgaUtil.isSvgaCached(name)) {
            MLog.info(TAG, "$name not exist or has not load ok")
            return
        }

        val svgaFile: File = SvgaUtil.getSvgaFile(name)
        // The view is made visible before parsing. If parsing fails it stays visible without a new
        // clip until hideGiftPanel hides it.
        svgaImageView.visibility = View.VISIBLE

        activity?.run {
            val svgaParser = SVGAParser(this)
            try {
                val inputSteam = FileInputStream(svgaFile)
                // On completion the parsed entity is set on the view and played. Exceptions, such
                // as the file failing to open, are logged and dropped.
                SvgaUntifyPlayerEntry.playLocalFileSvga(svgaParser, inputSteam, svgaFile.absolutePath,
                        object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                svgaImageView.setVideoItem(videoItem)
                                svgaImageView.startAnimation()
                            }

                            override fun onError() {
                            }
                        }, true)
            } catch (e: Exception) {
                MLog.info(TAG, "#playSvgaAnimation e = $e")
            }
        }
    }

    override fun showCountdown(countdown: Long) {
        tipsInterval = countdown
    }

    /**
     * 更新拉票剩余时间
     */
    override fun updateTime(remainingTime: Long) {
        pkRemainTime = remainingTime
    }

    override fun showTitle(string: String, show: Boolean) {
        updateLandscapeState()
        MLog.info(TAG, "#readyingShow isLandscape = %s, isShow = %s", isLandscape, show)
        // Shows the text only in the view for the current orientation and hides the other one.
        // With show false both are hidden, and nothing changes when the orientation is unknown.
        isLandscape?.let {
            if (show) {
                if (it) {
                    requireView().findViewById<TextView>(R.id.tv_common_gift_landscape)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_common_gift_portrait)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_common_gift_landscape)?.text = string
                } else {
                    requireView().findViewById<TextView>(R.id.tv_common_gift_landscape)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_common_gift_portrait)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_common_gift_portrait)?.text = string
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_common_gift_landscape)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_common_gift_portrait)?.visibility = View.GONE
            }
        }
    }

    override fun showPickResult(anchorOne: PickInfoRsp?, anchorTwo: ActPickNotice?) {
        var mPickSpecialW = 0
        // Runs in a later message posted through handler, and nothing happens if handler is null.
        handler?.post {
            val rspPkMode = anchorOne?.pkMode ?: 0
            // The notice's pkMode takes precedence when a notice is given; otherwise the
            // response's pkMode is used, defaulting to 0. Only PK_MODE redraws the bar.
            if ((anchorTwo?.pkMode ?: rspPkMode) == PK_MODE) {
                isLandscape?.let {
                    mPickSpecialW = if (it) {
                        if (requireView().findViewById<RelativeLayout>(R.id.rly_gift_pk_landscape_container) != null) {
                            requireView().findViewById<RelativeLayout>(R.id.rly_gift_pk_landscape_container).measuredWidth
                        } else {
                            0
                        }
                    } else {
                        if (requireView().findViewById<RelativeLayout>(R.id.rly_gift_pk_portrait_container) != null) {
                            requireView().findViewById<RelativeLayout>(R.id.rly_gift_pk_portrait_container).measuredWidth
                        } else {
                            0
                        }
                    }
                }
                // 80 dp is taken off the container width only if the width is larger. For example,
                // 500 px at density 2.0 becomes 340 px, while 120 px stays 120.
                activity?.let {
                    val margin = DensityUtil.dip2px(it, 80f)
                    if (mPickSpecialW > margin) {
                        mPickSpecialW -= margin
                    }
                }
                var mLeftPick = 0L
                var mRightPick = 0L
                // Side values and uids come from the notice when one is present, otherwise from
                // the response. updateSpeakerInfo matches speakers against the uids stored here.
                if (anchorTwo == null) {
                    anchorOne?.leftAnchor?.let {
                        mLeftPick = it.pickValue
                        leftAnchorUid = it.uid
                    }
                    anchorOne?.rightAnchor?.let {
                        mRightPick = it.pickValue
                        rightAnchorUid = it.uid
                    }
                } else {
                    anchorTwo.leftAnchor?.let {
                        mLeftPick = it.pickValue
                        leftAnchorUid = it.uid
                    }
                    anchorTwo.rightAnchor?.let {
                        mRightPick = it.pickValue
                        rightAnchorUid = it.uid
                    }
                }
                // The width splits by vote share: 30 against 70 over 340 px gives 102 and 238.
                // With no votes it splits evenly into 170 and 170, which avoids division by zero.
                // The right part takes the integer rounding remainder.
                val divisor = mLeftPick + mRightPick
                val mLeftW = if (divisor == 0L) mPickSpecialW / 2L else mLeftPick * mPickSpecialW / divisor
                val mRightW = mPickSpecialW - mLeftW

                MLog.info(TAG, "#progressBgShow pk leftWidth = %d, rightWidth = %d, containerWidth = %d", mLeftW, mRightW,
                        mPickSpecialW)
                isLandscape?.let {
                    if (it) {
                        setViewWidth(mLeftW.toInt(), requireView().findViewById<View>(R.id.vw_gift_pk_landscape_left_bg))
                        setViewWidth(mRightW.toInt(), requireView().findViewById<View>(R.id.vw_gift_pk_landscape_right_bg))
                    } else {
                        setViewWidth(mLeftW.toInt(), requireView().findViewById<View>(R.id.vw_gift_pk_portrait_left_bg))
                        setViewWidth(mRightW.toInt(), requireView().findViewById<View>(R.id.vw_gift_pk_portrait_right_bg))
                    }
                }
            }
        }
    }

    override fun showScore(leftTime: String, pkMode: Int) {
        when (pkMode) {
            PK_MODE -> {
                // Puts the text into the countdown view for the current orientation. Other modes
                // and an unknown orientation do nothing.
                isLandscape?.let {
                    if (it) {
                        requireView().findViewById<TextView>(R.id.tv_gift_pk_landscape_count_down)?.text = leftTime
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_gift_pk_portrait_count_down)?.text = leftTime
                    }
                }

            }
        }
    }

    private fun updateSpeakerInfo(event: AudioSpeakerInfoEventArgs?) {
        // Acts only when the presenter's pickType is PK_MODE. A silent speaker shows that side's
        // normal pick button, hides the high one in both orientations, and clears the side's flag;
        // any other state does the reverse. uid is matched against the uids from showPickResult,
        // left first, so a uid equal to both updates only the left, and unknown uids change
        // nothing.
        if (presenter.pickType == PK_MODE && event != null) {
            val uid = event.uid
            val state = event.state
            MLog.info(TAG, "#speakerInfoShow uid = %d, state = %d, mLeftAnchorUid = %d, mRightAnchorUid = %d",
                    uid, state, leftAnchorUid, rightAnchorUid)
            if (state == AudioSpeakerInfoEventArgs.stateSilent) {
                when (uid) {
                    leftAnchorUid -> {
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_left_pick_btn)?.visibility =
                                View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_left_pick_high_btn)?.visibility =
                                View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_left_pick_btn)?.visibility =
                                View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_left_pick_high_btn)?.visibility =
                                View.GONE
                        leftPickNormal = false
                    }
                    rightAnchorUid -> {
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_right_pick_btn)?.visibility =
                                View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_right_pick_high_btn)?.visibility =
                                View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_right_pick_btn)?.visibility =
                                View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_right_pick_high_btn)?.visibility =
                                View.GONE
                        rightPickNormal = false
                    }
                }
            } else {
                when (uid) {
                    leftAnchorUid -> {
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_left_pick_btn)?.visibility =
                                View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_left_pick_high_btn)?.visibility =
                                View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_left_pick_btn)?.visibility =
                                View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_left_pick_high_btn)?.visibility =
                                View.VISIBLE
                        leftPickNormal = true
                    }
                    rightAnchorUid -> {
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_right_pick_btn)?.visibility =
                                View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_portrait_right_pick_high_btn)?.visibility =
                                View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_right_pick_btn)?.visibility =
                                View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_gift_pk_landscape_right_pick_high_btn)?.visibility =
                                View.VISIBLE
                        rightPickNormal = true
                    }
                }
            }
        }
    }

    private fun setViewTopMargin(topPadding: Int, view: View?) {
        MLog.info(TAG, "#adjustViewByPaddingBottom paddingBottom = %d, view = %s", topPadding, view)
        view?.let {
            // The cast throws unless the params are MarginLayoutParams. Reassigning layoutParams
            // makes the view request a new layout.
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topPadding
            it.layoutParams = params
        }
    }

    private fun setViewPaddingBottom(paddingBottom: Int, view: View?) {
        MLog.info(TAG, "#adjustViewByPaddingBottom paddingBottom = %d, view = %s", paddingBottom, view)
        view?.let {
            val params = it.layoutParams
            // Replaces all padding, so left, top and right become 0 along with the new bottom.
            it.setPadding(0, 0, 0, paddingBottom)
            it.layoutParams = params
        }
    }

    private fun updatePkBarByInfo(info: VideoSizeInfo?) {
        MLog.info(TAG, "#updatePkbarByInfo info = %s", info)
        info ?: return
        // Without exactly one video of known size, the portrait containers get 8 dp of bottom
        // padding, and the pk container also gets a 60 dp top margin.
        if (info.videoCount != 1 || info.width == 0 || info.height == 0) {
            activity?.let {
                val portraitPadding = DensityUtil.dip2px(it, 8.0F)
                setViewTopMargin(DensityUtil.dip2px(it, 60.0F), requireView().findViewById<SquareRelativeLayout>(R.id.sly_gift_pk_portrait_container))
                setViewPaddingBottom(portraitPadding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_gift_pk_portrait_container))
                setViewPaddingBottom(portraitPadding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_gift_draft_portrait_container))
                setViewPaddingBottom(portraitPadding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_common_gift_portrait))
            }
        } else {
            // The height-over-width ratio picks the nearer of 3:4 and 9:16. A 640x480 video gives
            // 0.75 and 8 dp of padding, while 1280x720 gives 0.5625 and 43 dp. At equal distance,
            // around 0.656, 43 dp is used.
            val videoRatio = info.height.toFloat() / info.width.toFloat()
            val threeToFour = 3.0f / 4
            val nineToSixteen = 9.0f / 16
            MLog.info(TAG, "#updatePkbarByInfo videoRatio = %f, threeToFour = %f, nineToSixteen = %f", videoRatio, threeToFour, nineToSixteen)
            activity?.let {
                val partraitPadding = if (abs(videoRatio - threeToFour) < abs(videoRatio - nineToSixteen)) {
                    DensityUtil.dip2px(it, 8.0F)
                } else {
                    DensityUtil.dip2px(it, 43.0F)
                }
                setViewTopMargin(DensityUtil.dip2px(it, 60.0F), requireView().findViewById<SquareRelativeLayout>(R.id.sly_gift_pk_portrait_container))
                setViewPaddingBottom(partraitPadding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_gift_pk_portrait_container))
                setViewPaddingBottom(partraitPadding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_gift_draft_portrait_container))
                setViewPaddingBottom(partraitPadding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_common_gift_portrait))
            }
        }
    }

    private fun setViewWidth(viewWidth: Int, view: View?) {
        MLog.info(TAG, "#showViewByWidth width = %d, view = %s", viewWidth, view)
        // Sets an exact pixel width and skips a null view. The view must already have layout
        // params.
        view?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = viewWidth
            it.layoutParams = layoutParams
        }

    }

    fun onChatEmotionComponentDismiss(args: IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
        MLog.info(TAG, "#onChatEmotionComponentDismiss")
        // Runs when the chat emotion panel closes. closeSoftKeyboard also clears this flag, then
        // restores the logo and the title.
        isSoftKeyboardShow = false
        closeSoftKeyboard()
    }

    fun onShowChatInputBroadcast(args: IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
        MLog.info(TAG, "#onShowChatInputBroadcast")
        // Runs when chat input is shown. onSoftKeyboardOpen sets the same flag and hides the logo,
        // roots and title.
        isSoftKeyboardShow = true
        onSoftKeyboardOpen()
    }

    override fun getHostActivity(): Activity? {
        return activity
    }

    //事件通知
    override fun onPkData(notice: Any) {
        // The notice is held until hideAll passes it to presenter.attachView, while the toolbar
        // bounds are reserved right away.
        pendingStartNotice = notice
        MLog.info(TAG, "onPkStart")
        setBottomToolBarMargin(true)
    }

    //事件通知
    override fun onPkEvent(notice: Any) {
        // Held until hideAll passes it to presenter.detachView. A newer notice replaces one that
        // has not been passed yet.
        pendingStopNotice = notice
    }

    //事件通知
    override fun onPkState(notice: Any) {
        // Handed straight to the presenter, after which the toolbar bounds are cleared and the
        // toolbar height is set to 0.
        presenter?.handleEvent(notice)
        MLog.info(TAG, "onPkStop")
        setBottomToolBarMargin(false)
        CoreFactory.getCore(IBottomToolBarCore::class.java).setToolBarHeight(0)
    }

    override fun getPkComponent(): Component<*, *> {
        return this
    }

    override fun getComponent(): NewPkActivitiesGiftComponent {
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created on the first bind only, then binds this instance on every call;
        // onEventUnBind undoes it.
        if (mEventBinder == null) {
            mEventBinder = NewPkActivitiesGiftComponentEventBinder()
        }
        mEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

}
