package com.garvato.core.webdialog;

/** Asks the room's web dialog of the info's UI level to show it. */
public class CreateWebDialogEventArgs {
    public final WebDialogDataInfo info;

    public CreateWebDialogEventArgs(WebDialogDataInfo info) {
        this.info = info;
    }
}
