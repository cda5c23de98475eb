/*
 * Carries no data; posting an instance alone is the signal.
 */
package com.yy.mobile.plugin.main.events;

public final class INotification_onPermissionChane_EventArgs {
}
