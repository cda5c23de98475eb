/*
 * Decides what happens when a viewer tries to leave a live channel, and also opens the mic/online
 * audience popup. onPreLeaveChannel delegates to handlePreLeaveChannel, which reports a statistic
 * event and then tries, in a fixed order, the slide-down guide, the on-mic case, the exit-live
 * dialog, the follow-guide dialogs and the subscribe recommend. Most branches either show a prompt
 * and return false, leaving the exit to that prompt's callback, or call leaveChannelDirect at once
 * and return true. onCreate must run first, because it creates the follow-guide controller and the
 * subscribe core that those branches read, and onDestroy releases them.
 */
package com.yy.mobile.ui.audience

import android.content.res.Configuration

import androidx.fragment.app.FragmentManager

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.duowan.mobile.basemedia.api.exitdiallog.ExitLiveDialog
import com.duowan.mobile.basemedia.api.template.LiveTemplateActivityApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.entlive.client.returntotab.IReturnToTabDiversity
import com.yy.mobile.livebizwrapper.audience.IOnlineAudienceBizHolder
import com.yy.mobile.livebizwrapper.guideview.subscriberecommend.ISubscribeRecommendCore
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs
import com.yy.mobile.livebizwrapper.statistic.GameTplStatisticModel
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.basefunction.followguide.expand.FollowGuideExpandDialogController
import com.yy.mobile.ui.basefunction.followguide.expand.FollowGuideExpandPopupComponent
import com.yy.mobile.ui.basefunction.followguide.expand.FollowNewGuideExpandPopupComponent
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.mic.MicOnlineViewPagerComponent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.basechannel.FollowGuideExitABTest
import com.garvato.core.basechannel.IFollowNewGuideCore
import com.garvato.core.basechannel.TimerUtils
import com.garvato.core.channel.slipchannel.ISlipChannelCore
import com.garvato.core.livepush.ILivePushCore
import com.garvato.core.mic.uicore.IMicAndOnlineBehavior
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class OnlineAudienceHolder : IOnlineAudienceBizHolder() {

    /**
     * Preference key read by shouldShowSlideGuide; the guide is offered only while this flag is
     * unset or false.
     */
    private val slideDownCloseGuideKey = "SHARE_PREF_SLIDE_DOWN_CLOSE_GUIDE"
    /**
     * Stays null until onCreate; while null, the `== true` check in handlePreLeaveChannel treats
     * the follow dialog as not due.
     */
    private var followGuideController: FollowGuideExpandDialogController? = null

    /**
     * Fetched in onCreate; only used to delay leaving while a subscribe recommend is on screen.
     */
    private var subscribeRecommendCore: ISubscribeRecommendCore? = null

    /**
     * Does nothing without a fragment manager, or when the core already marks a mic popup as open;
     * the popup is built only when the component root exposes IMicAndOnlineBehavior.
     */
    private fun showMicOnlinePopup(mvp: IComponentRoot?, fm: FragmentManager?, mode: Int) {
        if (fm == null) {
            return
        }
        val micAudienceCore = CoreFactory.getCore(IMicAudienceCore::class.java)
        if (micAudienceCore != null && micAudienceCore.isMicOpened) {
            MLog.warn(TAG, "component is showing return")
            return
        }
        val onlineComponent = mvp?.getComponentBehavior<IMicAndOnlineBehavior>(IMicAndOnlineBehavior::class.java)
        if (onlineComponent != null) {
            val onlineComponent = MicOnlineViewPagerComponent.newInstance(mode)
            onlineComponent.setTemplate(mvp)
            // The flag is set before show(), so a second call arriving while the popup is up
            // returns early at the isMicOpened check.
            CoreFactory.getCore(IMicAudienceCore::class.java).isMicOpened = true
            onlineComponent.show(fm, onlineComponent.javaClass.simpleName)
            CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportJoinEvent(LoginUtil.getCurrentUid(), "51001", "0019");
        }
    }

    private var pendingDisposable: Disposable? = null

    /**
     * Slip channels are requested only when the channel was actually left in this call (result
     * true), never when a prompt postponed the exit.
     */
    override fun onPreLeaveChannel(showMicDialog: Boolean, tryToSlipChannel: Boolean, params: Map<String, String>): Boolean {
        val result = handlePreLeaveChannel(showMicDialog, params)
        if (result && tryToSlipChannel) {
            CoreFactory.getCore(ISlipChannelCore::class.java)?.requestSlipChannels(-1, null)
        }
        return result;
    }

    /**
     * Returns true only when leaveChannelDirect ran right away. False covers an invalid activity,
     * the slide guide, a prompt that will leave later, and the on-mic case with showMicDialog,
     * which leaves yet still returns false.
     */
    private fun handlePreLeaveChannel(showMicDialog: Boolean, params: Map<String, String>): Boolean {

        if (!ActivityCheckUtils.isActivityValid(activity)) {
            //activity is not valid
            return false
        }

        // key1 is the top channel id; key2 is "2" in landscape and "1" in portrait.
        val property = Property()
        property.putString("key1", ChannelApi.Factory.get().getCurrentChannelInfo().topSid.toString())
        property.putString("key2", if (isLandscape()) "2" else "1")
        CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportObjectEventExt(LoginUtil.getCurrentUid(), "51001", "0005", property)

        // Checked first, so a pending slide guide beats every other exit path: the swipe tip event
        // is posted and the viewer stays in the channel.
        if (shouldShowSlideGuide()) {
            RxBus.getDefault().post(IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs())
            return false
        }
        // Treated as on mic when logged in and the current uid is in the channel's mic queue.
        if (LoginUtil.isLogined() && ChannelApi.Factory.get().getCurrentMicQueue() != null && ChannelApi.Factory.get().getCurrentMicQueue().contains(LoginUtil.getCurrentUid())) {
            MLog.infoTagged(TAG, "onPreLeaveChannel showOnMicDialog: %b", showMicDialog)
            // With showMicDialog the viewer leaves immediately, but the false result keeps
            // onPreLeaveChannel from requesting slip channels.
            if (showMicDialog) {
                leaveChannelDirect();
                return false
            } else {
                // Without showMicDialog, the exit-live dialog takes over when it can be shown;
                // otherwise the viewer leaves and true is returned.
                return if (showExitLiveDialog()) false else {
                    leaveChannelDirect(); true
                }
            }
        } else if (showExitLiveDialog()) {
            MLog.info(TAG, "notifySwipIfNeed")
            return false
        } else {
            /**
             * 检测订阅条件有没有达到
             */
            val isHitAbTest = Kinds.of(FollowGuideExitABTest::class.java).isExperiment()
            MLog.info(TAG, "check 5min follow dialog isHitAbTest: $isHitAbTest")
            // Every branch inside returns false after showing a dialog, except the new-guide case
            // where IFollowNewGuideCore declines, which leaves and returns true.
            if (followGuideController?.shouldShowFollowDialog() == true) {
                //达到条件并且没有在上麦状态下，可以弹框退出
                if (isHitAbTest) {
                    val config = CoreFactory.getCore(IFollowNewGuideCore::class.java).getExitAttentionGuideConfig()
                    // A missing config or status 0 falls back to the old follow dialog; any other
                    // status uses the new guide, and showGuide is called after the dialog is
                    // shown.
                    if (config == null) {
                        //未开启配置项,否则走老流程
                        showFollowGuideDialog()
                    } else if (config.status == 0) {
                        //合并到老流程中
                        showFollowGuideDialog()
                    } else {
                        if (!CoreFactory.getCore(IFollowNewGuideCore::class.java).shouldShowGuide()) {
                            leaveChannelDirect()
                            return true
                        }
                        showFollowNewGuideDialog()
                        CoreFactory.getCore(IFollowNewGuideCore::class.java)?.showGuide()
                    }
                } else {
                    showFollowGuideDialog()
                }
                return false
            } else {
                // The exit is queued as a dismiss callback, so the viewer leaves only after the
                // recommend closes.
                if (LoginUtil.isLogined() && subscribeRecommendCore?.isRecommendShowing() == true) {
                    subscribeRecommendCore?.addDismissCallback { leaveChannelDirect() }
                    return false
                } else {
                    leaveChannelDirect();
                    return true
                }
            }
        }
    }

    private var timerDisposable: Disposable? = null

    private fun scheduleTimer(second: Int) {
        if (timerDisposable == null || timerDisposable?.isDisposed == true) {
            timerDisposable = Flowable.timer(second.toLong(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Long> {
                        disposeTimer()
                    }, RxUtils.errorConsumer(TAG))

        }
    }

    /**
     * Exposes the same checks that handlePreLeaveChannel runs before leaving.
     */
    override fun canShowSlideGuide() = shouldShowSlideGuide()

    /**
     * Checks run in order: a close caused by audit failure, landscape, the core's maxLevel, then
     * the preference flag. For example, maxLevel 1 with the flag unset returns true, while
     * maxLevel 2 returns false whatever the flag holds.
     */
    private fun shouldShowSlideGuide(): Boolean {
        if (ChannelApi.Factory.get().getCurrentChannelInfo().closeReasonDuetoAuditFailed()) {
            return false
        }
        if (isLandscape()) {
            MLog.info(TAG, "横屏下不显示下滑引导")
            return false
        }
        val joinChannelSuccessCount = CoreFactory.getCore(IBasicFunctionCore::class.java).maxLevel
        MLog.infoTagged(TAG, "joinChannelSuccessCount =%s", joinChannelSuccessCount)
        if (joinChannelSuccessCount >= 2) {
            //上下滑动过直播间不提示
            MLog.info(TAG, "上下滑动过直播间不提示")
            return false
        }
        return !CommonPref.getInstance().getBoolean(slideDownCloseGuideKey, false)
    }

    /**
     * A null activity, resources or configuration makes the comparison false, so the caller treats
     * it as portrait.
     */
    private fun isLandscape(): Boolean {
        if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true
        }
        return false
    }

    private fun isEntertainmentTemplate(): Boolean {
        val sceneInChina = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()
        MLog.info(TAG, "#isEntertainmentTemplate scene = $sceneInChina")
        return sceneInChina == BaseViewScene.ENTERTAINMENT
    }

    /**
     * The return value tells the caller whether a dialog was shown, and so whether it must not
     * leave by itself. Only action 1 leaves; any other action keeps the viewer in the channel. An
     * invalid activity returns false, so the caller moves on to its other branches.
     */
    private fun showExitLiveDialog(): Boolean {
        if (!ActivityCheckUtils.isActivityValid(activity)) {
            return false
        }
        val notifySwip =
                LiveTemplateActivityApi.getInstance().swipNextMsg != null && LiveTemplateActivityApi.getInstance().swipNextMsg.enabled;
        if (notifySwip) {
            val dialog = ExitLiveDialog(DialogManager(activity))
            dialog.setOnDialogClickListener(object : ExitLiveDialog.OnDialogClickListener {
                override fun onDialogClick(action: Int) {
                    when (action) {
                        1 -> {
                            leaveChannelDirect()
                        }
                    }
                }
            })
            dialog.showExitDialog()
        }
        return notifySwip
    }

    /**
     * Resets the timer flag and turns off push notices before anything else. The stat report, the
     * return to a tab and finish() only run for a valid activity. leaveChannel() runs in every
     * case, so the channel is left even when the activity is already gone.
     */
    override fun leaveChannelDirect() {
        MLog.info(TAG, "leaveChannelDirect")
        TimerUtils.setTimeUp(false)
        CoreFactory.getCore(ILivePushCore::class.java).setNoticeEnabled(false)
        val owningFragmentActivity = activity
        if (ActivityCheckUtils.isActivityValid(owningFragmentActivity)) {
            GameTplStatisticModel.getInstance().reportComponentDestroy(owningFragmentActivity)
            val api = DartsApi.getDartsNullable(IReturnToTabDiversity::class.java)
            api?.returnToTab(owningFragmentActivity!!)
            owningFragmentActivity?.finish()
        } else {
            MLog.error(TAG, "leaveChannelDirect: invalid activity " + owningFragmentActivity)

        }
        ChannelApi.Factory.get().leaveChannel()
    }

    /**
     * Must run before any leave request, because handlePreLeaveChannel reads both fields set here.
     */
    override fun onCreate() {
        super.onCreate()
        followGuideController = FollowGuideExpandDialogController().also {
            it.fragmentManager = activity?.supportFragmentManager
        }
        subscribeRecommendCore = ICoreManagerBase.getCore(ISubscribeRecommendCore::class.java)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Releases the follow-guide controller and disposes both subscriptions, so no timer callback
     * fires after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        followGuideController?.release()
        RxUtils.dispose(pendingDisposable)
        RxUtils.dispose(timerDisposable)
    }

    /**
     * OK and cancel both call leaveChannelDirect, so this dialog only delays the exit. A null or
     * invalid activity returns without showing it.
     */
    private fun showFollowGuideDialog() {
        MLog.info(TAG, "showFollowGuideDialog: ")
        val activity = activity

        if (activity == null) {
            return
        }

        if (!ActivityCheckUtils.isActivityValid(activity)) {
            MLog.info(TAG, "showFollowGuideDialog but activity invalid");
            return
        }

        followGuideController?.showFollowGuideDialog(activity.supportFragmentManager, object : FollowGuideExpandPopupComponent.OkCancelListener {
            override fun onOk() {
                leaveChannelDirect()
            }

            override fun onCancel() {
                leaveChannelDirect()
            }
        })

        // The dialog is still shown in this case; the mismatch is only logged.
        if (activity !is LiveTemplateActivity) {
            MLog.warnTagged(TAG, "activity is not LiveTemplateActivity! activity=%s", this.activity)
        }
    }

    /**
     * Same flow as showFollowGuideDialog but uses the new guide component; both buttons leave the
     * channel, and an activity that is not a LiveTemplateActivity is only logged.
     */
    private fun showFollowNewGuideDialog() {
        MLog.info(TAG, "showFollowNewGuideDialog: ")
        val activity = activity

        if (activity == null) {
            return
        }

        if (!ActivityCheckUtils.isActivityValid(activity)) {
            MLog.info(TAG, "showFollowNewGuideDialog but activity invalid");
            return
        }

        followGuideController?.showFollowNewGuideDialog(activity.supportFragmentManager, object : FollowNewGuideExpandPopupComponent.OkCancelListener {
            override fun onCancel() {
                leaveChannelDirect()
            }

            override fun onOk() {
                leaveChannelDirect()
            }
        })


        if (activity !is LiveTemplateActivity) {
            MLog.warnTagged(TAG, "activity is not LiveTemplateActivity! activity=%s", this.activity)
        }
    }

    private fun disposeTimer() {
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
        timerDisposable = null
    }

    /**
     * Always reports the event first; the popup is attempted only when IMicAudienceCore resolves
     * to a non-null core.
     */
    override fun setup(mvp: IComponentRoot, fm: FragmentManager, mode: Int) {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(LoginUtil.getCurrentUid(), "51017", "0011");

        val micAudienceCore = CoreFactory.getCore(IMicAudienceCore::class.java)
        if (micAudienceCore != null) {
            showMicOnlinePopup(mvp, fm, mode)
        }
    }
}
