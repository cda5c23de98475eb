/*
 * Detects whether a navigation bar is showing and helps lay out around it. hasVisibleNavigationBar
 * first looks for a visible decor child whose resource entry name is navigationBarBackground. If
 * none is found, it checks a secure setting, but only when the Publess NavBarData flag equals 1. A
 * positive result can then be overridden by Samsung's global hide setting on API 17–28, or by the
 * decor's SYSTEM_UI_FLAG_HIDE_NAVIGATION bit. getContentParentLayout walks up from the content
 * view to a platform LinearLayout, whose bottom margin hasBottomMargin reads.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.FitWindowsLinearLayout;

import com.example.configcenter.Publess;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RomUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

public class NavigationBarUtils {
    public static final String TAG = "NavigationBarUtils";

    public static boolean isNavBarEnabled(Context context) {
        return ScreenUtil.isNavigationBarAvailable(context);
    }

    /**
     * Returns 0 when the platform dimen is missing or ScreenUtil reports no bar, so callers can
     * add the result without checking first.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int rId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (rId > 0 && isNavBarEnabled(context)) {
            return resources.getDimensionPixelSize(rId);
        } else {
            return 0;
        }
    }

    /**
     * Returns the raw secure setting, which is 0 when the setting is absent.
     * hasVisibleNavigationBar treats 0 as a shown bar.
     */
    public static int isNavigationBarHidden(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "hide_navigationbar_enable", 0);
    }

    /**
     * Climbs the parent chain from android.R.id.content until it reaches the decor's direct child
     * or the first LinearLayout that is not an appcompat FitWindowsLinearLayout. It returns null
     * for a null activity, when no such layout exists, or when any exception occurs, including a
     * parent that is not a View.
     */
    public static ViewGroup getContentParentLayout(Activity activity) {
        if (activity == null) {
            return null;
        }

        ViewGroup contentParent = null;
        try {
            Window window = activity.getWindow();
            if (window != null) {
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                View contentView = activity.findViewById(android.R.id.content);
                while (contentView != null) {
                    if (contentView.getParent() == decorView) {
                        break;
                    }
                    ViewParent parent = contentView.getParent();
                    contentView = (View) parent;
                    if (contentView instanceof LinearLayout) {
                        if (!(contentView instanceof FitWindowsLinearLayout)) { // 仅匹配系统layout
                            contentParent = (ViewGroup) parent;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentParent;
    }

    /**
     * Assumes the found layout's params are MarginLayoutParams; any other type throws
     * ClassCastException here. When no layout is found, it returns false.
     */
    public static boolean hasBottomMargin(Activity activity) {
        ViewGroup viewGroup = getContentParentLayout(activity);
        int bottomMargin = 0;
        if (viewGroup != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
            bottomMargin = layoutParams.bottomMargin;
        }
        return bottomMargin != 0;
    }

    /**
     * Replaces all existing system UI flags instead of adding to them. API 19 and above use
     * IMMERSIVE_STICKY, and older versions use LOW_PROFILE.
     */
    public static void applyImmersiveFlags(Window window) {
        MLog.info(TAG, "solveNavigationBar:");
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static boolean hasVisibleNavigationBar(Window window) {
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        int count = decorView.getChildCount();
        boolean hasVisibleNavigationBar = false;

        View childAt;
        for (int i = 0; i < count; i++) {
            childAt = decorView.getChildAt(i);
            // Children whose id is View.NO_ID are skipped before the name lookup.
            int id = childAt.getId();
            // Unresolvable ids give an empty name.
            if (id != View.NO_ID && "navigationBarBackground".equals(getResourceEntryName2(id)) && childAt.getVisibility() == View.VISIBLE) {
                hasVisibleNavigationBar = true;
                break;
            }
        }
        // The model is only logged and does not affect the result.
        String model = getDeviceModel();
        MLog.info(TAG, "model = " + model);
        if (!hasVisibleNavigationBar) {
            // This fallback runs only when no bar view was found. It needs Publess to return
            // non-null data, and it uses the secure setting only when isWhite equals 1.
            if (window.getContext() != null) {
                NavBarData navBarData = Publess.of(NavBarData.class).getData();
                if (FP.equalsNullSafe(navBarData.isWhite(), 1)) {
                    int hidden = isNavigationBarHidden(decorView.getContext());
                    hasVisibleNavigationBar = (hidden == 0);
                }
            }
        }
        if (hasVisibleNavigationBar) { //存在返回键导航栏
            int setting = 1;

            // On Samsung with API 17–28, the global setting decides outright, and a value of 0
            // means the bar is visible. If the setting is missing, getInt throws, the exception is
            // caught, and the code falls through to the system UI flag check.
            if (RomUtils.isSamsung() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    setting = Settings.Global.getInt(BasicConfig.getInstance().getAppContext().getContentResolver(),
                            "navigationbar_hide_bar_enabled");
                    return setting == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //用户设置隐藏了手势导航栏
            if (((decorView).getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                hasVisibleNavigationBar = true;
            } else {
                hasVisibleNavigationBar = false;
            }
        }

        return hasVisibleNavigationBar;
    }

    /**
     * Returns Build.MODEL in lower case, or "unknown" when it is empty or reading it throws.
     */
    public static String getDeviceModel() {
        try {
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                return model.toLowerCase();
            } else {
                return "unknown";
            }
        } catch (Throwable throwable) {
            MLog.errorWithThrowable(TAG, throwable);
        }
        return "unknown";
    }

    /**
     * Looks the name up in the application resources, not the window's. Any lookup failure gives
     * "", which never matches the navigation bar name.
     */
    public static String getResourceEntryName2(int resId) {
        try {
            return BasicConfig.getInstance().getAppContext().getResources().getResourceEntryName(resId);
        } catch (Exception e) {
        }
        return "";
    }
}
