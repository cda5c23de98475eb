/*
 * Gathers screen, window and system-bar measurements and dp/px conversions for the app. A lazily
 * created singleton captures the application context's DisplayMetrics when it is constructed, so
 * density, shortSide and longSide, and the conversions built on them, keep those values
 * afterwards. The decor sizes and the shared static statusBarHeight change only through
 * updateMetrics, or through getStatusBarHeight filling the cache. Static helpers read platform
 * resources, the qemu.hw.mainkeys system property through reflection, and window insets, and
 * several of them fall back to 0 or false on failure instead of throwing.
 */
package com.yy.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Method;

public class ScreenUtil {
    public static final int DEFAULT_DENSITY = 160;
    public static final int DENSITY_XXHIGH = 640;
    public static final String TAG = "ScreenUtil";
    /**
     * Created on the first getInstance call and reused after that, so its metrics describe the
     * display at that moment.
     */
    public static ScreenUtil instance;
    /**
     * Cached status bar height in px; 0 means not yet known, so getStatusBarHeight reads resources
     * again until a non-zero value is stored. updateMetrics overwrites it.
     */
    public static int statusBarHeight;
    public int decorHeight = 0;
    public int decorWidth = 0;
    public DisplayMetrics displayMetrics;
    public float density = 0.0f;
    public int longSide = 0;
    public int shortSide = 0;

    public static ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    public ScreenUtil() {
        this.displayMetrics = BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics();
        this.density = this.displayMetrics.density;
        // Taking min and max makes both sides independent of the orientation at construction: a
        // 1080x2340 display gives shortSide 1080 and longSide 2340 in either orientation.
        this.shortSide = Math.min(this.displayMetrics.widthPixels, this.displayMetrics.heightPixels);
        this.longSide = Math.max(this.displayMetrics.widthPixels, this.displayMetrics.heightPixels);
    }

    public float getDensity() {
        return this.density;
    }

    public DisplayMetrics getDisplayMetrics() {
        return this.displayMetrics;
    }

    private int measureDecorHeight(Activity activity) {
        return activity.getWindow().getDecorView().getMeasuredHeight();
    }

    private int measureDecorWidth(Activity activity) {
        return activity.getWindow().getDecorView().getMeasuredWidth();
    }

