/*
 * Holds the login module's event classes, which are decoded from byte packets, and maps an event
 * type to a message id. Each event's unmarshall first runs LoginBaseEvent's, which pops the
 * context and tracing strings after the superclass decoding. It then pops its own fields in wire
 * order, and each pop consumes the shared buffer, so the field order must match the sender
 * exactly. ChListKeyVal, IMUInfo and SubSidsProps hold nested results, and popProps reads the
 * property-set layout that two of the events share.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Login module events (modType 0). Each subclass sets mEvtType in its constructor to the type
 * LoginEventHandler maps it from; its unmarshall pops its fields after the common header.
 */
public class LoginEvent {

    /**
     * The id of YYMessage.LoginMessage for an event type: 10000 plus the type; the temp-channel and
     * audio-permission results have ids of the 1100xx block; 0 for a type with no id.
     */
    public static int getMessageIdByEventId(int evtType) {
        // For example, type 12 (ETListKeyVal) gives 10012 and 1000 (ETDebugStatus) gives 11000,
        // while 6, 32, 34, 999 and the 10002 to 10015 range map to 0; the only exception in that
        // range is 10014, which gives 110020 rather than 20014.
        switch (evtType) {
            case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16:
            case 17: case 18: case 20: case 21: case 22: case 23: case 29: case 31: case 41: case 43:
            case 1000:
                return 10000 + evtType;
            case 80:
                return 110017;
            case 81:
                return 110018;
            case 10014:
                return 110020;
            default:
                return 0;
        }
    }

    /**
     * mEvtType stays 0 unless a subclass constructor sets it, and eventType reports whatever value
     * it holds.
     */
    public static class LoginBaseEvent extends ProtoEvent {
        public int mEvtType;
        public String mContext;
        public String mOpentracingContext;

        @Override
        public int modType() {
            // Every login event reports module 0, the same value that LoginBaseReq uses.
            return 0;
        }

        @Override
        public int eventType() {
            return mEvtType;
        }

        public String getCtx() {
            return mContext;
        }

        @Override
        public void unmarshall(byte[] data) {
            // Subclasses call this first, so their own fields are popped after these two strings.
            super.unmarshall(data);
            mContext = popString16UTF8();
            mOpentracingContext = popString16UTF8();
        }
    }

    public static class LoginDCChanged extends LoginBaseEvent {
        public int type;

        public LoginDCChanged() { mEvtType = 7; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The single extra field, popped as a 32-bit int.
            type = popInt();
        }
    }

    public static class LoginSvcData extends LoginBaseEvent {
        /**
         * Subclasses that only set mEvtType decode nothing beyond the two context strings.
         */
        public LoginSvcData() { mEvtType = 8; }
    }

    public static class ETWriteLog extends LoginBaseEvent {
        public ETWriteLog() { mEvtType = 6; }
    }

    public static class ETMyInfo extends LoginBaseEvent {
        public ETMyInfo() { mEvtType = 11; }
    }

    /** One channel of a channel list: its ids and its integer and byte-string properties. */
    public static class ChListKeyVal {
        /**
         * Both ids are filled by ETListKeyVal.unmarshall through popInt2Long.
         */
        public long sid;
        public long asid;
        public Map<Integer, Long> intVal = new HashMap<>();
        public Map<Integer, byte[]> strVal = new HashMap<>();

        public long getSid() {
            return sid;
        }

        public long getAsid() {
            return asid;
        }

        /** The integer property, 0 when absent. */
        public long getIntVal(int key) {
            Long value = intVal.get(key);
            // Unboxes the stored Long, so an absent key and a stored 0 give the same result.
            return value == null ? 0 : value;
        }

        /** The byte-string property, empty when absent. */
        public byte[] getStrVal(int key) {
            byte[] value = strVal.get(key);
            // An absent key gives a new empty array on each call, while a present key returns the
            // stored array itself, so a caller's changes to it show in the map.
            return value == null ? new byte[0] : value;
        }
    }

    /** One of the user's channel lists (type as asked in the sync request). */
    public static class ETListKeyVal extends LoginBaseEvent {
        public int mType;
        public long mUid;
        /**
         * An empty array until unmarshall runs, so readers of an undecoded event find no lists
         * rather than null.
         */
        public ChListKeyVal[] chLists = new ChListKeyVal[0];

        public ETListKeyVal() { mEvtType = 12; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mType = popInt();
            mUid = popInt2Long();
            // The layout is type, uid and channel count, then for each channel its sid, its asid,
            // an int-property count with its (16-bit key, value) pairs, and a byte-property count
            // with its (16-bit key, bytes) pairs.
            chLists = new ChListKeyVal[popInt()];
            for (int i = 0; i < chLists.length; i++) {
                ChListKeyVal item = new ChListKeyVal();
                item.sid = popInt2Long();
                item.asid = popInt2Long();
                // A key repeated within one channel overwrites the earlier value in the HashMap.
                for (int j = popInt(); j > 0; j--) {
                    int key = popShort();
                    item.intVal.put(key, popInt2Long());
                }
                for (int j = popInt(); j > 0; j--) {
                    int key = popShort();
                    item.strVal.put(key, popBytes());
                }
                chLists[i] = item;
            }
        }
    }

