/*
 * Hosts the PK plugin view inside a live-room template and opens the PK-related web dialogs on
 * request. onCreateView inflates the container and builds the rank dialog; a PK-start event then
 * makes the container visible and launches the plugin into it through SmallProxy, and onDestroy
 * tells the plugin to shut down. The show methods are called by ChannelPkComponentEventBinder from
 * bus events, and they share the dialog fields so that releaseDialogs can close every open dialog
 * at once. Leaving the channel hides the container and closes the dialogs but leaves the plugin
 * running until onDestroy.
 */
package com.yy.mobile.ui.pk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.duowan.mobile.entlive.events.WebOpenFullScreenWebComponentEventArgs
import com.duowan.mobile.entlive.events.WebOpenHalfScreenWebComponentEventArgs
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs
import com.duowan.mobile.livebasebiz.events.WebLuckyZoneComponentEventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.pk.action.LuckyZoneSlideActionEvent
import com.yy.live.module.pk.action.PKRankSlideActionEvent
import com.yy.live.module.pk.action.ProphetSlideActionEvent
import com.yy.live.module.pk.pop.LuckyZoneWebDialog
import com.yy.live.module.pk.pop.PKCommonComponent
import com.yy.live.module.pk.pop.ProphetWebDialog
import com.yy.live.module.pk.pop.RankWebDialog
import com.yy.mobile.liveapi.pk.IPkCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore
import androidx.core.os.bundleOf

@ComponentName("欢乐斗PK组件")
class ChannelPkComponent : Component<MvpPresenter<MvpView>, MvpView>(), MvpView {

    /**
     * The hash code is appended so that log lines from different instances of this component can
     * be told apart.
     */
    private val TAG = "ChannelPkComponent" + "-" + hashCode()
    private var rootView: ViewGroup? = null

    /**
     * Kept from onCreateView so that a later onPKStart can pass it on to the plugin.
     */
    var savedInstanceState: Bundle? = null
    /**
     * Sent to the plugin in both the start and destroy intents; nothing shown here changes it from
     * 0.
     */
    private var pkModuleType = 0
    private var pkLiveType = 0

    // pk排行榜的组件
    private var rankDialog: RankWebDialog? = null
    // 惊喜爆灯滑页弹框
    private var luckyZoneDialog: LuckyZoneWebDialog? = null
    // 已打开的全屏/半屏网页组件
    private var webComponents: ArrayList<PKCommonComponent>? = null

    /**
     * The rank dialog and lucky-zone dialog objects are kept for reuse. Only the web-component
     * list is cleared, so a later call does not dismiss components that were already dismissed.
     */
    private fun releaseDialogs() {
        if (null != rankDialog) {
            rankDialog?.dismissDialogs()
        }
        if (null != luckyZoneDialog) {
            luckyZoneDialog?.dismissAll()
        }
        if (null != webComponents && !webComponents!!.isEmpty()) {
            webComponents?.forEach {
                it.dismiss()
            }
            webComponents?.clear()
        }
    }

    /**
     * The plugin is addressed by using pluginName as the intent action, with the lifecycle step
     * named in an extra. This has to match the name used in startSmallPlugin ("PK_VIEW_LIVE"), or
     * a different plugin would receive the destroy call.
     */
    private fun notifySmallOnDestroy(pluginName: String) {
        MLog.info(TAG, "[dev][smallOnDestroy][欢乐斗插件结束]")
        val pluginDestroy = Intent(pluginName)
        pluginDestroy.putExtra("VIEW_LIFE_FUNCTION_NAME_KET", "onDestroy")
        pluginDestroy.putExtra("PK_MODULE_TYPE", pkModuleType)
        SmallProxy.startAction3(pluginDestroy, activity)
    }

    /**
     * Null when there is no activity or the context is not a FragmentActivity. The show methods
     * below dereference it with !! after checkActivityValid().
     */
    val hostFragmentManager: FragmentManager?
        get() = if (activity != null && context is FragmentActivity) {
            (context as FragmentActivity).supportFragmentManager
        } else null

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.savedInstanceState = savedInstanceState
        // attachToRoot is false, so the caller places the returned view. The cast requires
        // pk_layout's root to be a FrameLayout.
        rootView = LayoutInflater.from(activity).inflate(R.layout.pk_layout, container, false) as FrameLayout

        // Created eagerly, while the lucky-zone dialog and web components are only created on
        // first use.
        rankDialog = RankWebDialog()

