/*
 * Broadcaster-side API of the live component. Protobuf requests (starting, ending and preparing a
 * live, permission checks, channel binding and edits, heartbeats, titles) answer through
 * PbCallback, and signal-channel session calls answer through IDataCallback. Request methods hand
 * their result to the callback instead of returning it.
 * IBaseStartLiveComponentApi$$ComponentProvider builds BaseStartLiveComponent as the
 * implementation.
 */
package tv.athena.live.api;

import android.util.SparseArray;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.request.callback.PbCallback;
import tv.athena.live.signalapi.entity.AthSessEvent;
import tv.athena.live.signalapi.entity.AthSessMicEvent;
import tv.athena.live.signalapi.entity.AthSessRequest;

public interface IBaseStartLiveComponentApi extends IComponentApi {
    void baseEndLive(Lpfm2ClientLivepublish.EndLiveReq req, PbCallback<Lpfm2ClientLivepublish.EndLiveResp> callback);

    void baseStartLive(Lpfm2ClientLivepublish.StartLiveReq req, PbCallback<Lpfm2ClientLivepublish.StartLiveResp> callback);

    void bindChannel(Lpfm2ClientChannel.BindChannelReq req, PbCallback<Lpfm2ClientChannel.BindChannelResp> callback);

    void checkLivePermission(Lpfm2ClientLivepublish.CheckLivePermissionReq req, PbCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp> callback);

    void editLiveChannelInfo(Lpfm2ClientLivepublish.EditLiveChannelInfoReq req, PbCallback<Lpfm2ClientLivepublish.EditLiveChannelInfoResp> callback);

    void heartbeat(Lpfm2ClientHeartbeat.HeartbeatReq req, PbCallback<Lpfm2ClientHeartbeat.HeartbeatResp> callback);

    /**
     * The join result, or an error code and description, comes back through IDataCallback rather
     * than PbCallback.
     */
    void joinSignalChannel(long sid, long subSid, SparseArray<byte[]> props, int appJoinType, int businessId, byte[] appctx, IDataCallback<IAthLiveRoom.JoinResult> callback);

    /**
     * Takes no callback, so callers get no outcome for leaving.
     */
    void leaveSignalChannel();

    void micAdd2TopFirst(AthSessRequest.SessAdd2TopFirstReq req, IDataCallback<AthSessEvent.ERequestOperRes> callback);

    void prepareStartLiveData(Lpfm2ClientLivepublish.PrepareStartLiveDataReq req, PbCallback<Lpfm2ClientLivepublish.PrepareStartLiveDataResp> callback);

    /**
     * Sends a PrepareStartLiveDataReq as its request but expects a QueryTitleResp.
     */
    void queryTitle(Lpfm2ClientLivepublish.PrepareStartLiveDataReq req, PbCallback<Lpfm2ClientLivepublish.QueryTitleResp> callback);

    void requestMicQueueList(long topSid, IDataCallback<AthSessMicEvent.ETSessMicSync> callback);

    /**
     * Like leaveSignalChannel, this returns nothing and takes no callback.
     */
    void setTopQueueTime(long topSid, int time);

    void updateChInfo(AthSessRequest.SessUpdateChInfoReq req, IDataCallback<AthSessEvent.ERequestOperRes> callback);
}
