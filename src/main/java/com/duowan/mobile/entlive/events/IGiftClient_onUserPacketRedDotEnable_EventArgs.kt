package com.duowan.mobile.entlive.events

/**
 * Posted when the user's gift packet gets a red dot; it carries nothing else.
 */
class IGiftClient_onUserPacketRedDotEnable_EventArgs
