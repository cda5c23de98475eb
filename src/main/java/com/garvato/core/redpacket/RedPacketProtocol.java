/*
 * Defines the red-packet message set: request, response and broadcast classes that each carry a
 * fixed (maxType, minType) pair and convert between public fields and a packed byte payload.
 * Outgoing messages build a Pack, push their fields in a set order, append a string map and copy
 * the bytes into the payload. Incoming ones wrap the payload bytes in an Unpack and pop fields in
 * that same order, filling container fields in place. Most classes implement only one direction
 * and leave the other method empty; PSrvSendRedPacketBC implements both. registerProtocols hands
 * the message classes to ProtosMapper, and MsgMaxType and MsgMinType hold the type numbers the
 * classes share.
 */
package com.garvato.core.redpacket;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 红包协议定义：req 是客户端向服务器发送的请求，rsp 是服务器回应给客户端的，bc 是广播
 */
public class RedPacketProtocol {

    public static final String AD_RP_CFG_ID = "adRPCfgId";

    public static final String AD_RP_INFO = "adRPInfo";

    /**
     * Passes every message class declared in this file to ProtosMapper.registerProtocols in one
     * call, whether it is a request, a response or a broadcast. The list is written out by hand,
     * so a message class added below is absent from it until it is appended here. The argument
     * order follows the feature groups in the comments, not the minType numbers.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                // 发送红包条件检查
                PPreRedPacketReq.class,
                PPreRedPacketRsp.class,

                //发送红包
                PRedPacketReq.class,
                PRedPacketRsp.class,

                PRedPacketChBC.class,

                // 获取活动的(未过期的)红包列表
                PGetRedPacketListReq.class,
                PGetRedPacketListRsp.class,

                // 抢红包
                PGrabRedPacketReq.class,
                PGrabRedPacketRsp.class,

                //主播额度检查
                PAnchorGoldRemindReq.class,
                PAnchorGoldRemindRsp.class,

                PAdRedPacketBC.class,

                PMobGrabRedPacketStatusReq.class,  // 请求红包状态
                PMobGrabRedPacketStatusRes.class,  // 返回红包状态

                PMobGrabRedPacketResultDetailsReq.class, //请求红包详情
                PMobGrabRedPacketResultDetailsRsp.class, // 返回红包详情

                // 广播用户发送红包信息
                PSrvSendRedPacketBC.class,

                PGrabCommenRedPacketReq.class, // 抢单个普通红包
                PGrabSrvRedPacketRsp.class, // 普通红包抢单个返回结果

                PGetCommenRedPacketListReq.class, // 从服务器加载普通红包列表
                PGetCommenRedPacketListRsp.class, // 返回红包列表

                TreaureBoxOpenReq.class                          // 启动一个宝箱的协议

        );
    }

    /**
     *
     * 请求从服务器加载普通红包列表  单个或者所有
     */
    public static class PGetCommenRedPacketListReq implements IEntProtocol {

        /**
         * The pair (60, 40) identifies this request. Every class here uses maxType 60 from
         * MsgMaxType, so the minType is the only part that differs between the red-packet
         * messages.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.getCommenRedPacketListReqType;

        /**
         * With zero and empty-string defaults, every field has a value to push even if the caller
         * sets none of them.
         */
        public Uint32 pageIndex = new Uint32(0);
        public String yyVersion = "";
        public Uint32 pageLimit = new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void unString(ByteString payload) {

        }

        /**
         * Writes the body as pageIndex, yyVersion, pageLimit, then the extend map. The receiver
         * reads by position, so reordering these pushes or inserting a field between them shifts
         * every later value. A fresh Pack is made on each call, so a second call encodes the
         * current field values again rather than appending to an earlier buffer.
         */
        @Override
        public void toString(ByteString payload) {
            Pack pk = new Pack();
            pk.push(pageIndex);
            pk.push(yyVersion);
            pk.push(pageLimit);
            MarshalContainer.marshalMapStringString(pk,extend);
            // Copy into payload only after every field is packed. pk.toBytes() is the finished buffer.
            payload.setBytes(pk.toBytes());

        }
    }


    /**
     * 从服务器加载普通红包返回结果
     */
    public static class PGetCommenRedPacketListRsp implements IEntProtocol {

        /**
         * (60, 41) is the reply to the (60, 40) list request above.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.getCommenRedPacketListRspType;

        public Uint32 result = new Uint32(0);
        public Uint32 validRedPacketNum = new Uint32(0);
        /**
         * A LinkedHashMap keeps entries in the order they are put, so iterating the decoded list
         * follows the order in which the unmarshaller added them, which a HashMap would not keep.
         */
        public Map<String, Map<String, String>> redPacketList = new LinkedHashMap<String, Map<String, String>>();
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * Reads result, validRedPacketNum, the nested packet map and extend, in that order. The
         * nested map is read in one call: each string key maps to one inner string map. The
         * container fields are passed in and filled in place rather than replaced, so they must be
         * non-null when this runs, which their initialisers ensure.
         */
        @Override
        public void unString(ByteString payload) {

            Unpack upk = new Unpack(payload.getBytes());

            result = upk.popUint32();
            validRedPacketNum = upk.popUint32();
            UnmarshalContainer.unmarshalMapStringMapStringString(upk, redPacketList);
            UnmarshalContainer.unmarshalMapStringString(upk, extend);

        }

