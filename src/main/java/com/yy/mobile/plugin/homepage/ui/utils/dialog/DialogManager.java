/*
 * Shows one dialog at a time for a context held by a weak reference. showDialog checks that the
 * context is still usable, dismisses any dialog that is showing, and wraps an IBaseDialog in a
 * NormalDialog. It then applies the DialogUseLowLevel window type, shows the dialog, and lets the
 * IBaseDialog fill in its content. A null context at construction leaves all fields null and logs
 * the caller's stack. Every check treats a null contextRef as unusable, so such a manager never
 * shows anything.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.log.PerfLog;

import java.lang.ref.WeakReference;

/**
 * 管理Dialog
 */
public class DialogManager {
    public static final String TAG = "DialogManager";
    /**
     * This is weak so the manager does not keep an Activity alive. Once the context is collected,
     * every check fails.
     */
    public WeakReference<Context> contextRef;
    public AlertDialog.Builder builder;
    /**
     * This starts as a placeholder from builder.create() and is replaced with a new NormalDialog
     * on each showDialog.
     */
    public Dialog dialog;

    /**
     * This is set only when the constructor received a null context.
     */
    public String stackTrace;

    public boolean isContextAlive() {
        // A cleared or missing reference is passed on as null, which isContextUsable rejects.
        return isContextUsable(contextRef != null ? contextRef.get() : null);

    }

    public DialogManager(Context context) {
        if (context == null) {
            stackTrace = Log.getStackTraceString(new Throwable());
            MLog.error(TAG, stackTrace);
            PerfLog.reportPerfAsync("Alden", stackTrace);
            return;
        }
        contextRef = new WeakReference<Context>(context);
        builder = new AlertDialog.Builder(context);
        // The placeholder keeps dialog non-null, so the isShowing check in the first showDialog
        // call works.
        dialog = builder.create();
    }

    public void dismissDialog() {
        // Nothing is dismissed without a live context and a dialog that has a window.
        if (contextRef == null || contextRef.get() == null || dialog == null || dialog.getWindow() == null) {
            return;
        }

        // For an Activity context the dismiss is skipped while the Activity is finishing. Any
        // other context is dismissed unconditionally.
        if (contextRef.get() instanceof Activity) {
            Activity activity = (Activity) contextRef.get();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        } else {
            // 非Activity，不做finish判断
            dialog.dismiss();
        }


    }


    /**
     * This returns false for a null context or null contextRef, for a current dialog with no
     * window, and for an Activity that is finishing or destroyed. isDestroyed exists only from API
     * 17, hence the version check.
     */
    public boolean isContextUsable(Context context) {
        if (contextRef == null || context == null) {
            MLog.warn(TAG, "Fragment " + this + " not attached to Activity");
            return false;
        } else if (dialog != null && dialog.getWindow() == null) {
            MLog.warn(TAG, "window null");
            return false;
        }

        boolean isActivity = context instanceof Activity;
        if (isActivity && ((Activity) context).isFinishing()) {
            MLog.warn(TAG, "activity is finishing");
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isActivity && ((Activity) context).isDestroyed()) {
                MLog.warn(TAG, "activity is isDestroyed");
                return false;
            }
        }
        return true;
    }

    public Dialog showDialog(IBaseDialog iBaseDialog) {
        Context context = contextRef != null ? contextRef.get() : null;
        if (!isContextUsable(context)) {
            MLog.info(TAG, "showTitleMessageClickableOkCancelDialog ActivityInvalid....");
            return null;
        }
        // dialog is non-null here: isContextUsable fails when contextRef is null, and the
        // constructor sets contextRef and dialog together.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // The previous dialog is replaced. From here on, dismissDialog acts on this new one.
        dialog = new NormalDialog(context, iBaseDialog);

        // The window type must be set before show(), while the window is not yet added.
        DialogUseLowLevel.applyLowLevel(dialog);
        dialog.show();
        if (iBaseDialog instanceof IEditableDialog) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Clearing FLAG_ALT_FOCUSABLE_IM after show lets the dialog window take
                // input-method focus, so an editable dialog can bring up the soft keyboard.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
        // init runs after show, so the IBaseDialog replaces the content of a dialog that is
        // already on screen.
        iBaseDialog.init(dialog);

        return dialog;
    }

    public static class NormalDialog extends AlertDialog {

        /**
         * This is the description passed to showDialog. dismiss() inspects it to decide whether to
         * hide the keyboard.
         */
        public final IBaseDialog dialog;

        public NormalDialog(Context context, IBaseDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        public IBaseDialog getDialog() {
            return dialog;
        }

        @Override
        public void show() {
            super.show();
        }

        @Override
        public void dismiss() {
            // The keyboard is hidden first, while the focused view still exists, and only for
            // editable dialogs whose focus is a TextView.
            if (dialog instanceof IEditableDialog && ((IEditableDialog) dialog).isEditable()) {
                // 关闭前隐藏键盘
                View v = getCurrentFocus();
                if (v instanceof TextView) {
                    ImeUtil.hideIME(getContext(), v);
                }
            }
            // Dismissal proceeds only when the context is an unfinished Activity, or a
            // ContextWrapper whose base is one; otherwise the dialog is silently left as is.
            if (isContextValid(getContext())) {
                super.dismiss();
            }
        }

        private boolean isContextValid(Context context) {
            if (context == null) return false;
            if (context instanceof Activity) {
                return isActivityValid(((Activity) context));
            } else if (context instanceof ContextWrapper) {
                return isWrappedContextValid(((ContextWrapper) context));
            } else {
                // A context that is neither an Activity nor a ContextWrapper is treated as
                // invalid.
                return false;
            }
        }

        private boolean isWrappedContextValid(ContextWrapper context) {
            Context baseContext = context.getBaseContext();
            // Only one level of wrapping is unwrapped; a wrapper around another wrapper fails.
            if (baseContext == null || !(baseContext instanceof Activity)) return false;
            return isActivityValid(((Activity) baseContext));
        }

        private boolean isActivityValid(Activity activity) {
            // The result depends only on isFinishing: an Activity that is not finishing is valid,
            // and one that is finishing is invalid.
            if (!activity.isFinishing()) return true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                activity.isDestroyed();
            }
            return false;
        }
    }
}
