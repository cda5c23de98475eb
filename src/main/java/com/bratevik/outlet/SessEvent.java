/*
 * Decodes the session module's byte packets into typed event objects and maps event ids to message
 * ids. Each event class extends ETSessBase, and its constructor stores an evtType id in mEvtType.
 * Its unmarshall first lets ETSessBase pop a shared header: context, tracing context, top sid and
 * asid. It then pops its own fields in a fixed order with helpers inherited from ProtoEvent.
 * checkCount guards element counts before arrays are allocated. SessUInfoKeyVal, ChInfoKeyVal and
 * TextChatSvcResultResProps hold decoded key-value maps and return fallback values for absent
 * keys. MsgTextChat is a ProtoPacket without the session header and serves as the element type of
 * history responses.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoPacket;
import com.bratevik.base.SignalOSData;
import com.bratevik.utils.IntegerUtil;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SessEvent {
    // maps an event type to its message id; 0 when the event has none
    public static int getMessageIdByEventId(int eventId) {
        // Most ids follow the +10000 rule, but the message-channel ids and a few others are listed
        // one by one with fixed targets. Adding a new event type therefore needs an explicit case
        // here, or it falls through to the default.
        switch (eventId) {
            case evtType.MSG_CHANNEL_ONTEXT:
                return 20003;
            case evtType.MSG_CHANNEL_CHANGEFOLDER:
                return 20039;
            case evtType.MSG_HISTORY_TEXT_CHAT_RES:
                return 20067;
            case evtType.EVENT_JOIN_RES:
                return 20001;
            case evtType.EVENT_SESS_MIC:
                return 20002;
            case evtType.EVENT_ONLINE_STAT:
                return 20006;
            // This one breaks the pattern: 10019 maps to 20036, not 20019. Likewise
            // EVENT_RAW_PROTO_PACKET (10031) gives 20068 and MSG_HISTORY_TEXT_CHAT_RES (41) gives
            // 20067.
            case evtType.EVENT_CHINFO_KEY_VALV2:
                return 20036;
            case evtType.EVENT_RAW_PROTO_PACKET:
                return 20068;
            // Worked example for the shared branch below: EVENT_USERINFO 10012 returns 20012, and
            // MSG_TEXT_CHAT_SVC_RESULT_RES 10030 returns 20030.
            case evtType.EVENT_CHINFO_KEY_VAL:
            case evtType.EVENT_USERINFO:
            case evtType.EVENT_USERINFO_PAGE:
            case evtType.EVENT_TUOREN:
            case evtType.EVENT_SUBCHINFO_KEY_VAL:
            case evtType.EVENT_SESS_KICKOFF:
            case evtType.EVENT_SESS_MULTI_KICK:
            case evtType.EVENT_SESS_MULTI_KICK_NTF:
            case evtType.MSG_TEXT_CHAT_SVC_RESULT_RES:
            case evtType.EVENT_USERINFO_CHANGED:
            case evtType.EVENT_USER_CHAT_CTRL:
            case evtType.EVENT_DISABLE_VOICE_TEXT:
            case evtType.EVENT_SET_CHANNEL_TEXT:
            case evtType.EVENT_SET_USER_SPEAKABLE:
            case evtType.EVENT_UPDATE_CHANEL_MEMBER:
            case evtType.EVENT_CHANEL_ROLERS:
            case evtType.EVENT_ONE_CHAT:
            case evtType.EVENT_ONE_CHAT_AUTH:
            case evtType.EVENT_ADMIN_LIST:
            case evtType.EVENT_UPDATE_CHANNEL_INFO_FAIL:
            case evtType.EVENT_KICK_TO_SUBCHANNEL:
            case evtType.EVENT_KICK_OFF_CHANNEL:
            case evtType.EVENT_REQUEST_OPERATE_RES:
            case evtType.EVENT_RECV_IMG:
            case evtType.EVENT_PUSH_ONLINE_USER:
            case evtType.EVENT_ADD_SUBCHANNEL:
            case evtType.EVENT_REMOVE_SUBCHANNEL:
            case evtType.EVENT_PUSH_CHANNEL_ADMIN:
            case evtType.EVENT_SUBCH_ADMIN_LIST:
            case evtType.EVENT_SUBCH_DISABLE_INFO:
            case evtType.EVENT_GET_USER_PERM_RES:
            case evtType.EVENT_UPDATE_USER_PERM:
            case evtType.EVENT_COMMON_AUTH_UNICAST:
            case evtType.EVENT_SET_KEY_ACTIVE:
            case evtType.EVENT_SET_ROOM_KEY_ACTIVE:
            case evtType.EVENT_PUSH_SUBCHANNEL_USER:
            case evtType.EVENT_BRO_APPLY_GUILD:
                // these message ids are the event id shifted by 10000
                return eventId + 10000;
            // Ids not named in any case land here, for example EVENT_MEDIA_PROXY_INFO,
            // EVENT_VIDEO_PROXY_INFO, EVENT_SESS_STATUS, EVENT_APP_ADD, EVENT_APP_DEL,
            // EVENT_OPEN_VIDEO and EVENT_SET_APPID.
            default:
                return 0;
        }
    }

    // an element count read from a packet can never exceed the packet's own length
    private static int checkCount(int count, byte[] data) {
        // A count of 5000 read from a 200-byte packet throws here, before any array of 5000
        // elements is allocated. A negative count or a null packet throws the same
        // BufferUnderflowException, so callers see one exception type for every bad count.
        if (count < 0 || data == null || count > data.length) {
            throw new BufferUnderflowException();
        }
        return count;
    }

    public static class ETSessBase extends ProtoEvent {
        /**
         * Each subclass constructor sets this to one evtType constant; eventType() reports it. A
         * bare ETSessBase keeps the int default of 0.
         */
        public int mEvtType;

        
        /**
         * These four header fields are filled by unmarshall before any subclass field, because
         * every event class in this file calls super.unmarshall(data) as its first step.
         */
        public String mContext;
        public String mOpentracingContext;
        public long sessEventTopSid;
        public long sessEventASid;

        @Override
        public int eventType(){
            return mEvtType;
        }

        public long getASid() {
            return sessEventASid;
        }

        public String getCtx() {
            return mContext;
        }

        public long getTopSid() {
            return sessEventTopSid;
        }

        public String getmOpentracingContext(){
            return mOpentracingContext;
        }

        @Override
        public void unmarshall(byte[] data){
            // Order matters: the parent consumes its bytes first, then the two context strings,
            // top sid and asid are popped in this sequence. A subclass popping before calling
            // super would read the header bytes as its own fields.
            super.unmarshall(data);
            mContext = popString16UTF8();
            mOpentracingContext = popString16UTF8();
            sessEventTopSid = popInt2Long();
            sessEventASid = popInt2Long();
        }

        @Override
        public int modType() {
            // All session events report module type 1, whatever their event type.
            return 1;
        }
    }

    /**
     * Ids in the 10001–10066 range are session events. The small MSG_ values and the two 1003x ids
     * below sit outside that run. getMessageIdByEventId depends on these exact numbers, so
     * renumbering one changes its message id.
     */
    public static class evtType {
        public static final int EVENT_JOIN_RES = 10001; // 进房间结果
        public static final int EVENT_SESS_MIC = 10002;

        public static final int EVENT_MEDIA_PROXY_INFO = 10003;
        public static final int EVENT_VIDEO_PROXY_INFO = 10004;

        public static final int EVENT_SESS_STATUS = 10005;
        public static final int EVENT_ONLINE_STAT = 10006; // 获取房间在线人数

        public static final int EVENT_APP_ADD = 10007; //增加应用
        public static final int EVENT_APP_DEL = 10008; //删除应用

        public static final int EVENT_OPEN_VIDEO = 10009;
        public static final int EVENT_SET_APPID = 10010; // 设置appid

        public static final int EVENT_CHINFO_KEY_VAL = 10011;
        public static final int EVENT_USERINFO = 10012;
        public static final int EVENT_USERINFO_PAGE = 10013;
        public static final int EVENT_TUOREN = 10014;
        public static final int EVENT_SUBCHINFO_KEY_VAL = 10015;

        public static final int EVENT_SESS_KICKOFF = 10016;
        public static final int EVENT_SESS_MULTI_KICK = 10017;
        public static final int EVENT_SESS_MULTI_KICK_NTF = 10018;

        public static final int EVENT_CHINFO_KEY_VALV2 = 10019; //请求channel信息返回

        public static final int EVENT_USERINFO_CHANGED = 10032; //房间内用户信息变更

        public static final int EVENT_USER_CHAT_CTRL = 10040; //聊天权限控制
        public static final int EVENT_DISABLE_VOICE_TEXT = 10041; //通知房间内用户录音、聊天权限有改变
        public static final int EVENT_SET_CHANNEL_TEXT = 10042; // 设置房间禁言
        public static final int EVENT_SET_USER_SPEAKABLE = 10043; //设置请言用户

        public static final int EVENT_UPDATE_CHANEL_MEMBER = 10044; //通知房间成员变更
        public static final int EVENT_CHANEL_ROLERS = 10045;; //通知房间成员变更

        public static final int EVENT_ONE_CHAT = 10046;
        public static final int EVENT_ONE_CHAT_AUTH = 10047;

        public static final int EVENT_ADMIN_LIST = 10048; // 房间的管理员

        public static final int EVENT_UPDATE_CHANNEL_INFO_FAIL = 10049; //房间信息更新失败

        public static final int EVENT_KICK_TO_SUBCHANNEL = 10050; //房间内成员踢到子房间
        public static final int EVENT_KICK_OFF_CHANNEL = 10051; //房间内成员踢出房间

        public static final int EVENT_REQUEST_OPERATE_RES = 10052; // 业务请求返回

        public static final int EVENT_RECV_IMG = 10053;// 服务器校验结果

        public static final int EVENT_PUSH_ONLINE_USER = 10054;// 通知房间在线用户更新

        public static final int EVENT_ADD_SUBCHANNEL = 10055; // 添加子房间
        public static final int EVENT_REMOVE_SUBCHANNEL = 10056; //删除子房间

        public static final int EVENT_PUSH_CHANNEL_ADMIN = 10057;
        public static final int EVENT_SUBCH_ADMIN_LIST = 10058;
        public static final int EVENT_SUBCH_DISABLE_INFO = 10059;

        public static final int EVENT_GET_USER_PERM_RES = 10060;
        public static final int EVENT_UPDATE_USER_PERM = 10061;
        public static final int EVENT_COMMON_AUTH_UNICAST = 10062;
        public static final int EVENT_SET_KEY_ACTIVE = 10063;
        public static final int EVENT_SET_ROOM_KEY_ACTIVE = 10064;
        public static final int EVENT_PUSH_SUBCHANNEL_USER = 10065;

        public static final int EVENT_BRO_APPLY_GUILD = 10066;

        /**
         * These message-channel ids are far below the 10000 block. getMessageIdByEventId maps them
         * to 20003, 20039 and 20067 explicitly instead of by offset.
         */
        public static final int MSG_CHANNEL_ONTEXT = 3;
        public static final int MSG_CHANNEL_CHANGEFOLDER = 39;
        public static final int MSG_HISTORY_TEXT_CHAT_RES = 41;

        /**
         * These two sit inside the 100xx range between other events. The first maps by +10000 to
         * 20030; the second is special-cased to 20068.
         */
        public static final int MSG_TEXT_CHAT_SVC_RESULT_RES = 10030;
        public static final int EVENT_RAW_PROTO_PACKET = 10031;

    }

    public static class ETSessJoinRes extends ETSessBase {
        public ETSessJoinRes() {
            mEvtType = evtType.EVENT_JOIN_RES;
        }
        public boolean mSuccess;
        public int mErrId;
        public long mRootSid;
        public long mSubSid;
        public long mAsid;
        public String mErrInfo;

        public String toString() {
            // Only part of the decoded state is shown here. mAsid is decoded but not printed.
            return "ETSessJoinRes suc:" + mSuccess + ", errId:" + mErrId + ", rootSid:" +
                    mRootSid + ", subSid:" + mSubSid + ", errInfo:" + mErrInfo;
        }

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Wire order is success flag, error id, root sid, asid, sub sid, error text. mAsid is
            // popped before mSubSid even though it is declared after it, so keep this call order
            // if fields are reordered.
            mSuccess = popBool();
            mErrId = popInt();
            mRootSid = popInt2Long();
            mAsid = popInt2Long();
            mSubSid = popInt2Long();
            mErrInfo = popString16UTF8();
        }
    }

    public static class ETChangeFolderRes extends ETSessBase {
        public ETChangeFolderRes() {
            mEvtType = evtType.MSG_CHANNEL_CHANGEFOLDER;
        }
        public long mUid;
        public long mSid;
        public int mRes;

        public String toString() {
            return "ETChangeFolderRes res:" + mRes + " uid " + mUid + " subsid " + mSid;
        }

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // The uid is popped as a 64-bit value while the sid uses popInt2Long, and the result
            // code comes last.
            mUid = popInt64();
            mSid = popInt2Long();
            mRes = popInt();
        }
    }

    /**
     * The ports are Java shorts, which are signed. A port of 50000 is held as −15536, so mask with
     * 0xFFFF to get the port number back.
     */
    public static class IPInfo {
        public int ip;
        public short[] tcpPorts;
        public short[] udpPorts;
    }

    public static class ETSessMediaProxyInfo extends ETSessBase {
        public ETSessMediaProxyInfo() {
            mEvtType = evtType.EVENT_MEDIA_PROXY_INFO;
        }

        public IPInfo[] mMediaInfo;
        public int mRetryTyep;
        public short mRetryFreq;

        @Override
        public String toString() {
            return "ETSessMediaProxyInfo suc:";
        }

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Layout: a checked count of IPInfo entries, each entry an int address followed by a
            // TCP port array and a UDP port array. The retry fields follow after the list.
            int ipCount = checkCount(popInt(), data);
            mMediaInfo = new IPInfo[ipCount];
            for (int i = 0; i < ipCount; i++) {
                mMediaInfo[i] = new IPInfo();
                mMediaInfo[i].ip = popInt();
                mMediaInfo[i].tcpPorts = popShortArray();
                mMediaInfo[i].udpPorts = popShortArray();
            }
            // Here the retry type is popped as a full int. The video variant below pops it as a
            // single byte, so the two layouts are not interchangeable.
            mRetryTyep = popInt();
            mRetryFreq = popShort();
        }
    }

    public static class ETSessVideoProxyInfo extends ETSessBase {
        public ETSessVideoProxyInfo() {
            mEvtType = evtType.EVENT_VIDEO_PROXY_INFO;
        }

        public IPInfo[] mVideoInfo;
        public byte mRetryTyep;
        public short mRetryFreq;
        public int appId;
        public SparseIntArray configs;

        @Override
        public String toString() {
            return "ETSessVideoProxyInfo suc:";
        }

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Unlike the media variant, appId comes before the address list, and a config table
            // sits between the list and the retry fields.
            appId = popInt();
            int ipCount = checkCount(popInt(), data);
            mVideoInfo = new IPInfo[ipCount];
            for (int i = 0; i < ipCount; i++) {
                mVideoInfo[i] = new IPInfo();
                mVideoInfo[i].ip = popInt();
                mVideoInfo[i].tcpPorts = popShortArray();
                mVideoInfo[i].udpPorts = popShortArray();
            }
            // This count does not pass through checkCount. A negative value makes the loop run
            // zero times, leaving configs empty.
            int configSize = popInt();
            configs = new SparseIntArray();
            for (int j = 0; j < configSize; j++) {
                // The byte key is widened to int with sign extension, so a config byte of 0x80
                // becomes key −128 in the SparseIntArray. A repeated key keeps the last value put.
                byte config = popByte();
                int prefix = popInt();
                configs .put(config, prefix);
            }
            // Retry type is a single byte here, matching the byte-typed field.
            mRetryTyep = popByte();
            mRetryFreq = popShort();
        }

    }

    public static class ETSessOnlineCount extends ETSessBase {
        public ETSessOnlineCount() {
            mEvtType = evtType.EVENT_ONLINE_STAT;
        }

        public boolean mSuccess;
        public int mErrId;
        public int mTotalCnt;

        /**
         * A TreeMap keeps the sids in ascending order, which is the order toString prints. A sid
         * sent twice keeps the later count. The map is created with the object and never cleared,
         * so each packet needs a fresh instance.
         */
        public TreeMap<Long, Integer> mSidAndOnLineCntArray = new TreeMap<Long, Integer>();

        @Override
        public String toString() {
            StringBuilder strBuf = new StringBuilder();
            strBuf.append("OnLineCountAck mSuccess:" + mSuccess + ", mErrId:" + mErrId);

            if (mSidAndOnLineCntArray != null) {
                strBuf.append(", mSidAndOnLineCntArray: ");
                // Prints each pair as "sid:count " after the flag and error id; the total count is
                // not included.
                Iterator iter = mSidAndOnLineCntArray.entrySet().iterator();

                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    strBuf.append((Long) entry.getKey() + ":" + (Integer) entry.getValue() + " ");
                }
            }

            return strBuf.toString();
        }

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // mSuccess is set unconditionally, and mErrId keeps its default.
            mSuccess = true;
            // The total is popped before the pair count, then each pair is a sid read with
            // popInt2Long followed by an int count.
            mTotalCnt = popInt();
            int pairsize = popInt();
            for (int i = 0; i < pairsize; i++) {
                long sid = popInt2Long();
                int onlinecnt = popInt();
                mSidAndOnLineCntArray.put(sid, onlinecnt);
            }
        }
    }

    public static class ChInfoKeyVal {
        /**
         * The CHINFO_ values are the keys used in strVal. A value absent from the packet is
         * answered with the INVALID_VALUE fallback, not null.
         */
        public static final String INVALID_VALUE = "";
        public static final int CHINFO_PID = 262;
        public static final int CHINFO_NAME = 256;
        public static final int CHINFO_SID = 257;
        public static final int CHINFO_HASPASSWD = 274;
        public static final int CHINFO_STYLE = 275;
        public static final int CHINFO_CHANNEL_ORDER = 290;
        public static final int CHINFO_TEMPLATE_ID = 8196;
        public static final int CHINFO_LOGO_URL = 292;
        public static final int CHINFO_SIT_JIEDAI = 293;

        public SparseArray<byte[]> strVal;

        public byte[] getStrVal(int key) {
            // An absent key returns the bytes of INVALID_VALUE, freshly encoded on each call, so
            // callers get an array rather than null. The decoders in this file only store non-null
            // arrays, so a stored null does not come from them.
            return strVal.get(key, INVALID_VALUE.getBytes());
        }
    }

    public static class ETGetChInfoKeyVal extends ETSessBase {
        public ETGetChInfoKeyVal() {
            mEvtType = evtType.EVENT_CHINFO_KEY_VAL;
        }
        public ChInfoKeyVal[] chInfos;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Layout: a checked channel count, then per channel an unchecked pair count and that
            // many key/byte-array pairs. Each channel gets its own SparseArray.
            int chInfoLen = checkCount(popInt(), data);
            chInfos = new ChInfoKeyVal[chInfoLen];
            for (int i = 0; i < chInfoLen; i++) {
                chInfos[i] = new ChInfoKeyVal();
                // This inner count is not checked. A negative value makes the inner loop skip,
                // leaving that channel's map empty.
                int strDatalen = popInt();
                chInfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDatalen; j++) {
                    int key = popInt();
                    byte[] strVal = popBytes();
                    // Null arrays are dropped rather than stored, so getStrVal's fallback covers
                    // them. A repeated key within one channel keeps the later array.
                    if (strVal != null) {
                        chInfos[i].strVal.put(key, strVal);
                    }
                }
            }
        }
    }

    public static class ETGetChInfoKeyValV2 extends ETSessBase {
        public ETGetChInfoKeyValV2() {
            mEvtType = evtType.EVENT_CHINFO_KEY_VALV2;
        }
        public ChInfoKeyVal[] chInfos;
        public int page;
        public int isLast;
        public HashMap<String, String> extend = new HashMap<String, String>();

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            int chInfoLen = checkCount(popInt(), data);
            chInfos = new ChInfoKeyVal[chInfoLen];
            for (int i = 0; i < chInfoLen; i++) {
                chInfos[i] = new ChInfoKeyVal();
                int strDatalen = popInt();
                chInfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDatalen; j++) {
                    int key = popInt();
                    byte[] strVal = popBytes();
                    if (strVal != null) {
                        chInfos[i].strVal.put(key, strVal);
                    }
                }
            }
            // After the channel list come paging fields and a string-to-string extension map. This
            // is the part V1 lacks, and the reason the two event types can't share a decoder.
            page = popInt();
            isLast = popInt();
            // Pairs are read as two popString16UTF8 strings each. A repeated key overwrites the
            // earlier value in the HashMap. Like the other field-initialised maps, extend is never
            // cleared between calls.
            int size = popInt();
            for (int i = 0; i < size; i++) {
               String k = popString16UTF8();
               String v = popString16UTF8();
               extend.put(k,v);
            }
        }
    }

    public static class SessUInfoKeyVal {
        public static final String UINFO_INVALID_STR = "";
        /**
         * getIntVal returns this −1 for an absent key. A stored value of −1 is therefore
         * indistinguishable from a missing one.
         */
        public static final int UINFO_INVALID_VALUE = -1;
        public static final int UINFO_UID = 1; //获取用户uid
        public static final int UINFO_YYID = 2;
        public static final int UINFO_SEX = 3;
        public static final int UINFO_TOPSID = 4;
        public static final int UINFO_SUBSID = 5;
        public static final int UINFO_TERMINAL = 9;

        public static final int UINFO_NICK = 100;
        public static final int UINFO_SIGN = 101;
        public static final int UINFO_UDB = 102;
        public static final int UINFO_COOKIE = 103;
        public static final int UINFO_PASSPORT = 104;
        public static final int UINFO_EXT = 105;
        public static final int UINFO_ROLE = 106;
        public static final int UINFO_VIP = 107;
        public static final int UINFO_Baidu_NICK = 120; //获取百度昵称
        public static final int UINFO_TieBa_NICK = 121; //获取百度贴吧昵称

        /**
         * Numeric attributes (UINFO_UID, UINFO_TOPSID, ...) live in intVal as 64-bit values.
         * Text-like attributes (UINFO_NICK and the others from 100 up) live in strVal as raw
         * bytes, with no charset applied.
         */
        public HashMap<Integer, Long> intVal;
        public SparseArray<byte[]> strVal;

        public long getIntVal(int key) {
            // The containsKey check is needed because intVal.get on a missing key returns null,
            // and unboxing that null to long would throw.
            if (intVal.containsKey(key)) {
                return intVal.get(key);
            } else {
                return UINFO_INVALID_VALUE;
            }
        }

        public byte[] getStrVal(int key) {
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }

        public long getSubSid() {
            return getIntVal(SessUInfoKeyVal.UINFO_SUBSID);
        }

        public long getTopSid() {
            return getIntVal(SessUInfoKeyVal.UINFO_TOPSID);
        }

        public long getUid() {
            return getIntVal(SessUInfoKeyVal.UINFO_UID);
        }

        public List<SubChannelRoler> getRoler() {
            List<SubChannelRoler> rolers = new ArrayList<SubChannelRoler>();
            byte[] roler = getStrVal(SessUInfoKeyVal.UINFO_ROLE);
            // Blob layout, little-endian: a 4-byte entry count, then 6 bytes per entry (4-byte sub
            // sid, 2-byte role). Two entries need 4 + 12 = 16 bytes. An absent UINFO_ROLE yields
            // the empty fallback array, which fails the length test and returns an empty list.
            if (roler != null && roler.length >= 4) {
                ByteBuffer wrapedbuf = ByteBuffer.wrap(roler);
                wrapedbuf.order(ByteOrder.LITTLE_ENDIAN);
                // A negative count makes the loop skip. A count larger than the remaining bytes
                // lets ByteBuffer throw BufferUnderflowException partway, losing the entries read
                // so far.
                int size = wrapedbuf.getInt();
                for (int i=0;i<size;++i) {
                    SubChannelRoler subChannelRoler = new SubChannelRoler();
                    // IntegerUtil.getUnsignedInt widens the 32-bit sid into the long field,
                    // keeping sids above 2^31 positive.
                    subChannelRoler.mSubSid = IntegerUtil.getUnsignedInt(wrapedbuf.getInt());
                    // The role is only 2 bytes in this blob. ETSessChannelRolers fills the same
                    // SubChannelRoler type from a 4-byte popInt.
                    subChannelRoler.mRoler = wrapedbuf.getShort();
                    rolers.add(subChannelRoler);
                }
            }
            return rolers;
        }

    }

    public static class ETSessUInfo extends ETSessBase {
        public ETSessUInfo(){
            mEvtType = evtType.EVENT_USERINFO;
        }
        public SessUInfoKeyVal[] uinfos;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Per user: an unchecked count of key/64-bit pairs for intVal, then an unchecked count
            // of key/byte-array pairs for strVal. The other SessUInfoKeyVal decoders in this file
            // repeat this layout, so a change here must be mirrored in each copy.
            int len = checkCount(popInt(), data);
            uinfos = new SessUInfoKeyVal[len];
            for (int i = 0; i < len; i++) {
                uinfos[i] = new SessUInfoKeyVal();

                // Only the outer user count goes through checkCount. A negative inner count simply
                // yields an empty map.
                int intDataLen = popInt();
                uinfos[i].intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < intDataLen; j++) {
                    int key = popInt();
                    long val = popInt64();
                    uinfos[i].intVal.put(key, val);
                }

                // As elsewhere, null arrays are skipped so SessUInfoKeyVal.getStrVal can answer
                // with its fallback.
                int strDataLen = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDataLen; j++) {
                    int key = popInt();
                    byte[] strVal = popBytes();
                    if (strVal != null) {
                        uinfos[i].strVal.put(key, strVal);
                    }
                }
            }
        }
    }

    public static class ETSessUInfoPage extends ETSessBase {
        public ETSessUInfoPage(){
            mEvtType = evtType.EVENT_USERINFO_PAGE;
        }
        public long subSid;
        public int pos;
        public SessUInfoKeyVal[] uinfos;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);

            // The page header (sub sid, then position) precedes the checked user count. The user
            // records that follow share ETSessUInfo's layout.
            subSid = popInt2Long();
            pos = popInt();
            int len = checkCount(popInt(), data);

            uinfos = new SessUInfoKeyVal[len];
            for (int i = 0; i < len; i++) {
                uinfos[i] = new SessUInfoKeyVal();

                int intDataLen = popInt();
                uinfos[i].intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < intDataLen; j++) {
                    int key = popInt();
                    long val = popInt64();
                    uinfos[i].intVal.put(key, val);
                }
                int strDataLen = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDataLen; j++) {
                    int key = popInt();
                    byte[] val = popBytes();
                    if (val != null) {
                        uinfos[i].strVal.put(key, val);
                    }
                }
            }
        }
    }

    public static class ETSessTuoRen extends ETSessBase {
        public ETSessTuoRen(){
            mEvtType = evtType.EVENT_TUOREN;
        }
        public long uid;
        public long admin;
        public long pid;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // uid and admin are popped as 64-bit values and pid with popInt2Long, in exactly this
            // order.
            uid = popInt64();
            admin = popInt64();
            pid = popInt2Long();
        }
    }

    public static class ETGetSubChInfoKeyVal extends ETSessBase {
        public ETGetSubChInfoKeyVal(){
            mEvtType = evtType.EVENT_SUBCHINFO_KEY_VAL;
        }
        public ChInfoKeyVal[] chInfos;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Same per-channel layout as ETGetChInfoKeyVal, but delivered under the sub-channel
            // event id.
            int chInfoLen = checkCount(popInt(), data);
            chInfos = new ChInfoKeyVal[chInfoLen];
            for (int i = 0; i < chInfoLen; i++) {
                chInfos[i] = new ChInfoKeyVal();
                int strDatalen = popInt();
                chInfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDatalen; j++) {
                    int key = popInt();
                    byte[] strVal = popBytes();
                    if (strVal != null) {
                        chInfos[i].strVal.put(key, strVal);
                    }
                }
            }

        }
    }

    public static class ETSessKickoff extends ETSessBase {
        /**
         * These constants are the values kickType is compared against.
         */
        public static final int KICK_OFF = 0;
        public static final int BAN_ID = 1; //封ID
        public static final int BAN_IP = 2; //封IP
        public static final int BAN_PC = 3; //封机器码

        public ETSessKickoff(){
            mEvtType = evtType.EVENT_SESS_KICKOFF;
        }
        public long uid;
        public long sid;
        public long admin;
        public long toCh;
        public int secs;
        public int kickType;
        public byte[] reason;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Wire order is uid, sid, admin, target channel, seconds, kick type, reason. The
            // reason stays raw bytes; no charset is applied here.
            uid = popInt64();
            sid = popInt2Long();
            admin = popInt64();
            toCh = popInt2Long();
            secs = popInt();
            kickType = popInt();
            // Raw reason bytes; the caller picks the decoding.
            reason = popBytes();
        }
    }

    public static class ETSessMultiKick extends ETSessBase {
        public ETSessMultiKick(){
            mEvtType = evtType.EVENT_SESS_MULTI_KICK;
        }
        public long mSid;
        public byte[] mKickContext;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Only the sid and an opaque byte context are carried; the context is not parsed here.
            mSid = popInt2Long();
            mKickContext = popBytes();
        }
    }

    public static class ETSessMultiKickNtf extends ETSessBase {
        public ETSessMultiKickNtf(){
            mEvtType = evtType.EVENT_SESS_MULTI_KICK_NTF;
        }
        public long mUid;
        public long mSid;
        public long mToCh;
        public byte[] mReason;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // The two 64-bit and 32-bit reads alternate: uid, sid, target channel, then the reason
            // bytes.
            mUid = popInt64();
            mSid = popInt2Long();
            mToCh = popInt2Long();
            mReason = popBytes();
        }
    }

    public static class ETAppDel extends ETSessBase {
        public ETAppDel(){
            mEvtType = evtType.EVENT_APP_DEL;
        }
        public int[] mAppIds;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // The whole id list is one popIntArray call; ETAppAdd below has the identical layout
            // under a different event id.
            mAppIds = popIntArray();
        }
    }


    public static class ETAppAdd extends ETSessBase {
        public ETAppAdd(){
            mEvtType = evtType.EVENT_APP_ADD;
        }
        public int[] mAppIds;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            mAppIds = popIntArray();
        }
    }

    public static class ERequestOperRes extends ETSessBase {
        /**
         * These are the values mResCode is compared against.
         */
        public static final int OPERATOR_SUCCESS = 0; // 操作成功
        public static final int OPERATOR_OVER_TIMES = 1; // 超过限制次数
        public static final int OPERATOR_FROM_USER_NOEXIST = 2; // 操作发起者不存在
        public static final int OPERATOR_TO_USER_NOEXIST = 3; // 操作对象不存在
        public static final int OPERATOR_CHAN_NOEXIST = 4; // 主频道不存在
        public static final int OPERATOR_SUBCHAN_NOEXIST = 5; // 子频道不存在
        public static final int OPERATOR_PARAM_ERROR = 6; // 参数错误
        public static final int OPERATOR_NO_PERMISSION = 7; // 没有权限
        public static final int OPERATOR_DB_ERROR = 8; // 数据库操作失败s
        public static final int OPERATOR_VP_UPATE_ERROR = 12; // V点更新失败
        public static final int OPERATOR_REAL_NAME_REGISTER_LIMIT = 13; // 未实名认证
        public static final int OPERATOR_ANON_LIMIT = 14; // 匿名账号限制
        public static final int OPERATOR_BINDPHONE_LIMIT = 15; // 未绑定手机号限制
        public static final int OPERATOR_MAINLAND_IP_LIMIT = 16; // 非大陆IP限制
        public static final int OPERATOR_FORBIDDEN_NET_LIMIT = 17; // 限制外网/专业网络使用
        public ERequestOperRes(){
            mEvtType = evtType.EVENT_REQUEST_OPERATE_RES;
        }
        public long mTopSid;
        public long mUid; // 发起者
        public long mSubSid;
        public int mOperType;
        public int mSubOperType;

        public int mResCode;
        public String mResMsg;
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            mTopSid = popInt2Long();
            mUid = popInt64();
            mSubSid = popInt2Long();
            // mResCode is popped straight after the ids, while mOperType and mSubOperType come
            // only after the property table. Declaration order does not follow wire order.
            mResCode = popInt();

            // This count is unchecked. Unlike most tables in this file, values are put without a
            // null test. mProps is never cleared between calls.
            int strDataLen = popInt();
            for (int j = 0; j < strDataLen; j++) {
                int key = popInt();
                byte[] strVal = popBytes();
                mProps.put(key, strVal);
            }
            // These two ints follow the property table on the wire, so moving them above it would
            // shift every later read.
            mOperType = popInt();
            mSubOperType = popInt();

            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached for that name.
                mResMsg = new String(popBytes(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    public static class ETSessChannelRolers extends ETSessBase {
        public ETSessChannelRolers(){
            mEvtType = evtType.EVENT_CHANEL_ROLERS;
        }
        public long mTopSid;
        public long mUid;
        public List<SubChannelRoler> mRolers = new ArrayList<SubChannelRoler>();

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            mTopSid = popInt2Long();
            mUid = popInt64();

            // Unchecked count. Each entry is a sub sid via popInt2Long and a 4-byte role, appended
            // to a list that is not cleared between calls.
            int strDataLen = popInt();

            for (int j = 0; j < strDataLen; j++) {
                SubChannelRoler guildRoler = new SubChannelRoler();
                // The role here is a full int, unlike the 2-byte role in SessUInfoKeyVal.getRoler.
                guildRoler.mSubSid = popInt2Long();
                guildRoler.mRoler = popInt();
                mRolers.add(guildRoler);
            }
        }
    }

    public static class ETSessBroApplyGuild extends ETSessBase {
        public ETSessBroApplyGuild(){
            mEvtType = evtType.EVENT_BRO_APPLY_GUILD;
        }
        public long mTopSid;
        public long uid;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            mTopSid = popInt2Long();
            uid = popInt64();
        }
    }

    public static class ETSessUpdateChanelMember extends ETSessBase {
        /**
         * mOp holds one of these operation codes for the member change.
         */
        public static final int OP_NULOP = 0;
        public static final int OP_ADD = 1;
        public static final int OP_REMOVE = 2;
        public static final int OP_CHANGE = 3;

        public ETSessUpdateChanelMember(){
            mEvtType = evtType.EVENT_UPDATE_CHANEL_MEMBER;
        }
        public long mTopSid;
        public long mSubSid;
        public long mAdmin;
        public long mUid;
        public int mOp;
        public int mRoler;
        public int mGender;
        public String nick;
        public String baiduNick;
        public String tiebaNick;
        public String yyId;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);

            mTopSid = popInt2Long();
            mSubSid = popInt2Long();
            mAdmin = popInt64();
            mUid = popInt64();
            mOp = popInt();
            mRoler = popInt();
            mGender = popInt();

            // All four arrays are popped before any decoding, so the read position moves past
            // every field even if a decode step were to fail.
            byte[] tmpNickName = popBytes();
            byte[] tmpBaiduName = popBytes();
            byte[] tmpTiebaName = popBytes();
            byte[] tmpYyId = popBytes();

            // Both charset names are ones Java guarantees, so this catch is not reached.
            try {
                nick = new String(tmpNickName, "utf-8");
                baiduNick = new String(tmpBaiduName, "utf-8");
                tiebaNick = new String(tmpTiebaName, "utf-8");
                yyId = new String(tmpYyId, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    public static class ETSessSetUserSpeakable extends ETSessBase {
        public ETSessSetUserSpeakable(){
            mEvtType = evtType.EVENT_SET_USER_SPEAKABLE;
        }
        public long mTopSid;
        public long mSubSid;
        public boolean mSet;
        public long[] mUids;
        public long mAdmin;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            mTopSid = popInt2Long();
            // The flag is popped before the admin and sub sid, and the uid list comes last as one
            // 64-bit array.
            mSet = popBool();
            mAdmin = popInt64();
            mSubSid = popInt2Long();
            mUids = popInt64Array();
        }
    }

    public static class ETSessSetChannelText extends ETSessBase {
        /**
         * mStatus carries one of these three values.
         */
        public static final int ALLOW_ALL = 1; // 允许所有
        public static final int DISABLE_ALL = 2; // 禁言所有
        public static final int DISABLE_VISITOR = 3; // 禁言游客

        public ETSessSetChannelText(){
            mEvtType = evtType.EVENT_SET_CHANNEL_TEXT;
        }
        public long mTopSid;
        public long mSubSid;
        public int mStatus;
        public long mAdmin;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Sids first, then the 64-bit admin, then the status int.
            mTopSid = popInt2Long();
            mSubSid = popInt2Long();
            mAdmin = popInt64();
            mStatus = popInt();
        }
    }
    public static class ETAdminList extends ETSessBase {
        public ETAdminList(){
            mEvtType = evtType.EVENT_ADMIN_LIST;
        }
        public long topsid;
        public long[] admin;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // A top sid followed by the admin uids as one 64-bit array.
            topsid = popInt2Long();
            admin = popInt64Array();
        }
    }

    public static class ETSessDisableVoiceText extends ETSessBase {
        /**
         * mType uses these values to say whether voice or text is affected.
         */
        public static final int VOICE = 0;
        public static final int TEXT = 1;

        public ETSessDisableVoiceText(){
            mEvtType = evtType.EVENT_DISABLE_VOICE_TEXT;
        }
        public long mTopSid;
        public boolean mDisable;
        public int mType;
        public long mUid;
        public long mSubSid;
        public long mAdmin;
        public byte[] mReason;
        public SessUInfoKeyVal[] uinfos;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            mTopSid = popInt2Long();
            // Fixed fields come first and the reason bytes last. The user records after them share
            // the SessUInfoKeyVal layout used by ETSessUInfo.
            mDisable = popBool();
            mType = popInt();
            mUid = popInt64();
            mSubSid = popInt2Long();
            mAdmin = popInt64();
            mReason = popBytes();

            // Only this outer count is checked, as in the other user-record decoders.
            int len = checkCount(popInt(), data);
            uinfos = new SessUInfoKeyVal[len];
            for (int i = 0; i < len; i++) {
                uinfos[i] = new SessUInfoKeyVal();
                int intDataLen = popInt();
                uinfos[i].intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < intDataLen; j++) {
                    int key = popInt();
                    long val = popInt64();
                    uinfos[i].intVal.put(key, val);
                }
                int strDataLen = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDataLen; j++) {
                    int key = popInt();
                    byte[] val = popBytes();
                    if (val != null) {
                        uinfos[i].strVal.put(key, val);
                    }
                }
            }
        }
    }

    public static class ETSessUserChatCtrl extends ETSessBase {
        public ETSessUserChatCtrl(){
            mEvtType = evtType.EVENT_USER_CHAT_CTRL;
        }
        public long mTopSid;
        public boolean mDisableAllText;
        public boolean mDisableVisitorText;
        public boolean mDisableVoice;
        public boolean mDisableText;
        public boolean mInSpeakableList;
        public long mSubSid;
        public long mUid;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // The five flags are popped back to back in declaration order between the top sid and
            // the sub sid. Inserting a flag means matching the sender's order exactly.
            mTopSid = popInt2Long();
            mDisableAllText = popBool();
            mDisableVisitorText = popBool();
            mDisableVoice = popBool();
            mDisableText = popBool();
            mInSpeakableList = popBool();
            mSubSid = popInt2Long();
            mUid = popInt64();
        }
    }

    public static class ETSessPInfoChanged extends ETSessBase {
        public ETSessPInfoChanged(){
            mEvtType = evtType.EVENT_USERINFO_CHANGED;
        }
        public long uid;
        public int gender;
        public byte[] nick;
        public byte[] sign;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Nick and signature are left as raw bytes, unlike ETSessUpdateChanelMember, which
            // decodes its nicknames.
            uid = popInt64();
            gender = popInt();
            nick = popBytes();
            sign = popBytes();
        }
    }

    public static class ETSessProtoPacket extends ETSessBase {
        public ETSessProtoPacket() {
            mEvtType = evtType.EVENT_RAW_PROTO_PACKET;
        }
        public int uri;
        public byte[] proto;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // The payload is popped with popBytes32 rather than the popBytes used elsewhere in
            // this file.
            uri = popInt();
            proto = popBytes32();
        }
    }

    public static class TextChatSvcResultResProps {
        public static final String UINFO_INVALID_STR = "";
        public SparseArray<byte[]> strVal;

        /**
         * An absent key yields the encoding of UINFO_INVALID_STR instead of null.
         */
        public byte[] getStrVal(int key) {
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }
    }

    public static class ETTextChatSvcResultRes extends ETSessBase {
        /**
         * These codes are the values of reason; the PROP_ constants further down are keys into
         * props.
         */
        public static final int PASS = 0;
        public static final int GLOBAL_BLACK_LIST = 1;
        public static final int TID_NOT_FOUND = 2;
        public static final int SID_NOT_FOUND = 3;
        public static final int USER_NOT_EXIST = 4;
        public static final int CHAN_DISABLE_TEXT = 5;
        public static final int USR_DISABLE_TEXT = 6;
        public static final int VISITOR_DISALBE_TEXT = 7;
        public static final int ACCESS_TIME_LIMIT = 8;
        public static final int INTERVAL_TIME_LIMIT = 9;
        public static final int BIND_PHONE_LIMIT = 10;
        public static final int TEXT_COUNTER_LIMITED = 11;
        public static final int FILTER_LIMITED = 12;
        public static final int CHAN_TIMEOUT = 13;
        public static final int ROLE_TIMEOUT = 14;
        public static final int ONLINE_TIMEOUT = 15;
        public static final int DISABLE_TIMEOUT = 16;
        public static final int ANONYMOUS_UID = 17;
        public static final int REQ_LIMITED = 18;
        public static final int TEXT_MAX_LONG_LIMITED = 19;
        public static final int TEXT_LENGTH_LIMITED = 20;
        public static final int TICKET_OR_URL_LIMITED = 21;
        public static final int REN_PIN_LIMITED = 23;
        public static final int REN_BAN_TIME_SEC = 24;
        public static final int VIP_EXPRESSION_TOO_MUCH_LIMITED = 26;
        public static final int TICKET_TOO_MUCH = 27;
        public static final int SPECIFIC_TICKET_TOO_MUCH = 28;
        public static final int URL_LIMITED = 30;

        public static final int NORNAL_TEXT_INTERVAL_LIMITED = 31;
        public static final int MANAGER_TEXT_INTERVAL_LIMITED = 32;
        public static final int RENPIN_UNIFY_RES = 34;

        public static final int TICK_LIMITED = 29;
        public static final int POLICE_LIMITED = 25;

        /**
         * Keys into props.strVal, for example PROP_INTERVAL_LEFT_TIME for the wait between two
         * messages.
         */
        public static final int PROP_ACCESS_WAITING_TIME = 1; // 访问等待时间
        public static final int PROP_INTERVAL_LEFT_TIME = 2; // 两次发言的间隔时间
        public static final int PROP_TEXT_LIMIT_LENGTH = 3; // 文字的长度
        public static final int PROP_FILTER_LIMIT_REASON = 4;
        public static final int PROP_GLOBAL_FILTER_RESCODE = 5; // openapi使用
        public static final int PROP_TEXT_UUID = 6;

        public static final String UINFO_INVALID_STR = "";
        public ETTextChatSvcResultRes(){
            mEvtType = evtType.MSG_TEXT_CHAT_SVC_RESULT_RES;
        }

        public long sid;
        public long uid;
        public long topSid;
        public int reason;
        public TextChatSvcResultResProps props = new TextChatSvcResultResProps();

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            sid = popInt2Long();
            uid = popInt64();
            topSid = popInt2Long();
            reason = popInt();

            // A new SparseArray is assigned on each unmarshall, so props from an earlier packet do
            // not carry over. The pair count is unchecked.
            props.strVal = new SparseArray<byte[]>();
            int strDataLen = popInt();
            for (int j = 0; j < strDataLen; j++) {
                int key = popInt();
                byte[] strVal = popBytes();
                if (props.strVal != null && strVal != null) {
                    props.strVal.put(key, strVal);
                }
            }
        }
    }


    /**
     * Extends ProtoPacket, not ETSessBase, so it carries no session header. Its field layout
     * matches the body of ETSessOnText, and the two must change together.
     */
    public static class MsgTextChat extends ProtoPacket {
        public long uid;
        public String nickname;
        public String text;
        public long sid;
        public long timestamp;
        public String uuid;
        public String bdMCastId;

        public SparseArray<byte[]> extInfo = new SparseArray<byte[]>();
        public SparseArray<byte[]> extProps = new SparseArray<byte[]>();

        /**
         * Shared by both unmarshall overloads, so a byte array and a ByteBuffer produce identical
         * fields.
         */
        public void doUnmarshall() {
            sid = popInt2Long();
            uid = popInt64();

            byte[] bNickName = popBytes();
            byte[] bText = popBytes();
            byte[] bUuid = popBytes();
            timestamp = popInt64();
            byte[] bmid = popBytes();

            try {
                nickname = new String(bNickName, "utf-8");
                // The text charset depends on global state: a non-zero business id reads UTF-8,
                // and zero reads UTF-16LE. The bytes 0x41 0x00 decode as "A" in UTF-16LE but as
                // "A" followed by a NUL character in UTF-8.
                if (SignalOSData.getInstance().getRtmBusinessId() != 0) {
                    text = new String(bText, "utf-8");
                } else {
                    text = new String(bText, "utf-16LE");
                }
                uuid = new String(bUuid, "utf-8");
                bdMCastId = new String(bmid, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Two unchecked key/byte-array tables follow the strings: extInfo first, then
            // extProps, with null values skipped in both.
            int extlen = popInt();
            for (int i = 0; i < extlen; i++) {
                int idx = popInt();
                byte[] value = popBytes();
                if (value != null) {
                    extInfo.put(idx, value);
                }
            }

            int extproplen = popInt();
            for (int i = 0; i < extproplen; i++) {
                int idx = popInt();
                byte[] value = popBytes();
                if (value != null) {
                    extProps.put(idx, value);
                }
            }
        }

        /**
         * The parent sets up the read position first; doUnmarshall then pops from it.
         */
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            doUnmarshall();
        }

        /**
         * Same as the array path, but starting from a ByteBuffer, which popCollection may rely on
         * when reading history entries.
         */
        @Override
        public void unmarshall(ByteBuffer bb) {
            super.unmarshall(bb);
            doUnmarshall();
        }
    }

    public static class ETSessHistoryTextChatRes extends ETSessBase {
        public ETSessHistoryTextChatRes() {
            mEvtType = evtType.MSG_HISTORY_TEXT_CHAT_RES;
        }
        public long topSid;
        public long subSid;
        public List<MsgTextChat> historyTexts;
        public long resCode;
        public String resMsg;
        public boolean hasMore;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            topSid = popInt2Long();
            subSid = popInt2Long();

            // popCollection is given MsgTextChat as the element type, so each history entry is
            // decoded with MsgTextChat's layout and without the session header.
            historyTexts = (ArrayList) popCollection(ArrayList.class, MsgTextChat.class);
            resCode = popInt2Long();
            // The message uses popString16, not the popString16UTF8 used for the header strings.
            resMsg = popString16();
            hasMore = popBool();
        }
    }

    public static class ETSessOnText extends  ETSessBase {
        public static final String INVALID_VALUE = "";
        /**
         * EXT_ constants are keys into extInfo and extProps, read through getStrVal and
         * getPropsVal.
         */
        public static final int EXT_VIP_TYPE = 1;
        public static final int EXT_ROLE_TYPE = 2;
        public static final int EXT_GENDER = 3;
        public static final int EXT_IMID = 4;
        public static final int EXT_VIP_LIANGNO = 5;
        public static final int EXT_ACTIVE = 6;
        public static final int EXT_GAMING = 7;
        public static final int EXT_EXTENSION = 8;
        public static final int EXT_RGB = 9;
        public static final int EXT_HOSTID = 10;
        public static final int EXT_DEFAULT_IMAGE = 102;
        public static final int EXT_CUSTOM_IMAGE = 103;
        public static final int EXT_Baidu_NICK = 120;
        public static final int EXT_BAIDU_TIEBA_NICK = 121;
        public static final int EXT_PROPS_UDB_APPID = 13;

        public ETSessOnText() {
            mEvtType = evtType.MSG_CHANNEL_ONTEXT;
        }

        public long uid;
        public String nickname;
        public String text;
        public long sid;
        public long timestamp;
        public String uuid;
        public String bdMCastId;

        public SparseArray<byte[]> extInfo = new SparseArray<byte[]>();
        public SparseArray<byte[]> extProps = new SparseArray<byte[]>();

        /**
         * Both getters answer an absent key with the bytes of INVALID_VALUE rather than null.
         */
        public byte[] getPropsVal(int key) {
            return extProps.get(key, INVALID_VALUE.getBytes());
        }
        public byte[] getStrVal(int key) {
            return extInfo.get(key, INVALID_VALUE.getBytes());
        }

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Same wire layout and charset choice as MsgTextChat.doUnmarshall, but preceded by the
            // session header.
            sid = popInt2Long();
            uid = popInt64();

            byte[] bNickName = popBytes();
            byte[] bText = popBytes();
            byte[] bUuid = popBytes();
            timestamp = popInt64();
            byte[] bmid = popBytes();

            try {
                nickname = new String(bNickName, "utf-8");
                // A non-zero business id selects UTF-8; otherwise the text is read as UTF-16LE.
                // Nickname, uuid and bdMCastId are UTF-8 in both cases.
                if (SignalOSData.getInstance().getRtmBusinessId() != 0) {
                    text = new String(bText, "utf-8");
                } else {
                    text = new String(bText, "utf-16LE");
                }
                uuid = new String(bUuid, "utf-8");
                bdMCastId = new String(bmid, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            int extlen = popInt();
            for (int i = 0; i < extlen; i++) {
                int idx = popInt();
                byte[] value = popBytes();
                if (value != null) {
                    extInfo.put(idx, value);
                }
            }

            int extproplen = popInt();
            for (int i = 0; i < extproplen; i++) {
                int idx = popInt();
                byte[] value = popBytes();
                if (value != null) {
                    extProps.put(idx, value);
                }
            }
        }
    }

    /**
     * Filled by SessUInfoKeyVal.getRoler (2-byte role) and by ETSessChannelRolers (4-byte role);
     * both store into the int field.
     */
    public static class SubChannelRoler {
        public long mSubSid;
        public int mRoler;
    }

    public static class ETRemoveSubChannel extends ETSessBase {
        public ETRemoveSubChannel() {
            mEvtType = evtType.EVENT_REMOVE_SUBCHANNEL;
        }
        public long mTopSid;
        public long mUid;
        public long mSubSid;
        public long mPid;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Wire order is top sid, 64-bit uid, sub sid, pid.
            mTopSid = popInt2Long();
            mUid = popInt64();
            mSubSid = popInt2Long();
            mPid = popInt2Long();
        }
    }

    public static class ERecvImg extends ETSessBase {
        public ERecvImg() {
            mEvtType = evtType.EVENT_RECV_IMG;
        }
        public long mTopSid;
        public long mExecutor;
        public long mSubSid;
        public long mUniqueSeq;
        public int mReserve1;
        public int mReserve2;
        public byte[] mData;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Two 64-bit fields alternate with sids. The two reserve ints precede the raw image
            // bytes.
            mTopSid = popInt2Long();
            mExecutor = popInt64();
            mSubSid = popInt2Long();
            mUniqueSeq = popInt64();
            mReserve1 = popInt();
            mReserve2 = popInt();
            mData = popBytes();
        }
    }

    public static class ETAddSubChannel extends ETSessBase {
        public ETAddSubChannel() {
            mEvtType = evtType.EVENT_ADD_SUBCHANNEL;
        }
        public long mTopSid;
        public long mCreator;
        public long mSubSid;
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // mSubSid is popped before mCreator, opposite to declaration order.
            mTopSid = popInt2Long();
            mSubSid = popInt2Long();
            mCreator = popInt64();
            int size = popInt();
            for (int i=0;i<size;++i) {
                // Keys are 16-bit and sign-extended, so 0x8000 becomes −32768. Null bodies are
                // skipped, and the count is unchecked.
                int val = popShort();
                byte[] body = popBytes();
                if (body!=null) {
                    mProps.put(val, body);
                }
            }
        }
    }

    public static class ETPushOnlineUser extends ETSessBase {
        public ETPushOnlineUser() {
            mEvtType = evtType.EVENT_PUSH_ONLINE_USER;
        }
        public SessUInfoKeyVal[] updates;
        public long[] removes;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);

            // Updated users come as full SessUInfoKeyVal records under a checked count.
            int size = checkCount(popInt(), data);
            updates = new SessUInfoKeyVal[size];
            for (int i = 0; i < size; i++) {
                updates[i] = new SessUInfoKeyVal();

                int intDataLen = popInt();
                updates[i].intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < intDataLen; j++) {
                    int key = popInt();
                    long val = popInt64();
                    updates[i].intVal.put(key, val);
                }

                int strDataLen = popInt();
                updates[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDataLen; j++) {
                    int key = popInt();
                    byte[] strVal = popBytes();
                    if (strVal != null) {
                        updates[i].strVal.put(key, strVal);
                    }
                }
            }

            // Removed users are only ids, one 64-bit array, not full records.
            removes = popInt64Array();
        }
    }

    public static class ETSessSetKeyActive extends ETSessBase {
        public ETSessSetKeyActive() {
            mEvtType = evtType.EVENT_SET_KEY_ACTIVE;
        }
        public long mTarget;
        public long mSid;
        public SessUInfoKeyVal[] mUserInfos;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);

            // Here the 64-bit target comes before the sid; ETSessSetRoomKeyActive below reads the
            // sid first, then the admin.
            mTarget = popInt64();
            mSid = popInt2Long();

            int size = checkCount(popInt(), data);
            mUserInfos = new SessUInfoKeyVal[size];
            for (int i = 0; i < size; ++i) {
                mUserInfos[i] = new SessUInfoKeyVal();

                int intDataLen = popInt();
                mUserInfos[i].intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < intDataLen; j++) {
                    int key = popInt();
                    long val = popInt64();
                    mUserInfos[i].intVal.put(key, val);
                }

                int strDataLen = popInt();
                mUserInfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDataLen; j++) {
                    int key = popInt();
                    byte[] strVal = popBytes();
                    if (strVal != null) {
                        mUserInfos[i].strVal.put(key, strVal);
                    }
                }
            }

        }
    }

    public static class ETSessSetRoomKeyActive extends ETSessBase {
        public ETSessSetRoomKeyActive() {
            mEvtType = evtType.EVENT_SET_ROOM_KEY_ACTIVE;
        }
        public long mSid;
        public long mAdmin;
        public SessUInfoKeyVal[] mUserInfos;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);

            // Sid then 64-bit admin, followed by the usual checked list of user records.
            mSid = popInt2Long();
            mAdmin = popInt64();

            int size = checkCount(popInt(), data);
            mUserInfos = new SessUInfoKeyVal[size];
            for (int i = 0; i < size; ++i) {
                mUserInfos[i] = new SessUInfoKeyVal();

                int intDataLen = popInt();
                mUserInfos[i].intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < intDataLen; j++) {
                    int key = popInt();
                    long val = popInt64();
                    mUserInfos[i].intVal.put(key, val);
                }

                int strDataLen = popInt();
                mUserInfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDataLen; j++) {
                    int key = popInt();
                    byte[] strVal = popBytes();
                    if (strVal != null) {
                        mUserInfos[i].strVal.put(key, strVal);
                    }
                }
            }

        }
    }

    public static class ETSessPushSubChannelUser extends ETSessBase {
        public ETSessPushSubChannelUser() {
            mEvtType = evtType.EVENT_PUSH_SUBCHANNEL_USER;
        }
        public long mTopsid;
        public long mSubsid;
        public SessUInfoKeyVal[] mUpdates;
        public SessUInfoKeyVal[] mRemoves;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);

            mTopsid = popInt2Long();
            mSubsid = popInt2Long();

            // Both lists are full SessUInfoKeyVal records, and each has its own checked count.
            // Removals here carry attributes, unlike ETPushOnlineUser, where removals are bare
            // ids.
            int updateSize = checkCount(popInt(), data);
            mUpdates = new SessUInfoKeyVal[updateSize];
            for (int i = 0; i < updateSize; ++i) {
                mUpdates[i] = new SessUInfoKeyVal();

                int intDataLen = popInt();
                mUpdates[i].intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < intDataLen; j++) {
                    int key = popInt();
                    long val = popInt64();
                    mUpdates[i].intVal.put(key, val);
                }

                int strDataLen = popInt();
                mUpdates[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDataLen; j++) {
                    int key = popInt();
                    byte[] strVal = popBytes();
                    if (strVal != null) {
                        mUpdates[i].strVal.put(key, strVal);
                    }
                }
            }

            // Checked separately, so a bad second count throws after the first list is already
            // built.
            int removeSize = checkCount(popInt(), data);
            mRemoves = new SessUInfoKeyVal[removeSize];
            for (int i = 0; i < removeSize; ++i) {
                mRemoves[i] = new SessUInfoKeyVal();

                int intDataLen = popInt();
                mRemoves[i].intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < intDataLen; j++) {
                    int key = popInt();
                    long val = popInt64();
                    mRemoves[i].intVal.put(key, val);
                }

                int strDataLen = popInt();
                mRemoves[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDataLen; j++) {
                    int key = popInt();
                    byte[] strVal = popBytes();
                    if (strVal != null) {
                        mRemoves[i].strVal.put(key, strVal);
                    }
                }
            }
        }
    }

    public static class ETSessCommonAuthUnicast extends ETSessBase {
        /**
         * mEvent carries one of these three values.
         */
        public static final int Nick = 0;
        public static final int Roler = 1;
        public static final int RolerOp = 2;

        public ETSessCommonAuthUnicast() {
            mEvtType = evtType.EVENT_COMMON_AUTH_UNICAST;
        }

        public long mTid;
        public long mSid;
        public long mUid;
        public int mEvent;
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // All three ids, uid included, are popped with popInt2Long here, where most other
            // events pop the uid with popInt64.
            mTid = popInt2Long();
            mSid = popInt2Long();
            mUid = popInt2Long();
            mEvent = popInt();

            // Unchecked count; null values are skipped.
            int strDataLen = popInt();
            for (int j = 0; j < strDataLen; j++) {
                int key = popInt();
                byte[] strVal = popBytes();
                if (strVal != null) {
                    mProps.put(key, strVal);
                }
            }
        }

    }

    public static class ETSessUpdateUserPerm extends ETSessBase {
        public ETSessUpdateUserPerm() {
            mEvtType = evtType.EVENT_UPDATE_USER_PERM;
        }
        public long mUid;
        public long mPermission;

        public boolean hasPerm(int bitIdx) {
            return ((mPermission & (1L << (bitIdx-1))) == 0);
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Both values are 64-bit reads; mPermission is a bit set queried by bit index.
            mUid = popInt64();
            mPermission = popInt64();
        }
    }

    public static class ETSessGetUserPermRes extends ETSessBase {
        public ETSessGetUserPermRes() {
            mEvtType = evtType.EVENT_GET_USER_PERM_RES;
        }
        public long mUid;
        public long mPermission;

        public boolean hasPerm(int bitIdx) {
            return ((mPermission & (1L << (bitIdx-1))) == 0);
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Same layout as ETSessUpdateUserPerm, delivered under the response event id.
            mUid = popInt64();
            mPermission = popInt64();
        }
    }

    public static class ETGetSubChannelDisableInfoRes extends ETSessBase {
        public ETGetSubChannelDisableInfoRes() {
            mEvtType = evtType.EVENT_SUBCH_DISABLE_INFO;
        }
        public long mSubSid;
        public long[] mDisableVoiceUsers = null;
        public long[] mDisableTextUsers = null;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mSubSid = popInt2Long();
            int voiceSize = checkCount(popInt(), data);
            // A zero count leaves the array null rather than empty, so callers must test for null.
            if (voiceSize != 0) {
                mDisableVoiceUsers = new long[voiceSize];
                for (int i=0;i<voiceSize;++i) {
                    mDisableVoiceUsers[i] = popInt64();
                }
            }
            // Same rule for the text list: no users means null, not a zero-length array.
            int textSize = checkCount(popInt(), data);
            if (textSize != 0) {
                mDisableTextUsers = new long[textSize];
                for (int i=0;i<textSize;++i) {
                    mDisableTextUsers[i] = popInt64();
                }
            }
        }
    }

    public static class ETSubChAdminList extends ETSessBase {
        public ETSubChAdminList() {
            mEvtType = evtType.EVENT_SUBCH_ADMIN_LIST;
        }
        /**
         * TreeMap keeps the sub sids sorted; a repeated sub sid keeps the later admin array.
         */
        public TreeMap<Long, long[]> admin = new TreeMap<Long, long[]>();
        public long topsid;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            topsid = popInt2Long();
            // This count is unchecked; a negative value adds nothing.
            int count = popInt();
            for (int i=0;i<count;++i) {
                long key = popInt2Long();
                long[] value = popInt64Array();
                admin.put(key, value);
            }
        }
    }

    public static class ETPushChannelAdmin extends ETSessBase {
        public ETPushChannelAdmin() {
            mEvtType = evtType.EVENT_PUSH_CHANNEL_ADMIN;
        }

        public SessUInfoKeyVal[] updates;
        public long[] removes;
        public TreeMap<Long, TreeMap<Long,Integer>> userRolers = new TreeMap<Long,TreeMap<Long,Integer>>();

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);

            int size = checkCount(popInt(), data);
            updates = new SessUInfoKeyVal[size];
            for (int i = 0; i < size; i++) {
                updates[i] = new SessUInfoKeyVal();

                int intDataLen = popInt();
                updates[i].intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < intDataLen; j++) {
                    int key = popInt();
                    long val = popInt64();
                    updates[i].intVal.put(key, val);
                }

                int strDataLen = popInt();
                updates[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strDataLen; j++) {
                    int key = popInt();
                    byte[] strVal = popBytes();
                    if (strVal != null) {
                        updates[i].strVal.put(key, strVal);
                    }
                }
            }

            removes = popInt64Array();

            // Third section: per channel, a 64-bit channel id and a role table of uid to role. A
            // repeated channel id replaces the earlier table.
            int chCnt = popInt();
            for (int i = 0; i < chCnt; i++) {
                long chId = popInt64();
                int roleCnt = popInt();
                TreeMap<Long,Integer> roles = new TreeMap<Long,Integer>();
                for (int j = 0; j < roleCnt; j++) {
                    // Uids in the role table are read with popInt2Long, while the channel id above
                    // is read with popInt64.
                    long uid = popInt2Long();
                    int role = popInt();
                    roles.put(uid,role);
                }
                userRolers.put(chId, roles);
            }
        }
    }

    public static class ETOneChatText extends ETSessBase {
        public long from;
        public String text;
        public String nick;
        public String baiduNick;
        public String tiebaNick;
        public String yyId;

        public ETOneChatText() {
            mEvtType = evtType.EVENT_ONE_CHAT;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            from = popInt64();
            byte[] bText = popBytes();
            byte[] bNick = popBytes();
            byte[] bBaiduNick = popBytes();
            byte[] bTiebaNick = popBytes();
            byte[] bYyId = popBytes();
            try {
                // Private chat text is always UTF-16LE here, unlike channel text, whose charset
                // depends on the business id.
                text = new String(bText, "utf-16LE");
                nick = new String(bNick, "utf-8");
                baiduNick = new String(bBaiduNick, "utf-8");
                tiebaNick = new String(bTiebaNick, "utf-8");
                yyId = new String(bYyId, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ETOneChatAuth extends ETSessBase {
        /**
         * reason takes these values; props carries extra details keyed by int.
         */
        public static final int RES_OK = 0;
        public static final int RES_KEY_MAX_LENGTH = 1;
        public static final int RES_U_LEFT = 2;
        public static final int RES_VIS_FORBIT = 3;
        public static final int RES_OVER_LENGTH = 4;
        public static final int RES_URL_LIMIT = 5;
        public static final int RES_TICKET_LIMIT = 6;
        public static final int RES_TEXT_DISABLE = 7;
        public static final int RES_TOO_FAST = 8;
        public static final int RES_ACCESS_TIME_LIMIT = 9;
        public static final int RES_GUEST_TO_MANAGER_LIMIT = 10;
        public static final int RES_USERSET_GUEST_TO_MANAGER_LIMIT = 11;
        public static final int RES_SENSITIVE_WORD_LIMIT = 12;
        public static final int RES_ONE_CHAT_TO_ANONYMOUS_LIMIT = 13;
        public static final int RES_ONE_CHAT_BLACKLIST_LIMIT = 14;
        public static final int RES_ACCESS_WAITING_TIME = 2;

        public ETOneChatAuth() {
            mEvtType = evtType.EVENT_ONE_CHAT_AUTH;
        }
        public long to;
        public int reason;
        public SparseArray<byte[]> props = new SparseArray<byte[]>();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            to = popInt64();
            reason = popInt();
            // Unchecked count. Values are put without a null test, unlike most tables in this
            // file.
            int size = popInt();
            for (int i=0;i<size;++i) {
                int key = popInt();
                byte[] value = popBytes();
                props.put(key, value);
            }
        }
    }

    public static class EUpdateChInfo extends ETSessBase {
        /**
         * mResCode compares against these codes.
         */
        public static final int RES_MODIFY_LOGO_FAIL = 601;
        public static final int RES_SUCCESS = 200;
        public static final int RES_UNKNOWN = 500;

        public EUpdateChInfo() {
            mEvtType = evtType.EVENT_UPDATE_CHANNEL_INFO_FAIL;
        }

        public long mTopSid;
        public long mSubSid;
        public int mResCode;
        public long mUpdator;
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);

            mTopSid = popInt2Long();
            mSubSid = popInt2Long();
            mResCode = popInt();
            mUpdator = popInt2Long();
            int size = popInt();
            for (int i=0;i<size;++i) {
                // Keys are 16-bit reads widened to int, so a key above 0x7FFF becomes negative.
                // Null values are skipped.
                int key = popShort();
                byte[] value = popBytes();
                if (value!=null) {
                    mProps.put(key, value);
                }
            }
        }
    }

    public static class EKickToSubChannel extends ETSessBase {
        public EKickToSubChannel() {
            mEvtType = evtType.EVENT_KICK_TO_SUBCHANNEL;
        }

        public long mTopSid;
        public long mAdmin;
        public long mBeKicked;
        public long mFromSid;
        public long mToSubSid;
        public int mSecs;
        public byte[] mReason = null;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);
            // Wire order is top sid, admin, kicked user, source sid, target sub sid, seconds,
            // reason bytes.
            mTopSid = popInt2Long();
            mAdmin = popInt64();
            mBeKicked = popInt64();
            mFromSid = popInt2Long();
            mToSubSid = popInt2Long();
            mSecs = popInt();
            mReason = popBytes();
        }
    }

    public static class EKickOffChannel extends ETSessBase {
        public EKickOffChannel() {
            mEvtType = evtType.EVENT_KICK_OFF_CHANNEL;
        }

        public long mTopSid;
        public long mSubSid;
        public long mToSubSid;
        public long mAdmin;
        public long mBeKicked;
        public int mSecs;
        public byte[] mReason = null;

        @Override
        public void unmarshall(byte[] data){
            super.unmarshall(data);

            // Three sids first, then admin and kicked user as 64-bit values, then seconds and the
            // raw reason.
            mTopSid = popInt2Long();
            mSubSid = popInt2Long();
            mToSubSid = popInt2Long();
            mAdmin = popInt64();
            mBeKicked = popInt64();
            mSecs = popInt();
            mReason = popBytes();
        }
    }

}
