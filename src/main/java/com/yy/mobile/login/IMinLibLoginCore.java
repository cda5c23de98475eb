package com.yy.mobile.login;

/**
 * Login state as the mini library sees it (bound per flavour through Darts).
 */
public interface IMinLibLoginCore {
    boolean isUserLogin();

    long getLastLoginUid();
}
