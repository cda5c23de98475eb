/*
 * Event data for switching to the pulse PK template: start state and anchor position.
 */
package com.yy.mobile.liveapi.pulsepk

data class ChangeToPulsePKTemplateArgs(
    val isStarted: Boolean,
    val anchorPos: Int
)
