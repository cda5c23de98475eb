/*
 * Defines the wire messages of the login-day query: the request PLoginDayReq and its reply
 * PLoginDayRsp. Both share one max type and are told apart by min type. registerProtos hands both
 * classes to ProtosMapper. Each message packs itself into a ByteString through toString and fills
 * itself from one through unString, using the Pack and Unpack helpers.
 */
package com.garvato.core.logincheck;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class LoginDayProtocol {

    public static void registerProtos() {
        ProtosMapper.registerProtocols(
			PLoginDayReq.class,
			PLoginDayRsp.class
		);
    }

    /**
     * 消息类型定义
     */
    public static class MsgMinType {

        // 查询用户登录天数
        public static final Uint32 requestType = new Uint32(0x01);
        /**
         * Request and reply share MsgMaxType.type, so only these min values separate them.
         */
        public static final Uint32 responseType = new Uint32(0x02);
    }


    public static final class MsgMaxType {
        public static final Uint32 type = new Uint32(0xC29);
    }

    /**
     * ［登录天数请求 ID：0x01］
     */
    public static class PLoginDayReq implements IEntProtocol {
        /**
         * The type pair is static, so it is fixed per class, and the getters return the same
         * values for every instance.
         */
        public final static Uint32 maxType = MsgMaxType.type;
        public final static Uint32 minType = MsgMinType.requestType;
        public PLoginDayReq() {
			//extInfo初始化
			this.extInfo = new HashMap<String, String>();
        }
        public Map<String, String> extInfo;
        public Uint32 getMaxType() {
            return maxType;
        }
        public Uint32 getMinType() {
            return minType;
        }
        public void toString(ByteString stringBuffer) {
            Pack marshall = new Pack();
            // The request body is only the string map, which stays empty unless a caller fills
            // extInfo before sending.
            MarshalContainer.marshalMapStringString(marshall, this.extInfo);
            stringBuffer.setBytes(marshall.toBytes());
        }
        public void unString(ByteString stringBuffer) {
        	}
    	}


    /***
     * ［登录天数响应 ID：0x02］
     */
    public static class PLoginDayRsp implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.type;
        public final static Uint32 minType = MsgMinType.responseType;
        /**
         * Counters start at 0 and the map starts empty, so every field is non-null before unString
         * runs.
         */
        public PLoginDayRsp() {
            //loginDays初始化
            this.loginDays = new Uint32(0);
            //continuousDays初始化
            this.continuousDays = new Uint32(0);
            //rewardPoints初始化
            this.rewardPoints = new Uint32(0);
            //extInfo初始化
            this.extInfo = new HashMap<String, String>();
        }
        public Uint32 loginDays;
        public Uint32 continuousDays;
        public Uint32 rewardPoints;
        public Map<String, String> extInfo;
        public Uint32 getMaxType() {
            return maxType;
        }
        public Uint32 getMinType() {
            return minType;
        }
        public void toString(ByteString stringBuffer) {

        }
        public void unString(ByteString stringBuffer) {
            Unpack unmarshall = new Unpack(stringBuffer.getBytes());
            // Fields are read in wire order: three uint32 values, then the string map. The sender
            // must write them in exactly this order, or every later value shifts.
            this.loginDays = unmarshall.popUint32();
            this.continuousDays = unmarshall.popUint32();
            this.rewardPoints = unmarshall.popUint32();
            // Entries go into the map the constructor created rather than into a new one.
            UnmarshalContainer.unmarshalMapStringString(unmarshall, this.extInfo);
        }
    }
}
