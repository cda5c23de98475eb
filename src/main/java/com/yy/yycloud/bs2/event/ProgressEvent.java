/*
 * Pairs a progress event type with a count of bytes transferred; the constructor rejects a null
 * type with IllegalArgumentException, though both fields stay public and writable.
 */
package com.yy.yycloud.bs2.event;

public class ProgressEvent {
    public long bytesTransferred;
    public ProgressEventType eventType;

    public ProgressEvent(ProgressEventType inEventType, long inBytesTransferred) {
        if (inEventType == null) throw new IllegalArgumentException("eventType must not be null.");

        this.eventType = inEventType;
        this.bytesTransferred = inBytesTransferred;
    }

    public long getBytesTransferred() {
        return this.bytesTransferred;
    }

    public ProgressEventType getEventType() {
        return this.eventType;
    }

    @Override
    public String toString() {
        return eventType + ", bytesTransfered: " + bytesTransferred;
    }
}
