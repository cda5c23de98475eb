/*
 * Implements NavigationUtilApiYYLib by forwarding to other cores and routes: web pages go through
 * IWebNavigationCore, login through an ARouter path, the home screen through the main activity
 * class from HomePageStore, and plain URLs through a VIEW intent. toFeedBackWithTopCid assembles a
 * feedback page URL from app, user and channel data and opens it through openJSSupportedWebView.
 * When a needed core is not found, the web calls are skipped without any error.
 */
package com.yy.mobile.plugin.main.unionimpl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.baseapi.NavigationUtils
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.plugin.homeapi.store.HomePageStore
import com.yy.mobile.router.CoreFactory
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IWebNavigationCore
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib
import com.garvato.core.statistic.IHiidoStatisticCore

class NavigationApiYYLibImpl : NavigationUtilApiYYLib {
    /**
     * 打开支持js的webview
     * @param context
     * @param url
     * @param gravity  展示在屏幕的位置
     * @param hideTitle 是否隐藏了标题栏
     * @param isBlurBg  是否需要模糊加载时的背景
     * @param isAppTip  是否需要app头部tip显示
     * @param cookies   携带cookies
     */
    fun openJSSupportedWebView(
        context: Activity?, url: String?, gravity: Int, hideTitle: Boolean,
        isBlurBg: Boolean, isAppTip: Boolean, cookies: Bundle?
    ) {
        val iWebNavigationCore: IWebNavigationCore? =
            CoreFactory.getCore(IWebNavigationCore::class.java)
        // Without a registered IWebNavigationCore the call does nothing.
        if (null != iWebNavigationCore) {
            // A null url is turned into an empty string with orEmpty; gravity and the display
            // flags are passed through as the caller gave them.
            iWebNavigationCore.toJSSupportedWebView(
                context, url.orEmpty(), null, true, gravity, hideTitle,
                isBlurBg, isAppTip, false, cookies
            )
        }
    }

    /**
     * 反馈入口
     * @param context
     * @param appId app id
     * @param topCid 顶部子频道id
     * @param subsid 子频道id
     */
    override fun toFeedBackWithTopCid(
        context: Context?,
        appId: String?,
        topCid: String?,
        subsid: String?
    ) {
        // Reports a statistic event first, only when the statistic core exists; the page opens
        // either way.
        var iHiidoStatCore: IHiidoStatisticCore? =
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
        if (iHiidoStatCore != null) {
            iHiidoStatCore.sendEventStatistic("50206", "0006")
        }
        var sb: StringBuffer = StringBuffer("https://kf.service.example/app/im.html")
        sb.append("?")
        var iAppIdCore: IAppIdCore? = CoreFactory.getCore(IAppIdCore::class.java)
        // The appid parameter carries the app status from IAppIdCore, or 0 when that core is
        // missing.
        var appStatus: Int = iAppIdCore?.getAppStatus() ?: 0
        sb.append("ft=app&appid=" + appStatus)
        sb.append("&uid=" + LoginUtil.getCurrentUid())

        // feedappid falls back to the secondary app id when appId is null or empty.
        sb.append("&feedappid=" + if (StringUtils.isEmpty(appId)) AppidPlatform.getSecondaryAppId() else appId)
        // Appends the login web token from LoginProtocol as the ticket parameter.
        sb.append("&ticket=" + LoginProtocol.Factory.getInstance().getWebToken())
        // Channel ids are added only when present and not "0", e.g. topCid "123" gives
        // &fromSid=123 while "0" or null adds nothing; subsid follows the same rule.
        if(!TextUtils.isEmpty(topCid) && "0" != topCid) {
            sb.append("&fromSid=" + topCid)
        }
        if(!TextUtils.isEmpty(subsid) && "0" != subsid) {
            sb.append("&fromSubsid=" + subsid)
        }
        // Opens centered, with the title shown, no blurred background, the app tip on and no
        // cookies.
        openJSSupportedWebView(
            context as Activity, sb.toString(), Gravity.CENTER,
            false, false, true, null
        )
    }

    /**
     * 打开支持js的webview
     * @param context
     * @param url
     */
    override fun toJSSupportedWebView(context: Activity?, url: String?) {
        // Shorter overload: centered page with both flags false and a null cookie bundle; skipped
        // when the web core is missing.
        val iWebNavigationCore: IWebNavigationCore? =
            CoreFactory.getCore(IWebNavigationCore::class.java)
        iWebNavigationCore?.toJSSupportedWebView(
            context, url.orEmpty(), Gravity.CENTER, false, false, null as Bundle?
        )
    }

    override fun toLogin(act: Context?, showBack: Boolean, isKicked: Boolean) {
        if (!MLog.isDebugMode()) {
            MLog.verbose("login", "toLogin, " + "act" + " = " + act)
        }
        // Navigates to the /Login/Main route with act as the context.
        ARouter.getInstance().build("/Login/Main").navigation(act);
    }

    /**
     * Starts the main activity from HomePageStore first, then intentLogin, so the login screen is
     * started after main. With isClearTop, CLEAR_TOP plus SINGLE_TOP reuse an existing main
     * instance instead of stacking a new one.
     */
    override fun toLoginAndMain(context: Context?, intentLogin: Intent?, isClearTop: Boolean) {
        val homePageState = HomePageStore.INSTANCE.state
        val mainClass: Class<*> = homePageState.getMainActivityClass()
        val intent = Intent(context, mainClass)
        if (isClearTop) {
            intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        if(context != null){
            context.startActivity(intent)
        }
        context?.startActivity(intentLogin)
    }

    /**
     * Builds a VIEW intent for the URL with NEW_TASK so it can be started from a non-activity
     * context; a null context skips the launch.
     */
    override fun toUrl(context: Context?, fromPath: String?) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(fromPath)
        context?.let {
            startIntent(context, intent)
        }
    }

    /**
     * Launches through NavigationUtils.startActivityWithDefaultAnim rather than calling
     * context.startActivity directly.
     */
    private fun startIntent(context: Context, intent: Intent) {
        NavigationUtils.startActivityWithDefaultAnim(context, intent)
    }
}
