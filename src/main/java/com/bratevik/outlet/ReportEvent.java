/*
 * Defines report-module events (module type 3) that decode their payload from bytes. Each subclass
 * constructor fixes mEvtType, and each unmarshall calls the base decoder first and then pops its
 * fields in a fixed order that must match the sender's layout. getMessageIdByEventId maps a few
 * event types to message ids.
 */
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;

import java.util.Map;

public class ReportEvent {

    /**
     * The codes are not contiguous: 3, 8, 9 and 15 to 19 have no constant here.
     */
    public static class EvtType {
        public static final int ETREPORT_CRASH_SIG = 1;
        public static final int ETREPORT_WRITE_LOG = 2;
        public static final int ETREPORT_PROTO_TO = 4;
        public static final int ETREPORT_SENDHTTP_DATA = 5;
        public static final int ETREPORT_LINK_NOT_READY = 6;
        public static final int ETREPORT_USER_ACTIVE_STATS = 7;
        public static final int ETREPORT_SERVICE_HIIDO_REPORT = 10;

        public static final int ETREPORT_FIRST_AP_REPORT = 11;
        public static final int ETREPORT_PING_REPORT = 12;
        public static final int ETREPORT_REQUEST_EXCEPTION = 13;
        public static final int ETREPORT_TRIGGER_HTTP_REPORT = 14;

        public static final int ETREPORT_HIIDO_API_REPORT_COUNT = 20;
        public static final int ETREPORT_HIIDO_API_REPORT_REUTRN_CODE = 21;
        public static final int ETREPORT_HIIDO_API_REPORT_STATISTIC_CONTENT = 22;
    }

    /**
     * Only four types are mapped, each to 30000 plus its code; for example ETREPORT_PROTO_TO (4)
     * gives 30004. Any other type, such as ETREPORT_PING_REPORT (12), falls to the default and
     * gives 0.
     */
    public static int getMessageIdByEventId(int evtType) {
        switch (evtType) {
            case EvtType.ETREPORT_PROTO_TO:
                return 30004;
            case EvtType.ETREPORT_LINK_NOT_READY:
                return 30006;
            case EvtType.ETREPORT_USER_ACTIVE_STATS:
                return 30007;
            case EvtType.ETREPORT_CRASH_SIG:
                return 30001;
            default:
                return 0;
        }
    }

    /**
     * Shared base whose unmarshall only delegates to ProtoEvent, so subclasses read their own
     * fields after the base header.
     */
    public static class ReportBaseEvent extends ProtoEvent {

        public int mEvtType;

        @Override
        public int modType() {

            return 3;
        }

        @Override
        public int eventType() {

            return mEvtType;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
        }

    }

    public static class ETReportTriggerHttpEvent extends ReportBaseEvent {
        public String sdkVer;
        public String appVer;
        public String appId;
        public int count;
        public long uid;
        public String url;
        public int max;
        public int min;
        public int svcType;
        public String traceid;
        public int code;
        public String msg;
        public long rtt;
        public int reqType;

        public ETReportTriggerHttpEvent() {
            mEvtType = EvtType.ETREPORT_TRIGGER_HTTP_REPORT;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Strings use popString16UTF8. uid and rtt are read as 64-bit with popInt64, while
            // every other number uses popInt; swapping these readers would shift every later
            // field.
            sdkVer = popString16UTF8();
            appVer = popString16UTF8();
            appId = popString16UTF8();
            count = popInt();
            uid = popInt64();
            url = popString16UTF8();
            max = popInt();
            min = popInt();
            svcType = popInt();
            traceid = popString16UTF8();
            code = popInt();
            msg = popString16UTF8();
            rtt = popInt64();
            reqType = popInt();
        }
    }

