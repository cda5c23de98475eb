/*
 * Keeps a floating mini-window for a live channel in step with what the app's activities are
 * doing, and leaves the channel when the window cannot be shown. refreshFloatView installs
 * activity lifecycle callbacks that match activities by class name and then show, hide or close
 * the FloatView singleton, or call IChannelLinkCore.leaveChannel. Event handlers for
 * foreground/background changes, bottom-tab changes, the settings switch and channel errors write
 * shared flags (needShowFloatView, blacklisted, inLiveTemplate, pendingShowOnResume,
 * finishOnResume, currentTab). The lifecycle callbacks read those flags together with
 * FloatViewConfig. The overlay permission is checked each time the window is shown; when it is
 * missing, a chain of two dialogs leads to the system permission request, and
 * permissionDialogShowing makes a second request return early while one is pending. Channel
 * identity is captured when the live page resumes and again on join success, and is exposed
 * through the interface getters.
 */
package com.garvato.core.floatwatchlive

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.factoryapi.IFloatViewUnionAndYYCore
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onBack2foreground_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.AudioState
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.transvod.preference.OnSubprocessCrashListener
import com.yy.transvod.preference.Preference
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.homepage.OnBottomTabChangeEvent
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.mobilelive.MobileLiveType
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.utils.permission.FloatWindowPermissionManager
import java.util.HashMap
import tv.athena.core.axis.Axis
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.JoinStatus

/**
 * The init block at the end of the class binds events as soon as an instance is constructed. The
 * lifecycle callbacks only exist after refreshFloatView has been called.
 */
class FloatViewGlobe : AbstractBaseCore(), IFloatViewCore {
    /**
     * Used as the tag for every log line in this class. PermissionRunnalbe repeats the text
     * literally because a nested, non-inner class cannot reach this instance field.
     */
    val logTag = "[悬浮窗-FloatViewGlobe]"
    /**
     * Set true when the first permission dialog is shown. It is cleared by the second dialog's
     * buttons or by the permission request's result actions. While it is true,
     * requestFloatPermissionWithDialog returns without calling either callback.
     */
    private var permissionDialogShowing = false
    /**
     * Created lazily in onEventBind and kept after unbinding, so rebinding reuses the same binder.
     */
    private var eventBinder: EventBinder<FloatViewGlobe>? = null

    /**
     * Re-reads the overlay permission at the moment it runs and calls exactly one of the two
     * callbacks. requestFloatPermission schedules it 500 ms after a denial, but only on the model
     * matched by isEdiDevice. It is held in permissionRunnable so it can be cancelled or dropped
     * on the next live-page resume.
     */
    private class PermissionRunnalbe(
        private val onSuccess: () -> Unit,
        private val onDenied: () -> Unit
    ) : Runnable {
        override fun run() {
            MLog.info("[悬浮窗-FloatViewGlobe]", "PermissionRunnalbe")
            val permission =
                FloatWindowPermissionManager.getInstance().hasPermission(BasicConfig.getInstance().appContext)
            if (permission) {
                onSuccess()
            } else {
                onDenied()
            }
        }
    }

    /**
     * Filled from IChannelLinkCore.getReToken on live-page resume and on join success. It falls
     * back to "" when the core is null. It is exposed as floatTitle.
     */
    var reToken = ""
    /**
     * Channel template id kept as text. It is exposed as floatChannelName and stays "" until a
     * live page resumes.
     */
    var templateId = ""
    /**
     * Reset to 0 on live-page resume, then overwritten only by a non-zero channel owner uid.
     * Join-success refreshes do not reset it first, so a 0 lookup keeps the earlier value. It is
     * exposed as floatUid.
     */
    var anchorId = 0L
    /**
     * Top channel id from channelInfo.topSid, 0 when channelInfo is null. It is exposed as
     * floatStartTime.
     */
    var topId = 0L
    /**
     * Sub channel id from channelInfo.subSid, 0 when channelInfo is null. It is exposed as
     * floatChannelId.
     */
    var subId = 0L
    /**
     * Set true when certain activity classes resume (small video, replays, starting a live stream,
     * recording, login, personal chat) and false when any other non-live activity resumes.
     * showFloat refuses to show the window while this is true.
     */
    var blacklisted = false
    /**
     * Armed by onAppForeground when the window was wanted. It is consumed and cleared at the end
     * of every onActivityResumed, and also cleared on background. While it is true, starting
     * LiveTemplateActivity does not call closeFloatAndResumeStream.
     */
    private var pendingShowOnResume = false
    /**
     * Set by the permission success callbacks. On the next LiveTemplateActivity resume, if
     * needShowFloatView is also true, that activity finishes itself so its stop/destroy path can
     * show the window. It is reset there on every such resume.
     */
    private var finishOnResume = false
    private var permissionRunnable: PermissionRunnalbe? = null
    /**
     * Incremented when a LiveTemplateActivity is created and decremented when one is destroyed, so
     * it counts live pages that are alive. checkCanShowFloat requires it to be above 0 for a
     * non-finishing activity. It is exposed as floatWidth.
     */
    var activityCount = 0
    /**
     * Flipped by the app foreground/background events. onActivityStopped shows the window only
     * while this is true, so stops caused by going to background do not open it.
     */
    private var isForeground = true
    /**
     * Posted onto a resumed activity's decor view by showFloatOnResumeInternal. When it runs it
     * shows the window only if the current activity still exists and is not finishing. A non-live
     * activity's destroy removes it from that activity's decor view.
     */
    private val foregroundRunnable: Runnable = Runnable {
        val act = YYActivityManager.INSTANCE.currentActivity
        MLog.info(
            logTag,
            "mForegoundRunnalbe act = $act"
        )
        if (act != null && !act.isFinishing) {
            showFloat()
        }
    }

    /**
     * True while a LiveTemplateActivity is the resumed page (tracked only while shouldHideMin
     * holds). It is cleared on another page's resume or on the live page's destroy. Like
     * blacklisted, it stops showFloat.
     */
    var inLiveTemplate = false
    /**
     * Last bottom-tab name received while shouldHideMin held. The value "SmallVideoFragment"
     * suppresses or releases the window in several places.
     */
    private var currentTab = ""
    /**
     * Means the window should appear once the user leaves the live page. It is reported as
     * isFloatShown and is set by the leave paths, the settings switch and setFloatEnabled.
     */
    var needShowFloatView = false
    /**
     * Turned false the first time a permission dialog is shown, and nothing in this class sets it
     * true again. From then on, requests with forceShow false call onDenied without a dialog; only
     * hideFloatView passes forceShow true.
     */
    private var permissionDialogAllowed = true

    /**
     * Shows the window only when the overlay permission is granted and neither blacklisted nor
     * inLiveTemplate is set. In every other case it shows nothing, and when canLeaveChannel is
     * true it also leaves the channel. Only the live-page destroy path passes true, so a failed
     * show there does not leave the audio running. Exceptions are logged and swallowed.
     */
    private fun showFloat(canLeaveChannel: Boolean = false) {
        MLog.info(
            logTag,
            "showFloat ${FloatWindowPermissionManager.getInstance().hasPermission(BasicConfig.getInstance().appContext)}"
        )
        try {
            if (FloatWindowPermissionManager.getInstance()
                    .hasPermission(BasicConfig.getInstance().appContext)) {
                MLog.info(
                    logTag,
                    "[dev][有权限，申请悬浮小窗成功]在黑名单吗=$blacklisted $inLiveTemplate"
                )
                // The two flags describe the page currently on top, so the window never covers the
                // live page or a page listed in onActivityResumed.
                if (!blacklisted && !inLiveTemplate) {
                    FloatView.getInstance(BasicConfig.getInstance().appContext)?.showFloatWindow()
                } else {
                    if (canLeaveChannel) {
                        leaveChannel()
                    }
                    MLog.info(
                        logTag,
                        "[dev][在黑名单，申请悬浮小窗失败]"
                    )
                }
            } else {
                if (canLeaveChannel) {
                    leaveChannel()
                }
                MLog.info(
                    logTag,
                    "[dev][没有权限，申请悬浮小窗失败]"
                )
            }
        } catch (e: Exception) {
            MLog.info(
                logTag,
                "[dev][showFloat][悬浮窗Bug]" + Log.getStackTraceString(e)
            )
        }
    }

