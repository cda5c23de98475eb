/*
 * A field-free event class whose type alone signals the occurrence.
 */
package com.yy.mobile.plugin.main.events;

public final class ICavalierClient_onTaskRewardAnimationEnd_EventArgs {
}
