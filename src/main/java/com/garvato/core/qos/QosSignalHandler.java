/*
 * Turns signal QoS messages, forwarded by QosManager.handleMessage2, into reports. Each message's
 * obj is converted into ReportUnitData entries, and every unit goes to Hiido under SIGNAL_CODE.
 * Failed units are also kept as InfoItems until QosManager's periodic report reads and clears them
 * on the same looper.
 */
package com.garvato.core.qos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.perf.loggable.model.InfoItem;
import com.yy.mobile.sdkwrapper.qos.AbsQosManager;
import com.yy.mobile.sdkwrapper.qos.ReportUnitData;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QosSignalHandler extends Handler {
    public static final String TAG = "QosSignalHandler";
    public List<InfoItem> items = new ArrayList<>();

    public QosSignalHandler (Looper looper) {
        super(looper);
    }

    private void reportUnit(ReportUnitData unit){
        boolean isFailed = unit.isFailed();
        String url = unit.getUri();
        // Dots become slashes, e.g. a.b.c is reported as a/b/c, both in the Hiido report and in
        // the stored item.
        String format_url = url.replace('.','/');
        reportMetrics(format_url, unit.getCostTime(), isFailed ? "-1" : "0");
        if(isFailed){
            recordItem(format_url, unit);
        }
    }

    public List<InfoItem> getItems() {
        return items;
    }

    @Override
    public void handleMessage(Message msg) {
        List<ReportUnitData> unitList = AbsQosManager.convertReportUnits(msg.obj);
        for(ReportUnitData data : unitList){
            reportUnit(data);
        }
    }

    private void recordItem(String uri, ReportUnitData unit) {
        InfoItem item = new InfoItem();
        item.time = QosManager.DATE_FORMAT.format(new Date());
        item.channelId = YYStore.INSTANCE.getState() != null ? YYStore.INSTANCE.getState().getChannelData().getTopSid() : 0;
        item.code = IQosCore.SIGNAL_CODE;
        item.uri = uri;
        // The unit's description is kept in the serverIp slot, and its cost time, as text, in
        // message.
        item.serverIp = unit.getDescription();
        item.extra = "-";
        item.statusCode = "-";
        item.errorCode = -1;
        item.errorDetail = "-";
        item.message = String.valueOf(unit.getCostTime());
        items.add(item);
    }

    private void reportMetrics(String uri, long costTime, String statusCode){
        MLog.debugWithObject(TAG, "reportMetrics Signal,uri=%s,costTime=%d,statusCode=%s", uri, costTime, statusCode);
        HiidoSDK.instance().reportReturnCode(IQosCore.SIGNAL_CODE, uri, costTime, statusCode);
    }

    public void clearItems() {
        items.clear();
    }
}
