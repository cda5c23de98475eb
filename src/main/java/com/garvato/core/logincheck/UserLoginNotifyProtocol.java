/*
 * Defines the single PUserLoginNotify wire message, which registerProtos registers with
 * ProtosMapper; UserLoginNotifyCoreImpl calls registerProtos in its constructor. The message
 * carries a uint32 notifyType followed by a string map. toString and unString write and read them
 * in that same order, so a packed message unpacks to equal fields.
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

public class UserLoginNotifyProtocol {


    public static void registerProtos() {
        ProtosMapper.registerProtocols(
                PUserLoginNotify.class
        );
    }

    /**
     * 消息类型定义
     */
    public static class MsgMinType {
        /**
         * Together with MsgMaxType.type, this pair identifies the message.
         */
        public static final Uint32 type = new Uint32(0x132);
    }

    public static final class MsgMaxType {

        public static final Uint32 type = new Uint32(0xC26);
    }

    /**
     * 用户登录通知
     */
    public static class PUserLoginNotify implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.type;
        public final static Uint32 minType = MsgMinType.type;
        public PUserLoginNotify() {
            //notifyType初始化
            this.notifyType = new Uint32(0);
            //extInfo初始化
            this.extInfo = new HashMap<String, String>();
        }

        public Uint32 notifyType;

        public Map<String, String> extInfo;
        public Uint32 getMaxType() {
            return maxType;
        }
        public Uint32 getMinType() {
            return minType;
        }
        public void toString(ByteString stringBuffer) {
            Pack marshall = new Pack();
            marshall.push(this.notifyType);
            MarshalContainer.marshalMapStringString(marshall, this.extInfo);
            stringBuffer.setBytes(marshall.toBytes());
        }
        public void unString(ByteString stringBuffer) {
            Unpack unmarshall = new Unpack(stringBuffer.getBytes());
            // The order must mirror toString: notifyType first, then the map, whose entries go
            // into the existing extInfo.
            this.notifyType = unmarshall.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unmarshall, this.extInfo);
        }
	}

}
