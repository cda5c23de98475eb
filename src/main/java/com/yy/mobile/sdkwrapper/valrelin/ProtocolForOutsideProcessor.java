/*
 * Acts as a process-wide singleton that turns calls into LoginRequest objects and sends each
 * through the session from IProtoMgr. initialize must come first: it builds mHandler on a
 * HandlerThread. initEventHandler then registers that handler with the shared handler manager, and
 * release unregisters it. Most request methods log the send result and ignore any reply; replies
 * reach the registered handler.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import android.os.HandlerThread;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.framework.unionapi.ICommonHandlerThread;
import com.yy.mobile.sdkwrapper.BasicYYHandlerMgr;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.channelout.ChannelStatusId;
import com.garvato.core.user.Gender;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.LoginRequest;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public enum ProtocolForOutsideProcessor implements LiveForOutsideProtocol {

    /**
     * Being the only enum constant makes this the single shared instance, so mHandler, mThread and
     * the batch size are process-wide.
     */
    INSTANCE;

    public LiveForOutsideHandler mHandler;


    public static final String TAG = "ProtocolForOutsideProcessor";

    public HandlerThread mThread;

    /**
     * compareAndSet on this flag lets only the first initialize call do the setup. release never
     * clears it, so after release, initialize returns early and initEventHandler must re-register
     * the existing handler.
     */
    public final AtomicBoolean mInitialized = new AtomicBoolean(false);


    ProtocolForOutsideProcessor() {

    }

    /**
     * This is the maximum number of uids per GetIMUInfoReq in queryImUser. It is public and
     * mutable, so changing it alters batching for all later calls.
     */
    public int requestReqGetIMUInfoReqSubSize = 50;


    /**
     * Female maps to 0 and Male to 1; a null info or any other gender gives 2.
     */
    private int getGender(ImUserInfo imUserInfo) {
        if (imUserInfo != null) {
            if (imUserInfo.gender.equals(Gender.Female)) {
                return 0;
            } else if (imUserInfo.gender.equals(Gender.Male)) {
                return 1;
            }
        }
        return 2;
    }

    private ISession getSession() {
        return IProtoMgr.instance().getSess();
    }

    @Override
    public void collectChannel(long topSid, boolean isFavor) {
        MLog.info(TAG, "collectChannel topsid: %d , isFavor: %b", topSid, isFavor);
        LoginRequest.ModSListReq request = new LoginRequest.ModSListReq(topSid, isFavor);
        int ret = getSession().sendRequest(request);
        MLog.info(TAG, "collectChannel:" + ret);
    }

    @Override
    public void initEventHandler() {
        if (mHandler != null) {
            MLog.info(TAG, "initEventHandler: add mHandler success");
            BasicYYHandlerMgr.getInstance().getYyHandlerMgr().addHandler(mHandler);
        } else {
            // A null handler here means initialize has not run yet, so nothing is registered.
            MLog.info(TAG, "[bug] initEventHandler: null sdkHandlerManager");
        }
    }

    @Override
    public void initialize() {
        if (mInitialized.compareAndSet(false, true)) {
            MLog.info(TAG, "initialize: call");
            // The app-wide common handler thread is preferred; a private thread named by TAG is
            // made only when that thread is unavailable.
            ICommonHandlerThread commonThread = DartsApi.getDartsNullable(ICommonHandlerThread.class);
            HandlerThread thread = commonThread != null ? commonThread.getHandlerThread() : null;
            if (thread == null) {
                thread = new HandlerThread(TAG);
            }
            mThread = thread;
            // A shared thread may already be running, and starting a live thread throws, so start
            // is called only when it is not alive.
            if (!mThread.isAlive()) {
                try {
                    mThread.start();
                    MLog.info(TAG, "HandlerThread:%s start..", mThread);
                } catch (Exception e) {
                    MLog.info(TAG, "HandlerThread fail because %s", e.getMessage());
                }
            }
            // The handler is bound to this thread's looper, so SDK events it receives are
            // processed on that thread.
            mHandler = new LiveForOutsideHandler(mThread.getLooper());
        } else {
            MLog.info(TAG, "initialize: other thread has call initialize so return");
        }
    }

    @Override
    public void queryImUser(String ctx, List<Long> userIds) {
        MLog.info(TAG, "queryImUser ctx: " + ctx + " userId size: " + (FP.isNullOrEmpty((Collection) userIds) ? 0 : userIds.size()));
        // One request object carries the ctx and the property names, and it is reused for every
        // batch; only mUids changes between sends.
        LoginRequest.GetIMUInfoReq request = new LoginRequest.GetIMUInfoReq();
        request.setCtx(ctx);
        request.mProps.add("id".getBytes());
        request.mProps.add("nick".getBytes());
        request.mProps.add("baidu_nick".getBytes());
        request.mProps.add("sex".getBytes());
        request.mProps.add("birthday".getBytes());
        request.mProps.add("area".getBytes());
        request.mProps.add("province".getBytes());
        request.mProps.add("city".getBytes());
        request.mProps.add("sign".getBytes());
        request.mProps.add("intro".getBytes());
        request.mProps.add("jifen".getBytes());
        request.mProps.add("yyno".getBytes());
        request.mProps.add("logo_index".getBytes());
        request.mProps.add("custom_logo".getBytes());
        request.mProps.add("hd_logo_100".getBytes());
        request.mProps.add("hd_logo_144".getBytes());
        request.mProps.add("hd_logo_640".getBytes());
        request.mProps.add("stage_name".getBytes());

        // split the uid list into batches of requestReqGetIMUInfoReqSubSize
        if (userIds.size() > requestReqGetIMUInfoReqSubSize) {
            int num = userIds.size() / requestReqGetIMUInfoReqSubSize;
            int mod = userIds.size() % requestReqGetIMUInfoReqSubSize;
            if (mod != 0) {
                num = num + 1;
            }
            for (int i = 0; i < num; i++) {
                long[] uids = null;
                int maxSize = requestReqGetIMUInfoReqSubSize;
                int startIndex = (i * requestReqGetIMUInfoReqSubSize);
                if (mod != 0 && i == num - 1) {
                    uids = new long[mod];
                } else {
                    uids = new long[requestReqGetIMUInfoReqSubSize];
                }
                int index = 0;
                // The index stops at the batch size or at the end of the list, whichever comes
                // first, so the last, shorter array is filled exactly.
                while (index < maxSize && startIndex < userIds.size()) {
                    uids[index] = userIds.get(startIndex);
                    index++;
                    startIndex++;
                }
                request.mUids = uids;
                getSession().sendRequest(request);
            }
        } else {
            long[] uids = new long[userIds.size()];
            for (int i = 0; i < uids.length; i++) {
                uids[i] = userIds.get(i);
            }
            request.mUids = uids;
            getSession().sendRequest(request);
        }
    }

    @Override
    public void release() {
        // Because mHandler is only checked here, not cleared, a second release call tries the
        // removal again.
        LiveForOutsideHandler handler = mHandler;
        if (handler != null) {
            MLog.info(TAG, "release: mHandler:%s", handler);
            BasicYYHandlerMgr.getInstance().getYyHandlerMgr().removeHandler(mHandler);
        } else {
            MLog.info(TAG, "[bug] release: null sdkHandlerManager");
        }

    }

    @Override
    public void reqChannelInfoList(List<ChannelStatusId> channelStatusIds) {
        LoginRequest.MultiChannelInfoReq request = new LoginRequest.MultiChannelInfoReq();
        request.mNeedAllProp = true;
        // The map is keyed by each entry's top asid with a one-element set holding its top sid. A
        // repeated asid keeps only the last entry, and the TreeMap sends keys in ascending order.
        TreeMap<Long, LoginRequest.ChannSubIdSet> topId2SubSids = new TreeMap<>();
        for (int i = 0; i < channelStatusIds.size(); i++) {
            topId2SubSids.put(channelStatusIds.get(i).getTopAsid(), new LoginRequest.ChannSubIdSet(new long[]{channelStatusIds.get(i).getTopSid()}));
        }
        request.mTopId2SubSids = topId2SubSids;
        int ret = getSession().sendRequest(request);
        MLog.info(TAG, "reqChannelInfoList:" + ret);
    }

    @Override
    public void reqChannelListById(long id) {
        LoginRequest.GetGuildInfoReq request = new LoginRequest.GetGuildInfoReq(id);
        int ret = getSession().sendRequest(request);
        MLog.info(TAG, "reqChannelListById:" + ret);
    }

    @Override
    public void reqLeaveGuild(long guildId) {
        MLog.info(TAG, "reqLeaveGuild: sid = " + guildId);
        LoginRequest.LeaveGuildReq request = new LoginRequest.LeaveGuildReq(guildId);
        getSession().sendRequest(request);
    }

    /**
     * 设置个人信息
     */
    @Override
    public void reqModifyImUser(Map<Integer, byte[]> userInfo) {
        MLog.info(TAG, "reqModifyImUser userInfo Map<Integer, byte[]>: %s", userInfo);
        LoginRequest.ModIMUInfoReq request = new LoginRequest.ModIMUInfoReq();
        // Entries with null values are skipped; each value that is sent is also logged as text
        // using the default charset.
        for (Map.Entry<Integer, byte[]> entry : userInfo.entrySet()) {
            if (entry.getValue() != null) {
                request.setProps(entry.getKey(), entry.getValue());
                MLog.info(TAG, "reqModifyImUser userInfo Map<Integer, byte[]> key: %d, value: %s", entry.getKey(), new String(entry.getValue()));
            }
        }
        getSession().sendRequest(request);
    }

    @Override
    public void reqMyChannelList() {
        LoginRequest.SyncMyListReq request = new LoginRequest.SyncMyListReq();
        // This differs from requestCollectionChannelList only in the cmd value.
        request.cmd = 4;

        int ret = getSession().sendRequest(request);
        MLog.info(TAG, "reqMyChannelList:" + ret);
    }

    @Override
    public void requestCollectionChannelList() {
        LoginRequest.SyncMyListReq request = new LoginRequest.SyncMyListReq();
        request.cmd = 1;
        int ret = getSession().sendRequest(request);
        MLog.info(TAG, "requestCollectionChannelList:" + ret);

    }

    @Override
    public void reqModifyImUser(ImUserInfo userInfo) {
        MLog.info(TAG, "reqModifyImUser userInfo: %s", userInfo);
        LoginRequest.ModIMUInfoReq request = new LoginRequest.ModIMUInfoReq();

        // Nickname, signature and description are set only when non-null. Area, birthday, city and
        // province are always sent as decimal strings. Gender goes through getGender and is set
        // only when present.
        if (userInfo.nickName != null) {
            request.setProps(2, userInfo.nickName.getBytes());
        }
        if (userInfo.signature != null) {
            request.setProps(54, userInfo.signature.getBytes());
        }
        if (userInfo.description != null) {
            request.setProps(56, userInfo.description.getBytes());
        }
        request.setProps(8, String.valueOf(userInfo.area).getBytes());
        request.setProps(3, String.valueOf(userInfo.birthday).getBytes());
        request.setProps(10, String.valueOf(userInfo.city).getBytes());
        if (userInfo.gender != null) {
            request.setProps(5, String.valueOf(getGender(userInfo)).getBytes());
        }
        request.setProps(9, String.valueOf(userInfo.province).getBytes());
        getSession().sendRequest(request);
    }

}
