/*
 * Defines request, response and notification messages that travel as Pack/Unpack byte strings,
 * plus the constant tables their fields use. Every message class passes max type 1088 and its own
 * min type to the EntProtocolAdapter constructor. Requests push their fields in a fixed order into
 * a new Pack and store the bytes in the ByteString given to toString(ByteString). Responses and
 * the state notify wrap the received bytes in an Unpack inside unString and pop fields in the same
 * fixed order, filling maps and lists created with the object. Nested anchor records implement
 * Marshallable: TransLianMaiAnchorInfo uses Uint fields, while AnchorInfo and LianMaiAnchorInfo
 * use longs and a byte status in the same wire layout.
 */
package com.yy.mobile.livebasebiz.transchannellianmai;

import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Has no instance state; every member is a static constant table, the static registration method,
 * or a static nested message or record class.
 */
public class ITransChannelLianMaiProtocol {

    /**
     * Every message class here uses MAX_TYPE_1088 as its max type, so within this set the min type
     * alone tells the classes apart.
     */
    public final static class MsgMaxType {
        public static final Uint32 MAX_TYPE_1088 = new Uint32(1088);
    }

    /**
     * Min types pair up as request then response: 4/5 set invite switch, 6/7 invite list, 10/11
     * get invite switch, 12/13 anchor search, 14/15 auth, 16/17 anchor list. 8 is the heartbeat
     * request and 18 the state notify, neither with a paired response here, and there is no
     * constant for 9.
     */
    public static class MsgMinType {
        public static final Uint32 MIN_TYPE_4 = new Uint32(4);
        public static final Uint32 MIN_TYPE_5 = new Uint32(5);
        public static final Uint32 MIN_TYPE_6 = new Uint32(6);
        public static final Uint32 MIN_TYPE_7 = new Uint32(7);
        public static final Uint32 MIN_TYPE_8 = new Uint32(8);
        public static final Uint32 MIN_TYPE_10 = new Uint32(10);
        public static final Uint32 MIN_TYPE_11 = new Uint32(11);
        public static final Uint32 MIN_TYPE_12 = new Uint32(12);
        public static final Uint32 MIN_TYPE_13 = new Uint32(13);
        public static final Uint32 MIN_TYPE_14 = new Uint32(14);
        public static final Uint32 MIN_TYPE_15 = new Uint32(15);
        public static final Uint32 MIN_TYPE_16 = new Uint32(16);
        public static final Uint32 MIN_TYPE_17 = new Uint32(17);
        public static final Uint32 MIN_TYPE_18 = new Uint32(18);
    }

    /**
     * Outcome codes for the searchResultCode field that the anchor search response reads.
     */
    public static class TransChannelLianMaiSearchResultCode {
        public static final Uint32 SEARCH_RESULT_CODE_0 = new Uint32(0);
        public static final Uint32 SEARCH_RESULT_CODE_1 = new Uint32(1);
        public static final Uint32 SEARCH_RESULT_CODE_2 = new Uint32(2);
        public static final Uint32 SEARCH_RESULT_CODE_3 = new Uint32(3);
        //查询人数满了
        public static final Uint32 SEARCH_RESULT_CODE_4 = new Uint32(4);

    }

    /**
     * Heartbeat kinds as plain ints 0 to 4; the heartbeat request itself carries no type field,
     * only sessionId, terminalType and extendInfo.
     */
    public static class TransChannelLianMaiHeartBeatType {
        public static final int HEART_BEAT_TYPE_0 = 0;
        public static final int HEART_BEAT_TYPE_1 = 1;
        public static final int HEART_BEAT_TYPE_2 = 2;
        public static final int HEART_BEAT_TYPE_3 = 3;
        public static final int HEART_BEAT_TYPE_4 = 4;
    }

    /**
     * Uint8 values, the same type as the keys of the switch maps in the set and get invite switch
     * messages.
     */
    public static class TransChannelLianMaiInviteSwitchType {
        public static final Uint8 INVITE_SWITCH_TYPE_1 = new Uint8(1);
        public static final Uint8 INVITE_SWITCH_TYPE_2 = new Uint8(2);
    }