    /**
     * Hides the window, passing setClosedByUser through to FloatView.hideFloatWindow.
     * onAppBackground passes false; the activity-start paths use the default true.
     */
    private fun closeFloat(setClosedByUser: Boolean = true) {
        try {
            FloatView.getInstance(BasicConfig.getInstance().appContext)?.hideFloatWindow(setClosedByUser)
        } catch (e: Exception) {
            MLog.info(
                logTag,
                "[dev][closeFloat][悬浮窗Bug]" + Log.getStackTraceString(e)
            )
        }
    }

    /**
     * Calls FloatView.closeFloatWindow with keepOpen. Turning the settings switch off passes true;
     * entering a special-template-B live page uses the default false.
     */
    private fun closeFloatAndCloseStream(keepOpen: Boolean = false) {
        try {
            FloatView.getInstance(BasicConfig.getInstance().appContext)?.closeFloatWindow(keepOpen)
        } catch (e: Exception) {
            MLog.info(
                logTag,
                "[dev][closeFloatAndCloseStream][悬浮窗Bug]" + Log.getStackTraceString(e)
            )
        }
    }

    /**
     * resetController is called before hideFloatWindow, so the stream is released before the
     * window goes away. It is used for the small-video and discover tabs and for personal chat.
     */
    private fun releaseStreamAndCloseFloat() {
        MLog.info(
            logTag,
            "releaseStreamAndCloseFloat"
        )
        try {
            FloatView.getInstance(BasicConfig.getInstance().appContext)?.resetController()
            FloatView.getInstance(BasicConfig.getInstance().appContext)?.hideFloatWindow()
        } catch (e: Exception) {
            MLog.info(
                logTag,
                "[dev][closeFloat][悬浮窗Bug]" + Log.getStackTraceString(e)
            )
        }
    }

    /**
     * Closes through FloatView.closeFloatWindowByUser. It is used for the timer close, young mode,
     * starting a live stream or recording, a full channel after logout, and releaseFloatView.
     */
    private fun dismissFloatView() {
        try {
            FloatView.getInstance(BasicConfig.getInstance().appContext)?.closeFloatWindowByUser()
        } catch (e: Exception) {
            MLog.info(
                logTag,
                "[dev][clickClose][悬浮窗Bug]" + Log.getStackTraceString(e)
            )
        }
    }

    /**
     * Used when the user returns to the live page. If the window was visible, it posts
     * OnRestartLiveStreamEvent, reopens audio when FloatView.closedByUser was true, and clears
     * both flags. It hides the window in every case.
     */
    private fun closeFloatAndResumeStream() {
        try {
            MLog.info(
                logTag,
                "[dev][closeFloatAndResumeStream]"
            )
            FloatView.getInstance(BasicConfig.getInstance().appContext)?.let {
                if (it.floatVisible) {
                    MLog.info(
                        logTag,
                        "[dev][恢复直播]"
                    )
                    RxBus.getDefault().post(OnRestartLiveStreamEvent())
                    // closedByUser is read before the next line resets it; swapping these two
                    // lines would mean audio is never reopened.
                    if (FloatView.getInstance(BasicConfig.getInstance().appContext)?.closedByUser == true) {
                        AudioManager.getInstance().openAudio()
                    }
                    FloatView.getInstance(BasicConfig.getInstance().appContext)?.closedByUser = false
                    FloatView.getInstance(BasicConfig.getInstance().appContext)?.floatVisible =
                        false
                }
            }
            // Runs whether or not the window was visible, so a window that is present but not
            // marked visible is still hidden.
            FloatView.getInstance(BasicConfig.getInstance().appContext)?.let {
                it.hideFloatWindow()
            }
        } catch (e: Exception) {
            MLog.info(
                logTag,
                "[dev][closeFloatAndResumeStream][悬浮窗Bug]" + Log.getStackTraceString(e)
            )
        }
    }


    /**
     * True when the current activity's simple name is MobileLiveActivity, or when IMobileLiveCore
     * reports the LIAN_MAI live type. A null core makes the type check false.
     */
    private fun isOnMobileLiveActivity(): Boolean {
        val isMobileLive =
            MobileLiveType.MOBILE_LIVE_TYPE_LIAN_MAI == CoreFactory.getCore(IMobileLiveCore::class.java)?.getLiveType()
        return YYActivityManager.INSTANCE.currentActivity?.javaClass?.simpleName == "MobileLiveActivity" || isMobileLive
    }

    /**
     * && binds tighter than ||, so this reads as ((templateA or supported) and (video or audio
     * present)) or (neither templateA nor supported) or keepOpen. Example: a supported channel
     * with NO_VIDEO, NO_AUDIO and keepOpen false gives false. A channel that is neither templateA
     * nor supported gives true whatever the stream state.
     */
    private fun shouldFloatBeVisible(): Boolean {
        return (FloatViewConfig
            .isSpecialTemplateA() || FloatViewConfig
            .isChannelSupported()) && (NoLiveManager.getInstance()
            .getVideoState() != VideoState.NO_VIDEO || NoLiveManager.getInstance()
            .getAudioState() != AudioState.NO_AUDIO) || (!FloatViewConfig
            .isSpecialTemplateA() && !FloatViewConfig
            .isChannelSupported()) || FloatViewConfig.isKeepOpen()
    }

    /**
     * False only when video is NO_VIDEO, audio is NO_AUDIO and keepOpen is false; any one of the
     * three being otherwise makes it true.
     */
    private fun hasLiveStream(): Boolean {
        return !(NoLiveManager.getInstance()
            .getVideoState() == VideoState.NO_VIDEO && NoLiveManager.getInstance()
            .getAudioState() == AudioState.NO_AUDIO && !FloatViewConfig.isKeepOpen())
    }

    /**
     * Clears needShowFloatView and both FloatViewConfig flags. It is used when shouldHideMin is
     * off at stop, or when isOpen is false on resume.
     */
    private fun resetFloatState() {
        needShowFloatView = false
        FloatViewConfig.setClosedByUser(false)
        FloatViewConfig.setKeepOpen(false)
    }

    /**
     * Like resetFloatState, but it leaves FloatViewConfig's closedByUser as it is. The home-page
     * and live-resume paths use it.
     */
    private fun resetFloatStateOnHome() {
        needShowFloatView = false
        FloatViewConfig.setKeepOpen(false)
    }

    /**
     * Acts only on error code 10, and only when the user is logged out while isLiveRoomOpen holds
     * (shouldHideMin and isClosedByUser both true). In that case the window is dismissed; every
     * other error is ignored.
     */
    fun onRequestJoinChannelError(event: IChannelLinkClient_onRequestJoinChannelError_EventArgs) {
        // 10: ChannelResCode.CHANNEL_FULL
        if (event.getError().code == 10) {
            MLog.info(
                logTag,
                "[dev][悬浮小窗][ChannelResCode.CHANNEL_FULL]"
            )
            if (!LoginUtil.isLogined() && isLiveRoomOpen) {
                MLog.info(
                    logTag,
                    "[dev][悬浮小窗][退出登录后，退出悬浮窗]"
                )
                dismissFloatView()
            }
        }
    }

