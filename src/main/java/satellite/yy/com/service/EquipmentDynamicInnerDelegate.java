/*
 * Answers device-state queries with fresh system reads on every call, as strings, giving an empty
 * string where a value is unknown. Battery comes from the sticky battery broadcast, network from
 * the connectivity service and memory from the activity manager.
 */
package satellite.yy.com.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

/** Battery, network and memory read from the system services; CPU usage and IP are not collected. */
public class EquipmentDynamicInnerDelegate implements EquipmentDynamicInfoDelegate {
    private final Context context;

    public EquipmentDynamicInnerDelegate(Context context) {
        // The application context is kept when present, so the delegate does not hold an activity
        // alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public String getBatteryLevel() {
        // With a null receiver this only returns the last sticky battery broadcast and registers
        // nothing, so there is nothing to unregister.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer percent: level 45 on scale 50 gives 90; a missing extra or a zero scale gives an
        // empty string.
        return level < 0 || scale <= 0 ? "" : String.valueOf(level * 100 / scale);
    }

    @Override
    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any other connected type, such as ethernet, is reported as other.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    @Override
    public String getCpuUsage() {
        return "";
    }

    @Override
    public String getMemoryUsage() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Used share of total memory: a total of 4000 with 1000 available gives 3000 * 100 / 4000
        // = 75.
        return mi.totalMem <= 0 ? "" : String.valueOf((mi.totalMem - mi.availMem) * 100 / mi.totalMem);
    }

    @Override
    public String getIpAddress() {
        return "";
    }
}
