/*
 * Renders the overlay for a one-to-one pick contest between two anchors in a live room. It draws
 * the score bar, the pick buttons and counters, the countdown and waiting texts, the activity logo
 * and the win, lose or draw animations. Landscape and portrait twins of every widget live in one
 * inflated layout, and each callback picks the twin from the cached isLandscape flag, so
 * updateOrientationFlag must run before that flag is read. Shared flags decide which later calls
 * do anything: isPkBarShow, isSoftKeyboardShown, isLogoShown, the per-side pick-enabled flags and
 * isPickFinished. onViewCreated initialises the presenter, then registers the speaker-state,
 * video-size and logo click listeners; RxJava timers are bound to DETACH or kept in disposables
 * cleared by hideLoading, reset, showEnd and onDestroy.
 */
package com.yy.mobile.ui.pk

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity.PickRsp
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

/**
 * The presenter type comes from this annotation, and the body reaches it through presenter. Most
 * methods assert that presenter is non-null with !!, so they must not run before it is bound.
 */
@DelegateBind(presenter = NewPkActivitiesPresent::class)
class NewPkActivitiesComponent : Component<NewPkActivitiesPresent, NewPkActivitiesMvpView>(), NewPkActivitiesMvpView, IActPkView {

    /**
     * Hands the fragment's own manager to IActPkView callers. It is null while the fragment is not
     * attached.
     */
    override val fragmentManager3: FragmentManager?
        get() = fragmentManager

    /**
     * Holds the exact listener instance added in onViewCreated, because onDestroy must pass that
     * same object to removeVideoSizeChangeListener.
     */
    var videoSizeListener: VideoSizeChangeListener? = null
    private var mUpdateTime: Long = 0L
    private var lastNoticeTime: Long = 200L
    /**
     * Number of seconds the result animations stay up before startDynamicCountdown hides them. It
     * starts at 3, and setShowTime changes it only when given a non-zero value.
     */
    private var mShowTime: Int = 3
    /**
     * The three result animation views are assigned in showAnchorPick for the current orientation.
     * They stay null until the first mode-1 result arrives, and hideLoading stops and hides
     * whichever are set.
     */
    private var leftSvgaView: SVGAImageView? = null
    private var rightSvgaView: SVGAImageView? = null
    private var dogfallSvgaView: SVGAImageView? = null
    /**
     * The pending "hide result animation" timer. It is replaced on every startDynamicCountdown
     * call, so only the latest schedule can fire.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * The timer that flips the logo back after showNoData. It is not lifecycle-bound, so showEnd,
     * onDestroy and each new flip dispose it explicitly.
     */
    private var logoFlipDisposable: Disposable? = null
    /**
     * The toast from the device-check branch of showAnchorName. It is kept so that the next
     * message and onPause can cancel it.
     */
    private var currentToast: Toast? = null
    /**
     * Objects stored by onPkData (start) and onPkEvent (stop). hideAll forwards each one to the
     * presenter and then nulls it, so each object is delivered at most once.
     */
    private var pendingStartNotice: Any? = null
    private var pendingStopNotice: Any? = null
    /**
     * Set by dismissDialog and cleared by showError. showRank reveals nothing while it is false,
     * and both keyboard handlers touch the contest roots only while it is true.
     */
    private var isPkBarShow = false
    /**
     * The text view the rank loop writes into. Every write is null-checked, and reset sets the
     * field back to null.
     */
    private var countdownView: TextView? = null
    /**
     * Alternates on each animated flip of the rank loop: true means the next swap writes the rank,
     * false means it writes the vote-gap text.
     */
    private var isRankShown = true
    /**
     * The vote gap shown on alternate flips. While it is 0 that flip leaves the previous text in
     * place.
     */
    private var catchPickValue: Long = 0L
    /**
     * With rank 1 the loop only rewrites the rank text; any other value runs the flip-and-swap
     * animation.
     */
    private var rank: Int = 0
    private var rankLoopDisposable: Disposable? = null
    /**
     * Keeps startCountdownLoop to a single running interval. reset clears this flag together with
     * rankLoopDisposable so a later round can start the loop again.
     */
    private var isCountdownStarted = false
    /**
     * True after showTip handles a mode-1 logo and false after hideAnimation. onKeyboardHidden and
     * showEnd consult it to decide whether the logo may be visible again.
     */
    private var isLogoShown = false
    /**
     * While true, showTip and showRank return early, so nothing is drawn over the chat input.
     */
    private var isSoftKeyboardShown = false
    /**
     * The logo view and its flip partner for the orientation last chosen by showTip. showNoData
     * and showEnd animate and restore these two exact views.
     */
    private var logoImageView: RecycleImageView? = null
    private var logoFlipImageView: RecycleImageView? = null
    /**
     * Per-side enabled flags: false after that anchor's speaker state is reported silent. When
     * false, reset and showPickResult show the plain pick button instead of the highlighted one.
     * release sets both back to true.
     */
    private var isLeftPickEnabled = true
    private var isRightPickEnabled = true
    /**
     * Anchor uids taken from the most recent pick info or notice. They stay 0 until the first
     * showPickInfo, and updateSpeakerState matches speaker events against them.
     */
    private var leftAnchorUid: Long = 0L
    private var rightAnchorUid: Long = 0L
    /**
     * Set by showStage(1) once picks are used up, which stops updateSpeakerState from swapping
     * buttons. Cleared by reset.
     */
    private var isPickFinished = false
    /**
     * When true, onKeyboardHidden returns right after logging and leaves the logo and the contest
     * roots hidden.
     */
    private var isLeaveCurrentChannel = false
    /**
     * A three-valued orientation: true for landscape, false for portrait, null when no activity is
     * attached. Orientation-dependent callbacks skip their view work while it is null.
     */
    private var isLandscape: Boolean? = false
    /**
     * Created on the first onEventBind and reused for every later bind and unbind.
     */
    private var mEventBinder: EventBinder<NewPkActivitiesComponent>? = null


    /**
     * Reserves 30dp at the bottom of the toolbar bounds when padded, and passes null to clear the
     * bounds otherwise. Callers turn it on when the component's view is created, on pick data and
     * on dismissDialog, and off on showError and onPkState.
     */
    private fun updateToolBarPadding(padded: Boolean)
    {
        // The core lookup may return null, in which case nothing is changed.
        val toolBarCore: IBottomToolBarCore? = CoreFactory.getCore(IBottomToolBarCore::class.java)
        if (toolBarCore != null) {
            val rect: Rect? = if (padded)
            {
                // 30dp
                val resources: Resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
                // The dp-to-pixel conversion truncates. At density 3.0 the padding is 90px; at
                // 2.75 it is 82.5, stored as 82. The system resources are used only when the app
                // context is not available.
                val paddingPx: Int = (30f * resources.displayMetrics.density).toInt()
                Rect(0, 0, 0, paddingPx)
            }
            else null

            toolBarCore.setToolBarBounds(rect)
        }
    }

    /**
     * 软键盘收起后所做的事情
     */
    private fun onKeyboardHidden() {
        // Undoes onKeyboardShown. If isLeaveCurrentChannel is set, it stops after clearing the
        // keyboard flag and restores nothing.
        isSoftKeyboardShown = false
        MLog.infoTagged(TAG, "#close soft keyboard isLogoShow = %s, isLeaveCurrentChannel = %s", isLogoShown, isLeaveCurrentChannel)
        if (isLeaveCurrentChannel) {
            return
        }
        // The logo comes back only if a mode-1 logo was showing before the keyboard hid it.
        if (isLogoShown) {
            if (logoImageView != null) {
                logoImageView!!.visibility = View.VISIBLE
            }
        }
        // The contest roots are restored only while the bar is marked shown. That mirrors the hide
        // step in onKeyboardShown, so a bar closed by showError stays closed.
        if (isPkBarShow) {
            val oneToOneRoot: FrameLayout? = requireView().findViewById(R.id.fly_one_to_one_root)
            if (oneToOneRoot != null) {
                oneToOneRoot.visibility = View.VISIBLE
            }
            val draftRoot: FrameLayout? = requireView().findViewById(R.id.fly_draft_root)
            if (draftRoot != null) {
                draftRoot.visibility = View.VISIBLE
            }
        }
        // Restores the waiting text according to the presenter's running state; onKeyboardShown
        // passed false here to hide both texts.
        showMessage(presenter!!.waitingToast, presenter!!.isPickRunning)
    }

