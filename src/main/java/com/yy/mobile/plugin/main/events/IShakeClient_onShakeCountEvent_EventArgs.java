/*
 * Fieldless event for onShakeCountEvent; its posting is the whole message.
 */
package com.yy.mobile.plugin.main.events;

public final class IShakeClient_onShakeCountEvent_EventArgs {
}
