/*
 * Wraps a platform toast and points its view's context at a SafeToastContext built around that
 * toast. The constructor and makeText set that context on the current view, and makeText sets it
 * again after ToastCustomHelper has styled the toast. setView does the same for any view set
 * later, and the other methods pass straight through to the platform toast.
 */
package com.yy.mobile.ui.widget.toast;

import android.content.Context;
import android.view.View;

/**
 * The app's toast: an android.widget.Toast whose window is added through SafeToastContext, so a
 * bad window token does not crash, and whose text view comes from ToastCustomHelper.
 */
public class Toast {
    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

    private final android.widget.Toast mToast;

    public Toast(Context context) {
        mToast = new android.widget.Toast(context);
        setContextCompat(mToast.getView(), new SafeToastContext(context, mToast));
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        ToastCustomHelper.INSTANCE.configStyle(context, toast.mToast, text == null ? "" : text);
        // Applied again because configStyle may have given the toast a view after the constructor
        // ran; on a null view this does nothing.
        toast.setContextCompat(toast.mToast.getView(), new SafeToastContext(context, toast.mToast));
        toast.setDuration(duration);
        return toast;
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    private void setContextCompat(View view, Context context) {
        if (view == null) {
            return;
        }
        try {
            // The view's private mContext field is replaced by reflection, so the view reaches the
            // window through the wrapper; any failure, such as a missing field, is swallowed.
            java.lang.reflect.Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (Throwable ignored) {
            // the view keeps its own context
        }
    }

    public android.widget.Toast getBaseToast() {
        return mToast;
    }

    public void show() {
        mToast.show();
    }

    public void cancel() {
        mToast.cancel();
    }

    public void setView(View view) {
        mToast.setView(view);
        if (view != null) {
            setContextCompat(view, new SafeToastContext(view.getContext(), mToast));
        }
    }

    public View getView() {
        return mToast.getView();
    }

    public void setDuration(int duration) {
        mToast.setDuration(duration);
    }

    public int getDuration() {
        return mToast.getDuration();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }
}
