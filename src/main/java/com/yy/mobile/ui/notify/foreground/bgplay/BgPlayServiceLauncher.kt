/*
 * Shows a persistent background-play notification while the user is in a channel, and handles that
 * notification's play, close and open-app actions. Joining a channel binds YYMediaForeService.
 * Leaving a channel unbinds it. When the binder arrives while the app is in the background, or
 * when stopForeService is called, the notification is built from BgPlayRepo channel info and the
 * service is put in the foreground. startForeService tears this down: it removes the receiver,
 * resumes paused audio, stops the foreground notification and clears the cached info. The binder,
 * the receiver, the audio-paused flag and the repo subscription are shared across these paths, so
 * a notification can only be shown after a join has bound the service.
 */
package com.yy.mobile.ui.notify.foreground.bgplay

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.NotificationChannelManager
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.notify.NotificationsUtils
import com.yy.mobile.ui.notify.foreground.IForeServiceLauncher
import com.yy.mobile.util.AppHelperUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelState
import com.garvato.core.forebackground.IAppForeBackground
import com.garvato.core.forebackground.YYMediaForeService
import com.garvato.core.forebackground.YYMediaForeServiceBinder

import io.reactivex.disposables.Disposable

class BgPlayServiceLauncher : EmptyEventCompat(), IForeServiceLauncher, IBgPlayNotifyClickListener {

    /**
     * Non-null only between registerReceiver and unregisterReceiver, which is how a second
     * registration is avoided.
     */
    private var receiver: BgPlayNotifyReceiver? = null
    /**
     * Set in onServiceConnected and cleared on disconnect or channel leave; sendNotification does
     * nothing while it is null.
     */
    private var binder: YYMediaForeServiceBinder? = null
    /**
     * Result of the last bindService call, so unbindService is only called for a binding that
     * succeeded.
     */
    private var bound: Boolean = false
    /**
     * True only after this class closed audio itself, via close or play/pause; resumeAudio uses it
     * to avoid reopening audio it did not close.
     */
    private var isAudioPaused = false

    companion object {
        const val TAG = "BgPlayServiceLauncher"
    }

    /**
     * Holds only the latest channel-info query, which startForeService disposes; each
     * sendNotification overwrites it.
     */
    private var subscription: Disposable? = null

    /**
     * Created lazily in onEventBind and reused, so rebinding does not create a second proxy.
     */
    private var eventBinder: EventBinder<BgPlayServiceLauncher>? = null

