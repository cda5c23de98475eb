/*
 * Carries a position and a visibility value together as one event.
 */
package com.yy.live.module.leftTopWebView.event

class ILeftTopActWeb_ChangeVisible_EventArgs(
    val postion: Int,
    val visible: Int
)
