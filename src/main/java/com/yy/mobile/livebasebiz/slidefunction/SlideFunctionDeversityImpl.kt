/*
 * Builds and orders the entries of a live room's slide-out function menu. filterActions takes the
 * presenter's action list and changes it in place. When the target is a
 * SlideFunctionBaseComponent, it appends entries that depend on room and device state. It then
 * drops hidden tags, gives each entry a weight through assignWeights, and sorts the list by weight
 * from high to low. getActions builds a separate list holding the hotword switch and, when
 * available, a push switch entry; applyAction refreshes the hotword label on a list holder.
 * prepare clears the share cache, and the companion's openCustomerService either opens the
 * customer service web page or hands the activity to the login bridge.
 */
package com.yy.mobile.livebasebiz.slidefunction

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.basicfunction.ActionConfig.ActionTag
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.defs.obj.Property
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.statistics.session.ISessionDiversity
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionShareAction
import com.yy.mobile.livebasebiz.IBdBigCustomerServiceDiversity
import com.yy.mobile.livebasebiz.ISlideFunctionDeversity
import com.yy.mobile.livebasebiz.basebizunionimpl.floatwindow.FWHiidoReportUtils
import com.yy.mobile.livebizwrapper.guideview.event.OutsideSwitchButtonStatusEvent
import com.yy.mobile.livebizwrapper.guideview.shopping.ClickLianMaiEvent
import com.yy.mobile.livebizwrapper.guideview.shopping.ShoppingEntryViewModel
import com.yy.mobile.livebizwrapper.hotword.UnionHotwordWrapper
import com.yy.mobile.livebizwrapper.slidefunction.core.IBottomBarCore
import com.yy.mobile.plugin.livebasebiz.slidefunction.presenter.SlideFunctionBasePresenter
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.SlideFunctionBaseComponent
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.SlideBasicFunctionAdapter.BaseActionInfoHolder
import com.yy.mobile.plugin.main.event.IEntLiveClient_onRotateClick_EventArgs
import com.yy.mobile.plugin.main.event.IEntLiveClient_onShareClick_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.maskedking.MaskedKingLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.parkour.ParkourLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamPKLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover.UnderCoverLiveInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.ui.basicfunction.ActionInfo.ActionClickListener
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.union.basesdk.AppIdConfig
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.screen.ScreenRotationUtils
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.businesstranport.IBridgeToMainPluginCore
import com.garvato.core.disco.IDiscoStateCore
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

/**
 * @suppress
 */
