/*
 * Builds and parses the binary packets exchanged with the service. encodeRequest writes a uint16
 * major type and minor type, then a Uint16-keyed string map of request metadata, then the payload.
 * The payload is either plain, or in the 64k form with a zlib flag, the original length and an
 * optionally deflated body. decodeResponse reads the same layout back into a ResponseHandler.
 * decodeResponseUri and decodeResponseSeq instead parse a 10-byte length/uri/result-code header
 * and route by uri. Two pieces of static state are shared by every call. The metadata comes from
 * the static builder, so setServiceParamsBuilder must run first or those fields are sent as "".
 * compressRequest decides compression for each 64k encode.
 */
package tv.athena.live.streambase.services.core;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.json.JSONObject;

import tv.athena.live.streambase.services.ServiceParamsBuilder;
import tv.athena.live.streambase.services.logutil.SLog;
import tv.athena.live.streambase.services.revenue.RevenueServiceParams;

/**
 * 配置 SDK 编解码规则的类
 */
public class Mob {
    public static final String TAG = "Mob";

    /**
     * Sent under protocolKey in every request map built by encodeRequest.
     */
    public static final String PROTOCOL_FORMAT = "protobuf";
    /**
     * encodeRequest puts this value under zipFlagKey in every request, whatever compressRequest
     * holds.
     */
    public static final String enabledFlag = "1";
    /**
     * Keys of the metadata map. Uint16 compares and hashes by numeric value, so a key rebuilt from
     * the same number finds the same HashMap entry, which is how decodeResponse looks up
     * appDataKey.
     */
    public static final Uint16 subCidKey = new Uint16(1); // 子频道ID
    public static final Uint16 zipFlagKey = new Uint16(2); // 是否 zip
    /**
     * The value sent under this key comes from getChannel, which returns the builder's device id.
     */
    public static final Uint16 channelKey = new Uint16(3); // 渠道
    public static final Uint16 appDataKey = new Uint16(5); // 用户自定义内容信息
    public static final Uint16 versionKey = new Uint16(6); // 版本号
    public static final Uint16 sdkVersionKey = new Uint16(7); // 机型
    public static final Uint16 appIdKey = new Uint16(0xfdf4); // mAppId
    public static final Uint16 protocolKey = new Uint16(10); // 使用的协议，或者是跟AppServer 的使用协议
    public static final Uint16 hidKey = new Uint16(0xfdf3);// hidId
    public static final Uint16 traceIdKey = new Uint16(25);//traceID，
    public static final Uint16 hostVersionKey = new Uint16(0x1a0a);// hostVersion  应用版本号
    public static final Uint16 hostNameKey = new Uint16(0x1a0b); // hostName
    public static final Uint16 hostIdKey = new Uint16(0x1a0c); // hostId

    /**
     * Shared source for all metadata getters. It stays null until setServiceParamsBuilder is
     * called, and every getter falls back to "" while it is null.
     */
    public static ServiceParamsBuilder builder;

    /**
     * Warns and returns "" when no builder is set; otherwise it passes the builder's value through
     * unchanged.
     */
    public static String getHostName() {
        if (builder == null) {
            SLog.warn("Mob", "getHostName but mBuilder == null");
            return "";
        }
        return builder.getHostName();
    }

    public static String getHostVersion() {
        if (builder == null) {
            SLog.warn("Mob", "getHostVersion but mBuilder == null");
            return "";
        }
        return builder.getHostVersion();
    }

    /**
     * Each Key accessor returns one of the constants above, and each Value accessor delegates to
     * the builder-backed getter below; encodeRequest pairs them when filling its map.
     */
    public static Uint16 getAppDataKey() {
        return appDataKey;
    }

    public static Uint16 getSubCidKey() {
        return subCidKey;
    }

    public static String getVersionValue() {
        return getVersion();
    }

    public static Uint16 getAppIdKey() {
        return appIdKey;
    }

    public static String getAppIdValue() {
        return getAppId();
    }

    public static Uint16 getHidKey() {
        return hidKey;
    }

    public static String getHidValue() {
        return getHid();
    }

    public static Uint16 getHostVersionKey() {
        return hostVersionKey;
    }

    public static String getHostVersionValue() {
        return getHostVersion();
    }