    public static class TransChannelLianMaiOperationType {
        public static final int OPERATION_TYPE_0 = 0;//退出/结束
        public static final int OPERATION_TYPE_1 = 1;//开始
        public static final int OPERATION_TYPE_2 = 2;//静麦
        public static final int OPERATION_TYPE_3 = 3;//开麦
        public static final int OPERATION_TYPE_4 = 4;//设置连麦模式

    }

    //错误码 出现该错误码时，需要将code信息展示给用户
    public static class TransChannelLianMaiErrorType {
        public static final int ERROR_TYPE_102 = 102; //已经被禁播
        public static final int ERROR_TYPE_103 = 103; //游戏结束
        public static final int ERROR_TYPE_104 = 104; //推流还没停止
        public static final int ERROR_TYPE_105 = 105; //开启游戏人数不足
        public static final int ERROR_TYPE_106 = 106; //正在开启游戏，请稍后
        public static final int ERROR_TYPE_107 = 107; //主播未在直播
        public static final int ERROR_TYPE_108 = 108; //该主播没有权限操作
        public static final int ERROR_TYPE_109 = 109; //房间切换中
        public static final int ERROR_TYPE_110 = 110; //子频道没有权限操作

        public static final int ERROR_TYPE_14002 = 14002;
        public static final int ERROR_TYPE_14007 = 14007; //取排队信息时用户不在麻将馆的视频房
        public static final int ERROR_TYPE_14012 = 14012; //用户没绑定手机号
    }

    /**
     * Invite status codes 0 and 2 through 9; no constant is defined for 1.
     */
    public static class TransChannelLianMaiAnchorInviteStatus {
        public static final int INVITE_STATUS_0 = 0;
        public static final int INVITE_STATUS_2 = 2;
        public static final int INVITE_STATUS_3 = 3;
        public static final int INVITE_STATUS_4 = 4;
        public static final int INVITE_STATUS_5 = 5;
        public static final int INVITE_STATUS_6 = 6;
        public static final int INVITE_STATUS_7 = 7;
        public static final int INVITE_STATUS_8 = 8;
        public static final int INVITE_STATUS_9 = 9;
    }

    /**
     * Uint8 list kinds 0 to 2, typed to match the type field that the invite list request pushes
     * as a Uint8.
     */
    public static class TransChannelLianMaiInviteListType {
        public static final Uint8 INVITE_LIST_TYPE_0 = new Uint8(0);
        public static final Uint8 INVITE_LIST_TYPE_1 = new Uint8(1);
        public static final Uint8 INVITE_LIST_TYPE_2 = new Uint8(2);
    }

    /**
     * Plain int codes for authResultCode, which the auth response reads off the wire as a Uint8.
     */
    public static class TransChannelLianMaiAuthResultCode {
        public static final int RESULT_CODE_0 = 0;
        public static final int RESULT_CODE_1 = 1;
        public static final int RESULT_CODE_2 = 2;
    }


    /**
     * Hands the set-switch, invite-list, get-switch, search, auth and anchor-list request and
     * response classes, plus the state notify, to ProtosMapper in one call; a class not named in
     * this list is not registered by this method.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
            TransChannelLianMaiInviteSetSwitchReq.class, TransChannelLianMaiInviteSetSwitchRsp.class,
            TransChannelLianMaiInviteListReq.class, TransChannelLianMaiInviteListRsp.class,
            TransChannelLianMaiGetInviteSwitchReq.class, TransChannelLianMaiGetInviteSwitchRsp.class,
            TransChannelLianMaiSearchAnchorReq.class, TransChannelLianMaiSearchAnchorRsp.class,
            TransChannelLianMaiAuthReq.class, TransChannelLianMaiAuthRsp.class,
            TransChannelLianMaiAnchorListReq.class,
            TransChannelLianMaiAnchorListRsp.class,
            TransChannelLianMaiStateNotify.class
        );
    }

    /**
     * 查寻主播<br/>
     */
    public static class TransChannelLianMaiSearchAnchorReq extends EntProtocolAdapter {

        /**
         * Defaults to 4; callers that never assign it send that value.
         */
        public Uint32 terminalType = new Uint32(4);
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();
        //用户id
        public Uint32 uid;