    public int pxToDp(int pxValue) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole dp: 100
        // px at density 3.0 is 33.33, giving 33; for negative input the cast truncates toward
        // zero.
        return (int) ((((float) pxValue) / this.density) + 0.5f);
    }

    public int pxToDp(float pxValue) {
        return (int) ((pxValue / this.density) + 0.5f);
    }

    public int dpToPx(int dpValue) {
        // Same rounding the other way: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, giving 28.
        return (int) ((((float) dpValue) * this.density) + 0.5f);
    }

    public int dpToPx(float dpValue) {
        return (int) ((this.density * dpValue) + 0.5f);
    }

    public int getLongSide() {
        return this.longSide;
    }

    public int spToPx(float spValue) {
        // Reads scaledDensity on every call instead of the cached density, so the result follows
        // the current font scale.
        return (int) ((spValue * BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public int getShortSide() {
        return this.shortSide;
    }

    public int longSideFraction(float fraction) {
        // Truncates rather than rounds: a longSide of 2340 times 0.333 is 779.22, giving 779.
        return (int) (((float) getLongSide()) * fraction);
    }

    public int shortSideFraction(float fraction) {
        return (int) (((float) getShortSide()) * fraction);
    }

    /**
     * Returns 0 until updateMetrics has run with a non-null activity, and 0 again if the decor
     * view had not been measured when that call was made.
     */
    public int getDecorHeight() {
        return this.decorWidth;
    }

    public int getDecorWidth() {
        return this.decorHeight;
    }

    public static void updateStatusBar(Window window, int statusBarColorRes, final int backgroundColorRes) {
        if (window == null) {
            MLog.error("updateStatusBar", "window is null");
            return;
        }
        final Context context = BasicConfig.getInstance().getAppContext();
        if (context == null) {
            MLog.error("updateStatusBar", "context is null");
            return;
        }
        final View decorView = window.getDecorView();
        if (decorView == null) {
            MLog.error("updateStatusBar", "decorView is null");
            return;
        }
        // The background change is posted to the decor view's queue, so it runs on the UI thread
        // after the current work, while the window flag changes below apply at once on the calling
        // thread.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // A background resource id of 0 or less leaves the decor background as it is.
                if (backgroundColorRes > 0 && context.getResources() != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        View view = decorView;
                        if (view != null) {
                            view.setBackgroundColor(resources.getColor(backgroundColorRes));
                        }
                    }
                }
            }
        });
        // Below Lollipop the status bar is left untouched. setStatusBarColor needs the translucent
        // flag cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set to take effect; a color resource
        // id of 0 or less keeps the current color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (statusBarColorRes > 0) {
                window.setStatusBarColor(ContextCompat.getColor(context, statusBarColorRes));
            }
        }
    }

    /**
     * Returns {width px, height px without status and navigation bar, width dp, height dp without status bar}.
     */
    public int[] getScreenSize() {
        // Example with 1080x2400 metrics, density 3, a 72 px status bar and a 126 px navigation
        // bar: {1080, 2202, 360, 776}. Without a window manager, outMetrics keeps its zero
        // defaults.
        int[] i = new int[4];
        WindowManager wm = (WindowManager) BasicConfig.getInstance().getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        i[0] = outMetrics.widthPixels;
        i[1] = (outMetrics.heightPixels - getStatusBarHeight()) - getNavigationBarHeight();
        i[2] = (int) (((float) outMetrics.widthPixels) / outMetrics.density);
        i[3] = (int) (((float) (outMetrics.heightPixels - getStatusBarHeight())) / outMetrics.density);
        return i;
    }

    public int[] getContentSize(Activity activity) {
        int[] i = new int[2];
        Window window = activity.getWindow();
        if (window != null) {
            View contentView = window.findViewById(16908290);
            if (contentView != null) {
                // Sizes come from the last layout pass, so both stay 0 before the content view is
                // laid out, or when the window or the view is missing.
                i[0] = contentView.getWidth();
                i[1] = contentView.getHeight();
            }
        }
        return i;
    }

    public static boolean isDarkMode() {
        // Below Android 10 this always reports false; otherwise it tests the night bits of the
        // application's current uiMode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || (BasicConfig.getInstance().getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
            return false;
        }
        return true;
    }

    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            return pm.isScreenOn();
        }
        return false;
    }

    public void wakeupScreen(Context context) {
        try {
            boolean isScreenOn = isScreenOn(context);
            MLog.info(TAG, "isScreenOn:" + isScreenOn);
            if (!isScreenOn) {
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; the lock
                // has a 1000 ms timeout but is released right away. Any Throwable, such as a
                // SecurityException when the wake-lock permission is missing, is logged rather
                // than thrown.
                PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
                wakeLock.acquire(1000);
                wakeLock.release();
                MLog.info(TAG, "wakeupScreen");
            }
        } catch (Throwable tr) {
            MLog.error(TAG, "wakeupScreen exception:" + Log.getStackTraceString(tr));
        }
    }

    public void updateMetrics(Activity activity) {
        if (activity != null) {
            // Needs a decor view that has already been measured, or both stored sizes are 0; it
            // also refreshes the static statusBarHeight that getStatusBarHeight and getScreenSize
            // read.
            this.decorHeight = measureDecorWidth(activity);
            this.decorWidth = measureDecorHeight(activity);
            statusBarHeight = statusBarHeightFor(activity);
        }
    }

    public int getNavigationBarHeight() {
        // Stays 0 when no navigation bar is detected or the platform navigation_bar_height dimen
        // is missing.
        int statusBarHeight = 0;
        if (hasNavigationBar(BasicConfig.getInstance().getAppContext())) {
            Resources resources = BasicConfig.getInstance().getAppContext().getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        MLog.infoTagged("ScreenUtil", "getNavigationBarHeight %d", Integer.valueOf(statusBarHeight));
        return statusBarHeight;
    }

    public static int getRealScreenHeight(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // getRealMetrics includes system decoration areas such as the navigation bar,
                // unlike the getMetrics used on older versions; without a window manager the
                // height is 0.
                wm.getDefaultDisplay().getRealMetrics(metrics);
            } else {
                wm.getDefaultDisplay().getMetrics(metrics);
            }
        }
        return metrics.heightPixels;
    }

    public static boolean hasNotchScreen(Activity activity) {
        // The vendor check always runs and is logged first, but its result is used only when the
        // API 28 display-cutout check finds nothing.
        boolean hasNotchAtHuawei = hasNotchAtHuawei(activity);
        MLog.infoTagged(TAG, "#hasNotchScreen hasNotchAtHuawei = %s", Boolean.valueOf(hasNotchAtHuawei));
        try {
            // Any exception in the inset lookup, for example null root insets before the view is
            // attached, ends in false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                return true;
            }
            if (hasNotchAtHuawei) {
                return true;
            }
            return false;
        } catch (Exception e) {
            MLog.info(TAG, "#hasNotchScreen e : " + e);
            return false;
        }
    }

    public static boolean hasNotchAtHuawei(Context context) {
        try {
            // Loads a vendor class by name through the context's class loader and invokes its
            // static no-argument hasNotchInScreen; where the class or method is absent, or
            // anything else fails, the result is false.
            Class<?> hwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen", new Class[0]);
            return ((Boolean) get.invoke(hwNotchSizeUtil, new Object[0])).booleanValue();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return false;
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isLandscape() {
        return BasicConfig.getInstance().getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // Precedence: a qemu.hw.mainkeys value of "1" means no bar and "0" means a bar; any other
        // value, null included, uses config_showNavigationBar. When that platform resource is
        // absent, a bar is assumed unless the device has a permanent menu key.
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = true;
        if (resourceId != 0) {
            boolean showNav = resources.getBoolean(resourceId);
            String navBarOverride = getQemuMainKeys();
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if (!"0".equals(navBarOverride)) {
                hasNav = showNav;
            }
            return hasNav;
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public String getQemuMainKeys() {
        // Calls the hidden SystemProperties.get through reflection; it returns null below KitKat
        // or when the reflective call fails, after logging the failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getDeclaredMethod("get", new Class[]{String.class});
                get.setAccessible(true);
                return (String) get.invoke(null, new Object[]{"qemu.hw.mainkeys"});
            } catch (Throwable th) {
                MLog.errorWithThrowableTag(TAG, "", th, new Object[0]);
            }
        }
        return null;
    }

    public static boolean isNavigationBarAvailable(Context context) {
        // Unlike hasNavigationBar, this returns false below Lollipop, and also when
        // config_showNavigationBar is missing unless the property is "0"; a reflection failure is
        // logged and the resource value is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (resourceId > 0) {
            hasNav = res.getBoolean(resourceId);
        }
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", new Class[]{String.class});
            String navBarOverride = (String) m.invoke(c, new Object[]{"qemu.hw.mainkeys"});
            if ("1".equals(navBarOverride)) {
                return false;
            }
            if ("0".equals(navBarOverride)) {
                return true;
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return hasNav;
    }

    public static void setLowProfile(Window window) {
        if (window != null) {
            // FLAG_NOT_FOCUSABLE is set before and cleared after the system UI change, so the
            // window is non-focusable only while the hide-navigation and sticky immersive flags
            // are applied.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static int getStatusBarHeight() {
        try {
            // A non-zero cached value is returned first, including one stored by updateMetrics
            // from an activity.
            if (statusBarHeight != 0) {
                return statusBarHeight;
            }
            int i;
            Resources resources = Resources.getSystem();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                i = resources.getDimensionPixelSize(resourceId);
            } else {
                i = 0;
            }
            // Storing 0 when the dimen is missing means the lookup is repeated on the next call.
            statusBarHeight = i;
            return i;
        } catch (Throwable e) {
            MLog.error(TAG, "\u6302\u4e86 getStatusBarHeight" + e);
            // On failure it falls back to the current activity's resources, without caching the
            // result, or to the cached value when there is no current activity.
            Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
            if (activity != null) {
                return statusBarHeightFor(activity);
            }
            return statusBarHeight;
        }
    }

    public static int statusBarHeightFor(Activity activity) {
        if (activity == null) {
            return 0;
        }
        try {
            Resources resources = Resources.getSystem();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // Reads the same platform dimen through both the activity's resources and the
                // system resources, which give different pixel sizes when the densities differ.
                int result = activity.getResources().getDimensionPixelSize(resourceId);
                int systemResult = resources.getDimensionPixelSize(resourceId);
                // An equal or larger system value is returned as is; otherwise the activity value
                // is rescaled by system density over activity density. Example: 96 px at activity
                // density 4 with system density 3 gives 72.0, rounded half away from zero to 72.
                if (systemResult >= result) {
                    return systemResult;
                }
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                float sys = (resources.getDisplayMetrics().density * ((float) result)) / metrics.density;
                if (sys >= 0.0f) {
                    sys += 0.5f;
                } else {
                    sys -= 0.5f;
                }
                return (int) sys;
            }
        } catch (Resources.NotFoundException e) {
        }
        // A missing dimen or a Resources.NotFoundException gives 0.
        return 0;
    }
}
