package com.yy.mobile.ui;

import android.os.Handler;

/**
 * What the login broadcast asks of the current activity when the account is kicked off.
 */
public interface IDialogBaseActivity {

    boolean needAutoFinishWhenKickedOff();

    boolean needBackToMainWhenKickedOff();

    boolean isBindingYYAccount();

    Handler getHandler();
}