        @Override
        public void toString(ByteString payload) {

        }

        @Override
        public String toString() {
            return "PGetCommenRedPacketListRsp{" +
                    "result=" + result +
                    ", validRedPacketNum=" + validRedPacketNum +
                    ", redPacketList=" + redPacketList +
                    ", extend=" + extend +
                    '}';
        }
    }


    /**
     *
     * 抢单个普通红包
     */
    public static class PGrabCommenRedPacketReq implements IEntProtocol {

        /**
         * (60, 44) grabs a single packet by id. Its reply is PGrabSrvRedPacketRsp at (60, 45), not
         * PGrabRedPacketRsp.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.grabCommenRedPacketReqType;

        public String id = "";
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void unString(ByteString payload) {

        }

        /**
         * The body is just the id string followed by the extend map. An id the caller never set
         * goes out as the empty string from its initialiser.
         */
        @Override
        public void toString(ByteString payload) {
            Pack pk = new Pack();
            pk.push(id);
            MarshalContainer.marshalMapStringString(pk,extend);
            payload.setBytes(pk.toBytes());

        }

        @Override
        public String toString() {
            return "PGrabCommenRedPacketReq{" +
                    "id='" + id + '\'' +
                    ", extend=" + extend +
                    '}';
        }
    }


    /**
     * 抢单个红包返回结果
     */
    public static class PGrabSrvRedPacketRsp implements IEntProtocol {

        /**
         * (60, 45) is the result of a PGrabCommenRedPacketReq.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.grabSrvRedPacketRspType;

        /**
         * The scalar fields have no initialiser and stay null until unString runs, so toString on
         * a fresh instance prints null for them. The two maps start empty.
         */
        public Uint32 result ;
        public String rpId;   // 红包id
        public Uint32 status;
        public String resultMsg; // 领取结果展示
        public Uint32 money;  //红包面额
        public Map<String, String> ownerInfo = new HashMap<String, String>();
        public Map<String, String> extraInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * Pops result, rpId, status, resultMsg and money, then ownerInfo and extraInfo. Each pop
         * advances the read position, so the field order in this method is the wire format and
         * must match what the sender packs.
         */
        @Override
        public void unString(ByteString payload) {
            Unpack upk = new Unpack(payload.getBytes());
            result = upk.popUint32();
            rpId = upk.popString();
            status = upk.popUint32();
            resultMsg = upk.popString();
            money = upk.popUint32();
            UnmarshalContainer.unmarshalMapStringString(upk, ownerInfo);
            UnmarshalContainer.unmarshalMapStringString(upk, extraInfo);

        }

        @Override
        public void toString(ByteString payload) {

        }

        @Override
        public String toString() {
            return "PGrabSrvRedPacketRsp{" +
                    "result=" + result +
                    ", rpId='" + rpId + '\'' +
                    ", status=" + status +
                    ", resultMsg='" + resultMsg + '\'' +
                    ", money=" + money +
                    ", ownerInfo=" + ownerInfo +
                    ", extraInfo=" + extraInfo +
                    '}';
        }
    }

    /**
     * 服务器广播发红包消息
     */
    public static class PSrvSendRedPacketBC implements IEntProtocol {

        /**
         * (60, 34) is a server broadcast announcing a sent packet.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.srvSendRedPacketBCType;

        public String redPacketId;
        public Uint32 userType;
        public Uint32 serviceType;
        public Uint32 firstMicUid;
        public Uint32 senderUid; // 发送者
        public String senderNick;
        public String senderIconUrl;
        public String promptText;
        public Map<String, String> extendsInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * Reads the string id, four Uint32 values (userType, serviceType, firstMicUid, senderUid),
         * three strings and the extendsInfo map. toString(ByteString) below pushes the same fields
         * in the same order, so a payload it writes can be read back by this method.
         */
        @Override
        public void unString(ByteString payload) {

            Unpack upk = new Unpack(payload.getBytes());

            redPacketId = upk.popString();
            userType = upk.popUint32();
            serviceType = upk.popUint32();
            firstMicUid = upk.popUint32();
            senderUid = upk.popUint32();
            senderNick = upk.popString();
            senderIconUrl = upk.popString();
            promptText = upk.popString();
            UnmarshalContainer.unmarshalMapStringString(upk, extendsInfo);

        }

        /**
         * Builds the display nick from a template instead of using senderNick. It passes
         * firstMicUid, the nickTpl and nickExt entries of extendsInfo, and promptText to
         * MultiFlavorNickFactory.INSTANCE.replaceNickTemplate, and returns that result unchanged.
         * It relies on unString having filled firstMicUid, which has no initialiser, so
         * longValue() would throw while it is still null.
         */
        public String buildSenderNick() {

            String nickExt = extendsInfo.get("nickExt");
            String nickTpl = extendsInfo.get("nickTpl");

            // Missing map entries are sent as empty strings. For example, a broadcast whose
            // extendsInfo has neither key produces the call replaceNickTemplate(uid, "",
            // promptText, ""). promptText is passed as read and is null if unString never ran.
            String nickTml = MultiFlavorNickFactory.INSTANCE.replaceNickTemplate(
                    firstMicUid.longValue(),
                    nickTpl == null ? "" : nickTpl,
                    promptText, nickExt == null ? "" : nickExt);

            return nickTml;

        }



