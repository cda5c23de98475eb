package com.yy.mobile.ui.gift

/**
 * AR 礼物解锁信息: the lock level and the send count of the current level. The amount adapter
 * writes them as level and amount.
 */
class ArGiftLockInfo(var lockLevel: Int, var curLevelGiftSetNum: Int) {

    var level: Int
        get() = lockLevel
        set(value) {
            lockLevel = value
        }

    var amount: Int
        get() = curLevelGiftSetNum
        set(value) {
            curLevelGiftSetNum = value
        }
}
