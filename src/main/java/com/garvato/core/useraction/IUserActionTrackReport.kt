/*
 * Contract for user action reporting: immediate upload, buffered tracking, raw batch upload, and a
 * server query that decides whether reporting is on.
 */
package com.garvato.core.useraction

interface IUserActionTrackReport {

    fun reportEventNow(eventId: String, userAction: UserAction)

    /**
     * 更新dataGroup数据
     * @param dataGroup
     */
    fun updateActionTrack(dataGroup: List<Map<String, String>>)

    fun doQueryIfUpdate(queryAction: Int)

    /**
     * 上报数据
     */
    fun trackEvent(eventId: String, userAction: UserAction)
}
