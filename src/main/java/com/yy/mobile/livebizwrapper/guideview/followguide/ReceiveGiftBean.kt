/*
 * Response wrapper with a code, a message, and gift info that may be null.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class ReceiveGiftBean(
    val code: Int,
    val message: String,
    val data: GiftInfo?
) {}
