// Stand-in for the sign-in SDK's device helpers (outside code): reads the values from Android.
package com.yy.udbauth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;

public class AUtils {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPackageAndVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "_" + info.versionName;
        } catch (Exception e) {
            return context.getPackageName();
        }
    }

    public static JSONObject getDeviceInfo(Context context) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("manufacturer", getDeviceManufacturer());
        info.put("model", getDeviceModel());
        info.put("os", getOSVersionName());
        return info;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getIMEI(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getMNC(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        return String.valueOf(conf.mnc);
    }

    public static String getMCC(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        return String.valueOf(conf.mcc);
    }

    public static String getOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getLibList(Context context) {
        String[] libs = new File(context.getApplicationInfo().nativeLibraryDir == null ? "" : context.getApplicationInfo().nativeLibraryDir).list();
        return libs == null ? "" : String.join(",", libs);
    }

    /** 0: the carrier is not known to this stand-in. */
    public static int getCarrierType(Context context) {
        return 0;
    }

    public static String getPasswdSha1(String passwd) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(passwd.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
