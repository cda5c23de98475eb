/*
 * Pushes a new subscribe state for the given target uid.
 */
package com.yy.mobile.internal.union2yy;

public interface Union2YYSubscribeAction {
    void updateSubscribeState(String toUid, boolean isSubscribe);
}
