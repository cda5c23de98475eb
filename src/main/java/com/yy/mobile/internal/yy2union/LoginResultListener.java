/*
 * Receives a login state code, and the source of a button click.
 */
package com.yy.mobile.internal.yy2union;

public interface LoginResultListener {
    void onResult(int state);

    void onBtnClick(int clickFrom);
}
