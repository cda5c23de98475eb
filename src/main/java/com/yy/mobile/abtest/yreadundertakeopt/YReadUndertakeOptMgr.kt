/*
 * Single shared object reached through instance, since the constructor is private, plus the
 * fromPushSource constant.
 */
package com.yy.mobile.abtest.yreadundertakeopt

class YReadUndertakeOptMgr private constructor() {
    companion object {
        @JvmField
        val instance = YReadUndertakeOptMgr()
        const val fromPushSource = "fromPushYRead"
    }
    fun validateAnchorId(anchorId: String) {
    }
}
