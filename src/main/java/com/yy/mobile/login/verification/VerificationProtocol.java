/*
 * Defines the two captcha messages that share max type 0x44e and their wire layouts.
 * NeedImageCodeRsp (min type 51) only has decoding logic, and VerifyImageCodeReq (min type 52)
 * only has encoding logic. Both read or write fields in a fixed order with the protocol library's
 * Pack and Unpack, so that order is the wire format and must agree with the peer.
 * VerificationCoreImp calls registerProtocols from its constructor before binding itself to the
 * max type.
 */
package com.yy.mobile.login.verification;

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

public class VerificationProtocol {
    /**
     * 注册图形验证码相关协议
     */
    public  static  void registerProtocols(){
        // Registers both classes in one call. A message class left out of this array is not part
        // of the registration.
        ProtosMapper.registerProtocols( new Class[]{NeedImageCodeRsp.class, VerifyImageCodeReq.class, });
    }

    public static final class MsgMaxType  {
        /**
         * 帐号登陆申请验证码
         */
        public static final Uint32 verificationMaxType  =  new Uint32(0x44e);
    }
    public static class MsgMinType {
        /**
         * 服务器下发
         */
        public static final Uint32 needImageCodeMinType = new Uint32(51);
        /**
         * 客户端向服务器请求校验码
         */
        public static final Uint32 verifyImageCodeMinType = new Uint32(52);
    }
    public static class NeedImageCodeRsp implements IEntProtocol {
        /**
         * The max and min types form the message identity. VerificationCoreImp compares getMinType
         * against minType to pick this class out of incoming protocols.
         */
        public static final Uint32 maxType = MsgMaxType.verificationMaxType;
        public static final Uint32 minType = MsgMinType.needImageCodeMinType;

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public void toString(ByteString str) {

        }

        /*
            token	String	令牌
            errorCode	Uint32	状态码
            result	Uint32	请求校验码校验结果
            taskId	Uint32	服务器标示此次申请submit通道
            codeId	String	校验码Id
            imageData	Bytes	校验码图片二进制数据
            extras	Map	所有出参都收入Extras
         */
        @Override
        public Uint32 getMinType() {
            return minType;
        }

        public Uint32 errorCode;//		返回码信息
        public Uint32 result;             //	请求校验码校验结果
        public Uint32 taskId;             //	服务器标示此次申请submit通道
        public String codeId;               //	校验码 Id
        public byte[] imageData;        //  验证码Image
        public String token;               //  令牌

        /**
         * Pre-allocated so that unString can fill it directly. Keys absent from the payload simply
         * do not appear.
         */
        public Map<String, String> extras = new HashMap<String, String>();
        @Override
        public void unString(ByteString bs) {
            // Fields are popped in this exact order: token, errorCode, result, taskId, codeId,
            // imageData, then the extras map. Reordering or dropping one would shift every later
            // read, for example treating errorCode bytes as result.
            Unpack up = new Unpack(bs.getBytes());
            token =  up.popString();  //令牌
            errorCode =up.popUint32(); //返回码信息
            result = up.popUint32();//请求校验码校验结果
            taskId =up.popUint32();              //服务器标示此次申请submit通道
            codeId = up.popString();                //校验码 Id
            imageData = up.popBytes();                                             //校验码图片
            UnmarshalContainer.unmarshalStringStringMap(up, this.extras);                  //extras
        }


    }

    /**
     * 客户端向服务器请求校验码
     */
    public static class VerifyImageCodeReq implements IEntProtocol{
        public static final Uint32 maxType = MsgMaxType.verificationMaxType;
        public static final Uint32 minType = MsgMinType.verifyImageCodeMinType;

        /*
                token	String	令牌
                taskId	Uint32	收发包能对应上的标识
                codeId	String	校验码Id
                code	String	校验码信息
                requestType	Uint32	0带校验码校验, 1客户端放弃后通知服务器, 2切图请求新的校验码
                extras	Map	所有出参都收入Extras
        */
        public String token;               //     令牌
        /**
         * VerificationCoreImp sets taskId, codeId, code and requestType but never token or extras,
         * so those keep their defaults when packed.
         */
        public Uint32 taskId;             //      收发包能对应上的标识
        public String codeId;               //     codeID
        public String code;             //      verification Code
        /**
         * Only 0, 1 and 2 are meaningful here: submit the code, abandon, or request a new image.
         */
        public Uint32   requestType;       //   0带校验码校验, 1客户端放弃后通知服务器, 2切图请求新的校验码

        public Map<String, String> extras = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }


        @Override
        public void toString(ByteString str) {
            // Pushes fields in the documented table order, with the extras map appended last even
            // when it is empty. The result is stored into the given ByteString.
            Pack pk = new Pack();     //手动打包
            pk.pushString(token);    //令牌
            pk.pushUint32(taskId);//收发包能对应上的标识
            pk.pushString(codeId);                //校验码Id
            pk.pushString(code);                 //校验码输入信息
            pk.pushUint32(requestType);             //请求类型
            MarshalContainer.marshalStringStringMap(pk, this.extras);         //extras

            str.setBytes(pk.toBytes());
        }

        @Override
        public void unString(ByteString bs) {
        }
    }
}
