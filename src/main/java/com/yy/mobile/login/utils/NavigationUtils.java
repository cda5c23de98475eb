/*
 * Central navigation helpers. The three start methods hand the intent to the base-API
 * NavigationUtils, each with a different animation variant. The route methods build an ARouter
 * path or Uri and navigate from the given context. Web pages open through the
 * NavigationUtilApiYYLib core and are skipped silently when that core is absent. shareMoment loads
 * the Moment plugin before routing, and the class holds no state.
 */
package com.yy.mobile.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.plugin.manager.loading.PluginLoadingDialog;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.login.baidu.IPassLogin;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib;
import com.garvato.core.CoreFactory;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.UriProvider;
import com.garvato.core.moment.MomentInfo;

public class NavigationUtils {
    public static final String TAG = "NavigationUtils";

    public static void startIntentForResult(Context activity, Intent intent, int requestCode) {
        com.yy.mobile.baseapi.NavigationUtils.startActivityForResultWithAnim(activity, intent, requestCode);
    }

    public static void startIntentInternal(Context activity, Intent intent) {
        com.yy.mobile.baseapi.NavigationUtils.startActivityWithDefaultAnim(activity, intent);
    }

    /**
     * 可以使用任何有context的类调用startActivity
     */
    public static void startIntent(Context activity, Intent intent) {
        com.yy.mobile.baseapi.NavigationUtils.startActivityWithCoreAnim(activity, intent);
    }

    /**
     * Returns without navigating while a login is in progress. The query parameters are
     * concatenated as given, and url travels last, encoded, as extraData. A fresh one-time ticket
     * is requested for the secondary app id on each call.
     */
    public static void openAccountWebView(Activity activity, String url) {
        // The IPassLogin core is used without a null check, so it must be registered. The
        // resulting query reads appid=<secondary
        // id>&action=1&ticket=<otp>&ticketType=2&yyuid=<uid>&deviceData=<data>&extraData=<encoded
        // url>.
        IPassLogin login = CoreFactory.getCore(IPassLogin.class);
        if (login.isLoginInProgress()) {
            return;
        }
        StringBuffer sb = new StringBuffer(UriProvider.indexV2)
                .append("?").append("appid=" + AppidPlatform.getSecondaryAppId())
                .append("&action=1").append("&ticket=" +
                        LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()))
                .append("&ticketType=2").append("&yyuid=" + LoginUtil.getCurrentUid())
                .append("&deviceData=" + LoginProtocol.Factory.getInstance().getDeviceData())
                .append("&extraData=" + Uri.encode(url));
        // Without this core the built URL is dropped and nothing opens, though the ticket has
        // already been requested.
        NavigationUtilApiYYLib navigationUtilApi = CoreFactory.getCore(NavigationUtilApiYYLib.class);
        if (navigationUtilApi != null) {
            navigationUtilApi.toJSSupportedWebView(activity, sb.toString());
        }
    }

    /**
     * The path-string and Uri variants navigate identically, with the activity as the launching
     * context.
     */
    public static void navigateToRoute(Activity activity, String url) {
        ARouter.getInstance()
                .build(url)
                .navigation(activity);
    }

    public static void navigateToUri(Activity activity, Uri url) {
        ARouter.getInstance()
                .build(url)
                .navigation(activity);
    }

    public static void navigateToRouteWithExtra(Activity activity, String url,Object obj) {
        ARouter.getInstance()
                .build(url)
                .navigation(activity);
    }

    public static void navigateToUriWithExtra(Activity activity, Uri url,Object obj) {
        ARouter.getInstance()
                .build(url)
                .navigation(activity);
    }


    public static void toLoginWithFlags(Context activity, boolean pick, boolean channel) {
        toLogin(activity);
    }

    /**
     * The verbose trace is written only when debug mode is off, and the route is the same either
     * way.
     */
    public static void toLogin(Context activity) {
        if (!MLog.isDebugMode()) {
            MLog.verbose("login", "toLogin, act = " + activity);
        }
        ARouter.getInstance()
                .build("/Login/Main")
                .navigation(activity);
    }

    public static void toPersonalSetting(Context activity) {
        ARouter.getInstance()
                .build("/PersonalCenter/Setting")
                .navigation(activity);
    }

    /**
     * context must be an Activity because of the cast, and the request code lets it receive the
     * login result.
     */
    public static void toLoginForResult(Context activity, int requestCode) {
        if (!MLog.isDebugMode()) {
            MLog.verbose("login", "toLogin, act = " + activity);
        }
        ARouter.getInstance()
                .build("/Login/Main")
                .navigation((Activity)activity,requestCode);
    }

    /**
     * The call is logged even when the navigation core is missing and no page opens.
     */
    public static void toOfflinePrivacy(Activity activity) {
        MLog.info(TAG, "toOfflinePrivacy activity:" + activity);
        NavigationUtilApiYYLib navigationUtilApi = CoreFactory.getCore(NavigationUtilApiYYLib.class);
        if (navigationUtilApi != null) {
            navigationUtilApi.toJSSupportedWebView(activity, LinkUriProvider.policyUrl);
        }
    }

    /**
     * Routing is deferred into the loader callback, so the share route runs only after the plugin
     * load reports completion. momentInfo travels as a serializable extra under the moment_info
     * key.
     */
    public static void shareMoment(Context context, MomentInfo momentInfo){
        PluginLoadingDialog.Companion.createLoader(context).setPlugin(Plugin.Moment).load(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance()
                        .build("/Moment/Share")
                        .withSerializable("moment_info", momentInfo)
                        .navigation(context);
            }
        });
    }
}
