package com.garvato.core.foundation.event;

/** Posted after each system location result: the location type and its error code (666 on success). */
public final class ErrorLbsInfoEventArgs {
    public final int type;
    public final String errorCode;
    public final byte flag;

    public ErrorLbsInfoEventArgs(int type, String errorCode, byte flag) {
        this.type = type;
        this.errorCode = errorCode;
        this.flag = flag;
    }
}
