/*
 * Opens the revenue SDK's wallet page and pay-amount dialog, reusing one YYPayUIKit per appId and
 * useChannel pair and keeping every kit it creates in payUiKitSet. Each show call fills PayParams
 * with common data, gets or creates a kit, and attaches two things: an IAppServerExpand callback
 * that rebuilds the server-side extras with the chosen channel's appId, and a view handler that
 * routes banner and URL clicks. Subclasses choose the PayConfig for each index and build the kits.
 * Bus events arriving through BasePayEntranceEventBinder keep the channel ids in PayDataUtil
 * current, destroy kits on logout or on a change of account, and pass WeChat results to every
 * tracked kit.
 */
package com.yy.mobile.pay

import android.app.Activity
import android.content.res.Configuration
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.bean.BannerConfigItem
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import com.yy.mobile.framework.unionapi.IWXAppidCore
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.screen.ScreenRotationUtils
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.pay.IPayCore
import com.garvato.core.pay.RechargeEvent
import com.garvato.core.pay.WxQQRechargeResultEvent
import java.lang.ref.WeakReference
import org.json.JSONObject
import tv.athena.revenue.api.pay.params.AppCustomExpand
import tv.athena.revenue.api.pay.params.IAppServerExpand
import tv.athena.revenue.api.pay.params.RefreshAppExpandInfo
import tv.athena.revenue.payui.YYPayUIKit
import tv.athena.revenue.payui.controller.IYYPayListener
import tv.athena.revenue.payui.model.PayViewInfo
import tv.athena.revenue.payui.view.AbsViewEventHandler
import tv.athena.revenue.payui.view.IYYPayAmountView
import tv.athena.revenue.payui.view.WindowParams
import tv.athena.revenue.payui.view.dialog.CancelType
import tv.athena.revenue.payui.view.dialog.PayDialogType

abstract class BasePayEntrance : AbstractBaseCore(), IPayEntrance, EventCompat {

    companion object {
        const val TAG = "BasePayEntrance"
        /**
         * Indices handed to getPayConfig: PAY_DIALOG_INDEX by the PayParams-only showPayDialog,
         * and WALLET_INDEX by dismissPayDialog.
         */
        const val PAY_DIALOG_INDEX = 0
        const val WALLET_INDEX = 1
    }

    val payUiKitSet = HashSet<YYPayUIKit>()
    /**
     * Holds the uid at construction or at the last login, and 0 when logged out. onLoginSucceed
     * compares it with the new uid to decide whether the existing kits belong to another account.
     */
    var lastLoginUid: Long = if (LoginUtil.isLogined()) LoginUtil.getCurrentUid() else 0

    /**
     * Created on the first onEventBind and reused on later binds.
     */
    private var eventBinder: EventBinder<BasePayEntrance>? = null

    /**
     * Runs in the superclass constructor, so the bus subscriptions start before any subclass
     * property is initialised. An event handled that early sees the subclass fields unset.
     */
    init {
        MLog.info(TAG, "init PayEntrance")
        onEventBind()
    }

    abstract fun getPayConfig(index: Int): PayConfig

    override fun dismissPayDialog(activity: Activity?) {
        showPayDialog(activity, getPayConfig(WALLET_INDEX))
    }

    override fun showPayDialog(activity: Activity?, config: PayConfig?) {
        showPayDialog(activity, config, emptyMap())
    }

    /**
     * Tags the order as orderPage 2 in the payinfo category, where the pay dialog uses 1. Unlike
     * the dialog path it does not return on a null activity: getOrCreatePayKit can still return a
     * cached kit, and startWalletActivity is skipped only when no kit comes back.
     */
    override fun showPayDialog(activity: Activity?, config: PayConfig?, extInfo: Map<String, String>) {
        MLog.info(TAG, "toMyWallet activity:$activity")
        val payParams = PayParams()
        PayDataUtil.putCommonDataToMap(payParams.extMap)
        payParams.putCategory("payinfo", "{\"orderPage\":\"2\"}")
        val kit = getOrCreatePayKit(activity, config)
        val viewParams = IYYPayAmountView.ViewParams()
        viewParams.appCustomExpand = AppCustomExpand()
        // The SDK calls this with the chosen pay type. fillAppId writes the appId into payParams,
        // then the extras map is rebuilt from payParams with extInfo laid over it, so extInfo wins
        // on a key clash.
        viewParams.appCustomExpand.iAppServerExpand = object : IAppServerExpand {
            override fun getAppServerExpand(info: RefreshAppExpandInfo?): Map<String, String>? {
                val updated = fillAppId(info, payParams)
                MLog.info(TAG, "toMyWallet payType:${info?.payType}, updated:$updated")
                if (updated) {
                    viewParams.appCustomExpand.appServerExpand = payParams.toJsonMap()
                    viewParams.appCustomExpand.appServerExpand.putAll(extInfo)
                }
                return viewParams.appCustomExpand.appServerExpand
            }

        }
        // The handlers hold the Activity only weakly, so the SDK view does not keep it alive. Once
        // the Activity is collected, clicks are dropped and the super handler is not called.
        val weakActivity = WeakReference(activity)
        viewParams.viewEventListener = object : AbsViewEventHandler() {

            override fun onBannerClick(bannerInfo: BannerConfigItem.BannerInfo?) {
                val hostActivity = weakActivity.get() ?: return
                super.onBannerClick(bannerInfo)
                handleBannerInfo(hostActivity, bannerInfo)
            }

            override fun onHandleUrl(s: String?) {
                val hostActivity = weakActivity.get() ?: return
                super.onHandleUrl(s)
                handleUrl(hostActivity, s)
            }

        }
        kit?.startWalletActivity(activity, viewParams)
    }