    /**
     * A finishing activity needs needShowFloatView, while a non-finishing one needs at least one
     * live page alive (activityCount > 0). Both cases also need shouldFloatBeVisible and must not
     * be in mobile live. Example: finishing, needShowFloatView false gives false even with
     * activityCount 3.
     */
    private fun checkCanShowFloat(activity: Activity): Boolean {
        MLog.info(
            logTag,
            "canShowFloatView ${activity.isFinishing} $needShowFloatView $currentTab"
        )
        return (activity.isFinishing && needShowFloatView || !activity.isFinishing && activityCount > 0)
                && shouldFloatBeVisible()
                && !isOnMobileLiveActivity()
    }

    /**
     * True for an audio template, or when there is no video, provided the activity is not
     * finishing. A null activity counts as not finishing. The stop and destroy paths use this to
     * send these channels down their own branch.
     */
    private fun isVisibleOnActivity(activity: Activity?): Boolean {
        return (FloatViewConfig
            .isAudioTemplate() || NoLiveManager.getInstance()
            .getVideoState() == VideoState.NO_VIDEO) && !(activity?.isFinishing ?: false)
    }

    /**
     * Does nothing when IChannelLinkCore is not registered.
     */
    private fun leaveChannel() {
        MLog.info(
            logTag,
            "调用离开频道"
        )
        CoreFactory.getCore(IChannelLinkCore::class.java)?.leaveChannel()
    }

    /**
     * Runs when HomeActivity resumes and has three outcomes. With no pending window and no
     * permission, it only logs. With a pending window, no permission and no live stream, it clears
     * the pending state and leaves the channel. Otherwise it goes on to the resume show check.
     */
    private fun checkPermissionOnResume(activity: Activity?) {
        if (!needShowFloatView && !FloatWindowPermissionManager.getInstance()
                .hasPermission(BasicConfig.getInstance().appContext)
        ) {
            // Computed only for the log line below; the method does not branch on it.
            val isInLiveChannel = shouldFloatBeVisible()

            MLog.info(
                logTag,
                "[dev][onActivityResumed][没有权限，请求一下]" +
                        " isInLiveChannel $isInLiveChannel" +
                        "  FloatViewConfig.moreForceShow = ${FloatViewConfig.isKeepOpen()}" +
                        " needHideMain ${FloatViewConfig.shouldShowMinimizedFloat()}" +
                        " livechannel = ${(YYStore.INSTANCE.state as YYState).isPrivacyAllow()}"
            )
            return
        }
        if (needShowFloatView && !FloatWindowPermissionManager.getInstance()
                .hasPermission(BasicConfig.getInstance().appContext) && !hasLiveStream()
        ) {
            MLog.info(
                logTag,
                "[dev][onActivityResumed][回到首页，没有权限，直播不在线]" +
                        " "
            )
            resetFloatStateOnHome()
            leaveChannel()
            return
        }

        showFloatOnResumeInternal(activity)
    }

    /**
     * Shows the window on resume only when every condition below holds. Because isOpen returns
     * shouldHideMin, a closed configuration first clears needShowFloatView, closedByUser and
     * keepOpen, which makes the later check fail as well.
     */
    private fun showFloatOnResumeInternal(activity: Activity? = null) {
        MLog.info(
            logTag,
            "[dev][onResumeShowFloatView1]" +
                    " act = $activity" +
                    " isopen ${FloatViewConfig.shouldHideMin()}" +
                    " canshow ${FloatViewConfig.isClosedByUser()}" +
                    " needShowFloatView $needShowFloatView " +
                    "${CoreFactory.getCore(IChannelLinkCore::class.java)?.getTemplateId()} ${shouldFloatBeVisible()}" + " ${isNotSmallVideoTab()} ${pendingShowOnResume}"
        )
        if (!isOpen) {
            resetFloatState()
        }
        // Needs all of: shouldHideMin, one of four template/channel kinds, closedByUser false,
        // needShowFloatView true, a visible stream, and a tab other than small video.
        if (FloatViewConfig.shouldHideMin() && (FloatViewConfig
                .isSpecialTemplateA() || FloatViewConfig
                .isNoTemplateOrDefault() || FloatViewConfig
                .isSpecialTemplateB() || FloatViewConfig.isChannelSupported())
            && !FloatViewConfig.isClosedByUser()
            && needShowFloatView == true
            && shouldFloatBeVisible() && isNotSmallVideoTab()
        ) {
            MLog.info(
                logTag,
                "[dev][onResumeShowFloatView2]" +
                        " act = $activity" +
                        " isopen ${FloatViewConfig.shouldHideMin()}" +
                        " canshow ${FloatViewConfig.isClosedByUser()}" +
                        " needShowFloatView $needShowFloatView " +
                        "${CoreFactory.getCore(IChannelLinkCore::class.java)?.getTemplateId()} " +
                        "${shouldFloatBeVisible()} ${isNotSmallVideoTab()} $pendingShowOnResume"
            )
            // Both flags are cleared first because showFloat refuses to show while either is set;
            // the resumed page has just been judged eligible.
            blacklisted = false
            inLiveTemplate = false
            FloatViewConfig.setClosedByUser(true)
            // After a return from background, the show is posted to the decor view so it runs
            // later on the main thread. foregroundRunnable then re-checks the current activity,
            // and the pending flag is consumed here.
            if (!pendingShowOnResume) {
                showFloat()
            } else {
                activity?.window?.decorView?.post(foregroundRunnable)
                pendingShowOnResume = false
            }

        }
    }

    /**
     * Set true when a LiveTemplateActivity resumes and false when any other activity resumes.
     * flowChannelObserver ignores join success while it is false.
     */
    var inLiveChannel = false

    override val isFloatShown: Boolean
        get() = needShowFloatView
    override val isOpen: Boolean
        get() = FloatViewConfig.shouldHideMin()

    /**
     * currentTab starts as "", so this is true until a tab event names SmallVideoFragment.
     */
    private fun isNotSmallVideoTab(): Boolean {
        return currentTab != "SmallVideoFragment"
    }

    /**
     * Recomputed on every resume: on HomeActivity it follows isNotSmallVideoTab, and on any other
     * page it is true. The live-page destroy path shows the window only while it is true.
     */
    var floatEnabledOnPage = true
    /**
     * This getter has side effects. When open and visible it sets needShowFloatView. It returns
     * true when the permission is present, and false after opening the permission dialog when it
     * is missing. In every other case, including when closed, it returns true without touching
     * state.
     */
    override val isFloatVisible: Boolean get() {
        MLog.info(
            logTag,
            "onBackPressedToLeave ${shouldFloatBeVisible()}"
        )
        val hasPermission = FloatWindowPermissionManager.getInstance()
            .hasPermission(BasicConfig.getInstance().appContext)
        if (isOpen && hasPermission && shouldFloatBeVisible()) {
            needShowFloatView = true
            return true
        } else if (isOpen && !hasPermission && shouldFloatBeVisible()) {
            needShowFloatView = true
            val act = YYActivityManager.INSTANCE.currentActivity
            // On success the live page is finished on its next resume. On denial the float view is
            // switched off, needShowFloatView is cleared and the current activity finishes right
            // away.
            requestFloatPermissionWithDialog(
                act = act,
                onSuccess = {
                    MLog.info(
                        logTag,
                        "[dev][申请悬浮小窗权限成功onBackPressedToLeave]"
                    )
                    finishOnResume = true
                },
                onDenied = {
                    MLog.info(
                        logTag,
                        "[dev][申请悬浮小窗权限失败onBackPressedToLeave]"
                    )
                    FloatViewConfig.setFloatViewOpen(false)
                    needShowFloatView = false
                    SingleToastUtil.showToast("没有悬浮窗权限，请手动打开悬浮窗权限")
                    act?.finish()
                },
                forceShow = false
            )

            return false
        }
        return true
    }

