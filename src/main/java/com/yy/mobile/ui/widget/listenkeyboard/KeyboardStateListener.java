/*
 * Single callback, passed true when the keyboard is shown and false otherwise.
 */
package com.yy.mobile.ui.widget.listenkeyboard;

public interface KeyboardStateListener {

    void onKeyboardStateChanged(boolean isShow);
}
