package com.duowan.mobile.entlive.events;

/**
 * Posted when the lucky-bag grab page opens.
 */
public final class IGrabLuckyBag_open_EventArgs {
}
