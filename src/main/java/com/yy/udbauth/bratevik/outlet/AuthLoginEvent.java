/*
 * Defines the login-side events of an auth protocol, each decoding its fields from a byte payload
 * and carrying a fixed event type. Every event extends LoginBaseEvent, whose unmarshall reads the
 * shared base fields and two context strings before the subclass reads its own fields in a fixed
 * order. The two user-info events decode counted key/value tables into a UInfoKeyVal, whose
 * getters fall back to sentinel values for missing keys. getMessageIdByEventId maps event types to
 * message ids.
 */
package com.yy.udbauth.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.bratevik.utils.IntegerUtil;

public class AuthLoginEvent {

    /**
     * Maps only the four result, info and kick-off types to ids; any other value, including
     * EVENT_LOGOUT (5001), yields 0.
     */
    public static int getMessageIdByEventId(int evtType) {
        int Id = 0;
        switch (evtType) {
            case EvtType.ETLOGIN_RES_NG:
                Id = 0x30D42;
                break;
            case EvtType.ETLOGIN_MYINFO:
                Id = 0x30D43;
                break;
            case EvtType.ETLOGIN_MYINFO_ANONYM:
                Id = 0x30D44;
                break;
            case EvtType.ETLOGIN_KICK_OFF_NTF:
                Id = 0x30D45;
                break;
            // The missing break falls into default, which only breaks, so 5006 still returns
            // 0x30D46.
            case EvtType.ETLOGIN_APKICK_OFF_NTF:
                Id = 0x30D46;
            default:
                break;
        }

        return Id;
    }

    public static class EvtType {
        public static final int EVENT_LOGOUT = 5001;
        public static final int ETLOGIN_RES_NG = 5002;
        public static final int ETLOGIN_MYINFO = 5003;
        public static final int ETLOGIN_MYINFO_ANONYM = 5004;
        public static final int ETLOGIN_KICK_OFF_NTF = 5005;
        public static final int ETLOGIN_APKICK_OFF_NTF = 5006;
    }

    /**
     * Holds two tables keyed by the UINFO_* constants; both tables stay null until an info event's
     * unmarshall fills them.
     */
    public static class UInfoKeyVal {
        public static final int UINFO_INVALID_VALUE = -1;
        public static final String UINFO_INVALID_STR = "";
        public static final int UINFO_UID = 1;
        public static final int UINFO_IPV6 = 8;
        public static final int UINFO_PORT = 7;
        public static final int UINFO_COOKIE = 103;
        public static final int UINFO_PASSPORT = 104;
        public static final int UINFO_EXT = 105;
        public static final int UINFO_PASSWORD = 108;
        public static final int UINFO_IP = 109;
        public static final int UINFO_UID64 = 110;

        public SparseIntArray intVal;
        public SparseArray<byte[]> strVal;

        /**
         * A missing key returns UINFO_INVALID_VALUE (-1) rather than SparseIntArray's usual 0.
         */
        public int getIntVal(int key) {
            return intVal.get(key, UINFO_INVALID_VALUE);
        }

        /**
         * A missing key returns a fresh byte array from UINFO_INVALID_STR rather than null.
         */
        public byte[] getStrVal(int key) {
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }

        /**
         * Passes the raw int through IntegerUtil.getUnsignedInt, so a missing UID goes in as -1.
         */
        public long getUid() {
            return IntegerUtil.getUnsignedInt(getIntVal(UINFO_UID));
        }

        /**
         * Decodes with the platform default charset; an absent key decodes the fallback bytes from
         * getStrVal.
         */
        public String getUid64() {
            return new String(getStrVal(UINFO_UID64));

        }
    }

    public static class LoginBaseEvent extends AuthProtoEvent {
        public int mEvtType;
        public String mContext;
        public String mOpentracingContext;

        @Override
        public int eventType() {
            return mEvtType;
        }

        public String getCtx() {
            return mContext;
        }

        public String getmOpentracingContext() {
            return mOpentracingContext;
        }