    public static class ETReportRequestExceptionEvent extends
            ReportBaseEvent {
        public String uid;
        public String uri;
        public String urisummary;
        public String reqtime;
        public String restime;
        public String message;
        public String exceptiontype;
        public String exceptionmsg;
        public String appname;
        public String appkey;
        public String appver;
        public String signalsdkver;
        public String hydrasdkver;
        public String servicetype;
        public int code;

        public ETReportRequestExceptionEvent() {
            mEvtType = EvtType.ETREPORT_REQUEST_EXCEPTION;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uid = this.popString16UTF8();
            uri = this.popString16UTF8();
            urisummary = this.popString16UTF8();
            reqtime = this.popString16UTF8();
            restime = this.popString16UTF8();
            message = this.popString16UTF8();
            exceptiontype = this.popString16UTF8();
            exceptionmsg = this.popString16UTF8();
            appname = this.popString16UTF8();
            appkey = this.popString16UTF8();
            appver = this.popString16UTF8();
            signalsdkver = this.popString16UTF8();
            hydrasdkver = this.popString16UTF8();
            servicetype = this.popString16UTF8();
            code = this.popInt();
        }
    }

    public static class ETReportPingEvent extends ReportBaseEvent {
        public String myIp;
        public String apIp;
        public String sdkVer;
        public String appVer;
        public String appId;
        public long[] rtts;
        public int channelType;
        public int avgRtt;
        public long uid;

        public ETReportPingEvent() {
            mEvtType = EvtType.ETREPORT_PING_REPORT;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            myIp = popString16UTF8();
            apIp = popString16UTF8();
            sdkVer = popString16UTF8();
            appVer = popString16UTF8();
            appId = popString16UTF8();
            // The count prefix sizes rtts. For example, a pingCnt of 3 consumes three popInt2Long
            // values before channelType is read.
            int pingCnt = popInt();
            rtts = new long[pingCnt];
            for (int i = 0; i < pingCnt; i++) {
                rtts[i] = popInt2Long();
            }
            channelType = popInt();
            avgRtt = popInt();
            uid = popInt64();
        }
    }

    public static class ETReportFirstApEvent extends ReportBaseEvent {
        public int code;
        public int rtt;
        public String sdkVer;
        public String appVer;
        public String appId;
        public int initTime;
        public int channelType;

        public ETReportFirstApEvent() {
            mEvtType = EvtType.ETREPORT_FIRST_AP_REPORT;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            code = popInt();
            // Here rtt is read as an int with popInt, unlike the ping and trigger events.
            rtt = popInt();
            sdkVer = popString16UTF8();
            appVer = popString16UTF8();
            appId = popString16UTF8();
            initTime = popInt();
            channelType = popInt();
        }
    }

    public static class HiidoReportUriAndRtt {
        public int rtt;
        public int serviceType;
        public String uri;
    }

    public static class ETReportServiceHiidoReport extends ReportBaseEvent {
        public int boradcastMissCount;
        public int boradcastDisorderCount;
        public int boradcastCrcErrorCount;
        public int boradcastCrcSuccCount;
        public int crcErrorCount;
        public int crcSuccCount;
        public long uid;
        public String serviceAp;
        public HiidoReportUriAndRtt[] uriAndRtts;

        public ETReportServiceHiidoReport() {
            mEvtType = EvtType.ETREPORT_SERVICE_HIIDO_REPORT;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            boradcastMissCount = popInt();
            boradcastDisorderCount = popInt();
            boradcastCrcErrorCount = popInt();
            boradcastCrcSuccCount = popInt();
            crcErrorCount = popInt();
            crcSuccCount = popInt();
            uid = popInt64();
            serviceAp = popString16UTF8();
            // A count-prefixed list follows serviceAp. Each element is read in the order uri, rtt,
            // serviceType.
            int countedLen = popInt();
            uriAndRtts = new HiidoReportUriAndRtt[countedLen];

            for (int i = 0; i < countedLen; i++) {
                uriAndRtts[i] = new HiidoReportUriAndRtt();
                uriAndRtts[i].uri = popString16UTF8();
                uriAndRtts[i].rtt = popInt();
                uriAndRtts[i].serviceType = popInt();
            }
        }
    }

