package com.garvato.core.webdialog;

/** Asks the web dialog showing this info to reload it. */
public class UpdateWebDialogEventArgs {
    public final WebDialogDataInfo info;

    public UpdateWebDialogEventArgs(WebDialogDataInfo info) {
        this.info = info;
    }
}
