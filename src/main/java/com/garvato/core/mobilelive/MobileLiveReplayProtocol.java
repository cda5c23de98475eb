/*
 * Defines the wire messages used to fetch replay data: two request/response pairs that share one
 * major type and each have their own minor type, plus the record types carried inside them.
 * registerProtocols hands the four top-level classes to the service app's ProtosMapperV2, so call
 * it before any of these messages are sent or received. Each request writes its fields into a Pack
 * in a fixed order and copies the bytes into the output ByteString. Each response reads a result
 * code, a list of records and a string map from an Unpack in the same kind of fixed order. Chat
 * records hold text stored as UTF-16LE bytes, which decodeString turns into strings.
 */
package com.garvato.core.mobilelive;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.ProtosMapperV2;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileLiveReplayProtocol {

    /**
     * Registers the flow and snap request and response classes with the mapper for
     * MobileServers.serviceApp. The nested record types travel inside these four messages and have
     * no entry of their own.
     */
    public static void registerProtocols() {
        ProtosMapperV2.getInstance(MobileServers.serviceApp).addProtocols(
                MobileLiveReplayProtocol.PMobileLiveReplayFlowReq.class,
                MobileLiveReplayProtocol.PMobileLiveReplayFlowRes.class,
                MobileLiveReplayProtocol.PMobileLiveReplaySnapReq.class,
                MobileLiveReplayProtocol.PMobileLiveReplaySnapRes.class);
    }

    /**
     * Every message in this file uses this major type; each one pairs it with a different minor
     * type from MsgMinType.
     */
    public final static class MsgMaxType {
        public static final Uint32 type3306 = new Uint32(3306);
    }

    /**
     * 61 and 62 tag the snap request and response, and 63 and 64 tag the flow request and
     * response. Changing one value changes which class the mapper matches to a message.
     */
    public static class MsgMinType {
        public static final Uint32 type61 = new Uint32(61);
        public static final Uint32 type62 = new Uint32(62);
        public static final Uint32 type63 = new Uint32(63);
        public static final Uint32 type64 = new Uint32(64);

    }


    /**
     * Request for replay flow records, filtered by a list of app/type entries, a limit, the tid
     * and sid ids, and a start/end time range.
     */
    public static class PMobileLiveReplayFlowReq implements IEntProtocol {

        /**
         * Has no default, unlike the Uint32 fields, which all start at 0.
         */
        public String pid;
        public List<MobileLiveReplayTypeMarshall> types = new ArrayList<MobileLiveReplayTypeMarshall>();
        public Uint32 limit = new Uint32(0);
        public Uint32 tid = new Uint32(0);
        public Uint32 sid = new Uint32(0);
        public Uint32 startTime = new Uint32(0);
        public Uint32 endTime = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public static final Uint32 maxType = MsgMaxType.type3306;
        public static final Uint32 minType = MsgMinType.type63;

        @Override
        public void toString(ByteString outBuffer) {
            // The push order sets the byte layout the peer expects: types, limit, tid, sid, pid,
            // startTime, endTime, extendInfo. Note that pid goes on the wire after sid, even
            // though it is declared first.
            Pack pack = new Pack();
            MarshalContainer.marshalColMarshallable(pack, types);
            pack.pushUint32(limit);
            pack.pushUint32(tid);
            pack.pushUint32(sid);
            pack.pushString(pid);
            pack.pushUint32(startTime);
            pack.pushUint32(endTime);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            // The encoded body replaces the bytes of outBuffer in a single call.
            outBuffer.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString inBuffer) {
        }

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public String toString() {
            return "PMobileLiveReplayFlowReq { " +
                    "type = " + types +
                    ", limit = " + limit +
                    ", tid = " + tid +
                    ", sid = " + sid +
                    ", pid = " + pid +
                    ", startTime = " + startTime +
                    ", endTime = " + endTime +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }


    /**
     * Response to the flow request: a result code, the decoded flow records and an extension map.
     */
    public static class PMobileLiveReplayFlowRes implements IEntProtocol {

        public Uint32 result = new Uint32(0);
        public List<MobileLiveReplayFlowMarshall> flows = new ArrayList<MobileLiveReplayFlowMarshall>();
        public Map<String, String> extendInfo = new HashMap<String, String>();


        public static final Uint32 maxType = MsgMaxType.type3306;
        public static final Uint32 minType = MsgMinType.type64;

        @Override
        public void toString(ByteString outBuffer) {
        }

        @Override
        public void unString(ByteString inBuffer) {
            // Reads the result first, then the list, building each element as a
            // MobileLiveReplayFlowMarshall filled by its own unmarshall, then the map. This order
            // must match the sender's layout.
            Unpack _unpack = new Unpack(inBuffer.getBytes());
            result = _unpack.popUint32();
            UnmarshalContainer.unmarshalColMarshallable(_unpack, flows, MobileLiveReplayFlowMarshall.class);
            UnmarshalContainer.unmarshalMapStringString(_unpack, extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public String toString() {
            // Prints the element count ahead of the records themselves.
            return "PMobileLiveReplayFlowRes { " +
                    "result = " + result +
                    ", flows =  size :" + flows.size() + " " + flows +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }


    /**
     * Request for snapshots. Unlike the flow request, its types are plain Uint32 values and it has
     * no limit.
     */
    public static class PMobileLiveReplaySnapReq implements IEntProtocol {

        public List<Uint32> types = new ArrayList<Uint32>();
        public Uint32 tid = new Uint32(0);
        public Uint32 sid = new Uint32(0);
        public String pid;
        public Uint32 startTime = new Uint32(0);
        public Uint32 endTime = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public static final Uint32 maxType = MsgMaxType.type3306;
        public static final Uint32 minType = MsgMinType.type61;


        @Override
        public void toString(ByteString outBuffer) {
            // Layout: types, tid, sid, pid, startTime, endTime, extendInfo. This is the flow
            // request's layout without the limit field and with bare Uint32 types.
            Pack pack = new Pack();
            MarshalContainer.marshalColUint32(pack, types);
            pack.pushUint32(tid);
            pack.pushUint32(sid);
            pack.pushString(pid);
            pack.pushUint32(startTime);
            pack.pushUint32(endTime);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            outBuffer.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString inBuffer) {

        }

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public String toString() {
            return "PMobileLiveReplaySnapReq { " +
                    "types = " + types +
                    ", tid = " + tid +
                    ", sid = " + sid +
                    ", pid = " + pid +
                    ", startTime = " + startTime +
                    ", endTime = " + endTime +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }


    /**
     * Response to the snap request, with the same result/list/map shape as the flow response.
     */
    public static class PMobileLiveReplaySnapRes implements IEntProtocol {

        public Uint32 result = new Uint32(0);
        public List<MobileLiveReplaySnapMarshall> snaps = new ArrayList<MobileLiveReplaySnapMarshall>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public static final Uint32 maxType = MsgMaxType.type3306;
        public static final Uint32 minType = MsgMinType.type62;

        @Override
        public void toString(ByteString outBuffer) {

        }

        @Override
        public void unString(ByteString inBuffer) {
            // Same read order as PMobileLiveReplayFlowRes.unString, but each list element is built
            // as a MobileLiveReplaySnapMarshall.
            Unpack _unpack = new Unpack(inBuffer.getBytes());
            result = _unpack.popUint32();
            UnmarshalContainer.unmarshalColMarshallable(_unpack, snaps, MobileLiveReplaySnapMarshall.class);
            UnmarshalContainer.unmarshalMapStringString(_unpack, extendInfo);
        }

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public String toString() {
            return "PMobileLiveReplaySnapRes { " +
                    "result = " + result +
                    ", snaps = " + snaps +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }


    /**
     * One entry in the flow request's types list: an app id paired with a max/min type. Instances
     * come only from the constructor, which sets all three fields; there is no no-argument
     * constructor.
     */
    public static class MobileLiveReplayTypeMarshall implements Marshallable, Serializable {

        public String appid;
        public Uint32 max = new Uint32(0);
        public Uint32 min = new Uint32(0);


        public MobileLiveReplayTypeMarshall(String appid, Uint32 max, Uint32 min) {
            this.appid = appid;
            this.max = max;
            this.min = min;
        }

        @Override
        public void marshall(Pack _os) {
            _os.pushString(appid);
            _os.pushUint32(max);
            _os.pushUint32(min);
        }

        @Override
        public String toString() {
            return "MobileLiveReplayTypeMarshall { " +
                    "appid = " + appid +
                    ", max = " + max +
                    ", min = " + min +
                    " }";
        }

        @Override
        public void unmarshall(Unpack _is) {

        }
    }


    /**
     * One replay flow record, filled from a flow response by unmarshall.
     */
    public static class MobileLiveReplayFlowMarshall implements Marshallable, Serializable {

        public String appid;
        public Uint32 max = new Uint32(0);
        public Uint32 min = new Uint32(0);
        /**
         * Raw payload bytes, kept undecoded here and left out of toString.
         */
        public byte[] content;
        /**
         * Has no default, so it stays null until unmarshall sets it.
         */
        public Uint32 ctime;
        public Map<String, String> extendInfo = new HashMap<String, String>();


        @Override
        public void marshall(Pack _os) {

        }

        @Override
        public String toString() {
            return "MobileLiveReplayFlowMarshall { " +
                    "appid = " + appid +
                    ", max = " + max +
                    ", min = " + min +
                    ", ctime = " + ctime +
                    " }";
        }

        @Override
        public void unmarshall(Unpack _is) {
            appid = _is.popString();
            max = _is.popUint32();
            min = _is.popUint32();
            content = _is.popBytes();
            ctime = _is.popUint32();
            UnmarshalContainer.unmarshalMapStringString(_is, extendInfo);
        }
    }


    /**
     * A chat line carried inside a PTextChatServiceMarshall: numeric attributes plus a name and a
     * message stored as UTF-16LE bytes.
     */
    public static class TextChatMarshallable implements Marshallable, Serializable {

        public Uint32 effects = new Uint32(0);
        public String name;
        public Uint32 clr = new Uint32(0);
        public Uint32 height = new Uint32(0);
        public String msg;
        public Uint32 sd = new Uint32(0);


        @Override
        public void marshall(Pack _os) {

        }

        @Override
        public void unmarshall(Unpack _is) {
            try {
                effects = _is.popUint32();
                // name and msg are read with popBytes32 and then decodeString rather than
                // popString, so they come off the wire as raw byte blocks and are converted as
                // UTF-16LE.
                name = decodeString(_is.popBytes32());
                clr = _is.popUint32();
                height = _is.popUint32();
                msg = decodeString(_is.popBytes32());
                sd = _is.popUint32();
            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is caught first so it is logged together with the partly filled
                // object. Every other Throwable falls through to the generic log call below.
                MLog.errorWithObject("MobileLiveReplayProtocol", "Out of memory error: %s", this, e);
            } catch (Throwable t) {
                MLog.errorWithThrowableTag("MobileLiveReplayProtocol", "printStackTrace", t);
            }
        }

        @Override
        public String toString() {
            return "MobileLiveReplayFlowMarshall { " +
                    "effects = " + effects +
                    ", name = " + name +
                    ", clr = " + clr +
                    ", height = " + height +
                    ", msg = " + msg +
                    ", sd = " + sd +
                    " }";
        }
    }

    /**
     * Single decoding entry point for chat text. It delegates to decodeUtf16LE, so changing the
     * chat charset only needs a change here.
     */
    public static String decodeString(byte[] data) throws UnsupportedEncodingException {
        return decodeUtf16LE(data);
    }

    /**
     * Decodes the whole array as UTF-16 little-endian, two bytes per basic character. For example,
     * the bytes 0x41 0x00 decode to "A".
     */
    public static String decodeUtf16LE(byte[] data) throws UnsupportedEncodingException {
        ByteBuffer wrapBytes = ByteBuffer.wrap(data);
        wrapBytes.order(ByteOrder.LITTLE_ENDIAN);
        return new String(wrapBytes.array(), "utf-16LE");
    }

    /**
     * A chat service message: skipped header fields, three Uint32 ids, a nested text chat record,
     * two opaque byte blocks, a nickname and a Uint16-keyed extension map.
     */
    public static class PTextChatServiceMarshall implements Marshallable, Serializable {

        public Uint32 from = new Uint32(0);
        public Uint32 topsid = new Uint32(0);
        public Uint32 sid = new Uint32(0);
        public TextChatMarshallable textChat = new TextChatMarshallable();
        public byte[] reserver1;
        public byte[] reserver2;
        public String nick;
        /**
         * Keys are Uint16 and values are raw bytes, unlike the string-to-string maps used by the
         * other messages here.
         */
        public Map<Uint16, byte[]> extendInfo = new HashMap<Uint16, byte[]>();

        @Override
        public void marshall(Pack _os) {

        }

        @Override
        public void unmarshall(Unpack _is) {
            // leading header fields are read and skipped
            _is.popByte();
            _is.popByte();
            _is.popUint16().shortValue();
            from = _is.popUint32();
            topsid = _is.popUint32();
            sid = _is.popUint32();
            // textChat is parsed from its own byte block through a separate Unpack. The outer
            // reader moves past the whole block even if the inner decode stops early, so reserver1
            // and the fields after it stay aligned.
            textChat.unmarshall(new Unpack(_is.popBytes()));
            // Both reserved blocks are kept as raw bytes and are not decoded.
            reserver1 = _is.popBytes();
            reserver2 = _is.popBytes();
            nick = _is.popString();
            UnmarshalContainer.unmarshalMapUint16Bytes(_is, extendInfo);
        }

        @Override
        public String toString() {
            return "MobileLiveReplayFlowMarshall { " +
                    "from = " + from +
                    ", topsid = " + topsid +
                    ", sid = " + sid +
                    ", textChat = " + textChat +
                    ", nick = " + nick +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }

    /**
     * One snapshot entry of a snap response: a numeric type, string content and a time.
     */
    public static class MobileLiveReplaySnapMarshall implements Marshallable, Serializable {
        public Uint32 type = new Uint32(0);
        public String content;
        public Uint32 snapTime = new Uint32(0);

        @Override
        public void marshall(Pack _os) {
        }

        @Override
        public void unmarshall(Unpack _is) {
            type = _is.popUint32();
            content = _is.popString();
            snapTime = _is.popUint32();
        }

        @Override
        public String toString() {
            return "MobileLiveReplaySnapMarshall{" +
                    "type=" + type +
                    ", content='" + content + '\'' +
                    ", snapTime=" + snapTime +
                    '}';
        }
    }
}
