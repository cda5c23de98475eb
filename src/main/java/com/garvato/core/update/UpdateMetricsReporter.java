package com.garvato.core.update;

import android.os.SystemClock;

import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * UpdateMetricsReporter extracts the statistics effort of update.
 */
public class UpdateMetricsReporter {

    /**
     * UpdateEventType 定义了五种事件
     * EVENT_CHECK 主动检查升级
     * EVENT_DOWNLOAD 下载升级包
     * EVENT_SILENT 静默省电更新
     * EVENT_INSTALL 客户端安装升级包
     */
    public static final int EVENT_CHECK = 50044;
    public static final int EVENT_DOWNLOAD = 50045;
    public static final int EVENT_SILENT = 50046;
    public static final int EVENT_INSTALL = 50047;
    public static final int EVENT_ERROR = 50072;


    /**
     * Event Start time
     */
    public long startElapsedTime = 0;

    public UpdateMetricsReporter() {
        markStart();
    }

    private void markStart() {
        this.startElapsedTime = SystemClock.elapsedRealtime();
    }

    /**
     * reportEvent
     * @param eventType Update Event Type.
     * @param extJson Extension json.
     * @param leftString Extension left string.
     */
    public void reportEvent(int eventType, String extJson, String leftString) {
        // Measured from construction, not from the previous event, so each reporter gives
        // cumulative offsets.
        long timeOffset = SystemClock.elapsedRealtime() - startElapsedTime;

        // Null arguments are replaced with "-1" and "0" before reporting.
        leftString = leftString == null ? "-1" : leftString;
        extJson = extJson == null ? "0" : extJson;

        IHiidoStatisticCore hiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
        hiidoStatisticCore.reportStatisticEvent(eventType, extJson, timeOffset, leftString);

    }
}
