/*
 * Callback for a one-button dialog, fired when that button is pressed.
 */
package com.yy.mobile.plugin.homepage.ui.utils.dialog;

public interface OkDialogListener {

    void onOk();
}
