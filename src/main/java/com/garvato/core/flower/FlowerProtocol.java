/*
 * Defines the flower service's binary messages and registers them with ProtosMapper: an info
 * request and response, a send request and response, and a broadcast of send events. All of them
 * share the MsgMaxType service id and differ only in MsgMinType. Requests serialize their fields
 * with Pack in toString(ByteString), and responses read them back in the same order with Unpack in
 * unString. The broadcast carries its event list either inline (resultType 0) or
 * deflate-compressed with a declared unpacked size (resultType 1). Both paths fill
 * sSendFlwBcEvents through SSendFlwBcEvent.unmarshall.
 */
package com.garvato.core.flower;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * client获取鲜花信息
 */
public class FlowerProtocol {
    public static final String TAG = "FlowerProtocol";

    /**
     * Hands every request, response and broadcast class to ProtosMapper.registerProtocols; a
     * message class not listed here is not passed to the mapper.
     */
    public static void register(){
        ProtosMapper.registerProtocols(
                //Req
                FlowerInfoReq.class,
                //Rsp
                FlowerInfoRsp.class,
                //Req
                FlowerSendReq.class,
                //Rsp
                FlowerSendRsp.class,
                PSendFlwBroadCastMsgV2.class
        );
    }

    /**
     * One flower-send event inside a broadcast; unmarshall and marshall use the same field order,
     * and that order is the wire layout.
     */
    public static class SSendFlwBcEvent implements Marshallable {

        public Uint32 num = new Uint32(0);
        public Uint32 fromId = new Uint32(0);
        public Uint32 toId = new Uint32(0);
        public String fromName = "";
        public String toName = "";
        public Map<String ,String> extendInfo = new HashMap<String ,String> ();

        /**
         * Uses the raw fromName when the extra map has no non-empty "nickExt" entry. Otherwise it
         * lets MultiFlavorNickFactory resolve a name from the sender uid, fromName and that entry.
         */
        public String getDisplayName() {
            String nickExt = extendInfo.get("nickExt");
            if (nickExt == null || nickExt.isEmpty()) {
                return fromName;
            }
            return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(fromId.longValue(), fromName, nickExt);
        }

        @Override
        public void unmarshall(Unpack p) {
            num = p.popUint32();
            fromId =  p.popUint32();
            toId =  p.popUint32();
            fromName =  p.popString();
            toName =p.popString();
            UnmarshalContainer.unmarshalMapStringString(p,extendInfo);
        }

        @Override
        public void marshall(Pack p) {
            p.pushUint32(num);
            p.pushUint32(fromId);
            p.pushUint32(toId);
            p.pushString(fromName);
            p.pushString(toName);
            MarshalContainer.marshalMapStringString(p,extendInfo);
        }
        @Override
        public String toString() {
            return " SSendFlwBcEvent {  fromId = " + fromId + " toId = " + toId + " fromName = " + fromName + " toName= " + toName + " num = " + num + " extendInfo = " + extendInfo + " }";
        }

    }

    /**
     * Broadcast whose body starts with resultType, which selects how the event list is encoded;
     * unString appends decoded events to sSendFlwBcEvents.
     */
    public static class PSendFlwBroadCastMsgV2 extends EntProtocolAdapter {

        /** deflate 格式理论上的最大压缩比 */
        private static final long MAX_DEFLATE_RATIO = 1032L;

        public List<SSendFlwBcEvent> sSendFlwBcEvents = new ArrayList<SSendFlwBcEvent>();
        public Uint32 resultType = new Uint32(0);
        public Uint32 dataSize = new Uint32(0);
        /**
         * Placeholder until a compressed body replaces it.
         */
        public byte[] compressedData = new byte[1];

        public PSendFlwBroadCastMsgV2() {
            super(MsgMaxType.serviceType, MsgMinType.broadcastType);
        }

