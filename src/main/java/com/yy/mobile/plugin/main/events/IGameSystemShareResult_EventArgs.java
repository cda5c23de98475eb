/*
 * Carries no data; the instance itself is the whole signal.
 */
package com.yy.mobile.plugin.main.events;

public final class IGameSystemShareResult_EventArgs {
}