        /**
         * Unlike the other broadcast and response classes, this one also encodes. Its push order
         * mirrors unString field for field, which keeps encoding and decoding symmetric.
         */
        @Override
        public void toString(ByteString payload) {
            Pack pk = new Pack();
            pk.push(redPacketId);
            pk.push(userType);
            pk.push(serviceType);
            pk.push(firstMicUid);
            pk.push(senderUid);
            pk.push(senderNick);
            pk.push(senderIconUrl);
            pk.push(promptText);
            MarshalContainer.marshalMapStringString(pk, extendsInfo);

            payload.setBytes(pk.toBytes());

        }

        @Override
        public String toString() {
            return "PSrvSendRedPacketBC{" +
                    "redPacketId='" + redPacketId + '\'' +
                    ", userType=" + userType +
                    ", serviceType=" + serviceType +
                    ", firstMicUid=" + firstMicUid +
                    ", senderUid=" + senderUid +
                    ", senderNick='" + senderNick + '\'' +
                    ", senderIconUrl='" + senderIconUrl + '\'' +
                    ", promptText='" + promptText + '\'' +
                    ", extendsinfo=" + extendsInfo +
                    '}';
        }
    }


    /**
     * 手机端红包相关详情请求
     */
    public static class PMobGrabRedPacketResultDetailsReq implements IEntProtocol {

        /**
         * (60, 29) asks for the grab details of one packet, page by page. Its number is lower than
         * the status pair 32/33, even though it is listed after that pair.
         */
        public static Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static Uint32 minType = MsgMinType.mobGrabDetailsReqType;

        public String rpId = "";
        public Uint32 pageIndex = new Uint32(0);
        public Uint32 pageLimit = new Uint32(0);
        public String yyVersion = "";
        public Uint32 platform = new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void unString(ByteString payload) {

        }

        /**
         * Pushes rpId, pageIndex, pageLimit, yyVersion, platform, then extend. Here yyVersion
         * comes after pageLimit, while in the list requests it sits between pageIndex and
         * pageLimit, so the two layouts differ and cannot share packing code.
         */
        @Override
        public void toString(ByteString payload) {
            Pack pk = new Pack();
            pk.push(rpId);
            pk.push(pageIndex);
            pk.push(pageLimit);
            pk.push(yyVersion);
            pk.push(platform);

            MarshalContainer.marshalMapStringString(pk, extend);

            payload.setBytes(pk.toBytes());

        }

        @Override
        public String toString() {
            return "PMobGrabRedPacketResultDetailsReq{" +
                    "rpId=" + rpId +
                    ", pageIndex=" + pageIndex +
                    ", pageLimit=" + pageLimit +
                    ", yyVersion=" + yyVersion +
                    ", platform=" + platform +
                    '}';
        }

    }
    /**
     * 手机端红包查看详情请求返回
     */
    public static class PMobGrabRedPacketResultDetailsRsp implements IEntProtocol {

        /**
         * (60, 30) is the paged details reply.
         */
        public static Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static Uint32 minType =  MsgMinType.mobGrabDetailsRspType;


        public Uint32 result = new Uint32(0);
        public String rpId = "";
        public Uint32 rpStatus = new Uint32(0);
        public Uint32 rpOwn = new Uint32(0);
        public Uint32 rpAmount = new Uint32(0);
        public Uint32 curPageIndex = new Uint32(0);
        public Uint32 pageSum = new Uint32(0);
        public Uint32 rpGrab = new Uint32(0);
        public Uint32 rpSum = new Uint32(0);
        public Uint32 rpLeft = new Uint32(0);
        /**
         * Holds one string map per entry. As an ArrayList it keeps the order in which
         * unmarshalColMapStringString adds them.
         */
        public ArrayList<Map<String, String>> rpList =  new ArrayList<Map<String, String>>();
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * Pops ten fixed values first: result, then rpId, then eight Uint32 counters from rpStatus
         * through rpLeft. Only then come the entry list and extend, so a scalar missing or added
         * in this sequence would make the list be read from the wrong offset.
         */
        @Override
        public void unString(ByteString payload) {

            Unpack upk = new Unpack(payload.getBytes());

            result = upk.popUint32();
            rpId = upk.popString();
            rpStatus = upk.popUint32();
            rpOwn = upk.popUint32();
            rpAmount = upk.popUint32();
            curPageIndex = upk.popUint32();
            pageSum = upk.popUint32();
            rpGrab = upk.popUint32();
            rpSum = upk.popUint32();
            rpLeft = upk.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(upk, rpList);
            UnmarshalContainer.unmarshalMapStringString(upk, extend);
        }

        @Override
        public void toString(ByteString payload) {

        }

