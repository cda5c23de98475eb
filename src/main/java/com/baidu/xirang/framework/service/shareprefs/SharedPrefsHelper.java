/*
 * Static entry point for reading and writing shared-preference values through the binder service
 * looked up under id 1 and the name "SPService", which init registers as SharedPrefsService. Each
 * put or get picks a type code, resolves a service object lazily and forwards the call. A get
 * falls back to the caller's default whenever the call yields null or throws. The resolved service
 * is cached in sService and looked up again once its binder is no longer alive.
 */
package com.baidu.xirang.framework.service.shareprefs;

import android.os.IBinder;
import android.os.IInterface;

import com.baidu.xirang.framework.service.ServiceHelper;

/**
 * <p/>
 * 提供与sdk内共享用户本地配置的方式
 *
 */

public class SharedPrefsHelper {

    private static final boolean DEBUG = false;

    /**
     * queryLocalInterface finds the object that SharedPrefsService attached to itself when it
     * lives in this process, so that object is called directly without parceling; any other binder
     * is wrapped in an SPProxy.
     */
    private static ISPService asInterface(IBinder ibinder) {
        if (ibinder == null) {
            return null;
        }
        IInterface localInterface = ibinder
                .queryLocalInterface(ISPService.DESCRIPTOR);
        if (localInterface instanceof ISPService) {
            return (ISPService) localInterface;
        }
        return new SPProxy(ibinder);
    }

    private static ISPService sService;

    /**
     * A cached service is reused only while its binder is alive; otherwise a fresh one is looked
     * up and stored in sService, so a dead binder is replaced on the next call.
     */
    private static ISPService ensureService(ISPService mService) {
        if (mService != null) {
            IBinder ibinder = mService.asBinder();
            if (ibinder != null && ibinder.isBinderAlive()) {
                return mService;
            }
        }
        mService = sService =
                asInterface(ServiceHelper.getService(1, "SPService"));
        return mService;
    }

    private static Object readOption(@SPConstants.OptionType int type,
                                     String prefsName, String key, Object default_Obj) {
        ISPService iservice = ensureService(sService);
        if (iservice != null) {
            // Any exception from the service, including a cast failure on the value, is swallowed
            // and the method falls through to return null.
            try {
                return iservice.readOption(type, prefsName, key, default_Obj);
            } catch (Exception e) {
            }
        }
        // null here makes getValue hand back the caller's default.
        return null;
    }

    private static void writeOption(@SPConstants.OptionType int type,
                                    String prefsName, String key, Object val) {
        ISPService iservice = ensureService(sService);
        if (iservice != null) {
            try {
                iservice.writeOption(type, prefsName, key, val);
            } catch (Exception e) {
            }
        }
    }

    public static void init() {
        ServiceHelper.registerService(1, "SPService",
                SharedPrefsService.class);
    }

    public static void putInt(String key, String option, int value) {
        writeOption(SPConstants.INT, key, option,
                value);
    }

    public static void putLong(String file, String option, long value) {
        writeOption(SPConstants.LONG, file, option,
                value);
    }

    public static void putString(String file, String option, String value) {
        writeOption(SPConstants.STRING, file, option,
                value);
    }

    public static void putBoolean(String file, String option, boolean value) {
        writeOption(SPConstants.BOOLEAN, file, option,
                value);
    }

    public static void putFloat(String file, String option, float value) {
        writeOption(SPConstants.FLOAT, file, option,
                value);
    }

    /**
     * Unchecked cast: object must already hold the boxed type of value, such as an Integer for
     * getInt, otherwise a ClassCastException surfaces in the caller when the result is unboxed.
     */
    private static <T> T getValue(Object object, T value) {
        if (object != null) {
            value = (T) object;
        }
        return value;
    }

    public static int getInt(String file, String option, int value) {
        return getValue(readOption(SPConstants.INT, file, option, value), value);
    }

    public static long getLong(String file, String option, long value) {
        return getValue(readOption(SPConstants.LONG, file, option, value), value);
    }

    public static String getString(String file, String option, String value) {
        Object obj = readOption(SPConstants.STRING, file, option, value);
        // Uses instanceof rather than getValue, so a result that is not a String falls back to
        // value instead of throwing.
        return obj instanceof String ? (String) obj : value;
    }

    public static boolean getBoolean(String file, String option, boolean value) {
        return getValue(readOption(SPConstants.BOOLEAN, file, option, value), value);
    }

    public static float getFloat(String file, String option, float value) {
        return getValue(readOption(SPConstants.FLOAT, file, option, value), value);
    }

    public static boolean contains(String file, String option) {
        // The false passed in only fills the parcel slot; the service answers CONTAIN from
        // contains() and ignores it.
        return getValue(readOption(SPConstants.CONTAIN, file, option, false), false);
    }

    public static void remove(String file, String option) {
        // The 0 is a placeholder: REMOVE writes no value into the parcel, and the service never
        // reads one.
        writeOption(SPConstants.REMOVE, file, option,
                0);
    }

    public static void clear(String file) {
        // Clears every key in the file; the empty key and the 0 are placeholders that CLEAR never
        // uses.
        writeOption(SPConstants.CLEAR, file, "",
                0);
    }

}
