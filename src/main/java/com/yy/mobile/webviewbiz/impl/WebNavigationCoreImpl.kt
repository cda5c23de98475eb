/*
 * Builds and launches Intents that open JsSupportWebAcitivity with a web URL and display options.
 * Most toJSSupportedWebView overloads only fill defaults (feature 17, no refresh or finish flag, a
 * null title with page title forced) and delegate to a longer overload, so each call ends in one
 * of a few builders. Each builder converts the URL with HttpsParser.toHttps, stores it as
 * "yyweburl" with the feature number and optional flags, and merges any caller Bundle last.
 * Builders differ in how they launch (default animation, for result, slide or push-up) and in how
 * they treat a null Activity.
 */
package com.yy.mobile.webviewbiz.impl

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.yy.mobile.baseapi.NavigationUtils
import com.yy.mobile.http.httpsparser.HttpsParser
import com.yy.mobile.main.activity.IActivitySlideCore
import com.yy.mobile.ui.common.JsSupportWebAcitivity
import com.yy.mobile.ui.utils.WebViewNavigationUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.IWebNavigationCore
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase

class WebNavigationCoreImpl : IWebNavigationCore {
    /**
     * Resolves to the eight-argument overload with feature 17 and a null bundle, then to the title
     * overload with a null title and forced page title, ending in the feedback builder with
     * showFeedback false; only isFromBindPhone differs from the two-argument call.
     */
    override fun toJSSupportedWebView(context: Activity?,
            url: String, isFromBindPhoneAfterLogin: Boolean) {
        toJSSupportedWebView(context,
                url,
                17,
                false,
                false,
                false,
                isFromBindPhoneAfterLogin,
                null)
    }

    /**
     * Full-screen variant: a null Activity logs a warning and returns, and "full_screen" is put
     * before the bundle, so a bundle key of that name replaces it.
     */
    override fun toJSSupportedWebViewFullScreen(context: Activity?, url: String, bundle: Bundle?) {
        if (null == context) {
            MLog.warn("toJSSupportedWebView", "context is null")
            return
        }
        val intent = Intent()
        intent.setClass(context, JsSupportWebAcitivity::class.java)
        intent.putExtra("yyweburl", HttpsParser.toHttps(url))
        intent.putExtra("webviewFeature", 17)
        intent.putExtra("full_screen", true)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // Launches through IActivitySlideCore instead of NavigationUtils; if getCore returns null,
        // the safe call skips startSlide, so nothing opens and nothing is logged.
        ICoreManagerBase.getCore(IActivitySlideCore::class.java)?.startSlide(context, intent)
    }

