package com.bratevik.outlet;

import android.util.SparseArray;

import java.util.Map;
import java.util.TreeMap;

import com.bratevik.base.ProtoReq;

import java.util.ArrayList;
import java.util.List;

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

        /** The caller's context string, echoed back in the answer event. */
        public void setCtx(String ctx) {
            mContext = ctx == null ? "" : ctx;
        }
    }

    /**
     * Changes the user's own info; the only login request still sent while an RTM business id is
     * set.
     */
    public static class ModIMUInfoReq extends LoginBaseReq {
        /** Property id to new value; a later value for the same id replaces the earlier one. */
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public void setProps(int key, byte[] value) {
            mProps.put(key, value);
        }

        @Override
        public byte[] marshall() {
            int size = mProps.size();
            pushInt(size);
            for (int i = 0; i < size; i++) {
                pushShort((short) mProps.keyAt(i));
                pushBytes(mProps.valueAt(i));
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 14;
        }
    }

    /** Adds a channel to (isFavor) or removes it from the user's collected channels. */
    public static class ModSListReq extends LoginBaseReq {
        public long mTopSid;
        public boolean mIsFavor;

        public ModSListReq(long topSid, boolean isFavor) {
            mTopSid = topSid;
            mIsFavor = isFavor;
        }

        @Override
        public byte[] marshall() {
            pushInt(mTopSid);
            pushBool(mIsFavor);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 15;
        }
    }

    /** The sub channel ids asked for under one top channel. */
    public static class ChannSubIdSet {
        public long[] mSubSids;

        public ChannSubIdSet(long[] subSids) {
            mSubSids = subSids;
        }
    }

    /** Channel properties of several top channels (and their sub channels) at once. */
    public static class MultiChannelInfoReq extends LoginBaseReq {
        public boolean mNeedAllProp;
        public TreeMap<Long, ChannSubIdSet> mTopId2SubSids = new TreeMap<Long, ChannSubIdSet>();

        @Override
        public byte[] marshall() {
            pushBool(mNeedAllProp);
            pushInt(mTopId2SubSids == null ? 0 : mTopId2SubSids.size());
            if (mTopId2SubSids != null) {
                for (Map.Entry<Long, ChannSubIdSet> entry : mTopId2SubSids.entrySet()) {
                    pushInt(entry.getKey());
                    long[] subSids = entry.getValue() == null ? null : entry.getValue().mSubSids;
                    pushIntArray(subSids == null ? new long[0] : subSids);
                }
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 22;
        }
    }

    /** The channels of a guild (top channel id). */
    public static class GetGuildInfoReq extends LoginBaseReq {
        public long mId;

        public GetGuildInfoReq(long id) {
            mId = id;
        }

        @Override
        public byte[] marshall() {
            pushInt(mId);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 24;
        }
    }

    /** Leaves the guild of the given channel. */
    public static class LeaveGuildReq extends LoginBaseReq {
        public long mSid;

        public LeaveGuildReq(long sid) {
            mSid = sid;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSid);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 23;
        }
    }

    /** Syncs one of the user's channel lists; cmd 1 is the collected list, 4 the user's own. */
    public static class SyncMyListReq extends LoginBaseReq {
        public int cmd;

        @Override
        public byte[] marshall() {
            pushInt(cmd);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 16;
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

    /** Tells the server whether the app is in the foreground. */
    public static class AppStatusReq extends LoginBaseReq {
        public boolean mForeground;

        public AppStatusReq(boolean foreground) {
            mForeground = foreground;
        }

        @Override
        public byte[] marshall() {
            pushBool(mForeground);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 9;
        }
    }

    /** Asks the server for a temporary channel of a type for a team. */
    public static class ApplyTempChannelReq extends LoginBaseReq {
        public String mType;
        public String mTeam;

        public ApplyTempChannelReq(String type, String team) {
            mType = type;
            mTeam = team;
        }

        @Override
        public byte[] marshall() {
            pushString16(mType);
            pushString16(mTeam);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 150;
        }
    }

    public static class DestroyTempChannleReq extends LoginBaseReq {
        public long mChannelId;

        public DestroyTempChannleReq(long channelId) {
            mChannelId = channelId;
        }

        @Override
        public byte[] marshall() {
            pushInt64(mChannelId);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 151;
        }
    }

    public static class QueryAudioPermissionReq extends LoginBaseReq {
        @Override
        public int reqType() {
            return 201;
        }
    }

    /** Business data the signal link carries to a server by name. */
    public static class TransmitDataViaSignalTunel extends LoginBaseReq {
        public String mdstSrvName;
        public boolean mbWrapperRouter;
        public int minnerUri;
        public byte[] mpayload;

        public TransmitDataViaSignalTunel(String srvName, boolean bWrapperRouter, int innerUri, byte[] payload) {
            mdstSrvName = srvName;
            mbWrapperRouter = bWrapperRouter;
            minnerUri = innerUri;
            mpayload = payload;
        }

        @Override
        public byte[] marshall() {
            pushString16(mdstSrvName);
            pushBool(mbWrapperRouter);
            pushInt(minnerUri);
            pushBytes(mpayload);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 101;
        }
    }

    /** The anonymous check: sent when no account signs in. */
    public static class LoginCheckLoginStopped extends LoginBaseReq {
        @Override
        public int reqType() {
            return 21;
        }
    }

    /** Asks for the IM info of the given uids, or of every user when mGetall is set. */
    public static class GetIMUInfoReq extends LoginBaseReq {
        public long[] mUids;
        public boolean mGetall;
        public List<byte[]> mProps = new ArrayList<>();

        @Override
        public byte[] marshall() {
            pushBool(mGetall);
            pushIntArray(mUids == null ? new long[0] : mUids);
            pushInt(mProps == null ? 0 : mProps.size());
            if (mProps != null) {
                for (byte[] prop : mProps) {
                    pushBytes(prop);
                }
            }
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 12;
        }
    }

    /** The local network type: 0 unknown, 1 wired, 2 wireless. */
    public static class SignalNetworkTypeReq extends LoginBaseReq {
        public int networkType = 0;

        @Override
        public byte[] marshall() {
            pushInt(networkType);
            return super.marshall();
        }

        @Override
        public int reqType() {
            return 152;
        }
    }

    /** Debug server address (ip and port) handed to the SDK. */
    public static class ConfigDbgItem {
        public String mIP;
        public String mPort;

        public ConfigDbgItem(String ip, String port) {
            mIP = ip;
            mPort = port;
        }
    }
}
