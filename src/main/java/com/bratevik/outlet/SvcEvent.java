/*
 * Decodes events of the svc module from the byte payloads the SDK delivers. Each event class sets
 * mEvtType from EvtType in its constructor. EtSvcBase reports that value as eventType, with a
 * module id of 4 for all of them. Each unmarshall calls its superclass first and then pops fields
 * in wire order. ETSvcBulliteUpdateBrocast extends ETSvcBulliteServiceRes: it reads all of the
 * parent's fields and then the operator uid.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Events of the svc channel, as the native SDK delivers them. Each event reads its fields in
 * declaration order.
 */
public class SvcEvent {
    /** The id of YYMessage.SvcMessage: the channel state goes out as 3, every other type as itself. */
    public static int getMessageIdByEventId(int evtType) {
        // For example, 4 (ETSVC_CHANNEL_STATE) gives 3 and 5 gives 5. EvtType defines no value 3,
        // so the mapped id does not match any other event type in this class.
        return evtType == EvtType.ETSVC_CHANNEL_STATE ? 3 : evtType;
    }

    public static class EvtType {
        public static final int ETSVC_SERVICE_DATA = 1;
        public static final int ETSVC_SUBSCRIBE_RES = 2;
        public static final int ETSVC_CHANNEL_STATE = 4;
        public static final int ETSVC_OPERATE_RES = 5;
        public static final int ETSVC_BULLITE_SERVICE_RES = 6;
        public static final int ETSVC_BULLITE_UPDATE_BROCAST = 7;
        public static final int ETSVC_BROADCAST_TEXT_BY_SERVICE_RES = 8;
        public static final int ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST = 9;
        public static final int ETSVC_GET_MOBILE_USER_INFO_RES = 10;
        public static final int ETSVC_QUERY_BAIDU_UINFO_RES = 11;
    }

    public static class EtSvcBase extends ProtoEvent {
        public int mEvtType;

        @Override
        public int modType() {
            // Every svc event reports the same module id, so the event type is what tells them
            // apart within it.
            return 4;
        }

        @Override
        public int eventType() {
            return mEvtType;
        }
    }

    public static class ETSvcData extends EtSvcBase {
        public int mSvcType;
        public byte[] mData;
        /** 链路追踪id, as the request carries it. */
        public byte[] mTraceId;

        public ETSvcData() {
            mEvtType = EvtType.ETSVC_SERVICE_DATA;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mSvcType = popInt();
            // The payload is read with popBytes32 and the trace id with popBytes. These are
            // different readers, and each must stay in step with how the sender wrote that field.
            mData = popBytes32();
            mTraceId = popBytes();
        }
    }

    public static class ETSvcSubscribeRes extends EtSvcBase {
        public int[] mSuccessTypes;
        public int[] mFailSvcTypes;

        public ETSvcSubscribeRes() {
            mEvtType = EvtType.ETSVC_SUBSCRIBE_RES;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mSuccessTypes = popIntArray();
            mFailSvcTypes = popIntArray();
        }
    }

    public static class ETSvcChannelState extends EtSvcBase {
        public int state;
        public int mApIp;

        public ETSvcChannelState() {
            mEvtType = EvtType.ETSVC_CHANNEL_STATE;
        }

        /** The AP address in dotted form; its lowest byte comes first. */
        public String getApIpString() {
            return (mApIp & 0xFF) + "." + ((mApIp >> 8) & 0xFF) + "." + ((mApIp >> 16) & 0xFF) + "." + ((mApIp >>> 24) & 0xFF);
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            state = popInt();
            mApIp = popInt();
        }
    }

    public static class ETSvcOperateRes extends EtSvcBase {
        public int resCode;
        public String context;

        public ETSvcOperateRes() {
            mEvtType = EvtType.ETSVC_OPERATE_RES;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            resCode = popInt();
            // The result code is read as an int, then context as a string with popString16UTF8.
            context = popString16UTF8();
        }
    }

    public static class ETSvcBulliteServiceRes extends EtSvcBase {
        public long topSid;
        public long subSid;
        public int timestamp;
        public int lenUnzip;
        public byte[] strContext;

