/*
 * Declares the binary messages of the PK scene gift feature under one shared max type, together
 * with their min types. Each message subclasses EntProtocolAdapter and passes its (max, min) type
 * pair to the superclass in its constructor. Requests pack their fields with Pack in
 * toString(ByteString) and store the bytes in the given ByteString. Replies and notifications
 * rebuild their fields in unString by popping values from an Unpack in a fixed order. Every
 * message ends with the string map extendInfo after its fixed fields, and registerProtocols hands
 * all six classes to ProtosMapper.
 */
package com.garvato.core.pkscenegift;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public class PkScenenGiftProtocol {
    /**
     * Passes every message class declared below to ProtosMapper in one call. A message class left
     * out of this list is never passed to ProtosMapper.
     */
    public static void registerProtocols(){
        ProtosMapper.registerProtocols(PCrossPKArGiftInfoReq.class,
                PCrossPKArGiftInfoRsp.class,
                PCrossPKArGiftLoserEFNotify.class,
                PCrossPKReportARInfoReq.class,
                PCrossPKReportARInfoRsp.class,
                PCrossPKPlayAREffect.class);
    }

    /**
     * The max type shared by all six messages. Each constructor pairs it with one MsgMinType
     * value.
     */
    public static final class MsgMaxType {
        public static final Uint32 pkSceneMaxType = new Uint32(9532);
    }

    /**
     * Min types tell the messages apart within the shared max type. Each message class uses
     * exactly one of these values in its constructor.
     */
    public static class MsgMinType {
        public static final Uint32 arGiftInfoReq = new Uint32(1);//玩法信息查询
        public static final Uint32 arGiftInfoRsp = new Uint32(2);
        public static final Uint32 reservedType = new Uint32(3);
        public static final Uint32 arGiftLoserEFNotify = new Uint32(4);
        public static final Uint32 reportArInfoReq = new Uint32(5);
        public static final Uint32 reportArInfoRsp = new Uint32(6);

        public static final Uint32 playAREffect = new Uint32(7);//播放礼物特效
    }

    /**
     * Outgoing query that carries a top and sub channel id. It defines packing only and has no
     * unString.
     */
    public static class PCrossPKArGiftInfoReq extends EntProtocolAdapter {
        public Uint32 topChid;
        public Uint32 subChid;
        public Map<String, String> extendInfo;

        public PCrossPKArGiftInfoReq() {
            super(MsgMaxType.pkSceneMaxType, MsgMinType.arGiftInfoReq);
            // Starts as an empty map so callers can put entries straight into it before packing.
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString byteString) {
            // The packed order is topChid, subChid, then extendInfo. The receiver reads by
            // position, so this order is the wire layout.
            Pack pack = new Pack();
            pack.pushUint32(topChid);
            pack.pushUint32(subChid);
            MarshalContainer.marshalStringMap(pack, extendInfo);

            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PCrossPKArGiftInfoReq{" +
                    "mTopChid=" + topChid +
                    ", mSubChid=" + subChid +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply to the gift info query with state, left and right channel ids, counts and gift ids.
     * Its fields are filled only by unString.
     */
    public static class PCrossPKArGiftInfoRsp extends EntProtocolAdapter {
        public Uint32 result;
        public Uint32 mState;
        public Uint32 ltopcid;
        public Uint32 lsubcid;
        public Uint32 rtopcid;
        public Uint32 rsubcid;
        public Uint32 lgnum;
        public Uint32 rgnum;
        public Uint32 frozenSec;

        public Uint32 cfCFNUM;

        public Uint32 cfCEPNUM;

        public Uint32 loserEfLvl;

        public Uint32 eraserNum;

        public Uint32 cfLENNUM;

        public Uint32 cfCROWNGIFTID;
        public Uint32 cfERASERGIFTID;

        public Map<String, String> extendInfo;




        public PCrossPKArGiftInfoRsp() {
            super(MsgMaxType.pkSceneMaxType, MsgMinType.arGiftInfoRsp);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PCrossPKArGiftInfoRsp{" +
                    ", result=" + result +
                    ", mState=" + mState +
                    ", ltopcid=" + ltopcid +
                    ", lsubcid=" + lsubcid +
                    ", rtopcid=" + rtopcid +
                    ", rsubcid=" + rsubcid +
                    ", lgnum=" + lgnum +
                    ", rgnum=" + rgnum +
                    ", frozenSec=" + frozenSec +
                    ", cfCFNUM=" + cfCFNUM +
                    ", cfCEPNUM=" + cfCEPNUM +
                    ", loserEfLvl=" + loserEfLvl +
                    ", eraserNum=" + eraserNum +
                    ", cfLENNUM=" + cfLENNUM +
                    ", cfCROWNGIFTID=" + cfCROWNGIFTID +
                    ", cfERASERGIFTID=" + cfERASERGIFTID +

                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            // Pops sixteen Uint32 values in declaration order and then the map. Each pop consumes
            // the next value, so reordering these lines or inserting a field in the middle shifts
            // every later value into the wrong field.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            mState = unpack.popUint32();
            ltopcid = unpack.popUint32();
            lsubcid = unpack.popUint32();
            rtopcid = unpack.popUint32();
            rsubcid = unpack.popUint32();
            lgnum = unpack.popUint32();
            rgnum = unpack.popUint32();
            frozenSec = unpack.popUint32();

            cfCFNUM = unpack.popUint32();
            cfCEPNUM = unpack.popUint32();
            loserEfLvl = unpack.popUint32();
            eraserNum = unpack.popUint32();
            cfLENNUM = unpack.popUint32();
            cfCROWNGIFTID = unpack.popUint32();
            cfERASERGIFTID = unpack.popUint32();
            // unmarshalStringMap fills the map allocated in the constructor in place, because its
            // return value is not used.
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }
    }

    /**
     * Notification pushed without a request. It reuses several field names from the reply, but its
     * layout is different: there is no result and there are no right-side channel ids.
     */
    public static class PCrossPKArGiftLoserEFNotify extends EntProtocolAdapter {
        public Uint32 mState;
        public Uint32 ltopcid;
        public Uint32 lsubcid;
        public Uint32 loserEfLvl;
        public Uint32 eraserNum;
        public Uint32 cfLENNUM;
        public Uint32 loserEf;
        public Map<String, String> extendInfo;



        public PCrossPKArGiftLoserEFNotify() {
            super(MsgMaxType.pkSceneMaxType, MsgMinType.arGiftLoserEFNotify);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PCrossPKArGiftLoserEFNotify{" +
                    "mState=" + mState +
                    ", ltopcid=" + ltopcid +
                    ", lsubcid=" + lsubcid +
                    ", loserEfLvl=" + loserEfLvl +
                    ", eraserNum=" + eraserNum +
                    ", cfLENNUM=" + cfLENNUM +
                    ", loserEf=" + loserEf +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            // Reads seven Uint32 values in declaration order, ending with loserEf, and then the
            // map. This order must match the sender's layout exactly.
            Unpack unpack = new Unpack(byteString.getBytes());
            mState = unpack.popUint32();
            ltopcid = unpack.popUint32();
            lsubcid = unpack.popUint32();
            loserEfLvl = unpack.popUint32();
            eraserNum = unpack.popUint32();
            cfLENNUM = unpack.popUint32();
            loserEf = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }
    }

    /**
     * Outgoing report that pairs a numeric type with a free-form info string.
     */
    public static class PCrossPKReportARInfoReq extends EntProtocolAdapter {
        public Uint32 type;
        public String info;
        public Map<String, String> extendInfo;

        public PCrossPKReportARInfoReq() {
            super(MsgMaxType.pkSceneMaxType, MsgMinType.reportArInfoReq);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PCrossPKReportARInfoReq{" +
                    "type=" + type +
                    ", info='" + info + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void toString(ByteString byteString) {
            // The packed order is type, then info as a string, then extendInfo.
            Pack pack = new Pack();
            pack.pushUint32(type);
            pack.pushString(info);
            MarshalContainer.marshalStringMap(pack, extendInfo);

            byteString.setBytes(pack.toBytes());
        }
    }

    /**
     * Reply to the report, carrying a result code and an error message string.
     */
    public static class PCrossPKReportARInfoRsp extends EntProtocolAdapter {
        public Uint32 result;
        public String errMsg;
        public Map<String, String> extendInfo;


        public PCrossPKReportARInfoRsp() {
            super(MsgMaxType.pkSceneMaxType, MsgMinType.reportArInfoRsp);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PCrossPKReportARInfoRsp{" +
                    "result=" + result +
                    ", errMsg='" + errMsg + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            // Reads the result, then the string, then the map, in the same positions the report
            // reply is sent with.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            errMsg = unpack.popString();
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }
    }

    /**
     * Notification that carries a timestamp-like value, a resource URL and a display duration.
     * Unlike the other fields in this file, now is a signed 64-bit value.
     */
    public static class PCrossPKPlayAREffect extends EntProtocolAdapter{
        public Int64 now;
        public String resUrl;
        public Uint32 showTime;
        public Map<String, String> extendInfo;

        public PCrossPKPlayAREffect() {
            super(MsgMaxType.pkSceneMaxType, MsgMinType.playAREffect);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PCrossPKPlayAREffect{" +
                    "now=" + now +
                    ", resUrl='" + resUrl + '\'' +
                    ", showTime=" + showTime +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            // The read order is Int64, then string, then Uint32, then map. Popping now with
            // popUint32 instead would misalign every later field.
            Unpack unpack = new Unpack(byteString.getBytes());
            now = unpack.popInt64();
            resUrl = unpack.popString();
            showTime = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }
    }

}
