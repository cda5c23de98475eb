/*
 * Routes web scheme URLs that open a wallet, open a pay dialog, or close the pay UI.
 * dispatchPayUiScheme chooses a branch by substring. The open branches first run checkLogined,
 * which may show a login dialog. Inside its callback, getAccessToken fetches an open-platform
 * token before the final action runs. The wallet branch builds a YYPayUIKit through getPayUi from
 * the URL's appID and userChannel values and keeps it in the shared payKit field. The dialog
 * branch passes the URL and token to a transparent activity. The close branch finishes that screen
 * and releases payKit.
 */
package com.baidu.searchbox.valrelin.entrance.ipc.payui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import com.baidu.searchbox.valrelin.entrance.BuildConfig
import com.baidu.searchbox.valrelin.entrance.init.launch.Union2YYRouteDecorate
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.revenuesdk.baseapi.IToken
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.ProtocolType
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.LoginResultListener
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.ipc.IPCTransparentActivity
import com.yy.mobile.union.basesdk.AppIdConfig
import com.yy.mobile.util.ImageLoadUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import tv.athena.revenue.api.MiddleReportConfig
import tv.athena.revenue.api.MiddleRevenueConfig
import tv.athena.revenue.api.pay.params.AppCustomExpand
import tv.athena.revenue.payui.YYPayUIKit
import tv.athena.revenue.payui.activity.PayCommonWebActivity
import tv.athena.revenue.payui.controller.IYYPayListener
import tv.athena.revenue.payui.model.ImageLoaderSupplier
import tv.athena.revenue.payui.model.PayUIKitConfig
import tv.athena.revenue.payui.view.IYYPayAmountView

object PayUiRouteManager {

    const val TAG = "PayUiRouteManager"

    /**
     * Passed to setCurrencyType_2 for every kit that getPayUi builds.
     */
    const val CURRENCY_TYPE = 4

    /**
     * Query key read by getPayUi. Its value must parse as an Int, or no kit is created.
     */
    const val APP_ID_PARAM = "appID"

    /**
     * Query key read by getPayUi. Like appID, a missing or non-numeric value makes getPayUi return
     * null.
     */
    const val USER_CHANNEL_PARAM = "userChannel"

    const val TARGET_AMOUNT_PARAM = "targetAmount"

    const val FORCE_SHOW_PAY_GEAR_PARAM = "forceShowPayGear"

    /**
     * Shared between branches: openWallet sets it, and closeYYPayui releases it and sets it to
     * null. It becomes null when getPayUi cannot build a kit.
     */
    var payKit: YYPayUIKit? = null

    /**
     * 当前Uri是否为创建充值面板的scheme
     */
    fun isPayUiScheme(url: String): Boolean {
        // Matches the substring anywhere in the URL, including inside query text.
        return (url.contains("/union/openWallet")
                || url.contains("/union/openYYPayui"))
    }

    /**
     * 拦截充值界面的相关协议
     *
     * @param context 调用充值流程的当前宿主Context
     * @param url 拦截到的在Web模式调用充值流程的协议
     *
     * @return 是否消费此scheme
     */
    fun dispatchPayUiScheme(context: Context, url: String): Boolean {
        // Non-Activity contexts are never consumed, because getAccessToken needs an Activity.
        if (context !is Activity) {
            return false
        }
        if (url.contains("/union/openWallet")) {
            // The token request starts only after login is confirmed. dispatchPayUiScheme returns
            // true at once, before any of these callbacks fire.
            checkLogined(context) {
                getAccessToken(context, url) { activity, token, schemeUrl ->
                    Log.e(TAG, "dispatchPayUiScheme openWallet")
                    // Any earlier kit is released before replacement, so a second openWallet
                    // scheme does not leave the first kit alive.
                    payKit?.release()
                    payKit = getPayUi(activity, token, schemeUrl)
                    // If getPayUi returned null because appID or userChannel is missing or
                    // non-numeric, no wallet opens, yet the scheme still counts as consumed.
                    payKit?.let { kit ->
                        val paramsBuilder = IYYPayAmountView.ViewParams().apply {
                            appCustomExpand = AppCustomExpand().apply {
                                // Every query parameter of the scheme is forwarded as server
                                // expansion data, appID and userChannel included.
                                appServerExpand = parseQueryParams(schemeUrl)
                            }
                        }
                        kit.startWalletActivity(activity, paramsBuilder)
                    }
                }
            }
        } else if (url.contains("/union/openYYPayui")) {
            checkLogined(context) {
                getAccessToken(context, url) { activity, token, schemeUrl ->
                    Log.e(TAG, "dispatchPayUiScheme openYYPayui")

                    // The extra keys and the delegation class name are what the transparent
                    // activity receives. This branch never creates or touches payKit.
                    val intent = Intent(activity, IPCTransparentActivity::class.java)
                    intent.putExtra("extra_delegation_clz_name", PayUiDialogDelegation::class.java.name)
                    val bundle = Bundle()
                    bundle.putString("PAY_SCHEMA_URL", schemeUrl)
                    bundle.putString("PAY_ACCESSTOKEN", token)
                    intent.putExtra("extra_params", bundle)
                    activity.startActivity(intent)
                }
            }
        } else if (url.contains("/union/closeYYPayui")) {
            // Only the foreground activity is checked, and it is finished only when it is one of
            // the two pay screens.
            val currentAct = YYActivityManager.INSTANCE.getCurrentActivity()
            Log.e(TAG, "$context, pay ui relase, $payKit, act = $currentAct")
            if (currentAct != null && (currentAct is IPCTransparentActivity || currentAct is PayCommonWebActivity)) {
                currentAct.finish()
            }
            payKit?.release()
            payKit = null

            Union2YYRouteDecorate.finishRoute(context, 500)
        } else {
            // Unknown paths return false, so the caller can handle the URL elsewhere.
            return false
        }
        return true
    }

