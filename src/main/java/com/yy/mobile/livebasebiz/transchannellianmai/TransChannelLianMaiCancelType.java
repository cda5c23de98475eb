package com.yy.mobile.livebasebiz.transchannellianmai;

/**
 * Why a cross-channel lian mai is cancelled; each becomes the close request's end type
 * (CANCEL_CLOSE 0, LIANMAI_AGAIN 6, LEAVE_CHANNEL 1, STOP_LIVE 8) and is shown as status text.
 */
public final class TransChannelLianMaiCancelType {
    public static final String CANCEL_CLOSE = "cancel_close";
    public static final String LIANMAI_AGAIN = "lianmai_again";
    public static final String LEAVE_CHANNEL = "leave_channel";
    public static final String STOP_LIVE = "stop_live";

    private TransChannelLianMaiCancelType() {
    }
}