    /**
     * Resolves to the nine-argument for-result builder with feature 17 and no bundle; both refresh
     * values pass through unchanged as Int extras.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, requestCode: Int, isReurnRresh: Int, isReturnReshPart: Int) {
        toJSSupportedWebView(context,
                url,
                17,
                false,
                false,
                requestCode,
                isReurnRresh,
                isReturnReshPart,
                null)
    }

    /**
     * Resolves to the eleven-argument for-result builder with feature 17, the deeplink channel and
     * back URL, and a null bundle.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, requestCode: Int, isReurnRresh: Int, isReturnReshPart: Int,
                                      deepinkChannel: String?,
                                      deeplinkBackUrl: String?) {
        toJSSupportedWebView(context,
                url,
                17,
                false,
                false,
                requestCode,
                isReurnRresh,
                isReturnReshPart,
                deepinkChannel,
                deeplinkBackUrl,
                null)
    }

    /**
     * Same path as the overload above, but forwards the caller's bundle to the for-result builder.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, requestCode: Int, isReurnRresh: Int, isReturnReshPart: Int,
                                      deepinkChannel: String?,
                                      deeplinkBackUrl: String?,
                                      bundle: Bundle?) {
        toJSSupportedWebView(context,
                url,
                17,
                false,
                false,
                requestCode,
                isReurnRresh,
                isReturnReshPart,
                deepinkChannel,
                deeplinkBackUrl,
                bundle)
    }

    /**
     * The null as Bundle? cast picks the Bundle overload over the one ending in String?
     * pageBackStyle, which a bare null would leave ambiguous; the call then runs with showFeedback
     * false into the feedback builder, not the pageBackStyle builder.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String) {
        toJSSupportedWebView(context,
                url,
                17,
                false,
                false,
                null as Bundle?)
    }

    /**
     * Calls the twelve-argument feedback builder directly with no title, page title forced and
     * feature 17; the feedback page and prefix are stored only when showFeedback is true.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, showFeedback: Boolean, feedBackPage: String?, feedBackContentPrefix: String?) {
        toJSSupportedWebView(context,
                url,
                null,
                true,
                17,
                false,
                false,
                showFeedback,
                feedBackPage,
                feedBackContentPrefix,
                false,
                null)
    }

    /**
     * Same route as the two-argument overload, but the caller's bundle reaches the feedback
     * builder and is merged last.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, bundle: Bundle?) {
        toJSSupportedWebView(context,
                url,
                17,
                false,
                false,
                bundle)
    }

    /**
     * With five arguments this matches only the title, disableRefresh, autoFinish overload, which
     * sets isForceUseTitle true, so the title is sent together with usepagetitle true.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, title: String?) {
        toJSSupportedWebView(context,
                url,
                title,
                false,
                false)
    }

    /**
     * Goes through the Bundle overload with feature 17; the cast picks it, as in the two-argument
     * overload.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, disableRefresh: Boolean, autoFinish: Boolean) {
        toJSSupportedWebView(context,
                url,
                17,
                disableRefresh,
                autoFinish,
                null as Bundle?)
    }


    /**
     * Always passes isForceUseTitle true; a caller that needs false must use the six-argument
     * overload below.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, title: String?, disableRefresh: Boolean, autoFinish: Boolean) {
        toJSSupportedWebView(context,
                url,
                title,
                true,
                disableRefresh,
                autoFinish)
    }

    /**
     * The Bundle? cast picks the ten-argument overload ending in Bundle over the one ending in
     * String? deeplinkChannel, so this path reaches the feedback builder without deeplink extras.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, title: String?, isForceUseTitle: Boolean, disableRefresh: Boolean, autoFinish: Boolean) {
        toJSSupportedWebView(context,
                url,
                title,
                isForceUseTitle,
                17,
                disableRefresh,
                autoFinish,
                false,
                false,
                null as Bundle?)
    }

    /**
     * Seven arguments match only the showFeedback plus Bundle overload, so this ends in the
     * feedback builder with a null title, not in the pageBackStyle builder below.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean) {
        toJSSupportedWebView(context,
                url,
                feature,
                disableRefresh,
                autoFinish,
                false,
                null)
    }

    /**
     * Builder without title, feedback or bundle extras; a null Activity logs a warning and
     * returns. disableRefresh and autoFinish are stored as String extras whose value repeats the
     * key, and are left out when false.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, pageBackStyle: String?) {
        if (null == context) {
            MLog.warn("toJSSupportedWebView", "context is null")
            return
        }
        val intent = Intent()
        intent.setClass(context, JsSupportWebAcitivity::class.java)
        intent.putExtra("yyweburl", HttpsParser.toHttps(url))
        intent.putExtra("webviewFeature", feature)
        if (disableRefresh) {
            intent.putExtra("disableRefresh", "disableRefresh")
        }
        if (autoFinish) {
            intent.putExtra("autoFinish", "autoFinish")
        }
        // "web_page_back_style" is set only when pageBackStyle equals "history"; null or any other
        // value leaves it unset.
        if (pageBackStyle != null && pageBackStyle == "history"){
            intent.putExtra("web_page_back_style", "history")
        }
        NavigationUtils.startActivityWithDefaultAnim(context, intent);
    }

    /**
     * Adds showFeedback false and forwards the bundle.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, bundle: Bundle?) {
        toJSSupportedWebView(context, url, feature, disableRefresh, autoFinish, false, bundle)
    }

    /**
     * Passes a null title and forceUsePageTitle true, the same defaults the neighbouring
     * title-less overloads use.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, bundle: Bundle?) {
        toJSSupportedWebView(context, url, null, true, feature, disableRefresh, autoFinish,
                showFeedback, isFromBindPhoneAfterLogin, bundle)
    }

    /**
     * Sets isFromBindPhoneAfterLogin false and forwards.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, bundle: Bundle?) {
        toJSSupportedWebView(context, url, null, true, feature, disableRefresh, autoFinish, showFeedback, false, bundle)
    }

    /**
     * The cast picks the ten-argument overload ending in Bundle rather than the deeplink one, as
     * in the six-argument title overload.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean) {
        toJSSupportedWebView(context, url, null, true, feature, disableRefresh, autoFinish, showFeedback,
                false, null as Bundle?)
    }

    /**
     * Fills in an empty feedback page and prefix; the feedback builder drops them unless
     * showFeedback is true.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, title: String?, forceUsePageTitle: Boolean, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, bundle: Bundle?) {
        toJSSupportedWebView(context, url, title, forceUsePageTitle, feature, disableRefresh, autoFinish,
                showFeedback, "", "", isFromBindPhoneAfterLogin, bundle)
    }

    /**
     * Hands off to the deeplink builder with empty back URL and raw URI strings and no bundle.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, title: String?, forceUsePageTitle: Boolean, feature: Int,
                                      disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, deeplinkChannel: String?) {
        toJSSupportedWebView(context, url, title, forceUsePageTitle, feature,
                disableRefresh, autoFinish, showFeedback, isFromBindPhoneAfterLogin, deeplinkChannel, "", "", null)
    }

    /**
     * Deeplink builder: deeplink_channel, back_url and raw_uri_string are always put, even when
     * null, and raw_uri_string takes rawUri as given, not the converted URL. showFeedback adds
     * only usefeedback, with no page or prefix. A null Activity logs a warning and returns with no
     * fallback.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, title: String?, forceUsePageTitle: Boolean, feature: Int, disableRefresh: Boolean
                                      , autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, deeplinkChannel: String?, deeplinkChannelBackUrl: String?,
                                      rawUri: String?, bundle: Bundle?) {
        if (null == context) {
            MLog.warn("toJSSupportedWebView", "context is null")
            return
        }
        val intent = Intent()
        intent.setClass(context, JsSupportWebAcitivity::class.java)
        intent.putExtra("yyweburl", HttpsParser.toHttps(url))
        // The title is left out when StringUtils.isEmpty reports it empty, so the activity gets no
        // yywebtitle key at all rather than an empty one.
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("yywebtitle", title)
        }
        intent.putExtra("webviewFeature", feature)
        intent.putExtra("usepagetitle", forceUsePageTitle)
        intent.putExtra("deeplink_channel", deeplinkChannel)
        intent.putExtra("back_url", deeplinkChannelBackUrl)
        if (disableRefresh) {
            intent.putExtra("disableRefresh", "disableRefresh")
        }
        if (showFeedback) {
            intent.putExtra("usefeedback", true)
        }
        if (autoFinish) {
            intent.putExtra("autoFinish", "autoFinish")
        }
        intent.putExtra("isFromBindPhone", isFromBindPhoneAfterLogin)
        intent.putExtra("raw_uri_string", rawUri)
        // Merged last, so bundle entries replace any extras of the same name set above, including
        // yyweburl.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        NavigationUtils.startActivityWithDefaultAnim(context, intent);
    }

    /**
     * For-result builder: passes requestCode to NavigationUtils.startActivityForResultWithAnim,
     * and return_refresh and return_refresh_part carry the caller's Int values unchanged; it sets
     * no title or usepagetitle extra.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, requestCode: Int, isReturnResh: Int, isReturnReshPart: Int, bundle: Bundle?) {
        if (null == context) {
            MLog.warn("toJSSupportedWebView", "context is null")
            return
        }
        val intent = Intent()
        intent.setClass(context, JsSupportWebAcitivity::class.java)
        intent.putExtra("yyweburl", HttpsParser.toHttps(url))
        intent.putExtra("webviewFeature", feature)
        intent.putExtra("return_refresh", isReturnResh)
        intent.putExtra("return_refresh_part", isReturnReshPart)
        if (disableRefresh) {
            intent.putExtra("disableRefresh", "disableRefresh")
        }
        if (autoFinish) {
            intent.putExtra("autoFinish", "autoFinish")
        }
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        NavigationUtils.startActivityForResultWithAnim(context, intent, requestCode)
    }

    /**
     * Same as the builder above, plus deeplink_channel and back_url, which are put even when null.
     */
    override fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean,
                                      autoFinish: Boolean, requestCode: Int, isReturnResh: Int, isReturnReshPart: Int,
                                      deeplinkChannel: String?, deeplinkBackUrl: String?, bundle: Bundle?) {
        if (null == context) {
            MLog.warn("toJSSupportedWebView", "context is null")
            return
        }
        val intent = Intent()
        intent.setClass(context, JsSupportWebAcitivity::class.java)
        intent.putExtra("yyweburl", HttpsParser.toHttps(url))
        intent.putExtra("webviewFeature", feature)
        intent.putExtra("return_refresh", isReturnResh)
        intent.putExtra("return_refresh_part", isReturnReshPart)
        intent.putExtra("deeplink_channel", deeplinkChannel)
        intent.putExtra("back_url", deeplinkBackUrl)
        if (disableRefresh) {
            intent.putExtra("disableRefresh", "disableRefresh")
        }
        if (autoFinish) {
            intent.putExtra("autoFinish", "autoFinish")
        }
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        NavigationUtils.startActivityForResultWithAnim(context, intent, requestCode)
    }

    /**
     * Feedback builder, the end point of most overloads above.
     */
    override fun toJSSupportedWebView(context: Activity?,
                                      url: String,
                                      title: String?,
                                      forceUsePageTitle: Boolean,
                                      feature: Int,
                                      disableRefresh: Boolean,
                                      autoFinish: Boolean,
                                      showFeedback: Boolean,
                                      feedBackPage: String?,
                                      feedBackContentPrefix: String?,
                                      isFromBindPhoneAfterLogin: Boolean,
                                      bundle: Bundle?) {
        // Shadows the parameter so that a fallback Activity can be assigned.
        var context = context
        if (null == context) {
            MLog.info("toJSSupportedWebView", "context is null")
        }
        // Unlike the other builders, a null Activity falls back to YYActivityManager's current
        // activity; only if that is also null does the call warn and return.
        if (context == null) {
            context = YYActivityManager.INSTANCE.getCurrentActivity()
        }
        if (context == null) {
            MLog.warn("toJSSupportedWebView", "contextReal is null")
            return
        }

        val intent = Intent()
        intent.setClass(context, JsSupportWebAcitivity::class.java)
        val urlHttps = HttpsParser.toHttps(url)
        intent.putExtra("yyweburl", urlHttps)
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("yywebtitle", title)
        }
        intent.putExtra("webviewFeature", feature)
        intent.putExtra("usepagetitle", forceUsePageTitle)
        if (disableRefresh) {
            intent.putExtra("disableRefresh", "disableRefresh")
        }
        // Page and prefix are added only together with usefeedback, so the empty strings that
        // shorter overloads pass are dropped when feedback is off.
        if (showFeedback) {
            intent.putExtra("usefeedback", true)
            intent.putExtra("feedbackpage", feedBackPage)
            intent.putExtra("feedbackprefix", feedBackContentPrefix)
        }
        if (autoFinish) {
            intent.putExtra("autoFinish", "autoFinish")
        }
        intent.putExtra("isFromBindPhone", isFromBindPhoneAfterLogin)
        // Here raw_uri_string holds the HTTPS-converted URL, unlike the deeplink builder, which
        // takes a separate rawUri.
        intent.putExtra("raw_uri_string", urlHttps)
        if (bundle != null) {
            intent.putExtras(bundle)
        }

        // some urls open with a push-up animation instead of the default navigation
        if (WebViewNavigationUtils.isWeeklyNavigationAvailable(urlHttps)) {
            context.startActivity(intent)
            // Must come right after startActivity to apply to this launch; 0 as the exit animation
            // means the current activity gets none.
            context.overridePendingTransition(R.anim.anim_activity_push_up, 0)
        } else {
            NavigationUtils.startActivityWithDefaultAnim(context, intent);
        }
    }
}
