/*
 * Declares two no-argument actions, show and hide, returning nothing.
 */
package com.yy.mobile.ui.widget.quickreturn;

public interface IShowScrollHeader {
    void show();

    void hide();
}
