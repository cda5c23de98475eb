package com.yy.mobile.plugin.livebasebiz.lianmai.interaction;

import com.garvato.core.CoreFactory;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;
import com.yy.mobile.basicliveapi.delegate.LinkMicApiDelegate;
import com.yy.mobile.plugin.livebasebiz.lianmai.LianMaiProtocol;
import com.yy.mobile.plugin.livebasebiz.lianmai.interaction.entity.LianMaiReqInfo;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;

/**
 * Sends the in-channel mic-link (lian mai) requests. Invite, cancel, reply and close go out as
 * live-interconnect requests of business type 1 (in-channel; the cross-channel link uses 2)
 * through LinkMicApiDelegate; their answers come back as the LinkMic* events the managers bind.
 * Applying for the mic and withdrawing an application go to the apply service as
 * PApplyLianMaiReq / PCancelMyApplyReq.
 */
public final class LianMaiRequestHelper {
    private static final String TAG = "LianMaiRequestHelper";
    /** interconnectBzType of the in-channel mic link. */
    public static final int IN_CHANNEL_BZ_TYPE = 1;

    private LianMaiRequestHelper() {
    }

    /** The anchor invites info's invitee onto the mic. */
    public static int requestLianMai(LianMaiReqInfo info) {
        return LinkMicApiDelegate.getInstance().inviteLiveInterconnect(buildInvite(info, false));
    }

    /** The anchor withdraws the invitation (cancel type from info). */
    public static int cancelLianMai(LianMaiReqInfo info) {
        return LinkMicApiDelegate.getInstance().inviteLiveInterconnect(buildInvite(info, true));
    }

    /** The invitee accepts the invitation. */
    public static int acceptLianMai(LianMaiReqInfo info) {
        return LinkMicApiDelegate.getInstance().replyInviteLiveInterconnect(buildReply(info, true));
    }

    /** The invitee refuses the invitation (refuse type and error code from info). */
    public static int refuseLianMai(LianMaiReqInfo info) {
        return LinkMicApiDelegate.getInstance().replyInviteLiveInterconnect(buildReply(info, false));
    }

    /** Ends the link identified by info's connect id, with info's end type. */
    public static int closeLianMai(LianMaiReqInfo info) {
        Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq req = new Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq();
        req.interconnectBzType = IN_CHANNEL_BZ_TYPE;
        req.closeUid = info.getUid();
        req.connectId = nonNull(info.getConnectId());
        req.endType = info.getEndType();
        req.sid = String.valueOf(info.getTopCid());
        req.ssid = String.valueOf(info.getSubCid());
        MLog.info(TAG, "closeLianMai: " + info);
        return LinkMicApiDelegate.getInstance().closeLiveInterconnect(req);
    }

    /** An audience member applies to link with the anchor anchorUid. */
    public static void applyLianMai(long anchorUid) {
        LianMaiProtocol.PApplyLianMaiReq req = new LianMaiProtocol.PApplyLianMaiReq();
        req.uid = new Uint32(anchorUid);
        req.key = "";
        MLog.info(TAG, "applyLianMai: anchorUid=" + anchorUid);
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 0, 0.5f, false));
    }

    /** Withdraws the application to anchorUid; cancelType says why. */
    public static void cancelApplyLianMai(long anchorUid, int cancelType) {
        LianMaiProtocol.PCancelMyApplyReq req = new LianMaiProtocol.PCancelMyApplyReq();
        req.uid = new Uint32(anchorUid);
        req.extendInfo.put("cancelType", String.valueOf(cancelType));
        MLog.info(TAG, "cancelApplyLianMai: anchorUid=" + anchorUid + ", cancelType=" + cancelType);
        CoreFactory.getEntCore().send(req, new DefaultEntRetryPolicy(5000, 0, 0.5f, false));
    }

    private static Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq buildInvite(LianMaiReqInfo info, boolean cancel) {
        Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq req = new Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq();
        req.interconnectBzType = IN_CHANNEL_BZ_TYPE;
        req.inviteType = 1;
        req.mediaType = 0;
        req.inviterSid = String.valueOf(info.getInviterSid());
        req.inviterSsid = String.valueOf(info.getInviterSsid());
        req.inviteeUid = info.getInviteeUid();
        req.inviteeSid = String.valueOf(info.getInviteeSid());
        req.inviteeSsid = String.valueOf(info.getInviteeSsid());
        req.isCancelInvite = cancel;
        req.cancelType = info.getCancelType();
        MLog.info(TAG, (cancel ? "cancelLianMai: " : "requestLianMai: ") + info);
        return req;
    }

    private static Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq buildReply(LianMaiReqInfo info, boolean accept) {
        Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq req = new Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq();
        req.interconnectBzType = IN_CHANNEL_BZ_TYPE;
        req.mediaType = 0;
        req.connectId = nonNull(info.getConnectId());
        req.inviterUid = info.getInviterUid();
        req.inviterSid = String.valueOf(info.getInviterSid());
        req.inviterSsid = String.valueOf(info.getInviterSsid());
        req.inviteeSid = String.valueOf(info.getInviteeSid());
        req.inviteeSsid = String.valueOf(info.getInviteeSsid());
        req.isAccept = accept;
        req.refuseType = info.getRefuseType();
        if (!accept && info.getErrCode() != null && !info.getErrCode().isEmpty()) {
            req.extend = "{\"errCode\":\"" + info.getErrCode() + "\"}";
        }
        MLog.info(TAG, (accept ? "acceptLianMai: " : "refuseLianMai: ") + info);
        return req;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
