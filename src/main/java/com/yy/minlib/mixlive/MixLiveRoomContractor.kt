/*
 * Acts as the ISimpleMixLive that a mixed live feed drives for one room page. Lifecycle, input and
 * service calls go to an inner delegate made by MixLiveFactory, and the class adds its own
 * room-switch bookkeeping. When the template plugin is not yet loaded, onLiveSelected records the
 * container, runs statistics and may inflate a placeholder layout with a fake fragment and a
 * screenshot view. When LiveTemplateFactory later reports its factory created, the registered
 * callback involves the screenshot helper if one exists, and onPluginLoaded then rebuilds the
 * delegate and replaces the page content with the current model. onLiveDeselected and
 * onActivityDestroy clear that shared state.
 */
package com.yy.minlib.mixlive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.baidu.live.mix.MixLiveItemModel
import com.baidu.live.mix.interfaces.InvokeAbility
import com.baidu.live.mix.interfaces.service.LeftSlidOutService
import com.baidu.live.mix.interfaces.service.LiveBridgeService
import com.baidu.live.mix.interfaces.service.LiveRoomMotionService
import com.duowan.mobile.basemedia.api.IMinLibLaunchModeAbTest
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.UnionPluginLoadHelper
import com.yy.minlib.ath.complete.VideoComplete
import com.yy.minlib.ath.stream.PreDownloadManager
import com.yy.minlib.channel.INewTpPreLoadCore
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.fake.IFakeComponentFactory
import com.yy.minlib.livetemplate.entity.ReplaceParam
import com.yy.minlib.livetemplate.factory.Callback
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.minlib.livetemplate.screenshot.ScreenShotHelper
import com.yy.minlib.mixlive.data.MixLiveDataUtil
import com.yy.minlib.mixlive.entity.BdLiveData
import com.yy.minlib.mixlive.factory.MixLiveFactory
import com.yy.minlib.newtp.slice.SandwichSliceManager
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.minlib.statistics.StreamInfoWarningReport
import com.yy.minlib.statistics.core.MiniLibBasicLiveCoreStatistic
import com.yy.minlib.statistics.newchndo.NewChnDoImpl
import com.yy.minlib.statistics.newchndo.NewChnDoReport
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi
import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.FP
import com.yy.mobile.util.StringSafeUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class MixLiveRoomContractor : ISimpleMixLive {
    /**
     * Fragment tag shared by addFakeComponent and removeFakeComponent, so the placeholder fragment
     * can be found again and removed on deselect.
     */
    private val FAKE_TAG = "FAKE_COMPONENT_TAG"
    /**
     * Delegate for the forwarded calls; createSimpleLive replaces it at construction and again in
     * onPluginLoaded, after tearing down the previous instance.
     */
    private var mSimpleLive: ISimpleMixLive? = null
    /**
     * Set in onLiveBindData and cleared in onLiveDeselected; onPluginLoaded wraps it in
     * BdLiveData, so it is null there if the page was deselected first.
     */
    private var mCurrentMixLiveData: MixLiveItemModel? = null
    private var mActivity: Activity? = null

    /**
     * Page view recorded by onLiveSelected after the delegate has run; onLiveDeselected compares
     * against it to ignore events for other pages.
     */
    private var mContainer: ViewGroup? = null
    /**
     * Exists only after addFakeContainerIfNeeded ran while the plugin was not loaded; the factory
     * callback checks it.
     */
    private var mScreenShotHelper: ScreenShotHelper? = null

    /**
     * Registered in init and removed in onPluginLoaded. There are three paths. With a helper and
     * no mini video view, it calls showScreenShot with true. With no helper, it calls
     * onPluginLoaded at once. With a helper and a mini video view, it calls showScreenShot with
     * false. In both screenshot paths, onPluginLoaded is the lambda passed in.
     */
    private val mixFactoryCallback = object : Callback {
        override fun onLiveTemplateFactoryCreated() {
            MLog.info("MinMixLiveRoomContractor", "onPluginLoaded, screenShotHelper: $mScreenShotHelper")
            if (mScreenShotHelper != null && !isShowMinVideo()) {
                mScreenShotHelper?.showScreenShot(
                    {
                        onPluginLoaded()
                    }, true
                )
            } else {
                if (mScreenShotHelper == null) {
                    onPluginLoaded()
                } else {
                    mScreenShotHelper?.showScreenShot(
                        {
                            onPluginLoaded()
                        }, false
                    )
                }
            }

        }
    }

    /**
     * Runs after the property initializers above, so mixFactoryCallback is already built when it
     * is registered; with no activity yet, createSimpleLive only logs and then makes the first
     * delegate.
     */
    init {
        createSimpleLive()
        LiveTemplateFactory.setCreateFactoryCallback(mixFactoryCallback)
    }


    private fun addFakeComponent(templateId: String) {
        MLog.debug("MinMixLiveRoomContractor", "addFakeComponent..")
        // The fragment comes from an optional Darts service; if the service is missing or returns
        // null, nothing is added.
        val fragment = DartsApi.getDartsNullable(IFakeComponentFactory::class.java)?.create(templateId)
        MLog.debug("MinMixLiveRoomContractor", "addFakeComponent1")
        val activity = mActivity
        if (activity is FragmentActivity && fragment != null) {
            val supportFragmentManager = activity.supportFragmentManager
            // Replaces whatever sits in the placeholder slot and commits immediately, allowing
            // state loss, so the fragment is in place before onLiveSelected continues.
            supportFragmentManager.beginTransaction().replace(R.id.tpl_fake_ui_container, fragment, FAKE_TAG).
                commitNowAllowingStateLoss()
        }
        MLog.debug("MinMixLiveRoomContractor", "addFakeComponent2")
    }

    private fun addFakeContainerIfNeeded(container: ViewGroup, templateId: String) {
        val startTime = System.currentTimeMillis()
        MLog.info("MinMixLiveRoomContractor", "add fake container")
        // With attachToRoot true, inflate returns the container itself, so rl is the container and
        // later lookups search the whole page.
        val rl = LayoutInflater.from(container.context).inflate(R.layout.activity_live_template, container, true)
        // The fragment is added only when the inflated layout supplies its slot; otherwise an
        // error is logged and the screenshot step still runs.
        val fakeContainer = container.findViewById<View>(R.id.tpl_fake_ui_container)
        if (fakeContainer != null) {
            addFakeComponent(templateId)
        } else {
            MLog.error("MinMixLiveRoomContractor", "addFakeComponent fail container null")
        }
        val duration = System.currentTimeMillis() - startTime
        VideoComplete.statWithCost("", duration)
        val isPluginLoaded = LiveTemplateFactory.isPluginLoaded()
        // A screenshot helper is built only while the plugin is still missing; any earlier helper
        // is released first, so only one holds the screenshot view.
        if (!isPluginLoaded) {
            MLog.info("MinMixLiveRoomContractor", "add mScreenShotHelper")
            mScreenShotHelper?.release()
            val screenshot = rl.findViewById<ImageView>(R.id.iv_screenshot)
            mScreenShotHelper = ScreenShotHelper(screenshot).apply { 
                init()
            }
        }
    }

    /**
     * True whenever ViewerPlayerFactory holds a mini video view; it chooses the flag passed to
     * showScreenShot in the factory callback.
     */
    internal fun isShowMinVideo(): Boolean {
        val minVideoView = ViewerPlayerFactory.minVideoView
        return minVideoView != null
    }

    /**
     * 插件加载完成后重新创建mSimpleLive，并替换当前的LiveTemplateView
     */
    internal fun onPluginLoaded() {
        MLog.info("MinMixLiveRoomContractor", "onPluginLoaded called, will replace LiveTemplateView")
        // Unregistering first keeps a later factory notification from rebuilding the delegate
        // again.
        LiveTemplateFactory.removeCreateFactoryCallback(mixFactoryCallback)
        createSimpleLive()
        // Marks the model's JSON extend info; BdLiveData.getExtendInfo copies this into its
        // fromMinLib entry, and onLiveDeselected removes it.
        mCurrentMixLiveData?.extendInfo?.put("fromMinLib", "1")
        // Activity, container or model may be null here if the activity was destroyed or the page
        // deselected before the callback fired.
        mSimpleLive?.replace(ReplaceParam(mActivity, mContainer, BdLiveData(mCurrentMixLiveData)))
    }

    private fun removeAllViews(container: ViewGroup) {
        val removeViewList = arrayListOf<View>()
        val count = container.childCount
        // Children are collected first and removed afterwards. Removing inside the index loop
        // would shift the rest: with A, B, C, removing A moves B to index 0, index 1 then lands on
        // C, and B is skipped.
        for (i in 0 until count) {
            val childView = container.getChildAt(i)
            //带有ignore_remove_preload标记的view不移除
            if (!FP.equalsNullSafe(childView.tag, "ignore_remove_preload")) {
                removeViewList.add(childView)
            } else {
                MLog.info("MinMixLiveRoomContractor", "on-LiveSelected ignore remove view: $childView")
            }
        }
        for (view in removeViewList) {
            container.removeView(view)
        }
    }

    /**
     * Counterpart of addFakeComponent; it does nothing unless the activity is a FragmentActivity
     * and a fragment under FAKE_TAG exists.
     */
    private fun removeFakeComponent() {
        val activity = mActivity
        if (activity is FragmentActivity) {
            val supportFragmentManager = activity.supportFragmentManager
            supportFragmentManager.findFragmentByTag(FAKE_TAG)?.let {
                supportFragmentManager.beginTransaction().remove(it).
                commitNowAllowingStateLoss()
                MLog.info("MinMixLiveRoomContractor", "removeFakeComponent")
            }
        }
    }

    private fun createSimpleLive() {
        MLog.info("MinMixLiveRoomContractor", "createSimpleLive called")
        // A MinLibMixLiveImpl is torn down through its own onActivityDestroy(false). Any other
        // delegate gets the interface onActivityDestroy only while an activity is attached;
        // otherwise it is dropped without that call.
        if (mSimpleLive is MinLibMixLiveImpl) {
            (mSimpleLive as MinLibMixLiveImpl).onActivityDestroy(false)
        } else {
            val activity = mActivity
            if (activity != null) {
                mSimpleLive?.onActivityDestroy(activity)
            } else {
                MLog.info("MinMixLiveRoomContractor", "createSimpleLive mActivity == null")
            }
        }

        // This is the injected factory's product, or a fresh MinLibMixLiveImpl when no factory is
        // set.
        mSimpleLive = MixLiveFactory.createMixLive()
    }

    override fun attachActivity(activity: Activity) {
        MLog.info("MinMixLiveRoomContractor", "attach-Activity called with: activity = $activity")
        // Stored before forwarding, so the fake-component and replace logic later see this
        // activity.
        this.mActivity = activity
        mSimpleLive?.attachActivity(activity)

        // Starts pre-downloading from the streamInfo in the intent's scheme extra; getStreamJson
        // gives null when the scheme, its params entry or the JSON is missing or broken.
        PreDownloadManager.preDownload(MixLiveDataUtil.getStreamJson(activity));
    }

    /**
     * Always returns a view: a blank View stands in when there is no delegate or it returns null.
     */
    override fun createLiveView(context: Context): View {
        mSimpleLive?.apply {
            val view = createLiveView(context)
            if (view != null) {
                return view
            }
        }
        return View(context)
    }

    override fun getIsCanScrollable(event: MotionEvent): Boolean {
        return mSimpleLive?.getIsCanScrollable(event) ?: true
    }

    override fun getLeftSlideOutService(): LeftSlidOutService? {
        return mSimpleLive?.getLeftSlideOutService()
    }

    override fun getLiveBridgeService(): LiveBridgeService? {
        return mSimpleLive?.getLiveBridgeService()
    }

    override fun getLiveRoomMotionService(): LiveRoomMotionService? {
        return mSimpleLive?.getLiveRoomMotionService()
    }

    override fun onActivityCreate(activity: Activity) {
        mSimpleLive?.onActivityCreate(activity)
    }

    override fun onActivityDestroy(activity: Activity) {
        MLog.info("MinMixLiveRoomContractor", "onActivityDestroy called")
        // References are dropped before forwarding, so callbacks that arrive later find the
        // activity, container and helper null.
        mActivity = null
        mContainer = null
        mScreenShotHelper?.release()
        mScreenShotHelper = null
        mSimpleLive?.onActivityDestroy(activity)
        SandwichSliceManager.onLeaveChannel()
        SandwichSliceManager.onChannelReset()
    }

    override fun onActivityPause(activity: Activity) {
        mSimpleLive?.onActivityPause(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mSimpleLive?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityResume(activity: Activity) {
        mSimpleLive?.onActivityResume(activity)
    }

    override fun onActivityStart(activity: Activity) {
        mSimpleLive?.onActivityStart(activity)
    }

    override fun onActivityStop(activity: Activity) {
        mSimpleLive?.onActivityStop(activity)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        mSimpleLive?.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        mSimpleLive?.onCreate()
    }

    override fun onDestroy() {
        MLog.info("MinMixLiveRoomContractor", "onDestroy invoke1")
        mSimpleLive?.onDestroy()
        // Restores the template factory flags to the same values the plugin-loaded branch of
        // onLiveSelected sets, then leaves the channel statistic and drops the mini video view and
        // slide container.
        LiveTemplateFactory.isMiniComponentLoad = false;
        LiveTemplateFactory.isMiniEnabled = true;
        MiniLibBasicLiveCoreStatistic.leaveChannel();
        ViewerPlayerFactory.releaseMinVideoView()
        ViewerPlayerFactory.channelSlideContainer = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return mSimpleLive?.onKeyDown(keyCode, event) ?: false
    }

    override fun onLiveAttach(view: ViewGroup, model: MixLiveItemModel?) {
        model?.let {
            // Sid and ssid that are not numbers are passed to the preload as null rather than
            // throwing.
            DartsApi.getDartsNullable(INewTpPreLoadCore::class.java)?.run {
                preLoad(it.sid?.toLongOrNull(), it.ssid?.toLongOrNull(), it.templateId)
            }
        }
        mSimpleLive?.onLiveAttach(view, model)
    }

    override fun onLiveBindData(model: MixLiveItemModel) {
        MLog.info("MinMixLiveRoomContractor", "on-LiveBindData called with: modelHashCode:" + model.hashCode() + " model = $model")
        mCurrentMixLiveData = model
        mSimpleLive?.onLiveBindData(model)
    }

    override fun onLiveDeselected(view: ViewGroup) {
        // A deselect for any view other than the one recorded by onLiveSelected is ignored, so a
        // stale event cannot wipe the current room's state.
        if (!FP.equalsNullSafe(mContainer, view)) {
            MLog.warn("MinMixLiveRoomContractor", "ignore onLiveDeselected, diff container, mContainer: $mContainer, view: $view")
            return
        }
        MLog.info("MinMixLiveRoomContractor", "on-LiveDeselected called with: view = $view")
        mCurrentMixLiveData?.extendInfo?.remove("fromMinLib")
        mCurrentMixLiveData = null
        mContainer = null
        mScreenShotHelper?.release()
        mSimpleLive?.onLiveDeselected(view)
        removeFakeComponent()
        NewChnDoReport.Holder.instance.endChannelStatistic()
        // Resets to zero the sid and ssid stored by onLiveSelected.
        NewChnDoImpl.resetXrMainStartTime(0)
        NewChnDoImpl.resetXrMainEndTime(0)
        SandwichSliceManager.onLeaveChannel()
        DartsApi.getDartsNullable(IPreResetDataCore::class.java)?.run {
            post()
        }
    }

    override fun onLiveDetach() {
        mSimpleLive?.onLiveDetach()
    }

    override fun onLiveSelected(position: Int, view: ViewGroup, model: MixLiveItemModel, isFromUser: Boolean) {
        val sid = StringSafeUtils.parseLongSafe(model.sid)
        val ssid = StringSafeUtils.parseLongSafe(model.ssid)
        MLog.info("MinMixLiveRoomContractor", "on-LiveSelected1 called with: view = " + view + ", model = " + model + " isLiveListActivity=" + NewChnDoImpl.isXrMainActivity(YYActivityManager.INSTANCE.getVisibleActivityName()))
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.run {
            customizeTagInfo("U2YJoin", "")
        }

        DartsApi.getDartsNullable(ISmallWindowPlayDeversityApi::class.java)?.run {
            currentTag = model.playUrl
        }
        NewChnDoImpl.resetXrMainStartTime(sid)
        NewChnDoImpl.resetXrMainEndTime(ssid)
        // The join statistic starts only when the visible activity is the one NewChnDoImpl treats
        // as its main activity.
        if (NewChnDoImpl.isXrMainActivity(YYActivityManager.INSTANCE.getVisibleActivityName())) {
            NewChnDoReport.Holder.instance.startJoinChannelStatistic(sid, ssid)
        }
        VideoComplete.stat("")
        // Old page content is cleared before the delegate runs; only views tagged
        // ignore_remove_preload are kept.
        removeAllViews(view)
        HttpChannelProcessor.setTemplateId(model.templateId)
        SandwichSliceManager.onJoinChannel()

        //上报streamInfo
        val streamInfo = model.streamInfo?.toString()
        StreamInfoWarningReport.reportStreamInfo(streamInfo, model.source)
        // A failing delegate is logged and swallowed, so the container, plugin flags and
        // placeholder setup below still happen.
        kotlin.runCatching {
            mSimpleLive?.onLiveSelected(position, view, model, isFromUser)
        }.onFailure {
             MLog.error("MinMixLiveRoomContractor", "err==onLiveSelected failed", it)
        }
        // Recorded after the delegate, so onLiveDeselected and onPluginLoaded act on this page's
        // view.
        mContainer = view

        val templateId = MinLibBridgeCore.getTemplateId() ?: ""
        val isPluginLoaded = UnionPluginLoadHelper.isPluginLoadedFor(templateId, sid)
        val isHit = DartsApi.getDartsNullable(IMinLibLaunchModeAbTest::class.java)
                ?.isHit()
        MLog.info("MinMixLiveRoomContractor", "IMinLibLaunchModeAbTest isHit: $isHit, isPluginLoad: $isPluginLoaded")
        // If the plugin is loaded, mini mode is enabled and no mini component is loaded. If not,
        // mini mode is disabled. Only an explicit false from the A/B service builds the
        // placeholder, sets isMiniComponentLoad and tags isHit 0. True, or null when the service
        // is missing, skips the placeholder and tags isHit 1.
        if (isPluginLoaded) {
            LiveTemplateFactory.isMiniEnabled = true
            LiveTemplateFactory.isMiniComponentLoad = false
        } else {
            LiveTemplateFactory.isMiniEnabled = false
            val extInfoMap = mutableMapOf<String, String>()
            if (isHit == false) {
                addFakeContainerIfNeeded(view, templateId)
                LiveTemplateFactory.isMiniComponentLoad = true
                extInfoMap.put("isHit", "0")
            } else {
                LiveTemplateFactory.isMiniComponentLoad = false
                extInfoMap.put("isHit", "1")
            }
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.run {
                customizeTagInfo("miniloadab", extInfoMap, null)
            }
        }
        // The YCloud plugin is initialised if not loaded yet; the callback only logs the result.
        if (!SmallProxy.isPluginLoaded2(Plugin.YCloud.id)) {
            SmallProxy.initPlugins({
                MLog.info("MinMixLiveRoomContractor", "loadDelayPlugins:$it")
            }, false)
        }
        VideoComplete.stat("")
        // This stat runs on a later main-thread turn, after the synchronous calls around it.
        mContainer?.post {
            VideoComplete.stat("")
        }
        VideoComplete.stat("")
    }

    override fun onNewIntent(intent: Intent) {
        mSimpleLive?.onNewIntent(intent)
    }

    override fun onPause() {
        mSimpleLive?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        mSimpleLive?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        mSimpleLive?.onResume()
    }

    override fun onStart() {
        mSimpleLive?.onStart()
    }

    override fun onStop() {
        mSimpleLive?.onStop()
    }

    override fun replace(param: ReplaceParam) {
        mSimpleLive?.replace(param)
    }

    override fun setInvokeListener(ability: InvokeAbility) {
        mSimpleLive?.setInvokeListener(ability)
    }
}

private const val TAG = "MinMixLiveRoomContractor"
