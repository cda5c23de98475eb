/*
 * Defines the mobile packet framing. A MobPacket is a MobHead followed by a byte body. A MobHead
 * holds two Uint16 URI fields plus a map from Uint16 keys to string values. Setters fill header
 * entries from app, device and host sources under KeyEnum numbers, and getters read them back as
 * strings or parse them with defaults. MobPacket runs the head's marshall or unmarshall before the
 * body, so both sides must use the same head layout.
 */
package com.garvato.core.ent.protos;

import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.baseapi.HostExtendInfo;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.baseapi.HostName;
import com.yy.mobile.baseapi.HostVersion;
import com.yy.mobile.baseapi.UnionVersion;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.guid.GuidFactory;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.ByteStringable;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.bratevik.outlet.IProtoMgr;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PMobcli {

    public static final String TAG = "PMobcli";

    /**
     * The serialized form is the marshalled head followed by the body. The body starts as an empty
     * array, so a fresh packet still has a body to write.
     */
    public static class MobPacket implements ByteStringable {

        public MobHead head = new MobHead();
        public byte[] body = new byte[0];

        @Override
        public void toString(ByteString bs) {
            Pack outs = new Pack();
            head.marshall(outs);
            outs.pushBytes(body);
            bs.setBytes(outs.toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            byte[] fullPacket = bs.getBytes();
            Unpack inPacket = new Unpack(fullPacket);
            head.unmarshall(inPacket);
            body = inPacket.popBytes();
            // an empty body with data left over is read again with a 32-bit length
            if (body.length == 0 && inPacket.size() > 0) {
                try {
                    body = inPacket.popBytes32();
                } catch (Throwable t) {
                    String msg = "popBytesUint32 error, uri=" + head.uriType.intValue() + "." + head.uriSubtype.intValue()
                            + " ,fullPacket=" + Arrays.toString(fullPacket);
                    MLog.error(TAG, msg);
                    throw new RuntimeException(msg, t);
                }
            }
        }
    }

    /**
     * Header values are all strings under Uint16 keys, so every key number must fit in 16 bits.
     * The largest used here, 65013, does.
     */
    public static class MobHead implements Marshallable {

        /**
         * Wire key numbers for header entries. The value field, not the ordinal, is what gets
         * sent. The constants are not in numeric order; for example, TraceID_Key is 25.
         */
        public static enum KeyEnum {
            Invalid_Key(0),
            Subcid_Key(1),
            Platform_Key(2),
            Deviceid_Key(3),
            LoginType_Key(4),
            AppData_Key(5),
            Version_Key(6),
            Tag_MobileActName_key(7),
            Tag_MobileAct_id(8),
            Tag_MobileJsonp_key(9),
            Tag_ContentType_key(10),

            Tag_Anchor_uid(20),
            Tag_Pts(21),

            TestEnv_ToIpPort_Key(60001),
            TestEnv_ToNameGroup_Key(60003),

            Hdid_Key(65011),
            Channel_Key(65013),
            AppID_Key(65012),
            TraceID_Key(25),
            HostVersion_Key(6666),
            HostName_Key(6667),
            HostId_Key(6668),
            HostExtendInfo_Key(6669),
            UnionVersion_key(6670),
            BDGameVersion_Key(6671),;

            public int value = 0;

            private KeyEnum(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * The wire value is the ordinal, so reordering the constants changes what is sent;
         * Android_Platform is 1.
         */
        public static enum PlatformEnum {
            Invalid_Platform, Android_Platform, IPhone_Platform, WPhone_Platform;

            private PlatformEnum() {
            }

            public int getValue() {
                return ordinal();
            }

            /**
             * Clamps out-of-range codes: -3 gives Invalid_Platform, and 9 gives WPhone_Platform,
             * the last constant.
             */
            public static PlatformEnum getPlatformEnum(int platform) {
                if (platform < 0) {
                    platform = 0;
                } else if (platform >= values().length) {
                    platform = values().length - 1;
                }

                return values()[platform];
            }
        }

        /**
         * The value is stored as group:value, so group test with 8080 gives test:8080.
         */
        public void setTestEnvToIpPort(String group, int value) {
            putHeader(KeyEnum.TestEnv_ToIpPort_Key.getValue(), group + ":" + value);
        }

        public void setTestEnvToNameGroup(String group, int value) {
            putHeader(KeyEnum.TestEnv_ToNameGroup_Key.getValue(), group + ":" + value);
        }

        /**
         * The entry is added only when HostExtendInfo reports a callback; otherwise any earlier
         * value stays.
         */
        public void setHostExtendInfo() {
            if (HostExtendInfo.hasCallBack())
                putHeader(KeyEnum.HostExtendInfo_Key.getValue(), HostExtendInfo.getExtendInfo());
        }

        public void setHostId() {
            putHeader(KeyEnum.HostId_Key.getValue(), HostId.getHostId());
        }

        public void setHostName() {
            putHeader(KeyEnum.HostName_Key.getValue(), HostName.getAppName());
        }

        public void setHostVersion() {
            putHeader(KeyEnum.HostVersion_Key.getValue(), HostVersion.getVersion());
        }

        public void setUnionVersion() {
            putHeader(KeyEnum.UnionVersion_key.getValue(), UnionVersion.getVersion());
        }

        public void setSubcid(long value) {
            putHeader(KeyEnum.Subcid_Key.getValue(), String.valueOf(value));
        }

        /**
         * A missing or non-numeric entry yields 0, because Long.valueOf throws on null or bad text
         * and the catch keeps the default.
         */
        public long getSubcid() {
            String value = getHeader(KeyEnum.Subcid_Key.getValue());
            long result = 0;
            try {
                result = Long.valueOf(value);
            } catch (Exception e) {
            }
            return result;
        }

        public void setAnchorUid(long value) {
            putHeader(KeyEnum.Tag_Anchor_uid.getValue(), String.valueOf(value));
        }

        public long getAnchorUid() {
            return StringUtils.safeParseLong(getHeader(KeyEnum.Tag_Anchor_uid.getValue()));
        }

        public void setPts(long value) {
            putHeader(KeyEnum.Tag_Pts.getValue(), String.valueOf(value));
        }

        public long getPts() {
            return StringUtils.safeParseLong(getHeader(KeyEnum.Tag_Pts.getValue()));
        }

        public void setAndroidPlatform() {
            putHeaderInt(KeyEnum.Platform_Key.getValue(), PlatformEnum.Android_Platform.getValue());
        }

        public void setIPhonePlatform() {
            putHeaderInt(KeyEnum.Platform_Key.getValue(), PlatformEnum.IPhone_Platform.getValue());
        }

        public void setWPhonePlatform() {
            putHeaderInt(KeyEnum.Platform_Key.getValue(), PlatformEnum.WPhone_Platform.getValue());
        }

        /**
         * A missing or unparsable platform falls back to 0, which is Invalid_Platform. A stored
         * number above 3 clamps to WPhone_Platform.
         */
        public PlatformEnum getPlatform() {
            String platform = getHeader(KeyEnum.Platform_Key.getValue());
            int result = 0;
            try {
                result = Integer.valueOf(platform);
            } catch (Exception e) {
            }
            return PlatformEnum.getPlatformEnum(result);
        }

        /**
         * The device id comes from GuidFactory's guid.
         */
        public void setDeviceId() {
            putHeader(KeyEnum.Deviceid_Key.getValue(), GuidFactory.getInstance().getGuid());
        }

        public void setContentTypeProtobuf() {
            putHeader(KeyEnum.Tag_ContentType_key.getValue(), CONTENT_TYPE_PROTOBUF);
        }

        public String getContentType() {
            return getHeader(KeyEnum.Tag_ContentType_key.getValue());
        }

        /**
         * Replaces AppData with a random UUID string without TEMP_SUFFIX, so isPersistent treats
         * it as persistent.
         */
        public void setRandomAppData() {
            String uuidStr = UUID.randomUUID().toString();
            putHeader(KeyEnum.AppData_Key.getValue(), String.valueOf(uuidStr));
        }

        /**
         * The trace id comes from IProtoMgr and is also logged at info level under the tag
         * PMobcLi.
         */
        public void setTraceId() {
            String tid = IProtoMgr.instance().makeTraceId();
            putHeader(KeyEnum.TraceID_Key.getValue(), tid);
            MLog.info("PMobcLi", "x-traceid: " + tid);
        }

        public String getTraceId() {
            return getHeader(KeyEnum.TraceID_Key.getValue());
        }


        /**
         * Reads the version name of the running app through the shared application context.
         */
        public void setVersion() {
            Context mContext = BasicConfig.getInstance().getAppContext();
            String verName = VersionUtil.getLocalVer(mContext).getVersionName();
            putHeader(KeyEnum.Version_Key.getValue(), verName);
        }

        /**
         * The channel id is read from the app's metadata through AppMetaDataUtil.
         */
        public void setChannel() {
            Context mContext = BasicConfig.getInstance().getAppContext();
            String ch = AppMetaDataUtil.getChannelId(mContext);
            putHeader(KeyEnum.Channel_Key.getValue(), ch);
        }

        /**
         * Skipped when no app context is set. Any error from the SDK is logged and leaves the
         * entry unchanged.
         */
        public void setHdid() {
            Context context = BasicConfig.getInstance().getAppContext();
            if (context != null) {
                try {
                    String hdid = HiidoSDK.instance().getHdid(context);
                    putHeader(KeyEnum.Hdid_Key.getValue(), hdid);
                } catch (Throwable e) {
                    MLog.errorWithThrowableTag(TAG, "Set hdid error", e);
                }
            }
        }

        public void setAppId() {
            putHeader(KeyEnum.AppID_Key.getValue(), AppidPlatform.getSecondaryAppId());
        }

        /**
         * Non-persistent data gets TEMP_SUFFIX appended, giving a UUID followed by -T, which
         * isPersistent checks later.
         */
        public void setAppDataRandom(boolean isPersistence) {
            StringBuilder sb = new StringBuilder(UUID.randomUUID().toString());
            if (!isPersistence) {
                sb.append(TEMP_SUFFIX);
            }
            putHeader(KeyEnum.AppData_Key.getValue(), sb.toString());
        }

        /**
         * Needs an AppData entry to be set first; with none, getAppData returns null and endsWith
         * throws.
         */
        public boolean isPersistent() {
            return !getAppData().endsWith(TEMP_SUFFIX);
        }

        /**
         * Returns 0 when AppData is not a decimal long. That includes the UUID-based values from
         * both random setters, since their hyphens fail parsing.
         */
        public long getAppDataAsLong() {
            long appDataLong = 0;
            try {
                appDataLong = Long.parseLong(getHeader(KeyEnum.AppData_Key.getValue()));
            } catch (NumberFormatException e) {
            }
            return appDataLong;
        }

        public String getHdid5() {
            return getHeader(PMobcli.MobHead.KeyEnum.Hdid_Key.getValue());
        }

        public String getChannel() {
            return getHeader(PMobcli.MobHead.KeyEnum.Channel_Key.getValue());
        }

        public String getHostExtendInfo() {
            return getHeader(PMobcli.MobHead.KeyEnum.HostExtendInfo_Key.getValue());
        }

        public String getHostId() {
            return getHeader(PMobcli.MobHead.KeyEnum.HostId_Key.getValue());
        }

        public String getHostVersion() {
            return getHeader(MobHead.KeyEnum.HostVersion_Key.getValue());
        }

        public String getHostName() {
            return getHeader(MobHead.KeyEnum.HostName_Key.getValue());
        }

        public String getAppId() {
            return getHeader(MobHead.KeyEnum.AppID_Key.getValue());
        }

        public String getUnionVersion() {
            return getHeader(MobHead.KeyEnum.UnionVersion_key.getValue());
        }

        public String getVersion() {
            return getHeader(MobHead.KeyEnum.Version_Key.getValue());
        }

        public String getDeviceId() {
            return getHeader(MobHead.KeyEnum.Deviceid_Key.getValue());
        }

        public String getAppData() {
            return getHeader(MobHead.KeyEnum.AppData_Key.getValue());
        }

        /**
         * Both URI fields default to 0 and are the first things marshall writes.
         */
        public Uint16 uriType = new Uint16(0);
        public Uint16 uriSubtype = new Uint16(0);

        /**
         * Lookups depend on Uint16 keys comparing equal by value, because putHeader and getHeader
         * each build a fresh Uint16 on every call.
         */
        public Map<Uint16, String> headers = new HashMap<Uint16, String>();

        /**
         * A repeated key replaces the earlier value.
         */
        public void putHeader(int key, String value) {
            headers.put(new Uint16(key), value);
        }

        public void putHeaderInt(int key, int value) {
            putHeader(key, String.valueOf(value));
        }

        public String getHeader(int key) {
            return headers.get(new Uint16(key));
        }

        /**
         * Marks AppData written by setAppDataRandom(false). isPersistent tests for it as a suffix.
         */
        public static final String TEMP_SUFFIX = "-T";

        @Override
        public void marshall(Pack out) {
            // The order is uriType, uriSubtype, then the header map, and unmarshall reads them
            // back in that same order.
            out.push(uriType).push(uriSubtype);
            MarshalContainer.marshalMap(out, headers);
        }

        @Override
        public void unmarshall(Unpack in) {
            uriType = in.popUint16();
            uriSubtype = in.popUint16();
            // Entries are read into the existing headers map instance rather than a new one.
            UnmarshalContainer.readUint16StringMap(in, headers);
        }
    }

    /**
     * The value setContentTypeProtobuf stores under Tag_ContentType_key.
     */
    public static final String CONTENT_TYPE_PROTOBUF = "protobuf";

    public static final int DEFAULT_PORT = 20000;
}
