package com.yy.mobile.ui;

import android.view.KeyEvent;

/**
 * A fragment that wants back presses and key events before its activity; see BackHandlerHelper.
 */
public interface FragmentKeyEventHandler {

    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);
}
