package com.garvato.core.webdialog;

/**
 * Darts key of CommonWebDialogCoreImp (plugin_ent_live_core table).
 */
public interface ICommonWebDialogCore {

    void removeDialog(WebDialogDataInfo info);
}
