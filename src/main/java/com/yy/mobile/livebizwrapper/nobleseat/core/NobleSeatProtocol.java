/*
 * Defines the noble-seat service messages and the records they carry. registerProtocols hands the
 * five message classes to ProtosMapper; each class pairs the shared max type with its own min
 * type. The two requests write their fields with Pack in toString(ByteString). The two responses
 * and the remove notice read theirs with Unpack in unString. The nested MobileNobleInfo,
 * MobileNobleMedalInfo and MobileValidTime implement Marshallable, and each is read and written
 * field by field in a fixed order that forms its wire layout.
 */
package com.yy.mobile.livebizwrapper.nobleseat.core;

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

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class NobleSeatProtocol {
    /**
     * Only these five message classes are passed to ProtosMapper; the Marshallable records further
     * down travel inside them and are not listed.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                PMobileNobelVipStandReq.class,
                PMobileNobelVipStandRsp.class,
                PMobileNobelVipStandRemove.class,
                PMobileNobleTopMallReq.class,
                PMobileNobleTopMallRsp.class
        );
    }

    /**
     * Every message class in this file passes this same max type to its constructor; the min type
     * alone tells them apart.
     */
    public static final class MsgMaxType {
        public static final Uint32 serviceMaxType = new Uint32(3116);
    }

    /**
     * Min types pair up as request and response, 515 with 516 and 523 with 524, while 517 is the
     * remove message and has no request class here.
     */
    public static class MsgMinType {
        public static final Uint32 vipStandReqType = new Uint32(515);
        public static final Uint32 vipStandRspType = new Uint32(516);
        public static final Uint32 vipStandRemoveType = new Uint32(517);
        public static final Uint32 topMallReqType = new Uint32(523);
        public static final Uint32 topMallRspType = new Uint32(524);
    }

    /**
     * 获取贵族信息
     */
    public static class PMobileNobelVipStandReq extends EntProtocolAdapter {
        /**
         * Written first on the wire, ahead of extendInfo.
         */
        public Uint32 uid = new Uint32(0);

        public Map<String, String> extendInfo = new HashMap<>();

        public PMobileNobelVipStandReq() {
            super(MsgMaxType.serviceMaxType, MsgMinType.vipStandReqType);
        }

        @Override

        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            pack.pushUint32(uid);
            MarshalContainer.marshalStringMap(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }
    }

    /**
     * Response to the stand request: a list of full noble records followed by an extend map,
     * parsed in unString.
     */
    public static class PMobileNobelVipStandRsp extends EntProtocolAdapter {
        public Vector<MobileNobleInfo> nobleList = new Vector<>();

        public Map<String, String> extendInfo = new HashMap<>();

        public PMobileNobelVipStandRsp() {
            super(MsgMaxType.serviceMaxType, MsgMinType.vipStandRspType);
        }

        @Override

        public String toString() {
            return "PMobileNobelVipStandRsp{" +
                    "nobleList=" + nobleList +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            // The noble list is read before the map, which is the reverse of neither request's
            // layout but mirrors this response's own field order. The results go into this
            // object's existing Vector and HashMap.
            Unpack unpack = new Unpack(byteString.getBytes());
            UnmarshalContainer.unmarshalCollection(unpack, nobleList, MobileNobleInfo.class);
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }
    }

    /**
     * Unlike the responses, this message carries only bare uid values as Uint32 rather than full
     * MobileNobleInfo records.
     */
    public static class PMobileNobelVipStandRemove extends EntProtocolAdapter {
        public Vector<Uint32> nobleList = new Vector<>();

        public Map<String, String> extendInfo = new HashMap<>();

        public PMobileNobelVipStandRemove() {
            super(MsgMaxType.serviceMaxType, MsgMinType.vipStandRemoveType);
        }

        @Override

        public String toString() {
            return "PMobileNobelVipStandRemove{" +
                    "nobleList=" + nobleList +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            // Reads a plain uint32 collection, so no record class is passed, in contrast to the
            // MobileNobleInfo lists.
            UnmarshalContainer.unmarshalUint32Collection(unpack, nobleList);
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }
    }

    /**
     * The request body is only the extendInfo map and has no uid field, unlike
     * PMobileNobelVipStandReq.
     */
    public static class PMobileNobleTopMallReq extends EntProtocolAdapter {
        public Map<String, String> extendInfo = new HashMap<>();

        public PMobileNobleTopMallReq() {
            super(MsgMaxType.serviceMaxType, MsgMinType.topMallReqType);
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            MarshalContainer.marshalStringMap(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }
    }

    /**
     * Same wire layout as PMobileNobelVipStandRsp, a noble list and then a map, and differs from
     * it only in min type.
     */
    public static class PMobileNobleTopMallRsp extends EntProtocolAdapter {
        public Vector<MobileNobleInfo> nobleList = new Vector<>();

        public Map<String, String> extendInfo = new HashMap<>();

        public PMobileNobleTopMallRsp() {
            super(MsgMaxType.serviceMaxType, MsgMinType.topMallRspType);
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            UnmarshalContainer.unmarshalCollection(unpack, nobleList, MobileNobleInfo.class);
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }
    }

    /**
     * Medal layout: medalID, then the two validTime values inline, then the extend map.
     */
    public static class MobileNobleMedalInfo implements Marshallable {
        public Uint32 medalID;
        public MobileValidTime validTime = new MobileValidTime();
        public Map<String, String> extend = new HashMap<>();

        public MobileNobleMedalInfo() {}

        @Override
        public void marshall(Pack pack) {
            pack.pushUint32(medalID);
            // validTime is written as its two uint32 fields directly rather than through
            // MobileValidTime.marshall, and gives the same bytes as that method.
            pack.pushUint32(validTime.toValidTime);
            pack.pushUint32(validTime.toUnValidTime);
            MarshalContainer.marshalStringMap(pack, extend);
        }

        @Override
        public String toString() {
            return "MobileNobleMedalInfo{" +
                    "medalID=" + medalID +
                    ", validTime=" + validTime +
                    ", extend=" + extend +
                    '}';
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // Reads in exactly the order marshall writes, and replaces the Uint32 objects inside
            // the existing validTime.
            medalID = unpack.popUint32();
            validTime.toValidTime = unpack.popUint32();
            validTime.toUnValidTime = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extend);
        }
    }

    /**
     * Holds two uint32 time values, both 0 until set or unmarshalled, written in declaration
     * order.
     */
    public static class MobileValidTime implements Marshallable {
        public Uint32 toValidTime = new Uint32(0);
        public Uint32 toUnValidTime = new Uint32(0);

        public MobileValidTime() {}

        @Override
        public void marshall(Pack pack) {
            pack.pushUint32(toValidTime);
            pack.pushUint32(toUnValidTime);
        }

        @Override
        public String toString() {
            return "MobileValidTime{" +
                    "toValidTime=" + toValidTime +
                    ", toUnValidTime=" + toUnValidTime +
                    '}';
        }

        @Override
        public void unmarshall(Unpack unpack) {
            toValidTime = unpack.popUint32();
            toUnValidTime = unpack.popUint32();
        }
    }

    public static class MobileNobleInfo implements Marshallable {
        /**
         * Key name constant only; isSameSeatConfig looks up "hasSeat", not this key.
         */
        public static final String HAS_SEAT2_KEY = "hasSeat2";

        public Uint32 uid = new Uint32(0);

        public Uint32 grade = new Uint32(0);//贵族等级

        public Uint32 curHonour = new Uint32(0);//当前荣耀

        public Uint32 honourLevel = new Uint32(0);//荣耀等级

        public Uint32 uXingxiang = new Uint32(0);

        public Uint32 uProperty = new Uint32(0);

        public Uint32 vipType = new Uint32(0);//贵族的vip类型

        public String nickName = "";//昵称

        public Vector<MobileNobleMedalInfo> medals = new Vector<>();//勋章

        /**
         * 包含 hasSeat、productTotalValues、ctbValue 等键
         */
        public Map<String, String> extend = new HashMap<>();

        /**
         * Wire layout: seven uint32 fields in declaration order, the raw nickName string, the
         * medals collection and then the extend map. unmarshall reads the same sequence, so adding
         * or reordering a field means changing both methods together.
         */
        @Override
        public void marshall(Pack pack) {
            pack.pushUint32(uid);
            pack.pushUint32(grade);
            pack.pushUint32(curHonour);
            pack.pushUint32(honourLevel);
            pack.pushUint32(uXingxiang);
            pack.pushUint32(uProperty);
            pack.pushUint32(vipType);
            pack.pushString(nickName);
            MarshalContainer.marshalCollection(pack, medals);
            MarshalContainer.marshalStringMap(pack, extend);
        }

        @Override
        public String toString() {
            return "MobileNobleInfo{" +
                    "uid=" + uid +
                    ", grade=" + grade +
                    ", curHonour=" + curHonour +
                    ", honourLevel=" + honourLevel +
                    ", uXingxiang=" + uXingxiang +
                    ", uProperty=" + uProperty +
                    ", vipType=" + vipType +
                    ", nickName='" + nickName + '\'' +
                    ", medals=" + medals +
                    ", extend=" + extend +
                    '}';
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // Each uint32 field is replaced by the popped object. medals and extend are filled in
            // place.
            uid = unpack.popUint32();
            grade = unpack.popUint32();
            curHonour = unpack.popUint32();
            honourLevel = unpack.popUint32();
            uXingxiang = unpack.popUint32();
            uProperty = unpack.popUint32();
            vipType = unpack.popUint32();
            nickName = unpack.popString();
            UnmarshalContainer.unmarshalCollection(unpack, medals, MobileNobleMedalInfo.class);
            UnmarshalContainer.unmarshalStringMap(unpack, extend);
        }

        /**
         * Returns whatever MultiFlavorNickFactory builds from extend, the raw nickName and the uid
         * as a long, so the result can differ from the nickName field that setNickName writes.
         */
        public String getNickName() {
            return MultiFlavorNickFactory.INSTANCE.getNickWithExt(extend, nickName, uid.longValue());
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * 比较 hasSeat、productTotalValues、ctbValue 以及等级和当前荣耀是否一致
         * @param nobleInfo
         * @return
         */
        public boolean isSameSeatConfig(MobileNobleInfo nobleInfo) {
            // A null argument always counts as a different config.
            if(nobleInfo == null) return false;
            String hasSeat = extend.get("hasSeat");
            String productTotalValues = extend.get("productTotalValues");
            String ctbValue = extend.get("ctbValue");

            String lhasSeat = nobleInfo.extend.get("hasSeat");
            String lproductTotalValues = nobleInfo.extend.get("productTotalValues");
            String lctbValue = nobleInfo.extend.get("ctbValue");

            // Each key check treats "both absent" as a match and otherwise needs equal strings.
            // For example, hasSeat "1" here with no hasSeat on the other record gives ret1 false.
            boolean ret1 = (hasSeat == null && lhasSeat == null)
                    || (hasSeat != null && hasSeat.equals(lhasSeat));
            boolean ret2 = (productTotalValues == null && lproductTotalValues == null)
                    || (productTotalValues != null && productTotalValues.equals(lproductTotalValues));
            boolean ret3 = (ctbValue == null && lctbValue == null)
                    || (ctbValue != null && ctbValue.equals(lctbValue));

            // Besides the three extend keys, only grade and curHonour take part. uid, honourLevel,
            // nickName and medals are ignored, so two different users with equal values here still
            // match.
            ret1 = ret1 && ret2 && ret3 && grade.intValue() == nobleInfo.grade.intValue()
                    && curHonour.intValue() == nobleInfo.curHonour.intValue();
            return ret1;
        }

        @Override
        public boolean equals(Object o) {
            // Equality depends only on uid, compared as long values. A non-MobileNobleInfo
            // argument, or one whose uid is null, gives false.
            if(o instanceof MobileNobleInfo) {
                Uint32 uid = ((MobileNobleInfo) o).uid;
                if(uid != null) {
                    return uid.longValue() == this.uid.longValue();
                }
            }
            return false;
        }

        @Override
        public int hashCode() {//equals重写了就要重写hashcode
            // Folds the long uid the same way Long.hashCode does, and a null uid hashes to 0. For
            // uid 5, value>>>32 is 0, so the hash is 5. The hash reads the same uid that equals
            // compares, so equal records hash alike.
            long value = uid == null ? 0 : uid.longValue();
            return (int) (value ^ (value >>> 32));
        }
    }

}
