package com.yy.mobile.plugin.main.events;

/**
 * Posted when the app goes from the foreground to the background.
 */
public final class IForeBackgroundClient_onFore2background_EventArgs {
}
