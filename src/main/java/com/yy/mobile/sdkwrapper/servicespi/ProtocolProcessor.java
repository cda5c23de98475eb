/*
 * Puts the svc service behind a single enum instance. Outgoing calls build SvcRequest objects and
 * send them, while incoming svc events are handled on a dedicated HandlerThread and fanned out to
 * registered OnDateReceiveListener objects. initialize must run first, since it starts that
 * thread, creates the YYHandler and tells the service to report to the handler manager;
 * initEventHandler then adds the handler to that manager, and getSvcHandlerThread runs both
 * lazily. Channel state and access-point IP are cached for polling, and sid/ssid joins and
 * multi-channel subscriptions are recorded so leaveAllGroupBeforeJoinChannel can undo them.
 */
package com.yy.mobile.sdkwrapper.servicespi;

import android.os.HandlerThread;

import com.yy.mobile.YYHandler;
import com.yy.mobile.sdkwrapper.BasicYYHandlerMgr;
import com.yy.mobile.util.log.MLog;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.Global;
import com.garvato.core.ent.IEntClient;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

public enum ProtocolProcessor implements ServiceProtocol {
    INSTANCE;

    public static final String TAG = "ServiceProtocolProcessor";
    /**
     * Guards initialize so the thread is started and the handler built at most once; a second
     * Thread.start would throw IllegalThreadStateException.
     */
    public final AtomicBoolean mInitialized = new AtomicBoolean(false);
    /**
     * Copy-on-write, so the dispatch loops on the handler thread can iterate while other threads
     * add or remove listeners; each loop sees a snapshot, in registration order.
     */
    public final List<OnDateReceiveListener> mOnDateReceiveListeners = new CopyOnWriteArrayList<>();
    /**
     * Created unstarted; once initialize starts it, its looper runs all svc event callbacks.
     */
    public HandlerThread mSvcHandlerThread = new HandlerThread("handlerSvcDataThread");
    /**
     * Connection state from the last channel-state event; stays 0 until the first one arrives.
     */
    public int mSvcState = 0;
    /**
     * Access-point IP string from the last channel-state event; it is null before any arrives,
     * which is why getSvcApIp is nullable.
     */
    public String mSvcApIp;
    /**
     * sid/ssid pairs recorded by joinGroupWithChannelId and removed by leaveGroupWithChannelId;
     * plain joinGroup calls are not recorded here.
     */
    public List<ChannelId> mJoinedGroupChannelList;
    /**
     * Multi-channel subscriptions recorded by subscribeMultiChannelMessage; removal finds entries
     * through SubscribeInfo.equals.
     */
    public List<SubscribeInfo> mSubscribeInfoList;

    /**
     * Null until initialize runs; initEventHandler and release act on whatever value it holds at
     * that moment.
     */
    public YYHandler handler;


    /**
     * Both record lists are synchronized wrappers, so each single add or remove is atomic from any
     * thread; leaveAllGroupBeforeJoinChannel copies them before walking them.
     */
    ProtocolProcessor() {
        mJoinedGroupChannelList = Collections.synchronizedList(new ArrayList<ChannelId>());
        mSubscribeInfoList = Collections.synchronizedList(new ArrayList<SubscribeInfo>());
    }

    /**
     * Skips a listener that is already present by equals, so each listener is notified once per
     * event even if it is added repeatedly.
     */
    @Override
    public void addOnDataReceiveListener(OnDateReceiveListener onDateReceiveListener) {
        if (!mOnDateReceiveListeners.contains(onDateReceiveListener)) {
            MLog.infoTagged(TAG, "addOnDataReceiveListener: %s", onDateReceiveListener);
            mOnDateReceiveListeners.add(onDateReceiveListener);
        }
    }

    /**
     * Builds the request from the given id, the app id from Global, and the device data and
     * one-time password from AuthSDK; unlike the group methods it has no try/catch, so exceptions
     * reach the caller.
     */
    @Override
    public void converPhoneNumToUid(String deviceId, String[] phoneNumerArray) {
        final SvcRequest.SvcGetMobileUserInfoReq req = new SvcRequest.SvcGetMobileUserInfoReq(deviceId,
                Global.getAppId(), AuthSDK.getDeviceData(),
                AuthSDK.getOTP(Global.getAppId()), phoneNumerArray);
        getService().sendRequest(req);
    }

    @Nullable
    @Override
    public String getSvcApIp() {
        return mSvcApIp;
    }

