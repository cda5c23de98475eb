/*
 * Link-mic (live interconnect) API of a live component. Each request method sends one protobuf
 * request and reports the answer to a PbCallback without returning it. Pushes reach callers in two
 * ways: a BroadcastCallback registered for apply-update unicasts, and AbsLinkMicListener objects
 * added with addLinkMicListener. ILinkMicComponentApi$$ComponentProvider builds LinkMicComponent
 * as the implementation.
 */
package tv.athena.live.api;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;
import tv.athena.live.base.arch.IComponentApi;
import tv.athena.live.request.callback.BroadcastCallback;
import tv.athena.live.request.callback.PbCallback;

public interface ILinkMicComponentApi extends IComponentApi {
    void inviteLiveInterconnect(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq req, PbCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResp> callback);

    void closeLiveInterconnect(Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq req, PbCallback<Lpfm2ClientLiveinterconnect.CloseLiveInterconnectResp> callback);

    void replyInviteLiveInterconnect(Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq req, PbCallback<Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectResp> callback);

    void liveInterconnectHeartbeat(Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq req, PbCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatResp> callback);

    void sendAck(Lpfm2ClientLiveinterconnect.AckReq req, PbCallback<Lpfm2ClientLiveinterconnect.AckResp> callback);

    void reconnect(Lpfm2ClientLiveinterconnect.ReconnectReq req, PbCallback<Lpfm2ClientLiveinterconnect.ReconnectResp> callback);

    void reportReceiveInviteLiveInterconnectUnicast(Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastReq req, PbCallback<Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastResp> callback);

    void applyInterconnectReq(Lpfm2ClientLiveinterconnect.ApplyInterconnectReq req, PbCallback<Lpfm2ClientLiveinterconnect.ApplyInterconnectResp> callback);

    /**
     * Returns a key, and passing that same key to unregisterApplyInterconnectUpdateUnicast stops
     * the callback.
     */
    String registerApplyInterconnectUpdateUnicast(BroadcastCallback<Lpfm2ClientLiveinterconnect.ApplyInterconnectUpdateUnicast> callback);

    void unregisterApplyInterconnectUpdateUnicast(String key);

    /**
     * A listener is removed by passing the same object to removeLinkMicListener.
     */
    void addLinkMicListener(ILinkMicComponentApi.AbsLinkMicListener listener);

    void removeLinkMicListener(ILinkMicComponentApi.AbsLinkMicListener listener);

    /**
     * Link-mic pushes to a component user; each does nothing unless overridden.
     */
    abstract class AbsLinkMicListener {
        /**
         * AbsLinkMicListener is an abstract class rather than an interface, so a subclass
         * overrides just the pushes it uses.
         */
        public void onLiveInterconnectInfoUnicast(Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast unicast) {
        }

        public void onInviteLiveInterconnectUnicast(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast unicast) {
        }

        public void onInviteLiveInterconnectResultUnicast(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast unicast) {
        }

        /**
         * The only broadcast here; the other four methods take unicasts.
         */
        public void onLiveInterconnectUpdateBroadcast(Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast broadcast) {
        }

        public void onLiveInterconnectUpdateUnicast(Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast unicast) {
        }
    }
}
