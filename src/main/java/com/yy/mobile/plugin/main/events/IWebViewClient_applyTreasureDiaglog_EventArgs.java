/*
 * Fieldless event for applyTreasureDiaglog; it carries no arguments.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_applyTreasureDiaglog_EventArgs {
}
