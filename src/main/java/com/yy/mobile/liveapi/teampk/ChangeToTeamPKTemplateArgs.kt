/*
 * Arguments pairing a team PK started flag with an anchor position.
 */
package com.yy.mobile.liveapi.teampk

data class ChangeToTeamPKTemplateArgs(
    val isStarted: Boolean,
    val anchorPos: Int
)