    public static class ETReportCountEvent extends ReportBaseEvent {
        public String uri;
        public String name;
        public long scode;
        public long value;

        public ETReportCountEvent() {
            mEvtType = EvtType.ETREPORT_HIIDO_API_REPORT_COUNT;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uri = popString16UTF8();
            name = popString16UTF8();
            // scode and value are 64-bit reads that follow the two strings.
            scode = popInt64();
            value = popInt64();
        }
    }

    public static class ETReportReturnCodeEvent extends ReportBaseEvent {
        public String uri;
        public String ret;
        public long scode;
        public long timeConsumption;

        public ETReportReturnCodeEvent() {
            mEvtType = EvtType.ETREPORT_HIIDO_API_REPORT_REUTRN_CODE;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uri = popString16UTF8();
            ret = popString16UTF8();
            // The same layout as the count event: two strings, then two 64-bit values.
            scode = popInt64();
            timeConsumption = popInt64();
        }
    }

    public static class ETReportStatisticContentEvent extends ReportBaseEvent {
        public String act;
        public Map<String, String> data;

        public ETReportStatisticContentEvent() {
            mEvtType = EvtType.ETREPORT_HIIDO_API_REPORT_STATISTIC_CONTENT;
        }

        /**
         * The suppression covers popMap's generic result. Inside the method, the parameter named
         * data hides the field, so the field is written as this.data.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            act = popString16UTF8();
            this.data = popMap(String.class, String.class);
        }
    }

    public static class ETWriteLog extends ReportBaseEvent {
        public String msg;

        public ETWriteLog() {
            mEvtType = EvtType.ETREPORT_WRITE_LOG;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Uses popString16 instead of the UTF8 variant that the other events use.
            msg = popString16();
        }
    }

    public static class ETCrashSig extends ReportBaseEvent {
        public int signal;

        public ETCrashSig() {
            mEvtType = EvtType.ETREPORT_CRASH_SIG;
        }

        @Override
        public void unmarshall(byte[] data) {
            // Both unmarshall and unmarshal run the same decoding, so callers may use either name.
            unmarshal(data);
        }

        public void unmarshal(byte[] data) {
            super.unmarshall(data);

            signal = popInt();
        }
    }

    public static class ETReportTimeout extends ReportBaseEvent {
        public String context;
        public String opentracingContext;

        public ETReportTimeout() {
            mEvtType = EvtType.ETREPORT_PROTO_TO;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Two strings in a fixed order: the context first, then the tracing context.
            context = popString16UTF8();
            opentracingContext = popString16UTF8();
        }
    }


    public static class ETReportHttpData extends ReportBaseEvent {
        public byte[] url;
        public byte[] data;
        public boolean isNeedEncode;
        public boolean isPost;
        public byte[] content;

        public ETReportHttpData() {
            mEvtType = EvtType.ETREPORT_SENDHTTP_DATA;
        }

        @Override
        public void unmarshall(byte[] data) {
            // url, data and content stay raw bytes and are never decoded to strings. this.data is
            // needed because the parameter has the same name.
            super.unmarshall(data);
            url = popBytes();
            this.data = popBytes();
            isNeedEncode = popBool();
            isPost = popBool();
            content = popBytes();
        }
    }

    /**
     * Carries no payload beyond the base header.
     */
    public static class ETReportLinkNotReady extends ReportBaseEvent {

        public ETReportLinkNotReady() {
            mEvtType = EvtType.ETREPORT_LINK_NOT_READY;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
        }
    }

    /**
     * mAnonymous comes only from the constructor and is never read from the payload. No
     * no-argument constructor exists, so every instance must be given the flag.
     */
    public static class ETReportUserActiveStats extends ReportBaseEvent {

        public boolean mAnonymous = false;

        public ETReportUserActiveStats(boolean isAnonymous) {
            mEvtType = EvtType.ETREPORT_USER_ACTIVE_STATS;
            mAnonymous = isAnonymous;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
        }
    }

}
