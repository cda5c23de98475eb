/*
 * Callback pair for a dialog being opened and then closed.
 */
package com.duowan.mobile.basemedia.api.exitdiallog;

public interface OpenDialogListener {
    void onDialogOpened();

    void onDialogClosed();
}
