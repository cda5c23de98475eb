/*
 * Immutable event wrapping a single string of transmitted data.
 */
package com.garvato.core.im.event;

public final class TransmitDataEventArgs {

    public final String data;

    public TransmitDataEventArgs(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

}
