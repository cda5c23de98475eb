/*
 * Defines four binary messages for activity medal data: two requests that are only written and two
 * responses that are only read, all registered through ProtosMapper. Every message passes the
 * shared max type and its own min type to its EntProtocolAdapter parent, so that pair tells the
 * messages apart. Requests pack a string, two unsigned 32-bit ints, a string map and a list of
 * string maps, in that order. Responses read the same layout with a result int inserted after the
 * second int. Each constructor fills every field with a non-null default, so a freshly built
 * message can be packed or printed without setting anything.
 */
package com.yy.mobile.ui.actmedal.core;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActMedalProtocol {

    /**
     * Hands all four message classes to ProtosMapper in one call, so this list must name every
     * request and response declared below.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                PMobileActMedalReq.class,
                PMobileActMedalRsp.class,
                ActivityMedalReq.class,
                ActivityMedalRsp.class
        );
    }

    /*
       protocol max and min type
    */
    public static final class MsgMaxType {
        /**
         * Shared by all four messages; only the min type below differs between them.
         */
        public static final Uint32 msgMaxValue = new Uint32(8813);
    }

    public static class MsgMinType {
        /**
         * Min types 1 to 4 are each passed by exactly one constructor below, so each value must
         * stay unique under the shared max type.
         */
        public static final Uint32 pMobileReqType = new Uint32(1);
        public static final Uint32 pMobileRspType = new Uint32(2);
        public static final Uint32 activityReqType = new Uint32(3);
        public static final Uint32 activityRspType = new Uint32(4);
    }

    /*
       protocol define
    */
    public static class PMobileActMedalReq extends EntProtocolAdapter {
        public String onlyKey;
        public Uint32  platform;
        public Uint32  secondaryId;
        public Map<String, String> extendInfo;
        public List<Map<String, String>> extendList;
        public PMobileActMedalReq(){
            super(MsgMaxType.msgMaxValue, MsgMinType.pMobileReqType);
            onlyKey = "";
            // Platform 4 and secondary id 1 are sent unless the caller overwrites these public
            // fields; the activity request defaults both to 0 instead.
            platform = new Uint32(4);
            secondaryId = new Uint32(1);
            extendInfo = new HashMap<String, String>();
            extendList = new ArrayList<Map<String, String>>();
        }
        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();

            // The receiving side must pop fields in this exact sequence; moving one push shifts
            // every field after it.
            pack.pushString(onlyKey);
            pack.pushUint32(platform);
            pack.pushUint32(secondaryId);
            MarshalContainer.marshalStringMap(pack, extendInfo);
            MarshalContainer.marshalStringMapList(pack, extendList);

            out.setBytes(pack.toBytes());
        }
    }

    public static class PMobileActMedalRsp extends EntProtocolAdapter {
        public String onlyKey;
        public Uint32  platform;
        public Uint32  secondaryId;
        public Uint32  result;              //0:成功, 1表示版本不对
        public Map<String, String> extendInfo;
        public List<Map<String, String>> extendList;
        public PMobileActMedalRsp(){
            super(MsgMaxType.msgMaxValue, MsgMinType.pMobileRspType);
            onlyKey = "";
            platform = new Uint32(4);
            secondaryId = new Uint32(1);
            result = new Uint32(0);
            extendInfo = new HashMap<String, String>();
            extendList = new ArrayList<>();
        }
        @Override
        public void unString(ByteString buf) {
            Unpack unpack = new Unpack(buf.getBytes());

            // Pops must follow the sender's order exactly: a string, three uint32 values with
            // result last, then the map and the list. Reading one field out of step misreads every
            // value after it.
            onlyKey = unpack.popString();
            platform = unpack.popUint32();
            secondaryId = unpack.popUint32();
            result = unpack.popUint32();

            // Fills the map and list created in the constructor instead of assigning new ones, so
            // both must be non-null when unString runs.
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
            UnmarshalContainer.unmarshalStringMapList(unpack, extendList);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // Calls toString on each Uint32 field, so a field set to null makes this debug text
            // throw.
            builder.append("PMobileActMedalRsp{")
                   .append("onlyKey=" + onlyKey)
                   .append(", platform=" + platform.toString())
                   .append(", secondaryId=" + secondaryId.toString())
                   .append(", result(0:成功, 1表示版本不对)=" + result.toString())
                   .append(", extendInfo=" + extendInfo.toString())
                   .append(", extendList" + extendList.toString() + "}");

            return builder.toString();
        }
    }

    public static class ActivityMedalReq extends EntProtocolAdapter {
        public String onlyKey;
        public Uint32  platform;
        public Uint32  secondaryId;
        public Map<String, String> extendInfo;
        public List<Map<String, String>> extendList;
        public ActivityMedalReq() {
            super(MsgMaxType.msgMaxValue, MsgMinType.activityReqType);
            onlyKey = "";
            platform = new Uint32(0);
            secondaryId = new Uint32(0);
            extendInfo = new HashMap<String, String>();
            extendList = new ArrayList<>();
        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();

            // Same pushes as the mobile request, so both requests produce identical bodies for
            // equal field values.
            pack.pushString(onlyKey);
            pack.pushUint32(platform);
            pack.pushUint32(secondaryId);
            MarshalContainer.marshalStringMap(pack, extendInfo);
            MarshalContainer.marshalStringMapList(pack, extendList);

            out.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ActivityMedalReq{")
                   .append("onlyKey=" + onlyKey)
                   .append(", platform=" + platform.toString())
                   .append(", secondaryId=" + secondaryId.toString())
                   .append(", extendInfo=" + extendInfo.toString())
                   .append(", extendList" + extendList.toString() + "}");

            return builder.toString();
        }
    }

    public static class ActivityMedalRsp extends EntProtocolAdapter {
        public String onlyKey;
        public Uint32  platform;
        public Uint32  secondaryId;
        public Uint32  result;              //0:成功, 1表示版本不对
        public Map<String, String> extendInfo;
        public List<Map<String, String>> extendList;
        public ActivityMedalRsp() {
            super(MsgMaxType.msgMaxValue, MsgMinType.activityRspType);
            onlyKey = "";
            platform = new Uint32(0);
            secondaryId = new Uint32(0);
            result = new Uint32(0);
            extendInfo = new HashMap<String, String>();
            extendList = new ArrayList<Map<String, String>>();
        }

        @Override
        public void unString(ByteString buf) {
            // Decoding mirrors the mobile response field for field; only the min type passed to
            // the parent differs.
            Unpack unpack = new Unpack(buf.getBytes());

            onlyKey = unpack.popString();
            platform = unpack.popUint32();
            secondaryId = unpack.popUint32();
            result = unpack.popUint32();

            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
            UnmarshalContainer.unmarshalStringMapList(unpack, extendList);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ActivityMedalRsp{")
                   .append("onlyKey=" + onlyKey)
                   .append(", platform=" + platform.toString())
                   .append(", secondaryId=" + secondaryId.toString())
                   .append(", result(0:成功, 1表示版本不对)=" + result.toString())
                   .append(", extendInfo=" + extendInfo.toString())
                   .append(", extendList" + extendList.toString() + "}");

            return builder.toString();
        }
    }
}
