/*
 * Event with a gift type, using constants TYPE_NORMAL (0) and TYPE_SPECIAL (1); the constructor
 * does not check the value.
 */
package com.yy.mobile.liveapi.gift;

public class GiftEvent {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;

    public int type;


    public GiftEvent(int type) {
        this.type = type;
    }
}
