/*
 * Stores the latest team PK video rectangles in memory, replacing the whole list on each set.
 */
package com.garvato.core.teampk

import com.yy.mobile.liveapi.teampk.ITeamPkVideoRectCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk.TeamVideoRect
import com.garvato.core.AbstractBaseCore

class TeamPKVideoRectCoreImpl : AbstractBaseCore(), ITeamPkVideoRectCore {

    private val rects = mutableListOf<TeamVideoRect>()

    override fun setVideoRects(rectList: List<TeamVideoRect>) {
        rects.clear()
        rects.addAll(rectList)
    }

    override fun getVideoRects(): List<TeamVideoRect> {
        // Returns the backing list itself, so later setVideoRects calls change what callers
        // already hold.
        return rects
    }
}
