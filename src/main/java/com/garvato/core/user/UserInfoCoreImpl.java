/*
 * Requests user-related data over the ent protocol channel and turns the replies into RxBus
 * events. The constructor registers the UserInfoProtocol messages and binds five max types to this
 * core, so their replies reach onProtocolSuccess. Request methods build a message keyed by a uid
 * and send it either with sendEntRequest or with IEntCore.send and a retry policy.
 * onProtocolSuccess picks a branch by max type, then by min type, and posts one event per reply or
 * per status entry. verifyStatusCache is shared state: the certificate branch fills it, and
 * getUserState and setUserOnline read it. For the logged-in user, real-name status comes from
 * IYUserInfoCore when that core has loaded its user info; otherwise it is queried from the server.
 */
package com.garvato.core.user;

import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onGalleryInfoRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onQupaiInfoRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onResponeAgentPersonalStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onShenquInfoRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onTieziInfoRsp_EventArgs;
import com.yy.mobile.sdkwrapper.login.baidu.ISpiManagerCore;
import com.yy.mobile.sdkwrapper.login.baidu.IYUserInfoCore;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.event.IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs;
import com.garvato.core.event.IUserInfoClient_onRequestVerifyStatus_EventArgs;
import com.garvato.core.profile.UidType;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import velratia.userinfoyservice.nano.UserinfoyserviceClient;

/**
 * Holds no per-request state apart from verifyStatusCache, so replies are matched to requests only
 * by the uid they carry.
 */
public class UserInfoCoreImpl extends AbstractBaseCore implements IUserInfoCore {
    public static final String TAG = "UserInfoCoreImpl";

    /**
     * Maps uid to certificate status as last reported by a FindCertificateStatusRsp. Entries are
     * overwritten by later replies and are never removed here. Because ConcurrentHashMap rejects
     * null keys and values, callers test get() against null to detect a miss.
     */
    public Map<Long, Integer> verifyStatusCache = new ConcurrentHashMap<>();

    /**
     * Without these bindCore calls ProtosMapper would not route these max types to this core, and
     * none of the onProtocolSuccess branches would run.
     */
    public UserInfoCoreImpl() {
        onEventBind();
        UserInfoProtocol.registerProtocols();
        ProtosMapper.bindCore(UserInfoProtocol.MsgMaxType.tieziMaxType.longValue(), this);
        ProtosMapper.bindCore(UserInfoProtocol.MsgMaxType.shenquQupaiMaxType.longValue(), this);
        ProtosMapper.bindCore(UserInfoProtocol.MsgMaxType.galleryMaxType.longValue(), this);
        ProtosMapper.bindCore(UserInfoProtocol.MsgMaxType.certificateMaxType.longValue(), this);
        ProtosMapper.bindCore(UserInfoProtocol.MsgMaxType.querySingerMaxType.longValue(), this);
    }

    @Override
    public int getUserState(long userId) {
        // An empty or absent cache and an unknown uid all give -1. For example, with the cache {42
        // -> 1}, getUserState(42) returns 1 and getUserState(7) returns -1.
        if (verifyStatusCache != null && verifyStatusCache.size() > 0) {
            return verifyStatusCache.get(userId) != null ? verifyStatusCache.get(userId) : -1;
        }
        return -1;
    }

