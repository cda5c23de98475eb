package com.duowan.mobile.basemedia.watchlive.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import com.baidu.mobstat.IIgnoreAutoEvent
import com.duowan.mobile.basemedia.api.IMRecoderCore
import com.duowan.mobile.basemedia.api.IMinLibLaunchModeAbTest
import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.MiniLibState
import com.yy.minlib.UnionPluginLoadHelper
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.channel.CancelJoinChannelManager
import com.yy.minlib.channel.IMiniChannelProcessor
import com.yy.minlib.fake.IFakeComponentFactory
import com.yy.minlib.livetemplate.ILiveView
import com.yy.minlib.livetemplate.MinLiveTemplateComponent
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.minlib.livetemplate.factory.Callback
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.minlib.livetemplate.newslide.ChannelSlideContainer
import com.yy.minlib.livetemplate.newslide.MinLiveRoomAdapter
import com.yy.minlib.livetemplate.screenshot.ScreenShotHelper
import com.yy.minlib.livetemplate.video.MinVideoView
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.yy.minlib.statistics.core.MiniLibBasicLiveCoreStatistic
import com.yy.minlib.statistics.newchndo.NewChnDoImpl
import com.yy.minlib.statistics.session.ISessionDiversity
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.core.ICNFHandleDiversity
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringSafeUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.channelapi.IHiidoActReport
import com.yy.sdk.crashreport.CrashInfo
import com.yy.sdk.crashreport.CrashReport
import com.yy.union.builtin.R
import com.garvato.core.statistic.launchCompletionStat

class LiveTemplateActivity : MinBaseActivity(), IIgnoreAutoEvent {

    private var container: ViewGroup? = null
    private var templateId: String = ""
    private var screenShotHelper: ScreenShotHelper? = null

    private fun initFakeState(savedInstanceState: Bundle?) {
        MLog.info(TAG, "initFake $savedInstanceState")
        // 每个频道设置不同的背景色
        when {
            MinLibChannelConst.isInRangeOrKnown(templateId, AthChannel.getSid()) -> {
                findViewById<View>(R.id.template_root_view)!!
                        .setBackgroundResource(R.color.bgd_color_B1)
            }
            MinLibChannelConst.isSecondaryTemplate(templateId) -> {
                findViewById<View>(R.id.template_root_view)!!
                        .setBackgroundResource(R.drawable.bg_fake_voiceroom)
            }
            else -> {
                findViewById<View>(R.id.template_root_view)!!
                        .setBackgroundResource(R.drawable.live_room_loading_new_bg)
            }
        }

        val isPluginLoad = UnionPluginLoadHelper.isPluginLoadedFor(templateId, AthChannel.getSid())

        //是否需要在插件没下载之前，依赖 minlib 展示假的语音房 ui
        val isHitAbTest = DartsApi.getDartsNullable(IMinLibLaunchModeAbTest::class.java)?.isHit()

        MLog.info(TAG, "IMinLibLaunchModeAbTest isHit: $isHitAbTest, isPluginLoad: $isPluginLoad")

        if (isPluginLoad) {
            LiveTemplateFactory.isMiniEnabled = true
            LiveTemplateFactory.isMiniComponentLoad = false
        } else {
            LiveTemplateFactory.isMiniEnabled = false

            val statMaps = mutableMapOf<String, String>()
            if (isHitAbTest == false) {
                // 显示假布局后认为插件已加载（虽然此时插件还没开始下载）
                if (addFakeComponent(templateId)) {
                    LiveTemplateFactory.isMiniComponentLoad = true
                }
                statMaps["isHit"] = "0"
            } else {
                LiveTemplateFactory.isMiniComponentLoad = false
                statMaps["isHit"] = "1"
            }

            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.customizeTagInfo("miniloadab", statMaps, null)
        }

        LiveTemplateFactory.setCreateFactoryCallback(callback)

        val audienceReport = DartsApi.getDartsNullable(IUnionAudienceReport::class.java)
        audienceReport?.notifyEvent(4, null)
        audienceReport?.notifyEvent(7, null)
        DartsApi.getDartsNullable(IQuanminThunderCore::class.java)?.onEnterLiveRoom()
        CancelJoinChannelManager.tryCancelOnCreate(this)

        finishWhenPluginNotLoaded(savedInstanceState)
    }

    private fun isPluginChannel(): Boolean {
        return MinLibChannelConst.isInRangeOrKnown(templateId, AthChannel.getSid())
    }

    // 优先从 delegate 中查找 View，找不到再走系统查找
    @Suppress("SENSELESS_COMPARISON")
    override fun <T : View> findViewById(id: Int): T? {
        var delegateView: View? = null
        if (delegate != null) {
            delegateView = delegate!!.findViewById<View>(id)
        }
        if (delegateView == null) {
            return super.findViewById(id)
        }
        return delegateView as T?
    }

