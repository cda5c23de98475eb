/*
 * Contract for storing and reading back the current list of team video rectangles.
 */
package com.yy.mobile.liveapi.teampk

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamVideoRect

interface ITeamPkVideoRectCore {

    fun setVideoRects(videoRects: List<TeamVideoRect>)

    fun getVideoRects(): List<TeamVideoRect>
}
