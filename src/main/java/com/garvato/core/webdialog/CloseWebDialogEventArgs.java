package com.garvato.core.webdialog;

/** Tells the web dialog showing this info that it was closed. */
public class CloseWebDialogEventArgs {
    public final WebDialogDataInfo info;

    public CloseWebDialogEventArgs(WebDialogDataInfo info) {
        this.info = info;
    }
}