    public static Uint16 getHostNameKey() {
        return hostNameKey;
    }

    public static String getHostNameValue() {
        return getHostName();
    }

    public static Uint16 getHostIdKey() {
        return hostIdKey;
    }

    public static Uint16 getZipFlagKey() {
        return zipFlagKey;
    }

    public static String getHostIdValue() {
        return getHostId();
    }

    public static Uint16 getProtocolKey() {
        return protocolKey;
    }

    public static Uint16 getTraceIdKey() {
        return traceIdKey;
    }

    public static Uint16 getSdkVersionKey() {
        return sdkVersionKey;
    }

    public static String getSdkVersionValue() {
        return getSdkVersion();
    }

    public static Uint16 getChannelKey() {
        return channelKey;
    }

    public static String getChannelValue() {
        return getChannel();
    }

    public static Uint16 getVersionKey() {
        return versionKey;
    }

    // 应用方自定义对象 appId
    public static String getAppId() {
        if (builder == null) {
            SLog.warn("Mob", "getAppId but mBuilder == null");
            return "";
        }

        return builder.getAppId();
    }

    // 系统自定义的机型
    public static String getSdkVersion() {
        // Unlike the other getters it logs nothing when the builder is missing, and it turns a
        // null device model into "".
        if (builder == null) {
            return "";
        }
        String devModel = builder.getDevModel();
        return (devModel == null) ? "" : devModel;
    }

