/*
 * Carries no data; an instance only marks that the event happened.
 */
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onShowSceneGiftIcon_EventArgs {
}
