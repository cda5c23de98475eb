/*
 * Process-wide boolean flag in an enum singleton, written by ChannelLinkCoreImpl.setOpenMic and
 * read by its isInChannel.
 */
package com.duowan.mobile.basemedia.channel;

public enum ChannelFlyTicketTrans {
    INSTANCE;


    public boolean isFlyTicketTrans = false;

    ChannelFlyTicketTrans() {
    }

    public boolean getFlyTicketTrans() {
        return isFlyTicketTrans;
    }

    public void setFlyTicketTrans(boolean isFlyTicketTrans) {
        this.isFlyTicketTrans = isFlyTicketTrans;
    }
}
