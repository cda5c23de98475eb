/*
 * Serializable gift data with a default on every field, so it can be built with no arguments; only
 * dayRemain and userRemain can be reassigned after construction.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

import java.io.Serializable

@DontProguardClass
data class GiftVO(
    val giftImage: String = "",
    val giftDesc: String = "",
    val giftSendNum: Int = 0,
    val floatText: String = "",
    val buttonText: String = "",
    val originalPrice: Int = 0,
    var dayRemain: Int = 0,
    var userRemain: Int = 0,
) : Serializable
