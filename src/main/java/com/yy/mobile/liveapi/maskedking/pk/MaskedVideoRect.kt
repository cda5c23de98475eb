/*
 * Pairs a user id with the floating-point rectangle of its video.
 */
package com.yy.mobile.liveapi.maskedking.pk

import android.graphics.RectF

class MaskedVideoRect(
        val uid: Long,
        val rectF: RectF
)
