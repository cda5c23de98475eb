// Stand-in for the status-bar library com.yy.immersion: told when the soft keyboard shows or hides.
package com.yy.immersion;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isShow, int keyboardHeight);
}
