package com.yy.mobile.ui.webview.event

/**
 * Posted when the room's web popup is shown before its page finished loading, because the loading
 * wait timed out.
 */
class WebViewPopupComponentForceShownEvent
