package com.yy.live.module.giftmodule.event;

/**
 * Posted when the user speaks in the public chat for the first time.
 */
public final class FirstSpeakInPublicScreenEventArgs {
}
