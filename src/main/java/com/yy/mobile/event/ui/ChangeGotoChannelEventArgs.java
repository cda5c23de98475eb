/*
 * Immutable event with one flag; the constructor argument named back is stored as gotoChannel.
 */
package com.yy.mobile.event.ui;

public final class ChangeGotoChannelEventArgs {

    public final boolean gotoChannel;

    public ChangeGotoChannelEventArgs(boolean back) {
        gotoChannel = back;
    }

    public boolean getGotoChannel() {
        return gotoChannel;
    }
}
