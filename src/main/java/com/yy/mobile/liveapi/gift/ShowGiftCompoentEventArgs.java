/*
 * Event that toggles the gift component, with sender, gift, component type and title set through
 * public fields after construction.
 */
package com.yy.mobile.liveapi.gift;

public class ShowGiftCompoentEventArgs {
    public boolean visible;
    public boolean fromLocal;
    public long senderId;

    public long giftId;

    public int componentType;

    public String title;
    /**
     * The only field with a non-zero default, 5.
     */
    public int duration = 5;

    public ShowGiftCompoentEventArgs(boolean visible) {
        this.visible = visible;
    }
}