    /**
     * floatTitle, floatStartTime, floatWidth, floatChannelName, floatChannelId and floatUid read
     * reToken, topId, activityCount, templateId, subId and anchorId as shown; floatHeight comes
     * from FloatViewConfig.getVideoSizeType.
     */
    override val floatTitle: String
        get() = reToken
    override val floatStartTime: Long
        get() = topId
    override val floatWidth: Int
        get() = activityCount
    override val floatHeight: Int
        get() = FloatViewConfig.getVideoSizeType()
    override val floatChannelName: String
        get() = templateId
    override val floatChannelId: Long
        get() = subId
    override val floatUid: Long
        get() = anchorId

    override fun releaseFloatView() {
        dismissFloatView()
    }

    /**
     * A null argument leaves needShowFloatView unchanged.
     */
    override fun setFloatEnabled(enable: Boolean?) {
        enable ?: return
        needShowFloatView = enable
    }

    /**
     * Used when the user leaves the live page. A finishing activity returns at once. Every path
     * finishes the activity either immediately or, after a denial, inside onDenied. On grant,
     * finishOnResume makes the page finish on its next resume instead.
     */
    override fun checkFloatPermission(activity: Activity) {
        if (activity == null || activity.isFinishing) return
        MLog.info(
            logTag,
            "slideToLeave ${shouldFloatBeVisible()}"
        )
        if (isOpen) {
            // Reports a statistic event with the user's uid and two fixed codes when isOpen holds;
            // otherwise it reports through FloatHiddo.reportFloatShow.
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(
                    LoginUtil.getUid(),
                    "51001",
                    "0111"
                )
        } else {
            FloatHiddo.reportFloatShow()
        }

        // Only an open configuration with a visible stream marks the window as needed. Without
        // permission, the activity is kept open while the dialog is up.
        if (isOpen && shouldFloatBeVisible()) {
            needShowFloatView = true
            if (!FloatWindowPermissionManager.getInstance()
                    .hasPermission(BasicConfig.getInstance().appContext)
            ) {
                requestFloatPermissionWithDialog(
                    act = activity,
                    onSuccess = {
                        MLog.info(
                            logTag,
                            "[dev][申请悬浮小窗权限成功slideToLeave]"
                        )
                        finishOnResume = true
                    },
                    onDenied = {
                        MLog.info(
                            logTag,
                            "[dev][申请悬浮小窗权限失败slideToLeave]"
                        )
                        FloatViewConfig.setFloatViewOpen(false)
                        needShowFloatView = false
                        SingleToastUtil.showToast("没有悬浮窗权限，请手动打开悬浮窗权限")
                        activity.finish()
                    },
                    forceShow = false
                )
            } else {
                activity.finish()
            }
        } else {
            activity.finish()
        }
    }

    /**
     * The checks run in order. A pending dialog returns without any callback. A forbidden or
     * finishing case calls onDenied at once. Otherwise the flags are set and the first dialog is
     * shown: its OK button starts the system permission request and its cancel button opens the
     * confirmation dialog.
     */
    fun requestFloatPermissionWithDialog(
        act: Activity,
        onSuccess: () -> Unit,
        onDenied: () -> Unit,
        forceShow: Boolean = false
    ) {
        if (permissionDialogShowing) {
            MLog.info(
                logTag,
                "权限弹窗显示中"
            )
            return
        }

        // Example: after one dialog has been shown, a later call with forceShow false reaches
        // onDenied here even though no dialog is visible.
        if ((!permissionDialogAllowed && !forceShow) || act.isFinishing) {
            onDenied()
            permissionDialogShowing = false
            return
        }
        permissionDialogShowing = true
        permissionDialogAllowed = false
        val manager =
            DialogLinkManager(act)
        manager.showDialog(
            OkCancelDialog(
                "需要您前往系统设置中手动开启系统权限，才能体验小窗功能哦",
                "去开启",
                "暂不开启",
                false,
                false,
                object : OkCancelDialogListener {
                    override fun onOk() {
                        MLog.info(
                            logTag,
                            "[悬浮窗][确认请求权限]"
                        )
                        // permissionDialogShowing stays true until one of the request's result
                        // actions clears it.
                        requestFloatPermission(onSuccess, onDenied)
                    }

                    override fun onCancel() {
                        MLog.info(
                            logTag,
                            "[悬浮窗][不请求权限]"
                        )
                        showClosePermissionDialog(act, onSuccess, onDenied)
                    }
                }
            )
        )
    }

    /**
     * Second dialog of the chain. OK starts the permission request, cancel calls onDenied, and
     * both clear permissionDialogShowing. On OK the flag is cleared right after the request
     * starts, before its result arrives.
     */
    private fun showClosePermissionDialog(
        activity: Activity,
        onSuccess: () -> Unit,
        onDenied: () -> Unit
    ) {
        val manager =
            DialogLinkManager(activity)
        manager.showDialog(
            OkCancelDialog(
                "关闭系统权限后，体验小窗则需要前往设置再次打开开关哦，是否确认关闭",
                "开启",
                "关闭",
                false,
                false,
                object : OkCancelDialogListener {
                    override fun onOk() {
                        MLog.info(
                            logTag,
                            "[悬浮窗][确认请求权限]"
                        )
                        requestFloatPermission(onSuccess, onDenied)
                        permissionDialogShowing = false
                    }

                    override fun onCancel() {
                        MLog.info(
                            logTag,
                            "[悬浮窗][不请求权限]"
                        )
                        onDenied()
                        permissionDialogShowing = false
                    }
                }
            )
        )
    }

    /**
     * Always passes forceShow true, so it bypasses permissionDialogAllowed; it is still blocked
     * while a dialog is showing or the activity is finishing.
     */
    override fun hideFloatView(act: Activity, onSuccess: () -> Unit, onDenied: () -> Unit) {
        requestFloatPermissionWithDialog(act, onSuccess, onDenied, forceShow = true)
    }

    /**
     * Reports through FloatHiddo.reportFloatHide, then calls the caller's onSuccess immediately in
     * both branches, before the permission is known. Without permission it also wraps the
     * callbacks, so if the user declines both dialogs the caller receives onSuccess and later
     * onDenied.
     */
    override fun showFloatView(act: Activity, onSuccess: () -> Unit, onDenied: () -> Unit) {
        MLog.info(
            logTag,
            "slideFocusClickFloatBtnispermission" + FloatWindowPermissionManager.getInstance()
                .hasPermission(BasicConfig.getInstance().appContext)
        )
        FloatHiddo.reportFloatHide()

        if (!FloatWindowPermissionManager.getInstance()
                .hasPermission(BasicConfig.getInstance().appContext)
        ) {
            onSuccess()
            // The wrapped success path does not finish the activity; it sets finishOnResume so the
            // live page finishes on its next resume.
            hideFloatView(act, onSuccess = {
                MLog.info(
                    logTag,
                    "[dev][申请悬浮小窗权限成功click]"
                )
                FloatViewConfig.setKeepOpen(true)
                CoreFactory.getCore(IFloatViewCore::class.java).setFloatEnabled(true)
                finishOnResume = true
            }, onDenied = {
                onDenied()
                MLog.info(
                    logTag,
                    "[dev][申请悬浮小窗权限失败click]"
                )
                FloatViewConfig.setFloatViewOpen(false)
                SingleToastUtil.showToast("没有悬浮窗权限，请手动打开悬浮窗权限")
            })
        } else {
            onSuccess()
            // With the permission already granted, keepOpen and the enabled flag are set first,
            // then the activity is finished if it is still valid, so its stop/destroy callbacks
            // see the window as wanted.
            FloatViewConfig.setKeepOpen(true)
            CoreFactory.getCore(IFloatViewCore::class.java).setFloatEnabled(true)
            if (ActivityCheckUtils.isActivityValid(act)) act.finish()
        }
    }

