/*
 * Immutable event that carries an integer play-failure error code, which its toString prints.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

public class PlayFailEvent {
    public final int errorCode;

    public PlayFailEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "PlayFailEvent{" +
                "errorCode=" + errorCode +
                '}';
    }
}
