/*
 * Decides what happens when a viewer closes a live room, and drives the room publish,
 * cancel-publish and remove requests for the attached NewLiveInfoComponent view. A close starts
 * from the event binder's pre-leave event: onPreLeaveChannel calls showPopupGuide, then
 * tryShowGuide, then doShowGuide. That chain either shows one guide (active-user popup, slide
 * guide, exit dialog or follow dialog) or calls leaveChannel2, which finishes the activity and
 * leaves the channel. The network methods post sid, ssid and the web token, then push the results
 * back into the view. The extras map and the follow-guide controller are the only state that
 * persists between calls.
 */
package com.yy.mobile.ui.newgeneral

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.duowan.mobile.basemedia.api.exitdiallog.ExitLiveDialog
import com.duowan.mobile.basemedia.api.template.LiveTemplateActivityApi
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.livebizwrapper.micaudience.event.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.yy.mobile.livebizwrapper.slidefunction.core.IActiveUserCore
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs
import com.yy.mobile.livebizwrapper.statistic.GameTplStatisticModel
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.ui.basefunction.followguide.expand.FollowGuideExpandDialogController
import com.yy.mobile.ui.basefunction.followguide.expand.FollowGuideExpandPopupComponent
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.basechannel.TimerUtils
import com.garvato.core.channel.slipchannel.ISlipChannelCore
import com.garvato.core.livepush.ILivePushCore
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.url.LiveUriProvider
import com.garvato.core.utils.CommonParamUtil
import org.json.JSONObject
import tv.athena.util.toast.ToastUtil
import java.util.Locale

class NewLiveInfoPresenter : MvpPresenter<NewLiveInfoComponent>() {
    private val logTag = "NewLiveInfoComponentPresenter"
    private val sharePrefCloseGuideKey = "SHARE_PREF_SLIDE_DOWN_CLOSE_GUIDE"

    private var followGuideController: FollowGuideExpandDialogController? = null

    private var extras: MutableMap<String, String>? = null

    private var eventBinder: EventBinder<NewLiveInfoPresenter>? = null

    /**
     * Returns true only when the channel was not closed for failing audit, the screen is not
     * landscape, the maxLevel value (logged as a join-success count) is below 2, and the
     * close-guide preference flag is still false. The preference defaults to false, so a fresh
     * install shows the guide.
     */
    private fun shouldShowSlideGuide(): Boolean {
        if (!ChannelApi.Factory.get().currentChannelInfo.closeReasonDuetoAuditFailed()) {
            if (isLandscape()) {
                MLog.info(logTag, "横屏下不显示下滑引导")
                return false
            }
            val joinChannelSuccessCount: Int =
                CoreFactory.getCore(IBasicFunctionCore::class.java).maxLevel
            MLog.infoTagged(logTag, "joinChannelSuccessCount =%s", joinChannelSuccessCount)
            if (joinChannelSuccessCount >= 2) {
                MLog.info(logTag, "上下滑动过直播间不提示")
                return false
            }
            return !CommonPref.getInstance().getBoolean(sharePrefCloseGuideKey, false)
        }
        return false
    }

    /**
     * Falls back to false (portrait) when there is no activity or configuration. As a result, the
     * statistic and the slide-guide check both treat a detached view as portrait.
     */
    private fun isLandscape(): Boolean {
        val activity: Activity? = activity
        return if (activity != null && activity.resources != null && activity.resources.configuration != null) {
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        } else {
            false
        }
    }

    private fun shouldPopActiveUser(): Boolean {
        return CoreFactory.getCore(IActiveUserCore::class.java).isActiveUserEnabled()
    }

    /**
     * Shows the exit dialog only when the template activity has an enabled swipe-next message, and
     * leaves the channel only if the user clicks option 1. The return value tells doShowGuide that
     * the dialog now owns the close, so the caller must stop and not leave by itself.
     */
    private fun tryShowExitDialog(): Boolean {
        if (!ActivityCheckUtils.isActivityValid(activity)) {
            return false
        }
        val hasNext =
            LiveTemplateActivityApi.getInstance().swipNextMsg != null && LiveTemplateActivityApi.getInstance().swipNextMsg.enabled
        if (hasNext) {
            val dialog = ExitLiveDialog(DialogManager(activity))
            dialog.setOnDialogClickListener(object : ExitLiveDialog.OnDialogClickListener {
                override fun onDialogClick(clickFlag: Int) {
                    if (clickFlag == 1) {
                        leaveChannel2()
                    }
                }
            })
            dialog.showExitDialog()
        }
        return hasNext
    }

