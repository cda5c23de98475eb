package com.duowan.mobile.entlive.events;

/**
 * Posted when the gift configuration has been loaded; listeners read it from the config parser.
 */
public final class IGiftClient_onGiftConfigGet_EventArgs {
}
