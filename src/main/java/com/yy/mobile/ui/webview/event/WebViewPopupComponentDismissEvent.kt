package com.yy.mobile.ui.webview.event

/**
 * A web view popup was dismissed.
 */
class WebViewPopupComponentDismissEvent
