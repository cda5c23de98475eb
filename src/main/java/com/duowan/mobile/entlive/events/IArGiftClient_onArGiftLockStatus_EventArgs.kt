package com.duowan.mobile.entlive.events

/**
 * The lock state of the anchor's AR gift of the given type: its lock level, the gifts set for the
 * current level and the answer's extra fields.
 */
class IArGiftClient_onArGiftLockStatus_EventArgs(
    @JvmField val type: Int,
    @JvmField val anchorId: Long,
    @JvmField val lockLevel: Int,
    @JvmField val curLevelGiftSetNum: Int,
    @JvmField val extendInfo: Map<String, String>?
)
