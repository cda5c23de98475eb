/*
 * Defines the wire messages of major type 8822 for querying a user's team information, plus two
 * team broadcasts. Each class passes its major and minor type to EntProtocolAdapter, and
 * registerProtocols hands all six classes to ProtosMapper. Requests override only toString to pack
 * themselves, while responses and broadcasts override only unString. Fields must be pushed and
 * popped in the exact order the server uses.
 */
package com.garvato.core.paosao;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 跑步协议(包含团队信息)
 */
public class PaoSaoProtocol {
    public static final class MsgMaxType {
        public static final Uint32 maxType = new Uint32(8822);
    }

    /**
     * Minor types pair up: 1 and 3 are requests, 2 and 4 their replies, and 5 and 6 are server
     * broadcasts.
     */
    public static class MsgMinType {
        public static final Uint32 queryUserGroupInfoReqType = new Uint32(1);    //查询用户团信息请求
        public static final Uint32 queryUserGroupInfoRspType = new Uint32(2);    //查询用户团信息反馈
        public static final Uint32 queryUserUidGroupInfoReqType = new Uint32(3);    //查询uid用户团信息请求
        public static final Uint32 queryUserUidGroupInfoRspType = new Uint32(4);//查询uid用户团信息反馈
        public static final Uint32 teamMateEnterChannelBroadcastType = new Uint32(5);    //团队成员进舞台房间信息广播
        public static final Uint32 teamNotifyGradeType = new Uint32(6);             //通知更改用户等级
    }

    public static void registerProtocols() {

        ProtosMapper.registerProtocols(
                PQueryUserGroupInfoReq.class,
                PQueryUserGroupInfoRsp.class,
                PQueryUserUidGroupInfoReq.class,
                PQueryUserUidGroupInfoRsp.class,
                PPaosaoTeamMateEnterChannelBroadcast.class,
                PPaosaoTeamNotifyGrade.class);
    }

    /**
     * 查询欢唱跑步团费请求
     */
    public static class PQueryUserGroupInfoReq extends EntProtocolAdapter {

        public Uint32 uid;
        public Map<String, String> extendInfo;

        /**
         * The constructor leaves uid null, so the caller sets it before the request is packed;
         * extendInfo starts empty.
         */
        public PQueryUserGroupInfoReq() {
            super(MsgMaxType.maxType, MsgMinType.queryUserGroupInfoReqType);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString buffer) {
            Pack pk = new Pack();
            // Wire order is uid, then the extension map.
            pk.push(uid);
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            buffer.assign(pk.toBytes());
        }
    }

    /**
     * 查询欢唱跑步团费反馈
     */
    public static class PQueryUserGroupInfoRsp extends EntProtocolAdapter {

        public Uint32 result;
        public Uint32 uid;
        public Map<String, String> tuanInfo;
        public Map<String, String> extendInfo;

        public PQueryUserGroupInfoRsp() {
            super(MsgMaxType.maxType, MsgMinType.queryUserGroupInfoRspType);
            tuanInfo = new HashMap<String, String>();
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString buffer) {

            Unpack ump = new Unpack(buffer.getBytes());
            // This reply puts uid ahead of result on the wire, the reverse of the declaration
            // order; the two maps follow as tuanInfo, then extendInfo.
            uid = ump.popUint32();
            result = ump.popUint32();
            UnmarshalContainer.unmarshalMapStringString(ump, tuanInfo);
            UnmarshalContainer.unmarshalMapStringString(ump, extendInfo);
        }

    }

    /**
     * 查询欢唱跑步团费请求
     */
    public static class PQueryUserUidGroupInfoReq extends EntProtocolAdapter {

        public Uint32 uid;
        public Map<String, String> extendInfo;

        /**
         * Packs the same way as PQueryUserGroupInfoReq; only minor type 3 tells the two requests
         * apart.
         */
        public PQueryUserUidGroupInfoReq() {
            super(MsgMaxType.maxType, MsgMinType.queryUserUidGroupInfoReqType);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString buffer) {
            Pack pk = new Pack();
            pk.push(uid);
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            buffer.assign(pk.toBytes());
        }
    }

    /**
     * 查询欢唱跑步团费反馈
     */
    public static class PQueryUserUidGroupInfoRsp extends EntProtocolAdapter {

        public Uint32 result;
        public Map<String, String> tuanInfo;    //t_id,t_medal_url,t_level
        public Map<String, String> extendInfo;

        public PQueryUserUidGroupInfoRsp() {
            super(MsgMaxType.maxType, MsgMinType.queryUserUidGroupInfoRspType);
            tuanInfo = new HashMap<String, String>();
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString buffer) {
            // Unlike the minor type 2 reply, this one has no uid on the wire: result comes first,
            // then tuanInfo and extendInfo.
            Unpack ump = new Unpack(buffer.getBytes());
            result = ump.popUint32();
            UnmarshalContainer.unmarshalMapStringString(ump, tuanInfo);
            UnmarshalContainer.unmarshalMapStringString(ump, extendInfo);
        }
    }

    /**
     * 广播欢唱跑步团队成员进房间
     */
    public static class PPaosaoTeamMateEnterChannelBroadcast extends EntProtocolAdapter{

        public Uint32 uid;
        public Uint32 teamId;
        public String teamName;
        public String medalUrl;
        public Uint32 grade;
        public Map<String, String> extendInfo;

        public PPaosaoTeamMateEnterChannelBroadcast() {
            super(MsgMaxType.maxType, MsgMinType.teamMateEnterChannelBroadcastType);
            this.extendInfo = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString buffer) {

            // Order is uid, teamId, teamName, medalUrl, grade, then the map. Only extendInfo
            // exists before unString runs; the other fields are null until then.
            Unpack ump = new Unpack(buffer.getBytes());
            uid = ump.popUint32();
            teamId = ump.popUint32();
            teamName = ump.popString();
            medalUrl = ump.popString();
            grade = ump.popUint32();
            UnmarshalContainer.unmarshalMapStringString(ump, extendInfo);
        }

    }

    /**
     * 广播通知用户更改等级
     */
    public static class PPaosaoTeamNotifyGrade extends EntProtocolAdapter{

        /**
         * These repeat the major and minor type already passed to the super constructor.
         */
        public static final Uint32 maxType2 = MsgMaxType.maxType;        //IEntProtocol的maxType
        public static final Uint32 minType2 = MsgMinType.teamNotifyGradeType;     //IEntProtocol的minType

        public Uint32 uid;  //需要更改等级的用户uid
        public Uint32 teamId;
        public String teamName;
        public Uint32 grade;

        public Map<String, String> extendInfo;

        public PPaosaoTeamNotifyGrade() {
            super(MsgMaxType.maxType, MsgMinType.teamNotifyGradeType);
            this.extendInfo = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString buffer) {
            // Same layout as the enter broadcast minus medalUrl: uid, teamId, teamName, grade,
            // then the map.
            Unpack ump = new Unpack(buffer.getBytes());
            uid = ump.popUint32();
            teamId = ump.popUint32();
            teamName = ump.popString();
            grade = ump.popUint32();
            UnmarshalContainer.unmarshalMapStringString(ump, extendInfo);
        }

    }

}
