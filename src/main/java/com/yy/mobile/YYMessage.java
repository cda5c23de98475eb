/*
 * Groups the integer message ids that YYHandlerMgr places in Message.what, one nested class per
 * event module. YYHandlerMgr treats a lookup result of 0 as no message, so no constant here may be
 * 0; a handler sees only the int, so ids must also stay distinct across the groups.
 */
package com.yy.mobile;

public class YYMessage {

    /**
     * Login ids fall into three bands: five-digit values from 10007 to 10043, DEBUG_STATUS at
     * 11000, and six-digit values from 110005 to 110022.
     */
    public static class LoginMessage {
        /**
         * YYHandlerMgr sends this id with the event's type field as payload instead of the event
         * object.
         */
        public static final int LOGIN_DC_CHANGED = 10007;


        public static final int LOGIN_10008 = 10008;

        public static final int LOGIN_10009 = 10009;

        public static final int LOGIN_10010 = 10010;

        public static final int LOGIN_10011 = 10011;

        public static final int LOGIN_10012 = 10012;

        public static final int LOGIN_10013 = 10013;

        public static final int LOGIN_10014 = 10014;

        public static final int LOGIN_10015 = 10015;

        public static final int LOGIN_10016 = 10016;

        public static final int LOGIN_10017 = 10017;

        public static final int LOGIN_10018 = 10018;

        public static final int LOGIN_10020 = 10020;
        public static final int LOGIN_10021 = 10021;
        public static final int LOGIN_10022 = 10022;

        public static final int LOGIN_10023 = 10023;


        public static final int LOGIN_10029 = 10029;

        public static final int LOGIN_10031 = 10031;

        public static final int LOGIN_10041 = 10041;

        public static final int LOGIN_10043 = 10043;

        /**
         * Sent with only the event's status field as payload.
         */
        public static final int DEBUG_STATUS = 11000;

 
        /**
         * Six-digit band; 110005 and the five-digit 11000 differ only in digit count, so check
         * length when adding ids near DEBUG_STATUS.
         */
        public static final int LOGIN_110005 = 110005;

        public static final int LOGIN_110006 = 110006;

        public static final int LOGIN_110011 = 110011;

        public static final int LOGIN_110012 = 110012;

        public static final int LOGIN_110013 = 110013;

        public static final int LOGIN_110014 = 110014;

        public static final int LOGIN_110015 = 110015;

        public static final int LOGIN_110016 = 110016;

        public static final int LOGIN_110017 = 110017;

        public static final int LOGIN_110018 = 110018;

        public static final int LOGIN_110019 = 110019;

        public static final int LOGIN_110020 = 110020;

        public static final int LOGIN_110021 = 110021;

        public static final int LOGIN_110022 = 110022;

    }

    /**
     * Channel ids span 20001 to 20069, listed out of numeric order.
     */
    public static class ChannelMessage {
        public static final int CHANNEL_20049 = 20049;

        public static final int CHANNEL_20050 = 20050;

        public static final int CHANNEL_20051 = 20051;

        public static final int CHANNEL_20052 = 20052;

        public static final int CHANNEL_20053 = 20053;

        public static final int CHANNEL_20054 = 20054;

        public static final int CHANNEL_20055 = 20055;

        public static final int CHANNEL_20056 = 20056;

        public static final int CHANNEL_20057 = 20057;

        public static final int CHANNEL_20058 = 20058;

        public static final int CHANNEL_20059 = 20059;

        public static final int CHANNEL_20060 = 20060;

        public static final int CHANNEL_20061 = 20061;

        public static final int CHANNEL_20062 = 20062;

        public static final int CHANNEL_20063 = 20063;

        public static final int CHANNEL_20064 = 20064;

        public static final int CHANNEL_20065 = 20065;

        public static final int CHANNEL_20066 = 20066;

        public static final int CHANNEL_20067 = 20067;

        public static final int CHANNEL_20068 = 20068;

        public static final int CHANNEL_20069 = 20069;


 
        public static final int CHANNEL_20001 = 20001;

        public static final int CHANNEL_20002 = 20002;

        public static final int CHANNEL_20003 = 20003;

        public static final int CHANNEL_20006 = 20006;


        public static final int CHANNEL_20011 = 20011;

        public static final int CHANNEL_20012 = 20012;

        public static final int CHANNEL_20013 = 20013;

        public static final int CHANNEL_20014 = 20014;

        public static final int CHANNEL_20015 = 20015;

        public static final int CHANNEL_20016 = 20016;

        public static final int CHANNEL_20017 = 20017;

        public static final int CHANNEL_20018 = 20018;


        public static final int CHANNEL_20030 = 20030;

        public static final int CHANNEL_20032 = 20032;

        public static final int CHANNEL_20035 = 20035;

        public static final int CHANNEL_20036 = 20036;

        public static final int CHANNEL_20039 = 20039;

        public static final int CHANNEL_20040 = 20040;

        public static final int CHANNEL_20041 = 20041;

        public static final int CHANNEL_20042 = 20042;

        public static final int CHANNEL_20043 = 20043;

        public static final int CHANNEL_20044 = 20044;

        public static final int CHANNEL_20045 = 20045;

        public static final int CHANNEL_20046 = 20046;

        public static final int CHANNEL_20047 = 20047;

        public static final int CHANNEL_20048 = 20048;


    }

    /**
     * Report ids sit in the 30000 range; CRASH_SIGNAL is the one YYHandlerMgr sends with the
     * signal value rather than the event.
     */
    public static class ReportMessage {
        public static final int REPORT_30004 = 30004;

        public static final int REPORT_30006 = 30006;

        public static final int REPORT_30007 = 30007;

        public static final int CRASH_SIGNAL = 30001;
    }

    /**
     * Service ids are the small values 1 to 11 with 4 absent; they must stay above 0, since 0
     * means no mapping.
     */
    public static class SvcMessage {
        public static final int SVC_MSG_1 = 1;

        public static final int SVC_MSG_2 = 2;

        public static final int SVC_MSG_3 = 3;

        public static final int SVC_MSG_5 = 5;

        public static final int SVC_MSG_6 = 6;

        public static final int SVC_MSG_7 = 7;

        public static final int SVC_MSG_8 = 8;

        public static final int SVC_MSG_9 = 9;

        public static final int SVC_MSG_10 = 10;

        public static final int SVC_MSG_11 = 11;
    }

    /**
     * The only QoS id; YYHandlerMgr uses it directly for QoS event type 1, with the event cast to
     * ETQosReportData as payload.
     */
    public static class QosReportMessage {
        public static final int QOS_REPORT_DATA = 40001;
    }
}
