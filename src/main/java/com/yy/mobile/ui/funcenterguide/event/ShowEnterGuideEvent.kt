/*
 * Event that carries one immutable flag, showing, set at construction.
 */
package com.yy.mobile.ui.funcenterguide.event

class ShowEnterGuideEvent(
    val showing: Boolean
)
