/*
 * Event payload carrying a single user id, set by the constructor but left public and mutable.
 */
package com.yy.mobile.event;

public class IImLoginSucceedEventArgs {

    public long userId;

    public IImLoginSucceedEventArgs(long userId) {
        this.userId = userId;
    }
}
