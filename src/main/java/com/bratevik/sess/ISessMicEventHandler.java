package com.bratevik.sess;

/**
 * Parses one type of mic-queue event and hands it to the session.
 */
public interface ISessMicEventHandler {
    void onMicEvent(byte[] data, SessMicEventHelper helper);
}