    /**
     * Both the OK and Cancel buttons leave the channel, so the dialog only delays the exit.
     * Nothing is shown when the controller or view is null, and the non-LiveTemplateActivity case
     * is only logged.
     */
    private fun showFollowGuideDialog() {
        MLog.info(logTag, "showFollowGuideDialog: ")
        val activity = activity ?: return
        if (!ActivityCheckUtils.isActivityValid(activity)) {
            MLog.info(logTag, "showFollowGuideDialog but activity invalid")
            return
        }

        val view = view
        if (view != null) {
            followGuideController?.showFollowGuideDialog(view.childFragmentManager,
                object : FollowGuideExpandPopupComponent.OkCancelListener {
                    override fun onOk() {
                        leaveChannel2()
                    }

                    override fun onCancel() {
                        leaveChannel2()
                    }
                })
        }
        if (activity !is LiveTemplateActivity) {
            MLog.warnTagged(
                logTag,
                "activity is not LiveTemplateActivity! activity=%s",
                this.activity
            )
        }
    }

    /**
     * Dereferences view with !!, so every caller needs the presenter to still be attached to its
     * view.
     */
    private val activity: Activity?
        get() = view!!.activity

    /**
     * Values below 10000 are returned as-is, so 9999 gives "9999". Larger values are divided by
     * 10000 and printed with one decimal in the default locale, so 12345 gives "1.2万".
     */
    fun formatCount(count: Long): String {
        return if (count < 10000) {
            count.toString()
        } else {
            String.format(Locale.getDefault(), "%.1f", count.toDouble() / 10000F) + "万"
        }
    }

