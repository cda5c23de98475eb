/*
 * Shows a progress dialog through a DialogLinkManager. When shown with a timeout, it posts a task
 * that dismisses the dialog and shows a network toast if it is still pending after timeoutMillis.
 * The message and cancel flags are copied into each new ProgressDialog at show time, so they must
 * be set before showing. Each dismissal path removes the pending timeout, and this object is
 * passed to the ProgressDialog so onDismiss can forward to the caller's listener. When the context
 * is a FragmentActivity, its destruction dismisses the dialog and drops the manager, after which
 * show calls do nothing.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 *  TimeOut 弹窗，通过 DialogLinkManager 管理， 默认不可取消
 *
 */
public class TimeOutProgressDialog implements DialogInterface.OnDismissListener {

    public static final String TAG = "TimeOutProgressDialog";

    public String message;
    public boolean cancelable = false;
    public boolean canceledOnTouchOutside = false;
    public long timeoutMillis;
    public Handler handler;

    public DialogInterface.OnDismissListener mDismissListener;

    public DialogLinkManager dialogManager;

    /**
     * The toast is shown even when the manager is gone or its activity is no longer valid.
     */
    public Runnable timeoutTask = () -> {
        if (dialogManager != null && dialogManager.checkActivityValid()) {
            dialogManager.dismissDialog();
        }
        SingleToastUtil.showToast(R.string.str_network_not_capable);
    };

    public TimeOutProgressDialog(Context context, String message, long timeoutMillis) {
        // Bound to the constructing thread's looper, so the timeout runs on that thread, which
        // must have a Looper.
        handler = new Handler(Looper.myLooper());
        this.message = message;
        this.timeoutMillis = timeoutMillis;
        this.dialogManager = new DialogLinkManager(context);
        observeLifecycle(context);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public boolean isShowing() {
        if (dialogManager != null) {
            return dialogManager.isDialogShowing();
        }
        return false;
    }

    public void dismiss() {
        handler.removeCallbacks(timeoutTask);
        if (this.dialogManager != null) {
            this.dialogManager.dismissDialog();
        }
    }

    public void showWithTimeout() {
        if (this.dialogManager == null) {
            return;
        }
        // Dismissing first also cancels any earlier timeout, so showing again restarts the timer.
        // With timeoutMillis 10000 and a second show after 4000 ms, the task fires 10000 ms after
        // the second show.
        dismiss();
        ProgressDialog dlg = new ProgressDialog(message, cancelable, canceledOnTouchOutside,0, this);
        this.dialogManager.showDialog(dlg);
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    public void showWithoutTimeout() {
        if (this.dialogManager == null) {
            return;
        }
        dismiss();
        ProgressDialog dlg = new ProgressDialog(message, cancelable, canceledOnTouchOutside,0, this);
        this.dialogManager.showDialog(dlg);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.removeCallbacks(timeoutTask);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    private void observeLifecycle(Context context) {
        if(context == null) return;
        if(!(context instanceof FragmentActivity)) return;
        ((FragmentActivity)context).getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            private void onDestory() {
                MLog.infoTagged(TAG,"onDestory %s", context);
                if (dialogManager != null && dialogManager.isDialogShowing()) {
                    dialogManager.dismissDialog();
                }
                // Nulling the manager makes later show calls return early and isShowing report
                // false.
                dialogManager = null;
            }
        });
    }
}
