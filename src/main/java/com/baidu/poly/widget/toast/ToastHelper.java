/*
 * Adds a ToastLoadingView as an overlay child of a given ViewGroup and removes it again, either
 * when the caller dismisses it or after a delay posted on the parent. showToastLoading creates the
 * view, then addLoadingViewToViewTree detaches it from any earlier parent, attaches it with the
 * given params and starts its spinner. dismissToastLoading detaches the view and stops the
 * spinner.
 */
package com.baidu.poly.widget.toast;

import android.text.TextUtils;
import android.view.ViewGroup;

public class ToastHelper {

    /**
     * Passing this as the duration skips the timed dismissal and leaves removal to the caller.
     */
    public final static int TOAST_LOADING_NO_DURATION = -1;

    public static ToastLoadingView showToastLoading(ViewGroup parent, ViewGroup.LayoutParams params, String waitingText, long duration) {
        if (parent == null) {
            return null;
        }
        ToastLoadingView toastLoadingView = new ToastLoadingView(parent.getContext());
        if (!TextUtils.isEmpty(waitingText)) {
            toastLoadingView.setText(waitingText);
        }
        addLoadingViewToViewTree(parent, params, toastLoadingView, duration);
        return toastLoadingView;
    }

    private static void addLoadingViewToViewTree(ViewGroup parent, ViewGroup.LayoutParams params, final ToastLoadingView toastLoadingView, long duration) {
        if (toastLoadingView.getParent() instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) toastLoadingView.getParent();
            viewGroup.removeView(toastLoadingView);
        }
        parent.addView(toastLoadingView, params);
        toastLoadingView.setLoading(true);
        if (duration != TOAST_LOADING_NO_DURATION) {
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissToastLoading(toastLoadingView);
                }
            }, duration);
        }
    }

    public static void dismissToastLoading(ToastLoadingView toastLoadingView) {
        if (toastLoadingView == null) {
            return;
        }
        // A view that has already been removed has no ViewGroup parent, so a second dismiss, timed
        // or manual, does nothing.
        if (toastLoadingView.getParent() instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) toastLoadingView.getParent();
            viewGroup.removeView(toastLoadingView);
            toastLoadingView.setLoading(false);
        }
    }

}