        /**
         * Tags the request with min type 12; the matching search response uses 13.
         */
        public TransChannelLianMaiSearchAnchorReq() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_12);
        }

        /**
         * Serialises the body as uid, then terminalType, then extendInfo. uid has no default
         * value, unlike terminalType, so callers set it before serialising.
         */
        @Override
        public void toString(ByteString from) {
            Pack pack = new Pack();
            pack.pushUint32(uid);
            pack.pushUint32(terminalType);
            // When extendInfo is null no map is written at all, so the body ends after
            // terminalType instead of carrying an empty map.
            if (extendInfo != null) {
                MarshalContainer.marshalMapStringString(pack, extendInfo);
            }
            // The bytes land in the caller's ByteString; nothing is returned.
            from.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "TransChannelLianMaiHeartBeatReq{" +
                    ", terminalType=" + terminalType +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 查询主播返回协议
     */
    public static class TransChannelLianMaiSearchAnchorRsp extends EntProtocolAdapter {

        /**
         * Has no default and is filled only by unString.
         */
        public Uint32 result;
        //查询结果码 TransChannelLianMaiSearchResultCode
        public Uint8 searchResultCode;
        //主播信息
        public TransLianMaiAnchorInfo anchorInfo = new TransLianMaiAnchorInfo();
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 13 marks the reply to the min type 12 search request.
         */
        public TransChannelLianMaiSearchAnchorRsp() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_13);
        }

        /**
         * Reads result, searchResultCode, the embedded anchor record, then extendInfo. The sender
         * must write them in this order, or every later field is read from the wrong bytes.
         */
        @Override
        public void unString(ByteString fromString) {
            // The whole byte array is wrapped once, and each pop below advances through it.
            Unpack upack = new Unpack(fromString.getBytes());
            result = upack.popUint32();
            searchResultCode = upack.popUint8();
            // anchorInfo is created with the response, so unmarshall fills that existing object
            // rather than allocating a new one.
            anchorInfo.unmarshall(upack);
            // This outer extendInfo comes only after the nested anchor record has consumed its own
            // trailing map.
            UnmarshalContainer.unmarshalMapStringString(upack, extendInfo);
        }

        @Override
        public String toString() {
            return "TransChannelLianMaiHeartBeatRsp{" +
                    ", result='" + result +
                    ", searchResultCode=" + searchResultCode +
                    ", anchorInfo=" + anchorInfo +
                    ", extendInfo=" + extendInfo +
                    '}';
        }


    }

    /**
     * 中间页和实时页进入的主播信息
     */
    public static class TransLianMaiAnchorInfo implements Marshallable {
        //主播当前状态
        public Uint8 status;
        //主播uid
        public Uint32 uid;
        //主播topCid
        public Uint32 topCid;
        //主播subCid
        public Uint32 subCid;
        //主播名字
        public String name;
        //主播头像
        public String logoUrl;
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Wire layout is one Uint8 status, three Uint32 ids, two strings, then the string map.
         * unmarshall reads the same order, and LianMaiAnchorInfo.marshall produces the same layout
         * from its long and byte fields.
         */
        @Override
        public void marshall(Pack out) {
            out.pushUint8(status);
            out.pushUint32(uid);
            out.pushUint32(topCid);
            out.pushUint32(subCid);
            out.pushString(name);
            out.pushString(logoUrl);
            MarshalContainer.marshalMapStringString(out, extendInfo);
        }

        /**
         * Mirror of marshall. The search response calls it directly on its pre-built anchorInfo,
         * and the invite list response passes this class to unmarshalColMarshallable for its list
         * entries.
         */
        @Override
        public void unmarshall(Unpack in) {
            status = in.popUint8();
            uid = in.popUint32();
            topCid = in.popUint32();
            subCid = in.popUint32();
            name = in.popString();
            logoUrl = in.popString();
            UnmarshalContainer.unmarshalMapStringString(in, extendInfo);
        }

        @Override
        public String toString() {
            return "TransLianMaiAnchorInfo : " +
                    "status=" + status +
                    ", uid=" + uid +
                    ", topCid=" + topCid +
                    ", subCid=" + subCid +
                    ", name=" + name +
                    ", logoUrl=" + logoUrl +
                    ", ";
        }
    }


    /**
     * 设置主播邀请开关<br/>
     */
    public static class TransChannelLianMaiInviteSetSwitchReq extends EntProtocolAdapter {
        /**
         * 你的终端类型：“EntTerminalType”中的终端类型。
         */
        public Uint32 terminalType = new Uint32(4);

        /**
         * 开关列表
         */
        public Map<Uint8, Uint32> switchTypeMap = new HashMap<Uint8, Uint32>();
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 4; the reply is the set switch response with min type 5.
         */
        public TransChannelLianMaiInviteSetSwitchReq() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_4);
        }

        /**
         * Pushes terminalType, then the Uint8-to-Uint32 switch map, then extendInfo.
         */
        @Override
        public void toString(ByteString from) {
            Pack pack = new Pack();
            pack.pushUint32(terminalType);
            // A null switchTypeMap writes nothing, so extendInfo then follows terminalType
            // directly.
            if (switchTypeMap != null) {
                MarshalContainer.marshalMapUint8Uint32(pack, switchTypeMap);
            }
            if (extendInfo != null) {
                MarshalContainer.marshalMapStringString(pack, extendInfo);
            }
            from.setBytes(pack.toBytes());
        }


        @Override
        public String toString() {
            return "TransChannelLianMaiInviteSetSwitchReq{" +
                    "terminalType=" + terminalType +
                    "switchTypeMap=" + switchTypeMap +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

    }

    /**
     * 设置主播邀请开关返回协议
     */
    public static class TransChannelLianMaiInviteSetSwitchRsp extends EntProtocolAdapter {
        /**
         * 返回结果
         */
        public Uint32 result;

        /**
         * 开关列表
         */
        public Map<Uint8, Uint32> switchTypeMap = new HashMap<Uint8, Uint32>();

        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 5, the reply to the min type 4 set switch request.
         */
        public TransChannelLianMaiInviteSetSwitchRsp() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_5);
        }

        /**
         * Reads result, the switch map and extendInfo in that order; the map has the same Uint8
         * key and Uint32 value shape that the request sends.
         */
        @Override
        public void unString(ByteString fromString) {
            Unpack upack = new Unpack(fromString.getBytes());
            result = upack.popUint32();
            UnmarshalContainer.unmarshalMapUint8Uint32(upack, switchTypeMap);
            UnmarshalContainer.unmarshalMapStringString(upack, extendInfo);
        }

        @Override
        public String toString() {
            return "TransChannelLianMaiInviteSetSwitchRsp{" +
                    ", result='" + result +
                    ", switchTypeMap=" + switchTypeMap +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

    }

    /**
     * 主播邀请列表查询<br/>
     */
    public static class TransChannelLianMaiInviteListReq extends EntProtocolAdapter {

        //邀请类型
        public Uint8 type;
        //索引起始位置
        public Uint32 pageIndex;
        //页面大小
        public Uint32 pageSize;
        //终端类型
        public Uint32 terminalType = new Uint32(4);
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 6; answered by the invite list response with min type 7.
         */
        public TransChannelLianMaiInviteListReq() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_6);
        }

        /**
         * Body order is type, pageIndex, pageSize, terminalType, extendInfo. Only terminalType has
         * a default, so callers set the first three before serialising.
         */
        @Override
        public void toString(ByteString from) {
            Pack pack = new Pack();
            pack.pushUint8(type);
            pack.pushUint32(pageIndex);
            pack.pushUint32(pageSize);
            pack.pushUint32(terminalType);
            if (extendInfo != null) {
                MarshalContainer.marshalMapStringString(pack, extendInfo);
            }
            from.setBytes(pack.toBytes());
        }


        @Override
        public String toString() {
            return "TransChannelLianMaiInviteListReq{" +
                    "type=" + type +
                    ", pageIndex=" + pageIndex +
                    ", pageSize=" + pageSize +
                    ", terminalType=" + terminalType +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

    }

    /**
     * 主播列表返回数据结构
     */
    public static class TransChannelLianMaiInviteListRsp extends EntProtocolAdapter {
        //主播邀请 列表类型
        public Uint8 type;
        //返回结果
        public Uint32 result;
        //索引起始位置
        public Uint32 pageIndex;
        //列表总数
        public Uint32 totalNum;
        //主播列表
        public Vector<TransLianMaiAnchorInfo> list = new Vector<TransLianMaiAnchorInfo>();
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 7, the reply to the min type 6 invite list request.
         */
        public TransChannelLianMaiInviteListRsp() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_7);
        }

        /**
         * Reads type, result, pageIndex and totalNum first, so the list entries start right after
         * totalNum.
         */
        @Override
        public void unString(ByteString fromString) {
            Unpack upack = new Unpack(fromString.getBytes());
            type = upack.popUint8();
            result = upack.popUint32();
            pageIndex = upack.popUint32();
            totalNum = upack.popUint32();
            // Passing TransLianMaiAnchorInfo.class has each element decoded with that class's
            // layout, and the entries go into the Vector created with the object.
            UnmarshalContainer.unmarshalColMarshallable(upack, list, TransLianMaiAnchorInfo.class);
            UnmarshalContainer.unmarshalMapStringString(upack, extendInfo);
        }

        @Override
        public String toString() {
            return "TransChannelLianMaiInviteListRsp{" +
                    ", result='" + result +
                    ", type=" + type +
                    ", totalNum='" + totalNum +
                    ", pageIndex=" + pageIndex +
                    ", list=" + list +
                    ", extendInfo=" + extendInfo +
                    '}';
        }


    }

    /**
     * 查询主播邀请开关
     */
    public static class TransChannelLianMaiGetInviteSwitchReq extends EntProtocolAdapter {

        /**
         * Defaults to 4; besides the optional extendInfo it is the only body field.
         */
        public Uint32 terminalType = new Uint32(4);
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 10, answered by the get switch response with min type 11.
         */
        public TransChannelLianMaiGetInviteSwitchReq() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_10);
        }

        /**
         * Sends only terminalType and, when non-null, extendInfo; the switch values themselves
         * come back in the response.
         */
        @Override
        public void toString(ByteString from) {
            Pack pack = new Pack();
            pack.pushUint32(terminalType);
            if (extendInfo != null) {
                MarshalContainer.marshalMapStringString(pack, extendInfo);
            }
            from.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "TransChannelLianMaiHeartBeatReq{" +
                    ", terminalType=" + terminalType +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 查询主播邀请开关返回协议
     */
    public static class TransChannelLianMaiGetInviteSwitchRsp extends EntProtocolAdapter {

        public Uint32 result;
        /**
         * Filled by unString with Uint8 keys and Uint32 values, the same map shape that the set
         * switch messages use.
         */
        public Map<Uint8, Uint32> switchMap = new HashMap<Uint8, Uint32>();
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public TransChannelLianMaiGetInviteSwitchRsp() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_11);
        }

        /**
         * Reads result, then switchMap, then extendInfo.
         */
        @Override
        public void unString(ByteString fromString) {
            Unpack upack = new Unpack(fromString.getBytes());
            result = upack.popUint32();
            UnmarshalContainer.unmarshalMapUint8Uint32(upack, switchMap);
            UnmarshalContainer.unmarshalMapStringString(upack, extendInfo);
        }

        @Override
        public String toString() {
            return "TransChannelLianMaiHeartBeatRsp{" +
                    ", result='" + result +
                    ", switchMap=" + switchMap +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 心跳协议<br/>
     */
    public static class TransChannelLianMaiHeartBeatReq extends EntProtocolAdapter {

        /**
         * Pushed first, ahead of terminalType, and has no default.
         */
        public String sessionId;
        public Uint32 terminalType = new Uint32(4);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 8; no response class for it is declared here.
         */
        public TransChannelLianMaiHeartBeatReq() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_8);
        }

        /**
         * Writes sessionId, terminalType and, if non-null, extendInfo into the given ByteString.
         */
        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            pack.pushString(sessionId);
            pack.pushUint32(terminalType);
            if (extendInfo != null) {
                MarshalContainer.marshalMapStringString(pack, extendInfo);
            }
            out.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "TransChannelLianMaiHeartBeatReq{" + "sessionId=" + sessionId + "terminalType="
                    + terminalType + ", extendInfo=" + extendInfo + '}';
        }
    }

    /**
     * 申请授权验证
     */
    public static class TransChannelLianMaiAuthReq extends EntProtocolAdapter {
        //终端类型
        public Uint32 terminalType = new Uint32(4);
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 14, answered by the auth response with min type 15.
         */
        public TransChannelLianMaiAuthReq() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_14);
        }

        /**
         * The auth body holds terminalType and the optional extendInfo only.
         */
        @Override
        public void toString(ByteString from) {
            Pack pack = new Pack();
            pack.pushUint32(terminalType);
            if (extendInfo != null) {
                MarshalContainer.marshalMapStringString(pack, extendInfo);
            }
            from.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "TransChannelLianMaiAuthReq{" +
                    ", terminalType=" + terminalType +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 授权验证返回协议
     */
    public static class TransChannelLianMaiAuthRsp extends EntProtocolAdapter {
        /**
         * Popped first by unString, ahead of authResultCode.
         */
        public Uint32 result;
        //授权结果码 TransChannelLianMaiAuthResultCode
        public Uint8 authResultCode;
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public TransChannelLianMaiAuthRsp() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_15);
        }

        @Override
        public void unString(ByteString fromString) {
            // Reads result as a Uint32, authResultCode as a single Uint8, then extendInfo.
            Unpack upack = new Unpack(fromString.getBytes());
            result = upack.popUint32();
            authResultCode = upack.popUint8();
            UnmarshalContainer.unmarshalMapStringString(upack, extendInfo);
        }

        @Override
        public String toString() {
            return "TransChannelLianMaiAuthRsp{" +
                    ", result='" + result +
                    ", authResultCode=" + authResultCode +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 广播协议
     * 连麦流程: 1、发出推流申请-》2、接受管理处理-》3、推送消息到用户-》4、上麦-》5、下麦；所有流程都有广播，但是有些非约定范围外的状态，是从协议中能走的到。所以以约定范围为准
     */
    public static class TransChannelLianMaiStateNotify extends EntProtocolAdapter {
        /**
         * 状态:
         * 连麦状态: 0连麦未开启，3主播向房管请求推流失败推流结束，4收到房管推流通知，5推流消息发送失败，6开启游戏人数不足，7正在开启游戏，请稍候
         *         8主播未在直播，10用户下麦，12收到管理员上麦的推流通知，13上麦失败，14上麦成功，15游戏结束，推流还没停止，17分配会被禁播，18主播向房管请求推流
         */
        public Uint32 state;
        /**
         * Read as a string directly after state; the heartbeat request also sends a sessionId
         * string.
         */
        public String sessionId;
        //logic uid
        public Uint32 uid1;
        //user uid
        public Uint32 uid2;
        /**
         * topSid/subSid and topSid2/subSid2 are two separate channel pairs, read in that order
         * after the two uids.
         */
        public Uint32 topSid;
        public Uint32 subSid;
        public Uint32 topSid2;
        public Uint32 subSid2;
        //扩展字段
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 18. The class only overrides unString and toString(), so it parses incoming
         * notifications and has no serialiser of its own.
         */
        public TransChannelLianMaiStateNotify() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_18);
        }

        /**
         * Field order is state, sessionId, uid1, uid2, the two sid pairs, then extendInfo; any
         * change must match the broadcasting side byte for byte.
         */
        @Override
        public void unString(ByteString fromString) {
            Unpack upack = new Unpack(fromString.getBytes());
            state = upack.popUint32();
            sessionId = upack.popString();
            uid1 = upack.popUint32();
            uid2 = upack.popUint32();
            topSid = upack.popUint32();
            subSid = upack.popUint32();
            topSid2 = upack.popUint32();
            subSid2 = upack.popUint32();

            UnmarshalContainer.unmarshalMapStringString(upack, extendInfo);

        }

        @Override
        public String toString() {
            return "TransChannelLianMaiStateNotify{" +
                    "state=" + state +
                    ", sessionId=" + sessionId +
                    ", uid1=" + uid1 +
                    ", topSid=" + topSid +
                    ", subSid=" + subSid +
                    ", topSid2=" + topSid2 +
                    ", subSid2=" + subSid2 +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 连麦主播信息列表
     */
    public static class TransChannelLianMaiAnchorListReq extends EntProtocolAdapter {
        /**
         * List type, sent first as a Uint8; the response carries a type field as well.
         */
        public Uint8 type;
        //===分页参数===
        public Uint32 pageIndex;//页面索引
        public Uint32 pageSize;//每页最大长度
        //===来源终端所在的位置===
        public Uint32 srcTerminal;
        //===返回主播的终端======
        public Uint32 anchorTerminal;
        //===过滤集合,AnchorListFilter里面的filterSet====
        public Uint32 filterSet;
        /**
         * Written by toString(ByteString) with no null check, unlike the other requests, so it is
         * expected to hold a map when serialising.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 16, answered by the anchor list response with min type 17.
         */
        public TransChannelLianMaiAnchorListReq() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_16);
        }

        /**
         * Pushes type, pageIndex, pageSize, srcTerminal, anchorTerminal, filterSet and extendInfo
         * in that order. None of the Uint fields has a default here.
         */
        @Override
        public void toString(ByteString from) {
            Pack pack = new Pack();
            pack.pushUint8(type);
            pack.pushUint32(pageIndex);
            pack.pushUint32(pageSize);
            pack.pushUint32(srcTerminal);
            pack.pushUint32(anchorTerminal);
            pack.pushUint32(filterSet);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            from.setBytes(pack.toBytes());
        }

        /**
         * Pops the same fields with the same types and in the same order that toString(ByteString)
         * pushes, so bytes written by one instance decode into another with the same values.
         */
        @Override
        public void unString(ByteString out) {
            Unpack unpack = new Unpack(out.getBytes());
            type = unpack.popUint8();
            pageIndex = unpack.popUint32();
            pageSize = unpack.popUint32();
            srcTerminal = unpack.popUint32();
            anchorTerminal = unpack.popUint32();
            filterSet = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "CommonAnchorListReq{" +
                    "type=" + type +
                    ", pageIndex=" + pageIndex +
                    ", pageSize=" + pageSize +
                    ", srcTerminal=" + srcTerminal +
                    ", anchorTerminal=" + anchorTerminal +
                    ", filterSet=" + filterSet +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 连麦主播信息列表返回
     */
    public static class TransChannelLianMaiAnchorListRsp extends EntProtocolAdapter {
        public Uint8 type;// 用户请求过来的列表类型
        //===错误返回码===
        public Uint32 result;// 成功:0，失败:大于0; 参考错误码
        //===请求结构===
        public Uint32 pageIndex;
        public Uint32 total;// 这个列表的总长度，非本次返回的长度
        /**
         * Elements are LianMaiAnchorInfo records with long ids and a byte status, not the
         * Uint-based TransLianMaiAnchorInfo used by the invite list.
         */
        public List<LianMaiAnchorInfo> list = new ArrayList<>();
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Min type 17, the reply to the min type 16 anchor list request.
         */
        public TransChannelLianMaiAnchorListRsp() {
            super(MsgMaxType.MAX_TYPE_1088, MsgMinType.MIN_TYPE_17);
        }

        /**
         * Reads type, result, pageIndex and total, then the anchor records, then extendInfo.
         */
        @Override
        public void unString(ByteString out) {
            Unpack unpack = new Unpack(out.getBytes());
            type = unpack.popUint8();
            result = unpack.popUint32();
            pageIndex = unpack.popUint32();
            total = unpack.popUint32();
            // Passing LianMaiAnchorInfo.class has each element read its status byte before the
            // base AnchorInfo fields.
            UnmarshalContainer.unmarshalColMarshallable(unpack, list, LianMaiAnchorInfo.class);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "CommonAnchorListRsp{" +
                    "type=" + type +
                    ", result=" + result +
                    ", pageIndex=" + pageIndex +
                    ", total=" + total +
                    ", list=" + list +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }


    /**
     * Keeps ids as long in memory while marshall and unmarshall carry them as Uint32 on the wire.
     * The wire layout lacks only the leading status byte of LianMaiAnchorInfo.
     */
    public static class AnchorInfo implements Marshallable, Serializable {

        public long uid;
        public long topSid;
        public long subSid;
        public String name;
        public String logoUrl;
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Passes both the raw logoUrl string and its integer parse from StringUtils.safeParseInt
         * to FaceHelperFactory.getFaceUrl, whose result is returned unchanged.
         */
        public String getFixedLogoUrl() {
            return FaceHelperFactory.getFaceUrl(logoUrl, StringUtils.safeParseInt(logoUrl));
        }

        @Override
        public void marshall(Pack out) {
            // Each long id is wrapped in a new Uint32 before pushing, matching the Uint32 fields
            // of the other anchor record.
            out.pushUint32(new Uint32(uid));
            out.pushUint32(new Uint32(topSid));
            out.pushUint32(new Uint32(subSid));
            out.pushString(name);
            out.pushString(logoUrl);
            MarshalContainer.marshalMapStringString(out, extendInfo);
        }

        @Override
        public void unmarshall(Unpack in) {
            // longValue() turns each popped Uint32 back into the long field.
            uid = in.popUint32().longValue();
            topSid = in.popUint32().longValue();
            subSid = in.popUint32().longValue();
            name = in.popString();
            logoUrl = in.popString();
            UnmarshalContainer.unmarshalMapStringString(in, extendInfo);
        }

        /**
         * A different uid clears the whole record first, so no stale name, logo or extendInfo from
         * the previous anchor survives. Example: a record with uid 100 and a name, after
         * update(200, 5, 6), holds uid 200, topSid 5, subSid 6, empty name and logoUrl and an
         * empty extendInfo. On uid 100, update(100, 7, 8) keeps name and logo and only replaces
         * the two sids.
         */
        public void update(long uid, long topSid, long subSid) {
            if (this.uid != uid) {
                reset();
            }
            // Runs after any reset so the new ids overwrite the zeros that reset wrote.
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
        }

        /**
         * Zeroes the ids, sets both strings to empty rather than null, and empties extendInfo in
         * place so the same map object stays attached.
         */
        public void reset() {
            uid = 0;
            topSid = 0;
            subSid = 0;
            name = "";
            logoUrl = "";
            extendInfo.clear();
        }

        @Override
        public String toString() {
            return "AnchorInfo{" +
                    "uid=" + uid +
                    ", topSid=" + topSid +
                    ", subSid=" + subSid +
                    ", name='" + name + '\'' +
                    ", logoUrl='" + logoUrl + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 带连麦状态的主播信息
     */
    public static class LianMaiAnchorInfo extends AnchorInfo implements Marshallable, Serializable {

        //== status参考LianMaiAnchorInfo.Status ==
        public byte status;

        /**
         * Pushes the status byte as a Uint8 before the base fields, giving the same order as
         * TransLianMaiAnchorInfo.marshall.
         */
        @Override
        public void marshall(Pack out) {
            out.pushUint8(new Uint8(status));
            super.marshall(out);
        }

        /**
         * Reads status first to mirror marshall; the base class then reads the ids, strings and
         * map.
         */
        @Override
        public void unmarshall(Unpack in) {
            status = in.popUint8().byteValue();
            super.unmarshall(in);
        }

        @Override
        public String toString() {
            return "LianMaiAnchorInfo{" +
                    "status=" + status +
                    ", " + super.toString() +
                    '}';
        }

        public static class Status {
            public static final byte STATUS_0 = 0x0;//未开播
            public static final byte STATUS_2 = 0x2;//已开播

            public static final byte STATUS_3 = 0x3;//匹配中
            public static final byte STATUS_4 = 0x4;//开始连麦
            public static final byte STATUS_5 = 0x5;//结束连麦
            public static final byte STATUS_6 = 0x6;//禁麦中
            public static final byte STATUS_7 = 0x7;//麦上
            public static final byte STATUS_8 = 0x8;//麦下
        }
    }


    /**
     * 列表过滤参数
     */
    public static class AnchorListFilter {
        /**
         * FILTER_FLAG_0 is zero and the others occupy separate bits 1, 2 and 4. Combining
         * FILTER_FLAG_1 and FILTER_FLAG_4 with bitwise OR gives 5 with both bits still
         * distinguishable.
         */
        public static final int FILTER_FLAG_0 = 0x0;
        public static final int FILTER_FLAG_1 = 0x1;
        public static final int FILTER_FLAG_2 = 0x2;
        public static final int FILTER_FLAG_4 = 0x4;
    }

}
