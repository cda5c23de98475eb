package com.yy.mobile.ui.webview.event

/**
 * A web view popup was forced to show.
 */
class WebViewPopupComponentForceShownEvent
