/*
 * Static helpers for relative date labels, cached preference switches, privacy-gated request
 * parameters, device id lookup and small Android intent tasks. Timestamps may arrive in seconds or
 * in milliseconds. formatDate and getStartOfDaySeconds handle both by comparing the value's digit
 * count with that of the current millisecond clock. Two feature switches are read from preferences
 * once and then kept in static Boolean fields for the life of the process. The privacy key list
 * filled in the static block drives both removePrivacyParams overloads, which strip those keys
 * only while privacy is not allowed.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import taltetia.duowan.com.taltetia.hide.YYDTCProtect;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.util.AllowPrivacyUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.pref.PreCommonPref;
import com.yy.mobile.util.taskexecutor.ReflectionHelper;
import com.garvato.core.utils.IMiscCore;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@YYDTCProtect
public class MiscUtils {
    public static final String TAG = "MiscUtils";
    /**
     * Null until the first isThreadOptOpen call. After that it holds the preference value, so
     * later preference changes are not seen by that method.
     */
    public static Boolean threadOptCache = null;
    /**
     * Same caching rule as threadOptCache, but for isWebviewDataOptOpen.
     */
    public static Boolean webviewDataOptCache = null;
    public static String cachedHdid;
    public static final String PRIVACY_PREFIX = "YY_PRIVACY_";
    /**
     * getPrivacyKeys hands out this same list instance, so any caller that edits it changes which
     * keys removePrivacyParams strips.
     */
    public static final List<String> privacyKeys = new ArrayList<>();

    static {
        // These parameter names are removed from outgoing request parameters whenever privacy is
        // not allowed.
        privacyKeys.add("y0");
        privacyKeys.add("y1");
        privacyKeys.add("y2");
        privacyKeys.add("y3");
        privacyKeys.add("y4");
        privacyKeys.add("y5");
        privacyKeys.add("y6");
        privacyKeys.add("y7");
    }

    /**
     * Keeps one SimpleDateFormat per thread because SimpleDateFormat is not thread-safe. The
     * pattern gives a four-digit year, month and day separated by dots.
     */
    public static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        }
    };

    /**
     * Returns 今天, 昨天 or 前天 when pastTime is 0, 1 or 2 calendar days before today, and a dotted
     * date otherwise. Both times are cut to local midnight in seconds and divided by 86400 to get
     * day numbers. For example, 23:50 yesterday against 00:10 today gives a difference of 1 and so
     * 昨天, although only 20 minutes passed. A future time gives a negative difference and falls
     * through to the formatted date.
     */
    public static String formatDate(long pastTime) {
        long currentStartTime = getStartOfDaySeconds(System.currentTimeMillis());
        long pastDay = getStartOfDaySeconds(pastTime);
        long diffDays = currentStartTime / (24 * 60 * 60) - pastDay / (24 * 60 * 60);
        if (diffDays == 0) {
            return "今天";
        } else if (diffDays == 1) {
            return "昨天";
        } else if (diffDays == 2) {
            return "前天";
        } else {
            // A seconds value has fewer digits than the current millisecond clock (10 against 13),
            // so it is scaled to milliseconds here. The scaling inside getStartOfDaySeconds did
            // not change the caller's pastTime.
            if (String.valueOf(System.currentTimeMillis()).length() != String.valueOf(pastTime).length()) {
                pastTime *= 1000;
            }
            // initialValue normally supplies a formatter. The null check covers a thread whose
            // value was set to null, which is possible because dateFormatHolder is public.
            SimpleDateFormat sdf = dateFormatHolder.get();
            if (sdf == null) {
                sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                dateFormatHolder.set(sdf);
            }
            return sdf.format(new Date(pastTime));
        }
    }

    /**
     * Any value whose digit count differs from the current millisecond clock is treated as seconds
     * and multiplied by 1000. The result is local midnight of that day in seconds. Milliseconds
     * are not cleared on the calendar, but the integer division by 1000 drops them.
     */
    public static long getStartOfDaySeconds(long timestamp) {
        if (String.valueOf(timestamp).length() != String.valueOf(System.currentTimeMillis()).length()) {
            timestamp *= 1000;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Zero and negative values return false before DateUtils compares the time with the current
     * local day.
     */
    public static boolean isToday(long millisecond) {
        return millisecond > 0 && android.text.format.DateUtils.isToday(millisecond);
    }

    public static boolean isLandscape() {
        return BasicConfig.getInstance().getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The preference is read once, defaulting to false, logged, and then served from
     * threadOptCache.
     */
    public static boolean isThreadOptOpen() {
        if (threadOptCache != null) {
            return threadOptCache.booleanValue();
        }
        boolean open = CommonPref.getInstance().getBoolean("thread_opt_config_switch", false);
        MLog.info(TAG, "isThreadOptOpen: " + open);
        threadOptCache = Boolean.valueOf(open);
        return threadOptCache.booleanValue();
    }

    /** Whether IAppForeBackground also asks the system for the process importance (off unless set). */
    public static boolean isBackgroundCheckEnabled() {
        return CommonPref.getInstance().getBoolean("background_check_switch", false);
    }

    public static List<String> getPrivacyKeys() {
        return privacyKeys;
    }

    public static void allowPrivacy() {
        AllowPrivacyUtil.markAllowPrivacy();
    }

    public static void restrictPrivacy() {
        AllowPrivacyUtil.markNotAllowPrivacy();
    }

    public static boolean isPrivacyAllowed() {
        return AllowPrivacyUtil.isAllowPrivacy();
    }

    /**
     * This wrapper and the three after it forward straight to EncryptUtils. Each returns whatever
     * the named EncryptUtils call returns, with no extra handling here.
     */
    public static String encryptText(String source) {
        return EncryptUtils.encode(source);
    }

    public static String decryptText(String encrypted) {
        return EncryptUtils.encodeIfAllowed(encrypted);
    }

    public static String hashText(String text) {
        return EncryptUtils.decode(text);
    }

    public static String getEncryptKey() {
        return EncryptUtils.getEncryptKey();
    }

    /**
     * Returns the Hiido device id. It returns "" when there is no app context or when the SDK
     * throws; such errors are logged and not passed on.
     */
    public static String getHdid3() {
        try {
            if (BasicConfig.getInstance().getAppContext() != null) {
                return HiidoSDK.instance().getHdid(BasicConfig.getInstance().getAppContext());
            }
        } catch (Throwable e) {
            MLog.error("HiidoSDK getHdid error: %s", e.toString());
        }
        return "";
    }

    /**
     * Returns local midnight of the day daysAgo days before today, in milliseconds. 0 gives
     * today's midnight, and a negative value moves forward. The millisecond field is not reset, so
     * the result can carry the current 0–999 ms remainder.
     */
    public static long getDayStartMillisAgo(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * The conversion is delegated to the IMiscCore implementation registered with DartsApi. When
     * none is registered, it throws IllegalAccessException, so callers must handle the checked
     * Exception.
     */
    public static String base64Decode(String encodedString) throws Exception {
        IMiscCore miscCore = DartsApi.getDartsNullable(IMiscCore.class);
        if (miscCore == null) {
            throw new IllegalAccessException("bd_base64 lib only import in yy client");
        }
        return miscCore.convert(encodedString);
    }

    /**
     * Any Throwable while parsing gives defaultValue, and so does a null gson. Gson returns null
     * rather than throwing for null or empty json, so that case yields null, not defaultValue.
     */
    public static <T> T fromJsonOrDefault(Gson gson, String json, Class<T> clz, T defaultValue) {
        try {
            return gson.fromJson(json, clz);
        } catch (Throwable e) {
            MLog.error(TAG, "報錯：" + e);
        }
        return defaultValue;
    }

    /**
     * Uses reflection to set a static DEBUG field on the runtime class of fragmentManager.
     * getDeclaredField searches only that exact class, so a subclass instance ends in the
     * NoSuchFieldException branch, which only logs.
     */
    public static void enableFragmentDebug(FragmentManager fragmentManager) {
        Log.e(TAG, "页面变白bug测试，后续需要删除");
        try {
            Class<?> cls = fragmentManager.getClass();
            Field field = cls.getDeclaredField("DEBUG");
            field.setAccessible(true);
            field.set(null, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Log.e(TAG, "错了?：" + e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "错了?：" + e);
        }
    }

    /**
     * Calls Intent.toShortString with all four boolean flags true through ReflectionHelper and
     * casts whatever that returns to String. A null intent gives "intent is null".
     */
    public static String intentToString(Intent intent) {
        String text = "intent is null";
        if (intent == null) {
            return text;
        }

        text = (String) ReflectionHelper.invokeObjectMethod(intent, "toShortString", new Class[]{boolean.class, boolean.class, boolean.class, boolean.class}, new Object[]{true, true, true, true});

        return text;
    }

    /**
     * Opens this app's details page in system settings. If that throws, it opens the general
     * settings screen instead, and a failure there is not caught. The same requestCode reaches
     * onActivityResult on either path.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), requestCode);
        }
    }

    /**
     * Does nothing while privacy is allowed. Otherwise it removes every key in privacyKeys from
     * param.
     */
    public static void removePrivacyParams(DefaultRequestParam param) {
        if (!isPrivacyAllowed()) {
            List<String> privacyKeys = getPrivacyKeys();
            for (String key : privacyKeys) {
                param.remove(key);
            }
        }
    }

    /**
     * Same rule as the DefaultRequestParam overload. The map is changed in place, so it must
     * support remove.
     */
    public static void removePrivacyParams(Map<String, String> httpParam) {
        if (!isPrivacyAllowed()) {
            List<String> privacyKeys = getPrivacyKeys();
            for (String key : privacyKeys) {
                httpParam.remove(key);
            }
        }
    }

    /**
     * Throws for a null activity or an empty url. The view intent is started only when it resolves
     * to an exported activity; otherwise the method returns without doing anything. A launch
     * failure is rethrown as IllegalArgumentException carrying only the original message.
     */
    public static void openUrl(Activity activity, String url) throws IllegalArgumentException {
        if (activity == null || TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("null occur");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityInfo info = intent.resolveActivityInfo(activity.getPackageManager(), intent.getFlags());
        if (info != null && info.exported) {
            try {
                ActivityCompat.startActivity(activity, intent, null);
            } catch (Throwable e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /**
     * Reads the preference through the given context on the first call only and caches it. Later
     * calls ignore context. The value is logged to both MLog and logcat.
     */
    public static boolean isWebviewDataOptOpen(Context context) {
        if (webviewDataOptCache != null) {
            return webviewDataOptCache.booleanValue();
        }
        boolean open = PreCommonPref.getInstance(context).getBoolean("androidP_webview_data_opt", false);
        MLog.info(TAG, "isWebviewDataOptOpen: " + open);
        Log.i(TAG, "isWebviewDataOptOpen: " + open);
        webviewDataOptCache = Boolean.valueOf(open);
        return webviewDataOptCache.booleanValue();
    }
}
