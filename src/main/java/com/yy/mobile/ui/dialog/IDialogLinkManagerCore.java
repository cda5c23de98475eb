package com.yy.mobile.ui.dialog;

/**
 * Gives the dialog manager of the activity in front.
 */
public interface IDialogLinkManagerCore {

    DialogLinkManager getDialogLinkManager();
}
