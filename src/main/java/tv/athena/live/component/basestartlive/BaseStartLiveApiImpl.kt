/*
 * Serves the base start-live component API in two ways: server calls such as starting or ending a
 * live, binding a channel, checking permission, editing channel info, preparing data, querying the
 * title and heartbeats go through request proxies from PbRequest.create and are enqueued with the
 * caller's PbCallback, while signal-channel joining and leaving and mic-queue and channel-info
 * operations are handed unchanged to the view model passed at construction. Beyond that view model
 * and the three proxies the class keeps no state, and results reach callers only through the
 * callbacks they supply.
 */
package tv.athena.live.component.basestartlive

import android.util.SparseArray

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.IDataCallback
import tv.athena.live.pbcommon.api.IChannelRequestApi
import tv.athena.live.pbcommon.api.IHeartbeatRequestApi
import tv.athena.live.pbcommon.api.IStartLiveRequestApi
import tv.athena.live.request.PbRequest
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.signalapi.entity.AthSessEvent
import tv.athena.live.signalapi.entity.AthSessMicEvent
import tv.athena.live.signalapi.entity.AthSessRequest

class BaseStartLiveApiImpl(vh: BaseStartLiveViewModel):IBaseStartLiveComponentApi{

    @JvmField
    val viewModel: BaseStartLiveViewModel = vh

    /**
     * Each proxy is created once per instance when the object is built, and channel, live-publish
     * and heartbeat calls each use their own interface.
     */
    @JvmField
    val channelRequestApi = PbRequest.create(IChannelRequestApi::class.java)
    @JvmField
    val startLiveRequestApi = PbRequest.create(IStartLiveRequestApi::class.java)

    @JvmField
    val heartbeatRequestApi = PbRequest.create(IHeartbeatRequestApi::class.java)

    override fun baseEndLive(
        req: Lpfm2ClientLivepublish.EndLiveReq,
        callback: PbCallback<Lpfm2ClientLivepublish.EndLiveResp>
    ) {
       startLiveRequestApi.endLive(req).enqueue(callback)
    }

    override fun baseStartLive(
        req: Lpfm2ClientLivepublish.StartLiveReq,
        callback: PbCallback<Lpfm2ClientLivepublish.StartLiveResp>
    ) {
        startLiveRequestApi.startLive(req).enqueue(callback)
    }

    override fun bindChannel(
        req: Lpfm2ClientChannel.BindChannelReq,
        callback: PbCallback<Lpfm2ClientChannel.BindChannelResp>
    ) {
        channelRequestApi.bindChannel(req).enqueue(callback)
    }

    override fun checkLivePermission(
        req: Lpfm2ClientLivepublish.CheckLivePermissionReq,
        callback: PbCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>
    ) {
        startLiveRequestApi.checkLivePermission(req).enqueue(callback)
    }

    override fun editLiveChannelInfo(
        req: Lpfm2ClientLivepublish.EditLiveChannelInfoReq,
        callback: PbCallback<Lpfm2ClientLivepublish.EditLiveChannelInfoResp>
    ) {
        startLiveRequestApi.editLiveChannelInfo(req).enqueue(callback)
    }

    override fun heartbeat(
        req: Lpfm2ClientHeartbeat.HeartbeatReq,
        callback: PbCallback<Lpfm2ClientHeartbeat.HeartbeatResp>
    ) {
        heartbeatRequestApi.heartbeat(req).enqueue(callback)
    }

    override fun joinSignalChannel(
        sid: Long,
        subSid: Long,
        props: SparseArray<ByteArray>?,
        appJoinType: Int,
        businessId: Int,
        appctx: ByteArray?,
        callback: IDataCallback<IAthLiveRoom.JoinResult>?
    ) {
        // All seven arguments pass through as given, including a null props, appctx or callback,
        // and the join result comes back only through the callback.
        viewModel.joinSignalChannel(sid,subSid,props,appJoinType,businessId,appctx,callback)
    }

    /**
     * This method takes no callback, so the caller gets no result of leaving from it.
     */
    override fun leaveSignalChannel() {
        viewModel.leaveChannel()
    }

    override fun micAdd2TopFirst(
        req: AthSessRequest.SessAdd2TopFirstReq,
        callback: IDataCallback<AthSessEvent.ERequestOperRes>?
    ) {
        viewModel.addMicToTopFirst(req,callback)
    }

    override fun prepareStartLiveData(
        req: Lpfm2ClientLivepublish.PrepareStartLiveDataReq,
        callback: PbCallback<Lpfm2ClientLivepublish.PrepareStartLiveDataResp>
    ) {
       startLiveRequestApi.prepareStartLiveData(req).enqueue(callback)
    }

    /**
     * The title query reuses the PrepareStartLiveDataReq message as its request, but its callback
     * receives a QueryTitleResp.
     */
    override fun queryTitle(
        req: Lpfm2ClientLivepublish.PrepareStartLiveDataReq,
        callback: PbCallback<Lpfm2ClientLivepublish.QueryTitleResp>
    ) {
        startLiveRequestApi.queryTitle(req).enqueue(callback)
    }

    override fun requestMicQueueList(topSid: Long, callback: IDataCallback<AthSessMicEvent.ETSessMicSync>?) {
        viewModel.requestMicQueueList(topSid,callback)
    }

    /**
     * This method returns nothing and takes no callback, and topSid and time go to the view model
     * as given.
     */
    override fun setTopQueueTime(topSid: Long, time: Int) {
       viewModel.setTopQueueTime(topSid, time)
    }

    override fun updateChInfo(
        req: AthSessRequest.SessUpdateChInfoReq,
        callback: IDataCallback<AthSessEvent.ERequestOperRes>?
    ) {
        viewModel.updateChInfo(req,callback)
    }

}