    /**
     * Opening from settings acts only while HAS_VIDEO or HAS_AUDIO is reported, and then shows the
     * window and asks IFloatViewUnionAndYYCore to refresh. Closing clears the flags and closes the
     * window with keepOpen true.
     */
    fun onFloatViewSwitch(event: OnFloatViewSwitchEvent) {
        if (event.isOpen) {
            if (NoLiveManager.getInstance().getVideoState() == VideoState.HAS_VIDEO || NoLiveManager.getInstance()
                    .getAudioState() == AudioState.HAS_AUDIO
            ) {
                MLog.info(
                    logTag,
                    "[dev][onFloatViewSwitchEvent][设置页面开悬浮窗]"
                )
                needShowFloatView = true
                FloatViewConfig.setClosedByUser(true)
                showFloat()
                CoreFactory.getCore(IFloatViewUnionAndYYCore::class.java)?.refreshFloatView()
            }
        } else {
            MLog.info(
                logTag,
                "[dev][onFloatViewSwitchEvent][设置页面关悬浮窗]"
            )
            FloatViewConfig.setClosedByUser(false)
            needShowFloatView = false
            closeFloatAndCloseStream(true)
        }
    }

    /**
     * Does not show anything here. It arms pendingShowOnResume so the next onActivityResumed
     * decides, once the resumed activity is known.
     */
    fun onAppForeground(args: IForeBackgroundClient_onBack2foreground_EventArgs?) {
        MLog.info(
            logTag,
            "[dev][悬浮小窗][onAppForeground] ${YYActivityManager.INSTANCE.currentActivity}"
        )
        isForeground = true
        if (needShowFloatView || FloatViewConfig.isKeepOpen()) {
            pendingShowOnResume = true
        }
    }

    /**
     * Hides the window with setClosedByUser false and drops any pending show, so a background trip
     * never leaves a stale resume request.
     */
    fun onAppBackground(args: IForeBackgroundClient_onFore2background_EventArgs?) {
        MLog.info(
            logTag,
            "[dev][悬浮小窗][onAppBackground] ${YYActivityManager.INSTANCE.currentActivity}"
        )
        FloatViewConfig.setClosedByUser(false)
        closeFloat(false)
        isForeground = false
        pendingShowOnResume = false
    }

    fun onChannelTimerClose(event: OnChannelTimerCloseEvent) {
        MLog.info(
            logTag,
            "[dev][OnChannelTimerCloseEvent][定时关闭悬浮窗]"
        )
        dismissFloatView()
    }

    fun onYoungModeOpen(event: OnYongModelOpenEvent) {
        MLog.info(
            logTag,
            "[dev][OnYongModelOpenEvent][青少年模式打开]"
        )
        dismissFloatView()
    }

    /**
     * Ignored entirely while shouldHideMin is false, so currentTab keeps its previous name in that
     * state.
     */
    fun onBottomTabChange(event: OnBottomTabChangeEvent) {
        if (!FloatViewConfig.shouldHideMin()) return
        val name = event.name
        MLog.info(
            logTag,
            "[dev][onBottomTabChangeEvent]$name"
        )
        currentTab = name
        handleTabChange()
    }

    /**
     * The discover and small-video tabs release the stream and hide the window. Any other tab
     * shows it when FloatViewConfig.canShowFloatView allows; showFloat still applies its own
     * permission and page checks.
     */
    private fun handleTabChange() {
        if (currentTab == "DiscoverInteractFragment" || currentTab == "SmallVideoFragment") {
            MLog.info(
                logTag,
                "[dev][在底部Tab需要的页面]"
            )
            releaseStreamAndCloseFloat()
        } else {
            // 在底部Tab其他的页面
            MLog.info(
                logTag,
                "[dev][在底部Tab其他的页面]"
            )
            if (!FloatViewConfig.canShowFloatView()) return
            showFloat()
        }
    }

    /**
     * Case-insensitive comparison of Build.MODEL against one fixed model string; only
     * requestFloatPermission uses it.
     */
    private fun isEdiDevice(): Boolean {
        return Build.MODEL.equals("EDI-AL10", true)
    }

    /**
     * Builds an AndPermission request from the application context and starts it. The two Action
     * bodies below each clear permissionDialogShowing after handling their result.
     */
    private fun requestFloatPermission(
        onSuccess: () -> Unit,
        onDenied: () -> Unit,
    ) {
        val builder = AndPermission.b(BasicConfig.getInstance().appContext)
            .b().a { _, _, executor -> executor.execute() }
            .a(Action<Void> {
                // This action runs onSuccess before clearing permissionDialogShowing.
                MLog.info(
                    logTag,
                    "[dev][申请悬浮小窗权限成功request]"
                )
                onSuccess()
                permissionDialogShowing = false
            })
            .b(Action<Void> {
                MLog.info(
                    logTag,
                    "[dev][申请悬浮小窗权限失败request] ${isEdiDevice()}"
                )
                // On the matching model the result is not trusted directly: any earlier
                // PermissionRunnalbe is cancelled and replaced, and the check is posted to the
                // main thread 500 ms later. There, PermissionRunnalbe re-reads the permission and
                // calls onSuccess or onDenied itself. Other models call onDenied at once.
                if (isEdiDevice()) {
                    permissionRunnable?.let { YYTaskExecutor.cancelIdleTask(it) }
                    permissionRunnable = PermissionRunnalbe(onSuccess, onDenied)
                    YYTaskExecutor.postToMainThreadDelayed(
                        permissionRunnable,
                        500L
                    )
                } else {
                    onDenied()
                }
                permissionDialogShowing = false
            })
        builder.start()
    }

    /**
     * Reads FloatViewConfig.isFloatViewAbEnabled on every access; nothing is cached.
     */
    override val isFloatEnabled: Boolean get() {
        return FloatViewConfig.isFloatViewAbEnabled()
    }

    /**
     * True only when shouldHideMin and isClosedByUser both hold; onRequestJoinChannelError uses
     * it.
     */
    override val isLiveRoomOpen: Boolean get() {
        return FloatViewConfig.shouldHideMin() && FloatViewConfig.isClosedByUser()
    }

    /**
     * Looks up IFloatViewCore through CoreFactory instead of reading this instance directly, and
     * returns whatever that core's isFloatEnabled reports.
     */
    override val isFloatPlaying: Boolean get() {
        if (!CoreFactory.getCore(IFloatViewCore::class.java).isFloatEnabled) {
            return false
        }
        return true
    }

