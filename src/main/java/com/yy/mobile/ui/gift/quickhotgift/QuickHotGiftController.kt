/*
 * Runs the quick hot gift icon in a live channel: it inflates a small icon view into the given
 * container, fills it from the latest QuickHotGiftInfo and turns taps on it into gift sends. Bus
 * events reach the public on* methods through QuickHotGiftControllerEventBinder.
 * onQuickHotGiftQuery stores giftInfo and calls updateView, which picks a display by iconType and
 * starts the pulse, countdown and progress timers. Taps go handleComboClick → sendQuickHotGift →
 * sendGift, and the send responses update the free-gift count, play the fake icon and report
 * statistics. show and hide keep GiftIconPositionManager and the bottom placeholder manager in
 * step with the view's visibility, and onDestroy unbinds events and stops the timers.
 */
package com.yy.mobile.ui.gift.quickhotgift

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendFreeGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs
import com.duowan.mobile.livebasebiz.utils.DialogUtil
import com.example.configcenter.Publess
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.live.module.giftmodule.BottomGiftIconPlaceHolderManager
import com.yy.live.module.giftmodule.config.GiftIconAnimData
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.entlive.client.gift.IGiftIconViewDiversity
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconVisibleChanged_EventArgs
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.gift.quickhotgift.fastgift.ComboCircleImageView
import com.yy.mobile.ui.gift.quickhotgift.fastgift.PlusOneView
import com.yy.mobile.ui.gift.quickhotgift.fastgift.ProgressGiftView
import com.yy.mobile.ui.gift.scencegift.ISceneGiftIconPositionAdapter
import com.yy.mobile.ui.gift.utils.ToastSingle
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelState
import com.garvato.core.gift.GiftIconPositionManager
import com.garvato.core.gift.IGiftCore
import com.garvato.core.gift.core.IGiftUICore
import com.garvato.core.gift.isViewShowing
import com.garvato.core.quickhotgift.IQuickHotGiftCore
import com.garvato.core.quickhotgift.QuickHotGiftInfo
import com.garvato.core.quickhotgift.QuickHotGiftQueryNotifyEventArgs
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.utils.VibrateUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.math.min

import tv.athena.util.common.ScreenUtils

/**
 * The context is expected to be an Activity, because checkActivityValid casts it to one during the
 * scale pulse. The tips bubble and getSupportFragmentManager need a FragmentActivity. mContainer
 * receives the inflated icon view and, once created, the fake icon controller's views.
 */
