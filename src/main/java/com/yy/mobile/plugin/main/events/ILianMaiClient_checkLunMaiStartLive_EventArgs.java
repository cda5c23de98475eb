/*
 * Holds no fields; the instance itself is the whole signal.
 */
package com.yy.mobile.plugin.main.events;

public final class ILianMaiClient_checkLunMaiStartLive_EventArgs {
}