        @Override
        public void unString(ByteString payload) {
            Unpack p = new Unpack(payload.getBytes());

            // A null type ends parsing with the event list left as it was.
            resultType = p.popUint32();
            if (resultType == null) {
                return;
            }

            if (resultType.intValue() == 0) {
                // Inline format: the event collection follows the type directly. Errors are logged
                // and not rethrown, so unString still returns normally.
                try {
                    UnmarshalContainer.unmarshalColMarshallable(p, sSendFlwBcEvents, SSendFlwBcEvent.class);
                } catch (Throwable e1) {
                    MLog.errorWithThrowable(TAG, e1);
                }
            } else if (resultType.intValue() == 1) {
                // Compressed format: the declared unpacked size, then the compressed bytes.
                dataSize = p.popUint32();
                // A missing or non-positive size would make the output array meaningless, so the
                // message is dropped.
                if (dataSize == null || dataSize.intValue() <= 0) {
                    MLog.error(TAG, "PSendFlwBroadCastMsgV2 size = " + dataSize);
                    return;
                }
                compressedData =  p.popBytes();
                // The declared size may not exceed the compressed length times the maximum deflate
                // ratio; 100 compressed bytes allow at most 103,200. This bounds the output array
                // allocated below. An empty byte array fails the check for any positive size.
                if (compressedData == null
                        || dataSize.intValue() > compressedData.length * MAX_DEFLATE_RATIO) {
                    MLog.error(TAG, "PSendFlwBroadCastMsgV2 size = " + dataSize + ", compressed = "
                            + (compressedData == null ? 0 : compressedData.length));
                    return;
                }

                // Sized to the declared length; the inflated bytes are written straight into it.
                byte[] dataBytes = new byte[dataSize.intValue()];
                // The read buffer is the smaller of twice the declared size and the compressed
                // length, and never less than 1, which InflaterInputStream requires. For example,
                // size 5000 with 800 compressed bytes gives min(10000, 800) = 800. The 2L keeps
                // the doubling in long arithmetic.
                int bufferSize = (int) Math.min(dataSize.intValue() * 2L, Math.max(compressedData.length, 1));
                // A caller-supplied Inflater is not ended by InflaterInputStream.close, so it is
                // created here and ended explicitly in the finally block.
                Inflater inflater = new Inflater();
                InflaterInputStream gzip = new InflaterInputStream(new ByteArrayInputStream(compressedData), inflater, bufferSize);
                try {
                    int length = 0;
                    // Each read continues where the previous one stopped, until dataBytes is full
                    // or the stream ends (-1); the array is then unpacked once. A total shorter
                    // than dataSize is only logged.
                    for (int n; length < dataSize.intValue()
                            && (n = gzip.read(dataBytes, length, dataSize.intValue() - length)) != -1;) {
                        length += n;
                    }
                        Unpack unpack;
                        if (dataSize.intValue() != length) {
                            MLog.warn(TAG, "PSendFlwBroadCastMsgV2 diff size = " + dataSize.intValue() + ", read = " + length);
                        }  else if (MLog.isDebuggable3()){
                            MLog.debug(TAG, "PSendFlwBroadCastMsgV2 size = " + dataSize.intValue());
                        }
                        // Parses the whole array, including any unfilled tail left zero when fewer
                        // bytes were inflated.
                        unpack = new Unpack(dataBytes);
                        UnmarshalContainer.unmarshalColMarshallable(unpack, sSendFlwBcEvents, SSendFlwBcEvent.class);
                } catch (Throwable e) {
                    MLog.errorWithThrowable(TAG, e);
                } finally {
                    // Closes the stream and ends the inflater whatever the parse outcome. Close
                    // failures are only logged.
                    try {
                        gzip.close();
                    } catch (Throwable e) {
                        MLog.errorWithThrowable(TAG, e);
                    }
                    inflater.end();
                }
            }
        }

        @Override
        public String toString() {
            return  " PSendFlwBroadCastMsgV2 {  sSendFlwBcEvents = " + sSendFlwBcEvents + " }";
        }

    }

    /**
     * FlowerSendReq
     */
    public static class FlowerSendReq extends EntProtocolAdapter {
        /**
         * Encoded in order: number, then toUid, then the extra map.
         */
        public Uint32 number = new Uint32(0);
        public Uint32 toUid = new Uint32(0);
        public Map<String ,String> extendInfo = new HashMap<String ,String> ();

        public FlowerSendReq() {
            super(MsgMaxType.serviceType, MsgMinType.sendReqType);
        }

        /**
         * Serializes the body into the given ByteString; the field order must match what the
         * service expects for a send request.
         */
        @Override
        public void toString(ByteString string) {
            Pack pack = new Pack();
            pack.pushUint32(number);
            pack.pushUint32(toUid);
            MarshalContainer.marshalMapStringString(pack,extendInfo);

            string.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "FlowerSendReq{" +
                    "number=" + number +
                    ", toUid=" + toUid +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

    }