    /**
     * Synchronized so that concurrent callers cannot both create a kit for one config. The cache
     * lookup runs before the activity check, so a cached kit is returned even for a null or
     * invalid activity, while creating a new kit needs a valid one.
     */
    @Synchronized
    private fun getOrCreatePayKit(activity: Activity?, payConfig: PayConfig?): YYPayUIKit? {
        if (payConfig == null) {
            MLog.error(TAG, "getOrCreatePayKit null payConfig")
            return null
        }

        var kit = YYPayUIKit.getUIKit(payConfig.appId, payConfig.useChannel)
        if (kit != null) {
            return kit
        }
        if (activity == null || !ActivityCheckUtils.isActivityValid(activity)) {
            MLog.error(TAG, "getOrCreatePayKit null activity")
            return null
        }
        MLog.info(TAG, "getOrCreatePayKit create by cfg:$payConfig")
        kit = createPayKit(activity, payConfig)
        if (kit != null) {
            // The listener is attached only once, when the kit is created. For every payment this
            // listener reports, a RechargeEvent tagged with this config is posted on RxBus.
            kit.addYYPayListener(object : IYYPayListener {
                override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
                    MLog.info(TAG, "toWallet onPayFail $code $failReason")
                    MLog.info(TAG, "getOrCreatePayKit onFail post RechargeEvent")
                    val event = RechargeEvent(false, failReason).withPayConfig(payConfig)
                    RxBus.getDefault().post(event)
                }

                override fun onSuccess(message: CurrencyChargeMessage?) {
                    MLog.info(TAG, "getOrCreatePayKit onPaySuccess $message")
                    // A null success message posts no event.
                    message ?: return
                    MLog.info(TAG, "getOrCreatePayKit onSuccess post RechargeEvent")
                    val event = RechargeEvent(true, "").withPayConfig(payConfig)
                    RxBus.getDefault().post(event)
                }
            })
            payUiKitSet.add(kit)
        }
        return kit
    }

    /**
     * Destroys and forgets only the kits created here. It is called on logout and when a different
     * uid logs in, and after it the next show call must create a kit through getOrCreatePayKit
     * again.
     */
    @Synchronized
    fun destroyPayKits() {
        MLog.info(TAG, "destroyPayKits begin, payUiKitSet size:${payUiKitSet.size}")
        for (payUIKit in payUiKitSet) {
            payUIKit.destroy()
        }
        payUiKitSet.clear()
        MLog.info(TAG, "destroyPayKits end")
    }

    override fun showPayDialog(activity: Activity?, params: PayParams?) {
        showPayDialog(activity, getPayConfig(PAY_DIALOG_INDEX), params)
    }

    override fun showPayDialog(activity: Activity?, config: PayConfig?, params: PayParams?) {
        showPayDialog(activity, config, params, emptyMap())
    }

    /**
     * Returns at once for a null activity, and switches a landscape activity to portrait before
     * anything else. Common data and orderPage 1 are written into the caller's own PayParams when
     * one is given, so that object is changed in place.
     */
    override fun showPayDialog(activity: Activity?, config: PayConfig?, params: PayParams?, extInfo: Map<String, String>) {
        MLog.info(TAG, "showPayDialog activity:$activity, payParams:$params")
        if (activity == null) {
            return
        }
        resetScreenOrientation(activity)
        val payParams: PayParams = params ?: PayParams()
        PayDataUtil.putCommonDataToMap(payParams.extMap)
        payParams.putCategory("payinfo", "{\"orderPage\":\"1\"}")

        val kit = getOrCreatePayKit(activity, config)
        val viewParams = IYYPayAmountView.ViewParams()
        viewParams.appCustomExpand = AppCustomExpand()
        viewParams.targetAmount = payParams.payType
        viewParams.closeOnSuccess = payParams.showDialog

        val windowParams = WindowParams()
        viewParams.windowParams = windowParams
        // Both values are read from the caller's extMap, nested under keys of the same name. For
        // example, extMap["dimAmount"]["dimAmount"] = 0.5f gives a dim of 0.5, and a missing entry
        // gives 0. The title is used only when it is a String.
        var dimAmount: Float = (params?.extMap?.get("dimAmount")?.get("dimAmount") ?: 0.0f) as Float
        var dialogTitle: Any? = params?.extMap?.get("dialogTitle")?.get("dialogTitle")
        if (dialogTitle is String) {
            viewParams.payAmountDialogTitle = dialogTitle
        }
        viewParams.windowParams.dimAmount = 0f  //先清空
        windowParams.dimAmount = dimAmount
        // With no kit, no window refresh happens and no dialog opens.
        kit?.refreshWindowParams(windowParams)

        // Same callback as on the wallet path. fillAppId always returns true here because
        // payParams is never null.
        viewParams.appCustomExpand.iAppServerExpand = object : IAppServerExpand {
            override fun getAppServerExpand(info: RefreshAppExpandInfo?): Map<String, String>? {
                val updated = fillAppId(info, payParams)
                MLog.info(TAG, "showPayDialog payType:${info?.payType}, updated:$updated")
                if (updated) {
                    viewParams.appCustomExpand.appServerExpand = payParams.toJsonMap()
                    viewParams.appCustomExpand.appServerExpand.putAll(extInfo)
                }
                return viewParams.appCustomExpand.appServerExpand
            }

        }
        val weakActivity = WeakReference(activity)
        viewParams.viewEventListener = object : AbsViewEventHandler() {
            override fun onBannerClick(bannerInfo: BannerConfigItem.BannerInfo?) {
                val hostActivity = weakActivity.get() ?: return
                super.onBannerClick(bannerInfo)
                handleBannerInfo(hostActivity, bannerInfo)
            }

            override fun onHandleUrl(s: String?) {
                val hostActivity = weakActivity.get() ?: return
                super.onHandleUrl(s)
                handleUrl(hostActivity, s)
            }

            // Returns true, keeping the dialog open, only when the tap was on the empty or bottom
            // area and the caller's callback asks to intercept. Any other area, or no callback,
            // lets the dialog close.
            override fun onInterceptView(payViewInfo: PayViewInfo?): Boolean {
                super.onInterceptView(payViewInfo)
                var interceptDialogDismiss = false
                if (payViewInfo != null && (payViewInfo.clickArea == CancelType.EMPTY_AREA_CLICK || payViewInfo.clickArea == CancelType.BUTTOM_AREA_CLICK)) {
                    val callback = payParams.callback
                    if (callback != null) {
                        val dialog = payViewInfo.viewDialog
                        interceptDialogDismiss = callback.interceptDialogDismiss(dialog)
                    }
                }
                return interceptDialogDismiss
            }

            // PAY_NONE_DIALOG marks that no pay dialog is showing. The caller's onPayFinish fires
            // then, whatever the payment result.
            override fun onViewStateChange(payDialogType: PayDialogType?) {
                if (payDialogType == PayDialogType.PAY_NONE_DIALOG) {
                    MLog.info(TAG, "showPayDialog onPayDialogDismiss")
                    payParams.callback?.onPayFinish()
                }
            }
        }
        // This subclass hook runs after all defaults and handlers are set, so it can replace any
        // of them before the dialog starts.
        customizeViewParams(payParams, viewParams)
        // Passes the amount and channel, or the failure code and reason, to the caller's callback.
        // Start and status updates are not passed on.
        kit?.startPayDialog(activity, viewParams, object : IPayCallback<CurrencyChargeMessage> {
            override fun onSuccess(result: CurrencyChargeMessage?, payCallBackBean: PayCallBackBean?) {
                MLog.info(TAG, "showPayDialog onPaySuccess $result, callback:${payParams.callback}")
                if (payParams.callback != null) {
                    payParams.callback?.onPayResult(result?.amount, result?.payChannel)
                }
            }

            override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
                MLog.info(TAG, "showPayDialog onPayFail $code, " +
                        "$failReason, callback:${payParams.callback}")
                if (payParams.callback != null) {
                    payParams.callback?.onFail(code, failReason)
                }
            }

            override fun onPayStart() {
                // ignore
            }

            override fun onPayStatus(purchaseStatus: PurchaseStatus?, payCallBackBean: PayCallBackBean?) {
                // ignore
            }

        })
    }

    private fun handleBannerInfo(activity: Activity?, info: BannerConfigItem.BannerInfo?) {
        activity ?: return
        info ?: return
        MLog.info(TAG, "onBannerClick id:${info.id}, type:${info.jumpType}, url:${info.jumpData}")
        val url = info.jumpData
        if (url.isNullOrEmpty()) {
            return
        }
        when {
            url.startsWith("garvato://") -> ARouter.getInstance().build(url).navigation(activity)
            info.jumpType == 3 || url.startsWith("https://") || url.startsWith("http://") -> {
                CoreFactory.getCore(NavigationUtilApiYYLib::class.java)?.toJSSupportedWebView(activity, url)
            }
            else -> {
                /* do nothing */
            }
        }
    }

    /**
     * Expects a JSON string holding a url field, such as {"url":"..."}. A null string, malformed
     * JSON or a missing key throws, and the exception is only logged.
     */
    private fun handleUrl(activity: Activity, s: String?) {
        try {
            MLog.info(TAG, "onHandleUrl $s")
            val url = JSONObject(s).getString("url")
            ARouter.getInstance().build(url).navigation(activity)
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "onHandleUrl", e)
        }
    }

    /**
     * Only a landscape screen is changed to portrait; portrait and undefined orientations are left
     * as they are.
     */
    private fun resetScreenOrientation(activity: Activity) {
        val resources = activity.resources ?: return
        val configuration = resources.configuration ?: return
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenRotationUtils.setScreenPortrait(activity)
        }
    }

    /**
     * Missing channel info stores 0 for both ids, the same values onLeaveChannel sets.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val sid = busEventArgs.getChannelInfo()?.topSid ?: 0L
        val subSid = busEventArgs.getChannelInfo()?.subSid ?: 0L
        MLog.info(TAG, "onJoinChannelSuccess, sid:$sid, subSid:$subSid")
        PayDataUtil.setCids(sid, subSid)
    }

    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel")
        PayDataUtil.setCids(0, 0)
    }

    fun onLogout(busEventArgs: IAuthClient_onLogout_EventArgs) {
        MLog.info(TAG, "onLogout")
        destroyPayKits()
    }

    /**
     * Kits are destroyed only when the uid changes, so a re-login by the same account keeps them.
     * For example, with lastLoginUid 0 from a logged-out start, a login as uid 42 destroys any
     * kits and stores 42.
     */
    fun onLoginSucceed(loginSuccessEvent: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSuccess: uid:${loginSuccessEvent.getUid()}, lastLoginUid:$lastLoginUid")
        if (lastLoginUid != loginSuccessEvent.getUid()) {
            destroyPayKits()
        }
        lastLoginUid = loginSuccessEvent.getUid()
    }

    /**
     * WeChat results go to every tracked kit, under the same lock used for creating and destroying
     * kits. QQ Wallet results go to onQQPayResult, and other pay types are only logged.
     */
    fun onWxQQRechargeResult(event: WxQQRechargeResultEvent) {
        MLog.info(TAG, "onWxQQRechargeResultEvent ${event.payType} ${event.code} ${event.msg}")
        if (event.payType == IPayCore.PayType.WeiXin) {
            synchronized(this@BasePayEntrance) {
                payUiKitSet.forEach {
                    it.onWxPayResult(event.code, event.msg)
                }
            }
        } else if (event.payType == IPayCore.PayType.QQWallet) {
            onQQPayResult(event.code, event.msg)
        }
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun onQQPayResult(code: Int, message: String?) {
    }

    // Puts the app id matching the chosen pay channel into the order info
    private fun fillAppId(info: RefreshAppExpandInfo?, params: PayParams?): Boolean {
        // Returns false only for null params; otherwise it returns true, so both callers rebuild
        // their extras map on every callback. WeChat takes its id from IWXAppidCore and falls back
        // to the literal string in the code when that core or id is missing; every other pay type
        // gets the fixed value.
        if (params == null) {
            return false
        }
        if (PayType.WECHAT_PAY == info?.payType) {
            val appId = CoreFactory.getCore(IWXAppidCore::class.java)?.getWxAppId() ?: "YOUR_WECHAT_APP_ID"
            params.putOrderAddiInfo("appId", appId)
        } else {
            params.putOrderAddiInfo("appId", "104")
        }
        return true
    }

    /**
     * Does nothing by default. It is called only on the pay-dialog path, not the wallet path.
     */
    open fun customizeViewParams(payParams: PayParams?, viewParams: IYYPayAmountView.ViewParams) {}

    /**
     * Called only from getOrCreatePayKit, under the lock and with a valid activity. Returning null
     * makes the show call do nothing.
     */
    abstract fun createPayKit(activity: Activity, cfg: PayConfig): YYPayUIKit?

    override fun onEventBind() {
        super.onEventBind()
        // Reuses the existing binder, so binding again does not allocate a new one.
        var binder = eventBinder
        if (binder == null) {
            binder = BasePayEntranceEventBinder()
            eventBinder = binder
        }
        binder.bindEvent(this)
    }

    /**
     * Leaves eventBinder set, so a later onEventBind reuses the same binder.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
