/*
 * Pushes a subscribe state between a user uid and an anchor uid.
 */
package com.yy.mobile.internal.yy2union;

public interface YY2UnionSubscribeAction {
    void updateSubscribeState(String uid, String anchorUid, boolean isSubscribe);
}