        public ETSvcBulliteServiceRes() {
            mEvtType = EvtType.ETSVC_BULLITE_SERVICE_RES;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The two sids are read with popInt2Long, then timestamp and lenUnzip as ints, then
            // the content with popBytes32.
            topSid = popInt2Long();
            subSid = popInt2Long();
            timestamp = popInt();
            lenUnzip = popInt();
            strContext = popBytes32();
        }
    }

    public static class ETSvcBulliteUpdateBrocast extends ETSvcBulliteServiceRes {
        public long operaterUid;

        public ETSvcBulliteUpdateBrocast() {
            // This constructor runs after the parent's, so event type 7 replaces the 6 that the
            // parent set.
            mEvtType = EvtType.ETSVC_BULLITE_UPDATE_BROCAST;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The operator uid comes after every inherited field and is read with popInt64,
            // whereas topSid and subSid use popInt2Long.
            operaterUid = popInt64();
        }
    }

    public static class ETSvcBroadcastTextByServiceRes extends EtSvcBase {
        public int mRescode;
        public long mTopSid;
        public long mSid;
        public long mUid;

        public ETSvcBroadcastTextByServiceRes() {
            mEvtType = EvtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_RES;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mRescode = popInt();
            mTopSid = popInt2Long();
            mSid = popInt2Long();
            // The uid is 64-bit, while the two sids before it are read with popInt2Long.
            mUid = popInt64();
        }
    }

    public static class ETSvcChannelBroadcastText extends EtSvcBase {
        public long mTopSid;
        public long mSid;
        public long mUid;
        public String mChat;
        public String mNick;
        public long mRolerMask;
        public SparseArray<byte[]> mExtInfo = new SparseArray<>();

        public ETSvcChannelBroadcastText() {
            mEvtType = EvtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTopSid = popInt2Long();
            mSid = popInt2Long();
            mUid = popInt64();
            mChat = popString16UTF8();
            mNick = popString16UTF8();
            mRolerMask = popInt2Long();
            // The extension map is a count followed, for each entry, by an int key and a byte
            // array. The key is popped into a local first so that it is read before its bytes. A
            // repeated key overwrites the earlier entry. mExtInfo is not cleared first.
            int count = popInt();
            for (int i = 0; i < count; i++) {
                int key = popInt();
                mExtInfo.put(key, popBytes());
            }
        }
    }

    public static class MobileUserInfo {
        public String mobile;
        public long uid;
    }

    public static class ETSvcMobileUserInfoRes extends EtSvcBase {
        public String mContext;
        public String mErrmsg;
        public int mErrcode;
        public MobileUserInfo[] mMobiles;

        public ETSvcMobileUserInfoRes() {
            mEvtType = EvtType.ETSVC_GET_MOBILE_USER_INFO_RES;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mContext = popString16UTF8();
            mErrmsg = popString16UTF8();
            mErrcode = popInt();
            // The array is sized by the count read here. A negative count makes the array creation
            // throw NegativeArraySizeException. Each entry reads a mobile string and then a 64-bit
            // uid.
            mMobiles = new MobileUserInfo[popInt()];
            for (int i = 0; i < mMobiles.length; i++) {
                mMobiles[i] = new MobileUserInfo();
                mMobiles[i].mobile = popString16UTF8();
                mMobiles[i].uid = popInt64();
            }
        }
    }

    /** One Baidu user's info: property name to value. */
    public static class BaiduUInfo {
        public Map<String, byte[]> val = new HashMap<>();
    }

    public static class ETBaiduUInfoKeyVal extends EtSvcBase {
        public int resCode;
        public BaiduUInfo[] uinfos;
        /** Uid to Baidu uid. */
        public TreeMap<Long, Long> baiduUids;

        public ETBaiduUInfoKeyVal() {
            mEvtType = EvtType.ETSVC_QUERY_BAIDU_UINFO_RES;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            resCode = popInt();
            // Sized by the count just read, as in ETSvcMobileUserInfoRes; each element's map is
            // read in turn.
            uinfos = new BaiduUInfo[popInt()];
            for (int i = 0; i < uinfos.length; i++) {
                uinfos[i] = new BaiduUInfo();
                // Replaces the HashMap from the field initializer with whatever popMap returns.
                uinfos[i].val = popMap(String.class, byte[].class);
            }
            // Copied into a TreeMap, so iteration runs in ascending uid order whatever kind of map
            // popMap returns.
            baiduUids = new TreeMap<>(popMap(Long.class, Long.class));
        }
    }
}
