package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoReq;

/**
 * Login module requests (modType 0). As with the session requests, each subclass pushes its own
 * fields and then calls LoginBaseReq.marshall, which appends the context and tracing context.
 */
public class LoginRequest {

    public static class LoginBaseReq extends ProtoReq {
        public String mContext = "";
        public String mOpentracingContext = "";

        @Override
        public int modType() {
            return 0;
        }

        @Override
        public byte[] marshall() {
            pushString16(mContext);
            pushString16(mOpentracingContext);
            return super.marshall();
        }
    }

    /**
     * Changes the user's own info; the only login request still sent while an RTM business id is
     * set.
     */
    public static class ModIMUInfoReq extends LoginBaseReq {
        @Override
        public int reqType() {
            return 14;
        }
    }

    /**
     * Device, network and app description sent once the SDK starts.
     */
    public static class SystemInfoSetReq extends LoginBaseReq {
        public byte mType;
        public int mnetType;
        public int mTelNetType;
        public int mcc;
        public int mnc;
        public String imei = "";
        public String macaddr = "";
        public String lcid = "";
        public String mphoneModel = "";
        public String mSystemVer = "";
        public byte[] mWiFiSSid;
        public long terminalType;
        public byte[] appname;
        public byte[] appVer;
        public int appFaction;
        public byte[] logFilePath;
        public boolean writeLog;
        public boolean useIpV6;
        public SparseArray<byte[]> mType2Icon = new SparseArray<byte[]>();

        public SystemInfoSetReq(byte type, int netType) {
            mType = type;
            mnetType = netType;
        }

        @Override
        public byte[] marshall() {
            pushShort(mType);
            pushInt(mnetType);
            pushInt(mTelNetType);
            pushInt(mcc);
            pushInt(mnc);
            pushString16(imei);
            pushString16(macaddr);
            pushString16(lcid);
            pushString16(mphoneModel);
            pushString16(mSystemVer);
            pushBytes(mWiFiSSid);
            pushInt64(terminalType);
            pushBytes(appname);
            pushBytes(appVer);
            pushInt(appFaction);
            pushBytes(logFilePath);
            pushBool(writeLog);
            pushBool(useIpV6);
            int size = mType2Icon.size();
            pushInt(size);
            for (int i = 0; i < size; i++) {
                pushShort((short) mType2Icon.keyAt(i));
                pushBytes(mType2Icon.valueAt(i));
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 7;
        }
    }

    /**
     * Hands the push token to the signal server; cmd 0 on login, 1 on logout.
     */
    public static class TransmitPushToken extends LoginBaseReq {
        public byte[] btDeviceId;
        public byte[] btTokenId;
        public int cmd;

        @Override
        public byte[] marshall() {
            pushBytes(btDeviceId);
            pushBytes(btTokenId);
            pushInt(cmd);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 100;
        }
    }
}
