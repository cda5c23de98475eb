/*
 * Hides or shows the soft keyboard through InputMethodManager; the other names call hideIME or
 * showIME.
 */
package com.yy.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view of an activity.
 */
public class ImeUtil {

    public static void hideIME(Context context, View view) {
        if (context == null) {
            return;
        }
        // With no view, an Activity's focused view is used; for any other context nothing is
        // hidden.
        View target = view == null && context instanceof Activity ? ((Activity) context).getCurrentFocus() : view;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void hideIME(Context context) {
        hideIME(context, null);
    }

    public static void hideIMEForView(Context context, View view) {
        hideIME(context, view);
    }

    public static void showIME(Activity activity, View view) {
        // A null activity or a null view does nothing.
        if (activity == null || view == null) {
            return;
        }
        // showSoftInput acts on the view that has input focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT lets the system decline, so the keyboard may stay hidden.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        hideIME(context, view);
    }

    public static void showKeyboard(Activity activity, View view) {
        showIME(activity, view);
    }
}
