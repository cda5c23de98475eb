/*
 * Converts signalling SDK callback payloads (session, login and channel events) into the channel
 * module's data types, and applies channel events to shared channel state. That state is the
 * current ChannelInfo, the logged-in user's ChannelLoginUserPowerInfo, the admin list, the
 * forbidden-text uid list and the per-subchannel online counts, all changed in place. Most
 * handlers reach it through the IChannelService found via Axis; handleChangeUserRole uses the
 * ChannelApiImpl it is given. Handlers first check that an event belongs to the current channel,
 * and often that it concerns the logged-in user, before writing anything. handleChangeUserRole
 * reports its outcome by setting fields on the event object instead of returning a value.
 */
package tv.athena.live.channel.uitls;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.yy.mobile.bizmodel.live.ChannelChatMsgResProps;
import com.yy.mobile.bizmodel.live.ChannelStructInfo;
import com.yy.mobile.bizmodel.live.ChannelUserStruct;
import com.yy.mobile.bizmodel.live.SubChannelRole;
import com.yy.mobile.sdkwrapper.valrelin.ChannelRoleList;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUserRoleEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUsersInSpeakWhiteListEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitTextEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitUserEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffSubChannelNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffnotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineStatChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineUserChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PullPeopleEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserForbiddenResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SessUpdateUserPermEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelForbiddenListResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UserPermissionsResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UserRoleChangeEventArgs;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelAdminListInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;
import com.garvato.core.channel.ChannelUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import tv.athena.core.axis.Axis;
import tv.athena.easysignal.log.LogUtil;
import tv.athena.live.channel.IChannelService;
import tv.athena.live.channel.api.IChannelApi;
import tv.athena.live.channel.api.event.RolesChangeEvent;
import tv.athena.live.channel.api.listener.AbsBzInfoProvider;
import tv.athena.live.channel.impl.ch.ChannelApiImpl;
import tv.athena.live.signalapi.entity.AthLoginEvent;
import tv.athena.live.signalapi.entity.AthSessEvent;

/**
 * 解析信令回调数据
 */
public class ParseEventUtil {

    /**
     * Tag passed to every LogUtil call in this class.
     */
    public static final String LOG_TAG = "ch==ParseEventUtil";

    /**
     * Looks up the channel service from Axis on every call and returns its API, or null when no
     * IChannelService is registered. Each handler returns early on null, then calls this again for
     * each access, repeating the lookup each time.
     */
    public static IChannelApi getChannelApi() {
        IChannelService service = Axis.Companion.getService(IChannelService.class);
        if (service == null) {
            return null;
        }
        return service.getChannelApi();
    }

    /**
     * Same lookup as getChannelApi, but returns the service itself, which may be null.
     */
    public static IChannelService getChannelService() {
        return Axis.Companion.getService(IChannelService.class);
    }

    /**
     * Returns the logged-in user's business id as a boxed Long, or 0 when no service is
     * registered. It does not check isBzReady, so pair it with isLogin2 where readiness matters.
     * Callers compare it with == against primitive longs, which unboxes it.
     */
    public static Long getLoginUid() {
        IChannelService service = Axis.Companion.getService(IChannelService.class);
        if (service != null) {
            return service.getBzInfoProvider().getBzId();
        }
        return 0L;
    }

    /**
     * True only when the service exists and its info provider reports ready.
     */
    public static boolean isLogin2() {
        IChannelService service = Axis.Companion.getService(IChannelService.class);
        return service != null ? service.getBzInfoProvider().isBzReady() : false;
    }

    /**
     * Builds one ChannelUserInfo per struct, in input order. Long prop 1 becomes userId, prop 3
     * becomes gender, byte prop 101 becomes the sign text, and the whole byte-prop map is kept as
     * strVal. refList must be non-null.
     */
    public static List<ChannelUserInfo> toChannelUserInfoList(List<ChannelUserStruct> refList) {
        List<ChannelUserInfo> result = new ArrayList<>();
        ChannelUserInfo channelUserInfo;

        for (ChannelUserStruct p : refList) {
            channelUserInfo = new ChannelUserInfo();
            channelUserInfo.userId = p.getLongProp(1);
            channelUserInfo.name = p.getNickname();
            channelUserInfo.gender = p.getLongProp(3);
            // Decodes with the platform default charset.
            channelUserInfo.sign = new String(p.getBytesProp(101));
            channelUserInfo.strVal = p.getBytesProps();

            ChannelRoleList channelRoleList = ChannelRoleList.fromChannelUser(p);
            // Copies per-subchannel roles keyed by sub id, so a repeated sub id keeps the last
            // role seen.
            for (SubChannelRole subChannelRole : channelRoleList.getRoles()) {
                channelUserInfo.channelRolerMap.put(subChannelRole.getSubSid(), subChannelRole.getRoler());
            }
            result.add(channelUserInfo);
            LogUtil.info(LOG_TAG, "parseChanelUserInfoList: uid=" + p.getLongPropOne() + ", channelUserInfo=" + channelUserInfo);
        }
        return result;
    }

