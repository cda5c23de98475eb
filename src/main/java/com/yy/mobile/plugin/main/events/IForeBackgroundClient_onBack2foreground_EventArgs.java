package com.yy.mobile.plugin.main.events;

/**
 * Posted when the app comes back from the background to the foreground.
 */
public final class IForeBackgroundClient_onBack2foreground_EventArgs {
}