    /**
     * 启动排名切换逻辑
     */
    private fun startCountdownLoop() {
        // The guard ensures only one interval runs. Repeated calls do nothing until reset clears
        // isCountdownStarted.
        if (!isCountdownStarted) {
            isCountdownStarted = true
            RxUtils.dispose(this.rankLoopDisposable)
            // Runs every 3s on the main thread until DETACH. Each tick slides the text up 25px and
            // fades it out over 500ms. After 500ms it swaps the text and slides it back down from
            // +25px, so the content changes while the view is invisible.
            rankLoopDisposable = Flowable.interval(3000, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> { t: Long? ->
                        if (rank == 1) {
                            if (countdownView != null) {
                                countdownView!!.setText(formatRankText(rank))
                            }
                        } else {
                            if (countdownView != null) {
                                val flipUp: ObjectAnimator = ObjectAnimator.ofFloat(countdownView!!, "translationY", 0f, -25f)
                                val alpha: ObjectAnimator = ObjectAnimator.ofFloat(countdownView!!, "alpha", 1f, 0f)
                                flipUp.setDuration(500)
                                alpha.setDuration(500)
                                flipUp.start()
                                alpha.start()
                            }
                            // This 500ms delay matches the fade-out length, so the swap lands
                            // exactly when the alpha reaches 0.
                            Flowable.timer(500, TimeUnit.MILLISECONDS)
                                    .compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Consumer<Long> { t: Long? ->
                                        if (isRankShown) {
                                            isRankShown = false
                                            if (countdownView != null) {
                                                countdownView!!.setText(formatRankText(rank))
                                            }
                                        } else {
                                            isRankShown = true
                                            // A gap of 0 skips the write, but isRankShown still
                                            // flips, so the old text reappears for that cycle.
                                            if (catchPickValue != 0L && countdownView != null) {
                                                countdownView!!.setText(formatCatchPicksText(catchPickValue))
                                            }
                                        }
                                        if (countdownView != null) {
                                            val alpha: ObjectAnimator = ObjectAnimator.ofFloat(countdownView!!, "alpha", 0f, 1f)
                                            val flipDown: ObjectAnimator = ObjectAnimator.ofFloat(countdownView!!, "translationY", 25f, 0f)
                                            flipDown.setDuration(500)
                                            // The alpha snaps back in 1ms while the slide-down
                                            // takes 500ms, so the new text is visible during the
                                            // whole slide.
                                            alpha.setDuration(1)
                                            flipDown.start()
                                            alpha.start()
                                        }
                                    }, RxUtils.errorConsumer(TAG))
                        }
                    }, RxUtils.errorConsumer(TAG))
        }
    }

    /**
     * 结果动画展示mShowTime秒后停止
     */
    private fun startDynamicCountdown() {
        // Called after every result callback, including ones with a mode other than 1, where no
        // animation was started.
        MLog.infoTagged(TAG, "#dynamicPlayCountdown mShowTime = %d", mShowTime)
        // The earlier timer is disposed so a second result restarts the full window instead of
        // being cut short by the first one.
        RxUtils.dispose(countdownDisposable)
        // With mShowTime = 3, hideLoading runs 3s later unless the fragment detaches first.
        countdownDisposable = Flowable.timer(mShowTime.toLong(), TimeUnit.SECONDS)
                .compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> { t: Long? ->
                    MLog.info(TAG, "#dynamicPlayCountdown Over")
                    hideLoading()
                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * Listens for audio speaker events on the shared bus until DETACH. Delivery is moved to the
     * main thread because updateSpeakerState changes view visibility.
     */
    private fun subscribeSpeakerInfo() {
        LiveRxBus.getRxBus()
                .register(AudioSpeakerInfoEventArgs::class.java)
                .compose(this.bindUntilEvent<AudioSpeakerInfoEventArgs>(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { busEventArgs -> updateSpeakerState(busEventArgs) }
    }

    /**
     * Hides the logo and both contest roots while the chat input is open. The keyboard flag set
     * here makes showTip and showRank return early until onKeyboardHidden clears it.
     */
    private fun onKeyboardShown() {
        MLog.infoTagged(TAG, "#open soft keyboard isLogoShow = %s", isLogoShown)
        isSoftKeyboardShown = true
        if (isLogoShown) {
            if (logoImageView != null) {
                logoImageView!!.visibility = View.GONE
            }
        }
        if (isPkBarShow) {
            val oneToOneRoot: FrameLayout? = requireView().findViewById(R.id.fly_one_to_one_root)
            if (oneToOneRoot != null) {
                oneToOneRoot.visibility = View.GONE
            }
            val draftRoot: FrameLayout? = requireView().findViewById(R.id.fly_draft_root)
            if (draftRoot != null) {
                draftRoot.visibility = View.GONE
            }
        }
        // Passing false makes showMessage hide both the landscape and the portrait waiting text.
        showMessage(presenter!!.waitingToast, false)
    }

    /**
     * Wires all twelve pick images: three variants (highlighted, plain and off) per side per
     * orientation. Whichever variant is visible, a tap requests a pick for that side, with true
     * meaning left. The layout mode constant is passed along. Because setOnClickListener replaces
     * the old listener, calling this again from showRank never stacks handlers.
     */
    private fun bindPickButtons() {
        val plHigh: ImageView? = requireView().findViewById(R.id.iv_pk_landscape_left_pick_high_btn)
        if (plHigh != null) {
            plHigh.setOnClickListener { v: View? -> presenter!!.requestPick(true, landscapeMode) }
        }
        val plBtn: ImageView? = requireView().findViewById(R.id.iv_pk_landscape_left_pick_btn)
        if (plBtn != null) {
            plBtn.setOnClickListener { v: View? -> presenter!!.requestPick(true, landscapeMode) }
        }
        val plOff: ImageView? = requireView().findViewById(R.id.iv_pk_landscape_left_pick_off)
        if (plOff != null) {
            plOff.setOnClickListener { v: View? -> presenter!!.requestPick(true, landscapeMode) }
        }
        val prHigh: ImageView? = requireView().findViewById(R.id.iv_pk_landscape_right_pick_high_btn)
        if (prHigh != null) {
            prHigh.setOnClickListener { v: View? -> presenter!!.requestPick(false, landscapeMode) }
        }
        val prBtn: ImageView? = requireView().findViewById(R.id.iv_pk_landscape_right_pick_btn)
        if (prBtn != null) {
            prBtn.setOnClickListener { v: View? -> presenter!!.requestPick(false, landscapeMode) }
        }
        val prOff: ImageView? = requireView().findViewById(R.id.iv_pk_landscape_right_pick_off)
        if (prOff != null) {
            prOff.setOnClickListener { v: View? -> presenter!!.requestPick(false, landscapeMode) }
        }
        val ppLHigh: ImageView? = requireView().findViewById(R.id.iv_pk_portrait_left_pick_high_btn)
        if (ppLHigh != null) {
            ppLHigh.setOnClickListener { v: View? -> presenter!!.requestPick(true, portraitMode) }
        }
        val ppLBtn: ImageView? = requireView().findViewById(R.id.iv_pk_portrait_left_pick_btn)
        if (ppLBtn != null) {
            ppLBtn.setOnClickListener { v: View? -> presenter!!.requestPick(true, portraitMode) }
        }
        val ppLOff: ImageView? = requireView().findViewById(R.id.iv_pk_portrait_left_pick_off)
        if (ppLOff != null) {
            ppLOff.setOnClickListener { v: View? -> presenter!!.requestPick(true, portraitMode) }
        }
        val ppRHigh: ImageView? = requireView().findViewById(R.id.iv_pk_portrait_right_pick_high_btn)
        if (ppRHigh != null) {
            ppRHigh.setOnClickListener { v: View? -> presenter!!.requestPick(false, portraitMode) }
        }
        val ppRBtn: ImageView? = requireView().findViewById(R.id.iv_pk_portrait_right_pick_btn)
        if (ppRBtn != null) {
            ppRBtn.setOnClickListener { v: View? -> presenter!!.requestPick(false, portraitMode) }
        }
        val ppROff: ImageView? = requireView().findViewById(R.id.iv_pk_portrait_right_pick_off)
        if (ppROff != null) {
            ppROff.setOnClickListener { v: View? -> presenter!!.requestPick(false, portraitMode) }
        }
    }

    /**
     * Recomputed from the live configuration rather than from a callback argument. It becomes null
     * once the activity is gone, which disables the orientation-dependent callbacks.
     */
    private fun updateOrientationFlag() {
        val act: FragmentActivity? = getActivity()
        if (act != null) {
            val configuration: Configuration = act.getResources().getConfiguration()
            isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        } else {
            isLandscape = null
        }
    }

    /**
     * The short screen side is read now and applied in a posted runnable, after the current layout
     * pass. All four containers get that width, for example 1080px on a 1080×2340 screen. If there
     * is no handler, nothing is applied.
     */
    private fun postViewWidths() {
        val screenShortSide: Int = ScreenUtil.getInstance().shortSide
        if (handler != null) {
            handler!!.post {
                setViewWidth(screenShortSide, requireView().findViewById<RelativeLayout>(R.id.rly_pk_landscape_container))
                setViewWidth(screenShortSide, requireView().findViewById<RelativeLayout>(R.id.rly_pk_landscape_increase))
                setViewWidth(screenShortSide, requireView().findViewById<RelativeLayout>(R.id.rly_draft_landscape_container))
                setViewWidth(screenShortSide, requireView().findViewById<RelativeLayout>(R.id.rly_portrait_landscape_increase))
            }
        }
    }

    /**
     * All eight logo views, plain and flip, for both the contest and draft layouts in both
     * orientations, open the stage ranking. These lookups are not null-checked, so every id must
     * exist in the inflated layout.
     */
    private fun bindActivityIcons() {
        val rsimg1 = requireView().findViewById<RecycleImageView>(R.id.iv_draft_landscape_activities_icon)
        rsimg1.setOnClickListener { v: View? -> presenter!!.showStageRanking() }
        val rsimg2 = requireView().findViewById<RecycleImageView>(R.id.iv_draft_portrait_activities_icon)
        rsimg2.setOnClickListener { v: View? -> presenter!!.showStageRanking() }
        val rsimg3 = requireView().findViewById<RecycleImageView>(R.id.iv_pk_landscape_activities_icon)
        rsimg3.setOnClickListener { v: View? -> presenter!!.showStageRanking() }
        val rsimg4 = requireView().findViewById<RecycleImageView>(R.id.iv_pk_portrait_activities_icon)
        rsimg4.setOnClickListener { v: View? -> presenter!!.showStageRanking() }
        val rsimg5 = requireView().findViewById<RecycleImageView>(R.id.iv_draft_landscape_activities_flip_icon)
        rsimg5.setOnClickListener { v: View? -> presenter!!.showStageRanking() }
        val rsimg6 = requireView().findViewById<RecycleImageView>(R.id.iv_draft_portrait_activities_flip_icon)
        rsimg6.setOnClickListener { v: View? -> presenter!!.showStageRanking() }
        val rsimg7 = requireView().findViewById<RecycleImageView>(R.id.iv_pk_landscape_activities_flip_icon)
        rsimg7.setOnClickListener { v: View? -> presenter!!.showStageRanking() }
        val rsimg8 = requireView().findViewById<RecycleImageView>(R.id.iv_pk_portrait_activities_flip_icon)
        rsimg8.setOnClickListener { v: View? -> presenter!!.showStageRanking() }
    }

    /**
     * Delivers the notices stored by onPkData and onPkEvent: the start notice goes to
     * presenter.attachView and the stop notice to presenter.detachView. Each field is cleared
     * after delivery, so calling this again with nothing new pending does nothing.
     */
    override fun hideAll() {
        val startNotice = pendingStartNotice
        if (startNotice != null) {
            presenter?.attachView(startNotice)
            pendingStartNotice = null
        }
        val stopNotice = pendingStopNotice
        if (stopNotice != null) {
            presenter?.detachView(stopNotice)
            pendingStopNotice = null
        }
    }

    /**
     * 停止结果动画
     */
    override fun hideLoading() {
        // Besides stopping and hiding whichever SVGA views were assigned, this disposes the
        // countdown. An early call therefore prevents a second, redundant hide from firing later.
        if (leftSvgaView != null) {
            leftSvgaView!!.stopAnimation()
            leftSvgaView!!.visibility = View.GONE
        }
        if (rightSvgaView != null) {
            rightSvgaView!!.stopAnimation()
            rightSvgaView!!.visibility = View.GONE
        }
        if (dogfallSvgaView != null) {
            dogfallSvgaView!!.stopAnimation()
            dogfallSvgaView!!.visibility = View.GONE
        }
        RxUtils.dispose(countdownDisposable)
    }

    /// 视频比例变化时的回调
    private fun updatePkbarByInfo(info: VideoSizeInfo?) {
        // Adjusts the bottom padding of the three portrait containers to the video shape. For a
        // single stream with non-zero size it compares height/width with 3:4 (0.75) and 9:16
        // (0.5625) and uses 8dp for the nearer-to-3:4 case and 43dp otherwise. Every other case
        // (null info returns earlier) uses 8dp.
        MLog.infoTagged(TAG, "#updatePkbarByInfo info = %s", info)
        if (info == null) {
            return
        }
        // For example, 640×480 gives 0.75 and 8dp, 1280×720 gives 0.5625 and 43dp, and 720×1280
        // gives 1.78, which is nearer 0.75, so 8dp. The dividing point is about 0.656.
        if (info.videoCount == 1 && info.width != 0 && info.height != 0) {
            val videoRatio: Float = info.height.toFloat() / info
                .width.toFloat()
            val threeToFour: Float = 3f / 4f
            val nineToSixteen: Float = 9f / 16f
            MLog.infoTagged(
                TAG, "#updatePkbarByInfo videoRatio = %f, threeToFour = %f, nineToSixteen = %f", videoRatio,
                threeToFour, nineToSixteen
            )
            val act: FragmentActivity? = activity
            if (act != null) {
                val padding: Int = if (Math.abs(videoRatio - threeToFour) < Math.abs(videoRatio - nineToSixteen)) {
                    DensityUtil.dip2px(act, 8f)
                } else {
                    DensityUtil.dip2px(act, 43f)
                }
                setViewPaddingBottom(padding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_pk_portrait_container))
                setViewPaddingBottom(padding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_draft_portrait_container))
                setViewPaddingBottom(padding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_common_new_activities_portrait_container))
            }
            return
        }
        // This covers several video streams or a zero dimension. The value matches the 3:4 case.
        val act: FragmentActivity? = activity
        if (act != null) {
            val padding: Int = DensityUtil.dip2px(act, 8f)
            setViewPaddingBottom(padding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_pk_portrait_container))
            setViewPaddingBottom(padding, requireView().findViewById<SquareRelativeLayout>(R.id.sly_draft_portrait_container))
            setViewPaddingBottom(
                padding,
                requireView().findViewById<SquareRelativeLayout>(R.id.sly_common_new_activities_portrait_container)
            )
        }
    }

    /**
     * Closes the bar: it hides both contest roots and clears isPkBarShow, so that neither showRank
     * nor onKeyboardHidden reopens them. It also removes the toolbar padding.
     */
    override fun showError() {
        isPkBarShow = false
        val oneToOneRoot: FrameLayout? = requireView().findViewById(R.id.fly_one_to_one_root)
        if (oneToOneRoot != null) {
            oneToOneRoot.visibility = View.GONE
        }
        val draftRoot: FrameLayout? = requireView().findViewById(R.id.fly_draft_root)
        if (draftRoot != null) {
            draftRoot.visibility = View.GONE
        }
        updateToolBarPadding(false)
    }

    /**
     * When the utility's device check passes, a dedicated Toast instance is used and the previous
     * one is cancelled first, so messages replace each other instead of queueing. Otherwise the
     * component's own toast helper is used.
     */
    override fun showAnchorName(msg: String) {
        if (NewPkActivitiesUtils.isMeizu16thPlus()) {
            val act: FragmentActivity? = activity
            if (act != null) {
                if (currentToast != null) {
                    currentToast!!.cancel()
                }
                currentToast = Toast.makeText(act, msg, Toast.LENGTH_SHORT)
                if (currentToast != null) {
                    currentToast!!.show()
                }
            }
        } else {
            toast(msg)
        }
    }

    /**
     * Hides the four primary logo views (not the flip views) and clears isLogoShown, so
     * onKeyboardHidden and showEnd will not make the logo visible again.
     */
    override fun hideAnimation() {
        isLogoShown = false
        var view: RecycleImageView? = requireView().findViewById(R.id.iv_draft_landscape_activities_icon)
        if (view != null) {
            view.visibility = View.GONE
        }
        view = requireView().findViewById(R.id.iv_draft_portrait_activities_icon)
        if (view != null) {
            view.visibility = View.GONE
        }
        view = requireView().findViewById(R.id.iv_pk_landscape_activities_icon)
        if (view != null) {
            view.visibility = View.GONE
        }
        view = requireView().findViewById(R.id.iv_pk_portrait_activities_icon)
        if (view != null) {
            view.visibility = View.GONE
        }
    }

    /**
     * While the presenter reports a pending pick, the toolbar height becomes 8 in landscape and 0
     * in portrait. The refresh that follows must start with updateOrientationFlag, because every
     * later call reads isLandscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MLog.infoTagged(TAG, "#onConfigurationChanged new orientation = %d", newConfig.orientation)
        if (presenter?.isPickPending == true) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                CoreFactory.getCore(IBottomToolBarCore::class.java)
                    .setToolBarHeight(8)
            } else {
                CoreFactory.getCore(IBottomToolBarCore::class.java)
                    .setToolBarHeight(0)
            }
        }
        updateOrientationFlag()
        // This runs before showTip so the flip is cancelled and the rotation restored on the old
        // orientation's logo views, before showTip repoints logoImageView at the new ones.
        showEnd() // 旋屏时取消logo翻转
        showTip(presenter!!.getBackgroundUrl(), presenter!!.getPickType()) // 按新的方向重新显示logo
        showMessage(presenter!!.waitingToast, presenter!!.isPickRunning) // 按新的方向重新显示提示文案
        postViewWidths()
    }

    // 创建view
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_new_pk_activities_layout, container, false)
    }

    // 销毁时清理工作
    override fun onDestroy() {
        // Removes the listener from the process-wide video-size handler; otherwise that singleton
        // would keep calling into this destroyed component.
        val listener = videoSizeListener
        if (listener != null) {
            AudienceVideoSizeChangeEventHandlerImpl.getInstance().removeVideoSizeChangeListener(listener)
        }
        // The logo-flip timer has no lifecycle binding, so it has to be disposed here explicitly.
        RxUtils.dispose(this.logoFlipDisposable)
        RxUtils.dispose(countdownDisposable)
        AnimUtil.cancelAll()
        super.onDestroy()
    }

    /**
     * Cancels the device-check toast so it does not stay on screen after the component pauses.
     */
    override fun onPause() {
        super.onPause()
        if (currentToast != null) {
            currentToast!!.cancel()
        }
    }

    // view创建完成后初始化
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters here: presenter.init() runs first, then hideAll forwards any notices
        // stored before the view existed. The remaining steps subscribe to speaker events, size
        // the containers, read the orientation, register the video-size listener and wire the logo
        // clicks, and the final step turns on the toolbar padding.
        super.onViewCreated(view, savedInstanceState)
        presenter!!.init()
        hideAll()
        subscribeSpeakerInfo()
        postViewWidths()
        updateOrientationFlag()
        videoSizeListener = object : VideoSizeChangeListener {
            override fun onVideoSizeChanged(videoSizeInfo: VideoSizeInfo?) {
                updatePkbarByInfo(videoSizeInfo)
            }
        }
        AudienceVideoSizeChangeEventHandlerImpl
            .getInstance()
            .addVideoSizeChangeListener(videoSizeListener!!)
        bindActivityIcons()
        updateToolBarPadding(true)
    }

    /**
     * Marks both sides enabled again and shows the highlighted pick button on all four
     * side/orientation slots. Unlike reset, it leaves the icons, the texts and the timers alone.
     */
    override fun release() {
        isLeftPickEnabled = true
        isRightPickEnabled = true

        var v= this.requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_btn)
        v?.visibility= View.GONE
        v=this.requireView().findViewById<ImageView>(R.id.iv_pk_landscape_left_pick_high_btn)
        v?.visibility= View.VISIBLE
        v= this.requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_btn)
        v.visibility= View.GONE
        v=this.requireView().findViewById<ImageView>(R.id.iv_pk_portrait_left_pick_high_btn)
        v.visibility= View.VISIBLE
        v= this.requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_btn)
        v.visibility= View.GONE
        v=this.requireView().findViewById<ImageView>(R.id.iv_pk_portrait_right_pick_high_btn)
        v.visibility= View.VISIBLE
        v= this.requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_btn)
        v?.visibility= View.GONE
        v=this.requireView().findViewById<ImageView>(R.id.iv_pk_landscape_right_pick_high_btn)
        v?.visibility= View.VISIBLE
    }

    /**
     * Rebuilds the pick widgets from the enabled flags: an enabled side shows the highlighted
     * button, a disabled side shows the plain one. All pick icons are then shown, the off images
     * hidden, the texts cleared and the draft right-side buttons shown.
     */
    override fun reset() {
        if (isLeftPickEnabled) {
            var btn: View? = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_btn)
            if (btn != null) btn.visibility = View.GONE

            btn = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_btn)
            if (btn != null) btn.visibility = View.GONE

            btn = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_high_btn)
            if (btn != null) btn.visibility = View.VISIBLE

            btn = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_high_btn)
            if (btn != null) btn.visibility = View.VISIBLE
        }
        else {
            var btn: View? = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_btn)
            if (btn != null) btn.visibility = View.VISIBLE

            btn = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_btn)
            if (btn != null) btn.visibility = View.VISIBLE

            btn = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_high_btn)
            if (btn != null) btn.visibility = View.GONE

            btn = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_high_btn)
            if (btn != null) btn.visibility = View.GONE

        }

        if (isRightPickEnabled) {
            var btn: View? = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_btn)
            if (btn != null) btn.visibility = View.GONE

            btn = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_btn)
            if (btn != null) btn.visibility = View.GONE

            btn = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_high_btn)
            if (btn != null) btn.visibility = View.VISIBLE

            btn = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_high_btn)
            if (btn != null) btn.visibility = View.VISIBLE
        }
        else {
            var btn: View? = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_btn)
            if (btn != null) btn.visibility = View.VISIBLE

            btn = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_btn)
            if (btn != null) btn.visibility = View.VISIBLE

            btn = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_high_btn)
            if (btn != null) btn.visibility = View.GONE

            btn = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_high_btn)
            if (btn != null) btn.visibility = View.GONE
        }

        // Icons: show
        var btn: View? = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_icon)
        if (btn != null) btn.visibility = View.VISIBLE

        btn = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_icon)
        if (btn != null) btn.visibility = View.VISIBLE

        // Icons: hide
        btn = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_off)
        if (btn != null) btn.visibility = View.GONE

        btn = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_off)
        if (btn != null) btn.visibility = View.GONE


        // Texts
        var tv: TextView? = this.requireView().findViewById(R.id.tv_pk_landscape_left_pick)
        if (tv != null) tv.text = ""

        tv = this.requireView().findViewById(R.id.tv_pk_landscape_right_pick)
        if (tv != null) tv.text = ""

        // Icons: show
        btn = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_icon)
        if (btn != null) btn.visibility = View.VISIBLE

        btn = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_icon)
        if (btn != null) btn.visibility = View.VISIBLE

        // Icons: hide
        btn = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_off)
        if (btn != null) btn.visibility = View.GONE

        btn = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_off)
        if (btn != null) btn.visibility = View.GONE


        // Texts
        tv = this.requireView().findViewById(R.id.tv_pk_portrait_left_pick)
        if (tv != null) tv.text = ""

        tv = this.requireView().findViewById(R.id.tv_pk_portrait_right_pick)
        if (tv != null) tv.text = ""

        btn = this.requireView().findViewById(R.id.iv_draft_landscape_right_pick_btn)
        if (btn != null) btn.visibility = View.VISIBLE

        btn = this.requireView().findViewById(R.id.iv_draft_landscape_right_pick_icon)
        if (btn != null) btn.visibility = View.VISIBLE

        btn = this.requireView().findViewById(R.id.iv_draft_landscape_right_pick_off)
        if (btn != null) btn.visibility = View.GONE

        tv = this.requireView().findViewById(R.id.tv_draft_landscape_right_pick)
        if (tv != null) tv.text = ""

        btn = this.requireView().findViewById(R.id.iv_draft_portrait_right_pick_btn)
        if (btn != null) btn.visibility = View.VISIBLE

        btn = this.requireView().findViewById(R.id.iv_draft_portrait_right_pick_icon)
        if (btn != null) btn.visibility = View.VISIBLE

        btn = this.requireView().findViewById(R.id.iv_draft_portrait_right_pick_off)
        if (btn != null) btn.visibility = View.GONE

        tv = this.requireView().findViewById(R.id.tv_draft_portrait_right_pick)
        if (tv != null) tv.text = ""

        // Stops the rank loop and clears its state. isPickFinished is cleared so speaker events
        // may change the buttons again.
        isCountdownStarted = false
        isRankShown = true
        RxUtils.dispose(this.rankLoopDisposable)
        this.countdownView = null
        this.isPickFinished = false
    }


    /**
     * Swaps a side's pick button according to the audio speaker state, but only in pick type 1 and
     * before showStage(1) has finished the round. A silent anchor gets the plain button and is
     * marked disabled; any other state restores the highlighted button and marks the side enabled.
     */
    private fun updateSpeakerState(args: AudioSpeakerInfoEventArgs?) {
        val i: Int = presenter!!.getPickType()
        if (isPickFinished) return

        if (i != 1 || args == null) return

        val t_uid: Long = args.uid
        val t_state: Int = args.state

        MLog.infoTagged(
            TAG,
            "#speakerInfoShow uid = %d, state = %d, mLeftAnchorUid = %d, mRightAnchorUid = %d",
            t_uid,
            t_state,
            leftAnchorUid,
            rightAnchorUid
        )

        if (t_state == AudioSpeakerInfoEventArgs.stateSilent) {
            // Left is checked first, so if both stored uids are equal, for example both still 0
            // before any pick info, an event for that uid only ever updates the left side.
            if (t_uid == leftAnchorUid) {
                var v: View? = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_btn)
                if (v != null) v.visibility = View.VISIBLE

                v = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_high_btn)
                if (v != null) v.visibility = View.GONE

                v = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_btn)
                if (v != null) v.visibility = View.VISIBLE

                v = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_high_btn)
                if (v != null) v.visibility = View.GONE

                isLeftPickEnabled = false
            }
            else if (t_uid == rightAnchorUid) {
                var v: View? = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_btn)
                if (v != null) v.visibility = View.VISIBLE

                v = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_high_btn)
                if (v != null) v.visibility = View.GONE

                v = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_btn)
                if (v != null) v.visibility = View.VISIBLE

                v = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_high_btn)
                if (v != null) v.visibility = View.GONE

                isRightPickEnabled = false
            }
        }
        else {
            if (t_uid == leftAnchorUid) {
                var v: View? = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_btn)
                if (v != null) v.visibility = View.GONE

                v = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_high_btn)
                if (v != null) v.visibility = View.VISIBLE

                v = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_btn)
                if (v != null) v.visibility = View.GONE

                v = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_high_btn)
                if (v != null) v.visibility = View.VISIBLE

                isLeftPickEnabled = true
            }
            else if (t_uid == rightAnchorUid) {
                var v: View? = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_btn)
                if (v != null) v.visibility = View.GONE

                v = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_high_btn)
                if (v != null) v.visibility = View.VISIBLE

                v = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_btn)
                if (v != null) v.visibility = View.GONE

                v = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_high_btn)
                if (v != null) v.visibility = View.VISIBLE

                isRightPickEnabled = true
            }
        }
    }


    /**
     * Writes the remaining-time text into the countdown view of the current orientation. It acts
     * only for mode 1 and a known orientation.
     */
    override fun onShowNoticeChanged(leftTime: String, mode: Int) {
        if (mode != 1) return

        val isLandscape: Boolean = this.isLandscape ?: return

        if (isLandscape) {
            val tv: TextView = this.requireView().findViewById(R.id.tv_pk_landscape_count_down)
            tv.text = leftTime
        }
        else {
            val tv: TextView = this.requireView().findViewById(R.id.tv_pk_portrait_count_down)
            tv.text = leftTime
        }
    }

    /**
     * The mode selects the layout by comparing with the companion's landscapeMode and
     * portraitMode. The boolean picks the left counter when true and the right one when false. A
     * count of 0 is ignored, so the last number stays; for example (true, landscapeMode, 12) sets
     * the landscape left count to "12".
     */
    override fun onCountDownChanged(
        enabled: Boolean, mode: Int,
        count: Long
    ) {
        if (count == 0L) return

        val countStr = count.toString()


        if (mode == landscapeMode) {
            if (enabled) {
                val tv: TextView? = this.requireView().findViewById(R.id.tv_pk_landscape_left_pick_count)
                if (tv != null) {
                    tv.text = countStr
                }
            }
            else {
                val tv: TextView? = this.requireView().findViewById(R.id.tv_pk_landscape_right_pick_count)
                if (tv != null) {
                    tv.text = countStr
                }
            }
        }
        else if (mode == portraitMode) {
            if (enabled) {
                val tv: TextView? = this.requireView().findViewById(R.id.tv_pk_portrait_left_pick_count)
                if (tv != null) {
                    tv.text = countStr
                }
            }
            else {
                val tv: TextView? = this.requireView().findViewById(R.id.tv_pk_portrait_right_pick_count)
                if (tv != null) {
                    tv.text = countStr
                }
            }
        }
    }

    /**
     * The dismiss event leads into onKeyboardHidden, which restores the logo, the contest roots
     * and the waiting text.
     */
    fun onChatEmotionComponentDismiss(busEventArgs: IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
        MLog.info(TAG, "#onChatEmotionComponentDismiss")
        isSoftKeyboardShown = false
        onKeyboardHidden()
    }

    /**
     * The chat-input event leads into onKeyboardShown, which hides the overlay pieces and the
     * waiting text.
     */
    fun onShowChatInputBroadcast(busEventArgs: IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
        MLog.info(TAG, "#onShowChatInputBroadcast")
        isSoftKeyboardShown = true
        onKeyboardShown()
    }


    // 设置结果动画展示时长(秒)，为0时保持原值
    override fun setShowTime(showTime: Int) {
        // For example, setShowTime(5) makes the next startDynamicCountdown hide the animations
        // after 5s, while setShowTime(0) leaves the current value in place.
        MLog.infoTagged(TAG, "#setShowTime showTime = %d", showTime)
        if (showTime != 0) {
            mShowTime = showTime
        }
    }

    override fun showTimeLeft(lastNoticeTime: Long) {
        this.lastNoticeTime = lastNoticeTime
    }

    override fun updateTime(updateTime: Long) {
        mUpdateTime = updateTime
    }

    // 播放1V1结果动画
    override fun showAnchorPick(
        leftInfo: AnchorPickInfo?, rightInfo:
        AnchorPickInfo?, mode: Int
    ) {
        // Modes other than 1 play nothing but still schedule the hide timer. A missing side counts
        // as 0 picks at level 0.
        if (mode != 1) {
            startDynamicCountdown()
            return
        }
        var leftNum: Long = 0
        var leftLevel: Int = 0
        if (leftInfo != null) {
            leftNum = leftInfo.pickCount
            leftLevel = leftInfo.level
        }
        var rightNum: Long = 0
        var rightLevel: Int = 0
        if (rightInfo != null) {
            rightNum = rightInfo.pickCount
            rightLevel = rightInfo.level
        }
        // With an unknown orientation the SVGA fields keep their previous values. If none were
        // ever assigned they are null and playSvgaAnimation returns at once.
        val isLandscape: Boolean? = this.isLandscape
        if (isLandscape != null) {
            leftSvgaView = if (isLandscape) {
                requireView().findViewById(R.id.svga_pk_landscape_left)
            } else {
                requireView().findViewById(R.id.svga_pk_portrait_left)
            }
            rightSvgaView = if (isLandscape) {
                requireView().findViewById(R.id.svga_pk_landscape_right)
            } else {
                requireView().findViewById(R.id.svga_pk_portrait_right)
            }
            dogfallSvgaView = if (isLandscape) {
                requireView().findViewById(R.id.svga_pk_landscape_dogfall)
            } else {
                requireView().findViewById(R.id.svga_pk_portrait_dogfall)
            }
        }

        // The side with more picks gets the win animation and the other the lose animation; for
        // example 10 against 7 means left wins. Equal counts, including 0 against 0, play only the
        // draw animation, on the dedicated draw view.
        if (leftNum > rightNum) {
            // 左胜
            playSvgaAnimation("1V1胜利.svga", leftSvgaView, leftLevel)
            playSvgaAnimation("1V1失败.svga", rightSvgaView, rightLevel)
        } else if (leftNum < rightNum) {
            // 右胜
            playSvgaAnimation("1V1失败.svga", leftSvgaView, leftLevel)
            playSvgaAnimation("1V1胜利.svga", rightSvgaView, rightLevel)
        } else {
            playSvgaAnimation("1V1平局.svga", dogfallSvgaView, leftLevel)
        } // 平局
        startDynamicCountdown()
    }

    /**
     * Plays a locally cached SVGA file on the given view. It returns silently when the view is
     * null or the file is not cached. The level argument appears only in the parse-error log.
     */
    private fun playSvgaAnimation(svgaName: String, svgaImageView: SVGAImageView?, _no: Int) {
        val no: Int = _no

        if (svgaImageView == null) return

        // 本地未缓存好则不播放
        if (!SvgaUtil.isSvgaCached(svgaName)) {
            MLog.info(TAG, svgaName + " not exist or has not load ok")
            return
        }

        val svgaF: File = SvgaUtil.getSvgaFile(svgaName)

        // The view becomes visible before the activity check, so if the activity is gone it stays
        // visible and empty until hideLoading hides it.
        svgaImageView.setVisibility(View.VISIBLE)

        val act: FragmentActivity = activity ?: return

        val pk = SVGAParser(act)

        // Parsing completes through the callback, which starts the animation. Exceptions thrown
        // while opening or handing over the file, such as a missing file, are caught and logged.
        try {
            SvgaUntifyPlayerEntry.playLocalFileSvga(
                pk, FileInputStream(svgaF), svgaF.absolutePath, object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        svgaImageView.setVideoItem(videoItem)
                        svgaImageView.startAnimation()
                    }

                    override fun onError() {
                        MLog.info(TAG, "#playSvgaAnimation parse error " + svgaName + ", no = " + no)
                    }
                }
            )
        } catch (e: Exception) {
            MLog.info(TAG, "#playSvgaAnimation e = $e")
        }
    }


    /**
     * Returns this component to interface callers that need it as a generic Component.
     */
    override fun getPkComponent(): Component<*, *> {
        return this
    }

    /**
     * Returns this same instance, typed as the concrete component.
     */
    override fun getFragment(): NewPkActivitiesComponent {
        return this
    }

    /**
     * Nothing is added beyond the superclass teardown; timers and listeners are released in
     * onDestroy instead.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The binder is created once and reused, then bound to this instance on every call, which
     * pairs with onEventUnBind.
     */
    override fun onEventBind() {
        super.onEventBind()
        var binder = mEventBinder
        if (binder == null) {
            binder = `NewPkActivitiesComponent$$EventBinder`()
            mEventBinder = binder
        }
        binder.bindEvent(this)
    }

    /**
     * Unbinds only when a binder was ever created, so an unbind before the first bind is harmless.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mEventBinder != null) {
            mEventBinder!!.unBindEvent()
        }
    }

    /**
     * Exposes the host activity, which is null while the fragment is detached.
     */
    override fun getActivity5(): Activity? {
        return activity
    }

    /**
     * Writes the width into the existing layout params and assigns them back, so the change goes
     * through the view's setLayoutParams. A null view is skipped.
     */
    private fun setViewWidth(width: Int, view: View?) {
        MLog.infoTagged(TAG, "#showViewByWidth width = %d, view = %s", width, view)
        if (view != null) {
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            layoutParams.width = width
            view.layoutParams = layoutParams
        }
    }

    /**
     * The left, top and right padding are all set to 0, not just left as they were. Only the
     * bottom value comes from the caller.
     */
    private fun setViewPaddingBottom(paddingBottom: Int, view: View?) {
        MLog.infoTagged(TAG, "#adjustViewByPaddingBottom paddingBottom = %d, view = %s", paddingBottom, view)
        if (view != null) {
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            view.setPadding(0, 0, 0, paddingBottom)
            view.layoutParams = layoutParams
        }
    }

    /// 主播PK pick数据
    override fun showPickInfo(
        pickInfoRsp: PickInfoRsp?,
        pickNotice: ActPickNotice?
    ) {
        // Posted to the handler so that measuredWidth reflects a finished layout. The notice's
        // pkMode overrides the response's, and anything other than 1 ends the update.
        if (handler != null) {
            handler!!.post {
                // 进度条的更新以notice的数据为准，pickInfoRsp为备用
                var type: Int = 0
                if (pickInfoRsp != null) {
                    type = pickInfoRsp.pkMode
                }
                if (pickNotice != null) {
                    type = pickNotice.pkMode
                }
                // 不等于1 不显示
                if (type != 1) return@post
                // The width stays 0 when the orientation is unknown or the container is missing.
                // Both bars then get 0, and the width step below is skipped entirely when the
                // orientation is null.
                var containerWidth: Int = 0
                val isLandscape: Boolean? = this@NewPkActivitiesComponent.isLandscape
                if (isLandscape != null) {
                    if (isLandscape) {
                        containerWidth = if (requireView().findViewById<View?>(
                                R.id.rly_pk_landscape_container
                            ) != null
                        ) requireView().findViewById<RelativeLayout>(R.id.rly_pk_landscape_container).measuredWidth else 0
                    } else {
                        containerWidth = if (requireView().findViewById<View?>(
                                R.id.rly_pk_portrait_container
                            ) != null
                        ) requireView().findViewById<RelativeLayout>(R.id.rly_pk_portrait_container).measuredWidth else 0
                    }
                }
                val act: FragmentActivity? = activity
                if (act != null) {
                    // Subtracts 80dp from the bar width only when it is larger. At density 3.0
                    // that is 240px, so 1000px becomes 760px, while a 200px container is kept
                    // whole.
                    val minWidth: Int = DensityUtil.dip2px(act, 80f)
                    if (containerWidth > minWidth) {
                        containerWidth -= minWidth
                    }
                }
                var leftScore: Long
                var rightScore: Long
                // Scores come from the notice when one is present, otherwise from the response. An
                // anchor uid is updated only for a side that is present, so a missing side keeps
                // the uid from an earlier call.
                if (pickNotice == null) {
                    val left: AnchorPickInfo? = pickInfoRsp?.leftAnchor
                    if (left != null) {
                        leftScore = left.pickCount
                        leftAnchorUid = left.uid
                    } else {
                        leftScore = 0L
                    }
                    val right: AnchorPickInfo? = pickInfoRsp?.rightAnchor
                    if (right != null) {
                        rightScore = right.pickCount
                        rightAnchorUid = right.uid
                    } else {
                        rightScore = 0L
                    }
                } else {
                    val left: AnchorPickInfo? = pickNotice.leftAnchor
                    if (left != null) {
                        leftScore = left.pickCount
                        leftAnchorUid = left.uid
                    } else {
                        leftScore = 0L
                    }
                    val right: AnchorPickInfo? = pickNotice.rightAnchor
                    if (right != null) {
                        rightScore = right.pickCount
                        rightAnchorUid = right.uid
                    } else {
                        rightScore = 0L
                    }
                }
                // The split is proportional, with integer division. For example, a width of 900
                // with scores 30 and 60 gives left 30×900/90 = 300 and right 600. A total of 0
                // gives each side half, and the Long arithmetic keeps score×width from overflowing
                // Int.
                val total: Long = leftScore + rightScore
                val leftWidth: Long
                val rightWidth: Long
                if (total == 0L) {
                    leftWidth = containerWidth / 2L
                } else {
                    leftWidth = leftScore * containerWidth / total
                }
                rightWidth = containerWidth - leftWidth
                MLog.infoTagged(
                    TAG,
                    "#progressBgShow pk leftWidth = %d, rightWidth = %d, containerWidth = %d",
                    leftWidth,
                    rightWidth,
                    containerWidth
                )
                val isLandscapeFinal: Boolean? = this@NewPkActivitiesComponent.isLandscape
                if (isLandscapeFinal != null) {
                    if (isLandscapeFinal) {
                        setViewWidth(
                            leftWidth.toInt(),
                            requireView().findViewById(R.id.vw_pk_landscape_left_bg)
                        )
                        setViewWidth(
                            rightWidth.toInt(),
                            requireView().findViewById(R.id.vw_pk_landscape_right_bg)
                        )
                    } else {
                        setViewWidth(
                            leftWidth.toInt(),
                            requireView().findViewById(R.id.vw_pk_portrait_left_bg)
                        )
                        setViewWidth(
                            rightWidth.toInt(),
                            requireView().findViewById(R.id.vw_pk_portrait_right_bg)
                        )
                    }
                }
            }
        }
    }

    // 提示剩余次数
    override fun showPickResult(pickRsp: PickRsp,pickMode: Int,
                                rightOrLeft: Boolean ) {
        // Reports the remaining picks after one pick, for example leftPicks = 4 shows "剩4次".
        // rightOrLeft true means the left side. A layout mode that is neither landscapeMode nor
        // portraitMode does nothing.
        val num: String = formatLeftPicksText(pickRsp.leftPicks)

        if (pickMode == landscapeMode) // 横屏
        {
            // Any non-zero remaining count takes this branch. The side's button variant is
            // re-applied from its enabled flag, and the pick icon is swapped for the count text
            // for 500ms.
            if (pickRsp.leftPicks != 0) {
                if (rightOrLeft) {
                    if (isLeftPickEnabled) {
                        val view: ImageView? =
                            requireView().findViewById(R.id.iv_pk_landscape_left_pick_high_btn)
                        if (view != null) {
                            view.setVisibility(View.VISIBLE)
                        }

                        val bv: ImageView? =
                            requireView().findViewById(R.id.iv_pk_landscape_left_pick_btn)
                        if (bv != null) {
                            bv.setVisibility(View.GONE)
                        }
                    }
                    else {
                        var view: ImageView? =
                            requireView().findViewById(R.id.iv_pk_landscape_left_pick_high_btn)
                        if (view != null) {
                            view.setVisibility(View.GONE)
                        }
                        view =
                            requireView().findViewById(R.id.iv_pk_landscape_left_pick_btn)
                        if (view != null) {
                            view.setVisibility(View.VISIBLE)
                        }
                    }

                    val imgView: ImageView? =
                        requireView().findViewById(R.id.iv_pk_landscape_left_pick_icon)
                    if (imgView != null) {
                        imgView.setVisibility(View.GONE)
                    }
                    val tv: TextView? = requireView().findViewById(R.id.tv_pk_landscape_left_pick)
                    if (tv != null) {
                        tv.setText(num)
                    }
                    // After 500ms the icon returns and the text is cleared. The timer is bound to
                    // DETACH.
                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Long> { t: Long? ->
                            val imgView: ImageView? =
                                requireView().findViewById(R.id.iv_pk_landscape_left_pick_icon)
                            if (imgView != null) {
                                imgView.setVisibility(View.VISIBLE)
                            }
                            val tv: TextView? =
                                requireView().findViewById(R.id.tv_pk_landscape_left_pick)
                            if (tv != null) {
                                tv.setText("")
                            }
                        }, RxUtils.errorConsumer(TAG))
                } else {
                    if (isRightPickEnabled) {
                        val view: ImageView? =
                            requireView().findViewById(R.id.iv_pk_landscape_right_pick_high_btn)
                        if (view != null) {
                            view.setVisibility(View.VISIBLE)
                        }
                        val bv: ImageView? =
                            requireView().findViewById(R.id.iv_pk_landscape_right_pick_btn)
                        if (bv != null) {
                            bv.setVisibility(View.GONE)
                        }
                    }
                    else {
                        var view: ImageView? =
                            requireView().findViewById(R.id.iv_pk_landscape_right_pick_high_btn)
                        if (view != null) {
                            view.setVisibility(View.GONE)
                        }
                        view =
                            requireView().findViewById(R.id.iv_pk_landscape_right_pick_btn)
                        if (view != null) {
                            view.setVisibility(View.VISIBLE)
                        }
                    }
                    val imgView: ImageView? =
                        requireView().findViewById(R.id.iv_pk_landscape_right_pick_icon)
                    if (imgView != null) {
                        imgView.setVisibility(View.GONE)
                    }
                    val tv: TextView? =
                        requireView().findViewById(R.id.tv_pk_landscape_right_pick)
                    if (tv != null) {
                        tv.setText(num)
                    }
                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Long> { t: Long? ->
                            val imgView: ImageView? =
                                requireView().findViewById(R.id.iv_pk_landscape_right_pick_icon)
                            if (imgView != null) {
                                imgView.setVisibility(View.VISIBLE)
                            }
                            val tv: TextView? =
                                requireView().findViewById(R.id.tv_pk_landscape_right_pick)
                            if (tv != null) {
                                tv.setText("")
                            }
                        }, RxUtils.errorConsumer(TAG))
                }
            } else {
                // With no picks left, a toast is shown and showStage(1) switches all four sides to
                // their off images.
                toast("本轮表演pick次数已用完")
                showStage(1)
            }
        } else if (pickMode == portraitMode) // 竖屏
        {
            if (pickRsp.leftPicks != 0) {
                if (rightOrLeft) {
                    if (isLeftPickEnabled) {
                        var view: ImageView? =
                            requireView().findViewById(R.id.iv_pk_portrait_left_pick_high_btn)
                        if (view != null) {
                            view.setVisibility(View.VISIBLE)
                        }

                        view =
                            requireView().findViewById(R.id.iv_pk_portrait_left_pick_btn)
                        if (view != null) {
                            view.setVisibility(View.GONE)
                        }
                    }
                    else {
                        var view: ImageView? =
                            requireView().findViewById(R.id.iv_pk_portrait_left_pick_high_btn)
                        if (view != null) {
                            view.setVisibility(View.GONE)
                        }
                        view =
                            requireView().findViewById(R.id.iv_pk_portrait_left_pick_btn)
                        if (view != null) {
                            view.setVisibility(View.VISIBLE)
                        }
                    }
                    val imgView: ImageView? =
                        requireView().findViewById(R.id.iv_pk_portrait_left_pick_icon)
                    if (imgView != null) {
                        imgView.setVisibility(View.GONE)
                    }
                    val tv: TextView? = requireView().findViewById(R.id.tv_pk_portrait_left_pick)
                    if (tv != null) {
                        tv.setText(num)
                    }
                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Long> { t: Long? ->
                            val imgView: ImageView? =
                                requireView().findViewById(R.id.iv_pk_portrait_left_pick_icon)
                            if (imgView != null) {
                                imgView.setVisibility(View.VISIBLE)
                            }
                            val tv: TextView? =
                                requireView().findViewById(R.id.tv_pk_portrait_left_pick)
                            if (tv != null) {
                                tv.setText("")
                            }
                        }, RxUtils.errorConsumer(TAG))
                } else {
                    if (isRightPickEnabled) {
                        val view: ImageView? =
                            requireView().findViewById(R.id.iv_pk_portrait_right_pick_high_btn)
                        if (view != null) {
                            view.setVisibility(View.VISIBLE)
                        }
                        val bv: ImageView? =
                            requireView().findViewById(R.id.iv_pk_portrait_right_pick_btn)
                        if (bv != null) {
                            bv.setVisibility(View.GONE)
                        }
                    }
                    else {
                        var view: ImageView? =
                            requireView().findViewById(R.id.iv_pk_portrait_right_pick_high_btn)
                        if (view != null) {
                            view.setVisibility(View.GONE)
                        }
                        view =
                            requireView().findViewById(R.id.iv_pk_portrait_right_pick_btn)
                        if (view != null) {
                            view.setVisibility(View.VISIBLE)
                        }

                    }
                    val imgView: ImageView? =
                        requireView().findViewById(R.id.iv_pk_portrait_right_pick_icon)
                    if (imgView != null) {
                        imgView.setVisibility(View.GONE)
                    }
                    val tv: TextView? =
                        requireView().findViewById(R.id.tv_pk_portrait_right_pick)
                    if (tv != null) {
                        tv.setText(num)
                    }
                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Long> { t: Long? ->
                            val imgView: ImageView? =
                                requireView().findViewById(R.id.iv_pk_portrait_right_pick_icon)
                            if (imgView != null) {
                                imgView.setVisibility(View.VISIBLE)
                            }
                            val tv: TextView? =
                                requireView().findViewById(R.id.tv_pk_portrait_right_pick)
                            if (tv != null) {
                                tv.setText("")
                            }
                        }, RxUtils.errorConsumer(TAG))
                }
            } else {
                toast("本轮表演pick次数已用完")
                showStage(1)
            }
        }
    }

    /**
     * In 1V1 mode this switches every side in both orientations to the off image, with both button
     * variants hidden and the text cleared. It also sets isPickFinished, which stops speaker
     * events from changing the buttons. Any other mode does nothing.
     */
    override fun showStage(showMode: Int) {
        // 1V1模式
        if (showMode == 1) {
            var v: View = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_high_btn)
            v.visibility = View.GONE

            v = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_btn)
            v.visibility = View.GONE

            var tv: TextView = this.requireView().findViewById(R.id.tv_pk_landscape_left_pick)
            tv.text = ""

            v = this.requireView().findViewById(R.id.iv_pk_landscape_left_pick_off)
            v.visibility = View.VISIBLE

            v = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_high_btn)
            v.visibility = View.GONE

            v = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_btn)
            v.visibility = View.GONE

            tv = this.requireView().findViewById(R.id.tv_pk_landscape_right_pick)
            tv.text = ""

            v = this.requireView().findViewById(R.id.iv_pk_landscape_right_pick_off)
            v.visibility = View.VISIBLE

            v = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_high_btn)
            v.visibility = View.GONE

            v = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_btn)
            v.visibility = View.GONE

            tv = this.requireView().findViewById(R.id.tv_pk_portrait_left_pick)
            tv.text = ""

            v = this.requireView().findViewById(R.id.iv_pk_portrait_left_pick_off)
            v.visibility = View.VISIBLE

            v = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_high_btn)
            v.visibility = View.GONE

            v = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_btn)
            v.visibility = View.GONE

            tv = this.requireView().findViewById(R.id.tv_pk_portrait_right_pick)
            tv.text = ""

            v = this.requireView().findViewById(R.id.iv_pk_portrait_right_pick_off)
            v.visibility = View.VISIBLE

            isPickFinished = true
        }
    }

    /**
     * Only stores the object; it reaches presenter.detachView the next time hideAll runs.
     */
    override fun onPkEvent(pkRsp: Any) {
        pendingStopNotice = pkRsp
    }

    /**
     * Stores the start object for hideAll to hand to presenter.attachView, and pads the toolbar.
     */
    override fun onPkData(pkRsp: Any) {
        pendingStartNotice = pkRsp
        MLog.info(TAG, "onPkStart")
        updateToolBarPadding(true)
    }

    /**
     * Unlike the two store-only callbacks above, this hands the event straight to the presenter.
     * It then removes the toolbar padding and sets the toolbar height to 0.
     */
    override fun onPkState(event: Any) {
        presenter?.handleEvent(event)
        MLog.info(TAG, "onPkStop")
        updateToolBarPadding(false)
        CoreFactory.getCore(IBottomToolBarCore::class.java)
            .setToolBarHeight(0)
    }

    /**
     * For example, rank 3 gives "主播排名：第3名".
     */
    private fun formatRankText(rank: Int): String {
        return "主播排名：第" + rank + "名"
    }

    /**
     * For example, 4 gives "剩4次".
     */
    private fun formatLeftPicksText(num: Int): String {
        return "剩" + num + "次"
    }

    /**
     * For example, 120 gives "120票超过上一名 ", with a trailing space.
     */
    private fun formatCatchPicksText(catches: Long): String {
        return catches.toString() + "票超过上一名 "
    }

    /**
     * Does nothing while the keyboard is up. In mode 1 with a known orientation it points the logo
     * and flip fields at that orientation's views, marks the logo shown and toggles the containers
     * and icons. The image is then loaded into whichever logo view is set, which in other modes is
     * the one chosen by an earlier call.
     */
    override fun showTip(logoUrl: String, mode: Int) {
        updateOrientationFlag()
        if (isSoftKeyboardShown) return
        MLog.infoTagged(TAG, "#activitiesLogoShow logoUrl = %s, isLandscape = %s, pkMode = %d", logoUrl, isLandscape, mode)
        if (mode == 1) {
            if (isLandscape != null) {
                if (isLandscape!!) {
                    logoImageView = requireView().findViewById(R.id.iv_pk_landscape_activities_icon)
                    logoFlipImageView = requireView().findViewById(R.id.iv_pk_landscape_activities_flip_icon)
                } else {
                    logoImageView = requireView().findViewById(R.id.iv_pk_portrait_activities_icon)
                    logoFlipImageView = requireView().findViewById(R.id.iv_pk_portrait_activities_flip_icon)
                }
                isLogoShown = true
                if (isLandscape!!) {
                    var rlyView: RelativeLayout = requireView().findViewById(R.id.rly_common_new_activities_landscape_container)
                    rlyView.visibility = View.VISIBLE
                    rlyView = requireView().findViewById(R.id.rly_common_new_activities_portrait_container)
                    rlyView.visibility = View.GONE
                    var rsimg: RecycleImageView = requireView().findViewById(R.id.iv_pk_landscape_activities_icon)
                    rsimg.visibility = View.VISIBLE
                    rsimg = requireView().findViewById(R.id.iv_pk_portrait_activities_icon)
                    rsimg.visibility = View.GONE
                } else {
                    var rlyView: RelativeLayout = requireView().findViewById(R.id.rly_common_new_activities_landscape_container)
                    rlyView.visibility = View.GONE
                    rlyView = requireView().findViewById(R.id.rly_common_new_activities_portrait_container)
                    rlyView.visibility = View.VISIBLE
                    var rsimg: RecycleImageView = requireView().findViewById(R.id.iv_pk_landscape_activities_icon)
                    rsimg.visibility = View.GONE
                    rsimg = requireView().findViewById(R.id.iv_pk_portrait_activities_icon)
                    rsimg.visibility = View.VISIBLE
                }
            }
        }
        if (logoImageView != null) {
            Glide.with(this)
                .load(logoUrl)
                .into(logoImageView!!)
        }
    }

    /**
     * Flips from the logo to its partner over 1s, then flips back 4s later. Any earlier flip-back
     * timer is disposed first, so overlapping calls cannot flip back early. It does nothing until
     * showTip has set both views.
     */
    override fun showNoData() {
        val logo = logoImageView
        if (logo != null) {
            val flipLogo = logoFlipImageView
            if (flipLogo != null) {
                RxUtils.dispose(logoFlipDisposable)
                AnimUtil.flip90YViewShow(logo, flipLogo, 1000L)
                // 4秒后翻回原logo
                logoFlipDisposable = Flowable.timer(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> { AnimUtil.flip90YViewShow(flipLogo, logo, 1000L) }, RxUtils.errorConsumer(TAG))
            }
        }
    }

    /**
     * Cancels the flip-back timer and every AnimUtil animation, then forces the logo's rotationY
     * to 0. The primary logo is shown or hidden according to isLogoShown and the flip view is
     * hidden, so the views end in their unflipped state wherever the animation had reached.
     */
    override fun showEnd() {
        MLog.info(TAG, "取消logo翻转 isLogoShow = " + isLogoShown)
        RxUtils.dispose(logoFlipDisposable)
        AnimUtil.cancelAll()
        val logo: ImageView? = logoImageView
        if (logo != null) {
            logo.rotationY = 0f
        }
        if (isLogoShown) {
            if (logoImageView != null) {
                logoImageView!!.visibility = View.VISIBLE
            }
        } else {
            if (logoImageView != null) {
                logoImageView!!.visibility = View.GONE
            }
        }
        if (logoFlipImageView != null) {
            logoFlipImageView!!.visibility = View.GONE
        }
    }

    /**
     * Marks the bar as shown, which showRank and onKeyboardHidden require before revealing the
     * contest roots. It also pads the toolbar.
     */
    override fun dismissDialog() {
        MLog.info(TAG, "#showPkBar")
        isPkBarShow = true
        updateToolBarPadding(true)
    }

    /**
     * Returns early if the bar is not marked shown or the keyboard is up. In mode 1 it shows the
     * one-to-one root, hides the draft containers and reveals the current orientation's contest
     * container. Pick buttons are then wired in any mode.
     */
    override fun showRank(mode: Int) {
        updateOrientationFlag()
        MLog.infoTagged(TAG, "#whatViewShow pkMode = %d, isPkBarShow = %s, isSoftKeyboardShow = %s", mode, isPkBarShow, isSoftKeyboardShown)
        if (!isPkBarShow || isSoftKeyboardShown) {
            return
        }
        if (mode == 1) {
            var view: FrameLayout? = requireView().findViewById(R.id.fly_one_to_one_root)
            if (view != null) {
                view.visibility = View.VISIBLE
            }
            var view2: RelativeLayout? = requireView().findViewById(R.id.rly_draft_landscape_rooter)
            if (view2 != null) {
                view2.visibility = View.GONE
            }
            view2 = requireView().findViewById(R.id.rly_draft_portrait_rooter)
            if (view2 != null) {
                view2.visibility = View.GONE
            }
            view = requireView().findViewById(R.id.fly_draft_root)
            if (view != null) {
                view.visibility = View.GONE
            }
            if (isLandscape != null) {
                if (isLandscape!!) {
                    view2 = requireView().findViewById(R.id.rly_pk_landscape_rooter)
                    if (view2 != null) {
                        view2.visibility = View.VISIBLE
                    }
                    view2 = requireView().findViewById(R.id.rly_pk_portrait_rooter)
                    if (view2 != null) {
                        view2.visibility = View.GONE
                    }
                } else {
                    view2 = requireView().findViewById(R.id.rly_pk_landscape_rooter)
                    if (view2 != null) {
                        view2.visibility = View.GONE
                    }
                    view2 = requireView().findViewById(R.id.rly_pk_portrait_rooter)
                    if (view2 != null) {
                        view2.visibility = View.VISIBLE
                    }
                }
            }
        }
        bindPickButtons()
    }

    /**
     * Writes both pick counts for mode 1 in the current orientation. A null side leaves its
     * counter unchanged, and an unknown orientation skips everything.
     */
    override fun showPickCount(leftInfo: AnchorPickInfo?, rightInfo: AnchorPickInfo?, mode: Int) {
        if (mode != 1) return

        val isLandscape: Boolean = this.isLandscape ?: return

        if (isLandscape) {
            if (leftInfo != null) {
                val tv: TextView? = requireView().findViewById(R.id.tv_pk_landscape_left_pick_count)
                if (tv != null) {
                    tv.text = leftInfo.pickCount.toString()
                }
            }
            if (rightInfo != null) {
                val tv: TextView? = requireView().findViewById(R.id.tv_pk_landscape_right_pick_count)
                if (tv != null) {
                    tv.text = rightInfo.pickCount.toString()
                }
            }
        } else {
            if (leftInfo != null) {
                val tv: TextView? = requireView().findViewById(R.id.tv_pk_portrait_left_pick_count)
                if (tv != null) {
                    tv.text = leftInfo.pickCount.toString()
                }
            }
            if (rightInfo != null) {
                val tv: TextView? = requireView().findViewById(R.id.tv_pk_portrait_right_pick_count)
                if (tv != null) {
                    tv.text = rightInfo.pickCount.toString()
                }
            }
        }
    }

    /**
     * When enabled, shows the message on the current orientation's text and hides the other one;
     * when disabled, hides both. In either case the toolbar height is set to 8, but only when the
     * orientation is known.
     */
    override fun showMessage(msg: String, enabled: Boolean) {
        updateOrientationFlag()
        MLog.infoTagged(TAG, "#readyingShow isLandscape = %s, isShow = %s", isLandscape, enabled)
        if (isLandscape != null) {
            if (enabled) {
                var textView: TextView?
                if (isLandscape!!) {
                    textView = requireView().findViewById(R.id.tv_common_portrait)
                    if (textView != null) {
                        textView.visibility = View.GONE
                    }
                    textView = requireView().findViewById(R.id.tv_common_landscape)
                    if (textView != null) {
                        textView.visibility = View.VISIBLE
                    }
                    // The same view is looked up again just to set the text.
                    textView = requireView().findViewById(R.id.tv_common_landscape)
                    textView?.setText(msg)
                } else {
                    textView = requireView().findViewById(R.id.tv_common_portrait)
                    if (textView != null) {
                        textView.visibility = View.VISIBLE
                    }
                    textView = requireView().findViewById(R.id.tv_common_landscape)
                    if (textView != null) {
                        textView.visibility = View.GONE
                    }
                    textView = requireView().findViewById(R.id.tv_common_portrait)
                    textView?.setText(msg)
                }
            } else {
                var textView = requireView().findViewById<TextView?>(R.id.tv_common_portrait)
                if (textView != null) {
                    textView.visibility = View.GONE
                }
                textView = requireView().findViewById(R.id.tv_common_landscape)
                if (textView != null) {
                    textView.visibility = View.GONE
                }
            }
            CoreFactory.getCore(IBottomToolBarCore::class.java).setToolBarHeight(8)
        }
    }

    /**
     * Animates one pick. The chosen side's "+" image scales from 0.8 to 1.2, twice because
     * repeatCount is 1, while it rises 100px, and it is hidden after 500ms, partway through the
     * second scale. Only the side's streak is animated: it fades while sliding across that side's
     * bar width. Other mode values leave every view null and only log.
     */
    override fun increasePickAnim(isLeft: Boolean, mode: Int) {
        var increaseIv: ImageView? = null
        var animationRoot: ImageView? = null
        var rightAnimationRoot: ImageView? = null
        var leftWidth = 0f
        var rightWidth = 0f
        if (mode == landscapeMode) {
            increaseIv = if (isLeft) requireView().findViewById(R.id.iv_increase_landscape_pk_left) else requireView().findViewById(R.id.iv_increase_landscape_pk_right)
            animationRoot = requireView().findViewById(R.id.iv_pk_landscape_left_anim)
            var view: View = requireView().findViewById(R.id.vw_pk_landscape_left_bg)
            // These widths are the measured bar widths set by showPickInfo. For example, a 300px
            // left bar makes the left streak travel 300px to the right.
            leftWidth = view.measuredWidth.toFloat()
            rightAnimationRoot = requireView().findViewById(R.id.iv_pk_landscape_right_anim)
            view = requireView().findViewById(R.id.vw_pk_landscape_right_bg)
            rightWidth = view.measuredWidth.toFloat()
        } else if (mode == portraitMode) {
            increaseIv = if (isLeft) requireView().findViewById(R.id.iv_increase_portrait_pk_left) else requireView().findViewById(R.id.iv_increase_portrait_pk_right)
            animationRoot = requireView().findViewById(R.id.iv_pk_portrait_left_anim)
            var view: View = requireView().findViewById(R.id.vw_pk_portrait_left_bg)
            leftWidth = view.measuredWidth.toFloat()
            rightAnimationRoot = requireView().findViewById(R.id.iv_pk_portrait_right_anim)
            view = requireView().findViewById(R.id.vw_pk_portrait_right_bg)
            rightWidth = view.measuredWidth.toFloat()
        }
        if (increaseIv != null) {
            increaseIv.visibility = View.VISIBLE
            val scaleX = ObjectAnimator.ofFloat(increaseIv, "scaleX", 0.8f, 1.0f, 1.2f)
            val scaleY = ObjectAnimator.ofFloat(increaseIv, "scaleY", 0.8f, 1.0f, 1.2f)
            val translationY = ObjectAnimator.ofFloat(increaseIv, "translationY", 100f, 0f)
            scaleX.duration = 500
            scaleY.duration = 500
            scaleX.repeatCount = 1
            scaleY.repeatCount = 1
            translationY.duration = 500
            translationY.start()
            scaleX.start()
            scaleY.start()
            val increaseView: ImageView = increaseIv
            Flowable.timer(500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> { increaseView.visibility = View.GONE }, RxUtils.errorConsumer(TAG))
        }
        MLog.infoTagged(TAG, "#increasePickAnim rightWidth = %f, leftWidth = %f", rightWidth, leftWidth)
        if (isLeft) {
            if (animationRoot != null) {
                animationRoot.visibility = View.VISIBLE
                val translationX = ObjectAnimator.ofFloat(animationRoot, "translationX", 0f, leftWidth)
                val alpha = ObjectAnimator.ofFloat(animationRoot, "alpha", 1f, 0f)
                translationX.duration = 500
                alpha.duration = 500
                alpha.start()
                translationX.start()
                val leftAnimView: ImageView = animationRoot
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> { leftAnimView.visibility = View.GONE }, RxUtils.errorConsumer(TAG))
            }
        } else {
            if (rightAnimationRoot != null) {
                rightAnimationRoot.visibility = View.VISIBLE
                // The right streak moves by the negative width, so it slides leftward across the
                // right bar.
                val translationX = ObjectAnimator.ofFloat(rightAnimationRoot, "translationX", 0f, -rightWidth)
                val alpha = ObjectAnimator.ofFloat(rightAnimationRoot, "alpha", 1f, 0f)
                alpha.duration = 500
                translationX.duration = 500
                alpha.start()
                translationX.start()
                val rightAnimView: ImageView = rightAnimationRoot
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> { rightAnimView.visibility = View.GONE }, RxUtils.errorConsumer(TAG))
            }
        }
    }

    /**
     * The literal 1 compared throughout for pk mode matches MODE_ONE_TO_ONE.
     */
    companion object {
        const val MODE_ONE_TO_ONE = 1
        const val MODE_TWO = 2
        const val KEY_NUMBER = "number"
        const val TAG: String = "NewPkActivitiesComponent"

        /**
         * landscapeMode and portraitMode are sent with each pick request and compared in
         * onCountDownChanged, showPickResult and increasePickAnim. They are mutable vars, so
         * reassigning either one changes every later comparison.
         */
        var landscapeMode: Int = 0 // 横屏
        var portraitMode: Int = 1 // 竖屏
        var leftPickMode: Int = 2
        var rightPickMode: Int = 3

    }
}
