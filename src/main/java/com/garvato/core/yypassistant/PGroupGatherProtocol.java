/*
 * Defines binary messages for a group gathering feature and a corner notice, each identified by a
 * max type and a min type, and hands their classes to ProtosMapper. The request overrides only
 * packing, the response and the broadcasts only unpacking, and the banner both. Pack and Unpack
 * walk the fields in a fixed sequence, so the push order in one method and the pop order in its
 * counterpart form the wire layout and must match the peer. The banner can also rebuild its member
 * nick list by pairing each nick with a uid taken from its extension map.
 */
package com.garvato.core.yypassistant;

import android.text.TextUtils;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PGroupGatherProtocol {
    /**
     * All group gathering messages share this max type; YYPReceiverForLivePlugin compares incoming
     * messages against its own copy of the same value, so the two must stay equal.
     */
    public final static class MsgMaxType{
        public final static Uint32 maxType = new Uint32(9998);
    }
    /**
     * Min types tell the messages apart under the shared max type; request and response use the
     * consecutive values 0x03 and 0x04.
     */
    public static class MsgMinType{
        public final static Uint32 memberReqType = new Uint32(0x03);
        public final static Uint32 memberRspType = new Uint32(0x04);
        public final static Uint32 effectBcType = new Uint32(0x05);
        public final static Uint32 bannerBcType = new Uint32(0x09);
        public final static Uint32 groupGatherBcType = new Uint32(0x0b);
    }

    /**
     * Hands all six message classes to ProtosMapper; YYPReceiverForLivePlugin.register calls this
     * before binding itself to the max types.
     */
    public static void registerProtocols(){
        ProtosMapper.registerProtocols(PGatherGroupMemberReq.class);
        ProtosMapper.registerProtocols(PGatherGroupMemberRsp.class);
        ProtosMapper.registerProtocols(PGatherGroupEffectBC.class);
        ProtosMapper.registerProtocols(GroupGatherBannerMC.class);
        ProtosMapper.registerProtocols(GroupGatherBC.class);
        ProtosMapper.registerProtocols(PActivityComTopLeftCornerNotice.class);
    }

    public static class PGatherGroupMemberReq extends EntProtocolAdapter {
        /**
         * 组id
         **/
        public Uint32 groupId =new Uint32(0);
        /**
         * 顶级频道id
         **/
        public Uint32 topCid = new Uint32(0);
        /**
         * 子频道id
         **/
        public Uint32 subCid = new Uint32(0);
        /**
         * 请求者的seqId
         **/
        public Uint64 seqId = new Uint64(0);
        /**
         * 拼团消息
         **/
        public String message = "" ;
        /**
         * 拓展字段
         **/
        public Map<String, String> extend = new HashMap<String, String>();


        public PGatherGroupMemberReq() {
            super(MsgMaxType.maxType, MsgMinType.memberReqType);
        }

        /**
         * Packs groupId, topCid, subCid, seqId, message and then the extend map; the receiver
         * reads positionally, so reordering or inserting a push changes the wire format.
         */
        @Override
        public void toString(ByteString byteString) {
            Pack p = new Pack();
            p.push(groupId);
            p.push(topCid);
            p.push(subCid);
            p.push(seqId);
            p.push(message);
            MarshalContainer.marshalMapStringString(p, extend);
            // The packed bytes go back to the caller through the supplied ByteString rather than
            // as a return value.
            byteString.setBytes(p.toBytes());

        }


        @Override
        public String toString() {
            return "PGatherGroupMemberReq{" +
                    "groupid=" + groupId +
                    ", topcid=" + topCid +
                    ", subcid=" + subCid +
                    ", seqid=" + seqId +
                    ", message=" + message +
                    ", extend=" + extend +
                    '}';
        }
    }
    public static class PGatherGroupMemberRsp extends EntProtocolAdapter {

        /**
         * 请求的结果
         **/
        public Uint32 result = new Uint32(0);
        /**
         * 拓展字段
         **/
        public Map<String, String> extend = new HashMap<String, String>();

        public PGatherGroupMemberRsp() {
            super(MsgMaxType.maxType, MsgMinType.memberRspType);
        }


        @Override
        public String toString() {
            return "PGatherGroupMemberRsp{" +
                    "result=" + result +
                    ", extend=" + extend +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            // Reads result first and then the map, the reverse of nothing: the order must mirror
            // the sender; entries are read into the existing extend map instead of a new one.
            Unpack p = new Unpack(byteString.getBytes());
            result = p.popUint32();
            UnmarshalContainer.unmarshalMapStringString(p, extend);
        }
    }

    /**
     * Its string and Uint32 fields have no initializers, so they stay null until unString has run
     * on received bytes.
     */
    public static class PGatherGroupEffectBC extends EntProtocolAdapter {
        /**
         * 效果展示文案
         **/
        public String tName;
        /**
         * 效果展示ICON url
         **/
        public String effectIconUrl;
        /**
         * 效果展示背景url
         **/
        public String effectBgUrl;
        /**
         * 效果展示类型
         **/
        public Uint32 type;
        /**
         * 效果展示时长
         **/
        public Uint32 playTime;
        /**
         * 拓展字段
         **/
        public Map<String, String> extendInfo = new HashMap<>();

        public PGatherGroupEffectBC() {
            super(MsgMaxType.maxType, MsgMinType.effectBcType);
        }

        @Override
        public String toString() {
            return "PGatherGroupEffectBC{" +
                    "tName='" + tName + '\'' +
                    ", effectIconUrl='" + effectIconUrl + '\'' +
                    ", effectBgUrl='" + effectBgUrl + '\'' +
                    ", type=" + type +
                    ", playTime=" + playTime +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            // Reads three strings, then type and playTime, then the extension map; a shift in any
            // step misaligns every field after it.
            Unpack p = new Unpack(byteString.getBytes());
            tName = p.popString();
            effectIconUrl = p.popString();
            effectBgUrl = p.popString();
            type = p.popUint32();
            playTime = p.popUint32();
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo);
        }
    }

    /**
     * Implements IEntProtocol directly instead of extending EntProtocolAdapter, so it supplies the
     * type pair itself through these constants and the getters below.
     */
    public static class GroupGatherBannerMC implements IEntProtocol {
         public static final Uint32 maxType = PGroupGatherProtocol.MsgMaxType.maxType;
         public static final Uint32 minType = PGroupGatherProtocol.MsgMinType.bannerBcType;

        /**
         * 顶级频道id
         **/
        public Uint32 topCid;
        /**
         * 子频道id
         **/
        public Uint32 subCid;
        /**
         * 拼团定时器主标题
         **/
        public String title;
        /**
         * 副标题
         **/
        public String subTitle;
        /**
         * 状态
         **/
        public Uint32 status;
        /**
         * 距离结束时间
         **/
        public Uint32 leftTime;
        /**
         * 拼团成员昵称
         **/
        public final List<String> memberNicks = new ArrayList<>();
        /**
         * 拓展字段
         **/
        public Map<String, String> extendInfo = new HashMap<>();

        /**
         * Returns memberNicks itself when nickExt or nickUidList is empty or missing, or when the
         * uid list is not valid JSON, holds non-numeric values or holds more uids than there are
         * nicks. Otherwise it builds a new list
         * with one entry per uid, in uid order. Each entry pairs the uid with the nick at the same
         * index. For example, nickUidList "[1001,1002]" yields two entries.
         */
        public List<String> resolveMemberNicks(){
            String mNickExt = extendInfo.get("nickExt");
            String mUidJsonArrays = extendInfo.get("nickUidList");
            // Both entries are needed: nickExt is passed to every resolve call and nickUidList
            // supplies the uids.
            if(TextUtils.isEmpty(mNickExt) || TextUtils.isEmpty(mUidJsonArrays))
                return memberNicks;
            try {
                JSONArray jsonArray = new JSONArray(mUidJsonArrays);
                // Guards memberNicks.get(i) below: three uids against two nicks would reach index
                // 2, which does not exist. Fewer uids than nicks passes and drops the trailing
                // nicks, so two uids over three nicks gives a two-entry list.
                if (jsonArray.length() > memberNicks.size())
                    return memberNicks;
                List<String> list = new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    // getLong throws JSONException for an element it cannot read as a number,
                    // which abandons the whole list rather than skipping that element.
                    long uid = jsonArray.getLong(i);
                    // Each nick is resolved with its uid and the entire nickExt string, not a
                    // per-member slice of it.
                    list.add(MultiFlavorNickFactory.INSTANCE.resolveNickByUid(uid,memberNicks.get(i),mNickExt));
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return memberNicks;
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
        public void toString(ByteString byteString) {
            // Pushes in exactly the order unString pops: two channel ids, title, subtitle, status,
            // leftTime, the nick list, then the extension map.
            Pack p = new Pack();
            p.push(topCid);
            p.push(subCid);
            p.push(title);
            p.push(subTitle);
            p.push(status);
            p.push(leftTime);
            MarshalContainer.marshalColString(p,memberNicks);
            MarshalContainer.marshalMapStringString(p, extendInfo);
            byteString.setBytes(p.toBytes());
        }

        @Override
        public void unString(ByteString byteString) {
            // memberNicks is final, so decoding can only fill that list in place; the other fields
            // are replaced by reassignment.
            Unpack p = new Unpack(byteString.getBytes());
            topCid = p.popUint32();
            subCid = p.popUint32();
            title = p.popString();
            subTitle = p.popString();
            status = p.popUint32();
            leftTime = p.popUint32();
            UnmarshalContainer.unmarshalColString(p,memberNicks);
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo);
        }
        @Override
        public String toString() {
            return "GroupGatherBannerMC{" +
                    ",topcid=" + topCid +
                    ",subcid=" + subCid +
                    ",title='" + title + '\'' +
                    ",subTitle='" + subTitle + '\'' +
                    ",status=" + status +
                    ",leftTime=" + leftTime +
                    ",memberNicks=" + memberNicks +
                    ",extendInfo=" + extendInfo +
                    '}';
        }

    }

    /**
     * Received-only broadcast carrying effect URLs for mobile and PC, a display time, group
     * details and a count.
     */
    public static class GroupGatherBC implements IEntProtocol {
        public final static Uint32 maxType = PGroupGatherProtocol.MsgMaxType.maxType;
        public final static Uint32 minType = PGroupGatherProtocol.MsgMinType.groupGatherBcType;

        public String mobEffectUrl;
        public String pcEffectUrl;
        public Uint32 showTime;
        public Map<String, String> groupInfo = new HashMap<String, String>();
        public Uint32 groupNums = new Uint32(0);
        public String showName;
        public Map<String, String> extendInfo = new HashMap<String, String>();


        public GroupGatherBC() {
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
            return "GroupGatherBC{" +
                    "mobEffectUrl='" + mobEffectUrl + '\'' +
                    ", pcEffectUrl='" + pcEffectUrl + '\'' +
                    ", showTime=" + showTime +
                    ", mGroupInfo=" + groupInfo +
                    ", groupNums=" + groupNums +
                    ", showName='" + showName + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public void unString(ByteString byteString) {
            // Reads two URLs and showTime, then the group info map, then groupNums and showName,
            // then the extension map; groupNums sits between two maps, so its position matters as
            // much as the maps'.
            Unpack p = new Unpack(byteString.getBytes());

            mobEffectUrl = p.popString();

            pcEffectUrl = p.popString();
            showTime = p.popUint32();

            UnmarshalContainer.unmarshalMapStringString(p, groupInfo);
            groupNums = p.popUint32();
            showName = p.popString();
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo);
        }
    }

    /**
     * Uses the separate activity type pair declared at the bottom of the outer class; reading
     * those static fields here triggers the outer class's static initialization, so they are set
     * before super receives them.
     */
    public static class PActivityComTopLeftCornerNotice extends EntProtocolAdapter {
        public PActivityComTopLeftCornerNotice() {
            super(activityMaxType, activityMinType);
        }

        public String channelInfoStr = "";
        public Uint32 isActOpen = new Uint32(0);
        /**
         * Values in intInfo are Uint32 rather than strings, so it is decoded with the Uint32 map
         * reader while urlMap and data use the string one.
         */
        public Map<String, Uint32> intInfo = new HashMap<>();
        public Map<String, String> urlMap = new HashMap<>();
        public Map<String, String> data = new HashMap<>();

        @Override
        public String toString() {
            return "PActivityComTopLeftCornerNotice{" +
                    "sChannelInfoStr='" + channelInfoStr + '\'' +
                    ", isActOpen=" + isActOpen +
                    ", mIntInfo=" + intInfo +
                    ", mUrlMap=" + urlMap +
                    ", mData=" + data +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            // Reads the channel info string, the open flag and then the three maps in fixed order:
            // integer map, URL map, data map.
            Unpack p = new Unpack(byteString.getBytes());
            channelInfoStr = p.popString();
            isActOpen = p.popUint32();
            UnmarshalContainer.unmarshalMapStringUint32(p, intInfo);
            UnmarshalContainer.unmarshalMapStringString(p, urlMap);
            UnmarshalContainer.unmarshalMapStringString(p, data);
        }
    }


    /**
     * YYPReceiverForLivePlugin keeps its own copy of this pair and matches incoming notices
     * against it, so both copies must keep the same values.
     */
    public static final Uint32 activityMaxType = new Uint32(2013);
    public static final Uint32 activityMinType = new Uint32(1026);//响应	ACTIVITY_MIN_CITY_NEW_START_RESP
}
