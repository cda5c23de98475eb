/*
 * Defines the wire messages for scene packets. The client writes requests through
 * toString(ByteString) and parses responses and broadcasts through unString(ByteString). Each
 * message is identified by a max type and a min type passed to the EntProtocolAdapter constructor,
 * and registerProtocols hands all ten classes to ProtosMapper. Every body is a fixed run of Uint32
 * values and strings ending in a map, written with Pack or read with Unpack. The order of the push
 * and pop calls is therefore the wire format itself.
 */
package com.garvato.core.scenepacket;

import android.os.Build;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.util.HashMap;
import java.util.Map;

public class ScenePacketProtocol {

    /**
     * A message class left out of this list is never handed to ProtosMapper.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PScencePacketQueryReq.class,
                PScencePacketQeuryRsp.class,
                PScenceChangeFaceReq.class,
                PScenceChangeFaceNotify.class,
                PScencePacketCloseIcon.class,
                PScenePacketReport.class,
                PScenePacketFansUserBroadcast.class,
                PScenePacketFansAnchorBroadcast.class,
                PScenePacketFansCountReq.class,
                PScenePacketFansCountRsp.class);
    }

    /**
     * Max types are the first half of each message's identifier; the min types below are the
     * second half.
     */
    public static final class MsgMaxType {

        public static final Uint32 entryMaxType = new Uint32(0x2275);
        public static final Uint32 reportMaxType = new Uint32(0x101);
        public static final Uint32 changeFaceMaxType = new Uint32(0x2539);
        public static final Uint32 fansMaxType = new Uint32(7710);
    }

    /**
     * Min values repeat across max types: queryReqSubType, reportSubType and
     * changeFaceNotifySubType are all 1. Only the max type separates the query request
     * (entryMaxType, 1), the report (reportMaxType, 1) and the face-change notify
     * (changeFaceMaxType, 1).
     */
    public static class MsgMinType {
        /**
         * 请求场景信息
         */
        public static final Uint32 queryReqSubType = new Uint32(0x1);

        /**
         * 场景信息响应
         */
        public static final Uint32 queryRspSubType = new Uint32(0x2);

        /**
         * 场景图标更新时序
         */
        public static final Uint32 iconNotifySubType = new Uint32(0x3);

        /**
         * 用户主动关闭入口通知
         */
        public static final Uint32 closeIconSubType = new Uint32(0x4);

        public static final Uint32 reportSubType = new Uint32(0x1);
        public static final Uint32 changeFaceNotifySubType = new Uint32(0x1);

        public static final Uint32 changeFaceReqSubType = new Uint32(0x2);

        /**
         * All four fans messages share fansMaxType, so these min values alone set apart the user
         * broadcast, anchor broadcast, count request and count response.
         */
        public static final Uint32 fansUserBroadcastSubType = new Uint32(0x3EB);
        public static final Uint32 fansAnchorBroadcastSubType = new Uint32(0x3ED);

        public static final Uint32 fansCountReqSubType = new Uint32(0x3F3);
        public static final Uint32 fansCountRspSubType = new Uint32(0x3F4);

    }

    /**
     * 场景礼包上报：4个uint32字段加扩展字段
     */
    public static class PScenePacketReport extends EntProtocolAdapter {
        /**
         * Aliases of the report's identifier pair, passed straight to the constructor.
         */
        public static final Uint32 maxType3 = MsgMaxType.reportMaxType;
        public static final Uint32 minType3 = MsgMinType.reportSubType;

        public Uint32 reportType; // 上报信息的类型
        public Uint32 reportStatus; // 状态
        public Uint32 reportCount;
        public Uint32 reportSubStatus;
        /**
         * Any entries the caller adds are written after the four integers.
         */
        public Map<String, String> extendInfo;

        /**
         * All four integers start at 0 and the map starts empty, so a report sent without setting
         * fields carries zeros and an empty map.
         */
        public PScenePacketReport() {
            super(maxType3, minType3);
            reportType = new Uint32(0);
            reportStatus = new Uint32(0);
            reportCount = new Uint32(0);
            reportSubStatus = new Uint32(0);
            extendInfo = new HashMap<String, String>();

        }

        @Override
        public void toString(ByteString linkdstream) {
            Pack pack = new Pack();
            // The push order is the layout the receiver reads: type, status, count, sub status,
            // then the map. Swapping two pushes swaps their meaning on the other side without any
            // error here.
            pack.push(reportType);
            pack.push(reportStatus);
            pack.push(reportCount);
            pack.push(reportSubStatus);
            MarshalContainer.marshalStringMap(pack, extendInfo);
            linkdstream.setBytes(pack.toBytes());
        }
    }