    @Override
    public void checkUserInfo(long uid) {
        // The uid travels as a decimal string; the reply is handled in the tiezi branch of
        // onProtocolSuccess.
        UserInfoProtocol.TieziInfoReq req = new UserInfoProtocol.TieziInfoReq();
        req.param = String.valueOf(uid);
        sendEntRequest(req);
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "requestTieziInfo userid=" + uid);
        }
    }

    @Override
    public void addFriend(long uid) {
        // Sends a QupaiInfoReq for the uid; the reply is posted as an onQupaiInfoRsp event.
        UserInfoProtocol.QupaiInfoReq req = new UserInfoProtocol.QupaiInfoReq();
        req.param = String.valueOf(uid);
        sendEntRequest(req);
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "requestQupaiInfo userid=" + uid);
        }
    }

    @Override
    public void cancelFollow(long uid) {
        // Sends a GalleryInfoReq for the uid; the reply is posted from the gallery branch as an
        // onGalleryInfoRsp event.
        UserInfoProtocol.GalleryInfoReq req = new UserInfoProtocol.GalleryInfoReq();
        req.param = String.valueOf(uid);
        sendEntRequest(req);
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "requesetGalleryInfo userid=" + uid);
        }
    }

    @Override
    public void addBlockedUser(long uid) {
        // Sends a ShenquInfoReq; the reply is posted from the ShenquInfoRsp branch under the
        // shenquQupai max type.
        UserInfoProtocol.ShenquInfoReq req = new UserInfoProtocol.ShenquInfoReq();
        req.param = String.valueOf(uid);
        sendEntRequest(req);
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "requestShenquInfo userid=" + uid);
        }
    }

    @Override
    public void removeFriend(long uid) {
        // Unlike the requests above, this one carries the uid as a Uint32 field rather than a
        // string. The reply arrives as PQuerySingerIsStarRsp and is posted as an
        // onResponeAgentPersonalStatus event.
        UserInfoProtocol.PQuerySingerIsStarReq req = new UserInfoProtocol.PQuerySingerIsStarReq();
        req.uid = new Uint32(uid);
        sendEntRequest(req);
    }

    @Override
    public void removeBlockedUser(long uid) {
        // The request is the same as in addBlockedUser except for the extendInfo entry, and its
        // reply goes through the same ShenquInfoRsp branch.
        UserInfoProtocol.ShenquInfoReq req = new UserInfoProtocol.ShenquInfoReq();
        req.param = String.valueOf(uid);
        req.extendInfo.put("tinyvideo", "1");
        sendEntRequest(req);
    }

    @Override
    public void followUser(long userId) {
        MLog.infoTagged(TAG, "requestRealNameVerifyStatus userId:%s", userId);
        // When this returns false, no request is sent. The status then arrives only through an
        // event posted inside checkRealNameRequired. The server reply is
        // posted from the FindRealNameCertificateStatusRsp branch of onProtocolSuccess.
        if (checkRealNameRequired(userId)) {
            UserInfoProtocol.FindRealNameCertificateStatusReq req = new UserInfoProtocol.FindRealNameCertificateStatusReq();
            List<Uint64> uids = new ArrayList<>();
            uids.add(Uint64.toUInt(userId));
            req.vuids = uids;
            // The same retry policy values appear in clearUserInfo and loadUserInfo, so a change
            // to one usually belongs in all three.
            ICoreManagerBase.getCore(IEntCore.class).send(req, new DefaultEntRetryPolicy(5000, 2, 0.5F));
        }
    }

    @Override
    public void clearUserInfo() {
        MLog.info(TAG, "requestRealNameVerifyStatus");
        // Same flow as followUser, applied to the logged-in uid. For that uid
        // checkRealNameRequired takes its local path whenever IYUserInfoCore reports its user info
        // as loaded.
        if (checkRealNameRequired(LoginUtil.getCurrentUid())) {
            UserInfoProtocol.FindRealNameCertificateStatusReq req = new UserInfoProtocol.FindRealNameCertificateStatusReq();
            List<Uint64> uids = new ArrayList<>();
            uids.add(Uint64.toUInt(LoginUtil.getCurrentUid()));
            req.vuids = uids;
            ICoreManagerBase.getCore(IEntCore.class).send(req, new DefaultEntRetryPolicy(5000, 2, 0.5F));
        }
    }

    /**
     * Returns false when the status is resolved through the Baidu account of the logged-in user,
     * true when the caller should query the server itself.
     */
    private boolean checkRealNameRequired(long userId) {
        // A missing IYUserInfoCore counts as not loaded, so the method returns true and the caller
        // queries the server.
        boolean isbdLogin = ICoreManagerBase.getCore(IYUserInfoCore.class) != null ?
                ICoreManagerBase.getCore(IYUserInfoCore.class).isUserInfoLoaded() : false;
        MLog.infoTagged(TAG, "isBdRealName isbdLogin:%s userId:%s", isbdLogin, userId);
        if (isbdLogin && userId == LoginUtil.getCurrentUid()) {
            String spiToken = CoreFactory.getCore(ISpiManagerCore.class).getSpiToken();
            if (!TextUtils.isEmpty(spiToken)) {
                // A non-numeric token makes Long.parseLong throw NumberFormatException here. No
                // event is posted, and the exception reaches followUser or clearUserInfo.
                long uid = Long.parseLong(spiToken);
                ICoreManagerBase.getCore(IYUserInfoCore.class)
                        .checkUidBound(uid, UidType.BAIDU)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    RxBus.getDefault().post(new IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs(0, userId, 0));
                                } else {
                                    RxBus.getDefault().post(new IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs(0, userId, -1));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.infoTagged(TAG, "requestRealNameVerifyStatus error:", throwable);
                                RxBus.getDefault().post(new IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs(1, userId, -1));
                            }
                        });
            } else {
                MLog.error(TAG, "baidu account is null");
                RxBus.getDefault().post(new IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs(1, userId, -1));
            }
            // False in both the token and no-token cases, because an event has been or will be
            // posted and the caller must not send a server request as well.
            return false;
        }
        return true;
    }

    /**
     * Despite the method name, the Single emits a real-name status, and both paths also post
     * onRequestRealNameVerifyStatus events as a side effect.
     */
    @Override
    public Single<Integer> getFollowerCount(final long userId) {
        boolean isbdLogin = ICoreManagerBase.getCore(IYUserInfoCore.class) != null ?
                ICoreManagerBase.getCore(IYUserInfoCore.class).isUserInfoLoaded() : false;
        MLog.infoTagged(TAG, "requestUserVerifyStatus isbdLogin:%s userID:%s", isbdLogin, userId);
        if (isbdLogin && userId == LoginUtil.getCurrentUid()) {
            String spiToken = CoreFactory.getCore(ISpiManagerCore.class).getSpiToken();
            // An empty token leaves uid at 0, and that value is still passed to getAuthStatusFlow.
            long uid = 0;
            if (!TextUtils.isEmpty(spiToken)) {
                uid = Long.parseLong(spiToken);
            }
            return ICoreManagerBase.getCore(IYUserInfoCore.class)
                    .getAuthStatusFlow(uid, UidType.BAIDU)
                    .singleOrError()
                    .map(new Function<UserinfoyserviceClient.GetAuthStatusRes, Integer>() {
                        @Override
                        public Integer apply(UserinfoyserviceClient.GetAuthStatusRes res) throws Exception {
                            MLog.infoTagged(TAG, "getAuthStatusRes:%s", res);
                            // Only resultCode 0 together with authStatus 1 maps to 0. For example,
                            // resultCode 0 with authStatus 2 gives -1, and the Single still
                            // succeeds with -1 instead of failing.
                            int result = res.resultCode == 0 && res.authStatus == 1 ? 0 : -1;
                            RxBus.getDefault().post(new IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs(res.resultCode, userId, result));
                            return result;
                        }
                    });
        } else {
            UserInfoProtocol.FindRealNameCertificateStatusReq req = new UserInfoProtocol.FindRealNameCertificateStatusReq();
            List<Uint64> uids = new ArrayList<>();
            uids.add(Uint64.toUInt(userId));
            req.vuids = uids;
            // The typed overload of sendEntRequest returns the FindRealNameCertificateStatusRsp
            // reply as a stream, which the code below maps to a single status.
            return sendEntRequest(
                    UserInfoProtocol.FindRealNameCertificateStatusRsp.class, req)
                    .singleOrError()
                    .map(new Function<UserInfoProtocol.FindRealNameCertificateStatusRsp, Integer>() {
                        @Override
                        public Integer apply(UserInfoProtocol.FindRealNameCertificateStatusRsp rsp) throws Exception {
                            MLog.info(TAG, "requestUserVerifyStatus rsp: "+ rsp);
                            int result = -1;
                            // An event is posted for every status in the reply, while result keeps
                            // the last status whose uid matches. For example, statuses [(5, 1),
                            // (9, 0)] with userId 9 post two events and give result 0.
                            if (rsp.statuses != null && rsp.statuses.size() > 0) {
                                for (UserInfoProtocol.CertificateStatus status : rsp.statuses) {
                                    if (status.uid.longValue() == userId) {
                                        result = status.status.intValue();
                                    }
                                    RxBus.getDefault().post(new IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs(rsp.errcode.intValue(), status.uid.longValue(), status.status.intValue()));
                                }
                            }
                            // A missing match or a negative status turns the Single into an error
                            // instead of emitting -1, unlike the local path above.
                            if (result < 0) throw new Exception("server rsp error");
                            return result;
                        }
                    });
        }
    }

    @Override
    public void setUserOnline(long userId, boolean isOnline) {
        // A cache hit posts the cached status with code 0 and sends nothing. A miss, or isOnline
        // false, always triggers a fetch whose reply later fills the cache and posts the same
        // event type.
        if (isOnline && verifyStatusCache != null && verifyStatusCache.size() > 0
                && verifyStatusCache.get(userId) != null) {
            RxBus.getDefault().post(new IUserInfoClient_onRequestVerifyStatus_EventArgs(
                    0,
                    userId,
                    verifyStatusCache.get(userId)));
        } else {
            loadUserInfo(userId);
        }
    }

    @Override
    public void loadUserInfo(long userId) {
        // Queries the plain certificate status, not the real-name one. The reply is stored in
        // verifyStatusCache by the certificateMaxType branch.
        UserInfoProtocol.FindCertificateStatusReq req = new UserInfoProtocol.FindCertificateStatusReq();
        List<Uint64> uids = new ArrayList<>();
        uids.add(Uint64.toUInt(userId));
        req.vuids = uids;
        ICoreManagerBase.getCore(IEntCore.class).send(req, new DefaultEntRetryPolicy(5000, 2, 0.5F));
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol entProtocol = args.getProtocol();
        MLog.infoTagged(TAG, "onProtocolSuccess getMaxType:%s", entProtocol.getMaxType());
        // Min types not listed under a max type are ignored silently, and so are max types other
        // than the five bound in the constructor.
        if (entProtocol.getMaxType().equals(UserInfoProtocol.MsgMaxType.tieziMaxType)) {
            if (entProtocol.getMinType().equals(UserInfoProtocol.TieziInfoRsp.minType)) {
                UserInfoProtocol.TieziInfoRsp tieziInfoRsp = (UserInfoProtocol.TieziInfoRsp) entProtocol;
                // count and past are parsed from strings. A non-numeric value throws
                // NumberFormatException before the event is posted, and the same holds in the
                // three branches below.
                RxBus.getDefault().post(new IUserInfoClient_onTieziInfoRsp_EventArgs(
                        Integer.parseInt(tieziInfoRsp.count),
                        Long.parseLong(tieziInfoRsp.past),
                        tieziInfoRsp.desc,
                        tieziInfoRsp.extendInfo));
                if (!MLog.isDebugMode()) {
                    MLog.verbose(TAG, "TieziInfoRsp result=" + tieziInfoRsp.count + " uid=" + tieziInfoRsp.past + " url=" + tieziInfoRsp.desc + " contentInfo" + tieziInfoRsp.extendInfo.toString());
                }
            }
        } else if (entProtocol.getMaxType().equals(UserInfoProtocol.MsgMaxType.shenquQupaiMaxType)) {
            // Two reply kinds share this max type and are told apart only by min type; both are
            // bound through shenquQupaiMaxType in the constructor.
            if (entProtocol.getMinType().equals(UserInfoProtocol.QupaiInfoRsp.minType)) {
                UserInfoProtocol.QupaiInfoRsp qupaiInfoRsp = (UserInfoProtocol.QupaiInfoRsp) entProtocol;
                RxBus.getDefault().post(new IUserInfoClient_onQupaiInfoRsp_EventArgs(
                        Integer.parseInt(qupaiInfoRsp.count),
                        Long.parseLong(qupaiInfoRsp.past),
                        qupaiInfoRsp.desc,
                        qupaiInfoRsp.extendInfo));
                if (!MLog.isDebugMode()) {
                    MLog.verbose(TAG, "onQupaiInfoRsp result=" + qupaiInfoRsp.count + " uid=" + qupaiInfoRsp.past + " url=" + qupaiInfoRsp.desc + " contentInfo" + qupaiInfoRsp.extendInfo.toString());
                }
            } else if (entProtocol.getMinType().equals(UserInfoProtocol.ShenquInfoRsp.minType)) {
                UserInfoProtocol.ShenquInfoRsp shenquInfoRsp = (UserInfoProtocol.ShenquInfoRsp) entProtocol;
                RxBus.getDefault().post(new IUserInfoClient_onShenquInfoRsp_EventArgs(
                        Integer.parseInt(shenquInfoRsp.count),
                        Long.parseLong(shenquInfoRsp.past),
                        shenquInfoRsp.desc,
                        shenquInfoRsp.extendInfo));
                if (!MLog.isDebugMode()) {
                    MLog.verbose(TAG, "onShenquInfoRsp result=" + shenquInfoRsp.count + " uid=" + shenquInfoRsp.past + " url=" + shenquInfoRsp.desc + " contentInfo" + shenquInfoRsp.extendInfo.toString());
                }
            }
        } else if (entProtocol.getMaxType().equals(UserInfoProtocol.MsgMaxType.galleryMaxType)) {
            // Posts the GalleryInfoRsp fields in the same order as the tiezi branch: parsed count,
            // parsed past, desc and extendInfo.
            if (entProtocol.getMinType().equals(UserInfoProtocol.GalleryInfoRsp.minType)) {
                UserInfoProtocol.GalleryInfoRsp galleryInfoRsp = (UserInfoProtocol.GalleryInfoRsp) entProtocol;
                RxBus.getDefault().post(new IUserInfoClient_onGalleryInfoRsp_EventArgs(
                        Integer.parseInt(galleryInfoRsp.count),
                        Long.parseLong(galleryInfoRsp.past),
                        galleryInfoRsp.desc,
                        galleryInfoRsp.extendInfo));
                if (!MLog.isDebugMode()) {
                    MLog.verbose(TAG, "onGalleryInfoRsp result=" + galleryInfoRsp.count + " uid=" + galleryInfoRsp.past + " url=" + galleryInfoRsp.desc + " contentInfo" + galleryInfoRsp.extendInfo.toString());
                }
            }
        } else if (entProtocol.getMaxType().equals(UserInfoProtocol.MsgMaxType.certificateMaxType)) {
            // Replies to loadUserInfo land here; this is the only code that writes
            // verifyStatusCache.
            if (entProtocol.getMinType().equals(UserInfoProtocol.FindCertificateStatusRsp.minType)) {
                MLog.info(TAG, "FindCertificateStatusRsp " + entProtocol);
                UserInfoProtocol.FindCertificateStatusRsp rsp = (UserInfoProtocol.FindCertificateStatusRsp) entProtocol;
                if (rsp.statuses != null && rsp.statuses.size() > 0) {
                    for (UserInfoProtocol.CertificateStatus status : rsp.statuses) {
                        if (verifyStatusCache != null) {
                            // The cache is updated before the event is posted, so a listener that
                            // calls getUserState from the event already sees the new value.
                            verifyStatusCache.put(status.uid.longValue(), status.status.intValue());
                        }
                        // Every entry carries the reply's single errcode, so one bad code marks
                        // all uids in that reply.
                        RxBus.getDefault().post(new IUserInfoClient_onRequestVerifyStatus_EventArgs(rsp.errcode.intValue(), status.uid.longValue(), status.status.intValue()));
                    }
                }
            } else if (entProtocol.getMinType().equals(UserInfoProtocol.FindRealNameCertificateStatusRsp.minType)) {
                MLog.info(TAG, "FindRealNameCertificateStatusRsp " + entProtocol);
                UserInfoProtocol.FindRealNameCertificateStatusRsp rsp = (UserInfoProtocol.FindRealNameCertificateStatusRsp)entProtocol;
                if (rsp.statuses != null && rsp.statuses.size() > 0) {
                    for (UserInfoProtocol.CertificateStatus status : rsp.statuses) {
                        RxBus.getDefault().post(new IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs(rsp.errcode.intValue(), status.uid.longValue(), status.status.intValue()));
                    }
                }
            }
        } else if (entProtocol.getMaxType().equals(UserInfoProtocol.MsgMaxType.querySingerMaxType)) {
            if (entProtocol.getMinType().equals(UserInfoProtocol.PQuerySingerIsStarRsp.minType)) {
                MLog.info(TAG, "PQuerySingerIsStarRsp " + entProtocol);
                UserInfoProtocol.PQuerySingerIsStarRsp rsp = (UserInfoProtocol.PQuerySingerIsStarRsp)entProtocol;
                // This reply holds one uid and state instead of a status list, so exactly one
                // event is posted per reply.
                RxBus.getDefault().post(new IUserInfoClient_onResponeAgentPersonalStatus_EventArgs(rsp.result.intValue(), rsp.uid.longValue(), rsp.state.intValue()));
            }
        }
    }
}
