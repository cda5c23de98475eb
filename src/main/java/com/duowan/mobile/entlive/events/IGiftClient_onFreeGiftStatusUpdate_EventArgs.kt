package com.duowan.mobile.entlive.events

/**
 * Posted each second of the free gift countdown with the seconds left.
 */
class IGiftClient_onFreeGiftStatusUpdate_EventArgs(val countDown: Int)