    public static class ETUInfoLogo extends LoginBaseEvent {
        public ETUInfoLogo() { mEvtType = 13; }
    }

    public static class ETUInfoModAuditRes extends LoginBaseEvent {
        public ETUInfoModAuditRes() { mEvtType = 14; }
    }

    /** One user's info: property name to value. */
    public static class IMUInfo {
        public Map<String, byte[]> val = new HashMap<>();
    }

    public static class ETIMUInfoKeyVal extends LoginBaseEvent {
        public int resCode;
        /**
         * Null until unmarshall; afterwards its length is the popped user count.
         */
        public IMUInfo[] uinfos;
        /** Uid to Baidu uid. */
        public TreeMap<Long, Long> baiduUids;

        public ETIMUInfoKeyVal() { mEvtType = 15; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            resCode = popInt();
            uinfos = new IMUInfo[popInt()];
            for (int i = 0; i < uinfos.length; i++) {
                uinfos[i] = new IMUInfo();
                // Each user's properties are decoded by popMap as name-to-bytes pairs.
                uinfos[i].val = popMap(String.class, byte[].class);
            }
            // The uid map comes last and is copied into a TreeMap, so uids iterate in ascending
            // order.
            baiduUids = new TreeMap<>(popMap(Long.class, Long.class));
        }
    }

    /** Pops a property set: a count, then each 16-bit id with its value. */
    static SparseArray<byte[]> popProps(ProtoEvent event) {
        // Layout: a 32-bit count, then each 16-bit id with its bytes; a zero or negative count
        // gives an empty array, and a repeated id overwrites the earlier value.
        SparseArray<byte[]> props = new SparseArray<byte[]>();
        for (int i = event.popInt(); i > 0; i--) {
            int key = event.popShort();
            props.put(key, event.popBytes());
        }
        return props;
    }

    /** Answer to a change of the user's own info. */
    public static class ETUInfoModRes extends LoginBaseEvent {
        public int resCode;
        /** When a limited change may be made again; may be absent. */
        public byte[] limitEndTime;
        /**
         * Decoded by popProps, between limitEndTime and errRsn.
         */
        public SparseArray<byte[]> props;
        public String errRsn;

        public ETUInfoModRes() { mEvtType = 16; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            resCode = popInt();
            limitEndTime = popBytes();
            props = popProps(this);
            errRsn = popString16UTF8();
        }
    }

    /** A channel was added to the user's collected channels. */
    public static class ETAddSListRes extends LoginBaseEvent {
        public long sid;
        public byte[] nick;

        public ETAddSListRes() { mEvtType = 17; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            sid = popInt2Long();
            nick = popBytes();
        }
    }

    /** A channel was removed from the user's collected channels. */
    public static class ETRemoveSListRes extends LoginBaseEvent {
        public long sid;

        public ETRemoveSListRes() { mEvtType = 18; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            sid = popInt2Long();
        }
    }

    public static class ETLoginLinkConnErr extends LoginBaseEvent {
        public ETLoginLinkConnErr() { mEvtType = 20; }
    }

    /** The answer for one top channel: its result and each sub channel's properties. */
    public static class SubSidsProps {
        public int resCode;
        /**
         * A TreeMap, so sub channel ids iterate in ascending order.
         */
        public TreeMap<Long, SparseArray<byte[]>> subSid2props = new TreeMap<Long, SparseArray<byte[]>>();
    }

    public static class ETMultiReqChannelInfoRes extends LoginBaseEvent {
        public TreeMap<Long, SubSidsProps> topSid2SubSidsProps;

        public ETMultiReqChannelInfoRes() { mEvtType = 22; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            topSid2SubSidsProps = new TreeMap<Long, SubSidsProps>();
            // Layout: a top count, then for each top channel its sid, resCode and sub count, then
            // each sub sid with its property set; a repeated top sid replaces the earlier entry.
            for (int i = popInt(); i > 0; i--) {
                long topSid = popInt2Long();
                SubSidsProps subSidsProps = new SubSidsProps();
                subSidsProps.resCode = popInt();
                for (int j = popInt(); j > 0; j--) {
                    long subSid = popInt2Long();
                    subSidsProps.subSid2props.put(subSid, popProps(this));
                }
                topSid2SubSidsProps.put(topSid, subSidsProps);
            }
        }
    }

    public static class ETLeaveGuildRes extends LoginBaseEvent {
        public long sid;

        public ETLeaveGuildRes() { mEvtType = 23; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The single extra field is the channel id.
            sid = popInt2Long();
        }
    }

