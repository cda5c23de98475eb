/*
 * Abstract BaseApi hook whose implementations log gift-sending events as a tag, a message and
 * optional extra text.
 */
package com.yy.mobile.liveapi.gift

import com.yy.mobile.ylink.bridge.coreapi.BaseApi

abstract class ISendGiftBehaviorLog : BaseApi() {

    companion object {
        const val logTag = "ISendGiftBehaviorLog"
    }

    abstract fun printLog(tag: String, msg: String, extra: String = "")
}
