/*
 * Fieldless event for onCloseTaskWebDialog; nothing but the posting itself.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_onCloseTaskWebDialog_EventArgs {
}
