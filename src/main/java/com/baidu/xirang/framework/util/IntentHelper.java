/*
 * Wraps Intent extra reads so that exceptions from reading extras never reach the caller. On a
 * failure the intent's extras are replaced with null, so later reads of the same intent return
 * defaults instead of failing again. The call itself then returns its default, null or false. Each
 * typed getter passes a TYPE_ code to getExtra, which picks the matching Intent method. Primitive
 * defaults travel boxed and are cast back by the getter.
 */
package com.baidu.xirang.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntentHelper {

    private static final boolean ENABLE_LOG = false;

    /**
     * Private codes that only select a branch in getExtra; each value must stay distinct and match
     * its switch case.
     */
    private static final int TYPE_BOOLEAN = 0;
    private static final int TYPE_BYTE = 1;
    private static final int TYPE_SHORT = 2;
    private static final int TYPE_CHAR = 3;
    private static final int TYPE_INT = 4;
    private static final int TYPE_LONG = 5;
    private static final int TYPE_FLOAT = 6;
    private static final int TYPE_DOUBLE = 7;
    private static final int TYPE_STRING = 8;
    private static final int TYPE_CHAR_SEQUENCE = 9;
    private static final int TYPE_PARCEL = 10;
    private static final int TYPE_SERIALIZABLE = 11;
    private static final int TYPE_BYTE_ARRAY = 12;
    private static final int TYPE_BOOLEAN_ARRAY = 13;
    private static final int TYPE_INT_ARRAY = 14;
    private static final int TYPE_LONG_ARRAY = 15;
    private static final int TYPE_STRING_ARRAY = 16;
    private static final int TYPE_STRING_ARRAY_LIST = 17;
    private static final int TYPE_PARCEL_ARRAY_LIST = 18;
    private static final int TYPE_BUNDLE = 19;

    /**
     * False for a null intent, or when checking the extras throws, in which case the extras are
     * also cleared.
     */
    public static boolean hasExtra(Intent intent, String name) {
        if (intent == null) {
            return false;
        }
        try {
            return intent.hasExtra(name);
        } catch (Throwable e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
            intent.replaceExtras((Bundle) null);
        }
        return false;
    }

    /**
     * For primitive codes, defaultValue is cast to that primitive and handed to the Intent getter.
     * Reference codes ignore defaultValue and return the Intent result, which is null when the key
     * is missing. A null defaultValue, or one of another boxed type, under a primitive code throws
     * inside the try. That is handled like a read failure and clears the extras. An unknown type
     * code leaves the intent untouched and returns defaultValue.
     */
    public static Object getExtra(Intent intent, String name, Object defaultValue, int type) {
        if (intent == null) {
            return defaultValue;
        }

        try {
            switch (type) {
                case TYPE_BOOLEAN:
                    return intent.getBooleanExtra(name, (boolean) defaultValue);
                case TYPE_BYTE:
                    return intent.getByteExtra(name, (byte) defaultValue);
                case TYPE_SHORT:
                    return intent.getShortExtra(name, (short) defaultValue);
                case TYPE_CHAR:
                    return intent.getCharExtra(name, (char) defaultValue);
                case TYPE_INT:
                    return intent.getIntExtra(name, (int) defaultValue);
                case TYPE_LONG:
                    return intent.getLongExtra(name, (long) defaultValue);
                case TYPE_FLOAT:
                    return intent.getFloatExtra(name, (float) defaultValue);
                case TYPE_DOUBLE:
                    return intent.getDoubleExtra(name, (double) defaultValue);
                case TYPE_STRING:
                    return intent.getStringExtra(name);
                case TYPE_CHAR_SEQUENCE:
                    return intent.getCharSequenceExtra(name);
                case TYPE_PARCEL:
                    return intent.getParcelableExtra(name);
                case TYPE_SERIALIZABLE:
                    return intent.getSerializableExtra(name);
                case TYPE_BYTE_ARRAY:
                    return intent.getByteArrayExtra(name);
                case TYPE_BOOLEAN_ARRAY:
                    return intent.getBooleanArrayExtra(name);
                case TYPE_INT_ARRAY:
                    return intent.getIntArrayExtra(name);
                case TYPE_LONG_ARRAY:
                    return intent.getLongArrayExtra(name);
                case TYPE_STRING_ARRAY:
                    return intent.getStringArrayExtra(name);
                case TYPE_STRING_ARRAY_LIST:
                    return intent.getStringArrayListExtra(name);
                case TYPE_PARCEL_ARRAY_LIST:
                    return intent.getParcelableArrayListExtra(name);
                case TYPE_BUNDLE:
                    return intent.getBundleExtra(name);
            }
        } catch (Throwable e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
            // Clearing every extra means one unreadable value takes all extras of this intent with
            // it, but the same failure cannot recur on each later read.
            intent.replaceExtras((Bundle) null);
        }
        return defaultValue;
    }

    /**
     * The cast back cannot fail, since getExtra returns either the Intent's boxed boolean or the
     * boxed default passed in here.
     */
    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        return (boolean) getExtra(intent, name, defaultValue, TYPE_BOOLEAN);
    }

    public static byte getByteExtra(Intent intent, String name, byte defaultValue) {
        return (byte) getExtra(intent, name, defaultValue, TYPE_BYTE);
    }

    public static short getShortExtra(Intent intent, String name, short defaultValue) {
        return (short) getExtra(intent, name, defaultValue, TYPE_SHORT);
    }

    public static char getCharExtra(Intent intent, String name, char defaultValue) {
        return (char) getExtra(intent, name, defaultValue, TYPE_CHAR);
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        return (int) getExtra(intent, name, defaultValue, TYPE_INT);
    }

    public static long getLongExtra(Intent intent, String name, long defaultValue) {
        return (long) getExtra(intent, name, defaultValue, TYPE_LONG);
    }

    public static float getFloatExtra(Intent intent, String name, float defaultValue) {
        return (float) getExtra(intent, name, defaultValue, TYPE_FLOAT);
    }

    public static double getDoubleExtra(Intent intent, String name, double defaultValue) {
        return (double) getExtra(intent, name, defaultValue, TYPE_DOUBLE);
    }

    public static String getStringExtra(Intent intent, String name) {
        return (String) getExtra(intent, name, null, TYPE_STRING);
    }

    public static CharSequence getCharSequenceExtra(Intent intent, String name) {
        return (CharSequence) getExtra(intent, name, null, TYPE_CHAR_SEQUENCE);
    }

    /**
     * The cast to T is unchecked here, so a stored Parcelable of another class fails only where
     * the caller uses the result as T.
     */
    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String name) {
        return (T) getExtra(intent, name, null, TYPE_PARCEL);
    }

    public static Serializable getSerializableExtra(Intent intent, String name) {
        return (Serializable) getExtra(intent, name, null, TYPE_SERIALIZABLE);
    }

    public static byte[] getByteArrayExtra(Intent intent, String name) {
        return (byte[]) getExtra(intent, name, null, TYPE_BYTE_ARRAY);
    }

    public static boolean[] getBooleanArrayExtra(Intent intent, String name) {
        return (boolean[]) getExtra(intent, name, null, TYPE_BOOLEAN_ARRAY);
    }

    public static int[] getIntArrayExtra(Intent intent, String name) {
        return (int[]) getExtra(intent, name, null, TYPE_INT_ARRAY);
    }

    public static long[] getLongArrayExtra(Intent intent, String name) {
        return (long[]) getExtra(intent, name, null, TYPE_LONG_ARRAY);
    }

    public static String[] getStringArrayExtra(Intent intent, String name) {
        return (String[]) getExtra(intent, name, null, TYPE_STRING_ARRAY);
    }

    public static ArrayList<String> getStringArrayListExtra(Intent intent, String name) {
        return (ArrayList<String>) getExtra(intent, name, null, TYPE_STRING_ARRAY_LIST);
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(Intent intent, String name) {
        return (ArrayList<T>) getExtra(intent, name, null, TYPE_PARCEL_ARRAY_LIST);
    }

    public static Bundle getBundleExtra(Intent intent, String name) {
        return (Bundle) getExtra(intent, name, null, TYPE_BUNDLE);
    }

    /**
     * Returns the extras bundle only if every value can be read. A failure clears the intent's
     * extras and gives null, as do a null intent and an intent with no extras.
     */
    public static Bundle getExtras(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return null;
            }
            // Calling get on every key forces each value to be read now, so any failure surfaces
            // inside this try rather than later in the caller.
            for (String key : bundle.keySet()) {
                bundle.get(key);
            }
            return bundle;
        } catch (Throwable e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
            intent.replaceExtras((Bundle) null);
        }
        return null;
    }

    /**
     * Serializes the intent with Intent.toUri(flags), which includes its extras. Returns null for
     * a null intent or on failure, and a failure also clears the extras.
     */
    public static String toUri(Intent intent, int flags) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.toUri(flags);
        } catch (Throwable e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
            intent.replaceExtras((Bundle) null);
        }
        return null;
    }

    /**
     * True when at least one activity matches intent under MATCH_DEFAULT_ONLY, which limits
     * matches to activities that support the default category. Returns false when
     * PackageUtils.getPackageManager gives null or the query throws an Exception.
     */
    public static boolean isActivityAvailable(Context context, Intent intent) {
        PackageManager pm = PackageUtils.getPackageManager(context);
        if (pm == null) {
            return false;
        }
        try {
            List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null && list.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            if (ENABLE_LOG) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