    /**
     * Any failure while getting or writing the clipboard is logged and swallowed. The toast
     * follows the try block, so it appears whether or not the copy succeeded.
     */
    fun copyToClipboard(commentStr: String) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 3.0+
                val systemService =
                    BasicConfig.getInstance().appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("content", commentStr)
                systemService.setPrimaryClip(mClipData)
            } else {
                // 3.0 以下版本
                val systemService =
                    BasicConfig.getInstance().appContext.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
                systemService.text = commentStr
            }

        } catch (ignored: Throwable) {
            MLog.errorWithThrowable(logTag, ignored)
        }

        ToastUtil.showToast("已复制，去分享给你的小伙伴吧")
    }

    /**
     * 发布房间
     */
    fun publishRoom(isAutoPublish: Boolean) {
        // The channel ids are read through safe calls and sent as strings. isAutoPublish only adds
        // an autoPublish=true parameter; manual publishes omit it.
        val topSid = ChannelApi.Factory.get()?.currentChannelInfo?.topSid
        val subSid = ChannelApi.Factory.get()?.currentChannelInfo?.subSid
        MLog.info(logTag, "publishRoom sid = $topSid,ssid=$subSid")
        val params = CommonParamUtil.getRequestParams()
        params.put("sid", topSid.toString())
        params.put("ssid", subSid.toString())
        if (isAutoPublish) {
            params.put("autoPublish", "true")
        }
        params.put("ticket", LoginProtocol.Factory.get().webToken)
        RequestManager.getInstance().queryStringCached(LiveUriProvider.roomPublishUrl,
            params, object : ResponseListener<String?> {
                override fun onResponse(response: String?) {
                    MLog.info(logTag, "publishRoom response = $response")
                    // getInt("code") throws when code is missing or not an int, which skips the
                    // data update and goes to the catch. The code's value is not otherwise checked
                    // here.
                    try {
                        val jsonObject = JSONObject(response)
                        jsonObject.getInt("code")
                        if (!jsonObject.isNull("data")) {
                            updateFindPlayScene(jsonObject.getJSONObject("data"))
                        }
                    } catch (e: Exception) {
                        MLog.errorWithThrowableTag(
                            logTag,
                            "#parseData  e = %s",
                            e
                        )
                    }

                }
            }, object : ResponseErrorListener {
                override fun onErrorResponse(errors: RequestError?) {
                    MLog.errorWithThrowableTag(
                        logTag,
                        "publishRoom onErrorResponse: errors",
                        errors
                    )
                }
            }, false
        )
    }

    /**
     * The controller is created once per presenter. Its fragment manager comes from the view as it
     * exists at creation, and stays null if the view is not yet set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        followGuideController = FollowGuideExpandDialogController()
        followGuideController?.fragmentManager = view?.childFragmentManager
    }

    /**
     * The order is: stop the timer, disable push notices, report the component destroy and finish
     * the activity (only while it is valid), then leave the channel. The leave runs even when the
     * activity is already gone.
     */
    fun leaveChannel2() {
        MLog.info(logTag, "leaveChannelDirect")
        TimerUtils.setTimeUp(false)

        CoreFactory.getCore(ILivePushCore::class.java).setNoticeEnabled(false)
        if (ActivityCheckUtils.isActivityValid(activity)) {
            GameTplStatisticModel.getInstance().reportComponentDestroy(activity)
            activity!!.finish()
        }
        ChannelApi.Factory.get().leaveChannel()
    }

    /**
     * Tells the server to remove the room. The response is only logged and nothing in the view is
     * updated.
     */
    fun removeRoom() {
        val topSid = ChannelApi.Factory.get()?.currentChannelInfo?.topSid
        val subSid = ChannelApi.Factory.get()?.currentChannelInfo?.subSid
        MLog.info(logTag, "removeRoom sid == $topSid ,ssid=$subSid")
        val params = CommonParamUtil.getRequestParams()
        params.put("sid", topSid.toString())
        params.put("ssid", subSid.toString())
        params.put("ticket", LoginProtocol.Factory.get().webToken)
        RequestManager.getInstance().queryStringCached(LiveUriProvider.roomRemoveUrl, params,
            object : ResponseListener<String?> {
                override fun onResponse(response: String?) {
                    MLog.info(logTag, "removeRoom response = $response")
                }
            }, object : ResponseErrorListener {
                override fun onErrorResponse(errors: RequestError?) {
                    MLog.errorWithThrowableTag(logTag, "removeRoom onErrorResponse: error", errors)
                }
            }, false
        )
    }


    /**
     * Always returns true. If the active-user popup is enabled it is shown in place of any other
     * guide, and leaving is left to that popup. If the popup is already visible, the channel is
     * left at once. Otherwise the close goes through tryShowGuide with the stored extras.
     */
    fun showPopupGuide(micEnabled: Boolean, screenPortrait: Boolean): Boolean {
        if (shouldPopActiveUser()) {
            MLog.info(logTag, "pop active user recommend")
            val view = view
            if (view != null) {
                val edpComponent =
                    CoreFactory.getCore(IActiveUserCore::class.java).getPopupComponent()
                edpComponent?.show(view.childFragmentManager, edpComponent.javaClass.simpleName)
                CoreFactory.getCore(IActiveUserCore::class.java).setActiveUserEnabled(true)
            }
            return true
        }
        if (CoreFactory.getCore(IActiveUserCore::class.java).isActiveUserVisible()) {
            MLog.info(logTag, "isAlreadyPopInCurChannel Do not show other guides")
            leaveChannel2()
            return true
        }
        tryShowGuide(micEnabled, screenPortrait, extras)
        return true
    }

    /**
     * Stored and passed on by the next showPopupGuide call.
     */
    fun setExtras(extras: MutableMap<String, String>?) {
        this.extras = extras;
    }

    /**
     * The binder is created lazily on the first bind and reused on later bind and unbind cycles.
     */
    override fun onEventBind() {
        super.onEventBind()
        (eventBinder ?: NewLiveInfoPresenterEventBinder().also { eventBinder = it }).bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent();
    }

    /**
     * Always passes screenPortrait as true, so the slip-channel request depends only on
     * doShowGuide's result.
     */
    fun onPreLeaveChannel(busEventArgs: IMicAudienceClient_onPreLeaveChannel_EventArgs) {
        MLog.info(
            logTag,
            "onLeaveChannel called with: busEventArgs = [$busEventArgs]"
        )
        showPopupGuide(busEventArgs.micEnabled, true);
    }

    /**
     * 离开频道
     */
    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(logTag, "onLeaveChannel")
        view?.resetFindPlayState()
    }

    /**
     * 尝试在关闭Live时展示提示
     */
    private fun tryShowGuide(
        micEnabled: Boolean,
        screenPortrait: Boolean,
        extras: Map<String, String>?
    ): Boolean {
        // Slip channels are requested only when doShowGuide returned true and the screen is
        // portrait. Paths that show a dialog or guide return false and skip the request.
        val isShowPopup = doShowGuide(micEnabled, extras)
        if (isShowPopup && screenPortrait) {
            val slipChannelCore = CoreFactory.getCore(ISlipChannelCore::class.java)
            slipChannelCore?.requestSlipChannels(-1, null)
        }
        return isShowPopup
    }

    private fun doShowGuide(micEnabled: Boolean, extras: Map<String, String>?): Boolean {
        // The close statistic is reported before any branch. key1 is the top channel id, and key2
        // is "1" for portrait or "2" for landscape, taken from isLandscape.
        if (!ActivityCheckUtils.isActivityValid(activity)) {
            return false
        }
        val busiStatBuilder = Property()
        busiStatBuilder.putString("key1", ChannelApi.Factory.get()
            .currentChannelInfo.topSid.toString()) //频道号
        busiStatBuilder.putString("key2", if (!isLandscape()) "1" else "2") //1 竖屏，2 横屏
        CoreFactory.getCore(IHiddoStatisticChannelCore::class.java).reportObjectEventExt(
            LoginUtil.getCurrentUid(),
            "51001", "0005",
            busiStatBuilder
        )

        // 需要弹下滑引导的情况：
        // 1、可以弹出，并且此前没弹出
        if (shouldShowSlideGuide()) {
            // Posting the swipe-tip event hands the close to the slide guide. The channel is not
            // left here, and false is returned.
            RxBus.getDefault()
                .post(IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs())
            return false
        }

        // 连麦状态
        if (LoginUtil.isLogined()) {
            // A logged-in user counts as on the mic when their uid is in the current mic queue.
            // When micEnabled is true they leave straight away and false is returned. Otherwise
            // the exit dialog is tried first, and leaving without it returns true.
            val micQueueStateInfo =
                ChannelApi.Factory.get()
                    .currentMicQueue
            val isMicing =
                micQueueStateInfo != null && micQueueStateInfo.contains(LoginUtil.getCurrentUid())
            if (isMicing) {
                if (micEnabled) {
                    leaveChannel2()
                    return false
                } else {
                    if (tryShowExitDialog()) {
                        return false
                    }
                    leaveChannel2()
                    return true
                }
            }
        }
        // Reached by logged-out users and by users not on the mic. Priority order: exit dialog
        // first, then the follow dialog, then a direct leave.
        if (tryShowExitDialog()) {
            MLog.info(logTag, "notifySwipIfNeed")
            return false
        }

        MLog.info(logTag, "check 5min follow dialog")
        if (followGuideController?.shouldShowFollowDialog() == true) {
            showFollowGuideDialog()
            return false
        }

        leaveChannel2()

        return true
    }

    /**
     * A null data object does nothing, and missing keys read as 0 through optLong. The update is
     * posted to the view's root view so that it runs on that view's thread. Inside the post, view
     * is read again, so a detached view skips the update.
     */
    fun updateFindPlayScene(data: JSONObject?) {
        if (data != null) {
            val totalIntervalMillis: Long = data.optLong("totalIntervalMillis")
            val remainIntervalMillis: Long = data.optLong("remainIntervalMillis")
            val publishPriorityMillis: Long = data.optLong("publishPriorityMillis")
            val remainPriorityMillis: Long = data.optLong("remainPriorityMillis")

            val activity: View =
                view?.view ?: return
            activity.post {
                view?.updateManualPublishState(
                    totalIntervalMillis,
                    remainIntervalMillis,
                    publishPriorityMillis,
                    remainPriorityMillis
                )
                view?.updateSceneByTime()
            }
        }
    }

    /**
     * The callback gets true only when the server returns code 0; that path also shows the cancel
     * toast and reports a statistic. A non-zero code shows the server's message, which is empty if
     * none is given. Parse failures and request errors both report false.
     */
    fun cancelPublishRoom(callback: (Boolean) -> Unit) {
        val params = CommonParamUtil.getRequestParams()
        params.put("sid", ChannelApi.Factory.get()?.currentChannelInfo?.topSid.toString())
        params.put("ssid", ChannelApi.Factory.get()?.currentChannelInfo?.subSid.toString())
        params.put("ticket", LoginProtocol.Factory.get().webToken)
        RequestManager.getInstance().queryStringCached(LiveUriProvider.roomCancelPublishUrl, params,
            object : ResponseListener<String?> {
                override fun onResponse(response: String?) {
                    MLog.info(logTag, "cancelPublishRoom response = $response")
                    try {
                        val jsonObject = JSONObject(response)
                        val code = jsonObject.getInt("code")
                        if (code == 0) {
                            view?.showCancelFindPlayToast()
                            callback(true)
                            CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51070", "0008")
                        } else {
                            callback(false)
                            val msg = jsonObject.optString("message")
                            ToastUtil.showToast(msg)
                        }
                    } catch (e: Exception) {
                        callback(false)
                        MLog.errorWithThrowableTag(
                            logTag,
                            "#parseData  e = %s",
                            e
                        )
                    }
                }
            }, object : ResponseErrorListener {
                override fun onErrorResponse(errors: RequestError?) {
                    MLog.errorWithThrowableTag(
                        logTag,
                        "cancelPublishRoom onErrorResponse: error",
                        errors
                    )
                    // On a request error the callback is told the cancel did not succeed.
                    callback(false)
                }
            }, true
        )
    }
}
