package com.duowan.mobile.entlive.events

/**
 * An AR gift of the given type was sent by sendId, num times, which moves its lock state.
 */
class IArGiftClient_onUpdateArGiftLockInfo_EventArgs(val type: Int, val sendId: Int, val num: Long)
