/*
 * Lifecycle events a presenter emits, from ATTACH through DETACH.
 */
package com.yy.mobile.mvplifecycle2;

/**
 * Presenter lifecycle events
 */

public enum MvpPresenterEvent {
    ATTACH, CREATE, START, RESUME, PAUSE, STOP, DESTROY, DETACH
}
