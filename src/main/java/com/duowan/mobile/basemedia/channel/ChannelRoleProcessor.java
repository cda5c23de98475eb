/*
 * Singleton that handles channel role and admin events and answers role queries for the rest of
 * the app. On first use of INSTANCE, the constructor gets the channel API from the service
 * registry and subscribes to five live-room bus event types. Each handler turns a protocol event
 * into app bus posts, toasts, user-info requests or permission requests. Admin data is always read
 * through getCurrentChannelAdminListInfo, which reads mChannelApi or falls back to an empty info.
 * Outgoing admin-list and role-change requests go straight to LiveProtocol, and several flag
 * queries return a constant false.
 */
package com.duowan.mobile.basemedia.channel;

import androidx.collection.LongSparseArray;

import com.duowan.mobile.basemedia.api.BaseMediaRxBusApi;
import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.channel.ChannelRoleApi;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onChannelAdminRolesChange_EventArgs;
import com.duowan.mobile.basemedia.utils.RolesChangeFeedbackUtils;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAddTopMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeVPSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onProhibitBlackGoldUser_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_onMicTuorenFailure_EventArgs;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.sdkwrapper.valrelin.event.AdminChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUserRoleEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.RequestOPResInChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelAdminListEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UserRoleChangeEventArgs;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ArrayUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelAdminListInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import tv.athena.core.axis.Axis;
import tv.athena.live.channel.IChannelService;
import tv.athena.live.channel.api.IChannelApi;

/**
 * @description
 * 频道角色相关
 */
public enum ChannelRoleProcessor implements EventCompat,ChannelRoleApi {
    /**
     * Enum singleton: the constructor runs once, when INSTANCE is first touched, so the bus
     * subscriptions below are registered exactly once.
     */
    INSTANCE;

    public static final String TAG = "ChannelRoleProcessor";

    /**
     * Stays null if the channel service was not available when the constructor ran; it is not
     * looked up again later, and getCurrentChannelAdminListInfo checks it before use.
     */
    public IChannelApi mChannelApi;
 
    private ChannelRoleProcessor(){
        MLog.info(TAG, "init");
        IChannelService channelService = Axis.Companion.getService(IChannelService.class);
        if (channelService != null) {
            mChannelApi = channelService.getChannelApi();
        }
        MLog.info(TAG, "init, mChannelApi=" + mChannelApi);
        // onEventBind has an empty body, so all event wiring comes from initRxEvents.
        onEventBind();
        initRxEvents();
    }

    /**
     * Each subscription hands its event to a handler, and a failure goes to RxUtils.errorConsumer
     * tagged with the event's name. Admin-list events are observed on the io scheduler, while the
     * other four are observed on the Android main thread, where the toasts are shown.
     */
    private void initRxEvents(){
        LiveRoomRxBus.getBus()
                .register(SubChannelAdminListEventArgs.class)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<SubChannelAdminListEventArgs>() {
                    @Override
                    public void accept(SubChannelAdminListEventArgs etSubChAdminList) {
                        parseSubChannelAdminListEvent(etSubChAdminList);
                    }
                }, RxUtils.errorConsumer("SubChannelAdminListEventArgs"));
        LiveRoomRxBus.getBus()
                .register(ChangeUserRoleEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangeUserRoleEventArgs>() {
                    @Override
                    public void accept(ChangeUserRoleEventArgs changeUserRoleEventArgs) throws Exception {
                        parseChangeUserRoleEvent(changeUserRoleEventArgs);
                    }
                }, RxUtils.errorConsumer("ChangeUserRoleEventArgs"));
        LiveRoomRxBus.getBus()
                .register(AdminChangeNotifyEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdminChangeNotifyEventArgs>() {
                    @Override
                    public void accept(AdminChangeNotifyEventArgs adminChangeNotifyEventArgs) throws Exception {
                        parseAdminChangeNotifyEvent(adminChangeNotifyEventArgs);
                    }
                }, RxUtils.errorConsumer("AdminChangeNotifyEventArgs"));
        LiveRoomRxBus.getBus()
                .register(UserRoleChangeEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserRoleChangeEventArgs>() {
                    @Override
                    public void accept(UserRoleChangeEventArgs userRoleChangeEventArgs) throws Exception {
                        parseLoginUserRoleChangeEvent(userRoleChangeEventArgs);

                    }
                }, RxUtils.errorConsumer("UserRoleChangeEventArgs"));

