/*
 * Builds and configures the revenue pay UI kit for this app on top of BasePayEntrance. It derives
 * the pay config for a channel, assembles revenue and report settings into a kit, and picks the
 * dialog scene for each pay request. A kick-off event reaches it through PayEntranceEventBinder
 * once onEventBind has run. That event tears down the pay kits and shows a toast when the user is
 * not in a channel. Images in the pay UI load through Glide via the nested supplier, which skips
 * activities that are no longer valid.
 */
package com.yy.mobile.ycloud.unionimpl.pay

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.revenuesdk.baseapi.ProtocolType
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction
import com.yy.mobile.pay.BasePayEntrance
import com.yy.mobile.pay.PayConfig
import com.yy.mobile.pay.PayLogger
import com.yy.mobile.pay.PayParams
import com.yy.mobile.pay.PayTokenCallback
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.union.basesdk.AppIdConfig
import com.yy.mobile.util.log.MLog
import com.yy.udbauth.AuthSDK
import com.garvato.core.BaseEnv
import com.garvato.core.channel.ChannelState
import tv.athena.revenue.api.MiddleReportConfig
import tv.athena.revenue.api.MiddleRevenueConfig
import tv.athena.revenue.payui.YYPayUIKit
import tv.athena.revenue.payui.model.ImageLoaderSupplier
import tv.athena.revenue.payui.model.PayScene
import tv.athena.revenue.payui.model.PayUIKitConfig
import tv.athena.revenue.payui.view.IYYPayAmountView

class PayEntrance: BasePayEntrance() {


    /**
     * Created on the first onEventBind and reused afterwards, so rebinding does not build a second
     * binder.
     */
    var eventBinder: EventBinder<PayEntrance>? = null
    companion object {
        const val TAG = "PayEntrance"
    }

    init {
        // Adds PayLogger as a log delegate of YYPayUIKit each time an instance is constructed.
        YYPayUIKit.addLogDelegate(PayLogger)
    }

    /**
     * 被踢下线后，统一解绑
     */
    @Suppress("UNUSED_PARAMETER")
    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        MLog.info(TAG, "onKickOff")
        // Pay kits are destroyed whatever the channel state; only the toast depends on it.
        destroyPayKits()
        // Outside a channel the toast is shown; inside one the kits are still destroyed but no
        // message appears.
        if (YYStore.INSTANCE.state.channelState !== ChannelState.In_Channel) {
            SingleToastUtil.showToast("您的帐号已在其他端登录")
        }
    }

    /**
     * Builds a fresh kit from payConfig. The device id falls back to empty, the service
     * environment sets the test flag, and the uid and web token are those of the current login at
     * creation time.
     */
    override fun createPayKit(activity: Activity, payConfig: PayConfig): YYPayUIKit {
        MLog.info(TAG, "getOrCreatePayKit begin")
        // An absent device-info API or a null cUid both give an empty device id.
        val deviceId = InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)?.cUid ?: ""
        val reportConfig = MiddleReportConfig.MiddleReportConfigBuilder()
            .setAppName_2(AppIdConfig.appIds.getAppName())
            .setDeviceId_2(deviceId)
            .setReportRatio_2(1.0f)
            .setReporter_2(null)
            .build()
        val env = BaseEnv.instance().svcSetting
        // Any setting other than Product turns on the revenue test environment below.
        val isProduct = env == BaseEnv.SvcSetting.Product
        MLog.debug(TAG, "deviceId $deviceId $env")
        // The app context comes from BasicConfig, or from the activity's application context when
        // that is null; hostId defaults to "1" when payConfig carries none.
        val payConfig2 = MiddleRevenueConfig.MiddleRevenueConfigBuilder()
            .setAppContext_2(BasicConfig.getInstance().appContext ?: activity.applicationContext)
            .setAppId_2(payConfig.appId)
            .setUseChannel_2(payConfig.useChannel)
            .setCurrencyType_2(payConfig.currencyType)
            .setPackageName_2(activity.packageName)
            .setVersion_2(HostVersion.getVersion())
            .setTestEnv_2(!isProduct)
            .setAuthType_2(4)
            .setProtoType_2(ProtocolType.HTTP)
            .setReportConfig(reportConfig)
            .setUid_2(LoginUtil.getCurrentUid())
            .setToken_2(AuthSDK.getWebToken())
            .setTokenCallback_2(PayTokenCallback())
            .setHostId_2(payConfig.hostId ?: "1")
            .setGslbAppId_2(payConfig.gslbAppId) // 设置gslbAppId
            .build()

        val payUIKitConfig = PayUIKitConfig.PayUIKitConfigBuilder()
            .setRevenueConfig(payConfig2)
            .setImageLoaderSupplier(InnerImageLoaderSupplier())
            .builder()
        // The kit is keyed by the config's appId and useChannel pair and loads images through
        // InnerImageLoaderSupplier.
        return YYPayUIKit.createNewKitWithConfigure(payConfig.appId, payConfig.useChannel, payUIKitConfig)
    }

    override fun getPayConfig(channelId: Int): PayConfig {
        // Channel 1 selects the primary use channel, and any other id, for example 0 or 2, selects
        // the secondary; the appId, host id as text and gslb id all come from AppIdConfig.
        return PayConfig(AppIdConfig.appIds.payAppId, if (channelId == 1) AppIdConfig.appIds.primaryUseChannel else AppIdConfig.appIds.secondaryUseChannel, AppIdConfig.appIds.payHostId.toString(), AppIdConfig.appIds.getGslbAppId())
    }

    override fun customizeViewParams(params: PayParams?, viewParams: IYYPayAmountView.ViewParams) {
        super.customizeViewParams(params, viewParams)
        // The base class fills the view params first; only the pay scene is replaced here.
        viewParams.payScene = resolvePayScene(params)
    }

    /**
     * Maps a request to a dialog scene: null or a payType of 0 or below gives DIALOG_PAY_SCENE; a
     * positive payType gives DIALOG_TARGET_PAY when finishOnSuccess is set, else DIALOG_QUICK_PAY.
     * For example, payType 3 without finishOnSuccess gives DIALOG_QUICK_PAY.
     */
    private fun resolvePayScene(params: PayParams?): PayScene {
        return if (params != null) {
            if (params.payType <= 0) {
                PayScene.DIALOG_PAY_SCENE
            } else {
                if (params.finishOnSuccess) {
                    PayScene.DIALOG_TARGET_PAY
                } else {
                    PayScene.DIALOG_QUICK_PAY
                }
            }
        } else {
            PayScene.DIALOG_PAY_SCENE
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        (eventBinder ?: PayEntranceEventBinder().also {
            eventBinder = it
        }).bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Nothing is unbound when onEventBind never ran, since eventBinder is then still null.
        eventBinder?.unBindEvent()
    }

    /**
     * Loads pay UI images with Glide, tied to the lifecycle of the given context.
     */
    class InnerImageLoaderSupplier : tv.athena.revenue.payui.model.ImageLoaderSupplier() {

        override fun onLoad(lifeContext: Context, targetView: ImageView, param: ImageLoaderSupplier.ImageParam) {
            // Only Activity contexts are checked: an invalid activity skips the load, while any
            // other context always loads.
            if (lifeContext is Activity) {
                if (!ActivityCheckUtils.isActivityValid(lifeContext)) {
                    return
                }
            }
            Glide.with(lifeContext)
                .load(param.imageUrl)
                .into(targetView)
        }
    }
}
