/*
 * Adds a per-second countdown to an OK/cancel dialog, shown on the cancel button. After the base
 * class sets up the dialog, init writes the remaining seconds next to the cancel text and
 * schedules a self-repeating Runnable on that button. When the count reaches zero, the Runnable
 * dismisses the dialog and calls onTimeout on the listener given to the long constructor. A
 * listener on the button's window attachment removes the pending Runnable, so the countdown stops
 * once the button leaves the window. A countDownSeconds of zero or less gives a plain OK/cancel
 * dialog.
 */
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.union.builtin.R;

public class OkCancelCountDownDialog extends OkCancelDialog {

    /**
     * Starting value of the countdown; it is only read by init, so it must be set before init
     * runs.
     */
    public int countDownSeconds;
    public OkCancelTimeoutDialogListener timeoutListener;

    public OkCancelCountDownDialog(final Builder builder) {
        super(builder);
    }

    public OkCancelCountDownDialog(CharSequence message, CharSequence okText, int okTextColor,
                            CharSequence cancelText, int cancelTextColor, float lineSpacingAdd,
                            float lineSpacingMult, boolean cancelable, boolean canceledOnTouchOutside, boolean isOkCancelCenter, OkCancelTimeoutDialogListener listener, int countDownSeconds) {
        super(message, okText, okTextColor, cancelText, cancelTextColor,
            lineSpacingAdd, lineSpacingMult,
            cancelable, canceledOnTouchOutside,
            isOkCancelCenter, listener);
        this.countDownSeconds = countDownSeconds;
        // The same listener object serves both the base OK/cancel callbacks and the timeout
        // callback.
        timeoutListener = listener;
    }


    @Override
    public void init(final Dialog dialog) {
        super.init(dialog);

        final TextView cancelButton = dialog.getWindow().findViewById(R.id.btn_cancel);
        // The text is captured once so each tick can append the count to the original label, not
        // to the previous "(n)" text.
        final CharSequence cancelText = this.cancelText;
        if (countDownSeconds > 0) {
            // Counts down once per second on the cancel button, then dismisses and notifies the listener
            final Runnable runnable = new Runnable() {
                // With countDownSeconds = 3, the button shows "(3)", then "(2)" after one second
                // and "(1)" after two; the third tick brings this to 0 and dismisses the dialog.
                private int remindSeconds = countDownSeconds;
                @Override
                public void run() {
                    // The tag was set to this same Runnable before the first post, so each tick
                    // reposts itself.
                    Runnable next = (Runnable) cancelButton.getTag();
                    remindSeconds--;
                    if (remindSeconds > 0) {
                        cancelButton.setText(cancelText + "(" + remindSeconds + ")");
                        cancelButton.postDelayed(next, 1000);
                    } else {
                        dialog.dismiss();
                        if (timeoutListener != null) {
                            timeoutListener.onTimeout();
                        }
                    }
                }
            };

            cancelButton.setText(cancelText + "(" + countDownSeconds + ")");
            cancelButton.setTag(runnable);
            cancelButton.postDelayed(runnable, 1000);

            cancelButton.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Without this removal, a dialog closed by OK or cancel could still reach zero
                    // later and fire onTimeout.
                    cancelButton.removeCallbacks(runnable);
                }
            });
        }
    }
}
