/*
 * Receives channel, session and service callbacks, logs most of them, and reposts each one as an
 * event object to every registered RxBus. Many callbacks forward the incoming event object
 * unchanged. Operation results, channel info updates, joins, folder changes, chat history, mic
 * updates and broadcast text are first copied into a bus-side event type. Buses join and leave the
 * shared list through addBus and removeBus, and every handler ends in dispatch, which walks that
 * list in registration order. A bus therefore gets only the events dispatched while it is
 * registered. Static helpers convert role lists and show a 32-bit operation type as unsigned.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import android.os.Looper;
import android.util.SparseArray;

import com.yy.mobile.RxBus;
import com.yy.mobile.YYHandler;
import com.yy.mobile.bizmodel.live.ChannelChatMsgResProps;
import com.yy.mobile.bizmodel.live.ChannelStructInfo;
import com.yy.mobile.bizmodel.live.SubChannelRole;
import com.yy.mobile.sdkwrapper.flowmanagement.event.channel.JoinResExtEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.AdminChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.BulletinChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeSubChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUserRoleEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUsersInSpeakWhiteListEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ChannelBroadcastTextEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.CommonAuthUnicastEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.FetchPageSubChInfoEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.FetchSubChInfoEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitTextEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitUserEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.JoinResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.JoinTimeoutEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffSubChannelNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffnotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgsWrapper;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusSyncEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineStatChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineUserChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatTextEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PullPeopleEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserForbiddenResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserStructEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelHistoryMsgEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelMsgEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.RequestOPResInChannelEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SendMsgResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SessUpdateUserPermEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChInfoChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelAdminListEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelForbiddenListResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelUserStructByPosEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UpdateBulletinResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UpdateChInfoEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UserInfoChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UserPermissionsResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UserRoleChangeEventArgs;
import com.yy.mobile.util.log.MLog;
import com.bratevik.outlet.SessEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.athena.live.channel.api.JoinResult;
import tv.athena.live.signalapi.entity.AthSessEvent;
import tv.athena.live.signalapi.entity.AthSvcEvent;

public class LiveHandler extends YYHandler {

    public static final String TAG = "LiveHandler";

    /**
     * Shared by addBus, removeBus and dispatch. Each bus appears at most once because addBus
     * checks membership first, and the list's order is the order in which buses receive every
     * event.
     */
    public final List<RxBus> rxBuses = new ArrayList<>();

    /**
     * The looper is handed to YYHandler. No bus is registered yet, so any event handled before the
     * first addBus call reaches no subscriber and is dropped without a log.
     */
    public LiveHandler(Looper looper) {
        super(looper);

        rxBuses.clear();
        MLog.info(TAG, "LiveHandler created");
    }

    /**
     * Membership uses equals. Adding the same bus twice leaves one entry, so that bus still gets
     * each event once.
     */
    public void addBus(RxBus rxBus) {
        if (!rxBuses.contains(rxBus)) {
            rxBuses.add(rxBus);
        }
    }

    /**
     * Removing a bus that was never added does nothing. After removal, the bus receives no further
     * dispatches.
     */
    public void removeBus(RxBus rxBus) {
        if (rxBuses.contains(rxBus)) {
            rxBuses.remove(rxBus);
        }
    }

    /**
     * Annotated handler for the listed message id. It logs every non-null result, then stops at
     * operation type 1, so those results never reach a bus. Any other type, including negative
     * ones, is repackaged as a RequestOPResInChannelEventArgs.
     */
    @MessageHandler(message = 20052)
    public void onRequestOperRes(SessEvent.ERequestOperRes et) {
        if (et == null) {
            MLog.info(TAG, "onRequestOperRes et is null");
            return;
        }
        MLog.info(TAG, "onRequestOperRes et.mResCode=" + et.mResCode + ", " + "toUnsignedLong(et.mOperType)=" + toUnsignedLong2(et.mOperType) + ", et.mOperType=" + et.mOperType + ", et.mSubOperType=" + et.mSubOperType);
        if (et.mOperType == 1) {
            return;
        }
        // The envelope ids (getTopSid, getASid, getCtx) and the body's own mTopSid and mSubSid are
        // both passed, so subscribers get both pairs of channel ids.
        dispatch(new RequestOPResInChannelEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mTopSid,
                et.mSubSid,
                et.mUid,
                et.mOperType,
                et.mSubOperType,
                et.mResCode,
                et.mProps,
                et.mResMsg
        ));
    }

    /**
     * Null input gives an empty list, never null. Each SessEvent role becomes one SubChannelRole
     * built from its sub channel id and role value, in input order. This is the SessEvent
     * counterpart of toSubChannelRoles below.
     */
    public static List<SubChannelRole> toSubChannelRolesSess(List<SessEvent.SubChannelRoler> roles) {
        List<SubChannelRole> res = new ArrayList<>();
        if (roles != null) {
            for (SessEvent.SubChannelRoler role : roles) {
                res.add(new SubChannelRole(role.mSubSid, role.mRoler));
            }
        }
        return res;
    }

    public void onUpdateChInfo(AthSessEvent.EUpdateChInfo et) {
        if (et == null) {
            MLog.info(TAG, "onUpdateChInfo et=null");
            return;
        }

        // The log calls et.mProps.toString(), so mProps must be non-null here. Otherwise the
        // handler throws before dispatching.
        MLog.info(TAG, "[EUpdateChInfo Response] => " + "[ResCode] = " + et.mResCode + "," +
                "[TopSid] = " + et.mTopSid + "," +
                "[SubSid] = " + et.mSubSid + "," +
                "[Updator] = " + et.mUpdator + "," +
                "[Context] = " + et.getCtx() + "," +
                "[mProps] = " + et.mProps.toString());

        dispatch(new UpdateChInfoEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.mResCode, et.mUpdator, et.mProps));
    }

    /**
     * Only the inner join result is null-checked, so joinResult itself must be non-null. The bus
     * gets a JoinResExtEventArgs rather than the inner JoinResEventArgs, with the operator from
     * JoinResult attached.
     */
    public void onJoin(JoinResult joinResult) {
        JoinResEventArgs et = joinResult.getJoinRes();
        if (et == null) {
            MLog.info(TAG, "onJoin et=null");
            return;
        }

        MLog.info(TAG, "[onJoin] mAsid: " + et.getAsid() +
                " mRootSid: " + et.getRootSid() +
                " subSid: " + et.getSubSid() +
                " getTopSid: " + et.getTopSid() +
                " getASid: " + et.getASid() +
                " isSuc: " + et.isSuccess() +
                " errId: " + et.getErrId() +
                " mErrInfo: " + et.getReason() + " fromOperate = " + joinResult.getFromOperator());

        // The root sid fills the first id slot and is passed again later beside the sub sid.
        // getFromOperator is appended as the last argument.
        dispatch(new JoinResExtEventArgs(et.getRootSid(), et.getAsid(), et.getContext(),
                et.isSuccess(), et.getErrId(), et.getRootSid(), et.getSubSid(), et.getReason(), joinResult.getFromOperator()));
    }

    /**
     * Forwards the same timeout object unchanged after a null check. Subscribers receive the
     * caller's instance.
     */
    public void onJoinTimeout(JoinTimeoutEventArgs et) {
        if (et == null) {
            MLog.info(TAG, "onJoinChannelTimeout et=null");
            return;
        }

        MLog.info(TAG, "ETReportTimeout called with: args = " + et);
        dispatch(et);
    }

    public void onChangeFolder(AthSessEvent.ETChangeFolderRes et) {
        if (et == null) {
            MLog.info(TAG, "ETChangeFolderRes et=null");
            return;
        }

        MLog.info(TAG, "[onChangeFolder]  getTopSid = " + et.getTopSid() +
                " getASid = " + et.getASid() +
                " mSid = " + et.mSid +
                " mRes = " + et.mRes);

        // Copies the result code, uid and target sid into a ChangeSubChannelEventArgs under the
        // envelope's channel ids and context.
        dispatch(new ChangeSubChannelEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.mRes, et.mUid, et.mSid));
    }

    public void onPullPeople(PullPeopleEventArgs et) {
        //拉人
        if (et == null) {
            MLog.info(TAG, "onTuoRen et=null");
            return;
        }

        MLog.info(TAG, "[onTuoRen]  getTopSid = " + et.getTopSid() +
                " getASid = " + et.getASid() +
                " uid = " + et.getUid() +
                " admin = " + et.getAdmin() +
                " pid = " + et.getSubSid());

        // The pull-people event is posted as received. Only a null event is filtered out.
        dispatch(et);
    }

    public void onFetchSubChInfo(FetchSubChInfoEventArgs et) {
        // No null check here. Both et and its sub-channel list must be non-null, because the list
        // size is read for the log before dispatch. The same holds for the two handlers below.
        MLog.info(TAG, "onSubChInfo length = " + et.getSubChannelInfos().size());
        dispatch(et);
    }

    public void onFetchPageSubChInfo(FetchPageSubChInfoEventArgs et) {
        MLog.info(TAG, "onPageSubChInfo length = " + et.getSubChannelInfos().size());
        dispatch(et);
    }

    public void onSubChInfoChange(SubChInfoChangeEventArgs et) {
        MLog.info(TAG, "onChannelInfo  length = " + et.getSubChannels().size());
        dispatch(et);
    }

    public void onReceiveChannelMsg(ReceiveChannelMsgEventArgs et) {
        // Posted with no null check and no logging, so a null event would be posted to every bus
        // as it is.
        dispatch(et);
    }

    public void onGetTextChatHistoryRes(AthSessEvent.ETSessHistoryTextChatRes et) {
        if (et == null) {
            MLog.info(TAG, "onGetTextChatHistoryRes ETSessHistoryTextChatRes=null");
            return;
        }

        // The list is created even when there is nothing to copy. A null or empty history still
        // dispatches an event carrying an empty list, so subscribers get a response either way.
        List<ReceiveChannelHistoryMsgEventArgs.MsgTextChat> msgTextChatList = new ArrayList<>();
        List<AthSessEvent.MsgTextChat> historyTexts = et.historyTexts;
        if (historyTexts != null && !historyTexts.isEmpty()) {
            for (AthSessEvent.MsgTextChat chat : et.historyTexts) {
                // Fields are copied one by one into the bus-side type, each into its matching
                // field: the timestamp in sendTime, the text in content (through its setter) and
                // the nickname in senderNick.
                ReceiveChannelHistoryMsgEventArgs.MsgTextChat msgTextChat = new ReceiveChannelHistoryMsgEventArgs.MsgTextChat();
                msgTextChat.sendTime = chat.timestamp;
                msgTextChat.uid = chat.uid;
                msgTextChat.setContent(chat.text);
                msgTextChat.senderNick = chat.nickname;
                msgTextChat.props = chat.extInfo;
                msgTextChatList.add(msgTextChat);
            }
        }

        MLog.info(TAG, "onGetTextChatHistoryRes msgTextChatList.size = " + msgTextChatList.size());
        // The envelope ids and context go with the converted list. For example, a reply with three
        // history texts yields an event with three MsgTextChat entries in the same order.
        dispatch(new ReceiveChannelHistoryMsgEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), msgTextChatList));
    }

    public void onSendMsgRes(SendMsgResEventArgs et) {
        // 通过消息通道的发送消息结果处理
        dispatch(et);
    }

    /**
     * Null notifications are logged and dropped. Any other one is posted unchanged after its
     * reason is logged.
     */
    public void onMultiKickOffNotify(MultiKickOffNotifyEventArgs kickNtf) {
        if (kickNtf == null) {
            MLog.info(TAG, "onCurrentMultiKickNotify kickNtf=null");
            return;
        }

        MLog.info(TAG, " onCurrentMultiKickNotify reason = " + kickNtf.getReason());
        dispatch(kickNtf);
    }

    public void onMultiKickOffRes(MultiKickOffResEventArgs kick) {
        if (kick == null) {
            MLog.info(TAG, "onCurrentMultiKick kick=null");
            return;
        }

        dispatch(kick);
    }

    /**
     * Logs every field of the kick notification and then forwards the same object.
     */
    public void onKickOffNotify(KickOffnotifyEventArgs et) {
        //被踢通知
        if (et == null) {
            MLog.info(TAG, "onETSessKickoff et=null");
            return;
        }

        MLog.info(TAG, "onETSessKickoff" +
                " uid " + et.getUid() +
                " topSid " + et.getTopSid() +
                " sid " + et.getSubSid() +
                " amdin " + et.getOperator() +
                " toCh " + et.getSid() +
                " reason " + et.getReason() +
                " et.kickType " + et.getKickType() +
                " et.secs " + et.getNotifyType());

        dispatch(et);
    }

    public void onKickOffSubChannelNotify(KickOffSubChannelNotifyEventArgs et) {
        //被踢出小频道
        if (et == null) {
            MLog.info(TAG, "onKickoffSubChannel et=null");
            return;
        }

        MLog.info(TAG, "onKickoffSubChannel" +
                " mBeKicked " + et.getBeKicked() +
                " topSid " + et.getTopSid() +
                " subSid" + et.getSid() +
                " mAdmin " + et.getSubSid() +
                " toSubSid " + et.getUid() +
                " reason " + et.getReason() +
                " et.secs " + et.getReasonCode());
        // Forwarded unchanged once the null check passes.
        dispatch(et);
    }

    public void onOnlineStatChange(OnlineStatChangeEventArgs et) {
        dispatch(et);
    }

    /**
     * Pure pass-through. No null check, and the event is forwarded without logging.
     */
    public void onQueryUserForbiddenRes(QueryUserForbiddenResEventArgs et) {
        dispatch(et);
    }

    public void onForbitUser(ForbitUserEventArgs et) {
        // The log reads several getters, so et must be non-null. The same precondition holds for
        // onForbitText below.
        MLog.info(TAG, "onDisableVoiceText mTopSid = " + et.getTopSid() +
                " mSubSid = " + et.getSubSid() +
                " mUid = " + et.getUid() +
                " mAdmin =" + et.getAdmin() +
                " mType = " + et.getType() +
                " mDisable = " + et.isDisable());
        dispatch(et);
    }

    public void onForbitText(ForbitTextEventArgs et) {
        MLog.info(TAG, "onSetChannelText mTopSid = " + et.getTopSid() +
                " mSubSid = " + et.getSubSid() +
                " mAdmin =" + et.getAdminUid() +
                " mStatus = " + et.getForbidType());
        dispatch(et);
    }

    public void onChangeSpeakWhiteList(ChangeUsersInSpeakWhiteListEventArgs et) {
        dispatch(et);
    }

    public void onUserRoleChange(UserRoleChangeEventArgs et) {
        if (et == null) {
            MLog.info(TAG, "onChannelRolers et=null");
            return;
        }

        // getSubChannelRoles() must return non-null, since its size is logged before dispatch.
        MLog.info(TAG, "ETSessChannelRolers mTopSid =" + et.getTopSid() +
                " mUid = " + et.getUid() +
                " mRolers.size = " + et.getSubChannelRoles().size());
        dispatch(et);
    }

    public void onChangeUserRole(ChangeUserRoleEventArgs et) {
        if (et == null) {
            MLog.info(TAG, "onUpdateChanelMember et=null");
            return;
        }

        MLog.info(TAG, "ETSessUpdateChanelMember mTopSid = " + et.getTopSid() +
                " mSubSid = " + et.getSubSid() +
                " mAdmin =" + et.getAdmin() +
                " mUid = " + et.getUid() +
                " mRoler = " + et.getRoler() +
                " mOp = " + et.getOp());
        dispatch(et);
    }

    public void onAdminChangeNotify(AdminChangeNotifyEventArgs et) {
        // The log runs only when verbose logging is on. In that case getUpdates() and
        // getRemoves() must be non-null.
        if (MLog.isVerboseEnabled()) {
            MLog.verbose(TAG, "onPushChannelAdmin updates size = " + et.getUpdates().size() + " remove = " + Arrays.toString(et.getRemoves().toArray()));
        }
        dispatch(et);
    }

    public void onSubChannelAdminList(SubChannelAdminListEventArgs et) {
        // A null admin list is logged as size 0 but is still dispatched as is.
        MLog.info(TAG, "onSubChAdminList topSid = " + et.getTopSid() + " et.admin = " + (et.getAdminList() == null ? 0 : et.getAdminList().size()));
        dispatch(et);
    }

    @Deprecated
    public void onMicStatusChange(MicStatusChangeEventArgs et) {
        // Both mic callbacks wrap their event in MicStatusChangeEventArgsWrapper. Subscribers
        // therefore listen for one type whether the update is a change or a full sync.
        MLog.info(TAG, "[onUpdateMaixu]=>[micList] MicStatusChangeEventArgs et.micEvtType() = " + et.microType + " et.channelId = " + et.uid);
        dispatch(new MicStatusChangeEventArgsWrapper(et));
    }

    public void onMicStatusSync(MicStatusSyncEventArgs et) {
        MLog.info(TAG, "[onUpdateMaixu]=>[micList] MicStatusSyncEventArgs et.micEvtType() = " + et.micEvtType + " micSync.channelId = " + et.channelId);
        dispatch(new MicStatusChangeEventArgsWrapper(et));
    }

    public void onQueryUserStruct(QueryUserStructEventArgs et) {
        // The user-struct list must be non-null for the size log. The paged variant below has the
        // same precondition.
        MLog.info(TAG, "onUInfo uinfos.size = " + et.getChannelUserStructs().size());
        dispatch(et);
    }

    public void onSubChannelUserStructByPos(SubChannelUserStructByPosEventArgs et) {
        MLog.info(TAG, "onUInfoPage uinfos.size = " + et.getUserStructs().size());
        dispatch(et);
    }

    public void onOnlineUserChangeNotify(OnlineUserChangeNotifyEventArgs et) {
        // A null notification is dropped without any log, unlike the other null-checked handlers.
        if (et != null) {
            dispatch(et);
        }
    }

    public void onUserInfoChange(UserInfoChangeEventArgs et) {
        if (et == null) {
            MLog.info(TAG, "onUserInfoChanged et=null");
            return;
        }
        dispatch(et);
    }

    public void onPrivateChatText(PrivateChatTextEventArgs et) {
        if (et == null) {
            MLog.warn(TAG, "onOneChat et=null");
            return;
        }
        // A null private chat is logged at warn level, not info like the other handlers.
        MLog.info(TAG, "onOneChat et = " + et + " mContext = " + et.getContext());
        dispatch(et);
    }

    public void onPrivateChatRes(PrivateChatResEventArgs et) {
        // No null check. et must be non-null because its fields are logged first.
        MLog.info(TAG, "onOneChatAuth: to=" + et.getToUid() + ", reason=" + et.getReason() + " ctx=" + et.getContext());
        dispatch(et);
    }

    public void onSubChannelForbiddenListRes(SubChannelForbiddenListResEventArgs et) {
        if (et == null) {
            MLog.info(TAG, "onSubChDisableInfo et is null");
            return;
        }
        dispatch(et);
    }

    /**
     * Same field mapping as onRequestOperRes, but with no filter on operation type. Every non-null
     * result of this type is forwarded, including type 1.
     */
    public void onAthRequestOperRes(AthSessEvent.ERequestOperRes et) {
        //权限返回结果
        if (et == null) {
            MLog.info(TAG, "onRequestOperRes et is null");
            return;
        }

        MLog.info(TAG, "onRequestOperRes et.mResCode=" + et.mResCode + ", " +
                "toUnsignedLong(et.mOperType)=" + toUnsignedLong2(et.mOperType) + ", " +
                "et.mOperType=" + et.mOperType + ", " +
                "et.mSubOperType=" + et.mSubOperType);
        dispatch(new RequestOPResInChannelEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mTopSid,
                et.mSubSid,
                et.mUid,
                et.mOperType,
                et.mSubOperType,
                et.mResCode,
                et.mProps,
                et.mResMsg
        ));
    }

    public void onCommonAuthUnicast(CommonAuthUnicastEventArgs et) {
        // The entry log runs before the null check, so every call is logged even when et is null.
        MLog.info(TAG, "onCommonAuthUnicast");
        if (et == null) {
            MLog.info(TAG, "onUpdateUserPerm et is null");
            return;
        }
        dispatch(et);
    }

    public void onUpdateBulletinRes(UpdateBulletinResEventArgs et) {
        // Any Throwable raised while logging or dispatching is logged and not rethrown. If a bus
        // throws part-way through dispatch, buses later in the list miss this event.
        try {
            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "onETSvcBulliteServiceRes timestamp " + et.getBulletin());
            }
            dispatch(et);
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    public void onBulletinChangeNotify(BulletinChangeNotifyEventArgs et) {
        // Same guard as onUpdateBulletinRes. A failure is logged and swallowed, and the handler
        // returns normally.
        try {
            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "ETSvcBulliteUpdateBrocast timestamp " + et.getBulletin());
            }
            dispatch(et);
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    public void onUserPermissionsRes(UserPermissionsResEventArgs et) {
        // The entry is logged before the null check, the same as in onSessUpdateUserPerm below.
        MLog.info(TAG, "onGetUserPermRes...");
        if (et == null) {
            MLog.info(TAG, "onGetUserPermRes  et is null");
            return;
        }
        dispatch(et);
    }

    public void onSessUpdateUserPerm(SessUpdateUserPermEventArgs et) {
        MLog.info(TAG, "onUpdateUserPerm...");
        if (et == null) {
            MLog.info(TAG, "onUpdateUserPerm  et is null");
            return;
        }
        dispatch(et);
    }

    public void onChannelBroadcastText(AthSvcEvent.ETSvcChannelBroadcastText et) {
        // Logs before the null check, then copies uid, top and sub channel ids, chat text,
        // nickname, role mask and extra info into a ChannelBroadcastTextEventArgs.
        MLog.info(TAG, "onETSvcChannelBroadcastText et=" + et);
        if (et == null) {
            MLog.info(TAG, "onETSvcChannelBroadcastText  et is null");
            return;
        }

        dispatch(new ChannelBroadcastTextEventArgs(et.mUid, et.mTopSid, et.mSid, et.mChat, et.mNick, et.mRolerMask, et.mExtInfo));
    }

    /**
     * Posts the same object to every bus, one after another. With no buses the event is lost. If a
     * post throws, the rest of the list is skipped and the exception propagates to the handler.
     * Only the two bulletin handlers catch it.
     */
    private void dispatch(Object event) {
        for (RxBus rxBus : rxBuses) {
            rxBus.post(event);
        }
    }

    /**
     * Null input gives an empty list. Each AthSessEvent role maps to a SubChannelRole keyed by its
     * sub channel id, in input order.
     */
    public static List<SubChannelRole> toSubChannelRoles(List<AthSessEvent.SubChannelRoler> roles) {
        List<SubChannelRole> res = new ArrayList<>();
        if (roles != null) {
            for (AthSessEvent.SubChannelRoler role : roles) {
                res.add(new SubChannelRole(role.mSubSid, role.mRoler));
            }
        }
        return res;
    }

    /**
     * Never returns null. Missing props become a ChannelChatMsgResProps over an empty SparseArray,
     * so callers can read it without a null check.
     */
    private ChannelChatMsgResProps toChatMsgResProps(AthSessEvent.TextChatSvcResultResProps props) {
        if (props != null) {
            return new ChannelChatMsgResProps(props.strVal);
        } else {
            return new ChannelChatMsgResProps(new SparseArray<>());
        }
    }

    /**
     * The array must be non-null. An empty array gives an empty list, and each element's strVal
     * becomes one ChannelStructInfo, in order.
     */
    private List<ChannelStructInfo> toChannelStructInfos(AthSessEvent.ChInfoKeyVal[] uinfos) {
        List<ChannelStructInfo> res = new ArrayList<>();
        for (AthSessEvent.ChInfoKeyVal uinfo : uinfos) {
            res.add(new ChannelStructInfo(uinfo.strVal));
        }
        return res;
    }

    /**
     * Same conversion as the AthSessEvent overload, for the SessEvent key-value type.
     */
    private List<ChannelStructInfo> toChannelStructInfos(SessEvent.ChInfoKeyVal[] uinfos) {
        List<ChannelStructInfo> res = new ArrayList<>();
        for (SessEvent.ChInfoKeyVal uinfo : uinfos) {
            res.add(new ChannelStructInfo(uinfo.strVal));
        }
        return res;
    }

    // c++ is unsigned -> java is signed
    public static long toUnsignedLong2(int x) {
        // Positive ints are widened unchanged. Zero and negatives are masked to their low 32 bits,
        // so -1 gives 4294967295, Integer.MIN_VALUE gives 2147483648 and 0 stays 0.
        return ((long) x) > 0 ? ((long) x) : ((long) x) & 0xFFFFFFFFL;
    }
}
