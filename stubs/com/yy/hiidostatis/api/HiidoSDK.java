// Stand-in for the statistics SDK (HiidoSDK, outside code): keeps the reports it is given in memory
// instead of sending them to the statistics server; the device id is kept in preferences.
package com.yy.hiidostatis.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.hiidostatis.defs.StatisAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    public final List<String> reports = new ArrayList<>();
    private Context context;
    private Options options = new Options();

    public static class Options {
        /** Seconds a metrics record is kept before it expires. */
        public long defaultMetricsExpire = 600;
        public int behaviorSendThreshold = 10;
        public String testServer;
        public boolean isOpenCrashMonitor = true;
        public boolean isNewMac = true;
        public boolean waitGrant;
        public String bdCuid = "";
        public Object taskExecutor;
        public boolean useOaid = true;
        public boolean logOn;
        public int interval = 1800;

        public void setWaitGrant(boolean v) { waitGrant = v; }
        public void setBdCuid(String v) { bdCuid = v; }
        public void setTaskExecutor(Object v) { taskExecutor = v; }
        public void setUseOaid(boolean v) { useOaid = v; }
        public void setLogOn(boolean v) { logOn = v; }
        public void setInterval(int v) { interval = v; }
    }

    private StatisOption statisOption;
    private OnStatisListener statisListener;
    private boolean userAgreed;
    private Map<String, String> abTest;

    public void setOptions(Options options) {
        this.options = options;
    }

    public synchronized void appStartLaunchWithAppKey(Context context, StatisOption option, OnStatisListener listener) {
        this.context = context.getApplicationContext();
        this.statisOption = option;
        this.statisListener = listener;
        reports.add("appStart " + option.getAppkey() + " uid=" + (listener == null ? 0 : listener.getCurrentUid()));
    }

    public synchronized void appRun() {
        reports.add("appRun uid=" + (statisListener == null ? 0 : statisListener.getCurrentUid()));
    }

    public synchronized void setUserAgreed(boolean agreed) {
        userAgreed = agreed;
    }

    public synchronized void setBdCuid(String cuid) {
        options.bdCuid = cuid;
    }

    public synchronized void setABTest(Map<String, String> params) {
        abTest = params;
    }

    public Context getContext() {
        return context;
    }

    public Options getOptions() {
        return options;
    }

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public synchronized void reportReturnCode(int scode, String uri, long timeConsumption, String code, Map<String, String> moreInfo) {
        reports.add("returnCode " + scode + " " + uri + " " + timeConsumption + " " + code + " " + moreInfo);
    }

    public synchronized void reportLogin(long uid) {
        reports.add("login " + uid);
    }

    public synchronized void reportLocation(double longitude, double latitude, double altitude) {
        reports.add("location " + longitude + " " + latitude + " " + altitude);
    }

    public void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        reportReturnCode(scode, uri, timeConsumption, code, null);
    }

    public StatisAPI createNewStatisApi() {
        return new StatisAPI();
    }

    public synchronized String getHdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hiido_stub", Context.MODE_PRIVATE);
        String hdid = prefs.getString("hdid", null);
        if (hdid == null) {
            hdid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("hdid", hdid).apply();
        }
        return hdid;
    }

    /** MAC address of the Wi-Fi interface, or "" when the device has none to read. */
    public String getMac(Context context) {
        try {
            java.net.NetworkInterface wlan = java.net.NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.net.SocketException e) {
            return "";
        }
    }

    public interface HdidReceiver {
        void onHdidReceived(String hdid);
    }

    public void getHdid(Context context, HdidReceiver receiver) {
        receiver.onHdidReceived(getHdid(context));
    }

    public final List<com.yy.hiidostatis.defs.listener.ActAdditionListener> actAdditionListeners = new ArrayList<>();

    /**
     * Listeners are only collected: this stub never adds their maps to any report, whereas the SDK
     * adds each listener's fields to every report of its Act.
     */
    public synchronized void addActAdditionListener(com.yy.hiidostatis.defs.listener.ActAdditionListener listener) {
        actAdditionListeners.add(listener);
    }

    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME
    }

    public synchronized void onResume(long uid, String page) {
        reports.add("resume " + page + " " + uid);
    }

    public synchronized void onPause(String page, PageActionReportOption option) {
        reports.add("pause " + page + " " + option);
    }

    public synchronized void reportStatisticContent(String act, StatisContent content) {
        reports.add(act + " " + content);
    }

    public synchronized void reportTimesEvent(long uid, String act, String label, com.yy.hiidostatis.defs.obj.Property property) {
        reports.add("times " + uid + " " + act + " " + label + " " + property);
    }

    public synchronized void reportCount(int scode, String uri, String countName, long count) {
        reports.add("count " + scode + " " + uri + " " + countName + " " + count);
    }

    public synchronized void reportSrcData(int scode, String uri, String countName, long count, Map<String, String> moreInfo) {
        reports.add("srcData " + scode + " " + uri + " " + countName + " " + count + " " + moreInfo);
    }

    public synchronized void reportStatisticContentTemporary(String act, StatisContent content) {
        reports.add("temporary " + act + " " + content);
    }

    public synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hiido_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public synchronized void reportTimesEvent(long uid, String eventId, String label) {
        reports.add("times " + uid + " " + eventId + " " + label);
    }
}