class QuickHotGiftController(
        private val context: Context,
        private val mContainer: ViewGroup,
        private val iconPoistionAdapter: ISceneGiftIconPositionAdapter = QuickHotGiftIconLayoutAdapter(),
        private val bottomGiftIconPlaceHolderManager: BottomGiftIconPlaceHolderManager? = null
) : EmptyEventCompat(), View.OnLayoutChangeListener {
    /**
     * Seconds before the first scale pulse. It is read from the GiftIconAnimData config at
     * construction, and is 25 when the config value is missing or reading it throws.
     */
    private val initialDelaySeconds: Long
    /**
     * Seconds between later pulses, 100 when the config gives none. For example, with begin 25 and
     * interval 100, pulses start 25 s, 125 s and 225 s after startIntervalTimer.
     */
    private val periodSeconds: Long
    /**
     * The inflated layout_quick_hot_gift view. Its visibility is what show and hide toggle and
     * what onLayoutChange checks.
     */
    private val rootView: View
    private var giftLayout: FrameLayout? = null
    private var comboIconView: ComboCircleImageView? = null
    private var tipsController: QuickHotGiftIconTipsController? = null
    private var fakeIconController: FakeQuickGiftIconController? = null
    private var plusOneView: PlusOneView? = null
    /**
     * Set from UnionTemplateChangeEvent. Its negation is passed as the last argument of every
     * setIconLayout call.
     */
    private var isUnionTemplate = false
    private var freeGiftProgressView: ProgressGiftView? = null
    /**
     * The last orientation passed to onOrientationChanged. refreshIconRect hands it to the
     * position adapter.
     */
    private var isLandscape = false

    /**
     * Same as the primary constructor, with a new QuickHotGiftIconLayoutAdapter as the position
     * adapter.
     */
    constructor(context: Context, container: ViewGroup, manager: BottomGiftIconPlaceHolderManager?) : this(context, container, QuickHotGiftIconLayoutAdapter(), manager)

    /**
     * The latest info from onQuickHotGiftQuery, null until the first query arrives. While it is
     * null, the display and send paths return or only log.
     */
    private var giftInfo: QuickHotGiftInfo? = null
    private var scaleAnimator: ValueAnimator? = null
    /**
     * The repeating pulse timer. hide and onDestroy dispose it, and startIntervalTimer only
     * creates a new one when none is live, so repeated updateView calls do not stack timers.
     */
    private var intervalDisposable: Disposable? = null
    /**
     * At most one pending free-gift refresh. It is disposed before rescheduling, on iconType
     * changes, on leaving the channel and in onDestroy.
     */
    private var freeGiftTimerDisposable: Disposable? = null
    /**
     * Created on the first bind and reused by later binds.
     */
    private var eventBinder: QuickHotGiftControllerEventBinder? = null
    private val disposables = CompositeDisposable()
    private val mainHandler = Handler(Looper.getMainLooper())


    companion object {
        const val LOG_TAG = "[热度礼物快捷送礼-QuickHotGiftController]"
        const val SEND_GIFT_DIALOG_SHOW_KEY = "KEY_QUICK_HOT_GIFT_SEND_GIFT_DIALOG_SHOW"
        const val FIRST_SEND_ERASER_GIFT_KEY = "first_send_eraser_gift"
    }

    /**
     * Order matters here. rootView must be inflated and added before bindViews uses it.
     * tipsController must exist before bindViews calls onOrientationChanged, which forwards the
     * orientation to it. The icon starts GONE until show.
     */
    init {
        initialDelaySeconds = try {
            Publess.of(GiftIconAnimData::class.java).data.hotGift?.begin?.toLong()
                    ?: 25
        } catch (e: Exception) {
            25
        }

        periodSeconds = try {
            Publess.of(GiftIconAnimData::class.java).data.hotGift?.interval?.toLong()
                    ?: 100
        } catch (e: Exception) {
            100
        }

        MLog.info(LOG_TAG, "init")
        rootView = inflateView(LayoutInflater.from(context), mContainer)
        rootView.visibility = View.GONE
        mContainer.addView(rootView)

        // The tips bubble is only created for a FragmentActivity context, and every later use of
        // tipsController is null-safe.
        if (context is FragmentActivity) {
            tipsController = QuickHotGiftIconTipsController(
                    context,
                    mContainer,
                    isLandScape()
            )
        }
        bindViews(rootView)
        onEventBind()
    }

    /**
     * Claims the PK scene gift only when both channel ids are non-zero. A zero id sends nothing.
     */
    private fun queryPkSceneGift() {
        val topSid = ChannelApi.Factory.get().currentChannelInfo.topSid
        val subSid = ChannelApi.Factory.get().currentChannelInfo.subSid
        if (subSid != 0L && topSid != 0L) {
            CoreFactory.getCore(IPkScenenGiftCore::class.java).claimPkGift(topSid, subSid, ChannelApi.Factory.get().currentTopMicId)
        }
    }

    /**
     * A new interval starts when the disposable is null (first call) or disposed (after hide or
     * onDestroy); otherwise the running timer is kept. Each tick cancels the previous pulse before
     * starting the next, so one animator at a time drives giftLayout.
     */
    private fun startIntervalTimer() {
        if (intervalDisposable == null || intervalDisposable?.isDisposed != false) {
            intervalDisposable = Observable.interval(initialDelaySeconds, periodSeconds, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        cancelScaleAnimation()
                        startScaleAnimation()
                    }
        }
    }

    /**
     * Shows the first-send confirmation, turning literal backslash-n sequences in confirmText into
     * line breaks. On OK it stores the per-uid flag, so shouldShowConfirmDialog turns false, and
     * then sends one gift. The combo count that was tapped is not carried over.
     */
    private fun showSendGiftConfirmDialog() {
        val giftInfo = giftInfo ?: return
        val confirmDialog = giftInfo.gift?.confirmText ?: return
        DialogUtil
                .showContentMessageOkCancelDialogWithoutTitle(
                        confirmDialog.replace("\\n", "\n"),
                        "确定",
                        "取消",
                        false,
                        false,
                        true,
                        object : OkCancelDialogListener {
                            override fun onCancel() {}

                            override fun onOk() {
                                CommonPref.getInstance().putBoolean(SEND_GIFT_DIALOG_SHOW_KEY + LoginUtil.getCurrentUid(), true)
                                sendQuickHotGift(1)
                            }
                        })
    }

    /**
     * Pulses giftLayout from 1 to 1.1 and back. repeatCount 2 plays that three times, so one pulse
     * lasts 3 seconds. Scale is applied only while the Activity is neither finishing nor
     * destroyed. The animator is kept so cancelScaleAnimation can stop it.
     */
    private fun startScaleAnimation() {
        val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 1.1f, 1f)
        valueAnimator.repeatCount = 2
        valueAnimator.duration = 1000L
        valueAnimator.start()
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as? Float ?: 0f
            if (checkActivityValid()) {
                giftLayout?.scaleX = value
                giftLayout?.scaleY = value
            }
        }
        scaleAnimator = valueAnimator
    }

    /**
     * Removing the update listeners after cancel means the old animator writes no further scale
     * values to giftLayout.
     */
    private fun cancelScaleAnimation() {
        scaleAnimator?.cancel()
        scaleAnimator?.removeAllUpdateListeners()
    }

    /**
     * Schedules a refresh of the gift info for when the server countdown ends. Any earlier timer
     * is disposed first, and a countDown of 0 or below schedules nothing.
     */
    private fun startFreeGiftTimeout() {
        // countDown comes from the raw server map and is treated as seconds by the timer below.
        val time = StringUtils.safeParseLong(giftInfo?.rawInfo?.get("countDown"))
        freeGiftTimerDisposable?.dispose()
        if (time <= 0) {
            MLog.info(LOG_TAG, "timerFreeGiftTimeOut time<=0")
            return
        }
        // A random 0 to 60 seconds, inclusive, is added. For example, countDown 120 fires between
        // 120 and 180 seconds later, and then queries with true.
        val taskTime = time + (0..60).random()
        MLog.info(LOG_TAG, "timerFreeGiftTimeOut time:$taskTime")
        freeGiftTimerDisposable = Observable.timer(taskTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    MLog.info(LOG_TAG, "timerFreeGiftTimeOut request")
                    CoreFactory.getCore(IQuickHotGiftCore::class.java)?.queryQuickHotGiftInfo(true)
                }
    }

    /**
     * The adapter rewrites rootView's layout params for the current orientation. post defers
     * reading the bounds past the layout pass that requestLayout schedules. The reported top is
     * shifted by giftLayout's top inside rootView: rootView top 500 and giftLayout top 8 give 508.
     */
    private fun refreshIconRect() {
        iconPoistionAdapter.updateLayoutParams(rootView.layoutParams, isLandscape)
        rootView.requestLayout()
        rootView.post {
            CoreFactory.getCore(IQuickHotGiftCore::class.java)
                    .setLocation(
                            RectF(
                                    rootView.left.toFloat(),
                                    rootView.top.toFloat() + (giftLayout?.top
                                            ?: 0),
                                    rootView.right.toFloat(),
                                    rootView.bottom.toFloat()
                            )
                    )
        }
    }

    /**
     * isDestroyed exists only from API 17. Below that level, only isFinishing decides the result.
     */
    private fun checkActivityValid(): Boolean {
        val activity = context as Activity
        return if (activity.isFinishing) {
            false
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                !activity.isDestroyed
            } else {
                true
            }
        }
    }

    private fun isLandScape() = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * The tap statistic is reported before the login check, so taps by logged-out users are
     * counted too. A logged-out tap resets the combo view and opens the login dialog instead of
     * sending.
     */
    private fun handleComboClick(comboCount: Int) {
        MLog.info(LOG_TAG, "onIconCombo")
        val property = Property()
        property.putString("gift_id", giftInfo?.gift?.giftId)
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51068", "0016", property)
        if (!LoginUtil.isLogined()) {
            comboIconView?.resetState()
            MLog.info(LOG_TAG, "not login")
            if (ActUtils.isContextValid(context)) {
                (context as? Activity)?.let {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
                            ?.showLoginDialog(it)
                }
            }
            return
        }

        // The confirmation appears only when the gift has confirmText and this uid has not yet
        // accepted it. In that case the combo is reset and nothing is sent until OK.
        val confirmDialog = giftInfo?.gift?.confirmText
        if ((confirmDialog.isNullOrEmpty() || !shouldShowConfirmDialog())) {
            sendQuickHotGift(comboCount)
        } else {
            comboIconView?.resetState()
            showSendGiftConfirmDialog()
        }
    }

    /**
     * Every numeric gift field must be present and parse. A missing field logs and returns. A
     * malformed one throws NumberFormatException, which the outer catch logs, so nothing is sent.
     */
    private fun sendQuickHotGift(comboCount: Int) {
        try {
            val mQuickHotGiftInfo = giftInfo
            if (mQuickHotGiftInfo != null) {
                val giftType = mQuickHotGiftInfo.gift?.giftId?.let { Integer.parseInt(it) }
                val giftCount = mQuickHotGiftInfo.gift?.sendNum?.let { java.lang.Long.parseLong(it) }
                val giftNum = mQuickHotGiftInfo.gift?.giftNum?.let { Integer.parseInt(it) }
                val giftPrice = mQuickHotGiftInfo.gift?.price?.let { Integer.parseInt(it) }
                if (giftType == null || giftCount == null || giftNum == null || giftPrice == null) {
                    MLog.info(LOG_TAG, "gift info is invalid")
                    return
                }
                val freeGiftExtend: MutableMap<String, String> = mutableMapOf()
                // Config entries are copied first, so quickSendGiftCombo below overrides a config
                // entry of the same name.
                mQuickHotGiftInfo.config?.let { freeGiftExtend.putAll(it) }
                // comboCount 1 gives "0", and any other count such as 3 gives "1". sendStatistic
                // maps these two values to its event ids when a send response's extras carry them.
                freeGiftExtend["quickSendGiftCombo"] = if (comboCount == 1) "0" else "1"
                sendGift(giftNum, giftPrice, giftType, giftCount, freeGiftExtend)
            } else {
                MLog.info(LOG_TAG, "mQuickHotGiftInfo is null")
            }
        } catch (e: Throwable) {
            MLog.error(LOG_TAG, "e:$e")
        }
    }

    /**
     * True until OK has been pressed for the current uid. The key is SEND_GIFT_DIALOG_SHOW_KEY
     * with the uid appended, so each account sees the dialog until it accepts once.
     */
    private fun shouldShowConfirmDialog(): Boolean {
        return !(CommonPref.getInstance().getBoolean(SEND_GIFT_DIALOG_SHOW_KEY + LoginUtil.getCurrentUid(), false))
    }

    private fun isRootHidden(): Boolean {
        return rootView.visibility != View.VISIBLE

    }

    fun getSupportFragmentManager(): FragmentManager? {
        return if (context is FragmentActivity) {
            context.supportFragmentManager
        } else {
            null
        }
    }

    /**
     * Clears the shown flag, hides the bubble, stops the pulse and its timer and removes the
     * bottom placeholder. giftInfo and the free-gift timer are left as they are, so a later
     * updateView can show the icon again.
     */
    fun hide() {
        MLog.info(LOG_TAG, "hide")
        GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.QUICK_HOT_GIFT, false)
        rootView.visibility = View.GONE
        tipsController?.hide()
        cancelScaleAnimation()
        intervalDisposable?.dispose()
        bottomGiftIconPlaceHolderManager?.removeIcon(BottomGiftIconPlaceHolderManager.IconType.QUICK_GIFT_ICON)
    }

    /**
     * Unbinds bus events, then stops the progress view, bubble, pulse, interval and free-gift
     * timers, and dismisses any linked dialog. The icon view itself stays in mContainer.
     */
    fun onDestroy() {
        onEventUnBind()
        freeGiftProgressView?.cancelProgress()
        tipsController?.destroy();
        disposables.clear()
        rootView.removeOnLayoutChangeListener(this)
        GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.QUICK_HOT_GIFT, false)
        CoreFactory.getCore(IDialogLinkManagerCore::class.java)?.dialogLinkManager?.dismissDialog()
        cancelScaleAnimation()
        intervalDisposable?.dispose()
        freeGiftTimerDisposable?.dispose()
    }

    /**
     * With nobody on the top mic, the PK claim is retried once after one second, and
     * queryPkSceneGift reads the ids again at that time.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val topId = ChannelApi.Factory.get().currentTopMicId
        MLog.info(LOG_TAG, "uid=$topId")
        if (topId != 0L) {
            queryPkSceneGift()
        } else {
            //麦上无人,1秒后再查询
            mainHandler.postDelayed({ queryPkSceneGift() }, 1000)
        }

    }

    /**
     * Any move of the icon's left or top while it is visible marks it shown again in
     * GiftIconPositionManager. Size-only changes and moves while it is hidden are ignored.
     */
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if ((left != oldLeft || top != oldTop) && rootView.visibility == View.VISIBLE) {
            GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.QUICK_HOT_GIFT, true)
        }
    }

    /**
     * Also called from bindViews during construction. The bottom placeholder is only updated when
     * the icon is showing, the screen is portrait and the params are RelativeLayout params.
     */
    fun onOrientationChanged(isLandscape: Boolean) {
        this.isLandscape = isLandscape
        refreshIconRect()
        tipsController?.onOrientationChanged(isLandscape)

        if (rootView.isViewShowing() && ScreenUtils.isPortrait()) {
            val layoutParams = rootView.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                bottomGiftIconPlaceHolderManager?.setIconLayout(BottomGiftIconPlaceHolderManager.IconType.QUICK_GIFT_ICON, layoutParams.width,
                        layoutParams.height, 0, layoutParams.rightMargin, !isUnionTemplate)
            }
        }
    }

    /**
     * Each call reports the exposure statistic again, and updateView calls show on every refresh.
     * In portrait, and only with RelativeLayout params, the icon's size and right margin are
     * registered with the bottom placeholder manager.
     */
    fun show() {
        MLog.info(LOG_TAG, "show")
        rootView.visibility = View.VISIBLE
        GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.QUICK_HOT_GIFT, true)
        refreshIconRect()
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51010", "0045")
        if (ScreenUtils.isPortrait()) {
            val layoutParams = rootView.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                bottomGiftIconPlaceHolderManager?.setIconLayout(BottomGiftIconPlaceHolderManager.IconType.QUICK_GIFT_ICON, layoutParams.width,
                        layoutParams.height, 0, layoutParams.rightMargin, !isUnionTemplate)
            }
        }
    }

    fun getPlaceHolderManager(): BottomGiftIconPlaceHolderManager? {
        return bottomGiftIconPlaceHolderManager
    }

    /**
     * Redraws the icon from giftInfo. It does nothing while isGiftPanelLocked() is false;
     * onGiftIconVisibleChanged calls it again when the icon becomes visible. A null giftInfo also
     * returns early.
     */
    fun updateView() {
        val iGiftUICore = CoreFactory.getCore(IGiftUICore::class.java)
        if (!iGiftUICore.isGiftPanelLocked()) {
            MLog.info(LOG_TAG, "礼物按钮未显示不更新，显示后再处理")
            return
        }

        val giftInfo = giftInfo ?: return
        // show runs before the URL check, so an empty URL shows the view and then hides it again
        // at the end.
        show()
        if (!giftInfo.gift?.giftIcon.isNullOrEmpty()) {
            comboIconView?.apply {
                visibility = View.VISIBLE
                // On load failure Glide shows ic_scene_gift_default. Both listener methods return
                // false, so Glide still puts the result on the view.
                val options = RequestOptions().error(R.drawable.ic_scene_gift_default)
                // When the context is no longer valid the image load is skipped, but the combo
                // callback and the pulse timer are still set up.
                if (ActUtils.isContextValid(this@QuickHotGiftController.context)) {
                    Glide.with(this@QuickHotGiftController.context).load(giftInfo.gift?.giftIcon)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>?,
                                        isFirstResource: Boolean
                                ): Boolean {
                                    MLog.error(LOG_TAG, "glide load error =  ${giftInfo.gift?.giftIcon}")
                                    return false
                                }

                                override fun onResourceReady(
                                        resource: Drawable?,
                                        model: Any?,
                                        target: Target<Drawable>?,
                                        dataSource: DataSource?,
                                        isFirstResource: Boolean
                                ): Boolean {
                                    MLog.info(LOG_TAG, "glide load success = ${giftInfo.gift?.giftIcon}")
                                    return false
                                }
                            })
                            .apply(options)
                            .into(this)
                }
                // A combo count of 0 is ignored, and any other count goes to handleComboClick.
                setComboBlock { p0 -> if (p0 != 0) handleComboClick(p0) }
                startIntervalTimer()
            }
            // A null iconType counts as "1", a plain icon. "2" shows the progress ring with the +1
            // badge, and "3" shows a free-gift count or countdown. Any other value hides the icon.
            // Only "3" leaves a free-gift refresh timer running.
            when (giftInfo.gift?.iconType ?: "1") {
                "1" -> {
                    freeGiftProgressView?.visibility = View.GONE
                    plusOneView?.visibility = View.GONE
                    freeGiftTimerDisposable?.dispose()
                }
                "2" -> {
                    freeGiftProgressView?.visibility = View.VISIBLE
                    freeGiftProgressView?.resetProgress()
                    // For example, totalNum "10" and nowNum "12" draw a full ring
                    // (10 of 10) and show the +1 with 12 and 10. A total of 0 or below clears both
                    // the ring and the badge.
                    val total = StringUtils.safeParseInt(giftInfo.gift?.totalNum)
                    val self = StringUtils.safeParseInt(giftInfo.gift?.nowNum)
                    MLog.info(LOG_TAG, "show circleProgressView total:$total now:$self")
                    if (total > 0) {
                        val process = min(self, total)
                        freeGiftProgressView?.setProgress(process.toLong(), total.toLong())
                        if (process > 0) {
                            plusOneView?.visibility = View.VISIBLE
                            plusOneView?.updateProgress(self, total)
                        } else {
                            plusOneView?.visibility = View.GONE
                        }
                    } else {
                        freeGiftProgressView?.cancelProgress()
                        plusOneView?.visibility = View.GONE
                    }

                    freeGiftTimerDisposable?.dispose()
                }
                "3" -> {
                    freeGiftProgressView?.visibility = View.VISIBLE
                    plusOneView?.visibility = View.GONE
                    // A freeGiftNum of 0 or below means no free sends are left. A dark round
                    // background appears and the progress runs from freeGiftProgressNow to
                    // freeGiftProgressEnd; its completion callback queries the info again.
                    val giftNum = giftInfo.gift?.freeGiftNum ?: 0
                    if (giftNum <= 0) {
                        freeGiftProgressView?.setBackgroundResource(R.drawable.round_dark_bg)
                        freeGiftProgressView?.startProgress((giftInfo.gift?.freeGiftProgressNow
                                ?: 0L), (giftInfo.gift?.freeGiftProgressEnd ?: 0L), true) {
                            CoreFactory.getCore(IQuickHotGiftCore::class.java)?.queryQuickHotGiftInfo(
                                    false
                            )

                        }
                    } else {
                        // With free sends left, the count is shown on both the progress view and
                        // the fake icon. An end of 0 stops any progress; otherwise the same
                        // progress runs with false and also queries again when it completes.
                        freeGiftProgressView?.background = null
                        freeGiftProgressView?.setGiftNum(giftNum)
                        fakeIconController?.setGiftNum(giftNum)

                        val period = giftInfo.gift?.freeGiftProgressEnd ?: 0L
                        if (period == 0L) {
                            freeGiftProgressView?.cancelProgress()
                        } else {
                            freeGiftProgressView?.startProgress((giftInfo.gift?.freeGiftProgressNow
                                    ?: 0L), (giftInfo.gift?.freeGiftProgressEnd ?: 0L), false) {
                                CoreFactory.getCore(IQuickHotGiftCore::class.java)?.queryQuickHotGiftInfo(
                                        false
                                )
                            }
                        }
                    }
                    // This runs in both sub-cases, so a countDown in rawInfo schedules a refresh
                    // even while free sends remain.
                    startFreeGiftTimeout()
                }
                else -> {
                    // hide leaves the free-gift timer alone, so it is disposed here.
                    hide()
                    freeGiftTimerDisposable?.dispose()
                    MLog.info(LOG_TAG, "error iconType:${giftInfo.gift?.iconType}")
                }
            }
            return
        }

        // Reached only when the icon URL is null or empty.
        MLog.info(LOG_TAG, "url is null")
        hide()
    }

    /**
     * Does nothing unless the core reports the combo effect on. The fake icon controller is
     * created on first use and then reused. The progress view is hidden, and the callback passed
     * to showIcon calls updateView, which sets the progress view again by iconType.
     */
    private fun showFakeIcon(icon: String) {
        if (CoreFactory.getCore(IQuickHotGiftCore::class.java)
                        .isComboEffect()) {
            if (fakeIconController == null) {
                fakeIconController = FakeQuickGiftIconController(context, mContainer)
            }
            freeGiftProgressView?.visibility = View.GONE

            fakeIconController?.showIcon(icon) {
                updateView()
            }
        }
    }

    private fun inflateView(inflater: LayoutInflater, group: ViewGroup): View {
        val view = inflater.inflate(R.layout.layout_quick_hot_gift, group, false)
        return view
    }

    /**
     * giftLayout is 40×40 dp when IGiftIconViewDiversity.shouldShowIcon() is true, and 36×36 dp
     * otherwise. onOrientationChanged places the icon before the layout listener is added. If the
     * controller is built while already in a channel, the PK gift is claimed here, since
     * onJoinChannelSuccess covers only later joins.
     */
    private fun bindViews(view: View) {
        comboIconView = view.findViewById(R.id.gift_icon)
        giftLayout = view.findViewById(R.id.layout_gift)
        giftLayout?.apply {
            if (CoreFactory.getCore(IGiftIconViewDiversity::class.java).shouldShowIcon()) {
                layoutParams = LinearLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(40),
                        ScreenUtil.getInstance().dpToPx(40))
            } else {
                layoutParams = LinearLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(36), ScreenUtil.getInstance().dpToPx(36))
            }
        }

        onOrientationChanged(isLandScape())
        rootView.addOnLayoutChangeListener(this)

        plusOneView = view.findViewById(R.id.pv_shenyou)
        freeGiftProgressView = view.findViewById(R.id.layout_freegift)

        if (ChannelApi.Factory.get().channelState == ChannelState.In_Channel) {
            queryPkSceneGift()
        }

    }

    /**
     * Reacts only when the gift icon is shown. It re-places the icon, the tips bubble and, in
     * portrait, the bottom placeholder.
     */
    fun onGiftIconChange(busEventArgs: IGiftClient_onGiftIconChange_EventArgs) {
        if (busEventArgs.shown) {
            refreshIconRect()
            tipsController?.updateLayoutPosition()

            if (ScreenUtils.isPortrait()) {
                val layoutParams = rootView.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    bottomGiftIconPlaceHolderManager?.setIconLayout(BottomGiftIconPlaceHolderManager.IconType.QUICK_GIFT_ICON, layoutParams.width,
                            layoutParams.height, 0, layoutParams.rightMargin, !isUnionTemplate)
                }
            }
        }
    }

    fun onUnionTemplateChanged(event: UnionTemplateChangeEvent) {
        isUnionTemplate = event.readBaseTemplate()
    }

    /**
     * resetComboIfChanged must run before giftInfo is replaced, because it compares the old gift
     * id with the new one. A null info or gift id "0" hides the icon. Otherwise the bubble gets
     * the new info, combo is enabled per the core's flag and updateView redraws.
     */
    fun onQuickHotGiftQuery(event: QuickHotGiftQueryNotifyEventArgs) {
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.customizeTagInfo("quickGift", "total")
        resetComboIfChanged(event.info)
        giftInfo = event.info
        val giftId = event.info?.gift?.giftId ?: "0"
        if (giftId == "0") {
            hide()
        } else {
            tipsController?.apply {
                bindGiftInfo(giftInfo)
                scheduleShow()
            }
            comboIconView?.setComboEnable(CoreFactory.getCore(IQuickHotGiftCore::class.java).isComboEffect())
            updateView()
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so going from no gift id to no gift id keeps the
     * combo state. Any real change, including to or from null, resets it.
     */
    private fun resetComboIfChanged(info: QuickHotGiftInfo?) {
        if (!TextUtils.equals(this.giftInfo?.gift?.giftId, info?.gift?.giftId)) {
            comboIconView?.resetState()
        }
    }

    /**
     * Sends nothing, and shows a toast, when the network is unavailable or nobody is on the top
     * mic. The current top mic uid is the receiver for both send calls.
     */
    private fun sendGift(giftNum: Int, giftPrice: Int, giftType: Int, giftCount: Long, freeGiftExtend: MutableMap<String, String>) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastSingle.showToast("当前网络不给力，请检查你的网络设置")
            MLog.info(LOG_TAG, "#sendGift net available")
            return
        }

        if (ChannelApi.Factory.get().currentTopMicId == 0L) {
            MLog.info(LOG_TAG, "currentTopMicId==0L")
            ToastSingle.showToast("当前麦上无人,请稍候再试")
            return
        } else {
            // A price of 0 goes through sendGiftWithExtras (the free send); any other price goes through
            // sendGiftWithParams. The vibration follows the request, not a confirmed result.
            if (giftPrice == 0) {
                CoreFactory.getCore(IGiftCore::class.java).sendGiftWithExtras(giftType, ChannelApi.Factory.get().currentTopMicId, giftCount, freeGiftExtend)
            } else {
                CoreFactory.getCore(IGiftCore::class.java).sendGiftWithParams(giftType, ChannelApi.Factory.get().currentTopMicId, giftCount, 1, freeGiftExtend)
            }
            // 震动
            VibrateUtils.vibratePattern(longArrayOf(100, 200), -1)
        }
    }

    /**
     * 退出频道
     */
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // On leaving the channel, the free-gift timer, bubble, +1 badge and fake animation are
        // stopped before hide. giftInfo is kept.
        freeGiftTimerDisposable?.dispose()
        tipsController?.hide()
        plusOneView?.resetProgress()
        fakeIconController?.cancelAnimation()
        hide()
    }

    /**
     * A false value hides the icon. A true value goes through updateView, which still returns
     * early while the panel check is false.
     */
    fun onGiftIconVisibleChanged(busEventArgs: IGiftUIListener_onGiftIconVisibleChanged_EventArgs) {
        val visible = busEventArgs.getVisible()
        MLog.info(LOG_TAG, "->onGiftIconVisibleChanged$visible")
        if (!visible) {
            hide()
        } else {
            updateView()
        }
    }

    /**
     * Result 0 is success. quickSendGiftBiz "1" marks a send from this icon, which plays
     * giftAnimation when present and reports the statistic. Result 1 queries the gift info again.
     * Every non-zero or missing result reaches the failure log.
     */
    fun onSendFreeGiftEventArgs(args: IGiftClientExternal_onSendFreeGiftRsp_EventArgs?) {
        if (args?.result == 0) {
            if ("1" == args.detailInfo["quickSendGiftBiz"]) {
                if (!args.detailInfo["giftAnimation"].isNullOrEmpty())
                    showFakeIcon(args.detailInfo["giftAnimation"]!!)
                else
                    MLog.info(LOG_TAG, "onSendFreeGiftEventArgs icon null")

                sendStatistic(args.giftId, args.detailInfo)
            }

            MLog.info(LOG_TAG, "onSendFreeGiftEventArgs extend:${args.detailInfo}")
            // The free count is updated after any successful free send of the current gift while
            // iconType is "3", even when quickSendGiftBiz is not "1".
            val status = giftInfo?.gift?.iconType
            if ("3" == status) {
                if (args.giftId.toString() == giftInfo?.gift?.giftId) {
                    // For example, freeGiftNum 5 and sendNum "1" leave 4 free sends. At 1 or fewer,
                    // the gift info is queried again. The local count is still written back, so
                    // the badge and the next updateView show the new number straight away.
                    val giftNum = (giftInfo?.gift?.freeGiftNum ?: 0) - StringUtils.safeParseInt(giftInfo?.gift?.sendNum)
                    if (giftNum <= 1) CoreFactory.getCore(IQuickHotGiftCore::class.java)?.queryQuickHotGiftInfo(false)
                    giftInfo?.gift?.apply {
                        freeGiftNum = giftNum
                    }
                    freeGiftProgressView?.setGiftNum(giftNum)
                    fakeIconController?.setGiftNum(giftNum)
                }
            }
            return
        } else if (args?.result == 1) {
            CoreFactory.getCore(IQuickHotGiftCore::class.java)?.queryQuickHotGiftInfo(false)
        }

        MLog.info(LOG_TAG, "onSendFreeGiftEventArgs failed ${args?.result}")
    }

    /**
     * Paid sends only trigger the animation and the statistic, and leave the free-gift count
     * unchanged.
     */
    fun onSendPaidGiftExtend(busEventArgs: IGiftClient_onSendPaidGiftExtend_EventArgs) {
        MLog.info(LOG_TAG, "onSendPaidGiftExtend ${busEventArgs.extend} " + " id:${busEventArgs.giftId}")
        if (busEventArgs.result != 0) {
            MLog.info(LOG_TAG, "onSendPaidGiftExtend failed ${busEventArgs.result}")
            return
        }

        if ("1" == busEventArgs.extend["quickSendGiftBiz"]) {
            if (!busEventArgs.extend["giftAnimation"].isNullOrEmpty())
                showFakeIcon(busEventArgs.extend["giftAnimation"]!!)
            else
                MLog.info(LOG_TAG, "onSendPaidGiftExtend icon null")

            sendStatistic(busEventArgs.giftId, busEventArgs.extend)
        }
    }

    /**
     * Only quickSendGiftCombo "0" or "1" is reported, as event 0025 or 0026 respectively. A
     * missing key or any other value reports nothing.
     */
    private fun sendStatistic(giftId: Int, map: Map<String, String>) {
        val type = map["quickSendGiftCombo"]
        if (type != null) {
            val getEvenId = if (TextUtils.equals(type, "0")) {
                //非连按发的
                "0025"
            } else if (TextUtils.equals(type, "1")) {
                // 连按发的
                "0026"
            } else {
                ""
            }

            if (TextUtils.isEmpty(getEvenId))
                return
            val property = Property()
            property.putString("gift_id", giftId.toString())
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51068", getEvenId, property)
        }
    }

    /**
     * Called from init. The binder is created once, and its bindEvent registers subscriptions only
     * on its first call while unbound.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = QuickHotGiftControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    /**
     * Called from onDestroy, before the timers and views are torn down.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
