/*
 * Authentication events passed up from the signal layer. EvtType holds the codes 5001–5006.
 * LoginBaseEvent carries an event code plus a context string and a tracing context, and always
 * reports module 0. LoginResNGEvent adds a server result code, an auth type and auth bytes.
 */
package tv.athena.live.signalapi.entity;

/**
 * 鉴权相关的事件
 */
public class AthAuthLoginEvent {
    /**
     * Login Event Type，鉴权事件类型
     */
    public static class EvtType {
        /**
         * 登出
         */
        public static final int EVENT_LOGOUT = 5001;
        /**
         * 鉴权失败
         */
        public static final int ETLOGIN_RES_NG = 5002;
        /**
         * 鉴权成功
         */
        public static final int ETLOGIN_MYINFO = 5003;
        /**
         * 匿名鉴权成功
         */
        public static final int ETLOGIN_MYINFO_ANONYM = 5004;
        /**
         * 其它设备登陆踢本设备
         */
        public static final int ETLOGIN_KICK_OFF_NTF = 5005;
        /**
         * 账号被其它设备登录导致强制下线
         */
        public static final int ETLOGIN_APKICK_OFF_NTF = 5006;
    }

    /***
     * 鉴权操作的基本事件
     */
    public static class LoginBaseEvent extends AthAuthProtoEvent {
        /**
         * Holds one of the EvtType codes; eventType() returns it unchanged, so it is 0 until set.
         */
        public   int     mEvtType;
        public   String  mContext;
        public   String  mOpentracingContext;
        public  String getCtx() {
            return mContext;
        }

        public  void setCtx(String ctx) {
            mContext = ctx;
        }

        public  String getmOpentracingContext() {
            return mOpentracingContext;
        }

        public  void setOpentracingContext( String opentracingContext) {
            mOpentracingContext = opentracingContext;
        }

        @Override
        public  int eventType( ){
            return mEvtType;
        }

        public  void setEvtType(int  ev){
             mEvtType = ev;
        }

        /**
         * Returns 0, the login module number in AthAuthModType, in place of the parent's 10001.
         */
        @Override
        public int modType(){
            return 0;
        }
    }

    /**
     * LoginResNgEvent-鉴权失败
     */
    public static class LoginResNGEvent extends LoginBaseEvent {
        /**
         * The server result code, carried as a plain int.
         */
        public int uSrvResCode;
        public int uAuthType;
        public final static int RES_UAUTH = 4;
        public final static int LOGIN_SUCESS = 200;
        public byte[] strAuthData;

        /**
         * Fixes the event type to ETLOGIN_RES_NG (5002), so callers only need to fill in the
         * result fields.
         */
        public LoginResNGEvent() {
            super();
           super.setEvtType(EvtType.ETLOGIN_RES_NG);
        }
    }
}
