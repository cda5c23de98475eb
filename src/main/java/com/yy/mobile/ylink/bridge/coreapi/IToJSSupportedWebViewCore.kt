/*
 * Declares one entry point for opening a URL in a JavaScript-capable web view from an activity,
 * overloaded many times, plus a separate full-screen variant. Every overload takes a nullable
 * Activity and a URL first. The rest add feature flags, refresh and finish switches, feedback
 * options, titles, request codes, deeplink fields or an extras Bundle. Nothing here holds state or
 * requires an order of calls, and which extras take effect is left to the implementation.
 */
package com.yy.mobile.ylink.bridge.coreapi

import android.app.Activity
import android.os.Bundle

interface IToJSSupportedWebViewCore {

    fun toJSSupportedWebView(context: Activity?, url: String)

    fun toJSSupportedWebView(context: Activity?, url: String, isFromBindPhoneAfterLogin: Boolean)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean)

    /**
     * With a non-null url, a call such as toJSSupportedWebView(activity, url, null) matches both
     * this overload and the (Activity?, String?, String?) one, and neither is more specific, so
     * the null must be cast to Bundle? or String?.
     */
    fun toJSSupportedWebView(context: Activity?, url: String, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, bundle: Bundle?)

    /**
     * This overload and the pageBackStyle one below share their first five parameter types and
     * differ only in whether the sixth is a Boolean or a String.
     */
    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, pageBackStyle: String)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, bundle: Bundle?)

    /**
     * This has the same number of parameters as the feature/disableRefresh/autoFinish overload,
     * but all three trailing values are Int, so a call ending in three Ints resolves here.
     */
    fun toJSSupportedWebView(context: Activity?, url: String?, requestCode: Int, isReurnRresh: Int, isReturnReshPart: Int)

    fun toJSSupportedWebView(context: Activity?, url: String?, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, requestCode: Int, isReturnResh: Int, isReturnReshPart: Int, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String?, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, requestCode: Int, isReturnResh: Int, isReturnReshPart: Int, deeplinkChannel: String?, deeplinkBackUrl: String?, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String?, requestCode: Int, isReurnRresh: Int, isReturnReshPart: Int, deepinkChannel: String?, deeplinkBackUrl: String?)

    fun toJSSupportedWebView(context: Activity?, url: String?, requestCode: Int, isReurnRresh: Int, isReturnReshPart: Int, deepinkChannel: String?, deeplinkBackUrl: String?, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String?, title: String?, isForceUseTitle: Boolean, disableRefresh: Boolean, autoFinish: Boolean)

    fun toJSSupportedWebView(context: Activity?, url: String?, title: String?, disableRefresh: Boolean, autoFinish: Boolean)

    fun toJSSupportedWebView(context: Activity?, url: String?, showFeedback: Boolean, feedBackPage: String?, feedBackContentPrefix: String?)

    fun toJSSupportedWebView(context: Activity?, url: String?, title: String?, forceUsePageTitle: Boolean, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, bundle: Bundle?)

    /**
     * Here deeplinkChannel is a non-null String, whereas the request-code overloads accept a
     * nullable channel.
     */
    fun toJSSupportedWebView(context: Activity?, url: String?, title: String?, forceUsePageTitle: Boolean, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, deeplinkChannel: String)

    fun toJSSupportedWebView(context: Activity?, url: String?, title: String?, forceUsePageTitle: Boolean, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, deeplinkChannel: String, deeplinkChannelBackUrl: String, rawUri: String, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String?, title: String?, forceUsePageTitle: Boolean, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, feedBackPage: String?, feedBackContentPrefix: String?, isFromBindPhoneAfterLogin: Boolean, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String?, title: String?)

    fun toJSSupportedWebView(context: Activity?, url: String?, disableRefresh: Boolean, autoFinish: Boolean)

    /**
     * Its separate name keeps it out of overload resolution with the toJSSupportedWebView
     * variants.
     */
    fun toJSSupportedWebViewFullScreen(context: Activity?, url: String?, bundle: Bundle?)
}
