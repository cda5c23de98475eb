/*
 * Declares the channel operations a caller can invoke: joining and leaving, switching subchannels,
 * querying channel, user, admin, online-count and permission data, and sending admin or broadcast
 * requests. Each request type is nested in ChannelRequest. Most operations take a nullable
 * ChannelCallback typed to the reply event, so a caller may pass null. Operations with no callback
 * parameter give no direct reply through this interface. Most getters return nullable values, so
 * callers must handle null.
 */
package tv.athena.live.channel.api

import androidx.collection.LongSparseArray
import com.yy.mobile.sdkwrapper.valrelin.event.FetchPageSubChInfoEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.FetchSubChInfoEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineStatChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserStructEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SubChInfoChangeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelAdminListEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelUserStructByPosEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.UserPermissionsResEventArgs
import com.garvato.core.channel.ChannelAdminListInfo
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelLoginUserPowerInfo
import com.garvato.core.channel.ChannelUserInfo
import java.util.TreeMap
import tv.athena.live.channel.api.listener.AbsChannelEventHandler
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.request.ChannelRequest
import tv.athena.live.signalapi.entity.AthSessEvent

interface IChannelApi : IFuncApi {
    /**
     * Pairs with removeEventHandler and clearEventHandler for handler registration.
     */
    fun addEventHandler(eventHandler: AbsChannelEventHandler)

    /**
     * The callback is typed to the folder-change reply event; passing null is allowed by the
     * signature.
     */
    fun changeSubChannel(request: ChannelRequest.ChangeSubChannelRequest, callback: ChannelCallback<AthSessEvent.ETChangeFolderRes>?)

    /**
     * The same ERequestOperRes reply type is shared by directKickOff, kickToTopChannel and
     * requestSessAdminModChorusMic, so one callback type can serve them all.
     */
    fun changeUserRolesAndPerm(request: ChannelRequest.ChangeUserRolesAndPermRequest, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun clearEventHandler()

    fun directKickOff(req: ChannelRequest.DirectKickOffReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    /**
     * Takes an explicit sid, unlike leave, which takes no arguments.
     */
    fun doLeave(sid: Long)

    /**
     * Non-nullable Long, so unlike most other getters it cannot signal absence with null.
     */
    fun getChannelSitOwner(): Long

    fun getCurrentChannel(): ChannelInfo?

    fun getCurrentChannelAdminListInfo(): ChannelAdminListInfo?

    fun getCurrentChannelLoginUserPowerInfo(): ChannelLoginUserPowerInfo?

    fun getCurrentChannelUserListInfo(): LongSparseArray<ChannelUserInfo>?

    fun getForbiddenTextUids(): ArrayList<Long>?

    fun getJoinStatus(): JoinStatus?

    fun getLastChannelInfo(): ChannelInfo?

    fun getOnTotalLineCount(): Int

    /**
     * TreeMap keeps entries sorted by their Long key; setSubOnlineCountMap is the matching setter
     * and accepts null.
     */
    fun getSubOnlineCountMap(): TreeMap<Long, Int>?

    fun hasJoined(): Boolean

    /**
     * Reports through a JoinResult whose fields are all nullable, so the caller must null-check
     * each one.
     */
    fun join(request: ChannelRequest.JoinRequest, callback: ChannelCallback<JoinResult>?)

    fun kickToTopChannel(req: ChannelRequest.KickToTopChannelReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    fun leave()

    fun queryAllChannelInfo(request: ChannelRequest.ChannelInfoRequest, callback: ChannelCallback<SubChInfoChangeEventArgs>?)

    /**
     * No callback parameter, so this interface gives no direct reply for the bulletin.
     */
    fun queryBulletin(request: ChannelRequest.GetBulletinRequest)

    fun queryOnlineCount(request: ChannelRequest.OnlineCountRequest, callback: ChannelCallback<OnlineStatChangeEventArgs>?)

    fun queryPageSubChannelInfo(request: ChannelRequest.PageSubChannelInfoRequest, callback: ChannelCallback<FetchPageSubChInfoEventArgs>?)

    fun querySubChannelAdminList(request: ChannelRequest.PullSubChAdminReq, callback: ChannelCallback<SubChannelAdminListEventArgs>?)

    fun querySubChannelInfo(request: ChannelRequest.SubChannelInfoRequest, callback: ChannelCallback<FetchSubChInfoEventArgs>?)

    /**
     * Deprecated along with queryUserInfoPageList; queryUserInfoListV2 takes the same request and
     * callback types, so callers can switch without other changes.
     */
    @Deprecated("\u4e0d\u51c6\u786e\uff0c\u8bf7\u4f7f\u7528queryUserInfoListV2")
    fun queryUserInfoList(request: ChannelRequest.QueryUserInfoRequest, callback: ChannelCallback<QueryUserStructEventArgs>?)

    fun queryUserInfoListV2(request: ChannelRequest.QueryUserInfoRequest, callback: ChannelCallback<QueryUserStructEventArgs>?)

    @Deprecated("\u4e0d\u51c6\u786e\uff0c\u8bf7\u4f7f\u7528queryUserInfoListV2")
    fun queryUserInfoPageList(request: ChannelRequest.QueryUserInfoPageRequest, callback: ChannelCallback<SubChannelUserStructByPosEventArgs>?)

    fun queryUserPermissions(request: ChannelRequest.UserPermissionsRequest, callback: ChannelCallback<UserPermissionsResEventArgs>?)

    fun removeEventHandler(eventHandler: AbsChannelEventHandler)

    fun requestChInfoUpdate(request: ChannelRequest.UpdateChInfoReq)

    fun requestSendBroadcastText(request: ChannelRequest.SendBroadcastTextReq)

    fun requestSessAdminModChorusMic(request: ChannelRequest.SessAdminModChorusMicReq, callback: ChannelCallback<AthSessEvent.ERequestOperRes>?)

    /**
     * Setter paired with getOnTotalLineCount; takes a plain Int.
     */
    fun setOnTotalLineCount(count: Int)

    fun setSubOnlineCountMap(map: TreeMap<Long, Int>?)

    /**
     * Subscription requests return nothing here, as does subSvcBroadcastReq.
     */
    fun subSessBroadcastReq(req: ChannelRequest.SubBroadcastReq)

    fun subSvcBroadcastReq(req: ChannelRequest.SubSvcBroadcastReq)

    /**
     * Returns Unit and takes no callback, so the caller gets no reply from this call itself.
     */
    fun transmitDataViaSignalTunel(request: ChannelRequest.TransmitDataViaSignalTunelReq)
}
