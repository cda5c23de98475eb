package com.duowan.mobile.entlive.events

/**
 * Posted when the server says the gift packet of uid changed.
 */
class IGiftClient_onUserPacketPropChangeNotify_EventArgs(val uid: Long)