    init {
        // Subscribes to the channel join and leave events at construction, so the service is bound
        // as soon as a channel is joined.
        onEventBind()
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName?) {
            MLog.info(TAG, "onServiceDisconnected")
            binder = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            MLog.info(TAG, "onServiceConnected")
            // The notification is shown here only if the app is already in the background; in the
            // foreground it waits for stopForeService.
            if (service is YYMediaForeServiceBinder) {
                binder = service
                if (IAppForeBackground.getInstance().getAppOnBackground()) {
                    MLog.info(TAG, "onServiceConnected app onBackground startForegroundService")
                    // Covers a binding that completes after the app went to the background, when
                    // an earlier stopForeService found no binder and did nothing.
                    refreshNotificationIfInChannel()
                }
            }
        }
    }

    private fun registerActivityLifecycle() {
        MLog.info(TAG, "registerActivityLifecycle")
        val application = BasicConfig.getInstance().appContext as Application
        // Unregistering first keeps repeated refreshes from adding the same callbacks twice.
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private fun unregisterActivityLifecycle() {
        MLog.info(TAG, "unregisterActivityLifecycle")
        val application = BasicConfig.getInstance().appContext as Application
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {

            override fun onActivityDestroyed(activity: Activity) {
                MLog.info(TAG, "onActivityDestroyed activity:$activity")
                try {
                    val cls = activity.javaClass
                    // Class names are compared, so any instance of the main activity's class
                    // matches. An exception here, for example while the main activity is
                    // unavailable, is caught and logged below.
                    if (cls.name == YYActivityManager.INSTANCE.getMainActivity().javaClass.name) {
                        val isRunning = isAppRunning()
                        MLog.info(TAG, "isAppRunning:$isRunning")
                        // The main activity was destroyed and no task of this package remains, so
                        // background play is torn down, any channel is left and the process exits.
                        if (!isRunning) {
                            startForeService()
                            if (ChannelApi.Factory.get().channelState != ChannelState.No_Channel) {
                                ChannelApi.Factory.get().leaveChannel()
                            }
                            AppHelperUtils.exitApp()
                        }
                    }
                } catch (throwable: Throwable) {
                    MLog.errorWithThrowable(TAG, throwable)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        }

    /**
     * Returns true as soon as any task of this app is found. On Lollipop and later it checks the
     * app's own tasks: base activity (from M) or original activity (before M), then the base
     * intent's component. Older versions scan up to 100 running tasks by base activity. It returns
     * false if the activity service is unavailable.
     */
    private fun isAppRunning(): Boolean {
        val context: Context = BasicConfig.getInstance().appContext
        val application = BasicConfig.getInstance().appContext as Application
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (task in activityManager.appTasks) {
                    val info = task.taskInfo
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (info?.baseActivity?.packageName == application.packageName) {
                            return true
                        }
                        // baseActivity 不匹配时再检查 baseIntent
                        if (info?.baseIntent?.component?.packageName == application.packageName) {
                            return true
                        }
                    } else {
                        if (info?.origActivity?.packageName == application.packageName) {
                            return true
                        }
                        // origActivity 不匹配时再检查 baseIntent
                        if (info?.baseIntent?.component?.packageName == application.packageName) {
                            return true
                        }
                    }
                }
            } else {
                val taskInfo = activityManager.getRunningTasks(100)
                for (task in taskInfo) {
                    if (task?.baseActivity?.packageName == application.packageName) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Registers the notification-action receiver and, only when currently in a channel, shows the
     * foreground notification. This is the opposite of startForeService.
     */
    override fun stopForeService() {
        registerReceiver(this)
        refreshNotificationIfInChannel()
    }

    private fun registerReceiver(clickListener: IBgPlayNotifyClickListener) {
        MLog.info(TAG, "registerReceiver mReceiver:$receiver")
        // A second call while registered keeps the first receiver, including its click listener.
        if (receiver == null) {
            receiver = BgPlayNotifyReceiver(clickListener)
            val intentFilter = IntentFilter().apply {
                addAction("com.duowan.mobile.MEDIA_PLAY")
                addAction("com.duowan.mobile.STOP_SERVICE")
                addAction("com.duowan.mobile.ENTER_APP")
            }
            // From Android O the receiver is registered with RECEIVER_NOT_EXPORTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BasicConfig.getInstance().appContext.registerReceiver(
                    receiver,
                    intentFilter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                BasicConfig.getInstance().appContext.registerReceiver(receiver, intentFilter)
            }
        }
    }

    private fun unregisterReceiver() {
        MLog.info(TAG, "unregisterReceiver")
        if (receiver != null) {
            try {
                // Failures are only logged. The field is still cleared, so a later
                // registerReceiver can register again.
                BasicConfig.getInstance().appContext.unregisterReceiver(receiver)
            } catch (t: Throwable) {
                MLog.errorWithThrowable(TAG, t)
            }
            receiver = null
        }
    }

    private fun refreshNotificationIfInChannel() {
        // Only In_Channel counts; any other state shows nothing and leaves the lifecycle callbacks
        // unchanged.
        if (ChannelApi.Factory.get().channelState == ChannelState.In_Channel) {
            registerActivityLifecycle()
            sendNotification(false)
        }
    }

    private fun sendNotification(needUpdate: Boolean) {
        MLog.info(TAG, "sendNotification needUpdate:$needUpdate")
        // Without a bound service there is nothing to put in the foreground, so the call is
        // silently dropped.
        val binder = binder ?: return
        val service = binder.service ?: return

        subscription = BgPlayRepo.queryBgPlayChannelInfo().subscribe({ info: BgPlayChannelInfo ->
            showNotification(needUpdate, info, service)
        }, { e: Throwable? ->
            MLog.errorWithThrowable(TAG, e)
            // If the channel-info query fails, default info is shown instead, so a notification
            // still appears.
            subscription = BgPlayRepo.getDefaultBgPlayInfo().subscribe { info: BgPlayChannelInfo ->
                showNotification(needUpdate, info, service)
            }
        })
    }

    override fun startForeService() {
        unregisterReceiver()
        // Passing true resumes audio that the notification had paused before the foreground
        // notification is removed.
        stopForegroundService(true)
        // Disposing stops a pending query from re-showing the notification after teardown.
        RxUtils.dispose(subscription)
        BgPlayRepo.clearBgPlayInfo()
    }

    private fun showNotification(needUpdate: Boolean, info: BgPlayChannelInfo, service: YYMediaForeService) {
        val notification = buildNotification(info)
        // Both branches use id 1000010. Updating posts over the existing notification, while the
        // first show makes the service foreground with it.
        if (needUpdate) {
            //更新常驻通知栏
            NotificationManagerCompat.from(BasicConfig.getInstance().appContext).notify(
                1000010,
                notification
            )
        } else {
            service.startForegroundNotification(
                1000010,
                notification
            )
            // Exposure is reported only on the first show, and only when the background-play
            // notification channel is enabled.
            if (NotificationsUtils.isChannelEnabled(
                    NotificationChannelManager.getInstance()
                        .ensureBgPlayChannel(service)
                )
            ) {
                BgPlayReportUtils.reportExpose(info.startTime, info.enabled, info.channelMode)
            }
        }
    }

    /**
     * Builds an ongoing, minimum-priority notification with custom remote views and the app icon
     * as its small icon.
     */
    private fun buildNotification(info: BgPlayChannelInfo): Notification {
        val context: Context = BasicConfig.getInstance().appContext
        val smallIconRes: Int =
            BasicConfig.getInstance().appContext.applicationInfo.icon
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context)
        builder.setSmallIcon(smallIconRes)
        builder.setAutoCancel(true)
        builder.setContent(BgRemoteViewRepo.createRemoteViews(info))
        builder.setOngoing(true)
        builder.setPriority(NotificationCompat.PRIORITY_MIN)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O a channel id is set. A NoSuchMethodError is logged and the
                // notification is built without one.
                builder.setChannelId(
                    NotificationChannelManager.getInstance().ensureBgPlayChannel(
                        context
                    )
                )
            }
        } catch (e: NoSuchMethodError) {
            MLog.errorWithThrowableTag(
                TAG,
                "getNotification ",
                e
            )
        }

        return builder.notification
    }

    override fun onCloseClick() {
        MLog.info(TAG, "onCloseClick")
        // The report is sent before audio is closed, so !isAudioPaused is the play state before
        // the click.
        val info = BgPlayRepo.getBgPlayInfo()
        if (info != null) {
            BgPlayReportUtils.reportCloseClick(info.startTime, !isAudioPaused)
        }
        innerEnableAudio(false)
        // Passing false keeps audio closed when the notification is removed. The receiver stays
        // registered.
        stopForegroundService(false)
    }

    override fun onPlayClick() {
        val audioManager = AudioManager.getInstance()
        val isAudioMute = audioManager.isAudioMute
        MLog.info(TAG, "onPlayOrPauseClick, isAudioMute: $isAudioMute")
        // Toggles audio: muted audio is reopened and playing audio is closed, updating
        // isAudioPaused either way.
        innerEnableAudio(isAudioMute)
        sendNotification(true) // 播放或暂停需要更新通知的状态
        val info = BgPlayRepo.getBgPlayInfo()
        // This report comes after the toggle, so it carries the new play state, unlike
        // onCloseClick.
        if (info != null) {
            BgPlayReportUtils.reportSwitchClick(info.startTime, !isAudioPaused)
        }
    }

    override fun onEnterAppClick(context: Context?) {
        // Falls back to the application context when the broadcast gives no context.
        enterApp(context ?: BasicConfig.getInstance().appContext)
        val info = BgPlayRepo.getBgPlayInfo()
        if (info != null) {
            BgPlayReportUtils.reportContentClick(info.startTime, !isAudioPaused, info.enabled, info.channelMode)
        }
    }

    private fun stopForegroundService(isFromForeground: Boolean) {
        MLog.info(TAG, "stopForegroundService isFromForeground:$isFromForeground")
        val service = binder?.service
        // Only the external teardown path resumes audio; the close button keeps it closed.
        if (isFromForeground) {
            // 外部的停止服务时需要回复下音频
            resumeAudio()
        }
        unregisterActivityLifecycle()
        // Lifecycle callbacks are removed even if the binder or service is already gone.
        service?.stopForegroundNotification()
    }

    private fun resumeAudio() {
        if (isAudioPaused) {
            MLog.info(TAG, "resumeAudio called")
            isAudioPaused = false
            AudioManager.getInstance().openAudio()
        }
    }

    // 点击通知栏内容
    private fun enterApp(context: Context) {
        MLog.info(TAG, "enterApp")
        // Clears notifications, then launches SplashActivity as a launcher intent.
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application rather than
        // an Activity.
        NotificationsUtils.clearNotifications(context)
        val intent = Intent().apply {
            component = ComponentName(context.packageName, "com.yy.mobile.ui.splash.SplashActivity")
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Both branches set isAudioPaused to match the audio state, so later reports and resumeAudio
     * see the current state.
     */
    private fun innerEnableAudio(enable: Boolean) {
        MLog.info(TAG, "innerEnableAudio called with: enable = $enable")
        if (enable) {
            isAudioPaused = false
            AudioManager.getInstance().openAudio()
        } else {
            isAudioPaused = true
            AudioManager.getInstance().closeAudio()
        }
    }

    class SniperEventProxy : EventProxy<BgPlayServiceLauncher>() {
        override fun bindEvent(target: BgPlayServiceLauncher) {
            // compareAndSet lets only the first bindEvent subscribe, so repeated binds never
            // duplicate the RxBus subscriptions.
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(busEventArgs: Any?) {
            // Events are dispatched only while the proxy is bound. A handler exception is passed
            // to BusEventErrorHandler instead of being thrown into the bus.
            if (invoke.get()) {
                if (busEventArgs is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                    try {
                        target.onJoinChannelSuccess(busEventArgs)
                    } catch (t: Throwable) {
                        BusEventErrorHandler.reportError(target, "onJoinChannelSuccess",
                            busEventArgs, t)
                    }
                }
                if (busEventArgs is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                    try {
                        target.leaveCurrentChannel(busEventArgs)
                    } catch (t: Throwable) {
                        BusEventErrorHandler.reportError(target, "leaveCurrentChannel",
                            busEventArgs, t)
                    }
                }
            }
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        var binder = eventBinder
        if (binder == null) {
            binder = SniperEventProxy()
            eventBinder = binder
        }
        // bindEvent on an already bound proxy does nothing, so calling this again is harmless.
        binder.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        val binder = eventBinder
        binder?.unBindEvent()
    }

    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "in channel start ForegroundService")
        val intent =
            Intent(BasicConfig.getInstance().appContext, YYMediaForeService::class.java)
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later in
        // onServiceConnected, not here.
        bound = BasicConfig.getInstance().appContext
            .bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun leaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel service is bound:$bound")
        // Skips unbinding when the last bind failed or the binding was already released.
        if (bound) {
            BasicConfig.getInstance().appContext.unbindService(serviceConnection)
            bound = false
        }
        // Cleared unconditionally, so later sendNotification calls do nothing until the next join
        // binds again.
        binder = null
    }
}
