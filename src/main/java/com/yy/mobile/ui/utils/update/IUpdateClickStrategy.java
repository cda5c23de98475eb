/*
 * Handles the confirm and cancel buttons of an update dialog.
 */
package com.yy.mobile.ui.utils.update;

import android.app.Activity;
import android.app.Dialog;

public interface IUpdateClickStrategy {
    void onConfirm(Activity activity, Dialog dialog);
    void onCancel(Activity activity, Dialog dialog);
}
