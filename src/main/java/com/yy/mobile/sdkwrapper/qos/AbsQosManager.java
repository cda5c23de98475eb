/*
 * Turns QoS report events into a Message-based callback for subclasses. registerWatcher must run
 * before any events arrive; the shared watcher then forwards each event to handleEvent.
 * handleEvent keeps only report-data events and hands their datas array to handleMessage2 in
 * Message.obj, where convertReportUnits can rebuild it as ReportUnitData objects.
 */
package com.yy.mobile.sdkwrapper.qos;

import android.os.Message;

import com.bratevik.base.ProtoEvent;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.QosReportEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsQosManager {

    public QosWatcherImpl watcher = new QosWatcherImpl(this);

    public void registerWatcher() {
        IProtoMgr.instance().getQosReport().watch(watcher);
    }

    /**
     * Receives the report array in message.obj; handleEvent ignores the returned boolean.
     */
    public abstract boolean handleMessage2(Message message);

    public void handleEvent(ProtoEvent event) {
        // module 7 / event 1: QoS report data
        if (event.modType() == 7 && event.eventType() == 1) {
            QosReportEvent.ETQosReportData qosReportData = (QosReportEvent.ETQosReportData) event;
            Message message = Message.obtain();
            message.obj = qosReportData.datas;
            handleMessage2(message);
        }
    }


    /**
     * A null obj gives an empty list; a non-null obj must be an ETReportUnitData array, or the
     * cast throws ClassCastException.
     */
    public static List<ReportUnitData> convertReportUnits(Object obj) {
        List<ReportUnitData> reportUnitDataList = new ArrayList<>();
        if (obj != null) {
            QosReportEvent.ETReportUnitData[] reportUnitDatas = (QosReportEvent.ETReportUnitData[]) obj;
            if (reportUnitDatas != null && reportUnitDatas.length > 0) {
                for (QosReportEvent.ETReportUnitData i : reportUnitDatas) {
                    ReportUnitData unitData = new ReportUnitData(i.uri, i.isTimeout, i.rtt,
                            i.apIp);
                    reportUnitDataList.add(unitData);
                }
            }
        }
        return reportUnitDataList;
    }

}
