/*
 * Decodes incoming session packets by their numeric sub id and passes the resulting event objects
 * to the owning SessionImpl through sendEvent. The public onEvent is the entry point. A few sub
 * ids go to dedicated methods, and some of those update the session's sub sid or binding before
 * forwarding. Sub id 10002 is handed to SessMicEventHelper, which dispatches again on a type read
 * from the packet. All other sub ids are built reflectively from mMapProtocol. Each call
 * unmarshalls its bytes into a new event object, so decoded data is not shared between calls.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessMicEvent;
import com.bratevik.utils.YLog;

public class SessEventHandler {

    /**
     * Receives every decoded event; the join, tuo-ren and change-folder handlers also change its
     * sub sid or binding.
     */
    public SessionImpl mSess;
    public SessMicEventHelper mMicEvtHelper;
    /**
     * Maps each sub id to its event class. A class must have an accessible no-argument constructor
     * because the private onEvent creates it with newInstance. Putting the same key again replaces
     * the earlier entry, so a sub id maps to at most one class.
     */
    public SparseArray<Class<? extends SessEvent.ETSessBase>> mMapProtocol = new SparseArray<Class<? extends SessEvent.ETSessBase>>();


    /**
     * The map is filled once here and is not changed afterwards in this class. A sub id that is
     * neither in the switch in onEvent nor in this map is only logged.
     */
    public SessEventHandler(SessionImpl sess) {
        mSess = sess;
        mMicEvtHelper = new SessMicEventHelper(sess);
        mMapProtocol.put(3, SessEvent.ETSessOnText.class);
        mMapProtocol.put(10030, SessEvent.ETTextChatSvcResultRes.class);
        mMapProtocol.put(10006, SessEvent.ETSessOnlineCount.class);
        mMapProtocol.put(10011, SessEvent.ETGetChInfoKeyVal.class);
        mMapProtocol.put(10019, SessEvent.ETGetChInfoKeyValV2.class);
        mMapProtocol.put(10012, SessEvent.ETSessUInfo.class);
        mMapProtocol.put(10013, SessEvent.ETSessUInfoPage.class);
        mMapProtocol.put(10032, SessEvent.ETSessPInfoChanged.class);
        mMapProtocol.put(10015, SessEvent.ETGetSubChInfoKeyVal.class);
        mMapProtocol.put(10017, SessEvent.ETSessMultiKick.class);
        mMapProtocol.put(10018, SessEvent.ETSessMultiKickNtf.class);

        mMapProtocol.put(10040, SessEvent.ETSessUserChatCtrl.class);
        mMapProtocol.put(10041, SessEvent.ETSessDisableVoiceText.class);
        mMapProtocol.put(10042, SessEvent.ETSessSetChannelText.class);
        mMapProtocol.put(10043, SessEvent.ETSessSetUserSpeakable.class);
        mMapProtocol.put(10044, SessEvent.ETSessUpdateChanelMember.class);
        mMapProtocol.put(10045, SessEvent.ETSessChannelRolers.class);
        mMapProtocol.put(10046, SessEvent.ETOneChatText.class);
        mMapProtocol.put(10047, SessEvent.ETOneChatAuth.class);
        mMapProtocol.put(10048, SessEvent.ETAdminList.class);
        mMapProtocol.put(10049, SessEvent.EUpdateChInfo.class);
        mMapProtocol.put(10050, SessEvent.EKickToSubChannel.class);
        mMapProtocol.put(10051, SessEvent.EKickOffChannel.class);
        mMapProtocol.put(10052, SessEvent.ERequestOperRes.class);
        mMapProtocol.put(10053, SessEvent.ERecvImg.class);
        mMapProtocol.put(10054, SessEvent.ETPushOnlineUser.class);

        mMapProtocol.put(10057, SessEvent.ETPushChannelAdmin.class);
        mMapProtocol.put(10055, SessEvent.ETAddSubChannel.class);
        mMapProtocol.put(10056, SessEvent.ETRemoveSubChannel.class);
        mMapProtocol.put(10058, SessEvent.ETSubChAdminList.class);
        mMapProtocol.put(10059, SessEvent.ETGetSubChannelDisableInfoRes.class);

        mMapProtocol.put(10060, SessEvent.ETSessGetUserPermRes.class);
        mMapProtocol.put(10061, SessEvent.ETSessUpdateUserPerm.class);
        mMapProtocol.put(10062, SessEvent.ETSessCommonAuthUnicast.class);
        mMapProtocol.put(10063, SessEvent.ETSessSetKeyActive.class);
        mMapProtocol.put(10064, SessEvent.ETSessSetRoomKeyActive.class);

        mMapProtocol.put(10065, SessEvent.ETSessPushSubChannelUser.class);

        mMapProtocol.put(10066, SessEvent.ETSessBroApplyGuild.class);

        mMapProtocol.put(41, SessEvent.ETSessHistoryTextChatRes.class);

        mMapProtocol.put(41, SessEvent.ETSessHistoryTextChatRes.class);
    }


    /**
     * Wraps the raw bytes as ETSessProtoPacket and forwards it without changing any session state.
     */
    public void onGetRawProtoInfo(int rootSid, int subsid, byte[] data) {
        SessEvent.ETSessProtoPacket res = new SessEvent.ETSessProtoPacket();
        res.unmarshall(data);
        mSess.sendEvent(res);
    }

    /**
     * The decoded mSid becomes the current sub sid only when mRes equals 200. The event is
     * forwarded either way, so listeners also receive non-200 results.
     */
    public void onChangeFolderRes(int rootSid, int subsid, byte[] data) {
        SessEvent.ETChangeFolderRes res = new SessEvent.ETChangeFolderRes();
        res.unmarshall(data);

        if (res.mRes == 200) {
            mSess.setSubSid(res.mSid);
        }
        mSess.sendEvent(res);
    }

    public void onSessKickoff(int rootSid, int subsid, byte[] data) {
        SessEvent.ETSessKickoff res = new SessEvent.ETSessKickoff();
        res.unmarshall(data);
        mSess.sendEvent(res);
    }

    /**
     * On success the session is rebound to mRootSid and mAsid before the sub sid is set. Both
     * updates happen before sendEvent, so the session already holds the new ids when the event is
     * delivered.
     */
    public void onJoinChannelRes(int rootSid, int subsid, byte[] data) {
        SessEvent.ETSessJoinRes res = new SessEvent.ETSessJoinRes();
        res.unmarshall(data);
        YLog.info(this, "onJoinChannelRes, context=" + res.getmOpentracingContext());
        if (res.mSuccess) {
            mSess.rebind(res.mRootSid, res.mAsid);
            mSess.setSubSid(res.mSubSid);
        }
        mSess.sendEvent(res);
    }


    /**
     * Unlike the join handler, this sets the sub sid from pid without checking any result field.
     */
    public void onTuoRen(int rootSid, int subsid, byte[] data) {
        SessEvent.ETSessTuoRen res = new SessEvent.ETSessTuoRen();
        res.unmarshall(data);
        mSess.setSubSid(res.pid);
        mSess.sendEvent(res);
    }

    /**
     * The bytes are decoded once as a generic ETSessMic only to read micEvtType. The original
     * array is then passed on, and the helper unmarshalls it again into the specific mic event
     * class.
     */
    public void onMicEvent(byte[] data) {
        SessMicEvent.ETSessMic micEvent = new SessMicEvent.ETSessMic();
        micEvent.unmarshall(data);
        mMicEvtHelper.handle(micEvent.micEvtType(), data);
    }


    /**
     * The dedicated handlers receive rootSid but do not read it. The map path uses only subsid.
     */
    public void onEvent(int rootSid, int subsid, byte[] data) {
        // Special sub ids are handled here; all others go through the protocol map
        switch (subsid) {
            case 10016:
                onSessKickoff(rootSid, subsid, data);
                return;
            case 10002:
                onMicEvent(data);
                return;
            case 10001:
                onJoinChannelRes(rootSid, subsid, data);
                return;
            case 10014:
                onTuoRen(rootSid, subsid, data);
                return;
            case 39:
                onChangeFolderRes(rootSid, subsid, data);
               return;
            case 10031:
                onGetRawProtoInfo(rootSid, subsid, data);
                return;
            default:
                // For example, subsid 10006 matches no case, so it falls through to the map and is
                // built as ETSessOnlineCount.
                onEvent(subsid, data);
        }
    }

    /**
     * Only the two reflection exceptions are caught here. An exception thrown by unmarshall or
     * sendEvent propagates to the caller.
     */
    private void onEvent(int subsid, byte[] data) {
        try {
            if (mMapProtocol.get(subsid) == null) {
                YLog.info(this, "onEvent, invalid type=" + subsid);
                return;
            }
            Class<? extends SessEvent.ETSessBase> clazz = mMapProtocol.get(subsid);
            // A new instance is created for each packet. If the constructor is not accessible or
            // the class cannot be instantiated, one of the catch blocks below logs the sub id and
            // nothing is sent.
            SessEvent.ETSessBase res = clazz.newInstance();
            res.unmarshall(data);
            mSess.sendEvent(res);
        } catch (InstantiationException e) {
            YLog.info(this, "onEvent, exception, type=" + subsid);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            YLog.info(this, "onEvent, exception, type=" + subsid);
            e.printStackTrace();
        }
    }
}
