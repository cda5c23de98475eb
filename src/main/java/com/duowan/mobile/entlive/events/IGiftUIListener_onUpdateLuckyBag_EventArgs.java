package com.duowan.mobile.entlive.events;

/**
 * The lucky-bag icon should refresh.
 */
public final class IGiftUIListener_onUpdateLuckyBag_EventArgs {
}
