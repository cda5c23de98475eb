/*
 * Declares the room-info component: getters for the live-room-info, online-list, screen-text and
 * beauty-config sub-APIs, and a getLiveRoomInfo request with a protobuf callback. It also switches
 * on auto refresh, registers for room-info broadcasts, end-live broadcasts and end-live unicasts,
 * and keeps add and remove pairs for AbsLiveRoomInfoListener.
 */
package tv.athena.live.api;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.request.callback.BroadcastCallback;
import tv.athena.live.request.callback.PbCallback;

public interface IRoomInfoComponentApi extends IComponentApi {
    ILiveRoomInfoApi getLiveRoomInfoApi();

    IOnlineListApi getOnlineListApi();

    IScreenTextApi getScreenTextApi();

    IBeautyConfigApi getBeautyConfigApi();

    void enableAutoRefreshRoomInfo();

    /**
     * Each register method returns a String key; the matching unRegister method takes that key,
     * not the callback.
     */
    String registerLiveRoomInfoBroadcast(BroadcastCallback<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast> callback);

    void unRegisterLiveRoomInfoBroadcast(String key);

    void getLiveRoomInfo(Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq req, PbCallback<Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp> callback);

    String registerEndLiveBroadcast(BroadcastCallback<Lpfm2ClientLivepublish.EndLiveBroadcast> callback);

    void unRegisterEndLiveBroadcast(String key);

    String registerEndLiveUnicast(BroadcastCallback<Lpfm2ClientLivepublish.EndLiveUnicast> callback);

    void unRegisterEndLiveUnicast(String key);

    void addLiveRoomInfoListener(IRoomInfoComponentApi.AbsLiveRoomInfoListener listener);

    void removeLiveRoomInfoListener(IRoomInfoComponentApi.AbsLiveRoomInfoListener listener);

    /**
     * Room info updates to a component user; does nothing unless overridden.
     */
    abstract class AbsLiveRoomInfoListener {
        public void onUpdateLiveRoomInfo(Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast broadcast) {
        }
    }
}
