/*
 * Login events from the signal layer, together with the lookup from their event type to a handler
 * message id. LoginBaseEvent stores the event code and two context strings and reports module 0.
 * ETIMUInfoKeyVal carries a result code, per-user key/value maps and a sorted uid map.
 */
package tv.athena.live.signalapi.entity;

import java.util.Map;
import java.util.TreeMap;

import tv.athena.live.signalapi.constant.AthYYMessage;

/**
 * signal login  转yyhandler事件
 */

public class AthLoginEvent {

    /**
     * signal server event type
     */
    public static class EvtType {
        public static final int ETIMUINFO = 15;
    }


    /**
     * Only ETIMUINFO (15) is mapped, to onIMUInfo 10015; every other type returns 0, which callers
     * must read as no message.
     */
    public static int getMessageIdByEventId(int evtType) {
        switch (evtType) {
            case AthLoginEvent.EvtType.ETIMUINFO:
                return AthYYMessage.LoginMessage.onIMUInfo;

        }
        return 0;
    }

    /**
     * 登录信令基类事件
     */
    public static class LoginBaseEvent extends AthProtoEvent {
        public int     mEvtType;
        public String  mContext;
        public String  mOpentracingContext;

        @Override
        public int eventType() {
            return mEvtType;
        }

        public void setEvtType(int evtType) {
            this.mEvtType = evtType;
        }

        public String getCtx(){
            return mContext;
        }

        public void setCtx(String context){
             mContext = context;
        }

        public String getmOpentracingContext(){
            return mOpentracingContext;
        }

        public void setOpentracingContext(String opentracingContext){
            mOpentracingContext = opentracingContext;
        }

        @Override
        public int modType() {
            return 0;
        }
    }


    /**
     * IMU 用户信息
     */
    public static class IMUInfo {
        /**
         * Has no initializer, so getStrVal throws NullPointerException until the map is assigned;
         * a key that is missing gives null.
         */
        public Map<String, byte[]> val;

        public byte[] getStrVal(String key) {
            return val.get(key);
        }
    }

    public static class ETIMUInfoKeyVal extends LoginBaseEvent {
        public int resCode;
        public IMUInfo[] uinfos;
        /**
         * Starts out empty; TreeMap keeps its entries in ascending key order.
         */
        public TreeMap<Long, Long> baiduUids = new TreeMap<>();

        /**
         * Sets the type to ETIMUINFO, so getMessageIdByEventId maps this event to 10015.
         */
        public ETIMUInfoKeyVal() {
            super.setEvtType(EvtType.ETIMUINFO);
        }


    }


}
