/*
 * Exposes joining and leaving a channel, the current JoinStatus and last JoinResult, and listeners
 * that receive status changes through IJoinStatusListener.
 */
package tv.athena.live.api

import tv.athena.live.base.arch.IComponentApi

interface IYYChannelComponentApi : IComponentApi {

    fun getChannelStatus(): IAthLiveRoom.JoinStatus

    fun join(params: HashMap<String, Any>, callback: IDataCallback<IAthLiveRoom.JoinResult>? = null)

    fun hasJoinedChannel(): Boolean

    /**
     * The return is nullable, so callers must handle the case with no result.
     */
    fun getJoinResult(): IAthLiveRoom.JoinResult?

    fun leave()

    fun addJoinStatusListener(listener: IJoinStatusListener)

    fun removeJoinStatusListener(listener: IJoinStatusListener)

    interface IJoinStatusListener {
        fun onStatusChanged(status: IAthLiveRoom.JoinStatus)
    }
}