    override fun finish() {
        super.finish()

        MLog.info(TAG, "finish called")
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.clearData()
        DartsApi.getDartsNullable(ISessionDiversity::class.java)?.endSession()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        MLog.info(TAG, "onActivityResult called with: requestCode = $requestCode, resultCode = $resultCode, data = $data")

        liveView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val intercept = liveView?.onBackPressed() ?: false
        if (!intercept) {
            try {
                super.onBackPressed()
            } catch (e: Throwable) {
                MLog.error(TAG, "ignore $e")
            }
        }

        MLog.info(TAG, "onBackPressed called, intercepted: $intercept: $liveView")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        liveView?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MLog.info(TAG, "onCreate called with: savedInstanceState = $savedInstanceState")
        DartsApi.getDartsNullable(IMRecoderCore::class.java)!!.init()
        fixAndroid8Orientation()

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        handleStateWhenPluginNotLoaded(savedInstanceState)

        MLog.info(TAG, "onCreate called with: change savedInstanceState = $savedInstanceState")
        super.onCreate(savedInstanceState)
        ScreenUtil.getInstance().updateMetrics(this)

        setContentView(R.layout.activity_live_template)
        DartsApi.getDartsNullable(ISessionDiversity::class.java)?.startSession()
        ViewerPlayerFactory.releaseMinVideoView()
        ViewerPlayerFactory.channelSlideContainer = null

        MLog.info(TAG, "intent.extra = ${intent.extras}")

        MLog.info(TAG, StringBuilder()
                .append(intent.extras?.getLong(CHANNEL_SID_KEY) ?: intent.extras?.getLong(CHANNEL_SID_KEY))
                .append(" ssid=")
                .append(intent.extras?.getLong(CHANNEL_SSID_KEY) ?: intent.extras?.getLong(CHANNEL_SSID_KEY))
                .toString())

        // 修复了 ssid 送过来是 0 的 case
        val sid = intent.extras?.getLong(CHANNEL_SID_KEY)
        val ssid = intent.extras?.getLong(CHANNEL_SSID_KEY)
        val ssidSid = if (ssid != null && ssid.toInt() == 0) {
            sid
        } else {
            ssid
        }
        NewChnDoImpl.setLiveTemplateStartTime(sid ?: 0)
        NewChnDoImpl.resetLiveTemplateEndTime(ssidSid ?: 0)
        container = findViewById(R.id.container_live_template)
        templateId = intent.getStringExtra(CHANNEL_TEMPLATE_ID_KEY) ?: ""
        DartsApi.getDartsNullable(IHiidoActReport::class.java)?.reportActivityStopped(this::class.java.name)
        val imageView = findViewById<View>(R.id.iv_screenshot) as ImageView?
        if (imageView != null) {
            val helper = ScreenShotHelper(imageView)
            helper.init()
            screenShotHelper = helper
        }

        addLiveTemplateView(false, savedInstanceState, true)
    }

    override fun onDestroy() {
        super.onDestroy()

        DartsApi.getDartsNullable(IMRecoderCore::class.java)!!.destroy()
        liveView?.onDestroy()
        screenShotHelper?.release()

        LiveTemplateFactory.removeCreateFactoryCallback(callback)

        LiveTemplateFactory.isMiniComponentLoad = false
        LiveTemplateFactory.isMiniEnabled = true

        ViewerPlayerFactory.releaseMinVideoView()
        ViewerPlayerFactory.channelSlideContainer = null

        if (LiveTemplateFactory.isPluginLoaded()) {
            //Union 退频道在插件内完成
        } else {
            //Minlib 自己退频道
            DartsApi.getDartsNullable(IUnionAudienceReport::class.java)?.leaveChannel()
            DartsApi.getDartsNullable(IUnionAudienceReport::class.java)?.notifyEvent(6, null)
            DartsApi.getDartsNullable(IQuanminThunderCore::class.java)?.onLeaveChannel()
            MiniLibBasicLiveCoreStatistic.leaveChannel()
        }
        MiniLibState.reset()
        DartsApi.getDartsNullable(IQuanminThunderCore::class.java)?.onLiveRoomDestroy()
        DartsApi.getDartsNullable(IMiniChannelProcessor::class.java)?.onLiveRoomActDestroy()
        delegate = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        MLog.info(TAG, "onNewIntent called with: intent = $intent")

        liveView?.onNewIntent(intent)
    }

    override fun onPause() {
        MLog.info(TAG, "onPause called")

        super.onPause()
        liveView?.onPause()
    }