    /**
     * Registers a subprocess crash listener and the activity lifecycle callbacks that carry most
     * of this class's behavior. Each call adds one more listener and one more callbacks object.
     */
    override fun refreshFloatView() {
        MLog.info(logTag, "[dev][register]")
        Preference.addCrashListener(object : OnSubprocessCrashListener {
            override fun onSubprocessCrash(
                processName: String,
                crashed: Boolean,
                extras: HashMap<String, String>
            ) {
                MLog.info(
                    logTag,
                    "[dev][crashhappened][多进程崩溃]${
                        FloatView.getInstance(BasicConfig.getInstance().appContext)?.windowShowing
                    }"
                )
                // The toast appears only while the window is showing; crashes while it is hidden
                // are only logged.
                if (FloatView.getInstance(BasicConfig.getInstance().appContext)?.windowShowing == true) {
                    SingleToastUtil.showToast("加载失败，请关闭小窗后重新进入直播间")
                }
            }
        })
        // The cast requires appContext to be an Application; any other context type would throw
        // here.
        val application = BasicConfig.getInstance().appContext
        (application as Application).registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            // Counts live pages as they are created. When entering a special-template-B channel,
            // the window and its stream are closed before the new page plays.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity.javaClass.simpleName == "LiveTemplateActivity") {
                    MLog.info(
                        logTag,
                        "[dev][onActivityCreated][进频道] tid = ${CoreFactory.getCore(IChannelLinkCore::class.java)?.getTemplateId()}"
                    )
                    activityCount++
                    if (FloatViewConfig.isSpecialTemplateB()) {
                        MLog.info(
                            logTag,
                            "[dev][onActivityResumed][进入直播页面]交友销毁"
                        )
                        closeFloatAndCloseStream()
                    }
                }
            }

            // Everything after the log line is skipped while shouldHideMin is false. Otherwise the
            // activity class picks the action: the live page reclaims the stream, replay and
            // small-video style pages hide the window, and starting a live stream or recording
            // dismisses it.
            override fun onActivityStarted(activity: Activity) {
                MLog.info(logTag, "[dev][onActivityStarted] activity = $activity")
                if (!FloatViewConfig.shouldHideMin()) return
                if (activity.javaClass.simpleName == "LiveTemplateActivity") {
                    MLog.info(
                        logTag,
                        "[dev][onActivityStarted][进频道，关闭悬浮小窗]"
                    )
                    // After a return from background the live page resume handles state, so the
                    // stream is not restarted from here.
                    if (!pendingShowOnResume) {
                        closeFloatAndResumeStream()
                    }
                } else if (activity.javaClass.simpleName == "SmallVideoPlayActivityV2") { // 小视频
                    MLog.info(
                        logTag,
                        "[dev][onActivityStarted][进小视频，关闭悬浮小窗]"
                    )
                    // Uses the default setClosedByUser true; the window comes back when these
                    // pages stop, in onActivityStopped.
                    closeFloat()
                } else if (activity.javaClass.simpleName == "MobileLiveReplayActivity") { // 回放
                    MLog.info(
                        logTag,
                        "[dev][onActivityStarted][进回放，关闭悬浮小窗]"
                    )
                    closeFloat()
                } else if (activity.javaClass.simpleName == "LiveReplayActivity") { // 游戏回放
                    MLog.info(
                        logTag,
                        "[dev][onActivityStarted][进游戏回放，关闭悬浮小窗]"
                    )
                    closeFloat()
                } else if (activity.javaClass.simpleName == "ShortVideoDisplayActivity") { // 神曲
                    MLog.info(
                        logTag,
                        "[dev][onActivityStarted][进神曲，关闭悬浮小窗]"
                    )
                    closeFloat()
                } else if (activity.javaClass.simpleName == "MobileLiveActivity") { // 开播
                    MLog.info(
                        logTag,
                        "[dev][onActivityStarted][进开播，关闭悬浮小窗]"
                    )
                    // Dismissed rather than hidden, so nothing brings the window back when this
                    // page stops.
                    dismissFloatView()
                } else if (activity.javaClass.canonicalName
                    == "com.yy.mobile.qupaishenqu.ui.camera.record.presenter.RecordActivity"
                ) { // 录制小视频
                    MLog.info(
                        logTag,
                        "[dev][onActivityStarted][进录制小视频，关闭悬浮小窗]"
                    )
                    dismissFloatView()
                } else if (activity.javaClass.simpleName == "PersonalChatActivity") {
                    MLog.info(logTag, "[dev][onActivityStarted][in personal chat]")
                    // The stream is released first. Without the overlay permission the channel is
                    // also left, because the window could not be shown again when the chat closes.
                    releaseStreamAndCloseFloat()
                    if (!FloatWindowPermissionManager.getInstance()
                            .hasPermission(BasicConfig.getInstance().appContext)
                    ) {
                        MLog.info(
                            logTag,
                            "[dev][onActivityStarted][in personal chat]not permission leave channel"
                        )
                        leaveChannel()
                    }
                } else {
                    MLog.info(
                        logTag,
                        "[dev][onActivityStarted][进某个页面，取消黑名单]"
                    )
                }
            }

            // The steps run in a fixed order. Live-page bookkeeping and home-page checks run
            // whatever shouldHideMin is; page classification and the pending foreground show run
            // only when it holds. pendingShowOnResume is cleared at the end either way.
            override fun onActivityResumed(activity: Activity) {
                if (activity.javaClass.simpleName == "LiveTemplateActivity") {
                    MLog.info(
                        logTag,
                        "[dev][onActivityResumed][进入直播页面]"

                    )
                    inLiveChannel = true
                    var channelInfoInResume =
                        LiveKitChannelManager.getInstance().channelInfo
                    // All five fields are cleared before refilling, so a value missing from the
                    // new channel cannot keep the previous channel's value.
                    topId = 0L
                    subId = 0L
                    templateId = ""
                    reToken = ""
                    anchorId = 0L
                    topId = channelInfoInResume?.topSid ?: 0L
                    subId = channelInfoInResume?.subSid ?: 0L
                    reToken = CoreFactory.getCore(IChannelLinkCore::class.java)?.getReToken() ?: ""
                    templateId = channelInfoInResume?.templateId?.toString() ?: ""
                    // Example: channelInfo.templateId 0 gives "0", which falls back to
                    // IChannelLinkCore.getTemplateId, or to "0" when that core is null.
                    if (templateId == "0" || templateId == "") {
                        templateId =
                            CoreFactory.getCore(IChannelLinkCore::class.java)?.getTemplateId() ?: "0"
                    }
                    (CoreFactory.getCore(IChannelLinkCore::class.java)?.getChannelOwUid() ?: 0L).let {
                        if (it != 0L) {
                            anchorId = it
                        }
                    }

                    MLog.info(
                        logTag,
                        "[dev][悬浮窗信息]topId=$topId,subId=$subId,tId=$templateId,aId=$anchorId,token=$reToken"
                    )
                    // The observer refreshes the same fields on later join success;
                    // onActivityDestroyed of the live page removes it.
                    FlowChannelStatusObservable.getInstance().addObserver(flowChannelObserver)
                    // Copies the value returned by isV1Enabled into setV2Enabled each time the
                    // live page resumes.
                    val isVideoSolutionEnabled = AudienceVideoEnableManager.getInstance().isV1Enabled()
                    AudienceVideoEnableManager.getInstance().setV2Enabled(isVideoSolutionEnabled)
                    MLog.info(
                        logTag,
                        "[dev][悬浮窗信息]视频模式=$isVideoSolutionEnabled"
                    )
                    // Granted permission plus a wanted window finishes the live page, so its
                    // stop/destroy path shows the window. Otherwise the window config and the
                    // closedByUser flag are reset, because the user is on the live page itself.
                    if (finishOnResume && needShowFloatView) {
                        activity.finish()
                    } else {
                        FloatView.getInstance(BasicConfig.getInstance().appContext)?.resetFloatConfig()
                        FloatViewConfig.setClosedByUser(false)
                        resetFloatStateOnHome()
                    }
                    // Any scheduled permission re-check is cancelled and dropped, and
                    // finishOnResume is consumed, on every live-page resume.
                    permissionRunnable?.let { YYTaskExecutor.cancelIdleTask(it) }
                    permissionRunnable = null
                    finishOnResume = false
                } else {
                    inLiveChannel = false
                }

                // Returning home on the small-video tab releases the stream before the
                // permission/resume check runs.
                if (activity.javaClass.simpleName == "HomeActivity") {
                    MLog.info(logTag, "[dev][onActivityResumed][回到首页1]")
                    if (currentTab == "SmallVideoFragment") {
                        releaseStreamAndCloseFloat()
                    }
                    checkPermissionOnResume(activity)
                }


                if (activity.javaClass.simpleName == "HomeActivity") {
                    floatEnabledOnPage = isNotSmallVideoTab()
                    MLog.info(logTag, "[dev][onActivityResumed][回到首页2]${floatEnabledOnPage}")
                } else {
                    floatEnabledOnPage = true
                    MLog.info(logTag, "[dev][onActivityResumed][未回到首页2]${floatEnabledOnPage}")

                }

                // The classification below only matters when shouldHideMin holds; the pending
                // foreground show below is skipped too.
                if (!FloatViewConfig.shouldHideMin()) return
                if (activity.javaClass.simpleName == "LiveTemplateActivity") {
                    MLog.info(logTag, "[dev][onActivityResumed][进频道]")
                    // inLiveTemplate is set but blacklisted is left unchanged from the previous
                    // page.
                    inLiveTemplate = true
                } else if (activity.javaClass.simpleName == "SmallVideoPlayActivityV2") { // 小视频
                    MLog.info(logTag, "[dev][onActivityResumed][进小视频]")
                    blacklisted = true
                } else if (activity.javaClass.simpleName == "MobileLiveReplayActivity") { // 回放
                    MLog.info(logTag, "[dev][onActivityResumed][进回放]")
                    blacklisted = true
                } else if (activity.javaClass.simpleName == "LiveReplayActivity") { // 游戏回放
                    MLog.info(logTag, "[dev][onActivityResumed][进游戏回放]")
                    blacklisted = true
                } else if (activity.javaClass.simpleName == "ShortVideoDisplayActivity") { // 神曲
                    MLog.info(logTag, "[dev][onActivityResumed][进神曲]")
                    blacklisted = true
                } else if (activity.javaClass.simpleName == "MobileLiveActivity") { // 开播
                    MLog.info(logTag, "[dev][onActivityResumed][进开播]")
                    blacklisted = true
                } else if (activity.javaClass.canonicalName
                    == "com.yy.mobile.qupaishenqu.ui.camera.record.presenter.RecordActivity"
                ) { // 录制小视频
                    MLog.info(logTag, "[dev][onActivityResumed][进录制小视频]")
                    blacklisted = true
                } else if (activity.javaClass.canonicalName
                    == "com.yy.mobile.ycloud.ycloudyyimpl.ui.login.NewLoginActivity"
                ) { // 登录页面
                    MLog.info(logTag, "[dev][onActivityResumed][进登录页面]")
                    blacklisted = true
                } else if (activity.javaClass.simpleName == "PersonalChatActivity") {
                    MLog.info(logTag, "[dev][onActivityResumed][in personal chat]")
                    blacklisted = true
                } else {
                    // Only this fallback clears both flags, so any page not listed here allows the
                    // window again.
                    MLog.info(logTag, "[dev][onActivityResumed][进某个页面]")
                    blacklisted = false
                    inLiveTemplate = false
                }
                // The foreground show runs only with permission and off the live page. On the
                // small-video tab the window is hidden instead. Otherwise it goes through
                // showFloatOnResumeInternal, which still sees pendingShowOnResume true and
                // therefore posts foregroundRunnable.
                if (pendingShowOnResume) {
                    if (FloatWindowPermissionManager.getInstance().hasPermission(BasicConfig.getInstance().appContext)
                        && activity.javaClass.simpleName != "LiveTemplateActivity"
                    ) {
                        if (!isNotSmallVideoTab()) {
                            closeFloat()
                            FloatViewConfig.setClosedByUser(true)
                        } else if (!blacklisted && !inLiveTemplate) {
                            showFloatOnResumeInternal(activity)
                        }
                    }
                }
                // Cleared after the call above and on every resume, so a foreground event affects
                // only the first activity that resumes after it.
                pendingShowOnResume = false
            }

            override fun onActivityPaused(activity: Activity) {
            }

            // During a switch between activities, the outgoing page stops after the incoming one
            // has resumed. So blacklisted, inLiveTemplate and currentActivity already describe the
            // new page when this runs.
            override fun onActivityStopped(activity: Activity) {
                MLog.info(
                    logTag,
                    "[dev][onActivityStopped] activity = $activity ${activity.isFinishing}"
                )
                // With shouldHideMin off, every stop clears the pending window state and nothing
                // is shown.
                if (!FloatViewConfig.shouldHideMin()) {
                    resetFloatState()
                    return
                }

                if (activity.javaClass.simpleName == "LiveTemplateActivity") {
                    // Precedence gives (no templateA and no default template and not supported) or
                    // isVisibleOnActivity. Those channels return here and are handled in
                    // onActivityDestroyed instead.
                    if (!FloatViewConfig.isSpecialTemplateA()
                        && !FloatViewConfig.isNoTemplateOrDefault()
                        && !FloatViewConfig.isChannelSupported()
                        || isVisibleOnActivity(activity)
                    ) {
                        MLog.info(
                            logTag,
                            "[dev][onActivityStopped][非娱乐或普通 game模板]" + " isAudio ${isVisibleOnActivity(activity)} tid = ${CoreFactory.getCore(IChannelLinkCore::class.java)?.getTemplateId()}"
                        )
                        return
                    }
                    MLog.info(
                        logTag,
                        "[dev][onActivityStopped][娱乐模板，开悬浮小窗]" + floatEnabledOnPage +
                                " canshow ${checkCanShowFloat(activity)}" +
                                " isAudio ${isVisibleOnActivity(activity)} tid = ${CoreFactory.getCore(
                                    IChannelLinkCore::class.java
                                )?.getTemplateId()}" +
                                " mIsForeground $isForeground ${YYActivityManager.INSTANCE.currentActivity}"
                    )
                    // True when the page now on top is another LiveTemplateActivity, in which case
                    // no window is shown over it.
                    val backgroundIsGame =
                        YYActivityManager.INSTANCE.currentActivity?.javaClass?.simpleName == "LiveTemplateActivity"

                    if (checkCanShowFloat(activity) && isForeground && !backgroundIsGame) {
                        FloatViewConfig.setClosedByUser(true)
                        // On any tab other than small video the window is shown and marked as
                        // wanted. On the small-video tab it is shown only when the new page is not
                        // HomeActivity and not blocked.
                        if (isNotSmallVideoTab()) {
                            showFloat()
                            needShowFloatView = true
                        } else if (YYActivityManager.INSTANCE.currentActivity?.javaClass?.simpleName != "HomeActivity" && !(blacklisted || inLiveTemplate)) {
                            showFloat()
                        }
                    }
                } else if (activity.javaClass.simpleName == "SmallVideoPlayActivityV2") { // 小视频
                    // Leaving one of the pages that hid the window on start brings it back,
                    // provided FloatViewConfig.canShowFloatView allows it and showFloat's own
                    // checks pass.
                    if (!FloatViewConfig.canShowFloatView()) return
                    MLog.info(
                        logTag,
                        "[dev][onActivityStopped][出小视频，开悬浮小窗]"
                    )
                    FloatViewConfig.setClosedByUser(true)
                    showFloat()
                } else if (activity.javaClass.simpleName == "MobileLiveReplayActivity") { // 回放
                    if (!FloatViewConfig.canShowFloatView()) return
                    MLog.info(
                        logTag,
                        "[dev][onActivityStopped][出回放，开悬浮小窗]"
                    )
                    FloatViewConfig.setClosedByUser(true)
                    showFloat()
                } else if (activity.javaClass.simpleName == "LiveReplayActivity") { // 游戏回放
                    if (!FloatViewConfig.canShowFloatView()) return
                    MLog.info(
                        logTag,
                        "[dev][onActivityStopped][出游戏回放，开悬浮小窗]"
                    )
                    FloatViewConfig.setClosedByUser(true)
                    showFloat()
                } else if (activity.javaClass.simpleName == "ShortVideoDisplayActivity") { // 神曲
                    if (!FloatViewConfig.canShowFloatView()) return
                    MLog.info(
                        logTag,
                        "[dev][onActivityStopped][出神曲，开悬浮小窗]"
                    )
                    FloatViewConfig.setClosedByUser(true)
                    showFloat()
                } else if (activity.javaClass.simpleName == "PersonalChatActivity") {
                    if (!FloatViewConfig.canShowFloatView()) return
                    MLog.info(logTag, "[dev][onActivityStopped][in personal chat]")
                    FloatViewConfig.setClosedByUser(true)
                    showFloat()
                }
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            // For a live page, the observer is removed, activityCount is decremented and
            // inLiveTemplate is cleared. Without the overlay permission, the channel is left
            // unless isPrivacyAllow holds or mobile live is active. isMobileLive is only logged.
            override fun onActivityDestroyed(activity: Activity) {
                if (activity.javaClass.simpleName == "LiveTemplateActivity") {
                    FlowChannelStatusObservable.getInstance().removeObserver(flowChannelObserver)
                    val isMobileLive = CoreFactory.getCore(IMobileLiveCore::class.java)?.isConnected() ?: false
                    MLog.info(
                        logTag,
                        "[dev][onActivityDestroyed][退频道] ${YYActivityManager.INSTANCE.currentActivity}  isMobileLive $isMobileLive"
                    )
                    activityCount--
                    inLiveTemplate = false
                    if (FloatViewConfig.shouldHideMin() && !FloatWindowPermissionManager.getInstance()
                            .hasPermission(BasicConfig.getInstance().appContext)
                    ) {
                        if (!(YYStore.INSTANCE.state as YYState).isPrivacyAllow() &&
                            !isOnMobileLiveActivity()
                        ) {
                            MLog.info(
                                logTag,
                                "[dev][onActivityDestroyed][没有权限，离开]" +
                                        " isInLiveChannel ${shouldFloatBeVisible()}" +
                                        "  FloatViewConfig.moreForceShow = ${FloatViewConfig.isKeepOpen()}" +
                                        " needHideMain ${FloatViewConfig.shouldShowMinimizedFloat()}" +
                                        " livechannel = ${(YYStore.INSTANCE.state as YYState).isPrivacyAllow()}"
                            )

                            leaveChannel()
                        }
                    }
                }
                // The window decision below runs only when shouldHideMin holds.
                if (!FloatViewConfig.shouldHideMin()) return

                if (activity.javaClass.simpleName == "LiveTemplateActivity") {
                    MLog.info(
                        logTag,
                        "[dev][onActivityDestroyed][退频道2] " + " isAudio ${isVisibleOnActivity(activity)}" +
                                " status =  ${Axis.getService(IChannelService::class.java)?.getChannelApi()?.getJoinStatus()}" +
                                " isShow  ${
                                    FloatView.getInstance(
                                        BasicConfig.getInstance().appContext
                                    )?.windowShowing
                                } tid = ${CoreFactory.getCore(IChannelLinkCore::class.java)?.getTemplateId()}"
                    )
                    // This tests isVisibleOnActivity on the page now on top rather than the
                    // destroyed one. Example: back on a non-finishing HomeActivity in an
                    // audio-template channel, this is true and the branch runs.
                    if (!FloatViewConfig.isSpecialTemplateA()
                        && !FloatViewConfig.isNoTemplateOrDefault()
                        && !FloatViewConfig.isChannelSupported()
                        || isVisibleOnActivity(YYActivityManager.INSTANCE.currentActivity)
                    ) {
                        MLog.info(
                            logTag,
                            "[dev][onActivityDestroyed][其他频道，开悬浮小窗]$floatEnabledOnPage"
                        )
                        // Passing true makes showFloat leave the channel if permission or page
                        // state stops the window. Otherwise, a channel still JOINING while a
                        // window is showing is also left.
                        if (needShowFloatView && floatEnabledOnPage == true && shouldFloatBeVisible()) {
                            FloatViewConfig.setClosedByUser(true)
                            showFloat(true)
                        } else if (Axis.getService(IChannelService::class.java)?.getChannelApi()
                                ?.getJoinStatus() == JoinStatus.JOINING
                            && FloatView.getInstance(
                                BasicConfig.getInstance().appContext
                            )?.windowShowing == true
                        ) {
                            leaveChannel()
                        }
                    }
                } else {
                    // A non-live page may still hold a posted foregroundRunnable on its decor
                    // view, so it is removed here.
                    activity.window?.decorView?.removeCallbacks(foregroundRunnable)
                }
            }
        })
    }

    /**
     * Refreshes the channel fields on JOIN_SUCCESS, but only while a live page is resumed; every
     * other state is ignored. Unlike the resume path, the fields are not cleared first.
     */
    private val flowChannelObserver = object : Observer {
        override fun onChange(tag: String) {
            val flowChannelStatusObservable = FlowChannelStatusObservable.getInstance()
            val channelState = flowChannelStatusObservable.state
            if (channelState == FlowChannelState.JOIN_SUCCESS) {
                if (!inLiveChannel) {
                    MLog.info(
                        logTag,
                        "[dev][JOIN_SUCCESS][进频道成功，但不在直播间内]"
                    )
                    return
                }
                MLog.info(
                    logTag,
                    "[dev][JOIN_SUCCESS][进频道成功]"
                )
                var channelInfo =
                    LiveKitChannelManager.getInstance().channelInfo
                topId = channelInfo?.topSid ?: 0L
                subId = channelInfo?.subSid ?: 0L
                reToken = CoreFactory.getCore(IChannelLinkCore::class.java)?.getReToken() ?: ""
                templateId = channelInfo?.templateId?.toString() ?: ""
                if (templateId == "0" || templateId == "") {
                    templateId =
                        CoreFactory.getCore(IChannelLinkCore::class.java)?.getTemplateId() ?: "0"
                }
                (CoreFactory.getCore(IChannelLinkCore::class.java)?.getChannelOwUid() ?: 0L).let {
                    if (it != 0L) {
                        anchorId = it
                    }
                }

                MLog.info(
                    logTag,
                    "[dev][悬浮窗信息]topId=$topId,subId=$subId,tId=$templateId,aId=$anchorId,token=$reToken"
                )
            }
        }
    }

    /**
     * Placed after every property initializer, so eventBinder and flowChannelObserver are already
     * set when binding runs. An init block above eventBinder's declaration would have its binder
     * overwritten by the null initializer.
     */
    init {
        onEventBind()
    }

    /**
     * The binder is created once and bound to this instance on every call.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = `FloatViewGlobe$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    /**
     * Unbinds but keeps the binder object, so a later onEventBind reuses it.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