    /**
     * FlowerSendRsp
     */
    public static class FlowerSendRsp extends EntProtocolAdapter {
        public Uint32 result = new Uint32(0);
        public Uint32 sendedNum = new Uint32(0);
        public Uint32 flwOwnedNums = new Uint32(0);
        public Uint32 flwRemainSecs = new Uint32(0);
        public Uint32 toUid = new Uint32(0);
        public Map<String ,String> extendInfo = new HashMap<String ,String> ();

        public FlowerSendRsp() {
            super(MsgMaxType.serviceType, MsgMinType.sendRspType);
        }

        /**
         * Reads result, sendedNum, flwOwnedNums, flwRemainSecs and toUid, then the extra map, in
         * that fixed order.
         */
        @Override
        public void unString(ByteString payload) {
            Unpack p = new Unpack(payload.getBytes());
            result = p.popUint32();
            sendedNum = p.popUint32();
            flwOwnedNums = p.popUint32();
            flwRemainSecs = p.popUint32();
            toUid = p.popUint32();
            UnmarshalContainer.unmarshalMapStringString(p,extendInfo);
        }

        @Override
        public String toString() {
            return "FlowerSendRsp{" +
                    "result = " + result +
                    ", sendedNum = " + sendedNum +
                    ", flwOwnedNums = " + flwOwnedNums +
                    ", flwRemainSecs = " + flwRemainSecs +
                    ", toUid = " + toUid +
                    ", extendInfo = " +
                    '}';
        }
    }

    /**
     * FlowerInfoReq
     */
    public static class FlowerInfoReq extends EntProtocolAdapter {
        /**
         * Forms the whole body; the map is written even when it is empty.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public FlowerInfoReq() {
            super(MsgMaxType.serviceType,MsgMinType.infoReqType);
        }

        @Override
        public void toString(ByteString string) {
            Pack p = new Pack();
            MarshalContainer.marshalMapStringString(p, this.extendInfo);
            string.setBytes(p.toBytes());
        }

        @Override
        public String toString() {
            return "FlowerInfoReq[extendInfo = " + this.extendInfo + "]";
        }
    }

    /**
     * FlowerInfoRsp
     */
    public static class FlowerInfoRsp extends EntProtocolAdapter {
        public Uint32 result = new Uint32(0);
        public Uint32 flwNumMax = new Uint32(0);
        public Uint32 flwIncSecs = new Uint32(0);
        public Uint32 flwIncNum = new Uint32(0);
        public Uint32 flwOwnedNums = new Uint32(0);
        public Uint32 flwRemainSecs = new Uint32(0);
        public Map<String ,String> extendInfo = new HashMap<String ,String> ();

        public FlowerInfoRsp() {
            super(MsgMaxType.serviceType, MsgMinType.infoRspType);
        }

        /**
         * Reads result, cap, refill interval, refill amount, owned count and remaining seconds,
         * then the extra map, in that fixed order.
         */
        @Override
        public void unString(ByteString string) {
            Unpack pack = new Unpack(string.getBytes());
            this.result = pack.popUint32();
            this.flwNumMax = pack.popUint32();
            this.flwIncSecs = pack.popUint32();
            this.flwIncNum = pack.popUint32();
            this.flwOwnedNums = pack.popUint32();
            this.flwRemainSecs = pack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(pack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "FlowerInfoRsp[result = " + this.result + ", flwNumMax = " + this.flwNumMax + ", flwIncSecs = " + this.flwIncSecs + ", flwIncNum = " + this.flwIncNum + ", flwOwnedNums = " + this.flwOwnedNums + ", flwRemainSecs = " + this.flwRemainSecs + "]";
        }
    }

    /**
     * Service id shared by all five flower messages; each message passes it to EntProtocolAdapter
     * with its own subtype.
     */
    public static final class MsgMaxType {
        public static final Uint32 serviceType = new Uint32(3111);
    }

    /**
     * Subtypes that tell the flower messages apart within the service.
     */
    public static final class MsgMinType {
        public static final Uint32 infoReqType = new Uint32(1);
        public static final Uint32 infoRspType = new Uint32(2);
        public static final Uint32 sendReqType = new Uint32(3);
        public static final Uint32 sendRspType = new Uint32(4);
        public static final Uint32 broadcastType = new Uint32(6);
    }
}
