/*
 * Forwards link-mic (live interconnect) calls from a single process-wide delegate to whichever
 * ILinkMicApi implementation was injected through setImpl. Callers get the delegate from
 * getInstance, and each call reads the volatile impl once and forwards to it. Request-sending
 * methods first require BasicLiveCheck.checkPluginReady(true) and only then look for an
 * implementation. Every failed precondition returns 127 for int results or null for the token,
 * after a warning log, instead of throwing. Until setImpl runs with a non-null value, no request
 * ever reaches an implementation.
 */
package com.yy.mobile.basicliveapi.delegate;

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;
import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.basicliveapi.api.ILinkMicApi;
import com.yy.mobile.basicliveapi.callback.LinkMicRespCallback;
import com.yy.mobile.basicliveapi.event.LinkMicHeartBeatEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestInviteInterconnectEvent;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

public class LinkMicApiDelegate implements ILinkMicApi {

    /**
     * Target of every forwarded call; stays null until setImpl runs, and volatile so a value set
     * on one thread is visible to callers on others.
     */
    public volatile ILinkMicApi impl;

    /**
     * Lazy holder idiom: the JVM creates instance once, thread-safely, when Holder is first
     * initialized, which normally happens on the first getInstance call.
     */
    public static final class Holder {
        public static final LinkMicApiDelegate instance = new LinkMicApiDelegate();
        public static LinkMicApiDelegate getInstance() {
            return instance;
        }
    }

    /**
     * Returns the delegate typed as the interface, so callers cannot reach setImpl through this
     * reference.
     */
    public static ILinkMicApi getInstance() {
        return Holder.getInstance();
    }

    /**
     * Writers are serialized by the lock, but readers take no lock and rely on the volatile field
     * instead; passing null switches every method back to its fallback result.
     */
    public synchronized void setImpl(ILinkMicApi actual) {
        impl = actual;
    }

    private LinkMicApiDelegate() {
    }

    @Override
    public String getAuthToken() {
        // Reading impl once into a local keeps the null check and the call on the same object even
        // if setImpl swaps it between the two steps.
        ILinkMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "getConnectId called, Did you forgot inject [ILinkMicApi] actualInstance?");
            return null;
        }
        return current.getAuthToken();
    }

    @Override
    public int getLinkMicType() {
        ILinkMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "resetConnectId called, Did you forgot inject [ILinkMicApi] actualInstance?");
            // Getters skip the plugin-ready check and fail only when no implementation is set.
            return 127;
        }
        return current.getLinkMicType();
    }

    @Override
    public int closeLiveInterconnect(Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq req) {
        // Plugin readiness is checked before the implementation, so a not-ready plugin returns 127
        // even when impl is set.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                // The IllegalStateException is created only to carry a stack trace into the log in
                // debuggable builds; it is never thrown.
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ILinkMicApi.closeLiveInterconnect"), new Object[0]);
            }
            return 127;
        }

        ILinkMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "closeLiveInterconnect called, Did you forgot inject [ILinkMicApi] actualInstance?");
            return 127;
        }
        return current.closeLiveInterconnect(req);
    }

    @Override
    public int closeLiveInterconnectAsync(Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq req, LinkMicRespCallback<LinkMicRequestCloseInterconnectEvent> callback) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ILinkMicApi.closeLiveInterconnect"), new Object[0]);
            }
            return 127;
        }

        ILinkMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "closeLiveInterconnect called, Did you forgot inject [ILinkMicApi] actualInstance?");
            return 127;
        }
        // The callback is handed to the implementation unchanged; on either early return above,
        // this class never invokes it.
        return current.closeLiveInterconnectAsync(req, callback);
    }

    @Override
    public int inviteLiveInterconnect(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq req) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ILinkMicApi.inviteLiveInterconnect"), new Object[0]);
            }
            return 127;
        }

        ILinkMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "inviteLiveInterconnect called, Did you forgot inject [ILinkMicApi] actualInstance?");
            return 127;
        }
        return current.inviteLiveInterconnect(req);
    }

    @Override
    public int inviteLiveInterconnectAsync(Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq req, LinkMicRespCallback<LinkMicRequestInviteInterconnectEvent> callback) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ILinkMicApi.inviteLiveInterconnect"), new Object[0]);
            }
            return 127;
        }

        ILinkMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "inviteLiveInterconnect called, Did you forgot inject [ILinkMicApi] actualInstance?");
            return 127;
        }
        // Same guard order as closeLiveInterconnectAsync, so a failed guard again leaves the
        // callback uncalled.
        return current.inviteLiveInterconnectAsync(req, callback);
    }

    @Override
    public int replyInviteLiveInterconnect(Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq req) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ILinkMicApi.replyInviteLiveInterconnect"), new Object[0]);
            }
            return 127;
        }

        ILinkMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "replyInviteLiveInterconnect called, Did you forgot inject [ILinkMicApi] actualInstance?");
            return 127;
        }
        // The reply request follows the same plugin-ready, then impl, order as the invite methods.
        return current.replyInviteLiveInterconnect(req);
    }


    @Override
    public int sendHeartbeat(Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq req) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ILinkMicApi.startTransConnectHeartbeat"), new Object[0]);
            }
            return 127;
        }

        ILinkMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "startTransConnectHeartbeat called, Did you forgot inject [ILinkMicApi] actualInstance?");
            return 127;
        }
        // The heartbeat request is sent once per call; any repeating schedule must come from the
        // caller or the implementation.
        return current.sendHeartbeat(req);
    }

    @Override
    public int sendHeartbeatAsync(Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq req, LinkMicRespCallback<LinkMicHeartBeatEvent> callback) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ILinkMicApi.startTransConnectHeartbeat"), new Object[0]);
            }
            return 127;
        }

        ILinkMicApi current = impl;
        if (current == null) {
            MLog.warn("dl==", "startTransConnectHeartbeat called, Did you forgot inject [ILinkMicApi] actualInstance?");
            return 127;
        }
        return current.sendHeartbeatAsync(req, callback);
    }

}