        @Override
        public String toString() {
            return "PMobGrabRedPacketResultDetailsRsp{" +
                    "result=" + result +
                    ", rpId=" + rpId +
                    ", rpStatus=" + rpStatus +
                    ", rpOwn=" + rpOwn +
                    ", rpAmount=" + rpAmount +
                    ", curPageIndex=" + curPageIndex +
                    ", pageSum=" + pageSum +
                    ", rpGrab=" + rpGrab +
                    ", rpSum=" + rpSum +
                    ", rpLeft=" + rpLeft +
                    '}';
        }
    }

    /**
     * 手机端请求红包状态
     */
    public static class PMobGrabRedPacketStatusReq implements IEntProtocol {

        /**
         * (60, 32) asks for a packet's status. Its reply is PMobGrabRedPacketStatusRes at (60,
         * 33).
         */
        public static Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static Uint32 minType = MsgMinType.mobGrabStatusReqType;
        public String rpId;
        public String anchorId;
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void unString(ByteString payload) {

        }

        /**
         * The body is anchorId followed by the extend map.
         */
        @Override
        public void toString(ByteString payload) {
            Pack pk = new Pack();
            pk.push(anchorId);
            MarshalContainer.marshalMapStringString(pk, extend);

            payload.setBytes(pk.toBytes());

        }


    }

    /**
     * 手机端红包状态返回
     */
    public static class PMobGrabRedPacketStatusRes implements IEntProtocol {

        /**
         * (60, 33) is the status reply.
         */
        public static Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static Uint32 minType = MsgMinType.mobGrabStatusResType;

        public static final int STATUS_0 = 0;
        public static final int STATUS_1 = 1;
        public static final int STATUS_2 = 2;

        public Uint32 result;
        public String rpId;
        public Uint32 status;
        public Uint32 money;
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * Reads result, rpId, status and money, then extend. These scalars have no initialiser and
         * stay null until this runs.
         */
        @Override
        public void unString(ByteString payload) {

            Unpack upk = new Unpack(payload.getBytes());


            result = upk.popUint32();
            rpId = upk.popString();
            status = upk.popUint32();
            money = upk.popUint32();

            UnmarshalContainer.unmarshalMapStringString(upk, extend);
        }

        @Override
        public void toString(ByteString payload) {

        }

    }


    /**
     * 广播红包信息
     */
    public static class PAdRedPacketBC implements IEntProtocol {
        
        /**
         * (60, 31) is the notice for an officially inserted packet. Its toString(ByteString) is
         * empty, so this class is only decoded.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.adRedPacketBCType;

        /**
         * name, adRPId and the other scalar fields stay null until unString fills them.
         */
        public String name;
        public String adRPId;
        

        public Uint32 grabWay;
        public String word;
        public String choiceQuestion;
        public String url;
        /**
         * ext starts as an empty map and is passed to
         * UnmarshalContainer.unmarshalMapStringString, which fills it.
         */
        public HashMap<String, String> ext = new HashMap<String, String>();

        @Override 
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }




        /**
         * Reads name and adRPId, then the Uint32 grabWay, then three strings (word,
         * choiceQuestion, url), then ext. grabWay is the only number in this layout, so moving it
         * would misalign every field after it.
         */
        @Override
        public void unString(ByteString payload) {

            Unpack upk = new Unpack(payload.getBytes());

            name = upk.popString();
            adRPId = upk.popString();
            grabWay = upk.popUint32();
            word = upk.popString();
            choiceQuestion = upk.popString();
            url = upk.popString();
            UnmarshalContainer.unmarshalMapStringString(upk, ext);
        }

        @Override
        public void toString(ByteString payload) {

        }