    /**
     * 请求当前场景可用的礼物，扩展字段带上机型和当前顶麦
     */
    public static class PScencePacketQueryReq extends EntProtocolAdapter {
        public Map<String, String> extendInfo;

        public PScencePacketQueryReq() {
            super(MsgMaxType.entryMaxType, MsgMinType.queryReqSubType);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString linkdstream) {
            Pack pack = new Pack();
            // 手机型号
            extendInfo.put("deviceType", Build.MODEL);
            // Both keys are written into extendInfo itself on every serialization. This overwrites
            // any caller value for deviceType or topmic and leaves them in the map afterwards. The
            // top mic id is read from ChannelApi at send time, not when the request was built.
            extendInfo.put("topmic", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
            MarshalContainer.marshalStringMap(pack, extendInfo);
            linkdstream.setBytes(pack.toBytes());
        }
    }

    /**
     * 场景礼物查询响应
     */
    public static class PScencePacketQeuryRsp extends EntProtocolAdapter {
        public Uint32 result;
        public Uint32 type;
        /**
         * This value is not on the wire; it is set when the object is constructed, in whole
         * seconds. Dividing milliseconds by 1000L drops the remainder, so 12_345_999 ms gives
         * 12_345.
         */
        public long createTime;
        /**
         * Keyed by Uint32. unString fills this map, and extendInfo, in the instances made by the
         * constructor.
         */
        public Map<Uint32, String> iconInfo;
        public Map<String, String> extendInfo;

        public PScencePacketQeuryRsp() {
            super(MsgMaxType.entryMaxType, MsgMinType.queryRspSubType);
            result = new Uint32(0);
            type = new Uint32(0);
            createTime = System.currentTimeMillis() / 1000L;
            iconInfo = new HashMap<Uint32, String>();
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            // createTime is left out of this string.
            return "PScencePacketQeuryRsp{" +
                    "result=" + result +
                    ", type=" + type +
                    ", iconInfo=" + iconInfo +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString linkdstream) {
            Unpack vh = new Unpack(linkdstream.getBytes());
            // The read order must match the sender: result, type, the Uint32-keyed icon map, then
            // the string map. result and type are replaced with new objects, while the two maps
            // are filled in place.
            result = vh.popUint32();
            type = vh.popUint32();
            UnmarshalContainer.unmarshalUint32StringMap(vh, iconInfo);
            UnmarshalContainer.unmarshalStringMap(vh, extendInfo);
        }
    }

    /**
     * 换脸请求
     */
    public static class PScenceChangeFaceReq extends EntProtocolAdapter {
        public Map<String, String> extendInfo;

        public PScenceChangeFaceReq() {
            super(MsgMaxType.changeFaceMaxType, MsgMinType.changeFaceReqSubType);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString linkdstream) {
            // The body is only the extend map, so every value to send must be in extendInfo before
            // serialization.
            Pack pack = new Pack();
            MarshalContainer.marshalStringMap(pack, extendInfo);
            linkdstream.setBytes(pack.toBytes());
        }
    }

    /**
     * 换脸通知
     */
    public static class PScenceChangeFaceNotify extends EntProtocolAdapter {
        public Uint32 status;
        public Uint32 leftSec;
        public Map<String, String> extendInfo;

        public PScenceChangeFaceNotify() {
            super(MsgMaxType.changeFaceMaxType, MsgMinType.changeFaceNotifySubType);
            status = new Uint32(0);
            leftSec = new Uint32(0);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PScenceChangeFaceNotify{" +
                    "status=" + status +
                    ", leftSec=" + leftSec +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString linkdstream) {
            Unpack vh = new Unpack(linkdstream.getBytes());
            // Layout: status, then leftSec, then the string map, popped in that order.
            status = vh.popUint32();
            leftSec = vh.popUint32();
            UnmarshalContainer.unmarshalStringMap(vh, extendInfo);
        }
    }

    /**
     * 粉丝主播广播
     */
    public static class PScenePacketFansAnchorBroadcast extends EntProtocolAdapter {
        public Map<String, String> extendInfo;

        public PScenePacketFansAnchorBroadcast() {
            super(MsgMaxType.fansMaxType, MsgMinType.fansAnchorBroadcastSubType);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString linkdstream) {
            Unpack vh = new Unpack(linkdstream.getBytes());
            // The whole body is a single string map, with no fixed fields before it.
            UnmarshalContainer.unmarshalStringMap(vh, extendInfo);
        }
    }

