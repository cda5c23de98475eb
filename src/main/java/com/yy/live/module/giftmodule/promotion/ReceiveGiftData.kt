/*
 * Holds the gift reply, with a code that defaults to -1, a payload and a message.
 */
package com.yy.live.module.giftmodule.promotion

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class ReceiveGiftData(
    var code: Int = -1,
    var data: DataBean?,
    var message: String = "")
