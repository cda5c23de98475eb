package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk

import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder
import com.yy.mobile.util.log.MLog
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * Singleton that posts a [TeamPKEvent] whenever the live info list changes.
 *
 * It also offers a way to check whether the current live is a team PK and provides
 * the video width/height ratio and the sub video rects of the mixed layout.
 */
object TeamPKLiveInfoManager {
    private const val TAG = "TeamPKLiveInfoManager"

    // \"91\" here refers to the team PK business type.
    private const val TEAM_PK_LIANMAI_TYPE = 91

    /**
     * Listens for live info changes and posts the resulting team PK state as a [TeamPKEvent].
     */
    private val liveInfoChangeListener = object: LiveInfoChangeListener {
        override fun onAddLiveInfos(liveInfos: MutableList<LiveInfo>?) {
            notifyLiveInfoChanged(liveInfos)
        }

        override fun onUpdateLiveInfos(fromLiveInfos: MutableList<LiveInfo>?, toLiveInfos: MutableList<LiveInfo>?) {
            // Only the new list decides the posted state; the previous one is ignored.
            notifyLiveInfoChanged(toLiveInfos)
        }

        // Removals post nothing, so subscribers keep the last posted state.
        override fun onRemoveLiveInfos(liveInfos: MutableList<LiveInfo>?) {
        }

    }

    /**
     * Registered once, on the first access to this object. Until then no TeamPKEvent is posted.
     */
    init {
        LiveInfoChangeEventHandler.getInstance().addListener(liveInfoChangeListener)
    }

    private fun notifyLiveInfoChanged(liveInfos: List<LiveInfo>?) {
        MLog.info(TAG, "onLiveInfoChanged called")
        // Posted on every add or update, even when the team PK state has not changed.
        RxBus.getDefault().post(TeamPKEvent(containsTeamPK(liveInfos)))
    }

    /**
     * Returns whether the current live info list contains a team PK.
     */
    fun isTeamPKLive(): Boolean {
        val liveInfoList2: List<LiveInfo>? =
            LiveInfoListHolder.getInstance().liveInfoList2
        return containsTeamPK(liveInfoList2)
    }

    /**
     * A null or empty list gives false.
     */
    private fun containsTeamPK(liveInfos: List<LiveInfo>?): Boolean {
        val teamPKLiveInfo = liveInfos?.firstOrNull { it ->
            val lianMaiType = it.buzInfo?.lianmaiType
            return@firstOrNull lianMaiType == TEAM_PK_LIANMAI_TYPE
        } != null
        MLog.info(TAG, "isTeamPK called, isTeamPK = $teamPKLiveInfo")
        return teamPKLiveInfo
    }

    /**
     * Uses the first stream that has both a width and a height; falls back to 1.33.
     *
     * @return video height/width
     */
    fun getVideoWHRatio(): Float {
        var ratio = 0f
        val liveInfoList2: List<LiveInfo>? =
            LiveInfoListHolder.getInstance().liveInfoList2
        liveInfoList2?.forEach { liveInfo ->
            liveInfo.streamInfoList?.filterNotNull()?.forEach { streamInfo ->
                val height: Float = streamInfo.video?.height?.toFloat() ?: 0f
                val width = streamInfo.video?.width?.toFloat() ?: 0f
                // The ratio == 0f check is what keeps the first usable stream. return@forEach only
                // ends the current stream's lambda, so scanning goes on. For example, 1280 wide
                // and 720 high gives 0.5625.
                if (ratio == 0f && width != 0f && height != 0f) {
                    ratio = height / width
                    return@forEach
                }
            }
        }

        var extraLog = ""
        if (ratio == 0f) {
            // Also reached when the list is null or no stream has both a width and a height.
            ratio = 1.33f
            extraLog = "ratio not found, use default"
        }
        MLog.info(TAG, "getVideoWHRatio ratio = $ratio, extraLog = $extraLog")
        return ratio
    }

    fun getSubVideoRects(): List<TeamVideoRect> {
        // Collects the params of every mix layout of every stream, in list order. Empty when
        // nothing is found.
        val teamVideoRect = mutableListOf<TeamVideoRect>()
        LiveInfoListHolder.getInstance().liveInfoList2?.forEach { liveInfo ->
            liveInfo.streamInfoList?.filterNotNull()?.forEach { streamInfo ->
                streamInfo.video?.mixLayout?.params?.forEach { params ->
                    teamVideoRect.add(TeamVideoRect(params.uid, params.x, params.y, params.w, params.h))
                }
            }
        }

        MLog.info(TAG, """getSubVideoRect called, teamVideoRect.size = ${teamVideoRect.size},
                        teamVideoRect = $teamVideoRect""")
        return teamVideoRect
    }
}