    /**
     * A null array yields an empty list; each entry's int and string maps go straight into a
     * ChannelUserStruct.
     */
    public static List<ChannelUserStruct> toChannelUserStructs(AthSessEvent.SessUInfoKeyVal[] refInfoList) {
        List<ChannelUserStruct> infoList = new ArrayList<>();
        if (refInfoList != null) {
            for (AthSessEvent.SessUInfoKeyVal p : refInfoList) {
                infoList.add(new ChannelUserStruct(p.intVal, p.strVal));
            }
        }
        return infoList;
    }

    /**
     * Entries that convertImuInfo cannot convert come back as null and are dropped, so the result
     * can be shorter than the input. A null array gives an empty list.
     */
    public static List<ChannelUserStruct> fromImuInfoArray(AthLoginEvent.IMUInfo[] imuInfo, long topSid, long subSid) {
        ChannelUserStruct userInfo;
        List<ChannelUserStruct> result = new ArrayList<>();
        if (imuInfo != null) {
            for (AthLoginEvent.IMUInfo info : imuInfo) {
                userInfo = convertImuInfo(info, topSid, subSid);
                if (userInfo != null) {
                    result.add(userInfo);
                }
            }
        }
        return result;
    }

    /**
     * Maps the login payload's string-keyed byte values into the int-keyed layout that
     * ChannelUserStruct uses. id, yyno and sex are parsed as decimal text into keys 1 to 3, the
     * given sids fill keys 4 and 5, nick goes to byte key 100, and key 106 is set to null. Any
     * exception, such as parseUidBytes throwing on a missing or non-numeric value, is logged and
     * null is returned. Example: id bytes of "12345" give key 1 = 12345L.
     */
    public static ChannelUserStruct convertImuInfo(AthLoginEvent.IMUInfo param, long topSid, long subSid) {
        ChannelUserStruct channelUserStruct = null;
        try {
            HashMap<Integer, Long> intVal = new HashMap<>();
            intVal.put(1, parseUidBytes(param.val.get("id")));
            intVal.put(2, parseUidBytes(param.val.get("yyno")));
            intVal.put(3, parseUidBytes(param.val.get("sex")));
            intVal.put(4, topSid);
            intVal.put(5, subSid);

            SparseArray<byte[]> byteArrayMap = new SparseArray<>();
            byteArrayMap.put(100, param.val.get("nick"));
            byteArrayMap.put(106, null);

            channelUserStruct = new ChannelUserStruct(intVal, byteArrayMap);

        } catch (Exception e) {
            LogUtil.error(LOG_TAG, "convertUserDataV2ToV1: error:" + Log.getStackTraceString(e));
        }
        return channelUserStruct;
    }

    /**
     * A null array gives an empty list; only each entry's strVal is used.
     */
    public static List<ChannelStructInfo> toChannelStructInfos(AthSessEvent.ChInfoKeyVal[] channelInfos) {
        List<ChannelStructInfo> infoList = new ArrayList<>();
        if (channelInfos != null) {
            for (AthSessEvent.ChInfoKeyVal p : channelInfos) {
                infoList.add(new ChannelStructInfo(p.strVal));
            }
        }
        return infoList;
    }

    /**
     * Reads the bytes as decimal text in the platform charset and parses a long. "42" gives 42,
     * while "4a" throws NumberFormatException and null input throws as well.
     */
    public static long parseUidBytes(byte[] uidValue) {
        String uid = new String(uidValue);
        return Long.valueOf(uid);
    }

    /**
     * Keeps the forbidden-text uid list in step with forbid-user events for the current
     * subchannel. Only type 1 events touch the list, and a uid is never added twice: it is added
     * when forbidden and absent, removed when unforbidden and present, and otherwise left alone.
     */
    public static void handleForbitUser(ForbitUserEventArgs eventArgs) {
        IChannelService service = Axis.Companion.getService(IChannelService.class);
        if (getChannelApi() == null) {
            return;
        }
        ChannelInfo currentChannelInfo = getChannelApi().getCurrentChannel();

        if (eventArgs.getType() == 1) {
            if (eventArgs.getTopSid() == currentChannelInfo.topSid
                    && eventArgs.getSubSid() == currentChannelInfo.subSid) {
                if (!eventArgs.isForbidden() && getChannelApi().getForbiddenTextUids().contains(eventArgs.getUid())) {
                    getChannelApi().getForbiddenTextUids().remove(Long.valueOf(eventArgs.getUid()));
                } else if (eventArgs.isForbidden() && !getChannelApi().getForbiddenTextUids().contains(eventArgs.getUid())) {
                    getChannelApi().getForbiddenTextUids().add(Long.valueOf(eventArgs.getUid()));
                }
            }
        }
        // Runs for every event type. When the event names the logged-in user in the current
        // subchannel, the power info is stamped with this channel and uid; no forbid flag is
        // written here.
        if (eventArgs.getTopSid() == currentChannelInfo.topSid
                && eventArgs.getSubSid() == currentChannelInfo.subSid
                && service != null && service.getBzInfoProvider().isBzReady()
                && eventArgs.getUid() == service.getBzInfoProvider().getBzId()) {
            ChannelLoginUserPowerInfo channelLoginUserPowerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
            channelLoginUserPowerInfo.topSid = eventArgs.getTopSid();
            channelLoginUserPowerInfo.subSid = eventArgs.getSubSid();
            channelLoginUserPowerInfo.userId = eventArgs.getUid();
        }
    }

