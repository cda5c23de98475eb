/*
 * Each overload takes a nullable Activity and a non-null url first. Because no defaults are
 * declared, the remaining parameters are positional options, and each combination of options needs
 * its own overload. The options come in groups: requestCode with two integer refresh flags;
 * feature with disableRefresh and autoFinish; title with a force-title flag; feedback page
 * settings; deeplink channel and back url; and a trailing nullable Bundle.
 * toJSSupportedWebViewFullScreen is the only full-screen entry and takes just a Bundle.
 */
package com.yy.mobile.ylink.bridge.coreapi

import android.app.Activity
import android.os.Bundle

/**
 * Opens web pages in the JS-enabled web activity (full screen or not), with the title, refresh,
 * feedback, result and deeplink options of each overload.
 */
interface IWebNavigationCore {

    fun toJSSupportedWebView(context: Activity?, url: String, isFromBindPhoneAfterLogin: Boolean)

    fun toJSSupportedWebViewFullScreen(context: Activity?, url: String, bundle: Bundle?)

    /**
     * Named arguments must use each overload's own spelling. This one and the next two use
     * isReurnRresh, and those two also use deepinkChannel, while later overloads use isReturnResh
     * and deeplinkChannel.
     */
    fun toJSSupportedWebView(context: Activity?, url: String, requestCode: Int, isReurnRresh: Int, isReturnReshPart: Int)

    fun toJSSupportedWebView(context: Activity?, url: String, requestCode: Int, isReurnRresh: Int, isReturnReshPart: Int, deepinkChannel: String?, deeplinkBackUrl: String?)

    fun toJSSupportedWebView(context: Activity?, url: String, requestCode: Int, isReurnRresh: Int, isReturnReshPart: Int, deepinkChannel: String?, deeplinkBackUrl: String?, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String)

    fun toJSSupportedWebView(context: Activity?, url: String, showFeedback: Boolean, feedBackPage: String?, feedBackContentPrefix: String?)

    /**
     * A literal null third argument fits both this Bundle? overload and the String? title overload
     * below, so such a call does not compile unless the null is given a type.
     */
    fun toJSSupportedWebView(context: Activity?, url: String, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String, title: String?)

    fun toJSSupportedWebView(context: Activity?, url: String, disableRefresh: Boolean, autoFinish: Boolean)

    fun toJSSupportedWebView(context: Activity?, url: String, title: String?, disableRefresh: Boolean, autoFinish: Boolean)

    /**
     * isForceUseTitle here fills the same place after title as forceUsePageTitle does in the
     * longer overloads.
     */
    fun toJSSupportedWebView(context: Activity?, url: String, title: String?, isForceUseTitle: Boolean, disableRefresh: Boolean, autoFinish: Boolean)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean)

    /**
     * pageBackStyle and the next overload's bundle share the sixth position and both accept null,
     * so a null sixth argument must be given a type.
     */
    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, pageBackStyle: String?)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean)

    fun toJSSupportedWebView(context: Activity?, url: String, title: String?, forceUsePageTitle: Boolean, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, bundle: Bundle?)

    /**
     * The parameter list matches the overload above except the last parameter, where a String?
     * deeplinkChannel replaces the Bundle?. A null last argument must therefore be typed to choose
     * between them.
     */
    fun toJSSupportedWebView(context: Activity?, url: String, title: String?, forceUsePageTitle: Boolean, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, deeplinkChannel: String?)

    fun toJSSupportedWebView(context: Activity?, url: String, title: String?, forceUsePageTitle: Boolean, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, isFromBindPhoneAfterLogin: Boolean, deeplinkChannel: String?, deeplinkChannelBackUrl: String?, rawUri: String?, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, requestCode: Int, isReturnResh: Int, isReturnReshPart: Int, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, requestCode: Int, isReturnResh: Int, isReturnReshPart: Int, deeplinkChannel: String?, deeplinkBackUrl: String?, bundle: Bundle?)

    fun toJSSupportedWebView(context: Activity?, url: String, title: String?, forceUsePageTitle: Boolean, feature: Int, disableRefresh: Boolean, autoFinish: Boolean, showFeedback: Boolean, feedBackPage: String?, feedBackContentPrefix: String?, isFromBindPhoneAfterLogin: Boolean, bundle: Bundle?)
}