        // PK is enabled or disabled from the current orientation. onOrientationChanged repeats
        // this so the flag follows every rotation.
        CoreFactory.getCore(IPkCore::class.java).setPkEnabled(isLandScapeMode())
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseDialogs()
        notifySmallOnDestroy("PK_VIEW_LIVE")
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        CoreFactory.getCore(IPkCore::class.java).setPkEnabled(isLandScapeMode())
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Does nothing when activity is null. Otherwise it sends one intent whose action is the plugin
     * name, carrying any saved state, a params bundle with the live type and the module type.
     * rootView is passed along to SmallProxy.startAction2.
     */
    private fun startSmallPlugin(pluginName: String, activity: Activity?, savedInstanceState: Bundle?, rootView: ViewGroup, pkLiveType: Int) {
        if (activity != null) {
            MLog.info(TAG, "[dev][smallStart][欢乐斗插件启动] ${rootView.visibility == View.VISIBLE}")
            val pluginIntent = Intent(pluginName)
            if (savedInstanceState != null) {
                pluginIntent.putExtra(
                        "SAVED_INSTANCE_STATE",
                        savedInstanceState
                )
            }
            val liveParam = Bundle()
            //直播类型
            liveParam.putInt("PK_LIVE_TYPE", pkLiveType)
            pluginIntent.putExtra("VIEW_LIFE_FUNCTION_PARAMS", liveParam)
            pluginIntent.putExtra("PK_MODULE_TYPE", pkModuleType)
            SmallProxy.startAction2(pluginIntent, activity, rootView)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 欢乐斗状态管理
    ///////////////////////////////////////////////////////////////////////////
    // 开启欢乐斗
    fun onPKStart(busEventArgs: IPKClient_onPKStart_EventArgs) {
        //开启PK
        MLog.info(TAG, "[dev][onPKStart][欢乐斗插件已经开启的通知]")
        // The container is made visible before the plugin starts. rootView!! throws if
        // onCreateView has not run yet.
        rootView?.visibility = View.VISIBLE
        startSmallPlugin("PK_VIEW_LIVE", activity, savedInstanceState, rootView!!, pkLiveType)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 直播间排行榜
    ///////////////////////////////////////////////////////////////////////////

    fun startChannelRankLevelDialog(event: PKRankSlideActionEvent) {
        if (checkActivityValid()) {
            rankDialog?.showDialog(hostFragmentManager!!)
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 惊喜爆灯
    ///////////////////////////////////////////////////////////////////////////
    fun startProphetMessageDialog(event: ProphetSlideActionEvent) {
        if (checkActivityValid()) {
            // A null URL is turned into an empty string before the dialog is shown.
            ProphetWebDialog.showDialog(hostFragmentManager!!, event.url ?: "", "")
        }
    }

    /**
     * Reuses one LuckyZoneWebDialog across calls and sends a statistic event each time the score
     * view is shown.
     */
    fun startLuckyZoneSlideDialog(event: LuckyZoneSlideActionEvent) {
        if (checkActivityValid()) {
            if (null == luckyZoneDialog) {
                luckyZoneDialog = LuckyZoneWebDialog()
            }
            luckyZoneDialog?.showScore(hostFragmentManager!!)
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51725", "0001")
        }
    }

    fun startLuckyZoneDialog(event: WebLuckyZoneComponentEventArgs) {
        if (checkActivityValid()) {
            if (event.show) {
                if (null == luckyZoneDialog) {
                    luckyZoneDialog = LuckyZoneWebDialog()
                }
                luckyZoneDialog?.showDialog(hostFragmentManager!!)
            } else {
                // A hide request closes every dialog this component tracks, including the rank
                // dialog and all web components, and not only the lucky-zone dialog.
                releaseDialogs()
            }
        }
    }

    /**
     * Each call creates a new PKCommonComponent, so repeated events stack several components. Each
     * one is kept in webComponents until releaseDialogs dismisses and clears them all.
     */
    fun startFullScreenWebDialog(event: WebOpenFullScreenWebComponentEventArgs) {
        if (checkActivityValid()) {
            if (null == webComponents) {
                webComponents = arrayListOf()
            }

            // Only the URL goes into the arguments; the full-screen flag is passed to
            // showFullScreen instead.
            val webComp = PKCommonComponent.newInstance(bundleOf("URL" to event.url))
            webComp.showFullScreen(hostFragmentManager!!, event.fullScreen)
            webComponents!!.add(webComp)
        }
    }

    fun startHalfScreenWebDialog(event: WebOpenHalfScreenWebComponentEventArgs) {
        if (checkActivityValid()) {

            if (null == webComponents) {
                webComponents = arrayListOf()
            }

            // Unlike the full-screen case, the title, landscape support and help URL are also
            // passed as arguments.
            val webComp = PKCommonComponent.newInstance(bundleOf(
                    "URL" to event.url,
                    "TITLE" to event.title,
                    "BUNDLE_ISSUPPORTLANDSPACE" to event.isSupportLandSpace,
                    "BUNDLE_HELPURL" to event.helpUrl
            ))
            webComp.showHalfScreen(hostFragmentManager!!)
            webComponents?.add(webComp)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 代理直播间的逻辑
    ///////////////////////////////////////////////////////////////////////////

    //退出房间
    fun leaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "#leaveCurrentChannel")
        // The plugin is not told to stop here; it only gets the destroy intent in onDestroy.
        rootView?.visibility = View.GONE
        releaseDialogs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 事件绑定
    ///////////////////////////////////////////////////////////////////////////

    private var mEventBinder: EventBinder<ChannelPkComponent>? = null

    /**
     * The binder is created once and reused, so binding again after an unbind reuses the same
     * proxy.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            mEventBinder = ChannelPkComponentEventBinder()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

}