    /**
     * Accepts the event and does nothing.
     */
    public static void handleKickOffSubChannelNotify(KickOffSubChannelNotifyEventArgs eventArgs) {
    }

    /**
     * Accepts the event and does nothing.
     */
    public static void handleKickOffNotify(KickOffnotifyEventArgs eventArgs) {
    }

    /**
     * Accepts the event and does nothing.
     */
    public static void handleMultiKickOffNotify(MultiKickOffNotifyEventArgs eventArgs) {
    }

    /**
     * Accepts the event and does nothing.
     */
    public static void handleMultiKickOffRes(MultiKickOffResEventArgs eventArgs) {
    }

    /**
     * A null result yields props built from an empty SparseArray, so callers always get an object.
     */
    public static ChannelChatMsgResProps toChatMsgResProps(AthSessEvent.TextChatSvcResultResProps eventArgs) {
        if (eventArgs != null) {
            return new ChannelChatMsgResProps(eventArgs.strVal);
        } else {
            return new ChannelChatMsgResProps(new SparseArray<>());
        }
    }

    /**
     * For the current subchannel, stamps the power info with the channel and the logged-in uid,
     * then sets the channel's text flags by forbidType. Type 1 re-enables all text, type 2
     * disables all text and leaves the visitor flag as it was, and type 3 disables only visitor
     * text. Any other type leaves both flags unchanged.
     */
    public static void handleForbitText(ForbitTextEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }
        ChannelInfo currentChannelInfo = getChannelApi().getCurrentChannel();
        if (eventArgs.getTopSid() == currentChannelInfo.topSid
                && eventArgs.getSubSid() == currentChannelInfo.subSid) {
            ChannelLoginUserPowerInfo channelLoginUserPowerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
            channelLoginUserPowerInfo.topSid = eventArgs.getTopSid();
            channelLoginUserPowerInfo.subSid = eventArgs.getSubSid();
            channelLoginUserPowerInfo.userId = getLoginUid();

            if (eventArgs.getForbidType() == 1) {
                currentChannelInfo.disableAllText = false;
                currentChannelInfo.disableVisitorText = false;
            } else if (eventArgs.getForbidType() == 2) {
                currentChannelInfo.disableAllText = true;
            } else if (eventArgs.getForbidType() == 3) {
                currentChannelInfo.disableAllText = false;
                currentChannelInfo.disableVisitorText = true;
            }
        }
    }

    /**
     * Applies a speak-whitelist change to the logged-in user's voice permission. When the
     * logged-in uid appears in the event's uid list, disableVoice becomes the inverse of
     * isEnabled, so an enabled entry lets the user speak.
     */
    public static void handleSpeakWhiteListChange(final ChangeUsersInSpeakWhiteListEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }
        ChannelInfo currentChannelInfo = getChannelApi().getCurrentChannel();
        if (eventArgs.getTopSid() == currentChannelInfo.topSid
                && eventArgs.getOperator() == currentChannelInfo.subSid) {
            // 只处理与当前登录用户相关的变更
            for (int i = 0; i < eventArgs.getUids().size(); ++i) {
                if (isLogin2() && getLoginUid().equals(eventArgs.getUids().get(i))) {
                    ChannelLoginUserPowerInfo channelLoginUserPowerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
                    channelLoginUserPowerInfo.userId = getLoginUid();
                    channelLoginUserPowerInfo.topSid = eventArgs.getTopSid();
                    channelLoginUserPowerInfo.subSid = eventArgs.getOperator();
                    channelLoginUserPowerInfo.disableVoice = !eventArgs.isEnabled();

                    LogUtil.info(LOG_TAG, "onSetUserSpeakable mTopSid = " + eventArgs.getTopSid()
                            + " mSubSid = " + eventArgs.getOperator()
                            + " mAdmin =" + eventArgs.getSid()
                            + " powerInfo = " + channelLoginUserPowerInfo.disableVoice);
                }
            }
        }
    }

    /**
     * Writes the forbid flags of a query result into the shared power info and current channel
     * objects held by the channel API, overwriting earlier values. A result that fails the guard
     * below leaves the earlier state untouched.
     */
    public static void handleQueryUserForbidden(QueryUserForbiddenResEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }
        ChannelLoginUserPowerInfo channelLoginUserPowerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
        ChannelInfo currentChannelInfo = getChannelApi().getCurrentChannel();
        // 只处理当前频道、当前登录用户的消息
        if (eventArgs.getTopSid() != currentChannelInfo.topSid
                || eventArgs.getSubSid() != currentChannelInfo.subSid
                || !isLogin2() || eventArgs.getUid() != getLoginUid()) {
            return;
        }

        channelLoginUserPowerInfo.topSid = eventArgs.getTopSid();
        channelLoginUserPowerInfo.subSid = eventArgs.getSubSid();
        channelLoginUserPowerInfo.userId = eventArgs.getUid();
        channelLoginUserPowerInfo.disableText = eventArgs.isForbidVoice();
        channelLoginUserPowerInfo.disableVoice = eventArgs.isForbidText();
        channelLoginUserPowerInfo.inSpeakableList = eventArgs.isForbidVideo();
        currentChannelInfo.disableAllText = eventArgs.isForbidScreen();
        currentChannelInfo.disableVisitorText = eventArgs.isForbidDanmaku();

        LogUtil.info(LOG_TAG, "parseQueryUserForbiddenResEventArgs: onUserChatCtrl powerInfo = " + channelLoginUserPowerInfo);
        LogUtil.info(LOG_TAG, "parseQueryUserForbiddenResEventArgs: currentChannelInfo=" + currentChannelInfo);
    }

    /**
     * Replaces the contents of the shared forbidden-text list with the event's uids. The list
     * object itself is kept, so anyone holding it sees the new contents; an empty event list
     * leaves it empty.
     */
    public static void handleSubChannelForbiddenList(SubChannelForbiddenListResEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }
        ArrayList<Long> forbiddenTextUids = getChannelApi().getForbiddenTextUids();
        forbiddenTextUids.clear();
        if (eventArgs.getForbiddenUids().size() > 0) {
            forbiddenTextUids.addAll(eventArgs.getForbiddenUids());
        }
    }


    /**
     * Accepts the event and does nothing.
     */
    public static void handleOnlineUserChangeNotify(OnlineUserChangeNotifyEventArgs eventArgs) {
    }

    /**
     * Only online events update anything. The total count is set to the event's max count, and
     * per-subchannel counts are merged into the stored map, so subchannels missing from the push
     * keep their old count. The current channel's onlineCount is refreshed only when its
     * subchannel has an entry; otherwise an error is logged and the old count stays.
     */
    public static void handleOnlineStatChange(OnlineStatChangeEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }

        ChannelInfo currentChannelInfo = getChannelApi().getCurrentChannel();

        long allOnlineCount = getChannelApi().getOnTotalLineCount();

        if (eventArgs.isOnline()) {
            getChannelApi().setOnTotalLineCount(eventArgs.getMaxCount());
            TreeMap<Long, Integer> onSubChannelCountMap = getChannelApi().getSubOnlineCountMap();
            onSubChannelCountMap = mergeSubOnlineCountMap(onSubChannelCountMap, eventArgs.getStatMap());
            // Stores the merged map back, since mergeSubOnlineCountMap may return a new map when
            // the stored one was null.
            getChannelApi().setSubOnlineCountMap(onSubChannelCountMap);
            // isInSubOnlineCountMap rereads the map just stored, so it sees the merged counts.
            if (isInSubOnlineCountMap(currentChannelInfo.subSid)) {
                // Guards against assigning a null count.
                if ((onSubChannelCountMap.get(currentChannelInfo.subSid) != null)) {
                    currentChannelInfo.onlineCount = onSubChannelCountMap.get(currentChannelInfo.subSid);
                }
            } else {
                LogUtil.error(LOG_TAG, "[parseOnlineStatChangeEventArgs] not currentChannelInfo Online");
            }

        }
    }

    /**
     * Merges pushed counts into current, overwriting entries with the same subchannel id and
     * keeping the rest; a null current is replaced by a new map, which is returned. The method is
     * synchronized on the class, so concurrent calls to it do not interleave. Example: current
     * {10=5, 11=3} and pushed {11=7, 12=1} give {10=5, 11=7, 12=1}.
     */
    public static synchronized TreeMap<Long, Integer> mergeSubOnlineCountMap(TreeMap<Long, Integer> current, TreeMap<Long, Integer> pushed) {
        // Nothing to merge, but a non-null map is still returned so the caller can store it.
        if (pushed == null || pushed.size() == 0) {
            if (current == null) {
                current = new TreeMap<Long, Integer>();
            }
            return current;
        }

        if (current == null) {
            current = new TreeMap<Long, Integer>();
        }

        try {
            // 合并前去掉 null 键
            if ((pushed.comparator() != null) && (pushed.containsKey(null))) {
                pushed.remove(null);
            }

        } catch (Throwable e) {
            // 忽略
        }

        current.putAll(pushed);

        return current;
    }

    /**
     * Returns false when the channel API is missing or when the lookup throws, for example if the
     * stored map is null.
     */
    public static boolean isInSubOnlineCountMap(long subSid) {
        if (getChannelApi() == null) {
            LogUtil.error(LOG_TAG, "isContainerInMap error: getChannelApi is null");
            return false;
        }
        boolean result = false;
        try {
            result = getChannelApi().getSubOnlineCountMap().containsKey(subSid);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Applies a role change for any user in the current top channel to the user list, the
     * logged-in user's power info and the admin list. It reports back through eventArgs fields:
     * roleChanged, rolesChangeEvent, channelAdmin and channelLoginRolersArgs, plus uids appended
     * to needRequestDetailUidList. Roles of 150 or more count as admin roles. Events for another
     * top channel change nothing.
     */
    public static void handleChangeUserRole(ChannelApiImpl channelApi, ChangeUserRoleEventArgs eventArgs) {
        if (eventArgs == null) {
            LogUtil.info(LOG_TAG, "parseChangeUserRoleEventArgs == null, so return");
            return;
        }

        // Same list object as in eventArgs, so uids added below reach the caller.
        List<Long> needRequestDetail = eventArgs.needRequestDetailUidList;
        List<Long> needMakeChannelUserInfo = eventArgs.needRequestChannelUserInfoList;

        ChannelInfo currentChannelInfo = channelApi.getCurrentChannel();
        long urrentChannelInfoSubSid = currentChannelInfo.subSid;
        long eventArgsSubSid = eventArgs.getSubSid();

        if (eventArgs.getTopSid() == currentChannelInfo.topSid) {
            LogUtil.info(LOG_TAG, "parseChangeUserRoleEventArgs currentChannelInfo.subSid = " + urrentChannelInfoSubSid
                    + " mSubSid = " + eventArgsSubSid
                    + " uid = " + eventArgs.getUid()
                    + " mRoler = " + eventArgs.getRoler());
            // 有当前子频道时，以当前子频道为准
            if (urrentChannelInfoSubSid > 0 && eventArgsSubSid != urrentChannelInfoSubSid) {
                // Example: with a current subSid of 300 and an event subSid of 200, the role is
                // stored under 300; a current subSid of 0 keeps 200. The order-type filter further
                // down still uses the event's own sub id.
                eventArgsSubSid = urrentChannelInfoSubSid;
            }

            // Users missing from the current user list get no role update here. A null
            // channelUserInfo also decides which name-filling branch runs further down.
            ChannelUserInfo channelUserInfo = channelApi.getCurrentChannelUserListInfo().get(eventArgs.getUid());
            if (channelUserInfo != null) {
                channelUserInfo.channelRolerMap.put(eventArgsSubSid, eventArgs.getRoler());
            }

            LogUtil.info(LOG_TAG, "parseChangeUserRoleEventArgs currentChannelInfo.subSid = " + urrentChannelInfoSubSid
                    + " mSubSid = " + eventArgsSubSid
                    + " otherUid = " + eventArgs.getUid()
                    + " mRoler = " + eventArgs.getRoler()
                    + " channelOrderType = " + currentChannelInfo.channelOrderType()
                    + ", channelUserInfo=" + channelUserInfo);


            // 角色变更的是当前登录用户时，同步自己的权限信息
            IChannelService channelService = getChannelService();
            AbsBzInfoProvider bzInfoProvider = channelService != null ? channelService.getBzInfoProvider() : null;
            // When the change concerns the logged-in user, the role is recorded in their power
            // info under the same sub id. channelAdmin is set if isChannelAdmin now holds for the
            // current channel, and a rolers argument is built for the caller to dispatch.
            if (bzInfoProvider != null && bzInfoProvider.isBzReady()) {
                if (eventArgs.getUid() == bzInfoProvider.getBzId()) {
                    ChannelLoginUserPowerInfo channelLoginUserPowerInfo = channelApi.getCurrentChannelLoginUserPowerInfo();
                    channelLoginUserPowerInfo.topSid = eventArgs.getTopSid();
                    channelLoginUserPowerInfo.channelRolerMap.put(eventArgsSubSid, eventArgs.getRoler());
                    if (channelLoginUserPowerInfo.isChannelAdmin(currentChannelInfo.topSid, currentChannelInfo.subSid)) {
                        eventArgs.channelAdmin = true;
                    }
                    eventArgs.channelLoginRolersArgs =
                            new ChangeUserRoleEventArgs.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs(currentChannelInfo
                                    , channelLoginUserPowerInfo, false);
                }
            }

            ChannelAdminListInfo channelAdminListInfo = channelApi.getCurrentChannelAdminListInfo();
            // Below 150 the user is dropped from the admin list. If they also had a map entry, it
            // is removed, its preRole and role are updated, and roleChanged is set. A
            // RolesChangeEvent is built only when that entry had already been completed with name
            // and gender.
            if (eventArgs.getRoler() < 150) {
                // 已不是管理员，从管理员列表中移除
                if (channelAdminListInfo.channelAdminList.contains(eventArgs.getUid())) {
                    channelAdminListInfo.channelAdminList.remove(Long.valueOf(eventArgs.getUid()));
                }
                if (channelAdminListInfo.channelAdminMap.indexOfKey(eventArgs.getUid()) >= 0) {
                    AdminInfo adminInfo = channelAdminListInfo.channelAdminMap.get(eventArgs.getUid());

                    adminInfo.preRole = adminInfo.role;
                    adminInfo.role = eventArgs.getRoler();
                    // isChange ends up true only for an entry that was never completed with name
                    // and gender.
                    adminInfo.isChange = !adminInfo.updateRoleNameAndGender;
                    LogUtil.info(LOG_TAG, "parseChangeUserRoleEventArgs adminInfo " + adminInfo);
                    channelAdminListInfo.channelAdminMap.remove(eventArgs.getUid());

                    if (adminInfo.updateRoleNameAndGender) {
                        eventArgs.rolesChangeEvent = new RolesChangeEvent(eventArgs.getUid(), adminInfo, false);
                    }
                    eventArgs.roleChanged = true;
                }
            } else {
                // Admin roles join the list at most once. This happens before the filter below, so
                // a filtered admin stays in the list with no map update and no roleChanged.
                if (!channelAdminListInfo.channelAdminList.contains(eventArgs.getUid())) {
                    channelAdminListInfo.channelAdminList.add(Long.valueOf(eventArgs.getUid()));
                }

                // 按频道排序类型过滤不需要显示的管理员
                if (eventArgs.getRoler() < 200) {
                    // Roles from 150 to 199 are dropped by order type: always for type 0, for type
                    // 1 when the event's subchannel is not the current one, and for type 2 when it
                    // is. Roles of 200 and above always pass.
                    if (currentChannelInfo.channelOrderType() == 0
                            || (eventArgs.getSubSid() != currentChannelInfo.subSid && currentChannelInfo.channelOrderType() == 1)
                            || (eventArgs.getSubSid() == currentChannelInfo.subSid && currentChannelInfo.channelOrderType() == 2)) {
                        LogUtil.info(LOG_TAG, "parseChangeUserRoleEventArgs return");
                        // 过滤
                        return;
                    }
                }
                AdminInfo adminInfo;
                if (channelAdminListInfo.channelAdminMap.indexOfKey(eventArgs.getUid()) >= 0) {
                    adminInfo = channelAdminListInfo.channelAdminMap.get(eventArgs.getUid());
                } else {
                    adminInfo = new AdminInfo();
                }

                // When the entry came from the map, these writes already change the stored object,
                // even if the role check below finds nothing new.
                adminInfo.uid = eventArgs.getUid();
                adminInfo.gender = eventArgs.gender;
                adminInfo.userName = eventArgs.nick;

                // 如果是忽略角色变更，则不发送角色变更消息
                if (adminInfo.role != eventArgs.getRoler()) {
                    LogUtil.info(LOG_TAG, "parseChangeUserRoleEventArgs adminInfo " + adminInfo.toString());
                    // 是否更新过名称和性别
                    if (adminInfo.updateRoleNameAndGender) {
                        // roleUp is a strict increase: 150 to 200 gives true, and 200 to 150 gives
                        // false.
                        boolean roleUp = false;
                        if (adminInfo.role < eventArgs.getRoler()) {
                            roleUp = true;
                        }
                        adminInfo.preRole = adminInfo.role;
                        // An empty name is filled from the info provider first. Failing that, the
                        // user-list name is used and the uid is queued so full details are
                        // requested later.
                        if (TextUtils.isEmpty(adminInfo.userName)) {
                            String name = bzInfoProvider.getBzInfo(adminInfo.uid);
                            if (name != null) {
                                adminInfo.userName = name;
                            } else if (channelUserInfo != null && TextUtils.isEmpty(adminInfo.userName)) {
                                adminInfo.userName = channelUserInfo.name;
                                needRequestDetail.add(adminInfo.uid);
                            }
                        }
                        adminInfo.role = eventArgs.getRoler();
                        adminInfo.isChange = false;
                        // 更新本地数据
                        channelAdminListInfo.channelAdminMap.put(eventArgs.getUid(), adminInfo);
                        eventArgs.rolesChangeEvent = new RolesChangeEvent(eventArgs.getUid(), adminInfo, roleUp);
                    } else {
                        // With no usable name in the user list, the entry is stored as a new admin
                        // with preRole 0 and isChange true, and the event is reported as a role
                        // increase.
                        if (channelUserInfo == null || TextUtils.isEmpty(channelUserInfo.name)) {
                            adminInfo.role = eventArgs.getRoler();
                            adminInfo.preRole = 0;
                            adminInfo.updateRoleNameAndGender = true;
                            adminInfo.isChange = true;
                            channelAdminListInfo.channelAdminMap.put(eventArgs.getUid(), adminInfo);
                            LogUtil.info(LOG_TAG, "parseChangeUserRoleEventArgs2 ChangeUserRoleEventArgs: adminInfo=" + adminInfo);

                            // 缺少昵称或性别时，用事件中的信息补一个频道用户
                            if (channelUserInfo == null || TextUtils.isEmpty(channelUserInfo.name) || channelUserInfo.gender == -1) {
                                ChannelUserInfo c = new ChannelUserInfo();
                                c.name = eventArgs.nick;
                                c.gender = eventArgs.gender;
                                c.userId = eventArgs.getUid();
                                c.channelRolerMap.put(eventArgs.getSubSid(), eventArgs.getRoler());
                                LogUtil.info(LOG_TAG, "need make a channelUserInfo, uid=" + adminInfo.uid + ", channelUserInfo=" + c);
                                channelApi.getCurrentChannelUserListInfo().put(eventArgs.getUid(), c);
                            }

                            eventArgs.rolesChangeEvent = new RolesChangeEvent(eventArgs.getUid(), adminInfo, true);
                        } else {
                            // 根据之前用户列表里的信息补全名称和性别，更新本地数据
                            boolean roleUp = false;
                            if (adminInfo.role < eventArgs.getRoler()) {
                                roleUp = true;
                            }
                            adminInfo.preRole = adminInfo.role;
                            adminInfo.role = eventArgs.getRoler();

                            // Same lookup order as above: the info provider first, then the
                            // user-list name with the uid queued for a detail request.
                            if (TextUtils.isEmpty(adminInfo.userName)) {
                                String name = bzInfoProvider.getBzInfo(adminInfo.uid);
                                if (name != null) {
                                    adminInfo.userName = name;
                                } else {
                                    adminInfo.userName = channelUserInfo.name;
                                    LogUtil.info(LOG_TAG, "needRequestDetail, uid=" + adminInfo.uid);
                                    needRequestDetail.add(adminInfo.uid);
                                }
                            }

                            // A gender of -1 is replaced with the gender from the user list.
                            if (adminInfo.gender == -1) {
                                adminInfo.gender = channelUserInfo.gender;
                            }
                            adminInfo.updateRoleNameAndGender = true;
                            adminInfo.isChange = false;

                            channelAdminListInfo.channelAdminMap.put(eventArgs.getUid(), adminInfo);

                            eventArgs.rolesChangeEvent = new RolesChangeEvent(eventArgs.getUid(), adminInfo, roleUp);
                        }
                    }
                    // Set after each branch that stored a new role.
                    eventArgs.roleChanged = true;
                } else {
                    LogUtil.info(LOG_TAG, "parseChangeUserRoleEventArgs: ignore, is the same role");
                }
            }
        }
    }

    /**
     * For the logged-in uid only, isFreeVoice is set from whether permission 33 is present; other
     * uids are ignored. isLogin2 is not checked here.
     */
    public static void handleSessUpdateUserPerm(SessUpdateUserPermEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }
        //设置当前用户语音状态
        if (eventArgs.getUid() == getLoginUid()) {
            boolean isFree = eventArgs.hasPermission(33);
            ChannelLoginUserPowerInfo channelLoginUserPowerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
            channelLoginUserPowerInfo.isFreeVoice = isFree;
        }
    }

    /**
     * Same conversion as toChannelStructInfos but without the null check, so the array must be
     * non-null.
     */
    public static List<ChannelStructInfo> toChannelStructInfoList(AthSessEvent.ChInfoKeyVal[] channelInfoLists) {
        List<ChannelStructInfo> infoList = new ArrayList<>();
        for (AthSessEvent.ChInfoKeyVal p : channelInfoLists) {
            infoList.add(new ChannelStructInfo(p.strVal));
        }
        return infoList;
    }

    /**
     * A null list gives an empty list; order is kept.
     */
    public static List<SubChannelRole> toSubChannelRoles(List<AthSessEvent.SubChannelRoler> refList) {
        List<SubChannelRole> infoList = new ArrayList<>();

        if (refList != null) {
            for (AthSessEvent.SubChannelRoler p : refList) {
                infoList.add(new SubChannelRole(p.mSubSid, p.mRoler));
            }
        }
        return infoList;
    }

    /**
     * Handles a role update for the logged-in user in the current top channel, writing every
     * subchannel role in the event to the power info. For the subchannel passed as
     * curSubChannelSid, a role of 150 or more also adds the user to the admin list and creates or
     * updates their admin entry with isChange false. A lower role there leaves the admin list as
     * it is, and events for other users or channels are only logged.
     */
    public static void handleUserRoleChange(UserRoleChangeEventArgs eventArgs, long curSubChannelSid) {
        if (getChannelApi() == null) {
            return;
        }

        ChannelInfo currentChannelInfo = getChannelApi().getCurrentChannel();

        ChannelAdminListInfo channelAdminListInfo = getChannelApi().getCurrentChannelAdminListInfo();

        // 只处理当前频道、当前登录用户的角色变更
        if (eventArgs.getSid() == currentChannelInfo.topSid && isLogin2() && eventArgs.getUid() == getLoginUid()) {
            ChannelLoginUserPowerInfo channelLoginUserPowerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
            channelLoginUserPowerInfo.topSid = eventArgs.getSid();
            for (SubChannelRole roler : eventArgs.getSubChannelRoles()) {
                LogUtil.info(LOG_TAG, "parseUserRoleChangeEventArgs: mSubSid=" + roler.getSubSid() + " mUid=" + eventArgs.getUid() + " mRoler = " + roler.getRoler() + ", curSubSid=" + curSubChannelSid);
                channelLoginUserPowerInfo.channelRolerMap.put(roler.getSubSid(), roler.getRoler());

                // 当前子频道中为管理员角色时，同步到管理员列表
                if (curSubChannelSid == roler.getSubSid() && roler.getRoler() >= 150) {
                    LogUtil.info(LOG_TAG, "parseUserRoleChangeEventArgs: try sync my role to admin list");
                    if (!channelAdminListInfo.channelAdminList.contains(eventArgs.getUid())) {
                        channelAdminListInfo.channelAdminList.add(Long.valueOf(eventArgs.getUid()));
                    }

                    // A missing uid returns null here, and a new AdminInfo is created and then
                    // stored.
                    AdminInfo adminInfo = channelAdminListInfo.channelAdminMap.get(eventArgs.getUid());

                    if (adminInfo == null) {
                        LogUtil.info(LOG_TAG, "parseUserRoleChangeEventArgs: create myself admininfo, role=" + roler.getRoler());
                        adminInfo = new AdminInfo();
                    }
                    adminInfo.uid = eventArgs.getUid();
                    adminInfo.isChange = false;
                    adminInfo.role = roler.getRoler();

                    channelAdminListInfo.channelAdminMap.put(eventArgs.getUid(), adminInfo);
                    LogUtil.info(LOG_TAG, "parseUserRoleChangeEventArgs: update myAdminInfo: " + adminInfo);
                }
            }
            LogUtil.info(LOG_TAG, "parseUserRoleChangeEventArgs: powerInfo=" + channelLoginUserPowerInfo);
        } else {
            LogUtil.warn(LOG_TAG, "parseUserRoleChangeEventArgs: ignore, eventArgs.getSid()=" + eventArgs.getSid() + ", channelInfo.topSid=" + currentChannelInfo.topSid
                    + ", eventArgs.getUid()=" + eventArgs.getUid() + ", getLoginUid=" + getLoginUid() + ", isLogin()=" + isLogin2());
        }
    }

    /**
     * Same rule as handleSessUpdateUserPerm, applied to a permissions query result.
     */
    public static void handleUserPermissionsRes(UserPermissionsResEventArgs eventArgs) {
        if (getChannelApi() == null) {
            return;
        }
        //设置当前用户语音状态
        if (eventArgs.getUid() == getLoginUid()) {
            boolean isFree = eventArgs.hasPermission(33);
            ChannelLoginUserPowerInfo channelLoginUserPowerInfo = getChannelApi().getCurrentChannelLoginUserPowerInfo();
            channelLoginUserPowerInfo.isFreeVoice = isFree;
        }
    }

    /**
     * Accepts the event and does nothing.
     */
    public static void handlePullPeople(PullPeopleEventArgs eventArgs) {
    }

    /**
     * Reads an int as an unsigned 32-bit value. Positive values pass through unchanged, and zero
     * or negative values are masked to their low 32 bits. Example: -1 becomes 4294967295, and
     * Integer.MIN_VALUE becomes 2147483648.
     */
    public static long unsignedIntToLong(int b) {
        long l = b;
        if (b > 0) {
            return l;
        } else {
            return l & 0x0FFFFFFFFL;
        }
    }

}