class SlideFunctionDeversityImpl :
    ISlideFunctionDeversity {
    companion object {
        private const val TAG = "SlideFunctionDeversityImpl"

        /**
         * When the user is logged in, this builds a URL carrying the SDK id, package alias, uid
         * and web token, then opens it in the web route. When logged out, it only passes the
         * activity to the main plugin bridge, and no page is opened.
         */
        private fun openCustomerService(activity: Activity) {
            if (LoginUtil.isLogined()) {
                val appIdConfig = AppIdConfig.appIds
                var url: String? = ""
                try {
                    // Any Throwable while gathering the query values, such as from the token
                    // lookup, is swallowed here, so the call never fails.
                    url = Uri.parse("https://kf.example/app/im.html").buildUpon()
                        .appendQueryParameter("ft", "app")
                        .appendQueryParameter("appid", appIdConfig.getSdkId().toString() + "")
                        .appendQueryParameter("feedappid", appIdConfig.getPackageAlias())
                        .appendQueryParameter("uid", LoginUtil.getCurrentUid().toString() + "")
                        .appendQueryParameter("ticket", LoginProtocol.Factory.get().webToken)
                        .build().toString()
                } catch (t: Throwable) {
                    // the url stays empty when it cannot be built
                }

                MLog.info(TAG, "toCustomService")

                // Navigation runs whether or not the URL was built, so a failed build still opens
                // the web route, with an empty url.
                ARouter.getInstance().build("/Web/View")
                    .withString("url", url)
                    .navigation(activity)
            } else {
                //先登录
                val businessTransport = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)
                // If the bridge core is absent, a logged-out tap does nothing at all.
                if (businessTransport != null) {
                    businessTransport.handleActivityReady(activity)
                }
            }
        }
    }

    /**
     * Any entry whose tag is in this array is stripped in filterActions before weighting, whatever
     * code added it, including entries the presenter passed in.
     */
    private val hiddenActionTags = arrayOf(ActionTag.LISTENSHOW.tagName)

    override fun destroy() {
        super.destroy()
    }

    /**
     * Returns true only when all of these hold: the template id is "16777217",
     * entryConfig.switchEnable is true, the screen is not landscape, and switchEnable is true. A
     * null activity, config or value counts as false. The view model is scoped to the activity, so
     * its state is shared with other components of the same activity.
     */
    private fun needLianMaiIcon(activity: FragmentActivity?): Boolean {
        if (activity == null) return false

        val data = ViewModelProvider(activity).get(ShoppingEntryViewModel::class.java)
        val channelType =
            ChannelApi.Factory.get().templateId
        if (channelType == "16777217" && data.entryConfig?.value?.switchEnable == true && !ScreenUtil.isLandscape()) {
            val switch = data.switchEnable.value
            if (switch != null && switch) {
                return true
            }
        }

        return false
    }

    /**
     * The result is the same list object that came in, after additions, removals, weighting and
     * sorting. Entries are only added when the target is a SlideFunctionBaseComponent; for any
     * other target, only the removal, weighting and sorting steps run.
     */
    override fun <T> filterActions(
        newActions: List<ActionInfo>,
        target: T?,
        needFilterCustomerService: Boolean,
        isListenMode: Boolean,
        needReport: Boolean
    ): List<ActionInfo> {
        // The presenter hands over its own ArrayList, which this filter changes in place.
        val basicFunctionList = newActions as MutableList<ActionInfo>
        MLog.info(TAG, "adapterBasicFunctionList $target")
        if (target is SlideFunctionBaseComponent<*, *>) {
            MLog.info(TAG, "adapterBasicFunctionList target is SlideFunctionBaseComponent")
            // The view model that needLianMaiIcon checks is shared across the activity, so this
            // entry follows the shopping entry's current switch state at the moment the menu is
            // filtered.
            if (needLianMaiIcon(target.activity)) {
                MLog.info(TAG, "needAddLianMaiIcon")
                val name = ActionTag.ROOM_LIANMAI.tagName
                basicFunctionList.add(
                    (target.presenter as SlideFunctionBasePresenter<*>).createActionInfo(
                        name,
                        R.drawable.lianmai_icon, "连麦", object : ActionClickListener {
                            // The menu is hidden first, and the event then tells listeners
                            // elsewhere to start the flow.
                            override fun onClick() {
                                target.onHideSlideMenusComponent()
                                RxBus.getDefault().post(ClickLianMaiEvent())
                            }
                        })
                )
            }

            val core = CoreFactory.getCore(ISmallWindowPlayDeversityApi::class.java)
            if (core != null) {
                // Both checks must pass for the entry to be added, and the open-click report below
                // is tied to the same condition.
                if (core.canShowSmallWindow() && core.isPipSupported()) {
                    basicFunctionList.add(
                        (target.presenter as SlideFunctionBasePresenter<*>).createActionInfo(
                            UnionMoreFunctionConfig.DEFAULT_MAX_PRIORITY.tagName,
                            R.drawable.icon_slide_menu_small_window_on, "小窗",
                            object : ActionClickListener {
                                override fun onClick() {
                                    // With no live broadcast, a toast is shown and the handler
                                    // returns before any reporting, channel leaving or activity
                                    // finishing takes place.
                                    if (NoLiveManager.getInstance().isCurrentNoLive) {
                                        Toast.makeText(
                                            BasicConfig.getInstance().appContext,
                                            "当前主播未开播，无法开启小窗哦",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        return
                                    }
                                    val sid: Long = AthChannel.getSid()
                                    val ssid: Long = AthChannel.getSsid()

                                    val stream =
                                        VideoStreamCompat.getInstance().getFirstVideoStreamUid()
                                    val url = AthRoomManager.getLiveInfoApi().getCurPlayingUrl()
                                    val info = HttpChannelProcessor.currentRoomInfo
                                    // channelId stays null when there is no current room info;
                                    // templateIdParam below falls back to an empty string when the
                                    // template id is null.
                                    val channelId = if (info != null) info.roomId else null

                                    val templateId = MinLibBridgeCore.getTemplateId()
                                    val templateIdParam =
                                        if (templateId != null) templateId else ""
                                    val property = Property()
                                    property.putString("aid", stream.toString())
                                    property.putString("sid", sid.toString())
                                    property.putString("ssid", ssid.toString())
                                    // The statistics event with the anchor stream uid, sid and
                                    // ssid is sent on every click that gets past the no-live
                                    // check, before the channel is left.
                                    FWHiidoReportUtils.reportEventWithProperty(property)
                                    // All the values for the play stats report are read before
                                    // this line, so leaving the channel does not affect what gets
                                    // reported.
                                    ICoreManagerBase.getChannelLinkCore().leaveChannel()
                                    // canShowSmallWindow is checked a second time here, now that
                                    // the channel has been left; the play stats report is skipped
                                    // if it now returns false.
                                    if (core.canShowSmallWindow()) {
                                        core.reportPlayStats(
                                            sid,
                                            ssid,
                                            stream,
                                            templateIdParam,
                                            url,
                                            channelId
                                        )
                                    }
                                    // Marking the session active comes after the menu is hidden;
                                    // if the session diversity is not registered, this step is
                                    // simply skipped.
                                    target.onHideSlideMenusComponent()
                                    val sessionDiversity =
                                        DartsApi.getDartsNullable(ISessionDiversity::class.java)
                                    if (sessionDiversity != null) {
                                        sessionDiversity.setSessionActive(true)
                                    }

                                    //通知横竖屏切换
                                    val currentActivity =
                                        YYActivityManager.INSTANCE.currentActivity
                                    if (currentActivity != null) {
                                        // The work is posted to the main thread. A landscape
                                        // activity is turned to portrait only if it is still
                                        // valid, and the activity is then finished in every case,
                                        // whatever its orientation.
                                        AndroidSchedulers.mainThread()
                                            .scheduleDirect(object : Runnable {
                                                override fun run() {
                                                    val resources = currentActivity.resources
                                                    val configuration = resources.configuration
                                                    if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
                                                        if (ActivityCheckUtils.isActivityValid(
                                                                currentActivity
                                                            )
                                                        ) {
                                                            ScreenRotationUtils.setScreenPortrait(
                                                                currentActivity
                                                            )
                                                            MLog.info(TAG, "切竖屏")
                                                        }
                                                    }
                                                    currentActivity.finish()
                                                }
                                            })
                                    }

                                    val coreApi =
                                        CoreFactory.getCore(IBasicFunctionCore::class.java)
                                    coreApi?.setBulletLevel(8)
                                }
                            })
                    )
                    // needReport only matters when the small window entry was actually added;
                    // otherwise no open-click report is sent.
                    MLog.info(TAG, "needReport  $needReport")
                    if (needReport) {
                        FWHiidoReportUtils.reportOpenClick()
                    }
                }
            }

            val diversity: IBdBigCustomerServiceDiversity? =
                CoreFactory.getCore(IBdBigCustomerServiceDiversity::class.java)
            // This entry is inserted at index 0 rather than appended, but the final sort by weight
            // decides where it ends up.
            if (diversity != null && diversity.isServiceEnabled()) {
                val ac = diversity
                basicFunctionList.add(
                    0,
                    (target.presenter as SlideFunctionBasePresenter<*>).createActionInfo(
                        ActionTag.BIG_CONSUMER_KE_FU.tagName,
                        R.drawable.icon_bigconstumer_kf,
                        "大客户客服",
                        object : ActionClickListener {
                            override fun onClick() {
                                target.onHideSlideMenusComponent()
                                // If the activity is gone at click time, the menu still hides, but
                                // the service is not started.
                                target.activity?.let { ac.onServiceInit(it) }
                            }
                        })
                )
            }
            val presenter = target.presenter as SlideFunctionBasePresenter
            basicFunctionList.add(
                presenter.createActionInfo(
                    UnionMoreFunctionConfig.KE_FU.tagName,
                    R.drawable.ic_slide_menu_kefu_pressed,
                    "客服",
                    object : ActionClickListener {
                        override fun onClick() {
                            target.onHideSlideMenusComponent()
                            // openCustomerService decides between the web page and the login
                            // bridge based on the login state at click time.
                            openCustomerService(target.requireActivity())
                            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                                .reportEvent("56607", "0001")
                        }
                    })
            )
            basicFunctionList.add(
            (target.presenter as SlideFunctionBasePresenter<*>).createActionInfo(
                ActionTag.FEED_BACK.tagName,
                R.drawable.bg_slide_function_component_feedback, "反馈",
                object : ActionClickListener {
                    override fun onClick() {
                        target.onHideSlideMenusComponent()
                        ARouter.getInstance().build("/PersonalCenter/Feedback")
                            .withString(
                                "extra_app_id",
                                AppIdConfig.appIds.getPackageAlias()
                            )
                            .withString(
                                "force_jump_page",
                                "6;观看直播"
                            )
                            .navigation(target.activity)
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .reportEvent("56607", "0002")
                    }
                })
            )
            basicFunctionList.add(
                (target.presenter as SlideFunctionBasePresenter<*>).createActionInfo(
                    UnionMoreFunctionConfig.SHARE.tagName,
                    R.drawable.ic_slide_menu_share, "分享",
                    object : ActionClickListener {
                        override fun onClick() {
                            target.onHideSlideMenusComponent()
                            // Enabling the diversity flag on the component before posting the
                            // share event lets the share flow see that it was started from this
                            // menu.
                            target.setDeversityEnabled(true)
                            RxBus.getDefault()
                                .post(IEntLiveClient_onShareClick_EventArgs())
                        }
                    })
            )

            // When the room is in any of the four special modes, has an active disco state, or has
            // a lianMaiType of 87, hasLianMai is set to true and the full-screen toggle below is
            // not offered.
            var hasLianMai = false
            if (UnderCoverLiveInfoManager.isUnderCover() || TeamPKLiveInfoManager.isTeamPKLive()
                || MaskedKingLiveInfoManager.isMaskedKing() || ParkourLiveInfoManager.isParkour()
            ) {
                hasLianMai = true
            } else {
                // The mode checks are short-circuited, so the disco core and the stream type are
                // only queried when none of the four modes applies.
                val videoStreamCompat = CoreFactory.getCore(IDiscoStateCore::class.java)
                if (videoStreamCompat != null && videoStreamCompat.isDiscoActive()) {
                    hasLianMai = true
                } else {
                    val streamCompat = VideoStreamCompat.getInstance()
                    val type = streamCompat.lianMaiType
                    if (type == 87) {
                        hasLianMai = true
                    }
                }
            }

            if (!hasLianMai) {
                val ibottomBarCore = CoreFactory.getCore(IBottomBarCore::class.java)
                // hide is false when the bottom bar core is missing, so with no core no rotate
                // entry is added.
                val hide = ibottomBarCore != null && !ibottomBarCore.isShowing()
                if (hide) {
                    // isPortrait stays false if the activity, its resources or its configuration
                    // is missing. In that case the entry gets the landscape icon and label, even
                    // though the real orientation is unknown.
                    var isPortrait = false
                    val appResources: Resources? =
                        if (target.activity == null) null else target.activity!!.resources
                    val configuration: Configuration? =
                        if (appResources == null) null else appResources.configuration
                    if (target.activity != null && appResources != null && configuration != null) {
                        isPortrait =
                            target.activity!!.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                    }
                    // Example: in portrait, the entry shows the fake full-screen icon with the
                    // full-screen label; in landscape, it shows the put-away icon with the
                    // portrait label. Both cases post the same rotate event on click.
                    basicFunctionList.add(
                        target.presenter!!.createActionInfo(
                            UnionMoreFunctionConfig.FULL_SCREEN.tagName,
                            if (isPortrait) R.drawable.ico_fake_full_screen_new else R.drawable.ico_put_away_new, if (isPortrait) "全屏" else "竖屏",
                            object : ActionClickListener {
                                override fun onClick() {
                                    RxBus.getDefault()
                                        .post(IEntLiveClient_onRotateClick_EventArgs())
                                }
                            })
                    )
                }
            }
        }

        // Hidden tags are removed before assignWeights, so they never take part in weighting or
        // sorting.
        basicFunctionList.removeAll {
            hiddenActionTags.contains(it.actionTag)
        }
        assignWeights(basicFunctionList)
        // The comparator returns -1 when the first weight is larger, so higher weights come first;
        // for example, weights 3, 9 and 5 end up ordered 9, 5, 3. Kotlin's sortWith on a
        // MutableList is stable, so entries with equal weights keep their relative order,
        // including the big customer service entry added at index 0.
        basicFunctionList.sortWith(java.util.Comparator { o1, o2 ->
            val weight1 = o1.weight
            val weight2 = o2.weight
            if (weight1 - weight2 > 0) {
                -1
            } else if (weight1 == weight2) {
                0
            } else {
                1
            }
        })
        MLog.debug(TAG, basicFunctionList.toString())
        return basicFunctionList
    }

    /**
     * Each known tag gets its weight from the matching UnionMoreFunctionConfig value, and any tag
     * that is not listed gets the DEFAULT_MAX_PRIORITY weight. Entries tagged with
     * ActionTag.SCREEN_SWITCH or ActionTag.SHARE are dropped. The list is changed in place, and
     * the same list is returned.
     */
    private fun assignWeights(basicFunctionList: MutableList<ActionInfo>): List<ActionInfo> {
        // Removals are gathered here and applied after the loop, because removing from a list
        // while a for-loop iterates over it would throw ConcurrentModificationException.
        val removeList: MutableList<ActionInfo> = ArrayList()
        for (actionInfo in basicFunctionList) {
            if (actionInfo.actionTag == UnionMoreFunctionConfig.SHARE.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.SHARE.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.PRIVATECHAT.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.PRIVATECHAT.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.FULL_SCREEN.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.FULL_SCREEN.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.KE_FU.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.KE_FU.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.FEED_BACK.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.FEED_BACK.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.SMALL_WINDOW.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.SMALL_WINDOW.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.STREAM_SWITCH.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.STREAM_SWITCH.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.MASK_EFFECT.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.MASK_EFFECT.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.REPORT_USER.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.REPORT_USER.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.HIDE_ELEMENTS.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.HIDE_ELEMENTS.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.AUDIO_MODE.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.AUDIO_MODE.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.SUB_CHANNEL.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.SUB_CHANNEL.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.BIG_CONSUMER_KE_FU.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.BIG_CONSUMER_KE_FU.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.ROOM_SETTINGS.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.ROOM_SETTINGS.weight
                continue
            } else if (actionInfo.actionTag == UnionMoreFunctionConfig.REPORT_FEEDBACK.tagName) {
                actionInfo.weight = UnionMoreFunctionConfig.REPORT_FEEDBACK.weight
                continue
            } else if (actionInfo.actionTag == ActionTag.SCREEN_SWITCH.tagName) {
                removeList.add(actionInfo)
                continue
            } else if (actionInfo.actionTag == ActionTag.SHARE.tagName) {
                removeList.add(actionInfo)
                continue
            } else {
                actionInfo.weight = UnionMoreFunctionConfig.DEFAULT_MAX_PRIORITY.weight
                continue
            }
        }
        basicFunctionList.removeAll(removeList)
        return basicFunctionList
    }

    /**
     * The hotword label is chosen once, from the switch state at build time, and applyAction later
     * keeps it in step. The exposure statistic is sent on every call, and the push switch entry is
     * added only when an ISpdtPushSwitch implementation exists and returns a non-null entry for
     * this root.
     */
    override fun getActions(root: IComponentRoot): List<ActionInfo> {
        val list: MutableList<ActionInfo> = ArrayList()
        var text = "开启热词"
        if (UnionHotwordWrapper.isOutSideHotwordSwitchOpen()) {
            text = "关闭热词"
        }
        list.add(
            createActionInfo(
                UnionMoreFunctionConfig.OUTSIDE_HOTWORD_SWITCH.tagName,
                R.drawable.ico_n_hotword_switch,
                text,
                object : ActionClickListener {
                    // Example: with the switch open, oldValue is true, so the switch is set to
                    // false, the event carries false, and swth_ste is reported as "1".
                    override fun onClick() {
                        val oldValue =
                            UnionHotwordWrapper.isOutSideHotwordSwitchOpen()
                        val newValue = !oldValue
                        UnionHotwordWrapper.setOutSideHotwordSwitchOpen(newValue)
                        // Listeners get the new switch value through the event, so anything
                        // showing the switch can update without reading the wrapper again.
                        RxBus.getDefault()
                            .post(OutsideSwitchButtonStatusEvent(newValue))
                        // 埋点
                        val keyValues: MutableMap<String, String> =
                            LinkedHashMap()
                        keyValues["swth_ste"] =
                            if (oldValue) "1" else "0" // 埋点逻辑是倒过来的
                        val hiidoStatisticCore =
                            ICoreManagerBase.getCore(
                                IHiidoStatisticCore::class.java
                            )
                        // If the statistic core is unavailable, the toggle and the event still
                        // happen, and only the report is skipped.
                        hiidoStatisticCore?.sendEventStatistic(
                            "51001",
                            "0119",
                            keyValues
                        )
                    }
                })
        )
        // 埋点 热词入口展出
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
            ?.reportEvent("51001", "0118")
        val spdtPushSwitch =
            Spdt.getOrNull(ISpdtPushSwitch::class.java)
        if (spdtPushSwitch != null) {
            val actionInfo = spdtPushSwitch.getActionInfo(root)
            if (actionInfo != null) {
                list.add(actionInfo)
            }
        }
        return list
    }

    /**
     * The hotword state is read before the tag check, but it is only used when the action is the
     * outside hotword switch and the target is a BaseActionInfoHolder; every other combination
     * does nothing.
     */
    override fun <T> applyAction(actionInfo: ActionInfo, target: T?) {
        val oldValue =
            UnionHotwordWrapper.isOutSideHotwordSwitchOpen()
        if (StringUtils.equal(
                actionInfo.actionTag,
                UnionMoreFunctionConfig.OUTSIDE_HOTWORD_SWITCH.tagName
            )
        ) {
            val holder: BaseActionInfoHolder? = if (target is BaseActionInfoHolder) {
                target
            } else {
                null
            }
            if (holder != null) {
                // The label describes the next action: an open switch shows the close label, and a
                // closed switch shows the open label, the same labels getActions builds.
                if (oldValue) {
                    holder.name?.setText("关闭热词")
                } else {
                    holder.name?.setText("开启热词")
                }
            }
        }
    }

    /**
     * No weight is set here, so entries built by this method keep ActionInfo's default weight
     * unless a later step such as assignWeights sets one.
     */
    private fun createActionInfo(
        withWhat: String, actionIconResId: Int, actionName: String,
        clickListener: ActionClickListener
    ): ActionInfo {
        val actionInfo = ActionInfo()
        actionInfo.actionTag = withWhat
        actionInfo.actionIconResId = actionIconResId
        actionInfo.actionName = actionName
        actionInfo.actionClickListener = clickListener
        return actionInfo
    }

    /**
     * If no share action is registered through the bridge, the cache clean is skipped and prepare
     * does nothing beyond logging.
     */
    override fun prepare() {
        MLog.info(TAG, "clearShareCache")
        val action =  InternalApiBridge.getApi(YY2UnionShareAction::class.java)
        if (action != null) {
            action.clean()
        }
    }
}
