/*
 * Listens for subscription callbacks and, on each subscribe result, records a timestamp in a
 * history stored as a JSON array string in CommonPref. onSubscribeResult is the only callback with
 * a body; the others and onUserUpdate are empty. The history is newest-first and is trimmed by age
 * against a cutoff of local midnight four days back. showGuidePop separately asks the IGuidePop
 * core to show a guide of the given type.
 */
package com.garvato.core.subscribe;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.yy.mobile.ui.pop.IGuidePop;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.ICoreManagerBase;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SubscribedNotifyOpenPushPermissionManager implements ISubscribeClient {

    public static final String TYPE_CODE_51204 = "51204";//红包详情
    public static final String TYPE_CODE_50035 = "50035";//充值
    public static final String TYPE_CODE_0002 = "0002";//私信
    public static final String TYPE_CODE_0003 = "0003";//公会消息
    public static final String TYPE_CODE_0001 = "0001";//公会申请

    public static final String TAG = "SubscribedNotifyOpenPushPermissionManager";
    public static final String LAST_VERSION_KEY = "lastVersion";
    public static final String TOTAL_SHOW_SUBSCRIBED_DIALOG_KEY = "total_show_subscribed_dialog";
    public static final String LAST_TIME_TO_SHOW_DIALOG_KEY = "last_time_to_show_dialog";
    public static final String SUBSCRIBED_JSON_ARRAY_KEY = "subscribed_jsonarray";

    public static final int MAX_SHOW_COUNT = 3;
    public static final int MAX_ENTRY_COUNT = 3;
    public static final int MAX_RECORD_COUNT = 3;
    public static final int DAYS_WINDOW = 2;

    @Override
    public void onSubscribeListLoaded(long uid, List<SubscribeInfo> list, boolean isLastPage) {
    }

    @Override
    public void onSubscribeChanged(long uid, long subCount) {
    }

    @Override
    public void onSubscribeResult(long uid, boolean isSubscribe, String message) {
        recordShowTime();
    }

    @Override
    public void onSubscribeStatus(long uid, boolean isSubscribe) {
    }

    /**
     * Does nothing when the IGuidePop core lookup returns null.
     */
    public static void showGuidePop(Fragment fragment, long uid, String extData, int type) {
        IGuidePop guidePop = ICoreManagerBase.getCore(IGuidePop.class);
        if (guidePop != null) {
            guidePop.showGuide(type, uid, extData);
        }
    }

    public static void recordShowTime() {
        CommonPref pref = CommonPref.getInstance();
        // Recording stops once the stored count is greater than MAX_SHOW_COUNT, that is at 4 or
        // more. This method only reads that count and never writes it.
        if (pref.getInt(TOTAL_SHOW_SUBSCRIBED_DIALOG_KEY, 0) > MAX_SHOW_COUNT) {
            return;
        }

        // DAYS_WINDOW + 2 is 4, so the cutoff is local midnight four calendar days before today.
        long daysAge = getMillisDaysAgo(DAYS_WINDOW + 2);

        // 保留时间轴
        String json = pref.getString(SUBSCRIBED_JSON_ARRAY_KEY, "");
        // The new array starts with the current time, so the stored history stays newest-first.
        JSONArray recordJsonArray = new JSONArray();
        recordJsonArray.put(System.currentTimeMillis());
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                // Old entries are copied in stored order, and the loop stops right after copying
                // the first one older than the cutoff, so that one boundary entry survives. For
                // example, stored [1 day ago, 5 days ago, 6 days ago] becomes [now, 1 day ago, 5
                // days ago].
                for (int i = 0; i < jsonArray.length(); ++i) {
                    long time = jsonArray.getLong(i);
                    recordJsonArray.put(time);
                    if (time < daysAge) {
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            MLog.errorWithThrowable("SubscribedNotifyOpenPushPermissionManager", e);
        }
        pref.putString(SUBSCRIBED_JSON_ARRAY_KEY, recordJsonArray.toString());
    }

    /**
     * Subtracts the days, then clears hour, minute and second. The millisecond field is left as
     * is, so the result lies within one second after that midnight.
     */
    public static long getMillisDaysAgo(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static void onUserUpdate(long uid) {
    }
}
