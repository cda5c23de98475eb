/*
 * Gathers SIM, operator, permission and ROM details, mostly by delegating to a pluggable
 * TelephonyApi that callers install with setTelephonyApi. Until one is installed, the delegating
 * getters return an empty string. Operator lookups read the SIM operator code from
 * TelephonyManager and match it against the ChinaOperator prefix table. Dual-SIM and SmartBar
 * probes use reflection on vendor methods that may not exist, and turn any failure into false.
 * getEncodedImsi caches its result in a static field.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.ITelephonyCore;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class TelephonyUtils {
    public static final String TAG = "TelephonyUtils";
    public static final String SP_KEY_IMSI = "common_sharedpref_imsi";

    public static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    public static int simState;
    public static volatile String cachedImsi = null;
    public static volatile boolean dualSimChecked = false;

    public static String encodedImsi = null;

    /**
     * Null until setTelephonyApi is called; each delegating getter checks it on every call and
     * returns "" while it is null.
     */
    public static TelephonyApi telephonyApi;

    public static void setTelephonyApi(TelephonyApi api) {
        telephonyApi = api;
    }

    public static String getImsi(Context context) {
        if (null != telephonyApi) {
            return telephonyApi.getImsi(context);
        }
        return "";
    }

    public static String getImei(Context context) {
        if (null != telephonyApi) {
            return telephonyApi.getImsi(context);
        }
        return "";
    }

    public static String getSubscriberId(Context context) {
        if (null != telephonyApi) {
            return telephonyApi.getImsi(context);
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        if (null != telephonyApi) {
            return telephonyApi.getImsi(context);
        }
        return "";
    }

    public static String getNetworkName(Context context) {
        return com.yy.mobile.util.NetworkUtils.queryMacAddress(context);
    }

    /**
     * Classifies the SIM operator code by prefix. For example, "46001" matches
     * OPERATOR_UNICOM_PREFIX and yields UNICOM. A blank code (no SIM, or a failed lookup) and any
     * code outside the table both yield UNKNOWN.
     */
    public static String getOperatorName(Context context) {
        String operatorStr = getSimOperator2(context);
        if (BlankUtil.isBlank(operatorStr)) {
            MLog.info(TAG, "No sim operator.");
            return ChinaOperator.UNKNOWN;
        }

        // The prefixes are distinct five-character strings and none is a prefix of another, so the
        // order of these three checks does not change the result.
        if (operatorStr.startsWith(ChinaOperator.OPERATOR_CTL_PREFIX)
                || operatorStr.startsWith(ChinaOperator.OPERATOR_CTL_PREFIX_2)) {
            return ChinaOperator.CTL;
        }

        if (operatorStr.startsWith(ChinaOperator.OPERATOR_UNICOM_PREFIX)
                || operatorStr.startsWith(ChinaOperator.OPERATOR_UNICOM_PREFIX_2)) {
            return ChinaOperator.UNICOM;
        }

        if (operatorStr.startsWith(ChinaOperator.OPERATOR_CMCC_PREFIX)
                || operatorStr.startsWith(ChinaOperator.OPERATOR_CMCC_PREFIX_2)
                || operatorStr.startsWith(ChinaOperator.OPERATOR_CMCC_PREFIX_3)
                || operatorStr.startsWith(ChinaOperator.OPERATOR_CMCC_PREFIX_4)) {
            return ChinaOperator.CMCC;
        }

        return ChinaOperator.UNKNOWN;
    }

    /**
     * Unlike the other getters, this asks the ITelephonyCore service registered with DartsApi and
     * returns "" when none is registered; the context argument is not used.
     */
    public static String getTelephonyCoreInfo(Context context) {
        ITelephonyCore telephony = DartsApi.getDartsNullable(ITelephonyCore.class);
        if (null != telephony) {
            return telephony.getTelephonyId();
        }
        return "";
    }

    public static String getDeviceInfo() {
        if (null != telephonyApi) {
            return telephonyApi.getDeviceInfo();
        }
        return "";
    }

    public static String getSimInfo(Context context) {
        if (null != telephonyApi) {
            return telephonyApi.getSimInfo(context);
        }
        return "";
    }

    /**
     * Any exception, for example a failed service lookup, is logged and turned into "".
     */
    public static String getSimOperator2(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSimOperator();
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "getSimOperator e = ", e);
        }
        return "";
    }

    public static String getPhoneNumber(Context context) {
        // Without the phone-number permission the lookup throws; that and any other failure give "".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephonyManager.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "getPhoneNumber e = ", e);
        }
        return "";
    }

    /**
     * Only probes whether getSimStateGemini exists and accepts slots 0 and 1. The returned states
     * are logged but not inspected, so true means the API is callable, not that two SIMs are
     * inserted.
     */
    public static boolean isMtkDualSim(Context context) {
        boolean ret = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method getSimState = TelephonyManager.class.getMethod("getSimStateGemini", new Class[]{int.class});
            Object result1 = getSimState.invoke(tm, 0);
            Object result2 = getSimState.invoke(tm, 1);
            MLog.info(TAG, "isDualSIM check " + result1 + ", " + result2);
            ret = true;
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "call MTK API getSimStateGemini e = ", e);
        }
        return ret;
    }

    /**
     * Checks each permission against this process's pid and uid and stops at the first denied one;
     * an empty array therefore returns true.
     */
    public static boolean hasPermissions(Context pContext, String[] pPermissions) {
        for (String aPermission : pPermissions) {
            if (pContext.checkPermission(aPermission, android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the IMSI Base64-encoded twice and keeps it in encodedImsi. A cached non-empty value
     * is returned without asking telephonyApi again, and a missing IMSI is encoded as the empty
     * string.
     */
    public static String getEncodedImsi() {
        if (!TextUtils.isEmpty(encodedImsi)) {
            return encodedImsi;
        }
        String imsi = null;
        if (null != telephonyApi) {
            imsi = telephonyApi.getImsi(BasicConfig.getInstance().getAppContext());
        }
        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }
        // Base64.DEFAULT ends its output with a newline, so the first pass's newline is itself
        // encoded by the second pass, and the final trim removes only the outer one. getBytes uses
        // the platform default charset.
        String imsiAfterEncodeBase64 = Base64.encodeToString(imsi.getBytes(), Base64.DEFAULT);
        String imsiTwiceEncodeBase64 = Base64.encodeToString(imsiAfterEncodeBase64.getBytes(), Base64.DEFAULT).trim();
        encodedImsi = imsiTwiceEncodeBase64;
        return imsiTwiceEncodeBase64;
    }

    /**
     * getMethod either finds a public Build.hasSmartBar or throws, so the null test never decides
     * the result. True means the method exists; it is never invoked.
     */
    public static boolean hasSmartBar() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Loads build.prop from the system root and reports MIUI if any of the three MIUI keys is
     * present. Any failure while opening or parsing yields false, but an IOException from closing
     * the stream in finally still propagates.
     */
    public static boolean isMiui() throws IOException {
        FileInputStream fis = null;
        try {
            Properties prop = new Properties();
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            prop.load(fis);
            return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    /**
     * Operator names returned by getOperatorName, and the SIM operator code prefixes that map to
     * each of them.
     */
    public static class ChinaOperator {
        public static final String CMCC = "CMCC";
        public static final String UNICOM = "UNICOM";
        public static final String CTL = "CTL";
        public static final String UNKNOWN = "Unknown";

        private static final String OPERATOR_CMCC_PREFIX = "46000";
        private static final String OPERATOR_CMCC_PREFIX_2 = "46002";
        private static final String OPERATOR_CMCC_PREFIX_3 = "46007";
        private static final String OPERATOR_CMCC_PREFIX_4 = "46020";
        private static final String OPERATOR_UNICOM_PREFIX = "46001";
        private static final String OPERATOR_UNICOM_PREFIX_2 = "46006";
        private static final String OPERATOR_CTL_PREFIX = "46003";
        private static final String OPERATOR_CTL_PREFIX_2 = "46005";
    }


    /**
     * 是否双卡
     *
     * @param simState 返回的两张卡的状态
     */
    public static boolean getDualSimStates(Context context, int[] simState) {
        // The simState parameter shadows the static field of the same name, so that field is not
        // updated here.
        boolean ret = false;
        // This lookup sits outside the try, so an exception from it reaches the caller instead of
        // giving false.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getSimState = TelephonyManager.class.getMethod("getSimStateGemini", new Class[]{int.class});
            Object result1 = getSimState.invoke(tm, 0);
            Object result2 = getSimState.invoke(tm, 1);
            MLog.info(TAG, "isDualSIM check " + result1 + ", " + result2);
            if (result1 instanceof Integer) {
                // Each slot is written only when its result is an Integer; otherwise the caller's
                // value stays. A caller array shorter than two elements throws inside the try,
                // which is logged and gives false, possibly after slot 0 was already written.
                simState[0] = (int) result1;
            }
            if (result2 instanceof Integer) {
                simState[1] = (int) result2;
            }
            if (result1 instanceof Integer && result2 instanceof Integer) {
                ret = true;
            }
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "call MTK API getSimStateGemini e = ", e);
        }
        return ret;
    }

    /**
     * On API 23 and later, calls Context.checkSelfPermission through reflection. On older
     * releases, asks PackageManager whether the package holds the permission. Any Throwable is
     * logged and gives false.
     */
    public static boolean checkPermission2(Context context, String permStr) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Class<?> context_cls = Class.forName("android.content.Context");

                Method checkPermission = context_cls.getMethod("checkSelfPermission", new Class[]{String.class});
                int ret = ((Integer) checkPermission.invoke(context, new Object[]{permStr})).intValue();
                return ret == PackageManager.PERMISSION_GRANTED;
            } else {
                int ret = context.getPackageManager().checkPermission(permStr,
                        context.getPackageName());
                return ret == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable("checkPermissions", e);
        }
        return false;
    }

    /**
     * Implementation installed with setTelephonyApi; the TelephonyUtils getters return "" while
     * none is set.
     */
    public interface TelephonyApi {
        String getImsi(Context context);

        String getDeviceInfo();

        String getSimInfo(Context context);
    }
}
