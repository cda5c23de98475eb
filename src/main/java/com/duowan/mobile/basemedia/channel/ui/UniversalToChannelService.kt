package com.duowan.mobile.basemedia.channel.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.exitdiallog.ExitLiveDialog
import com.duowan.mobile.basemedia.api.exitdiallog.OpenDialogListener
import com.duowan.mobile.basemedia.api.template.LiveTemplateActivityApi
import com.duowan.mobile.basemedia.api.template.TemplateSelector
import com.duowan.mobile.basemedia.channel.basechannel.AudioSubscribeHelper
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.minlib.channel.CancelJoinChannelManager
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.NavigationUtils
import com.yy.mobile.basemedia.ILiveTemplateDeversity
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil
import com.yy.mobile.event.HomeNavChangeEvent
import com.yy.mobile.event.HomeTabClickEvent
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.plugin.main.events.CancelJoinLastChannelEvent
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.KLogger
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.performance.TimeCostStatistics
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.ycloud.IMobileLiveShieldDiversity
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelState
import com.garvato.core.live.livecore.event.FinishLiveListActivityEvent
import com.garvato.core.statistic.launchCompletionStat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import satellite.yy.com.Satellite
import satellite.yy.com.data.TrackEvent
import tv.athena.util.FP

@RouteDoc(desc = "", eg = "garvato://Live/Template", minVer = "7.16")
class UniversalToChannelService : BusinessService {

    val logger = KLogger("UniversalToChannelService")
    val TAG = "UniversalToChannelService"
    val liveActivityName = "MixLiveActivity"

