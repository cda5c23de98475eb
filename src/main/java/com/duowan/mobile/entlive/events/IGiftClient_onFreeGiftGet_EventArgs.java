package com.duowan.mobile.entlive.events;

/**
 * Posted when the free gifts of the user have been fetched; listeners read them from the gift core.
 */
public final class IGiftClient_onFreeGiftGet_EventArgs {
}
