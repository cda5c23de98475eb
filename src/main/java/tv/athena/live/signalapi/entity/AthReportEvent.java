/*
 * Report events from the signal layer and their mapping to handler message ids. ReportBaseEvent
 * reports module 3 and whatever event type is stored in mEvtType. ETReportTimeout presets the
 * protocol-timeout type and adds two context strings.
 */
package tv.athena.live.signalapi.entity;

import tv.athena.live.signalapi.constant.AthYYMessage;

/**
 * signal report event  转yyhandler事件
 */

public class AthReportEvent {

    /**
     * signal server event type
     */
    public static class EvtType {
        public static final int ETREPORT_CRASH_SIG = 1;
        public static final int ETREPORT_WRITE_LOG=2;
        public static final int ETREPORT_STATUS = 3;
        public static final int ETREPORT_PROTO_TO = 4;
        public static final int ETREPORT_SENDHTTP_DATA = 5;
        public static final int ETREPORT_LINK_NOT_READY = 6;
        public static final int ETREPORT_USER_ACTIVE_STATS = 7;
        public static final int ETREPORT_SERVICE_HIIDO_REPORT = 10;
        public static final int ETREPORT_FIRST_AP_REPORT = 11;
        public static final int ETREPORT_PING_REPORT = 12;
    }


    /**
     * Maps types 1, 3, 4, 6 and 7 to 30000 plus the type; for example ETREPORT_PROTO_TO (4)
     * becomes onTimeout 30004. Types 2, 5 and 10–12 return 0.
     */
    public static int getMessageIdByEventId(int evtType) {
        switch (evtType) {
            case EvtType.ETREPORT_CRASH_SIG:
                return AthYYMessage.ReportMessage.onCrash;
            case EvtType.ETREPORT_STATUS:
                return AthYYMessage.ReportMessage.onStatus;
            case EvtType.ETREPORT_PROTO_TO:
                return AthYYMessage.ReportMessage.onTimeout;
            case EvtType.ETREPORT_LINK_NOT_READY:
                return AthYYMessage.ReportMessage.onLinkNotReady;
            case EvtType.ETREPORT_USER_ACTIVE_STATS:
                return AthYYMessage.ReportMessage.onUserActiveStats;
        }
        return 0;
    }

    /**
     * 上报信令基类事件
     */
    public static class ReportBaseEvent extends AthProtoEvent {
        /**
         * Defaults to 0, which getMessageIdByEventId maps to 0, until a subclass sets it.
         */
        public int     mEvtType;

        @Override
        public int eventType() {
            return mEvtType;
        }

        /**
         * Returns 3, the report module number in AthProtoModType.
         */
        @Override
        public int modType() {
            return 3;
        }
    }

    public static class ETReportTimeout extends ReportBaseEvent {
        public String context;
        public String opentracingContext;
        /**
         * Presets the type to ETREPORT_PROTO_TO (4), so this event maps to message 30004.
         */
        public ETReportTimeout(){
            mEvtType = EvtType.ETREPORT_PROTO_TO;
        }


    }

}