    override fun onResume() {
        MLog.info(TAG, "onResume called")

        super.onResume()
        liveView?.onResume()
        DartsApi.getDartsNullable(ILiveAudioDiversity::class.java)?.setAudioDiversityEnabled(false)
        DartsApi.getDartsNullable(IUnionAudienceReport::class.java)?.notifyEvent(5, null)
    }

    override fun onStart() {
        MLog.info(TAG, "onStart called")
        if (DartsApi.getDartsNullable(IAppIdCore::class.java)?.getAppSecret() == "dreamer") {
            try {
                super.onStart()
            } catch (e: IllegalStateException) {
                MLog.error(TAG, "onStart error", e)
            }
        } else {
            super.onStart()
        }
        liveView?.onStart()
    }

    override fun onStop() {
        MLog.info(TAG, "onStop called")

        super.onStop()
        liveView?.onStop()

        if (!ActivityJumpStateManager.consumeJumpState()) {
            DartsApi.getDartsNullable(ILiveAudioDiversity::class.java)?.setAudioDiversityEnabled(true)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        liveView?.onTrimMemory(level)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        MLog.info(TAG, "onWindowFocusChanged called with: hasFocus = $hasFocus")

        super.onWindowFocusChanged(hasFocus)
        liveView?.onWindowFocusChanged(hasFocus)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (DartsApi.getDartsNullable(IAppIdCore::class.java)?.getAppSecret() != "dreamer") {
            super.setRequestedOrientation(requestedOrientation)
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                if (isOrientationFixNeeded()) {
                    return
                }
            }
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    private fun isOrientationFixNeeded(): Boolean {
        return true
    }

    /**
     * On Android 8.0, resets the Activity's mActivityInfo screenOrientation
     * to SCREEN_ORIENTATION_UNSPECIFIED via reflection.
     */
    private fun fixAndroid8Orientation() {
        if (DartsApi.getDartsNullable(IAppIdCore::class.java)?.getAppSecret() != "dreamer") {
            return
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (!isOrientationFixNeeded()) {
                return
            }
            try {
                val activity = Activity::class.java
                val mActivityInfo = activity.getDeclaredField("mActivityInfo")
                mActivityInfo.isAccessible = true
                val activityInfo = mActivityInfo.get(this) as ActivityInfo
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                mActivityInfo.isAccessible = false
            } catch (e: Exception) {
                MLog.error(TAG, "fixAndroid8Orientation", e)
            }

        }
    }

    fun setDelegate(j: AppCompatDelegate?) {
        delegate = j
    }

    fun getDelegate(): AppCompatDelegate? {
        return delegate
    }

    /**
     * 插件未加载时，丢弃保存的 Fragment 状态
     */
    private fun handleStateWhenPluginNotLoaded(savedInstanceState: Bundle?) {
        if (savedInstanceState == null || LiveTemplateFactory.isPluginLoaded()) {
            return
        }
        MLog.info(TAG, "handleStateWhenPluginNotLoaded")
        try {
            savedInstanceState.remove("android:support:fragments")
            savedInstanceState.remove("android:fragments")
        } catch (e: Throwable) {
            MLog.error(TAG, e.toString())
        }

    }

    private fun finishWhenPluginNotLoaded(savedInstanceState: Bundle?) {
        if (savedInstanceState == null || LiveTemplateFactory.isPluginLoaded()) {
            return
        }
        MLog.info(TAG, "finishWhenPluginNotLoaded")
        try {
            DartsApi.getDartsNullable(ICNFHandleDiversity::class.java)?.handleActivity(this)
            intent = Intent()
            finish()
        } catch (e: Throwable) {
            MLog.error(TAG, e.toString())
        }

    }

    fun onPluginLoaded() {
        MLog.info(TAG, "onPluginLoaded called")

        if (isPluginChannel()) {
            DartsApi.getDartsNullable(IFakeService::class.java)?.componentReady()
            screenShotHelper?.showScreenShot({
                // 整体重新加载
                addLiveTemplateView(true, null, false)
            }, true)
        } else {
            screenShotHelper?.showScreenShot({
                addLiveTemplateView(true, null, false)
            }, false)
        }

    }

    private fun addLiveTemplateView(fromMinLib: Boolean, savedInstanceState: Bundle?, loadFakeState: Boolean = false) {
        MLog.info(TAG, "addLiveTemplateView called, mLiveView: $liveView")

        var minVideoView: MinVideoView? = liveView?.minVideoView
        liveView?.onDestroy()
        liveView = LiveTemplateFactory.createLiveTemplateComponent(templateId, false)
        MLog.info(TAG, "mRoot hashCode=${container?.hashCode()} minVideoView $minVideoView mLiveView $liveView")
        minVideoView?.let {
            liveView?.minVideoView = minVideoView
        }

        if ((!fromMinLib) && liveView is MinLiveTemplateComponent) {
            initMinArchContainer(fromMinLib, savedInstanceState)
        } else {
            liveView?.onAttachActivity(this, container as ViewGroup)
            intent?.putExtra("fromMinLib", fromMinLib)
            liveView?.onCreate(intent.extras)
        }

        // 针对 onPluginLoaded() 恢复生命周期
        if (fromMinLib) {
            MLog.info(TAG, "onPluginLoaded, recover onStart, onResume")
            liveView?.onStart()
            liveView?.onResume()
        }

        if (fromMinLib) {
            MinLibBridgeCore.unionSilentLogin(this)
        }

        if ((!fromMinLib) && liveView is MinLiveTemplateComponent && loadFakeState) {
            // 此时由 initMinArchContainer 的绑定回调初始化
            return
        }

        if (loadFakeState) {
            initFakeState(savedInstanceState)
        }
    }

    private fun initMinArchContainer(fromMinLib: Boolean, savedInstanceState: Bundle?) {
        LayoutInflater.from(this).inflate(R.layout.activity_live_template_compat_mix, container)
        val channelSlideContainer = container?.findViewById<ChannelSlideContainer>(R.id.channel_slide_container)
        channelSlideContainer?.let {
            ViewerPlayerFactory.channelSlideContainer = it
            it.enableVerticalSlide(false)
            it.setAdapter(MinLiveRoomAdapter(this, object : MinLiveRoomAdapter.OnStartBindListener {
                override fun onBind(parent: ViewGroup) {
                    MLog.info(TAG, "initMinArchContainer parent = $parent")
                    liveView?.onAttachActivity(this@LiveTemplateActivity, parent)
                    intent?.putExtra("fromMinLib", fromMinLib)
                    liveView?.onCreate(intent.extras)

                    initFakeState(savedInstanceState)
                }
            }))
        }
    }

    /**
     * 按 templateId 添加假的频道 UI Fragment，添加成功返回 true
     */
    private fun addFakeComponent(templateId: String): Boolean {
        MLog.debug(TAG, "addFakeComponent..")
        val fake = DartsApi.getDartsNullable(IFakeComponentFactory::class.java)?.create(templateId)
        MLog.info(TAG, "[initFakeComponent] templateId: $templateId")
        if (fake != null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.tpl_fake_ui_container, fake)
                    .commitNowAllowingStateLoss()
            return true
        } else {
            MLog.debug(TAG, "addFakeComponent2")
            return false
        }
    }

    private var liveView: ILiveView? = null
    private var delegate: AppCompatDelegate? = null

    fun setDelegateInternal(j: AppCompatDelegate?) {
        this.delegate = j
    }

    private var callback = object : Callback {
        override fun onLiveTemplateFactoryCreated() {
            onPluginLoaded()
        }
    }

    companion object {
        private const val TAG = "LiveTemplatePage"
        const val CHANNEL_SID_KEY = "channel_sid"
        const val CHANNEL_SSID_KEY = "channel_ssid"
        const val CHANNEL_TEMPLATE_ID_KEY = "channel_templateId"

        fun joinChannel(context: Context, intent: IBaseItemModel) {
            MLog.info(TAG, "joinChannel called with: context = $context, intent = $intent")
            val activityIntent = Intent(context, LiveTemplateActivity::class.java)
            activityIntent.putExtra(CHANNEL_SID_KEY, StringSafeUtils.parseLongSafe(intent.getSid()))
            activityIntent.putExtra(CHANNEL_SSID_KEY, StringSafeUtils.parseLongSafe(intent.getSsid()))
            activityIntent.putExtra(CHANNEL_TEMPLATE_ID_KEY, intent.getTemplateId())
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            if (!(context is Activity)) {
                MLog.info(TAG, "startActivity with not activity but $context")
                activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            try {
                launchCompletionStat(activityIntent)
                context.startActivity(activityIntent)
            } catch (e: RemoteException) {
                MLog.error(TAG, "RemoteException: $e")
                reportCrash(e)
            } catch (e: NullPointerException) {
                MLog.error(TAG, "NullPointerException: $e")
                reportCrash(e)
            } catch (e: Exception) {
                MLog.error(TAG, "Exception: $e")
                reportCrash(e)
            }

        }

        private fun reportCrash(e: Exception) {
            val type = CrashInfo.CrashType.CrashTypeJava
            val stacktrace = TextUtils.join("\n", e.stackTrace)
            CrashReport.uploadCustomCrash(type, stacktrace, Thread.currentThread().id.toInt())
        }

    }
}