    public static class ETMyInfoAnonym extends LoginBaseEvent {
        public ETMyInfoAnonym() { mEvtType = 29; }
    }

    public static class ETMyChanList extends LoginBaseEvent {
        public ETMyChanList() { mEvtType = 31; }
    }

    public static class ETLoginApplyGuild extends LoginBaseEvent {
        public ETLoginApplyGuild() { mEvtType = 32; }
    }

    public static class ETGetUserTextInfoAuditRes extends LoginBaseEvent {
        public ETGetUserTextInfoAuditRes() { mEvtType = 34; }
    }

    public static class ETIMUInfoKeyValAudit extends LoginBaseEvent {
        public ETIMUInfoKeyValAudit() { mEvtType = 41; }
    }

    public static class ETLoginApplyTempChannel extends LoginBaseEvent {
        public String mGame;
        public long mChannelId;
        /**
         * Both shorts are 16-bit wire fields; mChannelId is popped as a full 64-bit value, unlike
         * the popInt2Long ids elsewhere in this file.
         */
        public short mRefreshInterval;
        public short mErrorCode;
        public int version;

        public ETLoginApplyTempChannel() { mEvtType = 80; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mGame = popString16UTF8();
            mChannelId = popInt64();
            mRefreshInterval = popShort();
            mErrorCode = popShort();
            // version is the last field; it follows the two shorts.
            version = popInt();
        }
    }

    public static class ETLoginDestroyTempChannel extends LoginBaseEvent {
        public short mErrorCode;

        public ETLoginDestroyTempChannel() { mEvtType = 81; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The only extra field, a 16-bit error code.
            mErrorCode = popShort();
        }
    }

    public static class ETWanIPInfoEvent extends LoginBaseEvent {
        /**
         * Type 999 is absent from getMessageIdByEventId, so that map gives it 0.
         */
        public ETWanIPInfoEvent() { mEvtType = 999; }
    }

    public static class ETDebugStatus extends LoginBaseEvent {
        public int status;

        public ETDebugStatus() { mEvtType = 1000; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            status = popInt();
        }
    }

    public static class ETLoginTransmitData extends LoginBaseEvent {
        public ETLoginTransmitData() { mEvtType = 10002; }
    }

    public static class ETSpecApType extends LoginBaseEvent {
        public ETSpecApType() { mEvtType = 10004; }
    }

    /**
     * Echo of a ping sent with a payload: the request time, the time the native side received it
     * and the payload; resTime is set on arrival.
     */
    public static class ETLoginPingSdkWithDataBinRes extends LoginBaseEvent {
        public long reqTime;
        public long cppRecvTime;
        /**
         * resTime is never popped; it stays 0 after unmarshall until the receiving side sets it.
         */
        public long resTime;
        public byte[] binData;

        /**
         * Type 10005 also maps to 0 in getMessageIdByEventId.
         */
        public ETLoginPingSdkWithDataBinRes() { mEvtType = 10005; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            reqTime = popInt64();
            cppRecvTime = popInt64();
            binData = popBytes32();
        }
    }

    public static class ETLoginReportApRtt extends LoginBaseEvent {
        public ETLoginReportApRtt() { mEvtType = 10006; }
    }

    public static class ETGetChannelVpInfo extends LoginBaseEvent {
        public ETGetChannelVpInfo() { mEvtType = 10011; }
    }

    public static class ETGetCtrlInfoRes extends LoginBaseEvent {
        public ETGetCtrlInfoRes() { mEvtType = 10013; }
    }

    public static class ETQueryAudioPermissionRes extends LoginBaseEvent {
        public int resCode;
        /** One of QueryAudioPermissionType. */
        public long permission;
        public String msg;

        public ETQueryAudioPermissionRes() { mEvtType = 10014; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            resCode = popInt();
            // The fields come in the order resCode, permission and msg, after the common strings.
            permission = popInt2Long();
            msg = popString16UTF8();
        }
    }

    /** The answers of the audio permission query, numbered in the order its readers test them. */
    public static class QueryAudioPermissionType {
        /**
         * These are long values, matching the type of ETQueryAudioPermissionRes.permission.
         */
        public static final long Res_RES_PERMISSION_PASS = 0;
        public static final long Res_RES_PERMISSION_UNBIND_PHONE = 1;
        public static final long Res_RES_PERMISSION_NOT_IN_TERRITORY_IP_RANGE = 2;
        public static final long Res_RES_PERMISSION_DISABLE_VOICE_ALL_PLATFORM = 3;
    }

    /**
     * The access point link is up; msg is the native side's description of it.
     */
    public static class ETAPLinkEstablishedMsg extends LoginBaseEvent {
        public String msg;

        public ETAPLinkEstablishedMsg() { mEvtType = 10015; }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // This message string is the only field after the common header.
            msg = popString16UTF8();
        }
    }
}
