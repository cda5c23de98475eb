/*
 * Carries a Rect as the payload of a position update event.
 */
package com.yy.live.module.leftTopWebView.event

import android.graphics.Rect

class ILeftTopActWeb_OnUpdatePos_EventArgs(
    val rect: Rect
)
