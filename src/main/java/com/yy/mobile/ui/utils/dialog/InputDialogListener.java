/*
 * Callbacks from the input dialogs: cancel, OK-time validation that decides whether the dialog
 * dismisses, and exit.
 */
package com.yy.mobile.ui.utils.dialog;

public interface InputDialogListener {
    void cancel();

    boolean validateInput(String input);

    void onExit();
}
