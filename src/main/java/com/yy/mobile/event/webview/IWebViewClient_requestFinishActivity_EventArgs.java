/*
 * An empty event type with no fields; only its class is posted.
 */
package com.yy.mobile.event.webview;

public final class IWebViewClient_requestFinishActivity_EventArgs {
}
