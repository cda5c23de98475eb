/*
 * Gift id and quantity, with status and type defaulting to -1 until set.
 */
package com.yy.live.module.giftmodule.promotion

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class DataBean(
    var giftId: Int = 0,
    var giftNum: Long = 0,
    var status: Int = -1,
    var type: Int = -1
)
