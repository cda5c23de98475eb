/*
 * Declares the anchor-side live component. It hands out the sub-APIs for room info, the base live
 * flow, stream publishing and forwarding, microphone, camera, publisher, link-mic and audio
 * filter. It starts and stops three kinds of live: plain, link-mic and lun-mic. It also sends the
 * permission-check, prepare-data and bind-channel requests, manages quality gears and live-config
 * listeners, and takes the auth-token callback and the service environment.
 */
package tv.athena.live.api;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;
import java.util.List;
import tv.athena.live.api.entity.LinkMicParam;
import tv.athena.live.api.entity.LunMicParam;
import tv.athena.live.api.entity.StartLiveParam;
import tv.athena.live.api.entity.VideoQuality;
import tv.athena.live.api.stream.ILiveStreamForwardApi;
import tv.athena.live.api.stream.ILiveStreamPublishApi;
import tv.athena.live.api.stream.LiveConfigChangeListener;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.request.callback.PbCallback;
import tv.athena.live.request.env.ServiceEnv;
import tv.athena.live.streamanagerchor.IAudioFilter;
import tv.athena.live.streamanagerchor.api.IMicrophoneApi;
import tv.athena.live.streamanagerchor.api.IPublisherApi;
import tv.athena.live.streamanagerchor.api.IYLKCameraApi;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.live.streambase.avptoken.AvpTokenManager;

public interface IYYLiveComponentApi extends IComponentApi {
    IRoomInfoComponentApi getRoomInfoApi();

    IBaseStartLiveComponentApi getBaseLiveApi();

    ILiveStreamPublishApi getLiveStreamPublishApi();

    ILiveStreamForwardApi getLiveStreamForwardApi();

    IMicrophoneApi getMicrophoneApi();

    IYLKCameraApi getCameraApi();

    IPublisherApi getPublisherApi();

    ILinkMicComponentApi getLinkMicApi();

    IAudioFilter getAudioFilterApi();

    /**
     * Each start method has two overloads, one taking an AbsLiveCallback and one taking a
     * LiveCallback; each stop comes with an AbsLiveCallback or with none.
     */
    void startLive(StartLiveParam startLiveParam, AbsLiveCallback absCallback);

    void startLiveLinkMic(LinkMicParam liveParam, AbsLiveCallback absCallback);

    void startLiveLunMic(LunMicParam liveParam, AbsLiveCallback absCallback);

    void stopLive(AbsLiveCallback absCallback);

    void stopLiveLinkMic(AbsLiveCallback absCallback);

    void stopLiveLunMic(AbsLiveCallback absCallback);

    void startLive(StartLiveParam startLiveParam, LiveCallback callback);

    void startLiveLinkMic(LinkMicParam liveParam, LiveCallback callback);

    void startLiveLunMic(LunMicParam liveParam, LiveCallback callback);

    void stopLive();

    void stopLiveLinkMic();

    void stopLiveLunMic();

    void onBackground(boolean background);

    void checkLivePermission(Lpfm2ClientLivepublish.CheckLivePermissionReq req, PbCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp> callback);

    void prepareStartLiveData(Lpfm2ClientLivepublish.PrepareStartLiveDataReq req, PbCallback<Lpfm2ClientLivepublish.PrepareStartLiveDataResp> callback);

    /**
     * getQualities lists the VideoQuality choices, while getCurrentQuality and switchQuality both
     * deal in an int gear.
     */
    List<VideoQuality> getQualities();

    int getCurrentQuality();

    void switchQuality(int gear);

    LiveConfig getCurrentLiveConfig();

    /**
     * A listener added here is dropped by passing the same instance to
     * removeLiveConfigChangeListener.
     */
    void addLiveConfigChangeListener(LiveConfigChangeListener listener);

    void removeLiveConfigChangeListener(LiveConfigChangeListener listener);

    void setAuthTokenCallback(AvpTokenManager.AuthTokenCallBack callback);

    void bindChannel(Lpfm2ClientChannel.BindChannelReq req, PbCallback<Lpfm2ClientChannel.BindChannelResp> callback);

    void setServiceEnv(ServiceEnv serviceEnv);

    /**
     * Takes raw PCM bytes with their sample rate and channel count and returns AAC bytes.
     */
    byte[] transPCM2AAC(byte[] pcmIn, int sampleRate, int channel);
}
