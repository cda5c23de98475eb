/*
 * Static helpers around PackageManager, ActivityManager and system settings: they look up the
 * default launcher, dialer, SMS app and input method, read this app's version, test whether this
 * app is in the foreground, start other apps, the home screen or an app's settings page, and
 * enable or disable components. No state is kept between calls, so they can be called in any
 * order. Some calls catch failures and fall back to null, an empty string, false or 0. Others have
 * no catch and let exceptions reach the caller.
 */
package com.baidu.xirang.framework.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;

import com.baidu.sofire.xclient.privacycontrol.lib.DeviceIdHelper;

import java.util.Arrays;
import java.util.List;

public class PackageUtils {

    private static final boolean DEBUG = false;

    /**
     * 启动APP
     */
    public static void startupApp(Context context, String pkgName) {
        // A null name, a missing PackageManager or a package with no launcher activity all end
        // quietly with nothing started, and any exception from the lookup or the start is
        // swallowed as well.
        if (pkgName == null) {
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return;
            }
            Intent startLauncher = packageManager.getLaunchIntentForPackage(pkgName);
            if (startLauncher != null) {
                // NEW_TASK lets a non-Activity context start the activity; RESET_TASK_IF_NEEDED
                // makes an already running task of that app come up the way a launcher tap would.
                startLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(startLauncher);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 启动默认桌面
     *
     * @param context
     */
    public static void startDefaultLauncher(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        Intent intentHome = new Intent(Intent.ACTION_MAIN);
        intentHome.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits the match to activities that declare the DEFAULT category.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intentHome,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            // Pinning the intent to the resolved package sends it straight to that home app
            // instead of resolving again at start time; if nothing resolves, nothing is started
            // and no exception is caught anywhere here.
            intentHome.setPackage(resolveInfo.activityInfo.packageName);
            intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentHome);
        }
    }

    public static String getDialerPackage(Context context) {

        // ACTION_DIAL without a number still resolves to the dial-pad handler, so the package of
        // its default activity is returned, or null when none resolves.
        final Intent intent = new Intent(Intent.ACTION_DIAL);

        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            return null;
        }
        return resolveInfo.activityInfo.packageName;
    }

    public static String getSmsPackage(Context context) {
        // Gives the system's default SMS app, which may be null when no default is set.
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    public static String getDefaultInputMethodPkgName(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String defaultInputMethodName = DeviceIdHelper.getStringFromSettingSecure(contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds a component string of the form package/class, for example
        // "com.example.ime/.ImeService", so the part before the first slash, "com.example.ime", is
        // returned; a value with no slash comes back whole, and a missing or empty setting gives
        // null.
        if (!TextUtils.isEmpty(defaultInputMethodName)) {
            String[] split = defaultInputMethodName.split("/");
            return split[0];
        }
        return null;
    }

    /**
     * 获取默认桌面包名(非系统应用可能是ResolverActivity，需要过滤).
     *
     * @param context .
     * @return 默认桌面包信息.
     */
    public static ActivityInfo getDefaultLauncherResolveInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intentHome = new Intent(Intent.ACTION_MAIN);
        intentHome.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = packageManager.resolveActivity(intentHome,
                PackageManager.MATCH_DEFAULT_ONLY);
        // Returned as resolved, with none of the filtering the note above mentions, so the caller
        // must do it; null when nothing resolves.
        if (null != resolveInfo) {
            return resolveInfo.activityInfo;
        } else {
            return null;
        }
    }

    public static boolean isAbove8() {
        // Build.VERSION_CODES.O is API level 26, Android 8.0.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static String getSelfVn(Context context) {
        String vn = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                vn = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // versionName may be absent from the manifest, so null and a failed lookup both become an
        // empty string and the method never returns null.
        return vn != null ? vn : "";
    }

    /**
     * 判断自己的进程是不是处于前台。
     */
    public static boolean isSelfForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager)context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs
                    = am.getRunningAppProcesses();
            if (procs == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo proc : procs) {
                // A process counts only when it is foreground with no reason code and its package
                // list, when present and not empty, names this app's package; a null process list
                // or any Throwable gives false.
                if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && proc.importanceReasonCode
                        == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
                    if (proc.pkgList == null) {
                        continue;
                    }
                    if (proc.pkgList.length == 0) {
                        continue;
                    }
                    if (Arrays.asList(proc.pkgList).contains(context.getPackageName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    public static PackageManager getPackageManager(Context context) {
        // Wraps the lookup so a throwing context yields null instead of an exception, which
        // callers must check for.
        PackageManager pm = null;
        try {
            pm = context.getPackageManager();
        } catch (Throwable ignored) {
        }
        return pm;
    }

    //转到指定包名的详情页面
    public static void openInstalledDetail(Context context, String packageName) {

        Intent intent = getAppDetailsIntent(packageName);
        // The details intent is started only if IntentHelper reports an activity that can handle
        // it; NEW_TASK lets a non-Activity context start it.
        if (IntentHelper.isActivityAvailable(context, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Intent getAppDetailsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details screen reads the target app from a package-scheme URI such as
        // package:com.example.app.
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }

    public static void setComponentState(Context context, ComponentName cn, boolean enable) {
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP changes the state without killing the owning app; nothing is caught, so a
        // failure such as a SecurityException for another app's component reaches the caller.
        pm.setComponentEnabledSetting(cn,
                enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static int getVersionCode(Context context) {
        try {
            // Reads this app's int versionCode; if the package lookup fails the result is 0.
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