    /**
     * An unstarted HandlerThread has no looper, so the first call runs initialize and then
     * initEventHandler, and later calls return the running thread. If the thread has quit,
     * initialize is already marked done, and only the handler is added again. synchronized keeps
     * two concurrent first calls from both adding the handler.
     */
    @Override
    public synchronized HandlerThread getSvcHandlerThread() {
        if (mSvcHandlerThread == null || mSvcHandlerThread.getLooper() == null) {
            initialize();
            initEventHandler();
        }
        return mSvcHandlerThread;
    }

    @Override
    public int getSvcState() {
        return mSvcState;
    }

    /**
     * Looked up on every call, so each request goes to whatever ISvc IProtoMgr returns at that
     * moment.
     */
    private ISvc getService() {
        return IProtoMgr.instance().getSvc();
    }

    /**
     * Does nothing before initialize, because handler is still null then.
     */
    @Override
    public void initEventHandler() {
        if (handler != null) {
            BasicYYHandlerMgr.getInstance().getYyHandlerMgr().addHandler(handler);
        }
    }

    /**
     * compareAndSet lets only the first caller through; later calls, including calls after
     * release, return without rebuilding the thread or the handler.
     */
    @Override
    public synchronized void initialize() {
        if (!mInitialized.compareAndSet(false, true)) {
            return;
        }
        // The thread must start first: getLooper on an unstarted HandlerThread returns null, while
        // on a started one it blocks until the looper exists, so the handler is bound to a live
        // looper.
        mSvcHandlerThread.start();
        handler = new YYHandler(mSvcHandlerThread.getLooper()) {
            // Starts at -1, so the first channel-state event counts as an IP change unless it
            // reports -1 itself; for example, events with mApIp 5, 5, 7 trigger onServiceApIp
            // twice, for 5 and for 7.
            public int lastApIp = -1;

            // Handles svc message 1; after the null check, every listener receives the service
            // type, the raw data and the trace id.
            @MessageHandler(message = 1)
            public void onSvcData(SvcEvent.ETSvcData data) {
                if (data == null) {
                    MLog.error(TAG, "OnSvcData is null!");
                    return;
                }
                // Service type 15771 only gets extra logging of the current listeners; the loop
                // below still dispatches it like any other type.
                if (data.mSvcType == 15771) {
                    MLog.info(TAG, "onSvcData type=" + data.mSvcType);
                    for (OnDateReceiveListener listener : mOnDateReceiveListeners) {
                        MLog.info(TAG, "listener=" + listener);
                    }
                }
                for (OnDateReceiveListener listener : mOnDateReceiveListeners) {
                    listener.onDateReceive(data.mSvcType, data.mData, data.mTraceId);
                }
            }


            // Only state 2 is logged as ok; every other state gets the unavailable wording.
            @MessageHandler(message = 3)
            public void onChannelState(SvcEvent.ETSvcChannelState event) {
                String str = event.state == 2 ? "ok" : ", service is not available";
                MLog.infoTagged(TAG, "onChannelState, %s, svc== connect state change: from: %s to %s",
                        str, svcStateToString(mSvcState), svcStateToString(event.state));
                // State and IP are stored before listeners run, so a listener that calls
                // getSvcState or getSvcApIp sees the new values.
                mSvcState = event.state;
                mSvcApIp = event.getApIpString();
                // Every listener gets onChannelState on each event, even when the state has not
                // changed.
                for (OnDateReceiveListener listener : mOnDateReceiveListeners) {
                    listener.onChannelState(event.state);
                }

                // Compares the raw numeric IP rather than the string, so onServiceApIp fires only
                // when mApIp differs from the previous event's value.
                if (event.mApIp != lastApIp) {
                    lastApIp = event.mApIp;
                    MLog.infoTagged(TAG, "onChannelState ApIp change, ip=%s", mSvcApIp);

                    for (OnDateReceiveListener listener : mOnDateReceiveListeners) {
                        listener.onServiceApIp(mSvcApIp);
                    }
                }
            }

            // Message 2 only logs which service types subscribed successfully and which failed; no
            // listener is notified.
            @MessageHandler(message = 2)
            public void onSubscribeRes(SvcEvent.ETSvcSubscribeRes event) {
                if (event == null) {
                    MLog.error(TAG, "onSubscribeRes is null!");
                    return;
                }
                MLog.infoTagged(TAG, "SvcEvent.ETSvcSubscribeRes mSuccessTypes: %s, mFailSvcTypes: %s", event.mSuccessTypes, event.mFailSvcTypes);
            }
        };
        getService().watch(BasicYYHandlerMgr.getInstance().getYyHandlerMgr());
    }

