/*
 * Event carrying whether the bottom share button should be hidden.
 */
package com.yy.mobile.liveapi.event

data class HideBottomShareButtonEvent(
    val hide: Boolean
)
