/*
 * Request objects sent down to the signal login module. LoginBaseReq fixes the module number at
 * mtype (0) and carries the context and tracing strings. Each subclass pins its request type with
 * a static rtype taken from ReqType and returns it from reqType(). Three concrete requests are
 * defined here: an IM user info query, a network type setting and a data transmit through the
 * signal tunnel. ConfigDbgItem is a separate ip/port pair.
 */
package tv.athena.live.signalapi.entity;

import java.util.ArrayList;
import java.util.List;

public class AthLoginRequest {

	//mtype
	public static final int mtype = 0;

	//基础请求类型
	public static class LoginBaseReq extends AthProtoReq {
        /**
         * Both strings start empty rather than null, so the getters return "" when the caller
         * never sets them.
         */
        public  String   mContext = "";
        public  String   mOpentracingContext = "";

		@Override
		public int modType(){
			return mtype;
		}

		public String getCtx(){
			return mContext;
		}
		public String getOpentracingContext(){
			return mOpentracingContext;
		}

		public void setCtx(String context){
			mContext = context;
		}

        public void setmOpentracingContext( String opentracingContext){
		    mOpentracingContext = opentracingContext;
        }
	}

   /**
     * 请求类型
     */
    public static class ReqType {
        /**
         * 请求设备状态
         */
        public static final int NETWORK_STATUS_REQ = 3;
        public static final int HB_REQ = 8;
        /**
         * 请求群信息
         */
        public static final int LOGIN_REQ_GET_GUILD = 23;
        /**
         * app订阅信息
         */
        public static final int LOGIN_REQ_APP_SUBSCRIBE = 5;
        public static final int ASYN_SYSTEMINFO_SET_REQ = 30;
        public static final int CONFIG_DEBUG_AP_REQ = 102;
        public static final int LOGIN_ALLOCATE_TMP_CHANNEL = 150;
        public static final int LOGIN_DESTROY_TMP_CHANNEL = 151;
        public static final int LOGIN_GET_CTRL_INFO_REQ = 200;
        public static final int LOGIN_PING_SDK = 103;
        public static final int LOGIN_QUERY_AUDIO_PERMISSION_REQ = 201;
        public static final int LOGIN_REQ_ANONYM_CHECK = 21;
        public static final int LOGIN_REQ_APPLY_GUILD = 31;
        public static final int LOGIN_REQ_APP_STATUS = 9;
        public static final int LOGIN_REQ_CHARGE_FREE_AUTH = 20;
        public static final int LOGIN_REQ_GET_AP_RTT = 104;
        public static final int LOGIN_REQ_GET_CHANNEL_VP_INFO = 26;
        public static final int LOGIN_REQ_GET_MY_CHANLIST = 25;
        public static final int LOGIN_REQ_GET_UINFO_LOGO = 10;
        public static final int LOGIN_REQ_IM_UINFO = 12;
        public static final int LOGIN_REQ_IM_USER_SETTING = 32;
        public static final int LOGIN_REQ_LEAVE_GUILD = 24;
        public static final int LOGIN_REQ_LINK_RECON = 16;
        public static final int LOGIN_REQ_LOGOUT = 2;
        public static final int LOGIN_REQ_MOD_SLIST = 15;
        public static final int LOGIN_REQ_MOD_UINFO = 14;
        public static final int LOGIN_REQ_MULTI_CHANNEL_INFO = 22;
        public static final int LOGIN_REQ_SERVICEDATA = 4;
        public static final int LOGIN_REQ_SYNC_MYLIST = 13;
        public static final int LOGIN_REQ_TRANSMIT_PUSH_TOKEN = 100;
        public static final int LOGIN_REQ_TRANSMIT_VIA_SIGNAL = 101;
        public static final int LOGIN_REQ_UPDATE_CHANNEL_ROLER = 27;
        public static final int LOGIN_SET_LOCAL_STACK_NETWORK = 152;
        public static final int LOGIN_WITH_AUTH_REQ = 105;
        public static final int NETWORK_TRAFFIC_STATISTIC_REQ = 6;
        public static final int SYSTEMINFO_SET_REQ = 7;

    }

    public static class GetIMUInfoReq extends LoginBaseReq {

        /**
         * The request type is held in a static constant, so every instance reports 12.
         */
        public static final int rtype = AthLoginRequest.ReqType.LOGIN_REQ_IM_UINFO;
        /**
         * No initializer, so it is null until the caller assigns the uid array; mProps, by
         * contrast, starts as an empty list.
         */
        public long[] mUids;
        public boolean mGetall;
        public List<byte[]> mProps = new ArrayList<>();

        @Override
        public int reqType() {
            return GetIMUInfoReq.rtype;
        }
    }

    /**
     * 网络状态给到信令
     */
    public static class SignalNetworkTypeReq extends LoginBaseReq {

        /**
         * Request type 152, LOGIN_SET_LOCAL_STACK_NETWORK.
         */
        public static final int rtype = AthLoginRequest.ReqType.LOGIN_SET_LOCAL_STACK_NETWORK;
        public int networkType = 0;//0 ->未知， 1->有线，2->无线

        @Override
        public int reqType() {
            return SignalNetworkTypeReq.rtype;
        }
    }

    /**
     * 经信令通道透传的业务数据
     */
    public static class TransmitDataViaSignalTunel extends LoginBaseReq {

        /**
         * Request type 101, LOGIN_REQ_TRANSMIT_VIA_SIGNAL, which reqType() returns.
         */
        public static final int rtype = AthLoginRequest.ReqType.LOGIN_REQ_TRANSMIT_VIA_SIGNAL;
        /**
         * The defaults written here are replaced by the only constructor, which sets all four
         * fields from its arguments.
         */
        public String	mdstSrvName = null;
        public boolean	mbWrapperRouter = true;
        public int		minnerUri = 0;
        public byte[]   mpayload = null;

        /**
         * Stores the arguments as given, so a null name or payload stays null.
         */
        public TransmitDataViaSignalTunel(String srvName,boolean bWrapperRouter,int innerUri,byte[] payload){
            this.mdstSrvName = srvName;
            this.mbWrapperRouter = bWrapperRouter;
            this.minnerUri = innerUri;
            this.mpayload = payload;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Holds an IP and a port as raw strings, exactly as passed in; the port is not parsed.
     */
    public static class ConfigDbgItem {
        public ConfigDbgItem(String ip, String port){
            mIP = ip;
            mPort = port;
        }
        public String mIP;
        public String mPort;
    }
}