    override fun init(context: Context?) {
        MLog.debug(TAG, "init")
        RxBus.getDefault().register(CancelJoinLastChannelEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.debug(TAG, "cancel join last channel")
                    if (TemplateSelector.getInstance().isStartActivityPending) {
                        CancelJoinChannelManager.cancelJoinChannelFromDelay()
                    }
                    TemplateSelector.getInstance().isStartActivityPending = false
                    YYTaskExecutor.cancelIdleTask(delayJoinRunnable)
                    delayJoinRunnable.clearContext()
                }, RxUtils.errorConsumer(TAG))
    }

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        TimeCostStatistics.stop("joinChannelRouteTimeCost")
        if (context == null || bundle == null) {
            logger.error { "" }
            return
        }
        val shieldMobileLive = CoreFactory.getCore(IMobileLiveShieldDiversity::class.java).isShieldEnabled
        MLog.info(TAG, "#run isLiving = %s, shieldMobileLive= %s", getOnliveFlag(bundle), shieldMobileLive)
        if (shieldMobileLive) {
            var isForbiddenCase = false
            if (ChannelState.In_Channel == ChannelApi.Factory.get().channelState) {
                isForbiddenCase = (getFrom(bundle) == 14.toString())
                MLog.info(TAG, "isForbiddenCase = " + isForbiddenCase + ", bundle.from = " + getFrom(bundle))
            }
            if (isForbiddenCase) {
                return
            }
        }
        //如果uri中sid和ssid都是正在加入的频道
        if (ChannelApi.Factory.get().channelJoinExist(getSid(bundle), getSsid(bundle))) {
            val channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo()
            if (channelInfo != null && !TextUtils.isEmpty(channelInfo.templateid)) {
                logger.info { "update templateId = ${channelInfo.templateid}" }
                bundle.putString("channel_templateId", channelInfo.templateid)
            }
        }
        if (ChannelState.In_Channel == ChannelApi.Factory.get().channelState) {
            val currentTopSid = ChannelApi.Factory.get().getCurrentChannelInfo()
            if (currentTopSid != null) {
                if (getSid(bundle) != currentTopSid.topSid || getSsid(bundle) != currentTopSid.subSid) {

                    if (hasSwipeMessage()) {
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            YYTaskExecutor.postToMainThread(object : Runnable {
                                override fun run() {
                                    notifySwipe(context, bundle)
                                }
                            })
                        } else {
                            notifySwipe(context, bundle)
                        }
                        return
                    }
                }
            }
        }

        if (LoginUtil.isLogined().not()) {
            ICoreManagerBase.getCore(IUnionBeforeJoinChannelCore::class.java)?.prepareBeforeJoin(context)
        }

        fillChannelBiz(bundle)
        TimeCostStatistics.start("joinChannelTimeCost")
        if (Looper.myLooper() != Looper.getMainLooper()) {
            YYTaskExecutor.postToMainThread(object : Runnable {
                override fun run() {
                    toChannel(context, bundle)
            }
            })
        } else {
            toChannel(context, bundle)
        }
    }

    private fun toChannel(context: Context, bundle: Bundle) {
        val needDialog820 = bundle.getBoolean("needDialog820", true)
        val openDialog = CheckGoToChannelMobileLiveOpenDialog.showGoToChannelDialog(
                context,
                getSid(bundle).toString(),
                getSsid(bundle).toString(),
                getAnchorUid(bundle),
                needDialog820, object : OpenDialogListener {
            override fun onDialogOpened() {
                logger.info { "[toChannel] onGotoJoinChannelEvent" }
                toChannelInner(context, bundle)
            }

            override fun onDialogClosed() {
                logger.info { "[toChannel] onNoJoinChannelEvent" }
                //重置进展台joinchannel token
                JoinChannelTokenUtil.createJoinChannelToken(ChannelApi.Factory.get().getReToken())
            }

        })
        if (openDialog) {
            logger.info { "[toChannel] checkMobileLiveOpenDialog is return" }
        } else {
            logger.info { "[toChannel]" }
            toChannelInner(context, bundle)
        }
    }

    private fun hasSwipeMessage(): Boolean {
        val swipeMessage = LiveTemplateActivityApi.getInstance().swipNextMsg
        return swipeMessage?.enabled ?: false
    }

    private fun notifySwipe(context: Context, bundle: Bundle) {
        val exitLiveDialog = ExitLiveDialog(DialogManager(context))
        exitLiveDialog.setOnDialogClickListener(object : ExitLiveDialog.OnDialogClickListener {
            override fun onDialogClick(button: Int) {
                when (button) {
                    1 -> {
                        logger.info { "notifySwipeIfNeed LABEL_OK" }
                        toChannel(context, bundle)
                    }
                    2 -> {
                        logger.info { "notifySwipeIfNeed LABEL_CANCEL" }
                        //重置进展台joinchannel token
                        JoinChannelTokenUtil.createJoinChannelToken(ChannelApi.Factory.get().getReToken())
                    }
                }

            }
        })
        exitLiveDialog.showExitDialog()
    }

    private fun toChannelInner(context: Context, bundle: Bundle) {
        if (isTemplateSelectorActive() || CheckGoToChannelMobileLiveOpenDialog.getDialogShowing()) {
            logger.info { "[toChannelInner] postDelayed Runnable" }
            TemplateSelector.getInstance().isStartActivityPending = true
            YYTaskExecutor.cancelIdleTask(delayJoinRunnable)
            delayJoinRunnable.setArguments(context, bundle)
            //延迟650ms跳转频道
            YYTaskExecutor.postToMainThreadDelayed(delayJoinRunnable, 650)
        } else {
            logger.info { "[toChannelInner] " }
            launchLiveRoom(context, bundle)
        }
    }

    private var delayJoinRunnable = DelayJoinChannelRunnable()

    private inner class DelayJoinChannelRunnable : Runnable {
        var contextRef: WeakReference<Context>? = null
        var pendingBundle: Bundle? = null
        fun setArguments(context: Context, argument: Bundle) {
            contextRef = WeakReference(context)
            pendingBundle = argument
        }

        fun clearContext() {
            contextRef = null
        }

        override fun run() {
            TemplateSelector.getInstance().isStartActivityPending = false
            contextRef?.get()?.let {
                launchLiveRoom(it, pendingBundle!!)
            }
            clearContext()
        }
    }

    private fun launchLiveRoom(context: Context, bundle: Bundle) {
        startLiveRoom(context, bundle)
    }

    private fun startLiveRoom(context: Context?, bundle: Bundle) {
        AudioSubscribeHelper.getInstance().setLiveTemplateActivityClass(LiveTemplateActivity::class.java)
        AudioSubscribeHelper.getInstance().setLiveTemplateActivityExist(true)
        MLog.info(TAG, "post rx event FinishLiveListActivityEvent=false")
        RxBus.getDefault().post(FinishLiveListActivityEvent(false))
        ChannelApi.Factory.get().joinChannel(getSid(bundle), getSsid(bundle), getTemplateId(bundle), getMobileExtendInfo(bundle))
        TimeCostStatistics.stop("joinChannelTimeCost")
        val target = context
        val intent: Intent = Intent(target, LiveTemplateActivity::class.java)
                .putExtras(bundle)

        val templateActive = ICoreManagerBase.getCore(ILiveTemplateDeversity::class.java).isTemplateActive()
        if (target !is Activity) {
            MLog.info(TAG, "startActivity with not activity but " + target)
            // An start activity outside of activity context
            // Add this tag to force the target activity to be opened in a new stack
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            val className = target.javaClass.simpleName
            if (className == liveActivityName && !templateActive) {
                YYTaskExecutor.postToMainThreadDelayed(Runnable {
                    MLog.info(TAG, "finish LiveListActivity.")
                    target.finish()
                }, 300)
            }
        }
        TimeCostStatistics.start("startLiveroomActivityTimeCost")
        val isValid = ActUtils.isContextValid(target)
        MLog.info(TAG, "startActivityWithPermission context:${target} isValid:${isValid}")

        launchCompletionStat(intent)

        NavigationUtils.startActivityWithSlideAnim(target, intent)


        val fromStr = getFrom(bundle)
        trackJoinEvent(fromStr, getSid(bundle), getSsid(bundle))
        MLog.info(TAG, "startActivityWithPermission end")
    }

    private fun fillChannelBiz(bundle: Bundle) {
        if (!FP.empty(bundle.getString("channel_biz"))) return

        var homeTabUri: HomeTabClickEvent? = HomeTabClickEvent.current

        val tabId = homeTabUri?.info?.tabId

        if (YYActivityManager.INSTANCE.getCurrentActivity() != YYActivityManager.INSTANCE.getMainActivity() || (tabId != null && tabId.alias != "live")) {
            return
        }

        var homeNavChangeEvent: HomeNavChangeEvent? = HomeNavChangeEvent.current

        val biz = homeNavChangeEvent?.biz ?: return

        val mobileExtendInfo = getMobileExtendInfo(bundle)

        mobileExtendInfo?.put("channel_biz", biz)
    }

    private fun getTemplateId(bundle: Bundle): String? {
        // A join without a template id (its intent carries the query type instead) joins with an
        // empty one, as the room screen reads it; the channel's info then gives the template.
        return bundle.getString("channel_templateId", "")
    }

    private fun getAnchorUid(bundle: Bundle): Long {
        return bundle.getLong("channel_anchor_uid")
    }

    private fun getMobileExtendInfo(bundle: Bundle): HashMap<String, String>? {
        return bundle.getSerializable("channel_mobile_extend_info") as? HashMap<String, String>
    }

    private fun getOnliveFlag(bundle: Bundle): String {
        return bundle.getString("channel_is_onlive", "0")
    }


    private fun trackJoinEvent(
            joinType: String,
            sid: Long?,
            ssid: Long?
    ) {
        try {
            val event = TrackEvent(51)
            val map: Map<String, String> = mapOf("uid" to LoginUtil.getCurrentUid().toString(), "" to sid.toString(), "" to ssid.toString(), "extend" to mapOf("JoinType" to joinType).toString())

            Satellite.INSTANCE.trackEvent(event, map)
        } catch (e: Throwable) {
            logger.error("", e)
        }
    }

    private fun getFrom(bundle: Bundle): String {
        return bundle.getString("channel_from", "0")
    }

    private fun getSid(bundle: Bundle): Long {
        return bundle.getLong("channel_sid")
    }

    private fun getSsid(bundle: Bundle): Long {
        return bundle.getLong("channel_ssid")
    }

    private fun isTemplateSelectorActive(): Boolean {
        return (TemplateSelector.getInstance()).isActivityFlag
    }

    companion object {
        @JvmStatic
        fun doNothing(bundle: Bundle) {

        }
    }
}
