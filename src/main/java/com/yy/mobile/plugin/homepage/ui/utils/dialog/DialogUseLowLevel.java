/*
 * Holds one static switch shared by all dialogs. When it is on, applyLowLevel gives a dialog
 * window the FIRST_SUB_WINDOW type, after clearing FLAG_LAYOUT_NO_LIMITS from the Activity found
 * behind the dialog's context. DialogManager.showDialog calls applyLowLevel just before showing
 * each dialog.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

import com.yy.mobile.util.log.MLog;

public class DialogUseLowLevel {
    public static final String TAG = "DialogUseLowLevel";


    /**
     * This defaults to false. It is read on each applyLowLevel call, so changing it affects only
     * dialogs shown afterwards.
     */
    public static boolean useLowLevel;


    public static void setUseLowLevel(boolean useLowLevel) {
        MLog.info(TAG, "setUseLowLevel useLowLevel = " + useLowLevel);
        DialogUseLowLevel.useLowLevel = useLowLevel;
    }


    public static boolean isUseLowLevel() {
        return useLowLevel;
    }


    public static void applyLowLevel(Dialog dialog) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                if (isUseLowLevel()) {
                    MLog.info(TAG, "parseUseLowLevel FIRST_SUB_WINDOW");
                    // A depth of 4 allows at most four getBaseContext steps when looking for the
                    // Activity.
                    clearWindowFlag(dialog.getContext(), 4);
                    window.setType(WindowManager.LayoutParams.FIRST_SUB_WINDOW);
                }
            }
        }
    }


    /**
     * 沿ContextWrapper向下查找Activity（最多depth层），清除其FLAG_LAYOUT_NO_LIMITS
     */
    public static void clearWindowFlag(Context context, int depth) {
        Context temp = context;
        // An Activity is itself a ContextWrapper, so this test has to come before the wrapper
        // branch, or an Activity would be unwrapped instead of handled.
        if (temp instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                int windowFlag = window.getAttributes().flags;
                // The flag is cleared only when it is actually set.
                if ((windowFlag & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            }
        } else {
            if (temp instanceof ContextWrapper) {
                // Recursion stops at depth 0 or at a context that is not a wrapper, with no change
                // made. For example, an Activity behind five wrappers is not reached from depth 4.
                if (depth > 0) {
                    temp = ((ContextWrapper) temp).getBaseContext();
                    clearWindowFlag(temp, depth - 1);
                }
            }
        }
    }
}