    /**
     * 粉丝用户广播
     */
    public static class PScenePacketFansUserBroadcast extends EntProtocolAdapter {
        /**
         * Declaration order differs from wire order; unString reads timestamp and userType before
         * these strings.
         */
        public String userName;
        public String userIcon;
        public String nickName;
        public Uint32 timestamp;
        public Uint32 userType;
        public Map<String, String> extendInfo;

        public PScenePacketFansUserBroadcast() {
            super(MsgMaxType.fansMaxType, MsgMinType.fansUserBroadcastSubType);
            userName = "";
            userIcon = "";
            nickName = "";
            timestamp = new Uint32(0);
            userType = new Uint32(0);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString linkdstream) {
            Unpack vh = new Unpack(linkdstream.getBytes());
            // Wire order is timestamp, userType, userName, userIcon, nickname, then the map. Only
            // the nickname arrives as Base64 text.
            timestamp = vh.popUint32();
            userType = vh.popUint32();
            userName = vh.popString();
            userIcon = vh.popString();
            // The decoded bytes become a String through the platform default charset, because no
            // charset is passed.
            nickName = new String(Base64Utils.decode(vh.popString(), 0));
            UnmarshalContainer.unmarshalStringMap(vh, extendInfo);
        }

        /**
         * 扩展字段 nickExt 不为空时按其解析展示昵称，否则直接返回昵称。
         */
        public String getDisplayNick() {
            // Same literal as SceneGiftConfig.nickExtKey. A missing key gives null here and takes
            // the plain nickName branch, just like an empty value.
            String raw = extendInfo.get("nickExt");
            if (raw != null && !raw.isEmpty()) {
                return MultiFlavorNickFactory.INSTANCE.resolveNick(nickName, raw);
            }
            return nickName;
        }
    }

    /**
     * 粉丝数查询响应
     */
    public static class PScenePacketFansCountRsp extends EntProtocolAdapter {
        public Uint32 resultCode;
        public Uint32 fansCount; // 粉丝数
        public String fansTitle; // 粉丝标题
        public String fansIcon; // 粉丝图标
        public Map<String, String> extendInfo;

        public PScenePacketFansCountRsp() {
            super(MsgMaxType.fansMaxType, MsgMinType.fansCountRspSubType);
            resultCode = new Uint32(0);
            fansCount = new Uint32(0);
            fansTitle = "";
            fansIcon = "";
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString linkdstream) {
            Unpack vh = new Unpack(linkdstream.getBytes());
            // Read order: resultCode, fansCount, fansTitle, fansIcon, then the map. Each popped
            // string replaces the empty default set by the constructor.
            resultCode = vh.popUint32();
            fansCount = vh.popUint32();
            fansTitle = vh.popString();
            fansIcon = vh.popString();
            UnmarshalContainer.unmarshalStringMap(vh, extendInfo);
        }
    }

    /**
     * 粉丝数查询请求
     */
    public static class PScenePacketFansCountReq extends EntProtocolAdapter {
        public Map<String, String> extendInfo;

        public PScenePacketFansCountReq() {
            super(MsgMaxType.fansMaxType, MsgMinType.fansCountReqSubType);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString linkdstream) {
            // The body is only the extendInfo map, written with the same marshal call as the
            // change-face request.
            Pack uh = new Pack();
            MarshalContainer.marshalStringMap(uh, extendInfo);
            linkdstream.setBytes(uh.toBytes());
        }
    }

    /**
     * 关闭入口图标通知
     */
    public static class PScencePacketCloseIcon extends EntProtocolAdapter {
        public Uint32 type;
        public String webUrl;
        /**
         * Unlike most extend maps in this file, the keys are Uint32, matching the
         * unmarshalUint32StringMap call in unString.
         */
        public Map<Uint32, String> extendInfo;

        public PScencePacketCloseIcon() {
            super(MsgMaxType.entryMaxType, MsgMinType.closeIconSubType);
            type = new Uint32(0);
            webUrl = "";
            extendInfo = new HashMap<Uint32, String>();
        }

        @Override
        public String toString() {
            // The adapter's own toString is appended after the closing brace, so the output ends
            // with the base class text.
            return "PScencePacketCloseIcon{" +
                    "type=" + type +
                    ", webUrl='" + webUrl + '\'' +
                    ", extendInfo=" + extendInfo +
                    "} " + super.toString();
        }

        @Override
        public void unString(ByteString linkdstream) {
            Unpack vh = new Unpack(linkdstream.getBytes());
            // Layout: type, webUrl, then the Uint32-keyed map.
            type = vh.popUint32();
            webUrl = vh.popString();
            UnmarshalContainer.unmarshalUint32StringMap(vh, extendInfo);
        }
    }
}
