/*
 * Hosts the live room template. It builds a full-size MinVideoView and an inflated template layout
 * in a container, then loads a MinWatchLiveComponent fragment into the layout. It picks the
 * background and the loading state from templateId and the current AthChannel sid. The calls come
 * in this order: onAttachActivity stores the activity, container and close link; onCreate builds
 * the views and subscribes to template updates; changeChannel joins channels; attachContainer
 * moves the video view; onBackPressed leaves the channel; onDestroy removes the fragments and
 * unsubscribes. onTemplateChanged rewrites templateId, which updateBackground reads.
 */
package com.yy.minlib.livetemplate

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.ath.complete.VideoComplete
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.minlib.livetemplate.loading.LoadingController
import com.yy.minlib.livetemplate.video.MinVideoView
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory
import com.yy.mobile.util.StringSafeUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.live.api.entity.JoinChannelParam

/**
 * 实现了 [ILiveView] 接口的直播模板组件。
 */
class MinLiveTemplateComponent(private val isMixLive: Boolean, private var templateId: String) :
    SimpleLiveView(), MiniChnUpdateListener {
    private val TAG = javaClass.simpleName
    private var container: ViewGroup? = null

    private var rootView: View? = null
    private var activity: FragmentActivity? = null
    private var loadingController: LoadingController? = null
    private var closeLink: String? = null
    private var videoView: MinVideoView? = null

    /**
     * The setter ignores assignments; the value always comes from videoView, which loadComponent
     * sets and onDestroy clears.
     */
    override var minVideoView: MinVideoView?
        get() = videoView
        set(value) {}

    override val liveView: View?
        get() {
            MLog.info(TAG, "getLiveView called, $rootView")
            return rootView
        }

    private fun detachAllComponents() {
        MLog.info(TAG, "detachAllComponent called $rootView")
        // The background is cleared on the view's message queue, and only while the activity is
        // not destroyed. It uses the video view if there is one, otherwise rootView.
        activity?.let { atv ->
            if (!atv.isDestroyed) {
                (minVideoView ?: rootView)?.let { bgView ->
                    bgView.post {
                        MLog.info(TAG, "CLEAR BG")
                        bgView.setBackgroundResource(0)
                    }
                }
            }
        }
        val fragmentManager = activity?.supportFragmentManager
        val fragmentTransaction = fragmentManager?.beginTransaction()
        // Removes every attached MinWatchLiveComponent in the activity's fragment manager, not
        // only the one this instance added. State loss is allowed, so this can still run after the
        // state has been saved.
        fragmentManager?.fragments?.forEach { fm ->
            if (isAttachedLiveComponent(fm)) {
                MLog.info(TAG, "detach component $fm, tag: ${fm.tag}")
                fragmentTransaction?.remove(fm)
            }
        }
        fragmentTransaction?.commitAllowingStateLoss()
    }

    /**
     * 是否是混合模板Sid
     */
    private fun isMixChannel(): Boolean = MinLibChannelConst.isMainInRange(templateId, AthChannel.sid)

    private fun loadComponent() {
        MLog.info(TAG, "loadComponent called templateId=$templateId sid=${AthChannel.sid}")
        // Builds the views only once; while rootView is set, later calls only log.
        if (rootView == null) {
            var ts = System.currentTimeMillis()
            MLog.info(TAG, "new MinVideoView")

            activity?.let { atv ->
                val videoView = MinVideoView(atv)
                this.videoView = videoView
                container?.addView(videoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

                // Any player view the factory already holds is released before the new one is
                // registered, so the factory refers to this instance's view.
                ViewerPlayerFactory.releaseMinVideoView()
                ViewerPlayerFactory.setMinVideoView(videoView)
            }

            // The layout is inflated without attaching and then added after the video view, so it
            // sits above the video in drawing order.
            rootView = LayoutInflater.from(activity).inflate(R.layout.layout_min_live_template, container, false)
            container?.addView(rootView)
            loadingController = LoadingController((rootView as ViewGroup))

            // addComponent finds its target through activity.findViewById, so rootView must
            // already be in a container that belongs to the activity's window, or the fragment is
            // skipped.
            addComponent(R.id.tpl_video_container, MinWatchLiveComponent(minVideoView))
            // The cost covers creating the video view, inflating the layout and committing the
            // fragment, counted from ts.
            VideoComplete.statWithCost("Vid18", System.currentTimeMillis() - ts)
            updateBackground()
            container?.logChildViews("mParentContainer")
        }
    }

    private fun updateBackground() {
        val v = minVideoView ?: rootView
        // There are three cases. A main range sid for this template gets a plain colour and the
        // loading indicator. A secondary template gets the voice room background with no loading
        // indicator. Anything else gets the default loading background and the indicator.
        if (MinLibChannelConst.isMainInRange(templateId, AthChannel.sid)) {
            v?.setBackgroundResource(R.color.bgd_color_B1)
            loadingController?.showLoading()
        } else if (MinLibChannelConst.isSecondaryTemplate(templateId)) {
            v?.setBackgroundResource(R.drawable.bg_fake_voiceroom)
        } else {
            v?.setBackgroundResource(R.drawable.live_room_loading_new_bg)
            loadingController?.showLoading()
        }
    }

    /**
     * 切换逻辑
     */
    override fun changeChannel(data: IBaseItemModel) {
        MLog.info(TAG, "changeChannel called with: data = $data")
        HttpChannelProcessor.setTemplateId(data.getTemplateId())
        DartsApi.getDartsNullable(IChannelInfo::class.java)
            .bindItem(data)
        val sid = StringSafeUtils.parseLongSafe(data.getSid())
        val ssid = StringSafeUtils.parseLongSafe(data.getSsid())
        // Prefixes the entry source once: "push" becomes "--push", and "--push" stays as it is, so
        // repeated switches do not stack prefixes. The map from getExtendInfo is edited in place.
        val ext = data.getExtendInfo().apply {
            this["ENTER_CHANNEL_SOURCE"]?.let {
                val newVal = if (it.startsWith("--")) it else "--$it"
                this["ENTER_CHANNEL_SOURCE"] = newVal
            }
        }
        ChannelHelper.joinChannel(sid, ssid, data.getTemplateId() ?: "", ext, "entrance")
        // An ssid of 0 falls back to sid; for example, sid 123 with ssid 0 joins 123/123. A
        // missing stream info is sent as an empty string.
        AthChannel.joinChannel(JoinChannelParam(MinLibBridgeCore.getUid(), sid, ssid.takeIf { it != 0L } ?: sid, data.getStreamInfo() ?: ""))
    }

    override fun onAttachActivity(activity: FragmentActivity, container: ViewGroup) {
        MLog.info(TAG, "onAttach called with: activity = $activity, container = $container")
        this.activity = activity
        this.container = container
        // closeLink is null when the intent has no extras, and empty when the key is missing.
        closeLink = activity.intent.extras?.getString("key_close_link_close_live_room", "")
    }

    /**
     * Leaves the current AthChannel sid and ssid through ChannelHelper, then through the bridge,
     * then closes the schema page for the stored activity. The result is always false.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        MLog.info(TAG, "onBackPressed called")
        ChannelHelper.leaveChannel(AthChannel.sid, AthChannel.ssid, false, "entrance")
        MinLibBridgeCore.leaveChannel()
        DartsApi.getDartsNullable(ICloseSchemaManagerDiversity::class.java)
            .closeSchemaPage(activity)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VideoComplete.stat("Vid3")
        loadComponent()
        MiniChnUpdateNotification.addListener(this)
    }

    init {
        // Vid2 is recorded when the object is built, before Vid3 in onCreate.
        VideoComplete.stat("Vid2")
    }

    override fun onDestroy() {
        MLog.info(TAG, "onDestroy called")
        // Must come before videoView is cleared, because detachAllComponents reads minVideoView to
        // find the view whose background it clears.
        detachAllComponents()
        videoView = null
        loadingController?.release()
        MiniChnUpdateNotification.removeListener(this)
    }

    override fun attachContainer(container: ViewGroup) {
        MLog.info(TAG, "updateParentContainer, container = $container")
        // The old container loses all of its children. Only the video view is added to the new
        // one, at index 0, so later children draw above it.
        this.container?.removeAllViews()
        this.container = container
        attachVideoView()
        updateBackground()
    }

    private fun attachVideoView() {
        container?.addView(this.minVideoView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Logs whether each child is shown and attached, to help trace layout problems.
     */
    private fun ViewGroup.logChildViews(tag: String) {
        MLog.info(TAG, "$tag $this")
        for (i in 0 until childCount) {
            getChildAt(i).let { v ->
                MLog.info(TAG, "$tag child show ${v.isShown} isAttached ${v.isAttachedToWindow} child $v")
            }
        }
    }

    /**
     * A template update from MiniChnUpdateNotification only redoes the background; the views are
     * not rebuilt.
     */
    override fun onTemplateChanged(newTpl: String) {
        templateId = newTpl
        updateBackground()
    }

    /**
     * replace with commitNow puts the fragment in place before returning. If the target view is
     * missing, an error is logged and nothing is added; any exception is logged instead of thrown.
     */
    private fun addComponent(@IdRes id: Int, component: Fragment) {
        try {
            val id2 = activity?.resources?.getResourceName(id)
            if (activity?.findViewById<View>(id) != null) {
                MLog.info(TAG, "addComponent now called with: id = $id2, component = $component")
                val fragmentTransaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
                fragmentTransaction?.replace(id, component)?.commitNowAllowingStateLoss()
            } else {
                MLog.error(TAG, "addComponent error, not view found id= $id2 $id")
            }
        } catch (e: Exception) {
            MLog.error(TAG, "addComponent error, id=$id, ${Log.getStackTraceString(e)}")
        }
    }

    private fun isAttachedLiveComponent(fm: Fragment): Boolean {
        // Detached fragments are skipped, so detachAllComponents removes only live
        // MinWatchLiveComponent instances.
        return !fm.isDetached && fm is MinWatchLiveComponent
    }
}