    /**
     * The channel value is the device id, with null mapped to "".
     */
    public static String getChannel() {
        if (builder == null) {
            return "";
        }
        String deviceId = builder.getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    // 系统自定义的 hid 标识符
    public static String getHid() {
        if (builder == null) {
            SLog.warn("Mob", "getHidid but mBuilder == null");
            return "";
        }

        return builder.getHidid();
    }

    public static String getHostId() {
        if (builder == null) {
            SLog.warn("Mob", "getAppId but mBuilder == null");
            return "";
        }
        return builder.getHostId();
    }

    /**
     * 生成 traceId
     */
    public static String generateTraceId() {
        // Joins a random UUID, a dash and the current epoch milliseconds, e.g.
        // "<uuid>-1234567890123", so each request carries its own id.
        return UUID.randomUUID() + "" + "-" + System.currentTimeMillis();
    }

    // 返回版本号
    public static String getVersion() {
        if (builder == null) {
            SLog.warn("Mob", "getVersion but mBuilder == null");
            return "";
        }
        return builder.getAppVersion();

    }

    // 是否发送压缩 Request
    public static boolean compressRequest = false;

    public static void setCompressRequest(boolean compressRequest) {
        Mob.compressRequest = compressRequest;
    }

    // 解压失败时返回原始数据
    public static byte[] decompress(byte[] data) {
        // Starts as the input, so any failure below returns the input unchanged.
        byte[] output = data;

        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);
        // The input length is only an initial capacity; the stream grows as output is written.
        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // A zero-byte inflate while the inflater still wants input or a dictionary means
                // the stream cannot finish; without this throw the loop would spin forever,
                // because finished() would never turn true.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete zlib stream");
                }
                o.write(buf, 0, i);

            }
            output = o.toByteArray();
        } catch (Throwable e) {
            SLog.error(TAG, "compress write error:", e);
        } finally {
            try {
                o.close();
            } catch (Throwable e) {
                SLog.error(TAG, "compress close error:", e);
            }
        }
        // Releases the inflater's native resources; it sits after the try so it also runs when
        // inflating failed.
        decompresser.end();
        return output;
    }

    // 压缩失败时返回原始数据
    public static byte[] compress(byte[] data) {
        byte[] output = data;
        Deflater compresser = new Deflater();
        compresser.reset();
        compresser.setInput(data);
        // finish() must come before the loop; without it the deflater never reports finished() and
        // the loop would not end.
        compresser.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!compresser.finished()) {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            output = bos.toByteArray();
        } catch (Throwable e) {
            SLog.error(TAG, "compress write error:", e);
        } finally {
            try {
                bos.close();
            } catch (Throwable e) {
                SLog.error(TAG, "compress close error:", e);
            }
        }
        compresser.end();
        return output;
    }

    /**
     * 编码 request 包
     *
     * @param majorType 主类型
     * @param minorType 子类型
     * @param appData   请求携带的自定义数据
     * @param subCid    子频道id
     * @return byte[] 字节数组
     */
    public static byte[] encodeRequest(final int majorType, final int minorType, final long subCid, final String appData,
                                       boolean is64kData, int svcType, byte[] payload) {
        // Packet layout: uint16 majorType, uint16 minorType, the metadata map, then the payload
        // section chosen by is64kData.
        final Pack pack = new Pack();
        pack.pushUint16(new Uint16(majorType));
        pack.pushUint16(new Uint16(minorType));
        final String traceId = generateTraceId();
        // The anonymous HashMap fills itself in an instance initializer. Values are read when the
        // request is encoded, so they reflect the builder current at that moment.
        MarshalContainer.writeUint16StringMap(pack, new HashMap<Uint16, String>() {
            {
                put(getAppDataKey(), appData);
                put(getSubCidKey(), String.valueOf(subCid));
                put(getZipFlagKey(), enabledFlag);
                put(getProtocolKey(), PROTOCOL_FORMAT);
                put(getTraceIdKey(), traceId);
                put(getSdkVersionKey(), getSdkVersionValue());
                put(getChannelKey(), getChannelValue());
                put(getVersionKey(), getVersionValue());
                put(getAppIdKey(), getAppIdValue());
                put(getHidKey(),getHidValue());
                put(getHostVersionKey(), getHostVersionValue());
                put(getHostNameKey(), getHostNameValue());
                put(getHostIdKey(), getHostIdValue());
            }
        });
        // 64k section: a zero uint16, where decodeResponse reads a header field, then a uint32
        // zlib flag, a uint32 length and a uint32-prefixed body.
        if (is64kData) {
            pack.pushUint16(new Uint16(0));

            // The flag and length are pushed before compressing, so the length field is the
            // uncompressed size. E.g. 5000 bytes that deflate to 1200 give flag 1, length 5000 and
            // a 1200-byte body.
            pack.pushUint32(new Uint32(compressRequest ? 1 : 0));// 是否 zlib
            pack.pushUint32(new Uint32(payload.length));
            int beforeZipLength = payload.length;
            long currentTime = System.currentTimeMillis();
            if (compressRequest) {
                payload = compress(payload);
            }
            long compressCost = System.currentTimeMillis() - currentTime;
            int afterZipLength = payload.length;
            pack.pushBytes32(payload);
            SLog.info(TAG, "encodeRequest64k >>>>> svcType: " + svcType + ", majorType: " + majorType
                    + ", minorType: " + minorType + ", sCompressRequest: " + compressRequest
                    + ", beforeZipLength: " + beforeZipLength + ", afterZipLength: " + afterZipLength
                    + ", compress cost: " + compressCost
                    + ", subCID: " + subCid
                    + ", traceId:" + traceId
                    + ", versionKey: " + getVersion()
                    + ", appIdKey: " + getAppId()
                    + ", hostId:" + getHostId());
        } else {
            // Plain section: only the payload goes in, with no flag or length fields, so the peer
            // must decode with the same is64kData setting.
            pack.pushBytes(payload);
            SLog.info(TAG, "encodeRequest traceKey: " + traceId
                    + ", svcType=" + svcType
                    + ", majorType: " + majorType
                    + ", minorType: " + minorType
                    + ", versionKey: " + getVersion()
                    + ", appIdKey: " + getAppId()
                    + ", hostId=" + getHostId());
        }

        return pack.toBytes();
    }

    /**
     * Replaces any earlier builder; requests encoded afterwards pick up its values.
     */
    public static void setServiceParamsBuilder(ServiceParamsBuilder serviceParamsBuilder) {
        SLog.info(TAG, "setServiceParamsBuilder " + serviceParamsBuilder);
        builder = serviceParamsBuilder;
    }

    /**
     * 解码应该服务器返回的包，服务器返回的是应答包
     *
     * @param bytes    应答包字节数组
     * @param response 应答包解码回调
     */
    public static void decodeResponse(byte[] bytes, boolean is64kData, int svcType, ResponseHandler response) {
        // Declared outside the try so the error log can show how far parsing got.
        int majorType = 0;
        int minorType = 0;
        try {
            Unpack unpack = new Unpack(bytes);
            majorType = unpack.popUint16().intValue();
            minorType = unpack.popUint16().intValue();
            Map<Uint16, String> keyValues = new HashMap<>();
            UnmarshalContainer.readUint16StringMap(unpack, keyValues);
            String appData = keyValues.get(appDataKey);
            // An empty appData is turned into null, so callers see a single "absent" value.
            if (appData != null && appData.isEmpty()) {
                appData = null;
            }
            byte[] payload;
            if (is64kData) {
                byte[] header = unpack.popBytes();
                // Only the value 1 marks a zlib body; any other value leaves the payload as read.
                boolean zipMark = unpack.popUint32().longValue() == 1;//zlib compress
                // The declared uncompressed length is only logged, never checked against the
                // inflated size.
                Uint32 beforeUnzipLength = unpack.popUint32();
                payload = unpack.popBytes32();
                int bytesLength = payload.length;
                long currentTime = System.currentTimeMillis();
                if (zipMark) {
                    payload = decompress(payload);
                }
                long deCompressCost = System.currentTimeMillis() - currentTime;
                int afterUnzipLength = payload.length;
                SLog.info(TAG, "decodeResponse64k <<<<< svcType:" + svcType + ", majorType:" + majorType + ", minorType:"
                        + minorType + ", zLibCompress:" + zipMark + ", beforeUnZipLength:" + beforeUnzipLength
                        + ", realLength:" + bytesLength + ", deCompress cost:" + deCompressCost + ", afterUnZipLength:"
                        + afterUnzipLength + "，oldData size:" + header.length);
            } else {
                payload = unpack.popBytes();
            }
            // The callback runs inside the try, so an exception thrown by onResponse also ends in
            // onFailure.
            response.onResponse(majorType, minorType, appData, payload);
        } catch (Exception e) {
            SLog.error(TAG, "decodeResponse >>> byte length:" + bytes.length + ",max.min="
                    + majorType + "." + minorType + ",is64kData:" + is64kData + ",svcType:" + svcType + ",error", e);
            response.onFailure();
        }
    }

    /**
     * 解析应答返回的包协议，应答包需要解析成 long 型的包解析。
     *
     * @param bytes    应答包字节数组，需要解析的data
     * @param response 返回讲解之后解析的包
     **/
    public static void decodeResponseUri(byte[] bytes, ResponseUriHandler response) {
        try {
            Unpack unpack = new Unpack(bytes);
            // Header read in order: uint32 length, uint32 uri, uint16 result code, 10 bytes in
            // all. The length and result code are only logged.
            int len = unpack.popUint32().intValue();
            int uri = unpack.popUint32().intValue();
            int resultCode = unpack.popUint16().intValue();
            // The payload is copied straight from the original array after byte 10. A packet of 10
            // bytes or fewer has no payload and goes to onFailure.
            if (bytes.length > 10) {
                int payloadLength = bytes.length - 10;
                byte[] payload = new byte[payloadLength];
                System.arraycopy(bytes, 10, payload, 0, payloadLength);
                response.onResponse(uri, payload);
                SLog.info(TAG, String.format("decodeResponseUri len=%d, uri=%d, resCode=%d, payload.length=%d", len, uri, resultCode, payloadLength));
            } else {
                response.onFailure();
            }
        } catch (Throwable throwable) {
            SLog.warn(TAG, "[decodeResponseUri] throwable " + throwable);
            response.onFailure();
        }
    }

    /**
     * 解析应答返回的包协议，应答包需要解析成 long 型的包解析。
     *
     * @param bytes    应答包字节数组，需要解析的data
     * @param response 返回讲解之后解析的包
     **/
    public static void decodeResponseSeq(byte[] bytes, ResponseSeqHandler response) {
        try {
            // Parses a copy of the packet, while onBroadcast and onUnicast receive the original
            // bytes including the 10-byte header.
            byte[] decData = new byte[bytes.length];
            System.arraycopy(bytes, 0, decData, 0, bytes.length);
            Unpack unpack = new Unpack(decData);
            long len = unpack.popUint32().longValue();
            long uri = unpack.popUint32().longValue();
            int resultCode = unpack.popUint16().intValue();
            SLog.debug(TAG, "decodeResponseSeq size: %s uri: %s code: %s", len, uri, resultCode);

            // unicastUri is tested before the two uri lists, so it takes the seq-data path even if
            // a list also contains it. A uri that matches nothing is only logged, and no callback
            // runs.
            if (uri == RevenueServiceParams.unicastUri) {
                SLog.info(TAG, "decode type response uri:" + uri);
                decodeResponseSeqData(unpack, response);
            } else if (RevenueServiceParams.getBroUris().contains(uri)) {
                SLog.info(TAG, "decode type bro uri:" + uri);
                response.onBroadcast(bytes, uri);
            } else if (RevenueServiceParams.getUnicastUris().contains(uri)) {
                SLog.info(TAG, "decode type unicast uri:" + uri);
                response.onUnicast(bytes, uri);
            } else {
                SLog.info(TAG, "decode type not renvene Protocol uri:" + uri);
            }
        } catch (Exception e) {
            SLog.warn(TAG, "decode type error Exception " + e);
            response.onFailure();
        }
    }

    /**
     * Continues from just after the 10-byte header: uint16 result, version via popNumber, uint16
     * appId, uint16 cmd, then a uint32-prefixed data block.
     */
    public static void decodeResponseSeqData(Unpack unpack, ResponseSeqHandler response) {
        try {
            int result = unpack.popUint16().intValue();
            int version = unpack.popNumber().intValue();
            int appId = unpack.popUint16().intValue();
            int cmd = unpack.popUint16().intValue();
            byte[] data = unpack.popBytes32();
            SLog.debug(TAG, "decodeResponseSeqData-----result:" + result + "--version:" + version +
                    "--appId:" + appId + "--cmd:" + cmd);
            byte[] decData = new byte[data.length];
            System.arraycopy(data, 0, decData, 0, data.length);
            // The copied data is read as one UTF-8 JSON text. optString yields "" when "seq" is
            // missing, and malformed JSON throws into onFailure.
            ByteBuffer buffer2 = ByteBuffer.wrap(decData);
            buffer2.order(ByteOrder.LITTLE_ENDIAN);
            String str = readString(buffer2);

            JSONObject json = new JSONObject(str);
            String seq = json.optString("seq");
            SLog.debug(TAG, "decodeResponseSeqData seq:" + seq);
            // cmd is passed in the parameter named uri, and the callback gets the undecoded data
            // block.
            response.onSeq(cmd, seq, data);
        } catch (Exception e) {
            SLog.warn(TAG, "[decodeResponseSeqData] Exception " + e);
            response.onFailure();
        }
    }

    /**
     * Reads every byte from the buffer's position to its limit as UTF-8, which leaves the buffer
     * at its limit.
     */
    public static String readString(ByteBuffer buffer) throws Exception {
        int len = buffer.remaining();
        byte[] val = new byte[len];
        if (buffer == null) {
            throw new Exception("call supper unmarshall before pop data");
        } else if (buffer.capacity() - buffer.position() < len) {
            throw new Exception("cause stack overflow exception when unmarshall the pack");
        } else {
            buffer.get(val);
            return new String(val, "UTF-8");
        }
    }

    /**
     * onUnicast and onBroadcast get the full packet plus its uri, onSeq gets cmd, the parsed seq
     * and the raw data block, and onFailure covers parse errors.
     */
    public interface ResponseSeqHandler {

        void onUnicast(byte[] data, long ret);

        void onBroadcast(byte[] data, long ret);

        void onSeq(int uri, String seq, byte[] data);

        void onFailure();
    }

    /**
     * 解析应答返回数据包的CallBack
     */
    public interface ResponseHandler {

        /**
         * pack is the payload section, already inflated when the 64k zlib flag was 1.
         */
        void onResponse(int majorType, int minorType, String appData, byte[] pack);

        void onFailure();

    }

    /**
     * 如果业务后台返回的协议是 long 型的则用这个 CallBack
     */
    public interface ResponseUriHandler {

        /**
         * uri comes from the header, and bytes are everything after the first 10 bytes.
         */
        void onResponse(int uri, byte[] bytes);

        void onFailure();

    }
}
