package com.duowan.mobile.entlive.events;

/**
 * Asks the rich-top entry to show its gift.
 */
public final class IRichTopClient_showGift_EventArgs {
}
