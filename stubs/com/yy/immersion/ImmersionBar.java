// Stand-in for the status-bar library com.yy.immersion (ImmersionBar, minified names kept as callers use them).
package com.yy.immersion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;

/** Builder that colours the status and navigation bars of one activity window. */
public class ImmersionBar {
    private final Activity activity;
    private final Context context;
    private final Window window;
    private boolean keyboardEnable;
    private OnKeyboardListener keyboardListener;
    private boolean darkFont;
    private int statusBarColorRes;
    private Integer statusBarColor;
    private int navigationBarColorRes;
    private boolean transparentStatusBar;
    private boolean darkNavigationIcon;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.window = activity == null ? null : activity.getWindow();
    }

    private ImmersionBar(Dialog dialog) {
        this.activity = dialog.getOwnerActivity();
        this.context = dialog.getContext();
        this.window = dialog.getWindow();
    }

    /** with(dialogFragment, dialog): the bars of the dialog's own window. */
    public static ImmersionBar a(androidx.fragment.app.DialogFragment fragment, Dialog dialog) {
        return new ImmersionBar(dialog);
    }

    /** keyboardEnable(enable): whether init() watches the soft keyboard. */
    public ImmersionBar d(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** setOnKeyboardListener(listener) */
    public ImmersionBar a(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    /** with(activity) */
    public static ImmersionBar j(Activity activity) {
        return new ImmersionBar(activity);
    }

    private static boolean enabled = true;

    /** setEnable(enable): whether later init() calls colour the bars. */
    public static void j(boolean enable) {
        enabled = enable;
    }

    /** setEnable(true) */
    public static void j() {
        j(true);
    }

    /** isSupported(): coloured system bars need API 21. */
    public static boolean g() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** statusBarDarkFont(dark) */
    public ImmersionBar a(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** statusBarColor(colorRes) */
    public ImmersionBar l(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    /** navigationBarColor(colorRes) */
    public ImmersionBar h(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    /** fitsSystemWindows(fits) */
    public ImmersionBar e(boolean fits) {
        window.getDecorView().setFitsSystemWindows(fits);
        return this;
    }

    /** transparentStatusBar() */
    public ImmersionBar m() {
        transparentStatusBar = true;
        return this;
    }

    /** navigationBarDarkIcon(dark) */
    public ImmersionBar h(boolean dark) {
        darkNavigationIcon = dark;
        return this;
    }

    /** init(): applies the settings to the window. */
    public ImmersionBar d() {
        if (!enabled || !g() || window == null) {
            return this;
        }
        if (keyboardEnable && keyboardListener != null) {
            final View decor = window.getDecorView();
            decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = decor.getRootView().getHeight() - visible.bottom;
                keyboardListener.onKeyboardChange(keyboardHeight > 0, Math.max(keyboardHeight, 0));
            });
        }
        if (transparentStatusBar) {
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        if (statusBarColorRes != 0) {
            window.setStatusBarColor(context.getResources().getColor(statusBarColorRes));
        }
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColorRes != 0) {
            window.setNavigationBarColor(context.getResources().getColor(navigationBarColorRes));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = darkNavigationIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
        return this;
    }

    /** Readable names that other callers use for the members above. */
    public static ImmersionBar with(Activity activity) {
        return j(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        return a(dark);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        return l(colorRes);
    }

    /** statusBarColorInt(color): a colour value, not a resource. */
    public ImmersionBar statusBarColorInt(int color) {
        statusBarColor = color;
        return this;
    }

    public static boolean isSupported() {
        return g();
    }

    /** needStatusBar(): content is laid out under the status bar where the bars can be coloured. */
    public static boolean needStatusBar() {
        return g();
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        return h(colorRes);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return e(fits);
    }

    public ImmersionBar transparentStatusBar() {
        return m();
    }

    public ImmersionBar init() {
        return d();
    }

    /** getStatusBarHeight(activity): the system status_bar_height dimension, 0 when there is none. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** getNavigationBarHeight(activity): the system navigation_bar_height dimension, 0 when there is none. */
    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar(Activity activity) {
        return NavBarUtils.hasNavigationBar(activity);
    }

    /** isSupportImmersion(type): a window can draw under a translucent status bar from KitKat on. */
    public static boolean c(ImmersionType type) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isSupportImmersion(ImmersionType type) {
        return c(type);
    }

    /** isImmersionEnabled(): whether setEnable left immersion on. */
    public static boolean isImmersionEnabled() {
        return enabled;
    }

    /** isImmersionEnabled(type): immersion is on and the page kind supports it. */
    public static boolean isImmersionEnabled(ImmersionType type) {
        return enabled && c(type);
    }

    /** destroy(): this stand-in holds nothing beyond the activity, so there is nothing to release. */
    public void a() {
    }
}