        @Override
        public String toString() {
            return "PAdRedPacketBC{" +
                    "name='" + name + '\'' +
                    ", adRPId='" + adRPId + '\'' +
                    ", grabWay=" + grabWay +
                    ", word='" + word + '\'' +
                    ", choiceQuestion='" + choiceQuestion + '\'' +
                    ", url='" + url + '\'' +
                    ", ext=" + ext +
                    '}';
        }
    }

     /**
     * 查询主播额度通知
     *
     */
    public static class PAnchorGoldRemindReq implements IEntProtocol {
        /**
         * (60, 18) asks about an anchor's quota. Its body layout is the same as PPreRedPacketReq
         * at (60, 17), but its minType differs, so the two messages stay distinct.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.anchorGoldRemindReqType;

        public Uint32 anchorId = new Uint32(0);//主播ID
        public String yyVersion = "";// 版本
        public Uint32 platform = new Uint32(0); // 客户端类型

        public Map<String, String> extend = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }


        @Override
        public void unString(ByteString payload) {

        }

        /**
         * Pushes anchorId, yyVersion, platform and extend in that order. If the caller sets
         * nothing, the defaults send an anchor id of 0 and an empty version.
         */
        @Override
        public void toString(ByteString payload) {
            Pack pk = new Pack();
            pk.push(anchorId);
            pk.push(yyVersion);
            pk.push(platform);
            MarshalContainer.marshalMapStringString(pk, extend);
            payload.setBytes(pk.toBytes());

        }
    }


    /**
     * 查询主播额度通知
     *
     */
    public static class PAnchorGoldRemindRsp implements IEntProtocol {
        /**
         * (60, 19) is the reply to the quota request.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.anchorGoldRemindRspType;

        public Uint32 result = new Uint32(0);//返回结果
        /**
         * A boxed Boolean that defaults to false. unString replaces it with the popped value, so
         * only an instance that was never decoded keeps the default.
         */
        public Boolean goldRemind = false;//提醒弹框显示
        public String remindText;//提醒话语
        public Map<String, String> extend = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }


        /**
         * Reads result, the goldRemind flag, remindText and extend. popBoolean sits between two
         * other reads and takes exactly the flag's position in the stream.
         */
        @Override
        public void unString(ByteString payload) {
            Unpack upk = new Unpack(payload.getBytes());
            result = upk.popUint32();
            goldRemind = upk.popBoolean();
            remindText = upk.popString();
            UnmarshalContainer.unmarshalMapStringString(upk, extend);
        }

        @Override
        public String toString() {
            return "PAnchorGoldRemindRsp{" +
                    "result=" + result +
                    ", goldRemind=" + goldRemind +
                    ", remindText='" + remindText + '\'' +
                    ", extend=" + extend +
                    '}';
        }

        @Override
        public void toString(ByteString payload) {

        }
    }

    /**
     * ==========抢红包相关==========
     *
     */
    public static class PGrabRedPacketReq implements IEntProtocol {
        /**
         * (60, 13) grabs a packet. It packs the same body as PGrabCommenRedPacketReq, id then
         * extend, under a different minType.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.grabRedPacketReqType;

        public String id = "";
        public Map<String, String> extend = new HashMap<String, String>();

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
            return "PGrabRedPacketReq{" +
                    "id='" + id + '\'' +
                    ", extend=" + extend +
                    '}';
        }

        @Override
        public void unString(ByteString payload) {
          
        }

        /**
         * The body is id then extend. An unset id is sent as the empty string from its
         * initialiser.
         */
        @Override
        public void toString(ByteString payload) {

            Pack pk = new Pack();
            pk.push(id);
            MarshalContainer.marshalMapStringString(pk, extend);
            payload.setBytes(pk.toBytes());
        }
    }

    // 抢红包返回
    public static class PGrabRedPacketRsp implements IEntProtocol {
        /**
         * (60, 14) is the reply to a grab.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.grabRedPacketRspType;

        public Uint32 type = new Uint32(0);
        public Uint32 result = new Uint32(0);//返回结果
        public Uint32 money = new Uint32(0);//红包币
        public Uint32 toUID = new Uint32(0);
        /**
         * Unlike the Uint32 fields, this is a primitive boolean, so it is never null, even before
         * unString.
         */
        public boolean isAnchor = false;
        public Uint32 totalGold = new Uint32(0);
        public Map<String, String> redPacketInfo = new HashMap<String, String>();; //红包基本信息
        public Map<String, String> ownerInfo = new HashMap<String, String>();
        public Map<String, String> lastMaxUserInfo = new HashMap<String, String>();
        /**
         * One string map per list entry, filled in list order by unmarshalColMapStringString.
         */
        public List<Map<String, String>> grabUserList = new ArrayList<Map<String, String>>();
        public Map<String, String> extend = new HashMap<String, String>();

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
            return "{" +
                    "type=" + type +
                    ", result=" + result +
                    ", money=" + money +
                    ", toUID=" + toUID +
                    ", isAnchor=" + isAnchor +
                    ", totalgold=" + totalGold +
                    ", redPacketInfo=" + redPacketInfo +
                    ", ownerInfo=" + ownerInfo +
                    ", lastMaxuserInfo=" + lastMaxUserInfo +
                    ", grabUserList=" + grabUserList +
                    ", extend=" + extend +
                    '}';
        }

        /**
         * Pops type, result, money, toUID, then totalGold before isAnchor. This is the reverse of
         * the order in which those two fields are declared and printed, but the pop order is the
         * wire format, so keep it. After the scalars come three single maps, the entry list and
         * extend.
         */
        @Override
        public void unString(ByteString payload) {
            Unpack upk = new Unpack(payload.getBytes());
            type = upk.popUint32();
            result = upk.popUint32();
            money = upk.popUint32();
            toUID = upk.popUint32();
            totalGold = upk.popUint32();
            isAnchor = upk.popBoolean();
            UnmarshalContainer.unmarshalMapStringString(upk, redPacketInfo);
            UnmarshalContainer.unmarshalMapStringString(upk, ownerInfo);
            UnmarshalContainer.unmarshalMapStringString(upk, lastMaxUserInfo);
            UnmarshalContainer.unmarshalColMapStringString(upk, grabUserList);
            UnmarshalContainer.unmarshalMapStringString(upk, extend);

        }

        @Override
        public void toString(ByteString payload) {

        }
    }

    /**
     * 获取红包列表
     *
     */
    public static class PGetRedPacketListReq implements IEntProtocol {
        /**
         * (60, 7) asks for the active packet list. Its body matches the (60, 40) request:
         * pageIndex, yyVersion, pageLimit, extend.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.getRedPacketListReqType;

        public Uint32 pageIndex = new Uint32(0);
        public String yyVersion = "";
        public Uint32 pageLimit = new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }


        @Override
        public void unString(ByteString payload) {

        }

        @Override
        public void toString(ByteString payload) {
            Pack pk = new Pack();
            pk.push(pageIndex);
            pk.push(yyVersion);
            pk.push(pageLimit);
            MarshalContainer.marshalMapStringString(pk,extend);
            payload.setBytes(pk.toBytes());

        }
    }


    // 返回
    public static class PGetRedPacketListRsp implements IEntProtocol {
        /**
         * (60, 8) is the list reply. It decodes the same way as PGetCommenRedPacketListRsp.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.getRedPacketListRspType;

        public Uint32 result = new Uint32(0);
        public Uint32 validRedPacketNum = new Uint32(0);
        public Map<String, Map<String, String>> redPacketList = new LinkedHashMap<String, Map<String, String>>();
        public Map<String, String> extend = new HashMap<String, String>();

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
            return "PGetRedPacketListRsp{" +
                    "result=" + result +
                    ", validRedPacketNum=" + validRedPacketNum +
                    ", redPacketList=" + redPacketList +
                    ", extend=" + extend +
                    '}';
        }
        /**
         * Reads result and validRedPacketNum, then the keyed packet map into the LinkedHashMap,
         * then extend.
         */
        @Override
        public void unString(ByteString payload) {
            Unpack upk = new Unpack(payload.getBytes());

            result = upk.popUint32();
            validRedPacketNum = upk.popUint32();
            UnmarshalContainer.unmarshalMapStringMapStringString(upk, redPacketList);
            UnmarshalContainer.unmarshalMapStringString(upk, extend);

        }


        @Override
        public void toString(ByteString payload) {

        }

    }

    // 频道红包广播
    public static class PRedPacketChBC implements IEntProtocol {
        /**
         * (60, 4) is the channel broadcast after a packet is sent. It is decoded only.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.redPacketChBCType;
        public String name = "";
        public Uint32 userType = new Uint32(0);
        public Uint32 redPacketType = new Uint32(0);

        public String rpId = "";
        public Uint32 totalAmount = new Uint32(0);
        public Uint32 redPacketNum = new Uint32(0);
        public String word = "";
        public String yyVersion = "";
        public String platform = "";
        /**
         * Despite its name, extend here is a single Uint32 read off the wire. The string map that
         * other classes call extend is extend2 in this class.
         */
        public Uint32 extend = new Uint32(0);
        public Map<String, String> extend2 = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

 

        /**
         * Reads name, two Uint32 type fields, rpId, two Uint32 amounts, three strings (word,
         * yyVersion, platform), the Uint32 extend and finally the extend2 map. platform is a
         * string in this broadcast, while the requests send it as a Uint32.
         */
        @Override
        public void unString(ByteString payload) {
            Unpack upk = new Unpack(payload.getBytes());
            name = upk.popString();
            userType = upk.popUint32();
            redPacketType = upk.popUint32();
            rpId = upk.popString();
            totalAmount = upk.popUint32();
            redPacketNum = upk.popUint32();
            word = upk.popString();
            yyVersion =  upk.popString();
            platform = upk.popString();
            extend = upk.popUint32();
            UnmarshalContainer.unmarshalMapStringString(upk, extend2);
        }





        @Override
        public void toString(ByteString payload) {

        }
    }



    //发红包回执
    public static class PRedPacketRsp implements IEntProtocol {
        /**
         * (60, 3) is the receipt for a PRedPacketReq.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.redPacketRspType;

      

        public Uint32 result = new Uint32(0);
        /**
         * redPacketId is a Uint32 here, while the grab, details and channel broadcast messages
         * carry packet ids as strings.
         */
        public Uint32 redPacketId = new Uint32(0);
        public Map<String, String > extend = new HashMap<String, String>();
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
            return "PRedPacketRsp{" +
                    "result=" + result +
                    ", extend=" + extend +
                    '}';
        }

        /**
         * Reads result and redPacketId, then extend.
         */
        @Override
        public void unString(ByteString payload) {
            Unpack upk = new Unpack(payload.getBytes());
            result = upk.popUint32();
            redPacketId = upk.popUint32();
            UnmarshalContainer.unmarshalMapStringString(upk, extend);
        }


        @Override
        public void toString(ByteString payload) {

        }
    }

    //发红包请求
    public static class PRedPacketReq implements IEntProtocol {
        /**
         * (60, 2) sends a packet. PPreRedPacketReq at (60, 17) is the condition check that belongs
         * to it.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.redPacketReqType;

        public Uint32 anchorId = new Uint32(0);//主播ID
        public Uint32 userType = new Uint32(0);
        public Uint32 redPacketType = new Uint32(0);
        public Uint32 totalAmount = new Uint32(0);//总额
        public Uint32 redPacketNum = new Uint32(0);// 个数
        public Uint32 realPopularity = new Uint32(0);//人气值
        public String word = "";//文字
        public String yyVersion = "";// 版本
        public Uint32 platform = new Uint32(0); // 客户端类型
        public String source = "";// 渠道
        public String imei = "";// 手机IMEI号码
        public String ip = "";// 客户端IP地址
        public String mac = "";// mac地址
        public Map<String, String> extend = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }


        @Override
        public void unString(ByteString payload) {

        }

        /**
         * Pushes thirteen scalar fields, anchorId through mac, and then extend. The types run in a
         * fixed pattern: six Uint32 values, two strings, the Uint32 platform, then four strings.
         * The receiver depends on exactly that sequence.
         */
        @Override
        public void toString(ByteString payload) {
            Pack pk = new Pack();
            pk.push(anchorId);
            pk.push(userType);
            pk.push(redPacketType);
            pk.push(totalAmount);
            pk.push(redPacketNum);
            pk.push(realPopularity);
            pk.push(word);
            pk.push(yyVersion);
            pk.push(platform);
            pk.push(source);
            pk.push(imei);
            pk.push(ip);
            pk.push(mac);
            MarshalContainer.marshalMapStringString(pk, extend);
            payload.setBytes(pk.toBytes());
        }



        @Override
        public String toString() {
            return "PRedPacketReq{" +
                    "anchorId=" + anchorId +
                    ", userType=" + userType +
                    ", redPacketType=" + redPacketType +
                    ", totalAmount=" + totalAmount +
                    ", redPacketNum=" + redPacketNum +
                    ", realPopularity=" + realPopularity +
                    ", word='" + word + '\'' +
                    ", yyVersion='" + yyVersion + '\'' +
                    ", platform=" + platform +
                    ", source='" + source + '\'' +
                    ", imei='" + imei + '\'' +
                    ", ip='" + ip + '\'' +
                    ", mac='" + mac + '\'' +
                    ", extend=" + extend +
                    '}';
        }
    }

    //发送红包条件检查回执
    public static class PPreRedPacketRsp implements IEntProtocol {
        /**
         * (60, 1) is the reply to the (60, 17) condition check, so the request and reply numbers
         * are not adjacent.
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.preRedPacketRspType;

        public Uint32 result = new Uint32(0);//结果回执码
        public Uint32 userType = new Uint32(0);
        public Uint32 realPopularity = new Uint32(0);//人气值
        public Uint32 redPacketMinAmount = new Uint32(0);
        public Uint32 anchorGoldAmount = new Uint32(0);//总获得额度
        public String yesterdayUserNick = "";//昨天最大土豪昵称
        public Uint32 yesterdayMaxYBAmount = new Uint32(0);//昨天最大土豪土豪币额度
        /**
         * A boxed Boolean defaulting to false. It is overwritten by popBoolean during unString.
         */
        public Boolean goldRemind = false;//额度提示有关
        public String remindText;//提醒文案

        /**
         * Filled in place by unmarshalColString with one string per element. It starts empty so it
         * can be passed straight to the unmarshaller.
         */
        public List<String> words = new ArrayList<String>();// 短语列表
        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }


        /**
         * Pops seven Uint32 and string values (result through yesterdayMaxYBAmount), then the
         * goldRemind flag and remindText, then the words list and extend. Every scalar is
         * reassigned, so their initial values matter only for an instance that was never decoded.
         */
        @Override
        public void unString(ByteString payload) {
           Unpack upk = new Unpack(payload.getBytes());
           result = upk.popUint32();
           userType = upk.popUint32();
           realPopularity = upk.popUint32();
           redPacketMinAmount = upk.popUint32();
           anchorGoldAmount = upk.popUint32();
           yesterdayUserNick = upk.popString();
           yesterdayMaxYBAmount = upk.popUint32();
           goldRemind = upk.popBoolean();
           remindText = upk.popString();
           UnmarshalContainer.unmarshalColString(upk, words);
           UnmarshalContainer.unmarshalMapStringString(upk, extend);

        }

        @Override
        public String toString() {
            return "PPreRedPacketRsp{" +
                    "result=" + result +
                    ", userType=" + userType +
                    ", realPopularity=" + realPopularity +
                    ", redPacketMinAmount=" + redPacketMinAmount +
                    ", anchorGoldAmount=" + anchorGoldAmount +
                    ", yesterdayUserNick='" + yesterdayUserNick + '\'' +
                    ", yesterdayMaxYBAmount=" + yesterdayMaxYBAmount +
                    ", goldRemind=" + goldRemind +
                    ", remindText='" + remindText + '\'' +
                    ", words=" + words +
                    ", extend=" + extend +
                    '}';
        }

        @Override
        public void toString(ByteString payload) {

        }
    }

    //发送红包条件检查请求
    public static class PPreRedPacketReq implements IEntProtocol {
        /**
         * (60, 17) is the condition check before sending. Its reply is PPreRedPacketRsp at (60,
         * 1).
         */
        public static final Uint32 maxType = MsgMaxType.redPacketMaxType;
        public static final Uint32 minType = MsgMinType.preRedPacketReqType;

        public Uint32 anchorId = new Uint32(0);//主播ID
        public String yyVersion = "";// 版本
        public Uint32 platform = new Uint32(0); // 客户端类型

        public Map<String, String> extend = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

      

        @Override
        public void unString(ByteString payload) {

        }

        /**
         * Same layout as PAnchorGoldRemindReq: anchorId, yyVersion, platform, extend.
         */
        @Override
        public void toString(ByteString payload) {

            Pack pk = new Pack();
            pk.push(anchorId);
            pk.push(yyVersion);
            pk.push(platform);
            MarshalContainer.marshalMapStringString(pk, extend);
            payload.setBytes(pk.toBytes());

        }
    }

    /**
     * Holds the single maxType, 60, shared by every message in this file, including
     * TreaureBoxOpenReq through its constructor.
     */
    public static final class MsgMaxType {
        public static final Uint32 redPacketMaxType = new Uint32(60);
    }

    /**
     * Gives each message its minType. The numbers are grouped by feature rather than sorted; for
     * example, the condition check uses 17 for the request and 1 for the reply.
     */
    public static class MsgMinType {
        /**
         * ==========红包发送条件==========
         */
        public static final Uint32 preRedPacketReqType  = new Uint32(17); // 发送条件获取
        public static final Uint32 preRedPacketRspType = new Uint32(1);


        /**
         * ==========红包发送相关==========
         */
        public static final Uint32 redPacketReqType  = new Uint32(2); // 发红包
        public static final Uint32 redPacketRspType = new Uint32(3);
        public static final Uint32 redPacketChBCType = new Uint32(4);//频道广播
        /**
         * ==========获取活动列表==========
         */
        public static final Uint32 getRedPacketListReqType  = new Uint32(7);
        public static final Uint32 getRedPacketListRspType = new Uint32(8);// 返回

        /**
         * ==========抢红包==========
         */

        public static final Uint32 grabRedPacketReqType  = new Uint32(13); // 请求抢
        public static final Uint32 grabRedPacketRspType = new Uint32(14);// 返回

        /**
         * ==========主播查询自己余额是否能发红包==========
         */
        public static final Uint32 anchorGoldRemindReqType  = new Uint32(18);
        public static final Uint32 anchorGoldRemindRspType = new Uint32(19);// 返回


        /**
         * ==========官方插入红包==========
         */
        public static final Uint32 adRedPacketBCType  = new Uint32(31);// 官方插入红包通知


        /**
         * ==========手机查询红包状态==========
         */

        public static final  Uint32 mobGrabStatusReqType = new Uint32(32); // 手机请求红包状态
        public static final  Uint32 mobGrabStatusResType = new Uint32(33); // 服务器返回红包状态


        /**
         * The details pair is 29/30, though it is declared after the status pair 32/33. The
         * declaration order here does not follow the numbers.
         */
        public static final  Uint32 mobGrabDetailsReqType = new Uint32(29); // 手机请求红包详情
        public static final  Uint32 mobGrabDetailsRspType = new Uint32(30);// 服务器返回红包状态详情


        public static final  Uint32 srvSendRedPacketBCType = new Uint32(34); // 服务器广播发红包消息


        /**
         * 44/45 are the single-grab pair and 40/41 the list pair below. The reply class for 45 is
         * PGrabSrvRedPacketRsp.
         */
        public static final Uint32 grabCommenRedPacketReqType = new Uint32(44);//抢单个普通红包
        public static final  Uint32 grabSrvRedPacketRspType = new Uint32(45);// 普通红包抢单个返回结果

        public static final  Uint32 getCommenRedPacketListReqType = new Uint32(40); // 从服务器加载普通红包列表  单个或者所有
        public static final  Uint32 getCommenRedPacketListRspType = new Uint32(41);// 返回红包列表


        /**
         * 打开宝箱
         */
        public static final Uint32 treaureBoxOpenReqType = new Uint32(49);

    }


    /**
     * 申请一个宝箱
     */
    public static class TreaureBoxOpenReq extends EntProtocolAdapter {
        /**
         * treasureBoxId defaults to the empty string, so an id the caller never set still packs.
         */
        public String treasureBoxId = "";
        public Map<String, String> extend = new HashMap<String, String>();

        /**
         * Passes the shared maxType and minType 49 to the EntProtocolAdapter constructor, instead
         * of overriding getMaxType and getMinType as the IEntProtocol classes above do. unString
         * is not overridden, so it is inherited unchanged from EntProtocolAdapter.
         */
        public TreaureBoxOpenReq() {
            super(MsgMaxType.redPacketMaxType, MsgMinType.treaureBoxOpenReqType);
        }

        /**
         * The body is treasureBoxId then extend, the same two-field shape as the grab requests.
         */
        @Override
        public void toString(ByteString payload) {
            Pack pk = new Pack();
            pk.push(this.treasureBoxId);
            MarshalContainer.marshalMapStringString(pk, extend);
            payload.setBytes(pk.toBytes());

        }

        @Override
        public String toString() {
            return "TreaureBoxReq{" +
                    "treasureBoxId='" + treasureBoxId + '\'' +
                    ", extend=" + extend +
                    '}';
        }
    }
}
