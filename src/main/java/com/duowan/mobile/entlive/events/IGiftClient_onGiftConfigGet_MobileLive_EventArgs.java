package com.duowan.mobile.entlive.events;

/**
 * Posted when the mobile-live gift configuration (default gift module) has been parsed; listeners
 * read it from the config parser.
 */
public final class IGiftClient_onGiftConfigGet_MobileLive_EventArgs {
}