    /**
     * Joins one group of the given type. Failures are logged and swallowed, and the group is not
     * added to mJoinedGroupChannelList, so leaveAllGroupBeforeJoinChannel will not leave it.
     */
    @Override
    public void joinGroup(long chatType, long channelid) {
        try {
            final SvcRequest.UserGroupIdAndType[] userGroupIdAndType = new SvcRequest.UserGroupIdAndType[1];
            userGroupIdAndType[0] = new SvcRequest.UserGroupIdAndType();
            userGroupIdAndType[0].mGroupType = chatType;
            userGroupIdAndType[0].mGroupId = (channelid);
            MLog.infoTagged(TAG, "setSvcJoinGroupReq userGroupIdAndTypes = %s,"
                    + "USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID = %d", userGroupIdAndType, channelid);
            SvcRequest.SvcJoinGroupReq joinGroupReq = new SvcRequest.SvcJoinGroupReq(userGroupIdAndType);
            getService().sendRequest(joinGroupReq);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "setSvcJoinGroupReq error", e);
        }
    }

    @Override
    public void joinGroupWithChannelId(long sid, long ssid) {
        MLog.info(TAG, "joinGroupWithChannelId sid = " + sid + "ssid = " + ssid);
        try {
            // Both ids go in one request, sid as type 1 and ssid as type 2; for example, sid 100
            // and ssid 200 give [{1,100},{2,200}].
            final SvcRequest.UserGroupIdAndType sidGroup = new SvcRequest.UserGroupIdAndType();
            sidGroup.mGroupType = 1L;
            sidGroup.mGroupId = (sid);
            final SvcRequest.UserGroupIdAndType ssidGroup = new SvcRequest.UserGroupIdAndType();
            ssidGroup.mGroupType = 2L;
            ssidGroup.mGroupId = (ssid);

            SvcRequest.UserGroupIdAndType[] userGroupIdAndType = new SvcRequest.UserGroupIdAndType[]{sidGroup, ssidGroup};
            SvcRequest.SvcJoinGroupReq joinGroupReq = new SvcRequest.SvcJoinGroupReq(userGroupIdAndType);
            getService().sendRequest(joinGroupReq);
            // Recorded only after sendRequest returns, so a throwing send leaves no record;
            // joining the same pair twice records it twice.
            mJoinedGroupChannelList.add(new ChannelId(sid, ssid));
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "setSvcJoinGroupReq error", e);
        }
    }

    @Override
    public void leaveAllGroupBeforeJoinChannel() {
        MLog.info(TAG, "leaveAllGroupBeforeJoinChannel");
        // Works on copies because leaveGroupWithChannelId and
        // unSubscribeMultiChannelMessageInChannel remove entries from the live lists while this
        // loop runs.
        List<ChannelId> channelIdList = new ArrayList<>(mJoinedGroupChannelList);
        for (int i = 0; i < channelIdList.size(); i++) {
            ChannelId channelId = channelIdList.get(i);
            if (channelId != null) {
                leaveGroupWithChannelId(channelId.sid, channelId.ssid);
            }
        }

        List<SubscribeInfo> subscribeInfoList = new ArrayList<>(mSubscribeInfoList);
        for (int i = 0; i < subscribeInfoList.size(); i++) {
            SubscribeInfo subscribeInfo = subscribeInfoList.get(i);
            if (subscribeInfo != null) {
                // Passes the stored appIds and group ids back, so the new SubscribeInfo built
                // during unsubscribe equals the recorded one and removes it.
                this.unSubscribeMultiChannelMessageInChannel(subscribeInfo.appIds, subscribeInfo.groupIds);
            }
        }
    }

    /**
     * Mirrors joinGroup with a leave request; failures are only logged, and no record is touched.
     */
    @Override
    public void leaveGroup(long chatType, long channelid) {
        try {
            final SvcRequest.UserGroupIdAndType[] userGroupIdAndType = new SvcRequest.UserGroupIdAndType[1];
            userGroupIdAndType[0] = new SvcRequest.UserGroupIdAndType();
            userGroupIdAndType[0].mGroupType = chatType;
            userGroupIdAndType[0].mGroupId = (channelid);
            MLog.infoTagged(TAG, "setCancelSvcJoinGroupReq userGroupIdAndTypes = %s,"
                    + "USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID = %d", userGroupIdAndType, channelid);
            SvcRequest.SvcLeaveGroupReq cancelSvcJoinGropReq = new SvcRequest.SvcLeaveGroupReq(userGroupIdAndType);
            getService().sendRequest(cancelSvcJoinGropReq);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "setCancelSvcJoinGroupReq error", e);
        }
    }

    @Override
    public void leaveGroupWithChannelId(long sid, long ssid) {
        MLog.info(TAG, "leaveGroupWithChannelId sid = " + sid + "ssid = " + ssid);
        try {
            final SvcRequest.UserGroupIdAndType sidGroup = new SvcRequest.UserGroupIdAndType();
            sidGroup.mGroupType = 1L;
            sidGroup.mGroupId = (sid);
            final SvcRequest.UserGroupIdAndType ssidGroup = new SvcRequest.UserGroupIdAndType();
            ssidGroup.mGroupType = 2L;
            ssidGroup.mGroupId = (ssid);
            SvcRequest.UserGroupIdAndType[] userGroupIdAndType = new SvcRequest.UserGroupIdAndType[]{sidGroup, ssidGroup};
            SvcRequest.SvcLeaveGroupReq cancelSvcJoinGropReq = new SvcRequest.SvcLeaveGroupReq(userGroupIdAndType);
            getService().sendRequest(cancelSvcJoinGropReq);
            // List.remove drops one recorded pair, and only if ChannelId.equals matches a new
            // instance with the same sid and ssid; the leave request is sent even when no pair was
            // recorded.
            mJoinedGroupChannelList.remove(new ChannelId(sid, ssid));
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "setCancelSvcJoinGroupReq error", e);
        }
    }

    /**
     * Only detaches the handler from the manager. The thread keeps running and mInitialized stays
     * true, so initialize will not rebuild anything, and a later initEventHandler adds the same
     * handler back.
     */
    @Override
    public void release() {
        BasicYYHandlerMgr.getInstance().getYyHandlerMgr().removeHandler(handler);
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    @Override
    public void removeOnDataReceiveListener(OnDateReceiveListener onDateReceiveListener) {
        MLog.infoTagged(TAG, "removeOnDataReceiveListener: %s", onDateReceiveListener);
        mOnDateReceiveListeners.remove(onDateReceiveListener);
    }

    /**
     * Builds one entry per group id, each with the given channelType and all sharing the same
     * appIds array; a null or empty list sends nothing. Unlike subscribeMultiChannelMessage,
     * nothing is recorded for leaveAllGroupBeforeJoinChannel.
     */
    @Override
    public void subScribeGroupAndAppId(long channelType, List<Long> groupIdList, int[] appIds) {
        if (groupIdList != null && !groupIdList.isEmpty()) {
            try {
                List<SvcRequest.UserGroupIdAndAppid> userGroupIdAndAppidList = new ArrayList<>();
                for (long groupId : groupIdList) {
                    SvcRequest.UserGroupIdAndAppid userGroupIdAndAppid = new SvcRequest.UserGroupIdAndAppid();
                    userGroupIdAndAppid.mGroupType = channelType;
                    userGroupIdAndAppid.mGroupId = Long.valueOf(groupId);
                    userGroupIdAndAppid.mAppIds = appIds;
                    userGroupIdAndAppidList.add(userGroupIdAndAppid);
                    MLog.infoTagged(TAG, "subScribeGroupAndAppId groupId: %d,appIds: %s", groupId, appIds);
                }

                SvcRequest.SvcSubScribeGroupAndAppidReq subScribeGroupAndAppidReq =
                        new SvcRequest.SvcSubScribeGroupAndAppidReq(userGroupIdAndAppidList.toArray(
                                new SvcRequest.UserGroupIdAndAppid[userGroupIdAndAppidList.size()]));
                getService().sendRequest(subScribeGroupAndAppidReq);
            } catch (Throwable e) {
                MLog.errorWithThrowableTag(TAG, "subScribeGroupAndAppId error", e);
            }
        }
    }

    /**
     * Same request layout as subScribeGroupAndAppId but with the group type fixed at 2; for
     * example, ssids [10,20] give entries {2,10} and {2,20}.
     */
    @Override
    public void subscribeMultiChannelMessage(int[] appIds, List<Long> ssidList) {
        if (ssidList != null && !ssidList.isEmpty()) {
            try {
                List<SvcRequest.UserGroupIdAndAppid> userMultiChannelMessageList = new ArrayList<>();
                for (long ssid : ssidList) {
                    SvcRequest.UserGroupIdAndAppid userMultiChannelMessage = new SvcRequest.UserGroupIdAndAppid();
                    userMultiChannelMessage.mGroupType = 2;
                    userMultiChannelMessage.mGroupId = Long.valueOf(ssid);
                    userMultiChannelMessage.mAppIds = appIds;
                    userMultiChannelMessageList.add(userMultiChannelMessage);
                    MLog.infoTagged(TAG, "subscribeMultiChannelMessageInChannel ssid: %d," +
                            "subscribeType: %s", ssid, appIds);
                }

                // Recorded before the request is sent, so the record stays even if sendRequest
                // throws; the caller's array and list are stored by reference.
                mSubscribeInfoList.add(new SubscribeInfo(appIds, ssidList));
                SvcRequest.SvcSubScribeGroupAndAppidReq subScribeGroupAndAppidReq =
                        new SvcRequest.SvcSubScribeGroupAndAppidReq(userMultiChannelMessageList.toArray(
                                new SvcRequest.UserGroupIdAndAppid[userMultiChannelMessageList.size()]));
                getService().sendRequest(subScribeGroupAndAppidReq);
            } catch (Throwable e) {
                MLog.errorWithThrowableTag(TAG, "subscribeMultiChannelMessageInChannel error", e);
            }
        }
    }

    /**
     * Undoes subScribeGroupAndAppId with the same entry layout; a null or empty list sends
     * nothing.
     */
    @Override
    public void unSubScribeGroupAndAppId(long channelType, List<Long> groupIdList, int[] appIds) {
        if (groupIdList != null && !groupIdList.isEmpty()) {
            try {
                List<SvcRequest.UserGroupIdAndAppid> userGroupIdAndAppidList = new ArrayList<>();
                for (long groupId : groupIdList) {
                    SvcRequest.UserGroupIdAndAppid userGroupIdAndAppid = new SvcRequest.UserGroupIdAndAppid();
                    userGroupIdAndAppid.mGroupType = channelType;
                    userGroupIdAndAppid.mGroupId = Long.valueOf(groupId);
                    userGroupIdAndAppid.mAppIds = appIds;
                    userGroupIdAndAppidList.add(userGroupIdAndAppid);
                    MLog.infoTagged(TAG, "unSubScribeGroupAndAppId groupId: %d,appIds: %s", groupId, appIds);
                }

                SvcRequest.SvcUnsubScribeGroupAndAppidReq unsubScribeGroupAndAppidReq =
                        new SvcRequest.SvcUnsubScribeGroupAndAppidReq(userGroupIdAndAppidList.toArray(
                                new SvcRequest.UserGroupIdAndAppid[userGroupIdAndAppidList.size()]));
                getService().sendRequest(unsubScribeGroupAndAppidReq);
            } catch (Throwable e) {
                MLog.errorWithThrowableTag(TAG, "unSubScribeGroupAndAppId error", e);
            }
        }
    }

    @Override
    public void unSubscribeMultiChannelMessageInChannel(int[] appIds, List<Long> ssidList) {
        if (ssidList != null && !ssidList.isEmpty()) {
            try {
                List<SvcRequest.UserGroupIdAndAppid> userMultiChannelMessageList = new ArrayList<>();
                for (long ssid : ssidList) {
                    SvcRequest.UserGroupIdAndAppid userMultiChannelMessage = new SvcRequest.UserGroupIdAndAppid();
                    userMultiChannelMessage.mGroupType = 2;
                    userMultiChannelMessage.mGroupId = Long.valueOf(ssid);
                    userMultiChannelMessage.mAppIds = appIds;
                    userMultiChannelMessageList.add(userMultiChannelMessage);
                    MLog.infoTagged(TAG, "unSubscribeMultiChannelMessageInChannel ssid: %d," +
                            "subscribeType: %s", ssid, appIds);
                }

                // Removes the first record whose group ids hold the same values in any order and
                // whose appIds array is equal element by element; this happens before the request
                // is sent.
                mSubscribeInfoList.remove(new SubscribeInfo(appIds, ssidList));
                SvcRequest.SvcUnsubScribeGroupAndAppidReq unsubScribeGroupAndAppidReq =
                        new SvcRequest.SvcUnsubScribeGroupAndAppidReq(userMultiChannelMessageList.toArray(
                                new SvcRequest.UserGroupIdAndAppid[userMultiChannelMessageList.size()]));
                getService().sendRequest(unsubScribeGroupAndAppidReq);
            } catch (Throwable e) {
                MLog.errorWithThrowableTag(TAG, "unSubscribeMultiChannelMessageInChannel error", e);
            }
        }
    }

    /**
     * Returns the enum value, which the log calls format through %s.
     */
    private IEntClient.SvcConnectState svcStateToString(int state) {
        return IEntClient.SvcConnectState.toSvcConnectState(state);
    }
}
