/*
 * Decodes report payloads for the owning QosReportImpl. onEvent sends only event code 1 to
 * onQosReportData, which unmarshalls the bytes into an ETQosReportData and passes it to the
 * owner's sendEvent; other codes are dropped.
 */
package com.bratevik.qosreport;

import com.bratevik.outlet.QosReportEvent;

public class QosReportEventHandler {

    public QosReportImpl mReport;

    public QosReportEventHandler(QosReportImpl r) {
        mReport = r;
    }


    public void onEvent(int evt, byte[] data) {
        switch (evt) {
            case 1: {
                onQosReportData(data);
            }
            break;
            default:
                break;
        }
    }

    public void onQosReportData(byte[] data){
        QosReportEvent.ETQosReportData event = new QosReportEvent.ETQosReportData();
        event.unmarshall(data);
        mReport.sendEvent(event);
    }
}