        /**
         * Fields are read in order, so these two strings must come right after the base fields;
         * each subclass calls this first and then reads its own fields after them.
         */
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            mContext = super.popString16UTF8();
            mOpentracingContext = super.popString16UTF8();
        }

        @Override
        public int modType() {
            return 0;
        }

    }

    public static class ETLogout extends LoginBaseEvent {
        public ETLogout() {
            mEvtType = EvtType.EVENT_LOGOUT;
        }

        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
        }
    }

    public static class ETLoginKickoff extends LoginBaseEvent {
        public byte[] strReason;;
        public int uReason;

        public ETLoginKickoff() {
            mEvtType = EvtType.ETLOGIN_KICK_OFF_NTF;
        }

        /**
         * Reads the reason bytes and then the reason code; swapping these pops would misread the
         * payload.
         */
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            strReason = super.popBytes();
            uReason = super.popInt();
        }
    }

    public static class ETLoginApKickoff extends LoginBaseEvent {
        public byte[] strReason;;
        public int uReason;

        public ETLoginApKickoff() {
            mEvtType = EvtType.ETLOGIN_APKICK_OFF_NTF;
        }

        /**
         * Uses the same layout as ETLoginKickoff, differing only in the event type it reports.
         */
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            strReason = super.popBytes();
            uReason = super.popInt();
        }
    }

    public static class LoginResNGEvent extends LoginBaseEvent {
        public static final int LOGIN_SUCESS = 200;
        public static final int RES_UAUTH = 4;
        public int uSrvResCode;
        public byte[] strAuthData;
        public int uAuthType;

        public LoginResNGEvent() {
            mEvtType = EvtType.ETLOGIN_RES_NG;
        }

        /**
         * Reads the result code, then bytes through popBytes32, then the auth type; the length
         * prefix here differs in reader method from the kick-off events' popBytes.
         */
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            uSrvResCode = super.popInt();
            strAuthData = super.popBytes32();
            uAuthType = super.popInt();
        }
    }

    public static class ETMyInfo extends LoginBaseEvent {
        public UInfoKeyVal uinfo;

        public ETMyInfo() {
            mEvtType = EvtType.ETLOGIN_MYINFO;
        }

        /**
         * Payload after the base fields is an int count of int pairs, then an int count of
         * key/bytes pairs; for example, intSize 2 consumes four more ints before strSize is read.
         */
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            uinfo = new UInfoKeyVal();
            int intSize = super.popInt();
            uinfo.intVal = new SparseIntArray();
            for (int i = 0; i < intSize; i++) {
                int key = super.popInt();
                int value = super.popInt();
                uinfo.intVal.put(key, value);
            }
            int strSize = super.popInt();
            uinfo.strVal = new SparseArray<byte[]>();
            for (int i = 0; i < strSize; i++) {
                int key = super.popInt();
                byte[] value = super.popBytes();
                // A null value is skipped, so getStrVal later returns its fallback for that key; a
                // repeated key keeps the last value put.
                if (value != null) {
                    uinfo.strVal.put(key, value);
                }
            }
        }

    }

    public static class ETMyInfoAnonym extends LoginBaseEvent {
        public UInfoKeyVal uinfo;

        public ETMyInfoAnonym() {
            mEvtType = EvtType.ETLOGIN_MYINFO_ANONYM;
        }

        /**
         * Decodes exactly as ETMyInfo does; changes to the table layout must be made in both
         * methods.
         */
        @Override
        public void unmarshall(byte[] payload) {
            super.unmarshall(payload);
            uinfo = new UInfoKeyVal();
            int intSize = super.popInt();
            uinfo.intVal = new SparseIntArray();
            for (int i = 0; i < intSize; i++) {
                int key = super.popInt();
                int value = super.popInt();
                uinfo.intVal.put(key, value);
            }
            int strSize = super.popInt();
            uinfo.strVal = new SparseArray<byte[]>();
            for (int i = 0; i < strSize; i++) {
                int key = super.popInt();
                byte[] value = super.popBytes();
                if (value != null) {
                    uinfo.strVal.put(key, value);
                }
            }

        }

    }

}
