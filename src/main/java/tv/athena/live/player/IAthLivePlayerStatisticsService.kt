/*
 * Keys its data by an Int id, named taskId in the reporting methods and playerUUid in the setters.
 * Those setters attach a player's url, scene id, QUIC flag, anchor uid, GSLB time and statistics
 * info.
 */
package tv.athena.live.player

import tv.athena.live.player.bean.ATHLivePlayerStatistics
import tv.athena.live.player.bean.PlayerStatisticsInfo

/**
 * Collects each VOD player task's play statistics and reports them (first access, periodic
 * reports, leave); reached through Axis.getService(IAthLivePlayerStatisticsService).
 */
interface IAthLivePlayerStatisticsService {
    fun init()

    fun doLiveingFirstAccess(taskId: Int, errorCode: Int, statistics: String?)

    fun leave(taskId: Int)

    /**
     * from defaults to null, and needClearTasks is a nullable ArrayList of Ints.
     */
    fun leave(taskId: Int, needClearTasks: java.util.ArrayList<Int>?, from: String? = null)

    fun addATHLivePlayerStatistics(taskId: Int, playerStatistics: ATHLivePlayerStatistics?)

    /**
     * Both adding and removing a callback accept null.
     */
    fun addStatisticsCallback(statisticsCallback: VodPlayerStatisticsCallback?)

    fun removeStatisticsCallback(statisticsCallback: VodPlayerStatisticsCallback?)

    fun getATHLivePlayerStatistics(taskId: Int): ATHLivePlayerStatistics?

    fun setIsSupportQuic(playerUUid: Int, isSupportQuic: Boolean)

    fun setSceneId(playerUUid: Int, sceneId: Long)

    fun setPlayerUrl(playerUUid: Int, url: String)

    fun setPlayerStatisticsInfo(playerUUid: Int, playerStatisticsInfo: PlayerStatisticsInfo?)

    fun addAnchorUid(playerUUid: Int, anchorUid: String?)

    fun setGslbTime(playerUUid: Int, dnsTime: Int)
}
