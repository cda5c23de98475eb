/*
 * Immutable flag telling whether the keyboard is showing, available as a final field or through
 * getKeyboardShowing.
 */
package com.garvato.event.keyboard;

public final class KayBoardStateChangeEventArgs {
    final public boolean keyboardShowing;

    public KayBoardStateChangeEventArgs(boolean keyboardShowing) {
        this.keyboardShowing = keyboardShowing;
    }

    public boolean getKeyboardShowing() {
        return keyboardShowing;
    }
}