        LiveRoomRxBus.getBus()
                .register(RequestOPResInChannelEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestOPResInChannelEventArgs>() {
                    @Override
                    public void accept(RequestOPResInChannelEventArgs eventArgs) throws Exception {
                        MLog.info(ChannelRoleProcessor.TAG, "RequestOPResInChannelEventArgs called with: eventArgs = " + eventArgs);
                        // Null guard: a null event is logged and dropped before any of the result
                        // codes are read.
                        if (eventArgs == null) {
                            MLog.info(ChannelRoleProcessor.TAG, "RequestOPResInChannelEventArgs == null, so return");
                            return;
                        }
                        // Op types 115 and 124 are checked first, whatever the result. Code 0 or 7
                        // forwards the result with a success flag that is true only for 0; for
                        // example, type 124 with code 7 posts (124, false, msg). Any other code
                        // shows the generic failure toast.
                        if (eventArgs.getOperType() == 115 || eventArgs.getOperType() == 124) {
                            if (eventArgs.getResCode() == 7 || eventArgs.getResCode() == 0) {
                                RxBus.getDefault().post(new IChannelLinkClient_onProhibitBlackGoldUser_EventArgs(eventArgs.getOperType(), eventArgs.getResCode() == 0, eventArgs.getResMsg()));
                            } else {
                                Toast.makeText(BasicConfig.getInstance().getAppContext(), "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (eventArgs.getResCode() == 0) {
                            // Successful results of any other op type: type 128 posts the
                            // VP-success event, and sub-type 14 posts the add-top-mic event. These
                            // are two separate checks, so an event matching both posts both, and a
                            // success matching neither posts nothing.
                            if (eventArgs.getOperType() == 128) {
                                RxBus.getDefault().post(new IChannelLinkClient_onChangeVPSuccess_EventArgs());
                            }
                            if (eventArgs.getSubOperType() == 14) {
                                MLog.info(ChannelRoleProcessor.TAG, "MIC_CMD_ADD2TOPFIRST called");
                                RxBus.getDefault().post(new IChannelLinkClient_onAddTopMic_EventArgs());
                            }
                        } else if (eventArgs.getOperType() == 128) {
                            // Failed results of op type 128: code 13 starts the roles feedback
                            // request, code 12 shows the "too many VPs" toast, code 3 shows the
                            // "user not in channel" toast, and every other code shows the generic
                            // failure toast.
                            if (eventArgs.getResCode() == 13) {
                                RolesChangeFeedbackUtils.getInstance().requestRolesFeedback();
                            } else if (eventArgs.getResCode() == 12) {
                                Toast.makeText(BasicConfig.getInstance().getAppContext(), "VP多于限定值，操作失败", Toast.LENGTH_SHORT).show();
                            } else if (eventArgs.getResCode() == 3) {
                                Toast.makeText(BasicConfig.getInstance().getAppContext(), "该用户不在频道内，操作失败", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(BasicConfig.getInstance().getAppContext(), "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (eventArgs.getOperType() == 28 && eventArgs.getSubOperType() == 3) {
                            // A failed op of type 28 with sub-type 3 is forwarded as a mic
                            // failure, carrying the uid and both channel ids.
                            RxBus.getDefault().post(new IChannelMicStateClient_onMicTuorenFailure_EventArgs(eventArgs.getUid(), eventArgs.getTopSid(), eventArgs.getSubSid()));
                        } else {
                            // Every other failure is only logged, even though the log text
                            // mentions a toast.
                            MLog.error(ChannelRoleProcessor.TAG, "RequestOPResInChannelEventArgs toast 操作失败，event:%s", eventArgs);
                        }
                    }
                }, RxUtils.errorConsumer("RequestOPResInChannelEventArgs"));

    }

    /**
     * For each changed admin whose role is below 200, or who changed without a name and gender
     * update, the user's channel info is requested. Any such entry also stops the aggregated
     * admin-roles post. For example, with roles 230 and 150, uid 2 is requested and nothing is
     * posted, while an empty list leads straight to the post. A null list throws inside the try,
     * so the error is logged and the remaining steps are skipped.
     */
    private void parseAdminChangeNotifyEvent(AdminChangeNotifyEventArgs notify) {
        if (notify == null) {
            MLog.info(TAG, "AdminChangeNotifyEventArgs == null, so return");
            return;
        }
        try {
            List<AdminInfo> changeAdminList = notify.handleAdminList;
            List<AdminInfo> needUpdateNameAdminList = notify.needUpdateNameAdminList;
            boolean requestChannelRoleList = true;
            for (AdminInfo adminInfo : changeAdminList) {
                boolean needRequest = adminInfo.isChange;
                if (adminInfo.role < 200 || (needRequest && !adminInfo.updateRoleNameAndGender)) {
                    requestChannelRoleList = false;
                    MLog.info(TAG, "requestChannelUserInfos AdminChangeNotifyEventArgs role = " + adminInfo.role + " needRequest = " + needRequest + " updateRoleNameAndGender = " + adminInfo.updateRoleNameAndGender + " nickStr =  " + adminInfo.userName + " gender = " + adminInfo.gender);
                    ChannelProcessor.INSTANCE.requestChannelUserInfos(new long[]{adminInfo.uid});
                }
            }
            for (AdminInfo adminInfo : needUpdateNameAdminList) {
                // Resets the user flag for each admin whose name needs updating; the same call is
                // used for uids needing details in parseChangeUserRoleEvent.
                ICoreManagerBase.getUserCore().setUserFlag(adminInfo.uid, false);
            }
            if (requestChannelRoleList) {
                RxBus.getDefault().post(new IChannelLinkClient_onChannelAdminRolesChange_EventArgs(getCurrentChannelAdminListInfo()));
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    @Override
    public AdminInfo getChannelAdminRoles(long uid) {
      return getCurrentChannelAdminListInfo().channelAdminMap.get(uid);
    }

    /**
     * This query and the next both return a constant false; no mic state is consulted.
     */
    @Override
    public boolean getMicisMulMic() {
        return false;
    }

    @Override
    public boolean getMicisMulMicaccept() {
        return false;
    }

    @Override
    public ChannelAdminListInfo getCurrentChannelAdminListInfo() {
        if (mChannelApi != null) {
            return mChannelApi.getCurrentChannelAdminListInfo();
        }
        MLog.warn(TAG, "getCurrentChannelAdminListInfo: null, return empty info");
        return new ChannelAdminListInfo();
    }

    @Override
    public LongSparseArray<AdminInfo> getCurrentChannelVPAdminListInfo() {
        ChannelAdminListInfo channelAdminListInfo = getCurrentChannelAdminListInfo();
        if (channelAdminListInfo != null) {
            if (channelAdminListInfo.channelAdminMap != null && channelAdminListInfo.channelAdminMap.size() > 0) {
                LongSparseArray<AdminInfo> vpAdminInfoMap = new LongSparseArray<>();
                for (int i = 0; i < channelAdminListInfo.channelAdminMap.size(); i++) {
                    AdminInfo adminInfo = channelAdminListInfo.channelAdminMap.valueAt(i);
                    if (adminInfo != null) {
                        if (adminInfo.role >= 230) {
                            vpAdminInfoMap.put(channelAdminListInfo.channelAdminMap.keyAt(i), adminInfo);
                        }
                    }
                }
                return vpAdminInfoMap;
            }
        }
        return null;
    }

    @Override
    public boolean isChannelOW() {
        return false;
    }

    @Override
    public boolean isChannelVP() {
        return false;
    }

    @Override
    public boolean isChannelPOLICE() {
        return false;
    }

    /**
     * Runs up to five optional steps in a fixed order: a permission request for the current uid in
     * the top channel, a re-post of the login-roles args, a roles-change post, a flag reset for
     * each uid that needs details, and finally the admin-roles post. needRequestDetailUidList is
     * iterated without a null check, so the event has to carry a list, even an empty one.
     */
    public void parseChangeUserRoleEvent(ChangeUserRoleEventArgs et) {
        if (et == null) {
            MLog.info(TAG, "ChangeUserRoleEventArgs == null, so return");
            return;
        }

        if (et.needCurUidReqUserPermissions) {
            LiveProtocol.Factory.getInstance().reqUserPermissions(et.getTopSid(), LoginUtil.getCurrentUid());
        }

        ChangeUserRoleEventArgs.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs channelLoginRolersArgs = et.channelLoginRolersArgs;
        if (channelLoginRolersArgs != null) {
            // Copies the nested args type into the plugin event type with the same three fields
            // and sends it through BaseMediaRxBusApi rather than RxBus.
            BaseMediaRxBusApi.INSTANCE.postEvent(new IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs(et.channelLoginRolersArgs.getChannelInfo(), et.channelLoginRolersArgs.getPowerInfo(), et.channelLoginRolersArgs.getNotify()));
        }

        if (et.rolesChangeEvent != null) {
            RxBus.getDefault().post(new IChannelLinkClient_onChannelRolesChange_EventArgs(et.rolesChangeEvent.getMUid(), et.rolesChangeEvent.getMRole(), et.rolesChangeEvent.getMIsUp()));
        }

        for (Long uid : et.needRequestDetailUidList) {
            MLog.info(TAG, "requestDetailUserInfo: " + uid);
            ICoreManagerBase.getUserCore().setUserFlag(uid, false);
        }

        if (et.isNotify) {
            RxBus.getDefault().post(new IChannelLinkClient_onChannelAdminRolesChange_EventArgs(getCurrentChannelAdminListInfo()));
        }
    }

    /**
     * Acts only when the event's sid is the current top channel, a user is logged in, and the
     * event's uid is that user; an event for any other sid does nothing. Permissions are requested
     * again only if the user is an admin of the current top and sub channel, but the login-roles
     * event is posted with notify true whenever all three checks pass. The results of
     * getCurrentChannelInfo and getCurrentChannelLoginUserPowerInfo are dereferenced without null
     * checks.
     */
    public void parseLoginUserRoleChangeEvent(UserRoleChangeEventArgs et) {
        if (et == null) {
            MLog.info(TAG, "UserRoleChangeEventArgs == null, so return");
            return;
        }
        ChannelLoginUserPowerInfo powerInfo = ChannelProcessor.INSTANCE.getCurrentChannelLoginUserPowerInfo();
        MLog.info(TAG, "parseLoginUserRoleChangeEvent: sid=" + et.getSid() + ", powerInfo=" + powerInfo);
        ChannelInfo channelInfo = ChannelProcessor.INSTANCE.getCurrentChannelInfo();
        if (et.getSid() == channelInfo.topSid) {
            if (LoginUtil.isLogined()) {
                if (et.getUid() == LoginUtil.getCurrentUid()) {
                    if (powerInfo.isChannelAdmin(channelInfo.topSid, channelInfo.subSid)) {
                        LiveProtocol.Factory.getInstance().reqUserPermissions(channelInfo.topSid, LoginUtil.getCurrentUid());
                    }
                    BaseMediaRxBusApi.INSTANCE.postEvent(new IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs(channelInfo, powerInfo, true));
                }
            }
        }
    }

    /**
     * Runs on the io scheduler. For each admin found in the cache, it copies the nickname from the
     * user core when that user is known and resets the user's flag otherwise. Admins missing from
     * the cache are requested in a single batch.
     */
    public void parseSubChannelAdminListEvent(SubChannelAdminListEventArgs et) {
        try {
            if (et == null) {
                MLog.debug(TAG, "onSubChAdminList error ");
            } else {
                ChannelInfo info = ChannelProcessor.INSTANCE.getCurrentChannelInfo();
                MLog.info(TAG, "onSubChAdminList topSid = " + et.getSid() + " currentChannelInfo.topSid" + info.topSid
                        + " et.admin = " + et.getAdminList().size());

                List<Long> notHitCacheAdminUids = et.notHitCacheAdminUids;
                List<AdminInfo> hitCacheAdminInfos = et.hitCacheAdmins;

                // 命中缓存的人员
                for (AdminInfo info1 : hitCacheAdminInfos) {
                    if (ICoreManagerBase.getUserCore().getUserInfo(info1.uid) != null) {
                        info1.userName = ICoreManagerBase.getUserCore().getUserInfo(info1.uid).nickName;
                    } else {
                        ICoreManagerBase.getUserCore().setUserFlag(info1.uid, false);
                    }
                }

                if (notHitCacheAdminUids.size() > 0) {
                    // Passing an array of exactly the list's size makes toArray fill that array;
                    // ArrayUtils then unboxes it to the long[] that the request takes.
                    Long[] uids = new Long[notHitCacheAdminUids.size()];
                    ChannelProcessor.INSTANCE.requestChannelUserInfos(ArrayUtils.toLongArray(notHitCacheAdminUids.toArray(uids)));
                }

                boolean isCache = false;
                // The admin-roles post happens only when no admin was missing from the cache; for
                // example, three admins with one missing lead to a request for that one uid and no
                // post.
                if (notHitCacheAdminUids.size() == 0) {
                    isCache = true;
                }

                if (isCache) {
                    // The post is handed to ChannelProcessor's channel handler instead of being
                    // sent from the io thread this method runs on.
                    ChannelProcessor.INSTANCE.getChannelHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.getDefault().post(new IChannelLinkClient_onChannelAdminRolesChange_EventArgs(getCurrentChannelAdminListInfo()));
                        }
                    });
                }
            }
        } catch (Throwable error) {
            MLog.error(TAG, error);
        }
    }

    @Override
    public void reqSubChannelAdminList(long topSid, long subSid) {
        LiveProtocol.Factory.getInstance().reqSubChannelAdminList(topSid, subSid);
    }

    @Override
    public void setUserChannelRoler(long topSid, long subSid, long userId, int roleId, int isAdd) {
        if (LoginUtil.isLogined()) {
            LiveProtocol.Factory.getInstance().changeUserRole(userId, topSid, subSid, roleId, isAdd);
            RolesChangeFeedbackUtils.getInstance().setAuthUid(userId);
        } else {
            MLog.info(TAG, "setUserChannelRoler userId is on login");
        }
    }

    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }
}
