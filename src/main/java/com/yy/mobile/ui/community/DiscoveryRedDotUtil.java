/*
 * Keeps discovery red-dot numbers. A shared, lazily created instance reads and writes the times
 * and app red dot counts in CommonPref, so they persist across runs, while count lives only in
 * memory on the instance. registerCoreClient and unregisterCoreClient bind and unbind the instance
 * to core events, and markRead lowers the stored unread count that getRedDotData reports.
 */
package com.yy.mobile.ui.community;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.ICoreManagerBase;

public class DiscoveryRedDotUtil extends EmptyEventCompat {

    public static final String TAG = "DiscoveryRedDotUtil";

    public static final String FIRST_RED_DOT_KEY         = "discovery_red_dot_first";
    public static final String RED_DOT_TIMES_KEY         = "discovery_red_dot_times";
    public static final String APP_RED_DOT_COUNT_KEY     = "discovery_app_red_dot_count";

    public static final boolean ENABLED_FLAG = true;

    public static final boolean DISABLED_FLAG = false;

    public static DiscoveryRedDotUtil instance;
    /**
     * Held in memory only and never written to CommonPref, so it is lost with the process, unlike
     * the pref-backed counts.
     */
    public int count;


    /**
     * The lock covers creation only, so concurrent first callers share one instance; later callers
     * still take the lock on each call.
     */
    public static DiscoveryRedDotUtil getInstance() {
        synchronized (DiscoveryRedDotUtil.class) {
            if (instance == null) {
                instance = new DiscoveryRedDotUtil();
            }
        }
        return instance;
    }

    public void registerCoreClient() {
        ICoreManagerBase.bindEvent(this);
    }

    public void unregisterCoreClient() {
        ICoreManagerBase.unbindEvent(this);
    }

    public void setRedDotTimes(int times) {
        CommonPref.getInstance().putInt(RED_DOT_TIMES_KEY, times);
    }

    public void setAppRedDotCount(int count) {
        CommonPref.getInstance().putInt(APP_RED_DOT_COUNT_KEY, count);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRedDotTimes() {
        return CommonPref.getInstance().getInt(RED_DOT_TIMES_KEY, 0);
    }

    public int getAppRedDotCount() {
        return CommonPref.getInstance().getInt(APP_RED_DOT_COUNT_KEY, 0);
    }

    public int getCount() {
        return count;
    }

    /**
     * The discovery red dots not yet read: the stored app red dot count.
     */
    public int getRedDotData() {
        return getAppRedDotCount();
    }

    /**
     * Marks count red dots as read: the stored unread count drops by count, never below 0.
     */
    public void markRead(int count) {
        // Example: with 3 stored, markRead(5) stores max(0, -2) = 0, and markRead(2) stores 1.
        setAppRedDotCount(Math.max(0, getAppRedDotCount() - count));
    }
}
