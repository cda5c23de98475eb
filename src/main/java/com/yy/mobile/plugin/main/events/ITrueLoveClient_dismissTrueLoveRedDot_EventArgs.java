/*
 * Fieldless event for dismissTrueLoveRedDot; posting it is the signal.
 */
package com.yy.mobile.plugin.main.events;

public final class ITrueLoveClient_dismissTrueLoveRedDot_EventArgs {
}
