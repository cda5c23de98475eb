package com.yy.mobile.ui.webview.event

/**
 * Posted when the room's web popup is dismissed.
 */
class WebViewPopupComponentDismissEvent
