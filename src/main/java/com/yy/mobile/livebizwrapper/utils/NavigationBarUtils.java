/*
 * Reads navigation bar availability and height, finds the LinearLayout that wraps an activity's
 * content, and hides the bar for dialogs. hasBottomMargin and getBottomMargin both read the bottom
 * margin of the layout that findContentLinearLayout returns. When no layout is found they give
 * false or 0.
 */
package com.yy.mobile.livebizwrapper.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.FitWindowsLinearLayout;

import com.yy.mobile.util.ScreenUtil;

public class NavigationBarUtils {
    public static final String TAG = "NavigationBarUtils";

    public static boolean hasNavigationBar(Context context) {
        return ScreenUtil.isNavigationBarAvailable(context);
    }

    /**
     * Gives 0 when the platform defines no navigation_bar_height dimension or when no bar is
     * available. Otherwise it gives the dimension in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        int height = 0;

        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0 && hasNavigationBar(context)) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * return Whether the content's enclosing LinearLayout has a bottom margin.
     */
    public static boolean hasBottomMargin(Activity activity) {
        ViewGroup mChildOfContent = NavigationBarUtils.findContentLinearLayout(activity);
        int bottomMargin = 0;
        if (mChildOfContent != null) {
            // The found layout's params must be MarginLayoutParams for this cast. A margin of 0
            // counts as no margin.
            ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) mChildOfContent.getLayoutParams();
            bottomMargin = contentParams.bottomMargin;
        }
        return bottomMargin != 0;
    }

    /**
     * Finds the first LinearLayout (other than FitWindowsLinearLayout) between the content view and the decor view.
     */
    public static ViewGroup findContentLinearLayout(Activity activity) {
        if (null == activity) {
            return null;
        }
        ViewGroup mWindowFrame = null;
        try {
            Window window = activity.getWindow();
            if (null != window) {
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                View parent = activity.findViewById(android.R.id.content);
                if (null != parent) {
                    // Walks upward from the content view's parent to the view directly under the
                    // decor view, checking each one. The content view itself is never checked. If
                    // the content view sits directly under the decor view, the loop does not run
                    // and null is returned.
                    while (null != parent && parent.getParent() != decorView) {
                        parent = (ViewGroup) parent.getParent();
                        // FitWindowsLinearLayout is itself a LinearLayout, so it is excluded here
                        // and the walk continues past it to the next ancestor.
                        if (parent instanceof LinearLayout && parent instanceof FitWindowsLinearLayout == false) {
                            mWindowFrame = (ViewGroup) parent;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On any exception the trace is printed and null is returned, because a match breaks
            // out of the loop at once.
            e.printStackTrace();
        }
        return mWindowFrame;
    }

    public static int getBottomMargin(Activity activity) {
        // Same lookup as hasBottomMargin, but it returns the margin itself, in pixels. The result
        // is 0 when no layout is found.
        ViewGroup mChildOfContent = findContentLinearLayout(activity);
        int bottomMargin = 0;
        if (mChildOfContent != null) {
            ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) mChildOfContent.getLayoutParams();

            bottomMargin = contentParams.bottomMargin;
        }
        return bottomMargin;
    }

    /**
     * hide navigation bars
     */
    public static void hideNavigationBar(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null || dialog.getWindow().getDecorView() == null) {
            return;
        }
        // Does nothing when no navigation bar is available.
        if (hasNavigationBar(dialog.getContext())) {
            // FLAG_NOT_FOCUSABLE is set only around the visibility change and cleared right after
            // it, so the dialog window ends up focusable.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // With IMMERSIVE_STICKY, a swipe shows the bar for a moment and it then hides again by
            // itself.
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
