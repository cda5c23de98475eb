/*
 * Decides whether and how often alert reports are sent: a persisted preference flag, network
 * availability and the service connection state gate sending, while the active network type picks
 * the interval between reports and a fixed cap limits events per request. Each value is read again
 * on every check, so a changed preference takes effect at the next report.
 */
package com.yy.mobile.plugin.ycloud.alertmonitor;

import android.content.Context;

import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.ent.v2.EntCoreManagerV2;

public class AlertEventReportStrategy {
    public final static int MAX_REPORT_EVENTS = 15;
    // 1分钟
    public static final int FAST_REPORT_INTERVAL_MS = 60 * 1000;
    // 5分钟
    public static final int SLOW_REPORT_INTERVAL_MS = 5 * 60 * 1000;
    public static final String REPORT_ENABLE_PREF_KEY = "SHENQU_ERROR_REPORT_ENABLE";

    public AlertEventReportStrategy() {

    }

    /**
     * 是否开启上报、网络可用并且服务已连接
     */
    public boolean canReport(Context context) {
        return isReportEnabledPref()
                && NetworkUtils.isNetworkAvailable(context) && isEntConnected();
    }

    /**
     * 上报间隔：wifi下1分钟，否则5分钟
     */
    public long getReportInterval(Context context) {
        int interval;
        if (NetworkUtils.isWifiActive(context)) {
            interval = FAST_REPORT_INTERVAL_MS;
        } else {
            interval = SLOW_REPORT_INTERVAL_MS;
        }
        return interval;
    }

    private boolean isReportEnabledPref() {
        // Defaults to false, so reporting stays off until setEnabled(true) writes the preference.
        return CommonPref.getInstance().getBoolean(REPORT_ENABLE_PREF_KEY, false);
    }

    public void setReportEnabled(boolean enabled) {
        CommonPref.getInstance().putBoolean(REPORT_ENABLE_PREF_KEY, enabled);
    }

    /**
     * 单次上报的事件数上限
     */
    public int getMaxReportEvents() {
        return MAX_REPORT_EVENTS;
    }

    private boolean isEntConnected() {
        return EntCoreManagerV2.INSTANCE
                .getSvcConnectState() == IEntClient.SvcConnectState.STATE_READY;
    }
}