    /**
     * 将Uri参数转换为Map对象
     *
     * @param url 被解析的Url
     * @return 转换成功的Map
     */
    fun parseQueryParams(url: String): MutableMap<String, String> {
        // For a repeated key, getQueryParameter returns the first decoded value, so "?a=1&a=2"
        // maps a to "1".
        val uri = Uri.parse(url)
        val params = mutableMapOf<String, String>()
        for (key in uri.queryParameterNames) {
            // A key with no value, as in "?a", maps to an empty string.
            val value = uri.getQueryParameter(key) ?: ""
            params[key] = value
        }
        return params
    }

    /**
     * 根据入参Url创建YYPayUIKit对象
     *
     * @param context 当前上下文
     * @param accessToken 传入 accessToken 已用于进行接口访问
     * @param url 由协议传递过来的必要参数
     *      (参数包含 AppID(appID)、渠道ID(userChannel))
     *
     * @return 生成的第三方支付UIKit
     */
    fun getPayUi(context: Activity, accessToken: String, url: String): YYPayUIKit? {
        // 解析并获取Url中的AppID和userChannel
        val parseUri = Uri.parse(url)
        // toIntOrNull turns absent or non-numeric values into null. For example, appID=12x takes
        // the else branch and returns null.
        val appId = parseUri.getQueryParameter(APP_ID_PARAM)?.toIntOrNull()
        val userChannel = parseUri.getQueryParameter(USER_CHANNEL_PARAM)?.toIntOrNull()
        // 创建YYPayUIKit产物
        return if (appId != null && userChannel != null) {
            MLog.info(
                TAG,
                "getPayUi -> appid $appId, userChannel $userChannel"
            )
            //获取设备cuid
            val cUid: String =
                InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)?.cUid ?: ""
            // 收入上报配置
            val middleReportConfig =
                MiddleReportConfig.MiddleReportConfigBuilder()
                    .setAppName_2(AppIdConfig.appIds.getAppName())
                    .setDeviceId_2(cUid)
                    .setReportRatio_2(1.0f)
                    .setReporter_2(null)
                    .build()
            // 支付配置
            val revenueConfig = MiddleRevenueConfig.MiddleRevenueConfigBuilder()
                .setAppContext_2(BasicConfig.getInstance().appContext ?: context.applicationContext)
                .setAppId_2(appId)
                .setUseChannel_2(userChannel)
                .setCurrencyType_2(CURRENCY_TYPE)
                .setPackageName_2(BasicConfig.getInstance().appContext.packageName)
                .setVersion_2(HostVersion.getVersion())
                .setTestEnv_2(BuildConfig.is_env_default_test)
                .setAuthType_2(5)
                .setProtoType_2(ProtocolType.HTTP)
                .setReportConfig(middleReportConfig)
                .setUid_2(InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.getOpenId()?.toLong() ?: 0)
                .setTokenCallback_2(object : IToken {
                    // Always returns the token captured when the kit was built. A newer token
                    // needs a new kit from another openWallet scheme.
                    override fun onUpdateToken(): String = accessToken
                })
                .setToken_2(accessToken)
                .setHostId_2(AppIdConfig.appIds.getHostId().toString())
                .setGslbAppId_2(AppIdConfig.appIds.getGslbAppId())
                .build()
            // The kit is only configured here and not started. The caller launches screens on it.
            val yyPayUIKit = YYPayUIKit.createNewKitWithConfigure(
                appId,
                userChannel,
                PayUIKitConfig.PayUIKitConfigBuilder()
                    .setRevenueConfig(revenueConfig)
                    .setImageLoaderSupplier(object : ImageLoaderSupplier() {
                        override fun onLoad(
                            lifeContext: Context,
                            targetView: ImageView,
                            param: ImageLoaderSupplier.ImageParam
                        ) {
                            // Skips loading into a finishing Activity. Other contexts always load,
                            // and a null imageUrl loads nothing.
                            if (lifeContext is Activity && lifeContext.isFinishing) return
                            param.imageUrl?.let { url ->
                                ImageLoadUtils.getInstance()?.loadImage(targetView, url)
                            }
                        }
                    })
                    .builder()
            )
            // Both outcomes are only logged. No result goes back to the web page from this
            // listener.
            yyPayUIKit.addYYPayListener(object : IYYPayListener {
                override fun onSuccess(message: CurrencyChargeMessage?) {
                    MLog.info(
                        TAG,
                        "getOrCreatePayKit onPaySuccess $message"
                    )
                }

                override fun onFail(code: Int, msg: String?, bean: PayCallBackBean?) {
                    MLog.info(TAG, "toWallet onPayFail $code $msg")
                }
            })
            yyPayUIKit
        } else { //如果链接中的appid或channel有一个为空就不弹出支付界面
            null
        }
    }

    /**
     * 校验是否登录
     * 未登录时候将会走弹窗登录
     *
     * @param function 已成功登录(或者已经登录) 后续要做的操作
     */
    private fun checkLogined(context: Context, function: () -> Unit) {
        // isHostLogined can be false, true, or null when the API is missing. Only false shows the
        // dialog.
        if (InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.isHostLogined() == false) {
            Log.e(TAG, "checkLogined not logined")
            InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.showLoginDialog(context, object : LoginResultListener {
                override fun onResult(state: Int) {
                    Log.e(TAG, "checkLogined Result = $state")
                    // State 0 runs the action and then finishes the route. State -2 finishes the
                    // route with 0. Any other state runs nothing and leaves the route open.
                    if (state == 0) {
                        function()
                        // finishRoute runs as soon as function returns. With getAccessToken as the
                        // function, that is after the token request is issued, whatever the timing
                        // of its callback.
                        Union2YYRouteDecorate.finishRoute(context)
                    } else if (state == -2) {
                        Union2YYRouteDecorate.finishRoute(context, 0)
                    }
                }

                override fun onBtnClick(clickFrom: Int) {
                    Log.e(TAG, "checkLogined onBtnClick = $clickFrom")
                }
            })
        } else {
            // The API is queried again. If it is missing, the result is null, so neither the
            // action nor finishRoute runs.
            if (InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.isHostLogined() == true) {
                Log.e(TAG, "checkLogined has logined")
                function()
                Union2YYRouteDecorate.finishRoute(context)
            }
        }
    }

    /**
     * 开放平台的登录信息授权
     *
     * @param activity 当前调用者所在Activity
     * @param function 获取成功之后想要进行的操作, 其中包含开放平台登录的accessToken 和 之前申请支付流程调用协议Uri
     */
    private fun getAccessToken(
        activity: Activity, schemeUrl: String, function: (Activity, String, String) -> Unit
    ) {
        Log.e(TAG, "getAccessToken")
        // If the login API is not available, function never runs and the scheme does nothing
        // further.
        InternalApiBridge.getApi(YY2UnionLoginAction::class.java)?.getOpenAccessToken(
            activity,
            object : OpenThirdPartyInfoCallback {
                override fun onResult(accessToken: String) {
                    Log.e(TAG, "getAccessToken onResult")
                    function(activity, accessToken, schemeUrl)
                }

                // A failure is only logged. function is not called, so no pay UI opens for this
                // scheme.
                override fun onFailed(e: Exception) {
                    Log.e(TAG, "getAccessToken onFailed")
                }
            }
        )
    }
}
