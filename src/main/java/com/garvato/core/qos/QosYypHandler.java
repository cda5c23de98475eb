/*
 * Reports the response time and outcome of protocol exchanges, each described by an EntContextV2
 * sent as a message to this Handler on the looper it is built with. handleMessage passes
 * MSG_REPORT and MSG_REPORT_FAILED to reportContext. reportContext turns the protocol types into a
 * "max/min" key, drops keys registered through addWhiteList, and sends the rest to HiidoSDK. For
 * failures only, it also appends an InfoItem, which callers collect with getInfoItems and reset
 * with clearInfoItems.
 */
package com.garvato.core.qos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.perf.loggable.model.InfoItem;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ent.v2.EntContextV2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QosYypHandler extends Handler {
    public static final String TAG = "QosYypHandler";

    public static final int MSG_REPORT = 1;
    public static final int MSG_REPORT_FAILED = 2;
    public static final int MSG_SYNC = 3;

    /**
     * Holds "max/min" keys in the exact text form reportContext builds; addWhiteList keeps the
     * entries unique.
     */
    public List<String> whiteList = new ArrayList<>();
    public List<InfoItem> infoItems = new ArrayList<>();

    /**
     * Returns the live list itself, not a copy, so items added later or removed by clearInfoItems
     * show through it.
     */
    public List<InfoItem> getInfoItems() {
        return infoItems;
    }

    public QosYypHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be an EntContextV2 or the cast throws; any other what value is ignored.
        switch (msg.what) {
            case MSG_REPORT: {
                reportContext((EntContextV2) msg.obj, false);
                break;
            }
            case MSG_REPORT_FAILED: {
                reportContext((EntContextV2) msg.obj, true);
                break;
            }
        }
    }

    private void reportContext(EntContextV2 ctx, boolean failed) {
        int maxType = ctx.getEntProtocol().getMaxType().intValue();
        int minType = ctx.getEntProtocol().getMinType().intValue();
        long respTime = ctx.getEndTime() - ctx.getStartTime();

        // Example: types 8815 and 11 give "8815/11", which a prior addWhiteList("8815", "11")
        // would suppress.
        String key = maxType + "/" + minType;

        if (!whiteList.contains(key)) {
            reportMetrics(key, respTime, failed ? "-1" : "0");
            if (failed) {
                addInfoItem(key);
            }
        } else {
            MLog.verbose("QosYypHandler", "in whiteList, skip: %s", key);
        }
    }

    private void addInfoItem(String key) {
        InfoItem infoItem = new InfoItem();

        infoItem.time = QosManager.DATE_FORMAT.format(new Date());
        // Falls back to uid 0 when the store has no state yet.
        infoItem.uid = YYStore.INSTANCE.getState() != null ?
                YYStore.INSTANCE.getState().getUid() : 0L;
        infoItem.code = 50026;

        infoItem.uri = key;
        infoItem.reportUid = QosManager.getInstance().getUid();
        infoItem.extraTag = "-";
        infoItem.extraInfo = "-";
        infoItem.extraValue = -1L;
        infoItem.remark = "-";
        infoItems.add(infoItem);
    }

    private void reportMetrics(String uri, long respTime, String statusCode) {
        MLog.debug("QosYypHandler", "reportMetrics YYP,uri=%s,respTime=%d,statusCode=%s", uri, respTime, statusCode);

        HiidoSDK.instance().reportReturnCode(50026, uri, respTime, statusCode); //上报返回码
    }

    public void clearInfoItems() {
        infoItems.clear();
    }

    public void addWhiteList(String maxType, String minType) {
        String key = maxType + "/" + minType;
        if (!whiteList.contains(key)) {
            whiteList.add(key);
        }
    }
}
