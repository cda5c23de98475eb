/*
 * Defines QoS report events that decode themselves from bytes through ProtoEvent's pop readers.
 * Module type 7 marks them, and mEvtType, which each subclass constructor sets, supplies the event
 * type.
 */
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;

public class QosReportEvent {

    public static class evtType {
        public static final int ETREPORT_QOS_DATA = 1;
    }

    public static class QosReportBaseEvent extends ProtoEvent {

        public int mEvtType;

        @Override
        public int modType() {

            return 7;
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

    public static class ETReportUnitData {
        public String uri;
        public String apIp;
        public boolean isTimeout;
        public long rtt;
    }

    public static class ETQosReportData extends QosReportBaseEvent {
        public ETReportUnitData[] datas;

        public ETQosReportData() {
            mEvtType = evtType.ETREPORT_QOS_DATA;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // After the base header come an int count and then, for each entry, the uri bytes, the
            // timeout flag, the rtt and the apIp bytes. The read order must match the sender's
            // layout. new String(bytes) decodes with the platform default charset.
            int count = popInt();
            datas = new ETReportUnitData[count];
            for (int i = 0; i < count; i++) {
                datas[i] = new ETReportUnitData();

                datas[i].uri = new String(popBytes());
                datas[i].isTimeout = popBool();
                datas[i].rtt = popInt2Long();
                datas[i].apIp = new String(popBytes());
            }
        }
    }
}
