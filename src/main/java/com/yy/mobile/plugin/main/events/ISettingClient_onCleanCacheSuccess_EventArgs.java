/*
 * Fieldless event for onCleanCacheSuccess; only the fact it was posted matters.
 */
package com.yy.mobile.plugin.main.events;

public final class ISettingClient_onCleanCacheSuccess_EventArgs {
}
