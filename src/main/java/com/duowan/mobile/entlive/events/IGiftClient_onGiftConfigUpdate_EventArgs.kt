package com.duowan.mobile.entlive.events

/**
 * Posted when the gift configuration changed; listeners read it from the config parser.
 */
class IGiftClient_onGiftConfigUpdate_EventArgs
